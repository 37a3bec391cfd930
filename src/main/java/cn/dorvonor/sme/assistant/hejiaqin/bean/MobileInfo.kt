/*
 * Holds a single mobile number string as an immutable data value.
 */
package cn.dorvonor.sme.assistant.hejiaqin.bean

data class MobileInfo (
    val mobile:String
)
