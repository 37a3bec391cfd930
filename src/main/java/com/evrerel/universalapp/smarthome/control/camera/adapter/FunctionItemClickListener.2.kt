package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.view.View

/**
 * Wraps a Kotlin lambda so it can be used where an OnItemClickListener2 is expected.
 */
class FunctionItemClickListener(
        val action: (view: View, position: Int) -> Unit
) : MessagePushTypeAdapter.OnItemClickListener2 {

    override fun onItemClick(view: View, position: Int) {
        action(view, position)
    }

}
