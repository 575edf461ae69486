/*
 * Shows a camera's snapshots in a grid over a mixed list of String headers and snapshot objects.
 * Each element's class sets its item type, and that type drives the span lookup, holder creation
 * and binding. addMore grows the list a page at a time. A tap hands the snapshot-only list, the
 * tapped index and this adapter to the photo viewer.
 */
package com.rennerix.client_v1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennerix.client_v1.ClientApplication;
import com.rennerix.client_v1.GlideApp;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.camera.PhotoActivity;
import com.rennerix.client_v1.new_bean.SnapRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery grid: a date header (String) spans the four columns, each snapshot (SnapRes.CameraSnap)
 * takes one cell. The list is the presenter's own list, which it changes and then notifies.
 * A tap on a snapshot opens PhotoActivity on it.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType derives these from each element's class: a String is TYPE_DATE, anything
     * else is TYPE_SNAP.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_SNAP = 1;

    private final List<Object> mList;
    /**
     * Passed on to PhotoActivity as "camera_id".
     */
    private final long cameraId;

    public GalleryAdapter(List<Object> list, long cameraId) {
        this.mList = list;
        this.cameraId = cameraId;
    }

    /**
     * Appends a page (headers and snapshots, as PhotoPresenter builds it); a header already shown is
     * not repeated. The given list is copied, since its owner clears it on its next load.
     */
    public void addMore(List<Object> more) {
        // A header is skipped when an equal String is already in the list, while snapshots are
        // appended even if already present; e.g. list [D1, s1] plus page [D1, s2, D2, s3] appends
        // s2, D2, s3, so start is 2 and the inserted count is 3. A page made only of known headers
        // notifies a range of zero.
        int start = mList.size();
        for (Object o : more) {
            if (!(o instanceof String) || !mList.contains(o)) {
                mList.add(o);
            }
        }
        notifyItemRangeInserted(start, mList.size() - start);
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-String element counts as a snapshot; onBindViewHolder then casts it to
        // SnapRes.CameraSnap, so any other type fails there.
        return mList.get(position) instanceof String ? TYPE_DATE : TYPE_SNAP;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; headers then fill a whole row and snapshots take one column each.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_DATE ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATE) {
            return new DateHolder(inflater.inflate(R.layout.gallery_date_item, parent, false));
        }
        return new SnapHolder(inflater.inflate(R.layout.gallery_snap_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object o = mList.get(position);
        // The holder's class picks the branch; it matches the element because both come from
        // getItemViewType for this position.
        if (holder instanceof DateHolder) {
            ((DateHolder) holder).date.setText((String) o);
            return;
        }
        final SnapRes.CameraSnap snap = (SnapRes.CameraSnap) o;
        ImageView iv = ((SnapHolder) holder).snap;
        GlideApp.with(iv.getContext())
                .load(snap.getOriginal())
                .placeholder(R.drawable.glide_default)
                .centerCrop()
                .into(iv);
        // Set on every bind, so a recycled cell opens the snapshot bound to it now.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto(v.getContext(), snap);
            }
        });
    }

    /**
     * PhotoActivity pages through the snapshots only (no headers) and appends its next pages to
     * this adapter through ClientApplication's photo cache.
     */
    private void openPhoto(Context context, SnapRes.CameraSnap snap) {
        // Headers are dropped, so the index passed counts snapshots only; e.g. [D1, s1, D2, s2]
        // with s2 tapped gives photos [s1, s2] and current 1.
        ArrayList<SnapRes.CameraSnap> photos = new ArrayList<>();
        for (Object o : mList) {
            if (o instanceof SnapRes.CameraSnap) {
                photos.add((SnapRes.CameraSnap) o);
            }
        }
        // This stays in a static field until ClientApplication.clearPhotoCache runs, so it can
        // outlive this screen.
        ClientApplication.setPhotoCache(this);
        Intent intent = new Intent(context, PhotoActivity.class);
        // The ArrayList goes as a Serializable extra, so every snapshot in it must be serializable
        // for the activity to start.
        intent.putExtra("photo", photos);
        intent.putExtra("current", photos.indexOf(snap));
        intent.putExtra("camera_id", cameraId);
        context.startActivity(intent);
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        final TextView date;

        DateHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_gallery_date);
        }
    }

    static class SnapHolder extends RecyclerView.ViewHolder {
        final ImageView snap;

        SnapHolder(View itemView) {
            super(itemView);
            snap = itemView.findViewById(R.id.iv_gallery_snap);
        }
    }
}
