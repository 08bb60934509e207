/*
 * Collects the phone number and area code and asks the presenter to send a verification code; on
 * success it opens InputCodeActivity with the same two values. It also offers Google and WeChat
 * login, which it hands to ForeignLoginActivity. The area code starts at 86 and changes only
 * through a ChangePhoneAreaEvent. The fragment is registered on EventBus from onCreate to
 * onDestroy.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.client.ytkorean.foreignlogin.R;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.event.ChangePhoneAreaEvent;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.client.ytkorean.library_base.module.netbody.GetVerifyCodeBody;
import com.client.ytkorean.library_base.utils.IsInstallWeChatOrAliPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.module.FestivalAdBean;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogMessageBuilder;

public class InputPhoneFragment extends BaseFragment<ForeignLoginPresenter> implements ForeignLoginConstract.View {

    public TextView mSignIn;
    @BindView(R.id.mGoogle)
    public ImageView mGoogle;
    @BindView(R.id.mWeChat)
    public ImageView mWeChat;
    public TextView mCl;
    @BindView(R.id.mGetCode)
    public TextView mGetCode;
    @BindView(R.id.mPhone)
    public EditText mPhone;
    /**
     * Set in initViews from getActivity(); showLoading and hideLoading call it without a null
     * check.
     */
    public ForeignLoginActivity activity;
    public RelativeLayout rlInput;
    @BindView(R.id.numArea)
    public TextView numArea;
    @BindView(R.id.llAreaNum)
    public LinearLayout llAreaNum;
    public LinearLayout rlApp;

    /**
     * Kept as an int here and sent as a string in the code request, as an int extra to the next
     * screen.
     */
    public int areaCode = 86;

    public static InputPhoneFragment newInstance() {
        Bundle args = new Bundle();
        InputPhoneFragment fragment = new InputPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_phone;
    }

    @Override
    public void initViews(View view) {
        activity = (ForeignLoginActivity) getActivity();

        mGetCode.setOnClickListener(v->{
            // Only emptiness is checked; the number's format is left to the server.
            if(!TextUtils.isEmpty(mPhone.getText().toString())){
                // 请求验证码
                String phone = LogMessageBuilder.getText(mPhone);
                // Sends the number and the area code converted to text; success arrives in
                // onVerifyCodeSent, failure in onVerifyCodeFailed.
                presenter.requestVerifyCode(new GetVerifyCodeBody(phone, LogMessageBuilder.create("").append(areaCode).toString()));
            }else {
                showToast("请先输入手机号码");
            }
        });

        //google登录
        mGoogle.setOnClickListener(v->{
            if(activity!=null){
                activity.startGoogleSignIn();
            }
        });

        // The WeChat button is shown only when the helper reports WeChat is available.
        if (IsInstallWeChatOrAliPay.isWeixinAvilible(BaseApplication.getInstance())) {
            mWeChat.setVisibility(View.VISIBLE);
        } else {
            mWeChat.setVisibility(View.GONE);
        }
        //微信登录
        mWeChat.setOnClickListener(v->{
            IWXAPI api = BaseApplication.wxApi;
            // Re-checks at click time, and also accepts the WeChat SDK's own installed check.
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(BaseApplication.getInstance())
                    || api.isWXAppInstalled()) {
                if(activity!=null){
                    activity.sendWeChatAuth();
                }
            } else {
                showToast("Install WeChat first");
            }
        });

        //切换区号
        llAreaNum.setOnClickListener(v->{
            // Opens the area picker by route; the chosen code comes back only as a
            // ChangePhoneAreaEvent.
            ARouter.getInstance().build("/main/Area").navigation();
        });

    }

    /**
     * Runs on the main thread so the TextView can be updated directly from the event.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void changePhoneArea(ChangePhoneAreaEvent changePhoneAreaEvent){
        numArea.setText("+"+changePhoneAreaEvent.getCode());
        // Updates the label and the code kept for later requests together, so later requests use
        // the code that was shown.
        areaCode = changePhoneAreaEvent.getCode();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy means area changes are received
        // even while the view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
        Bundle bundle = new Bundle();
        // The trimmed number is passed on, while the request itself used
        // LogMessageBuilder.getText.
        bundle.putString("phone", mPhone.getText().toString().trim());
        // Keys "phone" and "area" must match what InputCodeActivity.initView reads.
        bundle.putInt("area", areaCode);
        openActivityWithExtras(InputCodeActivity.class, bundle);
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {

    }

    @Override
    public void onAppConfigLoaded(AppConfig appConfig) {

    }

    @Override
    public void onInterWebTokenLoaded(InterWebToken interWebToken) {

    }

    @Override
    public void onFestivalAdLoaded(FestivalAdBean festivalAdBean) {

    }

    @Override
    public void onTokenRequestFailed(String msg) {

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
        // Shows the server's failure message as given.
        showToast(msg);
    }
}
