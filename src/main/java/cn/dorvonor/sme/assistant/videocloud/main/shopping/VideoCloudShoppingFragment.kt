/*
 * Shows a web page whose address is the configured API base URL followed by the fixed
 * mall_promotion path.
 */
package cn.dorvonor.sme.assistant.videocloud.main.shopping

import cn.dorvonor.sme.assistant.base.webview.BaseWebFragment
import cn.dorvonor.sme.assistant.config.Config

/**
 * 商品推广
 */
class VideoCloudShoppingFragment : BaseWebFragment() {

    override fun getUrl(): String {
        return Config.apiBaseUrl + "/mobile/ct_ability/mall_promotion"
    }
}
