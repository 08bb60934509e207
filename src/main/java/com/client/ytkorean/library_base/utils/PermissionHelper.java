/*
 * Checks the given permissions and runs the granted action at once when all are held. Otherwise it
 * stores both actions in static fields and requests the permissions. onRequestPermissionsResult
 * later runs one of the stored actions. Only one request can be pending, because a new request
 * overwrites the stored pair.
 */
package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs an action once the given permissions are held, asking for them first where needed. The
 * base activities and fragments forward every permission result here.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1001;
    private static Runnable pendingGranted;
    private static Runnable pendingDenied;

    public static void runOnPermissionGranted(Context context, Runnable granted, Runnable denied, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            granted.run();
            return;
        }
        pendingGranted = granted;
        pendingDenied = denied;
        // The context must be an Activity here, or the cast throws ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or results that arrive with nothing pending, are
        // ignored.
        if (requestCode != REQUEST_CODE || pendingGranted == null) {
            return;
        }
        Runnable action = pendingGranted;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single refused permission is enough to pick the denied action.
                action = pendingDenied;
            }
        }
        // The fields are cleared before the action runs, so an action that starts a new request
        // keeps its own stored pair.
        pendingGranted = null;
        pendingDenied = null;
        if (action != null) {
            action.run();
        }
    }
}
