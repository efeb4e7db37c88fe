/*
 * Reply type for the URL lookup: a DefEvent whose payload is a String.
 */
package com.bribeza.cars.Setting;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class UrlData extends DefEvent<String> {
}
