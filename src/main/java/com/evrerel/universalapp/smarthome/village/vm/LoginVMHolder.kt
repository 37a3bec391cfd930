/*
 * Lazily builds one LoginVM on first request with the application factory, not through a
 * ViewModelStore, and returns that same instance to each caller afterwards.
 */
package com.evrerel.universalapp.smarthome.village.vm

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.evrerel.universalapp.common.CommonResource

object LoginVMHolder {
    private var loginVM: LoginVM? = null
    fun getLoginVM(): LoginVM {
        if (loginVM == null) {
            // The CommonResource context must be an Application, otherwise this cast throws.
            var context = CommonResource.getInstance().context as Application
            loginVM = ViewModelProvider.AndroidViewModelFactory.getInstance(context).create(LoginVM::class.java)
        }
        return loginVM!!
    }
}
