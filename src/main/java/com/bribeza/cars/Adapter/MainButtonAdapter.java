/*
 * Binds each home-page category to a button with an image and a name. A tap posts only the
 * category id on the event bus, so receivers get a String rather than the bean.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Main.MainBean;
import com.bribeza.cars.Main.MainBtnEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * 首页分类按钮。A tap posts MainBtnEvent with the category id, which MainFragment passes to
 * ShopActivity as "cla".
 */
public class MainButtonAdapter extends CommonAdapter<MainBean.DataBean.ClaBean> {
    public MainButtonAdapter(Context context, int layoutId, List<MainBean.DataBean.ClaBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, final MainBean.DataBean.ClaBean item) {
        // The category image is also a relative path, so the same address prefix is prepended as
        // for the goods grid.
        helper.setImg(R.id.item_main_btn_iv, URLString.IMG_URL+item.getImg(), R.drawable.img_login_iv1);
        helper.setText(R.id.item_main_btn_tv,item.getName());
        helper.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is typed for String because only item.getId() goes out. name and img
                // stay in the adapter.
                MainBtnEvent<String> event=new MainBtnEvent<String>();
                event.setData(item.getId());
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
