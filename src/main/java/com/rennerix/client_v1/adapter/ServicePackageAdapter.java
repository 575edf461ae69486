/*
 * Shows a list of service-day entries in a RecyclerView, one TextView row per entry, inflated from
 * item_service_package. onCreateViewHolder inflates the row, and ButterKnife fills the holder's
 * view field. onBindViewHolder then writes the entry's code and day count into that view and picks
 * a background drawable based on how many days the entry has.
 */
package com.rennerix.client_v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.new_bean.DeviceListRes;

import java.util.ArrayList;
import java.util.List;

public class ServicePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DeviceListRes.DeviceCamera.ServiceDaysBean> serviceDaysBeanList = new ArrayList<>();
    private Context mContext;

    public ServicePackageAdapter(List<DeviceListRes.DeviceCamera.ServiceDaysBean> serviceDaysBeanList, Context context) {
        // The caller's list is stored by reference, not copied, and replaces the empty ArrayList
        // above. Later changes to it appear here only after the adapter is notified.
        this.serviceDaysBeanList = serviceDaysBeanList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_package, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, int i) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder = (ViewHolder) holder_;
        holder.tv_package_name.setText(serviceDaysBeanList.get(i).getCode() + serviceDaysBeanList.get(i).getDays());
        // The first matching range wins: 5 or 10 days gives bg_tv_low_ten, 20 gives
        // bg_tv_low_thrity, and 31 gives bg_tv_more.
        if (serviceDaysBeanList.get(i).getDays() <= 10) {
            holder.tv_package_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tv_low_ten));
        } else if (serviceDaysBeanList.get(i).getDays() >= 10 && serviceDaysBeanList.get(i).getDays() <= 30) {
            holder.tv_package_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tv_low_thrity));
        } else {
            holder.tv_package_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tv_more));
        }
    }

    @Override
    public int getItemCount() {
        return serviceDaysBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_package_name)
        TextView tv_package_name;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
