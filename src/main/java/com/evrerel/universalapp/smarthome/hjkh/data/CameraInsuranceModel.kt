package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

data class CameraInsuranceModel(
    var hasInsuranceOrder: Int = 0, //是否已购买套餐：1是，0否，默认为0
    var isFinished: Int = 0,     //是否过期：1是，0否
    var url: String = "",    //安心回家page类型url
    var startTime: String = "",  //安心回家套餐开始时间
    var endTime: String = ""    //安心回家套餐结束时间
) : Serializable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy. It parses
     * with the default locale and time zone. Transient: it is no field of the server's answer
     * (Gson would otherwise build an adapter for the formatter's own fields).
     */
    @Transient
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun getStartDate(): Date {
        return try {
            // An empty or unparseable startTime yields the current time instead of throwing.
            sdf.parse(startTime) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    fun getStartTimeYMD(): String {
        return try {
            // Keeps the text before the first space, so "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd".
            // Without a space, the whole value is returned.
            startTime.split(" ")[0]
        } catch (e: Exception) {
            ""
        }
    }

    fun getEndDate(): Date {
        return try {
            sdf.parse(endTime) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    fun getEndTimeYMD(): String {
        return try {
            endTime.split(" ")[0]
        } catch (e: Exception) {
            ""
        }
    }
}
