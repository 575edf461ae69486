package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

/**
 * Pairs the bind-device screen with its presenter. The view only reports progress and success.
 */
public interface CreateCameraContract {
  interface View extends BaseView<Presenter> {
    void bindSuccess();

    void showProgress(boolean active);
  }

  interface Presenter extends BasePresenter {
    void bindDevice(String serialNumber, String password);
  }
}
