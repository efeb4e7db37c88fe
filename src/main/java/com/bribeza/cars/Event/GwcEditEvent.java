/*
 * Besides the inherited BaseEvent payload, this event also carries a TextView reference and an int
 * code, both filled through plain setters.
 */
package com.bribeza.cars.Event;

import android.widget.TextView;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class GwcEditEvent<T> extends BaseEvent<T> {
    private TextView tv_num;

     public TextView getTv_num() {
          return tv_num;
     }

     public void setTv_num(TextView tv_num) {
          this.tv_num = tv_num;
     }
     private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
