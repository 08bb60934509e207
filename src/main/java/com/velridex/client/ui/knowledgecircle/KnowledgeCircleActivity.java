/*
 * Shows the knowledge-circle groups in a three-column grid and opens a detail screen for the
 * tapped group. initView sets the title and attaches the grid and adapter. initData asks the
 * presenter for the circle data, which comes back through showCircleData or showCircleError.
 * showCircleData stores the response in circleData, and onItemClick later reads it to build the
 * extras for KnowledgeDetailActivity, so a tap needs a loaded response to index into.
 */
package com.velridex.client.ui.knowledgecircle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.module.knowledgecircle.KnowledgeCircleData;
import com.velridex.client.ui.knowledgecircle.detail.KnowledgeDetailActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * @FileName:com.velridex.client.ui.knowledgecircle.KnowledgeCircleActivity
 */
public class KnowledgeCircleActivity extends BaseActivity<KnowledgeCirclePresenter> implements ItemClickListener, KnowledgeCircleConstract.View {

    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_headback)
    public TextView tvHeadback;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_know_intr)
    public TextView tvKnowIntr;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.head_all)
    public LinearLayout headAll;
    @BindView(R.id.rv_know_detail)
    public RecyclerView rvKnowDetail;

    public KnowCircleAdapter adapter;
    public KnowledgeCircleData circleData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledgecircle;
    }

    @Override
    public void initView() {

        tvTitle.setText("资料圈");
        // The grid has three columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvKnowDetail.setLayoutManager(manager);
        adapter = new KnowCircleAdapter(this);
        rvKnowDetail.setAdapter(adapter);
    }

    @Override
    public void initData() {

        presenter.loadCircleData();
    }

    @Override
    public KnowledgeCirclePresenter createPresenter() {

        return new KnowledgeCirclePresenter(this);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Sends an analytics event with the tapped position as a string label.
        MobclickAgent.onEvent(this, "know_circle_item_click", position + "");

        Bundle bundle = new Bundle();
        // The keys "data", "weChatId" and "miniprogramPath" are the ones
        // KnowledgeDetailActivity.initView reads. The position indexes getDataGroups() of the
        // stored response, so that list must match what the adapter shows.
        bundle.putSerializable("data", circleData.getData().getDataGroups().get(position));
        bundle.putString("weChatId", circleData.getData().getWx());
        String miniprogramPath = circleData.getData().getDataGroups().get(position).getMiniprogramPath();
        bundle.putString("miniprogramPath", miniprogramPath);
        openActivityWithExtras(KnowledgeDetailActivity.class, bundle);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showCircleError(String msg) {
        showToast(msg);
    }

    @Override
    public void showCircleData(KnowledgeCircleData data) {

        // The response is stored before it is checked. The grid and the header texts change only
        // when data is present, msg is "success" and the group list is non-empty; an empty list
        // leaves the previous grid in place.
        this.circleData = data;
        if (circleData != null && circleData.getData()!=null && "success".equals(circleData.getMsg())) {
            if (circleData.getData().getDataGroups() != null && circleData.getData().getDataGroups().size() > 0) {
                adapter.update(circleData.getData().getDataGroups());
                // For example, a use count of 120 shows "120人用过".
                tvRight.setText(circleData.getData().getUseCount() + "人用过");
                tvKnowIntr.setText(circleData.getData().getDescribe());
            }
        }
    }
}
