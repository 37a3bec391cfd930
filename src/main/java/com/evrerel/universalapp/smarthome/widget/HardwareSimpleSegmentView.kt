/*
 * Two-option segmented control: it inflates a layout holding the pre_segment and next_segment
 * TextViews, reads their texts, two text colours, four backgrounds and a start position from XML
 * attributes, and applies them. selectSegment is the one place that writes selectedPosition and
 * restyles both segments, so taps and calls from code stay in step. A tap on the segment that is
 * already selected is ignored unless repeat clicks are allowed; otherwise the tap restyles the
 * segments and then tells the listener. Calls to selectSegment from code restyle without
 * notifying.
 */
package com.evrerel.universalapp.smarthome.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import com.evrerel.universalapp.R
import com.evrerel.universalapp.util.Logger2

/**
 * 只有前后两个选项的分段选择控件。
 *
 * [OnSegmentSelectedListener]
 * [setSupportRepeatClick]
 */
class HardwareSimpleSegmentView : LinearLayout {

    private var normalTextColor = 0
    private var selectedTextColor = 0

    /**
     * One background per segment per state; selectSegment sets one pair, and each falls back to a
     * bundled drawable when its attribute is absent.
     */
    private var preNormalDrawable: Drawable? = null
    private var preSelectedDrawable: Drawable? = null
    private var nextNormalDrawable: Drawable? = null
    private var nextSelectedDrawable: Drawable? = null

    private var selectedPosition = 0 // 当前选中项：0 为前段，1 为后段。

    private var segmentListener: OnSegmentSelectedListener? = null

    private var supportRepeatClick = false // 是否可以重复点击，如果可以重复点击，则点击已选中项时也会触发回调。

    private val logger = Logger2.getLogger(HardwareSimpleSegmentView::class.java.simpleName)

    private var preText: String = ""
    private var nextText: String = ""

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    /**
     * Both shorter constructors end here, so every instance gets a transparent background and runs
     * initAttributes once.
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        setBackgroundResource(R.color.transparent)

        initAttributes(attrs)
    }

    /**
     * The layout is inflated into this view first because every later findViewById asserts that
     * the two segment TextViews exist.
     */
    fun initAttributes(attrs: AttributeSet?) {

        LinearLayout.inflate(context, R.layout.hardware_widget_segment_view, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.HardwareSimpleSegmentView)
        // string resource

        preText = array.getString(R.styleable.HardwareSimpleSegmentView_hjqSegmentPreText) ?: ""
        // Missing text attributes become empty strings.
        nextText = array.getString(R.styleable.HardwareSimpleSegmentView_hjqSegmentNextText) ?: ""

        normalTextColor = array.getColor(
            R.styleable.HardwareSimpleSegmentView_hjqSegmentNormalTextColor,
            ContextCompat.getColor(context, R.color.black_80_transparent)
        )
        selectedTextColor = array.getColor(
            R.styleable.HardwareSimpleSegmentView_hjqSegmentSelectedTextColor,
            ContextCompat.getColor(context, R.color.white)
        )

        preNormalDrawable = array.getDrawable(R.styleable.HardwareSimpleSegmentView_hjqSegmentPreNormalSegmentDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.hardware_bg_segment_pre_normal)

        preSelectedDrawable = array.getDrawable(R.styleable.HardwareSimpleSegmentView_hjqSegmentPreSelectedSegmentDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.hardware_bg_segment_pre_select)

        nextNormalDrawable = array.getDrawable(R.styleable.HardwareSimpleSegmentView_hjqSegmentNextNormalSegmentDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.hardware_bg_segment_next_normal)

        nextSelectedDrawable = array.getDrawable(R.styleable.HardwareSimpleSegmentView_hjqSegmentNextSelectedSegmentDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.hardware_bg_segment_next_select)

        selectedPosition = array.getInt(R.styleable.HardwareSimpleSegmentView_hjqSegmentSelectedPosition, 0)

        findViewById<TextView>(R.id.pre_segment)!!.text = preText
        findViewById<TextView>(R.id.next_segment)!!.text = nextText

        // Applied before the click listeners exist and while segmentListener is still null, so the
        // initial selection never notifies.
        selectSegment(selectedPosition)

        findViewById<TextView>(R.id.pre_segment)!!.setOnClickListener {

            // Example: with position 0 selected and repeat clicks off, tapping pre does nothing;
            // with them on, it restyles and reports 0 again.
            if (selectedPosition == 0 && !supportRepeatClick) {
                return@setOnClickListener
            }

            selectSegment(0)

            segmentListener?.onSegmentSelected(0)
        }

        findViewById<TextView>(R.id.next_segment)!!.setOnClickListener {

            if (selectedPosition == 1 && !supportRepeatClick) {
                return@setOnClickListener
            }

            selectSegment(1)

            segmentListener?.onSegmentSelected(1)
        }
    }

    fun selectSegment(@IntRange(0, 1) position: Int) {
        selectedPosition = position
        if (position == 0) {
            findViewById<TextView>(R.id.pre_segment)!!.setTextColor(selectedTextColor)
            findViewById<TextView>(R.id.pre_segment)!!.background = preSelectedDrawable

            findViewById<TextView>(R.id.next_segment)!!.setTextColor(normalTextColor)
            findViewById<TextView>(R.id.next_segment)!!.background = nextNormalDrawable

        } else {
            findViewById<TextView>(R.id.pre_segment)!!.setTextColor(normalTextColor)
            findViewById<TextView>(R.id.pre_segment)!!.background = preNormalDrawable

            findViewById<TextView>(R.id.next_segment)!!.setTextColor(selectedTextColor)
            findViewById<TextView>(R.id.next_segment)!!.background = nextSelectedDrawable
        }
        invalidate()
    }

    /**
     * Last value stored by selectSegment, whether from XML, a tap or code.
     */
    fun getSegmentPosition() = selectedPosition

    /**
     * Changes only the shown text; preText keeps the XML value, and null shows as empty.
     */
    fun setPreText(text: String?) {
        findViewById<TextView>(R.id.pre_segment)!!.text = text ?: ""
        this.invalidate()
    }

    fun setNextText(text: String?) {
        findViewById<TextView>(R.id.next_segment)!!.text = text ?: ""
        this.invalidate()
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    fun setOnSegmentSelectedListener(listener: OnSegmentSelectedListener) {
        segmentListener = listener
    }

    fun setSupportRepeatClick(repeat: Boolean) {
        supportRepeatClick = repeat
    }

    /**
     * Gets 0 for the pre segment or 1 for the next, after the segment has been restyled.
     */
    interface OnSegmentSelectedListener {
        fun onSegmentSelected(position: Int)
    }
}
