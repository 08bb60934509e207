/*
 * Shows a swipeable full-screen preview of a list of photos passed in the launching intent,
 * opening at a given position, and saves the current photo to the device gallery on request. start
 * packs the list and the index into intent extras; initView reads them back before it builds the
 * adapter, so the pager opens on the requested page. Page-scroll callbacks keep the "n/total" text
 * in step with the pager. Saving fetches the file through Glide on a worker thread and posts the
 * result toast back to the UI thread.
 */
package com.velridex.client.ui.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.utils.StatusBarUtil;
import cn.finalteam.galleryfinal.widget.GFViewPager;

import com.bumptech.glide.Glide;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.R;
import com.velridex.client.base.presenter.MvpPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SocialPicDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    public RelativeLayout titleBar;
    public ImageView backButton;
    public TextView titleView;
    public TextView indicatorView;
    public GFViewPager viewPager;
    // bound by SocialPicDetailActivity_ViewBinding: the pager's frame, the indicator's bar and the save button
    public SliderLayout mSlider;
    public PagerIndicator mCustomIndicator;
    public ImageView savaPhoto;

    public List<PhotoInfo> photos;
    public int index;

    public SocialPicDetailAdapter adapter;

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Launches the preview and does nothing when the context is not valid; the extra keys "index"
     * and "photo_list" must match the ones readExtras looks up.
     */
    public static void start(Context context, ArrayList<PhotoInfo> photoList, int index) {
        if (!BaseApplication.isContextValid(context)) {
            return;
        }
        Intent intent = new Intent(context, SocialPicDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("photo_list", photoList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gf_activity_photo_preview;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * When the "photo_list" extra is absent, photos keeps whatever value it already had. A missing
     * "index" extra falls back to page 0.
     */
    public void readExtras() {
        if (getIntent().hasExtra("photo_list")) {
            photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photo_list");
        }
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initView() {
        // Must run before the adapter is created, because the adapter is built from photos and the
        // starting page comes from index.
        readExtras();
        StatusBarUtil.setStatusBarColor(this, false, Color.parseColor("#ff6699"));
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        indicatorView = (TextView) findViewById(R.id.tv_indicator);
        viewPager = (GFViewPager) findViewById(R.id.vp_pager);
        viewPager.addOnPageChangeListener(this);

        backButton.setOnClickListener(backClickListener);

        //渲染 主题 颜色
        backButton.setImageResource(R.drawable.ic_out_0515);
        int titleBarColor = Color.parseColor("#ff6699");
        titleBar.setBackgroundColor(titleBarColor);
        int titleTextColor = Color.parseColor("#ffffff");
        titleView.setTextColor(titleTextColor);

        // 设置ViewPager多图
        adapter = new SocialPicDetailAdapter(photos);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the visible page alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        // Runs after setAdapter so the requested page exists; for example, index 2 opens on the
        // third photo.
        viewPager.setCurrentItem(index);
    }

    /**
     * 保存当前图片到相册
     */
    public void onViewClicked() {
        // The path is taken on the UI thread from the page showing at tap time, before the worker
        // thread starts.
        String path = photos.get(viewPager.getCurrentItem()).getPhotoPath();
        new Thread(() -> {
            try {
                // submit().get() blocks until Glide has the file, which is why this runs off the
                // main thread; any exception from the download or the gallery insert ends in the
                // failure toast.
                File file = Glide.with(getApplicationContext()).asFile().load(path).submit().get();
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getPath(), file.getName(), null);
                // Both toasts go through runOnUiThread because showToast touches views and this
                // code runs on the worker thread.
                runOnUiThread(() -> showToast("图片已保存到相册"));
            } catch (Exception e) {
                runOnUiThread(() -> showToast("图片保存失败"));
            }
        }).start();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 after super.finish() closes the screen with no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is zero-based, so the first of five photos reads "1/5"; the text is refreshed
        // on every scroll callback, not just when a page is selected.
        indicatorView.setText((position + 1) + "/" + photos.size());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
