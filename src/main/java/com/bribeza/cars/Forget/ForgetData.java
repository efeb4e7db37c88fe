/*
 * Response type for the password-reset request sent by ForgetActivity.
 */
package com.bribeza.cars.Forget;

import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

    public class ForgetData extends DefEvent<ForgetBean> {

    }
