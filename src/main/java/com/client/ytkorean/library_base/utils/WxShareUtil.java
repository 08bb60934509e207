package com.client.ytkorean.library_base.utils;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Opens a page of the app's WeChat mini program through the WeChat SDK.
 */
public class WxShareUtil {
    public static final String MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";

    public static void openMiniProgram(String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        BaseApplication.wxApi.sendReq(req);
    }
}
