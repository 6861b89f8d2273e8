/*
 * Loads a list of Loterie records in the background and shows them one per page in a swipeable
 * pager with a page indicator. setupViews reads the stored user and starts loadTickets.
 * handleResponse's verdict then either retries the request, shows an empty-list or error message,
 * or reveals the content. If a loteryId extra was given, the pager opens on the record whose
 * lottery id matches it.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetLoterieResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.adapter.TicketAdapter;
import com.rd.PageIndicatorView;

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

@EActivity(R.layout.activity_loterie_ticket)
public class LoterieTicketsActivity
        extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @ViewById(R.id.indicator)
    PageIndicatorView indicator;
    @ViewById(R.id.progress)
    ProgressBar progressBar;
    @ViewById(R.id.contain)
    LinearLayout container;

    /**
     * Optional; when it is null or matches no record, the pager opens on the first page.
     */
    @Extra
    String loteryId;
    @Bean
    GamingController gamingController;
    @Bean
    LibraryDAO libraryDAO;
    private TicketAdapter adapter;
    /**
     * Read once in setupViews and handed to every TicketAdapter built later.
     */
    private User user;
    @ColorRes(R.color.blue1)
    int blueColor;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.empty_list)
    String emptyListMessage;

    @Override
    @AfterViews
    void setupViews() {
        // The base setup runs first; then the toolbar becomes the action bar and the user is read
        // before loadTickets starts.
        super.setupViews();
        setSupportActionBar(toolbar);
        // The user is assigned before the background load is queued, so it is already set by the
        // time showLotteries builds the adapter.
        user = libraryDAO.getUser();
        loadTickets();
    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    /**
     * Runs on a background thread under the "longtask." id, so waiting on the controller does not
     * block the main thread.
     */
    @Background(id = "longtask.")
    void loadTickets() {
        GetLoterieResponse response = gamingController.getLoterieTicket();
        // "again" retries the request, "handler" means the response can be used, anything else is a message to show
        String error = handleResponse(response);
        // A switch on a String needs a non-null value, so handleResponse must never return null
        // here.
        switch (error) {
            case "handler":
                // In the "handler" case getLotteries must return a non-null list; an empty one
                // leads to the empty-list message instead of the pager.
                if (!response.getLotteries().isEmpty()) {
                    showContent();
                    showLotteries(response.getLotteries());
                } else {
                    showMessage(emptyListMessage);
                }
                break;
            case "again":
                // This call is dispatched virtually, so in the subclass it queues a new background
                // task rather than recursing on the stack. Retries continue for as long as
                // handleResponse keeps answering "again".
                loadTickets();
                break;

            default:
                // Any other verdict is treated as ready-to-show text.
                showMessage(error);
                break;
        }
    }

    @UiThread
    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread
    void showContent() {
        container.setVisibility(View.VISIBLE);
        // Showing the content also hides the spinner, so no separate hide call is needed on
        // success.
        progressBar.setVisibility(View.GONE);
    }

    @UiThread
    void showMessage(String message) {
        progressBar.setVisibility(View.GONE);
        // The Snackbar is anchored to the window's content view. The progress bar is hidden first
        // so the message is not shown next to a spinning indicator.
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @UiThread
    <T> void showLotteries(List<Loterie> loteries) {
        // Worked example: with lottery ids A, B, C and loteryId "B", the loop stops at i = 1 and
        // the pager opens on the second page. With "Z" it stays at 0.
        int currentIndex = 0;
        if (loteryId != null) {
            for (int i = 0; i < loteries.size(); i++) {
                // Each record's lottery id must be non-null, since equals is called on it rather
                // than on loteryId.
                if (loteries.get(i).getLottery_id().equals(loteryId)) {
                    currentIndex = i;
                    break;
                }
            }
        }
        // A fresh adapter replaces any earlier one, so a later load fully resets the pages.
        adapter = new TicketAdapter(this, loteries, user);
        viewPager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it can read the page count.
        indicator.setViewPager(viewPager);
        // The selection is made last, once the pager has pages to select from.
        viewPager.setCurrentItem(currentIndex);
    }

}
