/*
 * Shows one selfie received as an intent extra: owner name and photo, team logo, relative date,
 * rank, like count and, for the user's own selfie, the points earned. Tapping like shows a
 * progress bar and runs likeSelfie off the main thread. likeSelfie sends a LikeSelfieRequest
 * through the gaming controller and branches on the string handleResponse returns. The subclass
 * dispatches @Background and @UiThread methods to their threads, so likeSelfie can call
 * showProgress, showError and showLikeResult directly.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Constants;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.LikeSelfieRequest;
import com.jalnenix.sponsorlive.fanlive.otto.events.SelfieLikeEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_selfie_detail)
public class SelfieDetailActivity extends BaseActivity {

    @StringRes(R.string.selfie_you_win)
    String winMessage;
    /**
     * Like state drawn by the heart icon; copied from the selfie in updateViews and flipped after
     * a successful request.
     */
    Boolean liked;

    @Bean
    GamingController gamingController;

    @Bean
    LibraryDAO libraryDao;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @ViewById(R.id.image)
    ImageView selfieImage;

    @ViewById(R.id.name)
    TextView nameView;

    @ViewById(R.id.date)
    TextView dateView;

    @ViewById(R.id.description)
    TextView descriptionView;

    @ViewById(R.id.likes)
    TextView likesView;

    @ViewById(R.id.rank)
    TextView rankView;

    @ViewById(R.id.points)
    TextView pointsView;

    @ViewById(R.id.like)
    FloatingActionButton likeButton;

    @ViewById(R.id.user)
    CircleImageView userImage;

    @ViewById(R.id.team)
    CircleImageView teamImage;

    @ViewById(R.id.result)
    ImageView resultImage;

    @Extra
    Selfie selfie;

    @Extra
    Boolean mine;

    /**
     * Read from LibraryDAO in setupViews; updateViews compares its id with the selfie owner's id.
     */
    private User user;

    @StringRes(R.string.unexpected_error_try_again)
    String errorTryAgain;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String errorWithCode;

    @StringRes(R.string.likes)
    String likesLabel;

    @StringRes(R.string.item_successfully_liked)
    String likedMessage;

    @StringRes(R.string.item_successfully_disliked)
    String dislikedMessage;

    @Click(R.id.back)
    void onBackClicked() {
        finish();
    }

    @Background(id = "longtask.")
    void likeSelfie(String selfieId) {

        // Repeated here because a retry enters this method without a click.
        showProgress();

        LikeSelfieRequest request = new LikeSelfieRequest(selfieId);
        String errorMessage = handleResponse(gamingController.likeSelfie(request));

        switch (errorMessage) {

            case "handler":

                // onLikeClicked only sends a request when the selfie is not yet liked, so this
                // normally turns liked from false to true, matching the flag set next.
                liked = !liked;
                selfie.setAuth_liked(true);
                // Sticky, so a subscriber registering after this post still receives the latest
                // like event.
                EventBus.getDefault().postSticky(new SelfieLikeEvent());
                showLikeResult();
                break;

            case "again":

                // Dispatches through the overriding method, so each retry is queued as a new
                // background task rather than nested on this stack; it repeats while the response
                // maps to "again".
                likeSelfie(selfieId);
                break;

            default:

                showError(errorMessage);
                break;
        }
    }

    @Override
    @AfterViews
    void setupViews() {

        // The base setup runs first.
        super.setupViews();

        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTransitionName exists only from Lollipop on, hence the version check.
            selfieImage.setTransitionName(Constants.SELFIE_TRANSITION);
        }

        // Loaded before updateViews because updateViews reads this user's id.
        user = libraryDao.getUser();

        updateViews();
    }

    @UiThread
    void showError(String message) {

        // Undoes showProgress so the like button can be tapped again.
        progressBar.setVisibility(View.GONE);
        likeButton.setVisibility(View.VISIBLE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Click(R.id.like)
    void onLikeClicked() {

        // A selfie already liked ignores the tap, so this screen sends no request for it.
        if (!selfie.getAuth_liked()) {
            showProgress();
            likeSelfie(selfie.getSelfie_id());
        }
    }

    @Click(R.id.result)
    void onResultsClicked() {
        SelfieResultActivity_.intent(this).start();
    }


    @UiThread
    <T> void updateViews() {

        // The label is appended directly after the count, with no separator added.
        likesView.setText(selfie.getLikes() + likesLabel);

        // mine is unboxed here, so it has to arrive as an extra.
        if (mine) {

            resultImage.setVisibility(View.VISIBLE);
            // winMessage is used as a format string, filled with the earned points.
            pointsView.setText(String.format(winMessage, selfie.getActual_points()));

        } else {

            resultImage.setVisibility(View.GONE);
            pointsView.setVisibility(View.GONE);
        }

        descriptionView.setText(selfie.getDescription() + "");
        nameView.setText(selfie.getUser().getPseudo() + "");

        // The stored date is in seconds, so it is multiplied by 1000 to get milliseconds
        // (1500000000 becomes 1500000000000), then shown relative to the current time.
        dateView.setText(DateUtils.getRelativeTimeSpanString(new Date(selfie.getDate() * 1000).getTime(), System.currentTimeMillis(), 0));

        // Position 1 has its own string; any other position is the number followed by the n_place
        // text, e.g. 3 gives "3" plus that text.
        if (selfie.getPosition() == 1) {
            rankView.setText(getString(R.string.first_place) + "");
        } else {
            rankView.setText(selfie.getPosition() + getString(R.string.n_place));
        }

        // Placeholder and error images are the same, so a failed load keeps showing the
        // placeholder.
        Picasso.with(this).load(selfie.getUser().getPhoto()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(userImage);
        Picasso.with(this).load(selfie.getUser().getFavorite_team().getLogo()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(teamImage);
        Picasso.with(this).load(selfie.getPhoto()).placeholder(R.drawable.image_loading).error(R.drawable.image_loading).into(selfieImage);

        liked = selfie.getAuth_liked();

        if (selfie.getAuth_liked()) {
            likeButton.setImageResource(R.drawable.ic_heart_red);
        } else {
            likeButton.setImageResource(R.drawable.ic_heart_black);
        }

        // The owner cannot like their own selfie, so the button and progress bar are hidden; this
        // runs after the icon is chosen.
        if (selfie.getUser().getUser_id().equals(user.getUser_id())) {

            likeButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @UiThread
    void showProgress() {

        progressBar.setVisibility(View.VISIBLE);
        likeButton.setVisibility(View.GONE);
    }

    @UiThread
    void showLikeResult() {

        // Ends the progress state begun by showProgress, then sets the icon and message for the
        // new like state.
        progressBar.setVisibility(View.GONE);
        likeButton.setVisibility(View.VISIBLE);

        if (liked) {
            likeButton.setImageResource(R.drawable.ic_heart_red);
            Snackbar.make(getWindow().findViewById(android.R.id.content), likedMessage, Snackbar.LENGTH_LONG).show();
        } else {
            likeButton.setImageResource(R.drawable.ic_heart_black);
            Snackbar.make(getWindow().findViewById(android.R.id.content), dislikedMessage, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
