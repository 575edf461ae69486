/*
 * Binds each camera of the home list to an item_camera row: name, online text and colour, a Glide
 * thumbnail with a fallback image, and a horizontal row of service packages. The five buttons of a
 * row share one click listener, which picks the target screen from the clicked view's id and
 * passes that camera's identifiers as intent extras. The list is held by reference, so whoever
 * changes it must notify this adapter.
 */
package com.rennerix.client_v1.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.camera.GalleryActivity;
import com.rennerix.client_v1.camera.PlayActivity;
import com.rennerix.client_v1.camera.UpdateCameraActivity;
import com.rennerix.client_v1.camera.VodIjkActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.msg.ActMsgList;
import com.rennerix.client_v1.new_bean.DeviceListRes;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.new_p.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页摄像头列表：名称、在线状态、缩略图、服务套餐，以及直播、回放、相册、消息、设置入口。
 */
public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.ViewHolder> {
    /**
     * Held as given, not copied; getItemCount and onBindViewHolder read it directly, so it must
     * not be null.
     */
    private List<DeviceListRes.DeviceCamera> mCameras;
    /**
     * Serves as the context for Glide, resources, intents and the stored user, so image loads
     * follow this activity's lifecycle.
     */
    private HomeActivity mActivity;

    public CameraAdapter(List<DeviceListRes.DeviceCamera> cameras, HomeActivity activity) {
        this.mCameras = cameras;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DeviceListRes.DeviceCamera camera = mCameras.get(position);
        holder.name.setText(camera.getName());
        // The same is_online flag picks both text and colour, e.g. true gives camera_online in
        // md_green_500 and false gives camera_offline in gray_clr.
        holder.state.setText(camera.getIs_online() ? R.string.camera_online : R.string.camera_offline);
        holder.state.setTextColor(mActivity.getResources().getColor(camera.getIs_online() ? R.color.md_green_500 : R.color.gray_clr));
        // The placeholder shows while loading, and the error image shows when the thumbnail is
        // null or fails to load.
        Glide.with(mActivity).load(camera.getThumbnail()).placeholder(R.drawable.nocamra_default)
                .error(R.drawable.nocamra_default).into(holder.thumbnail);
        // A null service_days becomes an empty list, so the nested adapter never gets null; a new
        // nested adapter is set on every bind.
        holder.packages.setAdapter(new ServicePackageAdapter(camera.getService_days() == null
                ? new ArrayList<DeviceListRes.DeviceCamera.ServiceDaysBean>() : camera.getService_days(), mActivity));

        // A new listener on each bind captures this row's camera, so a recycled holder opens the
        // camera bound to it now.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                int id = v.getId();
                if (id == R.id.btn_live) {
                    intent = videoIntent(PlayActivity.class, camera);
                } else if (id == R.id.btn_playback) {
                    intent = videoIntent(VodIjkActivity.class, camera);
                } else if (id == R.id.btn_gallery) {
                    // The gallery screen gets the id under the key "cameraId", unlike the
                    // "camera_id" key the other screens get.
                    intent = new Intent(mActivity, GalleryActivity.class).putExtra("cameraId", camera.getId());
                } else if (id == R.id.btn_msg) {
                    intent = new Intent(mActivity, ActMsgList.class).putExtra("camera_id", camera.getId());
                } else {
                    // Of the five buttons wired below, only btn_setting reaches this branch; with
                    // no stored user the user_id extra is -1, and is_super goes under the key
                    // "update_info".
                    UserInfo user = UserModel.getUser(mActivity);
                    intent = new Intent(mActivity, UpdateCameraActivity.class)
                            .putExtra("serial_number", camera.getSerial_number())
                            .putExtra("camera_name", camera.getName())
                            .putExtra("camera_id", camera.getId())
                            .putExtra("user_id", user == null ? -1 : user.getUser().getId())
                            .putExtra("update_info", camera.getIs_super());
                }
                mActivity.startActivity(intent);
            }
        };
        holder.live.setOnClickListener(listener);
        holder.playback.setOnClickListener(listener);
        holder.gallery.setOnClickListener(listener);
        holder.msg.setOnClickListener(listener);
        holder.setting.setOnClickListener(listener);
    }

    /**
     * The live and playback screens get the same three extras: camera_id, serial_number and
     * camera_name.
     */
    private Intent videoIntent(Class<?> cls, DeviceListRes.DeviceCamera camera) {
        return new Intent(mActivity, cls)
                .putExtra("camera_id", camera.getId())
                .putExtra("serial_number", camera.getSerial_number())
                .putExtra("camera_name", camera.getName());
    }

    @Override
    public int getItemCount() {
        return mCameras.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView state;
        ImageView thumbnail;
        RecyclerView packages;
        View live;
        View playback;
        View gallery;
        View msg;
        View setting;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_camera_name);
            state = itemView.findViewById(R.id.tv_camera_state);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            packages = itemView.findViewById(R.id.rv_service_package);
            // Each nested package list gets its horizontal layout manager once, when the holder is
            // created, not on every bind.
            packages.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            live = itemView.findViewById(R.id.btn_live);
            playback = itemView.findViewById(R.id.btn_playback);
            gallery = itemView.findViewById(R.id.btn_gallery);
            msg = itemView.findViewById(R.id.btn_msg);
            setting = itemView.findViewById(R.id.btn_setting);
        }
    }
}
