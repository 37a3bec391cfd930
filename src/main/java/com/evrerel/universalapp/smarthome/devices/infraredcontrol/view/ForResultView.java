/*
 * Contract for a screen that swaps fragment sections, toggles loading and finishes with a result;
 * its LoadingView comes from the base view package, not this one.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Fragment;

import com.evrerel.universalapp.base.view.LoadingView;

public interface ForResultView extends LoadingView {

    void switchSection(Fragment section);
    void showLoading();
    void dismissLoading();
    void finishForResult();

}
