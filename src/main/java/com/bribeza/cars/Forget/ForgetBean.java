package com.bribeza.cars.Forget;

/**
 * FORGETPWDPOST 回复的 data；界面只看 code，不读其中的字段。
 */
public class ForgetBean {
}
