package com.client.ytkorean.library_base.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Paging of a list: asks for the next page when the list is scrolled to its end, as long as the
 * last page was a full one and no request is running.
 */
public class LoadMoreHelp {
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean loading;
    private boolean hasMore = true;

    public void init(RecyclerView recyclerView, BaseQuickAdapter adapter, Function0<Unit> onLoadMore) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                if (!loading && hasMore && dy > 0 && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    pageIndex++;
                    onLoadMore.invoke();
                }
            }
        });
    }

    public void onRefresh(Function0<Unit> onLoad) {
        pageIndex = 1;
        loading = true;
        onLoad.invoke();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Hands a page of count rows to firstPage (page 1) or nextPage.
     */
    public void onRequestComplete(int count, Function0<Unit> firstPage, Function0<Unit> nextPage) {
        loading = false;
        hasMore = count >= pageSize;
        if (pageIndex == 1) {
            firstPage.invoke();
        } else {
            nextPage.invoke();
        }
    }

    /**
     * A failed request: the page it asked for is asked again next time.
     */
    public void onRequestFaild() {
        loading = false;
        if (pageIndex > 1) {
            pageIndex--;
        }
    }
}
