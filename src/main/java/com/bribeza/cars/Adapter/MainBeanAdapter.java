/*
 * Binds each home-page goods item to a grid cell with its image, title, price and count. A tap
 * posts the whole item on the event bus, so the receiver decides what to open.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Event.MainShopMallClickEvent;
import com.bribeza.cars.Main.MainBean;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * 首页商品格子。A tap posts MainShopMallClickEvent with the ShopBean; MainFragment opens the
 * details page with its shopid.
 */
public class MainBeanAdapter extends CommonAdapter<MainBean.DataBean.ShopBean> {
    public MainBeanAdapter(Context context, int layoutId, List<MainBean.DataBean.ShopBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, final MainBean.DataBean.ShopBean item) {
        // img is a relative path, so the image address prefix is prepended, for example prefix +
        // "a/1.jpg". The drawable is passed to the helper together with the remote address.
        helper.setImg(R.id.item_good_iv, URLString.IMG_URL+item.getImg(), R.drawable.img_login_iv1);
        helper.setText(R.id.item_good_tv_content,item.getTitle());
        // Price and count are shown exactly as the server sent them. No formatting or currency
        // sign is added here.
        helper.setText(R.id.item_good_tv_money,item.getSmoney());
        helper.setText(R.id.item_good_tv_num,item.getYnum());
        helper.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole ShopBean is sent, not just its id, so a receiver can read any of its
                // fields.
                MainShopMallClickEvent<MainBean.DataBean.ShopBean> event=new MainShopMallClickEvent<MainBean.DataBean.ShopBean>();
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
