/*
 * Besides the inherited BaseEvent payload, this event carries an OrderGoodBean, a String and an
 * int code. All three are plain get/set fields with no checks, so any left unset stay null or zero
 * for whoever reads the event.
 */
package com.bribeza.cars.Event;

import com.bribeza.cars.MyOrder.OrderGoodBean;
import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class MyorderClickEvent<T> extends BaseEvent<T> {
    private OrderGoodBean bean;
    private String tmp;
    private int code;
    public OrderGoodBean getBean() {
        return bean;
    }

    public void setBean(OrderGoodBean bean) {
        this.bean = bean;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
