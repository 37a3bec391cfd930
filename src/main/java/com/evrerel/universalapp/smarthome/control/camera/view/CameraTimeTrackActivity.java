/*
 * Drives the camera time-track screen: a strip of dates spanning the device's cloud service days,
 * a player for one day's summary video and per-person videos, and panels for package status,
 * download and sharing. getBundleExtras resolves the device and its serial, and initViewsAndEvents
 * binds the views; once a device is known it creates CameraTimePresenter, which answers through
 * the CameraTimeView callbacks such as dealViewPager, dealWithToadyData and dealWithDateData.
 * Selecting a date either redraws the today panel from the package status or asks the presenter
 * for that day's list, which processData turns into the face strip and a first video. Flags set by
 * the player listener gate speed changes, moment seeks and the pause/resume pair in onPause and
 * onResume. Downloads run only after the floating download service is started, which first needs
 * an overlay-permission check.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.event.PlaceholderEvent;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraTimePresenter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFacePictureEditAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraTimePosterAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraVideoMomentAdapter;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.manager.LabConfigManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceVideoModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeListModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraVideoInfoModel;
import com.evrerel.universalapp.smarthome.control.camera.model.LabConfigResult;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;
import com.evrerel.universalapp.smarthome.control.camera.service.CameraDownloadFloatingService;
import com.evrerel.universalapp.smarthome.lock.api.AlarmLockRequest;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.MeizuPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.XiaomiPermissionUtil;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimeAdInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimePosterModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.util.PopUpWindowHelper;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.HorizontalDateViewPager;
import com.evrerel.universalapp.smarthome.view.UnderlineTextView;
import com.evrerel.universalapp.smarthome.widget.CameraTimeVideoPlayer;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.FloatingDragLayout;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarBase;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarDay;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarFragment;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.video.jzvd.Jzvd;
import com.evrerel.universalapp.video.jzvd.core.JZMediaExo;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Time track page
 */
public class CameraTimeTrackActivity extends ZBaseActivity implements HorizontalDateViewPager.OnItemSelectListener, View.OnClickListener, CameraTimeView{

    private static final int FROM_CLOUD_TYPE = 1;
    private static final int FROM_TIME_TYPE = 2;
    private static final int FROM_SHARED = 3;

    /**
     * Package types are kept in mPackageType and decide what the open buttons do in onClick: FREE
     * fetches a cloud-storage purchase URL, SPEC opens the package page in a web view, and NOR
     * (shared devices) asks the presenter for a remind.
     */
    public static final int PACKAGE_TYPE_FREE = 1;

    public static final int PACKAGE_TYPE_SPEC = 2;

    /**
     * Shared device
     * */
    public static final int PACKAGE_TYPE_NOR = 3;
    /**
     * Date strip; its range runs from today back through getSelectedServiceDay days, and its
     * selection calls onItemSelected.
     */
    private HorizontalDateViewPager dateViewPager;
    private ImageView ivSelectData;
    private CameraTimeVideoPlayer videoPlayer;
    private RecyclerView mMomentRv;
    private CalendarFragment calendarFragment;
    private String srcId;

    private RecyclerView mFaces;

    private CameraFacePictureEditAdapter mAdapter;

    /**
     * Backing list of the faces adapter, rebuilt by processData on each day's result; entries are
     * CameraFaceVideoModel instances and are cast back when played.
     */
    private ArrayList<CameraFaceRemarkModel> mRemarkModels = new ArrayList<>();

    private WindowHelper windowHelper;

    private RelativeLayout mHasVideo;
    private RelativeLayout mNoVideo;
    private TextView mNoVideoTv;
    private ImageView mNoVideoImage;
    private RecyclerView mPosterRv;
    private RecyclerView mPosterRv1;
    private CameraTimePosterAdapter mPosterAdapter;
    private CameraTimePosterAdapter mPosterAdapter1;
    private RelativeLayout mNoPackageRl;
    private RelativeLayout mNotApplyingStatusLayout;
    private LinearLayout mApplyingPackageRl;
    private ImageView mApplyingIv;
    private FrameLayout mVideoLayout;
    private TextView mPackageRefresh;
    private ImageView mFace;
    private RelativeLayout rvTodayNovideo;
    private ImageView ivTodayNoVideo;
    private TextView tvTodayNoVideoTitle;
    private TextView tvTodayNoVideoDes;
    private TextView mNoPackTitle;
    private TextView mNoPackDesc;
    private TextView tvToOpen;
    private UnderlineTextView mXuFei;
    private TextView mTemplate;
    private TextView mOldTemplate;
    private TextView mTemplateLable;
    private RelativeLayout rvShare;

    /**
     * Last package detail from dealWithToadyData; dealWithTodayView reads its status, name, dates
     * and renew data, and the renew click uses its renew URL and package id.
     */
    private TimeTrackDetailModel mTimePackage;

    /**
     * Day currently shown. initDateViewPager sets it to the same Date object as startDate, and
     * onResume relies on that object identity to tell whether the user has moved off today.
     */
    private Date requestTime;
    /**
     * Serial passed to every presenter call; set to the device's MAC id when it has one, otherwise
     * to its device id.
     */
    private String mSn = "";

    private RelativeLayout mRootLayout;

    private BindedDeviceModel bindedDeviceModel;

    private PopupWindow functionPopWindow = null;

    private final Logger2 logger = Logger2.getLogger(CameraTimeTrackActivity.class.getSimpleName());

    private AlarmLockRequest videoPlayModel;

    private FrameLayout fmData;
    private RelativeLayout mSamFunctions;
    private LinearLayout llBanner;

    private Dialog functionDialog;

    private Dialog recDialog;
    /**
     * Chooses the side-anchored, full-height layout of the speed dialog instead of the bottom
     * sheet.
     */
    private boolean isFullScreen = false;
    /**
     * Selected playback speed; reapplied by setVideoSpeed every time a video starts playing,
     * because a new source would otherwise start at the player's own speed.
     */
    private SpeedModel mCurrentSpeed = SpeedModel.getDefaultSpeed();
    private ImageView mVolume;
    private ImageView mBack;
    private ImageView mDeviceIcon;
    private TextView mDeviceName;
    private TextView mSpeed;
    /**
     * True from the player's onPlaying until completion, preparing or an error; setVideoSpeed and
     * the moment click only act on the media interface while it is set.
     */
    private boolean isPlaying = false;
    /**
     * Set by the player's own pause and cleared on play or completion; the moment click uses it to
     * resume instead of restarting.
     */
    private boolean isPlayingPosed = false;
    /**
     * Set only when onPause paused a playing video, so onResume resumes just that case.
     */
    private boolean isPosed = false;
    /**
     * Pending seek target for a moment tap. onPreparing resets it to 0 and onPlaying seeks to it
     * once the media is ready; a value of 0 means no seek.
     */
    private int currentMoment = 0;
    /**
     * When false, setVideoSpeed also sets mute and the volume button from the speed.
     */
    private boolean isMuteManually = false;
    private SimpleDateFormat playTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private boolean isForeground = false;
    /**
     * Days that have a video, built from dealViewPager and handed to the calendar dialog to mark
     * them.
     */
    private ArrayList<CalendarDay> colourList = new ArrayList<>();

    private FloatingDragLayout mFloatingDragLayout;
    private ImageView ivBanner;
    private ImageView ivBannerClose;
    private ImageView ivItemBanner;
    private Dialog downloadVideoDialog;
    private ProgressBar downloadvideoPb;
    private ImageView mSetting;
    private TextView mTvDetail;
    private RelativeLayout isOpenRv;
    private TextView openLengthTime, begEndTime;
    private int deviceTypeId;
    private RelativeLayout rvDownload;
    private RelativeLayout rvSystemShare;
    private TextView mOpenTv;
    /**
     * Open time in ms; onDestroy subtracts it from the close time to get liveDuration.
     */
    private long liveStart;
    private long liveEnd;
    private int liveDuration;
    private long bannerId;

    /**
     * Package status codes compared with TimeTrackDetailModel.getPackageStatus(); APPLYING and
     * VALID both count as the service being open.
     */
    private static final int PACKAGE_STATUS_APPLYING = 0; //Applying
    private static final int PACKAGE_STATUS_VALID = 1; //Effective
    private static final int PACKAGE_STATUS_INVALID = 2; //Invalid

    /**
     * -1 until a today or no-package panel picks a type; with -1 the open buttons do nothing.
     */
    private int mPackageType = -1;

    /**
     * Current video
     */
    private static final int CURRENT_VIDEO = 1;

    /**
     * Original video
     */
    private static final int ORIGINAL_VIDEO = 2;

    /**
     * Which of the two clips of the selected entry is playing: CURRENT_VIDEO plays the entry's own
     * URL with moments from videoInfos[1], ORIGINAL_VIDEO plays videoInfos[0].
     */
    private int video_type = CURRENT_VIDEO;
    /**
     * Copy of the selected entry's video infos; index 0 holds the original clip, and when there
     * are at least two, index 1 supplies the template clip's moments.
     */
    private ArrayList<CameraVideoInfoModel> videoInfos = new ArrayList<>();

    private static final int SWITCH_BTN_CLOSE = 0;
    private static final int SWITCH_BTN_OPEN = 1;
    /**
     * Whether the time-track service is open (package applying or valid); dealWithTodayView shows
     * the no-package panel when it is false.
     */
    private boolean isOpenTime = false;

