/*
 * Reserves space above the first row of a vertical list or grid for a header view that sits
 * outside the RecyclerView, and on the first offset pass registers a StickyScrollListener that
 * tracks the scroll position. Header height is measured once at construction. When sticky is set,
 * the listener uses that height and the header's minimum height to slide the header up as the list
 * scrolls.
 */
package com.soldevo.ozunapianotiles.support;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Header's minimum height; a sticky header stops collapsing at this height.
     */
    int minHeight;

    int headerHeight;

    View header;

    boolean sticky;

    /**
     * Float.MIN_VALUE marks the offset as not yet initialised; the listener sets the real value on
     * the first scroll.
     */
    float scrollOffset = Float.MIN_VALUE;

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;

    protected StickyHeaderDecoration(View header, boolean sticky) {
        this.header = header;
        this.headerHeight = ViewTextUtils.measureHeight(header);
        this.minHeight = header.getMinimumHeight();
        this.sticky = sticky;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout manager and recycler view are cached on first use, so the decoration expects to
        // stay on the same list.
        if (layoutManager == null) {
            layoutManager = parent.getLayoutManager();
        }
        int position = parent.getChildAdapterPosition(view);

        // GridLayoutManager extends LinearLayoutManager, so it is excluded here to reach its own
        // branch.
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
            if (((LinearLayoutManager) layoutManager).getOrientation()
                    != LinearLayoutManager.VERTICAL) {
                throw new IllegalStateException("Horizontal not supported");
            }
            if (position == 0) {
                outRect.top = headerHeight;
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).getOrientation()
                    != GridLayoutManager.VERTICAL) {
                throw new IllegalStateException("Horizontal not supported");
            }
            // In a grid every item of the first row gets the gap; with 3 spans, positions 0, 1 and
            // 2 are offset.
            if (position < ((GridLayoutManager) layoutManager).getSpanCount()) {
                outRect.top = headerHeight;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation()
                    != StaggeredGridLayoutManager.VERTICAL) {
                throw new IllegalStateException("Horizontal not supported");
            }
            if (position < ((StaggeredGridLayoutManager) layoutManager).getSpanCount()) {
                outRect.top = headerHeight;
            }
        }

        // Registering only once keeps a single listener adding to scrollOffset.
        if (recyclerView == null) {
            recyclerView = parent;
            recyclerView.addOnScrollListener(new StickyScrollListener(this));
        }
    }

    /**
     * Called on each scroll with the accumulated vertical offset; override to react.
     */
    public void onOffsetChanged(float offset) {
        //callback offset changed
    }

}
