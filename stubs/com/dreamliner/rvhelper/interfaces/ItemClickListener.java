// Stand-in for the dreamliner RvHelper library (rvhelper/loadmore/ptrlib, not served here): only the members this app calls.
package com.dreamliner.rvhelper.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
