/*
 * Shows a camera's Wi-Fi signal screen in one of two layouts, chosen by whether the device is
 * online. initViewsAndEvents resolves the serial number from the "intent_key_src_id" argument and
 * closes the activity if that fails. It then reads the signal strength and SSID passed in as
 * string arguments under the companion keys. Next it sets up the collapsing app bar and the back
 * button, and finally calls either initOnlineLayout or initOfflineLayout. The app-bar listener
 * switches the back icon between white and black and shows the title only when the bar is almost
 * collapsed.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.router.Router
import com.evrerel.universalapp.smarthome.control.camera.util.CameraPreferenceUtil
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger
import com.google.android.material.appbar.AppBarLayout

class CameraWifiStrengthFragment : CameraBasePreferenceFragment() {

    private val logger = Logger.getLogger(CameraWifiStrengthFragment::class.java.simpleName)
    private var mSerialNumber: String = ""
    private var mWifiStrength: String = ""
    private var mWifiSsid: String = ""


    /**
     * Uses a 44dp threshold. For example, with a 300px scroll range at density 3 (132px), the dark
     * icon and the title appear once the offset is at least 168px. The absOffset != 0 guard stops
     * a scroll range at or below the threshold from counting as collapsed while at rest. The
     * exception is a zero range, which matches the first condition at offset 0.
     */
    private fun initAppBarLayout() {
        val height = DensityUtil.dp2px(context, 44f)
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)!!.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                val absOffset = Math.abs(offset)
                val totalScrollRange = appBarLayout.totalScrollRange
                // The alpha value is only logged; because it uses float division, a zero scroll
                // range logs NaN instead of throwing.
                logger.debug("#onOffsetChanged offset:$offset, alpha:${1 - (absOffset * 1f / totalScrollRange)}, scroll height:$totalScrollRange")
                if (absOffset == totalScrollRange || absOffset != 0 && absOffset >= totalScrollRange - height) {
                    requireView().findViewById<ImageView>(R.id.image_title_back)!!.setImageResource(R.drawable.nav_icon_back_black_nor)
                    requireView().findViewById<TextView>(R.id.text_title_title)!!.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.image_title_back)!!.setImageResource(R.drawable.nav_icon_back_white_nor)
                    requireView().findViewById<TextView>(R.id.text_title_title)!!.visibility = View.INVISIBLE
                }
            }

        })
    }

    private fun initOfflineLayout() {
        // Making a ViewStub visible inflates its layout and replaces the stub, so this layout
        // switch is meant to happen once per view.
        val offlineFooterStub = requireView().findViewById<ViewStub>(R.id.offline_footer_layout)!!
        offlineFooterStub.visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.online_header_layout)!!.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.offline_header_layout)!!.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.header_image_view)!!.setImageResource(R.drawable.hardware_setting_wifioffline_bg)
        requireView().findViewById<TextView>(R.id.signal_strength_tip_tv)!!.text = getString(R.string.hekanhu_wifi_strength_offline_header_tip)
    }

    private fun initOnlineLayout() {
        val onlineFooterStub = requireView().findViewById<ViewStub>(R.id.online_footer_layout)!!
        onlineFooterStub.visibility = View.VISIBLE
        // tv_confirm lives inside the inflated footer, so it can only be looked up after the stub
        // is inflated above.
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the speed-estimate screen through the app Router using a URI route.
                Router.getInstance().builderForUri("cmcc://digitalhome/gateway_speedEstimate").navigate(activity)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.online_header_layout)!!.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.offline_header_layout)!!.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.signal_strength_tip_tv)!!.text = getString(R.string.hekanhu_wifi_strength_online_header_tip)
        requireView().findViewById<TextView>(R.id.signal_strength_tv)!!.text = mWifiStrength
        requireView().findViewById<ImageView>(R.id.header_image_view)!!.setImageResource(R.drawable.hardware_setting_wifi_bg)
        view?.findViewById<TextView>(R.id.wifi_name_tv)?.text = mWifiSsid
    }

    private fun isOnline(): Boolean {
        return CameraPreferenceUtil.isDeviceOnline(mSerialNumber)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_camera_wifi_signal_strength
    }

    override fun initViewsAndEvents(view: View?) {
        val mSrcId = requireArguments().get("intent_key_src_id") as String?
        if (TextUtils.isEmpty(mSrcId)) {
            activity?.finish()
            return
        }
        mSerialNumber = CameraPreferenceUtil.getDeviceSn(mSrcId)
        if (TextUtils.isEmpty(mSerialNumber)) {
            activity?.finish()
            return
        }
        // The "as String" casts throw if either extra is missing or not a String, so callers must
        // pass both keys.
        mWifiStrength = requireArguments().get(INTENT_EXTRA_WIFI_STRENGTH) as String
        mWifiSsid = requireArguments().get(INTENT_EXTRA_WIFI_SSID) as String
        initAppBarLayout()
        requireView().findViewById<ImageView>(R.id.image_title_back)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // finish() comes from the base fragment class.
                finish()
            }
        })
        // The online state comes from CameraPreferenceUtil when the screen opens and is not
        // checked again afterwards.
        if (isOnline()) {
            initOnlineLayout()
        } else {
            initOfflineLayout()
        }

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

    /**
     * These argument keys carry the strength and SSID strings that initViewsAndEvents reads.
     */
    companion object {
        const val INTENT_EXTRA_WIFI_STRENGTH = "intent.extra.wifi.strength"
        const val INTENT_EXTRA_WIFI_SSID = "intent.extra.wifi.ssid"
    }
}
