/*
 * Declares what the photo viewer's presenter and view offer each other: the presenter loads
 * further pages of camera snapshots, and the view shows progress and messages and appends the
 * loaded pages.
 */
package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.adapter.PhotoAdapter;
import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

import java.util.List;

public interface PhotoContract {

    interface  View extends BaseView<Presenter> {

        void setAdapter(PhotoAdapter adapter);

        void showEmptyMsg();

        void hideSwipe();

        void showProgress(boolean show);

        /**
         * The list mixes date strings with snapshot entries.
         */
        void showNextPagePhoto(List<Object> lists);

    }

    interface Presenter extends BasePresenter{

        void loadMore(long cameraId,int page);

       void onDestory();


    }

}
