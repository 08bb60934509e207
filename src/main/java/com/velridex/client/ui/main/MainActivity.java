/*
 * Hosts the app's five-page home screen: a view pager whose pages are switched by a radio group
 * and two extra buttons, with the status bar color set per page. It also drives a startup chain:
 * after a delay it shows a one-time guide or posts a getWindowEvent, which asks MainPresenter for
 * a popup ad that showWindowAd renders in a full-screen dialog. On resume it requests the OAID,
 * then reads the clipboard or builds a device string to look up a channel, and it posts an
 * activation event on first open. EventBus subscribers forward these events to the presenter,
 * whose results come back through the MainConstract.View callbacks.
 */
package com.velridex.client.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.SaveActivationEvent;
import com.client.ytkorean.library_base.event.SaveUserOperationEvent;
import com.client.ytkorean.library_base.event.getWindowEvent;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.ChannelBaseBean;
import com.client.ytkorean.library_base.module.ChannelBean;
import com.client.ytkorean.library_base.net.NetWorkUtil;
import com.client.ytkorean.library_base.utils.ClipboardUtils;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.ImagePickerUtils;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.WxShareUtil;
import com.client.ytkorean.library_base.widgets.CustomViewPager;
import com.client.ytkorean.library_base.widgets.guideview.GuideBuilder;
import com.client.ytkorean.module_experience.event.ChangeOnlineEvent;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.R2;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.module.main.GetWindowBean;
import com.velridex.client.module.netBody.ActionTypeBody;
import com.velridex.client.ui.community.fragment.CommunityFragment;
import com.velridex.client.ui.dub.dubpreview.DubPreviewActivity;
import com.velridex.client.ui.fiftytones.FiftyTonesFragment;
import com.velridex.client.ui.my.MyFragment;
import com.velridex.client.ui.recommend.RecommendFragment;
import com.velridex.client.ui.web.WebViewActivity;
import com.velridex.client.utils.CourseRefuelUtils;
import com.velridex.client.utils.MemoryInfoUtil;
import com.velridex.client.widgets.banner3d.SensorLayout;
import com.velridex.client.widgets.component.FiftyGameComponent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements MainConstract.View, RadioGroup.OnCheckedChangeListener, IIdentifierListener {

    @BindView(R2.id.on_line_ll)
    public RelativeLayout onlineLl;

    @BindView(R2.id.rg_group)
    public RadioGroup rg_group;

    @BindView(R2.id.rb_course)
    public RadioButton rbCourse;
    @BindView(R2.id.rb_recommend)
    public RadioButton rbRecommend;
    @BindView(R2.id.rb_dub)
    public RadioButton rbDub;
    @BindView(R2.id.rb_fifty_tones)
    public RadioButton rbFiftyTones;
    @BindView(R2.id.iv_dub)
    public ImageView ivDub;
    @BindView(R2.id.rb_my)
    public RadioButton rbMy;

    @BindView(R2.id.bt_circle)
    public LinearLayout btCircle;

    @BindView(R2.id.view_pager)
    public CustomViewPager mViewPager;
    @BindView(R2.id.on_line_iv)
    public ImageView onlineIv;
    /**
     * Pages by index: 0 recommend, 1 the course fragment from ARouter, 2 community, 3 fifty tones,
     * 4 my. selectTab, btCircle's click handler and onCheckedChanged all rely on this order.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
    }

    /**
     * Gives the clipboard callback in onResume the activity's presenter; callers check it for null
     * before casting to MainPresenter.
     */
    public static MvpPresenter getPresenter(
            MainActivity activity){
        return activity.presenter;
    }

    public static MvpPresenter getActivePresenter(
            MainActivity activity){
        return activity.presenter;
    }

    @Override
    public void initView() {
        // A throwaway WebView is built only to read the default user agent, which is saved to
        // DataPreferences before the view is torn down.
        WebView webView = new WebView(this);
        webView.layout(0, 0, 0, 0);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        DataPreferences.getInstance().setUserAgentString(ua);
        webView.removeAllViews();
        webView.stopLoading();
        webView.destroy();

        // Online status 1 swaps the course radio button for the online layout with an animated
        // image; any other value shows the course button and a grey icon.
        if (getOnlineStatus() == 1) {
            onlineLl.setVisibility(View.VISIBLE);
            rbCourse.setVisibility(View.GONE);
            new ImageLoader(this).loadImage(onlineIv, "http://cdn.example/image/activity/20200518/696b145b0d8d43768b8de1e74499c028.gif");
        } else {
            onlineLl.setVisibility(View.GONE);
            rbCourse.setVisibility(View.VISIBLE);
            onlineIv.setImageResource(R.drawable.ic_kechen_grey);
        }
        fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        // The course page is obtained from the router by path, so its concrete class is not known
        // here, only that it is a Fragment.
        Fragment course = (Fragment) ARouter.getInstance().build("/experience/WalletMain").navigation();
        fragments.add(course);
        fragments.add(new CommunityFragment());
        fragments.add(new FiftyTonesFragment());
        fragments.add(new MyFragment());

        // A limit of 5 with five pages keeps every page alive next to the current one, so
        // switching tabs does not rebuild fragments.
        mViewPager.setOffscreenPageLimit(5);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to the resumed state;
        // the other pages stay started.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // Leaving destroyItem empty skips the adapter's default removal and state saving, so a
            // fragment instance stays attached once it has been added.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                //不释放移除fragment
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Page 0 is shown first; selectTab also checks its radio button and sets the status bar
        // color.
        selectTab(0);

        // The listener is attached after the first selectTab, so that initial check does not run
        // onCheckedChanged.
        rg_group.setOnCheckedChangeListener(this);

        // A dubId extra other than the -1 default opens the dub preview on top straight away.
        int dubId = getIntent().getIntExtra("dubId", -1);
        if (dubId != -1) {
            DubPreviewActivity.start(this, dubId);
        }

        // Tapping the online layout logs an analytics event, moves to page 1 and then calls
        // onLiveClicked.
        onlineLl.setOnClickListener(v -> {
            reportEvent("Classroom_Home","直播中");
            selectTab(1);
            onLiveClicked();
        });

        // Tapping the circle button while page 2 is showing lets the community fragment react to a
        // reselect; otherwise it switches to page 2, logs a click and marks the iv_dub image
        // selected.
        btCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() == 2 && fragments.size() >= 3) {
                    ((CommunityFragment) fragments.get(2)).onTabReselected();
                } else {
                    selectTab(2);
                    MobclickAgent.onEvent(MainActivity.this, "Click_on_the_circle");
                    findViewById(R.id.iv_dub).setSelected(true);
                }
            }
        });

        // 图片选择器
        ImagePickerUtils imagePickerUtils = new ImagePickerUtils();
        // GalleryFinal receives its global picker configuration once the pages are set up.
        GalleryFinal.init(imagePickerUtils.initImagePicker2(getActivity()));

    }

    /**
     * Re-applies the online toggle from initView when ChangeOnlineEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOnlineStatus(ChangeOnlineEvent event) {
        if (getOnlineStatus() == 1) {
            onlineLl.setVisibility(View.VISIBLE);
            rbCourse.setVisibility(View.GONE);
            new ImageLoader(this).loadImage(onlineIv, "http://cdn.example/image/activity/20200518/696b145b0d8d43768b8de1e74499c028.gif");
        } else {
            onlineLl.setVisibility(View.GONE);
            rbCourse.setVisibility(View.VISIBLE);
            onlineIv.setImageResource(R.drawable.ic_kechen_grey);
        }
    }

    /**
     * The first time, this shows the fifty-tones guide instead of the ad. The flag is cleared
     * before the guide runs, so any later event goes to presenter.getWindowAd, whose result
     * arrives in showWindowAd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWindow(getWindowEvent event) {

        if (DataPreferences.getInstance().isOpenGuideFiftyGame()) {
            DataPreferences.getInstance().setOpenGuideFiftyGame(false);
            showFiftyGameGuide();
            return;
        }
        if (presenter != null) {
            presenter.getWindowAd();
        }

    }


    /**
     * Does nothing for a logged-out user or when CourseRefuelUtils.showHomeDialog returns true;
     * otherwise it posts getWindowEvent, which getWindow handles on the main thread. The guide's
     * onDismiss also calls this, so dismissing the guide leads on to the ad request.
     */
    public void showHomeAdIfNeeded() {
        if (!BaseApplication.isLogin() || CourseRefuelUtils.showHomeDialog(this)) {
            return;
        }
        EventBus.getDefault().post(new getWindowEvent());
    }

    //开启50频功能引导
    public void showFiftyGameGuide() {
        // The guide is built 100 ms later through the button's message queue. It highlights
        // rbFiftyTones with alpha 150, padding 5 and graph style 1.
        rbFiftyTones.postDelayed(new Runnable() {
            @Override
            public void run() {
                final GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(rbFiftyTones)
                        .setAlpha(150)
                        .setHighTargetPadding(5)
                        .setHighTargetGraphStyle(1);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        showHomeAdIfNeeded();
                    }

                });
                builder.addComponent(new FiftyGameComponent());
                builder.createGuide().show(getActivity());
            }
        }, 100);
    }

    @Override
    public void showWindowAd(GetWindowBean result) {
        // Only the first item in the data list is shown; a null result, a null list or an empty
        // list shows nothing.
        if (result != null && result.getData() != null && result.getData().size() > 0) {
            final GetWindowBean.DataBean dataBean = result.getData().get(0);

            final Dialog dialog = new Dialog(this);
            View contentView = View.inflate(this, R.layout.dialog_main_ad, null);
            dialog.setContentView(contentView);
            ImageView ivAd = contentView.findViewById(R.id.iv_ad);
            ImageView ivBg = contentView.findViewById(R.id.iv_background);
            ImageView ivFg = contentView.findViewById(R.id.iv_foreground);
            final ImageView ivClose = contentView.findViewById(R.id.iv_close);
            SensorLayout sensorLayout = contentView.findViewById(R.id.sensor_layout);
            sensorLayout.setDirection(-1);
            final RelativeLayout rlContent = contentView.findViewById(R.id.rl_content);
            // Taps on the sensor layout and on the ad image both forward to rlContent, so one
            // handler deals with every ad click.
            sensorLayout.setOnClickListener(v -> rlContent.performClick());
            ivAd.setOnClickListener(v -> rlContent.performClick());

            // Each ad click records a "window" user operation through EventBus and sends an
            // analytics event. It then opens the target and dismisses the dialog, even when
            // nothing was opened.
            rlContent.setOnClickListener(v -> {
                if (dataBean == null) return;
                EventBus.getDefault().post(new SaveUserOperationEvent("window", dataBean.getExtendString()));
                MobclickAgent.onEvent(this, "home_ad_click", dataBean.getJumpUrl());
                // With prizeOpen 1 the target opens only for a logged-in user, and the uid is
                // appended. For example, with uid 42, "page?type=x" becomes "page?type=x&uid=42",
                // while "page" gets "?type=" plus the fixed value and "&uid=42". An empty URL
                // opens the mini program path instead.
                if (dataBean.getPrizeOpen() == 1) {
                    if (BaseApplication.isLogin()) {
                        if (!TextUtils.isEmpty(dataBean.getJumpUrl())) {
                            String jumpUrl = dataBean.getJumpUrl();
                            if (jumpUrl.contains("type=")) {
                                jumpUrl = jumpUrl + "&uid=" + Constants.User.uid;
                            } else {
                                jumpUrl = jumpUrl + "?type=alpacajapan&uid=" + Constants.User.uid;
                            }
                            WebViewActivity.start(MainActivity.this, jumpUrl, getResources().getString(R.string.app_name), true, true
                                    , null, null, dataBean.getBottomText(), dataBean.getWinWeixin(), dataBean.getMiniprogramPath(), dataBean.getExtendString());
                        } else {
                            WxShareUtil.openMiniProgram(dataBean.getMiniprogramPath());
                        }
                    }
                } else {
                    // Without prizeOpen the URL opens unchanged and no login is needed; an empty
                    // URL opens the mini program path.
                    if (!TextUtils.isEmpty(dataBean.getJumpUrl())) {
                        WebViewActivity.start(MainActivity.this, dataBean.getJumpUrl(), getResources().getString(R.string.app_name), true, true
                                , null, null, dataBean.getBottomText(), dataBean.getWinWeixin(), dataBean.getMiniprogramPath(), dataBean.getExtendString());
                    } else {
                        WxShareUtil.openMiniProgram(dataBean.getMiniprogramPath());
                    }
                }
                dialog.dismiss();
            });
            ivClose.setOnClickListener(v -> {
                dialog.dismiss();
            });

            // Glide loads the ad image. The listener sets animated GIFs to loop forever (loop
            // count -1) and returns false, so Glide still puts the image into the view.
            Glide.with(this).load(dataBean.getImageUrl()).listener(new RequestListener() {

                private boolean loopGif(Drawable resource) {
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).setLoopCount(-1);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model,
                                               Target target, DataSource dataSource, boolean isFirstResource) {
                    return loopGif((Drawable) resource);
                }

                // Returning false on failure leaves the failed load to Glide's default handling.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target target, boolean isFirstResource) {
                    return false;
                }
            }).into(ivAd);

            // The background and foreground layers load only when their URLs are non-empty, with
            // the same endless GIF looping.
            if (!TextUtils.isEmpty(dataBean.getBackgroundUrl())) {
                Glide.with(getActivity()).load(dataBean.getBackgroundUrl()).listener(new RequestListener() {

                    private boolean loopGif(Drawable resource) {
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(-1);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model,
                                                   Target target, DataSource dataSource, boolean isFirstResource) {
                        return loopGif((Drawable) resource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target target, boolean isFirstResource) {
                        return false;
                    }
                }).into(ivBg);
            }
            if (!TextUtils.isEmpty(dataBean.getForegroundUrl())) {
                Glide.with(getActivity()).load(dataBean.getForegroundUrl()).listener(new RequestListener() {

                    private boolean loopGif(Drawable resource) {
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(-1);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model,
                                                   Target target, DataSource dataSource, boolean isFirstResource) {
                        return loopGif((Drawable) resource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target target, boolean isFirstResource) {
                        return false;
                    }
                }).into(ivFg);
            }
            // The dialog is shown only while the activity is not finishing. Its window is
            // stretched to fill the screen with no background or padding, and the show time is
            // stored under AD_HOME_TIME along with an analytics event.
            if (!isFinishing()) {
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setBackgroundDrawable(null);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(lp);
                dialog.show();
                SharedPreferenceUtil.put(this, "AD_HOME_TIME", System.currentTimeMillis());
                MobclickAgent.onEvent(this, "home_ad_show");
            }
        }
    }

    @Override
    public void onH5Saved(BaseData result) {
        // Stores the flag in the non-clearing preferences; once it is true, onResume skips the
        // clipboard and channel lookup.
        SharedPreferenceUtil.putNotClear(getActivity(),"savaH5ByUUID", true);
    }

    @Override
    public void onChannelInfo(ChannelBaseBean result) {
        // A null result or null data is ignored; otherwise the returned channel and sell ids are
        // saved through the presenter.
        if (result != null) {
            if (result.getData() == null) return;
            if (presenter != null) {
                presenter.saveChannel(result.getData().getChannelId(), result.getData().getSellId());
            }
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Moves the pager without animation and checks the matching radio button: page 0 maps to child
     * 0 and any other page p to child p + 1, so page 3 checks child 4. Calling check from
     * onCheckedChanged with the id that is already checked returns early in RadioGroup, so this
     * does not loop.
     */
    public void selectTab(int position) {
        mViewPager.setCurrentItem(position, false);

        if (position == 0) {
            rg_group.check(rg_group.getChildAt(position).getId());
        } else {
            rg_group.check(rg_group.getChildAt(position + 1).getId());
        }

        // Page 0 uses one of two dark colors depending on MajiaUtils.isMajiabao(), and page 1 uses
        // a fixed dark color. Pages 2 to 4 use setStatusBarMode(true).
        if (position == 0) {
            StatusBarUtil.setMode(this, false, Color.parseColor(MajiaUtils.isMajiabao() ? "#1A1931" : "#301925"));
        } else if (position == 1) {
            StatusBarUtil.setMode(this, false, Color.parseColor("#30192e"));
        } else {
            setStatusBarMode(true);
        }
    }


    /**
     * Time in ms of the last back press that only showed the toast. It is 0 until the first press,
     * so the first press never exits.
     */
    public long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart exit the app. A press at 10000 stores that time; one
        // at 11500 (difference 1500) exits, while one at 12500 (difference 2500) only shows the
        // toast again and restarts the window.
        long w = System.currentTimeMillis();
        if (w - lastBackPressTime < 2000) {
            ActivityStack.exitApp();
        } else {
            lastBackPressTime = w;
            showToast("再按一次退出");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != 2)
            findViewById(R.id.iv_dub).setSelected(false);
        // Each case checks isChecked before switching pages. Page 2 has no case here; btCircle's
        // click listener selects it.
        switch (checkedId) {
            case R.id.rb_recommend:
                if (rbRecommend.isChecked()) {
                    selectTab(0);
                }
                break;
            case R.id.rb_course:
                if (rbCourse.isChecked()) {
                    reportEvent("Classroom_Home","非直播");
                    selectTab(1);
                }
                break;
            case R.id.rb_fifty_tones:
                if (rbFiftyTones.isChecked()) {
                    selectTab(3);
                }
                break;
            case R.id.rb_my:
                if (rbMy.isChecked()) {
                    selectTab(4);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs memory info to analytics, then asks for storage, phone-state and call permissions
        // with empty granted and denied callbacks, so startup continues either way.
        MobclickAgent.onEvent(getActivity(), "phoneInfo", MemoryInfoUtil.getMemoryInfoStr());

        PermissionHelper.runOnPermissionGranted(this, () -> {
        }, () -> {
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_DOCUMENTS, Manifest.permission.MANAGE_OWN_CALLS);
        // After 2000 ms the first-time guide is shown if its flag is set, and the flag is cleared
        // first; otherwise the home ad path runs.
        if (mViewPager != null)
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DataPreferences.getInstance().isOpenGuideFiftyGame()) {
                        DataPreferences.getInstance().setOpenGuideFiftyGame(false);
                        showFiftyGameGuide();
                        return;
                    }
                    showHomeAdIfNeeded();
                }
            }, 2000);


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles deep links delivered to an existing instance: the dubid query parameter opens
        // the dub preview.
        Uri data = intent.getData();
        if (data != null) {
            // A dubid that is not a decimal integer opens nothing.
            String dubid = data.getQueryParameter("dubid");
            if (!TextUtils.isEmpty(dubid) && TextUtils.isDigitsOnly(dubid)) {
                DubPreviewActivity.start(this, Integer.parseInt(dubid));
            }
        }
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // Stores the OAID from the SDK callback; onResume treats an empty stored value as the cue
        // to ask the SDK again.
        if (idSupplier != null) {
            DataPreferences.getInstance().setOaid(idSupplier.getOAID());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The OAID SDK is started only while no OAID is stored and the device runs API 28 or
        // higher. Its return code is only logged, and any OAID arrives later through OnSupport.
        if (TextUtils.isEmpty(DataPreferences.getInstance().getOaid())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int ret = MdidSdkHelper.InitSdk(BaseApplication.getContext(), true, this);
                if (ret == 1008612) {
                    // 不支持的设备
                    LogUtil.d(TAG, "1008612 不支持的设备");
                } else if (ret == 1008613) {
                    // 加载配置文件出错
                    LogUtil.d(TAG, "1008613 加载配置文件出错");
                } else if (ret == 1008611) {
                    // 不支持的设备厂商
                    LogUtil.d(TAG, "1008611 不支持的设备厂商");
                } else if (ret == 1008614) {
                    // 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
                    LogUtil.d(TAG, "1008614 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                } else if (ret == 1008615) {
                    // 反射调用出错
                    LogUtil.d(TAG, "1008615 反射调用出错");
                }
                LogUtil.d(MainActivity.class.getSimpleName(), "return value: " + String.valueOf(ret));
            }
        }

        // Until onH5Saved sets the flag, each resume where DoubleClickUtils.isFastClick(5000)
        // returns true reads the clipboard after 1000 ms to find a channel.
        if (!(boolean) SharedPreferenceUtil.getNotClear(getActivity(), "savaH5ByUUID", false)) {
            if (DoubleClickUtils.isFastClick(5000)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardUtils.getClipboardText(getActivity(), new ClipboardUtils.getClipData() {
                            @Override
                            public void onSucceed(String text) {
                                // Clipboard text starting with "alpaca_start=" is parsed as JSON
                                // for a ChannelBean once that marker is removed, and its ids are
                                // saved directly.
                                if (!TextUtils.isEmpty(text) && text.startsWith("alpaca_start=")) {
                                    ChannelBean bean = GsonUtil.fromJson(text.replace("alpaca_start=",""),ChannelBean.class);
                                    MvpPresenter presenter = getPresenter(MainActivity.this);
                                    if (presenter != null && bean != null) {
                                        ((MainPresenter) presenter).saveChannel(bean.getChannelId(), bean.getSellId());
                                    }
                                }else {
                                    // Otherwise a device string is sent for lookup: the IP
                                    // address, the Android release, and half the screen width and
                                    // height, joined by "-". For example, Android 10 on a
                                    // 1080x2340 screen gives "<ip>-10-540-1170"; the answer
                                    // returns through onChannelInfo.
                                    String uuid = NetWorkUtil.getIpAddress() + "-" + android.os.Build.VERSION.RELEASE + "-" + DensityUtil.getScreenWidth(getActivity()) / 2 + "-" + DensityUtil.getScreenHeight(getActivity()) / 2;
                                    MvpPresenter presenter = getActivePresenter(MainActivity.this);
                                    if (presenter != null) {
                                        ((MainPresenter) presenter).getChannelInfo(uuid);
                                    }
                                }
                            }
                        });

                    }
                }, 1000);
            }
        }

        // While isFirstOpenApp returns true, each resume posts an activation event of type 0,
        // which saveActivation passes on to the presenter.
        boolean isFirst = DataPreferences.getInstance().isFirstOpenApp();
        if (isFirst) {
            EventBus.getDefault().post(new SaveActivationEvent(0));
        }
    }

    /**
     * Wraps the event type in an ActionTypeBody for the presenter; an event that arrives while
     * there is no presenter is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveActivation(SaveActivationEvent event) {
        if (this.presenter != null) {
            this.presenter.saveActivation(new ActionTypeBody(event.getType()));
        }
    }

    /**
     * Forwards user operations, such as the "window" record from an ad click, to the presenter;
     * they are dropped when there is no presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveUserOperation(SaveUserOperationEvent event) {
        if (this.presenter != null) {
            this.presenter.saveUserOperation(event);
        }
    }

}
