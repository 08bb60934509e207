/*
 * Runs a sign-in screen with WeChat and Google sign-in over a two-page pager. After a successful
 * login it loads the user profile, the app configuration, a web token and a festival advert, and
 * copies them into static fields and preferences. The activity is the view half of
 * ForeignLoginPresenter: it starts a request, the presenter answers through one of the on...
 * callbacks, and the success handlers start further presenter calls. WeChat results arrive as a
 * WxLoginEvent and Google results through onActivityResult. The screen finishes itself when a
 * LoginSuccessEvent is posted, which onUserDetailLoaded does at the end of the chain.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.client.ytkorean.foreignlogin.R;
import com.client.ytkorean.foreignlogin.event.ChangePagerEvent;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.LoginSuccessEvent;
import com.client.ytkorean.library_base.event.WxLoginEvent;
import com.client.ytkorean.library_base.event.getWindowEvent;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.UserInfoUtils;
import com.client.ytkorean.library_base.widgets.CustomViewPager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.velridex.client.base.adapter.MyPagerAdapter;
import com.velridex.client.base.fragment.MvpBaseFragment;
import com.velridex.client.module.FestivalAdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both Google API client listeners so initView can pass the activity itself to the
 * client builder.
 */
public class ForeignLoginActivity extends BaseActivity<ForeignLoginPresenter> implements ForeignLoginConstract.View, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Filled in initView with TypeLoginFragment at index 0 and InputPhoneFragment at index 1. The
     * position carried by a ChangePagerEvent selects from these indexes.
     */
    public List<MvpBaseFragment> fragments = new ArrayList<>();
    public List<String> pageTitles = new ArrayList<>();

    @BindView(R.id.mClose)
    public ImageView mClose;

    public ImageView mImage1;

    public TextView mName;

    public ImageView mImage2;

    @BindView(R.id.mViewPager)
    public CustomViewPager mViewPager;


    /**
     * Built in initView. onStart connects it and onStop disconnects it. startGoogleSignIn needs it
     * built, so it must not be called before initView.
     */
    public GoogleApiClient googleApiClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_foreign_login;
    }

    @Override
    public void onLoginFailed(String error) {
        hideLoading();
    }

    @Override
    public void onConnected(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setLightMode(getActivity());

        mClose.setOnClickListener(v -> finish());

        // Asks for an ID token for the given server client ID, plus the email address.
        // onActivityResult later sends that ID token to the presenter.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(this)
                .build();

        fragments.add(TypeLoginFragment.newInstance());
        fragments.add(InputPhoneFragment.newInstance());

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), (ArrayList<MvpBaseFragment>) fragments, pageTitles);
        // Setting the offscreen limit to the page count (2 here) keeps both fragments alive, so
        // moving between pages does not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through setCurrentItem calls such as
        // changeViewPager.
        mViewPager.setPagingEnabled(false);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Without usable Google Play services the Google sign-in cannot work: say so.
        showToast("Google sign-in is unavailable (" + GoogleApiAvailability.getInstance().getErrorString(connectionResult.getErrorCode()) + ")");
    }

    @Override
    public void onWeChatLoginSucceeded(LoginData loginData) {
        // Stores the token in BaseApplication.token and in preferences under "token", then
        // notifies the application, before starting the four follow-up loads. Those loads run at
        // the same time and answer through their own callbacks. A null result or null data does
        // nothing and leaves the loading indicator showing.
        if (loginData != null && loginData.getData() != null) {
            BaseApplication.token = loginData.getData().getToken();
            SharedPreferenceUtil.put(BaseApplication.getInstance(), "token", loginData.getData().getToken());
            BaseApplication.getInstance().onTokenUpdated();
            presenter.loadUserDetail();
            presenter.loadAppConfig();
            presenter.loadInterWebToken();
            presenter.loadFestivalAd();
        }
    }

    @Override
    public void onVerifyCodeSent(BaseData baseData) {

    }

    @Override
    public void onPhoneLoginSucceeded(LoginData loginData) {

    }

    @Override
    public void onBindWeChatSucceeded(LoginData loginData) {
        // Same steps as onWeChatLoginSucceeded; a change to the post-login chain has to be made in
        // both methods.
        if (loginData != null && loginData.getData() != null) {
            BaseApplication.token = loginData.getData().getToken();
            SharedPreferenceUtil.put(BaseApplication.getInstance(), "token", loginData.getData().getToken());
            BaseApplication.getInstance().onTokenUpdated();
            presenter.loadUserDetail();
            presenter.loadAppConfig();
            presenter.loadInterWebToken();
            presenter.loadFestivalAd();
        }
    }

    @Override
    public void onBindWeChatFailed(String error) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void onBindPhoneRequired(String error) {
        // Hides the loading indicator because this screen stays open under the bind-phone route.
        // The server message is passed on as the userCode extra.
        hideLoading();
        //跳转到绑定手机界面
        Bundle bundle = new Bundle();
        bundle.putString("userCode", error);
        ARouter.getInstance().build("/main/BindPhone")
                .with(bundle)
                .navigation();
    }

    @Override
    public void onTokenRequestFailed(String error) {
        // Shared failure path for the user-detail, web-token and festival-ad requests. It only
        // hides the loading indicator.
        hideLoading();
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean bean) {
        // Relies on bean.getData() being present; the presenter calls this only for a "success"
        // reply.
        UserInfoUtils.saveUserInfos(getActivity(), bean.getData()
                , bean.getData().getNickName()
                , bean.getData().getIcon()
                , bean.getData().getUid()
                , bean.getData().getSex());
        // The push alias is built from Constants.User.uid, so uid 42 gives "userid_japan_42". The
        // alias callback ignores both the result and the message.
        String alias = "userid_japan_" + Constants.User.uid;
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.setAlias(alias, "WEIXIN", (isSuccess, message) -> {
        });
        hideLoading();
        // LoginSuccess in this class subscribes to this event and calls finish, so posting it
        // closes this screen.
        EventBus.getDefault().post(new LoginSuccessEvent(bean));
        //如果用户手机注册时间在一分钟之内 先显示新人礼包
        if (System.currentTimeMillis() <= bean.getData().getCreateTime() + 60000L) {
            // Example: with createTime 1,000,000 ms and a current time of 1,045,000 ms, the
            // account is 45 s old and inside the 60,000 ms window, so isGet decides the path. An
            // isGet of 0 opens the welfare route; any other value posts getWindowEvent. isGet is
            // set in onAppConfigLoaded by a request started at the same moment, so here it may
            // still hold its earlier value.
            if (Constants.AppConfig.isGet == 0) {
                ARouter.getInstance().build("/Welfare/Welfare").navigation();
            } else {
                EventBus.getDefault().post(new getWindowEvent());
            }
        } else {
            EventBus.getDefault().post(new getWindowEvent());
        }

    }

    @Override
    public void onAppConfigLoaded(AppConfig config) {
        // Each config section is applied only when it is non-null. A missing section leaves the
        // earlier static value in place.
        if (config != null && config.getData() != null) {
            AppConfigUtils.saveAppConfig(config);
            //app 试用完成图标保存
            if (config.getData().getDownload() != null) {
                Constants.AppConfig.downloadIconUrl = config.getData().getDownload().getTestOverIconUrl();
                SharedPreferenceUtil.put(getActivity(), "APPCONFIG_DOWNLOAD_ICON", Constants.AppConfig.downloadIconUrl);
            }
            if (config.getData().getUserExtend() != null) {
                // isGet arrives as a string and is parsed to an int; onUserDetailLoaded compares
                // it with 0.
                Constants.AppConfig.isGet = Integer.parseInt(config.getData().getUserExtend().getIsGet());
            }

            if (config.getData().getWxSwitch() != null) {
                Constants.AppConfig.wxSwitch = config.getData().getWxSwitch().getWx();
            }

            Map<String, AppConfig.DataBean.AllWindowData> list = config.getData().getAllWindow();
            // A missing or empty window map leaves allWindowJson, winWeixin and miniprogramPath
            // unchanged.
            if (list != null && list.size() > 0) {
                //保存AllWindow数据
                Constants.AppConfig.allWindowJson = GsonUtil.toJson(list);
                SharedPreferenceUtil.put(getActivity(), "APPCONFIG_ALLWINDOW", Constants.AppConfig.allWindowJson);

                //取出Type7模块中的微信ID
                AppConfig.DataBean.AllWindowData listDataBean = AppConfigUtils.getAllWindowByType("winType7");
                // A missing winType7 entry resets both fields to empty strings instead of keeping
                // their earlier values.
                Constants.AppConfig.winWeixin = listDataBean == null ? "" : listDataBean.getWinWeixin();
                Constants.AppConfig.miniprogramPath = listDataBean == null ? "" : listDataBean.getMiniprogramPath();
            }
        }
    }

    @Override
    public void onAppConfigFailed(String error) {

    }

    @Override
    public void onInterWebTokenLoaded(InterWebToken token) {
        // Relies on token.getData() being present; the presenter calls this only for a "success"
        // reply.
        DataPreferences.getInstance().setCourseSchoolToken(token.getData().getToken());
    }

    @Override
    public void onFestivalAdLoaded(FestivalAdBean bean) {
        if (bean.getData() == null) {
            return;
        }
        Constants.FestivalAD.prizeImage = bean.getData().getPrizeImage();
        Constants.FestivalAD.jumpUrl = bean.getData().getJumpUrl();
        Constants.FestivalAD.extendString = bean.getData().getExtendString();
        // Adds the uid parameter with the right separator. For example, "/page" becomes
        // "/page?type=sampleapp&uid=", while "/page?type=x" becomes "/page?type=x&uid=". The uid
        // value itself is left empty here.
        if (!Constants.FestivalAD.jumpUrl.contains("type=")) {
            Constants.FestivalAD.jumpUrl = bean.getData().getJumpUrl() + "?type=sampleapp&uid=";
        } else {
            Constants.FestivalAD.jumpUrl = bean.getData().getJumpUrl() + "&uid=";
        }
        Constants.FestivalAD.miniprogramPath = bean.getData().getMiniprogramPath();//小程序
        Constants.FestivalAD.prizeOpen = bean.getData().getPrizeOpen();
        Constants.FestivalAD.button = bean.getData().getButton();
    }

    @Override
    public void onVerifyCodeFailed(String error) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeViewPager(ChangePagerEvent changePagerEvent) {
        // The null check skips events that arrive while mViewPager is not bound.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(changePagerEvent.getPosition());
        }
    }

    public void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // Request code 9001 must match the check in onActivityResult.
        startActivityForResult(signInIntent, 9001);
    }

    public void sendWeChatAuth() {
        // Asks for authorization with the snsapi_userinfo scope and the state "wx_login".
        // loginEvent handles the WxLoginEvent that carries the resulting code.
        // BaseApplication.wxApi must be set up before this runs.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        BaseApplication.wxApi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.d(TAG, "handleSignInResult:" + result.isSuccess());
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    showLoading();
                    // The Google ID token goes through presenter.bindWeChat, so the outcome lands
                    // in onBindWeChatSucceeded or onBindWeChatFailed.
                    presenter.bindWeChat(acct.getIdToken());
                    Log.i(TAG, "用户名是:" + acct.getDisplayName() + " ,用户email是:" + acct.getEmail()
                            + " ,用户头像是:" + acct.getPhotoUrl() + " ,用户Id是:" + acct.getId()
                            + "scope:" + acct.getGrantedScopes() + "|||" + acct.getServerAuthCode());
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int connectionId) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(WxLoginEvent wxLoginEvent) {
        // A successful authorization carries a code that loginWithWeChat exchanges. On failure,
        // loginCode is appended to the toast text.
        if (wxLoginEvent.loginSuc) {
            showLoading();
            presenter.loginWithWeChat(wxLoginEvent.loginCode);
        } else {
            showToast("WeChat login failed" + wxLoginEvent.loginCode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover lifecycle calls made before initView has built the client.
        // Disconnecting happens only when the client is connected.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public ForeignLoginPresenter createPresenter() {
        return new ForeignLoginPresenter(this);
    }

    @Override
    public void initData() {
    }
}
