/*
 * Base fragment that adapts the generic view contracts to helpers of its parent: loading and
 * progress calls forward to the parent's display methods with a flag and a message, toasts go
 * through showToast, and lifecycle binding is narrowed to fragment events. While the fragment is
 * attached to a ZBaseActivity, the host is kept in callback as the interaction listener until
 * detach.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

public abstract class BaseFragment3 extends BaseFragment2 implements LoadingView, FragmentInteractionListener {

    public FragmentInteractionListener callback;

    @Override
    @CheckResult
    @NonNull
    public final <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event) {
        // Only FragmentEvent values reach rxlifecycle's bindUntilEvent; any other type, including
        // null, throws IllegalArgumentException.
        if (event instanceof FragmentEvent) {
            return bindUntilEvent((FragmentEvent) event);
        }
        throw new IllegalArgumentException("event must be instanceof FragmentEvent");
    }

    @Override
    public void showLoading(String message) {
        showLoadingMessage(true, message);
    }

    @Override
    public void hideLoading() {
        showLoadingMessage(false, null);
    }

    @Override
    public void showProgress(String message) {
        onStatusChanged(true, message);
    }

    @Override
    public void hideProgress() {
        onStatusChanged(false, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ZBaseActivity) {
            callback = (FragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach keeps the fragment from holding the host activity
        // afterwards.
        if (callback != null) callback = null;
    }

    @Override
    public <T> void onFragmentInteractionCallback(String cmd, T data) {
    }

    @Override
    public void showNetError(View.OnClickListener retryListener){
        showLoading2(true,retryListener);
    }

    @Override
    public void showMsgToast(int rid) {
        // The resource is resolved through attachedContext, so this needs a non-null
        // attachedContext.
        showToast(attachedContext.getString(rid));
    }

    @Override
    public void showMsgToast(String msg) {
        showToast(msg);
    }
}
