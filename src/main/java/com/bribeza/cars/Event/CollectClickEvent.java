/*
 * An empty BaseEvent subclass; CollectionAdapter posts it carrying a row's shopid.
 */
package com.bribeza.cars.Event;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class CollectClickEvent<T> extends BaseEvent<T> {
}
