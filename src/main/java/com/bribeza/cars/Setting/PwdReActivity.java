/*
 * Changes the signed-in user's password using three fields: the old password, the new password and
 * its confirmation. The title bar's submit button calls forgetpwd, which requires every field to
 * be filled and both new entries to match. It then posts MD5 hashes of the old and new passwords,
 * with the user id, to FORGETPWDPOST. onEventRepwd reads the returned PwdReData code and closes
 * the screen on 200.
 */
package com.bribeza.cars.Setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.cars.Event.RePwdEvent;
import com.bribeza.cars.PwdReData;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.net.MD5;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.utils.T;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.activity_pwdsetting)
public class PwdReActivity extends LsfbActivity2 {
    @ViewInject(R.id.act_repwd_et_pwd1)
    private EditText et_pwd1;
    @ViewInject(R.id.act_repwd_et_pwd2)
    private EditText et_pwd2;
    @ViewInject(R.id.act_repwd_et_pwd3)
    private EditText et_pwd3;
    /**
     * The map is reused across submits and cleared before each fill, so no value from an earlier
     * attempt is sent.
     */
    private HashMap<String, String> hashmap = new HashMap<>();
    private int page = 0;
    private Boolean isload = false;

    @Override
    public void initView() {
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "密码修改");
        TextView textView = CommonUtils.rightbtn(this, "提交");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetpwd();
            }
        });
        titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);
        LsfbEvent.getInstantiation().register(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    public void forgetpwd(){
        // The checks run in field order and stop at the first empty field, so each tap shows at
        // most one toast. The second and third fields share the same message.
        if (et_pwd1.getText().toString().isEmpty()){
            T.showShort(this,"旧密码不能为空");
        }else if(et_pwd2.getText().toString().isEmpty()){
            T.showShort(this,"新密码不能为空");
        }else if(et_pwd3.getText().toString().isEmpty()){
            T.showShort(this,"新密码不能为空");
        }else{
            // The match is exact string equality, so a difference in case or a trailing space
            // counts as a mismatch.
            if (!et_pwd2.getText().toString().equals(et_pwd3.getText().toString())){
                T.showShort(this,"两次密码不一致");
            }else{
                hashmap.clear();
                hashmap.put("username", Config.getUserId());
                hashmap.put("clas","2");
                // The new password's hash goes under "code" and the old password's hash under
                // "password". Neither password is sent as plain text.
                hashmap.put("code", MD5.GetMD5Code(et_pwd2.getText().toString()));
                hashmap.put("password",MD5.GetMD5Code(et_pwd1.getText().toString()));
                RePwdEvent<PwdReData> event=new RePwdEvent<PwdReData>();
                new BaseInternet().getData(URLString.FORGETPWDPOST,hashmap,PwdReData.class,event,false);
            }
        }
    }


    public void onEventRepwd(RePwdEvent<PwdReData> event){

        switch (event.getData().getCode()){
            case 200:
                T.showShort(this,"密码修改成功");
                closeactivity();
                break;
            default:
                // Every code other than 200 shows the same fixed toast, and the server's message
                // is not shown.
                T.showShort(this,"密码修改失败");
                break;
        }
    }

}
