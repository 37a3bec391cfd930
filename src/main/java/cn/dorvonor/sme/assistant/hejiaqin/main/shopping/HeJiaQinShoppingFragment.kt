package cn.dorvonor.sme.assistant.hejiaqin.main.shopping

import cn.dorvonor.sme.assistant.base.webview.BaseWebFragment
import cn.dorvonor.sme.assistant.config.Config

/**
 * 和家亲——商城页面
 */
class HeJiaQinShoppingFragment : BaseWebFragment() {
    /**
     * Rebuilt from Config.apiBaseUrl on every call.
     */
    override fun getUrl(): String = Config.apiBaseUrl + "/mobile/ct_ability/high_definition_monitoring"
}
