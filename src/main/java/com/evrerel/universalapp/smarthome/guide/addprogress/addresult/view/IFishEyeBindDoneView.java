/*
 * Declares the callbacks a presenter uses to drive a bind-done screen. These cover showing the
 * target view once resources are ready, progress as a spinner or as current/max values, loading,
 * toasts, service errors, empty and network-error states, and the computed product name. It
 * extends LoadingView, re-declaring several of its methods, and exposes RxLifecycle transformers
 * so that presenter streams end with the view.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.view.LoadingView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.annotations.CheckReturnValue;

public interface IFishEyeBindDoneView extends LoadingView {

    /**
     * 资源准备完毕
     */
    void showTargetView();
    /**
     * 未获取到真实的进度时使用
     * */
    @Override
    void showProgress(String message);

    /**
     * 隐藏进度提示
     * */
    @Override
    void hideProgress();

    /**
     * 当前的进度与最大进度
     * */
     void inProgress(float current,float max);

    /**
     * 加载提示 默认 转圈提示
     * */
    @Override
    void showLoading(String message);

    /**
     * 隐藏加载提示
     */
    @Override
    void hideLoading();

    /**
     * 加载 宿主类 提示信息
     * */
    @Override
    void showMsgToast(String message);

    /**
     * 加载 宿主类 提示信息
     * */
    @Override
    void showMsgToast(int messageResId);
    /**
     *  接口服务错误
     * */
    void showException(String message);

    /**
     * 名称 计算结果
     * */
    void onNameCal(String productName);
    /**
     * 数据错误时 的回调提示
     * */
    void showError(String message, View.OnClickListener btnListener);

    /**
     * Shows the empty state with a message, an image resource id and a button listener.
     */
    void showEmpty(String message, int emptyViewImg, View.OnClickListener btnListener);

    /**
     * 网络错误
     * */
    @Override
    void showNetError(View.OnClickListener onClickListener);
    @Override
    @CheckReturnValue
    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * 绑定生命周期 列表传传入当前Activity/Fragment的生命周期事件
     */
    @Override
    @CheckReturnValue
    <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event);

}
