/*
 * Extends BaseRvAdapter with a single view type, 0, and layout ID 0 for every type. Both binding
 * callbacks have empty bodies, so they write nothing into any holder they receive.
 */
package com.rennerix.client_v1.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weiying.frefreshrecyclerview.BaseRvAdapter;

public class TestAdapter extends BaseRvAdapter {
    public TestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return 0;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, Object item, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }


}
