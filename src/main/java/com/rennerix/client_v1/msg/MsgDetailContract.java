/*
 * Declares the view and presenter pair for one notification's detail: the presenter fetches a
 * message by id and the view shows it.
 */
package com.rennerix.client_v1.msg;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;
import com.rennerix.client_v1.bean.msg.MoKanMqttMessage;

public interface MsgDetailContract {

    interface View extends BaseView<Presenter> {

        void showData(MoKanMqttMessage msg);
    }

    interface Presenter extends BasePresenter {

        void getMsgDetail(long id);

    }

}
