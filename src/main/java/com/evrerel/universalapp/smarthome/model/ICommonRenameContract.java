/*
 * Defines the view and presenter sides of a rename screen, plus a Type enum of device kinds. View
 * extends LoadingView, redeclares its loading, toast, error and lifecycle methods, and adds rename
 * success, progress, exception and finish callbacks. Presenter offers onResume and onDestroy
 * hooks, input filters, the int values getMax and getDif, and saveRemarkName to submit the new
 * name.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.InputFilter;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.view.LoadingView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.annotations.CheckReturnValue;

import java.util.ArrayList;

public interface ICommonRenameContract {

    interface View extends LoadingView{

        @Override
        @CheckReturnValue
        <T> LifecycleTransformer<T> bindToLifecycle();

        @Override
        @CheckReturnValue
        <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event);

        @Override
        void hideLoading();

        @Override
        void hideProgress();

        @Override
        void showLoading(String msg);

        @Override
        void showMsgToast(int resId);

        @Override
        void showMsgToast(String msg);

        @Override
        void showNetError(android.view.View.OnClickListener listener);

        @Override
        void showProgress(String msg);

        void setRenameSuccess();

        void showException(String errorMsg);

        void showTargetView();

        void inProgress(float progress, float total);

        void finishActivity();

        void showEmpty(String msg, int resId, android.view.View.OnClickListener listener);

        void showError(String msg, android.view.View.OnClickListener listener);

    }

    interface Presenter{

        void onResume();

        /**
         * Returns Android InputFilter objects, the type a text field applies to limit or change
         * typed input.
         */
        ArrayList<InputFilter> getExtraFilter();

        int getDif();

        int getMax();

        void saveRemarkName(String remarkName);

        void onDestroy();
    }

    enum Type {

        /** 默认 */DEFAULT,

        /** 未知设备 */ UNKNOWN,

        /** 其他设备 */OTHER,

        /** IOT */IOT,

        /** 摄像头 */ CAMERA,

        /** 门铃 */DOORBELL,

        /** 和目 */HE_MU,

        /** 猫眼 */CAT_EYE,

        /** 直得看门锁 */ZHI_DE_KAN,

    }
}
