/*
 * Pairs the interfaces of the message detail screen: the view shows device, address, warning text,
 * progress and toasts, appends further messages through showNextPageMsg and can close itself
 * through exit; the presenter saves pictures, marks messages read, opens the gallery and fills the
 * view through initView.
 */
package com.rennerix.client_v1.msg;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;
import com.rennerix.client_v1.new_bean.NotificationRes;

import java.util.List;

public class MsgRichConstract {
    interface View extends BaseView<Presenter>{
        void showAdress(String address);
        void toast(String msg);
        void showProgress(boolean show);
        void showDevice(String device);
        void  showWarningType(String warningType);
        void exit();
        void showNextPageMsg(List<NotificationRes.DataMsg> list);
    }

    interface Presenter extends BasePresenter{
        void savePicture();
        void setMsgRead(int user_id,long camera_id,long custom_id);
        void goToGallery();

        void initView(String time,String camera_name,String address,String pic_url,String alert);
    }
}
