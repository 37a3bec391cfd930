/*
 * Base for pager pages that delays loading until the page is both created and visible. loadData
 * runs once, on whichever of onViewCreated or setUserVisibleHint(true) comes second. onDestroyView
 * resets the flags, so a newly created view loads again.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.base.view.BaseFragment;

public abstract class BasePagerFragment extends BaseFragment {
    /**
     * 标题
     */
    private String title;

    /**
     * 第一次加载
     */
    private boolean mIsFirstLoad = true;

    /**
     * 是否可见
     */
    private boolean mIsVisible = false;

    /**
     * 是否完成初始化
     */
    private boolean mIsPrepare = false;

    /**
     * 作用：用于实现lazy懒加载
     *
     * @param view               创建的view
     * @param savedInstanceState 保留的实例状态
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsPrepare = true;
        lazyLoad();
    }

    /**
     * 用于实现lazy懒加载
     *
     * @param isVisibleToUser 当界面可见时为true
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    /**
     * All three flags must hold at once. Clearing mIsFirstLoad after loadData stops later
     * visibility changes from loading again.
     */
    private void lazyLoad() {
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData();
            mIsFirstLoad = false;
        }
    }

    public abstract void loadData();

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * 把懒加载状态全部恢复初始化
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsPrepare = false;
        mIsVisible = false;
        mIsFirstLoad = true;
    }

}
