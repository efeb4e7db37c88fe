/*
 * Typed reply for SHOPLIST requests, carrying a ShopMallBean list.
 */
package com.bribeza.cars.ShopMall;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class ShopMallData extends DefEvent<List<ShopMallBean>> {
}
