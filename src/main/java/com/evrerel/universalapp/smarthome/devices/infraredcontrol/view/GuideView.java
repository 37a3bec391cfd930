/*
 * Contract for a screen that hosts a guide split into sections: it swaps the shown fragment, shows
 * or hides a loading view, and signals completion.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Fragment;

public interface GuideView {
    /**
     * 跳转Section
     */
    void switchSection(Fragment section);

    void showLoadingView();
    void hideLoadingView();
    void finishBrandAcitvity();
}
