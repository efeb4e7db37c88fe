/*
 * Holds one collected item as strings sent by the server. It has a key for the collection record,
 * a key for the goods, and the goods' name, image path and two prices.
 */
package com.bribeza.cars.Collection;

/**
 * 一条收藏（COLLECTLIST）。sid 是收藏记录的 id（删除用），shopid 是商品 id（打开详情用）。
 */
public class CollectionBean {
    private String sid;
    private String shopid;
    private String shopname;
    private String shopimg;
    /**
     * Both prices are kept as the server sent them. Nothing here turns them into numbers.
     */
    private String shopsmoney;
    private String shopymoney;

    public String getSid() {
        return sid;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopimg() {
        return shopimg;
    }

    public String getShopsmoney() {
        return shopsmoney;
    }

    public String getShopymoney() {
        return shopymoney;
    }
}
