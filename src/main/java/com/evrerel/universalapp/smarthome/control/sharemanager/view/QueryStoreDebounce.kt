package com.evrerel.universalapp.smarthome.control.sharemanager.view

import com.evrerel.universalapp.smarthome.util.Debouncer

/**
 * Runs the store query for the organisation id typed on the share screen, once the typing has
 * paused for delayMillis.
 */
class QueryStoreDebounce(private val activity: SecurityShareManagerActivity, delayMillis: Long) : Debouncer(delayMillis) {
    override fun execute() {
        activity.runOnUiThread {
            val key = activity.mDataBinding.organizationIdEt.text.toString().trim()
            activity.mViewModel.queryStoreByTag(activity.mOrgId, key, false)
        }
    }
}
