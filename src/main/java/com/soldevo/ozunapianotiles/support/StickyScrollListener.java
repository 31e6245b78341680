/*
 * Keeps the decoration's scroll offset current and, when sticky, moves the header up by the
 * scrolled amount, no further than leaving minHeight showing.
 */
package com.soldevo.ozunapianotiles.support;

import android.support.v7.widget.RecyclerView;

class StickyScrollListener extends RecyclerView.OnScrollListener {

    final StickyHeaderDecoration decoration;

    StickyScrollListener(StickyHeaderDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // On the first call the offset is rebuilt from the list; if the first attached child is
        // not item 0, the header gap has scrolled away and is added back.
        if (decoration.scrollOffset == Float.MIN_VALUE) {
            float headerHeight = (recyclerView.getChildAdapterPosition(recyclerView
                    .getChildAt(0)) == 0) ? 0 : decoration.headerHeight;
            decoration.scrollOffset = recyclerView.computeVerticalScrollOffset() + headerHeight;
        } else {
            decoration.scrollOffset += dy;
        }
        decoration.onOffsetChanged(decoration.scrollOffset);
        if (decoration.sticky) {
            // With headerHeight 200 and minHeight 56, offset 50 moves the header up 50, while
            // offset 300 stops at -144.
            decoration.header.setTranslationY(Math.max(-decoration.scrollOffset,
                                                       decoration.minHeight - decoration.headerHeight));
        }
    }
}
