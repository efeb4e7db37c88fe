package com.bribeza.cars.Event;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

/**
 * 分类列表的点击；code 说明 data 是哪一级：1 SortBean1，2 SortBean2，3 SortBean3。
 */
public class Sort1ClickEvent<T> extends BaseEvent<T> {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
