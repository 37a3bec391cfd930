/*
 * Shows a list of FlexBoxButton items in a RecyclerView, choosing one of three holder layouts from
 * each button's Style, and passes clicks and switch toggles to a single registered listener. Each
 * callback carries both the adapter position and the button's index among buttons of the same
 * style. Assigning a new button list or changing the online flag rebinds every item; when offline,
 * item views are disabled and dimmed through ViewUtils. Each item's view type is its Style
 * ordinal, and the nested ItemDecoration reads those same ordinals to set spacing and to draw thin
 * dividers under switch rows.
 */
package com.evrerel.universalapp.smarthome.control.lamp.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant
import com.evrerel.universalapp.smarthome.util.ConfigUtil
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.DensityUtil
import com.kyleduo.switchbutton.SwitchButton

/**
 * mContext is only assigned in onCreateViewHolder, so onBindViewHolder depends on a holder having
 * been created first; the Glide calls use mContext!!.
 */
class FlexBoxAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logger = Logger2.getLogger(FlexBoxAdapter::class.java.simpleName)

    private var mContext: Context? = null
    /**
     * The setter runs only on assignment, so changing the contents of the current list in place
     * does not trigger notifyDataSetChanged; assign a new list to rebind.
     */
    var mFlexBoxButtons: List<FlexBoxButton> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Only one listener is kept, and addOnFlexBoxClickListener replaces any earlier one.
     */
    private var mListener: OnFlexBoxClickListener? = null
    /**
     * Read in onBindViewHolder for every holder type, so a change here rebinds all items to apply
     * the enabled state and alpha.
     */
    var isDeviceOnline: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The ordinal is used as the RecyclerView view type in getItemViewType, onCreateViewHolder and
     * ItemDecoration, so reordering the entries changes which layout and spacing each style gets.
     */
    enum class Style(var spanCount: Int, var xmlTagName: String) {
        STYLE_1(12, "SWITCH_TYPE_SubTitleOne"),
        STYLE_2(6, "SWITCH_TYPE_SubTitleTwo"),
        STYLE_3(4, "SWITCH_TYPE_TitleThree"),
        STYLE_4(3, "SWITCH_TYPE_TitleFour"),
        STYLE_SWITCH(12, "SWITCH_TYPE_SWITCH");

        /**
         * Delegates to the one-argument constructor, which gives span count 0 and the STYLE_1 tag
         * name.
         */
        constructor() : this(0)

        constructor(spanCount: Int) : this(spanCount, "SWITCH_TYPE_SubTitleOne")

        companion object {
            // Compares against each entry in declaration order and returns the first match; a null
            // or unknown tag name falls back to STYLE_1.
            fun fromXmlTagName(xmlTagName: String?): Style {
                Style.values().forEach {
                    if (it.xmlTagName == xmlTagName) {
                        return it
                    }
                }
                return STYLE_1
            }
        }
    }


    /**
     * Holder for STYLE_3, STYLE_4 and any view type not matched in onCreateViewHolder; it only has
     * an icon and a title.
     */
    inner class FlexBoxTypeHolder(b: View) : RecyclerView.ViewHolder(b) {

        var iconView: ImageView? = null
        var titleView: TextView? = null

        init {
            iconView = b.findViewById(R.id.button_icon)
            titleView = b.findViewById(R.id.button_title)
            // adapterPosition is read when the click happens, not at bind time. NO_POSITION means
            // the item is being removed or a layout is pending, so the click is ignored rather
            // than indexing the list with -1.
            b.setOnClickListener {
                when (adapterPosition) {
                    RecyclerView.NO_POSITION -> {
                        // do nothing
                    }
                    else -> {
                        mListener?.let {
                            it.onItemClick(b, mFlexBoxButtons[adapterPosition], adapterPosition, getChildPosition(mFlexBoxButtons[adapterPosition]))
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder for STYLE_SWITCH rows. It reports taps on the whole row through onItemClick and
     * toggles of the switch through onSwitchChanged.
     */
    inner class FlexBoxSwitchTypeHolder(b: View) : RecyclerView.ViewHolder(b) {
        var iconView: ImageView? = null
        var titleView: TextView? = null
        var subTitleView: TextView? = null
        var switchView: SwitchButton? = null
        var rootLayout: RelativeLayout? = null

        init {
            iconView = b.findViewById(R.id.button_icon)
            titleView = b.findViewById(R.id.button_title)
            subTitleView = b.findViewById(R.id.button_subtitle)
            switchView = b.findViewById(R.id.button_switch)
            rootLayout = b.findViewById(R.id.root_layout)

            b.setOnClickListener {
                when (adapterPosition) {
                    RecyclerView.NO_POSITION -> {
                        // do nothing
                    }
                    else -> {
                        mListener?.let {
                            it.onItemClick(b, mFlexBoxButtons[adapterPosition], adapterPosition, getChildPosition(mFlexBoxButtons[adapterPosition]))
                        }
                    }
                }
            }

            // onBindViewHolder sets the state with setCheckedNoEvent, so rebinding a recycled row
            // does not reach this listener; only a user toggle does.
            switchView?.setOnCheckedChangeListener { button, isChecked ->
                when (adapterPosition) {
                    RecyclerView.NO_POSITION -> {
                        // do nothing
                    }
                    else -> {
                        mListener?.let {
                            it.onSwitchChanged(button, mFlexBoxButtons[adapterPosition], adapterPosition, getChildPosition(mFlexBoxButtons[adapterPosition]), isChecked)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder for STYLE_1 and STYLE_2 items; the subtitle is hidden when the button has none.
     */
    inner class FlexBoxWithSubtitleTypeHolder(b: View) : RecyclerView.ViewHolder(b) {
        var iconView: ImageView? = null
        var titleView: TextView? = null
        var subTitleView: TextView? = null

        init {
            iconView = b.findViewById(R.id.button_icon)
            titleView = b.findViewById(R.id.button_title)
            subTitleView = b.findViewById(R.id.button_subtitle)
            b.setOnClickListener {
                when (adapterPosition) {
                    RecyclerView.NO_POSITION -> {
                        // do nothing
                    }
                    else -> {
                        mListener?.let {
                            it.onItemClick(b, mFlexBoxButtons[adapterPosition], adapterPosition, getChildPosition(mFlexBoxButtons[adapterPosition]))
                        }
                    }
                }
            }
        }
    }

    /**
     * position is the index in mFlexBoxButtons, and childPosition is the index among buttons with
     * the same style (see getChildPosition).
     */
    interface OnFlexBoxClickListener {
        fun onItemClick(view: View, flexBoxButton: FlexBoxButton, position: Int, childPosition: Int)
        fun onSwitchChanged(view: View, flexBoxButton: FlexBoxButton, position: Int, childPosition: Int, isChecked: Boolean)
    }

    fun addOnFlexBoxClickListener(listener: OnFlexBoxClickListener) {
        mListener = listener
    }

    override fun getItemCount(): Int = mFlexBoxButtons.size

    /**
     * The size check guards the list lookup; when the list is empty it returns the default type 0,
     * which is also STYLE_1's ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mFlexBoxButtons.size > 0) {
            mFlexBoxButtons[position].style.ordinal
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Holders are recycled, so every branch sets each view it touches, such as visibility, text,
     * enabled state and background, and leaves none of them as a previous item set them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val flexBoxButton = mFlexBoxButtons[position]
        // The icon is loaded from a configured URL built from onlineRes. A drawable with the same
        // name in the app package is the error fallback; getIdentifier returns 0 when no drawable
        // has that name, and the elvis operator also gives 0 when mContext is null.
        val imgUrl = ConfigUtil.getImageUrl(mContext, SmartHomeConstant.SM_CONTROL, flexBoxButton.onlineRes)
        val defaultRes = mContext?.resources?.getIdentifier(flexBoxButton.onlineRes, "drawable", "com.evrerel.universalapp")
                ?: 0
        // A disabled item view does not perform its click, so while offline the row's onItemClick
        // is not fired.
        holder.itemView.isEnabled = isDeviceOnline

        when (holder) {
            is FlexBoxWithSubtitleTypeHolder -> {
                ViewUtils.setViewEnabledWithAlpha(holder.iconView, isDeviceOnline)
                ViewUtils.setViewEnabledWithAlpha(holder.subTitleView, isDeviceOnline)
                ViewUtils.setViewEnabledWithAlpha(holder.titleView, isDeviceOnline)

                holder.iconView?.let {
                    Glide.with(mContext!!).asBitmap().load(imgUrl).error(defaultRes).into(it)
                }

                // TextUtils.isEmpty treats null like an empty string, so both hide the subtitle
                // with GONE and it takes up no space.
                if (!TextUtils.isEmpty(flexBoxButton.subtitle)) {
                    holder.subTitleView?.visibility = View.VISIBLE
                    holder.subTitleView?.text = flexBoxButton.subtitle
                } else {
                    holder.subTitleView?.visibility = View.GONE
                }

                holder.titleView?.text = flexBoxButton.title
            }
            is FlexBoxTypeHolder -> {
                ViewUtils.setViewEnabledWithAlpha(holder.iconView, isDeviceOnline)
                ViewUtils.setViewEnabledWithAlpha(holder.titleView, isDeviceOnline)

                holder.iconView?.let {
                    Glide.with(mContext!!).asBitmap().load(imgUrl).error(defaultRes).into(it)
                }
                holder.titleView?.text = flexBoxButton.title
            }
            is FlexBoxSwitchTypeHolder -> {
                ViewUtils.setViewEnabledWithAlpha(holder.switchView, isDeviceOnline)
                ViewUtils.setViewEnabledWithAlpha(holder.iconView, isDeviceOnline)
                ViewUtils.setViewEnabledWithAlpha(holder.subTitleView, isDeviceOnline)
                ViewUtils.setViewEnabledWithAlpha(holder.titleView, isDeviceOnline)

                holder.iconView?.let {
                    Glide.with(mContext!!).asBitmap().load(imgUrl).error(defaultRes).into(it)
                }

                holder.titleView?.text = flexBoxButton.title
                holder.subTitleView?.text = flexBoxButton.subtitle
                holder.switchView?.visibility = View.VISIBLE
                // setCheckedNoEvent updates the switch without calling the checked-change listener
                // set in FlexBoxSwitchTypeHolder.
                holder.switchView?.setCheckedNoEvent(flexBoxButton.status)
                // The plain background is set first so that a recycled row that was once first or
                // last loses its rounded corners. The group checks below then override it. For
                // example, switch buttons at adapter positions 2, 5 and 6 have child positions 0,
                // 1 and 2 with group size 3, so 2 gets the top shape and 6 the bottom. A single
                // switch button matches both checks and ends up with the bottom shape.
                holder.rootLayout?.setBackgroundResource(R.color.white)

                if (getChildPosition(flexBoxButton) == 0) { // 第一个
                    holder.rootLayout?.background = this.mContext?.let { ContextCompat.getDrawable(it, R.drawable.hardware_shape_corner8_top) }
                }
                if (getChildPosition(flexBoxButton) == getSizeByStyle(flexBoxButton.style) - 1) { // 最后一个
                    holder.rootLayout?.background = this.mContext?.let { ContextCompat.getDrawable(it, R.drawable.hardware_shape_corner8_bottom) }
                }
            }
        }
    }

    /**
     * Each style maps to a layout and holder here. STYLE_SWITCH reuses the same layout as STYLE_1
     * and STYLE_2 but binds the extra switch, subtitle and root views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        when {
            viewType == Style.STYLE_1.ordinal || viewType == Style.STYLE_2.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.hardware_item_common_button_view, parent, false)
                return FlexBoxWithSubtitleTypeHolder(view)
            }
            viewType == Style.STYLE_3.ordinal || viewType == Style.STYLE_4.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.hardware_item_common_button_view2, parent, false)
                return FlexBoxTypeHolder(view)
            }
            viewType == Style.STYLE_SWITCH.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.hardware_item_common_button_view, parent, false)
                return FlexBoxSwitchTypeHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.hardware_item_common_button_view, parent, false)
                return FlexBoxTypeHolder(view)
            }
        }
    }

    /**
     * Filters the whole list on each call, and calls come from every bind and every click. Because
     * indexOf uses equals, two buttons that compare equal both get the first one's index. A button
     * that is not in the list gives -1.
     */
    private fun getChildPosition(flexBoxButton: FlexBoxButton): Int {
        return mFlexBoxButtons.filter {
            it.style == flexBoxButton.style
        }.indexOf(flexBoxButton)
    }

    /**
     * Counts buttons of the given style anywhere in the list, not only in one continuous run. This
     * count is the group size used for the last-row check in onBindViewHolder.
     */
    private fun getSizeByStyle(style: Style): Int {
        return mFlexBoxButtons.filter {
            style == it.style
        }.size
    }

    /**
     * Sizes based on dp are converted to pixels once, in the constructor, for drawing.
     * getItemOffsets converts its spacing values again on each call.
     */
    class ItemDecoration : RecyclerView.ItemDecoration {
        private var logger = Logger2.getLogger(ItemDecoration::class.java.simpleName)
        private var decorationPaint = Paint()
        private var decorationWhitePaint = Paint()
        private var decorationHeight: Float = 0f
        private var margin: Float = 0f
        private var dp_0_5: Float = 0f
        private var context: Context

        constructor(context: Context) {
            this.context = context
            decorationHeight = DensityUtil.dip2px(context, 10f).toFloat()
            margin = DensityUtil.dip2px(context, 16f).toFloat()
            dp_0_5 = DensityUtil.dip2px(context, 0.5f).toFloat()

            decorationPaint.apply {
                style = Paint.Style.FILL
                strokeWidth = DensityUtil.dip2px(context, 0.48f).toFloat()
                color = ContextCompat.getColor(context, R.color.hekanhu_color_white_10)
            }

            decorationWhitePaint.apply {
                style = Paint.Style.FILL
                strokeWidth = DensityUtil.dip2px(context, 0.48f).toFloat()
                color = ContextCompat.getColor(context, R.color.white)
            }
        }

        /**
         * Every item gets a 10dp bottom gap except switch rows, which get 0.5dp. STYLE_2, STYLE_3
         * and STYLE_4 items also get a 9dp right gap when the next adapter item has the same
         * style. For example, four STYLE_4 items at positions 0 to 3 followed by a STYLE_1 item
         * give items 0, 1 and 2 a right gap and item 3 none.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val childCount: Int
            // A detached adapter gives 0, so the next-item checks below are false, but the
            // getItemViewType call still uses adapter!!.
            childCount = if (parent.adapter?.itemCount != null) {
                parent.adapter?.itemCount!!
            } else {
                0
            }
            val childAdapterPosition = parent.getChildAdapterPosition(view)

            var itemType = parent.adapter!!.getItemViewType(childAdapterPosition)

            when {
                itemType == Style.STYLE_1.ordinal -> {
                    outRect.set(0, 0, 0, DensityUtil.dip2px(context, 10f))
                }
                itemType == Style.STYLE_2.ordinal -> {
                    if ((childAdapterPosition + 1 < childCount) && parent.adapter!!.getItemViewType(
                                    childAdapterPosition + 1
                            ) == Style.STYLE_2.ordinal
                    ) {
                        outRect.set(
                                0,
                                0,
                                DensityUtil.dip2px(context, 9f),
                                DensityUtil.dip2px(context, 10f)
                        )
                    } else {
                        outRect.set(0, 0, 0, DensityUtil.dip2px(context, 10f))
                    }
                }
                itemType == Style.STYLE_3.ordinal -> {
                    if ((childAdapterPosition + 1 < childCount) && parent.adapter!!.getItemViewType(
                                    childAdapterPosition + 1
                            ) == Style.STYLE_3.ordinal
                    ) {
                        outRect.set(
                                0,
                                0,
                                DensityUtil.dip2px(context, 9f),
                                DensityUtil.dip2px(context, 10f)
                        )
                    } else {
                        outRect.set(0, 0, 0, DensityUtil.dip2px(context, 10f))
                    }
                }
                itemType == Style.STYLE_4.ordinal -> {
                    if ((childAdapterPosition + 1 < childCount) && parent.adapter!!.getItemViewType(
                                    childAdapterPosition + 1
                            ) == Style.STYLE_4.ordinal
                    ) {
                        outRect.set(
                                0,
                                0,
                                DensityUtil.dip2px(context, 9f),
                                DensityUtil.dip2px(context, 10f)
                        )
                    } else {
                        outRect.set(0, 0, 0, DensityUtil.dip2px(context, 10f))
                    }
                }
                // The 0.5dp bottom offset reserves the strip that onDraw paints under each switch
                // row.
                itemType == Style.STYLE_SWITCH.ordinal -> {
                    outRect.set(
                            0,
                            0,
                            0,
                            DensityUtil.dip2px(context, 0.5f)
                    )
                }
                else -> {
                    outRect.set(0, 0, 0, DensityUtil.dip2px(context, 10f))
                }
            }
        }

        /**
         * Draws into the gaps reserved by getItemOffsets, under the item views.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)

            // The loop stops before the last attached child, so the last visible row gets no
            // divider even when it is a switch row.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)

                val childAdapterPosition = parent.getChildAdapterPosition(child)
                // Children whose adapter position is NO_POSITION, for example views being removed,
                // are skipped before the type lookup.
                if (childAdapterPosition != RecyclerView.NO_POSITION && parent.adapter!!.getItemViewType(
                                childAdapterPosition
                        ) == Style.STYLE_SWITCH.ordinal
                ) {
                    // The divider is made of three rectangles 0.5dp tall. The 16dp strips at each
                    // end are white and the middle uses the divider colour, so the line appears
                    // inset by the margin on both sides.
                    c.drawRect(
                            child.left.toFloat(),
                            child.bottom.toFloat(),
                            child.left + margin,
                            child.bottom + dp_0_5,
                            decorationWhitePaint
                    )
                    c.drawRect(
                            child.left + margin,
                            child.bottom.toFloat(),
                            child.right - margin,
                            child.bottom + dp_0_5,
                            decorationPaint
                    )
                    c.drawRect(
                            child.right - margin,
                            child.bottom.toFloat(),
                            child.right.toFloat(),
                            child.bottom + dp_0_5,
                            decorationWhitePaint
                    )
                }
            }
        }
    }
}
