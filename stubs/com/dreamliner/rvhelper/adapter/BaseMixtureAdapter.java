// Stand-in for the dreamliner RvHelper library (rvhelper/loadmore/ptrlib, not served here): only the members this app calls.
package com.dreamliner.rvhelper.adapter;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;

/** A BaseAdapter whose subclasses give several view types through getItemViewType. */
public abstract class BaseMixtureAdapter<T> extends BaseAdapter<T> {
    public BaseMixtureAdapter(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }
}
