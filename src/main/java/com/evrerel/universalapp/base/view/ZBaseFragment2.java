/*
 * Fragment counterpart of ZBaseActivity. LoadingView methods forward to inherited toggle methods,
 * and bindUntilEvent2 accepts only FragmentEvent values. mListener holds an interaction listener:
 * it is assigned in onAttach when the host is a ZBaseActivity, set by setListener, and cleared in
 * onDetach. openFragment pushes another fragment over this one on the back stack, and
 * closeFragment pops it.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

public abstract class ZBaseFragment2 extends BaseLazyFragment2 implements LoadingView, FragmentInteractionListener {

    /**
     * Null before attach, after detach, and whenever the host is not a ZBaseActivity and
     * setListener was not called.
     */
    public FragmentInteractionListener mListener;


    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    public void inProgress(float progress, float totalSize) {
        toggleShowProgress(progress, totalSize);
    }

    public void showTargetView() {
        restoreTargetView();
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        toggleShowError(true, msg, onClickListener);
    }

    public void showException(String msg) {
        toggleShowError(true, msg, null);
    }

    /**
     * 无数据的布局
     *
     * @param tip      提示内容
     * @param resId    资源id
     * @param listener 点击事件
     */
    public void showEmpty(String tip, int resId, View.OnClickListener listener) {

        toggleShowEmpty(true, tip, resId, listener);
    }

    @Override
    public void showNetError(View.OnClickListener onClickListener) {
        toggleNetworkError(true, onClickListener);
    }

    @Override
    public void showMsgToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showMsgToast(int resID) {
        showToast(mContext.getString(resID));
    }

    @Override
    public void showProgress(String msg) {
        toggleShowProgress(true, msg);
    }

    @Override
    public void hideProgress() {
        toggleShowProgress(false, null);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }


    @CheckResult
    @NonNull
    @Override
    public final <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event) {
        // Any event that is not a FragmentEvent throws IllegalArgumentException instead of
        // binding.
        if (!(event instanceof FragmentEvent))
            throw new IllegalArgumentException("event must be instanceof FragmentEvent");
        return bindUntilEvent((FragmentEvent) event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only ZBaseActivity hosts are captured; the cast holds because ZBaseActivity implements
        // FragmentInteractionListener. Other hosts leave a listener from setListener in place.
        if (activity instanceof ZBaseActivity) {
            mListener = (FragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener whatever its source, so one given through setListener must be set
        // again after reattaching.
        if (mListener != null) {
            mListener = null;
        }
    }

    @Override
    public <T> void onFragmentInteractionCallback(final String action, final T param) {
    }

    /**
     * Empty hook for subclasses.
     */
    public void refreshFragment(final int id, boolean forceUpdate) {
    }


    public void openFragment(final int id, final Fragment fragment) {
        // Uses add rather than replace, so this fragment is only hidden and is shown again when
        // the entry is popped. commitAllowingStateLoss commits even after state is saved, at the
        // risk of losing the transaction on restore.
        getFragmentManager().beginTransaction()
                .add(id, fragment)
                .hide(this)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void closeFragment() {
        // Pops the most recent back-stack entry asynchronously, undoing the add-and-hide made by
        // openFragment.
        getFragmentManager().popBackStack();
    }

    public void setListener(FragmentInteractionListener listener) {
        mListener = listener;
    }
}
