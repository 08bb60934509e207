/*
 * Shows a pull-to-refresh list whose first row holds two banner pagers, followed by course rows
 * and a footer. A refresh calls the presenter's three loads in a chain: live video, then mid
 * banner, then course list. Each load is started from the previous one's success or error
 * callback, so one failed request doesn't stop the rest. The course list is wrapped with an empty
 * entry at each end to make room for the banner and footer rows. An ExitLoginEvent flags the
 * adapter to rebuild its pagers and starts a new refresh.
 */
package com.velridex.client.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.event.ExitLoginEvent;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.module.course.LiveVideoData;
import com.velridex.client.module.course.MidBannerData;
import com.velridex.client.ui.course.publicclasses.PublicClassesActivity;
import com.velridex.client.widgets.MyCustomHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/experience/WalletMain")
public class CourseFragment extends BaseFragment<CoursePresenter> implements CourseConstract.View, ItemClickListener {
    public ImageView ivLeft;
    public TextView tvHeadback;
    public TextView tvTitle;
    public ImageView ivRight;
    public LinearLayout headAll;
    public RecyclerView rvCourseList;
    public PtrClassicFrameLayout ptrframe;

    public CourseListAdapter1 adapter;

    @Override
    public CoursePresenter createPresenter() {
        return new CoursePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scene;
    }

    @Override
    public void lazyLoad() {
        // autoRefresh shows the header and calls onRefreshBegin, which starts the load chain.
        this.ptrframe.autoRefresh();
    }

    @Override
    public void initViews(View view) {
        // Paired with the unregister in onDestroy; the subscriber must not stay registered after the
        // fragment is gone.
        EventBus.getDefault().register(this); //注册监听器
        ivLeft.setVisibility(View.INVISIBLE);
        tvTitle.setText("课程");
        adapter = new CourseListAdapter1(this, this);
        // Horizontal drags, such as swiping a banner pager, are not taken as a pull.
        this.ptrframe.disableWhenHorizontalMove(true);
        MyCustomHeader header = new MyCustomHeader(getContext());
        this.ptrframe.setHeaderView(header);
        this.ptrframe.addPtrUIHandler(header);
        this.ptrframe.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // This checks rvCourseList itself, so a pull starts a refresh only when the list
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvCourseList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadLiveVideo();
            }
        });
        //下次再显示的时候就会直接显示上次刷新的时间
        this.ptrframe.setLastUpdateTimeRelateObject(this);
        rvCourseList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCourseList.setAdapter(adapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLogin(ExitLoginEvent event) {
        if (ptrframe != null) {
            if (adapter != null) {
                // The flag is set before the refresh so the next bind of the banner row rebuilds
                // both pagers instead of keeping the existing pages.
                adapter.setNeedRefresh(true);
            }
            this.ptrframe.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销监听器
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLiveVideo(LiveVideoData data) {
        adapter.setLiveVideo(data);
        // This is the next link of the chain; the error path calls it too.
        presenter.loadMidBanner(3);
    }

    @Override
    public void showLiveVideoError(String message) {
        showToast(message);
        // This closes the header now, though the mid banner and course list loads still follow.
        this.ptrframe.refreshComplete(); //关闭刷新
        presenter.loadMidBanner(3);
    }

    @Override
    public void showMidBanner(MidBannerData data) {
        adapter.setMidBanner(data);
        presenter.loadCourseList();
    }

    @Override
    public void showMidBannerError(String message) {
        showToast(message);
        this.ptrframe.refreshComplete(); //关闭刷新
        presenter.loadCourseList();
    }

    @Override
    public void showCourseList(CourseListData data) {
        // Example: three courses give five entries, [empty, c1, c2, c3, empty]; the adapter shows
        // position 0 as the banner row, 4 as the footer and 1 to 3 as courses. With no courses the
        // list still holds the two empty entries.
        List<CourseListData.DataBean.ListBean> data1 = new ArrayList<>();
        data1.add(new CourseListData.DataBean.ListBean());
        if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
            data1.addAll(data.getData().getList());
        }
        data1.add(new CourseListData.DataBean.ListBean());
        adapter.update(data1);
        this.ptrframe.refreshComplete(); //关闭刷新
    }

    @Override
    public void showCourseListError(String message) {
        showToast(message);
        this.ptrframe.refreshComplete(); //关闭刷新
    }

    @Override
    public void onItemClick(View view, int i) {
        MobclickAgent.onEvent(getContext(), "publicclass_module");
        Bundle bundle = new Bundle();
        // The footer's load-more image passes index 1, the first course; when the list has no
        // courses, that index is the trailing empty entry.
        if (view.getId() == R.id.iv_loadmore) {
            bundle.putSerializable("videoData", (Serializable) adapter.getDatas().get(1));
            openActivityWithExtras(PublicClassesActivity.class, bundle);
        } else {
            // i is the adapter position, which matches the index in getDatas because the empty
            // entries are kept in the data.
            bundle.putSerializable("videoData", (Serializable) adapter.getDatas().get(i));
            openActivityWithExtras(PublicClassesActivity.class, bundle);
        }

    }
}
