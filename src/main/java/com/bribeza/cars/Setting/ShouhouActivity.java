/*
 * Submits an after-sales request for one order, reusing the feedback layout. initView reads the
 * order id from the launching intent's "oid" extra and wires the submit button to post. post
 * rejects empty text and otherwise sends the user id, order id and text to LEAVE with a
 * PostShouhouEvent. onEventPost shows success and leaves the screen on code 200, or shows the
 * server's message for any other code.
 */
package com.bribeza.cars.Setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.cars.Event.PostShouhouEvent;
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
public class ShouhouActivity extends LsfbActivity2 {

    @ViewInject(R.id.et_content)
    private EditText et_content;

    /**
     * This is set once in initView. If the launching intent carried no "oid" extra, getStringExtra
     * returns null and that null is put into the request as it is.
     */
    private String oid;


    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        oid=getIntent().getStringExtra("oid");
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "售后提交");
        TextView rightview = CommonUtils.rightbtn(this, "提交");
        rightview.setTextColor(getResources().getColor(R.color.bg_white));
        rightview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  post();
            }
        });
        titleBar.setRightView(rightview, 0, 0, DensityUtils.dp2px(this, 10), 0);

    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    public void post(){
      // Empty text only shows a toast and nothing is sent. Text made only of spaces is not treated
      // as empty.
      if (et_content.getText().toString().isEmpty()){
          com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),"提交内容不能为空");
      }else{
          HashMap<String,String> hash=new HashMap<>();
          hash.put("uid",Config.getUserId());
          hash.put("oid",oid);
          hash.put("content",et_content.getText().toString());
          PostShouhouEvent<CommonData> event=new PostShouhouEvent<CommonData>();
          new BaseInternet().getData(URLString.LEAVE,hash,CommonData.class,event,false);
      }
    }

    /**
     * Inside this method the simple name T refers to the type parameter, so the toast class has to
     * be written with its full package name.
     */
    public  <T>void onEventPost(PostShouhouEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),"提交售后成功");
                closeactivity();
                finish();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),event.getData().getMsg());
                break;
        }
    }

}
