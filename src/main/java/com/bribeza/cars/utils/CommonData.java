/*
 * An event type whose payload is a single String, via DefEvent.
 */
package com.bribeza.cars.utils;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class CommonData extends DefEvent<String> {
}
