/*
 * Holds event-card and insurance purchase data, with a status code from the companion constants
 * choosing purchase, query or renewal.
 */
package com.evrerel.universalapp.smarthome.http.model

data class UserSenor(
    var nbCard: String? = "",//相应请求sn
    var nbCardUrl: String? = "",//事件卡片链接
    var insuranceStatus: Int = STATUS_CONTINUE_BUY_INSURANCE_URL,//保险购买状态    1.跳转购买页面 2.查询状态 3.续费
    var insuranceUrl: String? = "",//购买保险链接
    var startTime: Long = 0L,//保险开始时间
    var endTime: Long = 0L,//保险结束时间
    var secunityOrderInfoDto :SecunityOrderInfoDto? = null
) {
    companion object {
        const val STATUS_BUY_INSURANCE_URL = 1
        const val STATUS_QUERY_INSURANCE_URL = 2
        /**
         * Also the constructor default for insuranceStatus.
         */
        const val STATUS_CONTINUE_BUY_INSURANCE_URL = 3
    }
}
