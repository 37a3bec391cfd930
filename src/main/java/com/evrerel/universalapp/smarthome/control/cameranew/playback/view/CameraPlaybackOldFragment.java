/*
 * Fragment that plays back recorded camera video from either the SD card or the cloud, choosing an
 * SD or ZDK presenter from the fragment arguments. The presenter creates the player and timeline
 * views; this fragment reacts to the presenter's PlaybackView callbacks by switching overlay views
 * such as loading, no network, no video, flow tips, sleeping or offline. User input from the
 * timeline scroll, the horizontal date picker and the popup hour view ends in onScrollChangeEnd or
 * playBackAtTime on the presenter. Orientation changes rebuild the layout params for portrait or
 * landscape, and a delayed handler message hides the landscape bars. Network events arrive through
 * EventBus while the fragment is resumed and pause or resume the presenter.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.ZdkCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.core.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.SdCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.AnimationHelper;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.smarthome.widget.TouchRL;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Base64Util;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's PlaybackView and as the listener for clicks, touches, the control
 * adapter and the date picker. The GestureDetector callbacks are implemented but return false, so
 * they consume no gesture.
 */
public class CameraPlaybackOldFragment extends ZBaseFragment2 implements View.OnClickListener,
        PlaybackView,
        GestureDetector.OnGestureListener,
        View.OnTouchListener,
        CameraPlayControlAdapter.ControlItemListener,
        VerticalDatePickerView.OnDateItemSelectListener {

    /**
     * Start time in milliseconds of the current cloud playback session. It is set on resume or on
     * a switch to cloud mode, and traceCloudPalytime resets it to 0.
     */
    private long cloudPlaybackStart;
    /**
     * Start time of the current SD card playback session. It is set on resume, on a switch to card
     * mode or when offline-tip handling starts card playback, and traceCardPlaytime resets it to
     * 0.
     */
    private long cardPlaybackStart;
    /**
     * End of the last full-screen interval, written by traceCloudFullscreenTime.
     */
    private long fullEnd;
    private long normalEnd;
    /**
     * Length in milliseconds of the last full-screen interval, derived from fullStart and fullEnd.
     */
    private int fullDuration;
    private LandSpaceItemDecoration landSpaceItemDecoration;
    private WindowHelper windowHelper;
    private PlaybackPresenter mPresenter;
    private View mView;
    private RelativeLayout mRootLayout;
    /**
     * Portrait player height in pixels. It starts at a 16:9 height for the screen width and
     * reSizePlayerView replaces it with the real video aspect ratio.
     */
    private int mPlayerHeight;
    private View mPlayViewContainer;
    private ImageView defaultIv;
    private View playView;
    private RelativeLayout progressBar;
    private RelativeLayout bottomCoverRv;
    private RelativeLayout noNetWorkLv;
    private long fullStart;
    private long normalStart;
    private TextView statusTv;
    private View noVideoView;
    private LinearLayout flowTipView;
    private RelativeLayout llPlay;
    private RelativeLayout playerRv;
    private TextView flowTipsTv;
    private TextView flowNoShowTv;
    private RelativeLayout rvFullScren;
    private RelativeLayout landBottomRv;
    private RelativeLayout landTitleRv;
    private ImageView volumeIv;
    private RelativeLayout rvVolume;
    private TextView landTitleTv;
    private RelativeLayout mediaControlRv;
    private View statusView;
    private VerticalDatePickerView datePicker;
    private PopupWindow datePopWin;
    /**
     * Source type read from the arguments: CommonNoticeModel.TYPE_SD or TYPE_ZDK. It selects the
     * presenter class and how playView visibility is handled on pause.
     */
    private int type;
    /**
     * Date last chosen in onItemSelected, used as the anchor for the popup hour range.
     */
    private Date showTimePickCalendar;

    private VerticalDateView verticalDateView;
    private CheckBox cloudCardCheckBox;
    private ImageView ivModeStatus;
    private TextView modeStatusTv;
    private RelativeLayout modeStatusRv;
    private TextView sleepTv;
    private TextView toOpenCloudTv;
    private CoordinatorLayout mCoordinatorLayout;

    private ControlModel mControlModel;
    private String mDeviceId;
    private int mDeviceTypeId = 0;
    private String mSn = "";
    private SmartHomeDevice mSmartHomeDevice;

    private Dialog mLoadingDialog;
    /**
     * Neighbouring-video data copied from the TimelineInfo in showNoVideo.
     */
    private long lastStarTime;
    private long nextStarTime;
    private String lastVideoSectionServer;
    private String nextVideoSectionServer;
    private boolean isExistenceLastVideo;
    private boolean isExistenceNextVideo;

    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackOldFragment");

    /**
     * Target playback time that arrives before the presenter exists. initViewsAndEvents forwards
     * it once the presenter is built, and 0 means no pending target.
     */
    private long messagePlaybackTime;

    /**
     * Per-day event counts from the latest onTimelineEvent for the current date. In cloud mode
     * they are pushed into the popup hour view.
     */
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
    /**
     * Set when a chosen time or scroll is known to have recorded sections. In cloud mode it lets
     * the volume control and the player show even without an in-use order; mode switches and cloud
     * status changes reset it.
     */
    private boolean isExistencePlayBackVideo = false;
    /**
     * Time of the last touch release, used to ignore releases that come within 500 ms of the
     * previous one.
     */
    private long clickTime = 0;
    private boolean isPlayingVideo = true;
    /**
     * True between onResume and onPause. Layout rebuilding, offline tips and SD player visibility
     * only act while it is set.
     */
    private boolean isViewVisible = false;
    /**
     * Time formats: HH:mm:ss for the on-screen play time, the others for the date text and the
     * spoken time string.
     */
    private SimpleDateFormat playTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
    private SimpleDateFormat playTimeFormat1 = new SimpleDateFormat("HH时mm分ss秒", Locale.getDefault());
    /**
     * Timer that hides the play-time label 3 seconds after a timeline change. It is replaced on
     * every onScrollChangeEnd.
     */
    private Timer timeLinetimer = null;
    private RelativeLayout playTimeViewRv;
    private TextView currentPlayTimeTv;
    private LinearLayout controLv;
    private RelativeLayout rvBottomBackground;
    private LinearLayout currentNoticeLv;
    private TextView currentNoticeTypeTv;
    private RelativeLayout currentPlayTimeRv;
    private FrameLayout mTimelineContainer;
    private RelativeLayout timelineContent;
    private View timelineViewContainer;
    /**
     * Counts updateTimeline ticks so the notice check runs on every third tick.
     */
    private int seekTime;
    private TimelineInfo mTimelineInfo;
    /**
     * Set while the timeline is being dragged. OnTimelineScrollEnd only acts when it is set.
     */
    private boolean isScrolling;
    /**
     * Set once the user has scrolled or playback has started. A network change then resumes
     * playback from the presenter's current play time.
     */
    private boolean timelineScrolled = false;
    private boolean isPlay = false;
    /**
     * Touch-down and touch-up coordinates, used to tell a tap from a drag on the player.
     */
    private float fromX = 0;
    private float fromY = 0;
    private float toX = 0;
    private float toY = 0;
    /**
     * Mirrors the loading indicator so the volume enable rules can refuse input while buffering.
     */
    private boolean showBuffer;

    /**
     * Subscriptions for background audio work, cancelled together by stopPlayPcm.
     */
    private Disposable playDisposable;
    private Disposable getTextDisposable;
    /**
     * Main-thread handler for the delayed message 998 that dealLandView posts. When it arrives
     * while still in full screen, it toggles the immersive bars.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 998) {
                myLogger.debug("handleMessage dealImmersion");
                if (mPresenter != null && mPresenter.isFullScreen()) {
                    dealImmersion();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Task that the current timeLinetimer runs to hide the play-time label.
     */
    private TimerTask timelineTask;

    /**
     * Packs the device type id, device id and source type into arguments under the keys that
     * initViewsAndEvents reads back.
     */
    public static CameraPlaybackOldFragment newInstance(int deviceTypeId, String deviceId, int type) {
        CameraPlaybackOldFragment fragment = new CameraPlaybackOldFragment();
        Bundle args = new Bundle();
        args.putInt("device.type.id", deviceTypeId);
        args.putString("device.id", deviceId);
        args.putInt("intent_key_device_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views and wires them to the presenter, which must already exist because
     * initViewsAndEvents returns before this call when it is null. The presenter must create the
     * player view before the volume and timeline setup, and the delayed timeline positioning and
     * key listener are attached last.
     */
    private void initView(final View view) {
        mView = view;
        windowHelper = new WindowHelper(getActivity());
        mRootLayout = (RelativeLayout) mView.findViewById(R.id.root);
        // Default 16:9 player height. For example, a screen 1080 pixels wide gives 1080 * 9 / 16 =
        // 607 after integer division.
        mPlayerHeight = DensityUtil.getScreenWidth(getActivity()) * 9 / 16;
        LayoutTransition layoutTransition = new LayoutTransition();
        mRootLayout.setLayoutTransition(layoutTransition);
        progressBar = (RelativeLayout) view.findViewById(R.id.rl_loading);

        mPlayViewContainer = view.findViewById(R.id.container_playback);

        bottomCoverRv = (RelativeLayout) view.findViewById(R.id.bottom_cover_rv);
        noNetWorkLv = (RelativeLayout) view.findViewById(R.id.no_net_work_lv);
        playView = mPresenter.createPlayerView(mPlayViewContainer);
        // An SD player stays hidden until the fragment is visible, and onResume shows it. A ZDK
        // player is shown at once.
        if (type == CommonNoticeModel.TYPE_SD) {
            if (playView != null && !isViewVisible) {
                playView.setVisibility(View.GONE);
            }
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
        }
        statusView = view.findViewById(R.id.rl_status);
        statusTv = (TextView) view.findViewById(R.id.tv_status);

        defaultIv = (ImageView) view.findViewById(R.id.iv_default);
        if (mPresenter != null && defaultIv != null && mPresenter.getOfflineBackground() != 0) {
            defaultIv.setImageResource(mPresenter.getOfflineBackground());
        }
        llPlay = (RelativeLayout) view.findViewById(R.id.ll_play);
        playerRv = (RelativeLayout) view.findViewById(R.id.rl_play);
        landTitleRv = (RelativeLayout) view.findViewById(R.id.land_rl_title);
        landBottomRv = (RelativeLayout) view.findViewById(R.id.rv_land_bottom);
        landTitleTv = (TextView) view.findViewById(R.id.land_tv_title);
        rvVolume = (RelativeLayout) view.findViewById(R.id.rv_volume);
        volumeIv = (ImageView) view.findViewById(R.id.iv_volume);
        // The volume control is shown only when supported. It starts disabled, and
        // enableWidgetVolumeIv later enables it from the playback state.
        rvVolume.setVisibility(mPresenter.isVolumeSupported() ? View.VISIBLE : View.GONE);
        setVolumeView(mPresenter.isMute(), false);
        widgeEnableVolume(false);
        rvFullScren = (RelativeLayout) view.findViewById(R.id.rv_full_screen);
        sleepTv = (TextView) view.findViewById(R.id.tv_sleep_text);
        noVideoView = view.findViewById(R.id.ll_no_video);
        toOpenCloudTv = (TextView) view.findViewById(R.id.tv_go_to_order);
        flowTipView = (LinearLayout) view.findViewById(R.id.ll_flow);
        flowTipsTv = (TextView) view.findViewById(R.id.tv_flow_tip);
        flowNoShowTv = (TextView) view.findViewById(R.id.tv_flow_not_show);
        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.snack_bar_container);
        datepickerContainer = (RelativeLayout) view.findViewById(R.id.datePicker_container);
        datePicker = view.findViewById(R.id.datePicker);
        // The date picker must be configured before the timeline, because setTimeLineView returns
        // early when datePicker is null.
        initDatepicker();
        PlaceholderSwitcher placeholderSwitcher = new PlaceholderSwitcher(getActivity());
        timelineViewContainer = view.findViewById(R.id.timeline);
        mTimelineContainer = (FrameLayout) view.findViewById(R.id.rl_timeline);
        timelineContent = (RelativeLayout) view.findViewById(R.id.rl_timeline_content);
        View verticalTimelineView = mPresenter.createTimelineView();
        if (verticalTimelineView != null) {
            // The presenter's timeline view takes the place of the layout placeholder, and only
            // when the presenter supplies one.
            placeholderSwitcher.replaceView(timelineViewContainer, verticalTimelineView);
        }
        playTimeViewRv = (RelativeLayout) mView.findViewById(R.id.play_time_view_rv);
        currentPlayTimeTv = (TextView) mView.findViewById(R.id.tv_cur_play_time);
        currentNoticeTypeTv = (TextView) mView.findViewById(R.id.tv_notice_type);
        currentNoticeLv = (LinearLayout) mView.findViewById(R.id.notice_type_lv);
        currentPlayTimeRv = (RelativeLayout) mView.findViewById(R.id.paly_time_rv);
        controLv = (LinearLayout) mView.findViewById(R.id.lv_control);
        rvBottomBackground = (RelativeLayout) mView.findViewById(R.id.rv_bottom_back_ground);
        setTimeLineView();

        // After 400 ms the timeline is moved to the current time, giving the newly inflated
        // timeline time to lay out first.
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.updateTimelinePosition(System.currentTimeMillis());
                }
            }
        }, 400);
        bindUserOperateEvents();
        setDeviceStatusView();
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        // Back key handling: in full screen, Back only leaves full screen and is consumed.
        // Otherwise it is not consumed, so the activity handles it.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean klisten = false;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPresenter.isFullScreen()) {
                        klisten = true;
                        switchFullScreen(false);
                    }
                }
                return klisten;
            }
        });
    }

    public class LandSpaceItemDecoration extends RecyclerView.ItemDecoration {

    }

    public interface RecordCheckListener {

    }

    /**
     * Enters or leaves full screen by changing the window flags, the presenter state and the
     * requested orientation, then notifies the host through mListener. The landscape or portrait
     * layout itself is rebuilt in onConfigurationChanged when the orientation actually changes.
     */
    private void switchFullScreen(boolean isFullScreen) {
        if (mPresenter == null) {
            return;
        }

        LayoutTransition lt = mRootLayout.getLayoutTransition();

        // Animations for children that disappear are turned off while entering full screen and
        // turned back on when leaving it.
        if (isFullScreen) {
            lt.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            lt.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }

        windowHelper.setFullScreen(isFullScreen);

        mPresenter.setFullScreen(isFullScreen);

        mContext.getWindow().getAttributes();
        if (isFullScreen) {

            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {

            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (null != this.mListener) {
            this.mListener.onFragmentInteractionCallback("FullScreen", isFullScreen);
        }
        // Entering full screen starts a full-screen interval and closes the normal one. Leaving it
        // starts a normal interval and computes fullDuration from fullStart.
        long currentTime = System.currentTimeMillis();
        if (isFullScreen) {
            fullStart = currentTime;
            traceCloudNormalscreenTime();
        } else {
            normalStart = currentTime;
            traceCloudFullscreenTime();
        }
    }

    /**
     * Attaches the click and touch handlers. It runs again after each configuration change because
     * volumeIv is reassigned to the landscape or portrait icon and needs the listener again.
     */
    private void bindUserOperateEvents() {
        if (volumeIv != null) {
            volumeIv.setOnClickListener(this);
        }

        if (rvFullScren != null) {
            rvFullScren.setOnClickListener(this);
        }

        if (flowNoShowTv != null) {
            flowNoShowTv.setOnClickListener(this);
        }

        if (flowTipsTv != null) {
            flowTipsTv.setOnClickListener(this);
        }

        if (bottomCoverRv != null) {
            bottomCoverRv.setOnClickListener(this);
        }

        // Touch rules for the player area. ACTION_DOWN is consumed only when the presenter reports
        // the view as active. A release within 500 ms of the previous one is ignored. In full
        // screen, a release that moved less than 20 pixels on both axes toggles the immersive
        // bars; for example, a touch down at (100,100) and release at (110,95) gives differences
        // of 10 and -5, which toggles them.
        TouchRL touchRL = (TouchRL) mView.findViewById(R.id.rl_click);
        touchRL.setAllTouchListener(new TouchRL.TouchListener() {
            @Override
            public boolean consumeTouch(MotionEvent event) {
                myLogger.debug("event:" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fromX = event.getX();
                        fromY = event.getY();
                        if (mPresenter != null) {
                            return mPresenter.isViewActive();
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        long currentMilliTime = System.currentTimeMillis();
                        if (currentMilliTime - clickTime < 500) {
                            clickTime = currentMilliTime;
                        } else {
                            clickTime = currentMilliTime;
                            toX = event.getX();
                            toY = event.getY();
                            float diffX = toX - fromX;
                            float diffY = toY - fromY;
                            myLogger.debug("differenceX : " + diffX + "   differenceY : " + diffY + "  action : true");
                            if (mPresenter != null && mPresenter.isFullScreen()) {
                                if ((Math.abs(diffX) < 20) && (Math.abs(diffY) < 20)) {
                                    dealImmersion();
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Layout inflated by the base fragment for this screen.
     */
    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_camera_playback_old_version;
    }

    /**
     * Makes the video surface visible and hides the placeholder image.
     */
    @Override
    public void resumePlayView() {
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (defaultIv != null) {
            defaultIv.setVisibility(View.GONE);
        }
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    /**
     * Consumes every touch on the views this listener is attached to.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onScreenShot(String savePath, Bitmap bitmap, boolean isDoorPhoto) {

    }

    /**
     * Records a time to jump to. When the presenter exists, the time is passed on and the stored
     * value is cleared to 0. Otherwise it is kept until initViewsAndEvents runs.
     */
    public void setMessagePlayBackTime(long messagePlaybackTime) {
        this.messagePlaybackTime = messagePlaybackTime;
        if (mPresenter != null && messagePlaybackTime != 0) {
            mPresenter.setTargetPlayTime(messagePlaybackTime);
            this.messagePlaybackTime = 0;
        }
    }

    /**
     * Looks up the device's control model and builds the presenter for the source type. If no
     * model exists for the type id, a generic model is used instead. Both branches build the same
     * presenter and differ only in mControlModel, which setDeviceStatusView reads. For any type
     * other than TYPE_SD or TYPE_ZDK, mPresenter stays null.
     */
    private void devicePreparedInit() {
        mControlModel = SmartHomeDeviceManager.
                getInstance().
                getControlModel(mDeviceTypeId + "");
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId);
        if (mControlModel != null) {
            if (type == CommonNoticeModel.TYPE_SD) {
                mPresenter = new SdCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, true,false);
            } else if (type == CommonNoticeModel.TYPE_ZDK){
                mPresenter = new ZdkCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, true,false);
            }
        } else {
            myLogger.debug("getControlModel in all");
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModelByType("all", "9910086");
            if (type == CommonNoticeModel.TYPE_SD) {
                mPresenter = new SdCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, true,false);
            } else if (type == CommonNoticeModel.TYPE_ZDK){
                mPresenter = new ZdkCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, true,false);
            }
        }
    }

    @Override
    public void onFlagUpdate(String eventName, HashMap<String, Boolean> flag) {

    }

    /**
     * In portrait mode the base class shows its progress indicator. In full screen, or when there
     * is no presenter, a top horizontal dialog is shown that does not take focus, so the video
     * stays unobstructed.
     */
    @Override
    public void showProgress(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mPresenter != null && !mPresenter.isFullScreen()) {
            super.showProgress(msg);
            return;
        }
        this.mLoadingDialog = AlertDialogFragment.createHorizontalTopProcessDialogNoFocus(getActivity(), "");
        if (!getActivity().isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Hides whichever indicator matches the current screen mode, so a show and its matching hide
     * should run in the same mode.
     */
    @Override
    public void hideProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mPresenter != null && !mPresenter.isFullScreen()) {
            super.hideProgress();
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void updateCameraInfo() {
        if (mPresenter != null)
            mPresenter.updateCameraInfo();
    }

    /**
     * 切换静音并刷新音量图标
     */
    private void setMute() {
        // At any playback speed other than 1x the mute state cannot change, and a toast explains
        // why.
        if (mPresenter.isPlaybackMode() && mPresenter.getPlaybackSpeed() != 1d) {
            showMsgToast(R.string.hardware_hemu_other_speed_can_not_change_voice);
            return;
        }
        // The new mute state is applied to the player and also saved, so it persists through the
        // presenter.
        boolean isMute = !mPresenter.isMute();
        boolean isPlaying = mPresenter.isFullScreen();

        mPresenter.setMute(isMute);
        mPresenter.saveMute(isMute);

        setVolumeView(isMute, true);
    }

    /**
     * Chooses the volume icon. In full screen it follows the presenter's own mute state and speed
     * and ignores the isMute argument, so a speed of 2.0 shows the muted icon even when not muted.
     * In portrait the argument decides. The optional toast always reports the argument's state.
     */
    @Override
    public void setVolumeView(boolean isMute, boolean showToast) {
        if (mPresenter == null || volumeIv == null || rvVolume == null) {
            return;
        }
        myLogger.info("mute? " + isMute);
        int resId = 0;
        if (mPresenter.isFullScreen()) {
            if (mPresenter.getPlaybackSpeed() == 1.0 && !mPresenter.isMute()) {
                resId = R.drawable.hardware_icon_voiceon;
            } else {
                resId = R.drawable.hardware_icon_voiceoff;
            }
        } else {
            if (isMute) {
                resId = R.drawable.hardware_doorbell_voiceoff;
            } else {
                resId = R.drawable.hardware_doorbell_voiceon;
            }
        }
        if (volumeIv != null) {
            volumeIv.setImageResource(resId);
        }

        enableWidgetVolumeIv();

        if (showToast) {
            int toastMsg;
            int toastIcon;
            if (isMute) {
                toastMsg = R.string.hardware_hemu_realplay_volume_off_old;
                toastIcon = R.drawable.hardware_doorbell_novoice;
            } else {
                toastMsg = R.string.hardware_hemu_realplay_volume_on_old;
                toastIcon = R.drawable.hardware_doorbell_voice;
            }
            ToastUtil2.showToastDelegate(getString(toastMsg), 0, toastIcon, 4);
        }
    }

    /**
     * Recomputes whether the volume control accepts input, and only in playback mode. Cloud mode
     * needs an in-use order or a known video, no buffering, a loaded video and a network. Card
     * mode needs only no buffering and a network.
     */
    private void enableWidgetVolumeIv() {
        if (volumeIv == null || mPresenter == null || !mPresenter.isPlaybackMode()) {
            return;
        }

        boolean isEnable;
        if (mPresenter.isCloudMode()) {
            isEnable = ("in_use".equals(mPresenter.getOrderStatus()) || isExistencePlayBackVideo) && !showBuffer
                    && mPresenter.hasVideo() && NetworkUtil.isNetworkAvailable(mContext);
        } else {
            isEnable = !showBuffer && NetworkUtil.isNetworkAvailable(mContext);
        }
        widgeEnableVolume(isEnable);
    }

    /**
     * In full screen the landscape icon itself is enabled or dimmed; in portrait the whole volume
     * container is.
     */
    private void widgeEnableVolume(boolean enable) {
        if (mPresenter == null || volumeIv == null || rvVolume == null) {
            return;
        }

        View volumeView = mPresenter.isFullScreen() ? volumeIv : rvVolume;
        ViewUtils.setViewEnabledWithAlpha(volumeView, enable);
    }


    /**
     * With no network, the controls are covered, the presenter is paused and any recording is
     * stopped. On Wi-Fi or mobile data, if the user had already scrolled or played, the resume
     * point is set to the current play time first, so playback continues where it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        if (mPresenter == null) {
            return;
        }
        if (event.getState() == NetWorkChangeEvent.NETWORK_NO) { //无网络
            myLogger.debug("network statue : break ");
            checkNetWork(false);
            if (HeMuConstant.RecordStatus.RECORDING == mPresenter.getRecordStatus()) {
                mPresenter.stopRecord();
            }
        } else if (event.getState() == NetWorkChangeEvent.NETWORK_WIFI) { //切wifi网络
            if (timelineScrolled) {
                mPresenter.setResumeTime(mPresenter.getCurrentPlayTime());
            }

            if (flowTipView.getVisibility() == View.VISIBLE) {
                myLogger.debug("network statue : change to wifi ! noNetWorktime :      " + "flowTipStatue : true");
            } else {
                myLogger.debug("network statue : change to wifi ! noNetWorktime :      " + "flowTipStatue : false");
            }
            checkNetWork(true);
        } else if (event.getState() == NetWorkChangeEvent.NETWORK_MOBIL) {
            if (timelineScrolled) {
                mPresenter.setResumeTime(mPresenter.getCurrentPlayTime());
            }
            myLogger.debug("network statue : change to mobil ! noNetWorktime :      " + "flowTipStatue : " + mPresenter.isTipsShown());
            mPresenter.isTipsShown();
            checkNetWork(true);
        }
    }

    /**
     * Updates the offline overlay and then resumes or pauses the presenter to match.
     */
    private void checkNetWork(boolean isNetWorkOK) {
        if (mPresenter == null) {
            return;
        }
        showNetWorkUseless(isNetWorkOK);
        if (isNetWorkOK) {
            mPresenter.onResume();
        } else {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDownloadVideoError() {

    }

    /**
     * After the section at the given time is deleted, the video flag is cleared, the volume
     * control is re-evaluated and the no-cloud-video message is shown.
     */
    @Override
    public void onDeleteSectionSuccess(long time) {
        mPresenter.setHasVideo(false);
        updateControlView();
        currentPlayTimeRv.setVisibility(View.GONE);
        showCurrentNoVideo(mContext.getString(R.string.hekanhu_no_cloud_video));
    }

    /**
     * The pending immersion message is removed so it cannot act on a destroyed view, then the
     * presenter is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeMessages(998);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

    }

    /**
     * Shows the prompt for a missing cloud service over the default image, with volume disabled.
     */
    public void showNoCloud() {

        allStateGone();
        progressBar.setVisibility(View.GONE);
        if (playView != null && playView.getVisibility() != View.VISIBLE) {
            playView.setVisibility(View.VISIBLE);
        }
        defaultIv.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        statusTv.setVisibility(View.VISIBLE);
        statusTv.setText(R.string.hardware_hemu_share_user_tip_7);
        widgeEnableVolume(false);
        sleepTv.setText(R.string.hardware_hemu_need_cloud_tip2);
        sleepTv.setVisibility(View.VISIBLE);

    }


    /**
     * Reads the arguments and builds the presenter first, because initView needs mPresenter. Any
     * playback time that arrived earlier is forwarded before the views are bound.
     */
    @Override
    public void initViewsAndEvents(View view) {

        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        type = getArguments().getInt("intent_key_device_type");
        devicePreparedInit();

        if (mPresenter == null) {
            return;
        }
        if (messagePlaybackTime != 0) {
            setMessagePlayBackTime(messagePlaybackTime);
        }
        if (!TextUtils.isEmpty(mPresenter.getSerialNumber())) {
            mSn = mPresenter.getSerialNumber();
        }
        initView(view);
    }

    /**
     * Sets fullDuration only when a full-screen start was recorded and lies before now. For
     * example, fullStart 1000 and fullEnd 6000 give 5000 ms.
     */
    private void traceCloudFullscreenTime() {
        fullEnd = System.currentTimeMillis();
        if (fullEnd > fullStart && fullStart != 0) {
            fullDuration = (int) (fullEnd - fullStart);
        }
    }

    private void traceCloudNormalscreenTime() {
        normalEnd = System.currentTimeMillis();
    }

    /**
     * Ends the card playback interval by resetting its start time to 0.
     */
    private void traceCardPlaytime() {
        long cardPalyEnd = System.currentTimeMillis();
        if (cardPlaybackStart != 0) {
            cardPlaybackStart = 0;
        }
    }

    /**
     * Ends the cloud playback interval by resetting its start time to 0.
     */
    private void traceCloudPalytime() {
        long cloudPlayEnd = System.currentTimeMillis();
        if (cloudPlaybackStart != 0) {
            cloudPlaybackStart = 0;
        }
    }

    @Override
    public void updateFaceImg(List<String> urlList) {
    }

    /**
     * Clears the known-video flag and refreshes the status view. When cloud mode has an in-use
     * order and nothing is playing, playback restarts at the presenter's current play time by
     * rebuilding timeline info and running the normal scroll-end path. This is skipped when that
     * time is 0.
     */
    @Override
    public void onCloudStatueChanged() {
        isExistencePlayBackVideo = false;
        setDeviceStatusView();
        if (mPresenter != null && !mPresenter.isPlaying() && mPresenter.isCloudMode() && "in_use".equals(mPresenter.getOrderStatus())) {
            long timeDiff = mPresenter.getCurrentPlayTime();
            if (timeDiff != 0) {
                mTimelineInfo = mPresenter.getTimelineInfo(timeDiff, mPresenter.getSections(), mPresenter.getNotices());
                mPresenter.setResumeTime(0);
                onScrollChangeEnd(timeDiff, mTimelineInfo);
            }
        }

    }


    /**
     * Chooses the status overlay. Without a control model, the presenter's tips flag decides. In
     * playback mode, cloud mode with no in-use order and no known video shows the no-cloud prompt;
     * card mode again follows the tips flag. This requires a presenter and a non-null order status
     * in cloud mode.
     */
    private void setDeviceStatusView() {
        if (statusView == null) {
            return;
        }
        if (mControlModel == null) {
            statusView.setVisibility(mPresenter.isTipsShown() ? View.VISIBLE : View.GONE);
        } else {
            if (!mPresenter.isPlaybackMode()) {
                return;
            }
            if (mPresenter.isCloudMode()) {
                if (!mPresenter.getOrderStatus().equals("in_use") && !isExistencePlayBackVideo) {
                    showNoCloud();
                }
            } else {
                statusView.setVisibility(mPresenter.isTipsShown() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Dims and disables every playback control when isNetWorkAble is false and restores them when
     * it is true. It also tells the presenter whether to reload and toggles the no-network cover,
     * and a missing network also hides the loading indicator.
     */
    @Override
    public void showNetWorkUseless(boolean isNetWorkAble) {
        if (mPresenter != null && bottomCoverRv != null) {
            bottomCoverRv.setVisibility(isNetWorkAble ? View.GONE : View.VISIBLE);
            ViewUtils.setViewEnabledWithAlpha(rvFullScren, isNetWorkAble);

            mPresenter.setNeedReload(isNetWorkAble);
            ViewUtils.setViewEnabledWithAlpha(datePicker, isNetWorkAble);
            datePicker.setNetWorkUseful(isNetWorkAble);
            ViewUtils.setViewEnabledWithAlpha(timelineContent, isNetWorkAble);
            ViewUtils.setViewEnabledWithAlpha(currentPlayTimeRv, isNetWorkAble);
            widgeEnableVolume(isNetWorkAble);
            ViewUtils.setViewEnabledWithAlpha(rvFullScren, isNetWorkAble);
            if (cloudCardCheckBox != null) {
                ViewUtils.setViewEnabledWithAlpha(cloudCardCheckBox, isNetWorkAble);
            }
            if (!isNetWorkAble) {
                this.progressBar.setVisibility(View.GONE);
            }
            this.noNetWorkLv.setVisibility(isNetWorkAble ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showCloudToUse(boolean isOfflineCard, String msg) {
    }

    /**
     * 查无云录像
     *
     * @param info
     */
    @Override
    public void showNoVideo(TimelineInfo info) {
        // Stores the neighbouring-video details from the timeline lookup, then shows the no-video
        // view in place of the play time, with volume disabled.
        lastStarTime = info.getLastStarTime();
        nextStarTime = info.getNextStarTime();
        lastVideoSectionServer = info.getLastVideoSectionServer();
        nextVideoSectionServer = info.getNextVideoSectionServer();
        isExistenceLastVideo = info.isExistenceLastVideo();
        isExistenceNextVideo = info.isExistenceNextVideo();
        widgeEnableVolume(false);
        mPresenter.setHasVideo(false);
        allStateGone();
        if (playView != null && playView.getVisibility() != View.VISIBLE) {
            playView.setVisibility(View.VISIBLE);
        }
        currentPlayTimeRv.setVisibility(View.GONE);
        noVideoView.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the given message over the default image and hides both the loading indicator and the
     * other state views.
     */
    @Override
    public void showCurrentNoVideo(String msg) {
        myLogger.debug("showCurrentNoVideo + string : " + msg);
        defaultIv.setVisibility(View.VISIBLE);
        widgeEnableVolume(false);
        allStateGone();
        progressBar.setVisibility(View.GONE);
        statusTv.setText(msg);
        if (playView != null && playView.getVisibility() != View.VISIBLE) {
            playView.setVisibility(View.VISIBLE);
        }
        statusTv.setVisibility(View.VISIBLE);
    }


    /**
     * When isGoon is true, shows the tip about mobile data use over the default image and stops
     * buffering. When false, the tip and the status area are cleared, but only if the tip is
     * currently showing.
     */
    @Override
    public void showFlowTips(boolean isGoon) {
        myLogger.debug("showFlowTips == " + isGoon);
        if (isGoon) {
            showBuffering(false);
            allStateGone();
            if (playView != null && playView.getVisibility() != View.VISIBLE) {
                playView.setVisibility(View.VISIBLE);
            }
            flowTipView.setVisibility(View.VISIBLE);
            defaultIv.setVisibility(View.VISIBLE);
            myLogger.debug("showBufferingView == showFlowTips");
        } else if (flowTipView.getVisibility() == View.VISIBLE) {
            myLogger.debug("online == " + mPresenter.isOnline());
            allStateGone();
            statusView.setVisibility(View.GONE);
        }

    }

    /**
     * Ignored unless cloud mode is on, or the camera is both on and online; && binds tighter than
     * ||, so cloud mode alone is enough. The flag is mirrored into showBuffer for the volume
     * rules.
     */
    @Override
    public void showBuffering(boolean isShowBuffering) {
        if (mPresenter == null || !
                (mPresenter.isCloudMode()
                        || mPresenter.isCameraOn() && mPresenter.isOnline()
                )) {
            return;
        }
        myLogger.debug("showBuffering : " + isShowBuffering);
        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(isShowBuffering ? View.VISIBLE : View.GONE);
        showBuffer = isShowBuffering;
    }

    /**
     * Acts only while visible. A sleeping camera or an offline device tears down and restarts the
     * player and shows the matching message with volume disabled. When the camera is online and on
     * but not playing, card playback starts and its interval is recorded.
     */
    @Override
    public void showOfflineTip() {

        if (!isViewVisible) {
            return;
        }
        if (mPresenter != null) {
            myLogger.debug("showOfflineTip    isCameraOn():" + mPresenter.isCameraOn() + "  isOnline() : " + mPresenter.isOnline());
            if (!mPresenter.isCameraOn()) {
                mPresenter.destroyVideoPlayer();
                mPresenter.restartPlayer();
                progressBar.setVisibility(View.GONE);
                allStateGone();
                sleepTv.setText(R.string.hardware_hemu_realplay_cant_sd_card_video);
                statusTv.setText(R.string.hekanhu_camera_is_sleep);
                statusTv.setVisibility(View.VISIBLE);
                defaultIv.setVisibility(View.VISIBLE);
                sleepTv.setVisibility(View.VISIBLE);
                widgeEnableVolume(false);
                traceCardPlaytime();
            } else if (!mPresenter.isOnline()) {
                mPresenter.destroyVideoPlayer();
                mPresenter.restartPlayer();
                progressBar.setVisibility(View.GONE);
                allStateGone();
                sleepTv.setText(R.string.hardware_hemu_realplay_cant_sd_card_video);
                statusTv.setText(R.string.hardware_device_already_offline);
                statusTv.setVisibility(View.VISIBLE);
                defaultIv.setVisibility(View.VISIBLE);
                sleepTv.setVisibility(View.VISIBLE);
                widgeEnableVolume(false);
                traceCardPlaytime();
            } else {
                if (mPresenter.isOnline() && mPresenter.isCameraOn() && !mPresenter.isPlaying()) {
                    cardPlaybackStart = System.currentTimeMillis();
                    mPresenter.switchPlayMode(true);
                }
            }
        }

    }

    @Override
    public void showDownloadVDialog() {

    }

    /**
     * Hides the no-video, flow-tip, status-text, sleep-text and order views while making the
     * status container itself visible. Callers that want the container hidden must hide statusView
     * afterwards, as showBuffering and onPlay do.
     */
    public void allStateGone() {
        statusView.setVisibility(View.VISIBLE);
        if (noVideoView != null && noVideoView.getVisibility() == View.VISIBLE)
            noVideoView.setVisibility(View.GONE);
        if (flowTipView != null && flowTipView.getVisibility() == View.VISIBLE) {
            flowTipView.setVisibility(View.GONE);
        }
        if (statusTv != null && statusTv.getVisibility() == View.VISIBLE) {
            statusTv.setVisibility(View.GONE);
        }
        if (sleepTv != null && sleepTv.getVisibility() == View.VISIBLE) {
            sleepTv.setVisibility(View.GONE);
        }
        if (toOpenCloudTv != null && toOpenCloudTv.getVisibility() == View.VISIBLE) {
            toOpenCloudTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called as playback advances. While playing, the date picker and timeline follow the given
     * time and the play-time label shows it as HH:mm:ss. The notice check runs on the first tick
     * and then on every third tick (seekTime counts 1, 2, 3 and resets). Any exception from this
     * view work is swallowed.
     */
    @Override
    public void updateTimeline(long timeDiff) {
        if (mPresenter == null) {
            return;
        }
        myLogger.debug("updateTimeline");
        if (mPresenter.isPlaying()) {
            datePicker.setSelectedData(new Date(timeDiff));
        }
        if (mPresenter.isPlaying()) {
            mPresenter.refreshTimeline(true);
        }
        try {
            if (mPresenter.isPlaying()) {
                currentPlayTimeTv.setText(playTimeFormat.format(timeDiff));
                seekTime += 1;
                if (seekTime >= 3 || isFirstSeek) {
                    seekTime = 0;
                    if (mPresenter.isCloudMode()) {
                        if (mPresenter.getNotices().size() <= 0) {
                            mPresenter.getSections().size();
                        }
                    } else {
                        currentNoticeLv.setVisibility(View.GONE);
                    }
                    isFirstSeek = false;
                }
            } else {
                currentNoticeLv.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Control state currently depends only on the volume enable rules.
     */
    @Override
    public void updateControlView() {
        enableWidgetVolumeIv();
    }

    /**
     * Handles a date chosen for the hour popup. The section and event loaded flags are cleared
     * before both are requested again for that date. The popup is limited to 90 days and gets an
     * hour listener that resolves the chosen hour to a playable start time.
     */
    private void onItemSelected(Date date) {
        if (mPresenter == null) {
            return;
        }
        this.showTimePickCalendar = date;
        mPresenter.setEventsLoaded(false);
        mPresenter.setSectionsLoaded(false);
        mPresenter.requestTimelineSelection(showTimePickCalendar.getTime(), false, true, false);
        mPresenter.requestTimelineEvents(date.getTime(), false);

        if (verticalDateView != null) {
            Calendar start = Calendar.getInstance();
            start.setTime(showTimePickCalendar);
            // start moves back 90 days. selectStartTime keeps the original minutes and seconds,
            // while starTime is truncated to the hour; for a date at 10:25:30, that gives 10:25:30
            // and 10:00:00 on the day 90 days earlier.
            start.add(Calendar.DAY_OF_MONTH, -90);
            final Date selectStartTime = start.getTime();
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);

            verticalDateView.setDateRange(date, start.getTime(), true);
            verticalDateView.clearEventMap();
            if (mPresenter.isCloudMode()) {
                verticalDateView.setEventMap(eventMap);
            }
            final Date starTime = start.getTime();
            verticalDateView.setOnTimeSelectListener(new VerticalDateView.OnTimeSelectListener2() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    if (mPresenter.isPlaybackMode()) {
                        mPresenter.requestTimelineSelection(date.getTime(), false, false, false);
                        mPresenter.requestTimelineEvents(date.getTime(), false);
                        long seconds = date.getTime();
                        // The search window is one hour: from the selected time up to 3599 seconds
                        // later.
                        long end = seconds + 3599 * 1000;
                        // Future hours are refused, and so are hours older than the 90-day limit,
                        // each with a toast.
                        if (seconds > System.currentTimeMillis()) { // 未来时间
                            ToastUtil2.showInfoRes(R.string.hardware_hemu_no_video_in_ctrrent_time1);
                            return;
                        } else if (seconds < starTime.getTime()) {
                            // 超出90天范围
                            ToastUtil2.showInfo(String.format(getString(R.string.hardware_hemu_cloud_choice_time_out), 90));
                            return;
                        }
                        if (seconds < selectStartTime.getTime()) {
                            seconds = selectStartTime.getTime();
                        }
                        boolean isExistencePlayback = false;
                        // 选中时间落在通知录像内时，播放起点保持选中时间
                        boolean isInsideNotice = false;

                        // diffMin starts at the current time as the upper bound while looking for
                        // the earliest later start.
                        long diffMin = System.currentTimeMillis();
                        String region = "";
                        if (mPresenter.getSections() != null) {
                            // A section that contains the selected time wins at once and plays
                            // from that time. Otherwise the earliest section starting within the
                            // hour is chosen; for a selected time of 10:00 with sections at
                            // 10:20-10:30 and 10:40-10:50, diffMin becomes 10:20 and its server is
                            // used.
                            for (SectionInfoWrapper item : mPresenter.getSections()) {
                                if ((item.getStartTime() <= seconds && seconds < item.getEndTime()) || (item.getStartTime() > seconds && item.getStartTime() <= end)) {
                                    if (item.getStartTime() <= seconds && item.getEndTime() > seconds) {
                                        region = item.getSectionSever();
                                        diffMin = seconds;
                                        isExistencePlayback = true;
                                        break;
                                    }
                                    if (item.getStartTime() > seconds && item.getStartTime() < diffMin) {
                                        diffMin = item.getStartTime();
                                        region = item.getSectionSever();
                                    }
                                    isExistencePlayback = true;
                                }
                            }
                        }

                        // Notices are searched only when no section matched, using the same rules,
                        // and the notice's file URL becomes the play region.
                        if (mPresenter.getNotices() != null && !isExistencePlayback) {//判断回看以外拖拽到有通知处 进行播放通知处回看
                            for (NoticeInfoWrapper item : mPresenter.getNotices()) {
                                if (item.getStartTime() <= seconds && seconds < item.getEndTime() ||
                                        item.getStartTime() > seconds && item.getStartTime() <= end
                                ) {

                                    if (item.getStartTime() <= seconds && item.getEndTime() > seconds) {
                                        region = item.getAlarmFileUrl();
                                        isExistencePlayback = true;
                                        isInsideNotice = true;
                                        break;
                                    }
                                    if (item.getStartTime() > seconds && item.getStartTime() < diffMin) {
                                        diffMin = item.getStartTime();
                                        region = item.getAlarmFileUrl();
                                    }

                                    isExistencePlayback = true;
                                }
                            }
                        }
                        // Unless a notice contains the selected time, playback starts at diffMin.
                        // When a section contained the time, diffMin already equals it.
                        if (!isInsideNotice) {
                            seconds = diffMin;
                        }
                        // On a match, the region is set, the loading indicator and date picker are
                        // updated, the resume point is cleared and playback starts at the resolved
                        // time before the popup closes. With no match, a no-video toast is shown.
                        if (isExistencePlayback) {
                            isExistencePlayBackVideo = true;
                            mPresenter.setPlayRegion(region);
                            showBuffering(true);
                            if (datePicker != null) {
                                datePicker.setSelectedData(new Date(seconds));
                            }
                            mPresenter.setResumeTime(0);
                            mPresenter.playBackAtTime(seconds, seconds, false, true);
                            dismissTimePicker();
                        } else {
                            ToastUtil2.showInfoRes(R.string.hardware_hemu_no_video_in_ctrrent_time);
                        }
                    }
                }

            });
        }
    }

    /**
     * Closes the hour popup and drops both references, so a later onItemSelected will not
     * configure a view that is gone.
     */
    private void dismissTimePicker() {
        if (datePopWin != null) {
            myLogger.info("dismissTimePicker");
            datePopWin.dismiss();
            datePopWin = null;
            verticalDateView = null;
        }
    }

    /**
     * Forces the notice check on the first updateTimeline tick.
     */
    private boolean isFirstSeek = true;

    /**
     * While dragging, the play-time label follows the drag and the notice label is hidden.
     */
    @Override
    public void OnTimelineScrolling(long time) {
        isScrolling = true;
        currentPlayTimeRv.setVisibility(View.VISIBLE);
        currentPlayTimeTv.setText(playTimeFormat.format(time));
        currentNoticeLv.setVisibility(View.GONE);
        myLogger.info("timelineView onScrollStateChanged SCROLL_ING:    " + time);
    }

    @Override
    public void OnTimelineScaleIng(long time) {
    }

    @Override
    public void OnTimelineScaleEnd(long time) {

    }

    @Override
    public void OnTimelineScrollStart(long time) {

    }

    /**
     * Only acts when scrolling was reported first, so end events without a drag are ignored. It
     * marks the timeline as scrolled, moves the date picker and hands the position to
     * onScrollChangeEnd.
     */
    @Override
    public void OnTimelineScrollEnd(long time, TimelineInfo timelineInfo) {
        if (!isScrolling) {
            return;
        }
        playTextAudo(playTimeFormat1.format(time));
        mTimelineInfo = timelineInfo;
        isScrolling = false;
        timelineScrolled = true;
        myLogger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE:   " + time);
        myLogger.info("SCROLL_STATE_COMPLETE:   " + time + "    isExistenceVideo:  " + mTimelineInfo.isExistenceVideo() + "   isNotice:  " + mTimelineInfo.isNotice());
        if (datePicker != null) {
            datePicker.setSelectedData(new Date(time));
        }
        onScrollChangeEnd(time, mTimelineInfo);

        if (mPresenter.getSections() != null && mPresenter.getSections().size() > 0) {
            isExistencePlayBackVideo = true;
        }
    }

    /**
     * Central handler for a new timeline position. It restarts the 3-second timer that hides the
     * play-time label, shows the notice name when the position is on a notice, and either plays
     * from the position or shows the no-video state or requests a reload. It is synchronized
     * because the timer is replaced here while its task runs on the timer thread.
     */
    private synchronized void onScrollChangeEnd(long time, TimelineInfo timelineInfo) {
        if (timeLinetimer != null) {
            timeLinetimer.cancel();
        }
        currentNoticeLv.setVisibility(View.GONE);
        currentPlayTimeRv.setVisibility(View.VISIBLE);
        final Timer timer = new Timer();
        timeLinetimer = timer;
        timelineTask = new TimerTask() {
            @Override
            public void run() {
                // The task cancels its own timer and posts the hide to the main thread, since
                // views must not be touched from the timer thread.
                timer.cancel();
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPlayTimeRv != null) {
                            currentPlayTimeRv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        timeLinetimer.schedule(timelineTask, 3000);

        if (mPresenter.getSections() != null && mPresenter.getSections().size() > 0) {
            isExistencePlayBackVideo = true;
        }

        if (timelineInfo != null && timelineInfo.isNotice() && !TextUtils.isEmpty(timelineInfo.getNoticeName())) {
            // Event type 6 shows a fixed resource string in place of the notice's own name.
            if (6 == timelineInfo.getEventType()) {
                currentNoticeTypeTv.setText(mContext.getResources().getString(R.string.hardware_hemu_notice_type_face_old_version));
            } else {
                currentNoticeTypeTv.setText(timelineInfo.getNoticeName());
            }
            currentNoticeLv.setVisibility(View.VISIBLE);
        }
        mPresenter.requestTimelineEvents(time, false);
        // When the position has video, the sections are requested again, the region and resume
        // time are set and playback starts at that time.
        if (timelineInfo.isExistenceVideo()) {
            mPresenter.requestTimelineSelection(time, false, false,false);
            mPresenter.setHasVideo(true);
            allStateGone();
            if (!mPresenter.isTipsShown()) {
                showBuffering(true);
            }
            myLogger.debug("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE: region:==" + timelineInfo.getRegion());
            mPresenter.setPlayRegion(timelineInfo.getRegion());
            mPresenter.setResumeTime(time);
            mPresenter.playBackAtTime(time, System.currentTimeMillis(), false, true);
        } else {
            mPresenter.setHasVideo(false);
            ArrayList<TimePeriod> timePeriodArrayList = mPresenter.getTimePeriods();
            TimePeriod timePeriod = new TimePeriod();
            // Finds the time period that contains the position; when several match, the last one
            // wins. If none matches, a new TimePeriod is used.
            for (TimePeriod candidate : timePeriodArrayList) {
                if (candidate.getStartTime() <= time && time < candidate.getEndTime()) {
                    timePeriod = candidate;
                }
            }

            // If that period's data is not loaded for the current mode, the player is torn down
            // and the sections are requested with a reload.
            if ((mPresenter.isCloudMode() && !timePeriod.isCloudLoaded()) || (!mPresenter.isCloudMode() && !timePeriod.isCardLoaded())) {
                mPresenter.setResumeTime(0);
                mPresenter.destroyVideoPlayer();
                mPresenter.requestTimelineSelection(time, true, false, false);
            } else {
                // Otherwise, in cloud mode, the notices for the start of the selected day are
                // refreshed before the sections are requested again.
                if (mPresenter.isCloudMode() && datePicker != null) {
                    long curDate = datePicker.getSelectedIndex().getTime();
                    if (curDate != 0) {
                        long begin = TimeUtil.startOfDayMillis(curDate);
                        updateNoticelist(begin);
                    }
                }
                mPresenter.requestTimelineSelection(time, false, false, false);
                // The no-video view replaces the player only when no tip is showing and the day
                // has sections.
                if (!mPresenter.isTipsShown() && mPresenter.getSections().size() > 0) {
                    showNoVideo(timelineInfo);
                    mPresenter.destroyVideoPlayer();
                }
            }

        }

        updateControlView();
    }

    /**
     * Does nothing when the value is unchanged. In full screen it swaps the cloud/card checkbox
     * for a cloud-only label. The landscape views it touches are bound in dealLandView, which must
     * have run first.
     */
    public void setSdCardAvailable(boolean avaliable) {
        if (mPresenter == null || mPresenter.isSdCardAvailable() == avaliable) {
            return;
        }
        mPresenter.setSdCardAvailable(avaliable);
        if (mPresenter.isFullScreen()) {
            if (mPresenter.isSdCardAvailable()) {
                modeStatusRv.setVisibility(View.GONE);
                cloudCardCheckBox.setVisibility(View.VISIBLE);
            } else {
                modeStatusRv.setVisibility(View.VISIBLE);
                cloudCardCheckBox.setVisibility(View.GONE);
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_realplay_cloud_playback1));
                ivModeStatus.setImageResource(R.drawable.hardware_icon_huifang);
            }
        }
    }


    /**
     * Returns the selected date in milliseconds, or 0 when nothing is selected.
     */
    public long getDatepickerSelectTime() {
        if (datePicker != null && datePicker.getSelectedIndex() != null)
            return datePicker.getSelectedIndex().getTime();
        else
            return 0;
    }

    /**
     * The horizontal picker covers today and the 90 days before it, the same limit as the hour
     * popup.
     */
    @Override
    public void initDatepicker() {
        if (datePicker != null) {
            Date today = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -90);
            Date selectStartTime = calendar.getTime();
            datePicker.setDateRange(selectStartTime, today, false);
            datePicker.setItemSelectListener(this);
        }
    }

    @Override
    public void updateDatepickeView(boolean id) {

    }

    @Override
    public void updateTimepickerState() {

    }

    /**
     * Keeps the latest timeline info, used when the flow tip is dismissed to show the no-video
     * view.
     */
    @Override
    public void updateTimelineInfo(TimelineInfo timelineInfo) {
        mTimelineInfo = timelineInfo;
    }

    /**
     * Control adapter actions: "fullscreen" toggles full screen and "volume" toggles mute.
     */
    @Override
    public void onControlItemClick(int actionType, String action) {
        if (mPresenter == null) {
            return;
        }
        if ("fullscreen".equals(action)) {
            // 全屏切换
            switchFullScreen(!mPresenter.isFullScreen());
        } else if ("volume".equals(action)) {
            setMute();
        }
    }

    @Override
    public void setImplayView() {

    }

    @Override
    public void recordStatusChange(Boolean status) {

    }

    @Override
    public void updateDownloadProgress(int progress, boolean finished, boolean failed) {
    }

    @Override
    public void updateRecordTime(boolean isRecording, boolean isShow, int time) {

    }

    public void checkIsRecording(RecordCheckListener listener) {
    }

    public void notifyCmdButtonChanged() {
    }

    /**
     * Requests the notice list from the given start time with a reload.
     */
    @Override
    public void updateNoticelist(long startTime) {
        if (mPresenter != null) {
            mPresenter.requestTimelineEvents(startTime, true);
        }
    }

    /**
     * Shows the timeline container and lets the presenter set up the timeline. The date picker is
     * hidden in full screen.
     */
    private void setTimeLineView() {
        if (mPresenter == null || mTimelineContainer == null || datePicker == null) {
            return;
        }
        mTimelineContainer.setVisibility(View.VISIBLE);
        datePicker.setVisibility(mPresenter.isFullScreen() ? View.GONE : View.VISIBLE);
        mPresenter.initTimelineView();
    }

    /**
     * True while the landscape bars are hidden.
     */
    private boolean immersionType = false;
    private RelativeLayout datepickerContainer;

    /**
     * Toggles the landscape title bar, bottom bar, play-time label and, in playback mode, the
     * timeline, with slide animations. Each call flips immersionType.
     */
    private void dealImmersion() {

        windowHelper.refreshImmersive();
        if (immersionType) { // 退出沉浸式
            mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopInAnimation(mContext));
            mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomInAnimation(mContext));
            if (mPresenter.isPlaybackMode()) {
                mView.findViewById(R.id.rl_timeline).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.rl_timeline).startAnimation(AnimationHelper.getLeftInAnimation(mContext));
            }
            playTimeViewRv.setVisibility(View.VISIBLE);
            playTimeViewRv.startAnimation(AnimationHelper.getLeftInAnimation(mContext));
            immersionType = false;
        } else {
            mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
            mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopOutAnimation(mContext));
            mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
            mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomOutAnimation(mContext));
            if (mPresenter.isPlaybackMode()) {
                mView.findViewById(R.id.rl_timeline).startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
                mView.findViewById(R.id.rl_timeline).setVisibility(View.GONE);
            }
            playTimeViewRv.startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
            playTimeViewRv.setVisibility(View.GONE);
            immersionType = true;
        }

    }

    /**
     * 横屏显示视图
     */
    private void dealLandView() {
        if (!isViewVisible) {
            return;
        }
        // The player, status and no-network areas fill the screen; noNetWorkLv shares the status
        // view's params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPlay.getLayoutParams();
        // In landscape the player, status and no-network views fill the screen.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams playParam = playerRv.getLayoutParams();
        playParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerRv.setLayoutParams(playParam);
        ViewGroup.LayoutParams rlParam = statusView.getLayoutParams();
        rlParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        statusView.setLayoutParams(rlParam);
        noNetWorkLv.setLayoutParams(rlParam);


        if (controLv != null) {
            controLv.setVisibility(View.GONE);
        }

        // The landscape title shows the device name, and the battery view is hidden.
        landTitleRv.setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.land_tv_title)).setText(mPresenter.getName());
        mView.findViewById(R.id.land_batteryView).setVisibility(View.GONE);
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
        if (landBottomRv != null) {
            RelativeLayout.LayoutParams landLayoutParams = (RelativeLayout.LayoutParams) landBottomRv.getLayoutParams();
            // The landscape bottom bar is offset 133 dp from the left.
            landLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 133);
            landBottomRv.setLayoutParams(landLayoutParams);
        }
        mView.findViewById(R.id.land_iv_back).setOnClickListener(this);

        // volumeIv now points at the landscape icon, so setMute, setVolumeView and
        // bindUserOperateEvents act on this icon until portrait swaps it back.
        volumeIv = (ImageView) mView.findViewById(R.id.land_iv_volume);
        if (mPresenter.isVolumeSupported()) {
            int resId = 0;
            if (mPresenter.getPlaybackSpeed() == 1.0 && !mPresenter.isMute()) {
                resId = R.drawable.hardware_icon_voiceon;
            } else {
                resId = R.drawable.hardware_icon_voiceoff;
            }
            volumeIv.setImageResource(resId);
            volumeIv.setVisibility(View.VISIBLE);
            rvVolume.setVisibility(View.VISIBLE);
        } else {
            volumeIv.setVisibility(View.GONE);
            rvVolume.setVisibility(View.GONE);
        }
        setVolumeView(mPresenter.isMute(), false);

        mView.findViewById(R.id.bg_temp).setVisibility(View.GONE);

        // The landscape checkbox is checked for cloud playback and unchecked for card playback.
        cloudCardCheckBox = (CheckBox) mView.findViewById(R.id.iv_land_cloud_card);
        cloudCardCheckBox.setChecked(mPresenter.isCloudMode());
        ivModeStatus = (ImageView) mView.findViewById(R.id.land_iv_mode_status);
        modeStatusTv = (TextView) mView.findViewById(R.id.land_tv_mode_status);
        modeStatusRv = (RelativeLayout) mView.findViewById(R.id.land_rv_state);
        if (cloudCardCheckBox != null) {
            cloudCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // isPressed limits handling to user taps, so the setChecked calls that undo a
                    // failed switch do not run this listener again.
                    if (buttonView.isPressed() && mPresenter != null) {
                        myLogger.debug("cloudCardCheckBox chacked changed : " + isChecked);

                        if (mPresenter.isPlaybackMode()) {
                            mPresenter.checkNetwork(isChecked, new CameraPlaybackFragment.OperationCallback() {
                                @Override
                                public void onFailure(String string) {
                                    if (!TextUtils.isEmpty(string)) {

                                        showMsgToast(string);
                                    }
                                    // On failure, the checkbox goes back to its previous state.
                                    cloudCardCheckBox.setChecked(!isChecked);
                                }

                                @Override
                                public void onSuccess() {

                                    // Switching to card playback needs the camera online and
                                    // switched on. Otherwise the checkbox returns to cloud and a
                                    // toast explains why.
                                    if (!isChecked) {
                                        if (!mPresenter.isOnline()) {
                                            showMsgToast(R.string.hekanhu_no_sd_video_offline);
                                            cloudCardCheckBox.setChecked(true);
                                            return;
                                        } else if (!mPresenter.isCameraOn()) {
                                            showMsgToast(R.string.hekanhu_no_sd_video_offline1);
                                            cloudCardCheckBox.setChecked(true);
                                            return;
                                        }

                                    }

                                    isExistencePlayBackVideo = false;

                                    mPresenter.setCloudMode(isChecked);
                                    if (null != mListener) {
                                        // The host is told the new mode as 0 for cloud and 1 for
                                        // card.
                                        mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isChecked ? 0 : 1);
                                    }
                                    setDeviceStatusView();
                                    if (mPresenter.isCloudMode()) {
                                        cloudPlaybackStart = System.currentTimeMillis();
                                        traceCardPlaytime(); // 埋点 卡-云
                                    } else {
                                        cardPlaybackStart = System.currentTimeMillis();
                                        traceCloudPalytime(); // 埋点 云-卡
                                    }
                                    // The player is torn down before events are reloaded and the
                                    // mode is switched, so the new mode starts from a fresh player
                                    // and timeline.
                                    mPresenter.destroyVideoPlayer();
                                    mPresenter.requestTimelineEvents(0L, true);
                                    mPresenter.switchPlayMode(true);
                                    mPresenter.refreshTimeline(true);
                                }
                            });
                        }
                    }
                }
            });
        }
        // In playback mode the mode checkbox is offered only when the SD card is available.
        // Otherwise a cloud-only label with its icon is shown.
        if (mPresenter.isPlaybackMode()) {
            if (mPresenter.isSdCardAvailable()) {
                modeStatusRv.setVisibility(View.GONE);
                cloudCardCheckBox.setVisibility(View.VISIBLE);
            } else {
                modeStatusRv.setVisibility(View.VISIBLE);
                cloudCardCheckBox.setVisibility(View.GONE);
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_realplay_cloud_playback1));
                ivModeStatus.setImageResource(R.drawable.hardware_icon_huifang);
            }
        }

        if (mPresenter.isShared()) {
            ((TextView) mView.findViewById(R.id.land_tv_shared)).setText(getResources().getString(R.string.hardware_shared));
            mView.findViewById(R.id.land_tv_shared).setVisibility(View.VISIBLE);
        }

        // In playback mode the date picker is hidden, and the timeline moves to the left edge, 57
        // dp from the top and anchored to the bottom.
        if (mPresenter.isPlaybackMode()) {
            mView.findViewById(R.id.datePicker_container).setVisibility(View.GONE);
            RelativeLayout.LayoutParams timelineParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rl_timeline).getLayoutParams();
            timelineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timelineParams.removeRule(RelativeLayout.BELOW);
            timelineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            timelineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            timelineParams.bottomMargin = 0;
            timelineParams.topMargin = DensityUtil.dip2px(mContext, 57);
            mView.findViewById(R.id.rl_timeline).setLayoutParams(timelineParams);

        }
        // The play-time label is anchored to the bottom, 57 dp from the top and shifted 82 dp
        // left, on a transparent background.
        RelativeLayout.LayoutParams playTimeParams = (RelativeLayout.LayoutParams) playTimeViewRv.getLayoutParams();
        playTimeParams.removeRule(RelativeLayout.BELOW);
        playTimeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        playTimeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        playTimeParams.leftMargin = DensityUtil.dip2px(mContext, -82);
        playTimeParams.topMargin = DensityUtil.dip2px(mContext, 57);
        playTimeViewRv.setLayoutParams(playTimeParams);
        rvBottomBackground.setBackgroundColor(getResources().getColor(R.color.hardware_transparent_color));
        setTimeLineView();

        // Any earlier immersion message is replaced. After 5 seconds in full screen, the bars are
        // hidden.
        mHandler.removeMessages(998);
        Message message = new Message();
        message.what = 998;
        message.obj = false;
        mHandler.sendMessageDelayed(message, 5000);
    }

    /**
     * 竖屏显示视图
     */
    private void dealNormalView() {

        if (!isViewVisible) {
            return;
        }
        // The player area shrinks back to its content, with no margins.
        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
        // The player area shrinks back to its content in portrait.
        playParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playParams.setMargins(0, 0, 0, 0);
        mView.findViewById(R.id.ll_play).setLayoutParams(playParams);
        ViewGroup.LayoutParams playParam = mView.findViewById(R.id.rl_play).getLayoutParams();
        // The player and status areas return to the portrait player height. The height is left
        // unchanged when mPlayerHeight is 0.
        if (mPlayerHeight != 0) {
            playParam.height = mPlayerHeight;
        }
        mView.findViewById(R.id.rl_play).setLayoutParams(playParam);
        ViewGroup.LayoutParams rlParam = mView.findViewById(R.id.rl_status).getLayoutParams();
        rlParam.height = mPlayerHeight;
        mView.findViewById(R.id.rl_status).setLayoutParams(rlParam);
        noNetWorkLv.setLayoutParams(rlParam);

        mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
        if (controLv != null) {
            playTimeViewRv.setVisibility(View.VISIBLE);
            controLv.setVisibility(View.VISIBLE);
        }

        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
        // volumeIv points back at the portrait icon, which uses the doorbell drawables.
        volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
        if (mPresenter.isVolumeSupported()) {
            int resId = 0;
            if (mPresenter.getPlaybackSpeed() == 1.0 && !mPresenter.isMute()) {
                resId = R.drawable.hardware_doorbell_voiceon;
            } else {
                resId = R.drawable.hardware_doorbell_voiceoff;
            }
            volumeIv.setImageResource(resId);
            volumeIv.setVisibility(View.VISIBLE);
            rvVolume.setVisibility(View.VISIBLE);
        } else {
            volumeIv.setVisibility(View.GONE);
            rvVolume.setVisibility(View.GONE);
        }


        mView.findViewById(R.id.bg_temp).setVisibility(View.VISIBLE);

        // The date picker returns, and the timeline and play-time label go back to the right of it
        // and below the player.
        mView.findViewById(R.id.datePicker_container).setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams timelineParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rl_timeline).getLayoutParams();
        timelineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        timelineParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        timelineParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        timelineParams.addRule(RelativeLayout.RIGHT_OF, R.id.datePicker_container);
        timelineParams.addRule(RelativeLayout.BELOW, R.id.ll_play);
        timelineParams.bottomMargin = 0;
        timelineParams.topMargin = 0;
        mView.findViewById(R.id.rl_timeline).setLayoutParams(timelineParams);
        RelativeLayout.LayoutParams playTimeParams = (RelativeLayout.LayoutParams) playTimeViewRv.getLayoutParams();
        playTimeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        playTimeParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        playTimeParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_timeline);
        playTimeParams.addRule(RelativeLayout.BELOW, R.id.ll_play);
        playTimeParams.leftMargin = DensityUtil.dip2px(mContext, -82);
        playTimeParams.topMargin = 0;
        playTimeViewRv.setLayoutParams(playTimeParams);
        rvBottomBackground.setBackgroundColor(getResources().getColor(R.color.hardware_camera_control_background));

        setTimeLineView();
        // The offline state is applied again, because the controls were just rebuilt.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showNetWorkUseless(false);
        }

    }

    /**
     * Sets the player height from the video aspect ratio using the shorter screen side. For a
     * short side of 1080 and a 1920x1080 video, 1080 * 1080 / 1920 = 607. The views are resized
     * only in portrait; zero or negative sizes are ignored.
     */
    @Override
    public void reSizePlayerView(int width, int height) {
        if (getActivity() != null && !getActivity().isFinishing() && width > 0 && height > 0) {
            mPlayerHeight = (DensityUtil.getScreenWidth(getActivity()) > DensityUtil.getScreenHeight(getActivity())
                    ? DensityUtil.getScreenHeight(getActivity()) : DensityUtil.getScreenWidth(getActivity())) * height / width;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams playParam = mView.findViewById(R.id.rl_play).getLayoutParams();
                playParam.height = mPlayerHeight;
                mView.findViewById(R.id.rl_play).setLayoutParams(playParam);
                if (noNetWorkLv != null) {
                    noNetWorkLv.setLayoutParams(playParam);
                }
                ViewGroup.LayoutParams rlParam = mView.findViewById(R.id.rl_status).getLayoutParams();
                rlParam.height = mPlayerHeight;
                mView.findViewById(R.id.rl_status).setLayoutParams(rlParam);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Back leaves full screen first and finishes the activity only from portrait.
        if (id == R.id.iv_back || id == R.id.land_iv_back) {
            if (mPresenter != null && mPresenter.isFullScreen()) {
                switchFullScreen(false);
                return;
            }
            mContext.finish();
        } else if (id == R.id.iv_volume || id == R.id.land_iv_volume) {
            setMute();
        } else if (id == R.id.rv_full_screen) {
            switchFullScreen(!mPresenter.isFullScreen());
        } else if (id == R.id.tv_flow_tip) {// 继续播放
            mPresenter.setFlowAlertEnabled(false, false);
            if (!mPresenter.hasVideo()) {
                mPresenter.destroyVideoPlayer();
                if (mTimelineInfo != null) {
                    showNoVideo(mTimelineInfo);
                }
            } else {
                mPresenter.resume();
            }
        } else if (id == R.id.tv_flow_not_show) {// 不再提示
            // Don't-show-again works like continue, and also disables the flow alert for this
            // source in the engine.
            mPresenter.setFlowAlertEnabled(false, true);
            if (!mPresenter.hasVideo()) {
                mPresenter.destroyVideoPlayer();
                if (mTimelineInfo != null) {
                    showNoVideo(mTimelineInfo);
                }
            } else {
                mPresenter.resume();
            }
            HemuEngine.getInstance().setFlowEnabled(getActivity(), mPresenter.getSrcId(), false);
        }

    }

    /**
     * Shows the event markers in the hour popup only in cloud mode.
     */
    private void updateTimePickerEvent() {
        if (verticalDateView == null || mPresenter == null) {
            return;
        }
        if (mPresenter.isCloudMode()) {
            verticalDateView.setEventMap(eventMap);
        } else {
            verticalDateView.clearEventMap();
        }

    }

    /**
     * Moves playback to the chosen date at the same time of day as the current play time. If that
     * time is still in the future today, it jumps to the latest section start when that is after
     * midnight, or else to now. The resume point is set only around refreshTimeline and then
     * cleared, before the normal scroll-end path runs. It needs non-null notices and sections.
     */
    @Override
    public void onDateItemSelected(Date date) {
        if (mPresenter == null || mPresenter.getNotices() == null || mPresenter.getSections() == null) {
            return;
        }

        long currentTime = mPresenter.getCurrentPlayTime();

        // Offset from midnight of the current play time; for example, 14:30:00 gives 52,200,000
        // ms, which is added to the new date.
        long mPlayStartTimeDayOffset = currentTime - TimeUtil.startOfDayMillis(currentTime);
        long targetTime;

        Calendar selectTime = Calendar.getInstance();
        selectTime.setTime(date);
        if (TimeUtil.isToday(selectTime) && date.getTime() + mPlayStartTimeDayOffset >= System.currentTimeMillis()) {
            TimelineInfo tmpTimelineInfo = mPresenter.getTimelineInfo(date.getTime(), mPresenter.getSections(), null);
            if (tmpTimelineInfo.getEndStarTime() > 0 && tmpTimelineInfo.getEndStarTime() > date.getTime()) {
                targetTime = tmpTimelineInfo.getEndStarTime();
            } else {
                targetTime = System.currentTimeMillis();
            }
        } else {
            targetTime = date.getTime() + mPlayStartTimeDayOffset;
        }

        mPresenter.setResumeTime(targetTime);
        mPresenter.refreshTimeline(true);
        mTimelineInfo = mPresenter.getTimelineInfo(targetTime, mPresenter.getSections(), mPresenter.getNotices());

        mPresenter.setResumeTime(0);

        onScrollChangeEnd(targetTime, mTimelineInfo);
    }

    /**
     * Switches between cloud and card playback from outside the fragment, and does nothing when
     * the mode is already set. A failed network check reports the unchanged mode back to the host,
     * using 0 for cloud and 1 for card.
     */
    public void switchCloudCard(final boolean isCloud) {
        if (mPresenter == null || mPresenter.isCloudMode() == isCloud) {
            return;
        }
        myLogger.debug("switchCloudCard  isCloud :" + isCloud);
        mPresenter.checkNetwork(isCloud, new CameraPlaybackFragment.OperationCallback() {
            @Override
            public void onFailure(String string) {
                if (!TextUtils.isEmpty(string)) {
                    showMsgToast(string);
                }
                if (null != mListener) {
                    mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isCloud ? 1 : 0);
                }
            }

            @Override
            public void onSuccess() {

                // On success, the known-video flag is cleared, the mode is set and the player is
                // rebuilt, as with the landscape checkbox. Cloud mode also re-enables the date
                // picker.
                isExistencePlayBackVideo = false;
                mPresenter.setCloudMode(isCloud);
                setDeviceStatusView();
                boolean isSelected = mPresenter.isFullScreen();
                mPresenter.destroyVideoPlayer();
                mPresenter.requestTimelineEvents(0L, true);
                mPresenter.switchPlayMode(true);
                if (mPresenter.isCloudMode()) {
                    ViewUtils.setViewEnabledWithAlpha(datePicker, true);
                    cloudPlaybackStart = System.currentTimeMillis();
                    traceCardPlaytime(); // 埋点 卡-云
                } else {
                    cardPlaybackStart = System.currentTimeMillis();
                    traceCloudPalytime(); // 埋点 云-卡
                }
                mPresenter.refreshTimeline(true);
            }
        });
    }

    /**
     * Marks the view visible and registers for network events. It starts the screen and source
     * intervals, shows the SD player and resumes the presenter only when a network is available;
     * otherwise it shows the offline cover.
     */
    @Override
    public void onResume() {
        super.onResume();
        myLogger.debug("onResume  isPlayingVideo:  " + isPlayingVideo + "   isViewVisible:" + isViewVisible);
        isViewVisible = true;
        if (mPresenter == null) {
            return;
        }
        EventBus.getDefault().register(this);
        if (mPresenter.isFullScreen()) {
            fullStart = System.currentTimeMillis();
        } else {
            normalStart = System.currentTimeMillis();
        }

        if (mPresenter.isCloudMode()) {
            cloudPlaybackStart = System.currentTimeMillis();
        } else {
            cardPlaybackStart = System.currentTimeMillis();
        }
        if (type == CommonNoticeModel.TYPE_SD) {
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
        }

        if (windowHelper != null) {
            windowHelper.refreshImmersive();
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showNetWorkUseless(false);
        } else {
            mPresenter.onResume();
        }


    }

    /**
     * Only events for the currently selected date replace eventMap, and they trigger a notice
     * refresh from the start of that day. The events-loaded flag is set in every case.
     */
    @Override
    public void onTimelineEvent(HashMap<String, HashMap<String, Integer>> eventList, boolean isCurrentDate) {
        if (eventList != null && isCurrentDate) {
            eventMap.clear();
            eventMap.putAll(eventList);
            long curDate = datePicker.getSelectedIndex().getTime();
            long currentDateFirst = TimeUtil.startOfDayMillis(curDate);
            updateNoticelist(currentDateFirst);
        }
        mPresenter.setEventsLoaded(true);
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
     * Marks the view invisible, unregisters from network events and closes the open timing
     * intervals. The presenter is paused only when a network is available, because losing the
     * network already paused it. The SD player is hidden and the placeholder image is shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        isViewVisible = false;
        if (mPresenter == null) {
            return;
        }
        EventBus.getDefault().unregister(this);
        if (mPresenter.isFullScreen()) {
            traceCloudFullscreenTime();
        } else {
            traceCloudNormalscreenTime();
        }

        if (mPresenter.isCloudMode()) {
            traceCloudPalytime();
        } else {
            traceCardPlaytime();
        }
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            mPresenter.onPause();
        }
        if (type == CommonNoticeModel.TYPE_SD) {
            if (playView != null) {
                playView.setVisibility(View.GONE);
            }
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
        }

        if (defaultIv != null)
            defaultIv.setVisibility(View.VISIBLE);
    }

    /**
     * Playback has started: the status area and buffering are cleared, the volume control is
     * re-evaluated and the timeline timer starts. The placeholder image is hidden in card mode, in
     * cloud mode with an in-use order, or when video is known. If the presenter was paused in the
     * meantime, the pause is applied again.
     */
    @Override
    public void onPlay() {
        if (mPresenter != null) {
            myLogger.info("<onPlay>");
            timelineScrolled = true;
            if (playView != null) {
                statusView.setVisibility(View.GONE);
                playView.setVisibility(View.VISIBLE);
            }
            showBuffering(false);
            updateControlView();

            mPresenter.startTimelineTimer();
            if (mPresenter.getOrderStatus().equals("in_use") && mPresenter.isCloudMode() || !mPresenter.isCloudMode() || isExistencePlayBackVideo) {
                defaultIv.setVisibility(View.GONE);
            } else {
                defaultIv.setVisibility(View.VISIBLE);
            }
            myLogger.debug("showBufferingView == onPlay  isToStopPlay() :" + mPresenter.isPaused());
            if (mPresenter.isPaused()) {
                mPresenter.pause();
            }
        }

    }


    /**
     * Clears any pending immersion message and rebuilds the landscape or portrait layout, then
     * rebinds the handlers for the swapped views. It only does this while visible and with a
     * presenter.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPresenter != null && isViewVisible) {
            mHandler.removeMessages(998);
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                dealLandView();
            } else if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                dealNormalView();
            }
            bindUserOperateEvents();
        }

    }

    /**
     * Decodes the base64 audio on an io scheduler thread. The disposable is kept so that
     * stopPlayPcm can cancel it.
     */
    private void playPcm(final String pcmDataBase64) {

        myLogger.debug("playTextAudo--playPcm base64str:" + pcmDataBase64);
        playDisposable = Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                Base64Util.decode(pcmDataBase64, 0);
            }
        });
    }

    /**
     * Cancels both background audio subscriptions when they exist.
     */
    private void stopPlayPcm() {
        if (playDisposable != null) {
            playDisposable.dispose();
        }
        if (getTextDisposable != null) {
            getTextDisposable.dispose();
        }

    }

    /**
     * Stops any pending audio work.
     */
    private void playTextAudo(String times) {
        stopPlayPcm();
    }
}
