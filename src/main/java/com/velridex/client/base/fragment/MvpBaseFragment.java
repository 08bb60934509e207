/*
 * Base fragment that creates a presenter and a main-thread handler in onCreate and ties them to
 * the fragment lifecycle. Each onCreate also logs a MobclickAgent event. The nested handler holds
 * the fragment only weakly and passes messages to onHandlerMessage. onDestroy drops queued
 * messages before the fragment is released, and permission results go to PermissionHelper.
 */
package com.velridex.client.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.base.view.IMvpBaseView;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.velridex.client.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Base for presenter fragments. The presenter is created and attached in onCreate(), detached in
 * onDestroyView() (it stays for a view made again) and nulled in onDestroy().
 */
public abstract class MvpBaseFragment<T extends MvpPresenter> extends Fragment implements IMvpBaseView {
    public T presenter;
    public MyHandler handler;

    public abstract T createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        presenter = createPresenter();
        // Fires on every onCreate(), labelled with the runtime subclass name.
        MobclickAgent.onEvent(getContext(), "viewDidAppear", getClass().getSimpleName());

        if (presenter != null) {
            // Skipped when createPresenter returns null.
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // detachView only clears the presenter's weak view reference; the presenter object
            // itself is kept until onDestroy.
            presenter.detachView();
        }
    }

    public void showToast(String message) {
        ToastUtil.showToastShort(getContext(), message);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops every pending message before super.onDestroy(). The handler field itself is kept.
            handler.removeCallbacksAndMessages(null);
        }
        // Subclass code that runs before super.onDestroy() still sees the presenter.
        presenter = null;
        super.onDestroy();
    }

    /**
     * 使用Handler避免内存泄漏
     */
    public static class MyHandler extends Handler {
        /**
         * Weak so that a queued message does not keep a destroyed fragment reachable.
         */
        public WeakReference<MvpBaseFragment> fragmentRef;

        public MyHandler(MvpBaseFragment fragment) {
            // The main looper makes onHandlerMessage run on the UI thread.
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MvpBaseFragment fragment = fragmentRef.get();
            if (fragment == null) {
                // The fragment was already collected, so the message is dropped.
                return;
            }
            fragment.onHandlerMessage(msg);
        }
    }

    public void onHandlerMessage(Message msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is not called, so PermissionHelper alone handles the result.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
