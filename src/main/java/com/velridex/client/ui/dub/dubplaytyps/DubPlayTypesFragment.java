/*
 * A tab created by newInstance keeps its videoContentTypes in the fragment arguments. lazyLoad
 * asks DubPlayTypesPresenter for the matching works, and showDubWorks swaps them into the adapter.
 */
package com.velridex.client.ui.dub.dubplaytyps;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.module.dub.DubWorksBean;
import com.velridex.client.ui.dub.DubWorksAdapter;

import java.util.ArrayList;

/**
 * One tab of the dub page: the dub works of the tab's video content types.
 */
public class DubPlayTypesFragment extends BaseFragment<DubPlayTypesPresenter> implements DubPlayTypesConstract.View {
    public DubWorksAdapter adapter;

    /**
     * Create tabs through this method: the arguments survive the fragment being recreated, and
     * lazyLoad requires them.
     */
    public static DubPlayTypesFragment newInstance(String videoContentTypes) {
        DubPlayTypesFragment fragment = new DubPlayTypesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoContentTypes", videoContentTypes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public DubPlayTypesPresenter createPresenter() {
        return new DubPlayTypesPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dub_play_types;
    }

    @Override
    public void initViews(View view) {
        RecyclerView rvWorks = view.findViewById(R.id.rv_dub_works);
        rvWorks.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DubWorksAdapter(new ArrayList<>());
        rvWorks.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        // requireArguments throws IllegalStateException when the fragment was made without
        // arguments.
        presenter.getDubWorks(requireArguments().getString("videoContentTypes"));
    }

    @Override
    public void showDubWorks(DubWorksBean works) {
        // setNewData replaces rather than appends, so a repeated load shows only the latest reply.
        adapter.setNewData(works.getData());
    }
}
