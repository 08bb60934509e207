/*
 * Runs a one-key login and then loads the signed-in user's data. initView sets up OneLoginUtils,
 * shows the loading dialog and requests a token. A token goes to the presenter's loginWithOneKey.
 * On success the login token is stored, and four follow-up requests start, whose callbacks fill
 * static Constants fields and preferences. onUserDetailLoaded finishes the flow and the page.
 * Token or auth failures open ForeignLoginActivity without finishing this page, and onResume uses
 * tokenRequested and firstResume to close it when the user comes back.
 */
package com.velridex.client.ui.login.onekey;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.foreignlogin.ui.foreign.ForeignLoginActivity;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.LoginSuccessEvent;
import com.client.ytkorean.library_base.event.getWindowEvent;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.UserInfoUtils;
import com.umeng.message.PushAgent;
import com.velridex.client.R;
import com.velridex.client.module.FestivalAdBean;
import com.velridex.client.utils.OneLoginUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OneLoginActivity extends BaseActivity<OneLoginPresenter> implements OneLoginConstract.View {

    /**
     * Built once in initView. The listener callbacks and the static backToLogin both reach it
     * through this activity, so it must be set before any callback fires.
     */
    public OneLoginUtils oneLoginUtils;

    public LoadingDialog loadingDialog;

    // 标志是否已经请求了token
    public boolean tokenRequested = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_one_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The null checks let initView run again without building a second dialog or a second
        // OneLoginUtils with its own listener.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }

        if (oneLoginUtils == null) {
            // Every failure path here (token failure, back press, custom button, pre-get failure)
            // goes to backToLogin. Only onRequestTokenSuccess continues the one-key flow.
            oneLoginUtils = new OneLoginUtils(this, new OneLoginUtils.OneLoginListener() {
                @Override
                public void onRequestTokenSuccess(String loginToken, String openid, String accessToken) {
                    // Set first, so that when the auth page closes and this activity resumes,
                    // onResume does not finish it mid-login.
                    tokenRequested = true;
                    loadingDialog.show();
                    // The auth page is closed before the server login starts. The dialog shown
                    // just above stays up until a presenter callback dismisses it.
                    oneLoginUtils.closeAuthActivity();
                    presenter.loginWithOneKey(loginToken, openid, accessToken);
                }

                @Override
                public void onRequestTokenFilad() {
                    backToLogin(OneLoginActivity.this);
                }

                @Override
                public void onAuthBackPressed() {
                    backToLogin(OneLoginActivity.this);
                }

                @Override
                public void onCustomButtonClick() {
                    backToLogin(OneLoginActivity.this);
                }

                @Override
                public void onPreGetTokenFinish() {
                    // Dismisses the dialog shown at the end of initView once the pre-get step
                    // finishes.
                    loadingDialog.dismiss();
                }

                @Override
                public void onPreGetTokenFaild() {
                    backToLogin(OneLoginActivity.this);
                }
            });
        }
        // Order matters: init the helper, show the loading dialog, then request the token whose
        // callbacks above drive the rest.
        oneLoginUtils.oneLoginInit();
        loadingDialog.show();
        oneLoginUtils.requestToken();
    }

    @Override
    public OneLoginPresenter createPresenter() {
        return new OneLoginPresenter(this);
    }

    @Override
    public void onLoginSuccess(LoginData data) {
        // The token is put in BaseApplication.token, announced with onTokenUpdated and persisted
        // under "token" before the four follow-up requests start. Those requests run side by side,
        // so their callbacks can arrive in any order. The dialog stays shown until user detail
        // arrives or a failure callback runs.
        String token = data.getData().getToken();
        BaseApplication.token = token;
        BaseApplication application = BaseApplication.getInstance();
        application.onTokenUpdated();
        SharedPreferenceUtil.put(BaseApplication.getInstance(), "token", token);
        presenter.loadAppConfig();
        presenter.loadUserDetail();
        presenter.loadInterWebToken();
        presenter.loadFestivalAd();
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        // A failed server login ends the page with a toast and does not open ForeignLoginActivity.
        loadingDialog.dismiss();
        showToast(errorMsg);
        finish();
    }

    @Override
    public void onRequestFailure(String errorMsg) {
        // Reached when the user detail, inter-web-token or festival-ad request fails. Any one of
        // them closes the page. App config failures go to onAppConfigFailure instead, which does
        // nothing.
        loadingDialog.dismiss();
        showToast(errorMsg);
        finish();
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean bean) {
        // Every field passed comes from bean.getData(), so this needs non-null data. The presenter
        // only calls it when msg is "success".
        UserInfoUtils.saveUserInfos(this, bean.getData(), bean.getData().getNickName(), bean.getData().getIcon(), bean.getData().getUid(), bean.getData().getSex());
        // Registers a push alias of the prefix plus Constants.User.uid, with alias type "WEIXIN".
        // The result callback ignores the outcome.
        PushAgent.getInstance(this).addAlias("userid_japan_" + Constants.User.uid, "WEIXIN", (b, s) -> {
        });
        loadingDialog.dismiss();
        EventBus.getDefault().post(new LoginSuccessEvent(bean));
        //注册一分钟内，优先弹福利页面，否则请求弹窗
        if (System.currentTimeMillis() <= bean.getData().getCreateTime() + 1 * 60 * 1000) {
            // The window is one minute after createTime: with createTime 1,000,000 ms, the check
            // passes up to 1,060,000 ms. isGet is whatever onAppConfigLoaded has stored by now,
            // because the config request may not have returned yet. A value of 0 opens the welfare
            // route, and anything else posts getWindowEvent.
            if (Constants.AppConfig.isGet == 0) {
                ARouter.getInstance().build("/Welfare/Welfare").navigation();
            } else {
                EventBus.getDefault().post(new getWindowEvent());
            }
        } else {
            EventBus.getDefault().post(new getWindowEvent());
        }
        //请求完用户信息后关闭登录页面
        finish();
    }

    @Override
    public void onAppConfigFailure(String errorMsg) {

    }

    @Override
    public void onAppConfigLoaded(AppConfig bean) {
        // Each part of the config is optional. A missing part leaves the matching
        // Constants.AppConfig value as it was.
        if (bean != null && bean.getData() != null) {
            //缓存应用配置
            AppConfigUtils.saveAppConfig(bean);
            //结束页面下载按钮icon
            if (bean.getData().getDownload() != null) {
                Constants.AppConfig.downloadIconUrl = bean.getData().getDownload().getTestOverIconUrl();
                SharedPreferenceUtil.put(this, "APPCONFIG_DOWNLOAD_ICON", Constants.AppConfig.downloadIconUrl);
            }
            if (bean.getData().getUserExtend() != null) {
                // Integer.parseInt throws NumberFormatException when isGet is not a decimal
                // integer string.
                Constants.AppConfig.isGet = Integer.parseInt(bean.getData().getUserExtend().getIsGet());
            }
            if (bean.getData().getWxSwitch() != null) {
                Constants.AppConfig.wxSwitch = bean.getData().getWxSwitch().getWx();
            }
            Map<String, AppConfig.DataBean.AllWindowData> ret = bean.getData().getAllWindow();
            // An empty or missing window map keeps the old allWindowJson, winWeixin and
            // miniprogramPath. The winType7 lookup runs only after the JSON has been stored. When
            // no winType7 entry exists, both fields become empty strings.
            if (ret != null && ret.size() > 0) {
                Constants.AppConfig.allWindowJson = GsonUtil.toJson(ret);
                SharedPreferenceUtil.put(this, "APPCONFIG_ALLWINDOW", Constants.AppConfig.allWindowJson);
                AppConfig.DataBean.AllWindowData type7 = AppConfigUtils.getAllWindowByType("winType7");
                Constants.AppConfig.winWeixin = (type7 == null ? "" : type7.getWinWeixin());
                Constants.AppConfig.miniprogramPath = (type7 == null ? "" : type7.getMiniprogramPath());
            }
        }

    }

    @Override
    public void onInterWebTokenLoaded(InterWebToken bean) {
        // Stores the course-school token from the third follow-up request.
        DataPreferences.getInstance().setCourseSchoolToken(bean.getData().getToken());
    }

    @Override
    public void onFestivalAdLoaded(FestivalAdBean bean) {
        // Without data, none of the festival-ad fields change.
        if (bean.getData() == null) {
            return;
        }
        Constants.FestivalAD.prizeImage = bean.getData().getPrizeImage();
        Constants.FestivalAD.jumpUrl = bean.getData().getJumpUrl();
        Constants.FestivalAD.extendString = bean.getData().getExtendString();
        // Appends the query so the URL ends with an empty uid parameter. For example, "page"
        // becomes "page?type=alpacajapan&uid=", and "page?type=b" becomes "page?type=b&uid=".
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果没申请到token，并且不是刚进来的时候，就finish页面
        if (!tokenRequested && !firstResume) {
            finish();
        }
        // Cleared after the first resume, so the initial launch never finishes the page. A later
        // resume without a token, such as returning from ForeignLoginActivity, closes it.
        firstResume = false;
    }

    /**
     * Closes the auth page and opens the login screen (ForeignLoginActivity) without finishing
     * this one. onResume finishes it when the user returns.
     */
    public static void backToLogin(OneLoginActivity oneLoginActivity) {
        // Closes the auth page first, then opens the login screen on top of this activity.
        oneLoginActivity.oneLoginUtils.closeAuthActivity();
        oneLoginActivity.openActivity(ForeignLoginActivity.class);
    }

    /**
     * Stays true only until the first onResume completes.
     */
    public boolean firstResume = true;
}
