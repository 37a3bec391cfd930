/*
 * Adapts a lambda to MessagePushTypeAdapter.OnLastOneClickListener by passing each click's view
 * and position straight to it.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.view.View

class FunctionLastOneClickListener(
        val action: (view: View, position: Int) -> Unit
) : MessagePushTypeAdapter.OnLastOneClickListener {

    override fun onLastOneClick(view: View, position: Int) {
        action(view, position)
    }
}
