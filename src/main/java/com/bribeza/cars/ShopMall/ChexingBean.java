package com.bribeza.cars.ShopMall;

public class ChexingBean {
    private String shop_menu_id;
    private String shop_menu_name;
    /**
     * Selection flag for the model grid; onEventClickChexing keeps at most one entry true.
     */
    public Boolean ischeck = false;
    public String getShop_menu_id() {
        return shop_menu_id;
    }

    public void setShop_menu_id(String shop_menu_id) {
        this.shop_menu_id = shop_menu_id;
    }

    public String getShop_menu_name() {
        return shop_menu_name;
    }

    public void setShop_menu_name(String shop_menu_name) {
        this.shop_menu_name = shop_menu_name;
    }
}
