/*
 * Typed reply for SHOPMENUS requests, wrapping one ShaixuanBean payload.
 */
package com.bribeza.cars.ShopMall;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class ShaixuanData extends DefEvent<ShaixuanBean> {
}
