/*
 * Shows a bottom navigation bar bound to a navigation host, and keeps one process-wide
 * NodeListBean LiveData in its companion for other code to share.
 */
package cn.dorvonor.sme.assistant.videocloud.main

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.databinding.ActivityVideoCloudBinding
import com.belvilor.http.protocol.device.NodeListBean

class VideoCloudActivity : BaseActivity() {

    companion object {
        /**
         * Held in the companion, so its value outlives any single activity instance.
         */
        val deviceLiveData2 = MediatorLiveData<NodeListBean>()

        @JvmStatic
        fun getDeviceLiveData(): MediatorLiveData<NodeListBean> {
            return deviceLiveData2
        }
    }

    private val binding by lazy { ActivityVideoCloudBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initToolbar("视频云")

        // 1: labels always shown
        binding.navView.labelVisibilityMode = 1

        // Null keeps icons in their own drawable colors.
        binding.navView.itemIconTintList = null

        // Must follow setContentView, since the host fragment is looked up in the inflated layout.
        NavigationUI.setupWithNavController(binding.navView, findNavController(R.id.nav_host_fragment_activity_video_cloud))
    }
}
