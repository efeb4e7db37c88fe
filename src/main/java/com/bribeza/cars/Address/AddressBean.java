/*
 * Carries one shipping address as read-only strings. There are no setters, so the values come only
 * from parsing the reply and change only when the list is reloaded.
 */
package com.bribeza.cars.Address;

/**
 * 收货地址（ADDRLIST 列表、ADDREDIT 详情）。addrs 是所在地区，addr 是详细地址（小区），
 * mr 为 "1" 表示默认地址。
 */
public class AddressBean {
    private String id;
    private String name;
    private String phone;
    /**
     * The address list shows addrs immediately followed by addr. addrs is therefore the leading
     * part of the displayed line.
     */
    private String addrs;
    private String addr;
    private String yb;
    private String mr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddrs() {
        return addrs;
    }

    public String getAddr() {
        return addr;
    }

    public String getYb() {
        return yb;
    }

    public String getMr() {
        return mr;
    }
}
