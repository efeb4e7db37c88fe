/*
 * Stand-in for the share SDK's ShareAction, written from its callers in this app. A plain stand-in
 * for a share service: open() shows a dialog with the title, text and link and the platforms of
 * setDisplayList; picking one only closes it. Nothing leaves the machine.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toString();
        }
        TextView content = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, 0);
        content.setText(text + "\n" + targetUrl);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setIcon(media.getResId())
                .setView(content)
                .setItems(names, (dialog, which) -> dialog.dismiss())   // 选中平台只关闭对话框
                .show();
    }
}