    private Dialog cancelCutDialog;
    private CompositeDisposable mDisposable;
    private String functions;
    /**
     * Today at page open; endDate is today minus the service days. Both bound the date strip and
     * the calendar position maths.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Latest share progress; written from the presenter callback and read inside a runnable posted
     * to the main thread.
     */
    private int currentProgress;
    /**
     * Cloud day count seen at the last detail load; operateTodayData reloads only when the
     * device's count differs or the day has changed.
     */
    private int orderStatuDays;
    private LinearLayout mMomentLayout;
    private CameraVideoMomentAdapter mMomentAdapter;
    /**
     * Entry now loaded in the player; download, share and the clip toggle all read it, and each
     * returns early while it is null.
     */
    private CameraFaceVideoModel selectModel;
    private SimpleDateFormat titleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    /**
     * Created only once a device is resolved, either in initViewsAndEvents or in the device-list
     * event handler; it stays null while the page waits for the device sync.
     */
    private CameraTimePresenter mPresenter;

    /**
     * Starts this page with the device type id and device id as extras, which getBundleExtras
     * reads back under the same keys.
     */
    public static void startCameraTimeActivity(Context context, int deviceTypeId, String srcId) {
        Intent intent = new Intent(context, CameraTimeTrackActivity.class);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_device_id", srcId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_camera_time_track;
    }

