/*
 * Holds one review as reviewer name, text and a star value in text form. The value must parse as a
 * float before it reaches StarBar, which clamps it to 0–5.
 */
package com.bribeza.cars.PJ;

/**
 * 一条商品评价（PINGSHOP）；xing 是星级，交给 StarBar 时转成 float。
 */
public class PjBean {
    private String uname;
    private String content;
    private String xing;

    public String getUname() {
        return uname;
    }

    public String getContent() {
        return content;
    }

    public String getXing() {
        return xing;
    }
}
