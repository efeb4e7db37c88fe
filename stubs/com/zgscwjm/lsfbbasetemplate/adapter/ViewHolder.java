// Stand-in for the base library's ViewHolder, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * CommonAdapter 一行的视图缓存
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View mView;

    private ViewHolder(View view) {
        mView = view;
        mView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = mView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getmView() {
        return mView;
    }

    public void setText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
    }

    /** color 形如 "#rrggbb" */
    public void setText(int id, String text, String color) {
        TextView tv = getView(id);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
    }

    /** SimpleDraweeView 加载网络图片, placeholder 为占位图 */
    public void setImg(int id, String url, int placeholder) {
        SimpleDraweeView iv = getView(id);
        iv.getHierarchy().setPlaceholderImage(placeholder);
        iv.setImageURI(url);
    }

    public void setViewVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 整行的点击事件 */
    public void setOnclick(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
    }

    public void setOnclick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
