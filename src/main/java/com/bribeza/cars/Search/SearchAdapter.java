/*
 * Binds each history SearchBean to an item_history row that shows its content. Tapping a row posts
 * a SetSearchEvent carrying that bean on LsfbEvent, and SearchActivity.onEventSearchit reruns the
 * search with it.
 */
package com.bribeza.cars.Search;

import android.content.Context;
import android.view.View;

import com.bribeza.cars.R;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<SearchBean> {

    public SearchAdapter(Context context, int layoutId, List<SearchBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, final SearchBean model) {
        holder.setText(R.id.item_history_tv,model.getContent());
        // The listener captures this row's model, so a tap always posts the bean bound here.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetSearchEvent<SearchBean> event=new SetSearchEvent<>();
                event.setData(model);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }

}
