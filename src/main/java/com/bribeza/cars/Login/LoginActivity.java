/*
 * Login screen that checks the phone and password fields and posts them with the password
 * MD5-hashed. The reply arrives as a LoginEvent on the LsfbEvent bus and is handled by
 * onEventLogin. On success it records the member id in Config, shared preferences and UserInfo,
 * then closes itself. The other two buttons lead to registration and password recovery.
 */
package com.bribeza.cars.Login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bribeza.cars.Event.LoginEvent;
import com.bribeza.cars.Forget.ForgetActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.Register.RegisterActivity;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.CommonValue;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.bribeza.cars.utils.UserInfo;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.net.MD5;
import com.zgscwjm.lsfbbasetemplate.utils.SPUtils;

import java.util.HashMap;

@ContentView(R.layout.activity_login)
public class LoginActivity extends LsfbActivity2 {

    @ViewInject(R.id.login_et_phone)
    private EditText et_phone;
    @ViewInject(R.id.login_et_pwd)
    private EditText et_pwd;

    private LoginBean bean;
    /**
     * Request parameters; the same map is reused and cleared before each login.
     */
    private HashMap<String,String> hashmap=new HashMap<String,String>();
    private int page=0;
    private Boolean isload=false;
    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this,"登录");
        // Lets onEventLogin receive the response posted for the request made in postlogin.
        LsfbEvent.getInstantiation().register(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
    private void postlogin(){
        // Aborts before any network call if CheckNull rejects either field, for example an empty
        // password.
        if(!CommonUtils.CheckNull(et_pwd.getText().toString())||!CommonUtils.CheckNull(et_phone.getText().toString())){
            com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"密码或账号不能为空");
            return;
        }
        hashmap.clear();
        hashmap.put("username",et_phone.getText().toString());
        // Only the hash of the password is sent, never the typed text.
        hashmap.put("password", MD5.GetMD5Code(et_pwd.getText().toString()));
        LoginEvent<LoginData> loginEvent=new LoginEvent<>();
        // Asynchronous; the parsed LoginData comes back through onEventLogin.
        new BaseInternet().getData(URLString.LOGIN,hashmap,LoginData.class,loginEvent,false);
    }
    /**
     * Code 200 treats the payload as a LoginBean. Any other code shows the server's message and
     * leaves the screen open.
     */
    public<T> void onEventLogin(LoginEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"登录成功");
                bean=(LoginBean)event.getData().getData();
                CommonValue.PHONE=et_phone.getText().toString();
                UserInfo.bean=bean;
                // This is the user id that IndexActivity checks before opening the bag and
                // personal tabs.
                Config.setUserId(bean.getMid());
                // Removing before putting leaves the key holding only the latest member id.
                SPUtils.remove(getApplicationContext(),CommonValue.KEY);
                SPUtils.put(getApplicationContext(),CommonValue.KEY,bean.getMid());
                loginsuccess();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,event.getData().getMsg());
                break;
        }
    }
    private void loginsuccess(){
        closeactivity();
    }
    @OnClick({R.id.act_login_btn_register,R.id.act_login_btn_forget,R.id.act_login_btn_login})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.act_login_btn_register:
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                break;
            case R.id.act_login_btn_forget:
                startActivity(new Intent(LoginActivity.this,ForgetActivity.class));
                break;
            case R.id.act_login_btn_login:
                postlogin();
                break;
            default:
                break;
        }
    }
}
