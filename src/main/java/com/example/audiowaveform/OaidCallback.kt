package com.example.audiowaveform

/** The answer of OaidHelper.getDeviceIds: the OAID (or null), whether the device supports and limits it, the error. */
interface OaidCallback {
    fun onResult(oaid: String?, isSupported: Boolean, isLimited: Boolean, error: String?)
}
