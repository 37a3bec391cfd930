/*
 * Hosts the village screen. Once a role query succeeds, it inflates the layout and builds one tab
 * title and one fragment for each entry of tabNames, in the same order. It then opens the tab last
 * saved in preferences. PageChangeListener reads and writes the public fields here and calls
 * tabOnScrolled to animate the titles. The camera manager is switched into manager mode after
 * setup, and onDestroy switches it back out and clears tokens.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import com.evrerel.universalapp.BaseStubFragment
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.BaseFragmentActivity
import com.evrerel.universalapp.base.view.BlockViewPager
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.sdk.VillageModuleInterface
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.multiplayer.view.MultiPlayerActivity
import com.evrerel.universalapp.smarthome.village.adapter.FragmentContainerAdapter
import com.evrerel.universalapp.smarthome.village.domain.VillageRepo
import com.evrerel.universalapp.smarthome.village.domain.checkVideoPermission
import com.evrerel.universalapp.smarthome.village.domain.openChannelHomePage
import kotlinx.coroutines.launch

class VillageMainActivity : BaseFragmentActivity() {

    /**
     * Previous position plus offset, kept for PageChangeListener to tell the scroll direction.
     */
    var mLastPositionOffsetSum = 0f
    /**
     * Stays -1 until the first onPageSelected, so that first change notifies no previous fragment.
     */
    var mCurrentShowIndex = -1

    /**
     * The order fixes the tab index, the fragment order and the stored selection value;
     * inflateFragment matches these exact strings.
     */
    val tabNames = listOf("视频监控", "我的关注")

    private val fragments = mutableListOf<BaseStubFragment>()

    val pageAdapter by lazy {
        FragmentContainerAdapter(supportFragmentManager)
    }

    private val pageChangeListener by lazy {
        PageChangeListener(
            activity = this@VillageMainActivity
        )
    }

    /**
     * Last offset that tabOnScrolled acted on; reset to 0 after each full step.
     */
    private var lastPositionOffset = 0f

    /**
     * These getters look the view up on every access, so they only work after setContentView in
     * onCreate's coroutine.
     */
    private val viewpager get() = findViewById<BlockViewPager>(R.id.viewpager)
    private val tab_layout get() = findViewById<LinearLayout>(R.id.tab_layout)
    private val back get() = findViewById<View>(R.id.back)
    private val kefu get() = findViewById<View>(R.id.kefu)
    private val screens get() = findViewById<View>(R.id.screens)

    /**
     * Tab clicks go through the pager, so onPageSelected still does the bookkeeping.
     */
    private fun changeFragment(position: Int){
        if (this.mCurrentShowIndex == position){
            return
        }
        viewpager.setCurrentItem(position)
    }

    /**
     * The fragment whose name equals selectName is created with true; names other than the two
     * known ones add nothing to fragments.
     */
    private fun inflateFragment(name: String, selectName: String?) {
        val fragment = when (name) {
            "视频监控" -> VillageCameraListFragment.newInstance(name == selectName)
            "我的关注" -> VillageStarListFragment.newInstance(name == selectName)
            else -> null
        }

        fragment?.let {
            fragments.add(it)
        }
    }

    private fun inflateTabTitle(title: String, index: Int) {
        // 填充tab标题
        val view = LayoutInflater.from(this)
            .inflate(R.layout.villager_title_tab_item, tab_layout, false)
        val titleView = view.findViewById<TextView>(R.id.tab_tv).apply {
            text = title
        }
        // The tag keyed by R.id.tab_tv holds the title TextView that tabOnScrolled and
        // PageChangeListener restyle.
        view.setTag(R.id.tab_tv, titleView)
        view.setTag(index)
        view.setOnClickListener {
            changeFragment(index)
        }
        tab_layout.addView(view)
    }

    private fun initView() {

        back.setOnClickListener {
            finish()
        }

        kefu.setOnClickListener { openChannelHomePage(this) }

        screens.setOnClickListener {
            if (!checkVideoPermission(this)){
                return@setOnClickListener
            }

            when {
                this.viewpager.currentItem == 0 ->
                    MultiPlayerActivity.startActivity(this, 2)
                this.viewpager.currentItem == 1 ->
                    MultiPlayerActivity.startActivity(this, 3)
            }
        }

        // 获取当前选中的tab名
        val selectedTab =
            CommonResource.getInstance().preferences.getString("${PersonalInfo.getInstance().passId}villager_list_selected",
                null)

        viewpager.isBlock = true
        // 设置viewpager的监听和adapter
        viewpager.addOnPageChangeListener(pageChangeListener)
        // The listener is added before the adapter and currentItem are set, so any selection
        // change made during setup reaches it.
        viewpager.adapter = pageAdapter
        tabNames.forEachIndexed { index, title ->
            inflateTabTitle(title, index)
            inflateFragment(title, selectedTab)
        }
        pageAdapter.setData(fragments.toTypedArray())
        // With no stored name the first tab opens; a stored name missing from tabNames gives
        // indexOf -1.
        viewpager.currentItem = selectedTab?.let { tabNames.indexOf(it) } ?: 0
    }

    /**
     * Styles the entering and leaving titles for progress positionOffset from 0 to 1; enterIndex
     * must be a valid child of tab_layout.
     */
    fun tabOnScrolled(enterIndex: Int, leaveIndex: Int, positionOffset: Float) {
        // Throttle: an update is skipped unless it advances at least 0.2 past the last applied
        // offset, and any decrease is skipped too, but 1 always passes. Example: after 0.25 is
        // applied, 0.4 is skipped and 0.46 is applied; 1.0 always applies and resets the baseline
        // to 0.
        if (positionOffset - lastPositionOffset < 0.2 && positionOffset.toDouble() != 1.0) {
            return
        }
        lastPositionOffset = positionOffset
        if (positionOffset.toDouble() == 1.0) {
            lastPositionOffset = 0f
        }

        // 判断离开的是否越界了
        if (leaveIndex >= 0 && leaveIndex < tabNames.size) {
            // At 0.5 the entering title is 17dp and halfway from #CC000000 to #00C5A1; the leaving
            // title mirrors it, shrinking from 18dp to 16dp.
            val enterTitleView =
                tab_layout.getChildAt(enterIndex).getTag(R.id.tab_tv) as TextView
            // 进入的逐渐变大
            enterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f + 2 * positionOffset)
            // 进入的逐渐变色
            val enterColor = ColorUtils.blendARGB(
                Color.parseColor("#CC000000"),
                Color.parseColor("#00C5A1"), positionOffset
            )
            enterTitleView.setTextColor(enterColor)
            // 进入的逐渐加粗
            enterTitleView.getPaint().setFakeBoldText(true)

            val leaveTitleView =
                tab_layout.getChildAt(leaveIndex).getTag(R.id.tab_tv) as TextView
            leaveTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f - 2 * positionOffset)
            val leaveColor =
                ColorUtils.blendARGB(
                    Color.parseColor("#00C5A1"),
                    Color.parseColor("#CC000000"), positionOffset
                )
            leaveTitleView.setTextColor(leaveColor)
            // The leaving title stays bold only while the offset is 0 or less.
            leaveTitleView.getPaint().setFakeBoldText(positionOffset <= 0)
        } else {
            // Without a valid leave index only the entering title changes, and it takes the full
            // accent colour at once.
            val enterTitleView =
                tab_layout.getChildAt(enterIndex).getTag(R.id.tab_tv) as TextView
            // 进入的逐渐变大
            enterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f + 2 * positionOffset)
            if (positionOffset.toDouble() >= 1.0) {
                enterTitleView.getPaint().setFakeBoldText(true)
            }
            enterTitleView.setTextColor(Color.parseColor("#00C5A1"))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set only after the role query succeeds; on failure the activity finishes
        // without building any views.
        lifecycleScope.launch {
            showLoading("正在打开")
            val result = VillageRepo.getInstance().queryUserRoleByPhone()
            if (!result.isSuccess) {
                finish()
                return@launch
            }
            hideLoading()
            setContentView(R.layout.activity_village_main)
            initView()
            SDIotManager.getInstance().logoutSd()
            SDIotManager.getInstance().setManagerMode(true)
        }
    }

    /**
     * Undoes the manager mode set in onCreate and clears share tokens; the !! throws if
     * VillageModuleInterface.instance is null.
     */
    override fun onDestroy() {
        super.onDestroy()
        SDIotManager.getInstance().setManagerMode(false)
        SDIotManager.getInstance().clearShareTokens()
        VillageModuleInterface.instance!!.logout()
    }
}
