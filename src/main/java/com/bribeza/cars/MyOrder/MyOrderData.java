package com.bribeza.cars.MyOrder;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

/**
 * 订单列表返回数据
 */

public class MyOrderData extends DefEvent<List<MyOrderBean>> {

}
