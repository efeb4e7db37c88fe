/*
 * Base fragment that tells a subclass when to refresh. A subclass gets Resume on every onResume
 * except the first one after onCreate. Each time the fragment becomes visible it registers with
 * the LsfbEvent bus, and it unregisters when hidden or destroyed. FragmentCanSee runs when the
 * fragment becomes visible, unless that is the first visibility and it arrives before
 * onCreateView.
 */
package com.bribeza.cars.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;

public abstract class LsfbFragment extends Fragment {
    /**
     * Set to true by the first onResume; from then on, onResume calls Resume.
     */
    private Boolean load=false;
    /**
     * True until onCreateView runs or the first visible hint is handled, whichever comes first.
     */
    private Boolean First=true;
    private Boolean cansee=true;

    public Boolean getLoad() {
        return load;
    }

    public void setLoad(Boolean load) {
        this.load = load;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reset on each creation so the first resume only sets the flag. For example, create gives
        // false, the first resume sets it to true with no Resume call, and the second resume calls
        // Resume.
        load=false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters here as well, because a fragment destroyed while visible never gets the
        // hidden hint that would unregister it.
        LsfbEvent.getInstantiation().unregister(this);
        Log.e("nonsense",getClass().getName()+"**********onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.e("nonsense",getClass().getName()+"**********OnResume");
        if (load){
            Resume();
        }else{
            load=true;
        }
        super.onResume();
    }

    public abstract void Resume();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("nonsense",getClass().getName()+"**********onCreateView");
        // Once the view exists, any later visible hint counts as a repeat and reaches
        // FragmentCanSee.
        First=false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            Log.e("nonsense",getClass().getName()+"可见");
            // Registers on every visible hint and is paired with the unregister in the hidden
            // branch.
            LsfbEvent.getInstantiation().register(this);
            if (First) {
                First=false;
            } else {
                FragmentCanSee();
            }

        }else{
            LsfbEvent.getInstantiation().unregister(this);
            Log.e("nonsense",getClass().getName()+"不可见");
        }
    }

    /**
     * The default only logs; subclasses override it to reload data.
     */
    public void FragmentCanSee() {
        Log.e("nonsense",getClass().getName()+"**********刷新数据");
    }
}
