/*
 * Binds one SortBean3 per row, showing shop_menu_name. A tap posts a code-3 Sort1ClickEvent with
 * the bean, the same code and type SortAdapter2's chips use, so a subscriber gets a SortBean3
 * either way.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Event.Sort1ClickEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.Sort.SortBean3;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class SortAdapter3 extends CommonAdapter<SortBean3> {
    public SortAdapter3(Context context, int layoutId, List<SortBean3> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, final SortBean3 item) {
        helper.setText(R.id.item_sort3_tv,item.getShop_menu_name());
        // The listener is replaced on every bind, so it captures the item bound last to this
        // holder.
        helper.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sort1ClickEvent<SortBean3> event3=new Sort1ClickEvent<SortBean3>();
                event3.setCode(3);
                event3.setData(item);
                LsfbEvent.getInstantiation().post(event3);
            }
        });
    }
}
