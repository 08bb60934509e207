package com.velridex.client.ui.dub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.common.MyApplication;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.module.dub.DubPlayTypesBean;
import com.velridex.client.ui.dub.dubplaytyps.DubPlayTypesFragment;
import com.velridex.client.ui.dub.dubwishpool.DubWishPoolActivity;
import com.velridex.client.utils.DensityUtils;
import com.velridex.client.widgets.CustomViewPager;
import com.velridex.client.widgets.MyCustomHeader;
import com.velridex.client.widgets.StickyNestedScrollLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DubFragment extends BaseFragment<DubPresenter> implements DubConstract.View {

    public CustomViewPager mViewPager;
    public LinearLayout ll_tab_container;
    public StickyNestedScrollLayout mStickyNestedScrollLayout;
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    public TextView tvWishPool;
    public boolean dataLoaded = false;
    public List<BaseFragment> fragments;

    // Called by the page change listener
    public static void selectTabFromPage(DubFragment fragment, int i) {
        fragment.selectTab(i);
    }

    // Called by the pull-to-refresh handler
    public static void refreshData(DubFragment fragment) {
        fragment.presenter.getDubPlayTypes();
    }

    public StickyNestedScrollLayout getStickyNestedScrollLayout() {
        return mStickyNestedScrollLayout;
    }

    @Override
    public void initViews(View v) {
        mStickyNestedScrollLayout.setNavOffset(-DensityUtils.dip2px(w(), 50));
        MyCustomHeader header1 = new MyCustomHeader(w());
        mPtrClassicFrameLayout.setHeaderView(header1);
        mPtrClassicFrameLayout.a(header1);

        mPtrClassicFrameLayout.setPtrHandler(new DubFragment$1(this));
        mPtrClassicFrameLayout.postDelayed(() -> {
            if (mPtrClassicFrameLayout != null) {
                mPtrClassicFrameLayout.a();
            }
        }, 100);

        tvWishPool.setOnClickListener(clickView -> {
            if (MyApplication.checkLogin(p())) {
                a(new Intent(p(), DubWishPoolActivity.class));
            }
        });
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public DubPresenter createPresenter() {
        return new DubPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dub;
    }

    @Override
    public void showDubPlayTypes(DubPlayTypesBean dubTypeData) {
        mPtrClassicFrameLayout.k();
        dataLoaded = true;
        List<DubPlayTypesBean.DataBean> datas = dubTypeData.getData();
        Collections.sort(datas);
        // tab配置
        for (DubPlayTypesBean.DataBean data : datas) {
            View v = LayoutInflater.from(w()).inflate(R.layout.include_dub_play_typs_tab, null, false);
            ll_tab_container.addView(v);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1.0f;
            v.setLayoutParams(layoutParams);

            ImageView ivIcon = v.findViewById(R.id.iv_icon);
            new ImageLoader(w()).loadImage(ivIcon, data.getIcon());

            TextView tvTypeName = v.findViewById(R.id.tv_type_name);
            tvTypeName.setText(data.getText());
        }

        for (int i = 0; i < ll_tab_container.getChildCount(); i++) {
            int position = i;
            LinearLayout childView = (LinearLayout) ll_tab_container.getChildAt(i);
            childView.setOnClickListener(view -> {
                MobclickAgent.onEvent(w(), "material_type_title");
                mViewPager.a(position, false);
                selectTab(position);
            });
        }

        // fragment 配置
        List<DubPlayTypesBean.DataBean> data = dubTypeData.getData();
        fragments = new ArrayList<>();
        for (DubPlayTypesBean.DataBean dataBean : data) {
            BaseFragment fragment = DubPlayTypesFragment.newInstance(dataBean.getVideoContentTypes());
            fragments.add(fragment);
        }
        mViewPager.setAdapter(new DubFragment$2(this, v(), 1));
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.a(new DubFragment$3(this));
        mViewPager.setPagingEnabled(false);
        mViewPager.a(0, false);
        selectTab(0);
    }

    @Override
    public void showDubPlayTypesError(String errorMsg) {
        mPtrClassicFrameLayout.k();
        showMessage(errorMsg);
    }

    public final void selectTab(int i) {
        switch (i) {
            case 0:
                MobclickAgent.onEvent(w(), "material_type_title", "爱上配音");
                break;
            case 1:
                MobclickAgent.onEvent(w(), "material_type_title", "声优集");
                break;
            case 2:
                MobclickAgent.onEvent(w(), "material_type_title", "边看边学");
                break;
        }
        for (int j = 0; j < ll_tab_container.getChildCount(); j++) {
            LinearLayout child = (LinearLayout) ll_tab_container.getChildAt(j);
            ImageView childIcon = (ImageView) ((LinearLayout) child.getChildAt(0)).getChildAt(0);
            TextView childText = (TextView) ((LinearLayout) child.getChildAt(1)).getChildAt(0);
            ImageView childIndicator = (ImageView) child.getChildAt(2);
            ViewGroup.LayoutParams layoutParams = childIcon.getLayoutParams();
            if (i == j) {
                layoutParams.height = DensityUtils.dip2px(w(), 38);
                layoutParams.width = DensityUtils.dip2px(w(), 38);
                childIcon.setLayoutParams(layoutParams);
                childText.setTextSize(14);
                childText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                childText.setTextColor(Color.parseColor("#333333"));
                childIndicator.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = DensityUtils.dip2px(w(), 30);
                layoutParams.width = DensityUtils.dip2px(w(), 30);
                childIcon.setLayoutParams(layoutParams);
                childText.setTextSize(12);
                childText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                childText.setTextColor(Color.parseColor("#333333"));
                childIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
