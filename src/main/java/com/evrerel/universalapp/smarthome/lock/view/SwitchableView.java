/*
 * An enabled-state setter and getter for a view; unlike the others, it does not extend BaseView.
 */
package com.evrerel.universalapp.smarthome.lock.view;

public interface SwitchableView {
    void setEnabled(boolean enableList);
    boolean isEnabled();
}
