/*
 * Confirm listener whose onConfirm does nothing, for dialogs that only need dismissing.
 */
package com.evrerel.universalapp.smarthome.village.domain

import com.evrerel.universalapp.base.view.CommonDialogs

object NoopListener : CommonDialogs.OnConfirmListener {
    override fun onConfirm() {
    }
}
