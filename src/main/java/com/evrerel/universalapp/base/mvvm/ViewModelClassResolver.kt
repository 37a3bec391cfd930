package com.evrerel.universalapp.base.mvvm

import java.lang.reflect.ParameterizedType

/**
 * The view-model class of a page: the first type argument of its generic base class (e.g. the VM
 * of YBaseActivity<VM>), looked up from the page's class towards its bases.
 */
object ViewModelClassResolver {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <VM> getVmClazz(obj: Any): Class<VM> {
        var cls: Class<*>? = obj.javaClass
        while (cls != null) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                val arg = type.actualTypeArguments.firstOrNull()
                if (arg is Class<*> && YBaseViewModel::class.java.isAssignableFrom(arg)) {
                    return arg as Class<VM>
                }
            }
            cls = cls.superclass
        }
        throw IllegalArgumentException("no view model type on " + obj.javaClass.name)
    }
}
