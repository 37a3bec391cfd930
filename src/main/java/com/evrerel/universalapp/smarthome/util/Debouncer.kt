/*
 * Collapses bursts of debounce() calls into one execute() run. Each call cancels a still-pending
 * run and schedules a new one delayMillis later, 300 ms unless the constructor is given another
 * value. So execute fires only after the calls have stopped for that long. Subclasses supply
 * execute, which runs on the one background thread, not the caller's.
 */
package com.evrerel.universalapp.smarthome.util

import com.evrerel.universalapp.util.Logger2
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

abstract class Debouncer {
    private val logger = Logger2.getLogger(javaClass.simpleName)

    private var pendingFuture: ScheduledFuture<*>? = null
    private var delayMillis = 300L

    abstract fun execute()

    /**
     * With one thread, execute calls never overlap. The thread is a daemon, so a dropped
     * debouncer keeps no process alive.
     */
    private val executor = Executors.newScheduledThreadPool(1) { r -> Thread(r).apply { isDaemon = true } }

    fun debounce() {
        logger.log("[debounce]")
        // cancel(true) may interrupt execute if it has already started, so execute should cope
        // with an interrupt.
        if (pendingFuture?.isDone == false) {
            pendingFuture?.cancel(true)
        }
        // With a 300 ms delay, calls at 0, 100 and 250 ms give one execute at about 550 ms.
        pendingFuture = executor.schedule(debounceTask, delayMillis, TimeUnit.MILLISECONDS)
    }

    constructor()

    constructor(delayMillis: Long) {
        this.delayMillis = delayMillis
    }

    private val debounceTask = DebounceTask(this)
    private val throttleTask = ThrottleTask(this)

    class DebounceTask(private val debouncer: Debouncer) : TimerTask() {
        override fun run() {
            debouncer.logger.log("[Debounce real request]")
            debouncer.execute()
        }
    }

    private class ThrottleTask(private val debouncer: Debouncer) : TimerTask() {
        override fun run() {
            debouncer.logger.log("[Throttle real request]")
            debouncer.execute()
            try {
                Thread.sleep(debouncer.delayMillis)
            } catch (e: InterruptedException) {
                // ignore
            }
        }
    }
}
