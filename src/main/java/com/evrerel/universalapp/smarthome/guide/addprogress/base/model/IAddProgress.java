/*
 * Defines the contract between the device-adding screen, the logic that drives it and the step
 * fragments shown inside it. The presenter receives the host's start, stop, destroy and
 * activity-result events and starts the flow. It drives the screen through View, which can show
 * loading, error and progress states and swap in the next step fragment. Each fragment reports its
 * lifecycle, navigation and clicks through FragmentCallback, naming itself by its progress-type
 * string.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.view.LoadingView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.annotations.CheckReturnValue;

public interface IAddProgress {
    interface View extends LoadingView {
        void showTargetView();

        void onFinished();

        boolean isFinished();

        boolean isVisible();

        void onBackPressed();

        void showToast(int strRes);
        void showToast(String toast);

        void initActivity();

        void getBundleExtras(Bundle extras);

        void showException(String message);

        @Override
        void showNetError(android.view.View.OnClickListener listener);

        void showEmpty(String errorMsg, int iconRes, android.view.View.OnClickListener listener);

        void showError(String errorMsg, android.view.View.OnClickListener listener);

        /**
         * Takes a current value and its maximum as floats rather than a ratio, so the
         * implementation works out the share; for example, 3 of 12 is a quarter.
         */
        void inProgress(float current, float max);

        void hideSoftInput();

        /**
         * Marked CheckReturnValue because the transformer has no effect until a stream applies it
         * with compose; dropping the returned value binds nothing.
         */
        @Override
        @CheckReturnValue
        <T> LifecycleTransformer<T> bindToLifecycle();

        @Override
        @CheckReturnValue
        <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event);

        Activity getActivity();

        @Override
        void showMsgToast(String msg);

        @Override
        void showMsgToast(int msg);

        @Override
        void showProgress(String msg);

        @Override
        void hideProgress();

        @Override
        void showLoading(String msg);

        @Override
        void hideLoading();

        Activity getContext();

        void setDeviceTypeId(int deviceTypeId);

        /**
         * Takes the next step as IAddProgressFragment, which exposes its progress type and, as a
         * lifecycle provider, lets streams be bound to that fragment's events.
         */
        void switchProgress(IAddProgressFragment fragment);
    }

    interface Presenter {
        void activityOnStart();

        void activityOnStop();

        void activityOnDestroy();

        void startProgress();

        void processOnActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface FragmentCallback {
        void fragmentOnDetach(String progressType);
        void fragmentOnStart(String progressType);
        void fragmentOnStop(String progressType);
        /**
         * The extras are untyped varargs, so the sender and the receiver must agree on their order
         * and types; a wrong cast only fails at run time.
         */
        void onFragmentBack(String progressType, Object... intentExtras);
        void onFragmentNext(String progressType, Object... intentExtras);
        void onFragmentChanged(String fromTag, String toTag, Object... intentExtras);
        void onFragmentUIClicked(String progressTag, int viewId, Object... intentExtras);
        void onFragmentInitData(String progressType, Object... intentExtras);
    }
}
