/*
 * Dialog fragment for predicting a match result. setupViews loads the user and shows both team
 * names, logos and the match date. It also shows the remaining tokens and either the save or the
 * buy button. The three winner buttons store the choice in selectedWinner and highlight only the
 * chosen one. Saving passes the match, its list position and the choice to the hosting activity's
 * PronosticDiialogListner. A sticky DimissEvent also closes the dialog.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.otto.events.DimissEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Pronostic;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * Modal shown to allow user to make pronostic for a match.
 *
 */
@EFragment(R.layout.dialog_pronostic)
public class PronosticDialog extends BaseDialog {

    @Bean
    LibraryDAO libraryDao;

    @FragmentArg
    Pronostic match;

    /**
     * Not used by the dialog itself; it is handed back unchanged in onSave so the caller can
     * locate the match.
     */
    @FragmentArg
    int position;

    /**
     * Set in setupViews by casting the hosting activity, so that activity must implement
     * PronosticDiialogListner.
     */
    PronosticDiialogListner listener;

    @ViewById(R.id.content)
    LinearLayout contentLayout;

    @ViewById(R.id.name1)
    TextView name1Text;

    @ViewById(R.id.name2)
    TextView name2Text;

    @ViewById(R.id.logo1)
    CircleImageView logo1Image;

    @ViewById(R.id.logo2)
    CircleImageView logo2Image;

    @ViewById(R.id.winner0)
    Button winner0Button;

    @ViewById(R.id.winner1)
    Button winner1Button;

    @ViewById(R.id.winner2)
    Button winner2Button;

    @ViewById(R.id.date)
    TextView dateText;

    @ViewById(R.id.tokens)
    TextView tokensText;

    @ViewById(R.id.play)
    Button playButton;

    @ViewById(R.id.buy)
    Button buyButton;

    @StringRes(R.string.pronostic_error_message)
    String errorMessage;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.rest_tokens)
    String restTokensFormat;

    private User user;

    // 3 means no winner selected yet
    int selectedWinner = 3;

    private ProgressDialog progressDialog;

    @Click(R.id.cancel)
    void onCancelClick(){
        dismiss();
    }

    /**
     * Without a chosen winner the click does nothing and the dialog stays open; e.g. after tapping
     * winner1 it calls onSave(match, position, 1) and closes.
     */
    @Click(R.id.play)
    void onSaveClick(){
        if(selectedWinner != 3){
            listener.onSave(match, position, selectedWinner);
            dismiss();
        }
    }

    @Click(R.id.buy)
    void onBuyClick(){
        // Buy reports no match data; the listener only learns that the user wants tokens.
        listener.onBuy();
        dismiss();
    }

    @Click(R.id.winner0)
    void onWinner0Click(){
        // Resetting first guarantees only one button is highlighted after repeated taps.
        resetWinnerButtons();
        selectedWinner = 0;
        // The highlight is a colour resource, while resetWinnerButtons restores the pronos_button
        // drawable.
        winner0Button.setBackgroundResource(R.color.answer_user);
    }

    @Click(R.id.winner1)
    void onWinner1Click(){
        resetWinnerButtons();
        selectedWinner = 1;
        winner1Button.setBackgroundResource(R.color.answer_user);
    }

    @Click(R.id.winner2)
    void onWinner2Click(){
        resetWinnerButtons();
        selectedWinner = 2;
        winner2Button.setBackgroundResource(R.color.answer_user);
    }

    @AfterViews
    void setupViews(){
        // getDialog is non-null only when the fragment is shown as a dialog, which every step
        // below relies on.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        listener = (PronosticDiialogListner) getActivity();
        // match must already hold the argument here, since its fields are read straight away.
        user = libraryDao.getUser();
        // Picasso shows image_loading while the logo downloads and ic_anonymou if it fails.
        Picasso.with(getActivity()).load(match.getLogo_team1()).error(R.drawable.ic_anonymou).
                placeholder(R.drawable.image_loading).into(logo1Image);
        Picasso.with(getActivity()).load(match.getLogo_team2()).error(R.drawable.ic_anonymou).
                placeholder(R.drawable.image_loading).into(logo2Image);
        name1Text.setText(match.getTeam1());
        name2Text.setText(match.getTeam2());
        tokensText.setText(String.format(restTokensFormat, user.getTotal_token()));
        dateText.setText(match.getDate_match());
        // With no tokens only buy is offered; otherwise only play, which triggers onSaveClick.
        if(user.getTotal_token() > 0){
            buyButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }else{
            buyButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts all three buttons back to the unselected look without touching selectedWinner.
     */
    void resetWinnerButtons(){
        winner0Button.setBackgroundResource(R.drawable.pronos_button);
        winner1Button.setBackgroundResource(R.drawable.pronos_button);
        winner2Button.setBackgroundResource(R.drawable.pronos_button);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDimiss(DimissEvent event){
        // The sticky event is removed so it does not close the next dialog that subscribes.
        EventBus.getDefault().removeStickyEvent(event);
        dismiss();
    }

    /**
     * Listener for interactions with dialog
     */
    public interface PronosticDiialogListner{
        /**
         * winner is 0, 1 or 2, the button chosen; 3 never reaches here because onSaveClick filters
         * it out.
         */
        void onSave(Pronostic pronostic, int position, int winner);
        void onBuy();
    }
}
