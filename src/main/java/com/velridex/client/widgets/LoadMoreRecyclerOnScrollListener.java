/*
 * A scroll listener for lists with a LinearLayoutManager that calls onLoadMore when a downward
 * scroll leaves the last row visible.
 */
package com.velridex.client.widgets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a list scrolled down shows its last row.
 */
public abstract class LoadMoreRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // dy > 0 ignores upward scrolls and the zero-distance callbacks after layout; each
        // qualifying scroll step fires again, so one fling can call onLoadMore several times.
        if (dy > 0 && manager != null && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
