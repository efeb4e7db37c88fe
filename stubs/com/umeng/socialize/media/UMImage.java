/*
 * Stand-in for the share SDK's UMImage, written from its callers in this app: an image from the
 * app's resources to share; the stand-in share dialog shows it as its icon.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
