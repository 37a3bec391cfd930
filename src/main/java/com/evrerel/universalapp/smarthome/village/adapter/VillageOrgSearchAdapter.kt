/*
 * Shows search results as branch rows using the same item layout as the plain organization list,
 * with name, device count and a child indicator. setData swaps in the full result list with no
 * derived leading entry, and a row tap passes its branch to itemOnClick.
 */
package com.evrerel.universalapp.smarthome.village.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.village.domain.RootBranches

class VillageOrgSearchAdapter(var context: Context, var itemOnClick: (RootBranches) -> Unit) : RecyclerView.Adapter<VillageOrgSearchAdapter.ViewHolder>() {
    private val mList = ArrayList<RootBranches>()

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View? = LayoutInflater.from(parent.getContext()).inflate(R.layout.village_org_list_item, parent, false)
        return ViewHolder(view!!)
    }

    /**
     * A null result leaves the previous rows shown; an empty list clears them.
     */
    fun setData(list: List<RootBranches>?) {
        if (list == null) return
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView = itemView.findViewById<TextView>(R.id.tv_store_name)!!
        var iv: ImageView = itemView.findViewById<ImageView>(R.id.iv_has_child)!!


        fun bind(position: Int) {
            val branch: RootBranches = mList[position]
            // A null name is formatted by %s as the text null; otherwise surrounding whitespace is
            // trimmed before formatting.
            val name: String = String.format("%s  (%s)", branch.name?.trim(), branch.deviceCount)
            tv.text = name
            // Branches with children get the next arrow icon, the rest the device icon.
            iv.setImageResource(if (branch.childCount > 0) R.drawable.common_icon_next_nor else R.drawable.img_org_ipc)
            itemView.setOnClickListener { itemOnClick(branch) }
        }
    }
}
