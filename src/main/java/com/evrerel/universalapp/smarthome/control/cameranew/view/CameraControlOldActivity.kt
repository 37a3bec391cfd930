/*
 * Hosts a camera or doorbell control screen: a ViewPager with a notice page at index 0, a live
 * page at index 1 and, when the control-type extra is 0, a playback page at index 2, under a title
 * bar and a tab row whose selected tab is enlarged and underlined by a moving indicator line. The
 * static launchers put the device id, type id and mode flags into the Intent. onCreate picks an Sd
 * or Zdk ViewModel from the device-type extra before the base class runs, and the pages are built
 * only after the ViewModel's dataComplete reports success. Child fragments talk back through
 * onFragmentInteractionCallback with string commands that toggle full screen, swap in a
 * replacement title and report whether a recording is in progress, and while recording the tab,
 * back, settings and share taps go through the current fragment's checkIsRecording first. Network
 * changes arrive over EventBus only between onResume and onPause and are forwarded to the live
 * fragment.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.ZBaseFragment2Adapter
import com.evrerel.universalapp.base.mvvm.activity.YBaseDataBindingActivity
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.FragmentInteractionListener
import com.evrerel.universalapp.base.view.ZBaseFragment2
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.network.NetWorkChangeEvent
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayOldFragment
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveOldFragment
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItemEntity
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackOldFragment
import com.evrerel.universalapp.smarthome.control.cameranew.viewmodel.CameraControlViewModel
import com.evrerel.universalapp.smarthome.control.cameranew.viewmodel.SdCameraControlViewModel
import com.evrerel.universalapp.smarthome.control.cameranew.viewmodel.ZdkCameraControlViewModel
import com.evrerel.universalapp.smarthome.databinding.HardwareActivityCameraControlOldBinding
import com.evrerel.universalapp.smarthome.util.PopUpWindowHelper
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.util.AppExecutors
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CameraControlOldActivity : YBaseDataBindingActivity<CameraControlViewModel, HardwareActivityCameraControlOldBinding>(), FragmentInteractionListener {
    companion object {
        private const val TAG = "CameraControlOldActivity"
        /**
         * Command keys that child fragments pass as the "from" argument of
         * onFragmentInteractionCallback; each one selects one branch there.
         */
        const val CMD_FULLSCREEN = "FullScreen"
        const val CMD_SCROLL_AREA = "ScrollArea"

        const val CMD_PLAYBACK_MODE_CHANGED = "Playback_Mode_Changed"


        // 删设备成功的code
        const val DELETE_COMPLETE_CODE = 2306

        const val CMD_REPLACE_TITLE = "Replace_Title"
        /**
         * 录像相关
         */
        const val CMD_IS_RECORDING = "IsRecording"        // 是否正在录制



        /**
         * Values of the intent_key_device_type extra: onCreate maps 0 to the Sd ViewModel and 1 to
         * the Zdk ViewModel, and toSet picks the preferences screen the same way.
         */
        const val TYPE_SD: Int = 0
        const val TYPE_ZDK: Int = 1

        const val TYPE_CAMERA: Int = 0
        const val TYPE_DOORBELL: Int = 1

        @JvmStatic
        fun launchRandom(mContext: Context?) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_id", "randomId")
            intent.putExtra("intent_key_device_type", 0)
            mContext.startActivity(intent)
        }

        /**
         * Same as above with an explicit device type, 0 for Sd or 1 for Zdk.
         */
        @JvmStatic
        fun launchRandom(mContext: Context?, type:Int) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_id", "randomId")
            intent.putExtra("intent_key_device_type", type)
            mContext.startActivity(intent)
        }


        @JvmStatic
        fun launch(mContext: Context?, deviceTypeId: Int, deviceId: String?) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_device_type",0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launch(mContext: Context?, deviceTypeId: Int, deviceId: String?, type:Int) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_device_type",type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchPlayBack(mContext: Context?, deviceTypeId: Int, deviceId: String?, time: Long) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_playback_time", time)
            intent.putExtra("intent_key_device_type", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchPlayBack(mContext: Context?, deviceTypeId: Int, deviceId: String?, time: Long, type:Int) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_playback_time", time)
            intent.putExtra("intent_key_device_type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchNotice(mContext: Context?, deviceTypeId: Int, deviceId: String?, uri: String?) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchNotice(mContext: Context?, deviceTypeId: Int, deviceId: String?, uri: String?, type:Int) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchNotice(mContext: Context?, deviceTypeId: Int, deviceId: String?) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_device_type", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchDoorbell(mContext: Context?, deviceTypeId: Int, mDeviceId: String?, type: Int) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", mDeviceId)
            intent.putExtra("intent_key_device_type", type)
            intent.putExtra("intent_key_device_control_type", TYPE_ZDK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchNoticeDoorBell(
            mContext: Context?,
            deviceTypeId: Int,
            deviceId: String?,
            uri: String?
        ) {
            if (mContext == null) return
            // The target class depends on CommonResource's useOldUi flag, so this launcher may
            // open CameraControlActivity instead of this class; both receive the same extras.
            val intent =
                Intent(mContext, if (CommonResource.getInstance().useOldUi) CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", 0)
            intent.putExtra("intent_key_device_control_type", TYPE_ZDK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchNoticeDoorBell(
                mContext: Context?,
                deviceTypeId: Int,
                deviceId: String?,
                uri: String?,
                type: Int
        ) {
            if (mContext == null) return
            val intent =
                    Intent(mContext, if (CommonResource.getInstance().useOldUi) CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", type)
            intent.putExtra("intent_key_device_control_type", TYPE_ZDK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

        @JvmStatic
        fun launchNotice(mContext: Context?, deviceTypeId: Int, deviceId: String?, type: Int) {
            if (mContext == null) return
            val intent = Intent(mContext, CameraControlOldActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_device_type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }

    }

    /**
     * Taken from the Intent in getBundleData, then overwritten with the ViewModel's id once
     * dataComplete succeeds.
     */
    private lateinit var deviceId: String
    private var deviceTypeId: Int = 0
    /**
     * -1 means no playback start time was supplied; any other value makes initTabs open the
     * playback page.
     */
    private var playbackTime: Long = -1
    private var isNoticeMode: Boolean = false
    private var uri: String? = null
    /**
     * Set the first time initTabs runs, so later dataComplete emissions do not add the fragments
     * again.
     */
    var hasInit: Boolean = false
    /**
     * type holds the intent_key_device_type extra (TYPE_SD or TYPE_ZDK) and picks the ViewModel
     * and the settings screen; deviceType holds intent_key_device_control_type and decides whether
     * a playback page exists.
     */
    private var type:Int = 0
    private var deviceType:Int = 0
    /**
     * Pages in ViewPager order: notice, live, then playback if present. Its size also divides the
     * screen width into the tab slots used to place the indicator.
     */
    private var mFragments = ArrayList<ZBaseFragment2>()
    lateinit var mNoticeFragment: ZBaseFragment2
    lateinit var mLiveFragment: ZBaseFragment2
    private lateinit var mPlayBackFragment: ZBaseFragment2
    private lateinit var mViewPagerAdapter: ZBaseFragment2Adapter
    /**
     * lastPosition records the last selected page; manualDraging is true from the start of a drag
     * until the pager returns to idle.
     */
    var lastPosition = 0
    var manualDraging = false
    private var isFullScreen: Boolean = false
    /**
     * Selectable playback sources shown in the popup from toPlayBack; the entry with itemId 0
     * selects the cloud card, any other id the non-cloud card.
     */
    private var mPlayBackMode = ArrayList<ImageChooseItem>()
    /**
     * Replaced by the list carried in a "notice_tab" command from the notice page.
     */
    private var mNoticeTypeMode = ArrayList<ImageChooseItem>()
    var popupWindow: PopupWindow? = null

    private var mNewUiDialog: Dialog? = null

    /**
     * Kept in sync by the IsRecording command from fragments; while true, navigation taps first
     * ask the current fragment to confirm.
     */
    var isRecording = false

    /**
     * Shows or hides the title bar, the tab row and the moving indicator line together; used for
     * full screen, the notice select button and replacement titles.
     */
    private fun changeTitleVisibility(visibility: Boolean) {
        mDataBinding.rlTitle.visibility = if (visibility) View.VISIBLE else View.GONE
        mDataBinding.llTabs.visibility = if (visibility) View.VISIBLE else View.GONE
        mDataBinding.line.visibility = if(visibility) View.VISIBLE else View.GONE
    }

    /**
     * Applies the restriction state from cameraOrderType. When forbidden, the pager jumps to the
     * live page, paging is switched off and the notice and playback tabs are passed to
     * setViewEnabledWithAlpha as disabled; passing false re-enables them without moving the page.
     * The order type then goes to the live fragment: 0 calls xueLiang(false), 1 forceCloud(true,
     * 1), 2 xueLiang(true), 3 hexiaoqu(), 4 netWorkLocked(true), and other values forward nothing.
     */
    private fun forbiddenAll(forbidden: Boolean, orderType: Int) {
        if(forbidden) {
            mDataBinding.vpMain.currentItem = 1
        }
        // isEnable is the pager's paging switch, also toggled by the Replace_Title command.
        mDataBinding.vpMain.isEnable = !forbidden
        ViewUtils.setViewEnabledWithAlpha(mDataBinding.llTabNotice, !forbidden)
        ViewUtils.setViewEnabledWithAlpha(mDataBinding.llTabPlayback, !forbidden)
        if(mLiveFragment is CameraLiveOldFragment) {
            when (orderType) {
                0 ->  {
                    (mLiveFragment as CameraLiveOldFragment).xueLiang(false)
                }
                1 -> {
                    (mLiveFragment as CameraLiveOldFragment).forceCloud(true, 1)
                }
                2 -> {
                    (mLiveFragment as CameraLiveOldFragment).xueLiang(true)
                }
                3 -> {
                    (mLiveFragment as CameraLiveOldFragment).hexiaoqu()

                }
                4 -> {
                    (mLiveFragment as CameraLiveOldFragment).netWorkLocked(true)
                }

            }
        }
    }

    var myLogger: Logger2 = Logger2.getLogger(TAG)

    /**
     * Builds the pages once, after the ViewModel has loaded the device. The notice page comes from
     * the uri when one was given, otherwise from the device ids, and the playback page is added
     * only when deviceType is 0. After wiring the pager it chooses the start page: playback when a
     * time was supplied, notice in notice mode, otherwise live.
     */
    private fun initTabs() {
        myLogger.d("initTabs")
        if(hasInit) return

        hasInit = true

        mNoticeFragment = if (!TextUtils.isEmpty(uri)) CameraNoticePlayOldFragment.launch(uri) else CameraNoticePlayOldFragment.newInstance(deviceTypeId, deviceId, type)
        mNoticeFragment.setListener(this)
        mFragments.add(mNoticeFragment)
        mLiveFragment = CameraLiveOldFragment.newInstance(deviceTypeId, deviceId, type)
        mLiveFragment.setListener(this)
        mFragments.add(mLiveFragment)
        if(deviceType == 0) {
            mPlayBackFragment = CameraPlaybackOldFragment.newInstance(deviceTypeId, deviceId, type)
            mPlayBackFragment.setListener(this)
            mFragments.add(mPlayBackFragment)
        } else {
            mDataBinding.llTabPlayback.visibility = View.GONE
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, and an
        // offscreen limit equal to the page count keeps every page alive while switching.
        mViewPagerAdapter = ZBaseFragment2Adapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragments)
        mDataBinding.vpMain.adapter = mViewPagerAdapter
        mDataBinding.vpMain.offscreenPageLimit = mFragments.size

        mDataBinding.vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            // Each selection restyles the tabs for the new page and remembers it in lastPosition.
            override fun onPageSelected(position: Int) {
                if (manualDraging) {
                    if ((lastPosition == 0 && position == 1) || (lastPosition == 1 && position == 0) || (lastPosition == 1 && position == 2)) {
                    } else {
                    }
                }
                when (position) {
                    0 -> showNotice()
                    1 -> showLive()
                    2 -> showPlayBack()
                }
                lastPosition = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if(mFragments.size > 0) {
                    myLogger.d("onPageScrolled position:$position positionOffset:$positionOffset positionOffsetPixels:$positionOffsetPixels")
                    // Moves the indicator with the swipe: each slot is screenWidth / pageCount
                    // wide, the line is centred in its slot, then shifted by the slot width times
                    // the fractional page. For example, a 1080 px screen with 3 pages gives 360 px
                    // slots; a 60 px line gives (360 - 60) / 2 = 150, and halfway from page 1 to 2
                    // adds 360 × 1.5 = 540, so the left margin becomes 690.
                    val tabWidth = DensityUtil.getScreenWidth(this@CameraControlOldActivity) / mFragments.size
                    val offset = (tabWidth - mDataBinding.line.width) / 2 + (DensityUtil.getScreenWidth(this@CameraControlOldActivity) / mFragments.size * (position + positionOffset)).toInt()

                    myLogger.d("onPageScrolled offset:$offset")
                    val lp = mDataBinding.line.layoutParams as RelativeLayout.LayoutParams
                    // Only the left margin follows the swipe; the bottom margin stays at 12 dp.
                    lp.setMargins(offset, 0, 0, DensityUtil.dip2px(this@CameraControlOldActivity, 12f))
                    mDataBinding.line.layoutParams = lp
                }
            }

            // Tracks whether the current scroll began with a user drag; settling leaves the flag
            // as it was.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        manualDraging = false
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        manualDraging = true
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {

                    }
                }
            }
        })
        // A time equal to the -1 default means no playback request; notice mode is chosen only
        // when no time was given.
        if(playbackTime != -1L) {
            toPlayBack(playbackTime)
        } else if(isNoticeMode) {
            // In notice mode the line is rebuilt with the notice label's width and a 4 dp height,
            // centred in the first slot and aligned to the bottom of llTitle, before showNotice
            // styles the tabs; the pager is already on page 0, so no switch is made.
            if(mFragments.size > 0) {
                val tabWidth = DensityUtil.getScreenWidth(this) / mFragments.size
                val offsetX = (tabWidth - mDataBinding.line.width) / 2
                val lp = RelativeLayout.LayoutParams(mDataBinding.tvNotice.width, DensityUtil.dip2px(this, 4F))
                lp.setMargins(offsetX, 0, 0, DensityUtil.dip2px(this, 12f))
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, mDataBinding.llTitle.id)
                mDataBinding.line.layoutParams = lp
                showNotice()
            }
        } else {
            toLive()
        }
    }

    /**
     * Forwards the ViewModel's current camera setting to the live page; the safe cast means a live
     * page of another type receives nothing.
     */
    private fun postCameraSettingToFragment() {
        (mLiveFragment as? CameraLiveOldFragment)?.setCameraSetting(mViewModel.getCameraSetting())
    }

    @SuppressLint("CheckResult")
    override fun initViewAndEvents() {
        // init gets the id and type id read from the Intent plus the control type; the pages are
        // not built here but after dataComplete fires.
        mViewModel.init(deviceId, deviceTypeId, deviceType, false)

        // Every navigation tap below follows the same pattern: with no recording active it acts at
        // once; while recording on the live page the live fragment's checkIsRecording runs the
        // action only from onConfirmed; while recording on the playback page the check goes to the
        // playback fragment with a listener that adds no action in this activity; while recording
        // on the notice page the tap does nothing.
        mDataBinding.llTabLive.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (isRecording) {
                    if (mDataBinding.vpMain.currentItem == 1) {
                        if (mLiveFragment is CameraLiveOldFragment) {
                            (mLiveFragment as CameraLiveOldFragment).checkIsRecording(object: CameraLiveOldFragment.RecordCheckCallback {
                                override fun onConfirmed() {
                                    toLive()
                                }
                            })
                        }
                    } else if (mDataBinding.vpMain.currentItem == 2) {
                        if (mPlayBackFragment is CameraPlaybackOldFragment) {
                            (mPlayBackFragment as CameraPlaybackOldFragment).checkIsRecording(object: CameraPlaybackOldFragment.RecordCheckListener {

                            })
                        }
                    }
                } else {
                    toLive()
                }
            }
        })

        mDataBinding.llTabNotice.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (isRecording) {
                    if (mDataBinding.vpMain.currentItem == 1) {
                        if (mLiveFragment is CameraLiveOldFragment) {
                            (mLiveFragment as CameraLiveOldFragment).checkIsRecording(object: CameraLiveOldFragment.RecordCheckCallback {
                                override fun onConfirmed() {
                                    toNotice()
                                }
                            })
                        }
                    } else if (mDataBinding.vpMain.currentItem == 2) {
                        if (mPlayBackFragment is CameraPlaybackOldFragment) {
                            (mPlayBackFragment as CameraPlaybackOldFragment).checkIsRecording(object: CameraPlaybackOldFragment.RecordCheckListener {

                            })
                        }
                    }
                } else {
                    toNotice()
                }
            }
        })

        // Playback is reached with time 0, so a tap while already on the playback page opens the
        // source chooser instead of switching pages.
        mDataBinding.llTabPlayback.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (isRecording) {
                    if (mDataBinding.vpMain.currentItem == 1) {
                        if (mLiveFragment is CameraLiveOldFragment) {
                            (mLiveFragment as CameraLiveOldFragment).checkIsRecording(object: CameraLiveOldFragment.RecordCheckCallback {
                                override fun onConfirmed() {
                                    toPlayBack(0)
                                }
                            })
                        }
                    } else if (mDataBinding.vpMain.currentItem == 2) {
                        if (mPlayBackFragment is CameraPlaybackOldFragment) {
                            (mPlayBackFragment as CameraPlaybackOldFragment).checkIsRecording(object: CameraPlaybackOldFragment.RecordCheckListener {

                            })
                        }
                    }
                } else {
                    toPlayBack(0)
                }
            }
        })

        // Back follows the same recording check and finishes only when confirmed or when nothing
        // is recording.
        mDataBinding.ivBack.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (isRecording) {
                    if (mDataBinding.vpMain.currentItem == 1) {
                        if (mLiveFragment is CameraLiveOldFragment) {
                            (mLiveFragment as CameraLiveOldFragment).checkIsRecording(object: CameraLiveOldFragment.RecordCheckCallback {
                                override fun onConfirmed() {
                                    this@CameraControlOldActivity.finish()
                                }
                            })
                        }
                    } else if (mDataBinding.vpMain.currentItem == 2) {
                        if (mPlayBackFragment is CameraPlaybackOldFragment) {
                            (mPlayBackFragment as CameraPlaybackOldFragment).checkIsRecording(object: CameraPlaybackOldFragment.RecordCheckListener {

                            })
                        }
                    }
                } else {
                    this@CameraControlOldActivity.finish()
                }
            }
        })

        // throttleFirst lets the first settings tap through and drops further taps for the next
        // 1000 ms, so quick repeated taps open only one settings screen.
        RxView.clicks(mDataBinding.ivSet).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any?) {
                if (isRecording) {
                    if (mDataBinding.vpMain.currentItem == 1) {
                        if (mLiveFragment is CameraLiveOldFragment) {
                            (mLiveFragment as CameraLiveOldFragment).checkIsRecording(object: CameraLiveOldFragment.RecordCheckCallback {
                                override fun onConfirmed() {
                                    toSet()
                                }
                            })
                        }
                    } else if (mDataBinding.vpMain.currentItem == 2) {
                        if (mPlayBackFragment is CameraPlaybackOldFragment) {
                            (mPlayBackFragment as CameraPlaybackOldFragment).checkIsRecording(object: CameraPlaybackOldFragment.RecordCheckListener {

                            })
                        }
                    }
                } else {
                    toSet()
                }
            }
        })

        // The share button is also enabled or disabled by network events in onEvent.
        mDataBinding.tvBtnShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isRecording) {
                    if (mDataBinding.vpMain.currentItem == 1) {
                        if (mLiveFragment is CameraLiveOldFragment) {

                            (mLiveFragment as CameraLiveOldFragment).checkIsRecording(object : CameraLiveOldFragment.RecordCheckCallback {
                                override fun onConfirmed() {
                                    toShare()
                                }
                            })
                        }
                    } else if (mDataBinding.vpMain.currentItem == 2) {
                        if (mPlayBackFragment is CameraPlaybackOldFragment) {
                            (mPlayBackFragment as CameraPlaybackOldFragment).checkIsRecording(object : CameraPlaybackOldFragment.RecordCheckListener {

                            })
                        }
                    }
                } else {
                    toShare()
                }
            }
        })
        // Loads the icon keyed by deviceTypeId as a string, with hardware_icon_cameranotopen as
        // the placeholder.
        SmartHomeIcons.loadUrlWithPlaceholder(mDataBinding.ivIcon, deviceTypeId.toString(), R.drawable.hardware_icon_cameranotopen)
        mDataBinding.vpMain.touchLeft = 0
        mDataBinding.vpMain.touchRight = 1
        mDataBinding.vpMain.touchBottom = 0
        mDataBinding.vpMain.touchTop = 1
    }

    /**
     * Updated by onResume from the active network and by network events, and pushed to the live
     * fragment whenever the live page exists.
     */
    var isNetworkAvaliable = true

    /**
     * Request 2 (the Sd preferences screen) finishes with RESULT_OK when the returned delete id
     * equals this device's id, and applies a returned new name to the title. Request 1 finishes
     * with RESULT_OK when the reconnect flag is set. DELETE_COMPLETE_CODE (the Zdk preferences
     * screen) finishes on any RESULT_OK. The base class is called after every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && (2 == requestCode)) {
            val delete_id: String? = data!!.getStringExtra("intent_key_delete_id")
            if (delete_id != null) {
                if (delete_id == deviceId) {
                    this.setResult(Activity.RESULT_OK, Intent())
                    this.finish()
                }
            }
            val changeName: String? = data.getStringExtra("intent_key_change_name")
            if (changeName != null) {
                mDataBinding.cameraName = changeName
            }
            val isNewFirm: Boolean = data.getBooleanExtra("intent_key_new_firm", false)
        } else if (RESULT_OK == resultCode && 1 == requestCode) {
            if (data!!.getBooleanExtra("intent_key_reconnect", false)) {
                setResult(RESULT_OK, Intent())
                finish()
            }
        } else if (resultCode == RESULT_OK && requestCode == DELETE_COMPLETE_CODE) {
            this@CameraControlOldActivity.finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getBundleData() {
        // The device id is asserted non-null, so a launch without intent_key_device_id throws
        // here; the playback time defaults to -1 and notice mode to false.
        deviceId = intent.getStringExtra("intent_key_device_id")!!
        deviceTypeId = intent.getIntExtra("intent_key_device_type_id", 0)
        playbackTime = intent.getLongExtra("intent_key_playback_time",-1)
        isNoticeMode = intent.getBooleanExtra("intent_key_is_notice_mode", false)
        uri = intent.getStringExtra("intent_key_is_from_uri")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the ViewModel itself before the base onCreate, with isNeedInitViewModel cleared:
        // device type 0 gets the Sd ViewModel and 1 the Zdk ViewModel. The two type extras are
        // read here rather than in getBundleData.
        isNeedInitViewModel = false
        type = intent.getIntExtra("intent_key_device_type", 0)
        deviceType = intent.getIntExtra("intent_key_device_control_type", 0)
        when (type) {
            TYPE_SD -> {
                mViewModel = ViewModelProvider(this).get(SdCameraControlViewModel::class.java)
            }
            TYPE_ZDK -> {
                mViewModel = ViewModelProvider(this).get(ZdkCameraControlViewModel::class.java)
            }
        }
        // Any exception thrown by the base onCreate is printed and the activity finishes instead
        // of crashing.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            this@CameraControlOldActivity.finish()
        }
    }

    override fun getImmersionBarColor(): Int {
        return R.color.bg_color6
    }

    override fun setLayoutId(): Int {
        return R.layout.hardware_activity_camera_control_old
    }

    /**
     * Reacts to ViewModel state. A false dataComplete shows a load-failed toast and finishes; true
     * fills the title fields, adopts the ViewModel's id and type id, builds the pages and starts
     * loading settings, status type and update info. The loading view is dismissed in both cases.
     */
    override fun createObserver() {
        mViewModel.dataComplete.observe(this, Observer { complete ->
            dismissLoading()
            if (complete) {
                mDataBinding.cameraName = mViewModel.getCameraName()
                mDataBinding.isShared = mViewModel.isShared()
                // Location is shown only for devices that are not shared.
                if(!mViewModel.isShared()) {
                    mDataBinding.tvLocation.text = mViewModel.getLocation()
                }
                // Adopted before initTabs, so the fragments are created with the ViewModel's ids
                // rather than the raw Intent values.
                deviceId = mViewModel.mDeviceId
                deviceTypeId = mViewModel.mDeviceTypeId
                initTabs()
                mViewModel.loadCameraSetting()
                mViewModel.fetchCameraStatusType()
                mViewModel.checkUpdate()
            } else {
                ToastUtil2.showInfoRes(R.string.hardware_device_load_failed)
                finish()
            }
        })
        // Settings reach the live page only when loading reports success; onEvent retries the load
        // on reconnect while it has not succeeded.
        mViewModel.loadCameraSettingSuccess.observe(this, Observer {
            if(it) {
                postCameraSettingToFragment()
            }
        })
        // Reads the current value from the LiveData itself rather than the observer argument.
        mViewModel.serviceStatusNew.observe(this, Observer {
            if(mLiveFragment is CameraLiveOldFragment) {
                (mLiveFragment as CameraLiveOldFragment).setServiceStatus(mViewModel.serviceStatusNew.value)
            }
        })


        // Order types 1 to 4 lock the screen to the live page and 0 releases it; any other value
        // is ignored. For example, 3 jumps to live, disables the other tabs and calls hexiaoqu()
        // on the live fragment.
        mViewModel.cameraOrderType.observe(this, Observer {
            myLogger.d("cameraOrderType = $it")
            when(it) {
                1, 2, 3, 4 -> { forbiddenAll(true, it) }
                0 -> { forbiddenAll(false, it) }
            }
        })

        // App updates act only when forced, through updateAppForce. Firmware updates always set
        // firmwareIsNeedUpdate and, when forced, show a dialog that an outside touch cannot close
        // and that finishes the activity from its button or on any dismissal.
        mViewModel.updateInfo.observe(this, Observer {
                if (it.isApp) {
                    if (it.isForce) {
                        updateAppForce()
                    }
                } else {
                    firmwareIsNeedUpdate = true
                    if (it.isForce) {
                        val dialog = CommonDialogs.createConfirmDialogDefault(this,
                            getString(R.string.hekanhu_device_force_update_old, it.updateVsersion),
                            getString(R.string.hekanhu_need_update_connect_family_old), "", getString(R.string.know_it),
                            null,
                            View.OnClickListener { this@CameraControlOldActivity.finish() }
                        )
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setOnDismissListener(DialogInterface.OnDismissListener { di ->
                            this@CameraControlOldActivity.finish()
                        })
                        dialog.show()
                    }
                }
        })

        // The ViewModel can close this screen by posting true.
        mViewModel.finishActivity.observe(this, Observer {
            if (it) {
                finish()
            }
        })
    }

    /**
     * Set whenever the ViewModel reports a firmware update, forced or not.
     */
    var firmwareIsNeedUpdate = false

    /**
     * Delivered on the main thread and only while registered, which onResume and onPause limit to
     * the resumed state. No network disables sharing; Wi-Fi or mobile re-enables it and retries
     * the settings load if it has not yet succeeded. Each case forwards the new state to the live
     * fragment once that page exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: NetWorkChangeEvent) {
        if (event.state == NetWorkChangeEvent.NETWORK_NO) {
            this@CameraControlOldActivity.isNetworkAvaliable = false
            ViewUtils.setViewEnabledWithAlpha(mDataBinding.tvBtnShare, false)
            if (::mLiveFragment.isInitialized) {
                (mLiveFragment as CameraLiveOldFragment).postNetworkStatus(false)
            }
        } else if (event.state == NetWorkChangeEvent.NETWORK_WIFI) {
            this@CameraControlOldActivity.isNetworkAvaliable = true
            ViewUtils.setViewEnabledWithAlpha(mDataBinding.tvBtnShare, true)
            if (::mLiveFragment.isInitialized) {
                (mLiveFragment as CameraLiveOldFragment).postNetworkStatus(true)
            }
            // The !! requires loadCameraSettingSuccess to already hold a value when a connection
            // event arrives.
            if(!mViewModel.loadCameraSettingSuccess.value!!) {
                mViewModel.loadCameraSetting()
            }
        } else if(event.state == NetWorkChangeEvent.NETWORK_MOBIL) {
            this@CameraControlOldActivity.isNetworkAvaliable = true
            ViewUtils.setViewEnabledWithAlpha(mDataBinding.tvBtnShare, true)
            if (::mLiveFragment.isInitialized) {
                (mLiveFragment as CameraLiveOldFragment).postNetworkStatus(true)
            }
            if(!mViewModel.loadCameraSettingSuccess.value!!) {
                mViewModel.loadCameraSetting()
            }
        }
    }

    /**
     * Dispatches string commands from child fragments; unknown commands and payloads of the wrong
     * type are ignored.
     */
    override fun <T> onFragmentInteractionCallback(from: String?, data: T?) {
        myLogger.d("onFragmentInteractionCallback $data")
        // Entering full screen hides the title, tabs and snack bar container; leaving it restores
        // the title and tabs, and only entering changes the snack bar container.
        if (CMD_FULLSCREEN.equals(from)) {
            if (data is Boolean) {
                isFullScreen = data
                mDataBinding.vpMain.isFullScreen = isFullScreen
                if (isFullScreen) {
                    mDataBinding.snackBarContainer.visibility = View.GONE
                }
                changeTitleVisibility(!data)
            }
        } else if (CMD_SCROLL_AREA.equals(from)) {

        } else if ("notice_select_button".equals(from)) {
            // A string "1" hides the title bar; any other string shows it.
            if (data is String) {
                if ("1".equals(data)) {
                    changeTitleVisibility(false)
                } else {
                    changeTitleVisibility(true)
                }
            }
        }  else if ("notice_tab".equals(from)) {
            if (data is ImageChooseItemEntity) {
                mNoticeTypeMode = data.mData
            }
        } else if(CMD_PLAYBACK_MODE_CHANGED.equals(from)) {
            // Checks only the mode whose itemId equals the payload, clears the rest and shows the
            // checked mode's title on the playback tab; an id with no match clears every mode and
            // leaves the text unchanged.
            if (data is Int) {
                mPlayBackMode.forEach {
                    it.checked = data is Int && it.itemId == data as Int
                    if (it.checked) {
                        mDataBinding.tvPlayback.text = it.textTitle
                    }
                }
            }
        } else if(CMD_IS_RECORDING.equals(from)) {
            if (data is Boolean) {
                isRecording = data
            }
        } else if(CMD_REPLACE_TITLE.equals(from)) {
            // A view payload replaces the title with that view and turns paging off until a null
            // payload restores the normal title and paging; removeAllViews keeps at most one
            // replacement view.
            if (data is View) {
                mDataBinding.llFakeTitle.removeAllViews()
                mDataBinding.llFakeTitle.addView(data)
                changeTitleVisibility(false)
                mDataBinding.llFakeTitle.visibility = View.VISIBLE
                mDataBinding.vpMain.isEnable = false
            } else if (data == null) {
                mDataBinding.llFakeTitle.visibility = View.GONE
                changeTitleVisibility(true)
                mDataBinding.vpMain.isEnable =  true

            }
        }
    }

    /**
     * The base class shows its loading state over the pager.
     */
    override fun getLoadingTargetView(): View? {
        return mDataBinding.vpMain
    }

    /**
     * Unregistering here, paired with registering in onResume, stops network events while paused.
     */
    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        myLogger.d("onResume")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // On every resume after the device has loaded, settings and order state are refreshed; the
        // !! needs dataComplete to hold a value already.
        if(mViewModel.dataComplete.value!!) {
            mViewModel.loadCameraSetting()
            mViewModel.fetchOrder()
        }

        // The connection is checked directly because no events were received while paused; a
        // failed lookup counts as no network.
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo = manager.getActiveNetworkInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (networkInfo != null) {
            isNetworkAvaliable = true
        } else {
            isNetworkAvaliable = false
        }
        if (::mLiveFragment.isInitialized) {
            (mLiveFragment as CameraLiveOldFragment).postNetworkStatus(isNetworkAvaliable)
        }
    }

    /**
     * Switching pages also fires onPageSelected, which calls showLive too, so the styling can run
     * twice; nothing happens when live is already shown.
     */
    fun toLive() {
        if(mDataBinding.vpMain.currentItem != 1) {
            mDataBinding.vpMain.setCurrentItem(1)
            showLive()
        }
    }

    /**
     * Same pattern as toLive for page 0.
     */
    fun toNotice() {
        if(mDataBinding.vpMain.currentItem != 0) {
            mDataBinding.vpMain.setCurrentItem(0)
            showNotice()
        }
    }

    /**
     * With time 0 on the playback page, a second tap opens the source chooser when more than one
     * source exists, turning the arrow with updateDirection(0). Choosing itemId 0 selects the
     * cloud card at once; any other source is applied only if the camera is online and the device
     * is on, otherwise a toast explains why. The popup closes after every choice. Any other call
     * forwards a non-zero time to the playback fragment and switches to page 2.
     */
    fun toPlayBack(time: Long) {
        if(mDataBinding.vpMain.currentItem == 2 && time == 0L) {
            if (mPlayBackMode.size > 1) {
                mDataBinding.ivPlaybackArrow.updateDirection(0)
                showItemChoosePop(mPlayBackMode, object : ImageChooseListener {
                    override fun onImageChosen(data: ImageChooseItem) {
                        if (data.itemId == 0) {
                            mPlayBackMode.forEach {
                                it.checked = it.itemId == data.itemId
                            }
                            (mPlayBackFragment as? CameraPlaybackOldFragment)?.switchCloudCard(true)
                            mDataBinding.tvPlayback.text = data.textTitle
                        } else {
                            if (!mViewModel.isOnline()) { // 摄像机离线
                                showToast(getString(R.string.hekanhu_no_sd_video_offline))
                            } else if (mViewModel.isDeviceOn()) {
                                mPlayBackMode.forEach {
                                    it.checked = it.itemId == data.itemId
                                }
                                (mPlayBackFragment as? CameraPlaybackOldFragment)?.switchCloudCard(false)
                                mDataBinding.tvPlayback.text = data.textTitle

                            } else {
                                showToast(getString(R.string.hekanhu_no_sd_video_offline1))
                            }

                        }
                        popupWindow?.dismiss()
                    }
                })
            }
        } else {
            if(time != 0L) {
                (mPlayBackFragment as? CameraPlaybackOldFragment)?.setMessagePlayBackTime(time)
            }
            mDataBinding.vpMain.setCurrentItem(2)
            showPlayBack()
        }
    }

    fun toSet() {
        // Opens the preferences screen with a request code that onActivityResult checks: 2 for Sd
        // devices and DELETE_COMPLETE_CODE for Zdk; other types open nothing.
        when(type) {
            TYPE_SD -> {
                CameraPreferenceActivity.launchForResult(this, deviceId, "" + deviceTypeId, false, 2)
            }
            TYPE_ZDK -> {
                CameraPreferenceActivity.showActivityForResult(this, deviceId, "", DELETE_COMPLETE_CODE)
            }
        }
    }

    fun toShare() {
        // Sharing is handed to the ViewModel with this activity as the context.
        mViewModel.toShare(this)
    }

    /**
     * Creates a new chooser popup each time, stores it in popupWindow so the choice handler can
     * dismiss it, and shows it below the tab row; dismissing turns the playback arrow back with
     * updateDirection(1).
     */
    private fun showItemChoosePop(items: List<ImageChooseItem>, listener: ImageChooseListener) {
        popupWindow = PopUpWindowHelper.getIntance().createItemChooseWindowOldVersion(
            this,
            items,
            listener
        )
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                myLogger.d("pop dismiss")
                mDataBinding.ivPlaybackArrow.updateDirection(1)
            }
        })
        popupWindow?.showAsDropDown(mDataBinding.llTabs)
    }

    /**
     * Shows a guide tip just under the notice tab 500 ms after the call and dismisses it at 3000
     * ms, 2500 ms later; each step is skipped if the activity is finishing by then.
     */
    private fun showNoticeGuidePopupWindow() {
        val guidePopup = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val contentView =
            LayoutInflater.from(this@CameraControlOldActivity).inflate(R.layout.hardware_notice_guide_tip_popwindow_new, null)
        guidePopup.contentView = contentView
        guidePopup.isFocusable = true
        guidePopup.isTouchable = true
        AppExecutors.postMainDelayed(object : Runnable {
            override fun run() {
                if (!this@CameraControlOldActivity.isFinishing) {
                    guidePopup.showAsDropDown(mDataBinding.llTabNotice, 0, -DensityUtil.dip2px(this@CameraControlOldActivity, 5f))
                }
            }
        }, 500)
        AppExecutors.postMainDelayed(object : Runnable {
            override fun run() {
                if (!this@CameraControlOldActivity.isFinishing) {
                    guidePopup.dismiss()
                }
            }
        }, 3000)
    }

    /**
     * Enlarges the live label to 30 dp in the selected colour, shrinks the others to 24 dp, hides
     * both arrows and keeps the per-tab lines hidden. The indicator is rebuilt 50 ms later from
     * the live label's width, centred in the second slot: on a 1080 px screen with 3 pages and a
     * 120 px label, (360 - 120) / 2 + 360 = 480 px left margin.
     */
    private fun showLive() {
        myLogger.d("onPageScrolled showLive")
        mDataBinding.lineLive.visibility = View.GONE
        mDataBinding.lineNotice.visibility = View.GONE
        mDataBinding.linePlayback.visibility = View.GONE

        mDataBinding.tvLive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
        mDataBinding.tvLive.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text_choosed_old))

        mDataBinding.tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        mDataBinding.tvNotice.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivNoticeArrow.visibility = View.GONE

        mDataBinding.tvPlayback.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        mDataBinding.tvPlayback.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivPlaybackArrow.visibility = View.GONE
        AppExecutors.postMainDelayed(
            object : Runnable {
                override fun run() {
                    // line 宽度设为tv的宽度
                    if(mFragments.size > 0) {
                        val tabWidth = DensityUtil.getScreenWidth(this@CameraControlOldActivity) / mFragments.size
                        val offsetX = (tabWidth - mDataBinding.tvLive.width) / 2 + 1 * DensityUtil.getScreenWidth(this@CameraControlOldActivity) / mFragments.size

                        val lp = RelativeLayout.LayoutParams(mDataBinding.tvLive.width, DensityUtil.dip2px(this@CameraControlOldActivity, 4F))
                        lp.setMargins(offsetX, 0, 0, DensityUtil.dip2px(this@CameraControlOldActivity, 12f))
                        myLogger.d("onPageScrolled showLive $offsetX")
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, mDataBinding.llTitle.id)
                        mDataBinding.line.layoutParams = lp
                    }
                }

            }, 50
        )
    }

    /**
     * Styles the notice label as selected and the others as unselected; unlike showLive it only
     * resizes the indicator to the notice label's current width, keeping whatever margins the line
     * already has.
     */
    private fun showNotice() {
        myLogger.d("onPageScrolled showNotice")
        mDataBinding.lineLive.visibility = View.GONE
        mDataBinding.lineNotice.visibility = View.GONE
        mDataBinding.linePlayback.visibility = View.GONE

        mDataBinding.tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
        mDataBinding.tvNotice.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text_choosed_old))

        mDataBinding.tvLive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        mDataBinding.tvLive.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))

        mDataBinding.tvPlayback.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        mDataBinding.tvPlayback.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivPlaybackArrow.visibility = View.GONE

        // line 宽度设为tv的宽度
        val lp = mDataBinding.line.layoutParams as RelativeLayout.LayoutParams
        lp.width = mDataBinding.tvNotice.width
        mDataBinding.line.layoutParams = lp
    }

    private fun showPlayBack() {
        myLogger.d("onPageScrolled showPlayBack")
        mDataBinding.lineLive.visibility = View.GONE
        mDataBinding.lineNotice.visibility = View.GONE
        mDataBinding.linePlayback.visibility = View.GONE

        mDataBinding.tvPlayback.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
        mDataBinding.tvPlayback.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text_choosed_old))
        // The playback arrow appears only when there is more than one playback source to choose
        // from.
        mDataBinding.ivPlaybackArrow.visibility = if (mPlayBackMode.size > 1) View.VISIBLE else View.GONE

        mDataBinding.tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        mDataBinding.tvNotice.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivNoticeArrow.visibility = View.GONE
        mDataBinding.tvLive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        mDataBinding.tvLive.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))

        // As in showNotice, only the indicator width changes here; its margins stay as last set.
        val lp = mDataBinding.line.layoutParams as RelativeLayout.LayoutParams
        lp.width = mDataBinding.tvPlayback.width
        mDataBinding.line.layoutParams = lp
    }

    /**
     * Open for subclasses. Shows the forced app update dialog, which an outside touch cannot
     * close; its button and any dismissal both finish the activity.
     */
    open fun updateAppForce() {
        val dialog = CommonDialogs.createConfirmDialogDefault(this,
            getString(R.string.hekanhu_app_force_update_old),
            getString(R.string.hekanhu_need_update_connect_family_old), "", getString(R.string.know_it), null,
            View.OnClickListener { this@CameraControlOldActivity.finish() }
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { di ->
            this@CameraControlOldActivity.finish()
        })
        dialog.show()
    }

}
