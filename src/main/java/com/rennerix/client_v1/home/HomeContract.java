/*
 * Pairs the home screen's view and presenter. The presenter loads and pages the device list,
 * registers push, performs the loginIm sign-in and downloads updates. The view receives the camera
 * adapter and shows refresh, empty-list, update-dialog and download-progress states.
 */
package com.rennerix.client_v1.home;

import com.rennerix.client_v1.adapter.CameraAdapter;
import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public interface HomeContract {
    interface View extends BaseView<Presenter> {
        void setAdapter(CameraAdapter cameraAdapter);

        void showUpdateDialog(String remark);

        void hideSwipe();

        void login();

        void showEmptyMsg();

        void hideEmptyMsg();

        void updatePageCount(int count);

        void updateDownloadProgress(int percent);

        void hideDownloadProgress();

        void installApp();
    }


    interface Presenter extends BasePresenter {
        void updateDeviceList(int user_id,String filter, String order);
        void loadMoreDevice(String filter, String order);

        void initAliPush();

        void loginIm();

        void download();
    }
}
