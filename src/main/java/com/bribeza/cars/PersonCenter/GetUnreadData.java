/*
 * Response type for the unread order count request, carrying a GetUnReadBean payload.
 */
package com.bribeza.cars.PersonCenter;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class GetUnreadData extends DefEvent<GetUnReadBean> {

}
