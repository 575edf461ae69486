/*
 * Declares what the message list presenter and view promise each other: the presenter loads pages
 * with an optional day filter and camera, marks messages read and deletes them, while the view
 * shows the adapter, paging state, date picker, header time and progress.
 */
package com.rennerix.client_v1.msg;

import com.rennerix.client_v1.adapter.MsgListAdapter;
import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;
import com.rennerix.client_v1.new_bean.NotificationRes;

import java.util.List;

public interface MsgListContract {

    interface Presenter extends BasePresenter {

        void getPushMsg(String filter_time, long user_id, int current_page, long camera_id,int type);

        void setMsgRead(int user_id, long camera_id, long custom_id);

        void deleteMsg(long msgId, int deletePosition);

        void checkAllMsgRead(List<NotificationRes.DataMsg> msgList);

    }

    interface View extends BaseView<Presenter> {

        void setAdapter(MsgListAdapter adapter);

        void onRefreshComplete();

        void hasMoreData(int curResultSize);

        void noMoreData(int curResultSize);

        void showDatePicker();

        void setHeaderTime(String sTime);

        void changeFilterText();

        void goToHomeActivity();

        void showProgress(boolean active);

    }

}
