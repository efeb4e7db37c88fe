/*
 * Holds one goods line on the order confirmation as read-only strings: title, image, quantity and
 * two prices.
 */
package com.bribeza.cars.Order;

/**
 * 确认订单里的一件商品（ORDERXIAN 的 shop）；ymoney 是定金，smoney 是售价。
 */
public class OrderBean {
    private String title;
    private String img;
    private String num;
    private String smoney;
    /**
     * ymoney is the deposit amount. It is kept as a string like the other prices.
     */
    private String ymoney;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public String getSmoney() {
        return smoney;
    }

    public String getYmoney() {
        return ymoney;
    }
}
