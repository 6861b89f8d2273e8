/*
 * Shows one lottery passed in as an argument: image, title, description as plain text, price or
 * free, draw time and tickets left. It then sets the play button from the price, status and played
 * flag through showPlayState. Tapping play swaps the button for a loading row and sends a save
 * request off the main thread. handleResponse sorts the reply into retry, success or a message,
 * and the success and error paths return to the main thread to redraw the button.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveLoterieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * A lottery's details, with a ticket to buy with tokens when it has a price and is not played yet.
 * A bought ticket marks the lottery played, as the list does, so its row shows "waiting".
 */
@EFragment(R.layout.dialog_loterie)
public class LoterieDialog extends BaseDialog {

    @Bean
    GamingController gamingController;

    @FragmentArg
    Loterie loterie;

    @ViewById(R.id.image)
    ImageView image;

    @ViewById(R.id.title)
    TextView titleText;

    @ViewById(R.id.description)
    TextView descriptionText;

    @ViewById(R.id.price)
    TextView priceText;

    @ViewById(R.id.date)
    TextView dateText;

    @ViewById(R.id.rest)
    TextView restText;

    @ViewById(R.id.play)
    Button playButton;

    @ViewById(R.id.loading)
    LinearLayout loadingLayout;

    @AfterViews
    void setupViews() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Concatenating with an empty string hands Picasso a String, whatever type the getter
        // returns.
        Picasso.with(getActivity()).load(loterie.getLg_image() + "").error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(image);
        titleText.setText(loterie.getTitle() == null ? "" : loterie.getTitle());
        // Html.fromHtml strips the markup, and adding an empty string turns the result into a
        // plain String, so any styling spans are dropped.
        descriptionText.setText(loterie.getDescription() == null ? "" : Html.fromHtml(loterie.getDescription()) + "");
        if (loterie.getPrice() == 0) {
            priceText.setText(getString(R.string.free));
        } else {
            // The value is passed with a leading space, so a price of 50 is inserted into the
            // loterie_price pattern as " 50".
            priceText.setText(String.format(getString(R.string.loterie_price), " " + loterie.getPrice()));
        }
        dateText.setText(String.format(getString(R.string.loterie_winner), " " + loterie.getEnd_date() + " " + loterie.getDraw_time()));
        restText.setText(String.format(getString(R.string.loterie_rest), " " + loterie.getNbr_stayed()));
        showPlayState();
    }

    /**
     * Free lotteries are played from the list (share or watch); finished ones cannot be played.
     */
    void showPlayState() {
        loadingLayout.setVisibility(View.GONE);
        // A price of 0 or a status of 2 hides the button. Any other lottery shows it, disabled and
        // with the waiting text once it has been played.
        if (loterie.getPrice() == 0 || loterie.getStatus() == 2) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setEnabled(!loterie.isPlayed());
            playButton.setText(loterie.isPlayed() ? R.string.loterie_waiting : R.string.loterie_play);
        }
    }

    @Click(R.id.play)
    void onPlayClick() {
        // Hiding the button before the request starts keeps a second tap from sending a second
        // purchase.
        playButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        saveLoterie();
    }

    @Click(R.id.cancel)
    void onCancelClick() {
        dismiss();
    }

    @Background(id = "longtask.")
    void saveLoterie() {
        CommonResponse response = gamingController.saveLoterie(new SaveLoterieRequest(loterie.getLottery_id()));
        // "again" retries, "handler" is success, anything else is the message to show.
        String result = handleResponse(response);
        switch (result) {
            case "again":
                // Retries at once on the same background thread by calling itself again.
                saveLoterie();
                break;
            case "handler":
                onTicketSaved();
                break;
            default:
                showError(result);
        }
    }

    @UiThread
    void onTicketSaved() {
        // Marked played before the view check, so the Loterie object records the purchase even
        // when the dialog's view is already gone.
        loterie.setPlayed(true);
        // The request can finish after onDestroyView has cleared the view fields, so null means
        // there is nothing left to redraw.
        if (playButton == null) return;
        showPlayState();
    }

    @UiThread
    void showError(String message) {
        if (playButton == null) return;
        // showPlayState hides the loading row and brings the button back so the user can try
        // again.
        showPlayState();
        Snackbar.make(playButton, message, Snackbar.LENGTH_LONG).show();
    }
}
