/*
 * Turns a private share list response into the count that `getShareNum` publishes: a null list
 * gives 0, and entries that match the test below are subtracted from the list size.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.viewmodel

import android.text.TextUtils
import com.evrerel.universalapp.smarthome.hjkh.shidong.model.ShareTypeSD
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult
import io.reactivex.functions.Function

class ShareCountMapper : Function<GetPrivateShareListResult, Int> {
    override fun apply(t: GetPrivateShareListResult): Int {
        val shareInfos = t.sharelist
        if (shareInfos == null) {
            return 0
        } else {
            var size = shareInfos.size
            for (item in shareInfos) {
                val isSharedValid = !TextUtils.isEmpty(item.deviceid) && !TextUtils.isEmpty(item.useremail)
                        && item.useremail.contains("@") && item.useremail.length > 11
                val isDeviceShared: Boolean = isSharedValid || "" + ShareTypeSD.TYPES_SHARE_PUBLIC.value == item.invokeService
                if (isDeviceShared) {
                    size--
                }
            }
            return size
        }
    }
}
