/*
 * Shows a bottom-sheet dialog in which the user picks a start time and an end time on four wheels
 * and, optionally, repeat weekdays, then reports them through OnTimeSelectListener2. Builder fills
 * one DialogParam, and build() hands it to create(), which stores it in the fragment arguments;
 * onCreate reads it back, onCreateView inflates the layout, and init() seeds the wheels, weekday
 * boxes and tip from it and wires every listener. The wheels call judgeNextTag, whose result is
 * kept only as the next-day tag's visibility, and confirm reads that visibility to decide whether
 * the end moves a day forward. Weekday state is held twice, as a bitmask with Sunday in bit 0 and
 * as a list of day indices, and only onWeekCheckChange changes either. isWheelScrolling, written
 * by the wheels, lets the bottom-sheet callback block a drag during a wheel scroll.
 */
package com.evrerel.universalapp.smarthome.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.fragment.app.FragmentActivity
import com.aigestudio.wheelpicker.WheelPicker
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.view.WheelHourPicker
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker
import com.evrerel.universalapp.util.Logger2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import java.util.Calendar
import java.util.UUID

/**
 * Bottom-sheet picker for a start time and an end time, plus an optional set of repeat weekdays.
 * Builder passes its DialogParam through create(), which keeps it in the fragment's arguments; the
 * no-argument constructor is for the system, which re-creates the dialog from them.
 */
class SelectTimeDialogV2 : BottomSheetDialogFragment(), View.OnClickListener {
    private val logger = Logger2.getLogger(SelectTimeDialogV2::class.java.simpleName)
    private var mView: View? = null
    private var mTodayHourPicker: WheelHourPicker? = null
    private var mTodayMinutePicker: WheelMinutePicker? = null
    private var mNextHourPicker: WheelHourPicker? = null
    private var mNextMinutePicker: WheelMinutePicker? = null
    /**
     * Its visibility is the only record of whether the end falls on the next day: judgeNextTag and
     * showNextDayTag write it, and the confirm handler reads it through isShowNextDayTag.
     */
    private var mNextDayTagTextView: TextView? = null
    private var mTouchListener: OnTouchOutsideListener? = null
    private var mSlideListener: OnSlideListener? = null
    /**
     * Set by setDialogParam on the instance built by create(), and read again from the arguments
     * in onCreate. Where it is null, each takeIf check falls through to its run branch, the same
     * as a false flag.
     */
    private var mDialogParam: DialogParam? = null
    private var mListener: OnTimeSelectListener2? = null

    private var mBackImageView: ImageView? = null
    private var mTitleTextView: TextView? = null
    private var mConfirmTextView: TextView? = null
    private var mSchedulePlanLayout: LinearLayout? = null
    private var mSchedulePlanTextView: TextView? = null
    private var mTipTextLayout: LinearLayout? = null
    private var mTipTextView: TextView? = null
    private var mMondayCheckBox: CheckBox? = null
    private var mTuesdayCheckBox: CheckBox? = null
    private var mWednesdayCheckBox: CheckBox? = null
    private var mThursdayCheckBox: CheckBox? = null
    private var mFridayCheckBox: CheckBox? = null
    private var mSaturdayCheckBox: CheckBox? = null
    private var mSundayCheckBox: CheckBox? = null
    /**
     * Repeat days as a bitmask, with bit n for day index n, from 0 = Sunday to 6 = Saturday; bits
     * above 6 that come from repeatWeekdays are kept as given. Example: Monday and Wednesday give
     * 0x02 or 0x08 = 10.
     */
    private var weekdayResult: Int = 0
    /**
     * The same days as indices, in the order they were checked. The list is sorted only when
     * confirm is pressed, and this very list object is handed to the listener.
     */
    private var repeatList: MutableList<Int> = ArrayList()

