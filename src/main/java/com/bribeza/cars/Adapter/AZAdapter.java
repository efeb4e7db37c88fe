/*
 * Renders each installation-position choice in the filter popup as a text cell and turns a tap on
 * that cell into a bus event. The adapter only reads ischeck and never changes it, so a new
 * selection appears only after the list is redrawn.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Event.AZClickEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.ShopMall.AZBean;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * 筛选弹窗的安装位置格子。The checked position (ischeck, kept by ShopActivity) is shown in blue; a
 * tap posts AZClickEvent with the bean.
 */
public class AZAdapter extends CommonAdapter<AZBean> {
    public AZAdapter(Context context, int layoutId, List<AZBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, final AZBean item) {
        // The color is chosen on every bind for both states, so a recycled cell never keeps the
        // last item's highlight.
        helper.setText(R.id.item_sort3_tv, item.getShop_menu_name(), item.ischeck ? "#13b7f6" : "#333333");
        helper.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final so that the listener can capture the bean from this bind. A new
                // event object is built on each tap.
                AZClickEvent<AZBean> event=new AZClickEvent<AZBean>();
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
