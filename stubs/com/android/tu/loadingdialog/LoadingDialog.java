package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;

/** Placeholder until the stand-in lands (taken over by the stubs branch). */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) { super(context); }
    public static class Builder {
        private final Context context; private String message; private boolean cancelable;
        public Builder(Context context) { this.context = context; }
        public Builder setMessage(String message) { this.message = message; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public LoadingDialog create() { LoadingDialog d = new LoadingDialog(context); d.setCancelable(cancelable); d.setTitle(message); return d; }
    }
}
