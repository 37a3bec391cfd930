/*
 * Presenter contract: bind or unbind an IBaseView, report whether one is attached, and receive a
 * Context.
 */
package com.belvilor.basemodule.base.mvp.presenter;

import android.content.Context;

import com.belvilor.basemodule.base.mvp.view.IBaseView;

public interface IBasePresenter {
    void bindView(IBaseView view);

    void unBindView();

    boolean isAttach();

    void setContext(Context context);
}
