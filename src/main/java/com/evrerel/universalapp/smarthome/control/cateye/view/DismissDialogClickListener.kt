/*
 * Click listener that only dismisses the dialog it was constructed with.
 */
package com.evrerel.universalapp.smarthome.control.cateye.view

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
