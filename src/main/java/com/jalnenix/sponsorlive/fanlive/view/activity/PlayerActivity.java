/*
 * Screen that shows the details of one player, passed in as the player extra. After the views are
 * bound, it fills the header with the photo, display name, country, first and last names, position
 * and shirt number. For a player whose function is "Joueur" and who has statistics, it also lists
 * those statistics in a RecyclerView.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.ServerAddresses;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Player;
import com.jalnenix.sponsorlive.fanlive.view.adapter.PlayerStatAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.decoration.SimpleDividerItemDecoration;
import com.squareup.picasso.Picasso;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * The annotation ties this class to activity_player. The PlayerActivity_ subclass binds the fields
 * below from that layout, from the intent and from resources.
 */
@EActivity(R.layout.activity_player)
public class PlayerActivity extends BaseActivity {
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.list)
    RecyclerView statList;
    @ViewById(R.id.progress)
    ProgressBar progressBar;

    PlayerStatAdapter statAdapter;

    @ViewById(R.id.name)
    TextView displayName;
    @ViewById(R.id.country)
    TextView countryName;
    @ViewById(R.id.first_name)
    TextView firstName;
    @ViewById(R.id.last_name)
    TextView lastName;
    @ViewById(R.id.position)
    TextView position;
    @ViewById(R.id.number)
    TextView shirtNumber;
    @ViewById(R.id.picture)
    ImageView playerPicture;
    @ViewById(R.id.team)
    ImageView teamLogo;
    /**
     * Must be present in the launch intent, because setUpContent and bindPlayerData read it
     * without a null check.
     */
    @Extra
    Player player;
    @ColorRes(R.color.blue1)
    int blueColor;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorMessageWithCode;

    @Click(R.id.back)
    void onBackClicked(){
        this.finish();
    }

    /**
     * Runs after the views are bound. bindPlayerData comes first, so the header is filled even
     * when no statistics list is shown.
     */
    @Override
    @AfterViews
    void setUpContent() {
        bindPlayerData();
        // Statistics are only shown for players
        if (player.getNom_fonction().equals("Joueur") && player.getStat() != null) {
            statAdapter = new PlayerStatAdapter(this, player.getStat());
            statList.setLayoutManager(new LinearLayoutManager(this));
            statList.setAdapter(new SlideInBottomAnimatorAdapter<>(statAdapter, statList));
            statList.addItemDecoration(new SimpleDividerItemDecoration(this));
            statList.setAdapter(statAdapter);
        }

    }

    /**
     * Loads the photo from the image base address joined to the player's photo path. A loading
     * drawable shows meanwhile, and an anonymous-user drawable replaces it on failure.
     */
    void bindPlayerData() {
        Picasso.with(this)
                .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + player.getPhoto())
                .error(R.drawable.ic_anonymou)
                .placeholder(R.drawable.image_loading)
                .into(playerPicture);
        // A non-empty nickname wins. Otherwise the name shows last name first, so nom X and prénom
        // Y display as "X Y".
        if(player.getSurnom() != null && !player.getSurnom().isEmpty())
            displayName.setText(player.getSurnom());
        else
            displayName.setText(player.getNom_individu() + " " + player.getPrenom_individu());
        countryName.setText(player.getNom_pays());
        firstName.setText(player.getPrenom_individu());
        lastName.setText(player.getNom_individu());
        position.setText(player.getNom_poste());
        shirtNumber.setText(player.getDossard());
    }

}
