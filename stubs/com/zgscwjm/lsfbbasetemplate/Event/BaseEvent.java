// Stand-in for the base library's BaseEvent, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.Event;

/**
 * 事件基类: 只带一个数据 data; 事件总线按事件的类区分事件
 */
public class BaseEvent<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
