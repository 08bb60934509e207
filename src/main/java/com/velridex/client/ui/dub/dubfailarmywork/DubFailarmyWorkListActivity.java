/*
 * Lists a user's dub works starting from an id delivered by a sticky DubWorkListDataEvent, loading
 * them directly through DubService with no presenter. initView prepares an empty adapter,
 * showWorks fills it from the reply, and onDestroy drops the request.
 */
package com.velridex.client.ui.dub.dubfailarmywork;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.R;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.event.DubWorkListDataEvent;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.dub.DubService;
import com.velridex.client.ui.dub.DubWorksAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * The user's dub works, from the one chosen on the record page (a sticky DubWorkListDataEvent).
 */
public class DubFailarmyWorkListActivity extends BaseActivity<MvpPresenter> {
    public DubWorksAdapter adapter;
    /**
     * Holds only the latest works request, the one onDestroy disposes.
     */
    public Disposable disposable;

    @Override
    public MvpPresenter createPresenter() {
        // No presenter: the screen makes its one request itself in showWorks.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_failarmy_work_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        RecyclerView rvWorks = findViewById(R.id.rv_dub_works);
        rvWorks.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DubWorksAdapter(new ArrayList<>());
        rvWorks.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showWorks(DubWorkListDataEvent event) {
        // Sticky events are delivered even when they were posted before this subscriber
        // registered. Removing the event here keeps a later registration from loading the same id
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(DubService.class).getUserWorks(event.getId())
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    // A success message replaces the adapter's rows with the returned list; any
                    // other message, or a request error, is toasted.
                    if ("success".equals(bean.getMsg())) {
                        adapter.setNewData(bean.getData());
                    } else {
                        showToast(bean.getMsg());
                    }
                }, throwable -> showToast(throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
