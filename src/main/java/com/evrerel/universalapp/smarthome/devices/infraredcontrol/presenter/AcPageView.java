package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

/**
 * Callbacks of the key-learning steps: start learning and its result (guide step), send, retry and
 * save the learned code (check step), and finishing.
 */
public interface AcPageView {

    void showLoading();

    void onLearnResult(boolean state);

    void hideLoading();

    void startLearning();

    void showModeChange();

    void finish();
}
