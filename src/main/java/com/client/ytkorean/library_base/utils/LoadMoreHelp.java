package com.client.ytkorean.library_base.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Pages a BaseQuickAdapter list: keeps the index of the page to ask for (the next one once a page is
 * in), asks for it when the list reaches its end, and puts each answer in place (the first page
 * replaces the rows, later pages append).
 */
public class LoadMoreHelp {
    private int pageIndex = 1;
    private final int pageSize = 10;
    private BaseQuickAdapter<?, ?> adapter;

    public void init(RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter, Function0<Unit> loadMore) {
        this.adapter = adapter;
        adapter.setOnLoadMoreListener(loadMore::invoke, recyclerView);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** A page of count rows arrived; a short page means there is no next one. */
    public void onRequestComplete(int count, Function0<Unit> firstPage, Function0<Unit> nextPage) {
        if (pageIndex++ == 1) {
            firstPage.invoke();
        } else {
            nextPage.invoke();
        }
        if (count < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /** The page asked for did not come: the same page is asked for again next time. */
    public void onRequestFaild() {
        adapter.loadMoreFail();
    }

    /** Asks for page 1 again (pull to refresh). */
    public void onRefresh(Function0<Unit> load) {
        pageIndex = 1;
        load.invoke();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
