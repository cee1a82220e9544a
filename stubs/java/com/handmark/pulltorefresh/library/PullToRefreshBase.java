/*
 * Stand-in written for this project from the app's calls (ui/NewsListFragment,
 * ui/ReporterNewsActivity); not the original library.
 * Holds the refreshable view inside a SwipeRefreshLayout: pulling down while the view is at its
 * top and letting go calls the OnRefreshListener, and onRefreshComplete() stops the spinner.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final SwipeRefreshLayout mSwipeLayout;
    private final T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        mSwipeLayout = new SwipeRefreshLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                boolean wasRefreshing = isRefreshing();
                boolean handled = super.onTouchEvent(event);
                // A pull released past the trigger point has just started the spinner.
                if (!wasRefreshing && isRefreshing()) {
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(PullToRefreshBase.this);
                    } else {
                        setRefreshing(false);
                    }
                }
                return handled;
            }
        };
        mSwipeLayout.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSwipeLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        mSwipeLayout.setRefreshing(false);
    }
}
