/*
 * Adapts VillageModuleInterface to the village code: sign requests go to RequestSigner, and login
 * state calls go to one VillageAuthManager owned by this module.
 */
package com.evrerel.universalapp.smarthome.village.auth

import com.evrerel.universalapp.sdk.VillageModuleInterface
import com.evrerel.universalapp.smarthome.requestsign.RequestSigner

class VillageAuthModule : VillageModuleInterface() {
    val authManager = VillageAuthManager()

    /**
     * Passes every argument unchanged to RequestSigner.sign and returns its result as is.
     */
    override fun generateSign(
        accessKey: String, requestTime: String, uri: String,
        sk: String, params: String
    ): String? {
        return RequestSigner.sign(accessKey, requestTime, uri, sk, params)
    }

    override fun isLogin(): Boolean {
        return authManager.isLoggedIn()
    }

    override fun login() {
        return authManager.login()
    }

    override fun logout() {
        return authManager.logout()
    }
}
