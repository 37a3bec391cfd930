/*
 * Three sharing restriction levels: limited, partially limited and unlimited.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

 enum class ShareLimit {
     LIMITED, PARTIAL_LIMITED, UNLIMITED
}
