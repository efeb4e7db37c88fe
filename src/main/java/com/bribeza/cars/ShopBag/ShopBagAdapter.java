/*
 * Binds each ShopBagBean to a cart row and turns row clicks into GwcEditEvent posts whose code
 * tells ShopBagActivity what to do. The bean's edit flag picks one of two layouts: edit mode shows
 * the quantity controls, a delete button and 完成, while normal mode shows the price fields, the
 * check box, 编辑 and a row click to the details page. Because rows are reused, each branch sets the
 * visibility and listeners it relies on. The beans are the activity's own list objects, so flags
 * the activity changes show on the next notifyDataSetChanged.
 */
package com.bribeza.cars.ShopBag;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bribeza.cars.Event.GwcEditEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;

import java.util.List;

public class ShopBagAdapter extends CommonAdapter<ShopBagBean> {


    public ShopBagAdapter(Context context, int layoutId, List<ShopBagBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final ShopBagBean shopBagBean) {
        holder.setImg(R.id.item_shopitem_iv, URLString.IMG_URL + shopBagBean.getImg(), R.drawable.img_addr);
         // Set from choose on every bind, so a reused row never keeps another bean's checked
         // state.
         if (shopBagBean.choose) {
            CheckBox checkBox1 = (CheckBox) holder.getView(R.id.item_shopitem_check);
            checkBox1.setChecked(true);
        } else {
            CheckBox checkBox1 = (CheckBox) holder.getView(R.id.item_shopitem_check);
            checkBox1.setChecked(false);
        }
        if (shopBagBean.edit) {      //正在编辑时显示
            holder.setViewVisible(R.id.item_shopitem_normal, false);
            holder.setViewVisible(R.id.item_shopitem_edit, true);
            holder.setViewVisible(R.id.item_shopitem_btn_del, true);
            holder.setText(R.id.item_shopitem_tv_content2, shopBagBean.getTitle());
            // The same view is passed with plus and minus events, and the activity writes new
            // counts straight into it.
            holder.setText(R.id.itempaygood_tv_gnum, shopBagBean.getNum());
            holder.setText(R.id.item_shopitem_btn_bianji, "完成", "#13b7f6");
            // A reused row keeps no details click from normal mode.
            holder.setOnclick(null);
            // Delete posts code 5, which sends the bean's gid to the delete request.
            holder.setOnclick(R.id.item_shopitem_btn_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GwcEditEvent<ShopBagBean> event = new GwcEditEvent<>();
                    event.setData(shopBagBean);
                    event.setCode(5);
                    LsfbEvent.getInstantiation().post(event);
                }
            });
            // Plus and minus pass this row's quantity TextView so the activity can update the
            // number in place without a rebind.
            holder.setOnclick(R.id.item_shopbag_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LsfbLog.e("处罚点击");
                    GwcEditEvent<ShopBagBean> event = new GwcEditEvent<>();
                    event.setData(shopBagBean);
                    event.setCode(4);
                    event.setTv_num((TextView)holder.getView(R.id.itempaygood_tv_gnum));
                    LsfbEvent.getInstantiation().post(event);
                }
            });
            holder.setOnclick(R.id.item_shopbag_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LsfbLog.e("处罚点击");
                    GwcEditEvent<ShopBagBean> event = new GwcEditEvent<>();
                    event.setData(shopBagBean);
                    event.setCode(3);
                    event.setTv_num((TextView)holder.getView(R.id.itempaygood_tv_gnum));
                    LsfbEvent.getInstantiation().post(event);
                }
            });
            // 完成 posts code 2, which saves the bean's current num.
            holder.setOnclick(R.id.item_shopitem_btn_bianji, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GwcEditEvent<ShopBagBean> event = new GwcEditEvent<>();
                    event.setData(shopBagBean);
                    event.setCode(2);
                    LsfbEvent.getInstantiation().post(event);
                }
            });
        } else {//正常
            holder.setViewVisible(R.id.item_shopitem_edit, false);
            holder.setViewVisible(R.id.item_shopitem_normal, true);
            holder.setViewVisible(R.id.item_shopitem_btn_del, false);
            holder.setText(R.id.item_shopitem_btn_bianji, "编辑", "#222222");

            holder.setText(R.id.item_shopitem_tv_content, shopBagBean.getTitle());
            holder.setText(R.id.item_shopitem_tv_num, shopBagBean.getNum());
            // The activity's totals sum getPrice, the value shown in item_shopitem_tv_dingjin, not
            // getSmoney.
            holder.setText(R.id.item_shopitem_tv_price,shopBagBean.getSmoney());
            holder.setText(R.id.item_shopitem_tv_dingjin, shopBagBean.getPrice());
            // Code 1 makes the activity toggle choose for this gid and recompute the total and
            // count.
            holder.setOnclick(R.id.item_shopitem_check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LsfbLog.e("处罚点击");
                    GwcEditEvent<ShopBagBean> event = new GwcEditEvent<>();
                    event.setData(shopBagBean);
                    event.setCode(1);
                    LsfbEvent.getInstantiation().post(event);
                }
            });

            // Code 0 asks the activity to put this row into edit mode.
            holder.setOnclick(R.id.item_shopitem_btn_bianji, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GwcEditEvent<ShopBagBean> event = new GwcEditEvent<>();
                    event.setData(shopBagBean);
                    event.setCode(0);
                    LsfbEvent.getInstantiation().post(event);
                }
            });

            // The whole row opens the details page only in normal mode. Edit mode clears this click.
            holder.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GwcEditEvent<ShopBagBean> event = new GwcEditEvent<>();
                    event.setData(shopBagBean);
                    event.setCode(6);
                    LsfbEvent.getInstantiation().post(event);
                }
            });
        }
    }
}
