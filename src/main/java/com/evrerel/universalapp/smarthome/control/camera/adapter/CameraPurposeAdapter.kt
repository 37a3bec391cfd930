/*
 * Shows camera purpose tags grouped under parent tags in a grouped RecyclerView. Each group has a
 * header with the parent name, one child row per tag, and a footer add button while the group
 * holds fewer than 20 tags. The group list passed to setData is changed in place by
 * addCameraTagInfo, by delCameraTagInfo and by taps that flip a tag's selected flag, and each
 * change calls changeDataSet. setEditStatus switches the child rows between selection mode and
 * edit mode. Delete and footer taps go to the OnPurposeClickListener with their positions, and the
 * caller decides what to do with them.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagInfoModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagModel
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter

class CameraPurposeAdapter(context: Context) : GroupedRecyclerViewAdapter(context) {
    private val logger = Logger2.getLogger(CameraPurposeAdapter::class.java.simpleName)
    /**
     * Decides how every child row binds: in edit mode rows can be deleted, otherwise rows can be
     * selected.
     */
    private var isEditStatus: Boolean = false
    private var mAdapterClickListener: OnPurposeClickListener? = null

    /**
     * Holds the most recently added tag for each parentId; a second add under the same parent
     * overwrites the first.
     */
    private val mAddTempTagInfoMap =
        mutableMapOf<String, CameraPurposeTagInfoModel>() // key：parentId
    /**
     * Holds the most recently deleted tag for each parentId, but only for tags that had a
     * non-empty tagId.
     */
    private val mDelTempTagInfoMap =
        mutableMapOf<String, CameraPurposeTagInfoModel>() // key：parentId
    /**
     * Holds the list passed to setData itself, not a copy, so changes to its groups show in the
     * caller's list.
     */
    private var mData: List<CameraPurposeTagModel> = mutableListOf()

    /**
     * Lets the adapter pass delete taps and add-footer taps to the caller instead of changing the
     * data itself.
     */
    interface OnPurposeClickListener {
        fun onDeleteClick(itemView: View, groupPosition: Int, childPosition: Int)
        fun onFooterClick(itemView: View, groupPosition: Int)
    }

    /**
     * Appends the model to the tagInfos of every group whose parentTagId matches, so a parentId
     * that matches nothing changes no group but is still recorded. It returns the same mData list
     * that it changed.
     */
    fun addCameraTagInfo(
        parentId: String,
        model: CameraPurposeTagInfoModel
    ): List<CameraPurposeTagModel> {
        mData.filter { it.parentTagId == parentId }.forEach { it.tagInfos.add(model) }
        mAddTempTagInfoMap[parentId] = model
        logger.d("add == model : $model")
        changeDataSet()
        return mData
    }

    /**
     * Removes the model from each group with a matching parentTagId; the removal uses the model's
     * equality, so an equal but separate instance is also removed.
     */
    fun delCameraTagInfo(
        parentId: String,
        model: CameraPurposeTagInfoModel
    ): List<CameraPurposeTagModel> {
        mData.filter { it.parentTagId == parentId }
        mData.filter { it.parentTagId == parentId }.forEach {
            it.tagInfos.remove(model)
        }
        // Tags with an empty tagId are removed from the view without being recorded in the delete
        // map.
        if(!TextUtils.isEmpty(model.tagId)){
            mDelTempTagInfoMap[parentId] = model
        }
        logger.d("del == model : $model")
        changeDataSet()
        return mData
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.hardware_item_camera_purpose_content
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // An out-of-range group index gives zero children instead of throwing.
        if (groupPosition >= mData.size || groupPosition < 0) {
            return 0
        }
        val model = mData[groupPosition]
        return model.tagInfos.size
    }

    override fun getFooterLayout(viewType: Int): Int {
        return R.layout.hardware_item_camera_purpose_footer
    }

    override fun getGroupCount(): Int {
        return mData.size
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.hardware_item_camera_purpose_header
    }

    /**
     * Returns whole groups that have at least one tag with tagSelected == 1, with all their tags
     * included. For example, a group with tags selected 0 and 1 is returned with both tags, and a
     * group with no selected tag is left out.
     */
    fun getSelectedData(): List<CameraPurposeTagModel> {
        val temp = mutableListOf<CameraPurposeTagModel>()
        for (tagModel in mData) {
            val list = tagModel.tagInfos.filter {
                it.tagSelected == 1
            }
            if (list.isNotEmpty()) {
                temp.add(tagModel)
            }
        }
        return temp
    }

    /**
     * The parameter is a group index. A group shows its add footer only while it has fewer than 20
     * tags, so with 19 tags the footer shows and with 20 it is hidden.
     */
    override fun hasFooter(position: Int): Boolean {
        return mData[position].tagInfos.size < 20
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    /**
     * Sets the row's look from the mode and the tag flags. The group and child indexes are
     * captured in the click handlers when the row is bound.
     */
    override fun onBindChildViewHolder(holder: BaseViewHolder?, groupPosition: Int, c: Int) {
        val tagInfo: CameraPurposeTagInfoModel = mData[groupPosition].tagInfos[c]
        logger.d("onBindChildViewHolder...")
        if (isEditStatus) {
            // 编辑模式
            if (tagInfo.tagCustom == 1) {
                // 可删除
                holder?.itemView?.findViewById<ImageView>(R.id.iv_purpose_delete)?.visibility = View.VISIBLE
                holder?.itemView?.findViewById<LinearLayout>(R.id.ll_purpose_content)
                    ?.setBackgroundResource(R.drawable.hardware_purpose_enabled)
                holder?.itemView?.findViewById<TextView>(R.id.tv_purpose_content)?.setTextColor(
                    ContextCompat.getColor(mContext, R.color.black_80_transparent)
                )
                holder?.itemView?.isEnabled = true
            } else {
                holder?.itemView?.findViewById<ImageView>(R.id.iv_purpose_delete)?.visibility = View.GONE
                holder?.itemView?.findViewById<LinearLayout>(R.id.ll_purpose_content)
                    ?.setBackgroundResource(R.drawable.hardware_purpose_disabled)
                holder?.itemView?.findViewById<TextView>(R.id.tv_purpose_content)?.setTextColor(
                    ContextCompat.getColor(mContext, R.color.hardware_disable_text)
                )
                holder?.itemView?.isEnabled = false
            }
            // Clears any selection handler left from an earlier bind, so tapping a row in edit
            // mode does not toggle it.
            holder?.itemView?.setOnClickListener(null)
        } else {
            // 非编辑模式
            holder?.itemView?.isEnabled = true
            holder?.itemView?.findViewById<ImageView>(R.id.iv_purpose_delete)?.visibility = View.GONE
            if (tagInfo.tagSelected == 1) {
                holder?.itemView?.findViewById<LinearLayout>(R.id.ll_purpose_content)
                    ?.setBackgroundResource(R.drawable.hardware_purpose_selected)
                holder?.itemView?.findViewById<TextView>(R.id.tv_purpose_content)?.setTextColor(
                    ContextCompat.getColor(mContext, R.color.white)
                )
            } else {
                holder?.itemView?.findViewById<LinearLayout>(R.id.ll_purpose_content)
                    ?.setBackgroundResource(R.drawable.hardware_purpose_normal)
                holder?.itemView?.findViewById<TextView>(R.id.tv_purpose_content)?.setTextColor(
                    ContextCompat.getColor(mContext, R.color.black_80_transparent)
                )
            }
            holder?.itemView?.setOnClickListener {
                // The xor flips the flag from 0 to 1 and from 1 to 0, and the rebind then redraws
                // the row in its new colors.
                tagInfo.tagSelected = tagInfo.tagSelected xor 1
                changeDataSet()
            }
        }
        // The delete handler is set in both modes, but the icon is only visible in edit mode for
        // tags with tagCustom == 1.
        holder?.itemView?.findViewById<ImageView>(R.id.iv_purpose_delete)?.setOnClickListener {
            mAdapterClickListener?.onDeleteClick(it, groupPosition, c)
        }
        holder?.itemView?.findViewById<TextView>(R.id.tv_purpose_content)?.text =
            mData[groupPosition].tagInfos[c].tagName
    }

    /**
     * The footer's add area reports its group index to the listener.
     */
    override fun onBindFooterViewHolder(holder: BaseViewHolder?, position: Int) {
        holder?.itemView?.findViewById<LinearLayout>(R.id.ll_purpose_add)?.setOnClickListener {
            mAdapterClickListener?.onFooterClick(it, position)
        }
    }

    /**
     * Shows the parent tag name of the group as its header.
     */
    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, position: Int) {
        holder?.itemView?.findViewById<TextView>(R.id.tv_purpose_header)?.text =
            mData[position].parentTagName
    }

    /**
     * Replaces the whole data list and rebinds every row.
     */
    fun setData(list: List<CameraPurposeTagModel>) {
        this.mData = list
        changeDataSet()
    }

    /**
     * Changing the mode rebinds every row, so each row picks up its edit or selection look.
     */
    fun setEditStatus(status: Boolean) {
        this.isEditStatus = status
        changeDataSet()
    }

    fun setOnAdapterClickListener(listener: OnPurposeClickListener?) {
        this.mAdapterClickListener = listener
    }

    /**
     * Spaces the purpose list rows and sets up two fill paints, one 10% white and one white.
     */
    class ItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
        private val logger = Logger2.getLogger(ItemDecoration::class.java.simpleName)
        private var decorationPaint: Paint = Paint()
        private var decorationWhitePaint: Paint = Paint()
        private var decorationHeight = DensityUtil.dp2px(context, 10f).toFloat() //一个item距离底部的间距

        private var dp_0_5 = DensityUtil.dp2px(context, 0.5f).toFloat()
        private var margin = DensityUtil.dp2px(context, 16f).toFloat()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemCount = parent.adapter?.itemCount
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val itemViewType: Int = parent.adapter!!.getItemViewType(childAdapterPosition)
            // Every item, whether header, child or footer, gets the same 8dp gap below it and no
            // other offset.
            outRect.set(0, 0, 0, DensityUtil.dp2px(context, 8f))
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
        }

        /**
         * Both paints use fill style with a 0.48dp stroke width and differ only in color.
         */
        init {
            decorationPaint?.style = Paint.Style.FILL
            decorationPaint?.strokeWidth = DensityUtil.dp2px(context, 0.48f).toFloat()
            decorationPaint?.color = ContextCompat.getColor(context, R.color.hekanhu_color_white_10)

            decorationWhitePaint?.style = Paint.Style.FILL
            decorationWhitePaint?.strokeWidth = DensityUtil.dp2px(context, 0.48f).toFloat()
            decorationWhitePaint?.color = ContextCompat.getColor(context, R.color.white)

        }
    }

}
