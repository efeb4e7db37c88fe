/*
 * Typed DefEvent whose data is a list of ShopBagBean rows.
 */
package com.bribeza.cars.ShopBag;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

    public class ShopBagData extends DefEvent<List<ShopBagBean>> {

    }
