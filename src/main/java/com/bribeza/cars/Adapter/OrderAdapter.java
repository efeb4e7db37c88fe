/*
 * Binds one OrderBean per row onto the item_collect view ids shared with the order adapters.
 * Title, num, smoney and ymoney are shown as text, and no events are posted.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;

import com.bribeza.cars.Order.OrderBean;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderBean> {
    public OrderAdapter(Context context, int layoutId, List<OrderBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, OrderBean item) {
        helper.setText(R.id.item_collect_tv_content,item.getTitle());
        helper.setText(R.id.item_collect_tv_num,item.getNum());
        helper.setText(R.id.item_collect_tv_price,item.getSmoney());
        helper.setText(R.id.item_collect_tv_dingjin,item.getYmoney());
        // The image URL is IMG_URL followed directly by img, with img_addr as setImg's drawable
        // argument.
        helper.setImg(R.id.item_collect_iv_pic, URLString.IMG_URL+item.getImg(), R.drawable.img_addr);
    }
}
