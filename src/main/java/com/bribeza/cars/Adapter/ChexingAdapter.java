/*
 * Renders each car-model choice in the filter popup as a text cell and posts the tapped bean on
 * the event bus. Highlighting comes only from the bean's ischeck flag, which this adapter reads
 * but never writes.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Event.ChexingClickEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.ShopMall.ChexingBean;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * 筛选弹窗的车型格子。The checked model (ischeck, kept by ShopActivity) is shown in blue; a tap
 * posts ChexingClickEvent with the bean.
 */
public class ChexingAdapter extends CommonAdapter<ChexingBean> {
    public ChexingAdapter(Context context, int layoutId, List<ChexingBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, final ChexingBean item) {
        // Both colors are set explicitly on each bind, so reused cells always match their current
        // bean.
        helper.setText(R.id.item_sort3_tv, item.getShop_menu_name(), item.ischeck ? "#13b7f6" : "#333333");
        helper.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final item is the bean bound in this call. Each tap builds and
                // posts a fresh event.
                ChexingClickEvent<ChexingBean> event=new ChexingClickEvent<ChexingBean>();
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
