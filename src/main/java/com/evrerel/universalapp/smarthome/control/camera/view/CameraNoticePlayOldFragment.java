/*
 * Plays back one camera's event notices. It resolves the device from fragment arguments or from a
 * deep-link URI, builds a playback presenter, and shows a day-by-day notice list beside a player
 * that has a seek bar and play, volume and full-screen controls. Loads are requested through
 * getNoticeData and the presenter's startDownload. onNoticeLoad merges each delivered page into
 * noticeTypeList, keeps the selection by id and hands the list back to the presenter, and playback
 * callbacks such as onPlay, onLoading and onStopNoticePlay then update the controls. isDataValid
 * must succeed before findViews and init run, and isDataPrepare keeps onResume idle until then. A
 * Handler tick refreshes the seek bar each second while isplay is set, a worker thread counts down
 * before moving to the next notice, and orientation changes swap the play and volume views between
 * portrait and landscape copies, so listeners are bound again after each switch.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.event.RecordEvent2;
import com.evrerel.universalapp.base.model.CalendarDataModel;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.FragmentInteractionListener;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticeListAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticePlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.NoticeTypeModel;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraNoticeFaceInfoModel;
import com.evrerel.universalapp.smarthome.control.camera.service.CameraDownloadFloatingService;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItemEntity;
import com.evrerel.universalapp.smarthome.control.cameranew.timestamp.TimestampHolder;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraPlayPresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticePlayerView;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.FloatPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.MeizuPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.XiaomiPermissionUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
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
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.AnimationHelper;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeFormatter;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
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
 * Implements the playback view callbacks and the listeners for its own clicks, control items,
 * notice list items and the date picker. All of them act on one shared set of fields, so most
 * callbacks read flags such as isplay, selectPosition, isClearData and extenceNotice that other
 * callbacks set; changing one path usually means checking who else reads that flag.
 */
public class CameraNoticePlayOldFragment extends ZBaseFragment2 implements CameraPlaybackView, View.OnClickListener, CameraNoticePlayControlAdapter.ControlItemListener, CameraNoticeListAdapter.NoticeItemListener, VerticalDatePickerView.OnDateItemSelectListener {
    public static final int SHARE_TYPE = 1;
    public static final int PRIVATE_TYPE = 2;
    public static final String NOTICE_TAB = "notice_tab";
    public static final String NOTICE_SELECT_BUTTON = "notice_select_button";
    public static final String SHOW_TITLE = "0";
    public static final String HIDE_TITLE = "1";
    public static final String SUCCESS = "0";
    public static final String FAILED = "1";
    public static final int PAGE_SIZE = 20;
    /**
     * Event type meaning all notice types. It seeds the first entry of noticeBeans and
     * imageChooseItems and is the initial value of noticeSelectType.
     */
    public static int TYPE_ALL = -1;
    /**
     * True from onPlay until stopPlay, onStopNoticePlay, onItemClickListener or onDestroy clears
     * it. It gates the progress tick, the countdown loop, pausePlay and the resume path in resume
     * and checkShowFlowTip.
     */
    public boolean isplay = false;
    private TextView statusCenterTitleTv;
    private TextView statusCenterTipTv;
    private RelativeLayout fmData;
    private TextView tv_prompt;
    private TextView tv_version;
    private LinearLayout rlNoCloud;
    private ImageView tv_cancel;
    private TextView tv_go;
    protected DeviceInfoWrapper deviceInfoWrapper;
    private boolean isControlable = false;
    private TextView tvTitleTime;
    private ImageView defaultIv;
    private ImageView imPlay;
    private View mView;
    private TextView tvPlay;
    private ImageView fullScreenIv;
    private RelativeLayout bottomControlRv;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private SeekBar seekBar;
    private TextView playTimeTv;
    private FrameLayout playbackContainer;
    private ImageView volumeIv;
    private RelativeLayout rlPlayContainer;
    private RecyclerView controlRv;
    private RelativeLayout volumeRv;
    private RelativeLayout imPlayRv;
    private RelativeLayout fullScreenRv;
    private RelativeLayout rlTitle;
    private CameraNoticeListAdapter noticeListAdapter;
    private Logger2 myLogger = Logger2.getLogger(CameraNoticePlayOldFragment.class
            .getSimpleName());
    private ImageView ivSelectData;
    private RelativeLayout rlControlContent;
    private ImageView tvControlPreview;
    private boolean screenShotPopShown = false;
    private TextView tvControlTimeCount;
    private TextView tvControlStartTime;
    private TextView tvControlNoticeType;
    private TextView tvControlStartPlay;
    private TextView tvControlPlayAgain;
    private TextView tvControlFullVideo;
    private TextView tvControlLastVideoTip;
    private RelativeLayout rlControlHasNext;
    private RelativeLayout rlControlContainer;
    private RelativeLayout rlLoading;
    private RelativeLayout controlPanel;
    private TextView tvSelect;
    private RelativeLayout rlOtherControlContainer;
    private ImageView ivOtherDownLoad;
    private ImageView ivShareToOthers;
    private ImageView ivShotVideo;
    private ImageView ivOtherScreenshot;
    private ImageView ivSelect;
    private RelativeLayout rlLandTitile;
    private ImageView ivLandBack;
    private TextView tvLadnStartTime;
    private TextView tvLandPlayType;
    private TextView tvLandSeeAllVideo;
    private RelativeLayout rlLadnControlContainer;
    private boolean videoLoding = false;
    /**
     * The what code of the progress tick message; the handler below tests for the literal 1, which
     * is this same value.
     */
    private int UPDATE_PROGRESS = 1;
    private String sn;
    private Disposable screenShotTimer;
    protected NoticePlayerView playPresenter;
    /**
     * Formats notice start times for the control overlay and the landscape title; a notice
     * starting at 14:05:09 local time shows as 14:05:09.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat titleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Day whose notices are listed. loadData, the calendar dialog and the date strip set it, and
     * every reload and the same-day checks read it.
     */
    private Date selectedDate;
    private RecyclerView rvNoticeList;
    private LinearLayout llEmpty;
    /**
     * Notices in adapter order. selectPosition indexes into it, and the same list object is handed
     * to the list adapter and to the presenter, so changes here are seen by both.
     */
    private List<NoticeInfoWrapper> noticeTypeList = new ArrayList<>();
    /**
     * Per-device map from date keys to flags that mark selectable days in the date strip;
     * updateFlagMap merges new flags into it.
     */
    private HashMap<String, HashMap<String, Boolean>> flagMap = new HashMap<>();
    /**
     * Reference day for the calendar dialog's range check. It is fixed when the view is
     * initialised, not refreshed each time the dialog opens.
     */
    private Date showTimePickCalendar;
    /**
     * Choices for the type popup, built by changeNoticeListByType with the TYPE_ALL entry first
     * and one entry per event type; entries are only ever added.
     */
    private List<NoticeTypeModel> noticeBeans = new ArrayList<>();
    private View playView;
    private RecyclerView rvNoticeSelectList;
    private SdNoticeTypeSelectAdapter sdNoticeTypeSelectAdapter;
    /**
     * Type id and SDK event type string of the last choice in the type popup. selectEventTypeSdk
     * is passed to every later load, so the filter persists across date changes and paging.
     */
    private int noticeSelectType = TYPE_ALL;
    private String selectEventTypeSdk;
    private CameraNoticePlayControlAdapter controlAdapter;
    private PopupWindow popupWindow;
    private LinearLayout linearLayout;
    /**
     * Set by initSeekBarTime from the notice start and the duration the presenter reports.
     */
    private long startTime, endTime;
    /**
     * Timestamps used to measure how long the screen was shown and how long full screen lasted;
     * pause and switchFullScreen turn them into liveDuration and fullDuration.
     */
    private long liveStart, liveEnd, fullStart, fullEnd;
    private int liveDuration, fullDuration;
    protected String cameraType;
    protected String iotId;
    /**
     * Id of the notice selected before a reload. onNoticeLoad uses it to find the same notice
     * after items are prepended or deleted, then sets it back to null.
     */
    private String id_2;
    private String eventId;
    /**
     * Index of the current notice in noticeTypeList; onNoticeLoad resets it to 0 when a load
     * replaces the list.
     */
    private int selectPosition = 0;
    /**
     * Set before a load that should replace rather than extend the list. onNoticeLoad clears the
     * list when it sees it, and resets it to false once the page is merged.
     */
    private boolean isClearData;
    /**
     * Set while an older page requested from the scroll listener is outstanding, so further
     * scrolling does not request the same page again; onNoticeLoad clears it.
     */
    private boolean isRefresh;
    private VerticalDatePickerView dateViewPager;
    /**
     * Notice type entries sent to the host by onFragmentNoticeModelCallback. It grows as new event
     * types arrive, or is replaced as a whole by getNoticeListByType.
     */
    private ArrayList<ImageChooseItem> imageChooseItems = new ArrayList<>();
    /**
     * Drives the one-second seek bar refresh: each message runs updateCurrentProgress, which posts
     * the next message while playback lasts. Built with the no-argument constructor, it uses the
     * Looper of the thread that creates the fragment. onDestroy sets it to null, which ends the
     * loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateCurrentProgress();
            }
        }
    };
    /**
     * Current countdown thread. A thread keeps counting only while it is still the value stored
     * here, so replacing it or setting it to null ends the old loop at its next check.
     */
    private volatile Thread countDown = null;
    /**
     * Stop flag read by the countdown loop; cancelTimer sets it and creatTimer clears it.
     */
    private boolean isStop;
    /**
     * Ids, stored as strings, of notices ticked in edit mode. At most 50 are accepted, and the set
     * is cleared whenever edit mode ends.
     */
    private List<String> allCheckedMediaPath = new ArrayList<String>();
    private boolean isSelectAll = false;
    /**
     * Set when a delete removes the notice that is paused, so leaving edit mode does not resume it
     * and onNoticeLoad does not try to keep it selected.
     */
    private boolean isDeleteCurrentPlay = false;
    /**
     * Set on a successful delete so the next onNoticeLoad keeps the remaining selection by id;
     * onNoticeLoad resets it.
     */
    private boolean isDeleteSuccess = false;
    private ImageChooseItemEntity itemEntity;
    /**
     * True while a speed other than normal is applied; the volume button then refuses to change
     * the mute state and shows a toast instead.
     */
    private boolean isOtherSpeedMode = false;
    protected ControlModel mControlModel;
    protected int type;
    /**
     * Set by pausePlay when it paused a playing clip, so resume and checkShowFlowTip know they may
     * continue that clip.
     */
    private boolean isOnPauseStop = false;
    /**
     * Both flags are cleared in onPause and set in onResume; updateCurrentProgress writes the seek
     * bar and time label only while both are true.
     */
    private boolean isActivityVisible = true;
    private boolean isUserVisible = false;
    /**
     * True once the floating download service was started. A TaskStateEvent with value 3 clears
     * it, after which the download button goes through the permission check and starts the service
     * again.
     */
    private boolean isHasService = false;
    /**
     * True while a countdown to the next notice runs or was interrupted with time left; resume and
     * setEditStatus restart it from timer when it is set.
     */
    private boolean hasCountDown = false;
    private boolean isContinue = false;
    /**
     * Makes the first delivered page select and scroll to selectPosition even when isClearData is
     * not set; cleared after that first use.
     */
    private boolean isFirstLoad = true;
    private View statusCenterView;
    private TextView statusCenterGoTv;
    private TextView amountTv;
    private ImageView deleteIv;
    private TextView choiceTitleTv;
    private View viewLine;
    private RelativeLayout rlShotVideo;
    private ImageView closeSystemMessageView;
    private TextView openSystemMessageView;
    private LinearLayout messageViewLayout;
    private RelativeLayout rlShotVideoButton;
    /**
     * Copied from each getNoticeData call. onNoticeLoad stops the current playback and shows the
     * preview only when it is true.
     */
    private boolean isNeedStopPlay = true;
    private boolean isFirstCreate = true;
    private String mSrcId;
    private String mAllFunction = "";
    private boolean cancelShared = false;
    /**
     * True when noticeTypeList is not empty after the last load; play, volume and full-screen
     * controls are enabled again only while it holds.
     */
    private boolean extenceNotice = false;
    /**
     * True after the user muted through the volume button, so returning to normal speed keeps the
     * sound off instead of turning it back on.
     */
    private boolean isManualSetVoiceOff = false;
    /**
     * Set when a deep link's eId or time matched a loaded notice; that notice is then played
     * instead of only previewed.
     */
    private boolean hasSameEid = false;
    /**
     * Query values of the deep link from launch(String): SN, time, eId and event. urlTime and
     * urlEid steer the selected day in loadData and the selected notice in onNoticeLoad.
     */
    private String urlSn;
    private String urlTime;
    private String urlEid;
    private String urlEvent;
    /**
     * True while the landscape title and controls are hidden; taps on the landscape container and
     * the 5 s timer toggle it.
     */
    private boolean immerseMode = false;
    private Disposable immserseTimer;
    private FrameLayout flLandContainer;
    /**
     * Time of the last ACTION_DOWN on the landscape container, used to ignore taps that come less
     * than 500 ms apart.
     */
    private long clickTime = 0;
    /**
     * Lets the first load for camera type 2 start playback automatically, only once per fragment.
     */
    private boolean isFirstInit = true;
    /**
     * Set at the end of init. onResume does nothing before it, which also covers screens that
     * isDataValid finished early.
     */
    private boolean isDataPrepare = false;
    public boolean isEditStatus = false;
    /**
     * True while the user drags the seek bar; updateCurrentProgress stops its tick meanwhile so it
     * does not move the thumb under the finger.
     */
    private boolean seekBarScrolling;
    private LinearLayout flowTipView;
    private FrameLayout flNoNetworkBg;
    private RelativeLayout rlNoNetWorkPlayBg;
    private TextView flowTipsTv;
    private TextView flowNoShowTv;
    private WindowHelper windowHelper;
    private PopupWindow screenShotPopWin;
    private Dialog downloadVideoDialog;
    public com.evrerel.universalapp.base.view.date.TimePicker timePicker;
    private int currentProgress;
    private ProgressBar downloadvideoPb;
    protected int deviceTypeId;
    /**
     * Parsed deep link. onNoticeLoad handles it on the first page and then sets it to null so it
     * is handled only once.
     */
    private Uri uri;

