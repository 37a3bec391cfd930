/*
 * The home screen for ordering QR codes. Two buttons open the table QR code screen and the shop QR
 * code screen. Two switches turn the table-ordering and shop-mall QR features on or off on the
 * server. initData loads the current ShopMallSetting and sets both switches from it. Each switch
 * change sends a ShopMallSetting with only its own argument filled in and the other left null.
 * Turning a switch off first asks for confirmation. updateShopMallSetting reverts a switch whose
 * request fails.
 */
package cn.dorvonor.sme.assistant.page.activity.ordering

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.bean.param.ShopMallSetting
import cn.dorvonor.sme.assistant.bean.param.ShopQrcodeUrlParam
import cn.dorvonor.sme.assistant.databinding.ActivityOrderQrCodeHomeBinding
import cn.dorvonor.sme.assistant.dialog.Dialog
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager
import cn.dorvonor.sme.assistant.utils.ToastUtil

/*
	点餐二维码首页.kt
 */
class OrderQrCodeHomeActivity : BaseActivity() {

    val binding by lazy {
        ActivityOrderQrCodeHomeBinding.inflate(layoutInflater)
    }

    fun initClick() {
        binding.btnDownloadTableQrcode.setOnClickListener {
            startActivity(Intent(this, OrderingQRCodeActivity::class.java))
        }

        binding.btnDownloadShoppingQrcode.setOnClickListener {
            startActivity(Intent(this, DownloadShoppingQrCodeActivity::class.java))
        }

        // A SwitchCompat toggles itself before its click listener runs, so isChecked already holds
        // the state the user asked for.
        binding.switchTableQrcode.setOnClickListener {
            if (binding.switchTableQrcode.isChecked) {
                // Turning on needs no confirmation. Only the second ShopMallSetting argument is
                // set, to "1".
                updateShopMallSetting(
                    binding.switchTableQrcode, ShopMallSetting(null, "1")
                )
            } else {
                Dialog.create().setTitle("确认关闭")
                    .setMsg("关闭后，已下载二维码将不可使用扫码点餐功能，确认关闭吗？")
                    .onConfirm("确认") {
                        updateShopMallSetting(
                            binding.switchTableQrcode, ShopMallSetting(null, "0")
                        )
                    }.onCancel("取消") {
                        // The switch already shows off when the dialog opens. Cancelling sets it
                        // back on without sending a request, because the server setting was never
                        // changed.
                        binding.switchTableQrcode.isChecked = true
                    }.toXPopup().show()
            }
        }

        // Works like the table switch, but sets only the first ShopMallSetting argument: "1" turns
        // it on and "0" turns it off.
        binding.switchShoppingQrcode.setOnClickListener {
            if (binding.switchShoppingQrcode.isChecked) {
                updateShopMallSetting(
                    binding.switchShoppingQrcode, ShopMallSetting("1", null)
                )
            } else {
                Dialog.create().setTitle("确认关闭")
                    .setMsg("关闭后，已下载二维码将不可使用扫码点餐功能，确认关闭吗？")
                    .onConfirm("确认") {
                        updateShopMallSetting(
                            binding.switchShoppingQrcode, ShopMallSetting("0", null)
                        )
                    }.onCancel("取消") {
                        binding.switchShoppingQrcode.isChecked = true
                    }.toXPopup().show()
            }
        }
    }

    fun initData() {
        RxUtils.schedule(ServiceManager.api().shopMallSetting(ShopQrcodeUrlParam()))
            .subscribe(object : RxObserver<ShopMallSetting?>() {
                override fun onSuccess(value: ShopMallSetting?) {
                    // Putting the "1" literal first keeps the comparison null-safe: a null
                    // response or null field leaves the switch off, and so does any value other
                    // than "1".
                    binding.switchTableQrcode.isChecked = "1" == value?.qrcodeOrderIsOpen
                    binding.switchShoppingQrcode.isChecked = "1" == value?.isOpen
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("点餐二维码")
        initClick()
        initData()
    }

    /**
     * The caller must have already set the switch to the requested state. On success, the toast
     * reports that state. On failure, the switch is flipped back. For example, confirming "off" on
     * the table switch leaves it false; if the request fails, onFailure sets it to true again.
     */
    fun updateShopMallSetting(switchCompat: SwitchCompat, data: ShopMallSetting) {
        RxUtils.schedule(ServiceManager.api().updateShopMallSetting(data))
            .subscribe(object : RxObserver<String?>() {
                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    switchCompat.isChecked = !switchCompat.isChecked
                }

                override fun onSuccess(value: String?) {
                    ToastUtil.showShort(if (switchCompat.isChecked) "已开启" else "已关闭")
                }
            })
    }

}
