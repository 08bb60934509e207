/*
 * Shows the topic list from CommunityService.getTopicList, starting with an empty keyword in
 * initData, and searches again whenever an editor action fires in the search box. Each new search
 * disposes the previous request, and onDestroy disposes the last one. A reply whose msg is
 * "success" replaces the adapter's items; any other msg, or an error, is shown as a toast. When
 * launched with isSelect true, a tap posts SelectTopicEvent with the tapped topic and finishes;
 * otherwise taps do nothing.
 */
package com.velridex.client.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.event.SelectTopicEvent;
import com.velridex.client.module.community.CommunityTopicBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.community.CommunityService;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

/**
 * The topics, searched by name; in pick mode a tap hands the topic back (SelectTopicEvent) and
 * closes the screen.
 */
public class TopicSearchListActivity extends BaseActivity<MvpPresenter> implements ItemClickListener {
    public boolean isSelect;
    public BaseAdapter<CommunityTopicBean> adapter;
    public Disposable searching;

    /**
     * isSelect travels as the "isSelect" extra, and initView reads it back with false as the
     * default.
     */
    public static void launch(Context context, boolean isSelect) {
        context.startActivity(new Intent(context, TopicSearchListActivity.class).putExtra("isSelect", isSelect));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_search_list;
    }

    @Override
    public MvpPresenter createPresenter() {
        // No presenter; the screen calls the service directly.
        return null;
    }

    @Override
    public void initView() {
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        EditText search = findViewById(R.id.et_search);
        // Runs for every editor action, not just search. Returning true only for IME_ACTION_SEARCH
        // leaves other actions to their default handling.
        search.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        adapter = new BaseAdapter<CommunityTopicBean>(this) {
            @Override
            public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
                // The holder gets the adapter's item click listener and is set as itemView's click
                // listener, so a tap on a row goes through it.
                BaseViewHolder holder = new BaseViewHolder(getView(R.layout.item_topic, parent), getItemClickListener());
                holder.itemView.setOnClickListener(holder);
                return holder;
            }

            @Override
            public void bindView(BaseViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("#" + getItem(position).getName() + "#");
            }
        };
        RecyclerView list = findViewById(R.id.rv_topic);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // An empty keyword loads a first list before the user types anything.
        search("");
    }

    public void search(String keyword) {
        // Disposing the earlier request keeps a slow reply for an old keyword from replacing newer
        // results.
        if (searching != null) searching.dispose();
        searching = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(CommunityService.class).getTopicList(keyword)
                .compose(RxSchedulers.ioMain()).subscribe(data -> {
                    // Success is judged only by msg being exactly "success"; data.data then
                    // replaces the whole list.
                    if ("success".equals(data.getMsg())) {
                        adapter.update(data.data);
                    } else {
                        showToast(data.getMsg());
                    }
                }, e -> showToast(e.getMessage()));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Outside pick mode a tap does nothing.
        if (isSelect) {
            EventBus.getDefault().post(new SelectTopicEvent(adapter.getItem(position)));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the last request so its callback can't update the adapter or show a toast after
        // the screen is gone.
        if (searching != null) searching.dispose();
        super.onDestroy();
    }
}
