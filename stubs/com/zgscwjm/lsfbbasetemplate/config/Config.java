// Stand-in for the base library's Config, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.config;

/**
 * 全局设置: 登录用户 id (未登录为 null), 新建的标题栏是否显示底部分割线
 */
public class Config {
    public static boolean showTitlebarLine = false;

    private static String userId;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        Config.userId = userId;
    }
}
