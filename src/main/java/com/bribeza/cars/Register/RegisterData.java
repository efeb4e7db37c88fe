/*
 * Response type for the registration request, with a String payload.
 */
package com.bribeza.cars.Register;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

public class RegisterData extends DefEvent<String> {

}
