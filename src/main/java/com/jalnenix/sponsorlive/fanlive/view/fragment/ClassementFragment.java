/*
 * Shows a competition's standings in an animated list. onViewsReady reads the "code" argument,
 * gives an empty adapter that code and calls loadClassement. loadClassement runs on a background
 * thread under the id "longtask." and asks InfoController for the "GENERAL" table. It then either
 * reports an error in a Snackbar or passes the first ranking's lines to the adapter. The view
 * methods it calls are marked @UiThread, so they run on the main thread.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetClassementResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementTeam;
import com.jalnenix.sponsorlive.fanlive.view.adapter.ClassementAdapter;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Shows the standings of the competition code passed in the fragment arguments. A row opens that
 * team's screen with the same code.
 */
@EFragment(R.layout.fragment_classement)
public class ClassementFragment extends BaseFragment {

    @ViewById(R.id.list)
    RecyclerView listView;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @Bean
    InfoController infoController;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @StringRes(R.string.empty_list)
    String emptyListMessage;

    /**
     * Read from the arguments on each view creation; it is null when no arguments were given.
     */
    String code;

    private ClassementAdapter adapter;

    @Override
    @AfterViews
    void onViewsReady() {
        // A missing arguments bundle leaves code null, and null is then passed both to the adapter
        // and to the request.
        code = getArguments() != null ? getArguments().getString("code") : null;
        // The list starts empty and gets its rows later through setItems.
        adapter = new ClassementAdapter(getActivity(), new ArrayList<ClassementTeam>());
        adapter.setCode(code);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(new SlideInBottomAnimatorAdapter(adapter, listView));
        loadClassement();
    }

    /**
     * The "longtask." id groups this task with others, so BackgroundExecutor.cancelAll with that
     * id stops them; AppTestCase does this after each test.
     */
    @Background(id = "longtask.")
    void loadClassement() {
        showProgress();
        GetClassementResponse response = infoController.getClassement("classement", code, "GENERAL");
        // There are three outcomes. A null response or null rankings gives the generic error. An
        // empty ranking list, or a first ranking with null or no lines, gives the empty-list
        // message. Anything else shows the lines. Only the first ranking is checked, even if later
        // ones have lines.
        if (response == null || response.getClassement() == null) {
            showError(unexpectedErrorMessage);
        } else if (response.getClassement().isEmpty() || response.getClassement().get(0).getLignes() == null
                || response.getClassement().get(0).getLignes().isEmpty()) {
            showError(emptyListMessage);
        } else {
            // showError hides the bar itself, so only the success path needs this call.
            hideProgress();
            // The first ranking of the response is the general table.
            showClassement(response.getClassement().get(0).getLignes());
        }
    }

    @UiThread
    <T> void showClassement(List<ClassementTeam> classement) {
        // The blue background is set only when rows arrive, so the error paths leave the list's
        // background unchanged.
        listView.setBackgroundResource(R.color.blue1);
        adapter.setItems(classement);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    void showError(String message) {
        progressBar.setVisibility(View.GONE);
        // The Snackbar is anchored on the activity's content view, not on the fragment's own view.
        Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @UiThread
    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread
    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
