/*
 * Binds one SmartHomeDevice to a device row: it sets the name, loads the icon with Glide, and
 * shows the status as 在线 or 离线 with a colour that matches the connection state. The fragment
 * provides the context for image loading and the resources for colours.
 */
package cn.dorvonor.sme.assistant.hejiaqin.main.home

import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.databinding.ItemHejiaqinHomeDeviceBinding
import com.bumptech.glide.Glide
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.provider.SmartProvider

class HomeDeviceProvider(adapter: SmartAdapter<ItemHejiaqinHomeDeviceBinding, SmartHomeDevice>, private val fragment: HeJiaQinHomeFragment) :
    SmartProvider<ItemHejiaqinHomeDeviceBinding, SmartHomeDevice>(adapter) {
    override fun bind(holder: SmartHolder<ItemHejiaqinHomeDeviceBinding>, data: SmartHomeDevice?, position: Int) {
        val bean: SmartHomeDevice? = data
        holder.binding.apply {

            // With a null item, the row's views are left unchanged.
            bean?.apply {
                // A missing description shows as an empty name.
                tvDeviceName.text = desc?:""
                // Uses the fragment's context, so it throws if the fragment is no longer attached.
                Glide.with(fragment.requireContext()).load(bean.icon).into(ivDeviceImage)
                tvDeviceStatus.text=if (bean.isConnected) "在线" else "离线"
                // The colour follows the same isConnected test as the status text, so text and
                // colour always match.
                tvDeviceStatus.setTextColor(
                    fragment.resources.getColor(
                        if (this.isConnected) R.color.color_3ac40f else R.color.col_999999
                    )
                )
            }
        }
    }
}
