/*
 * Shows a back button and one enter button whose action depends on a stored gate flag. onResume
 * reads the flag from DataPreferences each time the page is shown and picks the title and button
 * texts. The click handler reads the flag again. When it is set, the handler parses the resource
 * JSON that FiftyGameSplashPresenter stored and opens the gate page with its open-the-gate video
 * URL. Otherwise the handler opens the main game page.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.google.gson.Gson;
import com.velridex.client.R;
import com.velridex.client.module.fifty.FiftyGameResourceBean;

/**
 * 新关卡：没过关口时先闯关口，过了关口进入关卡
 */
public class FiftyGameNewLevelActivity extends BaseActivity<BasePresenter<?>> {
    public TextView tvTitle, btEnter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FiftyGameNewLevelActivity.class));
    }

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_game_new_level;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.tv_title);
        btEnter = findViewById(R.id.bt_enter);
        btEnter.setOnClickListener(v -> {
            if (DataPreferences.getInstance().isShowFiftyGameGate()) {
                // Gson answers null for a null JSON string, so the null check lets the gate page
                // start with a null URL when no resources were stored.
                FiftyGameResourceBean.DataBean resources = new Gson().fromJson(DataPreferences.getInstance().getFiftyGameResourceBean(), FiftyGameResourceBean.DataBean.class);
                FiftyGameGateActivity.start(this, resources == null ? null : resources.getOpenTheGateVideoUrl());
            } else {
                FiftyGameMainActivity.start(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The texts are chosen here rather than in initView so they are refreshed after returning
        // from the gate page. This relies on initView having already assigned tvTitle and btEnter.
        boolean gate = DataPreferences.getInstance().isShowFiftyGameGate();
        tvTitle.setText(gate ? R.string.fifty_game_new_level_gate : R.string.fifty_game_new_level_open);
        btEnter.setText(gate ? R.string.fifty_game_new_level_bt_gate : R.string.fifty_game_new_level_bt_enter);
    }
}
