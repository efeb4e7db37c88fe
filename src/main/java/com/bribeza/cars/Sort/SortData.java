package com.bribeza.cars.Sort;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

/**
 * 分类的数据结构
 */

public class SortData extends DefEvent<List<SortBean1>> {
}
