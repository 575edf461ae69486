/*
 * Stand-in for the FRefreshRecyclerView library's list (FamiliarRecyclerView), written for this
 * app. A RecyclerView that shows its header views (addHeaderView, in order) before the rows of the
 * adapter given to setAdapter, and the load-more footer of FamiliarRefreshRecyclerView after them
 * (only when there are rows). It wraps that adapter; positions it reports leave the headers out:
 *  - OnItemClickListener: a click on a row (the adapter's row view, header and footer excluded);
 *  - with a SwipeMenuCreator, each row is a swipe.SwipeMenuLayout (drag sideways to reveal the
 *    menus the creator makes for that position); a menu button's click goes to the
 *    OnSwipeMenuItemClickListener with the row as Closeable.
 * View types Integer.MIN_VALUE .. MIN_VALUE+1000 are taken by headers and the footer.
 */
package com.weiying.frefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weiying.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.weiying.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.weiying.frefreshrecyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class FamiliarRecyclerView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView parent, View view, int position);
    }

    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE + 1000;

    private final List<View> headers = new ArrayList<>();
    private View footer;
    private boolean footerWanted;
    private boolean footerShown;
    private RecyclerView.Adapter<ViewHolder> inner;
    private Wrapper wrapper;
    private OnItemClickListener itemClickListener;
    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public FamiliarRecyclerView(Context context) {
        super(context);
    }

    public FamiliarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamiliarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View header) {
        headers.add(header);
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        swipeMenuItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(wrapper.observer);
        inner = adapter;
        wrapper = adapter == null ? null : new Wrapper();
        if (wrapper != null) inner.registerAdapterDataObserver(wrapper.observer);
        super.setAdapter(wrapper);
    }

    /** The load-more footer (FamiliarRefreshRecyclerView.setLoadMoreView). */
    void setFooterView(View view) {
        footer = view;
        updateFooter();
    }

    /** Whether the footer should follow the rows (it shows only while there are rows). */
    void setFooterWanted(boolean wanted) {
        footerWanted = wanted;
        updateFooter();
    }

    /** Rows of the app's adapter (headers and footer not counted). */
    int getDataCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    private boolean updateFooter() {
        boolean show = footer != null && footerWanted && getDataCount() > 0;
        if (show == footerShown) return false;
        footerShown = show;
        if (wrapper != null) wrapper.notifyDataSetChanged();
        return true;
    }

    private static View fixed(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(fixed(view));
        }
    }

    private static class RowHolder extends ViewHolder {
        final ViewHolder inner;

        RowHolder(View root, ViewHolder inner) {
            super(root);
            this.inner = inner;
        }
    }

    private class Wrapper extends RecyclerView.Adapter<ViewHolder> {
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateFooter();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                if (!updateFooter()) notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                if (!updateFooter()) notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        @Override
        public int getItemCount() {
            return headers.size() + getDataCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return HEADER_TYPE + position;
            if (position >= headers.size() + getDataCount()) return FOOTER_TYPE;
            return inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE) return new FixedHolder(footer);
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
                return new FixedHolder(headers.get(viewType - HEADER_TYPE));
            }
            final ViewHolder row = inner.onCreateViewHolder(parent, viewType);
            final RowHolder[] holder = new RowHolder[1];
            View root = row.itemView;
            if (swipeMenuCreator != null) {
                SwipeMenuLayout layout = new SwipeMenuLayout(getContext(), row.itemView, new SwipeMenuLayout.MenuClickHandler() {
                    @Override
                    public void onMenuItemClick(SwipeMenuLayout r, int menuPosition, int direction) {
                        int p = holder[0].getBindingAdapterPosition();
                        if (p != NO_POSITION && swipeMenuItemClickListener != null) {
                            swipeMenuItemClickListener.onItemClick(r, p - headers.size(), menuPosition, direction);
                        }
                    }
                });
                ViewGroup.LayoutParams lp = row.itemView.getLayoutParams();
                layout.setLayoutParams(lp instanceof MarginLayoutParams
                        ? new RecyclerView.LayoutParams((MarginLayoutParams) lp)
                        : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                root = layout;
            }
            holder[0] = new RowHolder(root, row);
            row.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder[0].getBindingAdapterPosition();
                    if (p != NO_POSITION && itemClickListener != null) {
                        itemClickListener.onItemClick(FamiliarRecyclerView.this, v, p - headers.size());
                    }
                }
            });
            return holder[0];
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof RowHolder)) return;
            int p = position - headers.size();
            inner.onBindViewHolder(((RowHolder) holder).inner, p);
            if (holder.itemView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) holder.itemView).bindMenus(swipeMenuCreator, p);
            }
        }
    }
}
