/*
 * Adds a typed binding to YBaseActivity: the dataBinding hook, which runs first in init, inflates
 * setLayoutId through DataBindingUtil, replacing the plain view set in onCreate.
 */
package com.evrerel.universalapp.base.mvvm.activity

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.evrerel.universalapp.base.mvvm.YBaseViewModel

/**
 * 一个带有dataBinding功能的YBaseActivity
 * 在setLayoutId时利用dataBinding设置布局文件，并获取布局文件dataBinding
 */
abstract class YBaseDataBindingActivity<VM : YBaseViewModel, DB : ViewDataBinding> : YBaseActivity<VM>() {
    lateinit var mDataBinding: DB

    override fun dataBinding() {
        //通过DataBindingUtil设置布局并获得DB ，并赋值
        mDataBinding = DataBindingUtil.setContentView(
            this, setLayoutId()
        )
        // With the activity as lifecycle owner, LiveData in the layout's expressions updates the
        // views automatically.
        mDataBinding.lifecycleOwner = this
    }
}
