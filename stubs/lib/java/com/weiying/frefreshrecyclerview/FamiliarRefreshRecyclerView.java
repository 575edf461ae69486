/*
 * Stand-in for the FRefreshRecyclerView library's refreshing list (FamiliarRefreshRecyclerView),
 * written for this app. androidx's SwipeRefreshLayout holding a FamiliarRecyclerView
 * (getFamiliarRecyclerView()):
 *  - pull down at the top: OnPullRefreshListener.onPullRefresh(); pullRefreshComplete() ends it.
 *  - load more is off until setLoadMoreEnabled(count, true, showFooter) with count > 0. Then a
 *    scroll that reaches the end of the list, or an upward drag while the list is at its end,
 *    calls OnLoadMoreListener.onLoadMore() once; the next setLoadMoreEnabled ends that load and
 *    says whether another may follow. The view given to setLoadMoreView follows the rows while
 *    loading more is on and showFooter was true.
 */
package com.weiying.frefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {
    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final FamiliarRecyclerView recyclerView;
    private final int touchSlop;
    private OnPullRefreshListener pullRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private float downY;
    private boolean refreshingAtDown;

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new FamiliarRecyclerView(context);
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) loadMore();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            refreshingAtDown = isRefreshing();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop
                && !recyclerView.canScrollVertically(1)) {
            loadMore();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // A pull released far enough has just set refreshing: tell the listener now rather than
        // when the spinner's animation ends.
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && !refreshingAtDown && isRefreshing()) {
            refreshingAtDown = true;
            if (pullRefreshListener != null) pullRefreshListener.onPullRefresh();
        }
        return handled;
    }

    private void loadMore() {
        if (loadMoreEnabled && !loading && !isRefreshing() && recyclerView.getDataCount() > 0
                && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLoadMoreView(View view) {
        recyclerView.setFooterView(view);
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return recyclerView;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    /**
     * Ends a running load more. count: what the caller counts (pages, rows); 0 turns loading
     * more off. enabled: whether another load may follow. showFooter: whether the load-more view
     * follows the rows while it may.
     */
    public void setLoadMoreEnabled(int count, boolean enabled, boolean showFooter) {
        loading = false;
        loadMoreEnabled = enabled && count > 0;
        recyclerView.setFooterWanted(loadMoreEnabled && showFooter);
    }
}
