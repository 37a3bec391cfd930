/*
 * Shows a list of branches in a RecyclerView, each row giving a name, a device count and an icon
 * that marks whether the branch has children. setData replaces the backing list and, when a root
 * is passed, prepends a copy of that root whose count is the devices left after subtracting every
 * child's count. bind reads each row from that same list, and a row tap passes its branch to the
 * itemOnClick callback.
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

class VillageOrgAdapter(var context: Context, var itemOnClick: (RootBranches) -> Unit) : RecyclerView.Adapter<VillageOrgAdapter.ViewHolder>() {
    private val mList = ArrayList<RootBranches>()

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(viewHolder: VillageOrgAdapter.ViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VillageOrgAdapter.ViewHolder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.village_org_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null list returns early and keeps the current rows; otherwise the list is rebuilt from
     * scratch, with the derived root entry first when a root is given.
     */
    fun setData(list: List<RootBranches>?, rootBranches: RootBranches?) {
        if (list == null) return
        mList.clear()
        if (rootBranches != null) {
            // Leading entry holds the root's own devices, i.e. those not counted under any child branch
            var count: Int = 0
            for (branch in list) {
                count += branch.deviceCount
            }
            // For example, a root count of 10 with children of 3 and 4 leaves 3; children summing
            // to 12 give -2, which the next line clamps to 0.
            count = rootBranches.deviceCount - count
            val branches: RootBranches = rootBranches.copy(deviceCount = if (count < 0) 0 else count)
            mList.add(branches)
        }
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView = itemView.findViewById<TextView>(R.id.tv_store_name)!!
        var iv: ImageView = itemView.findViewById<ImageView>(R.id.iv_has_child)!!


        /**
         * Position 0 is treated as the leading root entry and gets a fixed label in place of the
         * branch name; other rows show the trimmed name.
         */
        fun bind(position: Int) {
            val branch: RootBranches = mList[position]
            val deviceCount: Int = branch.deviceCount
            val name: String = if (position == 0) {
                java.lang.String.format("本级设备  (%s)", deviceCount)
            } else {
                java.lang.String.format("%s  (%s)", branch.name?.trim(), deviceCount)
            }
            tv.text = name
            // Branches with children get the next arrow icon, the rest the device icon.
            iv.setImageResource(if (branch.childCount > 0) R.drawable.common_icon_next_nor else R.drawable.img_org_ipc)

            itemView.setOnClickListener { itemOnClick(branch) }
        }
    }
}
