/*
 * Bubble popup with rename and setting actions, where each tap runs the matching constructor
 * callback and then closes the popup.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.content.Context
import android.widget.TextView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.xpopup.core.BubbleAttachPopupView

class VillageBubbleAttachPopup(context: Context,
                               var renameOnClick :() -> Unit,
                               var settingOnClick: () -> Unit) : BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.village_view_bubble_attach_popup
    }

    /**
     * The layout given by getImplLayoutId must contain the rename and setting TextViews, which are
     * looked up here after super.onCreate.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.rename).setOnClickListener {
            renameOnClick()
            dismiss()
        }

        findViewById<TextView>(R.id.setting).setOnClickListener {
            settingOnClick()
            dismiss()
        }
    }


}
