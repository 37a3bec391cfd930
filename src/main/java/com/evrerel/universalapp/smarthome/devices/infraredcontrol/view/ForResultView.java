package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Fragment;

import com.evrerel.universalapp.base.view.BaseView;

/**
 * A section host that can end its flow with a result through finishForResult.
 */
public interface ForResultView extends BaseView {

    void switchSection(Fragment section);
    void showLoading();
    void dismissLoading();
    void finishForResult();

}
