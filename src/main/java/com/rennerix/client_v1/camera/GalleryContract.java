package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.adapter.GalleryAdapter;
import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

/**
 * Contract between GalleryActivity and GalleryPresenter: one camera's snapshots, paged, with
 * date headers, and a date-range query.
 */
public interface GalleryContract {

    interface View extends BaseView<Presenter> {

        void lock(boolean active);

        void setAdapter(GalleryAdapter galleryAdapter);

        void showProgress(boolean active);

        void showEmptyMsg();

        void hideEmptyMsg();

        /**
         * Ends a running pull-to-refresh or load-more.
         */
        void hideSwipe();
    }

    interface Presenter extends BasePresenter {

        /**
         * Snapshots between start s and end e; page starts at 1 (60 per page).
         */
        void getGallery(String sdate, int page, String start, String end);

        /**
         * Page 1 replaces the list, higher pages are appended. type 0 shows the progress dialog.
         */
        void getSnap(long cameraId, int page, int type);

        void loadMore(long cameraId, int page);

        void onDestory();
    }
}
