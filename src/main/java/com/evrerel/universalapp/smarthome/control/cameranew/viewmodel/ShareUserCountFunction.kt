/*
 * Turns a share-user list response into a user count for an RxJava map: the list size when the
 * code is 0 and the list is non-null, otherwise 0, so an error response or a missing list both
 * read as no shares.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.viewmodel

import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity
import io.reactivex.functions.Function

internal class ShareUserCountFunction : Function<ShareUserListResponse, Int> {

    override fun apply(t: ShareUserListResponse): Int {

        if (t.code == 0) {
            val users: List<SharedUserEntity>? = t.users
            if (null != users) {
                return if (users.isNotEmpty()) users.size else 0
            }
        }

        return 0
    }
}
