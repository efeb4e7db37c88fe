// Stand-in for the base library's LsfbAppManager, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈: LsfbActivity 创建时入栈
 */
public class LsfbAppManager {
    private static LsfbAppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized LsfbAppManager getAppManager() {
        if (instance == null) {
            instance = new LsfbAppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 结束栈顶 (最后加入) 的 Activity */
    public void finishActivity() {
        finishActivity(activityStack.lastElement());
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }
}
