// Stand-in for com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener (not served here):
// shrinks each item with its distance from the centre, so the centred item is the largest.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void onLayoutChild(View child, float offsetFromCenter, int orientation) {
        float scale = 1f / (1f + 0.3f * Math.abs(offsetFromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
