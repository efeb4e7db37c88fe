/*
 * Payment screen for an order. It takes the amount and order number "ddh" from the intent and
 * shows the amount. The two checkboxes act as one choice, and Alipay is picked by default. Tapping
 * post with the Alipay box chosen starts ZfbPay with the amount and order number. Its result comes
 * back as a PayEvent string handled in onEventGetZfbResult(), where "1" closes the screen after a
 * success toast.
 */
package com.bribeza.cars.Pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bribeza.cars.Event.PayEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.utils.T;

@ContentView(R.layout.activity_pay)
public class PayActivity extends LsfbActivity2 {
    private String ddh;
    @ViewInject(R.id.btn_zfb)
    private CheckBox btn_zfb;
    @ViewInject(R.id.btn_wx)
    private CheckBox btn_wx;
    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this,"支付");
        paymoney = getIntent().getStringExtra("money");
        ddh = getIntent().getStringExtra("ddh");
        // Alipay starts selected, so the post button works without the user choosing first.
        btn_zfb.setChecked(true);
        btn_wx.setChecked(false);
        // paymoney is shown exactly as passed in, the ymoney total from OrderActivity.
        tv_money.setText("¥"+paymoney);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    private String paymoney;

    /**
     * Each option has two ids, so tapping either the row or the checkbox applies the same
     * selection and the two boxes stay mutually exclusive.
     */
    @OnClick({R.id.act_pay_btn_zfb, R.id.btn_wx, R.id.btn_zfb, R.id.act_pay_btn_wx, R.id.post})
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.act_pay_btn_zfb:
            case R.id.btn_zfb:
                btn_zfb.setChecked(true);
                btn_wx.setChecked(false);
                break;
            case R.id.act_pay_btn_wx:
            case R.id.btn_wx:
                btn_zfb.setChecked(false);
                btn_wx.setChecked(true);
                break;
            case R.id.post:
                // Only the Alipay branch exists here, so post with WeChat checked starts no
                // payment.
                if (!btn_wx.isChecked()){
                    //支付宝支付
                    ZfbPay zfbpay = new ZfbPay(this,paymoney,ddh,0);
                    zfbpay.pay(null);
                }
                break;
        }
    }

    public void onEventGetZfbResult(PayEvent<String> event){
        // A non-numeric result makes Integer.valueOf throw NumberFormatException. Codes other than
        // 1, 2 and 3 are ignored.
        switch (Integer.valueOf(event.getData())){
            case 1:
                T.showShort(getApplicationContext(),"支付成功");
                closeactivity();
                break;
            // Codes 2 and 3 show the same failure toast and leave the screen open, so payment can
            // be tried again.
            case 2:
                T.showShort(getApplicationContext(),"支付失败");
                break;
            case 3:
                T.showShort(getApplicationContext(),"支付失败");
                break;
        }
    }

}
