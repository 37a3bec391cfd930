package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.view.View

/**
 * Adapts a lambda to the item click listeners of CameraFaultRemovingAdapter and
 * MessagePushTypeAdapter, passing the view and position through unchanged.
 */
class FunctionItemClickListener(
    private val function: ((view: View, position: Int) -> Unit)
) : CameraFaultRemovingAdapter.ItemClickListener, MessagePushTypeAdapter.OnItemClickListener2 {

    override fun onItemClick(view: View, position: Int) {
        function.invoke(view, position)
    }

}
