/*
 * Event carrying a tapped history SearchBean from SearchAdapter to SearchActivity.
 */
package com.bribeza.cars.Search;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class SetSearchEvent<T> extends BaseEvent<T> {
}
