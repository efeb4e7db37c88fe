/*
 * A BaseEvent subclass with no body beyond its inherited state.
 */
package com.bribeza.cars.Event;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class MainGetDataEvent<T> extends BaseEvent<T> {
}
