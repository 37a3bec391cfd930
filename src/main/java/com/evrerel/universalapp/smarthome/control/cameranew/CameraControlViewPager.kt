/*
 * Lets the camera control pages be swiped only under set conditions: never in full screen or when
 * disabled, and otherwise only inside an optional touch rectangle. Both touch entry points apply
 * the same three-way test before handing the event to the stock pager logic.
 */
package com.evrerel.universalapp.smarthome.control.cameranew

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.evrerel.universalapp.util.Logger2

/**
 * [ViewPager] that ignores touches while [isFullScreen] is set or it is disabled.
 * When a touch rectangle is set, only touches inside it reach the pager.
 */
open class CameraControlViewPager : ViewPager {
    var myLogger: Logger2 = Logger2.getLogger("CameraControlViewPager")

    var isEnable = true
    var isFullScreen = false

    // 响应触摸的区域
    var touchLeft = 0
    var touchRight = 0
    var touchBottom = 0
    var touchTop = 0


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        try {
            // The bounds are exclusive, and y must lie between top and bottom. For example, with
            // left 0, right 100, top 0 and bottom 50, a touch at (100, 20) is refused and one at
            // (50, 20) goes to the pager.
            return if (isFullScreen || !isEnable) {
                false
            } else if (event == null || touchLeft == touchRight || touchBottom == touchTop) {
                super.onInterceptTouchEvent(event)
            } else if (event.x > touchLeft && event.x < touchRight && event.y < touchBottom && event.y > touchTop) {
                super.onInterceptTouchEvent(event)
            } else {
                false
            }
        } catch (ex: IllegalArgumentException) {
            // The exception is only printed, and the event counts as not handled.
            ex.printStackTrace()
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            return if (isFullScreen || !isEnable) {
                false
            } else if (event == null || touchLeft == touchRight || touchBottom == touchTop) {
                super.onTouchEvent(event)
            } else if (event.x > touchLeft && event.x < touchRight && event.y < touchBottom && event.y > touchTop) {
                super.onTouchEvent(event)
            } else {
                false
            }
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }

        return false
    }
}
