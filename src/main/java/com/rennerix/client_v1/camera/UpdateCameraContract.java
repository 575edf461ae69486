package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

/**
 * Description: 修改删除相机契约类
 */

public interface UpdateCameraContract {
    /**
     * Unbind is keyed by serial number. Update is keyed by the numeric camera id.
     */
    interface Presenter extends BasePresenter {
        void unbindDevice(String strSn);

        void updateDevice(String name, long id);
    }

    /**
     * The presenter reports each outcome back to the view.
     */
    interface View extends BaseView<Presenter> {
        void unbindSuccess();

        void showProgress(boolean isShow);

        void updateSuccess();
    }
}
