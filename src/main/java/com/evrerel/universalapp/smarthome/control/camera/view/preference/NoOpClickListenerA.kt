/*
 * A click listener that does nothing, for views needing one.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.view.View

internal object NoOpClickListenerA : View.OnClickListener {
    override fun onClick(v: View?) {}
}
