package com.evrerel.universalapp.base.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

/**
 * Base of the SDK's view models: loadingChange carries the page's loading, dialog and toast
 * requests to the activity or fragment that observes it (YBaseActivity, YBaseFragment).
 */
open class YBaseViewModel : ViewModel(), LifecycleObserver {

    /** Lifecycle callbacks of the page this view model observes (YBaseActivity, YBaseFragment add it). */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    class UiLoadingChange {
        /** Loading text to show (fragments). */
        val showLoading = MutableLiveData<String>()

        /** Hide the loading view. */
        val dismissLoading = MutableLiveData<Boolean>()

        /** Loading text as a string resource. */
        val showDialog = MutableLiveData<Int>()

        private val toastRes = MutableLiveData<Int>()
        private val toastText = MutableLiveData<String>()

        fun showLoadingText(): MutableLiveData<String> = showLoading

        fun showLoadingRes(): MutableLiveData<Int> = showDialog

        fun showLoading(): MutableLiveData<Int> = showDialog

        fun dismissLoading(): MutableLiveData<Boolean> = dismissLoading

        fun showToastRes(): MutableLiveData<Int> = toastRes

        fun showToastText(): MutableLiveData<String> = toastText

        fun showMessage(): MutableLiveData<String> = toastText
    }
}
