/*
 * Base fragment that inflates setLayoutId(), then in onViewCreated resolves and creates the view
 * model, attaches it to the fragment lifecycle, and wires its loading LiveData to a VaryViewHelper
 * around getLoadingTargetView(). Subclass hooks run last, initView before createObserver, so both
 * can already use viewModel. showLoading and dismissLoading do nothing when no target view was
 * supplied.
 */
package com.evrerel.universalapp.base.mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evrerel.universalapp.base.mvvm.ViewModelClassResolver
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.base.view.varyview.VaryViewHelper

/**
 * Fragment 基类，负责创建 VM 并管理 Loading 框
 */
abstract class YBaseFragment<VM:YBaseViewModel>:Fragment() {
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 创建观察者 用于监听VM里相应的数据改变
     */
    abstract fun createObserver()
    /**
     * 设置布局成的Id
     */
    abstract fun setLayoutId(): Int
    /**
     * 懒加载判断
     */
    private var isFirst: Boolean = true
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var  viewModel: VM
    /**
     * 获取加载Loading框的View
     */
    abstract fun getLoadingTargetView():View?

    private var mVaryViewHelperController : VaryViewHelper?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(setLayoutId(), container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        //创建并注册VM
        viewModel = createViewModel()
        //注册生命周期管理
        lifecycle.addObserver(viewModel)
        // getLoadingTargetView() is called twice, so it should return the same view each time;
        // when it returns null the helper stays null.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = VaryViewHelper(getLoadingTargetView())
        }
        registerUiChange()
        initView(savedInstanceState)
        createObserver()
    }

    private fun createViewModel(): VM {
        // ViewModelProvider(this) scopes the model to the fragment, so a recreated view gets the
        // same instance; the class comes from ViewModelClassResolver for this fragment.
        return ViewModelProvider(this).get(ViewModelClassResolver.getVmClazz<ViewModel>(this) as Class< ViewModel>) as VM
    }

    private fun registerUiChange() {
        //显示弹窗
        viewModel.loadingChange.showLoading.observe(viewLifecycleOwner) {
            showLoading(it)
        }
        //关闭弹窗
        viewModel.loadingChange.dismissLoading.observe(viewLifecycleOwner) {
            dismissLoading()
        }
    }
    /**
     * 添加 UI 响应
     * @param viewModels Array<out YBaseViewModel>
     */
    fun addLoadingObserve(vararg viewModels: YBaseViewModel) {
        viewModels.forEach {
            //显示弹窗
            it.loadingChange.showLoading.observe(this) {
                showLoading(it)
            }
            //关闭弹窗
            it.loadingChange.dismissLoading.observe(this) {
                dismissLoading()
            }

        }
    }

    /**
     * 关闭弹窗
     */
    fun dismissLoading() {
         mVaryViewHelperController?.dismiss()
    }

    /**
     * 显示加载框
     */
    fun showLoading(message: String) {
        mVaryViewHelperController?.show(message)
    }
}
