/*
 * Holds one LoginBean in a static field that any code can read or replace.
 */
package com.bribeza.cars.utils;

import com.bribeza.cars.Login.LoginBean;

public class UserInfo {
    public static LoginBean bean;
}
