/*
 * Sets up process-wide services when the app process starts. It keeps a static handle to itself
 * and brings up the router, and it prefetches a one-tap sign-in token unless
 * MajiaUtils.isMajiabao() is true. A stored privacy-consent flag then picks between full Umeng
 * setup (analytics, push, crash reporting) and a Umeng pre-init only. initUmengSdk chains into
 * initPush, which installs the message and click handlers before registering the device. Push
 * payloads carry a JSON custom string that both handlers parse into ActionBean, which drives the
 * badge count and the screen opened on tap.
 */
package com.velridex.client.common;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.BadgeUtil;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.MateDataUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$experience;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.velridex.client.R;
import com.velridex.client.event.AddRedPointEvent;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.module.user.ActionBean;
import com.velridex.client.ui.init.InitActivity;
import com.velridex.client.ui.login.onekey.OneLoginActivity;
import com.velridex.client.ui.my.usermessage.UserMessageListActivity;
import com.velridex.client.ui.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.lang.reflect.Method;

import unnamed.LogMessageBuilder;

/**
 * Application subclass: Android creates one per process and runs onCreate before any activity,
 * which is why the static instance and SDK setup happen here.
 */
public class MyApplication extends BaseApplication {

    /**
     * Log tag shared by the push callbacks below; the anonymous handlers read it through the
     * enclosing application instance.
     */
    public String logTag = "MyApplication";

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    public static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any SDK init below, so code reached from those calls can already use
        // getInstance.
        instance = this;
        ARouter.init(this);
        // arouter-register would list the generated route groups here: this build registers them itself, with
        // arouter-api's own group, whose interceptor service every activity route passes. init looked that service
        // up before the group was in, so that last step of init runs again.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$experience());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$main());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        // Reflection reaches the non-public static afterInit. Any lookup or invocation failure is
        // rethrown unchecked, so startup fails outright rather than running on without the
        // interceptor service.
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        //一键登录初始化（极验），
        if (!MajiaUtils.isMajiabao()) {
            OneLoginHelper.with()
                    .init(this);
            // Prefetch starts right after init, with a timeout of 5000. The listener ignores the
            // result, so nothing here depends on whether the prefetch succeeds.
            OneLoginHelper.with()
                    .preGetToken("YOUR_ONELOGIN_APP_ID", 5000, new AbstractOneLoginListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                        }
                    });

        }
        // Read from preferences that survive a clear, defaulting to false when never set; the cast
        // requires the stored value to be a Boolean. Without consent only preInit runs, so push
        // and crash reporting start only once initUmengSdk is called.
        Boolean isAgreePrivacy = (Boolean) SharedPreferenceUtil.getNotClear(this, "AGREE_PRIVACY", false);
        if (isAgreePrivacy) {
            initUmengSdk();
        } else {
            preInitUmengSdk();
        }

    }

    /**
     * 初始化友盟sdk
     */
    public void initUmengSdk() {
        // The same device type is used for both app-key branches.
        int UMLOGTYPE = UMConfigure.DEVICE_TYPE_PHONE;  //1 表示手机 2表示盒子
        if (MajiaUtils.isMajiabao()) {
            // This branch passes null as the push secret; initPush also returns early for
            // isMajiabao, so push never registers in this case.
            UMConfigure.init(this, "YOUR_UMENG_APPKEY_MAJIABAO", MateDataUtils.getChannelCode(this), UMLOGTYPE, null);
        } else {
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", MateDataUtils.getChannelCode(this), UMLOGTYPE, "YOUR_UMENG_MESSAGE_SECRET");
        }
        // Push registration and crash reporting follow the SDK init inside this method, so neither
        // starts before privacy consent.
        UMConfigure.setLogEnabled(false);
        //注册友盟推送
        initPush();

        //腾讯Bugly SDK初始化
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 友盟推送初始化
     */
    public void initPush() {
        //麻家包不做推送处理
        if (MajiaUtils.isMajiabao()) {
            return;
        }
        // All handlers are set on this singleton agent before register runs at the end of the
        // method.
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
        mPushAgent.setNotificationPlayLights(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
        mPushAgent.setNotificationPlayVibrate(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The default display runs first; the badge update follows only if the custom JSON
                // parses. Example: if getBadge() returns 3, the launcher badge is set to 3 and an
                // AddRedPointEvent carrying 3 is posted on the default EventBus.
                super.dealWithNotificationMessage(context, uMessage);
                ActionBean actionBean = GsonUtil.fromJson(uMessage.custom, ActionBean.class);
                if (actionBean == null) {
                    return;
                }
                BadgeUtil.setBadgeCount(context, actionBean.getBadge(), R.drawable.badge);
                EventBus.getDefault().post(new AddRedPointEvent(actionBean.getBadge()));
            }

            // Custom (non-notification) messages are received and dropped.
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                //自定义消息
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // builder_id comes from the push payload. Only 1 gets the custom RemoteViews
                // layout, and any other id falls back to the SDK's default notification.
                switch (uMessage.builder_id) {
                    //这里根据创建通知的builder_id设置不同的基础样式
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        //使用RemoteViews
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
                        myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
                        // Both icons come from the base handler's helpers. The small icon id is
                        // used inside the layout and again as the status-bar icon.
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, uMessage));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, uMessage));
                        // With auto-cancel, tapping the notification also dismisses it.
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, uMessage))
                                .setTicker(uMessage.ticker)
                                //自动失效
                                .setAutoCancel(true);
                        return builder.getNotification();
                    default:
                        //默认样式
                        return super.getNotification(context, uMessage);
                }
            }
        });

        //点击消息后的回调对应的处理
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // The default open handling runs before the payload is logged, and openUrl below
                // follows the same order.
                super.openActivity(context, uMessage);
                Log.i(logTag, LogMessageBuilder.create("UmengNotificationClickHandler_openActivity: ").append(uMessage.custom).toString());

            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                Log.i(logTag, LogMessageBuilder.create("UmengNotificationClickHandler_openUrl: ").append(uMessage.custom).toString());
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // No super call here: the action is only logged, and the raw custom string is
                // shown as a long toast.
                Log.i(logTag, LogMessageBuilder.create("UmengNotificationClickHandler_dealWithCustomAction: ").append(uMessage.custom).toString());
                Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // Unlike the other click callbacks this one does not call super, so where a tap
                // leads is decided entirely here.
                Log.e(logTag, LogMessageBuilder.create("UmengNotificationClickHandler_launchApp: ").append(uMessage.custom).toString());
                ActionBean actionBean = GsonUtil.fromJson(uMessage.custom, ActionBean.class);
                // Absent or unparseable custom: if ActivityStack.activities is empty the app is
                // opened at InitActivity; otherwise nothing is started and the user stays where
                // they are.
                if (actionBean == null) {
                    if(ActivityStack.activities.size() == 0){
                        Intent intent = new Intent(context, InitActivity.class);
                        // The click context may not be an Activity, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }else{
                        return;
                    }
                }
                // Both getUmengActionDomain() and its jump URL must be non-null to open the web
                // view; any other parsed payload opens the message list.
                if (actionBean.getUmengActionDomain() != null && actionBean.getUmengActionDomain().getJumpUrl() != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", actionBean.getUmengActionDomain().getJumpUrl());
                    // The title is left empty while the title bar and share button are requested.
                    bundle.putString("webTitle", "");
                    bundle.putBoolean("showTitle", true);
                    bundle.putBoolean("showShareBtn", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserMessageListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        // Limits how many of this app's notifications the push SDK keeps shown at once to 3.
        mPushAgent.setDisplayNotificationNumber(3);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The registration result is only logged; the device token is not stored or sent
                // anywhere here.
                Log.i(logTag, "onSuccess");
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.i(logTag, "register failed: " + errCode + " " + errDesc);
            }
        });
    }

    /**
     * 在用户未同意隐私政策时预初始化友盟SDK
     */
    public void preInitUmengSdk() {
        // Same app-key choice as initUmengSdk, but with no device type or push secret; onCreate
        // calls it when consent is missing.
        if (MajiaUtils.isMajiabao()) {
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY_MAJIABAO", MateDataUtils.getChannelCode(this));
        } else {
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", MateDataUtils.getChannelCode(this));
        }
    }

    /**
     * Whether a user is signed in; if not, opens the sign-in screen.
     */
    public static boolean checkLogin(Context context) {
        // isLogin is an inherited static. On false, the sign-in screen is started from the given
        // context and the caller gets false, so it should stop the action it was guarding.
        if (isLogin()) {
            return true;
        }
        context.startActivity(new Intent(context, OneLoginActivity.class));
        return false;
    }
}
