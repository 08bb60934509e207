// Stand-in for the dreamliner RvHelper library (rvhelper/loadmore/ptrlib, not served here): only the members this app calls.
// A RecyclerView inside a pull-to-refresh frame, with load-more: when the list is scrolled to within
// numberBeforeMoreIsCalled rows of its end, the LoadMoreHandler is asked for more, once, until loadMoreFinish.
package com.dreamliner.rvhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.loadmore.LoadMoreContainer;
import com.dreamliner.loadmore.LoadMoreHandler;
import com.dreamliner.ptrlib.PtrFrameLayout;
import com.dreamliner.rvhelper.interfaces.OnRefreshListener;

public class OptimumRecyclerView extends FrameLayout implements LoadMoreContainer {
    private final PtrFrameLayout ptrLayout;
    private final RecyclerView recyclerView;
    private LoadMoreHandler loadMoreHandler;
    private int numberBeforeMoreIsCalled = 1;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore = true;

    public OptimumRecyclerView(Context context) {
        this(context, null);
    }

    public OptimumRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ptrLayout = new PtrFrameLayout(context);
        recyclerView = new RecyclerView(context);
        ptrLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(ptrLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!autoLoadMore || loading || !hasMore || loadMoreHandler == null || !(manager instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (manager.getItemCount() - 1 - last <= numberBeforeMoreIsCalled) {
            loading = true;
            loadMoreHandler.onLoadMore(this);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public LoadMoreContainer getLoadMoreContainer() {
        return this;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setNumberBeforeMoreIsCalled(int number) {
        numberBeforeMoreIsCalled = number;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        ptrLayout.setRefreshListener(listener);
    }

    /** Ends the running refresh or load-more; hasMore says whether a further load-more may be asked for. */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // The stub ignores emptyResult and draws no load-more footer and no empty view, unlike the
        // real view.
        loading = false;
        this.hasMore = hasMore;
        ptrLayout.refreshComplete();
    }
}
