/*
 * Shows a list of role strings in a RecyclerView, one text row each, and reports taps to a single
 * listener. setData replaces the whole list and redraws every row. onCreateViewHolder saves the
 * parent context before inflating each row. onBindViewHolder sets the row text and wires its click
 * to the listener. Register the listener with addOnRoleListener; until one is set, taps do
 * nothing.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.util.Logger2

class ShortcutRoleAdapter(): RecyclerView.Adapter<ShortcutRoleAdapter.RoleHolder>() {

    /**
     * Set only in onCreateViewHolder, so reading it before any row is created throws.
     */
    private lateinit var mContext: Context
    private var mData: List<String> = ArrayList()
    private val logger = Logger2.getLogger(ShortcutRoleAdapter::class.java.simpleName)

    fun setData(list: List<String>){
        // The caller's list is kept by reference, so changing it later without calling setData
        // leaves the rows stale.
        mData = list
        notifyDataSetChanged()
    }

    private var mListener: OnRoleListener? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RoleHolder, position: Int) {
        val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_content)
        tvContent?.text = mData[position]
        holder.itemView.setOnClickListener {
            // Reports the position captured at bind time; each rebind sets a new click listener.
            mListener?.onRoleSelected(it, mData[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleHolder {
        mContext = parent.context

        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.hardware_item_shortcut_role, parent, false)
        return RoleHolder(view)
    }


    inner class RoleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun addOnRoleListener(listener: OnRoleListener) {
        mListener = listener
    }

    /** Notified when a role item is clicked. */
    interface OnRoleListener {
        fun onRoleSelected(view:View, role: String, pos: Int)
    }


}
