package com.velridex.client.ui.dub;

import androidx.viewpager.widget.ViewPager;

public class DubFragment$3 implements ViewPager.OnPageChangeListener {

    public final DubFragment fragment;

    public DubFragment$3(DubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        DubFragment.selectTabFromPage(fragment, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
