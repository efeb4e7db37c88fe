/*
 * Binds one order per row of an order list. It first sums the order's goods lines for the header,
 * then inflates one item_order view per goods line into a LinearLayout, and finally picks the
 * bottom buttons from the order's state. Every action is reported by posting a MyorderClickEvent
 * on LsfbEvent's shared instance. Each event carries a numeric code naming the action and the
 * order as data, and for some codes a tmp string or the goods line as bean. Both the totals loop
 * and the views loop read the same get_child() list.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.cars.Event.MyorderClickEvent;
import com.bribeza.cars.MyOrder.MyOrderBean;
import com.bribeza.cars.MyOrder.OrderGoodBean;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class MyorderAdapter extends CommonAdapter<MyOrderBean> {
    public MyorderAdapter(Context context, int layoutId, List<MyOrderBean> datas) {
        super(context, layoutId, datas);
        mcontext=context;
    }
   /**
    * Context from the constructor, used to inflate each goods view and passed to CommonUtils.call
    * for dialing.
    */
   private Context mcontext;
    /**
     * Fills one order row. Integer.valueOf on state and shopnum, and new BigDecimal on both
     * prices, throw NumberFormatException on non-numeric text, so these strings must be numeric.
     * An order with an empty child list shows 0 and 0 and no goods views.
     */
    @Override
    public void convert(ViewHolder helper, final MyOrderBean item) {
        helper.setText(R.id.item_myorder_ddh,"订单号:"+item.getDdh());
        // Quantities are summed as ints, so shopnum "2" and "1" give 3.
        int cnum=0;
        BigDecimal cmoney=BigDecimal.ZERO;
        // The ymoney total is summed alongside the smoney total but is never shown in the header;
        // it only travels as tmp in button events.
        BigDecimal dmoney=BigDecimal.ZERO;
        for(final OrderGoodBean bean:item.get_child()){
            cnum+=Integer.valueOf(bean.getShopnum());
            // Prices "12.9" and "3.5" add up to 16.4.
            cmoney=cmoney.add(new BigDecimal(bean.getShopsmoney()));
            dmoney=dmoney.add(new BigDecimal(bean.getShopymoney()));
        }
        // This is final so the click listeners below can capture it. It carries the ymoney total
        // as tmp for codes 7, 1, 3 and 5.
        final String dmoney1=String.valueOf(dmoney);
        helper.setText(R.id.item_myorder_cmoney,String.valueOf(cmoney));
        helper.setText(R.id.item_myorder_cnum,String.valueOf(cnum));
        LinearLayout goodsLayout=(LinearLayout)helper.getView(R.id.item_myorder_lv);
        // Removes goods views added by an earlier bind of this holder; without it, rebinding would
        // append the goods a second time.
        goodsLayout.removeAllViews();
        for(final OrderGoodBean bean : item.get_child()){
            LayoutInflater inflater=LayoutInflater.from(mcontext);
            // Inflated with no parent, so the root's layout attributes are dropped and
            // goodsLayout's default params apply when it is added.
            View view=inflater.inflate(R.layout.item_order,null);
            TextView btn_shouhou=(TextView)view.findViewById(R.id.btn_shouhou);
            TextView btn_pingjia=(TextView)view.findViewById(R.id.btn_pingjia);
            // In states 3 and 4, a goods line whose pstatus is "0" gets a visible pingjia button
            // that posts code 6 with that line's shopid as tmp. Otherwise the button keeps the
            // layout's own visibility.
            if(Integer.valueOf(item.getState())==3||Integer.valueOf(item.getState())==4){
                if(bean.getPstatus().equals("0")){
                    btn_pingjia.setVisibility(View.VISIBLE);
                    btn_pingjia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                            event.setTmp(bean.getShopid());
                            event.setData(item);
                            event.setCode(6);
                            LsfbEvent.getInstantiation().post(event);
                        }
                    });
                }
            }
            // In the same states the shouhou button is shown for every goods line, but it only
            // dials when tel is not "0"; with tel "0" it stays visible with no listener.
            if(Integer.valueOf(item.getState())==3||Integer.valueOf(item.getState())==4){
                btn_shouhou.setVisibility(View.VISIBLE);
                if(!bean.getTel().equals("0")){
                    btn_shouhou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.call(bean.getTel(),mcontext);
                        }
                    });
                }
            }
            TextView content=(TextView) view.findViewById(R.id.item_collect_tv_content);
            TextView num=(TextView)view.findViewById(R.id.item_collect_tv_num);
            TextView price=(TextView)view.findViewById(R.id.item_collect_tv_price);
            TextView dingjin=(TextView) view.findViewById(R.id.item_collect_tv_dingjin);
            SimpleDraweeView simpleDraweeView=(SimpleDraweeView)view.findViewById(R.id.item_collect_iv_pic);
            // The views show the raw strings, not the BigDecimal sums, so "12.90" is displayed as
            // "12.90".
            content.setText(bean.getShopname());
            num.setText(bean.getShopnum());
            price.setText(bean.getShopsmoney());
            dingjin.setText(bean.getShopymoney());
            // The URI is URLString.IMG_URL with shopimg appended directly, with no separator
            // added.
            simpleDraweeView.setImageURI(Uri.parse(URLString.IMG_URL+bean.getShopimg()));
            // Tapping a goods view posts code 0 with tmp "0". It is the only event here that also
            // carries the goods line as bean.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<>();
                    event.setTmp("0");
                    event.setData(item);
                    event.setBean(bean);
                    event.setCode(0);
                    LsfbEvent.getInstantiation().post(event);
                }
            });
            goodsLayout.addView(view);
        }
           // The bottom buttons depend only on state. State 0 posts 7 or 1, state 1 posts 2, state
           // 2 posts 3 or 5, and states 3 and 4 both post 8. Each handled state sets btn1 and btn2
           // visibility and replaces btn3's text and listener. Any other state leaves all three as
           // the previous bind of this holder set them.
           switch (Integer.valueOf(item.getState())){
               case 0:
                   helper.setViewVisible(R.id.item_myorder_btn1,false);
                   helper.setViewVisible(R.id.item_myorder_btn2,true);
                   helper.setText(R.id.item_myorder_btn2,"取消订单");
                   helper.setOnclick(R.id.item_myorder_btn2, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                           // Cancel and pay both pass the ymoney total, not the smoney total
                           // shown in the row.
                           event.setTmp(dmoney1);
                           event.setData(item);
                           event.setCode(7);
                           LsfbEvent.getInstantiation().post(event);
                       }
                   });
                   helper.setText(R.id.item_myorder_btn3,"付款");
                   helper.setOnclick(R.id.item_myorder_btn3, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                           event.setTmp(dmoney1);
                           event.setData(item);
                           event.setCode(1);
                           LsfbEvent.getInstantiation().post(event);
                       }
                   });
                   break;
               case 1:
                   helper.setViewVisible(R.id.item_myorder_btn1,false);
                   helper.setViewVisible(R.id.item_myorder_btn2,false);
                   helper.setText(R.id.item_myorder_btn3,"提醒发货");
                   helper.setOnclick(R.id.item_myorder_btn3, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                           // Code 2 sends the fixed tmp "1" rather than an amount.
                           event.setTmp("1");
                           event.setData(item);
                           event.setCode(2);
                           LsfbEvent.getInstantiation().post(event);
                       }
                   });
                   break;
               case 2:
                   // Only this state uses btn1.
                   helper.setViewVisible(R.id.item_myorder_btn1,true);
                   helper.setText(R.id.item_myorder_btn1,"查看物流");
                   helper.setOnclick(R.id.item_myorder_btn1, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                           event.setTmp(dmoney1);
                           event.setData(item);
                           event.setCode(3);
                           LsfbEvent.getInstantiation().post(event);
                       }
                   });
                   helper.setViewVisible(R.id.item_myorder_btn2,false);
                   helper.setText(R.id.item_myorder_btn3,"确认收货");
                   helper.setOnclick(R.id.item_myorder_btn3, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                           event.setTmp(dmoney1);
                           event.setData(item);
                           event.setCode(5);
                           LsfbEvent.getInstantiation().post(event);
                       }
                   });
                   break;
               case 3:
                   helper.setViewVisible(R.id.item_myorder_btn1,false);
                   helper.setViewVisible(R.id.item_myorder_btn2,false);
                   helper.setText(R.id.item_myorder_btn3,"售后");
                   helper.setOnclick(R.id.item_myorder_btn3, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The code 8 events for states 3 and 4 set neither tmp nor bean, only
                           // the order and the code.
                           MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                           event.setData(item);
                           event.setCode(8);
                           LsfbEvent.getInstantiation().post(event);
                       }
                   });
                   break;
               case 4:
                   helper.setViewVisible(R.id.item_myorder_btn1,false);
                   helper.setViewVisible(R.id.item_myorder_btn2,false);
                   helper.setText(R.id.item_myorder_btn3,"售后");
                   helper.setOnclick(R.id.item_myorder_btn3, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           MyorderClickEvent<MyOrderBean> event=new MyorderClickEvent<MyOrderBean>();
                           event.setData(item);
                           event.setCode(8);
                           LsfbEvent.getInstantiation().post(event);
                       }
                   });
                   break;
                default:
                    break;
           }
    }
}