    /**
     * Keeps the param both in the field and in the arguments Bundle, under the key that onCreate
     * reads. It must run before the fragment is added, since arguments cannot be set once the
     * fragment's state is saved.
     */
    private fun setDialogParam(param: DialogParam) {
        this.mDialogParam = param
        arguments = Bundle().apply { putSerializable("dialogParam", param) }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun addOnClickListener(listener: OnTimeSelectListener2) {
        this.mListener = listener
    }

    /**
     * Runs after the dialog and its window exist, so the Material bottom-sheet views can be found
     * in the decor view here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Takes over clicks on the Material touch_outside view so that the outside listener runs
        // before dismissing. Nothing happens when the dialog is not cancelable or not showing.
        val touchOutsideView = dialog?.window?.decorView?.findViewById(com.google.android.material.R.id.touch_outside) as? View
        touchOutsideView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                logger.debug("............................touch outside..........................")
                if (isCancelable) {
                    dialog?.takeIf { it.isShowing }?.let {
                        mTouchListener?.onTouchOutside(view)
                        dismiss()
                    }
                }
            }
        })

        // The callback and isHideable are set on the sheet's own BottomSheetBehavior; if the sheet
        // view is not found, neither is applied.
        val bottomSheet =
            dialog?.window?.decorView?.findViewById(com.google.android.material.R.id.design_bottom_sheet) as? View
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                setBottomSheetCallback(mBottomSheetCallback)
                // DialogParam.hideable defaults to true and is set by Builder.hideable, so this is
                // true unless turned off; with no param it is also true.
                isHideable = mDialogParam?.hideable ?: true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments or no param under this key, so a new instance
        // has to be made through Builder or create().
        mDialogParam = requireArguments().getSerializable("dialogParam") as DialogParam
        // setStyle has to run here, before the dialog is created, for the theme to apply to it.
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.CustomSelectTimeDialogBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.hardware_widget_schedule_plan, container, false)
        // The dialog already exists when onCreateView runs, so its window can be sized here to
        // fill the screen, with a translucent background and content aligned to the bottom.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.color.black_20_transparent)
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            it.setGravity(Gravity.BOTTOM)
        }
        mTodayHourPicker = mView?.findViewById(R.id.today_hour_picker)
        mTodayMinutePicker = mView?.findViewById(R.id.today_minute_picker)
        mNextHourPicker = mView?.findViewById(R.id.next_day_hour_picker)
        mNextMinutePicker = mView?.findViewById(R.id.next_day_minute_picker)
        mNextDayTagTextView = mView?.findViewById(R.id.next_day_tag)

        mTitleTextView = mView?.findViewById(R.id.tv_title)
        mBackImageView = mView?.findViewById(R.id.iv_back)
        mConfirmTextView = mView?.findViewById(R.id.tv_save)
        mSchedulePlanLayout = mView?.findViewById(R.id.ll_repeat)
        mSchedulePlanTextView = mView?.findViewById(R.id.clock_execute_tv)
        mMondayCheckBox = mView?.findViewById(R.id.clock_monday_cb)
        mTuesdayCheckBox = mView?.findViewById(R.id.clock_tuesday_cb)
        mWednesdayCheckBox = mView?.findViewById(R.id.clock_wednesday_cb)
        mThursdayCheckBox = mView?.findViewById(R.id.clock_thursday_cb)
        mFridayCheckBox = mView?.findViewById(R.id.clock_friday_cb)
        mSaturdayCheckBox = mView?.findViewById(R.id.clock_saturday_cb)
        mSundayCheckBox = mView?.findViewById(R.id.clock_sunday_cb)
        mTipTextLayout = mView?.findViewById(R.id.tip_text_layout)
        mTipTextView = mView?.findViewById(R.id.tip_text)

        // A CheckBox toggles itself before its click listener runs, so onClick reads the new
        // state.
        mSundayCheckBox?.setOnClickListener(this)
        mMondayCheckBox?.setOnClickListener(this)
        mTuesdayCheckBox?.setOnClickListener(this)
        mWednesdayCheckBox?.setOnClickListener(this)
        mThursdayCheckBox?.setOnClickListener(this)
        mFridayCheckBox?.setOnClickListener(this)
        mSaturdayCheckBox?.setOnClickListener(this)

        init()
        return mView
    }

    /**
     * Maps each weekday box to its day index, 0 for Sunday through 6 for Saturday, which is also
     * the bit number in weekdayResult. Clicks from other views are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clock_sunday_cb -> {
                onWeekCheckChange(0, mSundayCheckBox?.isChecked == true)
            }
            R.id.clock_monday_cb -> {
                onWeekCheckChange(1, mMondayCheckBox?.isChecked == true)
            }
            R.id.clock_tuesday_cb -> {
                onWeekCheckChange(2, mTuesdayCheckBox?.isChecked == true)
            }
            R.id.clock_wednesday_cb -> {
                onWeekCheckChange(3, mWednesdayCheckBox?.isChecked == true)
            }
            R.id.clock_thursday_cb -> {
                onWeekCheckChange(4, mThursdayCheckBox?.isChecked == true)
            }
            R.id.clock_friday_cb -> {
                onWeekCheckChange(5, mFridayCheckBox?.isChecked == true)
            }
            R.id.clock_saturday_cb -> {
                onWeekCheckChange(6, mSaturdayCheckBox?.isChecked == true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnTouchOutsideListener(listener: OnTouchOutsideListener) {
        this.mTouchListener = listener
    }

    /**
     * Lambda form of the listener above; it wraps the lambda in an OnTouchOutsideListener and
     * likewise replaces any earlier one.
     */
    fun setOnTouchOutsideListener(listener: (view: View?) -> Unit) {
        this.mTouchListener = object : OnTouchOutsideListener {
            override fun onTouchOutside(view: View) {
                listener.invoke(view)
            }
        }
    }

    /**
     * mBottomSheetCallback forwards the hide and slide events to this listener.
     */
    fun setOnSlideListener(listener: OnSlideListener) {
        this.mSlideListener = listener
    }

    /**
     * Called from onCreateView after every view field is found, so all view references used here
     * come from the current layout.
     */
    private fun init() {

        // An empty title and a null one both show as empty text.
        if (TextUtils.isEmpty(mDialogParam?.title)) {
            mTitleTextView?.text = ""
        } else {
            mTitleTextView?.text = mDialogParam?.title
        }

        // The wheels are seeded before the listeners below are attached, so the selections made in
        // initTime reach none of the wheel listeners; initTime sets the next-day tag itself.
        initTime()

        // The also/?:run pattern works because also returns the param, so run executes only when
        // the param is null or the flag is false. With the plan shown and repeatWeekdays given,
        // the mask is copied first, and initRepeatInfo then ticks the matching boxes, which also
        // fills repeatList and the summary text. Example: 0x41 ticks Sunday and Saturday.
        mDialogParam?.takeIf { it.schedulePlanEnabled }?.also {
            mSchedulePlanLayout?.visibility = View.VISIBLE
            it.repeatWeekdays?.also { repeatWeekdays ->
                weekdayResult = repeatWeekdays
                initRepeatInfo(weekdayResult)
            }
        } ?: run {
            mSchedulePlanLayout?.visibility = View.GONE
        }

        // The tip text always comes from DialogParam.tipText, which is fixed; showTip only decides
        // whether the row is visible.
        mDialogParam?.takeIf { it.showTip }?.also {
            mTipTextLayout?.visibility = View.VISIBLE
            mTipTextView?.text = mDialogParam?.tipText ?: ""
        } ?: run {
            mTipTextLayout?.visibility = View.GONE
        }

        // Back reports onCancel and then dismisses the dialog, whatever dismissOnConfirm holds.
        mBackImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                logger.debug("[onCancelClick]")
                mListener?.onCancel(view!!)
                dismiss()
            }
        })

        // Builds both timestamps on today's date from the wheels, with seconds and milliseconds
        // cleared, and adds one day to the end only when the next-day tag is visible. Example:
        // 22:30 to 06:00 with the tag shown gives today 22:30 and today 06:00 plus 86,400,000 ms,
        // which is tomorrow 06:00. If showNextDayTagEnabled is false the tag is never visible, so
        // the end stays on today even when it is earlier than the start.
        mConfirmTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Sorted in place, so the listener gets day indices in ascending order with Sunday
                // (0) first.
                repeatList.sort()
                // A missing picker reads as 0 through the elvis defaults on these four lines.
                val starTtodayHour = mTodayHourPicker?.getCurrentHour() ?: 0
                val starTtodayMinute = mTodayMinutePicker?.currentMinute ?: 0
                val nextDayHour = mNextHourPicker?.getCurrentHour() ?: 0
                val nextDayMinute = mNextMinutePicker?.currentMinute ?: 0

                val calendar = Calendar.getInstance()
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                // 开始时间
                calendar.set(Calendar.HOUR_OF_DAY, starTtodayHour)
                calendar.set(Calendar.MINUTE, starTtodayMinute)
                val startTimestamp = calendar.timeInMillis

                // 结束时间
                calendar.set(Calendar.HOUR_OF_DAY, nextDayHour)
                calendar.set(Calendar.MINUTE, nextDayMinute)
                val nextDayTimestamp = calendar.timeInMillis

                // 24 * 60 * 60 * 1000 is 86,400,000 ms, which is small enough for Int before it is
                // added to the Long.
                val endTimestamp = if (isShowNextDayTag()) {
                    nextDayTimestamp + 24 * 60 * 60 * 1000
                } else {
                    nextDayTimestamp
                }

                logger.debug("[onConfirmClickListener], startTimestampMs = $startTimestamp, endTimestampMs = $endTimestamp, weekdayResult = $weekdayResult, repeatList = ${repeatList.toString()}")

                // The listener is called before any dismiss below, so the dialog is still attached
                // while it runs.
                mListener?.onConfirm(view!!, startTimestamp, endTimestamp, weekdayResult, repeatList)

                mDialogParam?.takeIf { it.dismissOnConfirm }?.also {
                    //不关闭
                } ?: run {
                    dismiss()
                }
            }

        })


        // Each of the four wheels records whether it is scrolling. On a new selection it
        // recomputes the next-day tag from all four values, taking its own value from the callback
        // position. Any scroll state other than 0 counts as scrolling, and all four wheels share
        // the flag, so the last wheel to report sets it.
        mTodayHourPicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
                isWheelScrolling = state != 0
            }

            override fun onWheelSelected(position: Int) {
                // The value given to onWheelSelected() is used as the new hour, while the other three values are
                // read from their pickers.
                val todayHour = position
                val todayMinute = mTodayMinutePicker?.getCurrentMinute() ?: 0
                val nextDayHour = mNextHourPicker?.getCurrentHour() ?: 0
                val nextDayMinute = mNextMinutePicker?.getCurrentMinute() ?: 0
                judgeNextTag(todayHour, todayMinute, nextDayHour, nextDayMinute)
            }

            override fun onWheelScrolled(offset: Int) {

            }
        })

        mTodayMinutePicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
                isWheelScrolling = state != 0
            }

            override fun onWheelSelected(position: Int) {
                val todayHour = mTodayHourPicker?.getCurrentHour() ?: 0
                val todayMinute = position
                val nextDayHour = mNextHourPicker?.getCurrentHour() ?: 0
                val nextDayMinute = mNextMinutePicker?.getCurrentMinute() ?: 0
                judgeNextTag(todayHour, todayMinute, nextDayHour, nextDayMinute)
            }

            override fun onWheelScrolled(offset: Int) {

            }
        })

        mNextHourPicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
                isWheelScrolling = state != 0
            }

            override fun onWheelSelected(position: Int) {
                val todayHour = mTodayHourPicker?.getCurrentHour() ?: 0
                val todayMinute = mTodayMinutePicker?.getCurrentMinute() ?: 0

                val nextDayHour = position
                val nextDayMinute = mNextMinutePicker?.getCurrentMinute() ?: 0
                judgeNextTag(todayHour, todayMinute, nextDayHour, nextDayMinute)
            }

            override fun onWheelScrolled(offset: Int) {

            }
        })

        mNextMinutePicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
                isWheelScrolling = state != 0
            }

            override fun onWheelSelected(position: Int) {
                val todayHour = mTodayHourPicker?.getCurrentHour() ?: 0
                val todayMinute = mTodayMinutePicker?.getCurrentMinute() ?: 0
                val nextDayHour = mNextHourPicker?.getCurrentHour() ?: 0
                val nextDayMinute = position
                judgeNextTag(todayHour, todayMinute, nextDayHour, nextDayMinute)
            }

            override fun onWheelScrolled(offset: Int) {

            }
        })
    }

    /**
     * Read by mBottomSheetCallback to stop a sheet drag that starts while a wheel is scrolling.
     */
    private var isWheelScrolling = false

    /**
     * Seeds the wheels from whichever of start and end the param holds. Builder always sets hour
     * and minute as a pair, so Builder calls lead to one of the four branches below. Any wheel a
     * branch does not set keeps the picker's own initial selection.
     */
    private fun initTime() {
        // The current local hour, used only when neither start nor end is given.
        val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]

        // nextDayOnly only turns the tag on at first; later wheel changes recompute it through
        // judgeNextTag.
        mDialogParam?.takeIf { it.nextDayOnly }?.also {
            showNextDayTag(true)
        } ?: run {
            // No times given: the end hour is set to one hour past now, wrapping to 0 with the tag
            // shown. Example: at 23:10 the end hour becomes 0 and the tag is shown.
            if (mDialogParam?.startHour == null && mDialogParam?.startMinute == null && mDialogParam?.endHour == null && mDialogParam?.endMinute == null) {
                val nextHour = currentHour + 1
                if (nextHour >= 24) {
                    mNextHourPicker?.setSelectedHour(0)
                    showNextDayTag(true)
                } else {
                    mNextHourPicker?.setSelectedHour(nextHour)
                    showNextDayTag(false)
                }
            } else if (mDialogParam?.startHour != null && mDialogParam?.startMinute != null && mDialogParam?.endHour == null && mDialogParam?.endMinute == null) {
                val startHour = mDialogParam?.startHour!!
                val startMinute = mDialogParam?.startMinute!!

                val nextHour = startHour + 1
                if (nextHour >= 24) {
                    mNextHourPicker?.setSelectedHour(0)
                    mNextMinutePicker?.setSelectedMinute(startMinute)
                    showNextDayTag(true)
                } else {
                    mNextHourPicker?.setSelectedHour(nextHour)
                    mNextMinutePicker?.setSelectedMinute(startMinute)
                    showNextDayTag(false)
                }
            } else if (mDialogParam?.startHour == null && mDialogParam?.startMinute == null && mDialogParam?.endHour != null && mDialogParam?.endMinute != null) {
                val endHour = mDialogParam?.endHour!!
                val endMinute = mDialogParam?.endMinute!!

                mNextHourPicker?.setSelectedHour(endHour)
                mNextMinutePicker?.setSelectedMinute(endMinute)

                val startHour = endHour - 1
                if (startHour < 0) {
                    mTodayHourPicker?.setSelectedHour(23)
                    mTodayMinutePicker?.setSelectedMinute(endMinute)
                    showNextDayTag(true)
                } else {
                    mTodayHourPicker?.setSelectedHour(startHour)
                    mTodayMinutePicker?.setSelectedMinute(endMinute)
                    showNextDayTag(false)
                }
            } else if (mDialogParam?.startHour != null && mDialogParam?.startMinute != null && mDialogParam?.endHour != null && mDialogParam?.endMinute != null) {
                val startHour = mDialogParam?.startHour!!
                val startMinute = mDialogParam?.startMinute!!

                val endHour = mDialogParam?.endHour!!
                val endMinute = mDialogParam?.endMinute!!

                mTodayHourPicker?.setSelectedHour(startHour)
                mTodayMinutePicker?.setSelectedMinute(startMinute)

                mNextHourPicker?.setSelectedHour(endHour)
                mNextMinutePicker?.setSelectedMinute(endMinute)

                judgeNextTag(startHour, startMinute, endHour, endMinute)
            }
        }
    }

    /**
     * Reads back the decision stored as the tag's visibility; INVISIBLE and a missing view both
     * count as false.
     */
    private fun isShowNextDayTag(): Boolean {
        return mNextDayTagTextView?.visibility == View.VISIBLE
    }

    /**
     * The end is on the next day when the start is later than it or equal to it. Examples: 10:30
     * to 10:30 shows the tag, so a same-time range spans 24 hours; 09:00 to 10:00 does not; 23:00
     * to 01:00 does.
     */
    private fun judgeNextTag(todayHour: Int, todayMinute: Int, nextDayHour: Int, nextDayMinute: Int) {
        val isShow =
            todayHour > nextDayHour || (todayHour >= nextDayHour && todayMinute >= nextDayMinute)
        showNextDayTag(isShow)
    }

    /**
     * With showNextDayTagEnabled false or no param, the tag is always INVISIBLE, which also makes
     * isShowNextDayTag false. INVISIBLE, unlike GONE, keeps the tag's space in the layout.
     */
    private fun showNextDayTag(show: Boolean) {
        mDialogParam?.takeIf { it.showNextDayTagEnabled }?.also {
            mNextDayTagTextView?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        } ?: run {
            mNextDayTagTextView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Each isXRepeat method tests one bit, in the same layout that onWeekCheckChange builds: 0x01
     * for Sunday, 0x02 for Monday, and so on up to 0x40 for Saturday. Example: 0x3E (Monday to
     * Friday) is true for Monday and false for Sunday.
     */
    fun isSundayRepeat(repeat: Int): Boolean {
        return repeat and 0x01 == 1
    }

    fun isMondayRepeat(repeat: Int): Boolean {
        return repeat and 0x02 == 2
    }

    fun isTuesdayRepeat(repeat: Int): Boolean {
        return repeat and 0x04 == 4
    }

    fun isWednesdayRepeat(repeat: Int): Boolean {
        return repeat and 0x08 == 8
    }

    fun isThursdayRepeat(repeat: Int): Boolean {
        return repeat and 0x10 == 16
    }

    fun isFridayRepeat(repeat: Int): Boolean {
        return repeat and 0x20 == 32
    }

    fun isSaturdayRepeat(repeat: Int): Boolean {
        return repeat and 0x40 == 64
    }

    /**
     * Ticks the box for each set bit, in Sunday-to-Saturday order; clear bits leave their boxes as
     * they are.
     */
    private fun initRepeatInfo(repeat: Int) {
        if (isSundayRepeat(repeat)) {
            this.setOnWeekChange(0)
        }

        if (isMondayRepeat(repeat)) {
            this.setOnWeekChange(1)
        }

        if (isTuesdayRepeat(repeat)) {
            this.setOnWeekChange(2)
        }

        if (isWednesdayRepeat(repeat)) {
            this.setOnWeekChange(3)
        }

        if (isThursdayRepeat(repeat)) {
            this.setOnWeekChange(4)
        }

        if (isFridayRepeat(repeat)) {
            this.setOnWeekChange(5)
        }

        if (isSaturdayRepeat(repeat)) {
            this.setOnWeekChange(6)
        }
    }

    /**
     * Setting isChecked from code does not fire the box's OnClickListener, so onWeekCheckChange is
     * called directly to update the mask, the list and the summary. A null box is skipped, so its
     * day is not added to repeatList.
     */
    private fun setOnWeekChange(day: Int) {
        when (day) {
            0 -> {
                if (mSundayCheckBox != null) {
                    mSundayCheckBox!!.isChecked = true
                    onWeekCheckChange(0, mSundayCheckBox!!.isChecked)
                }
            }

            1 -> {
                if (mMondayCheckBox != null) {
                    mMondayCheckBox!!.isChecked = true
                    onWeekCheckChange(1, mMondayCheckBox!!.isChecked)
                }
            }

            2 -> {
                if (mTuesdayCheckBox != null) {
                    mTuesdayCheckBox!!.isChecked = true
                    onWeekCheckChange(2, mTuesdayCheckBox!!.isChecked)
                }
            }

            3 -> {
                if (mWednesdayCheckBox != null) {
                    mWednesdayCheckBox!!.isChecked = true
                    onWeekCheckChange(3, mWednesdayCheckBox!!.isChecked)
                }
            }

            4 -> {
                if (mThursdayCheckBox != null) {
                    mThursdayCheckBox!!.isChecked = true
                    onWeekCheckChange(4, mThursdayCheckBox!!.isChecked)
                }
            }

            5 -> {
                if (mFridayCheckBox != null) {
                    mFridayCheckBox!!.isChecked = true
                    onWeekCheckChange(5, mFridayCheckBox!!.isChecked)
                }
            }

            6 -> {
                if (mSaturdayCheckBox != null) {
                    mSaturdayCheckBox!!.isChecked = true
                    onWeekCheckChange(6, mSaturdayCheckBox!!.isChecked)
                }
            }
        }
    }

    /**
     * The summary is rebuilt from the boxes' checked states, which are already updated, so it does
     * not depend on the mask change below. Checking adds the day once per call, and unchecking
     * removes one occurrence by value, because Kotlin's remove on a MutableList<Int> takes the
     * element, not an index.
     */
    private fun onWeekCheckChange(day: Int, isChecked: Boolean) {
        mSchedulePlanTextView?.text = getSchedulePlanStr()

        if (isChecked) {//选中
            // Example: Tuesday (2) sets 1 shl 2 = 4; unchecking it later clears that bit with the
            // inverted mask.
            weekdayResult = weekdayResult or (1 shl day)
            repeatList.add(day)
        } else {
            weekdayResult = weekdayResult and (1 shl day).inv()
            repeatList.remove(day)
        }

    }

    /**
     * Checks three named patterns first: all seven days, exactly Monday to Friday, and exactly
     * Saturday and Sunday. Any other set is listed from Monday to Sunday, joined with a separator
     * literal.
     */
    private fun getSchedulePlanStr(): String {
        if (mSundayCheckBox?.isChecked == true && mSaturdayCheckBox?.isChecked == true && mMondayCheckBox?.isChecked == true && mTuesdayCheckBox?.isChecked == true
            && mWednesdayCheckBox?.isChecked == true && mThursdayCheckBox?.isChecked == true && mFridayCheckBox?.isChecked == true
        ) {
            return StringBuilder().append(resources.getString(R.string.everyday)).toString()
        }

        if (mSundayCheckBox?.isChecked != true && mSaturdayCheckBox?.isChecked != true && mMondayCheckBox?.isChecked == true && mTuesdayCheckBox?.isChecked == true
            && mWednesdayCheckBox?.isChecked == true && mThursdayCheckBox?.isChecked == true && mFridayCheckBox?.isChecked == true
        ) {
            return StringBuilder().append(resources.getString(R.string.workday)).toString()
        }

        if (mSundayCheckBox?.isChecked == true && mSaturdayCheckBox?.isChecked == true && mMondayCheckBox?.isChecked != true && mTuesdayCheckBox?.isChecked != true
            && mWednesdayCheckBox?.isChecked != true && mThursdayCheckBox?.isChecked != true && mFridayCheckBox?.isChecked != true
        ) {
            return StringBuilder().append(resources.getString(R.string.weeken)).toString()
        }

        val sb = StringBuilder()
        var isAdd = false
        if (mMondayCheckBox?.isChecked == true) {
            sb.append(resources.getString(R.string.week_monday))
            isAdd = true
        }

        if (mTuesdayCheckBox?.isChecked == true) {
            if (isAdd) {
                sb.append("、")
            }
            sb.append(resources.getString(R.string.week_tuesday))
            isAdd = true
        }

        if (mWednesdayCheckBox?.isChecked == true) {
            if (isAdd) {
                sb.append("、")
            }
            sb.append(resources.getString(R.string.week_wednesday))
            isAdd = true
        }

        if (mThursdayCheckBox?.isChecked == true) {
            if (isAdd) {
                sb.append("、")
            }
            sb.append(resources.getString(R.string.week_thursday))
            isAdd = true
        }

        if (mFridayCheckBox?.isChecked == true) {
            if (isAdd) {
                sb.append("、")
            }
            sb.append(resources.getString(R.string.week_friday))
            isAdd = true
        }

        if (mSaturdayCheckBox?.isChecked == true) {
            if (isAdd) {
                sb.append("、")
            }
            sb.append(resources.getString(R.string.week_saturday))
            isAdd = true
        }

        if (mSundayCheckBox?.isChecked == true) {
            if (isAdd) {
                sb.append("、")
            }
            sb.append(resources.getString(R.string.week_sunday))
        }
        // With nothing checked, a fixed literal is returned. Otherwise every occurrence of the
        // prefix character is removed from the joined day names, wherever the resource strings
        // contain it, and the character is placed once in front.
        return if (sb.isEmpty()) {
            "执行一次"
        } else ("周" + sb.toString().replace("周", ""))
    }

    /**
     * Keeps the sheet expanded when a drag begins while a wheel is scrolling, so wheel gestures do
     * not pull the sheet down.
     */
    private val mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING && isWheelScrolling) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    return
                }

                // A hidden sheet notifies the slide listener and dismisses the dialog, and the
                // behavior's state is then set back to collapsed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    logger.debug("............................dialog hidden..........................")
                    mSlideListener?.onHidden()
                    dismiss()
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            // Called on every slide step; the listener receives the offset exactly as the behavior
            // reports it.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                logger.debug("............................slideOffset:$slideOffset..........................")
                mSlideListener?.onSlide2(bottomSheet, slideOffset)
            }
        }

    private companion object {
        /**
         * The param is held in the fragment's arguments, and in a field for show().
         */
        fun create(param: DialogParam) = SelectTimeDialogV2().apply {
            setDialogParam(param)
        }
    }

    /**
     * Collects options into one DialogParam; each setter returns the Builder for chaining.
     */
    class Builder(activity: FragmentActivity) {
        /**
         * Declared before the init block below because property initialisers and init blocks run
         * in source order, and init needs this object to exist.
         */
        private var dialogParam: DialogParam = DialogParam()

        fun schedulePlanEnabled(enabled: Boolean): Builder {
            dialogParam.schedulePlanEnabled = enabled
            return this
        }

        fun title(title: String): Builder {
            dialogParam.title = title
            return this
        }

        /**
         * The activity is kept so that show() can reach its fragment manager.
         */
        init {
            dialogParam.activity = activity
        }

        /**
         * The ranges are lint annotations only; out-of-range values are not checked here.
         */
        fun startTime(
            @IntRange(from = 0, to = 23) hour: Int,
            @IntRange(from = 0, to = 59) minute: Int
        ): Builder {
            dialogParam.startHour = hour
            dialogParam.startMinute = minute
            return this
        }

        fun endTime(
            @IntRange(from = 0, to = 23) hour: Int,
            @IntRange(from = 0, to = 59) minute: Int
        ): Builder {
            dialogParam.endHour = hour
            dialogParam.endMinute = minute
            return this
        }

        /**
         * Converts epoch milliseconds to hour and minute in the device's default time zone,
         * dropping the date, seconds and milliseconds. A null argument leaves that side unset.
         * Example: a start at 08:45:30 local time gives startTime(8, 45).
         */
        fun setTimeRange(startTimeMs: Long?, endTimeMs: Long?): Builder {
            if (startTimeMs == null && endTimeMs == null) {
                return this
            }

            if (startTimeMs != null && endTimeMs == null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = startTimeMs
                val startHour = calendar[Calendar.HOUR_OF_DAY]
                val startMinute = calendar[Calendar.MINUTE]
                startTime(startHour, startMinute)
            } else if (startTimeMs == null && endTimeMs != null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = endTimeMs
                val endHour = calendar[Calendar.HOUR_OF_DAY]
                val endMinute = calendar[Calendar.MINUTE]
                endTime(endHour, endMinute)
            } else if (startTimeMs != null && endTimeMs != null) {
                // One Calendar is reused; each pair of fields is read before timeInMillis is set
                // again.
                val calendar = Calendar.getInstance()

                calendar.timeInMillis = startTimeMs
                val startHour = calendar[Calendar.HOUR_OF_DAY]
                val startMinute = calendar[Calendar.MINUTE]

                calendar.timeInMillis = endTimeMs
                val endHour = calendar[Calendar.HOUR_OF_DAY]
                val endMinute = calendar[Calendar.MINUTE]

                startTime(startHour, startMinute)
                endTime(endHour, endMinute)
            }
            return this
        }

        /**
         * A bitmask in the onWeekCheckChange layout; it only takes effect when the schedule plan
         * is enabled.
         */
        fun repeatWeekdays(weekdays: Int): Builder {
            dialogParam.repeatWeekdays = weekdays
            return this
        }

        fun showTip(enabled: Boolean): Builder {
            dialogParam.showTip = enabled
            return this
        }

        /**
         * When false, the next-day tag never shows, and confirm never moves the end to the next
         * day.
         */
        fun showNextDayTag2(enabled: Boolean): Builder {
            dialogParam.showNextDayTagEnabled = enabled
            return this
        }

        /**
         * Read in onActivityCreated as BottomSheetBehavior.isHideable.
         */
        fun hideable(enabled: Boolean): Builder {
            dialogParam.hideable = enabled
            return this
        }

        fun dismissOnConfirm(dismiss: Boolean): Builder {
            dialogParam.dismissOnConfirm = dismiss
            return this
        }

        /**
         * Every call passes this Builder's same DialogParam object to a new dialog.
         */
        fun build(): SelectTimeDialogV2 {
            return SelectTimeDialogV2.create(dialogParam)
        }

    }

    class DialogParam : Serializable {
        @Transient
        var activity: FragmentActivity? = null
        /**
         * Null means not given; initTime picks its branch from which of these four are null.
         */
        var startHour: Int? = null
        var startMinute: Int? = null
        var endHour: Int? = null
        var endMinute: Int? = null
        var nextDayOnly = false
        var showNextDayTagEnabled = true
        var schedulePlanEnabled = true
        var showTip = false
        /**
         * Fixed; no Builder method changes it.
         */
        val tipText = "开始时间需早于结束时间，配置完成后次日生效"
        var title = ""
        var repeatWeekdays: Int? = null
        var hideable: Boolean = true
        var dismissOnConfirm = false
    }

    /**
     * startTimeMs and endTimeMs are epoch milliseconds on today's date, with the end possibly one
     * day later. weekdayResult is the bitmask with Sunday in bit 0, and repeatList holds the day
     * indices 0 to 6 in sorted order.
     */
    interface OnTimeSelectListener2 {
        fun onConfirm(
            view: View,
            startTimeMs: Long,
            endTimeMs: Long,
            weekdayResult: Int,
            repeatList: MutableList<Int>
        )

        fun onCancel(view: View)
    }

    /**
     * Receives the events that mBottomSheetCallback forwards.
     */
    interface OnSlideListener {

        /**
         * Called when the sheet has been hidden.
         */
        fun onHidden()

        /**
         * Called while the sheet slides, with the sheet view and its current slide offset.
         */
        fun onSlide2(view: View, slideOffset: Float)
    }

    /**
     * Called when a touch is performed on the area around the sheet.
     */
    interface OnTouchOutsideListener {

        fun onTouchOutside(view: View)
    }

    /**
     * Does nothing when the param or its activity is null. Each call uses a random tag, so the
     * fragment cannot be looked up again by a fixed tag.
     */
    fun show() {
        mDialogParam?.activity?.also {
            show(it.supportFragmentManager, UUID.randomUUID().toString())
        }
    }

}
