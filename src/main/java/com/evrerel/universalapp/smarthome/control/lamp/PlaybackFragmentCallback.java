/*
 * Lets a hosted fragment ask its activity to show or hide the title bar.
 */
package com.evrerel.universalapp.smarthome.control.lamp;

public interface PlaybackFragmentCallback {
    void setTitleBarVisible(boolean visible);
}
