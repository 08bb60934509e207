/*
 * Shows one live-course banner card built from a LiveVideoData.DataBean that newInstance stores in
 * the arguments, and fills the cover, start time and countdown in initViews. Clicks arrive through
 * onViewClicked from the generated binding. The cover opens a course web page unless the countdown
 * shows the ended label, and the more button opens a share sheet. The sign button may call the
 * presenter's signUp and always opens a copy-contact popup. Confirming that popup's dialog returns
 * as a ChooseComitEvent on the main thread, which copies wechatAccount to the clipboard and
 * launches the messaging app, while the presenter replies through onSignUpSuccess or showMessage.
 */
package com.velridex.client.ui.course.topbanner;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.IsInstallWeChatOrAliPay;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.common.MyApplication;
import com.velridex.client.event.ChooseComitEvent;
import com.velridex.client.module.course.LiveVideoData;
import com.velridex.client.ui.web.WebViewActivity;
import com.velridex.client.utils.CountDownTimerUtils;
import com.velridex.client.utils.HuaWeiBottomUtils;
import com.velridex.client.utils.ShowPopWinowUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopBannerFragment extends BaseFragment<TopBannerPresenter> implements TopBannerConstract.View{

    public ImageView ivTopbanner;
    public TextView tvLiveTime;
    public TextView tvStopSignCl;
    public TextView tvStopTime;
    public ImageView ivPostSign;
    public ImageView ivSignMore;

    /**
     * Set from the arguments in initViews; onViewClicked and onSignUpSuccess read it without a
     * null check, so the fragment needs the arguments written by newInstance.
     */
    public LiveVideoData.DataBean bannerData;
    /**
     * Filled only when the sign button is clicked, so chooseComit copies whatever the last popup
     * showed; it is empty when no winType5 config window exists.
     */
    public String wechatAccount;
    /**
     * Kept from onCreateView and released in onDestroy, which clears the view fields and click
     * listeners that the binding set.
     */
    public Unbinder unbinder3;

    @Override
    public void showMessage(String message) {
       showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topbanner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        //绑定到butterknife
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews(View root) {
        // Registered here and unregistered in onDestroyView, so chooseComit only receives events
        // while the view exists; EventBus throws if the same subscriber is registered twice
        // without an unregister.
        EventBus.getDefault().register(TopBannerFragment.this);

        // The key must match the one newInstance writes.
        bannerData = (LiveVideoData.DataBean) getArguments().getSerializable("topBannerData");
        Glide.with(this).load(bannerData.getCoverUrl()).into(ivTopbanner);
        // The pattern gives month, day and 24-hour time, so a start of 5 March at 14:30 prints as
        // 03月05日 14:30; new Date reads getStartTime as epoch milliseconds in the device time zone.
        SimpleDateFormat mFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        String liveStartTime = mFormat.format(new Date(bannerData.getStartTime()));
        tvLiveTime.setText("直播时间：" + liveStartTime);

        // The countdown is derived from the same start time, and the ended label passed here is
        // the text onViewClicked later compares against before opening the course page.
        String yourTime = CountDownTimerUtils.setYoursData(bannerData.getStartTime());
        CountDownTimerUtils.getTimer(yourTime, tvStopTime, "已结束", true);
        // Restores the signed-up image for a course already applied to, the same image
        // onSignUpSuccess sets after a new sign-up.
        if (bannerData.isIsApply()) {
            ivPostSign.setImageResource(R.drawable.sign_success);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseComit(ChooseComitEvent event) {
        // Every live page gets the event; only the one whose copy dialog was confirmed answers.
        if (event.source != this) return;
        // The analytics event is logged before the install check, so it is counted even when the
        // messaging app is missing.
        MobclickAgent.onEvent(getContext(), "course_ls_share_wx");
        boolean weixinAvilible = IsInstallWeChatOrAliPay.isWeixinAvilible(getContext());
        if (weixinAvilible) {
            // Type 2 is the value the copy popup passes to ShowChooseDialog, so only that dialog's
            // confirm button copies the account and launches the app.
            if (event.getType() == 2) {
                showToast("已成功复制助教老师的微信账号");
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(wechatAccount);//将微信账号复制到剪切板
                PackageManager packageManager = getContext().getPackageManager();
                Intent intent2 = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                // A fresh launcher intent with FLAG_ACTIVITY_NEW_TASK takes only the component
                // from the package manager's launch intent, so the app opens at its main screen in
                // its own task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(intent2.getComponent());
                startActivity(intent);
            }
        } else {
            showToast("您还未安装微信");
        }
    }

    @Override
    public void onSignUpSuccess() {
        // Marking the data as applied makes later sign button clicks skip presenter.signUp.
        bannerData.setIsApply(true);
        ivPostSign.setImageResource(R.drawable.sign_success);
        showToast("报名成功");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(TopBannerFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder3.unbind();
    }


    @Override
    public TopBannerPresenter createPresenter() {
        return new TopBannerPresenter(this);
    }

    /**
     * The stored key is the one initViews reads.
     */
    public static TopBannerFragment newInstance(LiveVideoData.DataBean banner) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("topBannerData", banner);
        TopBannerFragment fragment = new TopBannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topbanner:
                MobclickAgent.onEvent(getContext(), "course_ls_banner");
                // Compares the countdown's current text with the ended label, so the page opens
                // only while the countdown has not yet written that label.
                if (!"已结束".equals(tvStopTime.getText().toString())) {
                    WebViewActivity.start(getContext(), "https://courses.example/static/share/courseShare.html?id=" + bannerData.getId(), "", false, false, null, null);
                } else {
                    showToast("该课程预约已结束");
                }

                break;
            case R.id.iv_post_sign:
                MobclickAgent.onEvent(getContext(), "course_ls_freeapply");
                //判断登录状态，登录再报名
                if (MyApplication.isLogin()) {
                    //判断当前课程是否已经报名
                    if (!bannerData.isIsApply()) {
                        presenter.signUp(bannerData.getId());
                    }
                }
                // The popup opens whether or not a sign-up was sent, including for users who are
                // not logged in; the contact account comes from the winType5 app config window.
                AppConfig.DataBean.AllWindowData lessonQR = AppConfigUtils.getAllWindowByType("winType5");
                wechatAccount = lessonQR == null ? "" : lessonQR.getWinWeixin();
                //弹出复制微信信息的popupwindow
                PopupWindow mPopupWindow = new PopupWindow(getActivity());
                mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);//设置popupwindow的宽高
                mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                mPopupWindow.setFocusable(true);//获取焦点
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow_copy_wx, null);//设置视图
                // Tapping the back area only dismisses the popup; no event is posted.
                contentView.findViewById(R.id.rl_back).setOnClickListener(v -> {
                    mPopupWindow.dismiss();
                });
                // The dialog is anchored on the cover view and tagged with type 2, which
                // chooseComit checks; the popup closes as the dialog opens.
                contentView.findViewById(R.id.tv_copy).setOnClickListener(v -> {
                    //弹出dialog
                    ShowPopWinowUtil.ShowChooseDialog(TopBannerFragment.this, ivTopbanner, "已为您复制微信,是否前往微信进行添加", "取消", "前往", 2);
                    mPopupWindow.dismiss();
                });

                // Builds an HTML snippet with the account inside a blue font tag; Html.fromHtml
                // renders the tags as styling, so only the account text appears highlighted.
                StringBuilder content = new StringBuilder("联系老师微信");
                content.append("<font color='#3377ff'>")
                        .append(wechatAccount)
                        .append("</font >");
                content.append("报名直播课");
                TextView contentTv = contentView.findViewById(R.id.tv_content);
                contentTv.setText(Html.fromHtml(content.toString()));

                // Reuses the builder variable for a second snippet that highlights the reply
                // keyword and the viewing address in orange.
                content = new StringBuilder("请及时联系助教，回复");
                content.append("<font color='#ff8126'>")
                        .append("“APP直播课” ")
                        .append("</font >");
                content.append("获取");
                content.append("<font color='#ff8126'>")
                        .append("直播课观看地址")
                        .append("</font >");
                content.append("，免费观看直播");
                TextView poptitleTv = contentView.findViewById(R.id.tv_poptitle);
                poptitleTv.setText(Html.fromHtml(content.toString()));

                mPopupWindow.setContentView(contentView);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));//设置背景,点击popupwindow外部，popupwindow消失
                // Bottom gravity with the navigation bar height as the y offset lifts the popup so
                // the on-screen navigation bar does not cover it.
                mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(getContext()));
                break;

            case R.id.iv_sign_more:
                // Shares the same course page that the cover click opens, with fixed title and
                // description text and a mipmap image.
                ShowPopWinowUtil.showShareLink(this, "https://courses.example/static/share/courseShare.html?id=" + bannerData.getId(), "我正在参加青松学堂老师的免费直播课，你肯定需要！", "三分钟开口说日语，快来参与趣味日语小讲堂吧~", R.mipmap.h5img);
                break;
        }
    }


}
