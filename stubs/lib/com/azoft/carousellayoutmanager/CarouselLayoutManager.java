// Stand-in for com.azoft.carousellayoutmanager.CarouselLayoutManager (not served here): a plain
// horizontal layout manager. Items sit side by side, the first one starting at the centre, and the
// list scrolls horizontally. The circular flag is ignored: the list is laid out from first to last.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    /** Called for each laid out child with its distance from the centre, in item widths. */
    public interface PostLayoutListener {
        void onLayoutChild(View child, float offsetFromCenter, int orientation);
    }

    private final int orientation;
    private PostLayoutListener postLayoutListener;
    private int scrollOffset;
    private int itemWidth;

    /**
     * Any orientation value is accepted, and the layout is horizontal regardless; the library
     * supports VERTICAL and rejects other values.
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        // This is true whatever orientation was given, whereas the library scrolls horizontally
        // only in HORIZONTAL mode.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (itemWidth == 0 || getChildCount() == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = Math.max(1, getDecoratedMeasuredWidth(first));
            removeAndRecycleView(first, recycler);
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset(state.getItemCount())));
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || state.getItemCount() == 0) return 0;
        int target = Math.max(0, Math.min(scrollOffset + dx, maxOffset(state.getItemCount())));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    private int maxOffset(int itemCount) {
        return Math.max(0, (itemCount - 1) * itemWidth);
    }

    // Lays out the items that fall within the visible width, around the current scroll offset.
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int centerX = getPaddingLeft() + width / 2;
        int firstLeft = centerX - itemWidth / 2 - scrollOffset;
        int first = Math.max(0, (getPaddingLeft() - firstLeft) / itemWidth - 1);
        for (int i = first; i < itemCount; i++) {
            int left = firstLeft + i * itemWidth;
            if (left >= getPaddingLeft() + width) break;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            int top = getPaddingTop() + Math.max(0, (height - childHeight) / 2);
            int childLeft = left + (itemWidth - childWidth) / 2;
            layoutDecorated(child, childLeft, top, childLeft + childWidth, top + childHeight);
            if (postLayoutListener != null) {
                float offset = (left + itemWidth / 2f - centerX) / itemWidth;
                postLayoutListener.onLayoutChild(child, offset, orientation);
            }
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }
}
