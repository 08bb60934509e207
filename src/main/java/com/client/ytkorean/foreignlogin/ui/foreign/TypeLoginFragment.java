/*
 * Offers a list of third-party logins plus a link that asks the pager to switch pages with
 * ChangePagerEvent(1). Google is always listed, and WeChat only when the availability check
 * passes. Clicks are passed to ForeignLoginActivity. Once a WeChat binding succeeds, this fragment
 * runs the same token-then-four-loads sequence as the code screen. It stores the results in the
 * same Constants fields and preferences.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.client.ytkorean.foreignlogin.R;
import com.client.ytkorean.foreignlogin.event.ChangePagerEvent;
import com.client.ytkorean.foreignlogin.module.TypeLoginBean;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.LoginSuccessEvent;
import com.client.ytkorean.library_base.event.getWindowEvent;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.IsInstallWeChatOrAliPay;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.SpannableUtil;
import com.client.ytkorean.library_base.utils.UserInfoUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.module.FestivalAdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogMessageBuilder;

public class TypeLoginFragment extends BaseFragment<ForeignLoginPresenter> implements ForeignLoginConstract.View {

    @BindView(R.id.mPhoneType)
    public TextView mPhoneType;
    @BindView(R.id.mRecycle)
    public RecyclerView mRecycle;

    public TypeLoginAdapter adapter;
    /**
     * Set in initViews; the loading methods use it without a null check.
     */
    public ForeignLoginActivity activity;

    public static TypeLoginFragment newInstance() {
        Bundle args = new Bundle();
        TypeLoginFragment fragment = new TypeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type_login;
    }

    @Override
    public void initViews(View view) {
        activity = (ForeignLoginActivity) getActivity();
        // Recolors the word "Mobile" inside the label's existing text.
        mPhoneType.setText(SpannableUtil.changeTextColor(Color.parseColor("#ff3176"), mPhoneType.getText().toString(), "Mobile"));
        mPhoneType.setOnClickListener(v->{
            EventBus.getDefault().post(new ChangePagerEvent(1));
        });
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item order depends on WeChat availability: with it, position 0 is WeChat and 1 is
        // Google; without it, Google is at 0.
        List<TypeLoginBean> typeLoginBeans = new ArrayList<>();

        if (IsInstallWeChatOrAliPay.isWeixinAvilible(BaseApplication.getInstance())) {
            typeLoginBeans.add(new TypeLoginBean(R.drawable.wechat_icon2, "Continue with Wechat"));
        }
        typeLoginBeans.add(new TypeLoginBean(R.drawable.google_icon2, "Continue with Google"));
        adapter = new TypeLoginAdapter(typeLoginBeans);
        mRecycle.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, clickedView, position) -> {
            TypeLoginBean item = adapter.getItem(position);
            // The choice is made by content text; any item whose text lacks "Google", or a null
            // item, takes the WeChat branch.
            if (item != null && !TextUtils.isEmpty(item.getContent()) && item.getContent().contains("Google")) {
                if(activity!=null){
                    activity.startGoogleSignIn();
                }
            } else {
                IWXAPI api = BaseApplication.wxApi;
                // Re-checks availability at click time, using either the helper or the SDK's
                // installed check.
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(BaseApplication.getInstance())
                        || api.isWXAppInstalled()) {
                    if(activity!=null){
                        activity.sendWeChatAuth();
                    }
                } else {
                    showToast("Install WeChat first");
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void onLoginFailed(String msg) {

    }

    @Override
    public ForeignLoginPresenter createPresenter() {
        return new ForeignLoginPresenter(this);
    }

    @Override
    public void onPhoneLoginSucceeded(LoginData loginData) {

    }

    @Override
    public void onWeChatLoginSucceeded(LoginData loginData) {

    }

    @Override
    public void onVerifyCodeSent(BaseData baseData) {

    }

    @Override
    public void onTokenRequestFailed(String msg) {
        // Hides the loading view shown by the host activity during the request.
        hideLoading();
    }

    @Override
    public void onBindWeChatSucceeded(LoginData loginData) {
        // A null response or null data is ignored, so no token is saved and no load starts.
        if(loginData != null && loginData.getData() != null){
            BaseApplication.token = loginData.getData().getToken();
            SharedPreferenceUtil.put(BaseApplication.getInstance(), "token", loginData.getData().getToken());
            // The token is saved in memory and preferences, and announced with onTokenUpdated,
            // before the loads start.
            BaseApplication.getInstance().onTokenUpdated();
            // The four loads start together, so onUserDetailLoaded may run before or after
            // onAppConfigLoaded.
            presenter.loadUserDetail();
            presenter.loadAppConfig();
            presenter.loadInterWebToken();
            presenter.loadFestivalAd();
        }
    }

    @Override
    public void onBindWeChatFailed(String msg) {
        // Hides loading and shows the server message, leaving the fragment open for another try.
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {
        // Assumes getData() is non-null and uses this fragment's context for storage.
        UserInfoUtils.saveUserInfos(getContext(), userDetailBean.getData(),
                userDetailBean.getData().getNickName(),
                userDetailBean.getData().getIcon(),
                userDetailBean.getData().getUid(),
                userDetailBean.getData().getSex());

        //友盟推送用,用来标记推送要推送给谁
        PushAgent pushAgent = PushAgent.getInstance(getContext());
        // The alias joins the fixed prefix to Constants.User.uid as it stands at this moment.
        String alias = LogMessageBuilder.create("userid_japan_").append(Constants.User.uid).toString();
        pushAgent.setAlias(alias, "WEIXIN", (b, s) -> {
        });
        hideLoading();
        //token成功,登陆成功
        EventBus.getDefault().post(new LoginSuccessEvent(userDetailBean));

        // New means login within one minute of createTime: createTime 5,000,000 gives a limit of
        // 5,060,000, so 5,070,000 is treated as an existing user.
        final long oneMinuteMillis = 60 * 1000L;
        final long your_exist_time = userDetailBean.getData().getCreateTime() + oneMinuteMillis;
        long currentMillis = System.currentTimeMillis();
        if (currentMillis <= your_exist_time) {
            //新注册用户
            if (Constants.AppConfig.isGet == 0) {
                //可领取
                ARouter.getInstance().build("/Welfare/Welfare").navigation();
            } else {
                // Also taken when isGet is nonzero, including when isGet still holds its earlier
                // value because the config has not arrived yet.
                EventBus.getDefault().post(new getWindowEvent());
            }

        } else {
            //老用户之类
            EventBus.getDefault().post(new getWindowEvent());
        }
    }

    @Override
    public void onAppConfigLoaded(AppConfig appConfig) {
        // With no config or no data, nothing is saved and earlier values remain.
        if (appConfig != null && appConfig.getData() != null) {
            AppConfigUtils.saveAppConfig(appConfig);
            if (appConfig.getData().getDownload() != null) {
                Constants.AppConfig.downloadIconUrl = appConfig.getData().getDownload().getTestOverIconUrl();
                SharedPreferenceUtil.put(getContext(), "APPCONFIG_DOWNLOAD_ICON", Constants.AppConfig.downloadIconUrl);
            }

            // A non-numeric isGet string makes parseInt throw.
            if (appConfig.getData().getUserExtend() != null) {
                //0可领取
                Constants.AppConfig.isGet = Integer.parseInt(appConfig.getData().getUserExtend().getIsGet());
            }

            if (appConfig.getData().getWxSwitch() != null) {
                //微信登陆是否打开
                Constants.AppConfig.wxSwitch = appConfig.getData().getWxSwitch().getWx();

            }

            Map<String, AppConfig.DataBean.AllWindowData> allWindow = appConfig.getData().getAllWindow();
            // The window map is saved only when it has at least one entry; an empty map leaves the
            // earlier JSON and window fields unchanged.
            if (allWindow != null && allWindow.size() > 0) {
                Constants.AppConfig.allWindowJson = GsonUtil.toJson(allWindow);
                SharedPreferenceUtil.put(getContext(), "APPCONFIG_ALLWINDOW", Constants.AppConfig.allWindowJson);
                AppConfig.DataBean.AllWindowData allWindowData = AppConfigUtils.getAllWindowByType("winType7");
                // A missing window of that type yields empty strings, not null.
                Constants.AppConfig.winWeixin = allWindowData == null?"":allWindowData.getWinWeixin();
                Constants.AppConfig.miniprogramPath = allWindowData==null?"":allWindowData.getMiniprogramPath();
            }
        }
    }

    @Override
    public void onInterWebTokenLoaded(InterWebToken interWebToken) {
        // Assumes the response and its data are present.
        DataPreferences.getInstance().setCourseSchoolToken(interWebToken.getData().getToken());
    }

    @Override
    public void onFestivalAdLoaded(FestivalAdBean festivalAdBean) {
        if (festivalAdBean.getData() == null)
            return;
        Constants.FestivalAD.prizeImage = festivalAdBean.getData().getPrizeImage();
        Constants.FestivalAD.jumpUrl = festivalAdBean.getData().getJumpUrl();
        Constants.FestivalAD.extendString = festivalAdBean.getData().getExtendString();
        // Adds a uid query parameter: without "type=", a fixed "?type=…&uid=" suffix is added;
        // with it, only "&uid=" is added.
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
    public void onBindPhoneRequired(String msg) {

    }

    @Override
    public void onAppConfigFailed(String msg) {

    }

    @Override
    public void onVerifyCodeFailed(String msg) {

    }
}
