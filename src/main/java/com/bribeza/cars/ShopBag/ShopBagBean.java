/*
 * Holds one cart row. The server fields are read-only except num, which can be changed in place
 * after a quantity edit. choose and edit hold per-row UI state, and transient keeps them out of
 * serialization.
 */
package com.bribeza.cars.ShopBag;

/**
 * 购物车的一行（GWCLIST）。gid 是这一行购物车记录的 id，shopid 是商品 id；
 * price 是参与合计的金额，smoney 只用于显示。
 */
public class ShopBagBean {
    /**
     * 本地界面状态：是否选中、是否在编辑，不来自 JSON。
     */
    public transient boolean choose = false;
    public transient boolean edit = false;

    private String gid;
    private String shopid;
    private String title;
    private String img;
    private String num;
    private String smoney;
    private String price;

    public String getGid() {
        return gid;
    }

    public String getShopid() {
        return shopid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    /**
     * setNum updates only the quantity string. price and smoney are left as the server sent them.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getSmoney() {
        return smoney;
    }

    public String getPrice() {
        return price;
    }
}
