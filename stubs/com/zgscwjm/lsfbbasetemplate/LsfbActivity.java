// Stand-in for the base library's LsfbActivity, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

/**
 * 基础 Activity: 标题栏在上, @ContentView 布局在下; 注入 @ViewInject / @OnClick, 入 LsfbAppManager 栈,
 * 然后依次调用 initView, initEvent, initData
 */
public abstract class LsfbActivity extends AppCompatActivity {
    private LsfbTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LsfbTitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 48)));
        ContentView contentView = findContentView();
        if (contentView != null) {
            View content = getLayoutInflater().inflate(contentView.value(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        initView();
        initEvent();
        initData();
    }

    private ContentView findContentView() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    public LsfbTitleBar getTitleBar() {
        return titleBar;
    }

    /** 标题栏高度, 单位 px */
    public void settitleBarHeight(int height) {
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = height;
        titleBar.setLayoutParams(params);
    }

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();
}
