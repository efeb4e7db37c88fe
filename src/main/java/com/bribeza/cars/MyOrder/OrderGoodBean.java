/*
 * Holds one goods line inside an order as read-only strings: the goods key, name, image, quantity,
 * two prices, a review status and a contact phone.
 */
package com.bribeza.cars.MyOrder;

/**
 * 订单里的一件商品（MyOrderBean._child）。pstatus 为 "0" 表示还没评价，tel 为 "0" 表示没有电话。
 */
public class OrderGoodBean {
    private String shopid;
    private String shopname;
    private String shopimg;
    /**
     * The quantity is a string, so it must be parsed before any arithmetic.
     */
    private String shopnum;
    private String shopsmoney;
    private String shopymoney;
    /**
     * pstatus and tel both use "0" as a special value, compared as text.
     */
    private String pstatus;
    private String tel;

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopimg() {
        return shopimg;
    }

    public String getShopnum() {
        return shopnum;
    }

    public String getShopsmoney() {
        return shopsmoney;
    }

    public String getShopymoney() {
        return shopymoney;
    }

    public String getPstatus() {
        return pstatus;
    }

    public String getTel() {
        return tel;
    }
}
