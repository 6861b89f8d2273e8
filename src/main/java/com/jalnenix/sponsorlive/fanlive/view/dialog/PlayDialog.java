/*
 * Dialog fragment that lets the user either spend a token on a play or go buy more, depending on
 * the stored user's token balance. setupViews loads the user from libraryDao and fills the
 * description for the play type. It then shows either the play or the buy button, and for a duel
 * it also checks tournament points. Play and buy report the type to the hosting activity through
 * PlayDialogListner and then close the dialog. A sticky DimissEvent also closes it.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.otto.events.DimissEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Modal shown to many possibility to buy more token or to use one of
 * available token.
 *
 */
@EFragment(R.layout.dialog_play)
public class PlayDialog extends BaseDialog {

    @Bean
    LibraryDAO libraryDao;

    /**
     * Assigned in setupViews by casting the hosting activity, so that activity must implement
     * PlayDialogListner or the cast throws.
     */
    PlayDialogListner listener;

    // Type of current play: 0 solo, 1 duel, 2 pronostic, 3 live, 4 logo
    @FragmentArg
    int type;

    // Tournament name shown in the dialog
    @FragmentArg
    String tournamentName;

    @ViewById(R.id.tokens)
    TextView tokensText;

    @ViewById(R.id.description)
    TextView descriptionText;

    @ViewById(R.id.tournament)
    TextView tournamentText;

    @ViewById(R.id.play)
    Button playButton;

    @ViewById(R.id.buy)
    Button buyButton;

    @StringRes(R.string.dialog_play_token)
    String tokenFormat;

    @StringRes(R.string.dialog_play_solo)
    String soloText;

    @StringRes(R.string.dialog_play_duel)
    String duelFormat;

    @StringRes(R.string.dialog_play_pronostic)
    String pronosticText;

    @StringRes(R.string.dialog_play_live)
    String liveText;

    @StringRes(R.string.dialog_play_logo)
    String logoText;

    @Click(R.id.cancel)
    void onCancelClick(){
        dismiss();
    }

    @Click(R.id.play)
    void onPlayClick(){
        // The listener is told first and the dialog is closed afterwards; the type passed is the
        // fragment argument unchanged.
        listener.onPlay(type);
        dismiss();
    }

    @Click(R.id.buy)
    void onBuyClick(){
        listener.onBuy(type);
        dismiss();
    }

    private User user;

    @AfterViews
    void setupViews(){
        // getDialog is only non-null when the fragment is shown as a dialog, which every step
        // below relies on.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        listener = (PlayDialogListner) getActivity();
        user = libraryDao.getUser();
        // Must follow loading the user, because the duel case reads the user's tournament points.
        updateDescription();
        // Worked example: with 3 tokens and type 1, 40 points show play, while 34 points hide play
        // and leave buy hidden too, so only cancel remains; with 0 tokens buy is shown whatever
        // the type.
        if(user.getTotal_token() > 0){
            buyButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            // A duel needs more than 34 tournament points
            if(type == 1){
                if(user.getUserTournament() != null){
                    if (user.getUserTournament().getPoints() > 34){
                        playButton.setVisibility(View.VISIBLE);
                    }else{
                        playButton.setVisibility(View.GONE);
                    }
                }else{
                    // A duel with no tournament record is treated like one with too few points.
                    playButton.setVisibility(View.GONE);
                }
            }
        }else{
            buyButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }

        // tokenFormat receives the token count as its single argument.
        tokensText.setText(String.format(tokenFormat, user.getTotal_token()));
        tournamentText.setText(tournamentName);
    }

    /**
     * Any type outside 0 to 4 leaves the description text unchanged.
     */
    void updateDescription(){
        switch(type){
            case 1 :
                if(user.getUserTournament() != null){
                    descriptionText.setText(String.format(duelFormat, user.getUserTournament().getPoints()));
                }else{
                    // Without a tournament record the duel text is formatted with 0 points.
                    descriptionText.setText(String.format(duelFormat, 0));
                }
                break;

            case 2 :
                descriptionText.setText(pronosticText);
                break;

            case 3 :
                descriptionText.setText(liveText);
                break;

            case 0 :
                descriptionText.setText(soloText);
                break;

            case 4:
                descriptionText.setText(logoText);
                break;
        }
    }

    /**
     * Sticky delivery means a DimissEvent posted before this subscriber registered still reaches
     * it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDimiss(DimissEvent event){
        dismiss();
        // Removing the sticky event stops it from closing the next dialog that subscribes.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Listener for interactions with dialog
     */
    public interface PlayDialogListner{
        /**
         * Receives the play type when the user spends a token.
         */
        void onPlay(int type);
        /**
         * Receives the play type when the user has no tokens and chooses to buy.
         */
        void onBuy(int type);
    }
}
