// Stand-in for the base library's LsfbLog, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.utils;

import android.util.Log;

public class LsfbLog {
    private static final String TAG = "LsfbLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
