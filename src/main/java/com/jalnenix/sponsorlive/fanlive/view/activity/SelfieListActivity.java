/*
 * Shows the user's selfies in a three-column grid, fetched page by page from GamingController.
 * setUp builds the adapter and the scroll listener and asks for page 1. loadSelfies fetches a page
 * off the UI thread and hands it to showSelfies or showError, which run on the UI thread. Page 1
 * replaces the list and resets the scroll listener, later pages reported by onLoadMore are merged
 * in, and a SelfieLikeEvent reloads from page 1.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.model.Pagination;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetSelfieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetSelfieResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.SelfieLikeEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.EndlessRecyclerOnScrollListener;
import com.jalnenix.sponsorlive.fanlive.view.adapter.SelfieAdapter;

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
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_selfie_list)
public class SelfieListActivity extends BaseActivity implements SelfieAdapter.SelfieListner{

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
     * Created in setUp and shared by showSelfies; it holds the list built up across pages.
     */
    SelfieAdapter adapter;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.empty_list)
    String emptyListMessage;
    /**
     * Kept so that a page-1 load can reset its paging state.
     */
    endlessRecyclerOnScrollListener scrollListener;
    private User user;

    @Click(R.id.back)
    void close() {
        finish();
    }

    /**
     * Each call asks for 20 selfies on the given page. The string from handleResponse picks the
     * outcome: "handler" shows the page, or the empty-list message if the page is empty; "again"
     * requests the same page once more; any other string is shown as the error.
     */
    @Background(id = "longtask.")
    void loadSelfies(int page){
        Pagination pagination = new Pagination();
        pagination.setPage(page);
        pagination.setN_posts(20);
        GetSelfieResponse response = gamingController.getSelfies(new GetSelfieRequest(pagination,  true));
        String error = handleResponse(response);
        switch (error) {
            case "handler":
                if(!response.getSelfies().isEmpty()) {
                    showSelfies(page, response.getSelfies());
                }
                else {
                    // An empty page only shows the message; selfies already on screen from earlier
                    // pages stay as they are.
                    showError(emptyListMessage);
                }
                break;
            case "again":
                loadSelfies(page);
                break;
            default:
                showError(error);
        }
    }

    /**
     * Page 1 swaps in the new list. Other pages are merged into the current one, skipping selfies
     * it already contains by equals. For example, items [a, b] plus a page [b, c] become [a, b,
     * c].
     */
    @UiThread
    <T> void showSelfies(int page, List<Selfie> selfies){

        showContent();
        // The user read in setUp is passed on before every redraw.
        adapter.setUser(user);
        if(page==1){
            // Resetting here lets the scroll listener count pages from the start again after a
            // full reload, such as the one that follows a like.
            scrollListener.reset();
            adapter.setItems(selfies);
            adapter.notifyDataSetChanged();
        }
        else{
            List<Selfie> s = adapter.getItems();
            for(Selfie selfie:selfies){
                if(!s.contains(selfie)){
                    s.add(selfie);
                }
            }
            adapter.setItems(s);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the spinner and shows the message in a long Snackbar on the window's content view.
     */
    @UiThread
    void showError(String errorMessage){
        progressBar.setVisibility(View.GONE);

        Snackbar.make(getWindow().findViewById(android.R.id.content), errorMessage,
                Snackbar.LENGTH_LONG).show();
    }

    @AfterViews
    @Override
    void setUp(){
        super.setUp();
        setSupportActionBar(toolbar);
        // Read before the first load so that showSelfies can give it to the adapter.
        user = libraryDAO.getUser();
        adapter = new SelfieAdapter(this, new ArrayList<Selfie>());
        // GridLayoutManager is a LinearLayoutManager, so the same manager can also be given to the
        // scroll listener's constructor.
        GridLayoutManager layoutManager = new GridLayoutManager(SelfieListActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // The animator wraps the adapter, but showSelfies updates and notifies the inner adapter
        // directly.
        recyclerView.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, recyclerView));
        scrollListener = new endlessRecyclerOnScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        loadSelfies(1);
    }

    @UiThread
    void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @UiThread
    void showContent(){
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(Team team) {

    }

    /**
     * Connects the paging scroll listener to loadSelfies by passing on the page number it reports
     * in onLoadMore.
     */
    class endlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

        public endlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        public void onLoadMore(int page) {
            loadSelfies(page);
        }
    }

    /**
     * Delivered on the main thread. Because the subscription is sticky, an event posted before
     * this activity subscribes still arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelfieLiked(SelfieLikeEvent event){
        // Removing the sticky copy stops it from being delivered again on a later registration, so
        // one like causes one reload.
        EventBus.getDefault().removeStickyEvent(event);
        loadSelfies(1);
    }
}
