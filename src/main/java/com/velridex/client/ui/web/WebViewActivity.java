/*
 * Shows a web page in a WebView, with its bar and buttons set up from the launch extras. start
 * packs the url, the title, the display flags, the share text and the bottom-button data into the
 * intent, and initView reads them back. Back first walks the page's own history before closing the
 * screen, and the WebView is destroyed when the activity is.
 */
package com.velridex.client.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.WxShareUtil;
import com.velridex.client.R;

/**
 * A web page with an optional title bar (back, title, share) and an optional bottom button that
 * opens the WeChat mini program.
 */
public class WebViewActivity extends BaseActivity<BasePresenter<?>> {

    /**
     * Null until initView runs, which is why onBackPressed and onDestroy check it.
     */
    public WebView webView;

    public static void start(Context context, String url, String title, boolean showTitle, boolean showShareBtn,
                             String shareTitle, String shareDesc) {
        // Passes null for all four bottom-button extras, so with this overload the bottom button
        // stays hidden.
        start(context, url, title, showTitle, showShareBtn, shareTitle, shareDesc, null, null, null, null);
    }

    /**
     * Every argument becomes an extra under a fixed key; initView reads these keys, so they must
     * match there.
     */
    public static void start(Context context, String url, String title, boolean showTitle, boolean showShareBtn,
                             String shareTitle, String shareDesc, String bottomText, String winWeixin,
                             String miniprogramPath, String extendString) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("webTitle", title);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("showShareBtn", showShareBtn);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareDesc", shareDesc);
        bundle.putString("bottomText", bottomText);
        bundle.putString("winWeixin", winWeixin);
        bundle.putString("miniprogramPath", miniprogramPath);
        bundle.putString("extendString", extendString);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("webUrl");
        String title = intent.getStringExtra("webTitle");
        // When no showTitle extra is present the bar shows, while share defaults to hidden below,
        // so a bare intent gives a title bar with no share button.
        findViewById(R.id.rl_title).setVisibility(intent.getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        View share = findViewById(R.id.tv_share);
        share.setVisibility(intent.getBooleanExtra("showShareBtn", false) ? View.VISIBLE : View.GONE);
        // The extras are read on each click, not when the view is set up.
        share.setOnClickListener(v -> {
            String shareTitle = intent.getStringExtra("shareTitle");
            String shareDesc = intent.getStringExtra("shareDesc");
            // The subject falls back to the page title when shareTitle is empty. The text is
            // shareDesc, a newline and then the url, or just the url: shareDesc "Join us" with url
            // u gives "Join us\nu".
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(shareTitle) ? title : shareTitle)
                    .putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(shareDesc) ? "" : shareDesc + "\n") + url);
            // The chooser lets the user pick any app that takes plain text.
            startActivity(Intent.createChooser(send, getString(R.string.web_share)));
        });

        TextView bottom = findViewById(R.id.tv_bottom);
        String bottomText = intent.getStringExtra("bottomText");
        // The button is hidden when bottomText is null or empty, so miniprogramPath has no effect
        // without it.
        bottom.setVisibility(TextUtils.isEmpty(bottomText) ? View.GONE : View.VISIBLE);
        bottom.setText(bottomText);
        bottom.setOnClickListener(v -> WxShareUtil.openMiniProgram(intent.getStringExtra("miniprogramPath")));

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on before loadUrl, so the first page load already
        // has them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links that are tapped inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Going back inside the page comes first; the screen closes only when the page has no
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still being torn
        // down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
