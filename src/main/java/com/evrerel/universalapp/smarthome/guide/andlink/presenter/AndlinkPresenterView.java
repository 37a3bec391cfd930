package com.evrerel.universalapp.smarthome.guide.andlink.presenter;

import java.util.Map;

public interface AndlinkPresenterView {

    void showProgress(int progress);

    void setLoading(boolean loading);

    int getConnectType();

    Presenter getPresenter();

    void showResult(String title, String content, String qos);

    void showError(int errorCode);

    void finishActivity();

    /** The parameters that the sections' event reports carry (device type and the like). */
    Map<String, String> getReportParams();

    /**
     * Empty nested type; getPresenter returns an instance of it.
     */
    class Presenter {}
}
