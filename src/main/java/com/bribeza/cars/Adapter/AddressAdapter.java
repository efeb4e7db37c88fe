/*
 * Binds one shipping address per row, showing the name, the phone, the two address parts joined as
 * one line, and a label whose text depends on mr. The two tappable views in the row each post
 * their own event class with the whole bean. A listener tells "set default" from "edit" by the
 * event type, not by any field.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Address.AddressBean;
import com.bribeza.cars.Event.AddressClickEvent;
import com.bribeza.cars.Event.AddressClickEvent2;
import com.bribeza.cars.R;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * 收货地址列表。"设为默认" posts AddressClickEvent and "编辑" posts AddressClickEvent2, both with
 * the bean; AddressActivity reads its id.
 */
public class AddressAdapter extends CommonAdapter<AddressBean> {
    public AddressAdapter(Context context, int layoutId, List<AddressBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, final AddressBean item) {
        helper.setText(R.id.item_addr_tv_name,item.getName());
        helper.setText(R.id.item_addr_tv_phone,item.getPhone());
        // The parts are joined with no separator. For example, a region of "A区" and a detail of
        // "B小区" show as "A区B小区".
        helper.setText(R.id.item_addr_tv_addr,item.getAddrs()+item.getAddr());
        // mr "1" marks the default address.
        helper.setText(R.id.item_addr_tv_mr,"1".equals(item.getMr())?"默认地址":"设为默认");
        // The label posts its event even when the row is already the default address. Nothing in
        // this adapter filters that tap out.
        helper.setOnclick(R.id.item_addr_tv_mr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressClickEvent<AddressBean> event=new AddressClickEvent<AddressBean>();
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
        // Editing uses a separate event class, so the same bean can reach a different handler than
        // the default-address tap.
        helper.setOnclick(R.id.item_addr_tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressClickEvent2<AddressBean> event=new AddressClickEvent2<AddressBean>();
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
