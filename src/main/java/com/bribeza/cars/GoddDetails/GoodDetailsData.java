/*
 * Response type for the product-details request; onEventGoodDetails reads its data as
 * GoodDetailsBean.
 */
package com.bribeza.cars.GoddDetails;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

    public class GoodDetailsData extends DefEvent<GoodDetailsBean> {

    }
