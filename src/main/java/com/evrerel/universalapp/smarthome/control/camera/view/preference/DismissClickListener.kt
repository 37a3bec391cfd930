/*
 * Closes the dialog it was given whenever the view it is attached to is clicked.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
