/*
 * Contract for presenters, whose start() begins a presenter's work.
 */
package com.rennerix.client_v1.base;

public interface BasePresenter {
    void start();
}
