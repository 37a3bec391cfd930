/*
 * Two no-argument callbacks, one for a successful and one for a failed lock wake-up, added to
 * BaseView.
 */
package com.evrerel.universalapp.smarthome.lock.view;

public interface AwakenLockStatusView extends BaseView {
    void awakenLockSuccess();

    void awakenLockFail();
}
