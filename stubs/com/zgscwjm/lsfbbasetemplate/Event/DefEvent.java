// Stand-in for the base library's DefEvent, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.Event;

/**
 * 后台回复 {"code":..,"msg":..,"data":..} 的数据结构; 子类如 LoginData extends DefEvent<LoginBean>
 * 给出 data 的类型, Gson 由此解析 data
 */
public class DefEvent<T> extends BaseEvent<T> {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
