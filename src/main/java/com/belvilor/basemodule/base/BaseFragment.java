package com.belvilor.basemodule.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.belvilor.basemodule.R;
import com.belvilor.basemodule.base.action.ActivityAction;
import com.belvilor.basemodule.base.action.ClickAction;
import com.belvilor.basemodule.base.action.TitleBarAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.base.mvp.view.IBaseView;
import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.utils.DialogUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment基类: inflates getLayoutId(), then runs initView() and initData(). A TitleBar in the
 * layout sends its clicks to the fragment.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment
        implements ActivityAction, ClickAction, TitleBarAction, IBaseView {

    public P mPresenter;
    private View mRootView;
    private TitleBar mTitleBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            mPresenter.setContext(getContext());
            mPresenter.bindView(this);
            getLifecycle().addObserver(mPresenter);
        }
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
            if (isStatusBarEnabled()) {
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            getLifecycle().removeObserver(mPresenter);
        }
        mRootView = null;
        mTitleBar = null;
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        if (mTitleBar == null && mRootView instanceof ViewGroup) {
            mTitleBar = obtainTitleBar((ViewGroup) mRootView);
        }
        return mTitleBar;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Closes the screen that hosts this fragment.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Offers a key to the resumed child fragments first; true when one consumed it.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment
                    && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                    && ((BaseFragment<?>) fragment).dispatchKeyEvent(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void showLoading() {
        DialogUtils.showDialog(getContext(), getString(R.string.common_loading));
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss();
    }

    @Override
    public Context onGetContext() {
        return getContext();
    }

    /**
     * Whether the title bar is moved below the status bar.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract boolean needEventBus();

    public abstract P onCreatePresenter();
}
