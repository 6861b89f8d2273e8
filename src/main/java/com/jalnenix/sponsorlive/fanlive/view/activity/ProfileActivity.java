/*
 * Shows one user's profile: name, avatar, favorite-team logo, global rank and monthly rank. When
 * the userId extra equals the id of the user stored by libraryDao, the stored record fills the
 * screen and the edit button is shown. Otherwise the details are fetched through accountController
 * on a background thread and posted back to the UI thread, with the edit button hidden.
 * handleResponse's result string steers each fetch: "handler" displays the data, "again" retries,
 * and any other value is shown as a snackbar message.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetUserIdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * The view fields below bind to ids in the layout named here.
 */
@EActivity(R.layout.activity_profile)
public class ProfileActivity extends BaseActivity
{
    /**
     * Stored user read in setup; its id decides whether this is the viewer's own profile, and
     * showStoredUser reads all its values from it.
     */
    private User user;

    /*
    *********************************
    Bindings
    *********************************
    */

    @Bean
    AccountController accountController;
    @Bean
    LibraryDAO libraryDao;



    /*
    *********************************
    Views binding
    *********************************
    */

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.image)
    ImageView avatar;
    @ViewById(R.id.team)
    ImageView teamLogo;
    @ViewById(R.id.name)
    TextView nameView;
    @ViewById(R.id.email)
    TextView emailView;
    @ViewById(R.id.general)
    TextView globalRankView;
    @ViewById(R.id.mounthly)
    TextView monthlyRankView;
    @ViewById(R.id.edit)
    ImageView editButton;


    /*
    *********************************
    Extras binding
    *********************************
    */
    @Extra
    UserRank userRank ;

    @Extra
    String userId;
    @Extra
    String userName;

    /*
    *********************************
    Strings Resources
    *********************************
    */

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;



    /*
     *********************************
     Actions
     *********************************
     */
    @Click(R.id.edit)
    void openEditProfile()
    {
        UpdateActivity_.intent(ProfileActivity.this).start();
        // Finishing here means going back from the edit screen does not return to this one.
        finish();
    }

    @Override
    @AfterViews
    void setup()
    {
        // The base setup runs first, then the toolbar, which is already bound, becomes the action
        // bar.
        super.setup();
        setSupportActionBar(toolbar);
        // Precondition: the userId extra must be set, because equals is called on it. The viewer's
        // own profile is drawn from local storage without any network call.
        user = libraryDao.getUser();

        if (userId.equals(user.getUser_id()))

        {   // User profile
            showStoredUser();
            editButton.setVisibility(View.VISIBLE);

        } else
        {
            loadUserDetails();
            editButton.setVisibility(View.GONE);
        }
    }

    @UiThread
    <T>
    void showUserInfo(AccountResponse response)
    {

        globalRankView.setText("" + (response.getUser_global_rank()));
        // getUserTournamentInfo is non-null here, because loadUserDetails calls this method only
        // after checking it.
        monthlyRankView.setText("" + response.getUserTournamentInfo().getPosition());
        // Email is hidden for both own and other profiles.
        emailView.setVisibility(View.GONE);
        nameView.setText("" + response.getUser().getPseudo());
        try
        {
            // Picasso shows ic_anonymou while the image loads and when it fails. Any exception
            // thrown while building the request is swallowed, so the other views still fill.
            Picasso.with(ProfileActivity.this).load(response.getUser().getPhoto()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(avatar);
        }
        catch (Exception e)
        {

        }

        try
        {
            // An exception here, such as from a user with no favorite team, leaves teamLogo as it
            // was.
            Picasso.with(ProfileActivity.this).load(response.getUser().getFavorite_team().getLogo()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(teamLogo);
        }
        catch (Exception e)
        {

        }
    }

    @Click(R.id.back)
    void onBackClick()
    {
        finish();
    }


    @Click(R.id.badges)
    void openBadges()
    {
        // Passes the profile's own userId and userName, which need not be the viewer's, to the
        // badge screen.
        BadgeActivity_.intent(ProfileActivity.this).userId(userId).userName(userName).start();
    }

    @Background(id = "longtask.")
    void loadUserDetails()
    {

        AccountResponse response = accountController.getUserDetails(new GetUserIdRequest(userId));
        String result = handleResponse(response);

        switch (result)
        {
            case "handler":
                // A successful reply without tournament info shows nothing and raises no error.
                if (response.getUserTournamentInfo() != null)
                {
                    showUserInfo(response);
                }
                break;


            // Retries with the same userId for as long as handleResponse keeps answering "again".
            case "again": loadUserDetails();
                break;

            // Any other result is itself the message text that gets displayed.
            default:showError(result);
                break;
        }
    }

    @UiThread
    void showError(String error)
    {
        // The snackbar is anchored on the window's content view, so it appears over the whole
        // layout.
        Snackbar.make(getWindow().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }





    @UiThread
    void showStoredUser()
    {
        // When the stored user has no tournament record, both rank views keep their layout text;
        // the global rank is gated on the same check.
        if (user.getUserTournament()!=null)globalRankView.setText("" + user.getGlobalRank());
        if (user.getUserTournament()!=null)monthlyRankView.setText("" + user.getUserTournament().getPosition());
        emailView.setVisibility(View.GONE);
        nameView.setText("" + user.getPseudo());
        try
        {
            Picasso.with(ProfileActivity.this).load(user.getPhoto()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(avatar);
        }
        catch (Exception e)
        {

        }
        try
        {
            Picasso.with(ProfileActivity.this).load(user.getFavorite_team().getLogo()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(teamLogo);
        }
        catch (Exception e)
        {

        }
    }

}
