// Stand-in for com.azoft.carousellayoutmanager.CenterScrollListener (not served here): when a
// scroll stops, scrolls the item nearest the centre into the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        int center = (recyclerView.getPaddingLeft() + recyclerView.getWidth() - recyclerView.getPaddingRight()) / 2;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int diff = (child.getLeft() + child.getRight()) / 2 - center;
            if (Math.abs(diff) < Math.abs(best)) best = diff;
        }
        if (best != Integer.MAX_VALUE && best != 0) recyclerView.smoothScrollBy(best, 0);
    }
}
