/*
 * Keeps an adapter-owned list of no-disturb time entries and shows each entry's time text in an
 * item_linear row. The add, set, remove and replace methods change that list and then call
 * notifyDataSetChanged, so the RecyclerView redraws every row. The holder also binds item, hidden
 * and delete views, but onBindViewHolder sets only the title text.
 */
package com.rennerix.client_v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.new_bean.NoDisturbStatusRes;

import java.util.ArrayList;
import java.util.List;

public class TimeSettingAdapter extends RecyclerView.Adapter<TimeSettingAdapter.ViewHolder> {
    private List<NoDisturbStatusRes.NoDisturbTime> times = new ArrayList<>();
    private Context mContext;

    public TimeSettingAdapter(List<NoDisturbStatusRes.NoDisturbTime> dataEntity, Context context) {
        if (dataEntity != null) {
            // Entries are copied into the adapter's own list, so a null argument leaves it empty
            // and later changes to the caller's list do not show here.
            times.addAll(dataEntity);
        }
        mContext = context;
    }

    public void addTime(NoDisturbStatusRes.NoDisturbTime time) {
        times.add(time);
        notifyDataSetChanged();
    }

    public List<NoDisturbStatusRes.NoDisturbTime> getTimes() {
        // Returns the live list; changes made through it do not trigger notifyDataSetChanged.
        return times;
    }

    public void setTimes(List<NoDisturbStatusRes.NoDisturbTime> timeList){
        // Appends to the current entries instead of replacing them; addNewData is the replacing
        // form.
        times.addAll(timeList);
        notifyDataSetChanged();
    }



    public void removeTime(int pos) {
        // Positions at or beyond the list size are ignored, with no redraw.
        if (times.size() > pos) {
            times.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void addNewData(List<NoDisturbStatusRes.NoDisturbTime> dataEntities) {
        // A null list keeps the current entries rather than clearing them.
        if (dataEntities == null) {
            return;
        }
        times.clear();
        times.addAll(dataEntities);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_linear, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.time_tv.setText(times.get(i).getTime());
    }

    @Override
    public int getItemCount() {
        return times == null ? 0 : times.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView time_tv;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.ll_hidden)
        LinearLayout ll_hidden;
        @BindView(R.id.tv_item_delete)
        TextView tv_delete;

        public LinearLayout getLl_item() {
            return ll_item;
        }


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
