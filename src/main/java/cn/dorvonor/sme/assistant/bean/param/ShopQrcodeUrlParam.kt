/*
 * Request parameter whose only field defaults to the string "get".
 */
package cn.dorvonor.sme.assistant.bean.param

data class ShopQrcodeUrlParam(
    val get: String = "get",
)
