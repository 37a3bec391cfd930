/*
 * Hosts one camera device's notice, live and playback views as pages of a ViewPager under a tab
 * header whose underline follows the selected page. The companion launchers pack device ids, type
 * codes and mode flags into an Intent. onCreate uses those codes to pick the SD or ZDK view model,
 * getBundleData reads the remaining extras, and initViewAndEvents and createObserver wire header
 * clicks and LiveData results. Fragments report back through onFragmentInteractionCallback using
 * string command keys, and the activity pushes battery, settings, network and package state into
 * the live fragment. Preference timestamps keyed by device id or account limit how often share,
 * notice and risk bubbles, firmware snackbars and insurance queries appear.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.network.NetWorkChangeEvent
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.control.camera.event.ExitLivePageEvent
import com.evrerel.universalapp.smarthome.control.camera.model.trait.ICameraControlTrait
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayFragment
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment
import com.evrerel.universalapp.smarthome.control.cameranew.model.DeviceUpdate
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItemEntity
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackFragment
import com.evrerel.universalapp.smarthome.control.cameranew.viewmodel.CameraControlViewModel
import com.evrerel.universalapp.smarthome.control.cameranew.viewmodel.SdCameraControlViewModel
import com.evrerel.universalapp.smarthome.control.cameranew.viewmodel.ZdkCameraControlViewModel
import com.evrerel.universalapp.smarthome.databinding.HardwareActivityCameraControlBinding
import com.evrerel.universalapp.smarthome.util.PopUpWindowHelper
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons
import com.evrerel.universalapp.smarthome.util.SnackBarBuilder
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.smarthome.village.domain.VillageManager
import com.evrerel.universalapp.util.AppExecutors
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.NetworkUtil
import com.evrerel.universalapp.util.TimeUtil
import com.evrerel.universalapp.util.TimeUtil2
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * @ClassName CameraControlActivity
 * @Description 新版直播回看页面
 */
