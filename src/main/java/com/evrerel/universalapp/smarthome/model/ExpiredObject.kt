/*
 * Serializable holder pairing any optional value with an expiry flag.
 */
package com.evrerel.universalapp.smarthome.model

import java.io.Serializable

data class ExpiredObject(var isExpired: Boolean = false,
                         var ob: Any? = null
) : Serializable
