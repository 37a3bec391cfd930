/*
 * Implements GetLinkCallback by ignoring both the failure message and the success handle, for link
 * requests whose result is not used.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.viewmodel

import com.evrerel.universalapp.smarthome.hjkh.callback.GetLinkCallback

internal class NoOpGetLinkCallback : GetLinkCallback {
    override fun onFail(error: String) {}
    override fun onSuccess(handle: Long) {}
}
