/*
 * Shows a path of branches as an index list, where the final entry is the level currently open and
 * earlier entries lead back up the path. setData replaces the whole list, and bind styles each row
 * by comparing its position with the list's last index. Taps on earlier entries hand the branch to
 * itemOnClick.
 */
package com.evrerel.universalapp.smarthome.village.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.village.domain.RootBranches

class VillageOrgIndexAdapter(var itemOnClick: (RootBranches) -> Unit) : RecyclerView.Adapter<VillageOrgIndexAdapter.ViewHolder>() {
    private val mList = ArrayList<RootBranches>()

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.village_org_index_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null list is ignored and leaves the existing entries in place; an empty list clears them.
     */
    fun setData(list: List<RootBranches>?) {
        if (list == null) return
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mIndexNameTv: TextView = itemView.findViewById<TextView>(R.id.tv_index_name)!!
        var mShowArrowIv: ImageView = itemView.findViewById<ImageView>(R.id.iv_show_arrow)!!

        fun bind(position: Int) {
            val branch: RootBranches = mList[position]

            // The last entry is the current level: shown with its child count and not clickable
            if (position == mList.size - 1) {
                mIndexNameTv.text = String.format("%s  (%s)", branch.name, branch.childCount)
                mIndexNameTv.setTextColor(Color.parseColor("#cc000000"))
                mShowArrowIv.visibility = View.GONE
            } else {
                mIndexNameTv.text = branch.name
                mIndexNameTv.setTextColor(Color.parseColor("#00C5A1"))
                mShowArrowIv.visibility = View.VISIBLE
            }

            // The position is the one captured at bind time, compared against the list size at tap
            // time.
            itemView.setOnClickListener {
                if (position == mList.size - 1) {
                    return@setOnClickListener
                }
                itemOnClick(branch)
            }
        }
    }
}
