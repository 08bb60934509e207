package com.velridex.client.ui.dub.dubpreview;

import android.content.Context;
import android.content.Intent;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.R;

/**
 * One dub work, by its id.
 */
public class DubPreviewActivity extends BaseActivity<BasePresenter<?>> {

    public int dubId;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, DubPreviewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_preview;
    }

    @Override
    public void initView() {
        dubId = getIntent().getIntExtra("id", 0);
    }
}
