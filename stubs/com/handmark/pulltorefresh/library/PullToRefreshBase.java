/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase, written from its callers in this
 * app. A LinearLayout around the refreshable view: a drag down at the top of the inner view calls
 * onPullDownToRefresh, a drag up at its end calls onPullUpToRefresh, as far as the Mode allows.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动超过这么多像素才刷新 */
    private static final int PULL_DISTANCE = 60;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mStartY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // 内部view不带外层的id,免得保存状态时两个view同id
        mRefreshableView.setId(View.NO_ID);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** 刷新结束,可以再次下拉/上拉 */
    public void onRefreshComplete() {
        // The stub only clears the flag; the library also scrolls its header or footer back out of
        // sight.
        mRefreshing = false;
    }

    /** 布局里写在外层下面的子view放进内部view */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mStartY;
                return Math.abs(dy) > mTouchSlop && pullDirection(dy) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mStartY;
            // The stub refreshes on release past a fixed 60 pixels and draws no loading view; the
            // library shows its header or footer and compares the pull with that view's size.
            if (Math.abs(dy) > PULL_DISTANCE) {
                refresh(pullDirection(dy));
            }
        }
        return true;
    }

    /** 1: 顶部下拉, -1: 底部上拉, 0: 不刷新 */
    private int pullDirection(float dy) {
        if (mRefreshing) {
            return 0;
        }
        if (dy > 0 && mMode.canPullStart() && !mRefreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && mMode.canPullEnd() && !mRefreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private void refresh(int direction) {
        if (direction == 0 || mListener == null) {
            return;
        }
        mRefreshing = true;
        if (direction > 0) {
            mListener.onPullDownToRefresh(this);
        } else {
            mListener.onPullUpToRefresh(this);
        }
    }
}
