/*
 * Stand-in for the FRefreshRecyclerView library's base adapter (BaseRvAdapter), written for this
 * app. Rows are inflated from getItemLayoutID(viewType) and filled by onBindDataToView through an
 * RvCommonViewHolder. The data is always an ArrayList (getData() goes into Intents as Serializable);
 * a null list in the constructor starts it empty.
 */
package com.weiying.frefreshrecyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected ArrayList<T> mBeans = new ArrayList<>();

    public BaseRvAdapter(Context context) {
        this(context, null);
    }

    public BaseRvAdapter(Context context, List<T> beans) {
        mContext = context;
        if (beans != null) mBeans.addAll(beans);
    }

    public abstract int getItemLayoutID(int viewType);

    protected abstract void onBindDataToView(RvCommonViewHolder holder, T bean, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RvCommonViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutID(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindDataToView((RvCommonViewHolder) holder, mBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    /** Puts the beans before the current ones. */
    public void addFirst(List<T> beans) {
        if (beans == null || beans.isEmpty()) return;
        mBeans.addAll(0, beans);
        notifyItemRangeInserted(0, beans.size());
    }

    /** Puts the beans after the current ones. */
    public void addMore(List<T> beans) {
        if (beans == null || beans.isEmpty()) return;
        int start = mBeans.size();
        mBeans.addAll(beans);
        notifyItemRangeInserted(start, beans.size());
    }

    public void remove(int position) {
        mBeans.remove(position);
        notifyItemRemoved(position);
    }

    /** The adapter's own list (not a copy). */
    public ArrayList<T> getData() {
        return mBeans;
    }

    public static class RvCommonViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public RvCommonViewHolder(View itemView) {
            super(itemView);
        }

        /** The row's view with this id (found once, then kept). */
        public View getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return v;
        }

        public void setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}
