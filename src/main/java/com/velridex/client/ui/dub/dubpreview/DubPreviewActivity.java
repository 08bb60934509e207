/*
 * Shows one dub work's title and cover, picked by the id given to start. initView reads the id
 * from the intent, initData asks DubService for the user's works from that id and takes the first
 * one, and onDestroy disposes that request.
 */
package com.velridex.client.ui.dub.dubpreview;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.R;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.module.dub.DubWorksBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.dub.DubService;

import io.reactivex.disposables.Disposable;

/**
 * One dub work, by its id: its title and cover from the server.
 */
public class DubPreviewActivity extends BaseActivity<BasePresenter<?>> {

    public int dubId;
    /**
     * Set from the first work of the reply; null until the reply arrives, and null when the reply
     * is empty.
     */
    public DubWorksBean.DataBean work;
    public Disposable loading;

    /**
     * The id travels as the "id" extra; without it, initView falls back to 0.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, DubPreviewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_preview;
    }

    @Override
    public void initView() {
        dubId = getIntent().getIntExtra("id", 0);
        findViewById(R.id.tv_dub_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // the user's works from this one on: the first is the work itself
        loading = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(DubService.class).getUserWorks(dubId)
                .compose(RxSchedulers.ioMain()).subscribe(bean -> {
                    // Only a success with at least one work fills the title and cover. Otherwise
                    // the reply's message is toasted, and a failed request toasts the error
                    // message.
                    if ("success".equals(bean.getMsg()) && bean.getData() != null && !bean.getData().isEmpty()) {
                        work = bean.getData().get(0);
                        ((TextView) findViewById(R.id.tv_dub_title)).setText(work.getTitle());
                        new ImageLoader(this).loadImage((ImageView) findViewById(R.id.iv_dub_cover), work.getCoverUrl());
                    } else {
                        showToast(bean.getMsg());
                    }
                }, e -> showToast(e.getMessage()));
    }

    @Override
    public void onDestroy() {
        // Disposing stops the callback from touching views after the activity is torn down.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
