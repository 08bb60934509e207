// Stand-in for the Geetest OneLogin SDK (not served here): only the members this app calls.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

/** Receives the result of a OneLogin request as the SDK's JSON ({@code status} 200 means success). */
public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}
