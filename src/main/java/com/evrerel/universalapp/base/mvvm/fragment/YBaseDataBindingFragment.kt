/*
 * Replaces the parent's plain layout inflation with DataBinding inflation of setLayoutId(), so
 * subclasses get a typed binding in mDatabind while the parent's onViewCreated still creates the
 * view model and loading observers.
 */
package com.evrerel.universalapp.base.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.evrerel.universalapp.base.mvvm.YBaseViewModel

/**
 * Fragment 基类，在 YBaseFragment 基础上使用 DataBinding 加载布局
 */
abstract class YBaseDataBindingFragment<VM:YBaseViewModel,DB: ViewDataBinding>:YBaseFragment<VM>() {

    lateinit var mDatabind: DB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDatabind = DataBindingUtil.inflate(inflater, setLayoutId(), container, false)
        // Binding expressions that read LiveData only update while a lifecycle owner is set.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

}
