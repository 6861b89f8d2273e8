/*
 * Reserves a band below every item except the last and paints a grey rectangle into that band over
 * the drawn children. getItemOffsets and onDrawOver must use the same height and skip the same
 * item, or lines would overlap content or leave empty gaps.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under each item of a vertical list except the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public SimpleDividerItemDecoration(Context context) {
        // Density rounded to whole pixels but never below one: density 2.625 gives 3 px, and
        // density 0.4 rounds to 0 and is raised to 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.parseColor("#e0e0e0"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets no bottom offset, so no empty band follows the end of the
        // list.
        outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? 0 : height);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the margin, inside the offset band: bottom 200, margin 8 and
            // height 3 paint from 208 to 211.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
