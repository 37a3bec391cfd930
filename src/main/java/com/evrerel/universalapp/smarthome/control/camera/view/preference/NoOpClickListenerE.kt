/*
 * Stateless click listener whose clicks have no effect at all.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.view.View

internal object NoOpClickListenerE : View.OnClickListener {
    override fun onClick(v: View?) {}
}
