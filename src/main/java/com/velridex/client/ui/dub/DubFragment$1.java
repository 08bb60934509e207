package com.velridex.client.ui.dub;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class DubFragment$1 implements PtrHandler {

    public final DubFragment fragment;

    public DubFragment$1(DubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !fragment.dataLoaded;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        DubFragment.refreshData(fragment);
    }
}
