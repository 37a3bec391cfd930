/*
 * Contract for views that, on top of BaseView, show loading and progress states, toast messages
 * and a network error with a retry listener. They also supply RxLifecycle transformers that bind
 * streams to their lifecycle.
 */
package com.evrerel.universalapp.base.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.annotations.CheckReturnValue;

public interface LoadingView extends BaseView {



    /**
     * 显示指定信息的loading状态
     */
    void showLoading(String msg);

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 显示进度条加载状态
     */
    void showProgress(String msg);

    /**
     * 隐藏进度条加载
     */
    void hideProgress();

    /**
     * 显示消息
     *
     * @param retMsg 显示的内容
     */
    void showMsgToast(String retMsg);

    /**
     * 显示消息
     *
     * @param resId 显示的内容
     */
    void showMsgToast(int resId);

    /**
     * 展示网络错误
     */
    void showNetError(View.OnClickListener mClickener);

    /**
     * The returned transformer only has an effect once it is applied with compose, hence the
     * return-value check.
     */
    @CheckReturnValue
    <T> LifecycleTransformer<T> bindToLifecycle();

    @CheckReturnValue
    <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event);
}
