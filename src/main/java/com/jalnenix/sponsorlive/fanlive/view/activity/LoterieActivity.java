/*
 * Lottery list screen. setupViews loads the user, installs a LoterieAdapter and starts
 * loadLoteries in the background, which fetches the user's lotteries and posts the list or an
 * error to the UI thread. Tapping an entry with price zero opens a free-play dialog whose choice
 * returns through onCheck, and any other price saves a play at once. Each save first marks its row
 * as loading, then saveLoterie reports back through markPlayed or showErrorAt for that same
 * position. For both calls, handleResponse's result decides whether to retry, accept or show a
 * message.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetLoterieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveLoterieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetLoterieResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.adapter.LoterieAdapter;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LoterieFreeDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LoterieFreeDialog_;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_loterie)
public class LoterieActivity extends BaseActivity implements
        LoterieAdapter.LoterieListner, LoterieFreeDialog.LoterieDialogListener {

    @Bean
    GamingController gamingController;
    @Bean
    LibraryDAO libraryDAO;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.list)
    RecyclerView recyclerView;
    @ViewById(R.id.progress)
    ProgressBar progressBar;

    /**
     * Created in setupViews; the UI-thread methods below assume it is set.
     */
    LoterieAdapter adapter;

    /**
     * Loaded in setupViews and read by loadLoteries for the request's user id.
     */
    private User user;
    private List<Loterie> loterieList = new ArrayList<>();

    @ColorRes(R.color.blue1)
    int blueColor;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @StringRes(R.string.empty_list)
    String emptyListMessage;

    @Click(R.id.back)
    void closeScreen() {
        finish();
    }

    /**
     * Flags the row as played, clears its loading state and redraws only that row. position is the
     * index captured when the play started.
     */
    @UiThread
    <T> void markPlayed(final int position) {
        List<Loterie> loteries = adapter.getItems();
        loteries.get(position).setPlayed(true);
        adapter.setItems(loteries);
        adapter.getItems().get(position).setLoad(false);
        adapter.notifyItemChanged(position);
    }

    /**
     * option picks the request form: 0 sends only the lottery id, 1 adds "video" and 2 adds "all".
     * Any other value leaves response null when it reaches handleResponse. This task shares the id
     * "longtask." with loadLoteries.
     */
    @Background(id = "longtask.")
    void saveLoterie(Loterie loterie, int position, int option) {
        CommonResponse response = null;

        if (option == 0) {
            SaveLoterieRequest request = new SaveLoterieRequest(loterie.getLottery_id());
            response = gamingController.saveLoterie(request);
        } else if (option == 1) {
            SaveLoterieRequest request = new SaveLoterieRequest(loterie.getLottery_id(), "video");
            response = gamingController.saveLoterie(request);
        } else if (option == 2) {
            SaveLoterieRequest request = new SaveLoterieRequest(loterie.getLottery_id(), "all");
            response = gamingController.saveLoterie(request);
        }

        String message = handleResponse(response);

        // "again" repeats the same save on this background thread for as long as handleResponse
        // keeps returning it. "handler" counts as success, and any other string is shown as this
        // row's error.
        switch (message) {
            case "again":
                saveLoterie(loterie, position, option);
                break;
            case "handler":
                markPlayed(position);
                break;
            default:
                showErrorAt(message, position);
        }
    }

    /**
     * Receives the option chosen in the free dialog and shows the row's loading state before the
     * background save starts.
     */
    @Override
    public void onCheck(Loterie loterie, int position, int option) {
        adapter.getItems().get(position).setLoad(true);
        adapter.notifyItemChanged(position);
        saveLoterie(loterie, position, option);
    }

    @Override
    public void onClick(final Loterie loterie, final int position) {
        // Price zero lets the user choose how to play in LoterieFreeDialog, which reports back
        // through onCheck. Any other price saves straight away with option 0.
        if (loterie.getPrice() == 0) {
            LoterieFreeDialog loterieDialog = LoterieFreeDialog_.builder()
                    .loterie(loterie).position(position).build();
            loterieDialog.show(getSupportFragmentManager(), "");
        } else {
            adapter.getItems().get(position).setLoad(true);
            adapter.notifyItemChanged(position);
            saveLoterie(loterie, position, 0);
        }
    }

    @UiThread
    void showError(String message) {
        // Hiding the progress bar here keeps an empty or failed load from leaving it visible.
        progressBar.setVisibility(View.GONE);
        Snackbar snackbar = Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @UiThread
    void showErrorAt(String message, int position) {
        // Clears only this row's loading state; other rows keep theirs.
        adapter.getItems().get(position).setLoad(false);
        adapter.notifyItemChanged(position);
        Snackbar snackbar = Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @UiThread
    <T> void showLoteries(List<Loterie> loteries) {
        // Resets every entry's loading flag, so each row starts out not loading.
        for (Loterie loterie : loteries) {
            loterie.setLoad(false);
        }
        adapter.setItems(loteries);
        adapter.notifyDataSetChanged();
    }

    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();

        setSupportActionBar(toolbar);

        // Load the current user.
        user = libraryDAO.getUser();

        adapter = new LoterieAdapter(this, new ArrayList<Loterie>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, recyclerView));
        recyclerView.setAdapter(adapter);

        loadLoteries();
    }

    @Background(id = "longtask.")
    void loadLoteries() {
        GetLoterieRequest request = new GetLoterieRequest(user.getUser_id());
        GetLoterieResponse response = gamingController.getLoterie(request);

        String message = handleResponse(response);

        switch (message) {
            // Same retry rule as saveLoterie: the load repeats until handleResponse returns
            // something other than "again".
            case "again":
                loadLoteries();
                break;
            case "handler":
                // Only a non-empty list hides the progress bar and fills the adapter. A null or
                // empty list hides the progress bar and shows the empty-list message.
                if (response.getLotteries() != null && !response.getLotteries().isEmpty()) {
                    hideProgress();
                    showLoteries(response.getLotteries());
                } else {
                    showError(emptyListMessage);
                }
                break;
            default:
                // Shows the message and hides the progress bar; the list keeps its previous
                // contents.
                showError(message);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Check if any fragment in the list can process the received result
        // and pass to them.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
