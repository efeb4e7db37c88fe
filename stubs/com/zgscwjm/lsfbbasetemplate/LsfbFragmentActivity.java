// Stand-in for the base library's LsfbFragmentActivity, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zgscwjm.lsfbbasetemplate.view.bottombar.BottomBar;

import java.util.List;

/**
 * 底部栏 + ViewPager 的多页 Activity: 点按钮调用 tabOnClick, 翻页时选中对应按钮;
 * onCreate 里依次调用 initView, initEvent, initData
 */
public abstract class LsfbFragmentActivity extends AppCompatActivity {
    protected ViewPager viewPager;
    private BottomBar buttonBar;
    private boolean isScroll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new TabViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        buttonBar = new BottomBar(this);
        buttonBar.setOnTabClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(v, viewPager);
            }
        });
        root.addView(buttonBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        initView();
        initEvent();
        initData();
    }

    public void setTabFragments(final List<Fragment> fragments) {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                buttonBar.setCheckById(buttonBar.getChildAt(position).getId());
            }
        });
    }

    /** false 时不能左右滑动翻页 */
    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public BottomBar getButtonBar() {
        return buttonBar;
    }

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();

    /** 底部按钮被点击; view.getId() 是 BottomBarItem 的 id */
    public abstract void tabOnClick(View view, ViewPager viewPager);

    private class TabViewPager extends ViewPager {
        TabViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return isScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return isScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
