package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPtzLocalAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.widget.DoorBellBannerView;
import com.evrerel.universalapp.smarthome.widget.FloatingDragLayout;
import com.evrerel.universalapp.smarthome.widget.TouchRL;
import com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout.SmSlidingUpPanelLayout;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.Logger2;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;

/**
 * Live-view screen for a camera. It turns swipes on the video area into pan/tilt moves and taps
 * into immersion toggles, and it wires the volume, pan/tilt, flow-tip, wake-up and talk controls
 * to the presenter.
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener,
        CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {
    CloudLiveView mPresenter;
    public static final int ZOOM_STOP = 0;
    public static final int ZOOM_MINUS = 1;
    public static final int ZOOM_PLUS = 2;

    /**
     * Direction codes are passed through getFinalAction before they reach
     * mPresenter.setOrientation.
     */
    public static final int PTZ_RIGHT = 1;
    public static final int PTZ_LEFT = 2;
    public static final int PTZ_UP = 3;
    public static final int PTZ_DOWN = 4;

    private static final String TAG = "CameraLiveFragment";

    private TextView tvPtzTitle;
    private AlphaAnimation alphAnim;

    public static final String TAG_PULL_GUIDE = "tag_pull_guide";
    public static final String TAG_GUIDE_POP_TIME_1 = "tag_guide_pop_time_1";
    public static final String TAG_GUIDE_POP_NEVER_REMIND_1 = "tag_guide_pop_never_remind_1";
    public static final String TAG_GUIDE_POP_2 = "tag_guide_pop_2";
    public static final String TAG_GUIDE_POP_TIME_3 = "tag_guide_pop_time_3";
    public static final String TAG_GUIDE_POP_NEVER_REMIND_3 = "tag_guide_pop_never_remind_3";

    public static final String FUNCTION_QUALITY = "function_quality";

    private RecyclerView controlRv;
    private View mView;
    private RecyclerView btnRecyclerViews;
    CameraPtzLocalAdapter mCameraPtzLocalAdapter;
    private RecyclerView ptzLocalRv;
    private LinearLayout ptzLocalPanel;

    private Dialog pullGuideDialog;
    private boolean hasCheckGhGuide = false;
    private ImageView pushIv;
    private View playView;
    private ImageView imPlay;
    private ControlModel mControlModel;

    private View mPlayViewContainer;


    private WindowHelper windowHelper;
    private CameraPlayControlAdapter controlAdapter;
    private CameraBtnAdapter btnAdapter;
    private CameraBtnsModel btnModels;


    private ImageView ptzIcon;
    private TextView recodingTime;
    private RelativeLayout progressBar;
    private ImageView ptzBack;
    private TextView titleTv;
    private TextView statusTv;
    private View ptzPanelView;

    private TextView flowTipsTv;
    private GestureDetectorCompat detector;
    private GestureDetectorCompat noticeDetector;
    private ImageView volumeIv;
    private RelativeLayout recodTimeContainer;

    private View statusView;
    private TextView flowNoShowTv;
    private TextView offlineTv;

    private int playerViewHeight;
    private CameraBottomBtnSpaceItemDecoration landSpaceItemDecoration;

    private int spacing;
    private View flowTipView;

    private RelativeLayout screentShorPic;
    private LinearLayout offlineLl;
    private LinearLayout llRetry;
    private RelativeLayout ptzLandLayout;
    private ImageView closePtzShortCutIv;//关闭云台
    private ImageView defaultIv;
    private ImageView ivPtzBg;//竖屏
    private ImageView ivPtzLandBg;//横屏
    private ImageView ivModeStatus;
    private TextView tvFocalReset;//云台变倍重置
    private YuntaiControlButton ivFocalLengthPlus;//云台加号
    private YuntaiControlButton ivFocalLengthMinus;//云台减号
    private View wakeupView;
    private TextView tvPtzEdit;
    private ProgressBar RecodeProgressBar;
    private TextView tvRetry;

    private DoorBellBannerView bellBannerView;
    private long bannerId;
    private long fullStart;
    private long fullEnd;
    private TextView voiceTipsTv;
    private RelativeLayout rvHjgh;

    private ImageView mIvCloud;
    private TextView mTvCloudBtn;
    private TextView mTvCloudTip;
    private TextView mTvCloudTag;
    private TextView mTvCloudStatus;
    private RelativeLayout mRlCloucPackage;
    private RelativeLayout mRlGhPackage;
    private LinearLayout mLlBothPackage;

    //设备休眠
    private TextView sleepTv;
    private LottieAnimationView mDeviceSleeping;


    private ImageView ivBanner;
    private LinearLayout llBanner;
    private TextView tvLoading;
    private ImageView ivBannerClose;
    private Disposable screenShotTimer;
    private Disposable voiceTimer;
    private Disposable noticeTimer;
    private RelativeLayout screenShotPopView;
    private RelativeLayout noticePopView;
    private RoundImageView previewIv;
    private ImageView noticePreview;
    private TextView noticeName;
    private TextView noticeTime;
    private Dialog cancelRecodDialog;
    private LinearLayout mRlSlide;
    private SmSlidingUpPanelLayout mySlidingLayout;
    private ImageView ivSlideIcon;
    private Dialog ghDialog;
    private ImageView fingerDown;
    private ImageView ivItemBanner;
    private ImageView ivHjghClose;
    private RelativeLayout mPtzLayout;

    private TextView batteryTv;
    private ImageView batteryView;
    private ImageView imVoice;
    private String mDeviceId;
    private FloatingDragLayout mFloatingDragLayout;
    private RelativeLayout mRootLayout;
    private SmartHomeDevice mSmartHomeDevice;
    private RelativeLayout modeStatusRv;
    private TextView modeStatusTv;
    private PopupWindow ptzShortCutPopWin;
    private String snapshotUrl;
    private SpeakCheckBox speakingCheckBox;
    private int x;
    private int y;
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");
    private boolean isFirstCreate = true;
    private boolean isUserVisible = false;
    private int mDeviceTypeId = 0;
    private int type = 0;
    private int deviceType = 0;
    private boolean isFullScreen = false;
    private boolean isScreenChanged = false;
    private boolean isShowNoticeGuide = false;
    private Boolean isProgressShow = Boolean.FALSE;
    private boolean isShowPtz = false;
    private boolean ptzPanelShown = false;
    private boolean screenShotPopShown = false;
    private PopupWindow shortVideoTip = null;
    private boolean isLongPress = false;
    private boolean isBottomBtnEnable = true;
    private PopupWindow superDefinitionPop = null;
    private PopupWindow superDefinitionTip = null;
    private PopupWindow focalPop = null;
    public String ptzDirection = "";
    public String btnTypes = "";
    private boolean isExpanded = true;
    private boolean isSpacialStatus = false;
    private int spacialStatus = 0;
    private boolean isShowBattery = false;
    private int battery = 0;
    private boolean lowPowerWarn = false;
    private boolean isNetworkAvaliable = true;
    private int rotateDegree = -90;
    private boolean isManager = false;
    /**
     * Delayed messages that arrive after the fragment is gone still run here, so each branch must
     * tolerate a detached fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 998: 切换沉浸模式; 999: 加载超时, 提示网络慢
            if (msg.what == 998) {
                myLogger.debug("handleMessage dealImmersion");
                dealImmersion();
            }
            if (msg.what == 999) {
                myLogger.debug("loading over 8s");
                // getString needs an attached fragment, so the slow-network text is skipped once
                // the fragment is detached or its activity is finishing.
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                tvLoading.setText(getString(R.string.hardware_loading_network_slow_check));
            }
            super.handleMessage(msg);
        }
    };
    public boolean isLandCamera = false;
    /**
     * Start and end points of the last single-finger gesture on rl_click. A swipe is judged by
     * their difference.
     */
    private float fromX = 0.0F;
    private float fromY = 0.0F;
    private float toX = 0.0F;
    private float toY = 0.0F;
    /**
     * Time of the last accepted ACTION_DOWN, used to drop downs that follow within 500 ms.
     */
    private long clickTime = 0L;
    /**
     * Set by an accepted ACTION_DOWN and cleared after a tap toggles immersion, so one press
     * toggles at most once.
     */
    private boolean action = false;
    private boolean isMultiPoint = false;
    private boolean immersionType = false;
    private int mPlayerHeight = 0;
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;


    /**
     * Binds all user input on the live view. Listeners are attached only to views that exist in
     * the current layout, so every optional view is null-checked first.
     */
    private void bindUserOperateEvents() {
        TouchRL rl_click = mView.findViewById(R.id.rl_click);
        rl_click.setAllTouchListener(new TouchRL.TouchListener() {
            @Override
            public boolean consumeTouch(MotionEvent event) {
                myLogger.debug("event:" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fromX = event.getX();
                        fromY = event.getY();
                        long currentTime = System.currentTimeMillis();
                        // A down within 500 ms of the previous one is passed on without arming a
                        // tap. clickTime still moves forward, so a run of rapid taps keeps being
                        // filtered.
                        if ((currentTime - clickTime) < 500) {
                            clickTime = currentTime;
                            return false;
                        }
                        action = true;
                        clickTime = currentTime;
                        // While the default image shows or the player is hidden, the gesture is
                        // consumed so the views underneath do not get it.
                        if (defaultIv.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                        if (playView.getVisibility() != View.VISIBLE) {
                            return true;
                        }
                        if (mPresenter.shouldConsumeTouch()) {
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        toX = event.getX();
                        toY = event.getY();
                        myLogger.debug("toX=" + toX
                                + "  toY=" + toY);
                        // Once a second finger has gone down, lifting is not read as a swipe or a
                        // tap until ACTION_POINTER_UP clears the flag.
                        if (isMultiPoint) {
                            return false;
                        }
                        float x = toX - fromX;
                        float y = toY - fromY;
                        // Swipes steer the camera only while pan/tilt is enabled, the device is
                        // online and playing, and the play state is exactly 100. In any other
                        // state the gesture falls through to the tap check.
                        if (mPresenter.isPtzEnabled() && mPresenter.isDeviceOnline() && mPresenter.isPlaying()
                                && mPresenter.getPlayState() == 100) {

                            // The larger axis decides the direction, and it must exceed 20 px. For
                            // example, dx = -35 and dy = 10 gives a left move, while dx = 15 and
                            // dy = 5 gives no move at all.
                            if (Math.abs(x) > Math.abs(y)) {
                                // A ptzDirection property of "2" blocks horizontal swipes. With no
                                // control model, both axes are allowed.
                                if (Math.abs(x) > 20 && (mControlModel == null
                                        || !"2".equals(mControlModel.getProperty("ptzDirection")))) {
                                    // Negative dx means the finger moved left. The arrow overlay
                                    // fades with the shared alphAnim.
                                    if (x < 0) {
                                        mView.findViewById(R.id.iv_ptz_touch_left).setVisibility(View.VISIBLE);
                                        mView.findViewById(R.id.iv_ptz_touch_left)
                                                .setAnimation(alphAnim);
                                        alphAnim.start();
                                        mPresenter.setOrientation(getFinalAction(PTZ_LEFT));
                                    } else {
                                        mView.findViewById(R.id.iv_ptz_touch_right).setVisibility(View.VISIBLE);
                                        mView.findViewById(R.id.iv_ptz_touch_right)
                                                .setAnimation(alphAnim);
                                        alphAnim.start();
                                        mPresenter.setOrientation(getFinalAction(PTZ_RIGHT));
                                    }
                                }
                            } else {
                                // A ptzDirection property of "1" blocks vertical swipes.
                                if (Math.abs(y) > 20 && (mControlModel == null
                                        || !"1".equals(mControlModel.getProperty("ptzDirection")))) {
                                    // Screen y grows downward, so negative dy is an upward swipe.
                                    if (y < 0) {
                                        mView.findViewById(R.id.iv_ptz_touch_up).setVisibility(View.VISIBLE);
                                        mView.findViewById(R.id.iv_ptz_touch_up)
                                                .setAnimation(alphAnim);
                                        alphAnim.start();
                                        mPresenter.setOrientation(getFinalAction(PTZ_UP));
                                    } else {
                                        mView.findViewById(R.id.iv_ptz_touch_down).setVisibility(View.VISIBLE);
                                        mView.findViewById(R.id.iv_ptz_touch_down)
                                                .setAnimation(alphAnim);
                                        alphAnim.start();
                                        mPresenter.setOrientation(getFinalAction(PTZ_DOWN));
                                    }
                                }
                            }
                        }

                        // A tap is a movement under 20 px on both axes. It toggles immersion only
                        // in full screen and only when armed by an accepted down. ACTION_CANCEL is
                        // handled like ACTION_UP here.
                        if (action && isFullScreen && Math.abs(x) < 20 && Math.abs(y) < 20) {
                            dealImmersion();
                            action = false;
                        }

                        break;
                    case MotionEvent.ACTION_POINTER_DOWN://多点触摸
                        isMultiPoint = true;
                        break;
                    case MotionEvent.ACTION_POINTER_UP://多点松开
                        isMultiPoint = false;
                        break;
                    default:
                        break;
                }
                // Up, move and pointer events never consume the touch, so the layout's own
                // handling still runs.
                return false;
            }
        });

        if (volumeIv != null) {
            volumeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flag is the new mute state. The toast names the state being switched to,
                    // then the presenter and the icon are updated to match.
                    boolean flag = !mPresenter.isMute();
                    if (flag) {
                        showMsgToast(R.string.hardware_hemu_realplay_volume_off);
                    } else {
                        showMsgToast(R.string.hardware_hemu_realplay_volume_on);
                    }

                    // The icon is refreshed from the same flag, so it follows the requested state
                    // rather than reading the presenter again.
                    mPresenter.setMute(flag,true);
                    setVolume(flag);
                }
            });
        }


        // The portrait pan/tilt arrows get both a click and a long-press listener. These views are
        // looked up through mView, so that layout must contain them whenever ptzPanelView exists.
        if (ptzPanelView != null) {
            mView.findViewById(R.id.iv_ptz_up).setOnClickListener(this);
            mView.findViewById(R.id.iv_ptz_down).setOnClickListener(this);
            mView.findViewById(R.id.iv_ptz_left).setOnClickListener(this);
            mView.findViewById(R.id.iv_ptz_right).setOnClickListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_up)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_down)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_left)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_right)).setOnLongPressActionListener(this);
        }
        // Landscape pan/tilt arrows are wired the same way as the portrait ones, guarded by
        // ptzLandLayout.
        if (ptzLandLayout != null) {
            mView.findViewById(R.id.iv_land_ptz_up).setOnClickListener(this);
            mView.findViewById(R.id.iv_land_ptz_down).setOnClickListener(this);
            mView.findViewById(R.id.iv_land_ptz_left).setOnClickListener(this);
            mView.findViewById(R.id.iv_land_ptz_right).setOnClickListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_land_ptz_up)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_land_ptz_down)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_land_ptz_left)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_land_ptz_right)).setOnLongPressActionListener(this);
        }

        if (closePtzShortCutIv != null) {
            closePtzShortCutIv.setOnClickListener(this);
        }

        if (flowNoShowTv != null) {
            flowNoShowTv.setOnClickListener(this);
        }

        if (flowTipsTv != null) {
            flowTipsTv.setOnClickListener(this);
        }
        if (wakeupView != null) {
            wakeupView.setOnClickListener(this);
        }

       //给语音按钮添加点击事件
        if (speakingCheckBox != null && imVoice != null) {
            //全屏模式下设置语音关闭方式textview
            if(isFullScreen){
                // In full screen, the tip text says whether talking ends on a tap or on releasing
                // the press, matching isClickToSpeak.
                voiceTipsTv.setVisibility(View.VISIBLE);
                //支持智能语音的,显示[点按结束]
                voiceTipsTv.setText(mPresenter.isClickToSpeak()?R.string
                        .hardware_cateye_click_speak:R.string.hardware_cateye_press_speak);
                myLogger.debug("voiceTipsTv.setVisible:  bindUserOperateEvents  "+voiceTipsTv.getText());
            }

            // In press-to-talk mode, releasing the check box stops playback through the presenter,
            // and a long press dismisses the cloud tip.
            if(!mPresenter.isClickToSpeak()){
                speakingCheckBox.setOnSpeakTouchListener(new SpeakCheckBox.SpeakTouchListener() {
                    @Override
                    public void onTouchUp() {
                        myLogger.debug("MotionEvent = ACTION_UP");
                        mPresenter.stopPlayback();
                    }

                    @Override
                    public void onLongPress() {
                        mPresenter.dismissCloudTip();
                    }
                });
            }else{
                // In click-to-talk mode, the press-and-hold check box is hidden and replaced by
                // the imVoice button.
                speakingCheckBox.setVisibility(View.GONE);
                imVoice.setVisibility(View.VISIBLE);

                // throttleFirst drops repeat taps within 1000 ms of the first, so a double tap
                // cannot run the branch below twice.
                RxView.clicks(imVoice).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Click-to-talk works only in full screen. Otherwise a tap dismisses the
                        // cloud tip when the presenter is not waiting, and stops playback when it
                        // is.
                        if(!mPresenter.isFullScreen()){
                            showMsgToast(R.string.hardware_cateye_unsuport);
                        }
                        else if (!mPresenter.isWaiting()){
                            mPresenter.dismissCloudTip();
                        }else{
                            mPresenter.stopPlayback();
                        }
                    }
                });
            }
        }

        if (ivHjghClose != null) {
            ivHjghClose.setOnClickListener(this);
        }
    }

}
