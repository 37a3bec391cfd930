/*
 * Wraps an IndicatorSeekBar from an inflated layout in a view with three tick labels, a title, two
 * divider lines and a background image. It maps the bar's 1-based tick position to an integer in a
 * data list. XML attributes are read once in the constructor into private fields, and refreshView
 * pushes those fields into the child views; the text, data and tick-count setters store a field
 * and then call refreshView. The class registers itself as the bar's change listener and forwards
 * progress changes and touch release to an optional OnSeekBarEventListener, passing both the
 * position and the data value at that position. The position and data list live in seekBarProgress
 * and seekBarData, which the getters and setters read and write directly.
 */
package com.evrerel.universalapp.smarthome.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.util.Logger2
import com.warkiz.widget.IndicatorSeekBar

class HardwareCameraSeekBar : RelativeLayout, IndicatorSeekBar.OnSeekBarChangeListener {

    private val logger = Logger2.getLogger(HardwareCameraSeekBar::class.java.simpleName)

    /**
     * Receives forwarded bar events; while it is null, bar callbacks still update seekBarProgress
     * but notify nobody.
     */
    private var listener: OnSeekBarEventListener? = null

    private var context: Context? = null

    /**
     * Set from inflate with this as the parent, which returns this layout itself, so every child
     * lookup below searches this view's own children.
     */
    private var rootView: View? = null

    private var leftText = "低"                   //最左刻度文本内容
    private var middleText = "默认"               //中间刻度文本内容
    private var rightText = "高"                  //最右刻度文本内容
    private var tickNum = 5                         //刻度个数
    /**
     * 1-based position on the bar; it is 0 after setSeekBarValue gets a value that is not in
     * seekBarData.
     */
    private var seekBarProgress = 2                 //拖动进度针位置
    private var topLineVisible = false            //顶部分割线是否可见
    private var bottomLineVisible = false         //底部分割线是否可见

    /**
     * Values shown per tick; index i holds the value for position i+1, so its size is meant to
     * match the bar's tick count.
     */
    private var seekBarData: List<Int> = arrayListOf(1,2,3,4,5)                     //seekbar刻度数据
    private var seekBarTitle = "Title"              //seekbar标题
    private var seekBarVisible = true               //seekbar标题是否可见

    private var fallbackPaddingStart = 16
    private var fallbackPaddingEnd = 16


    /**
     * 点击和拖动结果回调方法
     */
    interface OnSeekBarEventListener {
        /**
         * 拖动进度改变时回调
         *
         * @param view              自定义控件View
         * @param seekBar           seekBar
         * @param progress          拖动进度值 1，2，3，4
         * @param value             拖动刻度值
         * @param fromUserTouch     true 用户手动触发  false 代码赋值触发
         */
        fun onProgressChanged(view: HardwareCameraSeekBar, seekBar: IndicatorSeekBar, progress : Int, value: Int, fromUserTouch : Boolean)

        /**
         * 手动拖动结束时回调
         *
         * @param view              自定义控件View
         * @param seekBar           seekBar
         * @param progress          拖动进度值 1，2，3，4
         * @param value             拖动刻度值
         */
        fun onManualTrackingEnd(view: HardwareCameraSeekBar, seekBar: IndicatorSeekBar, progress : Int, value: Int)
    }


    override fun onProgressChanged(seekBar: IndicatorSeekBar?,
                                   progress: Int,
                                   progressFloat: Float,
                                   fromUserTouch: Boolean) {
        // Cached before forwarding so getSeekBarProgress and getSeekBarValue follow the bar even
        // when no listener is set.
        seekBarProgress = progress
        // Converts the 1-based position to a list index, so progress is expected in
        // 1..seekBarData.size: progress 3 with data 1..5 passes value 3.
        seekBar?.let { listener?.onProgressChanged(this@HardwareCameraSeekBar, it, progress, seekBarData[progress-1], fromUserTouch)  }
    }

