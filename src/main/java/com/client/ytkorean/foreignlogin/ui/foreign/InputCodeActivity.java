/*
 * Runs the second step of phone login: the user types the verification code and this screen turns
 * it into a logged-in session. The phone number and area code arrive as intent extras under
 * "phone" and "area". A finished code goes to the presenter's loginWithPhone. On success the token
 * is stored and four follow-up loads start: user detail, app config, web token and festival ad.
 * Their callbacks fill static fields in Constants, preferences and DataPreferences. The
 * user-detail callback closes the flow: it hides the loading view, posts LoginSuccessEvent, routes
 * new users and finishes the screen.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.client.ytkorean.foreignlogin.R;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.LoginSuccessEvent;
import com.client.ytkorean.library_base.event.getWindowEvent;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.client.ytkorean.library_base.module.netbody.LoginByPhoneBody;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.UserInfoUtils;
import com.client.ytkorean.library_base.widgets.OnInputListener;
import com.client.ytkorean.library_base.widgets.SplitEditTextView;
import com.umeng.message.PushAgent;
import com.velridex.client.module.FestivalAdBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogMessageBuilder;

/**
 * Serves as the View of ForeignLoginPresenter, so the presenter reports every result through the
 * callbacks below; callbacks this screen does not use are left empty.
 */
public class InputCodeActivity extends BaseActivity<ForeignLoginPresenter> implements ForeignLoginConstract.View {

    @BindView(R.id.mPhone)
    public TextView mPhone;
    @BindView(R.id.mClose)
    public ImageView mClose;
    @BindView(R.id.mCode)
    public SplitEditTextView mCode;
    public TextView mSign;
    public ImageView mImage1;
    public ImageView mImage2;

