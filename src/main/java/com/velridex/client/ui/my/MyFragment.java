/*
 * When a signed-in user visits, lazyLoad asks the presenter for the user detail and the unread
 * count. The answers come back through the MyConstract.View callbacks, which fill the name, icon
 * and badge. EventBus events keep the badge current and reset the tab on sign-out; registration
 * happens in initViews and is undone in onDestroyView. The user detail is kept in userDetail so
 * the settings screen can be opened with it.
 */
package com.velridex.client.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.event.AddRedPointEvent;
import com.velridex.client.event.ExitLoginEvent;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.module.user.UserMessageCountBean;
import com.velridex.client.ui.login.onekey.OneLoginActivity;
import com.velridex.client.ui.my.usermessage.UserMessageListActivity;
import com.velridex.client.ui.my.userrecord.UserRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "my" tab: the signed-in user, the entries to the works, the messages (with the unread count)
 * and the settings. Signed out, each entry opens the login.
 */
public class MyFragment extends BaseFragment<MyPresenter> implements MyConstract.View {
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvMessageCount;
    /**
     * Null until the detail loads, and null again after sign-out; the settings entry then passes
     * null as "userData".
     */
    public UserDetailBean userDetail;

    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews(View view) {
        ivIcon = view.findViewById(R.id.iv_my_icon);
        tvName = view.findViewById(R.id.tv_my_name);
        tvMessageCount = view.findViewById(R.id.tv_my_message_count);
        // Passing no class makes this tap only a login check: when signed in, tapping the name
        // does nothing.
        tvName.setOnClickListener(v -> openLoggedIn(null, null));
        view.findViewById(R.id.tv_my_works).setOnClickListener(v -> openLoggedIn(UserRecordActivity.class, null));
        view.findViewById(R.id.ll_my_message).setOnClickListener(v -> openLoggedIn(UserMessageListActivity.class, null));
        view.findViewById(R.id.tv_my_setting).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("userData", userDetail);
            openLoggedIn(SysSettingActivity.class, bundle);
        });
        // Paired with unregister in onDestroyView; EventBus throws if the same object registers
        // twice, so each new view's initViews needs the previous view's unregister first.
        EventBus.getDefault().register(this);
    }

    /**
     * When signed out, the login screen opens instead of cls, and extras are dropped.
     */
    private void openLoggedIn(Class<?> cls, Bundle extras) {
        if (!BaseApplication.isLogin()) {
            openActivity(OneLoginActivity.class);
        } else if (cls != null) {
            openActivityWithExtras(cls, extras);
        }
    }

    @Override
    public void lazyLoad() {
        // When signed out, no request is made.
        if (BaseApplication.isLogin()) {
            presenter.loadUserDetail();
            presenter.loadMessageCount();
        }
    }

    @Override
    public void onResume() {
        // the profile and the unread count may have changed on the screens this tab opened
        forceLoad = isViewCreated;
        // forceLoad is set before super.onResume() so the base class sees the new value when it
        // resumes.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPoint(AddRedPointEvent event) {
        // A badge of 3 shows "3"; a badge of 0 still sets "0" but hides the view, so no zero badge
        // appears.
        tvMessageCount.setText(String.valueOf(event.badge));
        tvMessageCount.setVisibility(event.badge > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitLogin(ExitLoginEvent event) {
        userDetail = null;
        tvName.setText("点击登录");
        ivIcon.setImageResource(R.mipmap.ic_launcher);
        // Resetting through onRedPoint hides the badge by the same rule as a zero count.
        onRedPoint(new AddRedPointEvent(0));
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {
        userDetail = userDetailBean;
        // Reads getData() without a null check, so the answer must carry data.
        tvName.setText(userDetailBean.getData().getNickName());
        new ImageLoader(getContext()).loadImage(ivIcon, userDetailBean.getData().getIcon());
    }

    @Override
    public void onMessageCountLoaded(BaseDataT<UserMessageCountBean> messageCount) {
        // The count takes the same path as a bus event, so both show and hide the badge alike.
        onRedPoint(new AddRedPointEvent(messageCount.getData().getCount()));
    }

    @Override
    public void onRequestFailure(String message) {
        showToast(message);
    }

    /**
     * The token, login state, account state and "my" data callbacks are empty, so this tab takes
     * no action on them.
     */
    @Override
    public void onLoginSuccess(InterWebToken interWebToken) {
    }

    @Override
    public void onLoginExpired() {
    }

    @Override
    public void onLoginFailure(String message) {
    }

    @Override
    public void onAccountStateLoaded() {
    }

    @Override
    public void onMeDataLoaded(BaseDataT<?> meData) {
    }
}
