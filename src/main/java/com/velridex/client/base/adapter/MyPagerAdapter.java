/*
 * Feeds a pager with pages taken by index from a caller-supplied fragment list, with optional
 * titles. Every position is reported as changed, so the pager rebuilds its pages on each
 * notifyDataSetChanged.
 */
package com.velridex.client.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velridex.client.base.fragment.MvpBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<MvpBaseFragment> fragments = null;

    public MyPagerAdapter(FragmentManager fm, ArrayList<MvpBaseFragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls on page changes.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged,
        // so edits to fragments show up.
        return POSITION_NONE;
    }

    public List<String> titles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<MvpBaseFragment> fragments, List<String> titles) {
        this(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null when there are no titles or fewer titles than pages; with 2 titles, position 2
        // gives null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
