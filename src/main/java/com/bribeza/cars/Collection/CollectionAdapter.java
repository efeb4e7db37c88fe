/*
 * Fills one list row per CollectionBean with the shop name, two money values and an image whose
 * URL is URLString.IMG_URL followed by the bean's image path, passing img_addr as the drawable
 * argument. The row does no work on clicks itself. It posts events through the LsfbEvent singleton
 * instead. The delete button sends a DelCollectionEvent carrying the bean's sid, and the no-id
 * setOnclick overload sends a CollectClickEvent carrying its shopid.
 */
package com.bribeza.cars.Collection;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Event.CollectClickEvent;
import com.bribeza.cars.Event.DelCollectionEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class CollectionAdapter extends CommonAdapter<CollectionBean> {
    public CollectionAdapter(Context context, int layoutId, List<CollectionBean> datas){
        super(context, layoutId, datas);
    }
    @Override
    public void convert(ViewHolder holder, final CollectionBean collectionBean) {

        holder.setText(R.id.item_collect_tv_content,collectionBean.getShopname());
        holder.setText(R.id.item_collect_tv_price,collectionBean.getShopsmoney());
        holder.setText(R.id.item_collect_tv_dingjin,collectionBean.getShopymoney());
        holder.setImg(R.id.item_collect_iv_pic, URLString.IMG_URL+collectionBean.getShopimg(),R.drawable.img_addr);
        holder.setOnclick(R.id.item_collect_btn_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DelCollectionEvent<String> event=new DelCollectionEvent<>();
                event.setData(collectionBean.getSid());
                LsfbEvent.getInstantiation().post(event);
            }
        });
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectClickEvent<String> event=new CollectClickEvent<String>();
                event.setData(collectionBean.getShopid());
                LsfbEvent.getInstantiation().post(event);
            }
        });

    }

}
