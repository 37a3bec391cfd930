/*
 * Data Binding adapters that forward the hjq_setting_data and hjq_setting_checked layout
 * attributes to a HardwareSettingView.
 */
package com.evrerel.universalapp.smarthome.widget

import android.view.View
import androidx.databinding.BindingAdapter

class HardwareSettingBindingAdapter {

    companion object {

       @BindingAdapter("hjq_setting_data")
        @JvmStatic // 加上静态注解(必须要加)
        fun bindData(view: View?, data: String?) {
            (view as HardwareSettingView).setData(data)
        }

        @BindingAdapter("hjq_setting_checked")
        @JvmStatic
        fun bindChecked(view: View?, checked: Boolean?) {
            val settingView = view as HardwareSettingView
            // A null binding value leaves the checked state unchanged.
            checked?.let {
                settingView.setCheckedNoEvent(checked)
            }
        }
    }
}
