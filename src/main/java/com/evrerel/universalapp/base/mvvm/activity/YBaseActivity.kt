/*
 * Base activity that builds its screen in a fixed sequence inside onCreate. It applies the chosen
 * opening transition, calls super and sets the layout from setLayoutId. It then runs dataBinding,
 * ViewModel creation, the loading and toast observers, lifecycle registration, getBundleData,
 * initViewAndEvents and createObserver. Last, it builds a VaryViewHelper if getLoadingTargetView
 * returns a view. The ViewModel's loadingChange streams drive showLoading, dismissLoading and
 * showToast, so the ViewModel can ask for UI feedback without holding the activity. Progress goes
 * through one cached DialogFragment that is added and removed by fragment transactions, and finish
 * picks closing animations from the same transition mode.
 */
package com.evrerel.universalapp.base.mvvm.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.ViewModelClassResolver
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.base.view.BaseAppCompatActivity.TransitionMode
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.varyview.VaryViewHelper
import com.evrerel.universalapp.util.ToastUtil2

abstract class YBaseActivity<VM : YBaseViewModel> : AppCompatActivity() {
    /**
     * When false, createViewModel is skipped and a subclass must assign mViewModel in dataBinding,
     * the only hook that runs earlier; otherwise registerUiChange reads an uninitialized lateinit
     * field and throws.
     */
    var isNeedInitViewModel = true
    lateinit var mViewModel: VM

    /**
     * Created lazily by toggleShowProgress and reused for every later show and hide.
     */
    var dialogFragment: DialogFragment? = null
    /**
     * Stays null unless getLoadingTargetView returned a view when init finished; showLoading and
     * dismissLoading then do nothing.
     */
    private var mVaryViewHelperController: VaryViewHelper? = null

    /**
     * 0、根部局
     */
    abstract fun setLayoutId(): Int

    /**
     * 1、dataBinding
     */
    open fun dataBinding(){}


    /**
     * 2、获取传递过来的值
     */
    open fun getBundleData(){}

    /**
     * 3、初始化view 和 逻辑
     */
    abstract fun initViewAndEvents()

    /**
     * 4、UI事件回调观察者
     */
    abstract fun createObserver()

    /**
     * 5、loading View
     */
    abstract fun getLoadingTargetView(): View?

    /**
     * 屏幕切换时回调-用于设置状态栏等的改变
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This callback runs only when the activity handles configuration changes itself instead
        // of being recreated; returning to portrait reprocesses the status bar.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            immersionBarProcess()
        }
    }

    /**
     * 是否需要设置沉浸式状态栏,默认需要
     */
    open fun isNeedGeneralImmersionBar(): Boolean{
        return true
    }

    /**
     * 沉浸式状态栏处理,用于子类复写
     */
    open fun immersionBarProcess(){
        if (isNeedGeneralImmersionBar()) {

        } else {

        }
    }

    /**
     * 当前的过场动画类型
     */
    open fun getOverridePendingTransitionMode(): TransitionMode? {
        return TransitionMode.LEFT
    }

    open fun getImmersionBarColor(): Int {
        return R.color.bg_color1
    }

    /**
     * 创建ViewModel
     */
    private fun createViewModel(): VM {
        // ViewModelProvider scoped to this activity returns the same instance after a
        // configuration change instead of building a new one.
        val cls: Class<VM> = ViewModelClassResolver.getVmClazz(this)
        return ViewModelProvider(this).get(cls)
    }

