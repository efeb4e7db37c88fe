package com.bribeza.cars.Event;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

/**
 * 支付结果，由 ZfbPay 发出：data 为 "1" 支付成功，"2" 或 "3" 支付失败。
 */
public class PayEvent<T> extends BaseEvent<T> {
}
