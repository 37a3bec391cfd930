/*
 * Plays a camera's recorded event notices for one device: it finds the device from launch extras
 * or from a link URI, builds a notice presenter for the device's SDK, and lists the notices of one
 * chosen day and event type page by page. Setup normally runs inside onCreate through isDataValid,
 * initPresenter and init. On the link paths where the device must first be fetched, setup finishes
 * later through completeDeferredInit or the camera-list event, which then call resume themselves.
 * Presenter callbacks such as onNoticeLoad, onPlay and onStopNoticePlay update shared state
 * (noticeTypeList, selectPosition, isplay, isClearData), and the click handlers read that state to
 * choose, play, skip and delete notices. The presenter's isSoundOn flag is treated as full-screen
 * landscape mode; orientation changes swap between a portrait list layout and a landscape player
 * whose controls hide after five idle seconds, and a countdown thread moves to the next notice
 * five seconds after one stops.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.event.RecordEvent2;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.model.CalendarDataModel;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.date.DateItem;
import com.evrerel.universalapp.base.view.date.TimePicker;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticeListAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticePlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarksNameModel;
import com.evrerel.universalapp.smarthome.control.camera.model.NoticeTypeModel;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel;
import com.evrerel.universalapp.smarthome.control.camera.service.CameraDownloadFloatingService;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraPlayPresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticePlayerView;
import com.evrerel.universalapp.smarthome.control.alarmnotice.NoticePlayPresenter;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.HemuStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.MeizuPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.XiaomiPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareChannel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.SdNoticeTypeSelectAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.AnimationHelper;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SnackBarBuilder;
import com.evrerel.universalapp.smarthome.util.TimeFormatter;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.CircleProgressBar;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.smarthome.view.HorizontalDateViewPager;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监控云服务通知播放
 */
public class CameraNoticePlayActivity extends ZBaseActivity implements CameraPlaybackView, View.OnClickListener, CameraNoticePlayControlAdapter.ControlItemListener, HorizontalDateViewPager.OnItemSelectListener, CameraNoticeListAdapter.NoticeItemListener {

    /**
     * Calendar picker built by initSelectCalendarDialog; showSelectCalendarDialog does nothing
     * while it is still null.
     */
    public TimePicker timePicker;
    /**
     * Sentinel event type for the "all types" filter entry: changeNoticeListByType puts an entry
     * with this type first in noticeBeans, and noticeSelectType starts with it.
     */
    public int TYPE_ALL = -1;
    /**
     * True from onPlay until playback is stopped or a new notice is picked. It gates the
     * per-second progress loop, the countdown thread (which runs only while this is false),
     * pausePlay and resume.
     */
    public boolean isplay = false;

    /**
     * Keys read back by restoreData to restore the full-screen flag, the play time and the
     * timeline position after recreation.
     */
    private static final String BUNDLE_KEY_FULL_SCREEN = "bundle_key_full_screen";
    private static final String BUNDLE_KEY_SHOW_PLAY_BACK_MODE_TIMELINE = "bundle_key_show_play_back_mode_timeline";
    private static final String BUNDLE_KEY_CURRENT_PLAY_TIME = "bundle_key_current_play_time";

    /**
     * Number of notices requested per page; every getNoticeData call passes it, both for a fresh
     * day and for the next page when scrolling.
     */
    public static final int PAGE_SIZE = 20;

    private RelativeLayout rlLoading;

    private boolean isControlable = false;//播放缓冲完成后，seekBar、播放按钮、音频、截屏等按钮才可操作

    private String sn;
    private String iotId;
    /**
     * Device id taken from deviceInfoWrapper.getId(). Setup fails when it is empty, and it is the
     * key for the presenter's isNameValid and isFileExist checks, for notice requests and for
     * flagMap.
     */
    private String mSrcId;
    /**
     * First set to a CommonNoticeModel type on the link paths, then overwritten with the ordinal
     * of the device's SDK enum. initPresenter compares it with TYPE_SD and TYPE_ZDK, and findViews
     * uses it to choose which share and download buttons appear.
     */
    private int type;
    private Logger2 myLogger = Logger2.getLogger(CameraNoticePlayActivity.class.getSimpleName());

    private ImageView volumeIv;

    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar, so that updateCurrentProgeress does not move the
     * thumb under the user's finger.
     */
    private boolean seekBarScrolling;
    private TextView playTimeTv;

    /**
     * Playback and data presenter. initPresenter creates one of two implementations by type and
     * leaves it null for any other type, which makes setup fail.
     */
    private NoticePlayerView playPresenter;

    private FrameLayout playbackContainer;
    private ImageView defaultIv;
    private View playView;

    private PopupWindow screenShotPopWin;
    /**
     * Set when the screenshot popup is shown, so that dismissScreenShotPopWin can return early
     * when nothing is on screen.
     */
    private boolean screenShotPopShown = false;

    /**
     * Set true in initOnResumeDate so that the default cover image stays visible until onPlay
     * hides it.
     */
    private boolean videoLoding = false;

    //全屏
    private int fullDuration;
    /**
     * Time of the last switch into full screen; switchFullScreen subtracts it from fullEnd to get
     * fullDuration in milliseconds.
     */
    private long fullStart;
    private long fullEnd;

    //直播
    private int liveDuration;
    /**
     * Set in onCreate and paired with liveEnd in onPause to measure in milliseconds how long the
     * screen was open.
     */
    private long liveStart;
    private long liveEnd;

    /**
     * Created in onCreate only after isDataValid succeeds, so it exists once synchronous setup has
     * finished; onResume null-checks it.
     */
    private WindowHelper windowHelper;

    /**
     * Message code for the self-rescheduling progress update run by handler.
     */
    private int UPDATE_PROGRESS = 1;
    /**
     * Formats a notice's start time as a clock time for the preview card and the landscape title;
     * titleDateFormat formats the selected day for the portrait title.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat titleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private RelativeLayout rlTitle;
    private RelativeLayout rlPlayContainer;
    private FrameLayout fmData;
    private ImageView ivSelectData;
    private TextView titleTv;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvTitleTime;
    private LinearLayout linearLayout;
    private RelativeLayout rlControlContainer;
    private HorizontalDateViewPager dateViewPager;//时间选择控件
    /**
     * Control model looked up by the device type id as a string; a null result makes setup fail,
     * and it is passed to the list adapter and the doorbell check.
     */
    private ControlModel mControlModel;

    //Noticelist
    private RecyclerView rvNoticeList;//通知列表

    /**
     * Index into noticeTypeList of the current notice. It is reset to 0 when a load replaces the
     * list, moved by item taps, by the next-notice button and by the countdown, and relocated
     * after a deletion or to a link's target.
     */
    private int selectPosition = 0;//选中的条目index
    private CameraNoticeListAdapter noticeListAdapter;

    private DeviceInfoWrapper deviceInfoWrapper;
    /**
     * Backing list shared with noticeListAdapter and handed to the presenter. onNoticeLoad appends
     * each page and clears it first when isClearData is set.
     */
    private List<NoticeInfoWrapper> noticeTypeList = new ArrayList<>();//通知列表
    /**
     * Makes the first successful load select and scroll to an item, even though isClearData is
     * false at that point.
     */
    private boolean isFirstLoad = true;
    /**
     * Lets camera type "2" start playing the first notice once, on the first non-empty load only.
     */
    private boolean isFirstInit = true;

    private CameraNoticePlayControlAdapter controlAdapter;
    private RecyclerView controlRv;

    private int deviceTypeId;

    /**
     * Event id of the selected notice, passed to the list adapter so that it can highlight the
     * matching row.
     */
    private String eventId;
    /**
     * "Today" as captured in onCreate. showCalendarDialog counts days back from it, so a screen
     * left open past midnight keeps counting from the day it was opened.
     */
    private Date showTimePickCalendar;

    private ImageView backIv;
    /**
     * Set by initSeekBarTime from the notice's start and the presenter's notice time; they are
     * only used to log the span between them.
     */
    private long startTime;
    private long endTime;

    /**
     * Latest share-download percentage; updateDownloaProgress writes it and the posted UI runnable
     * reads it later on the main thread.
     */
    private int currentProgress;

    //播放选中日期列表
    private HashMap<String, HashMap<String, Boolean>> flagMap = new HashMap<String, HashMap<String, Boolean>>();
    //通知类型列表
    private List<NoticeTypeModel> noticeBeans = new ArrayList<>();

    /**
     * Created on the thread that builds the activity, normally the main thread, so the progress
     * updates run where the views may be touched. onDestroy nulls it, which ends the one-second
     * rescheduling in updateCurrentProgeress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_PROGRESS) {
                updateCurrentProgeress();
            }
        }
    };

    /**
     * Date-pager index saved when an item is tapped; it is only written to the log afterwards.
     */
    private int pagerCurrentItem = 0;
    private int noticeSelectType = TYPE_ALL;//选中的通知类型index

    /**
     * The countdown thread currently allowed to act. A running loop checks that it is still this
     * thread, so replacing or nulling this field makes an older thread stop after its current
     * one-second sleep without advancing.
     */
    private volatile Thread countDown = null;
    /**
     * Seconds left in the countdown. The countdown thread decrements it and the main thread reads
     * it, and onResume or setEditStatus restart the countdown from it while it is above zero.
     */
    private int timer = 0;

    /**
     * Stop request set by cancelTimer and cleared by creatTimer; the countdown loop checks it once
     * per second.
     */
    private boolean isStop;

    //title
    private ImageView ivShotVideo;
    private TextView tvSelect;
    private TextView amountTv;
    private ImageView deleteIv;
    private TextView choiceTitleTv;
    public boolean isEditStatus = false;
    /**
     * Ids of the checked notices as strings. checkBoxClickListener and selectAll cap it at 50, and
     * it is copied for the delete dialog.
     */
    private List<String> allCheckedMediaPath = new ArrayList<>();//记录已选择数量
    private boolean isSelectAll = false;
    private RelativeLayout controlPanel;//底部label

    /**
     * Set while leaving edit mode after a successful delete when the paused notice was among the
     * deleted ids, so that setEditStatus does not resume it and onNoticeLoad does not try to keep
     * it selected.
     */
    private boolean isDeleteCurrentPlay = false; //是否删除的是当前查看的通知和视频
    private boolean isDeleteSuccess = false;
    private String deletedNoticeId;

    ///////////Controls
    private RelativeLayout rlControlContent;
    private ImageView tvControlPreview;
    private TextView tvControlTimeCount;
    private TextView tvControlStartTime;
    private TextView tvControlNoticeType;

    private TextView tvControlStartPlay;
    private TextView tvControlPlayAgain;
    private TextView tvControlFullVideo;
    private TextView tvControlLastVideoTip;
    private RelativeLayout rlControlHasNext;

    private RelativeLayout rlOtherControlContainer;

    private ImageView ivOtherDownLoad;
    private ImageView ivShareToOthers;
    private ImageView ivOtherScreenshot;

    private CircleProgressBar progressBarDownLoad;

    //detail
    private ImageView imPlay;
    /**
     * When true, the next onNoticeLoad replaces the list instead of appending, resets
     * selectPosition and cancels any countdown. Date, type and delete reloads set it, and
     * onNoticeLoad clears it at its end.
     */
    private boolean isClearData;

    private RelativeLayout rlLandTitile;
    private ImageView ivLandBack;
    private TextView tvLadnStartTime;
    private TextView tvLandPlayType;
    private TextView tvLandSeeAllVideo;
    private RelativeLayout rlLadnControlContainer;
    private View statusCenterView;//加载，错误等状态显示view
    private TextView statusCenterGoTv;

    private TextView statusCenterTitleTv;//播放状态时的title
    private TextView statusCenterTipTv;//播放状态时的tip

    /**
     * Kept so that the deferred setup paths, which run after onCreate has returned, can still pass
     * the restored state to init.
     */
    private Bundle savedInstanceState;

    private String urlSn;
    private String urlTime;
    private String urlEid;
    private Uri uri;
    private String urlEvent;
    /**
     * Set in onNoticeLoad when the notice named by the link's eId or time is found in the loaded
     * page; it decides whether that notice starts playing, and is cleared along with uri after
     * use.
     */
    private boolean hasSameEid = false;
    private LinearLayout llEmpty;//没有通知时显示的底图
    private ImageView timeIv;//日期切换按钮
    public static final int SHARE_TYPE = 1;
    public static final int PRIVATE_TYPE = 2;

    /**
     * True while the landscape title and controls are hidden. Taps toggle it, the five-second
     * timer sets it, and dealNormalView clears it.
     */
    private boolean immerseMode = false;//是否是沉浸模式

    /**
     * True while a speed other than normal is chosen. Sound is then forced off and the volume
     * button only shows a toast.
     */
    private boolean isOtherSpeedMode = false;

    /**
     * Portrait player height in pixels computed by changePlayerContainerHeight; dealNormalView
     * reuses it after landscape and falls back to 203dp while it is 0.
     */
    private int playerViewHeight = 0;

    /**
     * Set at the end of init. onResume resumes playback only after it is set, and the five-second
     * link timeout and the camera-list event both check it to see whether setup already finished.
     */
    private boolean isDataPrepare = false;

    /**
     * Records that the user muted by hand at normal speed, so that returning to normal speed does
     * not switch the sound back on.
     */
    private boolean isManualSetVoiceOff = false;

    /**
     * Set only when onPause itself paused a playing notice, so that resume restarts that notice
     * and not one the user paused.
     */
    private boolean isOnPauseStop = false;
    private boolean isActivityVisible = true;

    private View viewLine;

    private RelativeLayout rlShotVideo;
    private RelativeLayout rlShotVideoButton;

    /**
     * True once the floating download service was started. Later download taps then post
     * DownloadStateEvent(2) instead of asking for overlay permission again, until TaskStateEvent
     * with value 3 clears it.
     */
    private boolean isHasService = false;

    private RecyclerView rvNoticeSelectList;//通知类型选择列表
    private SdNoticeTypeSelectAdapter sdNoticeTypeSelectAdapter;
    private PopupWindow popupWindow;
    /**
     * True while a countdown loop has ticked and not been reset. Together with a positive timer it
     * lets onResume and setEditStatus restart the countdown where it stopped.
     */
    private boolean hasCountDown = false;

    private boolean isContinue = false;

    private Dialog downloadVideoDialog;
    private ProgressBar downloadvideoPb;

    /**
     * Shared by every instance. When false, onCreate plays the scale-in transition;
     * toggleOverridePendingTransition reports it, and setOverrideTransition changes it.
     */
    private static boolean overrideTransition = true;
    public static final String SUCCESS = "0";
    public static final String FAILED = "1";
    public static final String NOT_ALL_SUCCESS = "2";
    /**
     * needStopPlay of the last getNoticeData call. onNoticeLoad reads it to decide whether to stop
     * playback and show the selected preview; page loads from scrolling pass false so that
     * playback continues.
     */
    private boolean isNeedStopPlay = true;

    private String cameraType;//空或0为SD设备，1为ZDK设备，2为剪切视频摄像头
    /**
     * SDK event-type string of the chosen type filter, or null for all types; every date or page
     * reload passes it so that the filter survives day changes.
     */
    private String selectEventTypeSdk;
    private FrameLayout flLandContainer;

    /**
     * Day whose notices are listed. Its millisecond time is the start passed to each fresh
     * request, and titleDateFormat shows it as the title.
     */
    private Date selectedDate;