open class CameraControlActivity : YBaseDataBindingActivity<CameraControlViewModel,
        HardwareActivityCameraControlBinding>(), FragmentInteractionListener {

    /**
     * Holds the preference key prefixes, type codes, bubble intervals, fragment command keys and
     * every launcher that builds this screen's Intent.
     */
    companion object {
        private const val TAG = "CameraControlActivity"

        /**
         * Each key is a prefix. The share key is combined with deviceId, though
         * checkShowSharePopupWindow spells the same text as a literal. The notice key is combined
         * with the account, and the insurance and share-risk keys with deviceId. So the notice
         * bubble is tracked per account while the others are tracked per device.
         */
        const val SP_TAG_FIRST_TIME = "sp_tag_first_time"
        const val SP_TAG_NOTICE_FIRST_TIME = "sp_tag_notice_first_time"
        const val SP_TAG_INSURANCE_INFO_TIME = "sp_tag_insurance_info_time"
        const val SP_TAG_SHARE_RISK_TIME = "sp_tag_share_risk_time"
        /**
         * 设备类型 摄像机
         */
        const val TYPE_SD = 0
        /**
         * 设备类型 宅急看
         */
        const val TYPE_ZDK = 1
        /**
         * 设备类型 云游卫士
         */
        const val TYPE_YYWS = 2
        /**
         * 设备控制类型 摄像机
         */
        const val TYPE_CAMERA = 0

        /**
         * The control-type codes share values with the device-type codes above: 0 is both TYPE_SD
         * and TYPE_CAMERA, 1 is TYPE_ZDK and TYPE_DOORBELL, and 2 is TYPE_YYWS and
         * TYPE_DRIVING_RECORDER. So when the control type deviceType is compared with TYPE_SD or
         * TYPE_YYWS, the comparison matches the values 0 and 2.
         */
        const val TYPE_DOORBELL = 1 // 门铃设备

        const val TYPE_DRIVING_RECORDER = 2 // 车记录仪

        /**
         * 分享气泡弹出间隔 3天
         */
        const val SHARE_POP_INTERVAL = 1000L * 60 * 60 * 24 * 3

        /**
         * 提醒周期
         */
        const val NOTICE_POP_INTERVAL = 1000L * 60 * 60 * 24 * 5
        /**
         * Command keys compared against the from argument of onFragmentInteractionCallback.
         * Fragments send one of these, or one of the bare literals handled there, together with a
         * payload whose runtime type is checked before use.
         */
        const val CMD_SCROLL_AREA = "ScrollArea"
        const val CMD_NOTICE = "Notice"
        const val CMD_FULLSCREEN = "FullScreen"
        const val CMD_PLAYBACK_MODE_CHANGED = "Playback_Mode_Changed"
        const val CMD_IS_RECORDING = "IsRecording"
        const val CMD_REPLACE_TITLE = "Replace_Title"
        const val DELETE_COMPLETE_CODE = 2306

        /**
         * shareType values for showSharePop. checkShowSharePopupWindow passes the literal 1, which
         * equals SHARE. showSharePop treats any value other than NOTICE and SHARE_RISK as the
         * share-entry bubble.
         */
        const val SHARE = 1

        const val NOTICE = 2

        const val SHARE_RISK = 3

        /**
         * Launches with device type TYPE_SD. It is the only launcher that records the calling
         * context's class under intent_key_from_class, which initTrait later uses to decide
         * whether to hide the settings icon. Like most launchers it returns silently on a null
         * context, picks the old or new activity class from the global isOldUi flag, and adds
         * FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start it.
         */
        @JvmStatic
        fun launch(context: Context?, deviceTypeId: Int, deviceId: String?) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_from_class", context.javaClass)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_device_type", TYPE_SD)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Same as the basic launch but with an explicit device type code and no caller class.
         * Because the caller class is absent, initTrait returns before checking
         * HidePreferenceIcon.
         */
        @JvmStatic
        fun launch(context: Context?, deviceTypeId: Int,
                   deviceId: String?, type: Int) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_device_type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Adds the manager flag. For a manager, showSharePop does nothing, toSet opens
         * VillageManager settings, and onResume skips the location label.
         */
        @JvmStatic
        fun launch(context: Context?, deviceTypeId: Int,
                   deviceId: String?, type: Int, isManager: Boolean) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_device_type", type)
            intent.putExtra("intent_key_is_manager", isManager)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Adds intent_key_playback_time. initTabs treats any value other than -1 as a request to
         * open on the playback page through toPlayBack. With 0 it only switches to that page. With
         * a nonzero time it also hands the time to the playback fragment as a message time.
         */
        @JvmStatic
        fun launchPlayBack(context: Context?, deviceTypeId: Int,
                           deviceId: String?, playbackTime: Long, type: Int) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_playback_time", playbackTime)
            intent.putExtra("intent_key_device_type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Playback launch that also carries the manager flag.
         */
        @JvmStatic
        fun launchPlayBack(context: Context?, deviceTypeId: Int,
                           deviceId: String?, playbackTime: Long, type: Int,
                           isManager: Boolean) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_playback_time", playbackTime)
            intent.putExtra("intent_key_device_type", type)
            intent.putExtra("intent_key_is_manager", isManager)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Playback launch that defaults the device type to TYPE_SD.
         */
        @JvmStatic
        fun launchPlayBack(context: Context?, deviceTypeId: Int,
                           deviceId: String?, playbackTime: Long) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_playback_time", playbackTime)
            intent.putExtra("intent_key_device_type", TYPE_SD)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Opens in notice mode with a source uri. initTabs parses the uri's cameraType query
         * parameter. A value of "3" builds the notice fragment from ids, and any other value
         * builds it from the uri itself.
         */
        @JvmStatic
        fun launchNotice(context: Context?, deviceTypeId: Int,
                         deviceId: String?, uri: String?) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", TYPE_SD)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Notice-mode launch with a uri and an explicit device type.
         */
        @JvmStatic
        fun launchNotice(context: Context?, deviceTypeId: Int,
                         deviceId: String?, uri: String?, type: Int) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi) CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Notice-mode launch without a uri, so the notice fragment is built from the ids and the
         * manager flag.
         */
        @JvmStatic
        fun launchNotice(context: Context?, deviceTypeId: Int, deviceId: String?) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_device_type", TYPE_SD)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Marks the control type as TYPE_DOORBELL. That suppresses the share, risk and notice
         * bubbles and the insurance query, and because it is not TYPE_SD, initTabs builds no
         * playback page.
         */
        @JvmStatic
        fun launchDoorbell(context: Context?, deviceTypeId: Int,
                           deviceId: String?, type: Int) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_device_type", type)
            intent.putExtra("intent_key_device_control_type", TYPE_DOORBELL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Notice-mode launch carrying both the device type and the manager flag.
         */
        @JvmStatic
        fun launchNotice(context: Context?, deviceTypeId: Int,
                         deviceId: String?, type: Int, isManager: Boolean) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi) CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_device_type", type)
            intent.putExtra("intent_key_is_manager", isManager)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Doorbell variant of the notice launch with a uri, with the device type fixed to TYPE_SD.
         */
        @JvmStatic
        fun launchNoticeDoorBell(context: Context?, deviceTypeId: Int, deviceId: String?, uri: String?) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi) CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", TYPE_SD)
            intent.putExtra("intent_key_device_control_type", TYPE_DOORBELL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Doorbell notice launch with a uri and an explicit device type.
         */
        @JvmStatic
        fun launchNoticeDoorBell(context: Context?, deviceTypeId: Int,
                                 deviceId: String?, uri: String?, type: Int) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi) CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_is_from_uri", uri)
            intent.putExtra("intent_key_device_type", type)
            intent.putExtra("intent_key_device_control_type", TYPE_DOORBELL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Notice-mode launch with an explicit device type and no uri.
         */
        @JvmStatic
        fun launchNotice(context: Context?, deviceTypeId: Int,
                         deviceId: String?, type: Int) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_device_id", deviceId)
            intent.putExtra("intent_key_is_notice_mode", true)
            intent.putExtra("intent_key_device_type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Uses the literal device id "randomId" and sets no device type id, so deviceTypeId reads
         * as 0. Unlike the other launchers it adds no FLAG_ACTIVITY_NEW_TASK, so it relies on
         * being called with an Activity context.
         */
        @JvmStatic
        fun launchRandom(context: Context?) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_id", "randomId")
            intent.putExtra("intent_key_device_type", TYPE_SD)
            context.startActivity(intent)
        }

        /**
         * Same as the previous launchRandom but with an explicit device type code.
         */
        @JvmStatic
        fun launchRandom(context: Context?, type: Int) {
            if (context == null) return
            val intent = Intent(context, if (CommonResource.getInstance().isOldUi)
                CameraControlOldActivity::class.java else CameraControlActivity::class.java)
            intent.putExtra("intent_key_device_id", "randomId")
            intent.putExtra("intent_key_device_type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Set by the firmware branch of the updateInfo observer. onActivityResult combines it with the
     * settings result to decide whether the red mark on the settings icon stays visible.
     */
    var firmwareIsNeedUpdate = false // 固件包需要更新
    // 设备类型，0：摄像机，1：宅急看
    var type: Int = 0
    //设备控制类型:0:摄像机，1：门铃，2：车记录仪
    private var deviceType = TYPE_SD
    lateinit var mTipDialog: Dialog
    private lateinit var mViewPagerAdapter: ZBaseFragment2Adapter
    // Activity不在前台的标志位
    private var activityBackground: Boolean = false

    /**
     * 设备类型id
     */
    var deviceTypeId: Int = 0

    /**
     * 回看跳转时间
     */
    private var playbackTime = -1L
    /**
     * 自提醒跳转回看时的时间
     */
    private var playbackTimeFromNotice = -1L

    /**
     * Mirrors the last CMD_FULLSCREEN payload. It is also copied into the ViewPager's isFullScreen
     * property.
     */
    private var isFullScreen = false
    /**
     * 分享引导气泡
     */
    var sharePop: PopupWindow? = null

    /**
     * 是否以提醒页打开
     */
    private var isNoticeMode = false

    /**
     * Timestamp of the last click accepted by isOpenFastClick. The live, notice and playback tabs
     * share it, so a quick tap on a different tab is rejected too.
     */
    var lastOpenClickTime: Long = 0

    /**
     * Source uri from a notice launch. When it is not empty, its cameraType query parameter
     * selects how the notice fragment is created.
     */
    private var uri: String? = null
    /**
     * Page list in ViewPager order. For most devices it is notice at 0, live at 1 and, for TYPE_SD
     * only, playback at 2. The YYWS control type gets just the live page. Its size divides the
     * screen width into tab slots for the underline arithmetic.
     */
    private var mFragments = arrayListOf<ZBaseFragment2>()

    /**
     * 录像页面模式选择状态
     */
    private var mPlayBackMode = arrayListOf<ImageChooseItem>()

    /**
     * 报警类型选择列表
     */
    private var mNoticeTypeMode = arrayListOf<ImageChooseItem>()
    /**
     * The chooser popup most recently created by showItemChoosePop. Each call replaces it, and the
     * chooser callbacks dismiss it through this field.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Updated by the CMD_IS_RECORDING command. While it is true, header actions first ask the
     * fragment on the current page to confirm through checkIsRecording.
     */
    var isRecording = false

    var isCompeleted = false

    private var mNewUiDialog: Dialog? = null

    /**
     * Class of the launching context, present only when the basic launch overload was used.
     */
    private var mFromClazz: Class<*>? = null

    /**
     * Assigned only in initTabs. The network handlers check isInitialized before casting it, while
     * the observers cast it directly.
     */
    lateinit var mLiveFragment: ZBaseFragment2
    lateinit var mNoticeFragment: ZBaseFragment2
    private lateinit var mPlayBackFragment: ZBaseFragment2

    /**
     * lastPosition records the page from the previous onPageSelected. manualDraging is true while
     * the user is dragging the pager and is reset when scrolling goes idle.
     */
    var lastPosition: Int = 0
    var manualDraging = false

    /**
     * 是否是设备管理人员
     */
    var isManager: Boolean = false

    /**
     * Read from a required extra in getBundleData. It is part of several preference keys and is
     * passed to the view model and to every fragment.
     */
    lateinit var deviceId: String

    /**
     * Makes initTabs build the pages only once, even if it is called again.
     */
    var hasInit = false

    var myLogger: Logger2 = Logger2.getLogger(TAG)

    /**
     * 标记第一次请求onResume
     * 屏幕方向发生变化也会调用onResume方法
     */
    var isFirstResume = true
    /**
     * 网络是否可用
     */
    var isNetworkAvaliable = true


    /**
     * Cleared when the notice fragment sends notice_sp_play_type "1". While it is false,
     * forbiddenAll cannot re-enable swiping, and getImmersionBarColor returns black.
     */
    var isVpMainEnableSp = true

    /**
     * 根据播放类型控制显示或被隐藏整个标题栏
     */
    private fun changeTitleVisibility(show: Boolean) {
        // Shows or hides the title row, the tab row and the underline together. It is driven by
        // full-screen, notice-select and title-replacement commands.
        mDataBinding.rlTitle.visibility = if (show) View.VISIBLE else View.GONE
        mDataBinding.llTabs.visibility = if (show) View.VISIBLE else View.GONE
        mDataBinding.line.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 根据套餐状态禁用页面切换，并通知直播页
     */
    private fun forbiddenAll(forbidden: Boolean, orderStatus: Int) {
        // Locking jumps to the live page (index 1), so a locked user lands on live content.
        if (forbidden) {
            mDataBinding.vpMain.currentItem = 1
        }
        // Swiping stays enabled only when the order does not lock the page and the notice play
        // mode has not turned swiping off. The notice and playback tabs are dimmed and disabled
        // while locked.
        mDataBinding.vpMain.isEnable = !forbidden && isVpMainEnableSp
        ViewUtils.setViewEnabledWithAlpha(mDataBinding.llTabNotice, !forbidden)
        ViewUtils.setViewEnabledWithAlpha(mDataBinding.llTabPlayback, !forbidden)
        if (mLiveFragment is CameraLiveFragment) {
            // Passes the order status to the live fragment. Status 0 calls xueLiang(false), 1
            // calls forceCloud(true, 1), 2 calls xueLiang(true), 3 calls hexiaoqu and 4 calls
            // netWorkLocked(true), and other values do nothing. Example: status 3 moves to page 1,
            // disables swiping, dims both tabs and calls hexiaoqu.
            when (orderStatus) {
                0 -> (mLiveFragment as CameraLiveFragment).xueLiang(false)
                1 -> (mLiveFragment as CameraLiveFragment).forceCloud(true, 1)
                2 -> (mLiveFragment as CameraLiveFragment).xueLiang(true)
                3 -> (mLiveFragment as CameraLiveFragment).hexiaoqu()
                4 -> (mLiveFragment as CameraLiveFragment).netWorkLocked(true)
                else -> {

                }
            }
        }
    }

    /**
     * Shows the share-entry bubble once per device, after the screen has been visited over a span
     * of more than three days. The preference value acts as a state: 0 means never seen, a
     * positive value is the first-visit time, and -1 means already shown. It runs only when the
     * share button is visible and the control type is not doorbell.
     */
    fun checkShowSharePopupWindow() {
        if (mDataBinding.tvBtnShare.visibility == View.VISIBLE && deviceType != TYPE_DOORBELL) {
            val firstTime = CommonResource.getInstance().preferences.getLong("sp_tag_first_time$deviceId", 0)
            // Example with SHARE_POP_INTERVAL = 259,200,000 ms (3 days). The first call stores the
            // current time t and shows nothing. A call at t+2 days shows nothing. A call at t+4
            // days shows the bubble and stores -1, and after that every branch is a no-op. The
            // value is stored as -1 even when showSharePop returns early for a manager.
            when {
                firstTime == -1L -> {
                    // do nothing.
                }
                firstTime == 0L -> {
                    CommonResource.getInstance().preferences.edit().putLong("sp_tag_first_time$deviceId",
                            System.currentTimeMillis()).commit()
                }
                else -> {
                    if (System.currentTimeMillis() - firstTime > SHARE_POP_INTERVAL) {
                        showSharePop(1)
                        CommonResource.getInstance().preferences.edit().putLong("sp_tag_first_time$deviceId", -1).commit()
                    }
                }
            }
        }
    }

    /**
     * 检测是否显示分享风险提醒，每30天一次
     */
    fun checkShareRisk() {
        // Unlike the share bubble, the risk bubble repeats. Each time it shows, the stored time is
        // reset to now, which starts a new 30-day window.
        if (mDataBinding.tvBtnShare.visibility == View.VISIBLE && deviceType != TYPE_DOORBELL) {
            val shareRiskTime = CommonResource.getInstance().preferences.getLong(SP_TAG_SHARE_RISK_TIME +
                    deviceId, 0L)
            if (shareRiskTime == 0L) {
                CommonResource.getInstance().preferences.edit().putLong(SP_TAG_SHARE_RISK_TIME +
                        deviceId, System.currentTimeMillis()).commit()
            } else {
                // The elapsed time is compared in seconds against 30 × 24 × 60 × 60 = 2,592,000.
                // Example: 29 days elapsed gives 2,505,600, which is within the window and does
                // nothing. At 31 days the bubble is shown and the timestamp restarts.
                if ((System.currentTimeMillis() - shareRiskTime) / 1000 <= 30 * 24 * 60 * 60) {
                    // 未到提醒周期 无操作
                } else {
                    showSharePop(SHARE_RISK)
                    CommonResource.getInstance().preferences.edit().putLong(SP_TAG_SHARE_RISK_TIME +
                            deviceId, System.currentTimeMillis()).commit()
                }
            }
        }
    }

    /**
     * Shows the notice-tab bubble once per account rather than per device. It uses the same 0 /
     * timestamp / -1 states as the share bubble. The show argument only matters once the interval
     * has passed: when it is false the bubble is not shown and the stored time is left unchanged
     * for a later call.
     */
    fun checkShowNoticePopupWindow(show: Boolean) {
        if (deviceType != TYPE_DOORBELL) {
            val noticeTime = CommonResource.getInstance().preferences.getLong(SP_TAG_NOTICE_FIRST_TIME +
                    PersonalInfo.getInstance().account, 0)
            // NOTICE_POP_INTERVAL is 432,000,000 ms (5 days). Before showing, any existing bubble
            // in sharePop is dismissed, because showSharePop reuses that field and would otherwise
            // lose the reference to the older popup.
            when {
                noticeTime == -1L -> {
                    // do nothing.
                }
                noticeTime == 0L -> {
                    CommonResource.getInstance().preferences.edit().putLong(SP_TAG_NOTICE_FIRST_TIME +
                            PersonalInfo.getInstance().account, System.currentTimeMillis()).commit()
                }
                else -> {
                    //周期已到达时展示提醒气泡，并置位
                    if ((System.currentTimeMillis() - noticeTime) > NOTICE_POP_INTERVAL && show
                            && !isFinishing && !isDestroyed) {
                        sharePop?.dismiss()
                        showSharePop(NOTICE)
                        CommonResource.getInstance().preferences.edit().putLong(SP_TAG_NOTICE_FIRST_TIME +
                                PersonalInfo.getInstance().account, -1).commit()
                    }
                }
            }
        }
    }

    /**
     * Builds the fragments, adapter, page listener and initial page. The hasInit guard turns every
     * call after the first into a no-op apart from the log line.
     */
    fun initTabs() {
        myLogger.info("initTabs")
        if (hasInit) {
            return
        }
        hasInit = true
        // The YYWS control type gets a single live page. The tabs are made INVISIBLE, so they keep
        // their layout space, and no page listener or initial-page logic is attached.
        if (deviceType == TYPE_YYWS) {
            mLiveFragment = CameraLiveFragment.newInstance(
                    deviceTypeId, deviceId, type, deviceType, isManager)
            mLiveFragment.setListener(this)
            mFragments.add(mLiveFragment)
            mDataBinding.llTabLive.visibility = View.INVISIBLE
            mDataBinding.llTabNotice.visibility = View.INVISIBLE
            mDataBinding.llTabPlayback.visibility = View.INVISIBLE
            mDataBinding.line.visibility = View.INVISIBLE
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is
            // resumed, and the others are held at STARTED.
            mViewPagerAdapter = ZBaseFragment2Adapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragments)

            mDataBinding.vpMain.adapter = mViewPagerAdapter
        } else {
            // Picks the notice fragment factory. With a non-empty uri, cameraType "3" uses
            // newInstance with that type, and any other value, including a missing parameter, uses
            // launch(uri). With no uri, newInstance receives the manager flag instead.
            mNoticeFragment = if (!TextUtils.isEmpty(uri)) {
                val cameraType = Uri.parse(uri).getQueryParameter("cameraType")
                if ("3" == cameraType) {
                    CameraNoticePlayFragment.newInstance(deviceTypeId,
                            deviceId, type, cameraType)
                } else {
                    CameraNoticePlayFragment.launch(uri!!)
                }
            } else {
                CameraNoticePlayFragment.newInstance(deviceTypeId,
                        deviceId, type, isManager)
            }
            mNoticeFragment.setListener(this)
            // Insertion order fixes the page indices that toLive, toNotice, toPlayBack, the click
            // handlers and onBackPressed all compare against: notice 0, live 1, playback 2.
            mFragments.add(mNoticeFragment)
            mLiveFragment = CameraLiveFragment.newInstance(
                    deviceTypeId, deviceId, type, deviceType, isManager)
            mLiveFragment.setListener(this)
            mFragments.add(mLiveFragment)
            // Only TYPE_SD gets a playback page. Other control types hide that tab and leave
            // mPlayBackFragment unassigned, so the pager has two pages.
            if (deviceType == TYPE_SD) {
                mPlayBackFragment = CameraPlaybackFragment.newInstance(deviceTypeId,
                        deviceId, type, isManager)
                mPlayBackFragment.setListener(this)
                mFragments.add(mPlayBackFragment)
            } else {
                mDataBinding.llTabPlayback.visibility = View.GONE
            }
            //vp控制与indictor的移动关联
            mViewPagerAdapter = ZBaseFragment2Adapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragments)
            mDataBinding.vpMain.adapter = mViewPagerAdapter
            // A limit of 3 covers every page, so all fragments stay attached when the user
            // switches tabs instead of being destroyed and recreated.
            mDataBinding.vpMain.setOffscreenPageLimit(3)
            mDataBinding.vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageSelected(position: Int) {
                    if (manualDraging) {
                        if (lastPosition == 0 && position == 1) {

                        } else if (lastPosition == 1 && position == 0) {

                        } else if (lastPosition == 1 && position == 2) {

                        }
                    }


                    // Applies tab styling for the selected page and records it, whether the change
                    // came from a drag or from setting currentItem in code.
                    if (position == 0) {
                        showNotice()
                    } else if (position == 1) {
                        showLive()
                    } else if (position == 2) {
                        showPlayBack()
                    }
                    lastPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // IDLE clears the drag flag and DRAGGING sets it. For SETTLING the return
                    // exits the method before the assignment, so the flag keeps its value.
                    manualDraging = when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> false
                        ViewPager.SCROLL_STATE_DRAGGING -> true
                        else -> {
                            return
                        }
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (mFragments.size > 0) {
                        myLogger.info("onPageScrolled position:" + position + " positionOffset:" + positionOffset +
                                " positionOffsetPixels:" + positionOffsetPixels)
                        // Moves the underline as the page scrolls. Each tab slot is screenWidth /
                        // pageCount wide, the slot is multiplied by position + offset, and half
                        // the spare space in the slot is added to centre the line. Example: width
                        // 1080 with 3 pages gives slots of 360. At position 0 and offset 0.5 the
                        // line starts 180 px along, and with a 120 px line the margin is (360 −
                        // 120) / 2 + 180 = 300.
                        val offset = DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size * (position + positionOffset)
                        val offset1 = offset.toInt()
                        val offset2 = (DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size - mDataBinding.line.width) / 2 + offset1
                        myLogger.info("onPageScrolled offset:$offset2")
                        val layoutParams = mDataBinding.line.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.setMargins(offset2, 0, 0, 0)
                        mDataBinding.line.layoutParams = layoutParams
                    }
                }
            })

            // Chooses the first page. A playback time from the intent opens playback. Notice mode
            // stays on the pager's default page 0 and places the underline under the notice tab, 4
            // dp tall and aligned 12 dp above the title bottom. Any other case opens live.
            when {
                playbackTime != -1L -> toPlayBack(playbackTime)
                isNoticeMode -> {
                    // 提醒模式下直接把指示线定位到提醒tab
                    if (mFragments.size > 0) {
                        val offset = DensityUtil.getScreenWidth(this) / mFragments.size
                        val leftMargin = (offset - mDataBinding.line.width) / 2
                        val width = mDataBinding.tvNotice.width
                        val layoutParams1 = RelativeLayout.LayoutParams(width, DensityUtil.dp2px(this, 4f))
                        layoutParams1.setMargins(leftMargin, 0, 0, DensityUtil.dp2px(this, 12f))
                        layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, mDataBinding.llTitle.id)
                        mDataBinding.line.layoutParams = layoutParams1
                        showNotice()
                    }
                }
                else -> toLive()
            }
        }
    }

    /**
     * Hides the settings icon when the launching class implements
     * ICameraControlTrait.HidePreferenceIcon. The extra exists only after the basic launch
     * overload. Any exception, such as a failed cast, is logged as a warning and the icon is left
     * as it is.
     */
    private fun initTrait() {
        try {
            if (intent.getSerializableExtra("intent_key_from_class") == null) {
                return
            }
            mFromClazz = intent.getSerializableExtra("intent_key_from_class") as Class<*>
            myLogger.info("[initTrait] from class name: $mFromClazz")
            if (mFromClazz != null && ICameraControlTrait.HidePreferenceIcon::class.java.isAssignableFrom(mFromClazz!!)) {
                mDataBinding.ivSet.visibility = View.GONE
            }
        } catch (e: Exception) {
            myLogger.warn("[initTrait] WARNING: " + e.message)
        }
    }

    /**
     * The battery level is forwarded only when the live page is a CameraLiveFragment.
     */
    private fun postBatteryToFragment(battery: Int) {
        if (mLiveFragment is CameraLiveFragment) {
            (mLiveFragment as CameraLiveFragment).setBattery(battery)
        }
    }

    /**
     * Forwards the view model's current camera settings. It is called once
     * loadCameraSettingSuccess reports true.
     */
    private fun postCameraSettingToFragment() {
        if (mLiveFragment is CameraLiveFragment) {
            (mLiveFragment as CameraLiveFragment).setCameraSetting(mViewModel.getCameraSetting())
        }
    }

    /**
     * 显示固件升级提示
     */
    private fun showFirmwareUpdateSnackBar(anchor: View?, firmWare: DeviceUpdate, b: View.OnClickListener) {
        // The container is made visible before the null-anchor check, so a null anchor leaves it
        // visible with no snackbar in it. The only caller passes the container itself as the
        // anchor.
        myLogger.debug("showCollectSnackBar")
        mDataBinding.snackBarContainer.visibility = View.VISIBLE
        if (anchor == null) return
        val view = LayoutInflater.from(this).inflate(R.layout.hardware_sd_update_firmware_snackbar_view, null)
        val tvUpdateVersionTitle = view.findViewById<TextView>(R.id.tv_update_version)
        tvUpdateVersionTitle.text = "V" + firmWare.updateVsersion
        // The inflated layout showing "V" plus the version is added at index 0 with height 77, and
        // the snackbar is lifted 90 dp from the bottom. The action button hides the container
        // before running the caller's listener.
        val build = SnackBarBuilder.make(mDataBinding.snackBarContainer, "", 5000)

        build.setAction(resources.getString(R.string.update_ability),
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mDataBinding.snackBarContainer.visibility = View.GONE
                        b.onClick(view)
                    }
                })
                .setActionBackground(resources.getDrawable(R.drawable.hardware_shape_sd_firmware_update_solid_black))
                .setHeight(DensityUtil.dp2px(this, 77f))
                .addView(view, 0, 77)
                .setActionTextColor(resources.getColor(R.color.hardware_cor6))
                .setActionSize(DensityUtil.dp2px(this, 84f), DensityUtil.dp2px(this, 32f))
                .setActionTextSize(resources.getDimension(R.dimen.hardware_font_size14))
                .setBackground(resources.getDrawable(R.drawable.selector_smallbtn_fill_color2_1))
        val snackBarContainer = build.snackbar.view
        val layoutParams = snackBarContainer.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, DensityUtil.dp2px(this, 90f))
        build.snackbar.view.layoutParams = layoutParams
        build.show()
    }

    /**
     * Whatever the list, the dismiss listener resets the playback arrow to direction 1, undoing
     * the direction 0 that toPlayBack sets before opening its chooser. The popup is anchored below
     * the tab row and shown only while the activity is alive.
     */
    private fun showItemChoosePop(items: MutableList<ImageChooseItem>, listener: ImageChooseListener) {
        this.popupWindow = PopUpWindowHelper.getIntance().createItemChooseWindow(this, items, listener)
        popupWindow?.setOnDismissListener {
            myLogger.info("pop dismiss")
            mDataBinding.ivPlaybackArrow.updateDirection(1)
        }
        if (popupWindow != null && !isFinishing && !isDestroyed) {
            popupWindow!!.showAsDropDown(mDataBinding.llTabs)
        }
    }

    /**
     * The selected tab gets a 19 dp label in the brand colour and the others get 16 dp. The live
     * tab has no chooser arrow, so both arrows are hidden.
     */
    private fun showLive() {
        myLogger.info("onPageScrolled showLive")
        //隐藏三个下滑线
        mDataBinding.lineLive.visibility = View.GONE
        mDataBinding.lineNotice.visibility = View.GONE
        mDataBinding.linePlayback.visibility = View.GONE

        mDataBinding.tvLive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
        mDataBinding.tvLive.setTextColor(ContextCompat.getColor(this, R.color.brand_color2))

        mDataBinding.tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        mDataBinding.tvNotice.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivNoticeArrow.visibility = View.GONE

        mDataBinding.tvPlayback.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        mDataBinding.tvPlayback.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivPlaybackArrow.visibility = View.GONE
        // Runs after 50 ms on the main thread, so the label width is read at that point rather
        // than when showLive was called. The line takes tvLive's width and starts at slot 1 plus
        // the centring margin. Example: slot 360 and label 100 give (360 − 100) / 2 + 360 = 490.
        AppExecutors.postMainDelayed(object : Runnable {
            override fun run() {
                if (mFragments.size > 0) {
                    val offset = DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size * 1
                    val leftMargin = (DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size - mDataBinding.tvLive.width) / 2 + offset
                    val width = mDataBinding.tvLive.width
                    val layoutParams1 = RelativeLayout.LayoutParams(width, DensityUtil.dp2px(this@CameraControlActivity, 4f))
                    layoutParams1.setMargins(leftMargin, 0, 0, 0)
                    myLogger.info("onPageScrolled showLive $leftMargin")
                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, mDataBinding.llTitle.id)
                    mDataBinding.line.layoutParams = layoutParams1
                }
            }
        }, 50)
    }

    /**
     * 第一次打开提醒引导气泡
     */
    private fun showNoticeGuidePopupWindow() {
        val popupWindow1 = PopupWindow(-2, -2)
        val inflate = LayoutInflater.from(this).inflate(R.layout.hardware_notice_guide_tip_popwindow_new, null)
        popupWindow1.contentView = inflate
        popupWindow1.isFocusable = true
        popupWindow1.isTouchable = true
        AppExecutors.postMainDelayed(object : Runnable {
            override fun run() {
                if (!isFinishing && !isDestroyed) popupWindow1.showAsDropDown(mDataBinding.llTabNotice, 0, -DensityUtil.dp2px(this@CameraControlActivity, 5f))
            }
        }, 1000)

        AppExecutors.postMainDelayed(
                { if (!isFinishing && !isDestroyed) popupWindow1.dismiss() }, 3000)

    }


    /**
     * The notice arrow appears only when the notice fragment has reported more than one alert type
     * through the notice_tab command.
     */
    private fun showNotice() {
        myLogger.info("onPageScrolled showNotice")
        //先隐藏三个下划线
        mDataBinding.lineLive.visibility = View.GONE
        mDataBinding.lineNotice.visibility = View.GONE
        mDataBinding.linePlayback.visibility = View.GONE

        mDataBinding.tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
        mDataBinding.tvNotice.setTextColor(ContextCompat.getColor(this, R.color.brand_color2))
        mDataBinding.ivNoticeArrow.visibility = if (mNoticeTypeMode.size > 1) View.VISIBLE else View.GONE


        mDataBinding.tvLive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        mDataBinding.tvLive.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))

        mDataBinding.tvPlayback.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        mDataBinding.tvPlayback.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivPlaybackArrow.visibility = View.GONE

        // Same delayed placement as showLive, but at slot index 0. The line takes the notice
        // label's width.
        AppExecutors.postMainDelayed(object : Runnable {
            override fun run() {
                if (mFragments.size > 0) {
                    val offset = DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size * 0

                    val leftMargin = (DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size - mDataBinding.tvLive.width) / 2 + offset
                    val width = mDataBinding.tvNotice.width
                    val layoutParams1 = RelativeLayout.LayoutParams(width, DensityUtil.dp2px(this@CameraControlActivity, 4f))
                    layoutParams1.setMargins(leftMargin, 0, 0, 0)
                    myLogger.info("onPageScrolled showLive $leftMargin")
                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, mDataBinding.llTitle.id)
                    mDataBinding.line.layoutParams = layoutParams1
                }
            }
        }, 50)
    }

    /**
     * The playback arrow appears only after the SD-card observer has added both the cloud and card
     * playback modes.
     */
    private fun showPlayBack() {
        myLogger.info("onPageScrolled showPlayBack")
        mDataBinding.lineLive.visibility = View.GONE
        mDataBinding.lineNotice.visibility = View.GONE
        mDataBinding.linePlayback.visibility = View.GONE

        mDataBinding.tvPlayback.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
        mDataBinding.tvPlayback.setTextColor(ContextCompat.getColor(this, R.color.brand_color2))
        mDataBinding.ivPlaybackArrow.visibility = if (mPlayBackMode.size > 1) View.VISIBLE else View.GONE

        mDataBinding.tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        mDataBinding.tvNotice.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))
        mDataBinding.ivNoticeArrow.visibility = View.GONE

        mDataBinding.tvLive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        mDataBinding.tvLive.setTextColor(ContextCompat.getColor(this, R.color.hardware_camera_control_tab_text))

        // Same delayed placement as showLive, at slot index 2, using the playback label's width.
        AppExecutors.postMainDelayed(object : Runnable {
            override fun run() {
                if (mFragments.size > 0) {
                    val offset = DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size * 2
                    val leftMargin = (DensityUtil.getScreenWidth(this@CameraControlActivity) / mFragments.size - mDataBinding.tvLive.width) / 2 + offset
                    val width = mDataBinding.tvPlayback.width
                    val layoutParams1 = RelativeLayout.LayoutParams(width, DensityUtil.dp2px(this@CameraControlActivity, 4f))
                    layoutParams1.setMargins(leftMargin, 0, 0, 0)
                    myLogger.info("onPageScrolled showLive $leftMargin")
                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, mDataBinding.llTitle.id)
                    mDataBinding.line.layoutParams = layoutParams1
                }
            }
        }, 50)
    }

    /**
     * 展示分享/提醒/分享风险气泡
     */
    private fun showSharePop(shareType: Int) {
        // Managers never see these bubbles. Each call creates a new popup sized -2 by -2, which is
        // WRAP_CONTENT in both directions, and stores it in sharePop, replacing the reference to
        // any earlier one.
        if (isManager) {
            return
        }
        sharePop = PopupWindow(-2, -2)
        val sharePopView = LayoutInflater.from(this).inflate(R.layout.hardware_share_popwindow, null)

        sharePop?.contentView = sharePopView
        sharePop?.isFocusable = false
        sharePop?.isTouchable = true
        sharePop?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        sharePop?.isOutsideTouchable = false
        sharePop?.update()

        // The popup is not focusable. Any touch reaching it dismisses it, and returning false lets
        // the touch continue to be handled normally.
        sharePop?.setTouchInterceptor { _, _ ->
            sharePop?.dismiss()
            false
        }
        // The bubble appears after 1 s. NOTICE anchors under the notice tab, and the other types
        // anchor under the share button, shifted left by half its width and 3 dp down.
        AppExecutors.postMainDelayed(object : Runnable {
            override fun run() {
                if (isFinishing || isDestroyed) return
                when (shareType) {
                    NOTICE -> {
                        sharePopView.findViewById<TextView>(R.id.tv_tip_content).text = resources.getString(R.string.hardware_sd_try_to_notice)
                        sharePop?.showAsDropDown(mDataBinding.llTabNotice, -mDataBinding.llTabNotice.width / 2, DensityUtil.dp2px(this@CameraControlActivity, 3f))
                    }
                    // The risk bubble first asks the view model for the share count off the main
                    // thread. A positive count replaces the tip text with a formatted count, a
                    // count of 0 or less keeps the layout's text, and on error nothing is shown.
                    SHARE_RISK -> {
                        mViewModel.getShareNum()
                                .subscribeOn(AppExecutors.getRxScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : DisposableObserver<Int>() {

                                    override fun onNext(integer: Int) {
                                        showSharedCount(integer)
                                    }

                                    override fun onError(e: Throwable) {

                                    }

                                    override fun onComplete() {

                                    }

                                    private fun showSharedCount(shareNum: Int) {
                                        if (isFinishing || isDestroyed) return
                                        if (shareNum > 0) {
                                            sharePopView.findViewById<TextView>(R.id.tv_tip_content).text = resources.getString(R.string.hardware_already_shared, shareNum)
                                        }
                                        sharePop?.showAsDropDown(mDataBinding.tvBtnShare, -mDataBinding.tvBtnShare.width / 2, DensityUtil.dp2px(this@CameraControlActivity, 3f))
                                    }
                                })
                    }
                    else -> {// 分享运营入口
                        if (isFinishing || isDestroyed) return
                        sharePop?.showAsDropDown(mDataBinding.tvBtnShare, -mDataBinding.tvBtnShare.width / 2, DensityUtil.dp2px(this@CameraControlActivity, 3f))
                    }
                }
            }
        }, 1000)

        // Share and risk bubbles are dismissed after 6 s. The notice bubble stays until a touch
        // dismisses it. The delayed dismiss acts on whatever sharePop holds when it runs.
        if (shareType != NOTICE) {
            //6秒后隐藏气泡
            AppExecutors.postMainDelayed(object : Runnable {
                override fun run() {
                    if (isFinishing || isDestroyed) return
                    sharePop?.dismiss()
                }
            }, 1000 * 6)
        }
    }

    /**
     * dataComplete results go to CameraControlLoadObserver. Camera settings are pushed to the live
     * page only when loading succeeded.
     */
    override fun createObserver() {
        mViewModel.dataComplete.observe(this, CameraControlLoadObserver(this))
        mViewModel.loadCameraSettingSuccess.observe(this, Observer {
            if (it) postCameraSettingToFragment()
        })

        // Playback modes are registered only for TYPE_SD. When the card becomes available, a cloud
        // item (id 0, checked) and a card item (id 1) are added. The size check keeps repeated
        // true values from adding duplicates. When the card is unavailable the arrow is hidden and
        // the label reset, but the list is kept, so a later true adds nothing new.
        if (deviceType == TYPE_SD) {
            mViewModel.isSdCardAvailable.observe(this, Observer {
                if (it) {
                    if (mPlayBackMode.size < 2) {
                        if (mDataBinding.vpMain.currentItem == 2) {
                            mDataBinding.ivPlaybackArrow.visibility = View.VISIBLE
                        }
                        mDataBinding.tvPlayback.text = "云回看"
                        mPlayBackMode.add(ImageChooseItem(R.drawable.hardware_icon_yunhuikan, "云回看", "云回看", 0, true))
                        mPlayBackMode.add(ImageChooseItem(R.drawable.hardware_icon_kahuikan, "卡回看", "卡回看", 1, false))
                    }
                } else {
                    mDataBinding.ivPlaybackArrow.visibility = View.GONE
                    mDataBinding.tvPlayback.text = "回看"
                }
                if (::mNoticeFragment.isInitialized && mPlayBackFragment is CameraPlaybackFragment) {
                    (mPlayBackFragment as CameraPlaybackFragment).setSdCardAvailable(it)
                }
            })
        }

        // Passes the current service status to the live page each time it changes.
        mViewModel.serviceStatusNew.observe(this, Observer {
            if (mLiveFragment is CameraLiveFragment) {
                (mLiveFragment as CameraLiveFragment).setServiceStatus(mViewModel.serviceStatusNew.value)
            }
        })

        // Passes the associated package url to the live page each time it changes.
        mViewModel.assocatePackageUrl.observe(this, Observer {
            if (mLiveFragment is CameraLiveFragment) {
                (mLiveFragment as CameraLiveFragment).setAssocatePackageUrl(mViewModel.assocatePackageUrl.value)
            }
        })

        //单独请求套餐动作指令
        mViewModel.cameraOrderType.observe(this, Observer {
            // Order type 0 unlocks the pages, and 1 to 4 lock them and pass the status to
            // forbiddenAll. Any other value leaves the current state. Example: 4 locks the pages
            // and calls netWorkLocked(true) on the live page.
            myLogger.info("cameraOrderType = $it")
            when (it) {
                0 -> {
                    forbiddenAll(false, 0)
                }
                in 1..4 -> {
                    forbiddenAll(true, it)
                }
                else -> {

                }
            }
        })

        // An app update shows the forced or optional dialog. A firmware update sets the flag and
        // the settings mark. A forced firmware update then shows a dialog with no cancel button,
        // while an optional one shows a snackbar at most once per calendar day per device.
        mViewModel.updateInfo.observe(this, Observer {
            if (it.isApp) {
                if (it.isForce) {
                    updateAppForce()
                } else {
                    updateAppNoForce()
                }
            } else {
                firmwareIsNeedUpdate = true
                mDataBinding.ivSetMark.visibility = View.VISIBLE
                if (it.isForce) {
                    // Tapping the go button dismisses the dialog, opens the firmware update and
                    // finishes this screen. Cancelling with back also finishes it, and outside
                    // touches do not cancel.
                    var updateVersionDialog = Dialog(this, R.style.shareDialogTheme)
                    val view = LayoutInflater.from(this).inflate(R.layout.hardware_sd_update_firmware_dlg, null)
                    view.findViewById<View>(R.id.tv_cancel)?.apply {
                        visibility = View.GONE
                    }

                    view.findViewById<TextView>(R.id.tv_prompt)?.apply {
                        visibility = View.INVISIBLE
                    }
                    view.findViewById<TextView>(R.id.tv_version).text =
                            resources.getString(R.string.hardware_xiaomi_camera_home_update_version, it.updateVsersion)
                    view.findViewById<View>(R.id.tv_go).setOnClickListener {
                        updateVersionDialog.dismiss()
                        //跳转到升级页面
                        mViewModel.gotoUpdate(this)
                        finish()
                    }

                    val dialogWindow = updateVersionDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setGravity(Gravity.CENTER)
                        dialogWindow.decorView.setPadding(0, 0, 0, 0)
                        val lp = dialogWindow.attributes
                        // A verticalMargin of 0.02 is a fraction of the screen height, here added
                        // to the centred position. The window is configured only when it exists,
                        // but show runs either way.
                        lp.verticalMargin = 0.02f
                        dialogWindow.attributes = lp
                        dialogWindow.setContentView(view)
                        dialogWindow.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port)
                        updateVersionDialog.setCanceledOnTouchOutside(false)
                        updateVersionDialog.setOnCancelListener { dialog ->
                            dialog.dismiss()
                            finish()
                        }
                    }
                    updateVersionDialog.show()

                } else {
                    // The last snackbar time is stored as a millisecond string. An empty value
                    // stores now and shows the snackbar. A stored time on the same day returns
                    // without showing. A time on an earlier day stores now and shows it.
                    val sharedPreferences = SsoPreferenceUtil.getString(this, "updateFirmware$deviceId", "")
                    if (TextUtils.isEmpty(sharedPreferences)) {
                        SsoPreferenceUtil.putString(this, "updateFirmware$deviceId", System.currentTimeMillis().toString())
                    } else {
                        if (TimeUtil.isSameDay(sharedPreferences.toLong(), System.currentTimeMillis())) {
                            return@Observer
                        } else {
                            SsoPreferenceUtil.putString(this, "updateFirmware$deviceId", System.currentTimeMillis().toString())
                        }
                    }
                    showFirmwareUpdateSnackBar(mDataBinding.snackBarContainer, it, object : View.OnClickListener {
                        override fun onClick(view: View) {
                            mViewModel.gotoUpdate(this@CameraControlActivity)
                        }
                    })
                }
            }
        })

        // The level is truncated with toInt and bucketed: 0 is empty, 1–25 low, 26–50 half, 51–75
        // most and 76–100 full. Example: 40 shows the half icon. Values outside 0–100 still update
        // the text and the live page but keep the previous icon.
        mViewModel.battery.observe(this, Observer {
            it?.run {
                val battery = it.toInt()
                mDataBinding.tvBattery.text = "$battery%"
                mDataBinding.tvBattery.visibility = View.VISIBLE
                mDataBinding.lineBattery.visibility = View.VISIBLE
                mDataBinding.ivBatteryView.visibility = View.VISIBLE
                when {
                    battery == 0 -> {
                        mDataBinding.ivBatteryView.setImageResource(R.drawable.hardware_icon_battery_zero)
                    }
                    battery in 1..25 -> {
                        mDataBinding.ivBatteryView.setImageResource(R.drawable.hardware_icon_battery_low)
                    }
                    battery in 26..50 -> {
                        mDataBinding.ivBatteryView.setImageResource(R.drawable.hardware_icon_battery_half)
                    }
                    battery in 51..75 -> {
                        mDataBinding.ivBatteryView.setImageResource(R.drawable.hardware_icon_battery_most)
                    }
                    battery in 76..100 -> {
                        mDataBinding.ivBatteryView.setImageResource(R.drawable.hardware_icon_battery_full)
                    }
                }
                postBatteryToFragment(battery)
            }
        })

        // Finishes the screen whenever the view model posts true.
        mViewModel.finishActivity.observe(this, Observer {
            if (it) finish()
        })

        // Replaces the bound camera name whenever the view model posts a new one.
        mViewModel.updateDeviceNameLiveData.observe(this, Observer {
            mDataBinding.setCameraName(it)
        })
    }

    /**
     * 查询设备保险信息，每天最多一次
     */
    fun getInsuranceInfo() {
        // Queries insurance only for non-doorbell, non-shared devices. It skips the query when the
        // stored insurance-check time falls on today, when less than 72 × 60 × 60 × 1000 =
        // 259,200,000 ms has passed since the account's insurance timestamp for this device, or
        // when the device SN is null. InsuranceObserver handles the response, and a null account
        // is sent as an empty string.
        if (deviceType != TYPE_DOORBELL) {
            if (mViewModel.isShared()) {
                return
            }
            val time = CommonResource.getInstance().preferences.getLong(SP_TAG_INSURANCE_INFO_TIME + deviceId, 0L)
            if (TimeUtil2.isSameDay(time, System.currentTimeMillis())) {
                return
            }
            val insuranceTime = CommonResource.getInstance().preferences.getLong(PersonalInfo.getInstance()
                    .account + "_anfang_insurance_" + deviceId, 0L)
            if (System.currentTimeMillis() - insuranceTime < 72 * 60 * 60 * 1000) {
                return
            }

            val sn = mViewModel.getDeviceSN() ?: return

            ApiClient.create()
                    .createService(DeviceApi::class.java)
                    .getInsuranceInfo(sn, PersonalInfo.getInstance().account ?: "")
                    .subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InsuranceObserver(this))
        }
    }

    /**
     * deviceId must be present, because the !! throws if the extra is missing. A playback time of
     * -1 means no playback jump was requested.
     */
    override fun getBundleData() {
        deviceId = intent.getStringExtra("intent_key_device_id")!!
        deviceTypeId = intent.getIntExtra("intent_key_device_type_id", 0)
        playbackTime = intent.getLongExtra("intent_key_playback_time", -1)
        isNoticeMode = intent.getBooleanExtra("intent_key_is_notice_mode", false)
        isManager = intent.getBooleanExtra("intent_key_is_manager", false)
        uri = intent.getStringExtra("intent_key_is_from_uri")
    }

    /**
     * While the notice play mode has swiping turned off, the status bar colour is black.
     */
    override fun getImmersionBarColor(): Int {
        return if (isVpMainEnableSp) R.color.bg_color6 else R.color.black
    }

    override fun getLoadingTargetView(): View? {
        return mDataBinding.vpMain
    }

    /**
     * Every header action follows one rule. While recording on live (page 1) or playback (page 2),
     * that fragment's checkIsRecording must confirm before the action runs, and cancel does
     * nothing. While recording on page 0, the action does not run at all.
     */
    override fun initViewAndEvents() {

        mViewModel.init(deviceId, deviceTypeId, deviceType, isManager)
        initTrait()

        // The tab buttons go through the 500 ms fast-click guard before any navigation.
        mDataBinding.llTabLive.setOnClickListener {
            if (isOpenFastClick()) return@setOnClickListener
            if (isRecording) {
                if (mDataBinding.vpMain.currentItem == 1) {
                    if (mLiveFragment is CameraLiveFragment) {
                        (mLiveFragment as CameraLiveFragment).checkIsRecording(object : CameraLiveFragment.ActionCallback {
                            override fun onConfirm() {
                                toLive()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                } else if (mDataBinding.vpMain.currentItem == 2) {
                    if (mPlayBackFragment is CameraPlaybackFragment) {
                        (mPlayBackFragment as CameraPlaybackFragment).checkIsRecording(object : CameraPlaybackFragment.RecordCheckCallback {
                            override fun onConfirm() {
                                toLive()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                }
            } else {
                toLive()
            }
        }

        mDataBinding.llTabNotice.setOnClickListener {
            // The notice bubble check runs before the fast-click guard, so even a rejected rapid
            // tap can update the notice bubble state.
            checkShowNoticePopupWindow(true)

            if (isOpenFastClick()) return@setOnClickListener
            if (isRecording) {
                if (mDataBinding.vpMain.currentItem == 1) {
                    if (mLiveFragment is CameraLiveFragment) {
                        (mLiveFragment as CameraLiveFragment).checkIsRecording(object : CameraLiveFragment.ActionCallback {
                            override fun onConfirm() {
                                toNotice()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                } else if (mDataBinding.vpMain.currentItem == 2) {
                    if (mPlayBackFragment is CameraPlaybackFragment) {
                        (mPlayBackFragment as CameraPlaybackFragment).checkIsRecording(object : CameraPlaybackFragment.RecordCheckCallback {
                            override fun onConfirm() {
                                toNotice()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                }
            } else {
                toNotice()
            }
        }
        // Passing 0 means no target time. If playback is already showing, it opens the mode
        // chooser instead of navigating.
        mDataBinding.llTabPlayback.setOnClickListener {
            if (isOpenFastClick()) return@setOnClickListener
            if (isRecording) {
                if (mDataBinding.vpMain.currentItem == 1) {
                    if (mLiveFragment is CameraLiveFragment) {
                        (mLiveFragment as CameraLiveFragment).checkIsRecording(object : CameraLiveFragment.ActionCallback {
                            override fun onConfirm() {
                                toPlayBack(0L)
                            }

                            override fun onCancel() {

                            }
                        })
                    }
                } else if (mDataBinding.vpMain.currentItem == 2) {
                    if (mPlayBackFragment is CameraPlaybackFragment) {
                        (mPlayBackFragment as CameraPlaybackFragment).checkIsRecording(object : CameraPlaybackFragment.RecordCheckCallback {
                            override fun onConfirm() {
                                toPlayBack(0L)
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                }
            } else {
                toPlayBack(0L)
            }
        }
        // The back button has no fast-click guard. It finishes the screen, subject only to the
        // recording confirmation.
        mDataBinding.ivBack.setOnClickListener {
            if (isRecording) {
                if (mDataBinding.vpMain.currentItem == 1) {
                    if (mLiveFragment is CameraLiveFragment) {
                        (mLiveFragment as CameraLiveFragment).checkIsRecording(object : CameraLiveFragment.ActionCallback {
                            override fun onConfirm() {
                                finish()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                } else if (mDataBinding.vpMain.currentItem == 2) {
                    if (mPlayBackFragment is CameraPlaybackFragment) {
                        (mPlayBackFragment as CameraPlaybackFragment).checkIsRecording(object : CameraPlaybackFragment.RecordCheckCallback {
                            override fun onConfirm() {
                                finish()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                }
            } else {
                finish()
            }
        }
        // The settings button uses RxView throttleFirst, accepting one click per 1000 ms, instead
        // of the shared isOpenFastClick timestamp.
        RxView.clicks(mDataBinding.ivSet)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (isRecording) {
                        if (mDataBinding.vpMain.currentItem == 1) {
                            if (mLiveFragment is CameraLiveFragment) {
                                (mLiveFragment as CameraLiveFragment).checkIsRecording(object : CameraLiveFragment.ActionCallback {
                                    override fun onConfirm() {
                                        toSet()
                                    }

                                    override fun onCancel() {
                                    }
                                })
                            }
                        } else if (mDataBinding.vpMain.currentItem == 2) {
                            if (mPlayBackFragment is CameraPlaybackFragment) {
                                (mPlayBackFragment as CameraPlaybackFragment).checkIsRecording(object : CameraPlaybackFragment.RecordCheckCallback {
                                    override fun onConfirm() {
                                        toSet()
                                    }

                                    override fun onCancel() {
                                    }
                                })
                            }
                        }
                    } else {
                        toSet()
                    }
                }
        // The share button has no click throttle. The network handlers disable it while offline.
        mDataBinding.tvBtnShare.setOnClickListener {
            if (isRecording) {
                if (mDataBinding.vpMain.currentItem == 1) {
                    if (mLiveFragment is CameraLiveFragment) {
                        (mLiveFragment as CameraLiveFragment).checkIsRecording(object : CameraLiveFragment.ActionCallback {
                            override fun onConfirm() {
                                toShare()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                } else if (mDataBinding.vpMain.currentItem == 2) {
                    if (mPlayBackFragment is CameraPlaybackFragment) {
                        (mPlayBackFragment as CameraPlaybackFragment).checkIsRecording(object : CameraPlaybackFragment.RecordCheckCallback {
                            override fun onConfirm() {
                                toShare()
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                }
            } else {
                toShare()
            }
        }

        // 加载设备图标
        SmartHomeIcons.loadUrlWithPlaceholder(mDataBinding.ivIcon, deviceTypeId.toString(), R.drawable.hardware_icon_cameranotopen)
    }

    /**
     * 防按键快速点击
     */
    fun isOpenFastClick(): Boolean {
        // Returns true when less than 500 ms has passed since the last accepted click. A rejected
        // click does not move the timestamp. Example: clicks at 0, 300 and 600 ms give accept,
        // reject, accept, because 600 − 0 ≥ 500.
        var flag = false
        val current = System.currentTimeMillis()
        if (current - lastOpenClickTime < 500) {
            flag = true
        } else {
            lastOpenClickTime = current
        }
        return flag
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2 is the settings screen opened by toSet for non-managers. The screen
        // finishes with RESULT_OK when the returned delete id is a substring of deviceId, but the
        // name and mark updates below still run.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val deleteType = data!!.getStringExtra("intent_key_delete_id")
            myLogger.info("DownloadedSize + deletedId : " + deleteType + "   deviceId  :  " + deviceId)
            if (deleteType != null) {
                if (deviceId.contains(deleteType)) {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }

            val newName = data.getStringExtra("intent_key_change_name")
            if (newName != null) {
                mDataBinding.setCameraName(newName)
            }
            val newFirmware = data.getBooleanExtra("intent_key_new_firm", false)
            // The settings mark stays only if firmware needed an update and settings did not
            // report new firmware. Otherwise it becomes INVISIBLE.
            mDataBinding.ivSetMark.visibility = if (!newFirmware && firmwareIsNeedUpdate) View.VISIBLE else View.INVISIBLE
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data!!.getBooleanExtra("intent_key_reconnect", false)) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On the notice page, back is consumed while the notice fragment is in edit state or landscape
     * playback, so system back does not close the screen in those states.
     */
    override fun onBackPressed() {
        if (mDataBinding.vpMain.currentItem == 0) {
            if (::mNoticeFragment.isInitialized) {
                val notice = mNoticeFragment as? CameraNoticePlayFragment
                if (notice != null) {
                    if (notice.isNoticeOnEditStatue()) {
                        return
                    }
                    if (notice.isLandPlayType()) {
                        return
                    }
                }
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cleared before super.onCreate, and mViewModel is assigned here from the device type
        // code. SD and ZDK map to their view models, and other codes assign nothing at this point.
        // ViewModelProvider returns the same instance across configuration changes.
        isNeedInitViewModel = false

        type = intent.getIntExtra("intent_key_device_type", TYPE_SD)
        deviceType = intent.getIntExtra("intent_key_device_control_type", TYPE_SD)
        if (type == TYPE_SD) {
            mViewModel = ViewModelProvider(this).get(SdCameraControlViewModel::class.java)
        } else if (type == TYPE_ZDK) {
            mViewModel = ViewModelProvider(this).get(ZdkCameraControlViewModel::class.java)
        }
        // If the base onCreate throws, the stack trace is printed and the screen finishes instead
        // of crashing.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters from EventBus, matching the registration done in onResume, so the bus
        // releases this activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Ignored while paused, since onResume reads the network state again. A NETWORK_NO event
     * disables the share button and tells the live page. Wi-Fi or mobile events enable it, tell
     * the live page, and reload the camera settings if the last load did not succeed. Other states
     * do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: NetWorkChangeEvent) {
        if (activityBackground) {
            return
        }
        if (event.state == NetWorkChangeEvent.NETWORK_NO) {
            //断网状态防按键置灰
            isNetworkAvaliable = false
            ViewUtils.setViewEnabledWithAlpha(mDataBinding.tvBtnShare, false)
            if (::mLiveFragment.isInitialized) {
                (mLiveFragment as CameraLiveFragment).postNetworkStatus(false)
            }
        } else if (event.state == NetWorkChangeEvent.NETWORK_WIFI || event.state == NetWorkChangeEvent.NETWORK_MOBIL) {
            isNetworkAvaliable = true
            ViewUtils.setViewEnabledWithAlpha(mDataBinding.tvBtnShare, true)
            if (::mLiveFragment.isInitialized) {
                (mLiveFragment as CameraLiveFragment).postNetworkStatus(true)
            }
            if (!mViewModel.loadCameraSettingSuccess.value!!) {
                mViewModel.loadCameraSetting()
            }
        }
    }

    /**
     * Any ExitLivePageEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExitLivePageEvent) {
        finish()
    }

    override fun <T> onFragmentInteractionCallback(from: String?, data: T) {
        myLogger.info("onFragmentInteractionCallback $data")
        // Entering full screen hides the firmware snackbar container and the whole header. Leaving
        // it brings the header back.
        if (CMD_FULLSCREEN == from) {
            if (data is Boolean) {
                isFullScreen = data
                mDataBinding.vpMain.isFullScreen = isFullScreen
                if (isFullScreen) mDataBinding.snackBarContainer.visibility = View.GONE
                changeTitleVisibility(!data)
            }
        } else if (CMD_SCROLL_AREA == from) {
            // Copies the fragment's reported touch area into the ViewPager's touch bounds.
            if (data is Bounds) {
                mDataBinding.vpMain.touchLeft = data.left
                mDataBinding.vpMain.touchRight = data.right
                mDataBinding.vpMain.touchBottom = data.bottom
                mDataBinding.vpMain.touchTop = data.top
            }
        } else if ("notice_select_button" == from) {
            // The notice fragment's select button sends "1" to hide the header. Any other string
            // shows it again.
            if (data is String) {
                if ("1" == data) {
                    changeTitleVisibility(false)
                } else {
                    changeTitleVisibility(true)
                }
            }
        } else if ("notice_tab" == from) {
            if (data is ImageChooseItemEntity) {
                // Adopts the fragment's list of alert types. The notice arrow is refreshed right
                // away only while the notice page is showing.
                mNoticeTypeMode = data.mData
                if (mDataBinding.vpMain.currentItem == 0) {
                    if (mNoticeTypeMode.size > 1) {
                        mDataBinding.ivNoticeArrow.visibility = View.VISIBLE
                    } else {
                        mDataBinding.ivNoticeArrow.visibility = View.GONE
                    }
                }
            }
        } else if (CMD_PLAYBACK_MODE_CHANGED == from) {
            // Marks as checked only the playback mode whose itemId equals the reported Int, and
            // puts that mode's title on the playback tab. A non-Int payload changes nothing.
            val isType = data is Int
            if (isType) {
                val selectedMode = data as Int
                for (item in mPlayBackMode) {
                    val modeItem = item.itemId
                    item.checked = isType && modeItem == selectedMode
                    if (item.checked) {
                        mDataBinding.tvPlayback.text = item.textTitle
                    }
                }
            }
        } else if (CMD_IS_RECORDING == from) {
            if (data is Boolean) {
                isRecording = data
            }
        } else if (CMD_REPLACE_TITLE == from) {
            // A View payload becomes a replacement title: the header is hidden and swiping
            // disabled. A null payload removes it and turns swiping back on. Any other payload
            // type is ignored.
            if (data is View) {
                mDataBinding.llFakeTitle.removeAllViews()
                mDataBinding.llFakeTitle.addView(data)
                changeTitleVisibility(false)
                mDataBinding.llFakeTitle.visibility = View.VISIBLE
                mDataBinding.vpMain.isEnable = false
            } else if (data == null) {
                mDataBinding.llFakeTitle.visibility = View.GONE
                changeTitleVisibility(true)
                mDataBinding.vpMain.isEnable = true
            }
        } else if (CMD_NOTICE == from) {

            // Acts like tapping the notice tab, but without the fast-click guard or the recording
            // check.
            toNotice()
        } else if ("notice_sp_play_type" == from) {
            if (data is String) {
                // "1" locks swiping, hides the header and clears isVpMainEnableSp, so forbiddenAll
                // cannot unlock it. immersionBarProcess then re-reads getImmersionBarColor, and
                // the status bar turns black.
                if ("1" == data) {
                    changeTitleVisibility(false)
                    mDataBinding.vpMain.isEnable = false
                    isVpMainEnableSp = false
                } else {
                    changeTitleVisibility(true)
                    mDataBinding.vpMain.isEnable = true
                    isVpMainEnableSp = true
                }
                //通知栏的颜色变化
                immersionBarProcess()
            }

        } else if ("notice_to_play_back" == from) {
            if (data is Long) {
                // playbackTimeFromNotice is non-negative only for the duration of this call, which
                // sends toPlayBack down its notice branch. It is reset to -1 right after.
                playbackTimeFromNotice = data
                toPlayBack(data)
                playbackTimeFromNotice = -1L
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Makes onEvent ignore network broadcasts until the next onResume.
        activityBackground = true
    }

    override fun onResume() {
        super.onResume()
        activityBackground = false
        myLogger.info("onResume")
        // A null network info, or an exception while reading it, counts as offline. The share
        // button and the live page are updated the same way as in onEvent.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = try {
            connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (info == null) {
            isNetworkAvaliable = false
            ViewUtils.setViewEnabledWithAlpha(mDataBinding.tvBtnShare, false)
            if (::mLiveFragment.isInitialized) {
                (mLiveFragment as CameraLiveFragment).postNetworkStatus(false)
            }
        } else {
            isNetworkAvaliable = true
            ViewUtils.setViewEnabledWithAlpha(mDataBinding.tvBtnShare, true)
            if (::mLiveFragment.isInitialized) {
                (mLiveFragment as CameraLiveFragment).postNetworkStatus(true)
            }
        }
        // Skipped on the first resume. On later resumes, settings and the order are reloaded only
        // when data loading has completed and the network is up.
        if (!isFirstResume) {
            if (mViewModel.dataComplete.value!! && isNetworkAvaliable) {
                mViewModel.loadCameraSetting()
                mViewModel.fetchOrder()
            }
        }

        // The location label is filled only after data is complete, and only for devices that are
        // neither shared nor opened by a manager.
        if (mViewModel.dataComplete.value!!) {
            if (!mViewModel.isShared() && !isManager) {
                mDataBinding.tvLocation.text = mViewModel.getLocation()
            }
        }

        isFirstResume = false
        // Registers with EventBus on each resume if not already registered. It stays registered
        // until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.hardware_activity_camera_control
    }

    fun toLive() {
        // Does nothing on the live page. Setting currentItem also triggers onPageSelected, so the
        // live styling is applied twice.
        if (mDataBinding.vpMain.currentItem == 1) {
            return
        }
        mDataBinding.vpMain.currentItem = 1
        showLive()
    }

    fun toNotice() {
        // Tapping the notice tab while on the notice page opens the alert-type chooser, but only
        // when there is more than one type. With one type or none it does nothing.
        if (mDataBinding.vpMain.currentItem == 0) {
            if (mNoticeTypeMode.size > 1) {
                showItemChoosePop(mNoticeTypeMode, object : ImageChooseListener {
                    override fun onImageChosen(chooseItem: ImageChooseItem) {
                        // A choice needs network access. It then checks only the chosen item,
                        // relabels the tab and asks the fragment for that type's list. Offline, a
                        // toast is shown instead. The chooser is dismissed either way.
                        if (NetworkUtil.isNetworkAvailable(this@CameraControlActivity)) {
                            for (item in mNoticeTypeMode) {
                                item.checked = item.itemId == chooseItem.itemId
                            }
                            mDataBinding.tvNotice.text = chooseItem.textTitle
                            val notice = mNoticeFragment as? CameraNoticePlayFragment
                            notice?.getNoticeListByType(chooseItem.sdkType, mNoticeTypeMode)
                        } else {
                            showToast("当前网络不可用，请检查网络！")
                        }
                        popupWindow?.dismiss()
                    }
                })
            }
        } else {
            mDataBinding.vpMain.currentItem = 0
            showNotice()
        }
    }

    fun toPlayBack(time: Long) {
        // The mode chooser opens only when playback is already showing and no time is given. With
        // one mode or none, that case does nothing.
        if (mDataBinding.vpMain.currentItem == 2 && time == 0L) {
            if (mPlayBackMode.size > 1) {
                mDataBinding.ivPlaybackArrow.updateDirection(0)
                showItemChoosePop(mPlayBackMode, object : ImageChooseListener {
                    override fun onImageChosen(chooseItem: ImageChooseItem) {
                        when (chooseItem.itemId) {
                            // Cloud mode (id 0) is always accepted. Checking it relabels the tab
                            // and calls switchCloudCard(true, true).
                            0 -> {
                                for (item in mPlayBackMode) {
                                    item.checked = item.itemId == chooseItem.itemId
                                }
                                mDataBinding.tvPlayback.text = chooseItem.textTitle


                                var playback = mPlayBackFragment as? CameraPlaybackFragment
                                playback?.switchCloudCard(true, true)
                            }
                            else -> {
                                // Card mode is refused with a toast when the device is offline,
                                // and with another toast when it is online but not on. Otherwise
                                // the fragment must confirm the card is usable before the
                                // selection is applied and switchCloudCard(false, true) is called.
                                when {
                                    !mViewModel.isOnline() -> {
                                        showToast(getString(R.string.hekanhu_no_sd_video_offline))
                                    }
                                    mViewModel.isDeviceOn() -> {
                                        var playBack = mPlayBackFragment as? CameraPlaybackFragment
                                        val availableSDCard = playBack?.switchToCardAvailable() ?: false
                                        if (!availableSDCard) {
                                            showToast("设备信息获取失败，请稍候重试")
                                        } else {
                                            for (item in mPlayBackMode) {
                                                item.checked = item.itemId == chooseItem.itemId
                                            }
                                            mDataBinding.tvPlayback.text = chooseItem.textTitle
                                            playBack = mPlayBackFragment as? CameraPlaybackFragment
                                            playBack?.switchCloudCard(false, true)
                                        }
                                    }
                                    else -> {
                                        showToast(getString(R.string.hekanhu_no_sd_video_offline1))
                                    }
                                }
                            }
                        }
                        popupWindow?.dismiss()
                    }
                })
            }
        } else {
            // A nonzero time is handed to the playback fragment. It is treated as a notice time,
            // followed by a switch to cloud without the final flag, only while
            // playbackTimeFromNotice is set. Otherwise it is treated as a message time. Afterwards
            // the pager moves to page 2.
            if (time != 0L) {
                //从提醒进入该页面，需要先打开特殊标记
                if (playbackTimeFromNotice != -1L) {
                    var playback = mPlayBackFragment as? CameraPlaybackFragment
                    playback?.setNoticePlayBackTime(time)
                    playback = mPlayBackFragment as? CameraPlaybackFragment
                    playback?.switchCloudCard(true, false)
                } else {
                    var playback = mPlayBackFragment as? CameraPlaybackFragment
                    playback?.setMessagePlayBackTime(time)
                }
            }

            mDataBinding.vpMain.currentItem = 2
            showPlayBack()
        }
    }

    fun toSet() {
        // Managers open VillageManager's settings. Everyone else opens CameraPreferenceActivity
        // with request code 2, whose result onActivityResult handles.
        if (isManager) {
            VillageManager.getInstance().openCameraSettings(this, deviceId)
        } else {
            CameraPreferenceActivity.launchForResult(this, deviceId, 2)
        }
    }

    fun toShare() {
        mViewModel.toShare(this)
    }

    open fun updateAppForce() {
        // The dismiss listener finishes the screen, so the forced update closes it whether the
        // user confirms or the dialog is closed any other way. Outside touches do not dismiss it.
        val dialog = CommonDialogs.createMessageDialogRes(this, R.string.hekanhu_app_force_update, R.string.hekanhu_common_confirm,
                object : CommonDialogs.OnConfirmListener {
                    override fun onConfirm() {
                        mViewModel.gotoUpdateApp(this@CameraControlActivity)
                        finish()
                    }
                })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }

    open fun updateAppNoForce() {
        // The optional update dialog leaves this screen open. Confirming opens the app update, and
        // the null listener leaves the cancel button with no action of its own.
        val dialog = CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_app_force_update),
                "取消", "确定",
                null, object : View.OnClickListener {
            override fun onClick(view: View) {
                mViewModel.gotoUpdateApp(this@CameraControlActivity)
            }
        })
        dialog.show()
    }
}
