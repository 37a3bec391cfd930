/*
 * Shared click handler that ignores every click, keeping clicks inert.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.view.View

internal object NoOpClickListenerC : View.OnClickListener {
    override fun onClick(v: View?) {}
}
