/*
 * A generic BaseEvent subclass declaring nothing, separate from PjOrderEvent.
 */
package com.bribeza.cars.Event;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class PingJOrderEvent<T> extends BaseEvent<T> {
}
