/*
 * Hosts the 和家亲 screens: it shows the bound layout, sets the toolbar title and links the bottom
 * navigation bar to the navigation host, so each tab selects a destination in that graph. When the
 * activity is finishing, it also logs out of the SDK.
 */
package cn.dorvonor.sme.assistant.hejiaqin.main

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.databinding.ActivityHejiaqinBinding
import com.evrerel.universalapp.sdk.LoginManager
import com.google.android.material.bottomnavigation.LabelVisibilityMode

class HeJiaQinActivity : BaseActivity() {

    private val binding by lazy { ActivityHejiaqinBinding.inflate(layoutInflater) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("和家亲")

        // Labels are always shown, whatever the number of tabs.
        binding.navView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED

        // A null tint list keeps each tab icon in its own colours instead of tinting it with the
        // selection colour.
        binding.navView.itemIconTintList = null

        val navController = findNavController(R.id.nav_host_fragment_activity_hejiaqin)

        // Selecting a tab navigates to the destination with the same id, and navigation updates
        // which tab is checked.
        NavigationUI.setupWithNavController(binding.navView, navController)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the SDK session when this activity is finishing, not on configuration changes.
        if (isFinishing) {
            LoginManager.getInstance().sdkLogout()
        }
    }

}
