/*
 * Collects free-text feedback and posts it, with the user id, to the LEAVEPOST address, then
 * reacts to the reply. initView wires the title bar's submit button to post. post checks the text
 * and sends a request that carries a new FeedBackEvent. onEventPost branches on the returned code:
 * on 200 it shows a success toast and closes the screen, and otherwise it shows the server's
 * message.
 */
package com.bribeza.cars.Setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.cars.Event.FeedBackEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonData;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.activity_feedback)
public class FeedBack extends LsfbActivity2 {

    @ViewInject(R.id.et_content)
    private EditText et_content;

    @Override
    public void initView() {
        // Registration happens before the submit button is wired, so this activity is already
        // registered with LsfbEvent when any reply can arrive.
        LsfbEvent.getInstantiation().register(this);
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "意见反馈");
        TextView rightview = CommonUtils.rightbtn(this, "提交");
        rightview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        rightview.setTextColor(getResources().getColor(R.color.bg_white));
        titleBar.setRightView(rightview, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    public void post(){
        HashMap<String,String> hash=new HashMap<>();
        // Empty input only shows a toast and builds no request. Text made only of spaces is not
        // empty, so it is sent.
        if (et_content.getText().toString().isEmpty()){
            com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),"内容为空");
        }else{
            hash.put("content",et_content.getText().toString());
            // The user id is read from the shared Config, not from anything on this screen.
            hash.put("uid", Config.getUserId());
            FeedBackEvent<CommonData> event=new FeedBackEvent<CommonData>();
            // The reply is parsed as CommonData and comes back through the event object passed
            // here.
            new BaseInternet().getData(URLString.LEAVEPOST,hash,CommonData.class,event,false);
        }
    }

    public  <T>void onEventPost(FeedBackEvent<DefEvent<T>> event) {
        // Any code other than 200 leaves the screen open, so the user can edit the text and submit
        // again.
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),"反馈成功");
                finish();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),event.getData().getMsg());
                break;
        }
    }

}
