/*
 * Typed reply for the review list, whose data is a list of PjBean.
 */
package com.bribeza.cars.PJ;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class PjData extends DefEvent<List<PjBean>> {
}
