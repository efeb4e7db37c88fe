/*
 * Holds the order data reply: the receiver address and the list of goods in the order.
 */
package com.bribeza.cars.Order;

import java.util.List;

public class OrderBeans {

    private OrderaddrBean addr;

    private List<OrderBean> shop;

    public List<OrderBean> getShop() {
        return shop;
    }

    public void setShop(List<OrderBean> shop) {
        this.shop = shop;
    }

    public OrderaddrBean getAddr() {
        return addr;
    }

    public void setAddr(OrderaddrBean addr) {
        this.addr = addr;
    }

}
