/*
 * A screen that fetches the shop's mall QR code URL so the user can copy it, with a button that
 * opens the QR code template list. onCreate sets the content view before calling initClick and
 * initData, because both use the views of the lazily inflated binding. initData requests the URL
 * for the stored user id. On success it saves the URL in shopQrcodeUrl, which the copy handler
 * reads. Until that request succeeds, the field keeps its empty initial value.
 */
package cn.dorvonor.sme.assistant.page.activity.ordering

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.bean.param.ShopQrcodeUrlParam
import cn.dorvonor.sme.assistant.databinding.ActivityDownloadShoppingQrCodeBinding
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager
import cn.dorvonor.sme.assistant.utils.ToastUtil
import cn.dorvonor.sme.assistant.utils.sp.SP

/*
  下载商城二维码
 */
class DownloadShoppingQrCodeActivity : BaseActivity() {
    val binding by lazy {
        ActivityDownloadShoppingQrCodeBinding.inflate(layoutInflater)
    }

    var shopQrcodeUrl = ""

    fun initClick() {
        binding.btnDownload.setOnClickListener {
            QRCodeTemplateListActivity.open(this, 1)
        }
        binding.tvCopy.setOnClickListener {
            // A blank check covers both the empty initial value and a blank response, so an empty
            // URL is never put on the clipboard.
            if (shopQrcodeUrl.isBlank()) {
                ToastUtil.showShort("复制失败，没有获取到Url")
                return@setOnClickListener
            }
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has a null label, so only the URL text is placed on the clipboard.
            val clip = ClipData.newPlainText(null, shopQrcodeUrl)
            clipboardManager.setPrimaryClip(clip)
            ToastUtil.showShort("已复制")
        }
    }

    fun initData() {
        RxUtils.schedule(
            ServiceManager.api().shopQrcodeUrl(
                ShopQrcodeUrlParam(SP.getUserId().toString())
            )
        ).subscribe(object : RxObserver<String>() {
            override fun onSuccess(value: String) {
                shopQrcodeUrl = value
                // The fetched URL is shown on a new line after the fixed hint text, and it is also
                // stored for copying.
                binding.tvUrl.text = "可配置到微信公众号菜单，或通过社交平台分享给客人\n$value"
            }

            override fun onFailure(msg: String) {
                super.onFailure(msg)
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("下载商城二维码")
        initClick()
        initData()
    }
}
