/*
 * View contract: it receives its presenter and shows toast messages.
 */
package com.rennerix.client_v1.base;

public interface BaseView<T> {
    void setPresenter(T presenter);

    void toast(String msg);
}
