package com.belvilor.basemodule.base.mvp.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belvilor.basemodule.base.mvp.view.IBaseView;

/**
 * Presenter of one screen. The screen adds it as a lifecycle observer; it lets its view go when
 * the screen is destroyed.
 */
public abstract class BasePresenter implements IBasePresenter, DefaultLifecycleObserver {

    private IBaseView mView;
    private Context mContext;

    @Override
    public void bindView(IBaseView view) {
        mView = view;
    }

    @Override
    public void unBindView() {
        mView = null;
    }

    @Override
    public boolean isAttach() {
        return mView != null;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        unBindView();
    }
}
