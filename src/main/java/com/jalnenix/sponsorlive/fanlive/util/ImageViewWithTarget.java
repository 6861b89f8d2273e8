/*
 * ImageView that keeps a Picasso Target in a field. Picasso holds only a weak reference to a
 * Target, so storing it here keeps it reachable while the view lives.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Target;

public class ImageViewWithTarget extends ImageView {

    private Target target;

    public ImageViewWithTarget(Context context) {
        super(context);
    }

    public ImageViewWithTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
