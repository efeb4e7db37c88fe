/*
 * Binds the first level of a category list. Each SortBean1 row shows its shop_menu_name, styled by
 * its isCheck flag, and a tap posts a code-1 Sort1ClickEvent with the bean. The constructor's
 * initchoose id lets one row announce itself as selected without a tap: the first bind of a row
 * whose shop_menu_id matches posts the same code-1 event. SortAdapter2 and SortAdapter3 post codes
 * 2 and 3 on the same event type.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.Event.Sort1ClickEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.Sort.SortBean1;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class SortAdapter1 extends CommonAdapter<SortBean1> {
    private Context mcontext;
    /**
     * Id of the row to auto-select; null means none. It is set to null after its first match.
     */
    private String initchoose;
    public SortAdapter1(Context context, int layoutId, List<SortBean1> datas,String initchoose) {
        super(context, layoutId, datas);
        this.initchoose=initchoose;
        mcontext=context;
    }

    @Override
    public void convert(ViewHolder helper, final SortBean1 item) {
        helper.setText(R.id.item_sort1_tv,item.getShop_menu_name());
        // Checked items get colour #13b7f6 and the frame_down_right2 background; unchecked items
        // get back the layout's colour and no background.
        if(item.isCheck){
            helper.setText(R.id.item_sort1_tv, item.getShop_menu_name(),"#13b7f6");
            helper.getmView().setBackground(mcontext.getResources().getDrawable(R.drawable.frame_down_right2));
        }else{
            helper.setText(R.id.item_sort1_tv, item.getShop_menu_name(),"#222222");
            helper.getmView().setBackground(null);
        }
        // The event is posted during binding. Clearing initchoose stops later binds of that row
        // from posting it again. If no row ever matches, initchoose is never cleared and every
        // bind compares against it.
        if(initchoose!=null){
            if(item.getShop_menu_id().equals(initchoose)){
                Sort1ClickEvent<SortBean1> event=new Sort1ClickEvent<SortBean1>();
                event.setCode(1);
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
                initchoose=null;
            }
        }
        helper.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sort1ClickEvent<SortBean1> event=new Sort1ClickEvent<SortBean1>();
                event.setCode(1);
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
