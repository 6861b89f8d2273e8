/*
 * Shows one prize passed in as an argument. setupViews fills the rank, name and description text
 * and loads the photo, with placeholder and error images; the cancel button closes the dialog.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Gift;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a tournament prize: its photo, rank, name and description.
 */
@EFragment(R.layout.dialog_gift)
public class GiftDialog extends BaseDialog {

    @FragmentArg
    Gift gift;

    @ViewById(R.id.image)
    ImageView giftImage;

    @ViewById(R.id.position)
    TextView positionText;

    @ViewById(R.id.name)
    TextView nameText;

    @ViewById(R.id.description)
    TextView descriptionText;

    @AfterViews
    void setupViews() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Same rank text as the prize carousel.
        if (gift.getPosition() == 1) {
            positionText.setText(getString(R.string.first_place));
        } else {
            // Other ranks are the number followed by a suffix string: rank 3 shows "3" and then
            // the n_place text.
            positionText.setText(gift.getPosition() + getString(R.string.n_place));
        }
        // A null name or description shows as empty text instead of failing.
        nameText.setText(gift.getName() == null ? "" : gift.getName());
        // The description is read as HTML and turned into plain text by the string concatenation.
        descriptionText.setText(gift.getDescription() == null ? "" : Html.fromHtml(gift.getDescription()) + "");
        // The placeholder shows while the photo loads, and the fallback image replaces it if
        // loading fails.
        Picasso.with(getActivity()).load(gift.getPhoto()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(giftImage);
    }

    @Click(R.id.cancel)
    void onCancelClick() {
        dismiss();
    }
}
