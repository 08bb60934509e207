/*
 * Receives WeChat SDK callbacks through the shared BaseApplication.wxApi and finishes itself on
 * every path. Requests are ignored. Only an auth response becomes a WxLoginEvent on the EventBus,
 * carrying the authorization code on success or the error code as text otherwise.
 */
package com.velridex.client.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.event.WxLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat answers the app (the SDK looks for <package>.wxapi.WXEntryActivity): a login
 * authorization goes to the login screen as WxLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent does not take the intent as a WeChat message, no callback follows and
        // the activity closes at once.
        if (!BaseApplication.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WxLoginEvent event = new WxLoginEvent();
            event.loginSuc = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // A denial with errCode -4 posts loginSuc false and loginCode "-4".
            event.loginCode = event.loginSuc ? ((SendAuth.Resp) resp).code : String.valueOf(resp.errCode);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