    /**
     * Builds the fragment for a known device. Without a device bean it returns a fragment with no
     * arguments, and isDataValid then finishes the activity. A BindedDeviceModel payload is stored
     * as a Parcelable, any other wrapper as a Serializable.
     */
    public static CameraNoticePlayOldFragment launch(int deviceTypeId, String iotId, DeviceInfoWrapper deviceBean) {
        if (deviceBean == null) {
            return new CameraNoticePlayOldFragment();
        }
        CameraNoticePlayOldFragment fragment = new CameraNoticePlayOldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_device_id", iotId);
        bundle.putInt("intent_key_device_type_id", deviceTypeId);
        if (deviceBean.getData() instanceof BindedDeviceModel) {
            bundle.putParcelable("intent_key_device_detail_bean", (BindedDeviceModel) deviceBean.getData());
        } else {
            bundle.putSerializable("intent_key_device_bean", deviceBean);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment for a deep link; isDataValid parses the URL's query for SN, time, eId,
     * event and cameraType.
     */
    public static CameraNoticePlayOldFragment launch(String url) {
        CameraNoticePlayOldFragment fragment = new CameraNoticePlayOldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("is_from_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment from a device type, an id and a notice source type. The source type
     * decides in isDataValid whether the camera comes from SDIotManager or DeviceManager, and
     * initPresenter only creates a presenter for TYPE_SD.
     */
    public static CameraNoticePlayOldFragment newInstance(int deviceTypeId, String iotId, int type) {
        CameraNoticePlayOldFragment fragment = new CameraNoticePlayOldFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_device_type_id", deviceTypeId);
        bundle.putString("intent_key_device_id", iotId);
        bundle.putInt("intent_key_device_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_notice_play_old_version;
    }

    public Activity getContextHost() {
        return getActivity();
    }

    /**
     * Streams composed with this end at the lifecycle event that mirrors the one in effect when
     * they subscribed, as RxLifecycle's bindToLifecycle does.
     */
    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    /**
     * 获取消息列表的数据
     */
    public void getNoticeData(long timeStamp, int days, Date date, String srcId, boolean isNeedStopPlay, String eventTypeSdk, boolean isContinue) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeStamp));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        myLogger.info("changeNoticeListByType=" + timeStamp + "eventType= " + eventTypeSdk);
        // Stored so onNoticeLoad, which handles the delivered page, knows whether to stop playback
        // and show the preview.
        this.isNeedStopPlay = isNeedStopPlay;
        // Halts any fling so the scroll listener does not fire more paging requests while this
        // load is outstanding.
        rvNoticeList.stopScroll();
        // timeStamp is where the presenter's load starts: paging passes the oldest notice's start
        // minus 1 ms, while a fresh load passes the selected day's time. The days argument is 20
        // at every call in this class.
        playPresenter.startDownload(timeStamp, days, date, srcId, isNeedStopPlay, eventTypeSdk, isContinue);
    }

    @Override
    public void initViewsAndEvents(View mView) {
        // Reference day for the calendar dialog's range check.
        showTimePickCalendar = new Date(System.currentTimeMillis());
        windowHelper = new WindowHelper(getActivity());
        // Validates the arguments, resolves the device and, only when all checks pass, finds views
        // and runs init; any failure finishes the activity.
        isDataValid(mView);
        // Start of the visible period; pause turns it into liveDuration.
        liveStart = System.currentTimeMillis();
    }

    /**
     * Resolves the device from either a deep link or plain arguments, then requires a control
     * model, a DeviceInfoWrapper, a non-empty source id and a presenter before it builds the
     * screen. Each failed check finishes the host activity and returns before findViews, so no
     * view field is set in that case.
     */
    private void isDataValid(View mView) {
        // Every factory sets arguments except launch with a null device bean.
        if (getArguments() == null) {
            finishActicity();
            return;
        }
        String is_from_url = getArguments().getString("is_from_url");
        if (!TextUtils.isEmpty(is_from_url)) {
            uri = Uri.parse(is_from_url);
        }
        // Deep-link path: cameraType 1 resolves a bound device by SN, cameraType 2 uses the
        // default SD camera, and an empty or 0 cameraType looks the SD camera up by SN.
        if (uri != null) {
            urlSn = uri.getQueryParameter("SN");
            urlTime = uri.getQueryParameter("time");
            urlEid = uri.getQueryParameter("eId");
            urlEvent = uri.getQueryParameter("event");
            cameraType = uri.getQueryParameter("cameraType");
            if (!TextUtils.isEmpty(cameraType) && !"0".equals(cameraType)) {
                if (!TextUtils.isEmpty(cameraType) && "1".equals(cameraType)) {
                    if (!TextUtils.isEmpty(urlSn)) {
                        iotId = urlSn;
                        SmartHomeDevice bean = SmartHomeDeviceManager.getInstance().findDeviceById(iotId);
                        if (bean != null) {
                            deviceTypeId = bean.getDeviceTypeId();
                        }
                        BindedDeviceModel deviceModel = DeviceManager.getInstance().getDeviceById(iotId);
                        if (deviceModel != null) {
                            deviceInfoWrapper = new DeviceInfoWrapper<>();
                            deviceInfoWrapper.setData(deviceModel);
                        }
                        // deviceTypeId stays 0 when findDeviceById returned nothing, and without a
                        // type no control model can be resolved, so the screen closes.
                        if (deviceTypeId == 0) {
                            finishActicity();
                            return;
                        }
                    } else {
                        finishActicity();
                        return;
                    }
                } else if (!TextUtils.isEmpty(cameraType) && "2".equals(cameraType)) {
                    CameraInfo ci = SDIotManager.getInstance().getDefaultCamera();
                    if (ci == null) {
                        myLogger.info("SHOT_VIDEO_CAMERA_TYPE cameraInfo is null ");
                        finishActicity();
                        return;
                    } else {
                        try {
                            deviceInfoWrapper = new DeviceInfoWrapper<>(ci);
                            // The wrapper is assigned before the parse, so when the config value
                            // is not a number the wrapper is kept while deviceTypeId and iotId
                            // keep their previous values.
                            deviceTypeId = Integer.parseInt(SDIotManager.getInstance().getConfigValue(ci.getCameraModelAlias(), 1));
                            // The iot id is composed from the type id and the serial; type 12 and
                            // serial AB34 give cmcc-12-AB34.
                            iotId = "cmcc-" + deviceTypeId + "-" + ci.getSerialNumber();
                            myLogger.info("SHOT_VIDEO_CAMERA_TYPE cameraInfo : " + ci);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(urlSn)) {
                if (!TextUtils.isEmpty(urlTime)) {
                    TextUtils.isEmpty(urlEid);
                }
                CameraInfo ci = SDIotManager.getInstance().getCameraInfo(urlSn);
                if (ci != null) {
                    try {
                        deviceInfoWrapper = new DeviceInfoWrapper<>(ci);
                        deviceTypeId = Integer.parseInt(SDIotManager.getInstance().getConfigValue(ci.getCameraModelAlias(), 1));
                        iotId = "cmcc-" + deviceTypeId + "-" + ci.getSerialNumber();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Plain arguments path: the type id defaults to 0, and the source type is read from
            // intent_key_device_type.
            deviceTypeId = getArguments().getInt("intent_key_device_type_id", 0);
            iotId = getArguments().getString("intent_key_device_id");
            type = getArguments().getInt("intent_key_device_type");
            // TYPE_SD cameras come from SDIotManager and TYPE_ZDK devices from DeviceManager; for
            // any other source type the wrapper stays null and the screen finishes.
            if (type == CommonNoticeModel.TYPE_SD) {
                CameraInfo ci = SDIotManager.getInstance().getCameraInfo(iotId);
                if (ci != null) {
                    try {
                        deviceInfoWrapper = new DeviceInfoWrapper<>(ci);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (type == CommonNoticeModel.TYPE_ZDK) {
                BindedDeviceModel deviceModel = DeviceManager.getInstance().getDeviceById(iotId);
                if (deviceModel != null) {
                    deviceInfoWrapper = new DeviceInfoWrapper<>(deviceModel);
                }
            }
        }

        // Control model lookup by type id, with a generic fallback when none is registered for
        // this type.
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + deviceTypeId);
        if (mControlModel == null) {
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModelByType("all", "9910086");
        }
        if (mControlModel == null || deviceInfoWrapper == null) {
            finishActicity();
            return;
        }
        // sn is the device MAC, sent as macId in face queries and given to the list adapter;
        // mSrcId is the id the presenter checks for cloud and file state.
        sn = deviceInfoWrapper.getDeviceMac();
        mSrcId = deviceInfoWrapper.getId();

        myLogger.info("mSn : " + sn + " ;mSrcId:" + mSrcId + " ;iotId;" + iotId);

        if (TextUtils.isEmpty(mSrcId)) {
            finishActicity();
            return;
        }
        // initPresenter here creates a presenter for TYPE_SD (CameraNoticePlayFragment's also for
        // TYPE_ZDK). For every other type playPresenter stays null and the check below finishes
        // the screen.
        initPresenter();

        if (playPresenter == null) {
            finishActicity();
            return;
        }
        // Views must be found before init, because init and everything it calls dereference the
        // view fields.
        findViews(mView);
        init();
    }

    private void finishActicity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Picks the function list property by share state, then builds the view state in a fixed
     * order. initCreateDate creates controlAdapter and the list, and initOnResumeDate comes after
     * it because showBufferingView dereferences controlAdapter.
     */
    private void init() {
        CameraInfo cameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId);
        if (mControlModel != null) {
            String functions;
            // A camera not found by source id is treated like a privately shared one and gets
            // sharedAllFunctions.
            if (cameraInfo == null || cameraInfo.isPrivateShare()) {
                functions = mControlModel.getProperty("sharedAllFunctions");
            } else {
                functions = mControlModel.getProperty("allFunctions");
            }
            mAllFunction = functions;
        }

        initCreateDate();
        myLogger.info("initOnResumeDate   onCreate =");
        initOnResumeDate();
        // Starts with a 16:9 player height; reSizePlayerView replaces it once the stream reports
        // its real size.
        changePlayerContainerHeight(1920, 1080);
        dealDoorBellDeviceButton();
        initCloudState();
        // From here on onResume may resume playback.
        isDataPrepare = true;
        checkIfNetWorkConnect();
    }

    /**
     * Only the offline case is handled here; the online state is restored by the
     * NetWorkChangeEvent handler.
     */
    private void checkIfNetWorkConnect() {
        if (!NetworkUtil.isConnected(getActivity())) {
            showNetWorkCanUse(false);
        }
    }

    /**
     * Shows or hides both offline overlays, then enables or disables the player controls to match.
     * The early return covers calls made before findViews has set the controls.
     */
    private void showNetWorkCanUse(boolean isNetWorkCanUse) {
        flNoNetworkBg.setVisibility(isNetWorkCanUse ? View.GONE : View.VISIBLE);
        rlNoNetWorkPlayBg.setVisibility(isNetWorkCanUse ? View.GONE : View.VISIBLE);
        if (volumeIv == null || fullScreenIv == null || imPlay == null || seekBar == null) {
            return;
        }
        ViewUtils.setViewEnabledWithAlpha(volumeIv, isNetWorkCanUse);
        ViewUtils.setViewEnabledWithAlpha(fullScreenIv, isNetWorkCanUse);
        ViewUtils.setViewEnabledWithAlpha(imPlay, isNetWorkCanUse);
        ViewUtils.setViewEnabledWithAlpha(seekBar, isNetWorkCanUse);
        // The seek bar is enabled only when the network is up and the presenter reports
        // isPaused().
        seekBar.setEnabled(isNetWorkCanUse && playPresenter.isPaused());
        if (isNetWorkCanUse) {
            // When connectivity returns on today's page and nothing was loaded yet, the list is
            // fetched again; on other days the current list is kept.
            if (TimeUtil.isSameDay(System.currentTimeMillis(), selectedDate.getTime())) {
                if (noticeTypeList.size() == 0) {
                    loadData();
                }
            }
            resume();
        } else {
            // Offline, a playing clip is paused, which sets isOnPauseStop so resume can continue
            // it later.
            pausePlay();
        }
    }

    /**
     * The presenter is given this fragment as its view, along with the activity, ids and device
     * wrapper resolved in isDataValid.
     */
    protected void initPresenter() {
        mControlModel.getDeviceType();
        if (type == CommonNoticeModel.TYPE_SD) {
            playPresenter = new CameraPlayPresenter(this, getActivity(), iotId, deviceInfoWrapper, deviceTypeId, true, true, false);
        }
    }

    /**
     * Caches every view the class uses into fields. dealLandView and dealNormalView later repeat
     * some lookups, pointing imPlay and volumeIv at the landscape or the portrait copy.
     */
    private void findViews(View mView) {
        this.mView = mView;
        tvTitleTime = (TextView) mView.findViewById(R.id.tv_title_time);
        defaultIv = (ImageView) mView.findViewById(R.id.iv_default);
        imPlay = (ImageView) mView.findViewById(R.id.iv_play);
        tvPlay = (TextView) mView.findViewById(R.id.tv_play);
        fullScreenIv = (ImageView) mView.findViewById(R.id.iv_full_screen);
        bottomControlRv = (RelativeLayout) mView.findViewById(R.id.rv_bottom_control);
        tvStartTime = (TextView) mView.findViewById(R.id.start_time);
        tvEndTime = (TextView) mView.findViewById(R.id.end_time);
        seekBar = (SeekBar) mView.findViewById(R.id.seek_bar);
        playTimeTv = (TextView) mView.findViewById(R.id.tv_play_time);
        playbackContainer = (FrameLayout) mView.findViewById(R.id.container_playback);
        controlRv = (RecyclerView) mView.findViewById(R.id.rv_control);
        volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
        volumeRv = (RelativeLayout) mView.findViewById(R.id.rv_volume);
        imPlayRv = (RelativeLayout) mView.findViewById(R.id.rv_play);
        fullScreenRv = (RelativeLayout) mView.findViewById(R.id.rv_full_screen);
        rlTitle = (RelativeLayout) mView.findViewById(R.id.rl_title);
        rlPlayContainer = (RelativeLayout) mView.findViewById(R.id.rl_play);
        ivSelectData = (ImageView) mView.findViewById(R.id.button_select_date);
        rlControlContent = (RelativeLayout) mView.findViewById(R.id.rl_control_content);
        tvControlPreview = (ImageView) mView.findViewById(R.id.iv_control_preview);
        tvControlTimeCount = (TextView) mView.findViewById(R.id.tv_control_time_count);
        tvControlStartTime = (TextView) mView.findViewById(R.id.tv_control_start_time);
        tvControlNoticeType = (TextView) mView.findViewById(R.id.tv_control_notice_type);
        tvControlStartPlay = (TextView) mView.findViewById(R.id.tv_control_start_play);
        tvControlPlayAgain = (TextView) mView.findViewById(R.id.tv_control_play_again);
        tvControlFullVideo = (TextView) mView.findViewById(R.id.tv_control_play_full_video);
        tvControlLastVideoTip = (TextView) mView.findViewById(R.id.tv_control_last_video_tip);
        rlControlHasNext = (RelativeLayout) mView.findViewById(R.id.rl_control_has_next);
        rlControlContainer = (RelativeLayout) mView.findViewById(R.id.rl_control_container);
        rlLoading = (RelativeLayout) mView.findViewById(R.id.rl_loading);
        controlPanel = (RelativeLayout) mView.findViewById(R.id.rl_control);
        tvSelect = (TextView) mView.findViewById(R.id.tv_select);
        amountTv = (TextView) mView.findViewById(R.id.tv_amount);
        deleteIv = (ImageView) mView.findViewById(R.id.iv_delete);
        choiceTitleTv = (TextView) mView.findViewById(R.id.tv_choice_title);
        viewLine = mView.findViewById(R.id.view_line);
        rlShotVideo = mView.findViewById(R.id.rl_shot_video);
        rlShotVideoButton = mView.findViewById(R.id.rl_shot_video_button);
        rlOtherControlContainer = mView.findViewById(R.id.rl_other_control_container);
        // On a window focus change outside the isSoundOn() state the host is told the scroll area
        // again, since the control container's bottom may have moved.
        rlOtherControlContainer.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                if (playPresenter != null) {
                    boolean isFullScreen = playPresenter.isSoundOn();
                    if (!isFullScreen) {
                        updateScrollArea();
                    }
                }

            }
        });
        ivOtherDownLoad = mView.findViewById(R.id.iv_other_download);
        ivShareToOthers = mView.findViewById(R.id.iv_share_video);
        ivShotVideo = mView.findViewById(R.id.iv_shot_video);
        ivOtherScreenshot = mView.findViewById(R.id.iv_other_screenshot);
        ivSelect = mView.findViewById(R.id.iv_select);
        rlLandTitile = mView.findViewById(R.id.land_rl_title);
        ivLandBack = mView.findViewById(R.id.iv_land_back);
        tvLadnStartTime = mView.findViewById(R.id.tv_land_start_time);
        tvLandPlayType = mView.findViewById(R.id.tv_land_play_type);
        tvLandSeeAllVideo = mView.findViewById(R.id.tv_land_see_all_video);
        rlLadnControlContainer = mView.findViewById(R.id.rl_land_control_container);
        rlLandTitile.setBackgroundColor(getResources().getColor(R.color.hardware_remote_control_dialog_bg));

        statusCenterView = mView.findViewById(R.id.ll_status_center);
        statusCenterGoTv = mView.findViewById(R.id.tv_go_center);
        statusCenterTitleTv = mView.findViewById(R.id.tv_title_center);
        statusCenterTipTv = mView.findViewById(R.id.tv_tip_center);

        llEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        rvNoticeList = (RecyclerView) mView.findViewById(R.id.rv_notice_list);
        fmData = mView.findViewById(R.id.fm_datePicker);
        dateViewPager = (VerticalDatePickerView) mView.findViewById(R.id.datePicker);
        flLandContainer = (FrameLayout) mView.findViewById(R.id.fl_land_container);
        rlNoCloud = mView.findViewById(R.id.rl_no_cloud);
        tv_version = (TextView) mView.findViewById(R.id.tv_version);
        tv_prompt = (TextView) mView.findViewById(R.id.tv_prompt);
        tv_go = (TextView) mView.findViewById(R.id.tv_go);
        tv_cancel = (ImageView) mView.findViewById(R.id.tv_cancel);
        flowTipView = mView.findViewById(R.id.ll_flow);
        flowTipsTv = (TextView) mView.findViewById(R.id.tv_flow_tip);
        flowNoShowTv = (TextView) mView.findViewById(R.id.tv_flow_not_show);
        rlNoNetWorkPlayBg = mView.findViewById(R.id.no_network_play_bg);
        flNoNetworkBg = mView.findViewById(R.id.fl_no_network_bg);
        flNoNetworkBg.setOnClickListener(this);
        // The root must hold focus for the key listener below to receive the back key.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        // Back while isSoundOn() is true leaves full screen and consumes the key; otherwise
        // returning false lets the activity handle back as usual.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (playPresenter.isSoundOn()) {
                        switchFullScreen(false);
                        return true;
                    }
                }
                return false;
            }
        });
        openSystemMessageView = (TextView) mView.findViewById(R.id.tv_open_system_message_push);
        closeSystemMessageView = (ImageView) mView.findViewById(R.id.tv_close_message_push_view);
        messageViewLayout = (LinearLayout) mView.findViewById(R.id.message_push_view_layout);
        // Play, volume and full screen start disabled until a load delivers notices.
        enableControlPannel(false);
    }

    /**
     * The null checks cover calls made before findViews.
     */
    private void enableControlPannel(boolean hasData) {
        if (volumeIv == null || imPlay == null || fullScreenIv == null) {
            return;
        }
        widgeEnableVolume(hasData);
        widgeEnablePlay(hasData);
        widgeEnableFullscreen(hasData);
    }

    /**
     * Shows the date strip and list, limits the strip to the last getSelectedServiceDay() days up
     * to today, creates the list adapter and starts the first load. It runs only from
     * initCreateDate, and only outside the isSoundOn() state.
     */
    private void initTimePickerAndData() {
        fmData.setVisibility(View.VISIBLE);
        rvNoticeList.setVisibility(View.VISIBLE);
        dateViewPager.setDotFlagBg(R.drawable.hardware_hemu_shape_calendar_gray);
        Date maxDay = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        // The lower bound counts back from now; a value of 7 allows dates from seven days ago
        // through today.
        c.add(Calendar.DATE, -getSelectedServiceDay());
        Date minDay = c.getTime();
        dateViewPager.setDateRange(minDay, maxDay, true);
        dateViewPager.setItemSelectListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNoticeList.setLayoutManager(manager);
        noticeListAdapter = new CameraNoticeListAdapter(getContext(), noticeTypeList, mControlModel, sn, "2", true, type, false);
        // Registered with ThumbnailManager so the adapter hears about thumbnails; onDestroyView
        // removes it again.
        ThumbnailManager.getInstance().addListener(noticeListAdapter);
        noticeListAdapter.setCameraType("2");
        // Camera type 2 swaps the select buttons for the shot video button.
        if ("2".equals(cameraType)) {
            noticeListAdapter.setCameraType(cameraType);
            tvSelect.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
            rlShotVideo.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
        // Change animations are turned off next, so notifying a changed item, such as a new
        // selection, does not cross-fade the row.
        rvNoticeList.setAdapter(noticeListAdapter);
        ((SimpleItemAnimator) rvNoticeList.getItemAnimator()).setSupportsChangeAnimations(false);
        noticeListAdapter.setClickListener(this);
        if (noticeListAdapter != null) {
            // Tells the adapter whether items can be played, based on isNameValid for the source
            // id.
            noticeListAdapter.setNeedPlay(playPresenter.isNameValid(mSrcId));
        }
        loadData();
        // Two jobs: when scrolling settles, the presenter loads thumbnails for the visible range;
        // when the last item is fully visible, the next older page is requested.
        rvNoticeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int first = manager.findFirstVisibleItemPosition();
                    int last = manager.findLastVisibleItemPosition();
                    if (noticeListAdapter != null) {
                        List<NoticeInfoWrapper> list = noticeListAdapter.getWrapperList();
                        if (list.size() > 0) {
                            playPresenter.loadThumbnails(first, last, list);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = ((LinearLayoutManager) rvNoticeList.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // Paging needs the last item fully in view, no request outstanding, and at least
                // two items, since lastPosition must be greater than 0.
                if (lastPosition == noticeTypeList.size() - 1 && !isRefresh) {
                    if (noticeTypeList.size() > lastPosition && lastPosition > 0) {
                        NoticeInfoWrapper wrapper = noticeTypeList.get(lastPosition);
                        // the oldest loaded notice already starts at midnight, nothing earlier to load
                        if (wrapper.getStartTime() == TimeUtil.startOfDayMillis(wrapper.getStartTime())) {
                            return;
                        }

                        // Requests notices before the oldest one; an oldest start of 1,000,000 ms
                        // asks from 999,999 ms. Playback is not stopped for a page request.
                        long tempTime = wrapper.getStartTime() - 1;
                        getNoticeData(tempTime, 20, selectedDate, mSrcId, false, selectEventTypeSdk, isContinue);
                        // Blocks further paging until onNoticeLoad clears the flag.
                        isRefresh = true;
                    }
                }
            }
        });

    }


    /**
     * Sets up the player area: binds the presenter's playback view, applies orientation and
     * isSoundOn() visibility rules, creates the control strip, wires the seek bar and, outside
     * isSoundOn(), the date strip and list. onDateLoadingFinished runs it again.
     */
    private void initCreateDate() {
        initFullScreen(playPresenter.isSoundOn());
        if (playView == null) {
            playView = findPlaybackView();
        }
        if (mControlModel != null) {
            // For SD notices the playback view stays hidden until onPlay shows it, so the preview
            // image is what the user sees first.
            if (type == CommonNoticeModel.TYPE_SD) {
                playView.setVisibility(View.GONE);
            } else {
                playView.setVisibility(View.VISIBLE);
            }
        }

        if (playPresenter.isLandscape()) {
            tvSelect.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
            ivShotVideo.setVisibility(View.GONE);
        } else {
            ivShotVideo.setVisibility(View.VISIBLE);
        }
        if (playPresenter.isSoundOn()) {
            if (volumeIv != null) {
                volumeIv.setVisibility(playPresenter.isFullScreen() ? View.VISIBLE : View.GONE);
            }
        } else {
            if (volumeRv != null) {
                volumeRv.setVisibility(playPresenter.isFullScreen() ? View.VISIBLE : View.GONE);
            }
        }

        initPlayControlRecycleview();
        // Dragging previews positions with setItemSelected(progress, false); releasing commits
        // with true and restarts the progress tick that the drag paused.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    playPresenter.setItemSelected(progress, false);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarScrolling = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                playPresenter.setItemSelected(progress, true);
                seekBarScrolling = false;
                updateCurrentProgress();
            }
        });

