// Stand-in for the base library's bottom bar (what LsfbFragmentActivity.getButtonBar() returns),
// written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.view.bottombar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 底部栏: 每个 BottomBarItem 一个可选中的按钮 (文字在图片下方), 顶部一条分割线
 */
public class BottomBar extends LinearLayout {
    private final Paint dividerPaint = new Paint();
    private View.OnClickListener onTabClickListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        dividerPaint.setColor(0x00000000);
    }

    /** 按钮被点击时调用, 参数是按钮 (其 id 即 BottomBarItem 的 id); 须在 initButtonBar 之前设置 */
    public void setOnTabClickListener(View.OnClickListener listener) {
        onTabClickListener = listener;
    }

    public void initButtonBar(List<BottomBarItem> items, int dividerColorRes) {
        removeAllViews();
        dividerPaint.setColor(ContextCompat.getColor(getContext(), dividerColorRes));
        for (BottomBarItem item : items) {
            CheckedTextView tab = new CheckedTextView(getContext());
            tab.setId(item.getId());
            tab.setText(item.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (item.getColorStateList() != null) {
                tab.setTextColor(item.getColorStateList());
            }
            Drawable img = ContextCompat.getDrawable(getContext(), item.getImgRes());
            if (item.getBounds() != null) {
                img.setBounds(item.getBounds());
            } else {
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            }
            tab.setCompoundDrawables(null, img, null, null);
            tab.setChecked(item.getIsCheck());
            tab.setOnClickListener(onTabClickListener);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** 选中 id 对应的按钮, 其余取消选中 */
    public void setCheckById(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ((CheckedTextView) child).setChecked(child.getId() == id);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), 1, dividerPaint);
    }
}
