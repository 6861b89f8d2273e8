/*
 * Shows a scorer ranking in a list. setUp reads the "code" argument and starts loadScorers on a
 * background thread. That method asks infoController for the "BUTEURS" classement for that code
 * and hands the first classement's rows to the adapter on the UI thread.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetScorerResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementScorer;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Scorer;
import com.jalnenix.sponsorlive.fanlive.view.adapter.ScorerAdapter;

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

@EFragment(R.layout.fragment_scorer)
public class ScorerFragment extends BaseFragment {

    @ViewById(R.id.list)
    RecyclerView scorerList;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @Bean
    InfoController infoController;

    List<Scorer> scorers;

    private ScorerAdapter adapter;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String errorWithCodeMessage;

    @StringRes(R.string.empty_list)
    String emptyListMessage;


    /**
     * Taken from the "code" argument in setUp and passed to the scorer request.
     */
    String scorerCode;


    @Override
    @AfterViews
    void setUp() {
        adapter = new ScorerAdapter(getActivity(), new ArrayList<Scorer>());
        scorerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        scorerList.setAdapter(new SlideInBottomAnimatorAdapter(adapter, scorerList));
        // The fragment must be created with an arguments Bundle; with a null Bundle the next line
        // throws.
        Bundle args=getArguments();
        scorerCode=args.getString("code");
        loadScorers();
    }

    @UiThread
    void showError(String message) {
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Only the first classement in the reply is shown; loadScorers calls this only once the list
     * is non-empty.
     */
    @UiThread
    <T> void showScorers(List<ClassementScorer> classement) {
        scorers = classement.get(0).getLignes();
        scorerList.setBackgroundResource(R.color.blue1);
        adapter.setItems(scorers);
        adapter.notifyDataSetChanged();
    }

    @Background(id = "longtask.")
    void loadScorers() {
        showProgress();
        final GetScorerResponse rep = infoController.getScorer("classement",scorerCode,"BUTEURS");
        // A null reply and an empty classement list both end in the generic error message, and
        // showError also hides the progress bar.
        if (rep == null || rep.getClassement().isEmpty())
            showError(unexpectedErrorMessage);
        else {
            // Both calls are posted to the UI thread in this order, so the progress bar goes away
            // before the rows appear.
            hideProgress();
            showScorers(rep.getClassement());
        }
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
