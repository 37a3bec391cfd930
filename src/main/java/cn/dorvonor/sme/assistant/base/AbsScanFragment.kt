/*
 * Lets a fragment subclass open the scan screen once the camera permission is granted, and get
 * scanned codes back through a broadcast receiver that lives on the host activity from onCreate to
 * onDestroy. The launch intent carries the subclass's simple class name. The receiver passes a
 * code to onReceivedCode only when the broadcast carries that same name, so several scanning
 * fragments can run side by side.
 */
package cn.dorvonor.sme.assistant.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.ContextCompat

import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil

import com.trello.rxlifecycle4.components.support.RxFragment

import zxing.activity.CaptureActivity

/**
 * @Description 二维码扫描
 */
abstract class AbsScanFragment : RxFragment() {
    private var zxingReceiver: ZxingReceiver? = null
    private var zxingFilter: IntentFilter? = null

    private fun registerReceiver() {
        // The receiver and filter are made once and kept, so a repeated call reuses the same
        // instance.
        if (zxingReceiver == null) {
            zxingReceiver = ZxingReceiver()
            zxingFilter = IntentFilter("com.android.zxing.action")
        }
        val filter = zxingFilter ?: return
        // Registration is skipped if the fragment has no activity yet; RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering to this receiver.
        activity?.let {
            ContextCompat.registerReceiver(it, zxingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (zxingReceiver != null) {
            activity?.unregisterReceiver(zxingReceiver)
        }
    }

    fun openZxing() {
        RxPermissionsUtil.Builder()
            .setPermissions(Manifest.permission.CAMERA)
            .setContext(requireActivity())
            .setCallback {
                val intent = Intent(activity, CaptureActivity::class.java)
                // The class name goes with the intent so the answering broadcast can be routed
                // back to this fragment.
                intent.putExtra("activity_name", className)
                startActivity(intent)
            }
            .show2()
    }

    abstract fun onReceivedCode(code: String?)

    inner class ZxingReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val code = intent!!.getStringExtra("zxing_code")
            val acName = intent.getStringExtra("activity_name")
            // TextUtils.equals treats two nulls as equal; a fragment named FragmentA ignores a
            // broadcast tagged FragmentB.
            if (TextUtils.equals(acName, className)) {
                onReceivedCode(code)
            }
        }
    }

    val className: String
        get() = javaClass.simpleName
}
