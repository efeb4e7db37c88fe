/*
 * Reply type for the address-detail request; its data is one AddressBean.
 */
package com.bribeza.cars.AddressEdit;

import com.bribeza.cars.Address.AddressBean;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class GetAddressData extends DefEvent<AddressBean> {
}
