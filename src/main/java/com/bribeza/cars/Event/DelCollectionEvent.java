/*
 * An empty BaseEvent subclass; CollectionAdapter's delete button posts it with the sid.
 */
package com.bribeza.cars.Event;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class DelCollectionEvent<T> extends BaseEvent<T>{
}
