/*
 * Shows a card with a test's totals. When the card's callback fires, it snapshots the layout into
 * a bitmap and opens a share popup with it. Intent extras read in initData fill a NumShareData for
 * the card. onDestroy releases the card, recycles the bitmap and detaches child views before the
 * base cleanup.
 */
package com.velridex.client.ui.fiftytones.fiftyPractice;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.base.presenter.MvpPresenter;
import com.client.ytkorean.library_base.utils.ScreenShotUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.module.fifty.NumShareData;
import com.velridex.client.utils.ShowPopWinowUtil;
import com.velridex.client.widgets.NumShareCardView;

/**
 * 测试结果分享页面
 */
public class NumShareActivity extends BaseActivity {

    public ImageView ivClose;
    public TextView tvTitle;
    public NumShareCardView numShare;
    public RelativeLayout rlAll;

    /**
     * Snapshot from the most recent share, kept so onDestroy can recycle it.
     */
    public Bitmap shareBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_num_share;
    }

    public void initInject() {

    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(this);
        // Missing extras give zero counts and time; testName may be null.
        int allCount = getIntent().getIntExtra("allCount",0);
        int rightCount = getIntent().getIntExtra("rightCount",0);
        int allTestTime = getIntent().getIntExtra("allTestTime", 0);
        String testName = getIntent().getStringExtra("testName");
        ivClose.setOnClickListener(view -> finish());

        NumShareData numShareData = new NumShareData();
        numShareData.setAllCount(allCount);
        numShareData.setRightNum(rightCount);
        numShareData.setTestName(testName);
        numShareData.setTime(allTestTime);
        numShare.setInfo(numShareData);
        // Screenshot mode is switched on before rlAll is captured, so the bitmap shows the card in
        // that mode. It is switched off only once a bitmap exists, just before the popup anchored
        // at tvTitle opens.
        numShare.setCallBack(() -> {
            MobclickAgent.onEvent(NumShareActivity.this, "fiftysound_testing_poster_share");
            if (numShare != null) {
                numShare.setScreenshotMode(true);
            }
            shareBitmap = ScreenShotUtils.getViewBp(rlAll);
            if (shareBitmap != null) {
                if (numShare != null) {
                    numShare.setScreenshotMode(false);
                }
                ShowPopWinowUtil.showNewSharePic(NumShareActivity.this,
                        tvTitle, shareBitmap);
            }
        });
    }

    @Override
    public MvpPresenter createPresenter() {
        // No presenter is created; the shown screen makes no requests.
        return null;
    }

    @Override
    public void onDestroy() {
        if (numShare != null) {
            numShare.release();
        }
        // The recycled check avoids freeing the same pixel memory twice, and the reference is
        // dropped afterwards.
        if(shareBitmap != null && !shareBitmap.isRecycled()){
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if (rlAll != null && rlAll.getChildCount() > 0) {
            rlAll.removeAllViewsInLayout();
        }
        numShare = null;
        rlAll = null;
        // The cleanup above runs before the base onDestroy, while these fields are still set.
        super.onDestroy();
    }
}
