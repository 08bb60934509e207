package com.velridex.client.ui.community.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.ui.community.activity.CommunityDynamicPublishActivity;

/**
 * The community tab: the list of posts.
 */
public class CommunityFragment extends BaseFragment<BasePresenter<?>> {

    public RecyclerView rvCommunity;

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initViews(View view) {
        rvCommunity = view.findViewById(R.id.rv_community);
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.tv_community_publish).setOnClickListener(v -> CommunityDynamicPublishActivity.launchActivity(getActivity(), null));
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * The circle button was tapped while this tab is shown: back to the top of the list.
     */
    public void onTabReselected() {
        if (rvCommunity != null) {
            rvCommunity.scrollToPosition(0);
        }
    }
}
