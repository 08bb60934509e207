// Stand-in for the DCloud uni-app runtime's UTS side (io.dcloud.uts, not served): what the Kotlin plug-ins call.
// UTSAndroid is the runtime seen from a plug-in: the app, its id, the page activity on top, and activity results,
// which the host's page activity hands on (dispatchActivityResult). console writes to logcat; JSON and UTSArray
// are the script side's objects and arrays.
package io.dcloud.uts

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

object UTSAndroid {
    private var app: Application? = null
    private var activity: Activity? = null
    private val resultListeners = ArrayList<(Int, Int, Intent?) -> Unit>()

    @JvmStatic
    fun start(application: Application) {
        app = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) { activity = a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) { activity = a }
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) { if (activity === a) activity = null }
        })
    }

    @JvmStatic
    fun getAppContext(): Context? = app

    /** The hosted app's id: this stand-in hosts one app, named by its package. */
    @JvmStatic
    fun getAppId(): String = app?.packageName ?: ""

    @JvmStatic
    fun getUniActivity(): Activity? = activity

    @JvmStatic
    fun onAppActivityResult(listener: (Int, Int, Intent?) -> Unit) {
        resultListeners.add(listener)
    }

    @JvmStatic
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultListeners.toList().forEach { it(requestCode, resultCode, data) }
    }
}

object console {
    @JvmStatic
    fun log(vararg args: Any?) {
        Log.i("console", args.joinToString(" "))
    }

    @JvmStatic
    fun error(vararg args: Any?) {
        Log.e("console", args.joinToString(" "))
    }
}

open class UTSArray<T> : ArrayList<T>() {
    val length: Number
        get() = size
}

fun <T> utsArrayOf(vararg items: T): UTSArray<T> = UTSArray<T>().apply { addAll(items) }

class UTSJSONObject(private val fields: Map<String, Any?>) {
    fun get(key: String): Any? = fields[key]
}

object JSON {
    fun parseObject(text: String?): UTSJSONObject? = try {
        fromJson(JSONObject(text)) as UTSJSONObject
    } catch (e: Exception) {
        null
    }

    fun stringify(value: Any?): String? = if (value is String) JSONObject.quote(value) else JSONObject.wrap(value)?.toString()

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> UTSJSONObject(value.keys().asSequence().associateWith { fromJson(value.get(it)) })
        is JSONArray -> UTSArray<Any?>().apply { for (i in 0 until value.length()) add(fromJson(value.get(i))) }
        JSONObject.NULL -> null
        else -> value
    }
}

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

/** A script number: whole values print without a fraction ("12", not "12.0"). */
fun Number.toString(radix: Int): String {
    val value = toDouble()
    return if (value % 1.0 == 0.0) java.lang.Long.toString(toLong(), radix) else value.toString()
}
