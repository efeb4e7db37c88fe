/*
 * Base activity that closes through CommonUtils.closeactivity on back press and calls the Resume
 * hook on every resume except the first.
 */
package com.bribeza.cars.utils;

import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.LsfbActivity;
import com.zgscwjm.lsfbbasetemplate.LsfbAppManager;

/**
 * 继承自LsfbActivity的应用程序所用Activity
 *
 */


public abstract class LsfbActivity2 extends LsfbActivity {
    /**
     * Stays false until the first onResume, so Resume runs only when returning to an activity that
     * was already shown.
     */
    private Boolean iscreate = false;

    public LsfbActivity2() {
    }

    public void closeactivity() {
        LsfbEvent.getInstantiation().unregister(this);
        LsfbAppManager.getAppManager().finishActivity();

    }

    @Override
    public void onBackPressed() {
        CommonUtils.closeactivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        if (iscreate) {
            Resume();
        } else iscreate = true;
        super.onResume();
    }

    //固定方法
    public void Resume() {
    }

}