    open fun showToast(msg: String?) {
        // Null and empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showShortToast(this, msg)
        }
    }

    open fun showProgress(msg: String?) {
        toggleShowProgress(true, msg)
    }

    open fun hideProgress() {
        toggleShowProgress(false, null)
    }

    open fun toggleShowProgress(toggle: Boolean, msg: String?) {
        if (isFinishing) return
        // msg reaches createTipFragment only on the first call; later calls reuse the existing
        // fragment and do not pass their text on.
        if (dialogFragment == null) {
            dialogFragment = CommonDialogs.createTipFragment(true, msg)
        }
        val transaction: FragmentTransaction
        if (toggle) {
            // 未显示且未添加时，先同步执行待处理的事务
            if (!dialogFragment!!.isVisible && !dialogFragment!!.isAdded) {
                try {
                    // Flushing lets isAdded reflect an add that an earlier call committed but that
                    // has not run yet, so the same fragment is not added twice.
                    supportFragmentManager.executePendingTransactions()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 已在前台展示时无需重复add
            if (dialogFragment!!.isVisible) return
            if (dialogFragment!!.isAdded || isFinishing) return
            transaction = supportFragmentManager.beginTransaction()
            // Tagged with the activity's simple class name.
            transaction.add(dialogFragment!!, javaClass.simpleName)
        } else {
            if (dialogFragment == null) return
            if (isFinishing) return
            transaction = supportFragmentManager.beginTransaction()
            transaction.remove(dialogFragment!!)
        }
        // commitAllowingStateLoss lets the dialog be shown or removed even after the activity's
        // state was saved, where commit would throw.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 注册UI 事件
     */
    private fun registerUiChange() {
        // Each observer is bound to this activity's lifecycle, so events arrive only while it is
        // at least started and the observers go away on destroy. A resource id is resolved with
        // getString before reaching showLoading or showToast.
        mViewModel!!.loadingChange.showLoadingText()
            .observe(this, Observer<String?> { s: String? ->
                showLoading(
                    s!!
                )
            })
        mViewModel!!.loadingChange.showLoadingRes()
            .observe(this, Observer<Int> { integer: Int -> showLoading(getString(integer!!)) })
        mViewModel!!.loadingChange.dismissLoading()
            .observe(this, Observer<Boolean?> { aBoolean: Boolean? -> dismissLoading() })
        mViewModel!!.loadingChange.showToastRes()
            .observe(this, Observer<Int> { integer: Int -> showToast(getString(integer!!)) })
        mViewModel!!.loadingChange.showToastText()
            .observe(this, Observer<String> { msg: String? -> showToast(msg) })
    }


    fun showLoading(message: String) {
        mVaryViewHelperController?.showLoading(message)
    }

    fun dismissLoading() {
        mVaryViewHelperController?.hideLoading()
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so it replaces the default closing animation. LEFT and TOP
        // use pairs that differ from onCreate, while RIGHT, BOTTOM and FADE reuse the same pairs.
        val mode: TransitionMode? = getOverridePendingTransitionMode()
        if (mode != null) {
            when (mode) {
                TransitionMode.LEFT -> overridePendingTransition(
                    R.anim.enter_left_to_right_less,
                    R.anim.exit_left_to_right
                )
                TransitionMode.RIGHT -> overridePendingTransition(
                    R.anim.enter_left_to_right,
                    R.anim.exit_left_to_right_less
                )
                TransitionMode.BOTTOM -> overridePendingTransition(
                    R.anim.enter_up_to_down,
                    R.anim.exit_up_to_down_less
                )
                TransitionMode.TOP -> overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down)
                TransitionMode.FADE -> overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_stay_still)
                else -> {}
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it governs how this activity opens; returning null keeps
        // the system default.
        val mode: TransitionMode? = getOverridePendingTransitionMode()
        if (mode != null) {
            when (mode) {
                TransitionMode.LEFT -> overridePendingTransition(
                    R.anim.enter_right_to_left,
                    R.anim.exit_right_to_left_less
                )
                TransitionMode.RIGHT -> overridePendingTransition(
                    R.anim.enter_left_to_right,
                    R.anim.exit_left_to_right_less
                )
                TransitionMode.BOTTOM -> overridePendingTransition(
                    R.anim.enter_up_to_down,
                    R.anim.exit_up_to_down_less
                )
                TransitionMode.TOP -> overridePendingTransition(R.anim.enter_down_to_up, R.anim.exit_stay_still)
                TransitionMode.FADE -> overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_stay_still)
                else -> {}
            }
        }
        super.onCreate(savedInstanceState)
        // In YBaseDataBindingActivity, dataBinding calls setContentView again with the same id and
        // replaces this view with the bound one.
        setContentView(setLayoutId())
        init(savedInstanceState)
        // The status bar is processed here for a portrait start, and again from
        // onConfigurationChanged on each return to portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            immersionBarProcess()
        }
    }

    private fun init(savedInstanceState: Bundle?) {
        // dataBinding runs before the ViewModel is assigned, so a binding that needs mViewModel
        // must be linked in initViewAndEvents or later.
        dataBinding()
        if (isNeedInitViewModel) mViewModel = createViewModel()
        registerUiChange()
        // 把ViewModel 注册到lifecycle中
        lifecycle.addObserver(mViewModel!!)
        getBundleData()
        initViewAndEvents()
        createObserver()
        // Built last, so showLoading or dismissLoading calls made during the earlier hooks are
        // ignored.
        if (getLoadingTargetView() != null) mVaryViewHelperController = VaryViewHelper(getLoadingTargetView())
    }
}
