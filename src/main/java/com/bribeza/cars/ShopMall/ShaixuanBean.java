/*
 * Holds the filter menu reply: the model entry list and the az entry list, which ShopActivity
 * appends to the lists behind its popup grids.
 */
package com.bribeza.cars.ShopMall;

import java.util.List;

public class ShaixuanBean {
    private List<ChexingBean> chex;
    private List<AZBean> az;

    public List<ChexingBean> getChex() {
        return chex;
    }

    public void setChex(List<ChexingBean> chex) {
        this.chex = chex;
    }

    public List<AZBean> getAz() {
        return az;
    }

    public void setAz(List<AZBean> az) {
        this.az = az;
    }
}
