package com.bribeza.cars;

import com.bribeza.cars.Forget.ForgetBean;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;

/**
 * 修改密码（FORGETPWDPOST，clas 2）的回复；与忘记密码同一接口，data 同为 ForgetBean，界面只看 code。
 */
public class PwdReData extends DefEvent<ForgetBean> {
}
