/*
 * Binds the second level of a category list. Each SortBean2 row shows its name and, when it has a
 * child list, a FlowLayout holding one item_sort3 chip per SortBean3. A row without children posts
 * a code-2 Sort1ClickEvent when tapped. Each chip posts a code-3 event carrying its SortBean3, the
 * same code SortAdapter3 posts for its rows.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.liangfeizc.flowlayout.FlowLayout;
import com.bribeza.cars.Event.Sort1ClickEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.Sort.SortBean2;
import com.bribeza.cars.Sort.SortBean3;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class SortAdapter2 extends CommonAdapter<SortBean2> {
    private SortAdapter3 adapter3;
    private Context mcontext;
    public SortAdapter2(Context context, int layoutId, List<SortBean2> datas) {
        super(context, layoutId, datas);
        mcontext=context;
    }

    @Override
    public void convert(ViewHolder helper, final SortBean2 item) {
        helper.setText(R.id.item_sort2_tv,item.getShop_menu_name());
        FlowLayout flowLayout=(FlowLayout)helper.getView(R.id.flow_layout);
        // Chips from an earlier bind of this holder are removed first; otherwise rebinding would
        // repeat them.
        flowLayout.removeAllViews();
        // Items with children get no row listener, so only their chips post events. An empty,
        // non-null list adds no chips and leaves the row with no listener.
        if(item.get_child()!=null){
            // Passing null replaces a listener left on this holder by an earlier bind of a row
            // without children.
            helper.setOnclick(null);
            addtoView(item.get_child(),flowLayout);
        }else {
            helper.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sort1ClickEvent<SortBean2> event2=new Sort1ClickEvent<SortBean2>();
                    event2.setCode(2);
                    event2.setData(item);
                    LsfbEvent.getInstantiation().post(event2);
                }
            });
        }
    }
    /**
     * Inflates item_sort3 once per child with no parent, sets its text and appends it to the
     * FlowLayout in list order. The listener sits on the TextView, not on the inflated root.
     */
    public void addtoView(List<SortBean3> list, FlowLayout flowLayout){
        for(final SortBean3 bean3:list){
            LayoutInflater inflater=LayoutInflater.from(mcontext);
            View view=inflater.inflate(R.layout.item_sort3,null);
            TextView tv=(TextView)view.findViewById(R.id.item_sort3_tv);
            tv.setText(bean3.getShop_menu_name());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sort1ClickEvent<SortBean3> event3=new Sort1ClickEvent<SortBean3>();
                    event3.setCode(3);
                    event3.setData(bean3);
                    LsfbEvent.getInstantiation().post(event3);
                }
            });
            flowLayout.addView(view);
        }
    }
}
