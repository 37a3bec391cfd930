/*
 * Lifecycle states that VillageAuthManager publishes through its auth subject.
 */
package com.evrerel.universalapp.smarthome.village.auth

enum class AuthState {
    INIT, AUTHORIZING, UNAUTH, AUTHED
}