    /**
     * Every listener is set behind a null check because the views come from findViews and may be
     * missing from the layout. The listeners all point at onClick, which dispatches by view id.
     */
    private void bindUserOperateEvents() {
        if (null != backIv) {
            backIv.setOnClickListener(this);
        }
        if (null != volumeIv) {
            volumeIv.setOnClickListener(this);
        }
        if (null != imPlay) {
            imPlay.setOnClickListener(this);
        }
        if (null != titleTv) {
            titleTv.setOnClickListener(this);
        }
        if (null != tvControlStartPlay) {
            tvControlStartPlay.setOnClickListener(this);
        }
        if (null != tvControlPlayAgain) {
            tvControlPlayAgain.setOnClickListener(this);
        }
        if (null != tvControlFullVideo) {
            tvControlFullVideo.setOnClickListener(this);
        }
        if (null != tvSelect) {
            tvSelect.setOnClickListener(this);
        }
        if (null != deleteIv) {
            deleteIv.setOnClickListener(this);
        }
        if (null != choiceTitleTv) {
            choiceTitleTv.setOnClickListener(this);
        }
        if (null != ivOtherDownLoad) {
            ivOtherDownLoad.setOnClickListener(this);
        }
        if (null != ivShareToOthers) {
            ivShareToOthers.setOnClickListener(this);
        }
        if (null != ivOtherScreenshot) {
            ivOtherScreenshot.setOnClickListener(this);
        }
        if (null != ivLandBack) {
            ivLandBack.setOnClickListener(this);
        }
        if (null != tvLandSeeAllVideo) {
            tvLandSeeAllVideo.setOnClickListener(this);
        }
        if (null != statusCenterGoTv) {
            statusCenterGoTv.setOnClickListener(this);
        }
        if (null != ivSelectData) {
            ivSelectData.setOnClickListener(this);
        }
        if (null != ivShotVideo) {
            ivShotVideo.setOnClickListener(this);
        }
        if (null != rlShotVideo) {
            rlShotVideo.setOnClickListener(this);
        }
        if (null != rlShotVideoButton) {
            rlShotVideoButton.setOnClickListener(this);
        }
        // flLandContainer is looked up here and not in findViews, so dealLandView and
        // dealNormalView depend on initCreateDate having run this method first.
        flLandContainer = findViewById(R.id.fl_land_container);

    }

    /**
     * Time of the last ACTION_DOWN on the landscape container, used by dealLandImmersion to tell a
     * single tap from a quick second tap.
     */
    private long clickTime = 0;


    private void changeLandLayout() {

        // Called after every click while in full screen; restarting the five-second timer keeps
        // the controls visible while the user is interacting.
        stopImmerseTimer();
        startImmerseTimer();
    }

    private void init(Bundle savedInstanceState) {
        // Order matters: restoreData needs the presenter that initPresenter built, findViews must
        // run before initCreateDate binds listeners to those views, and isDataPrepare is set last
        // so that onResume and the camera-list event see a finished setup.
        restoreData(savedInstanceState);
        findViews();
        initCreateDate();
        myLogger.debug("initOnResumeDate   onCreate =");
        initOnResumeDate();

        // Sizes the player for a 16:9 picture until reSizePlayerView reports the real video size.
        changePlayerContainerHeight(1920, 1080);

        dealDoorBellDeviceButton();

        isDataPrepare = true;
    }

