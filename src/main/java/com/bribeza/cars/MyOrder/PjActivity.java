/*
 * Lets the user write a review with a star rating for one order and submit it. initView reads oid
 * and sid from the starting Intent and adds a right-hand title-bar button; the button checks that
 * the text is not empty before it calls pJorder. pJorder posts oid, sid, user id, text and rating
 * to SHOPEVAL. onEventPjOrder handles the PingJOrderEvent reply and closes the screen only on
 * success, so the user can retry after a failure.
 */
package com.bribeza.cars.MyOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribeza.cars.Event.PingJOrderEvent;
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

@ContentView(R.layout.activity_pjorder)
public class PjActivity extends LsfbActivity2 {
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.ratingbar)
    private RatingBar ratingBar;
    /**
     * Cleared and refilled on each submit, so a repeated tap sends only the current values.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private String oid = null;
    private String sid;

    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        oid = getIntent().getStringExtra("oid");
        // sid comes from the review action in MyOrderActivity, which takes it from the click
        // event's getTmp value.
        sid = getIntent().getStringExtra("sid");
        TextView tv = CommonUtils.rightbtn(this, "提交");
        tv.setTextColor(getResources().getColor(R.color.bg_white));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; text made only of spaces passes.
                if (et_content.getText().toString().isEmpty()) {
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "评价内容不能为空");
                } else {
                    pJorder();
                }
            }
        });
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "评价");
        titleBar.setRightView(tv, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }


    public void pJorder() {
        hashMap.clear();
        hashMap.put("sid", sid);
        hashMap.put("oid", oid);
        hashMap.put("uid", Config.getUserId());
        hashMap.put("content", et_content.getText().toString());
        // The rating is sent as a float string; for example, 3 stars gives "3.0" and three and a
        // half stars gives "3.5".
        hashMap.put("xing", String.valueOf(ratingBar.getRating()));
        PingJOrderEvent<CommonData> event = new PingJOrderEvent<>();
        new BaseInternet().getData(URLString.SHOPEVAL, hashMap, CommonData.class, event, false);
    }

    public <T> void onEventPjOrder(PingJOrderEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "评价成功");
                closeactivity();
                finish();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "评价失败");
                break;
        }
    }
}
