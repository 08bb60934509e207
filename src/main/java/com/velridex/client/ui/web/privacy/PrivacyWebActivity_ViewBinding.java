/*
 * Copies the nine views of the privacy screen from its layout into PrivacyWebActivity's public
 * fields and clears them on unbind. Every lookup is required, so a layout without any one of these
 * ids makes the constructor throw. Because the fields are filled here, PrivacyWebActivity can use
 * them in initView() without null checks.
 */
package com.velridex.client.ui.web.privacy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velridex.client.R;

public class PrivacyWebActivity_ViewBinding implements Unbinder {
    public PrivacyWebActivity target;

    @UiThread
    public PrivacyWebActivity_ViewBinding(PrivacyWebActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.headContainer = Utils.findRequiredViewAsType(source, R.id.head_container, "field 'headContainer'", RelativeLayout.class);
        target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_Bar, "field 'progressBar'", ProgressBar.class);
        // The WebView is bound like the other views. Its settings and page load come later, from
        // the activity's setupWebView().
        target.wvM = Utils.findRequiredViewAsType(source, R.id.wv_m, "field 'wvM'", WebView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyWebActivity target = this.target;
        // A repeated unbind() throws here. After the first call, the target fields, wvM included,
        // are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvHeadback = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.headContainer = null;
        target.headAll = null;
        target.progressBar = null;
        // Clears wvM, which PrivacyWebActivity.onDestroy() may already have set to null after
        // destroying the WebView.
        target.wvM = null;
        target.tvAgree = null;
    }
}
