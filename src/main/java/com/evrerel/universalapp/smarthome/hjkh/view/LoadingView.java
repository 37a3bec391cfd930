package com.evrerel.universalapp.smarthome.hjkh.view;

/**
 * 加载窗基类
 */
public interface LoadingView {
    /**
     * 显示Error信息
     *
     * @param error Throwable
     */
    void showToastError(Throwable error);

    /**
     * 隐藏加载窗
     */
    void hideLoadingView();

    /**
     * 显示加载窗
     */
    void showLoadingView(String message);

}
