/*
 * Binds one ShopMallBean per goods tile, showing img, title, smoney and ynum. A tap on the tile
 * posts a ShopMallClickEvent carrying that bean on LsfbEvent's shared instance.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Event.ShopMallClickEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.ShopMall.ShopMallBean;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ShopMallAdapter extends CommonAdapter<ShopMallBean> {
    public ShopMallAdapter(Context context, int layoutId, List<ShopMallBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, final ShopMallBean item) {
        // The image URL is IMG_URL followed directly by img, with img_login_iv1 passed as setImg's
        // drawable argument.
        helper.setImg(R.id.item_good_iv, URLString.IMG_URL+item.getImg(), R.drawable.img_login_iv1);
        helper.setText(R.id.item_good_tv_content,item.getTitle());
        helper.setText(R.id.item_good_tv_money,item.getSmoney());
        helper.setText(R.id.item_good_tv_num,item.getYnum());
        // This one-argument setOnclick is given no view id. The event sets no code, so the bound
        // item is all a subscriber receives.
        helper.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopMallClickEvent<ShopMallBean> event=new ShopMallClickEvent<ShopMallBean>();
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
