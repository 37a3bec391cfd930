/*
 * Lists bound devices, one row each, with a thumbnail chosen from the device's type id and the
 * device name, and reports row taps to one listener. setData replaces the list and redraws it. A
 * listener can be passed directly or as a lambda, which is wrapped in FunctionItemClickListener,
 * and the last one set replaces any earlier one.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.util.Logger2
import android.widget.ImageView
import android.widget.TextView

class CameraFaultRemovingAdapter : RecyclerView.Adapter<CameraFaultRemovingAdapter.Holder>() {

    private val logger = Logger2.getLogger("CameraFaultRemovingAdapter")
    private var mData = listOf<BindedDeviceModel>()

    /**
     * While this is null, taps on rows do nothing.
     */
    private var listener: ItemClickListener? = null

    fun setData(data: List<BindedDeviceModel>) {
        this.mData = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    fun setOnItemClickListener(f: (View, Int) -> Unit) {
        this.listener = FunctionItemClickListener(f)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = mData[position]
        // run makes itemView the receiver, so each findViewById searches inside this row.
        holder.itemView.run {
            CameraDeviceUtils.loadTemplateThumbnail(
                findViewById<ImageView>(R.id.iv_icon),
                CameraDeviceUtils.getDeviceTypeId(item.deviceId).toString()
            )
            // The !! throws if the row layout has no tv_name view.
            findViewById<TextView>(R.id.tv_name)!!.text = item.deviceName
            // The lambda captures the position at bind time, so it stays correct only while rows
            // are rebound after every change, as notifyDataSetChanged in setData does.
            setOnClickListener {
                listener?.onItemClick(holder.itemView, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.hardware_item_camera_fault_removing, parent, false))
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view)

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

}
