/*
 * Exposes two entry points to a UTS host app: one returns a device identifier kept by LocalUtdid,
 * and one configures and starts the Umeng SDK. Both read the application context from UTSAndroid.
 * Initialization picks an app key and push secret by comparing the host app id. It then turns off
 * several identifier collections, and only after that calls preInit and then init.
 */
package uts.sdk.modules.ytUmeng

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.syraria.nns.zmd.ZmdManager
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

/**
 * Logs whether the identifier passes LocalUtdid's own validation; with a null context this is the
 * fixed invalid identifier.
 */
fun getUTDID(): String {
    val appContext: Context? = UTSAndroid.getAppContext()
    val utdid = LocalUtdid.getUtdid(appContext)
    console.log("" + LocalUtdid.isValid(utdid))
    return utdid
}

fun getUTDIDByJs(): String {
    return getUTDID()
}

fun initUMSdk() {
    console.log("")
    val appContext: Context? = UTSAndroid.getAppContext()
    // Key and secret stay empty unless a branch assigns them, and only the first matching branch
    // runs.
    var appKey = ""
    var pushSecret = ""
    // The app key is chosen by the host app id.
    if (UTSAndroid.getAppId() == "") {
        console.log("")
    } else if (UTSAndroid.getAppId() == "") {
        console.log("")
        appKey = ""
        pushSecret = ""
    } else if (UTSAndroid.getAppId() == "") {
        console.log("")
        appKey = ""
        pushSecret = ""
    } else if (UTSAndroid.getAppId() == "") {
        console.log("")
        appKey = ""
        pushSecret = ""
    } else if (UTSAndroid.getAppId() == "") {
        console.log("")
        appKey = ""
        pushSecret = ""
    } else if (UTSAndroid.getAppId() == "") {
        console.log("")
        appKey = ""
        pushSecret = ""
    } else if (UTSAndroid.getAppId() == "") {
        console.log("")
        appKey = ""
        pushSecret = ""
    } else if (UTSAndroid.getAppId() == "") {
        console.log("")
        appKey = ""
        pushSecret = ""
    }
    // All collection switches are set before preInit and init, so the SDK starts with them already
    // off.
    ZmdManager.disableCollectAid()
    UMConfigure.enableImeiCollection(false)
    UMConfigure.enableImsiCollection(false)
    UMConfigure.enableIccidCollection(false)
    UMConfigure.enableWiFiMacCollection(false)
    UMConfigure.enableAplCollection(false)
    UMConfigure.preInit(appContext, appKey, "")
    // Uses the same app key as preInit, passes 1 as the device type and supplies the push secret
    // chosen above.
    UMConfigure.init(appContext, appKey, "", 1, pushSecret)
}

fun initUMSdkByJs() {
    initUMSdk()
}
