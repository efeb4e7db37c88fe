// Stand-in for the base library's Toast helper T, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
