/*
 * Screen where the user picks a solo or duel mode and then a theme from a four-column grid before
 * a quiz starts. Themes load on a background thread into ThemeAdapter, and the mode tiles respond
 * only once a stored user exists. Tapping a theme triggers onCheck, which opens PlayDialog with
 * type 0 for solo or 1 for duel; the dialog's onPlay callback fetches that mode's questions and
 * starts the matching quiz activity. duelSelected and selectedTheme carry state between these
 * callbacks.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsDuelResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetThemeResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.adapter.ThemeAdapter;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog_;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_gaming_mode)
public class GamingModeActivity extends BaseActivity implements ThemeAdapter.ThemeDialogListner, PlayDialog.PlayDialogListner {

    @Bean
    GamingController gamingController;
    @Bean
    LibraryDAO libraryDao;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Forwarded to PlayDialog and to the solo quiz; stays null if the caller did not put it in the
     * Intent.
     */
    @Extra
    String tournamentName;
    @ViewById(R.id.list)
    RecyclerView themeList;
    @ViewById(R.id.solo)
    RelativeLayout soloLayout;
    @ViewById(R.id.duel)
    RelativeLayout duelLayout;
    @ViewById(R.id.progress)
    ProgressBar progressBar;
    @ViewById(R.id.theme_layout)
    LinearLayout themeLayout;
    /**
     * The list shows this adapter wrapped in an animator adapter, so item updates must go through
     * this reference.
     */
    ThemeAdapter themeAdapter;
    @ColorRes(R.color.blue1)
    int blueColor;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.no_connection)
    String noConnectionMessage;
    @StringRes(R.string.token_not_enough)
    String tokenNotEnoughMessage;
    /**
     * Set by onCheck and read by onPlay; the dialog opened in onCheck is the only path between the
     * two.
     */
    Theme selectedTheme;
    /**
     * Re-read on every resume, so a user who signs in elsewhere can use the mode tiles on return.
     */
    private User user;

    int columnCount = 4;
    /**
     * Decides the dialog type in onCheck; starts false, so solo applies until the duel tile is
     * tapped.
     */
    Boolean duelSelected = false;

    /**
     * Runs once views are bound; the adapter starts empty and loadThemes fills it later.
     */
    @Override
    @AfterViews
    void initViews() {
        super.initViews();

        setSupportActionBar(toolbar);
        user = libraryDao.getUser();

        themeAdapter = new ThemeAdapter(this, new ArrayList<Theme>());
        themeList.setLayoutManager(new GridLayoutManager(this, columnCount));
        themeList.setAdapter(new SlideInBottomAnimatorAdapter<>(themeAdapter, themeList));

        loadThemes();
    }

    @Click(R.id.back_menu)
    /*package*/ void onBackClicked() {
        finish();
    }

    @Click(R.id.back)
    /*package*/ void onCloseClicked() {
        finish();
    }

    @Click(R.id.solo)
    /*package*/ void onSoloModeClicked() {
        // With no stored user the tap does nothing and the theme grid keeps its current
        // visibility.
        if(user != null) {
            duelSelected = false;
            duelLayout.setBackgroundResource(R.drawable.mode_unselected);
            soloLayout.setBackgroundResource(R.drawable.mode_selected);
            themeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.duel)
    /*package*/ void onDuelModeClicked() {
        if(user != null) {
            duelSelected = true;
            duelLayout.setBackgroundResource(R.drawable.mode_selected);
            soloLayout.setBackgroundResource(R.drawable.mode_unselected);
            themeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs off the UI thread, with showProgress and the other UI calls posted back. handleResponse
     * returns "handler" on success, "again" to retry, or any other string, which is shown as the
     * error message.
     */
    @Background(id = "longtask.")
    /*package*/ void loadThemes() {
        showProgress();

        GetThemeResponse resp = gamingController.getThemes();
        String responseHandler = handleResponse(resp);
        switch (responseHandler) {
            case "handler":
                // An empty theme list leaves the progress bar visible and the grid empty.
                if (!resp.getThemes().isEmpty()) {
                    hideProgress();
                    showThemes(resp.getThemes());
                }
                break;
            case "again":
                // Retries at once by calling itself on this same background thread.
                loadThemes();
                break;
            default:
                showError(responseHandler);
                break;
        }
    }

    @Background(id = "longtask.")
    /*package*/ void startSolo(Theme theme) {
        // theme comes from selectedTheme, so it must have been set by onCheck first or getTheme_id
        // throws.
        GetQuestionsSoloResponse resp = gamingController.getQuestionsSolo(theme.getTheme_id());
        String responseHandler = handleResponse(resp);
        switch (responseHandler) {
            case "handler":
                if (!resp.getQuestions().isEmpty()) {
                    hideProgress();
                    QuizSoloActivity_.intent(this).tournmString(tournamentName).theme(theme).logoUrl(theme.getPhoto()).soloResponse(resp).start();
                    // Finishing here drops this screen, so back from the quiz skips the mode
                    // picker.
                    finish();
                }
                break;

            case "again":
                startSolo(theme);
                break;

            default:
                showError(responseHandler);
                break;
        }
    }

    @Background(id = "longtask.")
    /*package*/ void startDuel(Theme theme) {
        GetQuestionsDuelResponse resp = gamingController.getQuestionsDuel(theme.getTheme_id());
        String responseHandler = handleResponse(resp);
        switch (responseHandler) {
            case "handler":
                if (!resp.getQuestions().isEmpty()) {
                    hideProgress();
                    // Unlike the solo path, no tournament name is passed to the duel quiz.
                    QuizDuelActivity_.intent(this).theme(theme).logoUrl(theme.getPhoto()).duelResponse(resp).start();
                    finish();
                }
                break;

            case "again":
                startDuel(theme);
                break;
            default:
                showError(responseHandler);
                break;
        }
    }

    @UiThread
    /*package*/ <T> void showThemes(List<Theme> themes) {
        themeAdapter.setItems(themes);
        themeAdapter.notifyDataSetChanged();
    }

    @UiThread
    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread
    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @UiThread
    /*package*/ void showError(String error) {
        // Also hides the progress bar so a failed load does not leave it spinning.
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBuy(int position) {
        BuyActivity_.intent(this).start();
    }

    @Override
    public void onCheck(Theme theme) {
        selectedTheme = theme;
        if(duelSelected) {
            // Type 1 means duel and 0 means solo; onPlay reads the same codes back.
            PlayDialog_.builder().tournamentName(tournamentName).type(1).build().show(getSupportFragmentManager(), "");
        } else {
            PlayDialog_.builder().tournamentName(tournamentName).type(0).build().show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onPlay(int type) {
        // Any type other than 0 or 1 is ignored.
        if(type == 0) {
            startSolo(selectedTheme);
        } else if(type == 1) {
            startDuel(selectedTheme);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached user that gates onSoloModeClicked and onDuelModeClicked.
        user = libraryDao.getUser();
    }
}
