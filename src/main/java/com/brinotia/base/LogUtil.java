/*
 * Writes error messages to Logcat under one fixed tag.
 */
package com.brinotia.base;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "brinotia";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
