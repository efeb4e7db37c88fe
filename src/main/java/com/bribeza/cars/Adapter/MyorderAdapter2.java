/*
 * Binds one OrderGoodBean per row onto the item_collect view ids, the same ids MyorderAdapter
 * fills by hand for each goods view. It posts no events.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;

import com.bribeza.cars.MyOrder.OrderGoodBean;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * Shows one goods line of an order. Quantity and both prices are shown as received strings.
 */
public class MyorderAdapter2 extends CommonAdapter<OrderGoodBean> {
    public MyorderAdapter2(Context context, int layoutId, List<OrderGoodBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, OrderGoodBean item) {
        helper.setText(R.id.item_collect_tv_content,item.getShopname());
        helper.setText(R.id.item_collect_tv_num,item.getShopnum());
        helper.setText(R.id.item_collect_tv_price,item.getShopsmoney());
        helper.setText(R.id.item_collect_tv_dingjin,item.getShopymoney());
        // The image URL is IMG_URL followed directly by shopimg, and img_addr is passed as
        // setImg's drawable argument.
        helper.setImg(R.id.item_collect_iv_pic, URLString.IMG_URL+item.getShopimg(), R.drawable.img_addr);
    }
}
