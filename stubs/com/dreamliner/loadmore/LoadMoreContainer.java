// Stand-in for the dreamliner RvHelper library (rvhelper/loadmore/ptrlib, not served here): only the members this app calls.
package com.dreamliner.loadmore;

public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);
}
