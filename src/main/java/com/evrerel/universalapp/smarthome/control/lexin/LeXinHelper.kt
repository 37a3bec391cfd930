/*
 * Converts a SportReport into a flat list of named Parameter entries, each stamped with the
 * report's time as a formatted string and as milliseconds. The formatter is created on first use
 * and then reused.
 */
package com.evrerel.universalapp.smarthome.control.lexin

import com.evrerel.universalapp.smarthome.model.Parameter
import com.calrovia.android.ble.core.application.model.SportReport
import java.text.DateFormat
import java.text.SimpleDateFormat

object LeXinHelper {

    val formatter: DateFormat by lazy {
        createFormatter()
    }

    private fun createFormatter(): DateFormat {
        // XXX writes the zone offset as +08:00, or Z for UTC, using the default time zone.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    }

    @JvmStatic
    fun getParameterList(report: SportReport?): List<Parameter> {
        if (report == null) return emptyList()
        // Multiplying by 1000L in Long arithmetic turns seconds into milliseconds, e.g. 1600000000
        // becomes 1600000000000, which the formatter accepts as a Number.
        val utc = report.utc * 1000L
        val updateTime = formatter.format(utc)
        val result = mutableListOf<Parameter>()
        report.sportMode?.let {
            result += Parameter("sportMode", it.type.toString(), updateTime, utc)
        }
        // subMode is always added, unlike sportMode, which is skipped when null.
        report.subMode.let {
            result += Parameter("subMode", it.toString(), updateTime, utc)
        }

        // Negative values are skipped
        fun addParameter(name: String, value: Int) {
            if (value >= 0) result += Parameter(name, value.toString(), updateTime, utc)
        }
        // states is stored as its Gson JSON text.
        report.states?.let { result += Parameter("states", GsonUtil.toJson3(it), updateTime, utc) }
        addParameter("suspendTimes", report.suspendTimes)
        addParameter("exerciseTime", report.sportTime)
        addParameter("calories", report.calories)
        addParameter("maxHr", report.maxHr)
        addParameter("avgHr", report.avgHr)
        addParameter("maxStepFreq", report.maxStepFreq)
        addParameter("avgStepFreq", report.avgStepFreq)
        addParameter("maxSpeed", report.maxSpeed)
        addParameter("avgSpeed", report.avgSpeed)
        addParameter("distance", report.distance)
        addParameter("laps", report.laps)
        return result
    }
}
