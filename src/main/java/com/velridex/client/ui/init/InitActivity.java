/*
 * Runs the app's launch screen. If privacy consent has not been stored, it shows a consent dialog
 * first; once consent exists, startInitTasks arms a 3-second fallback message and asks
 * InitPresenter for user, config, version, online-status and festival data. The View callbacks
 * store those results in Constants fields and SharedPreferences. A version check can either move
 * on to the next page or show an update popup and set updateBlocking, which stops the fallback
 * message from navigating. Handler messages drive the fallback jump, the permission-gated APK
 * download and its progress display, and all navigation ends in goToNextPage.
 */
package com.velridex.client.ui.init;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.net.DownloadListener;
import com.client.ytkorean.library_base.net.NetWorkUtil;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.DownloadUtil;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.TimeUtil;
import com.client.ytkorean.library_base.utils.UserInfoUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.velridex.client.BuildConfig;
import com.velridex.client.R;
import com.velridex.client.common.MyApplication;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.FestivalAdBean;
import com.velridex.client.ui.dub.dubpreview.DubPreviewActivity;
import com.velridex.client.ui.main.MainActivity;
import com.velridex.client.ui.splash.SplashActivity;
import com.velridex.client.ui.web.WebViewActivity;
import com.velridex.client.utils.ShowPopWinowUtil;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class InitActivity extends BaseActivity<InitPresenter> implements InitConstract.View {

    /**
     * Popup returned by ShowPopWinowUtil.ShowVersionUpdate; the download path dismisses it if it
     * is still showing.
     */
    public PopupWindow updatePopup;
    /**
     * May be absent from the layout, so every use checks it for null, unlike tvSb.
     */
    @Nullable
    public ProgressBar sbDownload;
    public TextView tvSb;
    /**
     * Set by onVersionChecked and read when the download starts, so the download only has a URL
     * after a version check has succeeded.
     */
    public String apkUrl;
    public ImageView ivWelcome;
    public PushAgent pushAgent;
    public boolean privacyAgreed = false;
    /**
     * Digits-only value from the launch URI's dubid parameter, or null; goToNextPage and initData
     * both parse it with Integer.parseInt.
     */
    public String dubId = null;
    public boolean updateBlocking = false;//是否因强制更新而阻塞后续的页面转跳

    @Override
    public int getLayoutId() {
        return R.layout.activity_init;
    }

    @Override
    public void initView() {
        sbDownload = findViewById(R.id.sb_download);
        tvSb = findViewById(R.id.tv_sb);
        ivWelcome = findViewById(R.id.iv_welcome);
        // Read with getNotClear, the same store that the agree button writes with putNotClear, so
        // consent is read from where it was saved.
        privacyAgreed = (boolean) SharedPreferenceUtil.getNotClear(InitActivity.this, "AGREE_PRIVACY", false);

        if (!privacyAgreed) {

            // The dialog cannot be cancelled by back or an outside touch, so the user must press
            // agree or cancel; cancel finishes the activity, and no init task runs without
            // consent.
            Dialog dialog = new Dialog(this);
            View view = View.inflate(this, R.layout.dialog_agree_provacy, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                // -2 is WRAP_CONTENT, so the width follows the content while the height is fixed
                // at 406 dp.
                lp.width = -2;
                lp.height = DensityUtil.dip2px(this, 406);
                window.setBackgroundDrawable(null);
                window.setAttributes(lp);
                dialog.show();

                // The notice is built from five pieces appended in order; only the second and
                // fourth pieces (privacy policy and user agreement) get a ClickableSpan.
                SpannableString spannableString1 = new SpannableString("欢迎使用“" + getString(R.string.app_name) + "”！我们非常重视每一位用户的信息和隐私保护。在您使用“" + getString(R.string.app_name) + "”服务前，请仔细阅读");
                SpannableString spannableString2 = new SpannableString("《" + getString(R.string.app_name) + "隐私政策》");
                SpannableString spannableString3 = new SpannableString("以及");
                SpannableString spannableString4 = new SpannableString("《" + getString(R.string.app_name) + "用户协议》");
                SpannableString spannableString5 = new SpannableString("，我们将严格按照各项条款使用您的个人信息，为您提供更好的服务。");

                spannableString2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String url;
                        // Opens the remote policy page when a network is available, and otherwise
                        // the local copy, so the link still works offline.
                        if (NetWorkUtil.isNetworkAvailable(InitActivity.this)) {
                            url = com.velridex.client.common.Constants.privacyPolicyUrl;
                        } else {
                            url = com.velridex.client.common.Constants.privacyPolicyLocalUrl;
                        }
                        WebViewActivity.start(InitActivity.this, url, getString(R.string.app_name) + "隐私政策", true, false, "", "");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#0085ff"));
                    }
                }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString4.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String url;
                        if (NetWorkUtil.isNetworkAvailable(InitActivity.this)) {
                            url = com.velridex.client.common.Constants.userAgreementUrl;
                        } else {
                            url = com.velridex.client.common.Constants.userAgreementLocalUrl;
                        }
                        WebViewActivity.start(InitActivity.this, url, getString(R.string.app_name) + "用户协议", true, false, "", "");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#0085ff"));
                    }
                }, 0, spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView privacy = view.findViewById(R.id.tv_provacy);
                privacy.append(spannableString1);
                privacy.append(spannableString2);
                privacy.append(spannableString3);
                privacy.append(spannableString4);
                privacy.append(spannableString5);

                // Without LinkMovementMethod the ClickableSpans would not receive taps; the fully
                // transparent highlight hides the press colour.
                privacy.setMovementMethod(LinkMovementMethod.getInstance());
                privacy.setHighlightColor(Color.parseColor("#00000000"));

                view.findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
                // Order matters: consent is saved and the Umeng SDK is initialised before
                // startInitTasks, so the push and analytics code only starts after agreement.
                view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
                    SharedPreferenceUtil.putNotClear(InitActivity.this, "AGREE_PRIVACY", true);
                    MyApplication.getInstance().initUmengSdk();
                    privacyAgreed = true;
                    startInitTasks();
                    dialog.dismiss();
                });

            }

        } else {
            startInitTasks();
        }

    }

    @Override
    public void initData() {
        pushAgent = PushAgent.getInstance(this);
        // A launch URI can carry a dubid; if another task of this app is already running, the dub
        // preview opens directly and this screen closes without any init work.
        Uri uri = getIntent().getData();
        if (uri != null) {
            dubId = uri.getQueryParameter("dubid");
            if (dubId != null && !TextUtils.isDigitsOnly(dubId)) {
                dubId = null; // a dubid that is not a decimal integer opens no dub
            }
            boolean isRunning = false;
            try {

                String mainActivityName = this.getClass().getName();
                String packageName = this.getPackageName();
                ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // Scans at most 10 tasks. Tasks whose base activity is this class are skipped, so
                // only another task from the same package counts as already running.
                List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(10);
                int taskSize = services.size();
                for (ActivityManager.RunningTaskInfo info : services) {
                    if (info.baseActivity.getClassName().equals(mainActivityName)) {
                        continue;
                    }
                    if (info.baseActivity.getPackageName().equals(packageName)) {
                        isRunning = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure here leaves isRunning false, so the normal path runs and
                // goToNextPage forwards dubId to MainActivity instead.
                e.printStackTrace();
            }

            if (isRunning) {
                if (!TextUtils.isEmpty(dubId)) {
                    DubPreviewActivity.start(this, Integer.parseInt(dubId));
                    finish();
                }
            }

        }

    }

    public final void startInitTasks() {
        //防止因网络问题导致的初始化过长，3秒强制转跳
        if (handler != null) {
            // The message is queued before any request starts, so navigation happens after 3
            // seconds even if no response arrives, unless updateBlocking is set by then.
            handler.sendEmptyMessageDelayed(191028, 3000);
        }
        //初始化检测是否登录
        if (BaseApplication.isLogin()) {
            // The user-detail and login loads only run for a logged-in user; the other four loads
            // run every time.
            presenter.loadUserDetail();
            presenter.loadLogin();
        }

        presenter.loadAppConfig();
        presenter.loadVersionCheck();
        presenter.loadOnlineStatus();
        presenter.loadFestivalAd();
    }

    /**
     * Chooses the screen after startup. A stored SPLASH_VERSION below 1 (0 when the key is
     * missing) goes to SplashActivity and drops any dubId; otherwise MainActivity opens, with
     * dubId passed as an int extra when one is present.
     */
    public final void goToNextPage() {
        Integer version = (Integer) SharedPreferenceUtil.get(this, "SPLASH_VERSION", 0);
        if (version < 1) {
            replaceActivity(SplashActivity.class);
        } else {
            if (TextUtils.isEmpty(dubId)) {
                replaceActivity(MainActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("dubId", Integer.parseInt(dubId));
                replaceActivityWithExtras(MainActivity.class, bundle);
            }
        }
    }

    @Override
    public InitPresenter createPresenter() {
        return new InitPresenter(this);
    }

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            // Fallback path, which also follows a download failure: it hides the progress views
            // and moves on only when no update popup is holding the user and the activity is not
            // finishing.
            case 191028:
                if (sbDownload != null) {
                    sbDownload.setVisibility(View.INVISIBLE);
                }
                tvSb.setVisibility(View.INVISIBLE);
                if (!updateBlocking && (!isFinishing())) {
                    goToNextPage();
                }
                break;

            // Navigates with no updateBlocking or finishing check.
            case 191029:
                goToNextPage();
                break;

            // Download path: it needs WRITE_EXTERNAL_STORAGE; if the permission is granted, it
            // swaps the update popup for the progress views and downloads the APK to a fixed file
            // name in AppUtils.getApkDir().
            case 191030:

                //被允许读写内存后的回调
                PermissionHelper.runOnPermissionGranted(InitActivity.this, () -> {

                    if (updatePopup != null && updatePopup.isShowing()) {
                        updatePopup.dismiss();
                    }
                    if (sbDownload != null) {
                        sbDownload.setVisibility(View.VISIBLE);
                    }
                    tvSb.setVisibility(View.VISIBLE);

                    DownloadUtil.download(apkUrl, AppUtils.getApkDir() + "ytjapaneseClient.apk", new DownloadListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (handler != null) {
                                // Progress is posted to the handler as message 191031 instead of
                                // touching views here, so the progress bar and label are updated
                                // on the handler's thread.
                                Message msg = Message.obtain(handler, 191031, progress);
                                if (msg != null && msg.getTarget() != null) {
                                    msg.sendToTarget();
                                }
                            }
                        }

                        @Override
                        public void onFinish(String path) {

                            File file = new File(path);
                            AppUtils.installationApk(InitActivity.this, file);
                        }

                        @Override
                        public void onFail(String errMsg) {
                            // Clearing updateBlocking before sending 191028 lets the fallback case
                            // navigate onward instead of leaving the user stuck on this screen.
                            updateBlocking = false;
                            if (handler != null) {
                                handler.sendEmptyMessage(191028);//处理下载失败的逻辑 防止无限等待
                            }
                            runOnUiThread(() -> showToast("更新下载失败"));
                        }
                    });
                    //拒绝读写内存后的回调
                }, () -> {

                    showToast("内存卡存储权限被拒绝，该功能无法正常使用");

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            // Shows the percentage as the secondary progress, so 42 gives a secondary progress of
            // 42 and the text "正在下载中.....已下载 : 42%".
            case 191031:
                int progress = (int) msg.obj;
                if (sbDownload != null) {
                    sbDownload.setVisibility(View.VISIBLE);
                    sbDownload.setSecondaryProgress(progress);
                }
                tvSb.setVisibility(View.VISIBLE);
                tvSb.setText("正在下载中.....已下载 : " + progress + "%");
                break;

        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onShowMessage(String msg) {

    }

    @Override
    public void onResponseBody(ResponseBody body) {

    }

    @Override
    public void onRequestFailed(String msg) {

    }

    /**
     * Only clears the block; navigation then waits for the next 191028 message or a later version
     * result.
     */
    @Override
    public void onUpdateCancelled(String error) {
        updateBlocking = false;
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean bean) {
        UserInfoUtils.saveUserInfos(this,
                bean.getData(),
                bean.getData().getNickName(),
                bean.getData().getIcon(),
                bean.getData().getUid(),
                bean.getData().getSex());
        // The push alias is built from Constants.User.uid, not from the uid in bean; both callback
        // branches log the same line.
        pushAgent.setAlias("userid_japan_" + Constants.User.uid, "WEIXIN", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    Log.i(TAG, "onMessage: " + message);
                } else {
                    Log.i(TAG, "onMessage: " + message);
                }
            }
        });

    }

    @Override
    public void onAppConfigLoaded(AppConfig bean) {

        // A null bean or null data leaves the previous config values untouched.
        if (bean == null || (bean.getData() == null)) return;

        AppConfigUtils.saveAppConfig(bean);
        if (bean.getData().getDownload() != null) {
            Constants.AppConfig.downloadIconUrl = bean.getData().getDownload().getTestOverIconUrl();
            SharedPreferenceUtil.put(this, "APPCONFIG_DOWNLOAD_ICON", Constants.AppConfig.downloadIconUrl);
        }
        if (bean.getData().getUserExtend() != null) {
            Constants.AppConfig.isGet = Integer.parseInt(bean.getData().getUserExtend().getIsGet());
        }

        //初始化微信开关
        if (bean.getData().getWxSwitch() != null) {
            Constants.AppConfig.wxSwitch = bean.getData().getWxSwitch().getWx();
        }
        //初始化弹窗配置内容
        Map<String, AppConfig.DataBean.AllWindowData> winData = bean.getData().getAllWindow();
        // An empty or missing window map keeps the old allWindowJson, winWeixin and
        // miniprogramPath; when a map exists but has no winType7 entry, both winWeixin and
        // miniprogramPath become empty strings.
        if (winData != null && winData.size() > 0) {
            Constants.AppConfig.allWindowJson = GsonUtil.toJson(winData);
            SharedPreferenceUtil.put(this, "APPCONFIG_ALLWINDOW", Constants.AppConfig.allWindowJson);
            AppConfig.DataBean.AllWindowData nowWinData = AppConfigUtils.getAllWindowByType("winType7");
            Constants.AppConfig.winWeixin = nowWinData == null ? "" : nowWinData.getWinWeixin();
            Constants.AppConfig.miniprogramPath = nowWinData == null ? "" : nowWinData.getMiniprogramPath();
        }

    }

    @Override
    public void onWebTokenLoaded(InterWebToken bean) {
        DataPreferences.getInstance().setCourseSchoolToken(bean.getData().getToken());
    }

    @Override
    public void onVersionChecked(CheckVersionData bean) {
        // Any missing level in the response shows the failure toast and changes no state, so only
        // the 3-second fallback can move on.
        if (bean != null && bean.getData() != null && bean.getData().getAppVersion() != null) {

            apkUrl = bean.getData().getAppVersion().getUrl();
            String desc = "";

            if (bean.getData().getAppVersion().getDecription() != null) {
                desc = bean.getData().getAppVersion().getDecription();
            }

            //存储是否有最新版本的信息
            if (AppUtils.compareVersion(AppUtils.getVersion(), bean.getData().getAppVersion().getAppVersion()) <= 0) {
                BaseApplication.hasNewVersion = false;
            } else {
                BaseApplication.hasNewVersion = true;
            }

            //是否需要更新
            if (bean.getData().getNeedUpate() == 1) {
                //更新问题 1 为可选  2 为强制
                if (bean.getData().getAppVersion().getForcibly() == 1) {

                    long mLastUpdateTime = (long) SharedPreferenceUtil.get(InitActivity.this, "UPDATE_LAST_TIME", 0L);
                    int mLastUpdateVersionCode = (int) SharedPreferenceUtil.get(InitActivity.this, "UPDATE_LAST_VERSIONCODE", 0);
                    long mUpdateRemindNum = (long) SharedPreferenceUtil.get(InitActivity.this, "UPDATE_REMIND_NUM", 0L);
                    int diffDay = TimeUtil.getGapDay(new Date(mLastUpdateTime), new Date(System.currentTimeMillis()));
                    //存储字段：最后一次提示时间,本次提示与上次提示的gap天数，版本更新次数最多3次。

                    if (mLastUpdateVersionCode != BuildConfig.VERSION_CODE || (diffDay != 0 && mUpdateRemindNum < 3)) {
                        if (!isFinishing()) {
                            updateBlocking = true;
                            SharedPreferenceUtil.put(InitActivity.this, "UPDATE_REMIND_NUM", mLastUpdateVersionCode == BuildConfig.VERSION_CODE ? mUpdateRemindNum + 1 : 1L);
                            SharedPreferenceUtil.put(InitActivity.this, "UPDATE_LAST_VERSIONCODE", BuildConfig.VERSION_CODE);
                            SharedPreferenceUtil.put(InitActivity.this, "UPDATE_LAST_TIME", System.currentTimeMillis());
                            updatePopup = ShowPopWinowUtil.ShowVersionUpdate(InitActivity.this, ivWelcome, desc, true);
                        }
                    }

                } else if (bean.getData().getAppVersion().getForcibly() == 2) {
                    // Case 2 sets the block before the finishing check, so even when no popup
                    // appears the fallback message will not navigate.
                    updateBlocking = true;
                    if (!isFinishing()) {
                        updatePopup = ShowPopWinowUtil.ShowVersionUpdate(InitActivity.this, ivWelcome, desc, false);
                    }

                }

            } else {
                updateBlocking = false;
                if (!isFinishing()) {
                    goToNextPage();

                }
            }

        } else {
            showToast("请求失败，请稍后重试");
        }
    }

    @Override
    public void onOnlineStatusLoaded(OnlineStatusBean g) {
        SharedPreferenceUtil.put(getContext(), "USER_ONLINE", GsonUtil.toJson(g));
        long nowTime = System.currentTimeMillis();
        // Status comes from the current time against the window: after endTime it is 2, after
        // startTime but not past endTime it is 1, and before the start it is 0. For example, with
        // start 100 and end 200, a time of 150 gives 1. The raw JSON is saved before the status is
        // set.
        if (nowTime > g.getData().getEndTime()) {
            g.getData().setOnlineStatus(2);
        } else if (nowTime > g.getData().getStartTime()) {
            g.getData().setOnlineStatus(1);
        } else {
            g.getData().setOnlineStatus(0);
        }
        Constants.User.onlineStatus = g;
    }

    @Override
    public void onFestivalAdLoaded(FestivalAdBean bean) {
        if (bean.getData() == null) return;

        Constants.FestivalAD.prizeImage = bean.getData().getPrizeImage();
        Constants.FestivalAD.jumpUrl = bean.getData().getJumpUrl();
        Constants.FestivalAD.extendString = bean.getData().getExtendString();
        // Appends either a new query or an extra parameter, so the uid can be added at the end: a
        // URL without "type=" ends in "?type=alpacajapan&uid=", and one with it ends in "&uid=".
        if (!Constants.FestivalAD.jumpUrl.contains("type=")) {
            Constants.FestivalAD.jumpUrl = bean.getData().getJumpUrl() + "?type=alpacajapan&uid=";
        } else {
            Constants.FestivalAD.jumpUrl = bean.getData().getJumpUrl() + "&uid=";
        }

        Constants.FestivalAD.miniprogramPath = bean.getData().getMiniprogramPath();
        Constants.FestivalAD.prizeOpen = bean.getData().getPrizeOpen();
        Constants.FestivalAD.button = bean.getData().getButton();
    }

    @Override
    public void onMessageReceived(String notificationContent) {

    }
}