        // The seek bar is usable only while the presenter reports isPaused().
        if (!playPresenter.isPaused()) {
            seekBar.setEnabled(false);
        }
        // Hands the bound playback view back to the presenter.
        playPresenter.setViewVisible(playView);
        if (!playPresenter.isSoundOn()) {
            initTimePickerAndData();
        }
        // Click listeners are set last, after every view field they use has been assigned.
        bindUserOperateEvents();
    }

    /**
     * Puts the player in its loading look: preview image on and controls disabled through
     * showBufferingView(false).
     */
    private void initOnResumeDate() {
        videoLoding = true;
        defaultIv.setVisibility(View.VISIBLE);
        showBufferingView(false);
        EventBus.getDefault().post(new RecordEvent2(4, 103));
        if (playView == null) {
            playView = findPlaybackView();
        }
        defaultIv.setVisibility(videoLoding ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds horizontal spacing after each control item except the last; with three items the first
     * two get spacing on their right and the third gets none.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getAdapter().getItemCount();
            int location = parent.getChildAdapterPosition(view);
            if (location == count - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }

    /**
     * Fills the horizontal control strip with the names from getNoticeFileNames. controlAdapter is
     * created here and must exist before showBufferingView or checkShowFlowTip run.
     */
    private void initPlayControlRecycleview() {

        List<String> functionMap = playPresenter.getNoticeFileNames();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRv.setLayoutManager(manager);
        // 18 dp between items, applied through SpacingItemDecoration.
        int space = DensityUtil.dpToPx(getContext(), 18.0F);
        controlRv.addItemDecoration(new SpacingItemDecoration(space));
        controlAdapter = new CameraNoticePlayControlAdapter(getContext(), this, playPresenter);
        controlAdapter.setDataItems(functionMap);
        controlRv.setAdapter(controlAdapter);
    }

    /**
     * Chooses the day to load, shows progress, requests the first page and titles the screen with
     * the day. A deep-link time picks its day; otherwise the day is today.
     */
    private void loadData() {
        if (mControlModel == null) {
            return;
        }
        showLoadingView();
        if (!TextUtils.isEmpty(urlTime)) {
            selectedDate = new Date(Long.parseLong(urlTime));
            // diff is today's day of year minus the link's; a link from day 100 opened on day 102
            // gives 2.
            int diff = differentDays(selectedDate, new Date(System.currentTimeMillis()));
            // A link from today or an earlier day selects that date in the strip.
            if (diff >= 0) {
                dateViewPager.setSelectedData(selectedDate);
            }
            // For a link from today the start time is replaced by the current time.
            if (diff == 0) {
                selectedDate = new Date(System.currentTimeMillis());
            }
        } else {
            selectedDate = new Date(System.currentTimeMillis());
        }
        // isNeedStopPlay is true, so onNoticeLoad stops any playback and shows the preview of the
        // selected notice.
        getNoticeData(selectedDate.getTime(), 20, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);

        // The title shows the day as yyyy-MM-dd.
        tvTitleTime.setText(titleDateFormat.format(selectedDate));
    }

    /**
     * Returns date2's day of year minus date1's; the year is not compared. Day 45 and day 47 give
     * 2.
     */
    public int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        return day2 - day1;
    }

    @Override
    public void onNoticetypeListLoad(HashMap<String, List<Integer>> map) {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Orientation decides the layout. Listeners are bound again afterwards because both layout
     * paths reassign imPlay and volumeIv to different views.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        myLogger.info("onConfigurationChanged=");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            myLogger.info("onConfigurationChanged=横屏");
            dealLandView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            myLogger.info("onConfigurationChanged=竖屏");
            dealNormalView();
        }
        bindUserOperateEvents();
    }

    /**
     * Restores the portrait layout: player height from the last stream size, portrait play and
     * volume views, list, date strip and control container, and a refreshed control strip.
     */
    private void dealNormalView() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (rlPlayContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlPlayContainer.getLayoutParams();
            if (layoutParams != null) {
                // Falls back to 203 dp when no height has been computed yet.
                layoutParams.height = playerViewHeight <= 0 ? DensityUtil.dpToPx(getContext(), 203.0F) : playerViewHeight;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlPlayContainer.setLayoutParams(layoutParams);
            }
        }

        // imPlay and volumeIv point back at the portrait views, and the landscape copies are
        // hidden.
        if (mView != null) {
            imPlay = (ImageView) mView.findViewById(R.id.iv_play);
            volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
            mView.findViewById(R.id.iv_play_land).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_play_land).setVisibility(View.GONE);
            mView.findViewById(R.id.ll_play_land).setVisibility(View.GONE);
            mView.findViewById(R.id.iv_volume_land).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_volume_land).setVisibility(View.GONE);
            mView.findViewById(R.id.ll_voice_land).setVisibility(View.GONE);
            RelativeLayout rl_seekbar = mView.findViewById(R.id.rl_seekbar);
            RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) rl_seekbar.getLayoutParams();
            seekBarParams.topMargin = DensityUtil.dpToPx(getContext(), 15.0F);
            seekBarParams.bottomMargin = DensityUtil.dpToPx(getContext(), 15.0F);
            rl_seekbar.setLayoutParams(seekBarParams);
            if (volumeRv != null) {
                volumeRv.setVisibility(playPresenter.isFullScreen() ? View.VISIBLE : View.GONE);
            }
        }
        // setVolume and the label below use the reassigned views, so they must follow the lookup.
        setVolume();
        if (imPlay != null) {
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            // Shows 暂停 (pause) while playing and 播放 (play) otherwise, with the portrait icon set.
            tvPlay.setText(HeMuConstant.PlayStatus.PLAY == status ? "暂停" : "播放");
            imPlay.setImageResource(HeMuConstant.PlayStatus.PLAY == status ? R.drawable.hardware_doorbell_stop : R.drawable.hardware_doorbell_play);
        }
        // An empty list shows the empty state again, since landscape hid it.
        if (llEmpty != null && noticeTypeList != null && noticeTypeList.size() <= 0) {
            llEmpty.setVisibility(View.VISIBLE);
        }

        if (bottomControlRv != null) {
            bottomControlRv.setVisibility(View.VISIBLE);
        }

        if (flLandContainer != null) {
            flLandContainer.setVisibility(View.GONE);
        }
        rlTitle.setVisibility(View.GONE);
        fmData.setVisibility(View.VISIBLE);
        rlOtherControlContainer.setVisibility(View.GONE);
        rvNoticeList.setVisibility(View.VISIBLE);
        rlLandTitile.setVisibility(View.GONE);
        tvLandSeeAllVideo.setVisibility(View.GONE);
        rlControlContainer.setVisibility(View.VISIBLE);

        if (rlLadnControlContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLadnControlContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlLadnControlContainer.setLayoutParams(layoutParams);
            }
        }
        // The strip items are reloaded from the presenter and the adapter reattached, so they
        // reflect the portrait state.
        if (controlAdapter != null) {
            List<String> functionMap = playPresenter.getNoticeFileNames();
            controlAdapter.setDataItems(functionMap);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }
        // Leaving landscape ends immersive hiding.
        immerseMode = false;
        // Reapplies the offline overlay in case the network dropped while in landscape.
        checkIfNetWorkConnect();
    }


    /**
     * Shows a bottom, full-size download progress dialog that closes only through its cancel
     * button or when updateDownloaProgress reports the end.
     */
    public void showDownloadVDialog() {
        // mContext comes from the base fragment; a finishing host gets no dialog.
        if (mContext.isFinishing()) {
            return;
        }

        downloadVideoDialog = new Dialog(mContext, R.style.noBackgroundTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_notice_video_download_dlg, null);
        downloadvideoPb = (ProgressBar) view.findViewById(R.id.pb_cutVideo_download_loading);
        downloadvideoPb.setProgress(0);
        view.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideoDialog.dismiss();
                // Cancelling the presenter's share download is what stops it. Dismissing the
                // dialog alone does not.
                playPresenter.cancelShareDownload(false);
            }
        });
        // Window setup runs only when the dialog has a window; the show call below runs either
        // way.
        Window window = downloadVideoDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setContentView(view);
            window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
            // Neither an outside tap nor back closes it.
            downloadVideoDialog.setCanceledOnTouchOutside(false);
            downloadVideoDialog.setCancelable(false);
            // Every dismissal, by cancel or on completion, asks the download manager to resume for
            // the current notice's info type, when there is a current notice.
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
     * Shows a thumbnail of a new screenshot above the anchor for 5 seconds, and tapping it opens
     * the album. Each call first disposes the previous timer, so an older timer cannot close the
     * new popup.
     */
    private void showScreenShotPopWin(String imageUrl, View anchor) {

        myLogger.debug("showScreenShotPopWin & imageUrl <" + imageUrl + ">");

        if (screenShotTimer != null) {
            if (!screenShotTimer.isDisposed()) {
                myLogger.debug("dispose timer!");
                screenShotTimer.dispose();
            }
        }

        if (anchor == null) {
            return;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            myLogger.warn("imageUrl is empty!!");
            return;
        }

        // The popup is reused until dismissScreenShotPopWin discards it.
        if (screenShotPopWin == null) {
            screenShotPopWin = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentLayout = LayoutInflater.from(getContext()).inflate(R.layout.hardware_hemu_realplay_screenshot_pop_win, null);
            screenShotPopWin.setContentView(contentLayout);
        }
        View contentView = screenShotPopWin.getContentView();
        CornersTransform cornersTransform = new CornersTransform(getContext(), DensityUtil.dpToPx(getContext(), 2.0F), DensityUtil.dpToPx(getContext(), 2.0F), getResources().getColor(R.color.hardware_cor6));
        // The Glide signature is the current second, so a repeated URL is fetched again instead of
        // served from the cache; two calls in different seconds get different cache keys.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_screenshot_preview);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop()
                .signature(new ObjectKey(dateFormat.format(new Date(System.currentTimeMillis()))))
                .transform(new CenterCrop(), cornersTransform);
        Glide.with(getContext())
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .apply(options)
                .into(imageView);
        // onClick handles iv_screenshot_preview by launching the album.
        imageView.setOnClickListener(this);

        screenShotPopWin.setBackgroundDrawable(new ColorDrawable());
        screenShotPopWin.setAnimationStyle(R.style.Hardware_HeMu_ScreenshotPopAnim);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Shown unfocused first, and made focusable only after hideSystemUi has run.
        screenShotPopWin.setFocusable(false);
        screenShotPopWin.setTouchable(true);
        screenShotPopWin.setOutsideTouchable(false);
        // Passing false turns touch-modal behaviour off, so touches outside the popup still reach
        // the screen below.
        setPopupWindowTouchModal(screenShotPopWin, false);
        screenShotPopWin.update();
        // Placed 142 dp above the anchor's top, at the left edge.
        screenShotPopWin.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - DensityUtil.dpToPx(getContext(), 142.0F));
        screenShotPopShown = true;

        windowHelper.hideSystemUi(screenShotPopWin.getContentView());
        screenShotPopWin.setFocusable(true);
        screenShotPopWin.update();
        screenShotPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Dismisses after 5000 ms; the subscription ends at DESTROY.
        screenShotTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<Long, FragmentEvent>bindUntilEvent2(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        dismissScreenShotPopWin();
                    }
                });
    }

    /**
     * Does nothing unless the popup is shown. Setting it to null makes the next screenshot build a
     * fresh popup.
     */
    private void dismissScreenShotPopWin() {
        if (!screenShotPopShown) {
            return;
        }

        if (screenShotPopWin != null) {
            screenShotPopWin.dismiss();
            screenShotPopWin = null;
            screenShotPopShown = false;
        }
    }

    /**
     * A null popup is ignored, and any failure to find or call the method is printed and leaves
     * the popup as it was.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method = null;
        try {
            // setTouchModal is hidden, so it is reached through reflection
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for the notice about to play: selects and scrolls to selectPosition, records
     * startTime and endTime, and sizes the seek bar to time, the same unit that
     * updateCurrentProgress writes from getTimestamp.
     */
    @Override
    public void initSeekBarTime(NoticeInfo noticeInfo, long time) {
        eventId = noticeInfo.getEventId();
        noticeListAdapter.setSelectPosition(selectPosition, true, eventId);
        rvNoticeList.smoothScrollToPosition(selectPosition);
        startTime = noticeInfo.getStartTime();
        endTime = time;
        String currentTime = TimeFormatter.formatMinutesSeconds(startTime);
        String totalTime = TimeFormatter.formatMinutesSeconds(time);
        // Only used in the log line.
        String seekBarMax = (endTime - startTime) + "";
        myLogger.info("initSeekBarTime   -startTime =" + startTime + "-endTime=" + endTime + "-seekBarMax=" + seekBarMax + ";noticeTime=" + time);
        tvEndTime.setText(totalTime);
        seekBar.setMax((int) time);
    }

    @Override
    public void setPlayTimerView(long time) {
    }

    @Override
    public void showCloudToUse(boolean isCloudToUse, String cloudToUse) {
    }


    /**
     * Updates only the two time labels; the seek bar itself moves in updateCurrentProgress.
     */
    @Override
    public void updateSeekBarTime(long currentTime, int total, long endTime) {
        if (tvStartTime != null && tvEndTime != null) {

            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(currentTime));
            tvEndTime.setText(TimeFormatter.formatMinutesSeconds(endTime));


        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        myLogger.info("isVisibleToUser " + isVisibleToUser);

    }

    /**
     * Marks the screen hidden, hides the SD playback view behind the preview image, and pauses
     * playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        myLogger.info("onPause");
        isActivityVisible = false;
        isUserVisible = false;
        if (type == CommonNoticeModel.TYPE_SD) {
            if (playView != null) {
                playView.setVisibility(View.GONE);
            }
        }

        if (defaultIv != null) {
            defaultIv.setVisibility(View.VISIBLE);
        }

        pause();
    }

    /**
     * Pauses a playing clip, tells the presenter, closes the screenshot popup and stops the
     * countdown thread, then records how long the screen was shown; liveStart 10,000 and liveEnd
     * 70,000 give 60,000 ms.
     */
    private void pause() {
        pausePlay();
        if (playPresenter != null) {
            playPresenter.onPause();
        }
        dismissScreenShotPopWin();
        cancelTimer();
        liveEnd = System.currentTimeMillis();
        // Skipped when liveStart is unset or the clock went backwards.
        if (liveEnd >= liveStart && liveStart > 0) {
            liveDuration = (int) (liveEnd - liveStart);
        }
    }

    /**
     * Nothing happens until init has finished; offline, only the overlay is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        myLogger.info("onResume");
        isFirstCreate = false;
        isActivityVisible = true;
        isUserVisible = true;
        if (isDataPrepare) {
            checkIfNetWorkConnect();
            if (!NetworkUtil.isConnected(getActivity())) {
                return;
            }
            resume();
            // Reapplies the data-usage tip, which may pause playback again.
            checkShowFlowTip(playPresenter.isSnapshotEnabled());
        }
    }

    /**
     * Restarts loading in the presenter, continues a clip that onPause paused, and restarts an
     * interrupted countdown.
     */
    private void resume() {
        if (windowHelper != null) {
            windowHelper.onResume();
        }
        playPresenter.startLoading();

        if (isplay) {
            if (defaultIv != null) {
                defaultIv.setVisibility(View.GONE);
            }
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            switch (status) {
                case PAUSE:
                    // Only clips that pausePlay paused are continued, only when snapshot mode is
                    // off, and after a 200 ms delay.
                    if (isOnPauseStop) {
                        if (!playPresenter.isSnapshotEnabled()) {
                            AppExecutors.postMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playPresenter.refreshView();
                                    tvPlay.setText("暂停");
                                    imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_doorbell_stop);
                                    isOnPauseStop = false;
                                }
                            }, 200);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        myLogger.info("countdown hasCountDown=" + hasCountDown + "-timer=" + timer);
        // The countdown resumes from its remaining seconds unless edit mode is on.
        if (!isEditStatus && hasCountDown) {
            if (timer > 0) {
                creatTimer(timer);
            }
        }
    }

    /**
     * Delete result: "0" is success. On success it leaves edit mode and reloads the selected day
     * with the list cleared, and isDeleteSuccess lets onNoticeLoad keep the remaining selection.
     * Any other value shows a failure toast and leaves edit mode on.
     */
    @Override
    public void OnDeleteNotice(String result) {//删除记录返回
        boolean isSuccess = SUCCESS.equals(result) ? true : false;
        hideLoadingView();
        if (isSuccess) {
            // The host is told edit mode ended before the local toggle runs.
            onFragmentSelectButtonCallback();
            Logger2.getLogger("CatEye").info("deleteAlarmRecordList succeed");
            // Called while in edit mode, so the toggle leaves it; isNeedPlay true makes
            // setEditStatus check whether the paused notice was among the deleted ones.
            setEditStatus(!isEditStatus, true);
            isDeleteSuccess = true;
            isClearData = true;
            ToastUtil2.showInfoRes(R.string.hardware_hemu_screenshot_delete_successed);
            getNoticeData(selectedDate.getTime(), 20, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
        } else {
            showMsgToast(R.string.hardware_hemu_screenshot_delete_failed);
        }
    }

    public void OnShareNotice(String result) {

    }

    /**
     * Playback failure: toast, drop the loading spinner and disable the controls through
     * showBufferingView(false).
     */
    @Override
    public void onError() {
        ToastUtil2.showInfo(getResources().getString(R.string.hardware_sd_notice_play_failed));
        myLogger.debug("<onError>");
        rlLoading.setVisibility(View.GONE);
        showBufferingView(false);
    }

    @Override
    public void onComplete() {
        myLogger.debug("<onComplete>");
    }

    private void initFullScreen(boolean isFullScreen) {
        myLogger.debug("<initFullScreen> isFull? " + isFullScreen);

    }

    public void onDownloadSuccess(File file) {

    }

    @Override
    public void onDownloadFailed() {
        myLogger.debug("downLoadFile failed!");
        ToastUtil2.showInfo(getResources().getString(R.string.hardware_hemu_realplay_download_again_failed));
    }

    public void onDownloadProgress(int percent) {

    }

    public void onDownloadPrepared() {

    }

    /**
     * Adds one NoticeTypeModel per event type not yet in noticeBeans, after an initial TYPE_ALL
     * entry; types 3, 5, 3 in a fresh list give ALL, 3, 5. Entries are never removed.
     */
    private void changeNoticeListByType(List<NoticeInfoWrapper> wrapperList) {
        if (noticeBeans.size() == 0) {
            NoticeTypeModel noticeTypeModel = new NoticeTypeModel();
            noticeTypeModel.setType(TYPE_ALL);
            noticeBeans.add(0, noticeTypeModel);
        }
        for (int i = 0; i < wrapperList.size(); i++) {
            boolean hasEven = false;
            int eventType = wrapperList.get(i).getEventType();
            NoticeInfoWrapper wrapper = wrapperList.get(i);
            for (NoticeTypeModel item : noticeBeans) {
                if (item.getType() == eventType) {
                    hasEven = true;
                }
            }
            if (!hasEven) {
                NoticeTypeModel noticeTypeModel = new NoticeTypeModel();
                noticeTypeModel.setType(eventType);
                noticeTypeModel.setEventTypeSdk(playPresenter.getNoticeEventTypes(eventType, wrapper));
                myLogger.info("changeNoticeListByType=" + noticeTypeModel.getEventTypeSdk());
                noticeBeans.add(noticeTypeModel);
            }
        }
    }

    /**
     * Same merge for imageChooseItems: an all-types item first, then one item per new event type
     * built by NoticeTypeUtil.
     */
    private void changeImageChooseItems(final List<NoticeInfoWrapper> list) {
        if (imageChooseItems.size() == 0) {
            ImageChooseItem allImageChooseItem = new ImageChooseItem(R.drawable.hardware_safe_icon_allunusual_nor,
                    getContext().getString(R.string.hardware_sd_all_notice),
                    getContext().getString(R.string.hardware_hemu_notice_type_other_title_name),
                    TYPE_ALL,
                    true,
                    "");
            imageChooseItems.add(0, allImageChooseItem);
        }
        for (int i = 0; i < list.size(); i++) {
            boolean hasEven = false;
            int eventType = list.get(i).getEventType();
            NoticeInfoWrapper wrapper = list.get(i);
            for (ImageChooseItem item : imageChooseItems) {
                if (item.getItemId() == eventType) {
                    hasEven = true;
                }
            }
            if (!hasEven) {
                ImageChooseItem imageChooseItem = NoticeTypeUtil.createChooseItem(eventType, playPresenter.getNoticeEventTypes(eventType, wrapper));
                imageChooseItems.add(imageChooseItem);
            }
        }
    }

    /**
     * Switches between the empty state and the list. Without notices the preview shows the
     * presenter's default image and the data-usage tip is hidden; with notices the tip is
     * reapplied.
     */
    public void dealNoNoticeListUi(boolean hasNoticeData) {
        llEmpty.setVisibility(hasNoticeData ? View.GONE : View.VISIBLE);
        rvNoticeList.setVisibility(hasNoticeData ? View.VISIBLE : View.GONE);
        rlControlContainer.setVisibility(hasNoticeData ? View.VISIBLE : View.GONE);
        enableControlPannel(hasNoticeData);
        if (!hasNoticeData) {
            defaultIv.setVisibility(View.VISIBLE);
            defaultIv.setImageResource(playPresenter.getSelectedIndex());
            flowTipView.setVisibility(View.GONE);
        } else {
            boolean needShowFlowTip = playPresenter.isSnapshotEnabled();
            checkShowFlowTip(needShowFlowTip);
        }
        ViewUtils.setViewEnabledWithAlpha(ivOtherDownLoad, hasNoticeData);
        ViewUtils.setViewEnabledWithAlpha(ivShotVideo, hasNoticeData);
        ViewUtils.setViewEnabledWithAlpha(tvSelect, hasNoticeData);
        ViewUtils.setViewEnabledWithAlpha(ivSelect, hasNoticeData);
        ViewUtils.setViewEnabledWithAlpha(ivShareToOthers, hasNoticeData);
    }

    /**
     * With needShow, the tip covers the player, controls are disabled and a playing clip is
     * paused. Without it, the tip is hidden, controls return only when notices exist, and a clip
     * that pausePlay paused is continued. Both branches stop after the UI part unless something is
     * playing.
     */
    private void checkShowFlowTip(boolean needShow) {
        if (needShow) {
            // No tip over an empty list.
            if (noticeTypeList == null || noticeTypeList.size() <= 0) {
                return;
            }
            flowTipView.setVisibility(View.VISIBLE);
            widgeEnablePlay(false);
            widgeEnableVolume(false);
            controlAdapter.setControlable(false);
            controlAdapter.setBuffering(false);
            if (fullScreenIv != null) {
                widgeEnableFullscreen(false);
            }
            if (!isplay) {
                return;
            }
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            switch (status) {
                case PLAY:
                    playPresenter.pausePlayback();
                    tvPlay.setText("播放");
                    imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_doorbell_play);
                    break;
                default:
                    break;
            }

        } else {
            flowTipView.setVisibility(View.GONE);
            // Play and volume come back only when the list is not empty.
            if (extenceNotice) {
                widgeEnablePlay(true);
                widgeEnableVolume(true);
            }
            controlAdapter.setBuffering(true);
            if (fullScreenIv != null && extenceNotice) {
                widgeEnableFullscreen(true);
            }
            if (!isplay) {
                return;
            }
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            switch (status) {
                case PAUSE:
                    if (isOnPauseStop) {
                        playPresenter.refreshView();
                        tvPlay.setText("暂停");
                        imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_doorbell_stop);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Number of days back the user may browse, taken from the presenter's getProgress.
     */
    private int getSelectedServiceDay() {
        return playPresenter.getProgress();

    }

    /**
     * Refreshes the control strip so its items reflect the failed init, and disables the controls.
     */
    @Override
    public void onInitFailed() {
        myLogger.debug("onInitFailed");
        controlAdapter.notifyDataSetChanged();
        showBufferingView(false);

    }

    /**
     * Refreshes the control strip so its items reflect the finished init.
     */
    @Override
    public void onInitSuccess() {
        myLogger.debug("onInitSuccess");
        controlAdapter.notifyDataSetChanged();
    }

    /**
     * Merges a delivered page into noticeTypeList and decides what to select and whether to play.
     * A page is prepended when isTop, appended otherwise, or replaces the list when isClearData is
     * set. The selection follows, in order, the id kept in id_2, then a deep-link eId or time,
     * else index 0 after a clear. It ends by telling the host and loading thumbnails for the
     * visible rows.
     */
    @Override
    public void onNoticeLoad(List<NoticeInfoWrapper> noticeInfoNoticeList, boolean isClear, boolean isTop) {

        if (isClearData) {
            cancelCountdownStareRelease();
        }
        hideLoadingView();
        if (noticeInfoNoticeList != null && noticeListAdapter != null) {
            myLogger.info("onNoticeLoad  noticeInfoNoticeList:  " + noticeInfoNoticeList.size());
            // Before the list changes, the selected notice's id is kept; with index 2 and id x,
            // after three notices are prepended the loop below finds x at index 5.
            if (isTop) {
                id_2 = noticeTypeList.get(selectPosition).getId();
            } else {
                // After a delete that did not remove the paused notice, its id is kept too.
                if (isDeleteSuccess && !isDeleteCurrentPlay) {
                    id_2 = noticeTypeList.get(selectPosition).getId();
                }
            }
            isDeleteSuccess = false;
            isDeleteCurrentPlay = false;

            if (isClearData) {
                selectPosition = 0;
                noticeTypeList.clear();
            }
            if (isTop) {
                noticeTypeList.addAll(0, noticeInfoNoticeList);
            } else {
                noticeTypeList.addAll(noticeInfoNoticeList);
            }

            extenceNotice = noticeTypeList.size() == 0 ? false : true;
            noticeListAdapter.setData(noticeTypeList, isClearData, isTop);
            // The loop keeps the last index whose id matches id_2.
            if (!TextUtils.isEmpty(id_2)) {
                for (int i = 0; i < noticeTypeList.size(); i++) {
                    if (id_2.equals(noticeTypeList.get(i).getId())) {
                        selectPosition = i;
                    }
                }
            }
            // Deep link: eId has priority; otherwise the first notice whose range holds the link
            // time is chosen, such as time 1,500 inside a notice from 1,000 to 2,000.
            if (uri != null && (!TextUtils.isEmpty(urlEid) || !TextUtils.isEmpty(urlTime))) {
                if (noticeTypeList.size() > 0) {
                    for (int i = 0; i < noticeTypeList.size(); i++) {
                        if (!TextUtils.isEmpty(urlEid)) {
                            if (urlEid.equals(noticeTypeList.get(i).getId())) {
                                selectPosition = i;
                                hasSameEid = true;
                                break;
                            }
                        } else if (!TextUtils.isEmpty(urlTime)) {
                            long startTime = noticeTypeList.get(i).getStartTime();
                            long endTime = noticeTypeList.get(i).getEndTime();
                            long startTimeSelect = Long.parseLong(urlTime);
                            if (startTimeSelect >= startTime && startTimeSelect <= endTime) {
                                selectPosition = i;
                                hasSameEid = true;
                                break;
                            }
                        }
                    }
                }
            }
            // The presenter receives the list and the selection before any play decision is made.
            playPresenter.setNoticeList(noticeTypeList, selectPosition);
            // A selection restored by id leaves playback as it is.
            if (!TextUtils.isEmpty(id_2)) {
                id_2 = null;
            } else if (uri != null) {
                // A matched deep link plays its notice; an unmatched one shows a tip when event is
                // "1" and, if isNeedStopPlay, stops playback and shows the preview.
                if (hasSameEid) {
                    playPresenter.showLoading();
                } else {
                    if (!TextUtils.isEmpty(urlEvent)) {
                        if ("1".equals(urlEvent)) {
                            createTipDialog();
                        }
                    }
                    if (isNeedStopPlay) {
                        showBufferingView(false);
                        showPreviewBg(selectPosition);
                        stopPlay();
                    }
                }
                uri = null;
                hasSameEid = false;
            } else if (isNeedStopPlay && !isTop) {
                // Fresh loads that are not prepends stop playback and show the preview of the
                // selected notice.
                showBufferingView(false);
                showPreviewBg(selectPosition);
                stopPlay();
            }
            if (noticeTypeList.size() == 0) {
                dealNoNoticeListUi(false);
            } else {
                dealNoNoticeListUi(true);
                changeImageChooseItems(noticeTypeList);
                if (isClearData || isFirstLoad) {
                    // After a clear or on the first page, eventId is taken from the top notice
                    // when it is selected, and the adapter highlights and scrolls to the
                    // selection.
                    if (selectPosition == 0 && noticeTypeList.get(selectPosition) != null) {
                        eventId = noticeTypeList.get(selectPosition).getId();
                    }
                    noticeListAdapter.setSelectPosition(selectPosition, true, eventId);
                    rvNoticeList.smoothScrollToPosition(selectPosition);
                    isFirstLoad = false;
                }
            }
            // Face info is queried for this page only, not for the whole list.
            showDollBellFaceInfo(noticeInfoNoticeList);
            showShotVideoButton();
            myLogger.info("-dateViewPager.getSelectedIndex()=" + dateViewPager.getSelectedIndex());
            // With the newest notice selected, the presenter refreshes it and is told whether this
            // load replaced the list.
            if (selectPosition == 0 && noticeTypeList.size() > 0) {
                playPresenter.refreshLatestNotice(isClearData);
            }
            // Allows the next paging request.
            isRefresh = false;
            isClearData = false;

            if (isFirstInit && "2".equals(cameraType)) {
                isFirstInit = false;
                if (noticeTypeList != null && noticeTypeList.size() > 0) {
                    playPresenter.showLoading();
                }
            }

        }
        // The host receives the type items even when the page was null.
        onFragmentNoticeModelCallback();
        if (rvNoticeList != null) {
            RecyclerView.LayoutManager layoutManager = rvNoticeList.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();
                List<NoticeInfoWrapper> list;
                // Before layout both positions are -1, so the first ten items of the page, 0
                // through 9, are used instead.
                if (last >= 0 && first >= 0) {
                    if (noticeListAdapter == null) return;
                    list = noticeListAdapter.getWrapperList();
                    if (list.size() <= 0) {
                        return;
                    }
                } else {
                    first = 0;
                    last = 9;
                    list = noticeInfoNoticeList;
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                }
                playPresenter.loadThumbnails(first, last, list);
            }
        }
    }

    public void showWithFailIcon(String msg, int type) {
        ToastUtil2.showFailToast(getContext(), msg, type);
    }

    /**
     * Playback started: hides loading, enables controls, shows the player view, applies sound and
     * speed settings, starts the progress tick and drops any countdown.
     */
    @Override
    public void onPlay() {
        rlLoading.setVisibility(View.GONE);
        if (controlAdapter != null) {
            controlAdapter.setControlable(true);
            controlAdapter.notifyDataSetChanged();
        }
        if (imPlay != null) {
            tvPlay.setText("暂停");
            imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_doorbell_stop);
        }

        if (rlControlContent != null) {
            rlControlContent.setVisibility(View.GONE);
        }
        // In immersive landscape the control container stays hidden.
        if (rlControlContainer != null && !immerseMode) {
            rlControlContainer.setVisibility(View.VISIBLE);
        }
        if (playPresenter.isSoundOn() && !immerseMode) {
            dealDoorBellDeviceButton();
        }
        cancelTimer();
        myLogger.debug("<onPlay>");
        showBufferingView(true);
        // Reapplies the presenter's current mute state without a toast.
        setPlayerSound(playPresenter.isSilent(), false, false);
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (seekBar != null && playPresenter.isPaused()) {
            ViewUtils.setViewEnabledWithAlpha(seekBar, true);
        }
        defaultIv.setVisibility(View.GONE);
        // Starts the progress tick; each run posts the next while isplay stays true.
        if (handler != null) {
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }
        // Speeds other than normal force mute, see setVolumeStateBySpeedModel.
        setVolumeStateBySpeedModel(playPresenter.getSpeed());
        isplay = true;
        cancelCountdownStareRelease();
        // While the presenter reports a download, the play toggle runs once, which pauses the clip
        // that just started.
        if (playPresenter.isDownloading()) {
            setNoticePlay(true);
        }
    }

    /**
     * With needSetPlay, toggles playback by status: PLAY pauses, PAUSE continues through
     * refreshView, NONE starts loading, and the label follows. Either way it shows the play icon
     * in the isSoundOn() state and enables it when notices exist.
     */
    private void setNoticePlay(boolean needSetPlay) {
        if (imPlay != null && playPresenter != null) {
            if (needSetPlay) {
                HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
                switch (status) {
                    case PLAY:
                        imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_doorbell_play);
                        tvPlay.setText("播放");
                        playPresenter.pausePlayback();
                        break;
                    case PAUSE:
                        tvPlay.setText("暂停");
                        imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_doorbell_stop);
                        playPresenter.refreshView();
                        break;
                    case NONE:
                        tvPlay.setText("暂停");
                        imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_doorbell_stop);
                        playPresenter.showLoading();
                        break;
                    default:
                        break;
                }
            }
            if (playPresenter.isSoundOn()) {
                imPlay.setVisibility(View.VISIBLE);
            }
            if (extenceNotice) {
                widgeEnablePlay(true);
            }
        }
    }

    /**
     * Releases the player only if something is playing, then shows the preview image and the play
     * label; the countdown is dropped in every case.
     */
    private void stopPlay() {
        cancelCountdownStareRelease();
        if (isplay) {
            isplay = false;
            playPresenter.releasePlayback();
            defaultIv.setVisibility(View.VISIBLE);
            if (imPlay != null) {
                tvPlay.setText("播放");
                imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_doorbell_play);
            }
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void onStopNoticePlay() {
        if (imPlay != null) {
            tvPlay.setText("播放");
            imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_doorbell_play);
        }
        // Clearing isplay ends the progress tick at its next run and lets a countdown loop
        // proceed.
        isplay = false;
    }

    /**
     * Loading state: spinner and preview image on, screenshot disabled, play label reset; the
     * control container shows only outside isSoundOn().
     */
    @Override
    public void onLoading() {
        myLogger.debug("<onLoading>");
        rlLoading.setVisibility(View.VISIBLE);
        defaultIv.setVisibility(View.VISIBLE);
        rlControlContent.setVisibility(View.GONE);
        if (ivOtherScreenshot != null) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherScreenshot, false);
        }

        if (imPlay != null) {
            tvPlay.setText("播放");
            imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_doorbell_play);
        }
        if (rlControlContainer != null && !playPresenter.isSoundOn()) {
            rlControlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the volume icon from two flags: isSoundOn() chooses the icon set and isSilent() the
     * muted or unmuted icon, so false and silent give hardware_doorbell_voiceoff.
     */
    private void setVolume() {
        boolean mute = playPresenter.isSilent();
        myLogger.debug("mute? " + mute);
        if (extenceNotice) {
            playPresenter.isSoundOn();
            widgeEnableVolume(true);
        }
        int id = playPresenter.isSoundOn() ? (mute ? R.drawable.hardware_icon_voiceoff : R.drawable.hardware_icon_voiceon)
                : (mute ? R.drawable.hardware_doorbell_voiceoff : R.drawable.hardware_doorbell_voiceon);
        volumeIv.setImageResource(id);
    }

    /**
     * Stores isBuffering as isControlable and refreshes volume, play, screenshot, seek bar and the
     * control strip from it. controlAdapter must already exist.
     */
    private void showBufferingView(boolean isBuffering) {

        myLogger.info("bBuffering:" + isBuffering);
        isControlable = isBuffering;
        setVolume();
        setNoticePlay(false);

        setCutScreenAndSeekBar();
        controlAdapter.setControlable(isControlable);
        controlAdapter.setBuffering(true);
        controlAdapter.notifyDataSetChanged();
        if (fullScreenIv != null && extenceNotice) {
            widgeEnableFullscreen(true);
        }
    }

    /**
     * The seek bar follows isControlable only while isPaused() is true.
     */
    private void setCutScreenAndSeekBar() {
        if (ivOtherScreenshot != null) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherScreenshot, isControlable);
        }
        if (seekBar != null && playPresenter.isPaused()) {
            ViewUtils.setViewEnabledWithAlpha(seekBar, isControlable);
        }
    }

    public void onCollectedSuccess() {

    }

    public void onCancelCollectFailed() {

    }

    public void showCollectSnackBar() {

    }

    /**
     * The popup anchors to the control strip in the isSoundOn() state and to the edit panel
     * otherwise.
     */
    @Override
    public void onScreenShot(String url) {
        View view = playPresenter.isSoundOn() ? controlRv : controlPanel;
        showScreenShotPopWin(url, view);
    }

    public void onShareSuccess(String shareUrl, ShareChannel shareChannel) {

    }

    public void onShareFailed() {

    }

    /**
     * Dims the shot video control when shooting is not possible: the container drops to 0.4 alpha
     * and the icon to 0.2.
     */
    @Override
    public void onChangeShotVideoIconUi(boolean isShot) {
        if (rlShotVideo != null) {
            rlShotVideo.setAlpha(isShot ? 1.0f : 0.4f);
        }
        if (ivShotVideo != null) {
            ivShotVideo.setAlpha(isShot ? 1.0f : 0.2f);
        }
    }

    /**
     * Wi-Fi or mobile restores the controls and reapplies the data-usage tip; no network shows the
     * overlay and pauses. Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        if (event.getState() == NetWorkChangeEvent.NETWORK_WIFI || event.getState() == NetWorkChangeEvent.NETWORK_MOBIL) {
            showNetWorkCanUse(true);
            boolean needShowFlowTip = playPresenter.isSnapshotEnabled();
            checkShowFlowTip(needShowFlowTip);

        } else if (event.getState() == NetWorkChangeEvent.NETWORK_NO) {
            showNetWorkCanUse(false);
            myLogger.info("NetWorkChangeEvent :  NETWORK_NO");
        }
    }

    /**
     * Value 3 clears isHasService, so the next download tap checks permission and starts the
     * service again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskStateEvent event) {
        myLogger.debug("CameraDownloadFloatingService---dismiss====" + event.getValue());
        if (event.getValue() == 3) {
            isHasService = false;
        }
    }

    /**
     * A timestamp on the selected day empties the list and runs onNoticeLoad with it, which
     * switches the screen to the empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimestampHolder event) {
        if (getActivity() != null && selectedDate != null) {
            long timestamp = event.getTimestamp();
            if (TimeUtil.isSameDay(selectedDate.getTime(), timestamp)) {
                isClearData = true;
                noticeTypeList.clear();
                onNoticeLoad(noticeTypeList, false, false);
            }
        }
    }

    public void updateShortVideoState(boolean videoEnabled) {
        if (ivShotVideo != null) {
            ViewUtils.setViewEnabledWithAlpha(ivShotVideo, videoEnabled);
        }
    }

    /**
     * Opens a date picker limited to the last getSelectedServiceDay() days and reuses the same
     * limit to check the picked day.
     */
    private void showCalendarDialog() {
        Calendar c = Calendar.getInstance();
        Calendar d = Calendar.getInstance();

        d.add(Calendar.DATE, -getSelectedServiceDay());
        CalendarDataModel dm = new CalendarDataModel();

        dm.setMaxYear(c.get(Calendar.YEAR));
        dm.setMaxMonth((c.get(Calendar.MONTH) + 1));
        dm.setMaxDay(c.get(Calendar.DAY_OF_MONTH));

        dm.setMinYear(d.get(Calendar.YEAR));
        dm.setMinMoth((d.get(Calendar.MONTH) + 1));
        dm.setMinDay(d.get(Calendar.DAY_OF_MONTH));

        myLogger.info("dataModel=" + dm.toString());
        CommonDialogs.showDatePickerDialog(getActivity(),
                d.get(Calendar.YEAR),
                c.get(Calendar.YEAR), 0,
                getResources().getString(R.string.hardware_hemu_cloud_choice_time), false, false, false, null,
                dm,
                new CommonDialogs.OnDatePickListener() {

                    @Override
                    public void onDateConfirm(Dialog dlg, View v, Calendar c, boolean isSelectAll) {
                        // days counts from the picked day to showTimePickCalendar; with a limit of
                        // 7, a day 9 days back shows the limit toast and a day 3 days back is
                        // loaded.
                        int days = TimeUtil.daysBetween(c.getTime(), showTimePickCalendar);
                        myLogger.info("days:   " + days);
                        if (days > playPresenter.getProgress()) {
                            ToastUtil2.showInfo(String.format(getString(R.string.hardware_hemu_cloud_choice_time_out), playPresenter.getProgress()));
                            return;
                        }
                        if (days < 0) {//选定的点是未来
                            days = 0;
                        }

                        // The chosen day is selected and scrolled to in the strip, and the list is
                        // reloaded for it with isClearData set.
                        if (days >= 0 && days <= playPresenter.getProgress()) {
                            selectedDate = c.getTime();
                            dateViewPager.setSelectedData(selectedDate);
                            dateViewPager.scrollToTime(selectedDate.getTime());
                            isClearData = true;
                            getNoticeData(selectedDate.getTime(), 20, selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
                        }
                    }

                    @Override
                    public void onSelectAllClick(View v) {
                    }

                    @Override
                    public void onBackClick(Dialog dlg, View v) {
                    }
                });
    }

    /**
     * Slides the title in from the top, the controls from the bottom and the side button from the
     * right.
     */
    private void setInAnim(View titleView, View controlView, View sideView) {
        titleView.startAnimation(AnimationHelper.getTopInAnimation(getContext()));
        controlView.startAnimation(AnimationHelper.getBottomInAnimation(getContext()));
        sideView.startAnimation(AnimationHelper.getRightInAnimation(getContext()));
    }

    /**
     * Reverse slides for hiding the same three views.
     */
    private void setOutAnim(View titleView, View controlView, View sideView) {
        titleView.startAnimation(AnimationHelper.getTopOutAnimation(getContext()));
        controlView.startAnimation(AnimationHelper.getBottomOutAnimation(getContext()));
        sideView.startAnimation(AnimationHelper.getRightOutAnimation(getContext()));
    }

    /**
     * Any click in the isSoundOn() state restarts the 5 s timer that hides the landscape controls.
     */
    private void changeLandLayout() {
        stopImmerseTimer();
        startImmerseTimer();
    }

    /**
     * Reloads only when the strip picks a different day; controls stay disabled until the new page
     * arrives.
     */
    @Override
    public void onDateItemSelected(Date selectedDate) {
        if (this.selectedDate != null && this.selectedDate.getTime() != selectedDate.getTime()) {
            isClearData = true;
            extenceNotice = false;
            enableControlPannel(false);
            this.selectedDate = selectedDate;
            showLoadingView();
            getNoticeData(this.selectedDate.getTime(), 20, this.selectedDate, mSrcId, true, selectEventTypeSdk, isContinue);
            tvTitleTime.setText(titleDateFormat.format(this.selectedDate));
        }
    }


    /**
     * Runs the player setup and the loading state again once date data is ready.
     */
    public void onDateLoadingFinished() {
        initCreateDate();
        myLogger.info("initOnResumeDate   onDateLoadingFinished =");
        initOnResumeDate();
    }

    @Override
    public void onFlagUpdate(String mac, HashMap<String, Boolean> flag) {
        // Flags are stored under iotId, not under the mac argument.
        updateFlagMap(iotId, flag);
        hideLoadingView();
    }

    public void updateFlagEnableMap(HashMap<String, Boolean> map) {

    }

    /**
     * Merges incoming date flags into the map for mac and gives the merged map to the date strip.
     * New values win: stored a=true plus incoming a=false and b=true gives a=false and b=true.
     * Null or empty input reapplies what is stored, which may be null.
     */
    private void updateFlagMap(String mac, HashMap<String, Boolean> flag) {
        if (flag == null || flag.isEmpty()) {
            if (dateViewPager != null) {
                dateViewPager.setSelectableDates(flagMap.get(mac));
            }
            return;
        }

        if (!flagMap.containsKey(mac)) {
            flagMap.put(mac, flag);
        } else {
            HashMap<String, Boolean> f = flagMap.get(mac);
            if (f.isEmpty()) {
                f.putAll(flag);
            } else {
                for (Map.Entry<String, Boolean> entry : flag.entrySet()) {
                    f.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (dateViewPager != null) {
            dateViewPager.setSelectableDates(flagMap.get(mac));
        }
    }

    /**
     * Only while the presenter is previewing: sends a JSON body with macId and eventIdList for the
     * page's notices and passes returned face data to the adapter. Errors are ignored, and the
     * request ends at DESTROY.
     */
    private void showDollBellFaceInfo(List<NoticeInfoWrapper> noticeInfoNoticeList) {
        if (playPresenter != null && playPresenter.isPreviewing()) {
            final JSONArray ja = new JSONArray();
            if (noticeInfoNoticeList != null && noticeInfoNoticeList.size() > 0) {
                for (int i = 0; i < noticeInfoNoticeList.size(); i++) {
                    // Each wrapper's data must be a NoticeInfo for this cast.
                    NoticeInfo info = (NoticeInfo) noticeInfoNoticeList.get(i).getData();
                    ja.add(info.getEventId());
                }
            }

            JSONObject obj = new JSONObject();
            obj.put("macId", sn);
            obj.put("eventIdList", ja);

            SDIotManager.getInstance().queryFaceNotice(obj.toJSONString())
                    .compose(this.<CameraNoticeFaceInfoModel, FragmentEvent>bindUntilEvent2(FragmentEvent.DESTROY))
                    .subscribe(new Observer<CameraNoticeFaceInfoModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CameraNoticeFaceInfoModel model) {
                            if (model != null) {
                                List<CameraNoticeFaceInfoModel.DataBean> faceList = model.getData();
                                noticeListAdapter.setFaceInfo(faceList, isClearData);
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

    private void showLoadingView() {
        showProgress("");
    }

    public void hideLoadingView() {
        hideProgress();
    }


    /**
     * Central click dispatch. After every branch that does not return, a click in the isSoundOn()
     * state restarts the immersive timer.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.iv_land_back) {
            if (playPresenter.isSoundOn()) {
                stopImmerseTimer();
                switchFullScreen(false);
                return;
            }
        } else if (viewID == R.id.iv_screenshot_preview) {
            CameraAlbumActivity.launch(getContext(), playPresenter.getDeviceInfo(), 0, deviceTypeId);
        } else if (viewID == R.id.iv_volume || viewID == R.id.iv_volume_land) {
            // Mute cannot be changed while a speed other than normal is applied.
            if (isOtherSpeedMode) {
                ToastUtil2.showInfo(getResources().getString(R.string.hardware_hemu_other_speed_can_not_change_voice));
                return;
            }
            boolean isMute = playPresenter.isSilent();
            setPlayerSound(!isMute, true, true);
            // Remembers a manual mute so returning to normal speed leaves the sound off; unmuting
            // clears it.
            if (!isMute) {
                isManualSetVoiceOff = true;
            } else {
                isManualSetVoiceOff = false;
            }
            setVolume();
        } else if (viewID == R.id.iv_play || viewID == R.id.iv_play_land) {
            // Toggles playback by its current status.
            setNoticePlay(true);
        } else if (viewID == R.id.iv_full_screen) {
            // The full-screen button flips by the current isSoundOn() value.
            switchFullScreen(!playPresenter.isSoundOn());
        } else if (R.id.tv_title == viewID) {
            showNoticePopupWindow();
        } else if (viewID == R.id.tv_control_start_play) {
            // Plays the next notice if one exists and stops the countdown that would have done the
            // same.
            if (noticeTypeList != null && noticeTypeList.size() > selectPosition + 1) {
                selectPosition = selectPosition + 1;
                playPresenter.setNoticeList(noticeTypeList, selectPosition);
                playPresenter.showLoading();
                cancelTimer();
                cancelCountdownStareRelease();
            }
        } else if (viewID == R.id.tv_control_play_again) {
            // Replays the selected notice after refreshing the landscape title.
            cancelTimer();
            cancelCountdownStareRelease();
            if (tvLadnStartTime != null && tvLandPlayType != null) {
                if (noticeTypeList.size() > selectPosition) {
                    tvLadnStartTime.setText(dateFormat.format(noticeTypeList.get(selectPosition).getStartTime()));
                    initTypeName(noticeTypeList.get(selectPosition).getEventType(), tvLandPlayType);
                }
            }
            playPresenter.showLoading();
        } else if (viewID == R.id.tv_control_play_full_video || viewID == R.id.tv_land_see_all_video) {
            // no action for the full video buttons
        } else if (viewID == R.id.tv_select) {
            // The text select button toggles edit mode, restores the host's state and scroll area,
            // and stops the countdown.
            setEditStatus(!isEditStatus, false);
            onFragmentSelectButtonCallback();
            cancelTimer();
        } else if (viewID == R.id.iv_select) {
            clickSelectButton();
        } else if (viewID == R.id.tv_choice_title) {
            isSelectAll = true;
            selectAll(true);
        } else if (viewID == R.id.iv_delete) {
            showDeleteLocalMediaDialog();
        } else if (viewID == R.id.iv_other_screenshot) {
            playPresenter.captureScreenshot();
        } else if (viewID == R.id.iv_other_download) {
            downloadVideo();
        } else if (viewID == R.id.iv_share_video) {
            // Resets the stored download progress before the dialog opens.
            currentProgress = 0;
            if (playPresenter.isReplayEnabled()) {
                showDownloadVDialog();
            }
        } else if (viewID == R.id.iv_shot_video
                || viewID == R.id.rl_shot_video
                || viewID == R.id.rl_shot_video_button) {
            "2".equals(cameraType);
            playPresenter.stopPlayback();
        } else if (viewID == R.id.tv_go_center) {
            playPresenter.onCloudStorageClick();
        } else if (viewID == R.id.button_select_date) {
            showCalendarDialog();
        } else if (viewID == R.id.tv_cancel || viewID == R.id.tv_go) {
            rlNoCloud.setVisibility(View.GONE);
        } else if (viewID == R.id.tv_flow_tip) {
            // Accepting the data-usage tip calls setSoundEnabled(false), hides the tip and starts
            // playback.
            playPresenter.setSoundEnabled(false);
            checkShowFlowTip(false);
            playPresenter.showLoading();
        } else if (viewID == R.id.tv_flow_not_show) {
            // The other tip button also calls HemuEngine.setFlowEnabled with false for this source
            // id before starting playback.
            HemuEngine.getInstance().setFlowEnabled(getActivity(), mSrcId, false);
            checkShowFlowTip(false);
            playPresenter.showLoading();
        }
        if (playPresenter.isSoundOn()) {
            changeLandLayout();
        }
    }

    /**
     * Passes mute to setSpeedEnabled, optionally shows a toast with the matching icon, and with
     * needSetYushe calls setControlsVisible with the opposite of mute.
     */
    private void setPlayerSound(boolean mute, boolean needToast, boolean needSetYushe) {
        playPresenter.setSpeedEnabled(mute);
        if (needToast) {
            String info = mute ? getString(R.string.hardware_hemu_realplay_volume_off_old) :
                    getString(R.string.hardware_hemu_realplay_volume_on_old);
            int id = mute ? R.drawable.hardware_doorbell_novoice : R.drawable.hardware_doorbell_voice;
            ToastUtil2.showToastDelegate(info, 0, id, 4);
        }
        // Only stored choices survive. The stored value is "sound on", and onDestroy stores on.
        if (needSetYushe) {
            playPresenter.setControlsVisible(!mute);
        }
    }

    /**
     * Returns null before a presenter exists.
     */
    private View findPlaybackView() {
        return playPresenter == null ? null : playPresenter.bindView(playbackContainer);
    }

    /**
     * Resizes only outside isSoundOn() and only for positive sizes.
     */
    @Override
    public void reSizePlayerView(int width, int height) {
        if (width > 0 && height > 0 && !playPresenter.isSoundOn()) {
            changePlayerContainerHeight(width, height);
        }
    }

    /**
     * Last computed portrait player height; dealNormalView reuses it, and 0 means none yet.
     */
    private int playerViewHeight = 0;

    /**
     * Height is screen width × height / width in integer math; a 1080 px screen with 1920 × 1080
     * gives 1080 × 1080 / 1920 = 607.
     */
    private void changePlayerContainerHeight(int width, int height) {
        if (getContext() == null) {
            return;
        }
        playerViewHeight = DensityUtil.getScreenWidth(getContext()) * height / width;
        ViewGroup.LayoutParams params = rlPlayContainer.getLayoutParams();
        params.height = playerViewHeight;
        rlPlayContainer.setLayoutParams(params);
        myLogger.info("reSizePlayerViewplayerViewHeight=" + playerViewHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus once; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters events, stops the presenter and writes back its progress and controls state, and
     * ends the progress tick by setting handler to null, which updateCurrentProgress checks before
     * posting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (playPresenter != null) {
            playPresenter.onStop();
            playPresenter.setPlayProgress(1);
            playPresenter.setControlsVisible(true);
        }
        if (handler != null) {
            handler = null;
        }
        isplay = false;
        cancelCountdownStareRelease();
        cancelTimer();
    }

    /**
     * Destroys the presenter and removes the adapter's ThumbnailManager listener added in
     * initTimePickerAndData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (playPresenter != null) {
            playPresenter.onDestroy();
        }
        if (noticeListAdapter != null) {
            ThumbnailManager.getInstance().removeListener(noticeListAdapter);
        }

    }

    private void initTypeName(int eventType, TextView tvType) {
        String name = NoticeTypeUtil.getNoticeTypeName(eventType);
        tvType.setText(name);
    }

    /**
     * Sets the window full screen or not, requests the matching orientation, tells the presenter
     * through setRecording, times the full-screen period and informs the host under "FullScreen".
     */
    private void switchFullScreen(boolean isFull) {
        windowHelper.setFullScreen(isFull);
        getActivity().setRequestedOrientation(isFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        playPresenter.setRecording(isFull);
        long currentTimeMillis = System.currentTimeMillis();
        if (isFull) {
            fullStart = currentTimeMillis;
        } else {
            fullEnd = currentTimeMillis;
            // fullStart 5,000 and fullEnd 65,000 give 60,000 ms.
            if (fullEnd > fullStart) {
                fullDuration = (int) (fullEnd - fullStart);
            }
        }
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("FullScreen", isFull);
        }
    }

    /**
     * Ticks or unticks one notice in edit mode; a tick beyond 50 selections shows a toast and is
     * refused. The count label and the adapter's checked set are refreshed afterwards.
     */
    @Override
    public void checkBoxClickListener(int selectPosition, boolean isSelect) {
        if (allCheckedMediaPath == null) {
            return;
        }
        if (noticeTypeList.size() > selectPosition) {
            if (isSelect) {
                if (!allCheckedMediaPath.contains(String.valueOf(noticeTypeList.get(selectPosition).getId()))) {
                    if (allCheckedMediaPath.size() >= 50) {
                        ToastUtil2.showInfo(getResources().getString(R.string.hardware_sd_notice_delete_count));
                    } else {
                        noticeTypeList.get(selectPosition).setChecked(true);
                        allCheckedMediaPath.add(String.valueOf(noticeTypeList.get(selectPosition).getId()));
                    }

                }
            } else {
                if (allCheckedMediaPath.contains(String.valueOf(noticeTypeList.get(selectPosition).getId()))) {
                    noticeTypeList.get(selectPosition).setChecked(false);
                    allCheckedMediaPath.remove(noticeTypeList.get(selectPosition).getId());
                }
            }
            setControlViews(allCheckedMediaPath.size());
            noticeListAdapter.setCheckedMediaPath(allCheckedMediaPath);
        }
    }


    /**
     * Sets this fragment as click listener on every control that exists. It runs again after each
     * orientation change because imPlay and volumeIv then refer to other views.
     */
    private void bindUserOperateEvents() {
        if (volumeIv != null) {
            volumeIv.setOnClickListener(this);
        }
        if (imPlay != null) {
            imPlay.setOnClickListener(this);
        }
        if (fullScreenIv != null) {
            fullScreenIv.setOnClickListener(this);
        }
        if (tvControlStartPlay != null) {
            tvControlStartPlay.setOnClickListener(this);
        }
        if (tvControlPlayAgain != null) {
            tvControlPlayAgain.setOnClickListener(this);
        }
        if (tvControlFullVideo != null) {
            tvControlFullVideo.setOnClickListener(this);
        }
        if (tvSelect != null) {
            tvSelect.setOnClickListener(this);
        }
        if (ivSelect != null) {
            ivSelect.setOnClickListener(this);
        }
        if (deleteIv != null) {
            deleteIv.setOnClickListener(this);
        }
        if (choiceTitleTv != null) {
            choiceTitleTv.setOnClickListener(this);
        }
        if (ivOtherDownLoad != null) {
            ivOtherDownLoad.setOnClickListener(this);
        }
        if (ivShareToOthers != null) {
            ivShareToOthers.setOnClickListener(this);
        }
        if (ivOtherScreenshot != null) {
            ivOtherScreenshot.setOnClickListener(this);
        }
        if (ivLandBack != null) {
            ivLandBack.setOnClickListener(this);
        }
        if (tvLandSeeAllVideo != null) {
            tvLandSeeAllVideo.setOnClickListener(this);
        }
        if (statusCenterGoTv != null) {
            statusCenterGoTv.setOnClickListener(this);
        }
        if (ivSelectData != null) {
            ivSelectData.setOnClickListener(this);
        }
        if (ivShotVideo != null) {
            ivShotVideo.setOnClickListener(this);
        }
        if (rlShotVideo != null) {
            rlShotVideo.setOnClickListener(this);
        }
        if (rlShotVideoButton != null) {
            rlShotVideoButton.setOnClickListener(this);
        }
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(this);
        }
        if (tv_go != null) {
            tv_go.setOnClickListener(this);
        }
        if (flowTipsTv != null) {
            flowTipsTv.setOnClickListener(this);
        }
        if (flowNoShowTv != null) {
            flowNoShowTv.setOnClickListener(this);
        }
    }


    private void dealDoorBellDeviceButton() {
        // control type 29 hides the full video buttons
        if (29 == mControlModel.getControlType()) {
            tvControlFullVideo.setVisibility(View.GONE);
            tvLandSeeAllVideo.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tvControlPlayAgain.getLayoutParams();
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.leftMargin = 0;
            param.rightMargin = 0;
            tvControlPlayAgain.setLayoutParams(param);
        } else {
            // In this branch tvControlFullVideo is also hidden and tvControlPlayAgain centred with
            // zero side margins; tvLandSeeAllVideo is hidden only in the isSoundOn() state.
            playPresenter.isNameValid(mSrcId);
            tvControlFullVideo.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tvControlPlayAgain.getLayoutParams();
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.leftMargin = 0;
            param.rightMargin = 0;
            tvControlPlayAgain.setLayoutParams(param);

            if (playPresenter.isSoundOn()) {
                playPresenter.isNameValid(mSrcId);
                tvLandSeeAllVideo.setVisibility(View.GONE);
                if ("2".equals(cameraType)) {
                    tvLandSeeAllVideo.setVisibility(View.GONE);
                }
            }
        }
    }

    private void gotoSeeAllVideo(int index) {
    }

    /**
     * After 5000 ms enters immersive mode and hides the landscape controls; the subscription ends
     * at DESTROY. changeLandLayout and enterAnim stop the previous timer before starting a new
     * one.
     */
    private void startImmerseTimer() {
        immserseTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<Long, FragmentEvent>bindUntilEvent2(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        myLogger.debug("immerseTimer count down !");
                        immerseMode = true;
                        exitAnim();
                    }
                });

    }

    private void stopImmerseTimer() {
        if (immserseTimer != null && !immserseTimer.isDisposed()) {
            immserseTimer.dispose();
            immserseTimer = null;
        }
    }


    /**
     * Hides the landscape title, controls and side button with slide-out animations; ignored
     * outside isSoundOn().
     */
    private void exitAnim() {
        if (!playPresenter.isSoundOn()) {
            return;
        }
        if (rlLandTitile != null) {
            rlLandTitile.setVisibility(View.GONE);
        }

        if (rlControlContainer != null) {
            rlControlContainer.setVisibility(View.GONE);
        }

        if (tvLandSeeAllVideo != null) {
            tvLandSeeAllVideo.setVisibility(View.GONE);
        }
        setOutAnim(rlLandTitile, rlControlContainer, tvLandSeeAllVideo);
    }

    /**
     * Shows them again with slide-in animations and restarts the 5 s hide timer.
     */
    private void enterAnim() {
        if (!playPresenter.isSoundOn()) {
            return;
        }
        if (rlLandTitile != null) {
            rlLandTitile.setVisibility(View.VISIBLE);
        }
        if (rlControlContainer != null) {
            rlControlContainer.setVisibility(View.VISIBLE);
        }
        if (tvLandSeeAllVideo != null) {
            dealDoorBellDeviceButton();
        }

        setInAnim(rlLandTitile, rlControlContainer, tvLandSeeAllVideo);
        stopImmerseTimer();
        startImmerseTimer();
    }

    /**
     * Flips immerseMode and runs the matching animation.
     */
    private void dealViewImmersion() {
        if (!immerseMode) {
            immerseMode = true;
            exitAnim();
        } else {
            immerseMode = false;
            enterAnim();
        }
    }

    /**
     * Landscape layout: the player fills the screen, the portrait list and strip hide, imPlay and
     * volumeIv point at the landscape copies, the landscape control container becomes 360 × 203
     * dp, and the immersive timer starts unless already immersive.
     */
    private void dealLandView() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (rlPlayContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlPlayContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlPlayContainer.setLayoutParams(layoutParams);
            }
        }
        if (flLandContainer != null) {
            flLandContainer.setVisibility(View.VISIBLE);
            dealLandImmersion();
        }
        if (bottomControlRv != null) {
            bottomControlRv.setVisibility(View.GONE);
        }
        if (bottomControlRv != null) {
            bottomControlRv.setVisibility(View.GONE);
        }
        if (mView != null) {
            // From here imPlay is the landscape button, so later label and icon updates go to it.
            imPlay = (ImageView) mView.findViewById(R.id.iv_play_land);
            TextView tv_play_land = (TextView) mView.findViewById(R.id.tv_play_land);
            mView.findViewById(R.id.ll_play_land).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.ll_voice_land).setVisibility(View.VISIBLE);
            RelativeLayout rl_seekbar = mView.findViewById(R.id.rl_seekbar);
            RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) rl_seekbar.getLayoutParams();
            seekBarParams.topMargin = DensityUtil.dpToPx(getContext(), 22.0F);
            seekBarParams.bottomMargin = DensityUtil.dpToPx(getContext(), 0.0F);
            rl_seekbar.setLayoutParams(seekBarParams);
            if (imPlay != null) {
                imPlay.setVisibility(View.VISIBLE);
            }
            if (tv_play_land != null) {
                tv_play_land.setVisibility(View.VISIBLE);
            }
            // volumeIv now points at the landscape button, shown only when isFullScreen() reports
            // true.
            volumeIv = (ImageView) mView.findViewById(R.id.iv_volume_land);
            TextView tv_volume_land = (TextView) mView.findViewById(R.id.tv_volume_land);
            if (volumeIv != null) {
                volumeIv.setVisibility(playPresenter.isFullScreen() ? View.VISIBLE : View.GONE);
            }
            if (tv_volume_land != null) {
                tv_volume_land.setVisibility(playPresenter.isFullScreen() ? View.VISIBLE : View.GONE);
            }
        }
        setVolume();
        if (imPlay != null) {
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            // Landscape uses the normal pause and play icons rather than the portrait doorbell
            // set.
            tvPlay.setText(HeMuConstant.PlayStatus.PLAY == status ? "暂停" : "播放");
            imPlay.setImageResource(HeMuConstant.PlayStatus.PLAY == status ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_icon_play_normal);
        }

        rlTitle.setVisibility(View.GONE);
        fmData.setVisibility(View.GONE);
        rlOtherControlContainer.setVisibility(View.GONE);
        rvNoticeList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);

        rlLandTitile.setVisibility(View.VISIBLE);
        dealDoorBellDeviceButton();
        if (rlLadnControlContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLadnControlContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DensityUtil.dpToPx(getContext(), 203.0F);
                layoutParams.width = DensityUtil.dpToPx(getContext(), 360.0F);
                rlLadnControlContainer.setLayoutParams(layoutParams);
            }
        }
        if (controlAdapter != null) {
            List<String> functionMap = playPresenter.getNoticeFileNames();
            controlAdapter.setDataItems(functionMap);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }
        if (!immerseMode) {
            startImmerseTimer();
        }
    }

    /**
     * Taps toggle immersive mode. A tap less than 500 ms after the previous one is ignored and
     * still moves clickTime, so taps at t, t+300 and t+700 ms toggle only once.
     */
    private void dealLandImmersion() {
        flLandContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean canNext = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTimeMillis = System.currentTimeMillis();

                    // ignore touches closer than 500 ms to the previous one
                    if (currentTimeMillis - clickTime >= 500) {
                        canNext = true;
                        clickTime = currentTimeMillis;
                    } else {
                        clickTime = currentTimeMillis;
                    }
                }
                if (canNext) {
                    dealViewImmersion();
                }
                // Returning false leaves the touch to other handlers.
                return false;
            }
        });
    }

    /**
     * The first tap checks overlay permission and starts the floating service; while the service
     * is running, taps post DownloadStateEvent(2) instead. startFloatService and this branch both
     * end with stopRecording.
     */
    private void downloadVideo() {
        if (!isHasService) {
            checkFloatingPermission();
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(2));
            playPresenter.stopRecording();
        }
    }

    /**
     * The popup fills the screen below the title: screen height minus the title's top minus its
     * height, so 2000 − 200 − 100 = 1700 px.
     */
    private void showNoticePopupWindow() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int[] location = new int[2];
        rlTitle.getLocationOnScreen(location);
        View view = getLayoutInflater().inflate(R.layout.hardware_sd_notice_type_select, null, true);
        popupWindow = new PopupWindow(view,
                -1,
                metrics.heightPixels - location[1] - rlTitle.getHeight(),
                true);
        // Content must be wired before the popup shows.
        initPopupDate(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//点击外部时弹窗消失
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(rlTitle, 0, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Lists noticeBeans with the current type highlighted. Tapping the outer container closes the
     * popup; picking a type stores it and reloads the day with the list cleared.
     */
    private void initPopupDate(View contentView) {
        rvNoticeSelectList = (RecyclerView) contentView.findViewById(R.id.rv_device_select);
        linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_container);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rvNoticeSelectList.setLayoutManager(new LinearLayoutManager(getContext()));
        sdNoticeTypeSelectAdapter = new SdNoticeTypeSelectAdapter(getContext(), noticeBeans);
        sdNoticeTypeSelectAdapter.setData(noticeBeans);
        sdNoticeTypeSelectAdapter.setSelectPosition(noticeSelectType);
        rvNoticeSelectList.setAdapter(sdNoticeTypeSelectAdapter);
        sdNoticeTypeSelectAdapter.setOnItemClick(new SdNoticeTypeSelectAdapter.NoticeTypeSelectListener() {
            @Override
            public void onNoticeTypeSelected(NoticeTypeModel noticeTypeModel) {
                if (noticeTypeModel != null) {
                    isClearData = true;
                    popupWindow.dismiss();
                    noticeSelectType = noticeTypeModel.getType();
                    selectEventTypeSdk = noticeTypeModel.getEventTypeSdk();
                    getNoticeListByType(noticeTypeModel.getEventTypeSdk());
                }
            }
        });
    }

    /**
     * Host-side type filter: replaces imageChooseItems with the caller's list and reloads; a null
     * list is ignored.
     */
    public void getNoticeListByType(String eventTypeSdk, ArrayList<ImageChooseItem> imageChooseItemList) {
        if (imageChooseItemList != null) {
            this.isClearData = true;
            this.selectEventTypeSdk = eventTypeSdk;
            this.imageChooseItems = imageChooseItemList;
            getNoticeListByType(eventTypeSdk);
        }
    }

    /**
     * Loads the selected day from its current time with the given type, clearing the list.
     */
    private void getNoticeListByType(String eventTypeSdk) {
        isClearData = true;
        getNoticeData(selectedDate.getTime(), 20, selectedDate, mSrcId, true, eventTypeSdk, isContinue);
    }

    /**
     * Sends imageChooseItems to the host under NOTICE_TAB in one reused entity.
     */
    public void onFragmentNoticeModelCallback() {
        if (mListener != null) {
            if (itemEntity == null) {
                itemEntity = new ImageChooseItemEntity();
            }
            itemEntity.setMData(imageChooseItems);
            mListener.onFragmentInteractionCallback(NOTICE_TAB, itemEntity);
        }
    }

    /**
     * Seconds left in the countdown, shared between the main thread and the countdown thread.
     */
    private int timer = 0;

    /**
     * Starts a thread that shows the remaining seconds once per second and, when it reaches 0
     * without playback starting, selects and plays the next notice if one exists; a time of 3
     * shows 3, 2, 1 and moves on after about three seconds.
     */
    private void creatTimer(int time) {
        timer = time;
        isStop = false;
        countDown = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stops when playback starts, time runs out, cancelTimer sets isStop, or another
                // thread has replaced this one.
                while (!isplay && timer > 0 && !isStop && countDown == Thread.currentThread()) {
                    hasCountDown = true;
                    try {
                        // Text updates are posted to the main thread, and skipped once the
                        // activity is gone.
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                SpannableStringBuilder builder = new SpannableStringBuilder(timer + getResources().getString(R.string.hardware_notice_control_time_count_des));
                                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1));
                                // Colours only the first character of the text.
                                builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                tvControlTimeCount.setText(builder);
                            }
                        });
                        myLogger.info("countDown   timer =" + timer);
                        Thread.sleep(1000);
                        // Rechecked after sleeping so a thread replaced during its sleep does not
                        // count down.
                        if (countDown != Thread.currentThread()) {
                            break;
                        }
                        timer--;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only the thread still registered moves on to the next notice, and that work is
                // posted to the main thread.
                if (timer == 0 && countDown == Thread.currentThread()) {
                    cancelCountdownStareRelease();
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

    /**
     * Forgets any remaining countdown so resume and setEditStatus will not restart it; a running
     * loop also sees timer at 0.
     */
    private void cancelCountdownStareRelease() {
        timer = 0;
        hasCountDown = false;
    }

    /**
     * Sets isStop and drops the reference. The old thread notices the flag at its next loop check,
     * so a creatTimer call right after this starts a second thread while the first finishes its
     * sleep; the first then sees it is no longer countDown and ends without counting.
     */
    private void cancelTimer() {
        if (countDown != null) {
            isStop = true;
            countDown = null;
        }
    }

    /**
     * "item" plays the tapped notice unless edit mode is on; without a valid name for the source
     * it only selects and shows a toast. "video" calls gotoSeeAllVideo.
     */
    @Override
    public void onItemClickListener(int position, String keyValue) {
        if (keyValue.equals("item")) {
            if (isEditStatus) {
                return;
            }
            // Stops the countdown so it cannot move past the user's choice.
            cancelTimer();
            selectPosition = position;
            isplay = false;

            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(0L));
            if (noticeTypeList != null && noticeTypeList.size() > position) {
                NoticeInfo info = (NoticeInfo) noticeTypeList.get(position).getData();
                eventId = info.getEventId();
            }
            noticeListAdapter.setSelectPosition(position, true, eventId);
            if (!playPresenter.isNameValid(mSrcId)) {
                ToastUtil2.showInfoRes(R.string.hardware_hemu_realplay_notice_no_cloud);
                return;
            }
            rvNoticeList.smoothScrollToPosition(selectPosition);
            playPresenter.setNoticeList(noticeTypeList, selectPosition);
            showPreview(selectPosition);
            playPresenter.showLoading();
        } else if (keyValue.equals("video")) {
            gotoSeeAllVideo(position);
        }

    }

    @Override
    public void onControlItemClick(int position, String item) {
    }

    /**
     * When the presenter reports no file for the source id, the player hides if the name check
     * also fails, and the no-cloud banner shows for devices with data.
     */
    private void initCloudState() {
        if (!playPresenter.isFileExist(mSrcId)) {
            if (!playPresenter.isNameValid(mSrcId)) {
                rlPlayContainer.setVisibility(View.GONE);
            }
            if (deviceInfoWrapper != null && deviceInfoWrapper.getData() != null) {
                rlNoCloud.setVisibility(View.VISIBLE);
                deviceInfoWrapper.isPrivateShare();
                tv_go.setText(R.string.hardware_got_it);
            }
        }
    }

    /**
     * Refreshes whether list items can be played after the presenter's name state changes.
     */
    @Override
    public void updateNoticeAdapter() {
        if (noticeListAdapter != null) {
            noticeListAdapter.setNeedPlay(playPresenter.isNameValid(mSrcId));
        }
    }

    /**
     * Only for camera type 2: shot video replaces the select buttons; with no notices it is
     * INVISIBLE so the row keeps its height.
     */
    private void showShotVideoButton() {
        if ("2".equals(cameraType)) {
            if (noticeTypeList != null && noticeTypeList.size() > 0) {
                noticeListAdapter.setCameraType(cameraType);
                tvSelect.setVisibility(View.GONE);
                ivSelect.setVisibility(View.GONE);
                rlShotVideo.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                noticeListAdapter.setCameraType(cameraType);
                tvSelect.setVisibility(View.GONE);
                ivSelect.setVisibility(View.GONE);
                rlShotVideo.setVisibility(View.INVISIBLE);
                viewLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Enters or leaves edit mode. Entering pauses playback. Leaving clears the selection, resumes
     * a paused clip unless it was just deleted, and restarts an interrupted countdown when idle
     * and not after a delete. It then toggles the title, date strip, player and panels.
     */
    public synchronized void setEditStatus(boolean isEditStatus, boolean isNeedPlay) {
        this.isEditStatus = isEditStatus;
        if (noticeListAdapter != null) {
            noticeListAdapter.setEditStatus(isEditStatus);
        }
        HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
        if (!this.isEditStatus) {
            if (isNeedPlay) {
                isDeleteCurrentPlay = false;
                switch (status) {
                    case PAUSE:
                        // Deleting the paused notice marks it so it is not resumed.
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
            tvTitleTime.setVisibility(View.VISIBLE);
            switch (status) {
                case PLAY:
                    playPresenter.pausePlayback();
                    tvPlay.setText("播放");
                    imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_doorbell_play);
                    break;
                default:
                    break;
            }
        } else {
            tvTitleTime.setVisibility(View.GONE);
            switch (status) {
                case PAUSE:
                    if (!isDeleteCurrentPlay) {
                        tvPlay.setText("暂停");
                        playPresenter.refreshView();
                        imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_doorbell_stop);
                    }
                    break;
                default:
                    break;
            }
            // The countdown restarts only when nothing is playing, the call is not from a delete,
            // and time remains.
            if (status == HeMuConstant.PlayStatus.NONE && !isNeedPlay && hasCountDown) {
                if (timer > 0) {
                    creatTimer(timer);
                }
            }
        }
        tvSelect.setText(isEditStatus ? R.string.hardware_add_device_success_cancle : R.string.hardware_hemu_screenshot_select);
        fmData.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        ivSelectData.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        choiceTitleTv.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        // The player shows outside edit mode only when the source name is valid.
        rlPlayContainer.setVisibility(!isEditStatus && playPresenter.isNameValid(mSrcId) ? View.VISIBLE : View.GONE);
        rlOtherControlContainer.setVisibility(!isEditStatus && playPresenter.isEditMode() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the panel's space.
        controlPanel.setVisibility(isEditStatus ? View.VISIBLE : View.INVISIBLE);
        viewLine.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        setControlViews(allCheckedMediaPath.size());
    }

    @Override
    public void showSystemMessagePushCloseView() {
    }

    /**
     * Zero disables delete and shows the prompt; otherwise the count is coloured #30C0B1 between
     * two strings, so 3 gives the first string, a coloured 3, then the second.
     */
    private void setControlViews(int selectMediaPaths) {
        if (selectMediaPaths <= 0) {
            deleteIv.setEnabled(false);
            amountTv.setText(R.string.hardware_select_item);
            deleteIv.setAlpha(0.2f);
        } else {
            deleteIv.setEnabled(true);
            deleteIv.setAlpha(1f);
            amountTv.setVisibility(View.VISIBLE);
            String selectedHtml = getString(R.string.hardware_hemu_screenshot_had_selected) + "<font color='#30C0B1'>" + selectMediaPaths + "</font>" + getString(R.string.hardware_hemu_screenshot_sum);
            amountTv.setText(Html.fromHtml(selectedHtml));
        }
    }

    private void createTipDialog() {
        SmarthomeDialogs.showIKnowDialog(getContext(), getString(R.string.hardware_camera_notice_no_find_tip), "", null).show();
    }

    /**
     * Keeps sound consistent with speed: at normal speed it unmutes unless the user muted by hand;
     * at any other speed it mutes and sets isOtherSpeedMode. An unmuted clip switched to a faster
     * speed becomes muted, and switching back to normal unmutes it.
     */
    private void setVolumeStateBySpeedModel(SpeedModel speedModel) {
        if (speedModel != null) {
            boolean isMute;
            if (ResourceUtil.getString(R.string.hardware_hemu_speed_model_normal_times).equals(speedModel.getContent())) {
                isOtherSpeedMode = false;
                if (isManualSetVoiceOff) {
                    return;
                }
                isMute = playPresenter.isSilent();
                if (!isMute) {
                    return;
                }
            } else {
                isOtherSpeedMode = true;
                isMute = playPresenter.isSilent();
                if (isMute) {
                    return;
                }
            }
            // Reached only when mute has to flip; !isMute is the new state.
            setPlayerSound(!isMute, false, true);
            setVolume();
        }
    }

    /**
     * Overlay permission by vendor: Xiaomi always goes to its helper, Meizu only when the package
     * check fails, otherwise the generic check; the service starts only when a check passes. Any
     * exception is printed.
     */
    private void checkFloatingPermission() {
        try {
            boolean hasPermission = getActivity().getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            String manuFact = Build.MANUFACTURER.toLowerCase();
            myLogger.debug("manuFact is <" + manuFact + ">");
            if (manuFact.contains("xiaomi")) {
                requestXiaoMiPermission();
            } else if (manuFact.contains("meizu") && !hasPermission) {
                requestMeizuPermission();
            } else if (FloatPermissionUtil.hasPermission(getActivity())) {
                startFloatService();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is handled as the overlay settings result: granted starts the service,
        // refused shows a toast.
        if (requestCode == 10) {
            if (Settings.canDrawOverlays(getContext())) {
                startFloatService();
            } else {
                ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_float_permission, 0);
            }
        }
    }

    /**
     * Starts the service if the vendor check passes; otherwise shows a toast and opens the vendor
     * permission screen.
     */
    public void requestXiaoMiPermission() {
        if (XiaomiPermissionUtil.checkPermission(getContext())) {
            startFloatService();
        } else {
            ToastUtil2.showFailToastRes(getContext(), R.string.hardware_hemu_float_permission, 0);
            XiaomiPermissionUtil.applyPermission(getActivity());
        }
    }

    /**
     * Same flow with the Meizu helper.
     */
    public void requestMeizuPermission() {
        if (MeizuPermissionUtil.checkPermission(getContext())) {
            startFloatService();
        } else {
            ToastUtil2.showFailToastRes(getContext(), R.string.hardware_hemu_float_permission, 0);
            MeizuPermissionUtil.applyPermission(getActivity());
        }
    }

    /**
     * Marks the service as running so later download taps post an event instead.
     */
    private void startFloatService() {
        isHasService = true;
        myLogger.debug("startFloatService");
        // From Android O a background start must use startForegroundService, and the service must
        // then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().startForegroundService(new Intent(getContext(), CameraDownloadFloatingService.class));
        } else {
            getContext().startService(new Intent(getContext(), CameraDownloadFloatingService.class));
        }
        playPresenter.stopRecording();
    }

    /**
     * One tick of the progress loop: copies the presenter's timestamp to the seek bar and start
     * label while playing and visible, then schedules the next tick in 1000 ms while playing. It
     * stops when isSupported() is true, during a drag, or once handler is null; onPlay and
     * onStopTrackingTouch start it again.
     */
    private void updateCurrentProgress() {
        if (playPresenter != null && playPresenter.isSupported()) {
            return;
        }
        if (seekBarScrolling) {
            return;
        }
        if (handler != null && isplay && isActivityVisible && isUserVisible) {
            long currentTime = playPresenter.getTimestamp();
            seekBar.setProgress((int) currentTime);
            String currentPlayTime = TimeFormatter.formatMinutesSeconds(currentTime);
            tvStartTime.setText(currentPlayTime);
        }

        if (handler != null && isplay) {
            handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        }
    }

    /**
     * Stores the percent and updates the dialog on the main thread, but only while it is showing;
     * values above 100 are skipped until the finish step sets the final one. On finish an error
     * toast may show, and the dialog closes after 200 ms, which runs its dismiss listener.
     */
    @Override
    public void updateDownloaProgress(int percent, boolean isFinished, boolean isError, String path) {
        currentProgress = percent;
        if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    if (downloadvideoPb != null) {
                        if (currentProgress <= 100) {
                            downloadvideoPb.setProgress(currentProgress);
                        }
                    }

                    if (isFinished) {
                        downloadvideoPb.setProgress(currentProgress);
                        if (isError) {
                            ToastUtil2.showInfo("加载失败");
                        }
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
                                    downloadVideoDialog.dismiss();
                                }
                            }
                        }, 200);
                    }
                }
            });
        }


    }

    /**
     * Pauses only a playing clip and sets isOnPauseStop so resume can continue it; any other
     * status is left alone.
     */
    @Override
    public void pausePlay() {
        if (isplay) {
            HeMuConstant.PlayStatus status = playPresenter.getPlayStatus();
            switch (status) {
                case PLAY:
                    playPresenter.pausePlayback();
                    imPlay.setImageResource(playPresenter.isSoundOn() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_doorbell_play);
                    tvPlay.setText("播放");
                    isOnPauseStop = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showFlowTips(boolean needShow) {
        checkShowFlowTip(needShow);
    }

    /**
     * Enables or disables download, share and shot video together.
     */
    @Override
    public void showNocloudVideoPre(int position, boolean enabled) {
        if (ivOtherDownLoad != null && ivShareToOthers != null && ivShotVideo != null) {
            ViewUtils.setViewEnabledWithAlpha(ivOtherDownLoad, enabled);
            ViewUtils.setViewEnabledWithAlpha(ivShareToOthers, enabled);
            ViewUtils.setViewEnabledWithAlpha(ivShotVideo, enabled);
        }
    }

    /**
     * Enters edit mode from the image button: shows the title, stops the countdown, freezes the
     * host's scroll area, toggles edit mode and reports "1" under NOTICE_SELECT_BUTTON.
     */
    public void clickSelectButton() {
        rlTitle.setVisibility(View.VISIBLE);
        cancelTimer();
        editStatusChange(Boolean.TRUE);
        setEditStatus(!isEditStatus, false);
        if (mListener != null) {
            mListener.onFragmentInteractionCallback(NOTICE_SELECT_BUTTON, "1");
        }
    }

    /**
     * Reverse step: hides the title, restores the scroll area and reports "0".
     */
    public void onFragmentSelectButtonCallback() {
        rlTitle.setVisibility(View.GONE);
        editStatusChange(Boolean.FALSE);
        if (mListener != null) {
            mListener.onFragmentInteractionCallback(NOTICE_SELECT_BUTTON, "0");
        }
    }

    /**
     * Also reports the edit state to the host as "IsRecording".
     */
    private void editStatusChange(Boolean isEdit) {
        if (isEdit) {
            pauseScrollArea();
        } else {
            updateScrollArea();
        }
        FragmentInteractionListener listener = mListener;
        if (listener != null) {
            listener.onFragmentInteractionCallback("IsRecording", isEdit);
        }
    }

    /**
     * Reports the scroll area as Bounds built from 0, screen width, screen height and the bottom
     * of rlOtherControlContainer, only while visible and not editing.
     */
    private void updateScrollArea() {
        myLogger.info("updateScrollArea notice");
        if (mListener != null && rlOtherControlContainer != null && getActivity() != null && isUserVisible
                && !isEditStatus) {
            Bounds bounds = new Bounds(0, DensityUtil.getScreenWidth(getActivity()),
                    DensityUtil.getScreenHeight(getActivity()), rlOtherControlContainer.getBottom());
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    /**
     * Bounds(0, 1, 0, 1) is sent while editing.
     */
    private void pauseScrollArea() {
        if (mListener != null) {
            Bounds bounds = new Bounds(0, 1, 0, 1);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    /**
     * Enables full screen through its container's alpha and the icon's enabled state.
     */
    private void widgeEnableFullscreen(boolean isEnabled) {
        if (playPresenter != null && fullScreenIv != null && fullScreenRv != null) {
            ViewUtils.setViewEnabledWithAlpha(fullScreenRv, isEnabled);
            fullScreenIv.setEnabled(isEnabled);
        }
    }

    /**
     * In the isSoundOn() state only the icon changes; otherwise the container gets the alpha and
     * the icon its enabled state.
     */
    private void widgeEnablePlay(boolean isEnabled) {
        if (playPresenter != null && imPlay != null && imPlayRv != null) {
            if (playPresenter.isSoundOn()) {
                ViewUtils.setViewEnabledWithAlpha(imPlay, isEnabled);
            } else {
                ViewUtils.setViewEnabledWithAlpha(imPlayRv, isEnabled);
                imPlay.setEnabled(isEnabled);
            }
        }
    }

    /**
     * Same rule as widgeEnablePlay, for the volume control.
     */
    private void widgeEnableVolume(boolean isEnabled) {
        if (playPresenter != null && volumeIv != null && volumeRv != null) {
            if (playPresenter.isSoundOn()) {
                ViewUtils.setViewEnabledWithAlpha(volumeIv, isEnabled);
            } else {
                ViewUtils.setViewEnabledWithAlpha(volumeRv, isEnabled);
                volumeIv.setEnabled(isEnabled);
            }
        }
    }

    /**
     * Prepares the preview for a notice without starting it: resets the time labels and seek bar,
     * fills the landscape title, and loads the thumbnail into the preview image and control
     * overlay.
     */
    private void showPreview(final int position) {
        if (noticeTypeList != null && noticeTypeList.size() > position) {
            if (seekBar != null && playPresenter != null && playPresenter.isPaused()) {
                ViewUtils.setViewEnabledWithAlpha(seekBar, false);
            }
            final NoticeInfo info = (NoticeInfo) noticeTypeList.get(position).getData();
            tvStartTime.setText(TimeFormatter.formatMinutesSeconds(0L));
            long duration;
            // Notices without a positive length show 10000 ms, as when start and end are both
            // 5,000.
            if (info.getEndTime() - info.getStartTime() > 0L) {
                duration = info.getEndTime() - info.getStartTime();
            } else {
                duration = 10000L;
            }
            tvEndTime.setText(TimeFormatter.formatMinutesSeconds(duration));
            seekBar.setProgress(0);
            if (tvLadnStartTime != null && tvLandPlayType != null) {
                tvLadnStartTime.setText(dateFormat.format(info.getStartTime()));
                initTypeName(info.getEventType(), tvLandPlayType);
            }
            String thumbnailPath;
            // SD notices take the ThumbnailManager URL; the first notice falls back to its own
            // thumbnail when that is empty.
            if (type == CommonNoticeModel.TYPE_SD) {
                thumbnailPath = ThumbnailManager.getInstance().getThumbnailUrl(info.getEventId());
                if (position == 0 && TextUtils.isEmpty(thumbnailPath)) {
                    thumbnailPath = info.getThumbnail();
                }
                myLogger.info("thumbnailPath load : thumbnailPath : " + thumbnailPath);
            } else {
                thumbnailPath = info.getThumbnail();
            }
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.centerCrop().placeholder(playPresenter.getSelectedIndex()).error(playPresenter.getSelectedIndex());
            // Glide.with(this) ties the request to the fragment's lifecycle.
            Glide.with(this)
                    .load(thumbnailPath)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .apply(options)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // For the first notice before playback only the preview image changes;
                            // otherwise the overlay's image, start time and type are filled too.
                            boolean playing = isplay;
                            if (!playing && position == 0) {
                                defaultIv.setVisibility(View.VISIBLE);
                                defaultIv.setImageDrawable(resource);
                            } else {
                                if (!playing) {
                                    defaultIv.setVisibility(View.VISIBLE);
                                }
                                defaultIv.setImageDrawable(resource);
                                tvControlPreview.setImageDrawable(resource);
                                tvControlStartTime.setText(dateFormat.format(info.getStartTime()));
                                initTypeName(info.getEventType(), tvControlNoticeType);
                            }
                            if (noticeTypeList != null && noticeTypeList.size() == 0) {
                                defaultIv.setImageResource(playPresenter.getSelectedIndex());
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        // Falls back to the presenter's default image.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (!isplay) {
                                defaultIv.setVisibility(View.VISIBLE);
                            }
                            defaultIv.setImageResource(playPresenter.getSelectedIndex());
                        }
                    });
        }
    }

    /**
     * Stops the countdown and shows the control container with the overlay hidden before filling
     * the preview.
     */
    private void showPreviewBg(int position) {
        cancelTimer();
        rlControlContainer.setVisibility(View.VISIBLE);
        rlControlContent.setVisibility(View.GONE);
        showPreview(position);
    }

    /**
     * Speed picker dialog: bottom-right and full height in the isSoundOn() state, full width at
     * the bottom otherwise. Choosing a speed applies it, adjusts mute if playing, and flags the
     * control strip.
     */
    private void showSpeedPopWin() {
        final Dialog speedDialog = new Dialog(getActivity(), R.style.shareDialogTheme) {
            @Override
            public void show() {
                if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // keep the dialog from taking focus so the immersive flags survive showing it
                    CameraNoticePlayOldFragment.this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    windowHelper.hideSystemUi(CameraNoticePlayOldFragment.this.getActivity().getWindow().getDecorView());
                    CameraNoticePlayOldFragment.this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.hideSystemUi(CameraNoticePlayOldFragment.this.getActivity().getWindow().getDecorView());
                }
            }
        };
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedDialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DensityUtil.dpToPx(getContext(), 0.5F),
                R.color.hardware_lincor2, 1));
        HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(getContext(), new HeMuSpeedAdapter.SpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedModel model) {
                playPresenter.applySpeed(model);
                if (isplay) {
                    setVolumeStateBySpeedModel(model);
                }
                controlAdapter.setChangeSpeed(true);
                controlAdapter.notifyDataSetChanged();
                speedDialog.dismiss();
            }
        }, playPresenter.isSoundOn());
        adapter.setDataItems(SpeedModel.getDefaultSpeedList());
        adapter.setSelectedPos(playPresenter.getSpeed());
        recyclerView.setAdapter(adapter);
        Window window = speedDialog.getWindow();
        window.setGravity(playPresenter.isSoundOn() ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        if (!playPresenter.isSoundOn()) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
        window.setContentView(view);
        window.setWindowAnimations(playPresenter.isSoundOn() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        speedDialog.show();
    }

    /**
     * Ticks every notice until 50 are selected, so with 48 ticked and 5 more shown it adds 2, then
     * shows a toast and stops; with false it unticks all. The count label and adapter are
     * refreshed.
     */
    private void selectAll(boolean isSelect) {
        if (noticeTypeList != null) {
            choiceTitleTv.setText(R.string.hardware_hemu_screenshot_title_all);
            for (NoticeInfoWrapper wrapper : noticeTypeList) {
                if (isSelect) {
                    if (allCheckedMediaPath != null && !allCheckedMediaPath.contains(String.valueOf(wrapper.getId()))) {
                        // at most 50 notices can be selected at once
                        if (allCheckedMediaPath.size() >= 50) {
                            ToastUtil2.showInfo(getResources().getString(R.string.hardware_sd_notice_delete_count));
                            break;
                        }
                        wrapper.setChecked(true);
                        allCheckedMediaPath.add(String.valueOf(wrapper.getId()));
                    }
                } else if (allCheckedMediaPath != null && allCheckedMediaPath.contains(String.valueOf(wrapper.getId()))) {
                    wrapper.setChecked(false);
                    allCheckedMediaPath.remove(String.valueOf(wrapper.getId()));
                }
            }
        }
        if (allCheckedMediaPath != null) {
            setControlViews(allCheckedMediaPath.size());
            if (noticeListAdapter != null) {
                noticeListAdapter.setCheckedMediaPath(allCheckedMediaPath);
            }
        }
    }

    /**
     * Copies the selection so later ticks do not change this request. Confirming needs a network
     * and passes the copy to setSelectedFiles; OnDeleteNotice hides the loading view.
     */
    private void showDeleteLocalMediaDialog() {
        final List<String> selectedPaths = new ArrayList<>();
        selectedPaths.addAll(allCheckedMediaPath);
        CommonDialogs.showBottomDialog(getContext(), null, getString(R.string.cancel),
                getString(R.string.hardware_hemu_screenshot_delete_count, selectedPaths.size()), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isConnected(getContext())) {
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

    /**
     * Toast for a deep link that resolved no device.
     */
    private void showNoCamerainfoToast() {
        if (uri != null && deviceInfoWrapper == null) {
            ToastUtil2.showInfo(getString(R.string.hardware_device_load_failed));
        }
    }

}
