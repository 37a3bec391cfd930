package com.evrerel.universalapp.smarthome.guide.andlink.presenter;

public interface AndlinkPresenterView {

    void showProgress(int progress);

    void setLoading(boolean loading);

    int getConnectType();

    Presenter getPresenter();

    void showResult(String title, String content, String qos);

    void showError(int errorCode);

    void finishActivity();

    /**
     * Empty nested type; getPresenter returns an instance of it.
     */
    class Presenter {}
}
