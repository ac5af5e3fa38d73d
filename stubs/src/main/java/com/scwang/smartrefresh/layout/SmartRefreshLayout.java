// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is not
// served: a layout around one content view (a RecyclerView or a scroll view). Pull-down refresh is
// androidx SwipeRefreshLayout's gesture and spinner; load-more starts at the bottom of the content,
// when a RecyclerView content is scrolled down to its end or when the finger drags up on content that
// cannot scroll further down. Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    // SwipeRefreshLayout adds its spinner view in its constructor, so the XML children come after it.
    private final int mOwnChildCount;

    // Named in full: SwipeRefreshLayout's own nested OnRefreshListener would hide an import.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;// a load-more is running
    private boolean mNoMoreData;// no more data to load
    private boolean mRefreshDispatched;// this refresh has been told to the listener
    private RecyclerView mWatchedList;
    private float mDownY;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only a real move down the list counts; a layout pass reports dy == 0.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mOwnChildCount = getChildCount();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dispatchRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContent();
    }

    /**
     * The library keeps no refresh state once the view leaves the window: the page's requests are given up
     * with it, so a refresh or load-more under way ends here and the next autoRefresh() starts anew.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLoading = false;
        setRefreshing(false);
    }

    /**
     * Nor across a restore: SwipeRefreshLayout would put back the saved flag, so a refresh asked for before
     * the view's state comes back keeps running and reaches onRefresh.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        boolean refreshing = isRefreshing();
        super.onRestoreInstanceState(state);
        setRefreshing(refreshing);
    }

    /**
     * The content view: the first child that is not the spinner.
     */
    private View getContentView() {
        return getChildCount() > mOwnChildCount ? getChildAt(mOwnChildCount) : null;
    }

    private void watchContent() {
        View content = getContentView();
        RecyclerView list = content instanceof RecyclerView ? (RecyclerView) content : null;
        if (list == mWatchedList) return;
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mScrollListener);
        }
        mWatchedList = list;
        if (list != null) {
            list.addOnScrollListener(mScrollListener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watches the gesture without taking it from the content: a drag upwards that ends while the
        // content is at its bottom is a pull-up, so load-more starts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                View content = getContentView();
                if (mDownY - ev.getY() > mTouchSlop && content != null && !content.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        // A pull released past the trigger: the refresh starts at once, not only when the spinner's
        // move animation ends (that animation runs only as the view is drawn). It is told once.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !wasRefreshing && isRefreshing()) {
            mRefreshDispatched = false;
            dispatchRefresh();
        }
        return handled;
    }

    private void dispatchRefresh() {
        if (mRefreshDispatched) {
            return;
        }
        // A refresh does not start while a load-more is running, nor without a listener.
        if (mLoading || mRefreshListener == null) {
            setRefreshing(false);
            return;
        }
        mRefreshDispatched = true;
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mLoading || mNoMoreData || isRefreshing() || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        // Posted so that the listener never changes the adapter inside a scroll or touch callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoading && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                } else {
                    mLoading = false;
                }
            }
        });
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || isRefreshing() || mLoading) {
            return false;
        }
        setRefreshing(true);
        mRefreshDispatched = false;
        // The listener runs on the next turn of the main looper, as after the header's opening move.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing()) {
                    dispatchRefresh();
                }
            }
        });
        return true;
    }

    /**
     * Ends the refresh. A refreshed list starts over, so load-more is allowed again.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        mNoMoreData = false;
        setRefreshing(false);
        return this;
    }

    /**
     * Ends the refresh after the given delay in milliseconds.
     */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    /**
     * Ends the load-more and stops further load-more until the next refresh.
     */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }
}
