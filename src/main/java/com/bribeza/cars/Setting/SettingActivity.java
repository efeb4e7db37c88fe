/*
 * A settings menu that sends each button to another screen. onclick handles six button ids.
 * Feedback and password change open their own activities. The other four open WebActivity with the
 * ARTSINGER address plus an id query from 1 to 4 and a page title. GetUrl and onEventGetUrl form a
 * separate request path that fetches the same address by id as UrlData. On code 200 the handler
 * does nothing; otherwise it shows the server message.
 */
package com.bribeza.cars.Setting;

import android.content.Intent;
import android.view.View;

import com.bribeza.cars.Event.GetUrlEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.bribeza.cars.utils.WebActivity;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends LsfbActivity2 {
    private HashMap<String, String> hashmap = new HashMap<>();
    @Override
    public void initView() {
        // This runs the annotation injection that the @OnClick method below relies on to receive
        // clicks.
        ViewInjectUtils.inject(this);
        CommonUtils.setsimpletitlebar(this, "设置");
        LsfbEvent.getInstantiation().register(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Only these six ids reach onclick. The switch has no default, so any other id would do
     * nothing.
     */
    @OnClick({R.id.btn_fankui, R.id.btn_aboutme, R.id.btn_useinfo, R.id.btn_versioninfo, R.id.btn_connectme,R.id.btn_pwdrepest})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_fankui:
                startActivity(new Intent(this, FeedBack.class));
                break;
            case R.id.btn_aboutme:
                   // The info pages differ only in the id query and the title. For example, this
                   // button opens ARTSINGER + "?id=1".
                   startActivity(new Intent(this, WebActivity.class).putExtra("url",URLString.ARTSINGER+"?id=1")
                      .putExtra("title","关于我们"));
                break;
            case R.id.btn_connectme:
                startActivity(new Intent(this, WebActivity.class).putExtra("url",URLString.ARTSINGER+"?id=2")
                        .putExtra("title","联系我们"));
                break;
            case R.id.btn_versioninfo:
                startActivity(new Intent(this, WebActivity.class).putExtra("url",URLString.ARTSINGER+"?id=3")
                        .putExtra("title","版本说明"));
                break;
            case R.id.btn_useinfo:
                startActivity(new Intent(this, WebActivity.class).putExtra("url",URLString.ARTSINGER+"?id=4")
                        .putExtra("title","使用协议"));
                break;
            case R.id.btn_pwdrepest:
                startActivity(new Intent(this, PwdReActivity.class));
                break;
        }
    }

    public void GetUrl(String id) {
        // Clearing first stops an id from a previous call from staying in the map; only the "id"
        // key is ever set.
        hashmap.clear();
        hashmap.put("id", id);
        GetUrlEvent<UrlData> event = new GetUrlEvent<>();
        new BaseInternet().getData(URLString.ARTSINGER, hashmap, UrlData.class, event, false);

    }

    public void onEventGetUrl(GetUrlEvent<UrlData> event) {

        switch (event.getData().getCode()) {
            case 200:

                break;
            default:
                T.showShort(getApplicationContext(), event.getData().getMsg());
                break;
        }

    }

}
