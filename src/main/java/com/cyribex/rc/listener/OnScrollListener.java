/*
 * Turns scroll events into load-more calls. Subclasses supply onLoadMore, and the two fields carry
 * state from one onScrolled event to the next.
 */
package com.cyribex.rc.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore()} when the last row comes into view while the list scrolls down: once
 * each time it comes into view, and once more after rows were added below it.
 */
public abstract class OnScrollListener extends RecyclerView.OnScrollListener {
    private boolean atEnd;
    private int count;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With no rows, both sides are -1, so an empty list counts as being at the end.
        boolean last = manager.findLastVisibleItemPosition() == manager.getItemCount() - 1;
        // Suppose there are 20 rows: the downward scroll that brings row 19 into view records
        // count 20 and calls once. Later scrolls while still at the end do nothing unless the item
        // count changes.
        if (dy > 0 && last && (!atEnd || count != manager.getItemCount())) {
            count = manager.getItemCount();
            onLoadMore();
        }
        // This is updated on every event, upward scrolls included, so leaving the end and coming
        // back fires the call again.
        atEnd = last;
    }

    public abstract void onLoadMore();
}
