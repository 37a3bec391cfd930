package com.belvilor.basemodule.base.mvp.view;

import android.content.Context;

/**
 * 描述：所有View的父接口
 */
public interface IBaseView {
    /**
     * 显示Loading弹窗
     */
    void showLoading();

    /**
     * 隐藏loading弹窗
     */
    void hideLoading();

    /**
     *  获取界面上下文
     */
    Context onGetContext();
}
