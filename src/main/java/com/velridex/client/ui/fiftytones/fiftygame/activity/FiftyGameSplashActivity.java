/*
 * Entry page of the game. initData asks FiftyGameSplashPresenter to fetch and download the game
 * videos into the game directory. The start button stays disabled until onResourcesReady stores
 * the resources. Pressing start then opens the pre-level page with the foreground video URL. Any
 * failure reaches showMessage as a toast, and the button stays disabled.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.velridex.client.R;
import com.velridex.client.module.fifty.FiftyGameResourceBean;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameSplashContract;
import com.velridex.client.ui.fiftytones.fiftygame.presenter.FiftyGameSplashPresenter;

/**
 * 50音游戏入口：准备游戏视频，然后开始闯关之旅
 */
public class FiftyGameSplashActivity extends BaseActivity<FiftyGameSplashPresenter> implements FiftyGameSplashContract.View {
    public TextView btStart;
    public FiftyGameResourceBean.DataBean resources;

    @Override
    public FiftyGameSplashPresenter createPresenter() {
        return new FiftyGameSplashPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_game_splash;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        btStart = findViewById(R.id.bt_start);
        // Must start disabled, because the click handler dereferences resources, which is null
        // until onResourcesReady runs.
        btStart.setEnabled(false);
        btStart.setOnClickListener(v -> FiftyGamePreviousInformationActivity.start(this, resources.getForegroundVideoUrl()));
    }

    @Override
    public void initData() {
        // The presenter appends file names directly to this directory, so the path must end with a
        // separator.
        presenter.loadResources(Constants.getFiftyGameDir(this));
    }

    @Override
    public void onResourcesReady(FiftyGameResourceBean.DataBean resources) {
        this.resources = resources;
        btStart.setEnabled(true);
        btStart.setText(R.string.fifty_game_splash_start);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
