/*
 * A DefEvent whose payload type is a List of CollectionBean, with no added members.
 */
package com.bribeza.cars.Collection;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class CollectionData extends DefEvent<List<CollectionBean>> {
}
