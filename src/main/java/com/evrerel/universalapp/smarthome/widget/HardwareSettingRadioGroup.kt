/*
 * Makes the HardwareSettingView children of this HardwareDividePaddingLinearLayout behave as a
 * single-choice group. Only direct children of that type with an id set take part; every loop here
 * skips children whose id is -1. Clicks are wired by bindClickListeners, which both listener
 * setters call, so children added later get no handler until it runs again. A click on an
 * unchecked item, or on a checked one when repeatResponse is on, unchecks the other items if
 * autoChecked is on and then reports the item to the listener.
 */
package com.evrerel.universalapp.smarthome.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes

class HardwareSettingRadioGroup : HardwareDividePaddingLinearLayout {

    constructor(context: Context?) : this(context, null)


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 除此VIEW不选中
     * @param hsv
     */
    private fun setOtherCheckedFalse(hsv: HardwareSettingView) {
        // Sets each eligible child's checked state from an id comparison, so hsv ends up checked
        // and the rest unchecked; two children sharing hsv's id would both be checked.
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child is HardwareSettingView) {
                if (child.id != -1) {
                    child.setChecked(child.id == hsv.id)
                }
            }
        }
    }

    /**
     *
     * @return  HardwareSettingView, null
     */
    fun getCheckedView(): HardwareSettingView? {
        // Returns the first checked child in child order, or null when none is checked.
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child is HardwareSettingView) {
                if (child.id != -1 && child.isChecked) {
                    return child
                }
            }
        }
        return null
    }

    /**
     *获取选中的Id，否则-1
     * @return
     */
    fun getCheckedViewId(): Int {
        // Same scan as getCheckedView, but it returns the id, or -1 when none is checked.
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child is HardwareSettingView) {
                if (child.id != -1 && child.isChecked) {
                    return child.id
                }
            }
        }
        return -1
    }


    private var listener: OnGroupCheckedChangedListener? = null

    /**
     * When true, clicking an already checked item still runs the handler and notifies the
     * listener.
     */
    private var repeatResponse = false

    /**
     * When false, clicks only notify the listener and leave all checked states to the caller.
     */
    private var autoChecked = true

    /**
     * 绑定事件
     */
    fun bindClickListeners() {

        val count = childCount
        for (i in 0 until count) {
            val childView = getChildAt(i)
            if (childView is HardwareSettingView) {
                if (childView.id != -1) {
                    // Replaces any click listener the child already had.
                    childView.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(v: View?) {
                            // Without repeatResponse, a click on the checked item is dropped
                            // before any state change or callback.
                            if (childView.isChecked && !repeatResponse) {
                                return
                            }

                            if (autoChecked) {
                                setOtherCheckedFalse(childView)
                            }

                            listener?.onItemChecked(this@HardwareSettingRadioGroup, childView)
                        }
                    })
                }
            }
        }
    }

    /**
     * 设置是否自动实现单选
     * @param autoChecked
     */
    fun setAutoChecked(autoChecked : Boolean){
        this.autoChecked = autoChecked
    }

    /**
     *@param checked 一定要准确的id
     */
    fun setChecked(@IdRes checked: Int) {
        // The !! throws a NullPointerException when no view with this id is found.
        val view : HardwareSettingView = findViewById<HardwareSettingView>(checked)!!
        // Goes through the click handler, so the listener is told only if bindClickListeners has
        // run. The view is checked after the click, as the handler drops a click on a checked view.
        view.performClick()
        setOtherCheckedFalse(view)
    }

    /**
     *@param checked 一定要准确的id
     */
    fun setCheckedNoEvent(@IdRes checked: Int) {
        // A missing id throws from the !!, which is caught here, and then every eligible child is
        // unchecked; the listener is called on neither path.
        try {
            val view = findViewById<HardwareSettingView>(checked)!!
            setOtherCheckedFalse(view)
        } catch (e: Exception) {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child is HardwareSettingView) {
                    if (child.id != -1) {
                        child.setChecked(false)
                    }
                }
            }
        }
    }

    /**
     * Binds the click handlers each time a listener is set, so call it after the children exist.
     */
    fun setOnGroupCheckedChangedListener(listeners: OnGroupCheckedChangedListener) {
        this.listener = listeners
        bindClickListeners()
    }

    /**
     * The lambda form wraps the function in HardwareSettingRadioGroupActionAdapter and binds the
     * handlers the same way.
     */
    fun setOnGroupCheckedChangedListener(listener: (radioGroup: HardwareSettingRadioGroup, hsv: HardwareSettingView) -> Unit) {
        this.listener = HardwareSettingRadioGroupActionAdapter(listener)
        bindClickListeners()
    }

    interface OnGroupCheckedChangedListener {

        fun onItemChecked(radioGroup: HardwareSettingRadioGroup, hsv: HardwareSettingView)
    }

    /**
     * 为了让调用setOnGroupCheckedChangedListener更简洁的HardwareSettingRadioGroupActionAdapter
     */
    class HardwareSettingRadioGroupActionAdapter(private val listener: (radioGroup: HardwareSettingRadioGroup, hsv: HardwareSettingView) -> Unit): OnGroupCheckedChangedListener {

        override fun onItemChecked(radioGroup: HardwareSettingRadioGroup, hsv: HardwareSettingView) {
            listener.invoke(radioGroup, hsv)
        }
    }

    /**
     * Takes effect on the next click, since the handlers read the field only when they run.
     */
    fun setRepeatResponse(response : Boolean){
        repeatResponse = response
    }
}
