// Stand-in for the base library's LsfbTitleBar, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zgscwjm.lsfbbasetemplate.config.Config;

/**
 * 标题栏: 居中标题, 左右各一个视图, 底部 1px 分割线 (初始是否显示由 Config.showTitlebarLine 决定)
 */
public class LsfbTitleBar extends RelativeLayout {
    private TextView titleView;
    private View line;
    private View leftView;
    private View rightView;

    public LsfbTitleBar(Context context) {
        this(context, null);
    }

    public LsfbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        line.setVisibility(Config.showTitlebarLine ? VISIBLE : GONE);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lineParams);
    }

    public void setTitleText(String title, int color) {
        titleView.setText(title);
        titleView.setTextColor(color);
    }

    public void setTitleBarColor(int color) {
        setBackgroundColor(color);
    }

    /** 左侧视图, 边距单位 px */
    public void setLeftView(View view, int left, int top, int right, int bottom) {
        if (leftView != null) {
            removeView(leftView);
        }
        leftView = view;
        addView(view, sideParams(view, ALIGN_PARENT_LEFT, left, top, right, bottom));
    }

    /** 右侧视图, 边距单位 px */
    public void setRightView(View view, int left, int top, int right, int bottom) {
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        addView(view, sideParams(view, ALIGN_PARENT_RIGHT, left, top, right, bottom));
    }

    /** 底部分割线的可见性 (View.VISIBLE / View.GONE) */
    public void showTitlebarLine(int visibility) {
        line.setVisibility(visibility);
    }

    private static LayoutParams sideParams(View view, int alignRule, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        LayoutParams params = old == null
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(old.width, old.height);
        params.addRule(alignRule);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(left, top, right, bottom);
        return params;
    }
}
