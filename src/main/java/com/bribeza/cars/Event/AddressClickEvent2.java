/*
 * Another memberless BaseEvent subclass, a type separate from AddressClickEvent.
 */
package com.bribeza.cars.Event;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class AddressClickEvent2<T> extends BaseEvent<T> {
}
