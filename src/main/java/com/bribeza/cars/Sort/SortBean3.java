/*
 * Holds one leaf category, with only an id and a display name, behind plain getters and setters.
 */
package com.bribeza.cars.Sort;

public class SortBean3 {
    private String shop_menu_id;
    private String shop_menu_name;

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
