/*
 * Reply type for the hot tags request: its data is a SearchHotBean list.
 */
package com.bribeza.cars.Search;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class SearchHotData extends DefEvent<List<SearchHotBean>> {

}
