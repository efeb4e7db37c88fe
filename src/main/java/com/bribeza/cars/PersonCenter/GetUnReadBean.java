/*
 * Holds the four order-badge counts as strings. Callers parse them, or compare them as text,
 * before showing them on the matching tabs.
 */
package com.bribeza.cars.PersonCenter;

/**
 * 个人中心四个订单角标的数量（ORDERNUM），对应订单列表的第 1 到 4 个标签。
 */
public class GetUnReadBean {
    private String payment1;
    private String payment2;
    private String payment3;
    private String payment4;

    public String getPayment1() {
        return payment1;
    }

    public String getPayment2() {
        return payment2;
    }

    public String getPayment3() {
        return payment3;
    }

    public String getPayment4() {
        return payment4;
    }
}
