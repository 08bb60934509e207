/*
 * Reads the device OAID through the MdidSdkHelper SDK and passes the outcome to an OaidCallback.
 * getDeviceIds first loads a PEM certificate from assets and registers it, at most once
 * successfully per helper instance. It then sets a global timeout and starts the SDK with a
 * listener. Results reach the callback from that listener, from the InitSdk return code or from a
 * caught exception.
 */
package com.example.audiowaveform

import android.content.Context
import android.text.TextUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import io.dcloud.uts.console
import java.io.BufferedReader
import java.io.InputStreamReader

class OaidHelper(
    private val context: Context
) {
    /**
     * Becomes true only when InitCert reports success, so a failed or skipped registration is
     * tried again on the next getDeviceIds call.
     */
    private var isCertInit = false

    companion object {
        // 证书文件名（放在 assets 根目录下）
        private const val ASSET_CERT_FILE = "com.velridex.client.cert.pem"

        // SDK 日志开关
        private const val SDK_LOG_ON = false
    }

    /**
     * 从 assets 目录加载PEM证书文件内容
     */
    private fun loadPemFromAsset(fileName: String): String {
        return try {
            val inputStream = context.assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val builder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                builder.append(line).append('\n')
            }
            reader.close()
            builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            console.log("loadPemFromAsset error: ${e.message}")
            ""
        }
    }

    /**
     * 获取设备 OAID
     * @param callback 回调接口
     */
    fun getDeviceIds(callback: OaidCallback) {
        // 初始化证书（防重复初始化）
        if (!isCertInit) {
            try {
                val pemCert = loadPemFromAsset(ASSET_CERT_FILE)
                // An empty result skips InitCert and leaves isCertInit false.
                if (!TextUtils.isEmpty(pemCert)) {
                    isCertInit = MdidSdkHelper.InitCert(context, pemCert)
                    console.log("OAID Cert Init: $isCertInit")
                } else {
                    console.log("OAID Cert Init: failed (empty cert)")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                console.log("OAID Cert Init error: ${e.message}")
            }
        }

        // 设置调用超时时间
        try {
            // A failure here is only printed, and the SDK is still initialised below.
            MdidSdkHelper.setGlobalTimeout(5000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 初始化 SDK 并获取 OAID
        try {
            val code = MdidSdkHelper.InitSdk(
                context,
                SDK_LOG_ON,
                true,
                false,
                false,
                object : IIdentifierListener {
                    override fun onSupport(idSupplier: IdSupplier?) {
                        // A null supplier is reported as unsupported and not limited, with an
                        // error message instead of an ID.
                        if (idSupplier == null) {
                            callback.onResult(null, false, false, "idSupplier is null")
                            return
                        }
                        // On success the error argument is null.
                        callback.onResult(idSupplier.oaid, idSupplier.isSupported, idSupplier.isLimited, null)
                    }
                }
            )
            console.log("OAID InitSdk code: $code")

            // 根据错误码回调
            when (code) {
                1008615 -> callback.onResult(null, false, false, "sdk call error")
                1008611 -> callback.onResult(null, false, false, "manufacturer not supported")
                1008612 -> callback.onResult(null, false, false, "device not supported")
                1008613 -> callback.onResult(null, false, false, "load config file error")
                1008616 -> callback.onResult(null, false, false, "cert error")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            console.log("OAID InitSdk error: ${e.message}")
            // A thrown exception reports failure, using a fixed message when the exception carries
            // none.
            callback.onResult(null, false, false, e.message ?: "unknown error")
        }
    }
}
