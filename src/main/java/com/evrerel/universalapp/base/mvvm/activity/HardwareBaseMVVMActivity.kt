/*
 * Base for activities that pair a ViewModel with a data-binding layout. When initViewsAndEvents
 * runs, it inflates contentViewLayoutID through DataBindingUtil, makes the activity the binding's
 * lifecycle owner and obtains the ViewModel from ViewModelProvider. Only then does it call
 * initViews, initObservers and initData in that order. The ViewModel class is read by reflection
 * from the subclass's generic superclass, so no class is passed in.
 */
package com.evrerel.universalapp.base.mvvm.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evrerel.universalapp.base.view.ZBaseActivity
import com.evrerel.universalapp.util.Logger2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Deprecated("Please use YBaseDataBindingActivity", replaceWith = ReplaceWith("YBaseDataBindingActivity"))
abstract class HardwareBaseMVVMActivity<VM : ViewModel, DB : ViewDataBinding> : ZBaseActivity() {
    private val bLog = Logger2.getLogger(javaClass.simpleName)

    lateinit var mViewModel: VM
    lateinit var mDataBinding: DB

    override fun isApplyKitKatTranslucency(): Boolean {
        return false
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initViewsAndEvents() {
        mDataBinding = DataBindingUtil.setContentView(this, contentViewLayoutID)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        mDataBinding.lifecycleOwner = this
        mViewModel = ViewModelProvider(this).get(getViewModelClazz<Class<VM>>())
        // The hooks run after both lateinit fields are assigned, so they can use mDataBinding and
        // mViewModel.
        initViews()
        initObservers()
        initData()
    }

    /**
     * Takes the first actual type argument of this runtime class's direct superclass. For Foo :
     * HardwareBaseMVVMActivity<FooViewModel, FooBinding>() it yields FooViewModel, so the activity
     * must extend this class directly with concrete type arguments.
     */
    private fun <VM> getViewModelClazz(): VM {
        //通过反射拿到VM 的类型
        val cls: Class<*> = this@HardwareBaseMVVMActivity.javaClass
        val type: Type = cls.getGenericSuperclass()
        val vmPublicClass = (type as ParameterizedType).actualTypeArguments[0]
        return vmPublicClass as VM
    }


    abstract fun initViews()

    abstract fun initObservers()

    abstract fun initData()
}
