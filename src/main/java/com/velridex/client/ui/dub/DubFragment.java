/*
 * Shows a row of category tabs above a pager, both built from the play-type list the presenter
 * loads. initViews sets up pull-to-refresh and starts an automatic refresh 100 ms later.
 * RefreshHandler then asks the presenter for the types, and the list comes back through
 * showDubPlayTypes. That method inflates one equal-width tab and creates one child fragment per
 * entry, attaches the adapter and selects the first tab. Tab taps and page changes both lead to
 * selectTab, which restyles every tab, and the dataLoaded flag shared with RefreshHandler refuses
 * further pulls once a load has succeeded.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.common.MyApplication;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.module.dub.DubPlayTypesBean;
import com.velridex.client.ui.dub.dubplaytyps.DubPlayTypesFragment;
import com.velridex.client.ui.dub.dubwishpool.DubWishPoolActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.widgets.CustomViewPager;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;
import com.velridex.client.widgets.MyCustomHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DubFragment extends BaseFragment<DubPresenter> implements DubConstract.View {

    public CustomViewPager mViewPager;
    public LinearLayout ll_tab_container;
    public StickyNestedScrollLayout mStickyNestedScrollLayout;
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    public TextView tvWishPool;
    /**
     * Set to true in showDubPlayTypes and never cleared here, so pull-to-refresh is refused after
     * the first successful load.
     */
    public boolean dataLoaded = false;
    /**
     * One page per play type, filled in showDubPlayTypes; TypesPagerAdapter reads its count and
     * items straight from this list, so it must be assigned before the adapter is attached.
     */
    public List<BaseFragment> fragments;

    // Called by the page change listener
    public static void selectTabFromPage(DubFragment fragment, int i) {
        // Lets the static nested listener reach the instance method without holding an inner-class
        // reference.
        fragment.selectTab(i);
    }

    // Called by the pull-to-refresh handler
    public static void refreshData(DubFragment fragment) {
        // The result is expected back through showDubPlayTypes or showDubPlayTypesError, and both
        // call refreshComplete to close the refresh header.
        fragment.presenter.getDubPlayTypes();
    }

    public StickyNestedScrollLayout getStickyNestedScrollLayout() {
        return mStickyNestedScrollLayout;
    }

    @Override
    public void initViews(View v) {
        // The offset is minus 50 dp converted to pixels for the current screen density.
        mStickyNestedScrollLayout.setNavOffset(-DensityUtil.dip2px(getContext(), 50));
        // The header is both set as the view and registered as a UI handler, so it receives the
        // pull and refresh state changes it draws.
        MyCustomHeader header1 = new MyCustomHeader(getContext());
        mPtrClassicFrameLayout.setHeaderView(header1);
        mPtrClassicFrameLayout.addPtrUIHandler(header1);

        mPtrClassicFrameLayout.setPtrHandler(new RefreshHandler(this));
        // The null check covers the case where unbind has cleared the field before the 100 ms
        // delay runs out.
        mPtrClassicFrameLayout.postDelayed(() -> {
            if (mPtrClassicFrameLayout != null) {
                mPtrClassicFrameLayout.autoRefresh();
            }
        }, 100);

        // The wish pool opens only when checkLogin returns true.
        tvWishPool.setOnClickListener(clickView -> {
            if (MyApplication.checkLogin(getActivity())) {
                startActivity(new Intent(getActivity(), DubWishPoolActivity.class));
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
        // The refresh header is closed before any other step, so it stops even if the steps below
        // throw.
        mPtrClassicFrameLayout.refreshComplete();
        dataLoaded = true;
        List<DubPlayTypesBean.DataBean> datas = dubTypeData.getData();
        // Sorts the list in place by the natural ordering of DataBean, so tab order follows that
        // comparison and not the server order.
        Collections.sort(datas);
        // tab配置
        for (DubPlayTypesBean.DataBean data : datas) {
            // The view is inflated without a parent, so addView gives it LinearLayout's default
            // params, which makes the cast below valid.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.include_dub_play_typs_tab, null, false);
            ll_tab_container.addView(v);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            // A width of zero with a weight of 1 splits the row equally, so three types give each
            // tab a third of the width.
            layoutParams.width = 0;
            layoutParams.weight = 1.0f;
            v.setLayoutParams(layoutParams);

            ImageView ivIcon = v.findViewById(R.id.iv_icon);
            new ImageLoader(getContext()).loadImage(ivIcon, data.getIcon());

            TextView tvTypeName = v.findViewById(R.id.tv_type_name);
            tvTypeName.setText(data.getText());
        }

        // Tabs are only ever appended in this method, so these indexes match data positions as
        // long as it runs once per view.
        for (int i = 0; i < ll_tab_container.getChildCount(); i++) {
            // A per-iteration copy is needed because the lambda can only capture an effectively
            // final value.
            int position = i;
            LinearLayout childView = (LinearLayout) ll_tab_container.getChildAt(i);
            childView.setOnClickListener(view -> {
                MobclickAgent.onEvent(getContext(), "material_type_title");
                // When the page actually changes, the page-change listener also reaches selectTab,
                // so a tap restyles the tabs by both routes.
                mViewPager.setCurrentItem(position, false);
                selectTab(position);
            });
        }

        // fragment 配置
        List<DubPlayTypesBean.DataBean> data = dubTypeData.getData();
        fragments = new ArrayList<>();
        for (DubPlayTypesBean.DataBean dataBean : data) {
            // Each page receives only its entry's content types.
            BaseFragment fragment = DubPlayTypesFragment.newInstance(dataBean.getVideoContentTypes());
            fragments.add(fragment);
        }
        // With this behavior only the current page is resumed, and the other retained pages stay
        // at most started.
        mViewPager.setAdapter(new TypesPagerAdapter(this, getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // Up to three pages on each side of the current one are kept instead of being destroyed.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        mViewPager.setPagingEnabled(false);
        // On a new adapter, moving to item 0 may not fire onPageSelected because 0 is already
        // current, so the first tab is styled explicitly.
        mViewPager.setCurrentItem(0, false);
        selectTab(0);
    }

    @Override
    public void showDubPlayTypesError(String errorMsg) {
        // dataLoaded stays false on error, so the user can pull to try again.
        mPtrClassicFrameLayout.refreshComplete();
        showToast(errorMsg);
    }

    public final void selectTab(int i) {
        // Only indexes 0 to 2 have analytics labels; any higher index logs nothing but is still
        // restyled below.
        switch (i) {
            case 0:
                MobclickAgent.onEvent(getContext(), "material_type_title", "爱上配音");
                break;
            case 1:
                MobclickAgent.onEvent(getContext(), "material_type_title", "声优集");
                break;
            case 2:
                MobclickAgent.onEvent(getContext(), "material_type_title", "边看边学");
                break;
        }
        for (int j = 0; j < ll_tab_container.getChildCount(); j++) {
            LinearLayout child = (LinearLayout) ll_tab_container.getChildAt(j);
            // Relies on a fixed tab layout: the first child wraps the icon, the second wraps the
            // text and the third is the indicator; reordering them breaks these casts.
            ImageView childIcon = (ImageView) ((LinearLayout) child.getChildAt(0)).getChildAt(0);
            TextView childText = (TextView) ((LinearLayout) child.getChildAt(1)).getChildAt(0);
            ImageView childIndicator = (ImageView) child.getChildAt(2);
            ViewGroup.LayoutParams layoutParams = childIcon.getLayoutParams();
            // The selected tab gets a 38 dp icon, 14 sp bold text and a visible indicator; the
            // others get 30 dp, 12 sp normal text and an invisible indicator that still keeps its
            // space.
            if (i == j) {
                layoutParams.height = DensityUtil.dip2px(getContext(), 38);
                layoutParams.width = DensityUtil.dip2px(getContext(), 38);
                childIcon.setLayoutParams(layoutParams);
                childText.setTextSize(14);
                childText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                childText.setTextColor(Color.parseColor("#333333"));
                childIndicator.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = DensityUtil.dip2px(getContext(), 30);
                layoutParams.width = DensityUtil.dip2px(getContext(), 30);
                childIcon.setLayoutParams(layoutParams);
                childText.setTextSize(12);
                childText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                childText.setTextColor(Color.parseColor("#333333"));
                childIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class RefreshHandler implements PtrHandler {

        public final DubFragment fragment;

        public RefreshHandler(DubFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull is allowed only until a load has succeeded.
            return !fragment.dataLoaded;
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            DubFragment.refreshData(fragment);
        }
    }

    /**
     * The pager's count and pages come from the fragment's list, which must be non-null whenever
     * the pager queries it.
     */
    public static class TypesPagerAdapter extends FragmentStatePagerAdapter {

        public final DubFragment fragment;

        public TypesPagerAdapter(DubFragment fragment, FragmentManager fm, int behavior) {
            super(fm, behavior);
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.fragments.get(position);
        }
    }

    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        public final DubFragment fragment;

        public TabPageChangeListener(DubFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection is handled; scroll callbacks are ignored.
            DubFragment.selectTabFromPage(fragment, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
