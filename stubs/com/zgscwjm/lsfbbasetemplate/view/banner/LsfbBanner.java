// Stand-in for the base library's LsfbBanner, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: addView 加入的视图是一页页的图, startPlay 后每 3 秒翻到下一页, 点击某页回调其位置
 */
public class LsfbBanner extends FrameLayout {
    private static final long INTERVAL = 3000;

    private final List<View> pages = new ArrayList<>();
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerOnItemClickLister mOnItemClickLister;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public interface BannerOnItemClickLister {
        void onClick(int position);
    }

    public LsfbBanner(Context context) {
        this(context, null);
    }

    public LsfbBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        super.addView(pager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 加入一页; 点击这一页回调 BannerOnItemClickLister.onClick(位置) */
    @Override
    public void addView(View child) {
        final int position = pages.size();
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLister != null) {
                    mOnItemClickLister.onClick(position);
                }
            }
        });
        pages.add(child);
        pager.getAdapter().notifyDataSetChanged();
    }

    /** 去掉所有页 */
    @Override
    public void removeAllViews() {
        pages.clear();
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setmOnItemClickLister(BannerOnItemClickLister listener) {
        mOnItemClickLister = listener;
    }

    public void startPlay() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public void stopPlay() {
        handler.removeCallbacks(next);
    }
}
