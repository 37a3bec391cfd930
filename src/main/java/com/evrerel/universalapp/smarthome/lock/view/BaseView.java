/*
 * Loading and error feedback that every other lock view interface here extends, except
 * SwitchableView.
 */
package com.evrerel.universalapp.smarthome.lock.view;

public interface BaseView {
    void showLoadingView(String msg);

    void hideLoadingView();

    void showToastError(Throwable error);
}
