/*
 * Holds one order row of the list reply. MyOrderActivity sends oid with the remind, confirm,
 * delete and review actions, passes ddh to the payment screen and opens wuliu as the logistics
 * page URL. _child holds the order's goods as OrderGoodBean items.
 */
package com.bribeza.cars.MyOrder;

import java.util.List;

/**
 * Item实体类
 */

public class MyOrderBean {

    private String oid;
    private String ddh;
    private String state;
    private String wuliu;
    private List<OrderGoodBean> _child;

    public List<OrderGoodBean> get_child() {
        return _child;
    }

    public void set_child(List<OrderGoodBean> _child) {
        this._child = _child;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getDdh() {
        return ddh;
    }

    public void setDdh(String ddh) {
        this.ddh = ddh;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWuliu() {
        return wuliu;
    }

    public void setWuliu(String wuliu) {
        this.wuliu = wuliu;
    }
}
