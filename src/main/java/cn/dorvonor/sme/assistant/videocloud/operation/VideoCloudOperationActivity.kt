/*
 * Switches among three fragments in fl_fragment by tab: playback, real-time and warning. The
 * listener is registered before any tab exists, so adding tabs already fires it. The first addTab
 * selects "回放" on its own because the tab list is empty, which commits the playback fragment. The
 * second addTab passes true, so "实时" becomes selected and its fragment replaces the first.
 */
package cn.dorvonor.sme.assistant.videocloud.operation

import android.os.Bundle
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.databinding.ActivityVideoCloudOperationBinding
import cn.dorvonor.sme.assistant.videocloud.operation.playback.VideoCloudPlaybackFragment
import cn.dorvonor.sme.assistant.videocloud.operation.realtime.VideoCloudRealTimeFragment
import cn.dorvonor.sme.assistant.videocloud.operation.warning.VideoCloudWarningFragment
import com.google.android.material.tabs.TabLayout

class VideoCloudOperationActivity : BaseActivity() {

    val binding by lazy {
        ActivityVideoCloudOperationBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("视频云")
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the order tabs are added: 0 playback, 1 real-time, 2 warning.
                // Each selection builds a new fragment, so the previous one's state is dropped.
                when (tab.position) {
                    0 -> supportFragmentManager.beginTransaction()
                            .replace(R.id.fl_fragment, VideoCloudPlaybackFragment())
                            .commit()
                    1 -> supportFragmentManager.beginTransaction()
                            .replace(R.id.fl_fragment, VideoCloudRealTimeFragment())
                            .commit()
                    2 -> supportFragmentManager.beginTransaction()
                            .replace(R.id.fl_fragment, VideoCloudWarningFragment())
                            .commit()
                }
            }

            // Tapping the current tab leaves its fragment in place.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("回放"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("实时"), true)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("告警"))
    }
}
