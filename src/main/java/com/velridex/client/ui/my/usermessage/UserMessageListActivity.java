/*
 * Shows the user's message list. initView binds the views and installs an adapter that reports row
 * taps back to this activity. initData asks the presenter for the messages, and showMessages fills
 * the list and then asks for the unread count. That count is posted on EventBus as an
 * AddRedPointEvent. A tapped message that quotes a video work leads to a fetch of that work, and
 * showVideoWorks then opens the preview for it.
 */
package com.velridex.client.ui.my.usermessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.velridex.client.R;
import com.velridex.client.event.AddRedPointEvent;
import com.velridex.client.module.recommend.PopularVideoBean;
import com.velridex.client.module.user.UserMessageCountBean;
import com.velridex.client.module.user.UserMessageData;
import com.velridex.client.ui.dub.dubpreview.DubPreviewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's messages: replies to and likes of the user's videos and comments. Loading them marks
 * them read, so the unread count is loaded again and announced; a tap opens the quoted work.
 */
public class UserMessageListActivity extends BaseActivity<UserMessagePresenter> implements UserMessageConstract.View, ItemClickListener {
    public TextView tvTitle;
    public RecyclerView rvMessage;
    public ImageView ivEmpty;
    /**
     * Created with this activity as its ItemClickListener, so row taps come back to onItemClick.
     */
    public UserMessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message_list;
    }

    @Override
    public UserMessagePresenter createPresenter() {
        return new UserMessagePresenter(this);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        rvMessage = findViewById(R.id.rv_message);
        ivEmpty = findViewById(R.id.iv_empty);
        // Sets the screen title (Chinese for "Messages").
        tvTitle.setText("消息");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserMessageAdapter(this);
        rvMessage.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.loadMessages();
    }

    @Override
    public void showMessages(UserMessageData userMessageInfo) {
        adapter.update(userMessageInfo.getData());
        // The empty image is shown only when the list has no rows after the update, for example
        // when the server returns zero messages.
        ivEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // The count is requested only from here, so it is loaded only after a message list has
        // come back successfully.
        presenter.loadMessageCount();
    }

    @Override
    public void showMessageCount(UserMessageCountBean userMessageCountBean) {
        // A plain post, not a sticky one, so only subscribers registered at this moment get the
        // new count.
        EventBus.getDefault().post(new AddRedPointEvent(userMessageCountBean.getCount()));
    }

    @Override
    public void onItemClick(View view, int position) {
        UserMessageData.DataBean message = adapter.getItem(position);
        // A message without a quoted video work does nothing when tapped.
        if (message.getVideoUserWork() != null) {
            presenter.loadVideoWork(message.getVideoUserWork().getId());
        }
    }

    @Override
    public void showVideoWorks(BaseDataT<PopularVideoBean.DataBean.VideoPlayTypesBean.VideoUserWorksBean> videoUserWorks) {
        // Opens the preview with the id from the fetched work. The presenter calls this only when
        // the response has data.
        DubPreviewActivity.start(this, videoUserWorks.getData().getId());
    }

    @Override
    public void showResult(BaseData baseData) {
        showToast(baseData.getMsg());
    }

    @Override
    public void showFailure(String tip) {
        showToast(tip);
    }

    @Override
    public void showNetworkError(String tip) {
        showToast(tip);
    }

    /**
     * The presenter calls this before handling each message-list result. There is no loading
     * indicator on this screen to hide.
     */
    @Override
    public void hideLoading() {
    }

    /**
     * Shown for a video-work response that was not a success or came back with no data.
     */
    @Override
    public void showWarning(String loginFail) {
        showToast(loginFail);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
