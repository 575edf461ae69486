/*
 * Binds notification records to rows of a refreshable list. The base class holds the backing list,
 * addFirst replaces its whole contents, and getIndexOfData finds a row by record id. Every
 * position reports the same view type, so each row uses the rich layout and binds through one
 * branch: an unread dot, an optional machine-status line, a rounded preview image, an alert
 * summary and a time.
 */
package com.rennerix.client_v1.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.weiying.frefreshrecyclerview.BaseRvAdapter;

import java.util.List;

public class MsgListAdapter extends BaseRvAdapter<NotificationRes.DataMsg> {
    private static final int REAL_MSG = 0;
    private static final int DATA_MSG = 1;
    private Context context;
    private static final String TAG = "MsgListAdapter";
    /**
     * Set to true the first time an unread record is bound; here it only ever goes from false to
     * true.
     */
    private boolean isShowUnread = false;// 是否显示了提示未读消息
    public MsgListAdapter(Context context, List<NotificationRes.DataMsg> mBeans) {
        super(context, mBeans);
        this.context = context;
    }

    @Override
    public void addFirst(List<NotificationRes.DataMsg> newBeans) {
        // Despite the name, the old rows are dropped first, so this replaces the list; a null or
        // empty argument leaves it empty and still refreshes the view.
        mBeans.clear();
        if (newBeans != null && newBeans.size() > 0) {
            mBeans.addAll(newBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first position whose record id matches, or -1 when the list is
     * null or holds no such id; for ids 7, 9, 7 and id 7 it returns 0.
     */
    public int getIndexOfData(long id) {
        if (mBeans == null) return -1;
        for (int i = 0; i < mBeans.size(); i++) {
            if (mBeans.get(i).getId() == id) return i;
        }
        return -1;
    }

    @Override
    protected void onBindDataToView(RvCommonViewHolder holder, NotificationRes.DataMsg dataMsg, int position) {
        int type = getItemViewType(position);
        Log.e(TAG, "onBindDataToView: datamsg=" + dataMsg.toString());
        if (type == REAL_MSG) { // 真正的数据
            // Only a see value of 1 hides the dot; 0 or any other value shows it, and both
            // branches set visibility because row views are reused.
            if (dataMsg.getSee() == 1) {
                holder.getView(R.id.red_point).setVisibility(View.GONE);
            } else {
                if (!isShowUnread) isShowUnread = true;
                holder.getView(R.id.red_point).setVisibility(View.VISIBLE);
            }
            if ("excavator".equals(dataMsg.getType())) { // 工程机械消息
                holder.getView(R.id.excavator_tv).setVisibility(View.VISIBLE);
                // Codes 0, 1 and 2 map to fixed status texts; any other code shows an empty line
                // while the view stays visible.
                int status = dataMsg.getExcavator_status();
                String statusStr;
                switch (status) {
                    case 0:
                        statusStr = "工程机械已经离开";
                        break;
                    case 1:
                        statusStr = "工程机械进入识别区域";
                        break;
                    case 2:
                        statusStr = "工程机械在识别区域一直施工";
                        break;
                    default:
                        statusStr = "";
                }
                holder.setText(R.id.excavator_tv, statusStr);
            } else {
                holder.getView(R.id.excavator_tv).setVisibility(View.GONE);
            }
            // The corner radius is in pixels, and the same drawable stands in while loading and
            // when the load fails.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6));
            requestOptions.placeholder(R.drawable.nocamra_default).error(R.drawable.nocamra_default);
            Glide.with(mContext).load(dataMsg.getImage_url()).apply(requestOptions).into((ImageView) holder.getView(R.id.pic_preview));
            holder.setText(R.id.tv_title, "摘要:" + dataMsg.getAlert());
            holder.setText(R.id.tv_time, dataMsg.getCreated_at().getDate());
        }
    }

    @Override
    public int getItemLayoutID(int viewType) {
        if (viewType == REAL_MSG) return R.layout.rich_msg;
        return R.layout.item_msg;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so getItemLayoutID always picks the rich
        // layout.
        return REAL_MSG;
    }
}
