package com.bribeza.cars.Order;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

/*订单数据结构*/
public class OrderData extends DefEvent<OrderBeans> {
}
