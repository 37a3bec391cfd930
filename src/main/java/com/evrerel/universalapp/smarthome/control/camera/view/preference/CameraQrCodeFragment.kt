/*
 * Shows one camera's name, serial number and a QR code, and lets the user save that card as a PNG
 * image. initViewsAndEvents turns the "intent_key_src_id" argument into a serial number and closes
 * the activity if either one is empty. It then calls initData, which fills in the labels, wires
 * the save button and calls loadQrCode. loadQrCode first looks for QR JSON cached under the key
 * prefix plus the serial number. If nothing is cached, it builds the JSON from a device-info
 * request, and generateQRCode both stores it and draws it, so later visits need no request. Saving
 * draws the on-screen QR layout into a bitmap, checks storage permissions and then calls savePic.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.control.camera.util.CameraPreferenceUtil
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache
import com.evrerel.universalapp.smarthome.util.QrCodeUtil
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBindKey
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType
import com.evrerel.universalapp.smarthome.util.MediaGallery
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil
import com.evrerel.universalapp.smarthome.util.json.GsonHolder
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.PermissionUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CameraQrCodeFragment : CameraBasePreferenceFragment() {

    private var mSmartHomeDeviceType: SmartHomeDeviceType? = null

    /**
     * Only a prefix; the serial number is appended so that each camera keeps its own cached QR
     * JSON.
     */
    private val SP_KEY_QRCODE = "sp.key.qRcode.cAmerA.hardwARe."

    /**
     * Stays empty until initViewsAndEvents sets it; the cache key, the device request and the
     * saved file name all depend on it.
     */
    private var mSerialNumber = ""

    private var mFunctions: String? = null

    /**
     * Caches the JSON before drawing it, so the next loadQrCode call finds a non-empty value and
     * skips the network. The code is rendered as a 263dp square, converted to pixels for the
     * current screen density.
     */
    private fun generateQRCode(qrcodeJson: String) {
        SsoPreferenceUtil.putString(
            context,
            SP_KEY_QRCODE + mSerialNumber,
            qrcodeJson
        )
        //二维码
        val widthAndHeight = DensityUtil.dip2px(context, 263f)
        val qrcode =
            QrCodeUtil.createQrCode(qrcodeJson, widthAndHeight, widthAndHeight)
        requireView().findViewById<ImageView>(R.id.qr_code_iv)?.setImageBitmap(qrcode)
    }

    private fun initData() {
        val deviceTypeId = CameraPreferenceUtil.getDeviceTypeId(mSerialNumber)
        mSmartHomeDeviceType =
            DeviceTypeCache.getInstance().getDeviceTypeAt(deviceTypeId)
        // If the device type is not found in DeviceTypeCache, a fixed fallback name is shown
        // instead.
        requireView().findViewById<TextView>(R.id.device_name_tv)!!.text = mSmartHomeDeviceType?.getDefaultName() ?: "和家看护设备"
        requireView().findViewById<TextView>(R.id.device_sn_tv)!!.text = "SN: ${mSerialNumber}"
        CameraPreferenceUtil.loadTemplateThumbnail(requireView().findViewById(R.id.device_icon_iv), deviceTypeId.toString())
        requireView().findViewById<LinearLayout>(R.id.save_qrcode_layout)!!.setOnClickListener {
            // The size is read when the user taps, not when the view is set up.
            // Bitmap.createBitmap needs both sides to be positive, which holds once the layout has
            // been measured.
            val llWidth = requireView().findViewById<LinearLayout>(R.id.qrcode_layout)!!.width
            val llHeight = requireView().findViewById<LinearLayout>(R.id.qrcode_layout)!!.height
            val bitmap = Bitmap.createBitmap(llWidth, llHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Draws the whole layout, the QR image and its labels, so the saved picture matches
            // what is on screen.
            requireView().findViewById<LinearLayout>(R.id.qrcode_layout)!!.draw(canvas)
            activity?.let {
                // When both storage permissions are already granted, the file is saved at once;
                // otherwise the user first sees the explanatory title and text.
                if (PermissionUtils.hasPermissions(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    savePic(bitmap)
                } else {
                    PermissionUtils.requestPermissionsOnMainThread(
                        it,
                        getString(R.string.common_save_permission_tip_title),
                        getString(R.string.common_save_permission_tip_content),
                        object : PermissionUtils.PermissionResultCallback {
                            override fun grantedState(deniedPermissions: List<String>, mayBeSkip: Boolean) {
                                // The bitmap is saved only when the callback reports mayBeSkip; in
                                // every other case the user gets a toast instead.
                                if (mayBeSkip) {
                                    savePic(bitmap)
                                } else {
                                    showMsgToast(R.string.permission_recode_store)
                                }
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )

                }
            }
        }
        // Runs after the click listener is set, so the save button is wired up even while the
        // request is still pending.
        loadQrCode()
    }

    private fun initView() {

    }

    private fun loadQrCode() {
        val jsonStr =
            SsoPreferenceUtil.getString(
                context,
                SP_KEY_QRCODE + mSerialNumber,
                ""
            )
        // An empty value means nothing has been cached for this serial number yet.
        if (TextUtils.isEmpty(jsonStr)) {
            showProgress("")
            // The request runs on the IO scheduler and its results come back on the main thread,
            // because onNext and onError update the views.
            ApiClient.create().createService(DeviceApi::class.java)
                .getDeviceInfo(mSerialNumber, PersonalInfo.getInstance().account)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<Result<CameraBindKey>>() {
                    // Nothing is cached on failure, so the next time the screen opens the request
                    // is tried again.
                    override fun onError(e: Throwable) {
                        hideProgress()
                        showMsgToast(R.string.hekanhu_request_error)
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(mResult: Result<CameraBindKey>) {
                        hideProgress()
                        if (mResult.data != null) {
                            // A LinkedHashMap keeps insertion order, so Gson writes cameraID
                            // first. For example, serial SN1 with sdkKey k gives
                            // {"cameraID":"SN1","P":"k"}.
                            val qrcodeMap = linkedMapOf<String, String>()
                            qrcodeMap["cameraID"] = mSerialNumber
                            // When sdkKey is empty, "P" is left out and the JSON is just
                            // {"cameraID":"SN1"}.
                            if (!TextUtils.isEmpty(mResult.data.sdkKey)) {
                                qrcodeMap["P"] = mResult.data.sdkKey
                            }
                            val qrcodeJson = GsonHolder.getGson().toJson(qrcodeMap)
                            generateQRCode(qrcodeJson)
                        } else {
                            showMsgToast(R.string.hekanhu_request_error)
                        }
                    }
                })
        } else {
            // Non-empty at this point, so a cached code is shown without any network call.
            generateQRCode(jsonStr!!)
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_preference_camera_qrcode
    }

    override fun initViewsAndEvents(view: View?) {
        // Both values come from the fragment arguments; a missing src id closes the host activity
        // before any view is touched.
        val mSrcId = requireArguments().get("intent_key_src_id") as String?
        mFunctions = requireArguments().get("intent_all_function") as String?
        if (TextUtils.isEmpty(mSrcId)) {
            activity?.finish()
            return
        }
        // An empty serial number also closes the activity, since the cache key, the request and
        // the file name all need it.
        mSerialNumber = CameraPreferenceUtil.getDeviceSn(mSrcId)
        if (TextUtils.isEmpty(mSerialNumber)) {
            activity?.finish()
            return
        }
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    private fun saveFailed() {
        showMsgToast(R.string.voip_voice_call_save_failed)
    }

    private fun saveSuccess() {
        showMsgToast(R.string.already_save_system_gallery)
    }

    /**
     * Returns null only when the app's external documents directory is unavailable. Otherwise it
     * returns the built path whether or not the write succeeded, and the click handlers ignore the
     * return value.
     */
    fun savePic(bitmap: Bitmap): String? {
        // File names follow the pattern "<timestamp>_qrcode_<serial>.png", so saving twice within
        // the same second produces the same path.
        val df = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
        // This is app-specific external storage, and it is null when that storage is not
        // available.
        val storeFolder = CommonResource.getInstance().getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        if (storeFolder == null) {
            saveFailed()
            return null
        }
        // Any exception from mkdir is only printed. If the directory still does not exist, the
        // FileOutputStream below fails and reports the save as failed.
        if (!storeFolder!!.isDirectory) {
            try {
                storeFolder!!.mkdir()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        val file = storeFolder!!.getAbsolutePath().toString() + "/" + df.format(Date()) + "_qrcode_" + mSerialNumber + ".png"
        val f = File(file)
        try {
            val fOut = FileOutputStream(f)
            // PNG is lossless, so Android ignores the quality value of 95 for this format.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 95, fOut)) {
                // Registers the written file with the gallery under the device name, using the
                // same fallback as the screen label.
                MediaGallery.saveImageWithName(activity, file, mSmartHomeDeviceType?.getDefaultName() ?: "和家看护设备")
                //添加到系统相册中去
                saveSuccess()
            } else {
                saveFailed()
            }
            fOut.flush()
            fOut.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            saveFailed()
        } catch (e: IOException) {
            saveFailed()
            e.printStackTrace()
        }

        return file
    }
}
