package com.velridex.client.ui.my.usermessage;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.R;

/**
 * The user's message list (opened from a push message).
 */
public class UserMessageListActivity extends BaseActivity<BasePresenter<?>> {

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message_list;
    }
}
