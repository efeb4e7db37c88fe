/*
 * Holds one hot category tag from the HOTCLA reply. SearchActivity uses shop_menu_name as the chip
 * label, and a tap sends shop_menu_id as cla and check as clad.
 */
package com.bribeza.cars.Search;

public class SearchHotBean {
    String shop_menu_id;
    String shop_menu_name;
    String shop_menu_cla;
    String shop_menu_image;
    /**
     * Sent unchanged as the clad filter when this tag is tapped.
     */
    String check;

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

    public String getShop_menu_cla() {
        return shop_menu_cla;
    }

    public void setShop_menu_cla(String shop_menu_cla) {
        this.shop_menu_cla = shop_menu_cla;
    }

    public String getShop_menu_image() {
        return shop_menu_image;
    }

    public void setShop_menu_image(String shop_menu_image) {
        this.shop_menu_image = shop_menu_image;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
