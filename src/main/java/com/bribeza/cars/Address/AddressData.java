package com.bribeza.cars.Address;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

//地址列表
public class AddressData extends DefEvent<List<AddressBean>> {
}
