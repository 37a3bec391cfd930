/*
 * Serializable payload for sharing several devices in one request, carrying a source code, a store
 * id and per-device share entries.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.model

import java.io.Serializable

data class ShareDeviceBatchModel(var source: String = "1",
                                 var storeId: String = "",
                                 var shareInfoList: List<ShareDeviceBatchInfo> = ArrayList()
) : Serializable
