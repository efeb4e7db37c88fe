/*
 * Typed login response whose payload is a LoginBean.
 */
package com.bribeza.cars.Login;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class LoginData extends DefEvent<LoginBean> {
}