    private void initCloudState() {
        // The adapter is told whether rows can be played at all. When the presenter reports no
        // file for mSrcId, the player area is hidden if the name is also invalid, and a cloud-plan
        // dialog is shown: privately shared devices get variant 1 with no action, others get
        // variant 2 whose button opens the cloud storage page.
        if (noticeListAdapter != null) {
            noticeListAdapter.setNeedPlay(playPresenter.isNameValid(mSrcId));
        }
        if (!playPresenter.isFileExist(mSrcId)) {
            if (!playPresenter.isNameValid(mSrcId)) {
                rlPlayContainer.setVisibility(View.GONE);
            }
            if (statusCenterView != null) {
                if (deviceInfoWrapper != null && deviceInfoWrapper.getData() != null) {
                    if (deviceInfoWrapper.isPrivateShare()) {
                        PopupDialogs.createOpenCameraMealDialog(this, 1, null);
                        return;
                    }
                    PopupDialogs.createOpenCameraMealDialog(this, 2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //个人中心
                            playPresenter.onCloudStorageClick();
                        }
                    });
                }
            }
        }
    }

    private void initCreateDate() {
        // Sets orientation from the full-screen flag; the notice list, date pager and first data
        // load are built only when not in full screen.
        initFullScreen(playPresenter.isSoundOn());
        if (null == playView) {
            playView = findPlaybackView();
        }
        playPresenter.setViewVisible(playView);
        if (!playPresenter.isSoundOn()) {
            initTimePickerAndData();
        }
        bindUserOperateEvents();
    }

    private View findPlaybackView() {
        // Returns the player view that the presenter binds into playbackContainer, or null when
        // there is no presenter.
        if (playPresenter != null) {
            return playPresenter.bindView(playbackContainer);
        }
        return null;
    }

    private void initOnResumeDate() {

        videoLoding = true;
        defaultIv.setVisibility(View.VISIBLE);
        showBufferingView(false);
        // RecordEvent2 is posted on EventBus with the fixed arguments 4 and 103 each time this
        // runs.
        EventBus.getDefault().post(new RecordEvent2(4, 103));

        if (null == playView) {
            playView = findPlaybackView();
        }
        // playView must be non-null here; it comes from the presenter's bindView.
        playView.setVisibility(View.VISIBLE);

        defaultIv.setVisibility(videoLoding ? View.VISIBLE : View.GONE);
        initCloudState();
    }

    public int differentDays(Date date1, Date date2) {
        // Counts calendar days from date1 to date2 using day-of-year, ignoring the time of day,
        // and is negative when date2 is earlier. Example: day 364 of a 365-day year to day 2 of
        // the next year gives 2 − 364 = −362; the first loop adds that year's 365, giving 3.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int days = day2 - day1;
        //跨年时补上中间各年的天数
        Calendar cursor = (Calendar) cal1.clone();
        while (cursor.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
            days += cursor.getActualMaximum(Calendar.DAY_OF_YEAR);
            cursor.add(Calendar.YEAR, 1);
        }
        // Handles date1 in a later year than date2: each year stepped back subtracts its length,
        // so the result comes out negative.
        while (cursor.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
            cursor.add(Calendar.YEAR, -1);
            days -= cursor.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return days;
    }

    public static void launch(Context context, int deviceTypeId, String iotId, DeviceInfoWrapper deviceInfoWrapper) {
        // deviceInfoWrapper must be non-null. A wrapped BindedDeviceModel is sent as a parcelable
        // under the detail key and anything else as the serialized wrapper; isDataValid reads both
        // keys. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraNoticePlayActivity.class);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_device_id", iotId);
        if (deviceInfoWrapper.getData() instanceof BindedDeviceModel)
            intent.putExtra("intent_key_device_detail_bean", (BindedDeviceModel) deviceInfoWrapper.getData());
        else
            intent.putExtra("intent_key_device_bean", deviceInfoWrapper);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void launch(Context context, String url) {
        // Starts the screen from a link string; isDataValid parses it and reads the SN, time, eId,
        // event and cameraType query parameters.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraNoticePlayActivity.class);
        intent.putExtra("is_from_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // overridePendingTransition is called before super.onCreate and only when the static
        // overrideTransition flag is false.
        if (!overrideTransition) {
            overridePendingTransition(R.anim.hemu_floating_scale_in, R.anim.hemu_floating_scale_out);
        }
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        showTimePickCalendar = new Date(System.currentTimeMillis());
        // Registered before isDataValid because the deferred SD link path waits for
        // GetCameraListSDEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // When validation fails the screen closes, with a load-failed toast only if it came from a
        // link and no device wrapper was built.
        if (!isDataValid()) {
            showNoCamerainfoToast();
            finish();
            return;
        }
        windowHelper = new WindowHelper(this);
        liveStart = System.currentTimeMillis();
    }

    //解析启动参数，准备设备信息并初始化
    private boolean isDataValid() {
        // Returns true both when setup completed and when it was deferred to an asynchronous
        // device lookup; the deferred paths leave a loading view up and finish the screen
        // themselves on failure.
        if (getIntent() == null) {
            return false;
        }
        String url = getIntent().getStringExtra("is_from_url");
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }
        if (uri != null) {
            urlSn = uri.getQueryParameter("SN");
            urlTime = uri.getQueryParameter("time");
            urlEid = uri.getQueryParameter("eId");
            urlEvent = uri.getQueryParameter("event");
            cameraType = uri.getQueryParameter("cameraType");
            // An empty cameraType or "0" selects the SD branch, keyed by the link's SN.
            if (TextUtils.isEmpty(cameraType) || "0".equals(cameraType)) {
                type = CommonNoticeModel.TYPE_SD;
                if (TextUtils.isEmpty(urlSn)) {
                    return false;
                }
                if (!TextUtils.isEmpty(urlTime)) {
                    TextUtils.isEmpty(urlEid);
                }
                CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfoBySn(urlSn);
                // The camera is not known yet: the camera list is refreshed and
                // GetCameraListSDEvent finishes setup later. The executor task is a five-second
                // fallback that closes the screen if setup has still not completed by then.
                if (cameraInfo == null) {
                    myLogger.debug("未匹配到smartHomeDevice,拉取列表");
                    showLoadingView();
                    SDIotManager.getInstance().refreshCameraList();
                    AppExecutors.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!isDataPrepare) {
                                showNoCamerainfoToast();
                                finish();
                            }
                        }
                    });
                    return true;
                }
                try {
                    deviceInfoWrapper = new DeviceInfoWrapper<>(cameraInfo);
                    // The type id comes from the camera's model alias as a numeric string. If
                    // parsing fails, iotId is not built and stays empty, so the shared checks
                    // below reject the launch. Example: type id 123 and serial ABC give the fixed
                    // prefix followed by "123-ABC".
                    deviceTypeId = Integer.parseInt(SDIotManager.getInstance().getDeviceTypeId(cameraInfo.getCameraModelAlias(), 1));
                    iotId = "cmcc-" + deviceTypeId + "-" + cameraInfo.getSerialNumber();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if ("1".equals(cameraType)) {
                // For cameraType "1" the link's SN is the device id itself; the type id comes from
                // the smart-home registry and the model from DeviceManager.
                iotId = urlSn;
                type = CommonNoticeModel.TYPE_ZDK;
                if (TextUtils.isEmpty(iotId)) {
                    return false;
                }
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(iotId);
                if (device != null) {
                    deviceTypeId = device.getDeviceTypeId();
                }
                BindedDeviceModel model = DeviceManager.getInstance().getDeviceById(iotId);
                if (model != null) {
                    deviceInfoWrapper = new DeviceInfoWrapper<>();
                    deviceInfoWrapper.setData(model);
                } else {
                    // A type id of 0 means neither registry knew the device, so there is nothing
                    // to refresh for.
                    if (deviceTypeId == 0) {
                        return false;
                    }
                    showLoadingView();
                    // The refresh is asynchronous and this method does not wait for it. The
                    // remaining setup runs in completeDeferredInit once the device is found.
                    DeviceManager.getInstance().fetchDeviceList(new SmCallBackListener() {
                        @Override
                        public void onFailure(String code, Object data) {
                            hideLoadingView();
                            finish();
                        }

                        @Override
                        public void onSuccess(String code, Object data) {
                            BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().getDeviceById(iotId);
                            if (bindedDeviceModel != null) {
                                hideLoadingView();
                                deviceInfoWrapper = new DeviceInfoWrapper<>();
                                deviceInfoWrapper.setData(bindedDeviceModel);
                                completeDeferredInit();
                            } else {
                                hideLoadingView();
                                finish();
                            }
                        }
                    });
                    return true;
                }
                if (deviceTypeId == 0) {
                    return false;
                }
            } else if ("2".equals(cameraType)) {//shotVideo
                // Shot-video cameras do not look up the link's SN. They use the camera returned by
                // getDefaultCamera.
                CameraInfo cameraInfo = SDIotManager.getInstance().getDefaultCamera();
                if (cameraInfo == null) {
                    myLogger.debug("SHOT_VIDEO_CAMERA_TYPE cameraInfo is null ");
                    return false;
                }
                try {
                    deviceInfoWrapper = new DeviceInfoWrapper<>(cameraInfo);
                    deviceTypeId = Integer.parseInt(SDIotManager.getInstance().getDeviceTypeId(cameraInfo.getCameraModelAlias(), 1));
                    iotId = "cmcc-" + deviceTypeId + "-" + cameraInfo.getSerialNumber();
                    myLogger.debug("SHOT_VIDEO_CAMERA_TYPE cameraInfo : " + cameraInfo);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Non-link launch: reads the extras written by launch(Context, int, String,
            // DeviceInfoWrapper) and falls back to the parcelable model when no wrapper was sent.
            deviceTypeId = getIntent().getIntExtra("intent_key_device_type_id", 0);
            iotId = getIntent().getStringExtra("intent_key_device_id");
            deviceInfoWrapper = (DeviceInfoWrapper) getIntent().getSerializableExtra("intent_key_device_bean");
            if (deviceInfoWrapper == null) {
                BindedDeviceModel detailModel = (BindedDeviceModel) getIntent().getParcelableExtra("intent_key_device_detail_bean");
                if (detailModel == null) {
                    finish();
                    return false;
                }
                deviceInfoWrapper = new DeviceInfoWrapper<>();
                deviceInfoWrapper.setData(detailModel);
            }
        }

        if (TextUtils.isEmpty(iotId)) {
            return false;
        }
        // All non-deferred paths meet here: an unknown SDK rejects the launch, and otherwise type
        // becomes the SDK enum's ordinal.
        DeviceManager.DeviceSDK deviceSDK = DeviceManager.getInstance().getDeviceSdk(iotId);
        if (deviceSDK == DeviceManager.DeviceSDK.UNKNOW) {
            return false;
        }
        type = deviceSDK.ordinal();
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + deviceTypeId);
        if (mControlModel != null && deviceInfoWrapper != null) {
            // sn is the wrapper's device MAC, used for face-name and face-info requests; mSrcId
            // must be non-empty before the presenter is built.
            sn = deviceInfoWrapper.getDeviceMac();
            mSrcId = deviceInfoWrapper.getId();
            if (TextUtils.isEmpty(mSrcId)) {
                return false;
            }
            myLogger.debug("mSn : " + sn + " ;mSrcId:" + mSrcId + " ;iotId:" + iotId + " ; type :" + type);
            initPresenter();
            if (playPresenter == null) {
                return false;
            }
            init(savedInstanceState);
            return true;
        }
        return false;
    }

    private void completeDeferredInit() {
        // Repeats the shared checks of isDataValid once the device list has arrived. It closes the
        // screen instead of returning false because onCreate has already returned, and calls
        // resume itself because onResume ran before isDataPrepare was set.
        DeviceManager.DeviceSDK deviceSDK = DeviceManager.getInstance().getDeviceSdk(iotId);
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + deviceTypeId);
        if (deviceSDK == DeviceManager.DeviceSDK.UNKNOW || mControlModel == null || deviceInfoWrapper == null) {
            finish();
            return;
        }
        type = deviceSDK.ordinal();
        sn = deviceInfoWrapper.getDeviceMac();
        mSrcId = deviceInfoWrapper.getId();
        if (TextUtils.isEmpty(mSrcId)) {
            finish();
            return;
        }
        initPresenter();
        if (playPresenter == null) {
            finish();
            return;
        }
        init(savedInstanceState);
        resume();
    }

    private void restoreData(Bundle savedInstanceState) {
        // Does nothing on a fresh start or when no presenter exists; otherwise it pushes the saved
        // full-screen flag and play positions into the presenter.
        if (null == savedInstanceState) {
            return;
        }
        if (null != playPresenter) {
            myLogger.debug("FullScreen   get" + savedInstanceState.getBoolean(BUNDLE_KEY_FULL_SCREEN));
            playPresenter.setRecording(savedInstanceState.getBoolean(BUNDLE_KEY_FULL_SCREEN));
            playPresenter.jumpToTime(savedInstanceState.getLong(BUNDLE_KEY_CURRENT_PLAY_TIME));
            myLogger.debug("plackBackTime   get =" + savedInstanceState.getLong(BUNDLE_KEY_SHOW_PLAY_BACK_MODE_TIMELINE));

            playPresenter.seekTo(savedInstanceState.getLong(BUNDLE_KEY_SHOW_PLAY_BACK_MODE_TIMELINE));
        }
    }

    private void loadData() {
        if (mControlModel != null) {
            showLoadingView();
            // A link time in milliseconds selects that day in the date pager when it is today or
            // earlier. Example: a link time two days back gives days = 2, index 2 is selected, and
            // selectedDate stays at the link time; when days is 0 the date becomes the current
            // time instead.
            if (!TextUtils.isEmpty(urlTime)) {
                selectedDate = new Date(Long.parseLong(urlTime));
                int days = differentDays(selectedDate, new Date(System.currentTimeMillis()));
                if (days >= 0) {
                    dateViewPager.setSelectedIndex(days);
                }
                if (days == 0) {
                    selectedDate = new Date(System.currentTimeMillis());
                }
            } else {
                selectedDate = new Date(System.currentTimeMillis());
            }

            mControlModel.getDeviceType();
            if (type == CommonNoticeModel.TYPE_SD) {
                // SD devices first request the face remark names and load the notices only when
                // that request answers, on success or failure alike; the subscription is dropped
                // on DESTROY.
                SDIotManager.getInstance().getFaceRemarksNames(sn)
                        .compose(bindUntilEvent2(ActivityEvent.DESTROY))
                        .subscribe(new Observer<List<CameraFaceRemarksNameModel>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<CameraFaceRemarksNameModel> cameraFaceRemarksNameModels) {

                                getNoticeData(selectedDate.getTime(), PAGE_SIZE, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
                            }

                            @Override
                            public void onError(Throwable e) {
                                getNoticeData(selectedDate.getTime(), PAGE_SIZE, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } else {
                getNoticeData(selectedDate.getTime(), PAGE_SIZE, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
            }
            playPresenter.showToast(iotId);
            tvTitleTime.setText(titleDateFormat.format(selectedDate));
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_sd_notice_play;
    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    public String getCameraType() {
        return cameraType;
    }

    private void startImmerseTimer() {
        // Five seconds after the call, on the main thread, sets immerseMode and hides the
        // landscape controls. Each call overwrites the immserseTimer reference, so callers that
        // may have one running dispose it first with stopImmerseTimer.
        immserseTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        myLogger.info("immerseTimer count down !");
                        immerseMode = true;
                        exitAnim();
                    }
                });
    }

    private void dealLandView() {
        // Landscape layout: the player fills the screen, the portrait title, date strip, list and
        // empty view are hidden, and the landscape control box is fixed at 360x203dp.
        if (rlPlayContainer != null) {
            RelativeLayout.LayoutParams plyClp = (RelativeLayout.LayoutParams) rlPlayContainer.getLayoutParams();
            if (plyClp != null) {
                plyClp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                plyClp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rlPlayContainer.setLayoutParams(plyClp);
            }
        }

        flLandContainer.setVisibility(View.VISIBLE);
        dealLandImmersion();
        rlTitle.setVisibility(View.GONE);
        fmData.setVisibility(View.GONE);
        rlOtherControlContainer.setVisibility(View.GONE);
        rvNoticeList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        rlLandTitile.setVisibility(View.VISIBLE);

        dealDoorBellDeviceButton();
        if (rlLadnControlContainer != null) {
            RelativeLayout.LayoutParams plyClp = (RelativeLayout.LayoutParams) rlLadnControlContainer.getLayoutParams();
            if (plyClp != null) {
                plyClp.height = DensityUtil.dip2px(this, 203);
                plyClp.width = DensityUtil.dip2px(this, 360);
                rlLadnControlContainer.setLayoutParams(plyClp);
            }
        }


        // Rebuilds the control row from the presenter's current action names so that the row
        // matches the new orientation.
        if (controlAdapter != null) {
            List<String> actions = playPresenter.getNoticeFileNames();
            controlAdapter.setDataItems(actions);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        // The hide timer is started only when the controls are visible.
        if (!immerseMode) {
            startImmerseTimer();
        }
    }

    private void dealLandImmersion() {
        // An ACTION_DOWN at least 500 ms after the previous one counts as a tap and toggles the
        // controls; a faster one is ignored but still moves clickTime. Example: downs 700 ms and
        // then 300 ms apart toggle once, for the first. Returning false lets the touch reach the
        // views underneath.
        flLandContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isClick = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - clickTime >= 500) {//两次点击大于500则不是双击
                        isClick = true;
                        clickTime = currentTimeMillis;
                    } else {
                        isClick = false;
                        clickTime = currentTimeMillis;
                    }
                }
                if (isClick) {
                    dealViewImmersion();
                }
                return false;
            }
        });
    }

    private void dealViewImmersion() {
        // Toggles between hidden and shown landscape controls, each with its slide animation.
        if (!immerseMode) {
            immerseMode = true;
            exitAnim();
        } else {
            immerseMode = false;
            enterAnim();
        }
    }

    private void enterAnim() {
        // Runs only in full screen. The see-all button is not shown directly:
        // dealDoorBellDeviceButton decides it, so doorbells and camera type "2" keep it hidden.
        // The timer is restarted so that the controls hide again five seconds later.
        if (!playPresenter.isSoundOn()) {
            return;
        }
        View titleView = findViewById(R.id.land_rl_title);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }


        View otherControlView = findViewById(R.id.rl_control_container);
        if (otherControlView != null) {
            otherControlView.setVisibility(View.VISIBLE);
        }

        View allVideoView = findViewById(R.id.tv_land_see_all_video);
        if (allVideoView != null) {
            dealDoorBellDeviceButton();
        }


        setInAnim(titleView, otherControlView, allVideoView);
        stopImmerseTimer();
        startImmerseTimer();
    }

    private void exitAnim() {
        // Runs only in full screen and hides the title, controls and see-all button before sliding
        // them out.
        if (!playPresenter.isSoundOn()) {
            return;
        }
        View titleView = findViewById(R.id.land_rl_title);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }


        View otherControlView = findViewById(R.id.rl_control_container);
        if (otherControlView != null) {
            otherControlView.setVisibility(View.GONE);
        }

        View allVideoView = findViewById(R.id.tv_land_see_all_video);
        if (allVideoView != null) {
            allVideoView.setVisibility(View.GONE);
        }

        setOutAnim(titleView, otherControlView, allVideoView);
    }

    /////////////////////animation start
    private void setInAnim(View titleView, View otherControlView, View allVideoView) {
        // All three views must exist; each is dereferenced without a check.
        titleView.startAnimation(AnimationHelper.getTopInAnimation(this));
        otherControlView.startAnimation(AnimationHelper.getBottomInAnimation(this));
        allVideoView.startAnimation(AnimationHelper.getRightInAnimation(this));
    }

    private void setOutAnim(View titleView, View otherControlView, View allVideoView) {
        titleView.startAnimation(AnimationHelper.getTopOutAnimation(this));
        otherControlView.startAnimation(AnimationHelper.getBottomOutAnimation(this));
        allVideoView.startAnimation(AnimationHelper.getRightOutAnimation(this));
    }

    private void dealNormalView() {

        if (rlPlayContainer != null) {
            RelativeLayout.LayoutParams plyClp = (RelativeLayout.LayoutParams) rlPlayContainer.getLayoutParams();
            if (plyClp != null) {
                // Restores the portrait height measured from the video size, or 203dp if none was
                // measured yet; the bottom action bar shows only when the presenter reports edit
                // mode.
                plyClp.height = playerViewHeight > 0 ? playerViewHeight : DensityUtil.dip2px(this, 203);
                plyClp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rlPlayContainer.setLayoutParams(plyClp);
            }
        }
        flLandContainer.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        fmData.setVisibility(View.VISIBLE);
        rlOtherControlContainer.setVisibility(playPresenter.isEditMode() ? View.VISIBLE : View.GONE);
        rvNoticeList.setVisibility(View.VISIBLE);
        rlLandTitile.setVisibility(View.GONE);
        tvLandSeeAllVideo.setVisibility(View.GONE);
        rlControlContainer.setVisibility(View.VISIBLE);

        if (rlLadnControlContainer != null) {
            RelativeLayout.LayoutParams plyClp = (RelativeLayout.LayoutParams) rlLadnControlContainer.getLayoutParams();
            if (plyClp != null) {
                plyClp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                plyClp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rlLadnControlContainer.setLayoutParams(plyClp);
            }
        }
        if (controlAdapter != null) {
            List<String> actions = playPresenter.getNoticeFileNames();

            controlAdapter.setDataItems(actions);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        immerseMode = false;
    }

    //几个门铃按钮都隐藏
    private void dealDoorBellDeviceButton() {
        // Doorbells and control type 14 get no full-video buttons, and play-again is centred with
        // its side margins removed. Other devices show full-video only when the presenter accepts
        // mSrcId, and in full screen the landscape see-all button follows the same rule except for
        // camera type "2".
        if (SDIotManager.getInstance().isDoorBellDevice(mSrcId, mControlModel) || 14 == mControlModel.getControlType()) {
            tvControlFullVideo.setVisibility(View.GONE);
            tvLandSeeAllVideo.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvControlPlayAgain.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            tvControlPlayAgain.setLayoutParams(layoutParams);
        } else {
            tvControlFullVideo.setVisibility(playPresenter.isNameValid(mSrcId) ? View.VISIBLE : View.GONE);
            if (playPresenter.isSoundOn()) {
                tvLandSeeAllVideo.setVisibility(playPresenter.isNameValid(mSrcId) ? View.VISIBLE : View.GONE);
                if ("2".equals(cameraType)) {
                    tvLandSeeAllVideo.setVisibility(View.GONE);

                }
            }
        }

    }

    /////////////////////animation end

    private void changeNoticeListByType(List<NoticeInfoWrapper> noticeList) {
        // Adds one filter entry per new event type, keeping the TYPE_ALL entry first and existing
        // entries untouched, so the type menu grows as more days and pages load. Example: empty
        // beans and notices of types 3, 3, 5 give ALL, 3, 5.
        if (noticeBeans.size() == 0) {
            NoticeTypeModel noticeType1 = new NoticeTypeModel();
            noticeType1.setType(TYPE_ALL);
            noticeBeans.add(0, noticeType1);
        }
        for (int j = 0; j < noticeList.size(); j++) {
            boolean containType = false;
            int eventType = noticeList.get(j).getEventType();
            NoticeInfoWrapper infoWrapper = noticeList.get(j);
            for (NoticeTypeModel bean : noticeBeans) {
                if (bean.getType() == eventType) {
                    containType = true;
                }
            }
            if (!containType) {
                NoticeTypeModel noticeType = new NoticeTypeModel();
                noticeType.setType(eventType);
                noticeType.setEventTypeSdk(playPresenter.getNoticeEventTypes(eventType, infoWrapper));
                myLogger.debug("changeNoticeListByType=" + noticeType.getEventTypeSdk());
                noticeBeans.add(noticeType);
            }
        }
    }

    private void initSelectCalendarDialog() {
        // The picker spans from one year ago up to now and only asks for the first column, since
        // setType enables just one field.
        Calendar defaultStartDate = Calendar.getInstance();
        defaultStartDate.set(Calendar.YEAR, defaultStartDate.get(Calendar.YEAR) - 1);
        Date startDate = defaultStartDate.getTime();
        Date endDate = new Date(System.currentTimeMillis());
        DateItem startItem = new DateItem(endDate);
        DateItem endItem = new DateItem(endDate, TimeUtil.daysBetween(startDate, endDate));
        timePicker = new TimePicker.TimePickerBuilder2(this, new TimePicker.OnTimeSelectListener2() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //就是取消的时间戳差，换算成天数
                int selectIndex = differentDays(date, new Date(System.currentTimeMillis()));
                if (selectIndex >= 0 && selectIndex < getSelectedServiceDay() + 1) {
                    int dateViewIndex = selectIndex / 7;
                    if (dateViewIndex >= 0) {
                        dateViewPager.setCurrentItem(dateViewIndex);
                    }
                    dateViewPager.setSelectedIndex(selectIndex);
                    selectedDate = date;
                    isClearData = true;//表示是清空状态
                    getNoticeData(selectedDate.getTime(), PAGE_SIZE, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
                } else {
                    ToastUtil2.show("不能选择超出套餐时间的日期");
                }
            }
        })
                .setCancelText(getResources().getString(R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.hardware_cor4)).setSubmitText(getResources().getString(R.string.ok))
                .setContentTextSize(18).setSubmitColor(getResources().getColor(R.color.text_color1))
                .setTitleSize(16).setTitleText("")
                .setTitleBgColor(getResources().getColor(R.color.hardware_cor6))
                .setDividerColor(getResources().getColor(R.color.hardware_lincor2))
                .setTextColorCenter(getResources().getColor(R.color.text_color1))
                .setTextColorOut(getResources().getColor(R.color.text_color3))
                .setLineSpacingMultiplier(1.6f)
                .setBgColor(getResources().getColor(R.color.hardware_cor6))
                .setOutsideColor(getResources().getColor(R.color.hardware_cor6))
                .setContentGravity(Gravity.CENTER)
                .setType(new boolean[]{true, false, false, false})
                .setCyclic(false)
                .setLabels(this.getResources().getString(R.string.hardware_device_history_alarm_aclock), this.getResources().getString(R.string.hardware_device_history_alarm_minute), this.getResources().getString(R.string.hardware_device_history_alarm_second))
                .setCenterLabel(false)
                .setRange(startItem, endItem).build();
    }

    private void showSelectCalendarDialog() {
        Date endDate = new Date(System.currentTimeMillis());
        // Shows the picker only when it exists and its current date differs from now, after moving
        // the range end to today.
        if (timePicker != null && !timePicker.getCurrentDate().equals(endDate)) {
            try {
                Calendar defaultStartDate = Calendar.getInstance();
                defaultStartDate.setTime(endDate);
                defaultStartDate.set(Calendar.YEAR, defaultStartDate.get(Calendar.YEAR) - 1);
                Date startDate = defaultStartDate.getTime();
                DateItem startItem = new DateItem(endDate);
                DateItem endItem = new DateItem(endDate, TimeUtil.daysBetween(startDate, endDate));
                timePicker.setRangeDate(startItem, endItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timePicker.show();
        }
    }

    private void initTimePickerAndData() {
        //通知列表
        llEmpty = findViewById(R.id.ll_empty);
        timeIv = findViewById(R.id.iv_time);
        rvNoticeList = findViewById(R.id.rv_notice_list);

        fmData = findViewById(R.id.fm_datePicker);//选择日期
        dateViewPager = findViewById(R.id.datePicker);//日期
        fmData.setVisibility(View.VISIBLE);
        rvNoticeList.setVisibility(View.VISIBLE);
        dateViewPager.setDotFlagBg(R.drawable.hardware_hemu_shape_calendar_gray);
        //获取当前日期
        Date endDate = new Date(System.currentTimeMillis());
        // The date strip runs from today back by the number of service days the presenter reports.
        Calendar defaultStartDate = Calendar.getInstance();
        defaultStartDate.add(Calendar.DAY_OF_MONTH, -getSelectedServiceDay());
        dateViewPager.setRange(endDate, defaultStartDate.getTime(), true);
        dateViewPager.setItemSelectListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNoticeList.setLayoutManager(linearLayoutManager);

        // The adapter shares noticeTypeList by reference and is registered for thumbnail updates;
        // onDestroy removes it.
        noticeListAdapter = new CameraNoticeListAdapter(this, noticeTypeList, mControlModel, sn, "1", false, type, false);
        ThumbnailManager.getInstance().addListener(noticeListAdapter);

        // Camera type "2" swaps the select button for the shot-video button and shows the divider.
        if ("2".equals(cameraType)) {
            noticeListAdapter.setCameraType(cameraType);
            tvSelect.setVisibility(View.GONE);
            rlShotVideo.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);

        }
        rvNoticeList.setAdapter(noticeListAdapter);
        ((SimpleItemAnimator) rvNoticeList.getItemAnimator()).setSupportsChangeAnimations(false);
        noticeListAdapter.setClickListener(this);
        timeIv.setOnClickListener(this);
        // The first data load starts before the scroll listener is attached.
        loadData();
        //Load More
        rvNoticeList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, thumbnails are requested only for the visible rows.
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (noticeListAdapter != null) {
                        List<NoticeInfoWrapper> noticeInfoWrappers = noticeListAdapter.getWrapperList();
                        if (noticeInfoWrappers.size() > 0) {
                            playPresenter.loadThumbnails(firstVisibleItemPosition, lastVisibleItemPosition, noticeInfoWrappers);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvNoticeList.getLayoutManager();
                int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (findLastCompletelyVisibleItemPosition == noticeTypeList.size() - 1 && !isRefresh && noticeTypeList.size() > findLastCompletelyVisibleItemPosition && findLastCompletelyVisibleItemPosition > 0) {
                    NoticeInfoWrapper noticeInfoWrapper = noticeTypeList.get(findLastCompletelyVisibleItemPosition);
                    long startTime = noticeInfoWrapper.getStartTime();
                    Calendar dayStart = Calendar.getInstance();
                    dayStart.setTimeInMillis(startTime);
                    if (startTime == TimeUtil.startOfDay(dayStart).getTimeInMillis()) {
                        return;
                    }
                    getNoticeData(noticeInfoWrapper.getStartTime() - 1, PAGE_SIZE, selectedDate, mSrcId, false, selectEventTypeSdk, isContinue);
                    // Blocks further page requests until onNoticeLoad clears it.
                    isRefresh = true;
                }
            }
        });
    }

    @Override
    public void onItemSelected(Date selectedDate) {
        // Date-pager callback; the list is replaced when the chosen day differs from the current
        // one.
        if (this.selectedDate != null && this.selectedDate.getTime() != selectedDate.getTime()) {
            isClearData = true;
        }
        this.selectedDate = selectedDate;
        showLoadingView();
        getNoticeData(this.selectedDate.getTime(), PAGE_SIZE, this.selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
        //刷新Title
        tvTitleTime.setText(titleDateFormat.format(this.selectedDate));
    }

    public void getNoticeData(long startTime, int pageSize, Date date, String srcId, boolean needStopPlay, String selectEventTypeSdk, boolean isContinue) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(startTime));
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);

        myLogger.debug("changeNoticeListByType=" + startTime + "eventType= " + selectEventTypeSdk);
        // Saves needStopPlay for onNoticeLoad and stops any fling so that list positions do not
        // shift while the request runs; the results arrive through onNoticeLoad.
        isNeedStopPlay = needStopPlay;
        rvNoticeList.stopScroll();
        playPresenter.startDownload(startTime, pageSize, date, srcId, needStopPlay, selectEventTypeSdk, isContinue);

    }

    private void initTypeName(int eventType, TextView textView) {
        String typeName = NoticeTypeUtil.getNoticeTypeName(eventType);
        textView.setText(typeName);
    }

    //通知类型选择弹窗初始化
    private void initPopupDate(View convertView) {
        // Tapping the area around the type list closes the popup. Choosing a type updates the
        // title, stores the type and its SDK string for later reloads, and reloads the current day
        // with the list cleared.
        rvNoticeSelectList = convertView.findViewById(R.id.rv_device_select);
        linearLayout = convertView.findViewById(R.id.ll_container);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rvNoticeSelectList.setLayoutManager(new LinearLayoutManager(this));
        sdNoticeTypeSelectAdapter = new SdNoticeTypeSelectAdapter(this, noticeBeans);
        sdNoticeTypeSelectAdapter.setData(noticeBeans);
        sdNoticeTypeSelectAdapter.setSelectPosition(noticeSelectType);
        rvNoticeSelectList.setAdapter(sdNoticeTypeSelectAdapter);
        sdNoticeTypeSelectAdapter.setOnItemClick(new SdNoticeTypeSelectAdapter.NoticeTypeSelectListener() {
            @Override
            public void onNoticeTypeSelected(NoticeTypeModel noticeType) {
                if (noticeType != null) {
                    isClearData = true;//表示是清空状态
                    initTypeName(noticeType.getType(), titleTv);
                    popupWindow.dismiss();
                    noticeSelectType = noticeType.getType();
                    selectEventTypeSdk = noticeType.getEventTypeSdk();
                    getNoticeListByType(noticeType.getEventTypeSdk());
                }
            }
        });
    }

    private void getNoticeListByType(String eventType) {
        // Uses the event type passed in, not selectEventTypeSdk, for this reload.
        isClearData = true;//表示是清空状态
        doTrace(eventType);
        getNoticeData(selectedDate.getTime(), PAGE_SIZE, selectedDate, mSrcId, true, eventType, isContinue);
    }

    private void startFloatService() {
        // On Android O and later the download service must be started as a foreground service.
        // isHasService is set first so that later download taps go through the event path.
        isHasService = true;
        myLogger.info("startFloatService");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, CameraDownloadFloatingService.class);
            startForegroundService(intent);
        } else {
            Intent intent = new Intent(this, CameraDownloadFloatingService.class);
            startService(intent);
        }
        playPresenter.stopRecording();

    }

    private Disposable immserseTimer;

    private void stopImmerseTimer() {
        // Disposes the pending immersion timer so that two timers cannot hide the controls at
        // different times.
        if (null != immserseTimer && !immserseTimer.isDisposed()) {
            immserseTimer.dispose();
            immserseTimer = null;
        }
    }

    private void doTrace(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.contains("1")) {
            } else if (type.contains("1502")) {
            } else if (type.contains("16")) {
            } else if (type.contains("18")) {
            } else if (type.contains("19")) {
            } else if (type.contains("2")) {
            } else if (type.contains("13")) {
            } else if (type.contains("131")) {
            } else if (type.contains("4")) {
            } else if (type.contains("56")) {
            } else if (type.contains("3")) {
            }
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes back from the overlay-permission settings screen. The download
        // service starts only if drawing over other apps is now allowed, which needs API 23 for
        // Settings.canDrawOverlays.
        if (requestCode == 10) {
            if (Settings.canDrawOverlays(this)) {
                startFloatService();
            } else {
                ToastUtil2.showResText(this, R.string.hardware_hemu_float_permission, 0);
            }
        }
    }

    @Override
    public void onStopNoticePlay() {

        // Called when a notice finishes. If a later notice exists, its preview card is shown and a
        // five-second countdown starts; otherwise the last-video tip is shown. In both cases the
        // playback controls are hidden.
        if (imPlay != null) {
            imPlay.setImageResource(R.drawable.hardware_icon_play_white);
        }

        isplay = false;
        if (noticeTypeList != null && noticeTypeList.size() > selectPosition + 1) {
            rlControlContent.setVisibility(View.VISIBLE);
            rlControlHasNext.setVisibility(View.VISIBLE);
            tvControlLastVideoTip.setVisibility(View.GONE);
            showPreview(selectPosition + 1);
            //开始倒计时5秒
            creatTimer(5);
        } else {
            rlControlContent.setVisibility(View.VISIBLE);
            rlControlHasNext.setVisibility(View.GONE);
            tvControlLastVideoTip.setVisibility(View.VISIBLE);
        }

        showBufferingView(false);
        if (rlControlContainer != null) {
            rlControlContainer.setVisibility(View.GONE);
        }

        if (tvLandSeeAllVideo != null) {
            tvLandSeeAllVideo.setVisibility(View.GONE);
        }

    }

    /**
     * 设置静音、非静音状态
     * mute 是否设置为静音状态
     * showToast 是否显示Toast
     * setPlayer 是否同步设置到播放器
     */
    private void setPlayerSound(boolean mute, boolean showToast, boolean setPlayer) {
        // Only the mute state goes to the presenter by default; with setPlayer it also calls
        // setSpeedEnabled with the same mute value.
        playPresenter.setMute(mute);
        if (showToast) {
            ToastUtil2.showText(this, getResources().getString(mute ? R.string.hardware_hemu_realplay_volume_off : R.string.hardware_hemu_realplay_volume_on));
        }
        if (setPlayer) {
            playPresenter.setSpeedEnabled(mute);
        }
    }

    private void setVolume() {
        // Icon follows the presenter's silent state; the button is visible only when the presenter
        // reports full screen.
        boolean mute = playPresenter.isSilent();
        myLogger.info("mute? " + mute);
        int iconId = mute ? R.drawable.hardware_volumeoff_normal : R.drawable.hardware_icon_volumeon_normal;
        ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
        volumeIv.setImageResource(iconId);
        volumeIv.setVisibility(playPresenter.isFullScreen() ? View.VISIBLE : View.GONE);
    }

    private void setVolumeStateBySpeedModel(SpeedModel model) {
        // At normal speed, sound comes back unless the user muted by hand; at other speeds sound
        // is forced off. Example: switching to a faster speed while not silent calls
        // setPlayerSound(true) to mute; returning to normal while silent and not muted by hand
        // calls setPlayerSound(false).
        if (model != null) {
            boolean mute;
            if (ResourceUtil.getString(R.string.hardware_hemu_speed_model_normal_times).equals(model.getContent())) {
                isOtherSpeedMode = false;
                if (isManualSetVoiceOff) {
                    return;
                }
                mute = playPresenter.isSilent();
                if (!mute) {
                    return;
                }
            } else {
                isOtherSpeedMode = true;
                mute = playPresenter.isSilent();
                if (mute) {
                    return;
                }
            }
            setPlayerSound(!mute, false, true);
            setVolume();
        }
    }

    private void setCutScreenAndSeekBar() {
        // Screenshot and seek bar follow isControlable; the seek bar is touched only when the
        // presenter's isPaused reports true.
        if (ivOtherScreenshot != null) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherScreenshot, isControlable);
        }
        if (null != seekBar && playPresenter.isPaused()) {
            ViewUtils.setViewEnabledWithAlpha(seekBar, isControlable);
        }
    }

    /**
     * 设置播放按钮状态
     */
    private void setNoticePlay(boolean showDialogTip) {
        // With showDialogTip the button toggles playback by status: NONE starts through
        // showLoading, PLAY pauses, PAUSE resumes through refreshView. The stop icon marks a
        // running notice. Without the flag the button is only made visible and enabled.
        if (imPlay != null) {
            if (showDialogTip) {
                HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
                switch (status) {
                    case NONE:
                        imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
                        playPresenter.showLoading();
                        break;
                    case PLAY:
                        imPlay.setImageResource(R.drawable.hardware_icon_play_white);
                        playPresenter.pausePlayback();
                        break;
                    case PAUSE:
                        imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
                        playPresenter.refreshView();
                        break;
                    default:
                        break;
                }
            }
            imPlay.setVisibility(View.VISIBLE);
            ViewUtils.setViewEnabledWithAlpha(imPlay, true);
        }
    }

    private void showBufferingView(boolean bBuffering) {
        // The argument becomes isControlable: onPlay passes true once a notice is running, while
        // loading, error and stop paths pass false, disabling screenshot, seek bar and control-row
        // items. controlAdapter must already exist, since findViews creates it.
        myLogger.debug("bBuffering:" + bBuffering);
        isControlable = bBuffering;
        setVolume();
        setNoticePlay(false);
        setCutScreenAndSeekBar();
        controlAdapter.setControlable(isControlable);
        controlAdapter.notifyDataSetChanged();
    }

    private void initFullScreen(boolean isFullScreen) {
        // Full screen means landscape, otherwise portrait.
        myLogger.info("<initFullScreen> isFull? " + isFullScreen);
        setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showNocloudVideoPre(int position, boolean hasContent) {
        hideLoadingView();
        if (imPlay != null) {
            imPlay.setImageResource(R.drawable.hardware_icon_play_white);
        }
        if (rlControlContent != null && rlControlContent.getVisibility() == View.VISIBLE) {
            rlControlContent.setVisibility(View.GONE);
        }
        if (rlControlContainer != null && !immerseMode) {
            rlControlContainer.setVisibility(View.VISIBLE);
        }
        showPreview(position);
        if (ivOtherDownLoad != null && ivShareToOthers != null && ivShotVideo != null) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherDownLoad, hasContent);
            ViewUtils.setViewEnabledWithAlpha(ivShareToOthers, hasContent);
            ViewUtils.setViewEnabledWithAlpha(ivShotVideo, hasContent);
        }
    }

    public void updateShortVideoState(boolean success) {

    }

    @Override
    public void onScreenShot(String url) {
        // The screenshot popup is anchored above the control row in full screen and above the
        // bottom action panel otherwise.
        View view = playPresenter.isSoundOn() ? controlRv : controlPanel;
        showScreenShotPopWin(url, view);
    }

    public Activity getContextHost() {
        return this;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    //Adapter接口的回调
    @Override
    public void onItemClickListener(int position, String TAG) {
        // "item" is a row tap, ignored in edit mode. It stops any countdown, selects the row, and
        // when the presenter rejects mSrcId only shows a toast. Otherwise it gives the list and
        // position to the presenter and calls showLoading, the same call setNoticePlay uses to
        // start from NONE. "video" opens the full recording.
        if (TAG.equals("item")) {
            if (isEditStatus) {
                return;
            }
            cancelTimer();
            selectPosition = position;
            pagerCurrentItem = dateViewPager.getSelectedIndex();
            isplay = false;
            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(0));
            if (noticeTypeList != null && noticeTypeList.size() > position) {
                eventId = ((NoticeInfo) noticeTypeList.get(position).getData()).getEventId();
            }
            noticeListAdapter.setSelectPosition(position, true, eventId);
            if (!playPresenter.isNameValid(mSrcId)) {
                ToastUtil2.showResId(R.string.hardware_hemu_realplay_notice_no_cloud);
                return;
            }
            rvNoticeList.smoothScrollToPosition(selectPosition);
            playPresenter.setNoticeList(noticeTypeList, position);
            showPreview(selectPosition);
            playPresenter.showLoading();
        } else if (TAG.equals("video")) {
            //每个全部视频按钮的点击
            gotoSeeAllVideo(position);
        }
    }

    private void gotoSeeAllVideo(int position) {
        // Opens the presenter's player at the notice's start time, for the recording around the
        // notice.
        if (noticeTypeList != null && noticeTypeList.size() > position) {
            NoticeInfo info = (NoticeInfo) noticeTypeList.get(position).getData();
            playPresenter.openNoticePlayer(this, iotId, info.getStartTime());
        }
    }

    //checkbox选择
    @Override
    public void checkBoxClickListener(int position, boolean checked) {
        // Ids are kept as strings. Checking adds at most 50 and shows a toast at the limit;
        // unchecking clears the row's checked flag. The count label and the adapter are refreshed
        // either way.
        if (allCheckedMediaPath != null && noticeTypeList.size() > position) {
            if (checked) {
                if (!allCheckedMediaPath.contains(String.valueOf(noticeTypeList.get(position).getId()))) {
                    //删除个数计数
                    if (allCheckedMediaPath.size() >= 50) {
                        ToastUtil2.show(getResources().getString(R.string.hardware_sd_notice_delete_count));
                    } else {
                        noticeTypeList.get(position).setChecked(true);
                        allCheckedMediaPath.add(String.valueOf(noticeTypeList.get(position).getId()));
                    }
                }
            } else {
                if (allCheckedMediaPath.contains(String.valueOf(noticeTypeList.get(position).getId()))) {
                    noticeTypeList.get(position).setChecked(false);
                    allCheckedMediaPath.remove(noticeTypeList.get(position).getId());
                }
            }
            setControlViews(allCheckedMediaPath.size());
            noticeListAdapter.setCheckedMediaPath(allCheckedMediaPath);
        }
    }

    //点击选择框多选设置
    public synchronized void setEditStatus(boolean isEditStatus, boolean delete) {
        // Entering edit mode pauses a running notice and disables the type title. Leaving after a
        // delete checks whether the paused notice was deleted, so that it is not resumed. Leaving
        // without a delete restarts a pending countdown from the seconds left. The selection is
        // cleared on every exit.
        backIv.setVisibility(isEditStatus ? View.INVISIBLE : View.VISIBLE);
        this.isEditStatus = isEditStatus;
        if (noticeListAdapter != null) {
            noticeListAdapter.setEditStatus(isEditStatus);
        }

        HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();

        if (!this.isEditStatus) {
            if (delete) {
                isDeleteCurrentPlay = false;
                switch (status) {
                    case PAUSE:
                        if (allCheckedMediaPath.contains(noticeTypeList.get(selectPosition).getId())) {
                            isDeleteCurrentPlay = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            allCheckedMediaPath.clear();
            setControlViews(allCheckedMediaPath.size());
            isSelectAll = false;
            choiceTitleTv.setText(R.string.hardware_hemu_screenshot_title_all);
        }

        if (this.isEditStatus) {
            titleTv.setEnabled(false);
            titleTv.setAlpha(0.4f);
            tvTitleTime.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            switch (status) {
                case PLAY:
                    playPresenter.pausePlayback();
                    imPlay.setImageResource(R.drawable.hardware_icon_play_white);
                    break;
                default:
                    break;
            }
        } else {
            titleTv.setEnabled(true);
            titleTv.setAlpha(1f);
            tvTitleTime.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            switch (status) {
                case PAUSE:
                    if (!isDeleteCurrentPlay) {
                        playPresenter.refreshView();
                        imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
                    }
                    break;
                default:
                    break;
            }


            if (status == HeMuConstant.PlayStatus.NONE) {
                if (!delete && hasCountDown) {
                    if (timer > 0) {
                        creatTimer(timer);
                    }
                }
            }


        }
        // Edit mode hides the date strip, calendar button and player and shows the select-all
        // title, divider and bottom delete panel; the player stays hidden outside edit mode when
        // the presenter rejects mSrcId.
        tvSelect.setText(isEditStatus ? R.string.hardware_add_device_success_cancle : R.string.hardware_hemu_screenshot_select);

        fmData.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        ivSelectData.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        timeIv.setVisibility(View.GONE);
        choiceTitleTv.setVisibility(this.isEditStatus ? View.VISIBLE : View.GONE);
        rlPlayContainer.setVisibility(this.isEditStatus || !playPresenter.isNameValid(mSrcId) ? View.GONE : View.VISIBLE);
        rlOtherControlContainer.setVisibility(this.isEditStatus || !playPresenter.isEditMode() ? View.GONE : View.VISIBLE);
        controlPanel.setVisibility(this.isEditStatus ? View.VISIBLE : View.INVISIBLE);
        viewLine.setVisibility(this.isEditStatus ? View.VISIBLE : View.GONE);
        setControlViews(allCheckedMediaPath.size());

    }

    private void setControlViews(int length) {
        //刷新控制按钮
        if (length <= 0) {
            deleteIv.setEnabled(false);
            amountTv.setText(R.string.hardware_select_item);
            deleteIv.setAlpha(0.2f);
        } else {
            deleteIv.setEnabled(true);
            deleteIv.setAlpha(1f);
            amountTv.setVisibility(View.VISIBLE);
            String text = getString(R.string.hardware_hemu_screenshot_had_selected) + "<font color='#30C0B1'>" + length + "</font>" + getString(R.string.hardware_hemu_screenshot_sum);
            amountTv.setText(Html.fromHtml(text));
        }
    }

    private int getSelectedServiceDay() {
        // Number of days back the user may browse. The presenter's getProgress value is used as
        // the service period by the date strip, both date pickers and the range checks.
        return playPresenter.getProgress();
    }

    @Override
    public void OnDeleteNotice(String code) {
        // Code "0" means success: edit mode is left with the delete flag set so setEditStatus
        // checks the current notice, the list is reloaded cleared, and onNoticeLoad then tries to
        // keep the previous selection.
        boolean deleteSuccess = "0".equals(code);
        hideLoadingView();
        if (deleteSuccess) {
            Logger2.getLogger("CatEye").debug("deleteAlarmRecordList succeed");
            setEditStatus(!isEditStatus, true);
            isDeleteSuccess = true;//说明删除成功
            isClearData = true;
            ToastUtil2.showResId(R.string.hardware_hemu_screenshot_delete_successed);

            getNoticeData(selectedDate.getTime(), PAGE_SIZE, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);

        } else {
            showMsgToast(R.string.hardware_hemu_screenshot_delete_failed);
        }
    }

    @Override
    public void onClick(View v) {
        // In full screen the back buttons leave full screen instead of closing.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_land_back) {
            if (playPresenter.isSoundOn()) {
                stopImmerseTimer();
                switchFullScreen(false);
                return;
            }
            isplay = false;
            finish();
        } else if (v.getId() == R.id.iv_screenshot_preview) {
            CameraAlbumActivity.launch(this, playPresenter.getDeviceInfo(), 0, deviceTypeId);
        } else if (v.getId() == R.id.iv_volume) {
            // Volume cannot change at other speeds. A manual mute at normal speed is recorded so
            // that setVolumeStateBySpeedModel leaves the sound off.
            if (isOtherSpeedMode) {
                ToastUtil2.show(getResources().getString(R.string.hardware_hemu_other_speed_can_not_change_voice));
                return;
            }
            boolean oldMute = playPresenter.isSilent();
            setPlayerSound(!oldMute, true, true);
            if (!oldMute) {
                isManualSetVoiceOff = true;
            } else {
                isManualSetVoiceOff = false;
            }
            setVolume();
        } else if (v.getId() == R.id.iv_play) {
            setNoticePlay(true);
        } else if (R.id.iv_time == v.getId()) {
            //时间按钮
            if (dateViewPager.getCurrentItem() != 0) {
                dateViewPager.setCurrentItem(0, true);
            } else {
                //自动选中首页的0
                dateViewPager.selectFirstItem();
            }
        } else if (R.id.tv_title == v.getId()) {
            showNoticePopupWindow();
        } else if (v.getId() == R.id.tv_control_start_play) {
            // Plays the next notice right away, skipping the rest of the countdown.
            if (noticeTypeList != null && noticeTypeList.size() > selectPosition + 1) {
                selectPosition = selectPosition + 1;
                playPresenter.setNoticeList(noticeTypeList, selectPosition);
                playPresenter.showLoading();
                cancelTimer();
                cancelCountdownStareRelease();
            }
        } else if (v.getId() == R.id.tv_control_play_again) {
            // Replays the current notice: the countdown is stopped, the landscape title is
            // refreshed, and showLoading starts playback again.
            cancelTimer();
            cancelCountdownStareRelease();
            if (tvLadnStartTime != null && tvLandPlayType != null) {
                if (noticeTypeList.size() > selectPosition) {
                    tvLadnStartTime.setText(dateFormat.format(noticeTypeList.get(selectPosition).getStartTime()));
                    initTypeName(noticeTypeList.get(selectPosition).getEventType(), tvLandPlayType);
                }
            }

            playPresenter.showLoading();

        } else if (v.getId() == R.id.tv_control_play_full_video || v.getId() == R.id.tv_land_see_all_video) {
            //查看全部视频
            cancelTimer();
            gotoSeeAllVideo(selectPosition);
        } else if (v.getId() == R.id.tv_select) {//回到之前的position取消选择
            cancelTimer();
            setEditStatus(!isEditStatus, false);
        } else if (v.getId() == R.id.tv_choice_title) {
            isSelectAll = true;
            selectAll(true);
        } else if (v.getId() == R.id.iv_delete) {
            showDeleteLocalMediaDialog();
        } else if (v.getId() == R.id.iv_other_screenshot) {
            playPresenter.captureScreenshot();
        } else if (v.getId() == R.id.iv_other_download) {
            downloadVideo();
        } else if (v.getId() == R.id.iv_shot_video || v.getId() == R.id.rl_shot_video || v.getId() == R.id.rl_shot_video_button) {
            if ("2".equals(cameraType)) {
                playPresenter.stopPlayback();
            } else {
                playPresenter.stopPlayback();
            }

        } else if (v.getId() == R.id.tv_go_center) {
            //个人中心
            playPresenter.onCloudStorageClick();
        } else if (v.getId() == R.id.button_select_date) {
            showCalendarDialog();
        } else if (v.getId() == R.id.iv_share_video) {//share
            // Share starts the share download dialog only when the presenter allows replay;
            // progress then arrives through updateDownloaProgress.
            currentProgress = 0;
            if (playPresenter.isReplayEnabled()) {
                showDownloadVDialog();
            }
        }
        // Any click while in full screen restarts the five-second hide timer.
        if (playPresenter.isSoundOn()) {
            changeLandLayout();
        }
    }

    private void showCalendarDialog() {
        // The dialog spans from today back by the service days; Calendar months are zero-based,
        // hence the +1. On confirm, days from showTimePickCalendar beyond the service period are
        // refused, a future day is clamped to 0, and the pager moves to page days / 7. Example: 9
        // days with 30 service days gives page 1 and index 9.
        Calendar maxCal = Calendar.getInstance();
        Calendar minCal = Calendar.getInstance();
        //设置最小时间天数，与日期界面设置一致
        minCal.add(Calendar.DAY_OF_MONTH, -getSelectedServiceDay());

        CalendarDataModel dataModel = new CalendarDataModel();
        dataModel.setMaxYear(maxCal.get(Calendar.YEAR));
        dataModel.setMaxMonth(maxCal.get(Calendar.MONTH) + 1);
        dataModel.setMaxDay(maxCal.get(Calendar.DAY_OF_MONTH));

        dataModel.setMinYear(minCal.get(Calendar.YEAR));
        dataModel.setMinMoth(minCal.get(Calendar.MONTH) + 1);
        dataModel.setMinDay(minCal.get(Calendar.DAY_OF_MONTH));

        myLogger.debug("dataModel=" + dataModel.toString());

        CommonDialogs.showDatePickerDialog(this, minCal.get(Calendar.YEAR),
                maxCal.get(Calendar.YEAR), 0, getResources().getString(R.string.hardware_hemu_cloud_choice_time), false, false, false, null, dataModel, new CommonDialogs.OnDatePickListener() {
                    @Override
                    public void onSelectAllClick(View v) {
                    }

                    @Override
                    public void onBackClick(Dialog dialog, View view) {
                    }

                    @Override
                    public void onDateConfirm(Dialog dialog, View view, Calendar calendar, boolean bCheckEnd) {
                        int days = TimeUtil.daysBetween(calendar.getTime(), showTimePickCalendar);
                        myLogger.debug("days:   " + days);
                        if (days > playPresenter.getProgress()) {
                            //选择日期超过卡套的服务天数
                            String string = String.format(getString(R.string.hardware_hemu_cloud_choice_time_out), playPresenter.getProgress());
                            ToastUtil2.show(string);
                            return;
                        }

                        if (days < 0) {
                            days = 0;
                        }
                        if (days >= 0 && days <= playPresenter.getProgress()) {
                            int dateViewIndex = days / 7;
                            if (dateViewIndex >= 0) {
                                dateViewPager.setCurrentItem(dateViewIndex);
                            }
                            dateViewPager.setSelectedIndex(days);
                            selectedDate = calendar.getTime();
                            isClearData = true;//表示是清空状态

                            getNoticeData(selectedDate.getTime(), PAGE_SIZE, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
                        }
                    }
                });
    }

    private void showSpeedPopWin() {
        // In landscape the window is shown non-focusable, the navigation bar is hidden, and then
        // focus is allowed again, so that opening the dialog does not bring the system bars back.
        // The sheet sits at the bottom right at full height in full screen, and as a full-width
        // bottom sheet in portrait.
        final Dialog dialog = new Dialog(this, R.style.shareDialogTheme) {
            @Override
            public void show() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                    super.show();
                    windowHelper.hideNavigationBar(getWindow().getDecorView());

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.hideNavigationBar(getWindow().getDecorView());
                }
            }
        };
        View rootView = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rv = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), R.color.hardware_lincor2, 1));
        // A chosen speed is applied at once; the sound rule for that speed is applied only while a
        // notice is playing, and the control row is marked as having a changed speed.
        HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(this, new HeMuSpeedAdapter.SpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedModel model) {
                playPresenter.applySpeed(model);
                if (isplay) {
                    setVolumeStateBySpeedModel(model);
                }
                controlAdapter.setChangeSpeed(true);
                controlAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        }, playPresenter.isSoundOn());
        adapter.setDataItems(SpeedModel.getDefaultSpeedList());
        adapter.setSelectedPos(playPresenter.getSpeed());
        rv.setAdapter(adapter);
        //窗口的属性
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(playPresenter.isSoundOn() ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (!playPresenter.isSoundOn()) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(rootView);
        dialogWindow.setWindowAnimations(playPresenter.isSoundOn() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        dialog.show();

    }

    @Override
    public void onControlItemClick(int position, String actionTag) {
        // Control-row actions by tag: "speed" opens the speed sheet, "screenshot" captures a
        // frame, "fullscreen" toggles the full-screen flag.
        if ("speed".equals(actionTag)) {
            showSpeedPopWin();
        } else if ("screenshot".equals(actionTag)) {
            playPresenter.captureScreenshot();
        } else if ("fullscreen".equals(actionTag)) {
            switchFullScreen(!playPresenter.isSoundOn());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        myLogger.debug("onConfigurationChanged=");
        // Switches the same views between the landscape and portrait arrangements instead of
        // inflating another layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            myLogger.debug("onConfigurationChanged=横屏");
            dealLandView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            myLogger.debug("onConfigurationChanged=竖屏");
            dealNormalView();
        }
    }

    private void updateCurrentProgeress() {
        // Returns when the presenter reports isSupported or while the user drags. While playing
        // and visible it moves the seek bar and elapsed time to the presenter's timestamp. It
        // reschedules itself every second while playing, even when hidden, and stops once isplay
        // is false or onDestroy has nulled the handler.
        if (null != playPresenter && playPresenter.isSupported()) {
            return;
        }
        if (seekBarScrolling) {
            return;
        }

        if (handler != null && isplay && isActivityVisible) {
            long currentPosition = playPresenter.getTimestamp();
            seekBar.setProgress((int) currentPosition);
            //每秒更新进度条
            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(currentPosition));

        }
        if (handler != null && isplay) {
            handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        }

    }

    @Override
    public void setPlayTimerView(long currentPosition) {
    }

    private void downloadVideo() {
        // The first download goes through the overlay-permission check; once the floating service
        // is running, DownloadStateEvent(2) is posted and the presenter's stopRecording is called.
        if (!isHasService) {
            checkFloatingPermission();
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(2));
            playPresenter.stopRecording();
        }
    }

    //检查是否允许显示悬浮窗
    private void checkFloatingPermission() {

        // Two manufacturers get their own permission helpers, the second only when the package
        // manager has not granted SYSTEM_ALERT_WINDOW. Other devices start the service only when
        // FloatPermissionUtil already allows it, without asking. Any exception is printed and
        // ignored.
        try {
            int result = getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", getPackageName());
            boolean hasFloatWindowPermission = (result == PackageManager.PERMISSION_GRANTED);

            String manuFact = android.os.Build.MANUFACTURER.toLowerCase();
            myLogger.info("manuFact is <" + manuFact + ">");
            if (manuFact.contains("xiaomi")) {
                requestXiaoMiPermission();
            } else if (manuFact.contains("meizu") && !hasFloatWindowPermission) {
                requestMeizuPermission();
            } else if (FloatPermissionUtil.checkFloatPermission(this)) {
                // 显示悬浮窗口
                startFloatService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestMeizuPermission() {
        // Starts the service when the helper reports the permission, otherwise shows a toast and
        // lets the helper open its settings screen.
        if (MeizuPermissionUtil.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil2.showResText(this, R.string.hardware_hemu_float_permission, 0);
            MeizuPermissionUtil.applyPermission(this);
        }
    }

    public void requestXiaoMiPermission() {
        if (XiaomiPermissionUtil.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil2.showResText(this, R.string.hardware_hemu_float_permission, 0);
            XiaomiPermissionUtil.applyPermission(this);
        }
    }

    @Override
    public void onLoading() {
        myLogger.info("<onLoading>");
        // Loading state: spinner and cover image shown, next-notice card hidden, screenshot
        // disabled, play icon reset; the portrait control bar stays visible.
        rlLoading.setVisibility(View.VISIBLE);
        defaultIv.setVisibility(View.VISIBLE);
        rlControlContent.setVisibility(View.GONE);
        if (null != ivOtherScreenshot) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherScreenshot, false);
        }
        if (imPlay != null) {
            imPlay.setImageResource(R.drawable.hardware_icon_play_white);
        }
        if (rlControlContainer != null && !playPresenter.isSoundOn()) {
            rlControlContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlay() {
        // Playback started: controls are enabled, overlays and the countdown are cleared, the
        // progress loop starts, and the speed's sound rule is applied again before isplay is set.
        rlLoading.setVisibility(View.GONE);
        if (null != controlAdapter) {
            controlAdapter.setControlable(true);
            controlAdapter.notifyDataSetChanged();
        }
        if (imPlay != null) {
            imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
        }
        if (rlControlContent != null) {
            rlControlContent.setVisibility(View.GONE);
        }
        if (rlControlContainer != null && !immerseMode) {
            rlControlContainer.setVisibility(View.VISIBLE);
        }
        if (playPresenter.isSoundOn() && !immerseMode) {
            dealDoorBellDeviceButton();
        }
        cancelTimer();

        myLogger.info("<onPlay>");
        showBufferingView(true);
        setPlayerSound(playPresenter.isSilent(), false, false);
        if (null != seekBar && playPresenter.isPaused()) {
            ViewUtils.setViewEnabledWithAlpha(seekBar, true);
        }
        defaultIv.setVisibility(View.GONE);
        if (null != handler) {
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }

        setVolumeStateBySpeedModel(playPresenter.getSpeed());

        isplay = true;
        cancelCountdownStareRelease();
        // While the presenter reports a download in progress, setNoticePlay(true) runs, which
        // pauses when the status is PLAY.
        if (playPresenter.isDownloading()) {
            setNoticePlay(true);
        }

    }


    @Override
    public void onComplete() {
        myLogger.info("<onComplete>");
    }

    @Override
    public void onError() {
        ToastUtil2.show(getResources().getString(R.string.hardware_sd_notice_play_failed));
        myLogger.info("<onError>");
        rlLoading.setVisibility(View.GONE);
        showBufferingView(false);
    }

    public void onDateLoadingFinished() {
        // Runs the create-time and resume-time view setup again.
        initCreateDate();
        myLogger.debug("initOnResumeDate   onDateLoadingFinished =");
        initOnResumeDate();
    }

    private void showLoadingView() {
        showProgress("");
    }

    public void hideLoadingView() {
        hideProgress();
    }

    @Override
    public void reSizePlayerView(int width, int height) {
        if (width > 0 && height > 0 && !playPresenter.isSoundOn()) {
            changePlayerContainerHeight(width, height);
        }
    }

    @Override
    public void initSeekBarTime(NoticeInfo noticeInfo, long noticeTime) {
        // Highlights and scrolls to selectPosition, shows the notice length as the end label, and
        // uses noticeTime as the seek bar's maximum, which the presenter's timestamps are then
        // measured against.
        eventId = noticeInfo.getEventId();
        noticeListAdapter.setSelectPosition(selectPosition, true, eventId);
        //显示当前点击循环的索引位置
        rvNoticeList.smoothScrollToPosition(selectPosition);
        startTime = noticeInfo.getStartTime();
        endTime = noticeTime;

        String startTime1 = TimeFormatter.formatMinutesSeconds(startTime);
        //EndTime 是毫秒数
        String endTime1 = TimeFormatter.formatMinutesSeconds(noticeTime);
        String seekBarMax = "" + (endTime - startTime);
        myLogger.debug("initSeekBarTime   -startTime =" + startTime + "-endTime=" + endTime + "-seekBarMax=" + seekBarMax + ";noticeTime=" + noticeTime);

        tvEndTime.setText(endTime1);

        seekBar.setMax((int) noticeTime);
    }

    @Override
    public void showFlowTips(final boolean showTip) {

    }

    //当无通知的时候，显示固定图片
    @Override
    public void onNoticeLoad(final List<NoticeInfoWrapper> noticeInfoNoticeList, boolean hasMoreData, final boolean noFiles) {
        // A load that replaces the list ends any countdown so that it cannot advance into the new
        // list.
        if (isClearData) {
            cancelCountdownStareRelease();
        }
        hideLoadingView();
        if (noticeInfoNoticeList != null && noticeListAdapter != null) {
            myLogger.debug("onNoticeLoad  noticeInfoNoticeList:  " + noticeInfoNoticeList.size());
            // After a delete that did not include the current notice, its id is kept so that the
            // same notice can be found again in the reloaded list.
            if (isDeleteSuccess && !isDeleteCurrentPlay) {
                if (noticeTypeList != null) {
                    deletedNoticeId = this.noticeTypeList.get(selectPosition).getId();
                }
            }
            isDeleteSuccess = false;//处理完成false
            isDeleteCurrentPlay = false;//处理完成false

            // A clearing load replaces the list from position 0; a page load appends to it.
            if (isClearData) {
                selectPosition = 0;
                noticeTypeList.clear();
            }

            noticeTypeList.addAll(noticeInfoNoticeList);
            noticeListAdapter.setData(noticeTypeList, isClearData, false);

            // Finds the kept notice in the new list. Example: it was at 5 and two earlier notices
            // were deleted, so it is now at 3.
            if (!TextUtils.isEmpty(deletedNoticeId)) {
                for (int i = 0; i < noticeTypeList.size(); i++) {
                    if (deletedNoticeId.equals(noticeTypeList.get(i).getId())) {
                        selectPosition = i;
                    }
                }
            }

            //从链接打开时定位到对应的通知
            if (uri != null) {
                // A link selects its notice by eId when one is given, otherwise by the first
                // notice whose start-to-end range contains the link time; only the loaded page is
                // searched.
                if (!TextUtils.isEmpty(urlEid) || !TextUtils.isEmpty(urlTime)) {
                    if (noticeTypeList.size() > 0) {
                        for (int i = 0; i < noticeTypeList.size(); i++) {
                            if (!TextUtils.isEmpty(urlEid)) {
                                if (urlEid.equals(noticeTypeList.get(i).getId())) {
                                    selectPosition = i;
                                    hasSameEid = true;
                                    break;
                                }
                            } else if (!TextUtils.isEmpty(urlTime)) {
                                long startTime1 = noticeTypeList.get(i).getStartTime();
                                long endTime1 = noticeTypeList.get(i).getEndTime();
                                long time = Long.parseLong(urlTime);
                                if (time >= startTime1 && time <= endTime1) {
                                    selectPosition = i;
                                    hasSameEid = true;
                                    break;
                                }
                            }
                        }
                    }
                }

            }

            // The presenter always gets the whole list and the current position, even when empty.
            playPresenter.setNoticeList(noticeTypeList, selectPosition);


            if (noticeTypeList.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                ViewUtils.setViewEnabledWithAlpha(tvSelect, false);


                titleTv.setTextColor(getResources().getColor(R.color.black_80_transparent));
                // With no notices the type title is disabled only when the filter list holds just
                // the "all" entry, so another type can still be picked after a filtered day comes
                // back empty.
                if (noticeBeans != null && noticeBeans.size() <= 1) {
                    titleTv.setEnabled(false);
                    titleTv.setAlpha(0.4f);
                } else {
                    titleTv.setEnabled(true);
                    titleTv.setAlpha(1f);
                }
            } else {
                ViewUtils.setViewEnabledWithAlpha(tvSelect, true);
                llEmpty.setVisibility(View.GONE);
                titleTv.setEnabled(true);
                titleTv.setAlpha(1f);
                titleTv.setTextColor(getResources().getColor(R.color.black_80_transparent));
                changeNoticeListByType(noticeTypeList);

                // On a clearing or first load the selection is highlighted and scrolled to; the
                // eventId is taken from the list only when the position is 0.
                if (isClearData || isFirstLoad) {
                    if (selectPosition == 0 && noticeTypeList.get(selectPosition) != null) {
                        eventId = noticeTypeList.get(selectPosition).getId();
                    }
                    noticeListAdapter.setSelectPosition(selectPosition, true, eventId);
                    rvNoticeList.smoothScrollToPosition(selectPosition);
                    isFirstLoad = false;
                }

            }
            // Picks the playback outcome. After restoring a kept notice, playback is left alone. A
            // found link notice starts playing. An unfound link shows a tip when event is "1" and
            // stops playback. A normal load stops playback and shows the selected preview only
            // when needStopPlay was requested.
            if (!TextUtils.isEmpty(deletedNoticeId)) {
                deletedNoticeId = null;
            } else if (uri != null) {
                if (hasSameEid) {
                    playPresenter.showLoading();
                } else {
                    if (!TextUtils.isEmpty(urlEvent) && "1".equals(urlEvent)) {
                        createTipDialog();
                    }
                    if (isNeedStopPlay) {
                        showBufferingView(false);
                        showPreviewBg(selectPosition);
                        //data list 选中条目
                        stopPlay();
                    }
                }
                uri = null;
                hasSameEid = false;
            } else {
                if (isNeedStopPlay) {
                    showBufferingView(false);
                    showPreviewBg(selectPosition);
                    stopPlay();
                }
            }
            showDollBellFaceInfo();
            showShotVideoButton();
            myLogger.debug("pagerCurrentItem=" + pagerCurrentItem + "-dateViewPager.getCurrentItem()=" + dateViewPager.getCurrentItem() + "-getCurrentPosition=" + dateViewPager.getCurrentPosition() + "-getSelectedIndex=" + dateViewPager.getSelectedIndex());
            // The presenter is told when a load leaves the selection on the first notice.
            if (selectPosition == 0 && noticeTypeList.size() > 0) {
                playPresenter.onFirstPageLoaded(isClearData);
            }
            isRefresh = false;
            isClearData = false;

            // Camera type "2" starts playing the first notice once, on the first non-empty load.
            if (isFirstInit && "2".equals(cameraType)) {
                isFirstInit = false;
                if (noticeTypeList != null && noticeTypeList.size() > 0) {
                    playPresenter.showLoading();
                }
            }
        }
        if (null != rvNoticeList) {
            // Thumbnails are requested for the visible rows of the adapter's list; before the list
            // has laid out rows, rows 0 to 9 of the received page are used instead.
            RecyclerView.LayoutManager layoutManager = rvNoticeList.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                List<NoticeInfoWrapper> noticeInfoWrapperList = noticeInfoNoticeList;
                if (lastVisibleItemPosition >= 0 && firstVisibleItemPosition >= 0) {
                    if (null == noticeListAdapter) {
                        return;
                    }
                    noticeInfoWrapperList = noticeListAdapter.getWrapperList();
                    if (noticeInfoWrapperList.size() <= 0) {
                        return;
                    }
                } else {
                    firstVisibleItemPosition = 0;
                    lastVisibleItemPosition = 9;
                    if (noticeInfoWrapperList.size() <= 0) {
                        return;
                    }
                }
                playPresenter.loadThumbnails(firstVisibleItemPosition, lastVisibleItemPosition, noticeInfoWrapperList);
            }
        }
    }

    @Override
    public void onNoticetypeListLoad(HashMap<String, List<Integer>> typeListMap) {
    }

    private void updateFlagMap(String srcId, HashMap<String, Boolean> enableFlag) {
        // An empty update only pushes the stored flags to the date strip. A new device stores the
        // incoming map itself, and a known device merges it with incoming values winning. Example:
        // stored {a:true} and incoming {a:false, b:true} give {a:false, b:true}.
        if (null == enableFlag || enableFlag.isEmpty()) {
            //刷新列表
            if (dateViewPager != null) {
                dateViewPager.updateFlagMap(flagMap.get(srcId));
            }
            return;
        }
        if (!flagMap.containsKey(srcId)) {
            flagMap.put(srcId, enableFlag);
        } else {
            HashMap<String, Boolean> map1 = flagMap.get(srcId);
            if (map1.isEmpty()) {
                map1.putAll(enableFlag);
            } else {
                for (Map.Entry<String, Boolean> entry : enableFlag.entrySet()) {
                    map1.put(entry.getKey(), entry.getValue());
                }
            }

        }
        if (dateViewPager != null) {
            dateViewPager.updateFlagMap(flagMap.get(srcId));
        }
    }

    @Override
    public void onFlagUpdate(String srcId, HashMap<String, Boolean> enableFlag) {
        updateFlagMap(srcId, enableFlag);
        hideLoadingView();
    }

    @Override
    public void onPause() {
        // Pauses a running notice, closes the screenshot popup and stops the countdown thread
        // while keeping its seconds, so that onResume can continue it.
        super.onPause();
        isActivityVisible = false;
        pausePlay();
        if (null != playPresenter) {
            playPresenter.onPause();
        }
        dismissScreenShotPopWin();
        cancelTimer();
        // The time the screen was open is measured only when the start was recorded and the clock
        // did not go backwards.
        liveEnd = System.currentTimeMillis();
        if (liveEnd >= liveStart && liveStart > 0) {
            liveDuration = (int) (liveEnd - liveStart);
        }

    }

    @Override
    public void onResume() {
        // Visibility is set before anything else so that the progress loop updates the views
        // again. Playback resumes only once setup is complete, and a countdown pending outside
        // edit mode continues from its remaining seconds.
        isActivityVisible = true;
        super.onResume();
        if (null != windowHelper) {
            windowHelper.onResume();
        }
        if (isDataPrepare) {
            resume();
        }

        myLogger.debug("countdown hasCountDown=" + hasCountDown + "-timer=" + timer);
        if (!isEditStatus && hasCountDown) {
            if (timer > 0) {
                creatTimer(timer);
            }
        }
    }

    @Override
    public void pausePlay() {
        // Only a PLAY status is paused, and isOnPauseStop marks that this pause came from leaving
        // the screen.
        if (isplay) {
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            switch (status) {
                case PLAY:
                    playPresenter.pausePlayback();
                    imPlay.setImageResource(R.drawable.hardware_icon_play_white);
                    isOnPauseStop = true;
                    break;
                default:
                    break;
            }
        }
    }

    private void resume() {
        // The presenter's startLoading runs on every resume; a notice is restarted only if onPause
        // paused it.
        playPresenter.startLoading();
        if (isplay) {
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            switch (status) {
                case PAUSE:
                    if (isOnPauseStop) {
                        playPresenter.refreshView();
                        imPlay.setImageResource(R.drawable.hardware_icon_stop_white);
                        isOnPauseStop = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void stopPlay() {
        // Clears the countdown state; the presenter's playback is released only when a notice was
        // playing.
        cancelCountdownStareRelease();
        if (isplay) {
            isplay = false;
            playPresenter.releasePlayback();
            defaultIv.setVisibility(View.VISIBLE);
            if (imPlay != null) {
                imPlay.setImageResource(R.drawable.hardware_icon_play_white);
            }
        }

    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return overrideTransition;
    }


    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        // Exposes the activity lifecycle binding to callers outside this class.
        return this.bindToLifecycle();
    }

    /**
     * 全屏
     *
     * @param isFullScreen
     */
    private void switchFullScreen(boolean isFullScreen) {
        // Orientation, window mode and the presenter flag change together. Leaving full screen
        // computes fullDuration. Example: entered at 10 000 ms and left at 25 000 ms gives 15 000.
        windowHelper.setFullScreen(isFullScreen);
        setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        playPresenter.setRecording(isFullScreen);
        long currentRecordTime = System.currentTimeMillis();
        if (isFullScreen) {
            fullStart = currentRecordTime;
        } else {
            fullEnd = currentRecordTime;
            if (fullEnd > fullStart) {
                fullDuration = (int) (fullEnd - fullStart);
            }

        }
    }

    private void dismissScreenShotPopWin() {

        // The flag check lets onPause call this when no popup was shown.
        if (!screenShotPopShown) {
            return;
        }
        if (screenShotPopWin != null) {
            screenShotPopWin.dismiss();
            screenShotPopWin = null;
            screenShotPopShown = false;
        }
    }


    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        // Reaches PopupWindow's non-public setTouchModal through reflection; any failure is
        // printed and ignored.
        if (null == popupWindow) {
            return;
        }

        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showScreenShotPopWin(String bitmapUrl, View container) {
        myLogger.info("showScreenShotPopWin & imageUrl <" + bitmapUrl + ">");
        // A previous auto-dismiss timer is disposed first so that an older timer cannot close the
        // new popup. An empty URL means the capture failed, and nothing is shown.
        if (null != screenShotTimer && !screenShotTimer.isDisposed()) {
            myLogger.info("dispose timer!");
            screenShotTimer.dispose();
        }
        if (null == container) {
            return;
        }
        if (TextUtils.isEmpty(bitmapUrl)) {
            //if screen shot failed
            myLogger.error("imageUrl is empty!!");
            return;
        }
        if (null == screenShotPopWin) {
            screenShotPopWin = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_screenshot_pop_win, null);
            screenShotPopWin.setContentView(contentView);
        }
        View contentView = screenShotPopWin.getContentView();
        CornersTransform cornersTransform = new CornersTransform(this, DensityUtil.dip2px(this, 2), DensityUtil.dip2px(this, 2), getResources().getColor(R.color.hardware_cor6));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        ImageView ivImg = contentView.findViewById(R.id.iv_screenshot_preview);
        RequestOptions requestOptions = new RequestOptions();
        // The Glide signature is the current time to the second, so the same screenshot URL loads
        // fresh instead of from cache.
        requestOptions.centerCrop()
                .signature(new ObjectKey(sdf.format(new Date(System.currentTimeMillis()))))
                .transform(new CenterCrop(), cornersTransform);
        Glide.with(this).load(bitmapUrl)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .apply(requestOptions)
                .into(ivImg);
        ivImg.setOnClickListener(this);
        screenShotPopWin.setBackgroundDrawable(new ColorDrawable());
        screenShotPopWin.setAnimationStyle(R.style.Hardware_HeMu_ScreenshotPopAnim);
        int containerLocs[] = new int[2];
        container.getLocationOnScreen(containerLocs);
        // Shown first non-focusable at the container's left edge, 142dp above the container's top;
        // after the navigation bar is hidden it becomes focusable. Five seconds later the timer
        // closes it.
        screenShotPopWin.setFocusable(false);
        screenShotPopWin.setTouchable(true);
        screenShotPopWin.setOutsideTouchable(false);
        setPopupWindowTouchModal(screenShotPopWin, false);
        screenShotPopWin.update();
        screenShotPopWin.showAtLocation(container, Gravity.NO_GRAVITY, 0,
                containerLocs[1] - DensityUtil.dip2px(this, 142));
        screenShotPopShown = true;
        windowHelper.hideNavigationBar(screenShotPopWin.getContentView());
        screenShotPopWin.setFocusable(true);
        screenShotPopWin.update();
        screenShotPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        screenShotTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismissScreenShotPopWin();
                    }
                });
    }

    /**
     * Needs the presenter, since edit mode, landscape, full screen and the control actions all
     * come from it.
     */
    private void findViews() {

        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        tvTitleTime = findViewById(R.id.tv_title_time);
        defaultIv = findViewById(R.id.iv_default);
        imPlay = findViewById(R.id.iv_play);
        tvStartTime = findViewById(R.id.start_time);
        tvEndTime = findViewById(R.id.end_time);
        seekBar = findViewById(R.id.seek_bar);
        playTimeTv = findViewById(R.id.tv_play_time);
        playbackContainer = findViewById(R.id.container_playback);
        volumeIv = findViewById(R.id.iv_volume);
        controlRv = findViewById(R.id.rv_control);
        rlTitle = findViewById(R.id.rl_title);
        rlPlayContainer = findViewById(R.id.rl_play);
        ivSelectData = findViewById(R.id.button_select_date);

        //加载没有播放
        rlControlContent = findViewById(R.id.rl_control_content);
        tvControlPreview = findViewById(R.id.iv_control_preview);
        tvControlTimeCount = findViewById(R.id.tv_control_time_count);
        tvControlStartTime = findViewById(R.id.tv_control_start_time);
        tvControlNoticeType = findViewById(R.id.tv_control_notice_type);

        tvControlStartPlay = findViewById(R.id.tv_control_start_play);
        tvControlPlayAgain = findViewById(R.id.tv_control_play_again);
        tvControlFullVideo = findViewById(R.id.tv_control_play_full_video);
        tvControlLastVideoTip = findViewById(R.id.tv_control_last_video_tip);
        rlControlHasNext = findViewById(R.id.rl_control_has_next);
        rlControlContainer = findViewById(R.id.rl_control_container);
        rlLoading = findViewById(R.id.rl_loading);
        controlPanel = findViewById(R.id.rl_control);

        tvSelect = findViewById(R.id.tv_select);
        amountTv = findViewById(R.id.tv_amount);
        deleteIv = findViewById(R.id.iv_delete);
        choiceTitleTv = findViewById(R.id.tv_choice_title);
        viewLine = findViewById(R.id.view_line);
        rlShotVideo = findViewById(R.id.rl_shot_video);
        rlShotVideoButton = findViewById(R.id.rl_shot_video_button);
        rlOtherControlContainer = findViewById(R.id.rl_other_control_container);

        rlOtherControlContainer.setVisibility(playPresenter.isEditMode() ? View.VISIBLE : View.GONE);
        ivOtherDownLoad = findViewById(R.id.iv_other_download);
        ivShareToOthers = findViewById(R.id.iv_share_video);
        ivShotVideo = findViewById(R.id.iv_shot_video);
        ivOtherScreenshot = findViewById(R.id.iv_other_screenshot);
        progressBarDownLoad = findViewById(R.id.pb_download);

        // Button set by layout and type. In the presenter's landscape mode, selection and
        // shot-video are hidden, and download and share show only for non-SD types. Otherwise
        // shot-video and download always show and share only for non-SD types.
        if (playPresenter.isLandscape()) {
            tvSelect.setVisibility(View.GONE);
            ivShotVideo.setVisibility(View.GONE);
            if (type != CommonNoticeModel.TYPE_SD) {
                ivOtherDownLoad.setVisibility(View.VISIBLE);
                ivShareToOthers.setVisibility(View.VISIBLE);
            } else {
                ivOtherDownLoad.setVisibility(View.GONE);
                ivShareToOthers.setVisibility(View.GONE);
            }
        } else {
            if (type != CommonNoticeModel.TYPE_SD) {
                ivShotVideo.setVisibility(View.VISIBLE);
                ivOtherDownLoad.setVisibility(View.VISIBLE);
                ivShareToOthers.setVisibility(View.VISIBLE);
            } else {
                ivShotVideo.setVisibility(View.VISIBLE);
                ivOtherDownLoad.setVisibility(View.VISIBLE);
                ivShareToOthers.setVisibility(View.GONE);
            }
        }

        // Device type 502050 gets no screenshot button.
        if (deviceTypeId == 502050) {
            ivOtherScreenshot.setVisibility(View.GONE);
        }

        if (playPresenter.isFullScreen()) {
            volumeIv.setVisibility(View.VISIBLE);
        } else {
            volumeIv.setVisibility(View.GONE);
        }
        //加载LandView

        rlLandTitile = findViewById(R.id.land_rl_title);
        ivLandBack = findViewById(R.id.iv_land_back);
        tvLadnStartTime = findViewById(R.id.tv_land_start_time);
        tvLandPlayType = findViewById(R.id.tv_land_play_type);
        tvLandSeeAllVideo = findViewById(R.id.tv_land_see_all_video);
        rlLadnControlContainer = findViewById(R.id.rl_land_control_container);


        statusCenterView = findViewById(R.id.ll_status_center);
        statusCenterGoTv = findViewById(R.id.tv_go_center);

        statusCenterTitleTv = findViewById(R.id.tv_title_center);

        statusCenterTipTv = findViewById(R.id.tv_tip_center);


        List<String> actions = playPresenter.getNoticeFileNames();
        LinearLayoutManager layoutManager = new LinearLayoutManager(CameraNoticePlayActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRv.setLayoutManager(layoutManager);
        controlRv.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dip2px(this, 18)));
        controlAdapter = new CameraNoticePlayControlAdapter(this, this, playPresenter);
        controlAdapter.setDataItems(actions);
        controlRv.setAdapter(controlAdapter);


        // Dragging seeks the presenter with false; releasing seeks with true at the final position
        // and restarts the progress update.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // 当progress发生变化时触发该回调
                if (fromUser) {//判断是否是用户是主动
                    //播放进度偏移
                    playPresenter.setItemSelected(i, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarScrolling = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int processing = seekBar.getProgress();
                playPresenter.setItemSelected(processing, true);

                seekBarScrolling = false;

                updateCurrentProgeress();
            }
        });
        // The seek bar starts disabled unless the presenter's isPaused reports true.
        if (!playPresenter.isPaused()) {
            seekBar.setEnabled(false);
        }
    }

    /**
     * Adds itemSpacing pixels to the right of every control-row item except the last. Example:
     * four items with 18dp spacing get three gaps.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int itemSpacing;

        public ItemSpacingDecoration(int itemSpacing) {
            this.itemSpacing = itemSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(0, 0, itemSpacing, 0);
        }
    }

    @Override
    public void onInitSuccess() {
        myLogger.info("onInitSuccess");
        controlAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInitFailed() {
        myLogger.info("onInitFailed");
        controlAdapter.notifyDataSetChanged();
        showBufferingView(false);
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped, its progress and speed reset, then destroyed. Nulling the
        // handler ends the progress loop, and the countdown is reset and stopped so that it cannot
        // advance a closed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playPresenter != null) {
            playPresenter.onStop();
            playPresenter.setPlayProgress(1);
            playPresenter.setSpeedEnabled(false);
            playPresenter.onDestroy();
        }

        if (null != handler) {
            handler = null;
        }
        isplay = false;
        cancelCountdownStareRelease();
        cancelTimer();
        if (noticeListAdapter != null) {
            ThumbnailManager.getInstance().removeListener(noticeListAdapter);
        }
    }

    private void createTipDialog() {
        Dialog dangerDialog = SmarthomeDialogs.showSingleButtonDialog(this, getString(R.string.hardware_camera_notice_no_find_tip), "", null);
        dangerDialog.show();
    }

    private void initPresenter() {
        // SD and ZDK types get their own presenter; any other type leaves it null, and every
        // caller then closes the screen.
        mControlModel.getDeviceType();
        if (type == CommonNoticeModel.TYPE_SD) {
            playPresenter = new CameraPlayPresenter(this, this, iotId, deviceInfoWrapper, deviceTypeId, false, false, false);
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            playPresenter = new NoticePlayPresenter(this, this, iotId, deviceInfoWrapper, deviceTypeId, false, false, false);
        }
    }

    private Disposable screenShotTimer;

    public void onCollectedSuccess() {

    }

    public void onCancelCollectFailed() {
        ToastUtil2.showText(this, getResources().getString(R.string.hardware_hemu_realplay_collect_cancel_failed));
    }

    public void OnShareNotice(String result) {

    }

    public void showCollectSnackBar() {
    }

    /**
     * 收藏到相册提示
     */
    private void showCollectSnackBar(View snackBarContainer) {
        myLogger.info("showCollectSnackBar");
        if (null == snackBarContainer) {
            return;
        }
        SnackBarBuilder snackBar = SnackBarBuilder.make(snackBarContainer, getResources().getString(R.string.hardware_hemu_realplay_collect_not_allow));
        int[] snackBarContLoc = new int[2];
        getWindow().findViewById(android.R.id.content).getLocationInWindow(snackBarContLoc);
        int snackBaroffsetBottom = DensityUtil.dip2px(this, 8);
        int snackBarOffsetX = DensityUtil.dip2px(this, 16);
        snackBar.setHeight(DensityUtil.dip2px(this, 48))
                .setAnchor(snackBarContainer, snackBarContLoc[1], snackBarOffsetX, snackBaroffsetBottom, snackBaroffsetBottom)
                .setAction(getResources().getString(R.string.hardware_hemu_realplay_collect_storage_clear), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CameraAlbumActivity.launch(CameraNoticePlayActivity.this, playPresenter.getDeviceInfo(), 0, deviceTypeId);
                    }
                })
                .setBackground(getResources().getDrawable(R.drawable.hardware_shape_hemu_rectangle_solid_black))
                .setTextColor(getResources().getColor(R.color.hardware_cor6))
                .setActionTextColor(getResources().getColor(R.color.hardware_cor6))
                .setActionSize(DensityUtil.dip2px(this, 80), DensityUtil.dipToPx(CameraNoticePlayActivity.this, 28))
                .setActionTextSize(getResources().getDimension(R.dimen.hardware_font_size14))
                .setActionBackground(getResources().getDrawable(R.drawable.selector_smallbtn_fill_color2_1))
                .show();
    }


    public void onShareFailed() {
        // Posts to the UI thread, so this may be called from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myLogger.error("onShareFailed!");
                ToastUtil2.showResText(CameraNoticePlayActivity.this, R.string.hardware_hemu_realplay_share_failed, Toast.LENGTH_SHORT);
            }
        });

    }

    public void showWithFailIcon(final String message, final int duration) {
        ToastUtil2.showFail(this, message, duration);
    }

    public void onShareSuccess(String url, ShareChannel obj) {
    }

    @Override
    public void onChangeShotVideoIconUi(boolean enable) {
        if (rlShotVideo != null) {
            rlShotVideo.setAlpha(enable ? 1f : 0.4f);
        }
        if (ivShotVideo != null) {
            ivShotVideo.setAlpha(enable ? 1f : 0.2f);
        }
    }

    @Override
    public void onDownloadFailed() {
        myLogger.info("downLoadFile failed!");
        ToastUtil2.show(getResources().getString(R.string.hardware_hemu_realplay_download_again_failed));
    }

    public void onDownloadPrepared() {
        // The circular download progress is reset to 0 and shown when a download begins.
        if (progressBarDownLoad != null) {
            progressBarDownLoad.setVisibility(View.VISIBLE);
            progressBarDownLoad.setProgress(0);
        }
    }

    public void onDownloadProgress(int progress) {
        if (progressBarDownLoad != null) {
            progressBarDownLoad.setProgress(progress);
        }
    }

    public void onDownloadSuccess(final File file) {
        // With a file, only a media-scan broadcast is posted to the main thread and the method
        // returns there; without one, the success toast runs and the progress ring is hidden on
        // the UI thread.
        if (file != null) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    sendNotification(file);
                }
            });
            return;
        }
        ToastUtil2.showSuccess(this, R.string.hardware_sd_notice_download_success, 0);
        if (progressBarDownLoad != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarDownLoad.setProgress(100);
                    progressBarDownLoad.setVisibility(View.GONE);
                    ivOtherDownLoad.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    //通知媒体库扫描下载的文件
    private void sendNotification(File file) {
        // Broadcasts the file URI so that the media scanner indexes the downloaded file.
        Uri fileUri = Uri.fromFile(file);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
    }


    @Override
    public void onBackPressed() {
        //如果是全屏，先退出了全屏
        if (null != playPresenter && playPresenter.isSoundOn()) {
            switchFullScreen(false);
            return;
        }
        if (isEditStatus) {
            setEditStatus(!isEditStatus, false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void updateDownloaProgress(final int progress, final boolean finished, final boolean failed, String strError) {
        // UI work happens only while the share dialog is open. Finishing sets the bar to the final
        // value and shows a toast on failure; the dialog is dismissed 200 ms later, which also
        // resumes the paused background download.
        currentProgress = progress;
        if (null != downloadVideoDialog && downloadVideoDialog.isShowing()) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    if (downloadvideoPb != null && currentProgress <= 100) {
                        downloadvideoPb.setProgress(currentProgress);
                    }
                    //结束之后
                    if (finished) {
                        downloadvideoPb.setProgress(currentProgress);
                        if (failed) {
                            ToastUtil2.show("加载失败");
                        }
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != downloadVideoDialog && downloadVideoDialog.isShowing()) {
                                    downloadVideoDialog.dismiss();
                                }
                            }
                        }, 200);
                    }
                }
            });
        }

    }


    public void updateFlagEnableMap(HashMap<String, Boolean> flagEnableMap) {
    }

    public static void setOverrideTransition(boolean toggle) {
        // Static, so it affects every later instance.
        overrideTransition = toggle;
    }

    @Override
    public void showCloudToUse(boolean visibility, String text) {

    }

    @Override
    public void updateNoticeAdapter() {
        if (noticeListAdapter != null) {
            noticeListAdapter.setNeedPlay(playPresenter.isNameValid(mSrcId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        // Losing the network cancels the share download only while its dialog is open.
        if (event.getState() == NetWorkChangeEvent.NETWORK_NO) {
            if (null != downloadVideoDialog && downloadVideoDialog.isShowing()) {
                playPresenter.cancelShareDownload(true);
            }
            myLogger.debug("NetWorkChangeEvent :  NETWORK_NO");

        }
    }

    @Subscribe
    public void onEvent(HemuStatus hemuStatus) {
        // An enabled status returns RESULT_OK to the caller and closes the screen.
        if (hemuStatus == null) {
            return;
        }
        myLogger.debug("reconnectEvent!");
        if (hemuStatus.isEnabled()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskStateEvent taskStateEvent) {
        // Value 3 clears isHasService, so the next download goes through the permission path
        // again.
        int value = taskStateEvent.getValue();
        if (value == 3) {
            isHasService = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HjkhEventRepertories.GetCameraListSDEvent cameraListSDEvent) {
        // Handles only the deferred SD link path before setup completes, and only the result code
        // "1000000"; other codes leave the five-second fallback to close the screen. It rebuilds
        // the device from the refreshed list, then runs init and resume, because onResume has
        // already passed.
        if (isDataPrepare) {
            return;
        }
        String result = cameraListSDEvent.getStatus().getCode();
        if ("1000000".equals(result)) {
            hideLoadingView();
            CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfoBySn(urlSn);
            if (cameraInfo != null) {
                try {
                    deviceTypeId = Integer.parseInt(SDIotManager.getInstance().getDeviceTypeId(cameraInfo.getCameraModelAlias(), 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                deviceInfoWrapper = new DeviceInfoWrapper<>(cameraInfo);
                iotId = "cmcc-" + deviceTypeId + "-" + cameraInfo.getSerialNumber();
                SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
                mControlModel = smartHomeDeviceManager.getControlModel("" + deviceTypeId);
                mSrcId = deviceInfoWrapper.getId();
                sn = deviceInfoWrapper.getDeviceMac();

                if (mControlModel == null || deviceInfoWrapper == null || TextUtils.isEmpty(mSrcId)) {
                    showNoCamerainfoToast();
                    finish();
                    return;
                }
                initPresenter();
                if (playPresenter == null) {
                    finish();
                    return;
                }
                init(savedInstanceState);
                resume();
            } else {
                myLogger.debug("未匹配到smartHomeDevice");
                finish();
            }


        }

    }

    private void showNoCamerainfoToast() {
        // The toast is shown only for link launches where no device wrapper could be built.
        if (uri != null && deviceInfoWrapper == null) {
            ToastUtil2.show(getString(R.string.hardware_device_load_failed));
        }
    }

    @Override
    public void updateSeekBarTime(long startTime, int counter, long max) {
        // Both labels are formatted from milliseconds; counter is not used.
        if (null != tvStartTime && null != tvEndTime) {
            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(startTime));
            tvEndTime.setText(TimeFormatter.formatMinutesSeconds(max));
        }
    }

    private void cancelTimer() {
        // Does not interrupt the thread: it raises isStop and drops the ownership reference, so
        // the loop quits within one second without advancing. timer keeps its value for a restart.
        if (countDown != null) {
            isStop = true;
            countDown = null;
        }
    }

    private void creatTimer(final int time) {
        // The thread ticks once per second while nothing plays and it is still the owner. When
        // timer reaches 0, the next notice plays. Example: 5 shows 5, 4, 3, 2, 1 and then advances
        // after the fifth second.
        timer = time;
        isStop = false;

        countDown = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isplay && countDown == Thread.currentThread()) {
                    if (timer <= 0) {
                        break;
                    }
                    if (isStop) {
                        break;
                    }
                    hasCountDown = true;
                    try {
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                // The span colours only the first character, so a value of 10 or
                                // more has only its first digit coloured.
                                SpannableStringBuilder timeStr = new SpannableStringBuilder(timer + getResources().getString(R.string.hardware_notice_control_time_count_des));
                                timeStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                tvControlTimeCount.setText(timeStr);
                            }
                        });
                        myLogger.debug("countDown   timer =" + timer);
                        Thread.sleep(1000);
                        // Checked after each sleep so that a thread replaced during its sleep
                        // stops before changing timer.
                        if (countDown != Thread.currentThread()) {
                            break;
                        }
                        timer--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Advances only when the count ran out and this thread is still the owner; a loop
                // that quit because playback started keeps timer above 0 and does not advance.
                if (timer == 0 && countDown == Thread.currentThread()) {
                    cancelCountdownStareRelease();
                    //倒计时结束，播放下一条
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            if (noticeTypeList != null && noticeTypeList.size() > selectPosition + 1) {
                                selectPosition = selectPosition + 1;
                                playPresenter.setNoticeList(noticeTypeList, selectPosition);
                                playPresenter.showLoading();
                            }
                        }
                    });

                }
            }
        });

        countDown.start();

    }

    private void cancelCountdownStareRelease() {
        // Clears the remaining seconds and the pending flag, so onResume and setEditStatus have no
        // countdown to restart.
        timer = 0;
        hasCountDown = false;
    }

    /**
     * True while a next-page request is running; the scroll listener checks it and onNoticeLoad
     * clears it.
     */
    private boolean isRefresh = false;

    //缺省图
    private void showPreviewBg(int noticeRawIndex) {
        // Shows the chosen notice's preview with the player bar and without the next-notice card,
        // after stopping any countdown.
        cancelTimer();
        rlControlContainer.setVisibility(View.VISIBLE);
        rlControlContent.setVisibility(View.GONE);
        showPreview(noticeRawIndex);
    }

    private void showNoticePopupWindow() {
        // The popup fills the screen below the title bar over a semi-transparent black. Example: a
        // 2000 px screen with the title at 100 px and 150 px tall gives 1750 px. A new popup is
        // built on each call, so the isShowing check finds it closed and it is shown.
        WindowManager wm = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int[] location = new int[2];
        rlTitle.getLocationOnScreen(location);

        int y = location[1];

        View view = getLayoutInflater().inflate(R.layout.hardware_sd_notice_type_select, null, true);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels - y - rlTitle.getHeight(), true);
        initPopupDate(view);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(rlTitle, 0, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    private void showPreview(int noticeRawIndex) {
        // Resets the seek bar and labels for the notice. The end label is the notice length, or 10
        // 000 ms when the end is not after the start, and the thumbnail loads at 640x360.
        if (noticeTypeList != null && noticeTypeList.size() > noticeRawIndex) {
            if (seekBar != null && playPresenter != null && playPresenter.isPaused()) {
                ViewUtils.setViewEnabledWithAlpha(seekBar, false);
            }
            NoticeInfo noticeInfo = (NoticeInfo) noticeTypeList.get(noticeRawIndex).getData();
            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(0));
            if (noticeInfo.getEndTime() - noticeInfo.getStartTime() > 0) {
                tvEndTime.setText(TimeFormatter.formatMinutesSeconds(noticeInfo.getEndTime() - noticeInfo.getStartTime()));
            } else {
                tvEndTime.setText(TimeFormatter.formatMinutesSeconds(10000));
            }
            seekBar.setProgress(0);
            if (tvLadnStartTime != null && tvLandPlayType != null) {
                tvLadnStartTime.setText(dateFormat.format(noticeInfo.getStartTime()));
                initTypeName(noticeInfo.getEventType(), tvLandPlayType);
            }
            if (!isFinishing()) {
                String url = noticeInfo.getThumbnail();
                RequestOptions requestOptions = new RequestOptions();
                requestOptions
                        .centerCrop()
                        .placeholder(R.drawable.hardware_camera_offline_bg)
                        .error(R.drawable.hardware_camera_offline_bg);

                Glide.with(this).load(url).override(640, 360)
                        .transition(DrawableTransitionOptions.withCrossFade(500)).apply(requestOptions).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (!isplay) {
                            defaultIv.setVisibility(View.VISIBLE);
                        }
                        defaultIv.setImageResource(R.drawable.hardware_camera_offline_bg);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A preview while playing, or one for any later row, also fills the
                        // next-notice card with image, start time and type; the first row while
                        // idle updates only the cover image.
                        if (isplay || noticeRawIndex != 0) {
                            if (!isplay) {
                                defaultIv.setVisibility(View.VISIBLE);
                            }
                            defaultIv.setImageDrawable(resource);
                            tvControlPreview.setImageDrawable(resource);
                            tvControlStartTime.setText(dateFormat.format(noticeInfo.getStartTime()));
                            initTypeName(noticeInfo.getEventType(), tvControlNoticeType);
                        } else {
                            defaultIv.setVisibility(View.VISIBLE);
                            defaultIv.setImageDrawable(resource);
                        }


                    }
                });

            }
        }
    }

    private void changePlayerContainerHeight(int width, int height) {
        // Keeps the video's aspect ratio at full screen width using integer division. Example:
        // 1920x1080 on a 1080 px wide screen gives 1166400 / 1920 = 607 px.
        playerViewHeight = (height * DensityUtil.getScreenWidth(this)) / width;
        RelativeLayout relativeLayout = findViewById(R.id.rl_play);
        ViewGroup.LayoutParams rl_playParams = relativeLayout.getLayoutParams();
        rl_playParams.height = playerViewHeight;
        relativeLayout.setLayoutParams(rl_playParams);
        int i = DensityUtil.dip2px(this, 203);
        myLogger.debug("reSizePlayerViewplayerViewHeight=" + playerViewHeight + "--203i=" + i);
    }

    private void showDeleteLocalMediaDialog() {
        // The selection is copied when the dialog opens. Confirming needs a network, then passes
        // the ids to the presenter and leaves the loading view up until OnDeleteNotice hides it.
        List<String> selectedPaths = new ArrayList<>();
        selectedPaths.addAll(allCheckedMediaPath);
        CommonDialogs.showBottomDialog(this,
                null,
                getString(R.string.cancel),
                getString(R.string.hardware_hemu_screenshot_delete_count, selectedPaths.size()),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(CameraNoticePlayActivity.this)) {
                            showMsgToast(getString(R.string.hardware_hemu_screenshot_network_unavailable));
                            return;
                        }
                        if (!CollectionUtils.isEmpty(selectedPaths)) {
                            showLoadingView();
                            playPresenter.setSelectedFiles(selectedPaths);
                        }
                    }
                }, 1);
    }

    //全选
    private void selectAll(boolean check) {
        // Adds every unchecked notice until 50 are selected, showing a toast and stopping at the
        // limit; with false it unchecks all. The count label and adapter are refreshed afterwards.
        if (noticeTypeList != null) {
            choiceTitleTv.setText(R.string.hardware_hemu_screenshot_title_all);
            for (NoticeInfoWrapper pathWrapper : noticeTypeList) {
                List<String> list = allCheckedMediaPath;
                if (check) {
                    if (list != null && !list.contains(String.valueOf(pathWrapper.getId()))) {
                        //删除个数计数
                        if (list.size() >= 50) {
                            ToastUtil2.show(getResources().getString(R.string.hardware_sd_notice_delete_count));
                            break;
                        } else {
                            pathWrapper.setChecked(true);
                            list.add(String.valueOf(pathWrapper.getId()));
                        }
                    }
                } else {
                    if (list != null && list.contains(String.valueOf(pathWrapper.getId()))) {
                        pathWrapper.setChecked(false);
                        list.remove(String.valueOf(pathWrapper.getId()));
                    }
                }
            }

        }
        List<String> checkedMediaPath = allCheckedMediaPath;
        if (checkedMediaPath != null) {
            setControlViews(checkedMediaPath.size());
            if (null != noticeListAdapter) {
                noticeListAdapter.setCheckedMediaPath(allCheckedMediaPath);
            }
        }
    }

    private void showDownLoadQuiteOutDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_noframe);
        dialog.setContentView(R.layout.hardware_sd_notice_download_quite_out);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(p);
        TextView dialogDeviceDelete = dialog.findViewById(R.id.dialog_device_delete);
        dialogDeviceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPresenter.cancelShareDownload(false);
                isplay = false;
                finish();
            }
        });
        TextView dialogDeviceCancel = dialog.findViewById(R.id.dialog_device_cancel);
        dialogDeviceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showDownloadVDialog() {
        // The dialog cannot be cancelled by touch or back; only its cancel button closes it and
        // stops the share download. Any dismissal resumes the current notice's download through
        // the manager with argument 2.
        if (isFinishing()) {
            return;
        }
        downloadVideoDialog = new Dialog(mContext, R.style.noBackgroundTheme);
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.hardware_notice_video_download_dlg, null);
        downloadvideoPb = convertView.findViewById(R.id.pb_cutVideo_download_loading);
        downloadvideoPb.setProgress(0);
        convertView.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideoDialog.dismiss();
                playPresenter.cancelShareDownload(false);
            }
        });
        Window dialogWindow = downloadVideoDialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setContentView(convertView);
            dialogWindow.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
            downloadVideoDialog.setCanceledOnTouchOutside(false);
            downloadVideoDialog.setCancelable(false);

            downloadVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CameraNoticeDownloadModel model = playPresenter.getCurrentNotice();
                    if (model != null) {
                        CameraNoticeDownloadManager.getInstance().resumeDownload(2, model.getmInfoType());
                    }
                }
            });
        }
        if (!downloadVideoDialog.isShowing()) {
            downloadVideoDialog.show();
        }
    }

    /**
     * 门铃按下通知界面
     */
    private void showDollBellFaceInfo() {
        // Only doorbell devices request face info. The request is a JSON object with the device
        // MAC and the event ids of all loaded notices, and the reply is passed to the adapter with
        // the isClearData value current when it arrives.
        boolean noticeShowFaceName = SDIotManager.getInstance().isDoorBellDevice(mSrcId, mControlModel);
        if (noticeShowFaceName) {
            JSONArray jsonArray = new JSONArray();
            if (noticeTypeList != null && noticeTypeList.size() > 0) {
                for (int i = 0; i < noticeTypeList.size(); i++) {
                    NoticeInfoWrapper noticeInfoWrapper = noticeTypeList.get(i);
                    NoticeInfo noticeInfo = (NoticeInfo) noticeInfoWrapper.getData();
                    String eventId = noticeInfo.getEventId();
                    jsonArray.add(eventId);
                }
            }
            String mSN = sn;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("macId", mSN);
            jsonObject.put("eventIdList", jsonArray);
            SDIotManager.getInstance().getNoticeFaceInfo(jsonObject.toJSONString()).compose(bindUntilEvent2(ActivityEvent.DESTROY))
                    .subscribe(new Observer<CameraNoticeFaceInfoModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CameraNoticeFaceInfoModel cameraNoticeFaceInfoModel) {
                            if (cameraNoticeFaceInfoModel != null) {
                                List<CameraNoticeFaceInfoModel.DataBean> dataBeanList = cameraNoticeFaceInfoModel.getData();
                                noticeListAdapter.setFaceInfo(dataBeanList, isClearData);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    private void showShotVideoButton() {
        // For camera type "2" the shot-video button replaces the select button. When the list is
        // empty, it and the divider become invisible instead of gone, so the title keeps its
        // layout.
        if ("2".equals(cameraType)) {
            if (noticeTypeList != null && noticeTypeList.size() > 0) {

                noticeListAdapter.setCameraType(cameraType);
                tvSelect.setVisibility(View.GONE);
                rlShotVideo.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                noticeListAdapter.setCameraType(cameraType);
                tvSelect.setVisibility(View.GONE);
                rlShotVideo.setVisibility(View.INVISIBLE);//占位，防止title错乱
                viewLine.setVisibility(View.INVISIBLE);//占位，防止title错乱
            }
        }

    }

}