    /**
     * Number and area code taken from the intent in initView and sent unchanged in the login body.
     */
    public String phone;
    public int area;
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onLoginFailed(String msg) {
        // Hiding the loading view here matters because onInputFinished showed it before the
        // request.
        hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        // Falls back to 86 when the caller passed no "area" extra; the sending fragment also
        // starts from 86.
        area = getIntent().getIntExtra("area",86);
        // Builds the header from a plus sign, the area code, three spaces and the number.
        mPhone.setText(LogMessageBuilder.create("+").append(area).append("   ").append(phone).toString());
        mClose.setOnClickListener(v->{
            finish();
        });
        mCode.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String code) {
                // Loading is hidden again by onLoginFailed, onTokenRequestFailed or
                // onUserDetailLoaded.
                showLoading();
                // Fires once the code view reports a finished code, with no check of its own on
                // the code's length or content.
                presenter.loginWithPhone(new LoginByPhoneBody(code, phone, area));
            }
            @Override
            public void onInputChanged(String code) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; mSign, mImage1 and mImage2 carry no binding and stay null
        // unless set elsewhere.
        ButterKnife.bind(this);
    }

    @Override
    public ForeignLoginPresenter createPresenter() {
        return new ForeignLoginPresenter(this);
    }

    @Override
    public void onPhoneLoginSucceeded(LoginData loginData) {
        // A null response or null data is silently ignored, so loading stays visible and no
        // follow-up load starts.
        if(loginData != null && loginData.getData() != null){
            BaseApplication.token = loginData.getData().getToken();
            SharedPreferenceUtil.put(BaseApplication.getInstance(), "token", loginData.getData().getToken());
            // The token is stored in memory and in preferences, and onTokenUpdated is called,
            // before the four loads are started.
            BaseApplication.getInstance().onTokenUpdated();
            // All four requests start together, so their callbacks may arrive in any order.
            presenter.loadUserDetail();
            presenter.loadAppConfig();
            presenter.loadInterWebToken();
            presenter.loadFestivalAd();
        }
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {
        // Assumes getData() is non-null; nickname, icon, uid and sex are all read from that one
        // object.
        UserInfoUtils.saveUserInfos(this, userDetailBean.getData(),
                userDetailBean.getData().getNickName(),
                userDetailBean.getData().getIcon(),
                userDetailBean.getData().getUid(),
                userDetailBean.getData().getSex());

        //友盟推送用,用来标记推送要推送给谁
        PushAgent pushAgent = PushAgent.getInstance(this);
        // The push alias is the fixed prefix joined to Constants.User.uid as it stands at this
        // moment.
        String alias = LogMessageBuilder.create("userid_japan_").append(Constants.User.uid).toString();
        pushAgent.setAlias(alias, "WEIXIN", (b, s) -> {
        });
        hideLoading();
        //token成功,登陆成功
        EventBus.getDefault().post(new LoginSuccessEvent(userDetailBean));

        // A user counts as new if login happens within one minute of createTime, e.g. createTime
        // 1,000,000 gives a limit of 1,060,000, and a current time of 1,050,000 takes the new-user
        // branch.
        final long oneMinuteMillis = 60 * 1000L;
        final long your_exist_time = userDetailBean.getData().getCreateTime() + oneMinuteMillis;
        long currentMillis = System.currentTimeMillis();
        if (currentMillis <= your_exist_time) {
            //新注册用户
            if (Constants.AppConfig.isGet == 0) {
                //可领取
                ARouter.getInstance().build("/Welfare/Welfare").navigation();
            } else {
                // Also taken when isGet is not 0; if onAppConfigLoaded has not run yet, isGet
                // still holds its earlier value.
                EventBus.getDefault().post(new getWindowEvent());
            }

        } else {
            //老用户之类
            EventBus.getDefault().post(new getWindowEvent());
        }
        // Closes the code screen only after the events are posted and any welfare navigation has
        // started.
        finish();
    }

    @Override
    public void onWeChatLoginSucceeded(LoginData loginData) {

    }

    @Override
    public void onVerifyCodeSent(BaseData baseData) {

    }

    @Override
    public void onAppConfigLoaded(AppConfig appConfig) {
        // A null config or null data skips every update, leaving the earlier Constants values in
        // place.
        if (appConfig != null && appConfig.getData() != null) {
            AppConfigUtils.saveAppConfig(appConfig);
            if (appConfig.getData().getDownload() != null) {
                Constants.AppConfig.downloadIconUrl = appConfig.getData().getDownload().getTestOverIconUrl();
                SharedPreferenceUtil.put(this, "APPCONFIG_DOWNLOAD_ICON", Constants.AppConfig.downloadIconUrl);
            }

            // isGet is parsed from a string, and a non-numeric value makes parseInt throw here.
            if (appConfig.getData().getUserExtend() != null) {
                //0可领取
                Constants.AppConfig.isGet = Integer.parseInt(appConfig.getData().getUserExtend().getIsGet());
            }

            if (appConfig.getData().getWxSwitch() != null) {
                //微信登陆是否打开
                Constants.AppConfig.wxSwitch = appConfig.getData().getWxSwitch().getWx();

            }

            Map<String, AppConfig.DataBean.AllWindowData> allWindow = appConfig.getData().getAllWindow();
            if (allWindow != null && allWindow.size() > 0) {
                // The window map is kept both as JSON in Constants and in preferences, but only
                // when it has at least one entry.
                Constants.AppConfig.allWindowJson = GsonUtil.toJson(allWindow);
                SharedPreferenceUtil.put(this, "APPCONFIG_ALLWINDOW", Constants.AppConfig.allWindowJson);
                AppConfig.DataBean.AllWindowData allWindowData = AppConfigUtils.getAllWindowByType("winType7");
                // When no window of that type exists, both fields become empty strings rather than
                // null.
                Constants.AppConfig.winWeixin = allWindowData == null?"":allWindowData.getWinWeixin();
                Constants.AppConfig.miniprogramPath = allWindowData==null?"":allWindowData.getMiniprogramPath();
            }
        }
    }

    @Override
    public void onTokenRequestFailed(String msg) {
        hideLoading();
    }

    @Override
    public void onInterWebTokenLoaded(InterWebToken interWebToken) {
        // Assumes the response and its data are non-null.
        DataPreferences.getInstance().setCourseSchoolToken(interWebToken.getData().getToken());
    }

    @Override
    public void onFestivalAdLoaded(FestivalAdBean festivalAdBean) {
        if (festivalAdBean.getData() == null)
            return;
        Constants.FestivalAD.prizeImage = festivalAdBean.getData().getPrizeImage();
        Constants.FestivalAD.jumpUrl = festivalAdBean.getData().getJumpUrl();
        Constants.FestivalAD.extendString = festivalAdBean.getData().getExtendString();
        // Appends uid as a query parameter: a URL without "type=" gets a fixed "?type=…&uid="
        // suffix, e.g. /a becomes /a?type=…&uid=; one that already has "type=" just gets "&uid=",
        // e.g. /a?type=x becomes /a?type=x&uid=.
        if (!Constants.FestivalAD.jumpUrl.contains("type=")) {
            Constants.FestivalAD.jumpUrl = festivalAdBean.getData().getJumpUrl() + "?type=alpacajapan&uid=";
        } else {
            Constants.FestivalAD.jumpUrl = festivalAdBean.getData().getJumpUrl() + "&uid=";
        }

        Constants.FestivalAD.miniprogramPath = festivalAdBean.getData().getMiniprogramPath();
        Constants.FestivalAD.prizeOpen = festivalAdBean.getData().getPrizeOpen();
        Constants.FestivalAD.button = festivalAdBean.getData().getButton();

    }

    @Override
    public void onBindWeChatSucceeded(LoginData loginData) {

    }

    @Override
    public void onBindWeChatFailed(String msg) {

    }

    @Override
    public void onBindPhoneRequired(String msg) {

    }

    @Override
    public void onAppConfigFailed(String msg) {

    }

    @Override
    public void onVerifyCodeFailed(String msg) {

    }
}
