/*
 * Holds the confirmation's shipping address as read-only strings. A null uaid is the marker for
 * "no address", rather than empty name or phone fields.
 */
package com.bribeza.cars.Order;

/**
 * 确认订单的收货地址（ORDERXIAN 的 addr）；没有地址时 uaid 为 null。
 */
public class OrderaddrBean {
    private String uaid;
    private String uname;
    private String utel;
    private String uaddr;

    public String getUaid() {
        return uaid;
    }

    public String getUname() {
        return uname;
    }

    public String getUtel() {
        return utel;
    }

    public String getUaddr() {
        return uaddr;
    }
}
