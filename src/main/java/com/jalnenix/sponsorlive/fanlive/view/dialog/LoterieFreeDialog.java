/*
 * Lets the user earn up to two free tickets for one lottery before confirming. Share and watch
 * each set a flag, shared or watched, and call loadTickets, which redraws both ticket images from
 * the flags and disables any row already earned. Confirm folds the flags into an option number and
 * passes it, with the lottery and its list position, to the host activity. The Facebook share
 * result reaches the ShareDialog callback through onActivityResult and the CallbackManager created
 * when share is tapped.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Free lottery ticket. Sharing the lottery on Facebook earns the first ticket and watching a video
 * the second; confirm hands the choice to the host: 0 plain, 1 "video", 2 "all" (both).
 */
@EFragment(R.layout.dialog_loterie_free)
public class LoterieFreeDialog extends BaseDialog {

    @FragmentArg
    Loterie loterie;

    /**
     * List position of the lottery, handed back to the host unchanged in onCheck.
     */
    @FragmentArg
    int position;

    @ViewById(R.id.share)
    LinearLayout shareLayout;

    @ViewById(R.id.watch)
    LinearLayout watchLayout;

    @ViewById(R.id.ticket1)
    ImageView ticket1Image;

    @ViewById(R.id.ticket2)
    ImageView ticket2Image;

    @ViewById(R.id.confirm)
    Button confirmButton;

    @ViewById(R.id.loading)
    LinearLayout loadingLayout;

    boolean shared = false;
    boolean watched = false;

    /**
     * Stays null until share is tapped; onActivityResult forwards results only once it exists.
     */
    private CallbackManager callbackManager;

    @AfterViews
    void setupViews() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        loadTickets();
    }

    @Click(R.id.share)
    void onShareClick() {
        // The SDK is initialised here, before the CallbackManager and the ShareDialog are built.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setQuote(getString(R.string.share_string))
                .setContentUrl(Uri.parse(loterie.getLg_image() + ""))
                .build();
        // Shown from the activity: LoterieActivity passes its results on to this fragment.
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Only a completed share earns the first ticket; cancel and error leave shared
                // false and the ticket faded.
                shared = true;
                loadTickets();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    @Click(R.id.watch)
    void onWatchClick() {
        // The loading row shown here is hidden again by loadTickets, which also brings back the
        // confirm button.
        showLoading();
        // The build has no ad network (Constants only holds placeholder ids), so the video counts
        // as watched at once.
        watched = true;
        loadTickets();
    }

    @Click(R.id.confirm)
    void onConfirmClick() {
        // Watching decides the option: watched and shared gives 2, watched alone gives 1, and
        // shared alone or nothing gives 0. The host activity must implement LoterieDialogListener,
        // or the cast below throws ClassCastException.
        int option = watched ? (shared ? 2 : 1) : 0;
        ((LoterieDialogListener) getActivity()).onCheck(loterie, position, option);
        dismiss();
    }

    @Click(R.id.cancel)
    void onCancelClick() {
        dismiss();
    }

    /**
     * A ticket earned shows at full opacity, one still to earn is faded.
     */
    @UiThread
    void loadTickets() {
        loadingLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        ticket1Image.setAlpha(shared ? 1f : 0.3f);
        ticket2Image.setAlpha(watched ? 1f : 0.3f);
        // Disabling an earned row stops its click from firing again, so each ticket can be earned
        // only once per dialog.
        shareLayout.setEnabled(!shared);
        watchLayout.setEnabled(!watched);
    }

    @UiThread
    void showLoading() {
        confirmButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            // Passes the activity result on so the FacebookCallback above can report success,
            // cancel or error.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Implemented by the host activity, which saves the ticket.
     */
    public interface LoterieDialogListener {
        /**
         * option is 0, 1 or 2 as computed in onConfirmClick; position is the fragment argument
         * passed through unchanged.
         */
        void onCheck(Loterie loterie, int position, int option);
    }
}
