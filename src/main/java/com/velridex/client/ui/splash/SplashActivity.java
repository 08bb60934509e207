package com.velridex.client.ui.splash;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.velridex.client.R;
import com.velridex.client.ui.main.MainActivity;

/**
 * The first-run welcome page. Entering stores splash version 1, so later starts go straight to
 * the main screen.
 */
public class SplashActivity extends BaseActivity<BasePresenter<?>> {

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_enter).setOnClickListener(v -> {
            SharedPreferenceUtil.put(this, "SPLASH_VERSION", 1);
            replaceActivity(MainActivity.class);
        });
    }
}