    override fun onSectionChanged(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int, textBelowTick: String?, fromUserTouch: Boolean) {

    }


    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int) {

    }


    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
        seekBar?.let {
            // Reads the position from the bar itself rather than from seekBarProgress, with the
            // same 1-based lookup into seekBarData.
            listener?.onManualTrackingEnd(this@HardwareCameraSeekBar, it, it.progress,  seekBarData[it.progress-1])
        }
    }




    @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        this.context = context
        rootView = inflate(context, R.layout.hardware_widget_camera_seekbar_view,this) //view加载



        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.HardwareCameraSeekBarView)

        leftText = typedArray?.getString(R.styleable.HardwareCameraSeekBarView_hjq_hsk_left_title) ?: leftText
        middleText = typedArray?.getString(R.styleable.HardwareCameraSeekBarView_hjq_hsk_middle_title) ?: middleText
        rightText = typedArray?.getString(R.styleable.HardwareCameraSeekBarView_hjq_hsk_right_title) ?: rightText
        // The attribute defaults repeat the field initializers, so a missing attribute and a null
        // typed array both give 5 ticks, and below, position 2.
        tickNum = typedArray?.getInt(R.styleable.HardwareCameraSeekBarView_hjq_hsk_tick_num, 5) ?: tickNum

        seekBarProgress = typedArray?.getInt(R.styleable.HardwareCameraSeekBarView_hjq_hsk_progress, 2) ?: seekBarProgress

        topLineVisible = typedArray?.getBoolean(R.styleable.HardwareCameraSeekBarView_hjq_hsk_top_line_visible, false) ?: topLineVisible
        bottomLineVisible = typedArray?.getBoolean(R.styleable.HardwareCameraSeekBarView_hjq_hsk_bottom_line_visible, false) ?: bottomLineVisible

        seekBarTitle = typedArray?.getString(R.styleable.HardwareCameraSeekBarView_hjq_hsk_title) ?: seekBarTitle
        seekBarVisible = typedArray?.getBoolean(R.styleable.HardwareCameraSeekBarView_hjq_hsk_title_visible, true) ?: seekBarVisible

        // Applies the XML values to the children before the listener is attached, so bar setup
        // done inside refreshView has no listener to reach this class.
        refreshView()
        rootView?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.setOnSeekChangeListener(this@HardwareCameraSeekBar)

        // Returns the typed array to the framework once every attribute has been read.
        typedArray?.recycle()
    }

    /**
     * 根据参数值刷新view
     */
    fun refreshView() {

        // 刻度个数与刻度数据不一致时重设刻度，只支持3或5个，否则按5个处理
        if (seekBarData.size != tickNum) {
            // Reached only when tickNum differs from the data size, for example after
            // setTickNum(3) while the data still holds five values; only 3 and 5 ticks have
            // matching data and background images, and each branch reconfigures the bar's maximum
            // and tick count through its builder before replacing seekBarData.
            if (tickNum == 5 || tickNum == 3) {
                rootView?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.builder?.setMax(tickNum.toFloat())
                rootView?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.builder?.setTickNum(tickNum)?.apply()
                if (tickNum == 5) {
                    seekBarData = arrayListOf(1,2,3,4,5)
                    rootView?.findViewById<ImageView>(R.id.seek_bar_bg)?.setBackgroundResource(R.drawable.hardware_img_sensitivity_nor)
                } else {
                    seekBarData = arrayListOf(1, 2, 3)
                    rootView?.findViewById<ImageView>(R.id.seek_bar_bg)?.setBackgroundResource(R.drawable.hardware_img_sensitivity_three)
                }
            } else {
                // Any other count, such as 4, sets five ticks with data 1..5 but leaves tickNum
                // unchanged, so this branch runs again on every refresh; the background image is
                // not changed here.
                rootView?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.builder?.setMax(5f)
                rootView?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.builder?.setTickNum(5)?.apply()
                seekBarData = arrayListOf(1,2,3,4,5)
            }
        }

        //set leftText centerText rightText
        rootView?.findViewById<TextView>(R.id.text_left)?.text = leftText
        rootView?.findViewById<TextView>(R.id.text_middle)?.text = middleText
        rootView?.findViewById<TextView>(R.id.text_right)?.text = rightText

        //顶部和底部线visible
        rootView?.findViewById<View>(R.id.seek_bar_top_line)?.visibility = if (topLineVisible) View.VISIBLE else View.GONE
        rootView?.findViewById<View>(R.id.seek_bar_bottom_line)?.visibility = if (bottomLineVisible) View.VISIBLE else View.GONE

        //title visible
        rootView?.findViewById<RelativeLayout>(R.id.seek_bar_title_layout)?.visibility = if (seekBarVisible) View.VISIBLE else View.GONE

        //title
        rootView?.findViewById<TextView>(R.id.seek_bar_title)?.text = seekBarTitle

    }

    /**
     * @param listener 控件自定义回调监听事件
     */
    fun setListener(listener: OnSeekBarEventListener) {
        this.listener = listener
    }

    /**
     * 设置SeekBar刻度的数据
     * @param seekBarData SeekBar的刻度数组
     */
    fun initSeekBarData(seekBarData: List<Int>) {
        // Replacing the data also sets tickNum to its size, so the size test in refreshView passes
        // and the bar's tick setup and background image stay as they were.
        this.seekBarData = seekBarData
        tickNum = seekBarData.size
        refreshView()
    }


    /**
     * 获取seekbar进度 1，2，3，4，5
     * @return value
     */
    fun getSeekBarProgress() : Int{
        // Returns the value last stored by XML, setSeekBarProgress, setSeekBarValue or a progress
        // change on the bar.
        return seekBarProgress
    }

    /**
     * 获取seekbar刻度的数值
     * @return value
     */
    fun getSeekBarValue() : Int {
        // Indexes with the 1-based progress: progress 2 with data 1..5 gives 2. Progress outside
        // 1..size returns the first entry.
        return if(seekBarProgress !in 1..seekBarData.size)
            seekBarData[0]
        else
            seekBarData[seekBarProgress - 1]

    }


    /**
     * 设置左边刻度的文本内容
     * @param leftText 左边刻度文本内容
     */
    fun setLeftText(leftText: String?) {
        // A null text is ignored and triggers no refresh.
        if (leftText != null) {
            this.leftText = leftText
            refreshView()
        }
    }

    /**
     * 设置中间刻度的文本内容
     * @param middleText 中间刻度文本内容
     */
    fun setMiddleText(middleText: String?) {
        if (middleText != null) {
            this.middleText = middleText
            refreshView()
        }
    }

    /**
     * 设置右边边刻度的文本内容
     * @param rightText 右边刻度文本内容
     */
    fun setRightText(rightText: String?) {
        if (rightText != null) {
            this.rightText = rightText
            refreshView()
        }
    }

    /**
     * 设置SeekBar刻度的数据
     * @param seekBarData SeekBar的刻度数组
     */
    @Deprecated("replaced by initSeekBarData", ReplaceWith("initSeekBarData"))
    fun setSeekBarData(seekBarData: ArrayList<Int>) {
        // Same behaviour as initSeekBarData, but the parameter is typed as ArrayList.
        this.seekBarData = seekBarData
        tickNum = seekBarData.size
        refreshView()
    }

    /**
     * 设置SeekBar滑条位置，[1,5]
     * @param position SeekBar的滑动进度
     */
    fun setSeekBarProgress(position: Int) {
        // Stored without a range check; getSeekBarValue gives the first entry when it is outside
        // 1..size.
        seekBarProgress = position
        // Updates the field and the bar directly, without calling refreshView.
        rootView?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.setProgress(position.toFloat())
    }

    /**
     *  设置 SeekBar的标题
     *  @param seekBarTitle SeekBar的标题
     */
    fun setSeekBarTitle(seekBarTitle: String?) {
        // Only stores the title; the title view shows it on the next refreshView call, for example
        // from a text or tick setter.
        seekBarTitle?.let {
            this.seekBarTitle = it
        }
    }

    /**
     * 设置SeekBar刻度值，如果刻度数据中有该值则进度跳到该数值对应的进度位置，否则进度设为0
     * @param value 刻度值
     */
    fun setSeekBarValue(value: Int) {
        // indexOf gives the first match: value 4 in data 1..5 is at index 3, so the progress
        // becomes 4; a missing value gives -1 + 1 = 0.
        this.seekBarProgress = seekBarData.indexOf(value) + 1
        rootView?.findViewById<IndicatorSeekBar>(R.id.seek_bar)?.setProgress(seekBarProgress.toFloat())
    }

    /**
     * 设置title的可见性
     * @param visible 布尔参数，是标题显示隐藏
     */
    fun setSeekBarVisible(visible: Boolean?) {
        // Like setSeekBarTitle, this stores the flag only; the title layout's visibility changes
        // on the next refreshView.
        visible?.let {
            this.seekBarVisible = it
        }
    }

    /**
     * 设置SeekBar的刻度个数
     * @param tickNum SeekBar的刻度个数
     */
    fun setTickNum(tickNum: Int?) {
        // A null count leaves everything unchanged; a count other than 3 or 5 makes refreshView
        // fall back to five ticks.
        tickNum?.let {
            this.tickNum = it
            refreshView()
        }
    }


}
