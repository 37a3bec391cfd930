/*
 * Declares the same two wake-up callbacks as AwakenLockStatusView, also on top of BaseView.
 */
package com.evrerel.universalapp.smarthome.lock.view;

public interface AwakenLockView extends BaseView {
    void awakenLockSuccess();

    void awakenLockFail();
}
