/*
 * Login result payload holding the member id and a set value.
 */
package com.bribeza.cars.Login;

public class LoginBean {

    private String mid;
    private String set;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSet() {
        return set;
    }

    public void setSet(String set) {
        this.set = set;
    }
}
