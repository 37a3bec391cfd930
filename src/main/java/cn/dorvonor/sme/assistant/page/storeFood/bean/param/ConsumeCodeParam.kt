/*
 * Request parameter holding a consume code and its type, both non-null strings.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param

data class ConsumeCodeParam(
    val consumeCode: String,
    val type: String
)
