/*
 * Settings screen for the signed-in user, showing nickname, avatar, sex, app version and cache
 * size. onViewClicked sends each row tap to an edit screen, popup, web page, store page or
 * presenter call. Avatar and sex changes arrive as EventBus events and go to the presenter. The
 * results return through showUserInfo and showUserInfoWithCode, which update the views and the
 * shared Constants.User values. A version check ends in showVersionInfo, which stores apkUrl and
 * shows the update dialog; handler message 191030 then starts the download, and showDownloadedApk
 * writes the file and hands it to the installer.
 */
package com.velridex.client.ui.my.userinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDialog;
import com.bumptech.glide.Glide;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.EditUserIconEvent;
import com.client.ytkorean.library_base.event.EditUserSexEvent;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.net.NetWorkUtil;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.CacheUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.common.MyApplication;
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

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoConstract.View {

    public ImageView ivLeft;
    public TextView tvTitle;
    public TextView username;
    public RoundedImageView usericon;
    public RelativeLayout editUserIcon;
    public RelativeLayout editUserName;
    public RelativeLayout editUserSex;

    public LinearLayout rlVersion;
    public TextView versonCode;
    public TextView tvHeadback;
    public ImageView ivLeft2;
    public LinearLayout headAll;
    public RelativeLayout headContainer;
    public ImageView ivRight;
    public RelativeLayout editVersioncode;
    public TextView versioncode;
    public LinearLayout userClean;
    public TextView cacheSize;
    public LinearLayout userPrivacy;
    public LinearLayout userPrivacy2;
    public LinearLayout userExit;
    public TextView exitTv;
    public TextView tvLoginOut;
    public RelativeLayout rlGiveHighPraise;
    public RelativeLayout rlRecommedToFriend;
    public TextView tvSex;
    public ImageView ivSex;
    public TextView vipCl;
    /**
     * Taken from the launch intent; showUserInfoWithCode updates its sex in place so the bean
     * matches the screen.
     */
    public UserDetailBean userDetail;
    /**
     * Stays null until showVersionInfo gets a full response; onHandlerMessage does nothing while
     * it is null.
     */
    public String apkUrl;
    /**
     * Shown when a download starts and dismissed by showDownloadedApk, whether the write succeeds
     * or fails with an IOException.
     */
    public LoadingDialog loadingDialog;
    /**
     * Blocks a second clear while one is running; it is set in the confirm callback and reset
     * inside runOnUiThread once clearing ends.
     */
    public boolean isClearingCache = false;

    @Override
    public void showUploadError(String msg) {
        showToast(msg);
    }

    @Override
    public void initView() {
        tvTitle.setText("设置中心");
        loadingDialog = ShowPopWinowUtil.initDialogNew(this, "正在下载中.....请稍等");
        // The activity must be started with a UserDetailBean under "userData"; missing extras make
        // the chained calls below fail.
        userDetail = (UserDetailBean) getIntent().getExtras().getSerializable("userData");
        username.setText(userDetail.getData().getNickName());
        Glide.with(this).load(userDetail.getData().getIcon()).into(usericon);
        // Sex code 1 shows male, 2 shows female, and any other value shows the not-filled label.
        if (userDetail.getData().getSex() == 1) {
            tvSex.setText("男生");
            ivSex.setImageResource(R.drawable.man_190813);
        } else if (userDetail.getData().getSex() == 2) {
            tvSex.setText("女生");
            ivSex.setImageResource(R.drawable.women_190813);
        } else {
            tvSex.setText("未填");
        }

        // Builds "v", then the app version, then a trailing space.
        versonCode.setText(new StringBuilder("v")
                .append(AppUtils.getVersion())
                .append(" ")
                .toString());
        exitTv.setText("退出登录");
    }

    @Override
    public void showUserInfoWithCode(UserInfo userinfo, int sex) {
        // Both the global Constants.User value and the local bean are updated, so other screens
        // and this one agree on the new sex.
        Constants.User.sex = sex;
        userDetail.getData().setSex(sex);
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
            // Using INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
            // shift.
            ivSex.setVisibility(View.INVISIBLE);
        }
        showToast("修改性别成功");
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editIcon(EditUserIconEvent event) {
        // The event's path is wrapped as a File for upload; on success the presenter is expected
        // to answer through showUserInfo.
        presenter.uploadAvatar(new File(event.getPath()));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editSex(EditUserSexEvent event) {
        // The chosen sex goes to the presenter, and its reply comes back through
        // showUserInfoWithCode with the same code.
        presenter.loadUserInfo(event.getSex());
    }

    @Override
    public void showVersionError(String msg) {
        // Shows the up-to-date message whatever msg contains.
        showToast("当前版本已是最新版本");
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The nickname is re-read on every resume, so a change made in EditNameActivity shows on
        // return.
        username.setText(Constants.User.nickName);
        try {
            // If sizing the cache fails, the error is only logged and the label keeps its previous
            // text.
            String size = CacheUtils.getTotalCacheSize(this);
            cacheSize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.edit_user_icon:
                ShowPopWinowUtil.showTakePhoto(this);
                break;
            case R.id.edit_user_name:
                Bundle bundle = new Bundle();
                bundle.putString("username", Constants.User.nickName);
                openActivityWithExtras(EditNameActivity.class, bundle);
                break;
            case R.id.edit_user_sex:
                ShowPopWinowUtil.showEditSexDiglog(this);
                break;
            //清除缓存
            case R.id.user_clean:
                MobclickAgent.onEvent(this, "my_clearcache");
                //弹框
                ShowPopWinowUtil.showAlrtPopup(this, tvTitle, "是否清除缓存", "取消", "确定",
                        () -> {
                            // Extra confirms while a clear is running are ignored.
                            if (isClearingCache) return;
                            isClearingCache = true;
                            // A fresh single-thread executor is made for each clear; shutdown
                            // right after execute lets the queued task finish and then lets the
                            // thread end.
                            ExecutorService cleaner = Executors.newSingleThreadExecutor();
                            cleaner.execute(() -> {
                                // Clearing runs off the main thread, and the toast and size label
                                // are updated back on it through runOnUiThread.
                                CacheUtils.clearAllCache(this);
                                runOnUiThread(() -> {
                                    showToast("缓存清理成功");
                                    try {
                                        String size = CacheUtils.getTotalCacheSize(this);
                                        cacheSize.setText(size);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isClearingCache = false;
                                });
                            });
                            cleaner.shutdown();
                        });
                break;
            //隐私政策
            case R.id.user_privacy:
                // The online page is used when the network is available, otherwise the bundled
                // local copy.
                WebViewActivity.start(this, NetWorkUtil.isNetworkAvailable(this) ? com.velridex.client.common.Constants.privacyPolicyUrl : com.velridex.client.common.Constants.privacyPolicyLocalUrl, getString(R.string.app_name) + "隐私政策", true, false, "", "");
                break;
            //用户协议
            case R.id.user_privacy2:
                WebViewActivity.start(this, NetWorkUtil.isNetworkAvailable(this) ? com.velridex.client.common.Constants.userAgreementUrl : com.velridex.client.common.Constants.userAgreementLocalUrl, getString(R.string.app_name) + "用户协议", true, false, "", "");
                break;
            //退出登录
            case R.id.user_exit:
                // Signed-in users get a logout confirmation; others are sent to the one-key login
                // screen.
                if (MyApplication.isLogin()) {
                    ShowPopWinowUtil.ShowLoginOutDialog(this, tvTitle, "是否注销登录", "取消", "确定");
                } else {
                    openActivity(OneLoginActivity.class);
                }
                break;
            case R.id.tv_login_out:
                if (MyApplication.isLogin()) {
                    //注销账号
                    ShowPopWinowUtil.ShowLoginOutDialog(this, tvTitle, "如果您不再使用此账号，可以将其注销。账号成功注销后，其下所有服务、数据及隐私信息将会被删除并将无法恢复。", "取消", "确定", true);
                } else {
                    openActivity(OneLoginActivity.class);
                }
                break;
            //给个好评
            case R.id.rl_giveHighPraise:
                MobclickAgent.onEvent(this, "my_user_good");
                // A market URI is tried first; if no app handles it, the ActivityNotFoundException
                // switches to the web store page, and that second start is not guarded.
                Uri uri = Uri.parse("market://details?id=" + "com.velridex.client");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //没有应用市场，我们通过浏览器跳转到Google Play
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.velridex.client"));
                    startActivity(intent);
                }
                break;
            //推荐给好友
            case R.id.rl_recommendToFriend:
                MobclickAgent.onEvent(this, "my_recommendafriend");
                ShowPopWinowUtil.showShareLink(this, "https://a.app.qq.com/o/simple.jsp?pkgname=com.velridex.client&g_f=undefined", "过万PTEer都在用的备考神器，带你快速八炸。", "独家破解评分机制，懂机器更懂你。", R.mipmap.ic_launcher);
                break;
            //版本升级
            case R.id.rl_version:
                // The answer arrives in showVersionInfo or showVersionError.
                presenter.checkVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfoError(String msg) {
        showToast(msg);
    }

    @Override
    public void showUserInfo(UserInfo userinfo) {
        showToast("修改头像成功");
        // The global icon is updated before the view, so screens that read Constants.User later
        // show the new avatar.
        Constants.User.icon = userinfo.getData().getIcon();
        Glide.with(this).load(userinfo.getData().getIcon()).into(usericon);
    }

    @Override
    public void showVersionInfo(CheckVersionData versionObject) {
        // A null response, data or app version each end with the same retry toast and leave apkUrl
        // unchanged.
        if (versionObject == null) {
            showToast("请求失败，请稍后重试");
            return;
        }
        if (versionObject.getData() == null) {
            showToast("请求失败，请稍后重试");
            return;
        }
        if (versionObject.getData().getAppVersion() == null) {
            showToast("请求失败，请稍后重试");
            return;
        }
        apkUrl = versionObject.getData().getAppVersion().getUrl();
        String content;
        if (versionObject.getData().getAppVersion().getDecription() != null) {
            content = versionObject.getData().getAppVersion().getDecription();
        } else {
            content = "";
        }
        // Only needUpate 1 leads to a dialog: forcibly 1 shows it with the true flag and 2 with
        // false. Any other forcibly value, such as 3, shows neither a dialog nor a toast.
        if (versionObject.getData().getNeedUpate() == 1) {
            if (versionObject.getData().getAppVersion().getForcibly() == 1) {
                ShowPopWinowUtil.ShowVersionUpdate(this, tvTitle, content, true);
            } else if (versionObject.getData().getAppVersion().getForcibly() == 2) {
                ShowPopWinowUtil.ShowVersionUpdate(this, tvTitle, content, false);
            }
        } else {
            showToast("当前版本已是最新版本");
        }
    }

    @Override
    public void showDownloadedApk(ResponseBody responseBody) {
        //存储apk
        FileOutputStream fos = null;
        try {
            InputStream is = responseBody.byteStream();
            // A fixed file name in the APK directory means each download replaces the last one;
            // mkdirs creates the directory if it is missing.
            File file = new File(AppUtils.getApkDir(), "ytjapaneseClient.apk");
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            // The body is copied in 4096-byte chunks, with a flush after each write.
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();
            bis.close();
            is.close();
            // The loading dialog is dismissed before the installer is opened.
            loadingDialog.dismiss();
            //安装
            AppUtils.installationApk(this, file);
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            showToast("下载失败，请稍后重试");
        } finally {
            // The response body is always closed; fos may already be closed on success, and
            // closing a FileOutputStream again is allowed.
            responseBody.close();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void showDownloadError(String msg) {
    }

    @Override
    public void onHandlerMessage(Message msg) {
        switch (msg.what) {
            // This is the only message code acted on, and it starts a download only if a version
            // check has set apkUrl.
            case 191030:
                if (apkUrl == null) {
                    return;
                } else {
                    presenter.downloadApk(apkUrl);
                    //显示进度条
                    loadingDialog.show();
                }
                break;
        }
    }
}
