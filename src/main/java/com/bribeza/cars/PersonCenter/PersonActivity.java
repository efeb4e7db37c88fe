/*
 * Activity bound to the activity_person layout; all three of its init hooks are empty, so it adds
 * no behaviour beyond binding that layout.
 */
package com.bribeza.cars.PersonCenter;

import com.bribeza.cars.R;
import com.bribeza.cars.utils.LsfbActivity2;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;

@ContentView(R.layout.activity_person)
public class PersonActivity extends LsfbActivity2 {

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