    /**
     * Resolves the device: from the extras when present, otherwise from the "SN" query parameter
     * of a deep-link URI. If the direct lookup fails it tries DeviceManager's full list, and then
     * builds an IoT-type model from SmartHomeDeviceManager with id, name and shared flag. The
     * device may still be null, which initViewsAndEvents handles by waiting for a device sync.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (extras != null) {
            deviceTypeId = extras.getInt("intent_key_device_type_id", 0);
            srcId = extras.getString("intent_key_device_id");
            bindedDeviceModel = DeviceManager.getInstance().getDeviceById(srcId);

        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                srcId = uri.getQueryParameter("SN");
                if (!TextUtils.isEmpty(srcId)) {
                    bindedDeviceModel = DeviceManager.getInstance().getDeviceById(srcId);

                    SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(srcId);
                    if (device != null) {
                        deviceTypeId = device.getDeviceTypeId();
                    }
                }
            }
        }

        if (bindedDeviceModel==null){
            bindedDeviceModel = DeviceManager.getInstance().findDeviceInAll(srcId);
        }

        if (bindedDeviceModel == null) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(srcId);
            if (device != null) {
                bindedDeviceModel = new BindedDeviceModel();
                bindedDeviceModel.setDeviceId(srcId);
                bindedDeviceModel.setDeviceName(device.getDesc());
                bindedDeviceModel.setSharedDevice(device.isShared());
                bindedDeviceModel.setType(BindedDeviceModel.DEVICE_IOT);
            }
        }

        // The serial prefers the MAC id and falls back to the device id; mSn starts as "" so the
        // fallback also covers a device without a MAC id.
        if (bindedDeviceModel != null) {
            if (!TextUtils.isEmpty(bindedDeviceModel.getMacId())) {
                mSn = bindedDeviceModel.getMacId();
            }

            if(TextUtils.isEmpty(mSn)) {
                mSn = bindedDeviceModel.getDeviceId();
            }
        }
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Binds every view and listener first, so the device-list event can finish setup later with
     * all views in place. Without a device it starts a device sync and returns before the
     * presenter exists; GetAllCameraListEvent then repeats the presenter, date and ad steps below.
     */
    @Override
    public void initViewsAndEvents() {
        mDisposable = new CompositeDisposable();
        videoPlayModel = new AlarmLockRequest();
        liveStart = System.currentTimeMillis();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        windowHelper = new WindowHelper(this);

        fmData = (FrameLayout) findViewById(R.id.fm_datePicker);

        dateViewPager = (HorizontalDateViewPager) findViewById(R.id.datePicker);
        dateViewPager.setDotFlagBg(R.drawable.hardware_hemu_shape_calendar_gray);


        mPosterRv = (RecyclerView)findViewById(R.id.rv_poster);
        mPosterRv1 = (RecyclerView)findViewById(R.id.rv_poster1);
        initPosterRv();
        ivSelectData = (ImageView) findViewById(R.id.button_select_date);
        mHasVideo = (RelativeLayout)findViewById(R.id.rl_has_video);
        mNoVideo = (RelativeLayout)findViewById(R.id.rl_no_video);
        mNoVideoTv = (TextView)findViewById(R.id.tv_no_video);
        mNoVideoImage = (ImageView)findViewById(R.id.iv_no_video);
        mVideoLayout = (FrameLayout)findViewById(R.id.fl_video_container);
        videoPlayer = (CameraTimeVideoPlayer) findViewById(R.id.video_player);
        mFaces = (RecyclerView)findViewById(R.id.rv_faces);
        initFacesRecyclerView();
        mSetting = (ImageView) findViewById(R.id.iv_setting);
        mSetting.setOnClickListener(this);
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mVolume = (ImageView) findViewById(R.id.iv_volume);
        mSpeed = (TextView) findViewById(R.id.iv_speed) ;
        mSpeed.setText(R.string.hardware_hemu_speed);
        mApplyingPackageRl = (LinearLayout)findViewById(R.id.applying_package_rl);
        mApplyingIv = (ImageView)findViewById(R.id.iv_applying);
        mPackageRefresh = (TextView)findViewById(R.id.package_refresh);
        mPackageRefresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mNotApplyingStatusLayout = (RelativeLayout)findViewById(R.id.rl_not_applying_status);
        mXuFei = (UnderlineTextView)findViewById(R.id.tv_xufei);
        mXuFei.setOnClickListener(this);
        mPackageRefresh.getPaint().setAntiAlias(true);
        mPackageRefresh.setOnClickListener(this);
        mVolume.setOnClickListener(this);
        mSpeed.setOnClickListener(this);
        ivSelectData.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mFace = (ImageView) findViewById(R.id.iv_face);
        mFace.setOnClickListener(this);
        mTemplate=(TextView)findViewById(R.id.tv_video_module);
        mOldTemplate = (TextView)findViewById(R.id.tv_video_old);
        mTemplateLable = (TextView)findViewById(R.id.tv_video_lable);

        rvTodayNovideo = (RelativeLayout)findViewById(R.id.rl_today_no_video);
        ivTodayNoVideo = (ImageView) findViewById(R.id.iv_today_no_video);
        tvTodayNoVideoTitle = (TextView) findViewById(R.id.tv_today_no_video_title);
        tvTodayNoVideoDes = (TextView) findViewById(R.id.tv_today_no_video_des);
        mNoPackageRl = (RelativeLayout)findViewById(R.id.rl_no_package);
        mNoPackTitle = (TextView)findViewById(R.id.tv_no_package_title);
        mNoPackDesc = (TextView)findViewById(R.id.tv_no_package_des);
        tvToOpen = (TextView) findViewById(R.id.tv_to_open);
        tvToOpen.setOnClickListener(this);
        rvDownload = (RelativeLayout) findViewById(R.id.rv_download);
        rvDownload.setOnClickListener(this);
        rvShare = (RelativeLayout) findViewById(R.id.rv_share);
        rvSystemShare = (RelativeLayout) findViewById(R.id.rv_system_share);
        // System share is throttled to the first click in each 500 ms window, so a double tap does
        // not start two share downloads.
        RxView.clicks(rvSystemShare).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer <Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        shareVideo();
                    }
                });
        mTemplate.setOnClickListener(this);
        mOldTemplate.setOnClickListener(this);

        isOpenRv = (RelativeLayout) findViewById(R.id.is_open_rv);

        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvDetail.setOnClickListener(this);

        openLengthTime = (TextView) findViewById(R.id.open_length_tv);
        begEndTime = (TextView) findViewById(R.id.beg_end_time);

        mFloatingDragLayout = (FloatingDragLayout) findViewById(R.id.float_drag_layout);
        mFloatingDragLayout.setMarginBottom(DensityUtil.dp2px(this, 112));

        llBanner = (LinearLayout) findViewById(R.id.ll_banner);
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
        ivBannerClose = (ImageView) findViewById(R.id.iv_banner_close);
        ivBannerClose.setOnClickListener(this);

        mOpenTv = (TextView) findViewById(R.id.tv_to_open_new);
        mOpenTv.setOnClickListener(this);

        // The player listener keeps the playback flags and the volume and speed buttons in step
        // with the player. The buttons are enabled only while playing, so speed and mute are never
        // changed on media that is not running.
        videoPlayer.setmVideoPlayerListener(new CameraTimeVideoPlayer.VideoPlayerListener() {
            @Override
            public void onAutoComplete() {
                ViewUtils.setViewEnabledWithAlpha(mVolume, false);
                ViewUtils.setViewEnabledWithAlpha(mSpeed, false);
                isPlaying = false;
                isPlayingPosed = false;
                //Playback completed
            }

            @Override
            public void onPause() {
                ViewUtils.setViewEnabledWithAlpha(mVolume, false);
                ViewUtils.setViewEnabledWithAlpha(mSpeed, false);
                isPlayingPosed = true;
                //Pause when playing
            }

            @Override
            public void onPreparing() {
                ViewUtils.setViewEnabledWithAlpha(mVolume, false);
                ViewUtils.setViewEnabledWithAlpha(mSpeed, false);
                isPlaying = false;
                currentMoment = 0;
                //Video preparing
            }

            @Override
            public void onPlaying() {
                isPlaying = true;
                isPlayingPosed = false;
                ViewUtils.setViewEnabledWithAlpha(mVolume, true);
                ViewUtils.setViewEnabledWithAlpha(mSpeed, true);
                setVideoSpeed(mCurrentSpeed);
                // A moment tapped before playback began is applied here, once the media interface
                // exists; the stored value is multiplied by 1000 for seekTo, so 42 seeks to 42000.
                try {
                    if (currentMoment > 0 && videoPlayer.mediaInterface != null) {
                        videoPlayer.mediaInterface.seekTo(currentMoment * 1000);
                        currentMoment = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                ViewUtils.setViewEnabledWithAlpha(mVolume, false);
                ViewUtils.setViewEnabledWithAlpha(mSpeed, false);
                isPlaying = false;
            }
        });

        mMomentLayout = (LinearLayout) findViewById(R.id.rl_moments);
        mMomentRv = (RecyclerView) findViewById(R.id.rv_moment);
        initMomentRecyclerView();

        // Without a device the presenter is never created, so none of the loads below may run; the
        // device-list event handler finishes setup once the sync returns.
        if(bindedDeviceModel == null) {
            InteractHjkhManager.getInstance().startDeviceSync();
            return;
        }

        mSetting.setVisibility(View.GONE);

        // When time tracks are enabled in the lab config, a bottom view is added and both video
        // panels get a 10 dp bottom margin so they stay clear of it.
        LabConfigManager.getInstance().getLabConfigs(this, new CommonCallback<List<LabConfigResult>>() {
            @Override
            public void onSuccess(List<LabConfigResult> labConfigResults) {
                if (LabConfigManager.getInstance().isTimeTracksEnabled()) {
                    ViewUtils.addBottomView(CameraTimeTrackActivity.this, mRootLayout, true);
                    RelativeLayout.LayoutParams hasLp = (RelativeLayout.LayoutParams)mHasVideo.getLayoutParams();
                    hasLp.setMargins(0, 0, 0, DensityUtil.dpToPx(CameraTimeTrackActivity.this, 10));
                    RelativeLayout.LayoutParams noLp = (RelativeLayout.LayoutParams)mNoVideo.getLayoutParams();
                    noLp.setMargins(0, 0, 0, DensityUtil.dpToPx(CameraTimeTrackActivity.this, 10));
                }
            }

            @Override
            public void fail(String errorMessage) {
            }
        });

        logger.debug("onEvent initViewsAndEvents");
        // The presenter has to exist before initDateViewPager, operateTodayData and loadAdInfo,
        // since each of them calls into it.
        mPresenter = new CameraTimePresenter(this,this,mSn,bindedDeviceModel);
        initDateViewPager();
        operateTodayData();
        mPresenter.loadAdInfo();
    }

    /**
     * With more than one poster the snapping carousel is shown; with one or none the plain list is
     * shown instead.
     */
    @Override
    public void initPosterRecyclerView(ArrayList<CameraTimePosterModel> data) {
        if (data.size() > 1) {
            mPosterRv1.setVisibility(View.GONE);
            mPosterRv.setVisibility(View.VISIBLE);
            mPosterAdapter.setData(data);
        } else {
            mPosterRv1.setVisibility(View.VISIBLE);
            mPosterRv.setVisibility(View.GONE);
            mPosterAdapter1.setData(data);
        }
    }

    /**
     * Shows the floating banner and opens its action URL in a web view on tap; taps are throttled
     * to one per 2 seconds, and a banner without a URL does nothing.
     */
    @Override
    public void floatingDialog(BannerItem bannerItem) {
        mFloatingDragLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(bannerItem.getImgUrl()).into(ivBanner);
        RxView.clicks(ivBanner).throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer <Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String url = bannerItem.getActionUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(CameraTimeTrackActivity.this, WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Asks FloatPermissionUtil whether the notice download activity is in the foreground, using
     * the application context and that activity's simple class name.
     */
    public boolean isDownloadActivityForeground() {
        return FloatPermissionUtil.isActivityForeground(AppContextHolder.getInstance().getContext(), CameraNoticeVideoDownloadActivity.class.getSimpleName());
    }

    /**
     * The day's people (the whole day first, then named, pet and unnamed people) in switch mode: a tap
     * marks that person alone and plays their video.
     */
    private void initFacesRecyclerView() {
        mAdapter = new CameraFacePictureEditAdapter(mRemarkModels, true);
        mAdapter.addOnChooseFaceClickListener(new CameraFacePictureEditAdapter.OnChooseFaceClickListener() {
            @Override
            public void onChooseFace(View v, int position, CameraFaceRemarkModel faceRemarkModel) {
                playFaceVideo((CameraFaceVideoModel) faceRemarkModel);
            }
        });
        mFaces.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFaces.setAdapter(mAdapter);
    }

    /**
     * A moment tap plays from that point. While playing it seeks at once, or resumes when the user
     * had paused; when not playing it starts or resumes the video, and onPlaying performs the
     * stored seek.
     */
    private void initMomentRecyclerView() {
        mMomentAdapter = new CameraVideoMomentAdapter(this);
        mMomentAdapter.setMomentClickListener(new CameraVideoMomentAdapter.MomentClickListener() {
            @Override
            public void onMomentClick(int index) {
                if (videoPlayer == null || videoPlayer.mediaInterface == null) {
                    return;
                }
                currentMoment = index;
                if (isPlaying) {
                    if (isPlayingPosed) {
                        videoPlayer.resumeVideo();
                    } else {
                        try {
                            videoPlayer.mediaInterface.seekTo(currentMoment * 1000);
                            currentMoment = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!isPlayingPosed) {
                    videoPlayer.startVideo();
                } else {
                    videoPlayer.resumeVideo();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMomentRv.setLayoutManager(layoutManager);
        // Spacing for the moment strip: the first item gets 16 dp on the left, middle items 12 dp,
        // and the last item 16 dp on both sides. The last-item check runs first, so a single
        // moment gets 16 dp on both sides.
        mMomentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
                if (params == null) {
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (position == state.getItemCount() - 1) {
                    outRect.set(CommonUtil.dpToPx(CameraTimeTrackActivity.this, 16), 0, CommonUtil.dpToPx(CameraTimeTrackActivity.this, 16), 0);
                } else {
                    outRect.set(position == 0 ? CommonUtil.dpToPx(CameraTimeTrackActivity.this, 16) : CommonUtil.dpToPx(CameraTimeTrackActivity.this, 12), 0, 0, 0);
                }
            }
        });
        mMomentRv.setAdapter(mMomentAdapter);
    }

    /**
     * Sets the strip from today back getSelectedServiceDay days (for example 7 days back on the
     * default) and asks the presenter which dates have videos; the answer arrives in
     * dealViewPager.
     */
    private void initDateViewPager() {
        Calendar startTime = Calendar.getInstance();
        Date time = new Date(System.currentTimeMillis());
        startTime.setTime(time);
        startDate = requestTime = startTime.getTime();
        logger.info("initDateViewPager requestTime" + requestTime);
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.DATE, -getSelectedServiceDay());
        endDate = endTime.getTime();
        dateViewPager.setRange(startDate, endDate, true);
        dateViewPager.setItemSelectListener(this);
        mPresenter.loadViewPagerUrls(mSn, endDate, startDate);
    }

    /**
     * Service window in days: a cloud day count of 8 or more is used as is, and anything lower or
     * a missing device gives 7; for example 30 gives 30 and 3 gives 7.
     */
    private int getSelectedServiceDay() {
        if(bindedDeviceModel != null && bindedDeviceModel.getCloud_day() >= 8) {
            return bindedDeviceModel.getCloud_day();
        }

        return 7;
    }

    /**
     * Ignored when the same day is picked again. Otherwise the video is released, today redraws
     * the package panel without a network call, and any other day hides the today panels and loads
     * that day's list.
     */
    @Override
    public void onItemSelected(Date selectedDate) {
        if (!TimeUtil.isSameDay(requestTime.getTime(), selectedDate.getTime())) {
            releaseVideo();
            requestTime = selectedDate;

            if(TimeUtil.isSameDay(requestTime.getTime(), startDate.getTime())) {
                dealWithTodayView();
            } else {
                rvTodayNovideo.setVisibility(View.GONE);
                mNoPackageRl.setVisibility(View.GONE);
                logger.info("onItemSelected requestTime" + requestTime);
                getTimeData();
            }
        }
    }

    /**
     * Each non-empty entry is parsed as epoch milliseconds and keyed by its yyyy-MM-dd date, for
     * the strip's dot flags and the calendar marks; the flags are updated only when at least one
     * date parsed.
     */
    @Override
    public void dealViewPager(String[] dates) {
        HashMap<String, Boolean> map = new HashMap<>();
        String date ;
        for (String s : dates) {
            if (!TextUtils.isEmpty(s)) {
                long time = Long.parseLong(s);
                date = titleDateFormat.format(time);
                map.put(date + "", true);
                colourList.add(new CalendarDay(time, true, CalendarDay.MODE_THREE));
            }
        }

        if (map.size() > 0) {
            dateViewPager.updateFlagMap(map);
        }
    }

    /**
     * A null list means no video for that day and shows the no-video panel; otherwise processData
     * builds the faces and plays the first entry.
     */
    @Override
    public void dealWithDateData(CameraTimeListModel cameraTimeListModel) {
        rvTodayNovideo.setVisibility(View.GONE);
        if (cameraTimeListModel != null) {
            processData(cameraTimeListModel);
        } else {
            mVideoLayout.setVisibility(View.GONE);
            mNoVideo.setVisibility(View.VISIBLE);
            mHasVideo.setVisibility(View.GONE);
            mNoVideoTv.setText(getString(R.string.hardware_time_no_video));
            mNoVideoImage.setBackgroundResource(R.drawable.common_img_deviceoffline);
        }
    }

    /**
     * Builds the entries in display order: the whole day (only if it has a URL, and marked as
     * chosen), named people flagged as renamed, the pet (only with a URL), then unnamed people
     * given the no-name label. The first entry is played at once; an empty result shows the
     * no-video panel.
     */
    private void processData(CameraTimeListModel cameraTimeListModel) {
        if (null != mRemarkModels) {
            mRemarkModels.clear();
        }

        if (cameraTimeListModel.getAll() != null && !TextUtils.isEmpty(cameraTimeListModel.getAll().getVideoUrl())) {
            cameraTimeListModel.getAll().setClicked(true);
            mRemarkModels.add(cameraTimeListModel.getAll());
        }

        if (cameraTimeListModel.getMarkPerson() != null && cameraTimeListModel.getMarkPerson().size() > 0) {
            for (CameraFaceVideoModel face : cameraTimeListModel.getMarkPerson()) {
                face.setRenamed(true);
                mRemarkModels.add(face);
            }
        }

        if (cameraTimeListModel.getPet() != null && !TextUtils.isEmpty(cameraTimeListModel.getPet().getVideoUrl())) {
            mRemarkModels.add(cameraTimeListModel.getPet());
        }

        if (cameraTimeListModel.getUnmarkPerson() != null && cameraTimeListModel.getUnmarkPerson().size() > 0) {
            for (CameraFaceVideoModel cameraFaceVideoModel : cameraTimeListModel.getUnmarkPerson()) {
                cameraFaceVideoModel.setFaceName(getString(R.string.hardware_sd_no_name_picture));
                mRemarkModels.add(cameraFaceVideoModel);
            }
        }

        if (null != mRemarkModels && mRemarkModels.size() > 0) {
            mVideoLayout.setVisibility(View.VISIBLE);
            mHasVideo.setVisibility(View.VISIBLE);
            mNoVideo.setVisibility(View.GONE);
            playFaceVideo((CameraFaceVideoModel) mRemarkModels.get(0));
        } else {
            mVideoLayout.setVisibility(View.GONE);
            mNoVideo.setVisibility(View.VISIBLE);
            mHasVideo.setVisibility(View.GONE);
            mNoVideoTv.setText(getString(R.string.hardware_time_no_video));
            mNoVideoImage.setBackgroundResource(R.drawable.common_img_deviceoffline);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the video of this entry of the day's list (the whole day's, or one person's) with its
     * template/original toggle and moments.
     */
    private void playFaceVideo(CameraFaceVideoModel model) {
        // With a null model the template toggle and moments are hidden; otherwise the entry's own
        // URL starts playing and the speed is reapplied.
        selectModel = model;
        if (selectModel != null) {
            videoInfos.clear();
            if (selectModel.getVideoInfos() != null && selectModel.getVideoInfos().size() > 0) {
                videoInfos.addAll(selectModel.getVideoInfos());
            }
            videoPlayer.setUp(selectModel.getVideoUrl(), "", 0, JZMediaExo.class);
            videoPlayer.startVideo();
            setVideoSpeed(mCurrentSpeed);

            CameraFaceVideoModel videoModel = selectModel;
            // The template toggle shows only when the template has a non-empty id other than "-1",
            // a non-empty name, and there are at least two clips, because the toggle switches
            // between videoInfos[1] moments and videoInfos[0].
            if (videoModel.getTemplate() != null
                    && !"-1".equals(videoModel.getTemplate().getId())
                    && !TextUtils.isEmpty(videoModel.getTemplate().getId())
                    && !TextUtils.isEmpty(videoModel.getTemplate().getName())
                    && videoInfos != null && videoInfos.size() > 1) {

                mTemplate.setVisibility(View.VISIBLE);
                mOldTemplate.setVisibility(View.VISIBLE);
                mTemplateLable.setVisibility(View.VISIBLE);
                video_type = CURRENT_VIDEO;
                setVideoMoment(videoInfos.get(1));
                mTemplate.setTextColor(getResources().getColor(R.color.black_80_transparent));
                mTemplate.setBackgroundResource(R.drawable.bg_white_16r);
                Drawable drawable = getResources().getDrawable(R.drawable.hardware_icon_shipinmuban_pre);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                mTemplate.setCompoundDrawables(drawable,null,null, null);
                mOldTemplate.setTextColor(getResources().getColor(R.color.white));
                mOldTemplate.setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
                mTemplate.setText(selectModel.getTemplate().getName());
            } else {
                mTemplate.setVisibility(View.GONE);
                mOldTemplate.setVisibility(View.GONE);
                mTemplateLable.setVisibility(View.GONE);
                // Without a template a single clip supplies the moments; with zero or more than
                // one clip the moment strip is left as it was.
                if (videoInfos != null && videoInfos.size() == 1) {
                    setVideoMoment(videoInfos.get(0));
                }
            }
        } else {
            mTemplate.setVisibility(View.GONE);
            mOldTemplate.setVisibility(View.GONE);
            mTemplateLable.setVisibility(View.GONE);
            setVideoMoment(null);
        }
    }

    /**
     * Loads the list for requestTime, normalised to local midnight so the request names a whole
     * day.
     */
    private void getTimeData() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        mNoVideo.setVisibility(View.GONE);

        // Yesterday's video is not ready before 08:00, so at, say, 07:30 choosing yesterday shows
        // the "creating video" panel and skips the request.
        if(TimeUtil.isSameDay(requestTime.getTime(), now.getTimeInMillis() - TimePeriod.TIME_PERIOD_DAY) && hour < 8) {
            mVideoLayout.setVisibility(View.GONE);
            mNoVideo.setVisibility(View.VISIBLE);
            mHasVideo.setVisibility(View.GONE);
            mNoVideoTv.setText(getString(R.string.hardware_time_creating_video));
            mNoVideoImage.setBackgroundResource(R.drawable.common_img_shiguangguiji);
            return;
        }

        if (videoPlayer != null && videoPlayer.mediaInterface != null) {
            videoPlayer.mediaInterface.pause();
        }

        showProgress("");
        Calendar current = Calendar.getInstance();
        current.setTime(requestTime);
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);

        mPresenter.loadTimeListByDate(mSn,current.getTime());
    }

    /**
     * Shows a function dialog once, or a recommendation dialog at most once a day
     */
    @Override
    public void showRecDialog(final CameraTimeAdInfo info) {
        if (info != null) {
            if (info.getType() == 0) {
                //function
                if (CommonResource.getInstance().getSharedPreferences().getBoolean(UserInfo2.getInstance().getUserId() + "_camera_time_function" + info.getId(), false)) {
                    return;
                }

                functionDialog = PopupDialogs.createPicTextNoticeDialog(this, info.getImageUrl(), info.getTitle(), getResources().getColor(R.color.black_80_transparent), info.getSubTitle(), getResources().getColor(R.color.black_50_transparent), info.getButton(), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = info.getAction();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(CameraTimeTrackActivity.this, WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                            if (functionDialog != null) {
                                functionDialog.dismiss();
                            }
                        }

                        CommonResource.getInstance().getSharedPreferences().edit().putBoolean(UserInfo2.getInstance().getUserId() + "_camera_time_function" + info.getId(), true).commit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (functionDialog != null) {
                            functionDialog.dismiss();
                        }

                        CommonResource.getInstance().getSharedPreferences().edit().putBoolean(UserInfo2.getInstance().getUserId() + "_camera_time_function" + info.getId(), true).commit();
                    }
                }, null);
            } else {
                if (CommonResource.getInstance().getSharedPreferences().getBoolean(UserInfo2.getInstance().getUserId() + "_camera_time_rec" + info.getId(), false)) {
                    return;
                }
                long lastTime = CommonResource.getInstance().getSharedPreferences().getLong(UserInfo2.getInstance().getUserId() + "_camera_time_rec" + info.getId(), 0);

                if ((System.currentTimeMillis() - lastTime) < 86400000L) {
                    return;
                }

                recDialog = PopupDialogs.createPicTextNoticeDialog(this, info.getImageUrl(), info.getTitle(), getResources().getColor(R.color.black_80_transparent), info.getSubTitle(), getResources().getColor(R.color.black_50_transparent), info.getButton(), getResources().getString(R.string.hardware_never_remind), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = info.getAction();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(CameraTimeTrackActivity.this, WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }

                        if (recDialog != null) {
                            recDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (recDialog != null) {
                            recDialog.dismiss();
                        }
                    }
                }, new PopupDialogs.CheckedChangeCallback() {
                    @Override
                    public void onCheckedChanged(boolean b) {
                        if (b) {
                            CommonResource.getInstance().getSharedPreferences().edit().putBoolean(UserInfo2.getInstance().getUserId() + "_camera_time_rec" + info.getId(), true).commit();
                        }
                    }
                });
                CommonResource.getInstance().getSharedPreferences().edit().putLong(UserInfo2.getInstance().getUserId() + "_camera_time_rec" + info.getId(), System.currentTimeMillis()).commit();
            }
        }
    }

    /**
     * Status APPLYING or VALID opens the service; any other status or a null model closes it. The
     * today panel is redrawn only while today is the selected day.
     */
    @Override
    public void dealWithToadyData(TimeTrackDetailModel tracksModel) {
        if(tracksModel != null) {
            mTimePackage = tracksModel;
            if(tracksModel.getPackageStatus() == PACKAGE_STATUS_APPLYING || tracksModel.getPackageStatus() == PACKAGE_STATUS_VALID) {
                isOpenTime = true;
            } else {
                isOpenTime = false;
            }
        } else {
            isOpenTime = false;
        }

        if(TimeUtil.isSameDay(requestTime.getTime(), startDate.getTime())) {
            dealWithTodayView();
        }
    }

    /**
     * Marks the service as running so later downloads skip the permission check, starts it (as a
     * foreground service from Android O on), and then runs the download that asked for it.
     */
    private void startFloatService() {
        isHasService = true;
        logger.info("startFloatService");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(CameraTimeTrackActivity.this, CameraDownloadFloatingService.class));
        } else {
            startService(new Intent(CameraTimeTrackActivity.this, CameraDownloadFloatingService.class));
        }
        realDownload();
    }

    // Requests the floating window permission in the way the manufacturer needs before downloading
    private void checkFloatingPermission() {
        try {
            PackageManager pm = this.getPackageManager();
            boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", this.getPackageName())) ? true : false;
            String manuFact = Build.MANUFACTURER;
            manuFact = manuFact.toLowerCase();
            logger.info("manuFact is <" + manuFact + ">");
            if (manuFact.contains("xiaomi")) {
                requestXiaoMiPermission();
            } else if (manuFact.contains("meizu") && !permission) {
                requestMeizuPermission();
            } else {
                if (FloatPermissionUtil.checkFloatPermission(this)) {
                    startFloatService();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For request code 10 the overlay permission is checked again; if granted, the service starts
     * and the pending download runs, and if not, a failure toast is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (Settings.canDrawOverlays(this)) {
                startFloatService();
            } else {
                ToastUtil2.showFailToastRes(CameraTimeTrackActivity.this, R.string.hardware_hemu_float_permission, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Starts the service when the manufacturer-specific check passes; otherwise shows a toast and
     * opens that manufacturer's permission screen.
     */
    public void requestXiaoMiPermission() {
        if (XiaomiPermissionUtil.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil2.showFailToastRes(CameraTimeTrackActivity.this, R.string.hardware_hemu_float_permission, Toast.LENGTH_SHORT);
            XiaomiPermissionUtil.applyPermission(this);
        }
    }

    /**
     * Set when the floating service starts and cleared by TaskStateEvent value 3; decides whether
     * a download may skip the permission check.
     */
    private boolean isHasService = false;

    /**
     * Apply Meizu permission
     */
    public void requestMeizuPermission() {
        if (MeizuPermissionUtil.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil2.showFailToastRes(CameraTimeTrackActivity.this, R.string.hardware_hemu_float_permission, Toast.LENGTH_SHORT);
            MeizuPermissionUtil.applyPermission(this);
        }
    }

    /**
     * Avoids reloading the package detail on every resume: it loads only when the cloud day count
     * differs from the stored one or TimeUtil reports a new day. Because the stored count starts
     * at 0, the first call loads whenever the count is non-zero.
     */
    private void operateTodayData() {
        if(bindedDeviceModel == null) {
            return;
        }

        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        if(orderStatuDays != bindedDeviceModel.getCloud_day() || TimeUtil.isDayChanged(current)) {
            orderStatuDays = bindedDeviceModel.getCloud_day();
            mPresenter.loadTimeTrackDetail(mSn);
        }
    }

    /**
     * Draws the today panel from isOpenTime and mTimePackage. When the service is closed it shows
     * the no-package panel with posters and an open or remind button; when open it shows the
     * package name, dates or renew tip, and the status styling.
     */
    private void dealWithTodayView() {
        mHasVideo.setVisibility(View.GONE);
        mNoVideo.setVisibility(View.GONE);

        if(bindedDeviceModel == null || !isOpenTime) {
            rvTodayNovideo.setVisibility(View.GONE);
            mNoPackageRl.setVisibility(View.VISIBLE);
            mPresenter.loadPosters();
            String btnText;
            // Shared devices cannot buy packages, so posters are hidden and the button only asks
            // for a remind (NOR); owners get the package-open page (SPEC).
            if(!bindedDeviceModel.isSharedDevice()) {
                mPackageType = PACKAGE_TYPE_SPEC;
                btnText = getString(R.string.hardware_time_cloud_use_now);
            } else {
                mPosterRv.setVisibility(View.GONE);
                mPosterRv1.setVisibility(View.GONE);
                mPackageType = PACKAGE_TYPE_NOR;
                btnText = getString(R.string.hardware_time_remind);
            }
            dealNoPackageInfo("", "", btnText);
        } else {
            rvTodayNovideo.setVisibility(View.VISIBLE);
            mNoPackageRl.setVisibility(View.GONE);
            mNotApplyingStatusLayout.setVisibility(View.VISIBLE);
            ivTodayNoVideo.setBackground(ContextCompat.getDrawable(this,isOpenTime ? R.drawable.common_img_shiguangguiji : R.drawable.common_img_shiguangguiji_weikaiqi));
            isOpenRv.setVisibility(View.VISIBLE);
            if(mTimePackage != null) {
                if(bindedDeviceModel.isSharedDevice()) {
                    mTvDetail.setVisibility(View.GONE);
                } else {
                    mTvDetail.setVisibility(View.VISIBLE);
                }
                // The setting entry and its one-time tip show only for a valid package on a device
                // the user owns.
                if(mTimePackage.getPackageStatus() == PACKAGE_STATUS_VALID && !bindedDeviceModel.isSharedDevice()) {
                    mSetting.setVisibility(View.VISIBLE);
                    showTipDialog();
                }

                int color;

                if (mTimePackage.getPackageStatus() == PACKAGE_STATUS_APPLYING) {
                    mNotApplyingStatusLayout.setVisibility(View.GONE);
                    mApplyingPackageRl.setVisibility(View.VISIBLE);
                    mApplyingIv.setVisibility(View.VISIBLE);
                    mApplyingIv.setBackgroundResource(R.drawable.hardware_shenqingzhong);
                    isOpenRv.setBackgroundResource(R.drawable.shiguangguiji_shenqingzhong_banner);
                    color = R.color.black_50_transparent;
                } else {
                    // With more than one cloud day the panel says today's video is not ready yet.
                    // With one day or fewer it offers cloud service: owners get FREE, while shared
                    // devices get NOR and the package strip is hidden.
                    if ((bindedDeviceModel.getCloud_day() > 1 ? true : false)) {
                        tvTodayNoVideoTitle.setText(R.string.hardware_time_today_no_video_title);
                        tvTodayNoVideoDes.setText(R.string.hardware_time_today_no_video_des);
                        mOpenTv.setVisibility(View.GONE);
                    } else {
                        mOpenTv.setVisibility(View.VISIBLE);
                        if(bindedDeviceModel.isSharedDevice()) {
                            isOpenRv.setVisibility(View.GONE);
                            mPackageType = PACKAGE_TYPE_NOR;
                            mOpenTv.setText(R.string.hardware_time_remind);
                        } else {
                            mPackageType = PACKAGE_TYPE_FREE;
                            mOpenTv.setText(R.string.hardware_time_cloud_use_now);
                        }
                        tvTodayNoVideoTitle.setText(R.string.hardware_time_today_no_cloud_title);
                        tvTodayNoVideoDes.setText(R.string.hardware_time_today_no_cloud_des);
                    }

                    mApplyingPackageRl.setVisibility(View.GONE);
                    mApplyingIv.setVisibility(View.VISIBLE);
                    mApplyingIv.setBackgroundResource(R.drawable.hardware_yikaitong);
                    isOpenRv.setBackgroundResource(R.drawable.hardware_shiguangguiji_shenqingzhong_banner);
                    color = R.color.white;
                }

                openLengthTime.setTextColor(getResources().getColor(color));
                begEndTime.setTextColor(getResources().getColor(color));
                openLengthTime.setText(mTimePackage.getPackageName());
                // Owners with renew data see the renew link and its tip instead of the start~end
                // dates.
                if(mTimePackage.getRenew() != null && !bindedDeviceModel.isSharedDevice()) {
                    mXuFei.setVisibility(View.VISIBLE);
                    begEndTime.setText(mTimePackage.getRenew().getTip());
                } else {
                    begEndTime.setText(mTimePackage.getStartTime() + "~" + mTimePackage.getEndTime());
                }
            }
        }
    }

    /**
     * Get the current cloud time status
     */
    private void getCurrentData() {
        // Cloud status 1 with any day count other than 1 reloads the package detail. Status 1 with
        // exactly one day shows the "not enough days" upgrade prompt, and any other status shows
        // the buy prompt; both prompts set the FREE type.
        String title, desc, btnText;
        if(bindedDeviceModel.getCloud_status() == 1) {
            if(bindedDeviceModel.getCloud_day() != 1) {
                mPresenter.loadTimeTrackDetail(mSn);
                return;
            }

            mPackageType = PACKAGE_TYPE_FREE;

            title = getString(R.string.hardware_time_cloud_no_enough_days);
            desc = getString(R.string.hardware_time_cloud_no_enough_days_desc);
            btnText = getString(R.string.hardware_hemu_camera_home_update);
        } else {
            mPackageType = PACKAGE_TYPE_FREE;

            title = getString(R.string.hardware_time_cloud_no_service);
            desc = getString(R.string.hardware_time_cloud_no_service_desc);
            btnText = getString(R.string.hardware_hemu_cloud_buy_now);

        }
        dealNoPackageInfo(title, desc, btnText);
    }

    /**
     * Pauses only a video that is really playing and records that, so onResume does not resume a
     * video the user paused or that had ended.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(isPlaying && videoPlayer != null) {
            videoPlayer.pauseVideo();
            isPosed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && isPosed) {
            videoPlayer.resumeVideo();
            isPosed = false;
        }

        // The refresh runs only while the page is still on today; requestTime is compared by
        // reference with startDate, so any date picked from the strip or calendar skips it.
        if(isForeground || (requestTime != null && requestTime != startDate)) {
            return;
        }
        if(dateViewPager != null) {
            dateViewPager.setSelectedIndex(0);
        }
        refreshCloudStatus();
    }

    /**
     * Re-reads the cloud status by device type. For SD devices a device update makes it re-read
     * the stored model; for the other type shown it fetches the simple info and, on code "0" with
     * a status present, stores the new status and days. Both then call operateTodayData, which
     * reloads the detail only if something changed.
     */
    private void refreshCloudStatus() {
        if(bindedDeviceModel != null) {
            if(bindedDeviceModel.getType() == BindedDeviceModel.DEVICE_SD) {
                SDIotManager.getInstance().getCameraDeviceObservable(srcId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<CameraInfo>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CameraInfo cameraInfo) {
                        BindedDeviceModel deviceModel = DeviceManager.getInstance().getDeviceById(srcId);
                        if(deviceModel != null) {
                            bindedDeviceModel = deviceModel;
                            operateTodayData();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else if (bindedDeviceModel.getType() == BindedDeviceModel.DEVICE_ZDK) {
                mDisposable.add(videoPlayModel.getDeviceSimpleInfo(bindedDeviceModel.getDeviceId())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
                            @Override
                            public void onNext(DeviceSimpleInfoResult result) {
                                if (result != null && !TextUtils.isEmpty(result.getCode()) && result.getCode().equals("0")) {
                                    DeviceSimpleInfoEntity data = result.getData();
                                    // The update is applied only while the stored status is 1.
                                    if(bindedDeviceModel != null && data != null && !TextUtils.isEmpty(data.getCloud_status())
                                            && bindedDeviceModel.getCloud_status() == 1) {
                                        bindedDeviceModel.setCloud_status(Integer.parseInt(data.getCloud_status()));
                                        bindedDeviceModel.setCloud_day(data.getCloud_days());
                                        DeviceManager.getInstance().updateDevice(bindedDeviceModel);
                                        operateTodayData();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
                );
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open; otherwise all videos are
        // released before closing.
        if (Jzvd.backPress()) {
            return;
        } else {
            releaseVideo();
            super.onBackPressed();
        }
    }

    private void releaseVideo() {
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.button_select_date) {
            showCalendarDialog();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_face) {
            CameraFaceSettingActivity.launchActivity(this, deviceTypeId, srcId, 3);
        } else if (id == R.id.iv_volume) {
            // The icon follows the player's muted state, so the button acts as a toggle.
            if (videoPlayer.muted) {
                videoPlayer.setMute(false);
                mVolume.setBackgroundResource(R.drawable.hardware_icon_volumeon_normal);
            } else {
                videoPlayer.setMute(true);
                mVolume.setBackgroundResource(R.drawable.hardware_volumeoff_normal);
            }
        } else if (id == R.id.iv_speed) {
            showSpeedPopWin();
        } else if (id == R.id.iv_banner_close) {
            if(mFloatingDragLayout != null) {
                mFloatingDragLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.rv_download) {
            startDownload();
        } else if (id == R.id.tv_to_open || id == R.id.tv_to_open_new) {
            Intent intent;
            String url;
            if(mPackageType == PACKAGE_TYPE_SPEC) {
                intent = new Intent(this, WebViewActivity.class);
                // The build type picks the production or test host for the package-open page;
                // UrlBuilder adds the serial.
                url = BaseConfig.buildType.contains("xianshang") ? "https://video.timetrack.example/aipackage/open?source=timetrack" : "http://203.0.113.10:10000/aipackage/open?source=timetrack";
                intent.putExtra("url", UrlBuilder.buildPackageUrl(this, url, "", mSn));
                startActivity(intent);
            } else if(mPackageType == PACKAGE_TYPE_FREE) {
                // Asks for a cloud-package URL. Code 0 opens it in a web view; any other code or
                // an error falls back to CloudUrlHelper.openCloudStorage. The request is tied to
                // activity destroy, so a late answer is dropped.
                CloudUrlHelper.fetchHemuCloudUrl(mSn)
                        .compose(this.bindUntilEvent2(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<CloudPkgUrl>() {
                            @Override
                            public void onNext(CloudPkgUrl cloudPkgUrl) {
                                logger.debug("getCloudPkgUrl:" + cloudPkgUrl);
                                if (cloudPkgUrl.getCode() == 0) {
                                    Intent intent = new Intent(CameraTimeTrackActivity.this, WebViewActivity.class);
                                    intent.putExtra("title", "开通云存储");
                                    intent.putExtra("url", cloudPkgUrl.getUrl());
                                    CameraTimeTrackActivity.this.startActivity(intent);
                                } else {
                                    CloudUrlHelper.openCloudStorage(CameraTimeTrackActivity.this, mSn);
                                    logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                CloudUrlHelper.openCloudStorage(CameraTimeTrackActivity.this, mSn);
                                logger.error("getCloudPkgUrl fail:" + e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else if(mPackageType == PACKAGE_TYPE_NOR) {
                mPresenter.setTimeRemind(mSn);
            }
        } else if (id == R.id.tv_detail) {
            Intent intent = new Intent(this, WebViewActivity.class);
            String url = BaseConfig.buildType.contains("xianshang") ? "https://video.timetrack.example/aipackage/detail?source=timetrack" : "http://203.0.113.10:10000/aipackage/detail?source=timetrack";
            intent.putExtra("url", UrlBuilder.buildPackageUrl(this, url, "", mSn));
            startActivity(intent);
        } else if (id == R.id.package_refresh) {
            mPresenter.loadTimeTrackDetail(mSn);
        } else if (id == R.id.rv_share) {
            shareShortVideo();
        } else if (id == R.id.iv_setting) {
            CameraTimeTrackSettingActivity.showActivity(this, mSn);
            if (functionPopWindow != null && functionPopWindow.isShowing()) {
                functionPopWindow.dismiss();
            }
            // Opening settings also stores the tip's shown flag, so showTipDialog will not show
            // the tip again.
            CommonResource.getInstance().getSharedPreferences().edit().putBoolean(UserInfo2.getInstance().getUserId() + "time_track", true).commit();
        } else if (id == R.id.tv_video_module) {
            // Switching to the clip already playing does nothing; otherwise the entry's own URL is
            // played with the moments from videoInfos[1] and the styles are swapped.
            if (video_type == CURRENT_VIDEO) {
                return;
            }

            if (selectModel != null
                    && videoInfos != null && videoInfos.size() > 1 && videoInfos.get(1) != null) {
                video_type = CURRENT_VIDEO;
                mTemplate.setTextColor(getResources().getColor(R.color.black_80_transparent));
                mTemplate.setBackgroundResource(R.drawable.bg_white_16r);
                Drawable drawable = getResources().getDrawable(R.drawable.hardware_icon_shipinmuban_pre);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                mTemplate.setCompoundDrawables(drawable,null,null, null);
                mOldTemplate.setTextColor(getResources().getColor(R.color.white));
                mOldTemplate.setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
                videoPlayer.setUp(selectModel.getVideoUrl(), "", 0, JZMediaExo.class);
                videoPlayer.startVideo();
                setVideoMoment(videoInfos.get(1));
                setVideoSpeed(mCurrentSpeed);
            }
        } else if (id == R.id.tv_video_old) {
            if (video_type == ORIGINAL_VIDEO) {
                return;
            }

            // The original clip needs at least two infos with a non-null first one; it plays
            // videoInfos[0] with its moments and reapplies the speed.
            if (videoInfos != null && videoInfos.size() > 1 && videoInfos.get(0) != null) {
                video_type = ORIGINAL_VIDEO;
                mTemplate.setTextColor(getResources().getColor(R.color.white));
                mTemplate.setBackgroundResource(R.drawable.hardware_shape_hemu_rectangle_stroke_white_1);
                Drawable drawable = getResources().getDrawable(R.drawable.hardware_icon_shipinmuban);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                mTemplate.setCompoundDrawables(drawable,null,null, null);
                mOldTemplate.setTextColor(getResources().getColor(R.color.black_80_transparent));
                mOldTemplate.setBackgroundResource(R.drawable.bg_white_16r);
                videoPlayer.setUp(videoInfos.get(0).getVideoUrl(), "", 0, JZMediaExo.class);
                videoPlayer.startVideo();
                setVideoMoment(videoInfos.get(0));
                setVideoSpeed(mCurrentSpeed);
            }
        } else if (id == R.id.tv_xufei) {
            // Renew opens only with a non-empty renew URL; the package id and serial are added to
            // that URL.
            if(mTimePackage == null || mTimePackage.getRenew() == null
                    || TextUtils.isEmpty(mTimePackage.getRenew().getUrl())) {
                return;
            }

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.buildPackageUrl(this, mTimePackage.getRenew().getUrl(), mTimePackage.getPackageId(), mSn));
            startActivity(intent);
        }
    }

    /**
     * With the service already running the download starts at once; otherwise
     * checkFloatingPermission starts the service, and the download follows through
     * startFloatService.
     */
    private void startDownload() {
        if (isHasService) {
            realDownload();
        } else {
            checkFloatingPermission();
        }

    }

    /**
     * Downloads the clip now playing. It refuses the original clip without two infos, stops with a
     * toast if a pending time-type task already has the same URL, and otherwise queues a task
     * named date + face name + template name + set label and resumes the first pending task.
     */
    private void realDownload() {
        if (selectModel == null) {
            return;
        }

        // The original clip comes from videoInfos[0] and is only valid with at least two infos,
        // matching the toggle rule in playFaceVideo.
        if (video_type == ORIGINAL_VIDEO
                && (videoInfos.isEmpty() || videoInfos.size() < 2 || videoInfos.get(0) == null)) {
            return;
        }

        CameraVideoInfoModel current = new CameraVideoInfoModel();
        if (video_type == CURRENT_VIDEO) {
            current.setCoverUrl(selectModel.getCoverUrl());
            current.setVideoUrl(selectModel.getVideoUrl());
            if (selectModel.getTemplate() != null) {
                current.setName(selectModel.getTemplate().getName());
            }
        } else {
            current.setCoverUrl(videoInfos.get(0).getCoverUrl());
            current.setVideoUrl(videoInfos.get(0).getVideoUrl());
            current.setName(videoInfos.get(0).getName());
        }

        logger.debug("CameraNoticeDownloadPresenter videourl = "+ current.getVideoUrl() + ".........name=" + selectModel.getFaceName());

        List <CameraNoticeDownloadInfo> list = CameraNoticeDownloadManager.getInstance().getPendingList();

        for (CameraNoticeDownloadInfo temp : list) {
            if (temp == null) {
                continue;
            }

            if(temp.getmInfoType() == CameraNoticeDownloadInfo.TIME_TYPE
                    && !TextUtils.isEmpty(current.getVideoUrl()) && current.getVideoUrl().equals(temp.getSectionServer())) {
                logger.debug("CameraNoticeDownloadPresenter reload");
                //task duplication assignments
                ToastUtil2.showShort(getResources().getString(R.string.hardware_hemu_realplay_download_again_failed));
                return;
            }
        }

        //execute download
        logger.debug("CameraNoticeDownloadPresenter realDownload");
        CameraNoticeDownloadInfo info = new CameraNoticeDownloadInfo();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        info.setVideoName(format.format(requestTime) + selectModel.getFaceName() + current.getName() + "\n" + getString(R.string.hardware_sd_time_track_set));
        info.setDeviceId(srcId);
        info.setProgress(0);
        info.setSectionServer(current.getVideoUrl());
        info.setSrcId(srcId);
        info.setmInfoType(1);
        if (!TextUtils.isEmpty(current.getCoverUrl())) {
            info.setCoverUrl(current.getCoverUrl());
        }
        CameraNoticeDownloadManager.getInstance().addVideo(info);
        CameraNoticeDownloadManager.getInstance().resumeFirstPending();

    }

    /**
     * Resets the progress before the presenter starts the share download, so the dialog does not
     * show a stale value; the presenter reports through updateDownloaProgress.
     */
    private void shareVideo() {
        currentProgress = 0;
        mPresenter.shareVideo(selectModel, srcId);
        showDownloadVDialog();
    }

    /**
     * Hands the entry to the short-video publish route. The cover URL also fills the event id, and
     * type 1 marks the same time-type task as the downloads.
     */
    private void shareShortVideo() {
        if (selectModel == null) {
            return;
        }

        CameraNoticeDownloadModel model = new CameraNoticeDownloadModel();
        model.setSectionServer(selectModel.getVideoUrl());
        model.setmInfoType(1);
        model.setSrcId(srcId);
        model.setThumbnail(selectModel.getCoverUrl());
        model.setEventId(selectModel.getCoverUrl());

        Router.getInstance().builderForUri("cmcc://digitalhome/shortVideo_publish?activityCode=timeTrackPage").putSerializable("deviceDownloadModel", model).navigate(this);
    }

    /**
     * Progress is stored first and then drawn on the main thread, and only while the share dialog
     * is showing. Values above 100 are not drawn until finish; on finish an error toast is shown,
     * and the dialog is dismissed after 200 ms unless the activity is finishing.
     */
    @Override
    public void updateDownloaProgress(int value, final boolean finish, final boolean error, String path) {
        currentProgress = value;

        if (downloadVideoDialog != null && (downloadVideoDialog.isShowing())) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    if (downloadvideoPb!=null && currentProgress <= 100) {
                        downloadvideoPb.setProgress(currentProgress);
                    }

                    if (finish) {
                        downloadvideoPb.setProgress(currentProgress);
                        if (error) {
                            ToastUtil2.showShort("加载失败");
                        }

                        // Close the dialog after a short delay
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadVideoDialog != null && downloadVideoDialog.isShowing() && !isFinishing()) {
                                    downloadVideoDialog.dismiss();
                                }
                            }
                        },200L);
                    }
                }
            });
        }
    }

    /**
     * The share dialog can only be closed by its cancel button, which also stops the presenter's
     * sharing. Any dismiss resumes the presenter's download model through the download manager
     * with mode 2 and the model's type.
     */
    public void showDownloadVDialog() {
        if (isFinishing()) {
            return;
        }

        downloadVideoDialog = new Dialog(mContext, R.style.noBackgroundTheme);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.hardware_notice_video_download_dlg, null);

        downloadvideoPb = (ProgressBar) contentView.findViewById(R.id.pb_cutVideo_download_loading);
        downloadvideoPb.setProgress(0);

        View deleteTips = contentView.findViewById(R.id.tv_download_cancel);
        deleteTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideoDialog.dismiss();
                mPresenter.setSharing(false);
            }
        });
        Window deleteWin = downloadVideoDialog.getWindow();
        if (deleteWin != null) {
            deleteWin.setGravity(Gravity.CENTER);
            deleteWin.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = deleteWin.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            deleteWin.setAttributes(params);
            deleteWin.setContentView(contentView);
            deleteWin.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
            downloadVideoDialog.setCanceledOnTouchOutside(false);
            downloadVideoDialog.setCancelable(false);
            downloadVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    CameraNoticeDownloadModel model = mPresenter.getDownloadModel();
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
     * Shows a calendar one day longer than the service window, marked with colourList and starting
     * on requestTime; a picked date drives the strip and onItemSelected.
     */
    private void showCalendarDialog() {
        calendarFragment = CalendarFragment.newInstance(
                3,
                getSelectedServiceDay() + 1,
                colourList,
                false,
                requestTime);
        calendarFragment.setOnMultiPurposeListener(new CalendarFragment.OnCalendarListener() {
            @Override
            public void onDateClick(Date date, boolean isTimeTrack) {
                calendarFragment.dismiss();
                // Turns the picked date into days back from today. Beyond the window it shows a
                // toast; a future date clamps to 0. Below 91 (13 weeks of 7), the strip goes to
                // page pos / 7 and index pos, so pos 10 gives page 1 and index 10.
                int pos = TimeUtil.daysBetween(date, startDate);

                if (pos > getSelectedServiceDay()) {
                    String format = getString(R.string.hardware_hemu_cloud_choice_time_out);
                    ToastUtil2.showShort(String.format(format, getSelectedServiceDay()));
                } else {
                    if (pos < 0) {
                        pos = 0;
                    }
                    if (pos >= 0 && pos < 7 * 13) {
                        int viewPosition = pos / 7;
                        if (viewPosition >= 0) {
                            dateViewPager.setCurrentItem(viewPosition);
                        }
                        dateViewPager.setSelectedIndex(pos);
                        logger.info("showCalendarDialog requestTime" + date);
                        onItemSelected(date);
                    }
                }
            }

            @Override
            public void onLoadMore(Date startDate, Date endDate, CalendarBase calendarBase) {

            }
        });
        calendarFragment.show(getSupportFragmentManager(), "dialog.calendar");
    }

    private void showSpeedPopWin() {
        final Dialog deleteTime = new Dialog(this, R.style.shareDialogTheme) {
            @Override
            public void show() {
                // In landscape the window is shown without focus so the navigation bar can be
                // hidden before the dialog takes focus, and focus is allowed again afterwards.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    windowHelper.hideNavigationBar(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.hideNavigationBar(getWindow().getDecorView());
                }
            }
        };

        View contentView = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);

        View cancelView = contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTime.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(this, 0.5F), R.color.hardware_lincor2, 1));
        // Picking a speed stores it, applies it, and puts its label on the speed button; the
        // adapter opens with the current speed marked.
        HeMuSpeedAdapter speedAdapter = new HeMuSpeedAdapter(this, new HeMuSpeedAdapter.SpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedModel model) {
                mCurrentSpeed = model;
                deleteTime.dismiss();
                setVideoSpeed(mCurrentSpeed);
                mSpeed.setText(mCurrentSpeed.getDes());
            }
        }, isFullScreen);
        speedAdapter.setDataItems(SpeedModel.getDefaultSpeedList());
        speedAdapter.setSelectedPos(mCurrentSpeed);
        recyclerView.setAdapter(speedAdapter);

        Window win = deleteTime.getWindow();
        win.setGravity(isFullScreen ? Gravity.RIGHT | Gravity.BOTTOM : Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        if (!isFullScreen) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        win.setAttributes(lp);
        win.setContentView(contentView);
        win.setWindowAnimations(isFullScreen ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        deleteTime.show();
    }

    /**
     * Maps speed index 0–3 to 0.5x, 1x, 2x and 4x; any other index or a null model gives 1x.
     * Nothing happens unless playing. Unless the user muted by hand, any speed other than 1x mutes
     * and disables the volume button, and 1x unmutes and enables it.
     */
    private void setVideoSpeed(SpeedModel speedModel) {
        if (!isPlaying) {
            return;
        }

        float speed = 1.0f;
        if (speedModel != null) {
            final int index = speedModel.getIndex();
            if (index == 0) {
                speed = 0.5f;
            } else if (index == 1) {
                speed = 1.0f;
            } else if (index == 2) {
                speed = 2.0f;
            } else if (index == 3) {
                speed = 4.0f;
            }
        }

        if (videoPlayer != null && videoPlayer.mediaInterface != null) {
            videoPlayer.mediaInterface.setSpeed(speed);
            //mute setting.
            if (!isMuteManually) {
                if (speed != 1) {
                    videoPlayer.setMute(true);
                    mVolume.setBackgroundResource(R.drawable.hardware_volumeoff_normal);
                    ViewUtils.setViewEnabledWithAlpha(mVolume, false);
                } else {
                    videoPlayer.setMute(false);
                    mVolume.setBackgroundResource(R.drawable.hardware_icon_volumeon_normal);
                    ViewUtils.setViewEnabledWithAlpha(mVolume, true);
                }
            }
        }
    }

    /**
     * Value 3 marks the floating service as stopped, so the next download checks permission and
     * starts it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskStateEvent event) {
        if(event.getValue() == 3) {
            isHasService = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderEvent event) {
    }

    /**
     * Shows the setting tip once per user: it returns early once the flag is stored by a tip tap
     * or the setting click. It drops down 106 dp to the left and 5 dp below the icon; if that
     * throws, the tip is shown at an offset from the icon without the measured position.
     */
    private void showTipDialog() {
        if (CommonResource.getInstance().getSharedPreferences().getBoolean(UserInfo2.getInstance().getUserId() + "time_track", false)) {
            return;
        }

        if(functionPopWindow == null) {
            functionPopWindow = PopUpWindowHelper.getIntance().createTipWindow(mContext,
                    mSetting, 1, getString(R.string.hardware_time_track_setting_tip),
                    new PopUpWindowHelper.TipClickListener() {
                        @Override
                        public void onTipClick() {
                            functionPopWindow.dismiss();
                            CommonResource.getInstance().getSharedPreferences().edit().putBoolean(
                                    UserInfo2.getInstance().getUserId() + "time_track", true).commit();
                        }
                    });
        }

        if(functionPopWindow.isShowing()) {
            return;
        }

        try {
            int x = -DensityUtil.dp2px(mContext, 106f);
            int y = mSetting.getHeight() + DensityUtil.dp2px(mContext, 5f);
            functionPopWindow.showAsDropDown(mSetting, x, y);
        } catch (Exception e) {
            e.printStackTrace();
            functionPopWindow.showAsDropDown(mSetting, -1, -mSetting.getHeight());
        }

    }

    /**
     * Deep-link completion after a device sync: it re-resolves the device from the "SN" parameter
     * the same way getBundleExtras does, and finishes the page if the device is still unknown.
     * With no URI it returns at once. With a device found it repeats the setup that
     * initViewsAndEvents skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HjkhEventRepertories.GetAllCameraListEvent getAllCameraListEvent) {
        Uri uri = getIntent().getData();
        logger.debug("onEvent uri:" + uri);
        if (uri == null) {
            return;
        }

        srcId = uri.getQueryParameter("SN");

        logger.debug("onEvent srcId:" + srcId);

        if (!TextUtils.isEmpty(srcId)) {
            bindedDeviceModel = DeviceManager.getInstance().getDeviceById(srcId);

            if (bindedDeviceModel == null) {
                bindedDeviceModel = DeviceManager.getInstance().findDeviceInAll(srcId);
            }

            if (bindedDeviceModel == null) {
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(srcId);
                if (device != null) {
                    bindedDeviceModel = new BindedDeviceModel();
                    bindedDeviceModel.setDeviceId(srcId);
                    bindedDeviceModel.setDeviceName(device.getDesc());
                    bindedDeviceModel.setSharedDevice(device.isShared());
                    bindedDeviceModel.setType(BindedDeviceModel.DEVICE_IOT);
                }
            }

            if (bindedDeviceModel != null) {
                if (!TextUtils.isEmpty(bindedDeviceModel.getMacId())) {
                    mSn = bindedDeviceModel.getMacId();
                }

                if (TextUtils.isEmpty(mSn)) {
                    mSn = bindedDeviceModel.getDeviceId();
                }

                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(srcId);
                if (device != null) {
                    deviceTypeId = device.getDeviceTypeId();
                }
            } else {
                finish();
            }
        }

        if (bindedDeviceModel == null) {
            return;
        }

        LabConfigManager.getInstance().getLabConfigs(this, new CommonCallback<List<LabConfigResult>>() {
            @Override
            public void onSuccess(List<LabConfigResult> labConfigResults) {
                if (LabConfigManager.getInstance().isTimeTracksEnabled()) {
                    ViewUtils.addBottomView(CameraTimeTrackActivity.this, mRootLayout, true);
                    RelativeLayout.LayoutParams hasLp = (RelativeLayout.LayoutParams)mHasVideo.getLayoutParams();
                    hasLp.setMargins(0, 0, 0, DensityUtil.dpToPx(CameraTimeTrackActivity.this, 10));
                    RelativeLayout.LayoutParams noLp = (RelativeLayout.LayoutParams)mNoVideo.getLayoutParams();
                    noLp.setMargins(0, 0, 0, DensityUtil.dpToPx(CameraTimeTrackActivity.this, 10));
                }
            }

            @Override
            public void fail(String errorMessage) {
            }
        });

        mPresenter = new CameraTimePresenter(this,this,mSn,bindedDeviceModel);
        initDateViewPager();
        operateTodayData();
        mPresenter.loadAdInfo();
    }

    /**
     * Shows the no-package panel with the given title and description and hides the other panels;
     * an empty button text hides the open button.
     */
    private void dealNoPackageInfo(String text1, String text2, String text3) {
        hideProgress();

        mNoPackageRl.setVisibility(View.VISIBLE);
        mHasVideo.setVisibility(View.GONE);
        rvTodayNovideo.setVisibility(View.GONE);
        mNoVideo.setVisibility(View.GONE);
        mNoPackTitle.setText(text1);
        mNoPackDesc.setText(text2);
        if (TextUtils.isEmpty(text3)) {
            tvToOpen.setVisibility(View.GONE);
        } else {
            tvToOpen.setVisibility(View.VISIBLE);
            tvToOpen.setText(text3);
        }
    }

    /**
     * The moment strip appears only for a clip with at least one moment; otherwise it is hidden.
     */
    private void setVideoMoment(CameraVideoInfoModel model) {
        if (model != null && model.getMoments() != null && model.getMoments().size() > 0) {
            mMomentLayout.setVisibility(View.VISIBLE);
            mMomentAdapter.setDatas(model.getMoments());
        } else {
            mMomentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters from EventBus, releases the player, and records the visit length in ms. The
     * duration is set only when the clock has not gone back past the open time. Popups and dialogs
     * are dismissed, and the composite subscriptions are disposed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        releaseVideo();
        liveEnd = System.currentTimeMillis();
        if (liveEnd >= liveStart && liveStart > 0) {
            liveDuration = (int)(liveEnd - liveStart);
        }

        if (functionPopWindow != null) {
            functionPopWindow.dismiss();
            functionPopWindow = null;
        }

        if(functionDialog != null) {
            functionDialog.dismiss();
            functionDialog = null;
        }

        if(recDialog != null) {
            recDialog.dismiss();
            recDialog = null;
        }

        mDisposable.dispose();
    }

    /**
     * Sets up the two poster lists: a snapping carousel for several posters and a plain list for
     * one.
     */
    private void initPosterRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPosterRv.setLayoutManager(layoutManager);

        // Screen width minus 305 dp sets the side gaps: the first poster gets half of it on the
        // left, middle posters a quarter, and the last a quarter left and half right. For example,
        // a 1080 px screen at 3x density gives 165 px, so the first poster's left gap is 82 px.
        int imageWidth = DensityUtil.getScreenWidth(mContext) - DensityUtil.dipToPx(mContext, 305);

        mPosterAdapter = new CameraTimePosterAdapter(null,this);
        mPosterRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = imageWidth / 2;
                } else if (position == mPosterAdapter.getItemCount() - 1) {
                    outRect.left = imageWidth / 4;
                    outRect.right = imageWidth / 2;
                    return;
                } else {
                    outRect.left = imageWidth / 4;
                }

                outRect.right = 0;
            }
        });
        mPosterRv.setAdapter(mPosterAdapter);
        // PagerSnapHelper stops the carousel on one poster at a time.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mPosterRv);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPosterRv1.setLayoutManager(layoutManager1);

        mPosterAdapter1 = new CameraTimePosterAdapter(null,this);
        mPosterRv1.setAdapter(mPosterAdapter1);
    }

}
