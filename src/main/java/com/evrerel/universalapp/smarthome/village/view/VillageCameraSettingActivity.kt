/*
 * Shows a settings screen for one shared camera. It reads a CameraInfo from the launching intent,
 * fills the name, model alias, serial number and MAC address fields, and loads a thumbnail chosen
 * by a config value looked up for the model alias. The user can rename the camera or cancel its
 * share, and both actions call VillageRepo inside lifecycleScope. A successful cancel returns
 * RESULT_OK to the activity that opened this screen through start, then closes it.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.BaseFragmentActivity
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.view.EditTextDialog
import com.evrerel.universalapp.smarthome.village.domain.VillageRepo
import com.evrerel.universalapp.smarthome.village.domain.openChannelHomePage
import com.evrerel.universalapp.util.ToastUtil2
import com.v2.nhe.model.CameraInfo
import kotlinx.coroutines.launch

class VillageCameraSettingActivity : BaseFragmentActivity() {

    companion object {
        /**
         * The caller's onActivityResult can match this request code to learn that the share was
         * cancelled and refresh its list.
         */
        const val CANCEL_SHARE_REQUEST_CODE = 256
        fun start(activity: Activity, cameraInfo: CameraInfo) {
            Intent(activity, VillageCameraSettingActivity::class.java).let {
                // The key "cameraInfo" must match the key onCreate reads, and onCreate accepts the
                // value only if it comes back as a CameraInfo.
                it.putExtra("cameraInfo", cameraInfo)
                activity.startActivityForResult(it, CANCEL_SHARE_REQUEST_CODE)
            }
        }
    }

    private var cameraInfo: CameraInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_village_camera_setting)
        val cameraInfoSerializableExtra = intent.getSerializableExtra("cameraInfo")
        cameraInfo = if (cameraInfoSerializableExtra is CameraInfo) {
            cameraInfoSerializableExtra
        } else {
            ToastUtil2.showInfo("参数错误")
            finish()
            null
        }
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.kefu).setOnClickListener {
            openChannelHomePage(this)
        }
        cameraInfo?.let { cameraInfo ->
            findViewById<TextView>(R.id.name).text = cameraInfo.name
            findViewById<TextView>(R.id.type).text = cameraInfo.cameraModelAlias
            findViewById<TextView>(R.id.device_id).text = cameraInfo.serialNumber
            findViewById<TextView>(R.id.mac_id).text = cameraInfo.macAddress
            // The cancel button is made visible only when a camera was received.
            findViewById<TextView>(R.id.share_cancel).visibility = View.VISIBLE
            val configType =
                SDIotManager.getInstance().getConfigValue(cameraInfo.cameraModelAlias, 1)
            CameraDeviceUtils.loadTemplateThumbnail(findViewById<ImageView>(R.id.iv_logo), configType)
            findViewById<ImageView>(R.id.rename).setOnClickListener {
                reName(cameraInfo)
            }
        }
        findViewById<TextView>(R.id.share_cancel).setOnClickListener {
            CommonDialogs.createNoticeDialog(this, "是否确定取消分享？", "确定") {
                lifecycleScope.launch {
                    // The field is read when the dialog is confirmed, not when the listener is
                    // attached.
                    with(VillageRepo.getInstance().cancelShare(cameraInfo!!.cameraId)) {
                        if (isSuccess) {
                            ToastUtil2.showInfo("取消分享成功")
                            // The result is set before finish so that the launching activity
                            // receives RESULT_OK.
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            ToastUtil2.showInfo(msg)
                        }
                    }
                }
            }.show()
        }
    }

    fun reName(cameraInfo: CameraInfo?) {
        // Without a camera there is no id to send, so no dialog is shown.
        if (cameraInfo == null) {
            return
        }

        val dialog = EditTextDialog(
            this,
            getString(R.string.hekanhu_camera_name),
            cameraInfo.name,
            "",
            30,
            false
        )
        dialog.setYesButton(
            resources
                .getString(R.string.hardware_add_device_success_sure)
        ) { text ->
            lifecycleScope.launch {
                // The loading indicator is shown before the request and hidden before the result
                // is checked, so it clears on both success and failure.
                showLoading("")
                with(VillageRepo.getInstance().updateDeviceName(cameraInfo.cameraId, text)) {
                    hideLoading()
                    if (isSuccess) {
                        // The local object and the label change only after the server accepts the
                        // name, and on failure the dialog stays open so the user can try again.
                        cameraInfo.name = text
                        dialog.dismiss()
                        findViewById<TextView>(R.id.name).text = cameraInfo.name
                    } else {
                        ToastUtil2.showInfo(msg)
                    }
                }
            }
        }
        // The cancel button has an empty action.
        dialog.setNoButton(
            resources
                .getString(R.string.hardware_add_device_success_cancle)
        ) { }

        dialog.show()
    }


}
