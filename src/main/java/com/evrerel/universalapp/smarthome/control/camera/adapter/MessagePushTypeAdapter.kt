/*
 * Shows message push types as toggleable text items in a RecyclerView. setData supplies the items,
 * and onBindViewHolder styles each row by its checked flag and wires its click. A click toggles
 * the item and then tells the item listener. When last-one protection is on and the item is the
 * only checked one, the click goes to the last-one listener instead and nothing is toggled.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.util.Logger2
import java.io.Serializable
import java.util.ArrayList

/**
 * A value of -1 keeps the layout's own width; any other value overrides root_layout's width on
 * every row.
 */
class MessagePushTypeAdapter(@IntRange(from = -2, to = -1) private var mItemWidth: Int = -1) :
        RecyclerView.Adapter<MessagePushTypeAdapter.Holder>() {

    private val logger = Logger2.getLogger(MessagePushTypeAdapter::class.java.simpleName)
    /**
     * Taken from the parent in onCreateViewHolder; while null, onBindViewHolder skips the color
     * styling.
     */
    private var mContext: Context? = null
    private var mListener: OnItemClickListener2? = null
    private var mClickLastOneListener: OnLastOneClickListener? = null
    private var mCannotCancelChoiceLastOne: Boolean = false
    /**
     * Keeps the caller's list itself, so toggles change the caller's MessagePushType objects in
     * place.
     */
    private var mData: List<MessagePushType> = ArrayList()

    // True when the item at position is the only checked one
    private fun isClickLastOne(position: Int): Boolean {
        // With checked flags [false, true, false] the count is 1, so position 1 returns true and
        // positions 0 and 2 return false; with two checked items every position returns false.
        var count = 0
        for (type in mData) {
            if (type.checked) {
                count++
            }
        }
        return count == 1 && mData[position].checked
    }

    fun getChecked(position: Int): Boolean {
        return mData[position].checked
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (mItemWidth != -1) {
            val params = holder.itemView.findViewById<LinearLayout>(R.id.root_layout)!!.layoutParams
            params.width = mItemWidth
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout)!!.layoutParams = params
        }
        val entity = mData[position]
        holder.itemView.findViewById<TextView>(R.id.type_text)!!.text = entity.title
        mContext?.let {
            // Checked rows get the selected border with white text, and unchecked rows get the
            // unselected border with brand_color2.
            if (entity.checked) {
                holder.itemView.findViewById<TextView>(R.id.type_text)!!
                        .setBackgroundResource(R.drawable.hardware_message_push_border_selected)
                holder.itemView.findViewById<TextView>(R.id.type_text)!!
                        .setTextColor(ContextCompat.getColor(it, R.color.white))
            } else {
                holder.itemView.findViewById<TextView>(R.id.type_text)!!
                        .setBackgroundResource(R.drawable.hardware_message_push_border_unselected)
                holder.itemView.findViewById<TextView>(R.id.type_text)!!
                        .setTextColor(ContextCompat.getColor(it, R.color.brand_color2))
            }
        }
        // The lambda keeps the position from bind time; the full rebind after each toggle sets a
        // fresh one.
        holder.itemView.setOnClickListener {
            // If the last-one listener is null, tapping the only checked item does nothing.
            if (mCannotCancelChoiceLastOne && isClickLastOne(position)) {
                mClickLastOneListener?.onLastOneClick(it, position)
            } else {
                setCheckedNoEvent(position)
                // Called after the toggle, so getChecked(position) already returns the new state.
                this@MessagePushTypeAdapter.mListener?.onItemClick(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        this.mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hardware_item_message_type, parent, false)
        return Holder(view)
    }

    fun setCheckedNoEvent(position: Int) {
        // Tells no click listener; notifyDataSetChanged rebinds every row so its styling matches.
        mData[position].checked = !mData[position].checked
        notifyDataSetChanged()
    }

    fun setData(data: List<MessagePushType>) {
        mData = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        mListener = listener
    }

    fun setOnItemClickListener(action: (view: View, position: Int) -> Unit) {
        mListener = FunctionItemClickListener(action)
    }

    fun setOnLastOneClickListener(cannotCancelChoiceLastOne: Boolean, listener: OnLastOneClickListener?) {
        mCannotCancelChoiceLastOne = cannotCancelChoiceLastOne
        mClickLastOneListener = listener
    }

    fun setOnLastOneClickListener(cannotCancelChoiceLastOne: Boolean, action: (view: View, position: Int) -> Unit) {
        mCannotCancelChoiceLastOne = cannotCancelChoiceLastOne
        mClickLastOneListener = FunctionLastOneClickListener(action)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener2 {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * The adapter reads only title and checked.
     */
    data class MessagePushType(var title: String = "",
                               var checked: Boolean = false,
                               var enabled: Boolean = false,
                               var type: String = "") : Serializable

    interface OnLastOneClickListener {
        fun onLastOneClick(view: View, position: Int)
    }
}
