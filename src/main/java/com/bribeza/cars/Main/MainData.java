/*
 * Typed home-page response whose payload is a MainBean.DataBean.
 */
package com.bribeza.cars.Main;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class MainData extends DefEvent<MainBean.DataBean>{
}
