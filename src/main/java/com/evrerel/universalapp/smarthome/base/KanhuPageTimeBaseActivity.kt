/*
 * Logs how long an activity lived, from onCreate to onDestroy, together with the subclass's
 * eventName, mac and deviceTypeId.
 */
package com.evrerel.universalapp.smarthome.base

import android.os.Bundle
import com.evrerel.universalapp.base.view.ZBaseActivity
import com.evrerel.universalapp.util.Logger2

/**
 * 记录页面存活时长的 Activity 基类
 */
abstract class KanhuPageTimeBaseActivity : ZBaseActivity() {
    private var pageStartTime: Long = 0
    private var pageEndTime: Long = 0

    abstract val eventName: String
    abstract val mac: String
    abstract val deviceTypeId: Int

    private val logger = Logger2.getLogger(this.javaClass.simpleName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageStartTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageEndTime = System.currentTimeMillis()
        // Milliseconds, narrowed to Int; for example, a start of 1000 and an end of 4500 gives
        // 3500.
        val lifeTime = (pageEndTime - pageStartTime).toInt()

        // Skips logging if onCreate never set the start time or the clock went backwards.
        if (pageEndTime >= pageStartTime && pageStartTime != 0L) {
            logger.info(
                "page life time:" + lifeTime + "  eventName:" + eventName +
                        ", mac:" + mac + ", deviceTypeId:" + deviceTypeId
            )
        }
    }
}
