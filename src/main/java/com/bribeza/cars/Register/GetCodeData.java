/*
 * Response type for the verification code request, with a String payload.
 */
package com.bribeza.cars.Register;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class GetCodeData extends DefEvent<String> {

}
