/*
 * Holds two nullable string settings and exposes isOpen through an explicit getter.
 */
package cn.dorvonor.sme.assistant.bean.param

data class ShopMallSetting(
    val isOpen: String? = null,
    val qrcodeOrderIsOpen: String? = null,
) {
    fun getIsOpen(): String? {
        return isOpen
    }
}
