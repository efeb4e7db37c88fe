// Stand-in for the base library's DensityUtils, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.utils;

import android.content.Context;

public class DensityUtils {
    /** dp 转 px */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
