/*
 * Runs the forgotten-password screen: the user enters a phone number, requests a verification
 * code, then submits the code with a new password typed twice. getyzm checks the phone, sends the
 * code request and starts a one-second Timer. Each tick counts onminute down and posts a message
 * to the main-thread handler, which updates or re-enables the code button. postregister checks the
 * fields in a fixed order and sends the reset request with an MD5 hash of the password. Server
 * replies come back as events to onEventGetYzm and onEventRegister, which depend on initView
 * registering the activity with LsfbEvent.
 */
package com.bribeza.cars.Forget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.cars.Event.EventCheckCode;
import com.bribeza.cars.Event.RegisterEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.Register.GetCodeData;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.net.MD5;
import com.zgscwjm.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_forget)
public class ForgetActivity extends LsfbActivity2 {
    @ViewInject(R.id.register_et_yzm)
    private EditText et_yzm;
    @ViewInject(R.id.login_et_phone)
    private EditText et_pwd;
    @ViewInject(R.id.register_et_phone)
    private EditText et_tel;
    @ViewInject(R.id.register_btn_getcode)
    private TextView btn_getyzm;
    @ViewInject(R.id.login_et_pwd)
    private EditText et_pwd2;
    /**
     * Reused for the reset request; postregister clears it before filling it, so no keys from an
     * earlier attempt remain. getyzm builds its own local map instead.
     */
    private HashMap<String ,String> hashMap=new HashMap<>();
    /**
     * Seconds left before the code button is enabled again; reset to 60 on each request and
     * decremented on the Timer thread.
     */
    private int onminute=60;
    /**
     * Null until the first code request; onDestroy checks this before cancelling.
     */
    private Timer timer=null;
    /**
     * Runs on the thread that created the activity, so the Timer thread changes the button only by
     * sending messages here. What 1 redraws the countdown; what 2 stops the timer and restores the
     * button.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    btn_getyzm.setText("等待"+onminute+"秒");
                    break;
                case 2:
                    timer.cancel();
                    btn_getyzm.setClickable(true);
                    btn_getyzm.setText("获取验证码");
                    break;
            }

        }
    };
    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this,"忘记密码");
        // Registration lets the onEvent methods below receive replies; without it the toasts and
        // the closeactivity call never run.
        LsfbEvent.getInstantiation().register(this);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
    @OnClick({R.id.register_btn_getcode,R.id.btn_register})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.register_btn_getcode:
                getyzm();
                break;
            case R.id.btn_register:
                postregister();
                break;
        }
    }
    /**
     * Does nothing if Valid.phone rejects the field. Otherwise the button is made unclickable for
     * the countdown, so a second tap can't start a second timer while one is running.
     */
    private void getyzm(){
        if(Valid.phone(et_tel)){
            onminute=60;
            timer=new Timer();
            btn_getyzm.setClickable(false);
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("username",et_tel.getText().toString());
            EventCheckCode<GetCodeData> eventCheckCode=new EventCheckCode<>();
            new BaseInternet().getData(URLString.FORGETPWD,hashMap,GetCodeData.class,eventCheckCode,false);
            // First tick after 1 s, then every 1 s. Starting from 60, ticks 1 to 60 lower onminute
            // to 0 and show each remaining count, ending at 0. Tick 61 sends what 2, so the button
            // returns about 61 seconds after the click.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                if(onminute>0){
                    onminute--;
                    handler.sendEmptyMessage(1);
                }else {
                    handler.sendEmptyMessage(2);
                }
                }
            },1000,1000);
        }
    }
    /**
     * Code 200 shows a fixed success toast; any other code shows the server's own message.
     */
    public <T> void onEventGetYzm(EventCheckCode<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"发送验证码成功");
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,event.getData().getMsg());
                break;
        }
    }

    /**
     * Checks stop at the first failure and show its toast: phone present, phone format, both
     * password fields present, code present, passwords equal. A request is sent only if all of
     * them pass.
     */
    private  void postregister() {
        if (CommonUtils.CheckNull(et_tel.getText().toString())) {
            if (CommonUtils.isMobileNO(et_tel.getText().toString())) {
                if (CommonUtils.CheckNull(et_pwd.getText().toString()) && CommonUtils.CheckNull(et_pwd2.getText().toString())) {
                    if (CommonUtils.CheckNull(et_yzm.getText().toString())) {
                        if (CommonUtils.checkSame(et_pwd.getText().toString(), et_pwd2.getText().toString())) {
                            hashMap.clear();
                            hashMap.put("username", et_tel.getText().toString());
                            hashMap.put("clas","1");
                            // Only the MD5 hash of the new password is sent, not the plain text;
                            // clas is always 1 here.
                            hashMap.put("password", MD5.GetMD5Code(et_pwd.getText().toString()));
                            hashMap.put("code", et_yzm.getText().toString());
                            RegisterEvent<ForgetData> event = new RegisterEvent<>();
                            new BaseInternet().getData(URLString.FORGETPWDPOST, hashMap, ForgetData.class, event, false);
                        } else {
                            com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "两次密码输入的密码不一致");
                        }
                    } else {
                        com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "验证码不能为空");
                    }
                } else {
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "密码不能为空");
                }
            } else {
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "手机号码不合法");
            }

        } else {
            com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "手机号码不能为空");
        }

    }
    /**
     * Only 200 closes the screen; 400, 405 and 500 show their own toasts, and any other code is
     * ignored with no message.
     */
    public <T> void onEventRegister(RegisterEvent<DefEvent<T>> event ){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"修改密码成功");
                closeactivity();
                break;
            case 400:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"修改密码失败");
                break;
            case 405:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"手机号已注册");
                break;
            case 500:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"未发送验证码");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the TimerTask so it no longer posts to the handler after the activity is gone;
        // timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
