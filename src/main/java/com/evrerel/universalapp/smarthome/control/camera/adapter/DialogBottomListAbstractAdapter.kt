/*
 * Base adapter for a single-choice bottom dialog list. Subclasses give each row's title through
 * getTitleById, and the row at currentIndex is drawn in the brand color with a visible check icon.
 * Tapping a row first reports its position and item to the listener, then moves currentIndex to
 * that row. The Context used for colors is taken in onCreateViewHolder.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R

abstract class DialogBottomListAbstractAdapter<T> :
    RecyclerView.Adapter<DialogBottomListAbstractAdapter<T>.Holder>() {

    /**
     * Setting a new list rebinds every row but leaves currentIndex as it was.
     */
    var data: List<T> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var currentIndex: Int = 0
        set(value) {
            // Values below 0 or above data.size are reset to 0. With three items, setting 5 gives
            // 0, while setting 3 is kept, and then no row matches it.
            field = if (value < 0 || value > data.size) {
                0
            } else {
                value
            }
            notifyDataSetChanged()
        }

    /**
     * Stays null until a view holder is created; while it is null, onBindViewHolder sets the title
     * but skips colors and the check icon.
     */
    private var mContext: Context? = null
    private var listener: OnItemClickListener2<T>? = null

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views must exist in the inflated row layout, or the non-null assertion throws when
         * the holder is created.
         */
        var titleTextView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        var checkImageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_check)!!
    }


    interface OnItemClickListener2<T> {
        fun onItemClick(position: Int, item: T)
    }

    /**
     * Wraps a lambda so it can be used where an OnItemClickListener2 is expected.
     */
    class FunctionItemClickListener<T>(private val function: (Int, T) -> Unit) : DialogBottomListAbstractAdapter.OnItemClickListener2<T> {

        override fun onItemClick(position: Int, item: T) {
            function.invoke(position, item)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener2<T>?) {
        this.listener = listener
    }

    fun setOnItemClickListener(f: (position: Int, item: T) -> Unit) {
        listener = FunctionItemClickListener(f)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.titleTextView.text = getTitleById(position)
        mContext?.let {
            if (position == currentIndex) {
                holder.titleTextView.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.brand_color2
                    )
                )
                holder.checkImageView.visibility = View.VISIBLE
            } else {
                holder.titleTextView.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.black_80_transparent
                    )
                )
                holder.checkImageView.visibility = View.INVISIBLE
            }
        }

        // The listener runs before currentIndex changes, so during the callback currentIndex still
        // points to the previous choice.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, data[position])
            currentIndex = position
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        mContext = parent.context
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.hardware_item_dialog_bottom_list, parent, false)
        return Holder(view)
    }

    abstract fun getTitleById(id: Int):String
}
