/*
 * Shows camera capability data as a grouped list: each DevCameraGroupCapModel becomes one header
 * row with its title, followed by one child row per DevCameraCapModel, and no group has a footer.
 * setData replaces the whole list and redraws it. Two private lookups turn the integer support and
 * config codes into a label and a colour, and the sdk and note rows are hidden when their text is
 * empty.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.camera.model.preference.DevCameraCapModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.DevCameraGroupCapModel
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter

class CameraDeviceCapAdapter(context: Context?) : GroupedRecyclerViewAdapter(context) {

    /**
     * Starts empty, so the group count is zero until setData is called; group and child positions
     * index straight into this list and into each group's capModelList.
     */
    private var mData = listOf<DevCameraGroupCapModel>()

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.hardware_item_dev_sd_camera_cap_child
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder?, groupPosition: Int, childPosition: Int) {
        val capModel: DevCameraCapModel = mData[groupPosition].capModelList[childPosition]
        holder?.setText(R.id.child_title_text_view, capModel.title)
        // Each lookup returns the label first and a colour resource id second; the id is resolved
        // against mContext before it is applied.
        holder?.setText(R.id.child_support_text_view, getSupportString(capModel.support).first)
        holder?.setTextColor(R.id.child_support_text_view, ContextCompat.getColor(mContext, getSupportString(capModel.support).second))
        holder?.setText(R.id.child_config_text_view, getConfigString(capModel.config).first)
        // Both lookups give red for 0 and unknown codes and the brand colour for 1 and 2, so this
        // colour tracks the config code in the same way as its label.
        holder?.setTextColor(R.id.child_config_text_view, ContextCompat.getColor(mContext, getSupportString(capModel.config).second))
        // Visibility is set in both branches because holders are reused, so a row that hid this
        // layout for an empty sdk must show it again for the next model.
        if (TextUtils.isEmpty(capModel.sdk)) {
            holder?.setVisible(R.id.child_sdk_layout, View.GONE)
        } else {
            holder?.setVisible(R.id.child_sdk_layout, View.VISIBLE)
            holder?.setText(R.id.child_sdk_text_view, capModel.sdk)
        }
        if (TextUtils.isEmpty(capModel.note)) {
            holder?.setVisible(R.id.child_note_layout, View.GONE)
        } else {
            holder?.setVisible(R.id.child_note_layout, View.VISIBLE)
            holder?.setText(R.id.child_note_text_view, capModel.note)
        }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mData[groupPosition].capModelList.size
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.hardware_item_dev_sd_camera_cap_header
    }

    override fun getGroupCount(): Int {
        return mData.size
    }

    override fun getFooterLayout(viewType: Int): Int {
        // Pairs with hasFooter returning false for every group.
        return 0
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val groupModel = mData[groupPosition]
        holder?.setText(R.id.group_title_text_view, groupModel.title)
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        // not supported
    }

    /**
     * Keeps the given list reference, and notifyDataSetChanged rebinds every header and child
     * because no per-item change is computed.
     */
    fun setData(list: List<DevCameraGroupCapModel>) {
        this.mData = list
        notifyDataSetChanged()
    }

    /**
     * Code 0 gives a red label, and 1 and 2 give labels in the brand colour; any other value, such
     * as -1, falls to the red unknown label.
     */
    private fun getSupportString(support: Int): Pair<String, Int> {
        return when (support) {
            0 -> Pair("设备上报不支持", R.color.qfc3_red)
            1 -> Pair("设备已上报支持", R.color.brand_color2)
            2 -> Pair("无需设备上报支持", R.color.brand_color2)
            else -> Pair("未知", R.color.qfc3_red)
        }
    }

    /**
     * Uses the same code layout as getSupportString but with config labels: 0 is red, 1 and 2 use
     * the brand colour, and anything else is red unknown.
     */
    private fun getConfigString(config: Int): Pair<String, Int> {
        return when (config) {
            0 -> Pair("APP未配置", R.color.qfc3_red)
            1 -> Pair("APP已配置", R.color.brand_color2)
            2 -> Pair("无需配置", R.color.brand_color2)
            else -> Pair("未知", R.color.qfc3_red)
        }
    }

}
