/*
 * Starts an Alipay payment for one order and reports the outcome only through a PayEvent on the
 * event bus, never by a return value. pay builds the order string from ddh and money, calls
 * PayTask.payV2 on a new thread, maps resultStatus to "1", "2" or "3", and posts the result.
 */
package com.bribeza.cars.Pay;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.bribeza.cars.Event.PayEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;

import java.util.Map;

/**
 * 支付宝支付: hands the order (number ddh, amount money) to the payment SDK on a background thread
 * and posts PayEvent with "1" when paid, "2" when still being processed, "3" otherwise.
 */
public class ZfbPay {
    private Activity activity;
    private String money;
    private String ddh;

    public ZfbPay(Activity activity, String money, String ddh, int type) {
        this.activity = activity;
        this.money = money;
        this.ddh = ddh;
    }

    public void pay(View v) {
        // For example, ddh "A1" and money "99.00" give
        // "out_trade_no=A1&total_amount=99.00&subject=汽车用品订单".
        final String orderInfo = "out_trade_no=" + ddh + "&total_amount=" + money + "&subject=汽车用品订单";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, so it runs off the main thread. The
                // true argument asks the SDK to show its loading indicator.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result.get("resultStatus");
                PayEvent<String> event = new PayEvent<String>();
                // A missing status fails both equals checks, since the literal is the receiver,
                // and so ends up as "3".
                if ("9000".equals(status)) {
                    event.setData("1");
                } else if ("8000".equals(status)) {
                    event.setData("2");
                } else {
                    event.setData("3");
                }
                // The event is posted from the worker thread, not from the thread that called pay.
                LsfbEvent.getInstantiation().post(event);
            }
        }).start();
    }
}
