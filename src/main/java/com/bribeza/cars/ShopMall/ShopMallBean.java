/*
 * Holds one goods entry in the product list as read-only strings: key, title, relative image path,
 * price and count.
 */
package com.bribeza.cars.ShopMall;

/**
 * 商品列表的一项（SHOPLIST）。id 作为 "gid" 打开商品详情，img 是 IMG_URL 下的相对路径。
 */
public class ShopMallBean {
    private String id;
    private String title;
    private String img;
    private String smoney;
    private String ynum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSmoney() {
        return smoney;
    }

    public String getYnum() {
        return ynum;
    }
}
