/*
 * Pairs an empty presenter type and view type for the resolution screen through the base
 * interfaces.
 */
package com.rennerix.client_v1.setting;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public interface ResolutionContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
    }
}
