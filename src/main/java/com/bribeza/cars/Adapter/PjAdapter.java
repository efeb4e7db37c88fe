/*
 * Binds one PjBean per row, showing uname and content as text and xing as the mark on a StarBar.
 */
package com.bribeza.cars.Adapter;

import android.content.Context;

import com.bribeza.cars.PJ.PjBean;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.StarBar;
import com.zgscwjm.lsfbbasetemplate.adapter.CommonAdapter;
import com.zgscwjm.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class PjAdapter extends CommonAdapter<PjBean> {
    public PjAdapter(Context context, int layoutId, List<PjBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, PjBean item) {
        helper.setText(R.id.itempingjia_tv_name,item.getUname());
        helper.setText(R.id.itempingjia_tv_content,item.getContent());
        StarBar starBar=(StarBar)helper.getView(R.id.itempingjia_ratingbar);
        // Scrolling is turned off before the mark is set. Xing is parsed with Float.valueOf, so
        // "4.5" gives 4.5f, and non-numeric text throws NumberFormatException.
        starBar.setCanScroll(false);
        starBar.setStarMark(Float.valueOf(item.getXing()));
    }
}
