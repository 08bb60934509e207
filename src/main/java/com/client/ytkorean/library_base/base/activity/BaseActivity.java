package com.client.ytkorean.library_base.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.base.activity.MvpBaseActivity;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.manager.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: shows getLayoutId(), binds the views, then runs initView() and initData(). An
 * activity with @Subscribe methods is registered on EventBus while it lives, and every activity
 * is kept on ActivityStack.
 */
public abstract class BaseActivity<T extends MvpPresenter> extends MvpBaseActivity<T> {
    public String TAG = getClass().getSimpleName();
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.activities.add(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStack.activities.remove(this);
        super.onDestroy();
    }

    private boolean hasSubscribers() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public Context getContext() {
        return this;
    }

    public BaseActivity<T> getActivity() {
        return this;
    }

    public LoadingDialog createLoadingDialog() {
        return new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(true).create();
    }

    /**
     * The live class's status from the start-up load: 0 not yet, 1 live now, 2 over.
     */
    public int getOnlineStatus() {
        OnlineStatusBean status = Constants.User.onlineStatus;
        return status == null || status.getData() == null ? 0 : status.getData().getOnlineStatus();
    }

    public void reportEvent(String eventId, String label) {
        MobclickAgent.onEvent(this, eventId, label);
    }

    /**
     * Hook: the live entry was tapped.
     */
    public void onLiveClicked() {
    }

    /**
     * A white status bar with dark icons (true) or light icons.
     */
    public void setStatusBarMode(boolean dark) {
        StatusBarUtil.setMode(this, dark, Color.WHITE);
    }

    /**
     * The screen's own font, when it sets one (the game screens apply it to their texts).
     */
    public Typeface typeface;
    public LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showProgress(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}
