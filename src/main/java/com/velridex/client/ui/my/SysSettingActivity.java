/*
 * Settings screen that shows the user's avatar, nickname and sex, the app version and the cache
 * size, and turns taps into actions: editing the profile, opening policy pages, clearing the
 * cache, checking for an update, signing out or deleting the account. Profile edits arrive as
 * EventBus events whose handlers call the presenter, and the View callbacks then update both the
 * widgets and the shared Constants.User fields. Updating runs in three steps. onVersionChecked
 * stores apkUrl and shows the popup. Handler message 191030 starts the download and shows
 * loadingDialog. saveAndInstallApk writes the body to disk, dismisses the dialog and launches the
 * installer.
 */
package com.velridex.client.ui.my;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDialog;
import com.bumptech.glide.Glide;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.EditUserIconEvent;
import com.client.ytkorean.library_base.event.EditUserSexEvent;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.net.NetWorkUtil;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.CacheUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.MateDataUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.user.UserInfo;
import com.velridex.client.ui.login.onekey.OneLoginActivity;
import com.velridex.client.ui.my.username.EditNameActivity;
import com.velridex.client.ui.web.WebViewActivity;
import com.velridex.client.utils.ShowPopWinowUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SysSettingActivity extends BaseActivity<SysSettingPresenter> implements SysSettingConstract.View {


    @BindView(R.id.usericon)
    public RoundedImageView usericon;
    @BindView(R.id.edit_user_icon)
    public RelativeLayout editUserIcon;
    @BindView(R.id.head_container)
    public RelativeLayout headContainer;
    @BindView(R.id.vip_cl)
    public TextView vipCl;
    @BindView(R.id.tv_headback)
    public TextView tvHeadback;
    @BindView(R.id.head_all)
    public LinearLayout headAll;
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.iv_sex)
    public ImageView ivSex;
    @BindView(R.id.edit_user_name)
    public RelativeLayout editUserName;
    @BindView(R.id.edit_user_sex)
    public RelativeLayout editUserSex;
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.iv_left2)
    public ImageView ivLeft2;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.versonCode)
    public TextView versonCode;
    @BindView(R.id.edit_versioncode)
    public RelativeLayout editVersioncode;
    @BindView(R.id.cacheSize)
    public TextView cacheSize;
    @BindView(R.id.user_clean)
    public LinearLayout userClean;
    @BindView(R.id.tv_login_out)
    public TextView tvLoginOut;
    @BindView(R.id.user_privacy)
    public LinearLayout userPrivacy;
    @BindView(R.id.user_privacy2)
    public LinearLayout userPrivacy2;
    @BindView(R.id.user_exit)
    public LinearLayout userExit;
    @BindView(R.id.rl_giveHighPraise)
    public RelativeLayout rlGiveHighPraise;
    @BindView(R.id.rl_recommendToFriend)
    public RelativeLayout rlRecommedToFriend;
    @BindView(R.id.versioncode)
    public TextView versioncode;
    @BindView(R.id.rl_version)
    public LinearLayout rlVersion;
    @BindView(R.id.exit_tv)
    public TextView exitTv;

    /**
     * Set only by onVersionChecked; it stays null until a check returns app version data, and
     * while it is null the download message does nothing.
     */
    public String apkUrl;
    /**
     * Read from the launching intent's "userData" extra; it may stay null, and both reads below
     * check it and its data first.
     */
    public UserDetailBean userData;
    /**
     * Created in initView, so it exists before the download message or saveAndInstallApk can use
     * it.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public SysSettingPresenter createPresenter() {
        return new SysSettingPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.mine_sys);
        // The dialog is built now but shown only when the download starts in onHandlerMessage.
        loadingDialog = ShowPopWinowUtil.initDialogNew(this, "正在下载中.....请稍等");

        // getExtras returns null when the activity is started without extras, so the lookup is
        // guarded.
        if (getIntent().getExtras() != null) {
            userData = (UserDetailBean) getIntent().getExtras().getSerializable("userData");
        }
        if (userData != null && userData.getData() != null) {
            username.setText(userData.getData().getNickName());
            Glide.with(this).load(userData.getData().getIcon()).into(usericon);
            // Codes 1 and 2 choose the text and icon; any other value shows the unfilled text and
            // leaves the icon as the layout defines it.
            if (userData.getData().getSex() == 1) {
                tvSex.setText("男生");
                ivSex.setImageResource(R.drawable.man_190813);
            } else if (userData.getData().getSex() == 2) {
                tvSex.setText("女生");
                ivSex.setImageResource(R.drawable.women_190813);
            } else {
                tvSex.setText("未填");
            }
        }
        // The recommend row is hidden when isMajiabao is true, or when the static hasNewVersion is
        // set and the channel matches the literal below. hasNewVersion is written by
        // onVersionChecked, so a check made on an earlier visit still affects this.
        if (MajiaUtils.isMajiabao()) {
            rlRecommedToFriend.setVisibility(View.GONE);
        } else if (BaseApplication.hasNewVersion && MateDataUtils.getChannelCode(getContext()).equals("huawei")) {
            //华为评审隐藏推荐给好友场景
            rlRecommedToFriend.setVisibility(View.GONE);
        } else {
            rlRecommedToFriend.setVisibility(View.VISIBLE);
        }
        // Adds a leading "v" and a trailing space, so version 2.3.1 shows as "v2.3.1 ".
        versonCode.setText("v" + AppUtils.getVersion() + " ");
        exitTv.setText("退出登录");
    }


    /**
     * Runs on the main thread when an EditUserIconEvent is posted; the event path becomes a File
     * for the upload, and the result comes back in onIconUpdated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editIcon(EditUserIconEvent event) {
        presenter.uploadIcon(new File(event.getPath()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editSex(EditUserSexEvent event) {
        // Forwards the chosen sex code to the presenter unchanged.
        presenter.modifySex(event.getSex());
    }


    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void onIconUpdated(UserInfo baseBean) {
        showToast("修改头像成功");
        // The shared Constants.User icon is updated along with the widget, so other readers of
        // that field see the new URL.
        Constants.User.icon = baseBean.getData().getIcon();
        Glide.with(SysSettingActivity.this).load(baseBean.getData().getIcon()).into(usericon);

    }

    @Override
    public void updateSex(UserInfo baseBean, int sex) {
        // The new code goes to both Constants.User and userData so later reads agree with what the
        // screen shows.
        Constants.User.sex = sex;
        if (userData != null && userData.getData() != null) {
            userData.getData().setSex(sex);
        }
        // Unlike initView, the unknown case here hides the icon, so the row shows only the text.
        if (sex == 1) {
            tvSex.setText("男生");
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.drawable.man_190813);
        } else if (sex == 2) {
            tvSex.setText("女生");
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.drawable.women_190813);
        } else {
            tvSex.setText("未填");
            ivSex.setVisibility(View.INVISIBLE);
        }
        showToast("修改性别成功");
    }

    @Override
    public void onVersionChecked(CheckVersionData checkVersionData) {
        // Every level down to the app version must be non-null; otherwise a generic failure toast
        // appears and apkUrl keeps its old value.
        if (checkVersionData != null && checkVersionData.getData() != null && checkVersionData.getData().getAppVersion() != null) {
            apkUrl = checkVersionData.getData().getAppVersion().getUrl();
            String decription = "";
            if (checkVersionData.getData().getAppVersion().getDecription() != null) {
                decription = checkVersionData.getData().getAppVersion().getDecription();
            }

            // The current version is passed first and the server version second; only a positive
            // result sets hasNewVersion, while zero or a negative result clears it.
            if (AppUtils.compareVersion(AppUtils.getVersion(), checkVersionData.getData().getAppVersion().getAppVersion()) <= 0) {
                BaseApplication.hasNewVersion = false;
            } else {
                BaseApplication.hasNewVersion = true;
            }

            // getNeedUpate decides whether a popup appears at all. Inside that branch, forcibly
            // values 1 and 0 pass true to the popup, 2 passes false, and any other value shows
            // nothing and no toast.
            if (checkVersionData.getData().getNeedUpate() == 1) {
                if (checkVersionData.getData().getAppVersion().getForcibly() == 1) {
                    ShowPopWinowUtil.ShowVersionUpdate(SysSettingActivity.this, tvTitle, decription, true);
                } else if (checkVersionData.getData().getAppVersion().getForcibly() == 0) {
                    ShowPopWinowUtil.ShowVersionUpdate(SysSettingActivity.this, tvTitle, decription, true);
                } else if (checkVersionData.getData().getAppVersion().getForcibly() == 2) {
                    ShowPopWinowUtil.ShowVersionUpdate(SysSettingActivity.this, tvTitle, decription, false);
                }
            } else {
                showToast("当前版本已是最新版本");
            }
        } else {
            showToast("请求失败，请稍后重试");
        }
    }

    @Override
    public void showLatestVersion(String message) {
        showToast("当前版本已是最新版本");
    }

    @Override
    public void saveAndInstallApk(ResponseBody responseBody) {
        // Both streams are declared outside the try block so that finally can reach fos. The
        // response body is closed in finally on both the success path and the failure path.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = responseBody.byteStream();
            // The file name is fixed, so each download replaces the previous APK in that
            // directory; mkdirs creates any missing parent directories first.
            File file = new File(AppUtils.getApkDir(), "ytjapaneseClient.apk");
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            // Copies in 4096-byte chunks until read returns -1, flushing each chunk right after it
            // is written.
            byte[] buffer = new byte[1024*4];
            int len;
            while ((len = bis.read(buffer))!=-1){
                fos.write(buffer,0,len);
                fos.flush();
            }
            fos.close();
            bis.close();
            is.close();
            // The dialog is dismissed before the installer launches, and in the IOException path
            // before the error toast, so neither path leaves it showing.
            loadingDialog.dismiss();
            AppUtils.installationApk(this, file);
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            showToast("下载失败，请稍后重试");
        } finally {
            responseBody.close();
            // fos may already have been closed in the try block; closing a FileOutputStream a
            // second time has no effect, and any IOException here is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }


    }

    @Override
    public void onHandlerMessage(Message message) {
        super.onHandlerMessage(message);
        // 191030: 开始下载安装包
        if(message.what == 191030){
            // Without a stored apkUrl the message is ignored, so no dialog appears before a
            // version check has succeeded.
            if(apkUrl==null){
                return;
            }
            // The download request starts before the dialog is shown; its body arrives in
            // saveAndInstallApk, which dismisses the dialog.
            presenter.downloadApk(apkUrl);
            loadingDialog.show();
        }
    }

    @Override
    public void showProgressMessage(String message) {
        //不显示加载动画
    }

    @Override
    public void onResume() {
        super.onResume();
        // The nickname is read from Constants.User on every resume rather than from userData, so
        // the screen shows whatever that field holds after returning from another screen.
        username.setText(Constants.User.nickName);

        try {
            // The cache size is recomputed on each resume; a failure only logs and leaves the
            // previous text.
            String totalCacheSize = CacheUtils.getTotalCacheSize(this);
            cacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards against overlapping clears: it is set when a clear starts and reset inside
     * runOnUiThread after the new size is displayed.
     */
    public boolean isClearingCache = false; // 是否正在清理缓存

    @OnClick({R.id.iv_left, R.id.edit_user_icon, R.id.user_clean, R.id.edit_user_name, R.id.edit_user_sex, R.id.rl_version
            , R.id.user_privacy, R.id.user_privacy2, R.id.user_exit, R.id.rl_recommendToFriend, R.id.rl_giveHighPraise, R.id.tv_login_out})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.user_privacy:
                // Uses the online URL when the network is available and the local copy otherwise;
                // user_privacy2 below follows the same rule.
                WebViewActivity.start(this, NetWorkUtil.isNetworkAvailable(this) ? com.velridex.client.common.Constants.privacyPolicyUrl : com.velridex.client.common.Constants.privacyPolicyLocalUrl,
                        getString(R.string.app_name) + "隐私政策", true, false, "", "");
                break;
            case R.id.user_privacy2:
                WebViewActivity.start(this, NetWorkUtil.isNetworkAvailable(this) ? com.velridex.client.common.Constants.userAgreementUrl : com.velridex.client.common.Constants.userAgreementLocalUrl,
                        getString(R.string.app_name) + "用户协议", true, false, "", "");
                break;
            case R.id.edit_user_icon:
                ShowPopWinowUtil.showTakePhoto(this);
                break;
            case R.id.edit_user_name:
                bundle = new Bundle();
                // Passes the current shared nickname to the edit screen under the key "username".
                bundle.putString("username", Constants.User.nickName);
                openActivityWithExtras(EditNameActivity.class, bundle);
                break;
            case R.id.edit_user_sex:
                ShowPopWinowUtil.showEditSexDiglog(this);
                break;
            case R.id.user_clean:
                MobclickAgent.onEvent(this, "my_clearcache");
                ShowPopWinowUtil.showAlrtPopup(this, tvTitle, "是否清除缓存",
                        "取消", "确定", () -> {
                            // Returns at once if an earlier clear has not finished.
                            if (isClearingCache) return;
                            
                            isClearingCache = true;
                            // 使用单线程池执行清理任务
                            ExecutorService cleaner = Executors.newSingleThreadExecutor();
                            // Clearing runs on the executor's thread, and the toast and size label
                            // are updated back on the UI thread through runOnUiThread.
                            cleaner.execute(() -> {
                                CacheUtils.clearAllCache(this);
                                runOnUiThread(() -> {
                                    showToast("缓存清理成功");
                                    try {
                                        String totalCacheSize = CacheUtils.getTotalCacheSize(this);
                                        cacheSize.setText(totalCacheSize);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isClearingCache = false;
                                });
                            });
                            // shutdown lets the queued task finish and then ends the executor's
                            // thread, so each confirmation creates and releases one thread.
                            cleaner.shutdown();
                        });
                break;
            case R.id.user_exit:
                // Signed-in users get a confirmation dialog, and everyone else is sent to
                // OneLoginActivity instead.
                if (BaseApplication.isLogin()) {
                    ShowPopWinowUtil.ShowLoginOutDialog(this, tvTitle, "是否退出登录",
                            "取消", "确定");
                } else {
                    openActivity(OneLoginActivity.class);
                }
                break;
            case R.id.rl_version:
                presenter.checkVersion();
                break;
            case R.id.tv_login_out:
                if (BaseApplication.isLogin()) {
                    // Same branching as user_exit, but with the account-deletion text and an extra
                    // true argument to the dialog.
                    ShowPopWinowUtil.ShowLoginOutDialog(this, tvTitle, "如果您不再使用此账号，可以将其注销。账号成功注销后，其下所有服务、数据及隐私信息将会被删除并将无法恢复。",
                            "取消", "确定",true);
                } else {
                    openActivity(OneLoginActivity.class);
                }
                break;
            case R.id.rl_giveHighPraise:
                MobclickAgent.onEvent(this, "my_user_good");
                // Opens the rating flow for the package name given here.
                AppUtils.goRate(this, "com.velridex.client");
                break;
            case R.id.rl_recommendToFriend:
                // isMajiabao is checked again at tap time, so on that build a toast replaces the
                // share sheet.
                if (MajiaUtils.isMajiabao()) {
                    showToast("暂未开放");
                } else {
                    MobclickAgent.onEvent(this, "my_recommendafriend");
                    ShowPopWinowUtil.showShareLink(this, "https://app-download.example/static/appPage/download/v3/index.html",
                            "星河课堂配音学习日语，三天高效掌握五十音！",
                            "快来加入声优大队，一起说日语吧！", R.mipmap.ic_launcher);
                }
                break;
        }
    }

}
