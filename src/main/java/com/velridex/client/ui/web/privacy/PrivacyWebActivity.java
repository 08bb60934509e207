/*
 * Shows a privacy page in a WebView, using the URL and title from the launch intent. It offers an
 * agree button that records acceptance and returns to the caller with a result. start() packs the
 * two strings into extras. initView() reads them back, labels the screen, and sets up the WebView.
 * The lifecycle overrides pause, resume, reload and destroy the WebView in step with the activity.
 */
package com.velridex.client.ui.web.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.velridex.client.R;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.base.presenter.MvpPresenter;

import unnamed.LogMessageBuilder;

public class PrivacyWebActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_headback)
    public TextView tvHeadback;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.head_container)
    public RelativeLayout headContainer;
    @BindView(R.id.head_all)
    public LinearLayout headAll;
    @BindView(R.id.progress_Bar)
    public ProgressBar progressBar;
    @BindView(R.id.wv_m)
    public WebView wvM;

    @BindView(R.id.tv_agree)
    public TextView tvAgree;

    public String webUrl;
    public String webTitle;

    /**
     * Starts the screen for a result. The caller gets requestCode back in onActivityResult, with
     * result 34 if the user agreed.
     */
    public static void start(Activity activity, @NonNull String webUrl, @NonNull String webTitle, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", webTitle);
        Intent intent = new Intent(activity, PrivacyWebActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public MvpPresenter createPresenter() {
        // No presenter is used, so BaseActivity receives null.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_web;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        final Intent intent = getIntent();
        // If there is no intent, webUrl and webTitle stay null, and both the title and the page
        // load get null.
        if (intent != null) {
            webUrl = intent.getStringExtra("webUrl");
            webTitle = intent.getStringExtra("webTitle");
        }
        // The button text puts the app name from resources between the two fixed phrases.
        tvAgree.setText(LogMessageBuilder.create("我同意").append(getString(R.string.app_name)).append("APP隐私政策").toString());
        tvTitle.setText(webTitle);
        setupWebView();

        ivLeft.setOnClickListener(v -> finish());

        tvAgree.setOnClickListener(v -> {
            // Stores true under this key before finishing, so that other code can read it later to
            // see that the policy was accepted.
            SharedPreferenceUtil.put(getContext(), "USERPERMISS_VERSION", true);
            setResult(34);
            finish();
        });
    }

    /**
     * Loads webUrl once before any settings are changed, and again at the end after the settings
     * and chrome client are applied. The final load is the one made with this configuration.
     */
    public void setupWebView() {
        wvM.loadUrl(webUrl);
        WebSettings webSetting = wvM.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        String Ua = webSetting.getUserAgentString();

        // 在UA末尾添加应用标志
        String newUa = Ua + "alpacajapan";
        webSetting.setUserAgentString(newUa);

        webSetting.setDomStorageEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed content is allowed only from API 21, where setMixedContentMode exists.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wvM.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // The bar is hidden when the load reaches 100 and shows the percentage before
                    // that. Example: 40 makes it visible at 40.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });

        wvM.loadUrl(webUrl);
    }

    @Override
    public void onDestroy() {
        // Stops the load and detaches both clients before destroy(), so no callback reaches this
        // activity during teardown.
        wvM.stopLoading();
        wvM.setWebChromeClient(null);
        wvM.setWebViewClient(null);
        wvM.destroy();
        wvM = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvM.onPause();
        // pauseTimers() acts on every WebView in the process, not just wvM, and onResume() resumes
        // them.
        wvM.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        wvM.onResume();
        wvM.resumeTimers();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reloads the page each time the activity stops, so coming back shows a fresh copy. The
        // cache is also turned off above.
        wvM.reload();
    }
}
