/*
 * Runs the sign-up screen: the user asks for a verification code, waits out a countdown on the
 * code button, then submits phone, password and code. getyzm validates the phone, sends the code
 * request and starts a Timer whose ticks go to the main-thread Handler, which updates or resets
 * the button. postregister checks the form in a fixed order and posts the phone, the MD5-hashed
 * password and the code. Responses come back through LsfbEvent, which this activity registers with
 * in initView, to onEventGetYzm and onEventRegister.
 */
package com.bribeza.cars.Register;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.cars.Event.EventCheckCode;
import com.bribeza.cars.Event.RegisterEvent;
import com.bribeza.cars.R;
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
import com.zgscwjm.lsfbbasetemplate.utils.T;
import com.zgscwjm.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends LsfbActivity2 {

    //获取验证码部分
    @ViewInject(R.id.register_et_phone)
    private EditText et_tel;       /*获取验证码需要的 手机号*/

    @ViewInject(R.id.register_et_yzm)
    private EditText et_yzm;       /*注册需要的 验证码*/

    @ViewInject(R.id.login_et_phone)
    private EditText et_pwd;       /*注册需要的 密码*/

    /**
     * Confirmation entry; its text must match et_pwd and is never sent to the server.
     */
    @ViewInject(R.id.login_et_pwd)
    private EditText et_pwd2;

    /**
     * Used only by postregister, which clears it before each submission; getyzm builds its own
     * local map.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @ViewInject(R.id.register_btn_getcode)
    private TextView btn_getyzm;

    /**
     * Decremented on the Timer thread and read by the handler for the label; reset to 60 when the
     * countdown finishes.
     */
    private int onminute = 60;                                  /*验证码倒计时时间 单位：秒*/

    private Timer timer = null;

    /**
     * Created on the main thread, so messages sent from the Timer thread are handled there, where
     * changing btn_getyzm is allowed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    btn_getyzm.setText("等待" + onminute + "秒");
                    break;
                case 2:
                    timer.cancel();                             /*计时器结束（停止计时）*/
                    btn_getyzm.setClickable(true);              /*设置“获取验证码按钮”可用*/
                    onminute = 60;                              /*恢复 允许等待时间60秒*/
                    btn_getyzm.setText("获取验证码");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(RegisterActivity.this, "注册");

        //向LsfbEvent注册本Activity
        LsfbEvent.getInstantiation().register(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({
            R.id.register_btn_getcode,   /*获取验证码*/
            R.id.btn_register            /*注册*/
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_btn_getcode:
                getyzm();
                break;
            case R.id.btn_register:
                postregister();
                break;
        }
    }


    private void getyzm() {
        // An invalid phone returns before any request, leaving the button clickable.
        if (Valid.phone(et_tel) == false) return;
        else {
            timer = new Timer();
            // Disabling the button first keeps a second tap from starting another Timer while this
            // one runs.
            btn_getyzm.setClickable(false);    /*不允许再次点击 获取验证码*/
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("username", et_tel.getText().toString());
            EventCheckCode<GetCodeData> event = new EventCheckCode<>();
            BaseInternet baseInternet = new BaseInternet();
            baseInternet.getData(URLString.CHECKCODE, hashMap,
                    GetCodeData.class, event, false);


            // First tick after one second, then one every second. Starting from 60, ticks 1 to 60
            // count the label down to 0 seconds; tick 61 sends message 2, which cancels the timer
            // and re-enables the button about 61 seconds after the tap. The countdown runs whether
            // or not the code request succeeds.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (onminute > 0) {
                        onminute--;
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Only code 200 gives feedback and any other code is ignored. The toast class is written out
     * in full because the type parameter T hides the imported T here.
     */
    public <T> void onEventGetYzm(EventCheckCode<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(RegisterActivity.this, "发送验证码成功");
                break;
        }
    }


    private void postregister() {
        // Checks run in this order and the first failure shows its message and stops: empty phone,
        // invalid phone, either password empty, empty code, passwords differing.
        if (CommonUtils.CheckNull(et_tel.getText().toString()) == false) {
            T.showShort(RegisterActivity.this, "手机号码不能为空");
        } else if (CommonUtils.isMobileNO(et_tel.getText().toString()) == false) {
            T.showShort(RegisterActivity.this, "手机号码不合法");
        } else if (CommonUtils.CheckNull(et_pwd.getText().toString()) == false
                || CommonUtils.CheckNull(et_pwd2.getText().toString()) == false) {
            T.showShort(RegisterActivity.this, "密码不能为空");
        } else if (CommonUtils.CheckNull(et_yzm.getText().toString()) == false) {
            T.showShort(RegisterActivity.this, "验证码不能为空");
        } else if (CommonUtils.checkSame(et_pwd.getText().toString(),
                et_pwd2.getText().toString()) == false) {
            T.showShort(RegisterActivity.this, "两次密码输入的密码不一致");
        } else {
            hashMap.clear();
            hashMap.put("username", et_tel.getText().toString());
            // Only the MD5 hash of the password is sent; the code goes as typed.
            hashMap.put("password", MD5.GetMD5Code(et_pwd.getText().toString()));
            hashMap.put("code", et_yzm.getText().toString());
            RegisterEvent<RegisterData> registerEvent = new RegisterEvent<>();
            BaseInternet baseInternet = new BaseInternet();
            baseInternet.getData(URLString.REGISTER, hashMap,
                    RegisterData.class, registerEvent, false);
        }
    }

    /**
     * 200 shows success and closes the screen; 400, 405 and 500 show their messages and keep it
     * open; any other code shows nothing.
     */
    public <T> void onEventRegister(RegisterEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(RegisterActivity.this, "注册成功");
                closeactivity();
                break;
            case 400:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(RegisterActivity.this, "注册失败");
                break;
            //手机号码已经注册
            case 405:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(RegisterActivity.this, "手机号已注册");
                break;
            case 500:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(RegisterActivity.this, "未发送验证码");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks when the screen goes away; timer stays null if no code was ever
        // requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
