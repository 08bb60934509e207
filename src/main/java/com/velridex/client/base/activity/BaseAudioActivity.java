package com.velridex.client.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.utils.ToastUtil;

/**
 * Base of the screens that play sound (fifty-tones study list and review, scene learning; held by
 * MediaManager). After initView() and initData() it runs initListener(). needReload turns true once
 * the screen has been left, so a screen can refresh its data when it comes back.
 */
public abstract class BaseAudioActivity<T extends MvpPresenter> extends BaseActivity<T> {
    public boolean needReload;
    public LoadingDialog loadingDialog;

    public void initListener() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        needReload = true;
    }

    public void showMessage(String message) {
        ToastUtil.showToastShort(this, message);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
