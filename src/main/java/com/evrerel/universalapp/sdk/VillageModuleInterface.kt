/*
 * Holds one process-wide VillageModuleInterface implementation that callers reach through instance
 * after init() stores it; subclasses supply login state, login and logout, and request signing.
 */
package com.evrerel.universalapp.sdk

abstract class VillageModuleInterface {

    abstract fun isLogin(): Boolean

    abstract fun login()

    abstract fun logout()

    abstract fun generateSign(
        accessKey: String,
        requestTime: String,
        uri: String,
        sk: String,
        params: String
    ): String?

    companion object {
        private var implementation: VillageModuleInterface? = null

        // A later call replaces the earlier implementation.
        fun init(impl: VillageModuleInterface) {
            implementation = impl
        }

        // Kotlin reads instance; @JvmStatic gives Java callers getInstance().
        @JvmStatic
        val instance: VillageModuleInterface?
            get() = implementation
    }
}
