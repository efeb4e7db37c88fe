/*
 * Same popup wrapper, but the window fills the whole screen in both directions and does not take
 * focus. It has an empty ColorDrawable background and still closes on outside touches. The
 * constructor passes the inflated view to onViewLister, and dismissing restores the activity
 * window alpha to 1. setAnimationNull turns the slide animation off.
 */
package com.bribeza.cars.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bribeza.cars.R;

public abstract class PopWindowManager2 {
    private PopupWindow popupWindow;

    public PopWindowManager2(final Activity activity, int layout){
        // Inflates with no parent and attachToRoot false, so the root view's layout params are not
        // applied.
        View contentView=LayoutInflater.from(activity).inflate(layout,null,false);
        // Both sizes are -1 (MATCH_PARENT), so the popup covers the full window.
        popupWindow=new PopupWindow(contentView,-1,-1);
        // Not focusable, so the popup does not take key input and the activity keeps input focus.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        // An empty ColorDrawable gives a transparent background. It still lets outside touches
        // dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity,1f);
            }
        });
        // Runs before any subclass field initializers, so the override sees those fields unset.
        onViewLister(contentView,this);
    }

    public abstract void onViewLister(View contentView, PopWindowManager2 popManager);

    public void showWindows(View v){
        popupWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
    }
    public void showWindows(View anchor, int xoff, int yoff){
        popupWindow.showAsDropDown(anchor,xoff,yoff);
    }
    public void showWindows(View v,int rl,int xoff, int yoff){
        popupWindow.showAtLocation(v,rl,xoff,yoff);
    }

    /**
     * Behaves the same as the four-argument showWindows.
     */
    public void showWindow(View view,int rl, int xoff, int yoff){
        popupWindow.showAtLocation(view,rl,xoff,yoff);
    }

    public void hideWindow(){
        popupWindow.dismiss();
    }
    private void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
    public void setAnimationNull(){
        // A style of 0 means no window animation on later show or dismiss calls.
        popupWindow.setAnimationStyle(0);
    }
    /**
     * Returns isShowing boxed as a Boolean.
     */
    public Boolean popIsShowing() {
        Boolean isShow=false;
        if (popupWindow.isShowing()){
            isShow=true;
        }
        return isShow;
    }

}
