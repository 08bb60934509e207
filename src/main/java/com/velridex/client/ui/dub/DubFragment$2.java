package com.velridex.client.ui.dub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class DubFragment$2 extends FragmentStatePagerAdapter {

    public final DubFragment fragment;

    public DubFragment$2(DubFragment fragment, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragment.fragments.get(arg0);
    }
}
