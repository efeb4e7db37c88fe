/*
 * Adds visibility callbacks that fire only after the view has been created. The subclass keeps its
 * own First flag, separate from the private one in LsfbFragment, and clears it in onViewCreated.
 * Hint changes that arrive before then are ignored here, though the parent still registers or
 * unregisters.
 */
package com.bribeza.cars.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

/**
 * setUserVisibleHint (boolean isVisibleToUser) 中当isVisibleToUser=true时代表可见 但此时 不代表Fragment数据被初始化加载了
 *
 * */
public   abstract   class LsfbFragment2 extends LsfbFragment{
    private Boolean First=true;
    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        // The parent runs first, so event registration and FragmentCanSee happen before
        // SeeThisFragment.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
           if (!First){
               SeeThisFragment();
           }
        }else {
            if (!First){
                UnSeeThisFragment();
            }
        }
    }

    //可见  第二次才会来此
    public  abstract   void  SeeThisFragment();

    //不可见
    public  abstract   void  UnSeeThisFragment();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("nonsense",getClass().getName()+"onViewCreated");
        // From here on, both visible and hidden hints are passed to the subclass.
        First=false;
    }
}
