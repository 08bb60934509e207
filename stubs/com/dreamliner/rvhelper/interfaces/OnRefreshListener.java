// Stand-in for the dreamliner RvHelper library (rvhelper/loadmore/ptrlib, not served here): only the members this app calls.
package com.dreamliner.rvhelper.interfaces;

import com.dreamliner.ptrlib.PtrFrameLayout;

public interface OnRefreshListener {
    void onRefresh(PtrFrameLayout frame);
}
