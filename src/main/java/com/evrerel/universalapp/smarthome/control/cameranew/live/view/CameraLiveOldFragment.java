/*
 * Shows a camera's live picture and its controls, and reacts to callbacks from a presenter that it
 * builds from the device id and type passed in its arguments. Only type 0 gets an
 * SdCameraLivePresenter; with no presenter the host activity is finished. The presenter reports
 * state through the CameraLiveView methods (buffering, online, offline, playing, talking), and
 * each call redraws the status overlay, the bottom button list, the PTZ panel and the voice tip
 * from the presenter's current flags. switchFullScreen requests a new orientation, and
 * onConfigurationChanged then rebuilds the layout with dealLandView or dealNormalView and binds
 * the touch handlers again. The states entered through forceCloud, xueLiang, hexiaoqu and
 * netWorkLocked share isSpacialStatus and spacialStatus, which onStart and noNetwork use to draw
 * the same state again.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CloudLiveView;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.SdCameraLivePresenter;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.camera.manager.CameraBtnHelper;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.AnimationHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SpannableUtil;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.widget.TouchRL;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.common.CommonResource;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Serves as the presenter's CameraLiveView and as the listener for the bottom button adapter and
 * for long presses on the four PTZ buttons.
 */
public class CameraLiveOldFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView,
        CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {

    private static final String TAG = "CameraLiveOldFragment";
    /**
     * Direction codes passed to the presenter's setOrientation, setQuality2 and setVolume2, always
     * after getFinalAction has remapped them for the player rotation.
     */
    public static final int PTZ_RIGHT = 1;
    public static final int PTZ_LEFT = 2;
    public static final int PTZ_UP = 3;
    public static final int PTZ_DOWN = 4;
    private TextView flowTipsTv;
    private View flowTipView;
    private ImageView volumeIv;
    private TextView statusSubTv;
    private ImageView ivModeStatus;
    private TextView modeStatusTv;
    private RelativeLayout modeStatusRv;
    private TextView statusTv;
    private View statusView;
    private LottieAnimationView mDeviceSleeping;

    private ImageView defaultIv;
    private AlphaAnimation alphAnim;
    private LinearLayout offlineLl, volumell;
    private TextView tvLoading, tvRetry;
    private LinearLayout llRetry;
    private View wakeupView;
    private TextView voiceTipsTv;
    private WindowHelper windowHelper;
    private RelativeLayout progressBar;
    private Logger2 myLogger = Logger2.getLogger(TAG);
    private boolean isFirstCreate = true;
    /**
     * Set true in onResume and false in onPause; onConfigurationChanged and updateScrollArea do
     * nothing while it is false.
     */
    private boolean isUserVisible = false;
    private int mDeviceTypeId = 0;
    private String mDeviceId;
    private View mView;
    private CloudLiveView mPresenter;
    private CameraBtnsModel btnModels;
    private CameraBtnAdapter btnAdapter;
    private CameraBottomBtnSpaceItemDecoration landSpaceItemDecoration;
    private RecyclerView btnRecyclerViews;
    private View playView;
    private ControlModel mControlModel;
    private SmartHomeDevice mSmartHomeDevice;
    private View mPlayViewContainer;
    /**
     * Read from the "intent_key_device_type" argument; only 0 leads to a presenter being created.
     */
    private int type = 0;
    private RelativeLayout mRootLayout;
    /**
     * This fragment's own full-screen flag, written at the end of switchFullScreen; it is separate
     * from mPresenter.isFullScreen(), which other checks query instead.
     */
    private boolean isFullScreen = false;
    /**
     * Set by dealNormalView and cleared at the end of showTipView, so that the first tip refresh
     * after returning to portrait runs even when the talk button model is disabled.
     */
    private boolean isScreenChanged = false;
    private SpeakCheckBox speakingCheckBox;
    private boolean isShowNoticeGuide = false;
    /**
     * Last value passed to showBuffering; it is compared there so the slow-network timer starts
     * only when buffering goes from hidden to shown, and enableWidgetVolumeIv keeps the volume
     * icon disabled while it is true.
     */
    private Boolean isProgressShow = false;
    private RelativeLayout mPtzLayout;
    private ImageView ivPtzBg;
    /**
     * Computed by initBottomBtnDatas: true only when btnTypes contains "ptz" and the presenter
     * reports PTZ enabled.
     */
    private boolean isShowPtz = false;
    /**
     * Tracks whether showPtzPanel or hidePtzPanel ran last, so each of them acts only on a change
     * of state.
     */
    private boolean ptzPanelShown = false;
    /**
     * Set when the talk button is long-pressed; the matching touch-up handler does its work only
     * while this is true, so a short tap does not stop playback.
     */
    private boolean isLongPress = false;
    /**
     * Passed to CameraBtnHelper.buildDefaultBtnsModel each time the buttons are rebuilt; the
     * special states and the no-network state set it false so rebuilt buttons stay disabled.
     */
    private boolean isBottomBtnEnable = true;
    /**
     * Value of the control model's "ptzDirection" property: "1" keeps only left and right, "2"
     * keeps only up and down, and an empty value allows all four directions.
     */
    public String ptzDirection = "";
    /**
     * Comma-separated button type list built by initBottonBtnTypes; it decides isShowPtz and
     * isShowVoice.
     */
    public String btnTypes = "";
    private ImageView imVoice;
    /**
     * True while one of the special states is drawn; showCameraOff, deviceOffline, deviceOnline
     * and most of onResume do nothing while it is set.
     */
    private boolean isSpacialStatus = false;
    /**
     * Which special state to draw again: 1 forceCloud, 2 xueLiang, 3 hexiaoqu, 4 netWorkLocked, 0
     * none, as dispatched in onStart and noNetwork.
     */
    private int spacialStatus = 0;
    /**
     * Cleared and set only by postNetworkStatus; while false, showRetryView and most of onResume
     * are skipped so the no-network message stays on screen.
     */
    private boolean isNetworkAvaliable = true;
    private int spacing;
    private int x;
    private int y;
    /**
     * Last video width and height given to reSizePlayerView.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    /**
     * Packs the three values under the same keys that initViewsAndEvents reads back, so the keys
     * must change together.
     */
    public static CameraLiveOldFragment newInstance(int deviceTypeId, String deviceId, int type) {
        CameraLiveOldFragment fragment = new CameraLiveOldFragment();
        Bundle args = new Bundle();
        args.putInt("device.type.id", deviceTypeId);
        args.putInt("intent_key_device_type", type);
        args.putString("device.id", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Message 998 toggles the full-screen overlays through dealImmersion (dealLandView posts it 5
     * s after entering landscape); message 999 is posted 8 s after buffering starts and swaps the
     * loading text. Both are removed in onDestroyView and when the orientation changes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 998) {
                myLogger.info("handleMessage dealImmersion");
                dealImmersion();
            }
            if(msg.what==999){
                myLogger.info("loading over 8s");
                // The 999 message is delayed, so the fragment may have been detached or its
                // activity may be finishing by the time it arrives; getString would fail without
                // an attached activity.
                if (!isAdded()|| getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                tvLoading.setText(getString(R.string.hardware_loading_network_slow_check));
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_camera_live_old;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View getLoadingTargetView(View mContentView) {
        return null;
    }

    /**
     * devicePreparedInit must run before initView, because initView calls the presenter at once;
     * if no presenter was built the activity is finished and no views are set up.
     */
    @Override
    public void initViewsAndEvents(View rootView) {
        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        type = getArguments().getInt("intent_key_device_type");
        devicePreparedInit();
        if (this.mPresenter == null) {
            getActivity().finish();
            return;
        }
        initView(rootView);
    }

    /**
     * Looks up the control model by device type id, falling back to a shared default model when
     * none is found, then reads ptzDirection and builds the presenter only for type 0.
     */
    private void devicePreparedInit() {
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + mDeviceTypeId);
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId);
        if(mControlModel == null){
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModelByType("all","9910086"); //一些默认通用的
        }
       if (type == 0) {
           ptzDirection=mControlModel.getProperty("ptzDirection");
            mPresenter = new SdCameraLivePresenter(mDeviceId, mDeviceTypeId, this.getActivity(), this, mControlModel);
        }
    }

    /**
     * Binds all views, builds the bottom buttons before the PTZ panel is looked up, wires gestures
     * and key handling, and finally asks the presenter to create its player view inside the
     * playback container.
     */
    private void initView(View rootView) {
        mView = rootView;
        windowHelper = new WindowHelper(getActivity());

        mRootLayout = rootView.findViewById(R.id.root);
        // Starting height is a 16:9 frame of the screen width, e.g. 1080 px wide gives 1080 * 9 /
        // 16 = 607 px; reSizePlayerView replaces it once the real video size is known.
        mPlayerHeight = DensityUtil.getScreenWidth(getActivity()) * 9 / 16;
        // Animates child changes in the root layout; switchFullScreen turns the
        // CHANGE_DISAPPEARING part of this transition on or off.
        LayoutTransition transition = new LayoutTransition();
        mRootLayout.setLayoutTransition(transition);

        progressBar = rootView.findViewById(R.id.rl_loading);
        tvLoading = rootView.findViewById(R.id.rl_loading).findViewById(R.id.tv_tip);

        mPlayViewContainer = rootView.findViewById(R.id.container_playback);

        statusView = rootView.findViewById(R.id.rl_status);
        statusTv = rootView.findViewById(R.id.tv_status);
        statusSubTv = rootView.findViewById(R.id.tv_status_sub);

        defaultIv = rootView.findViewById(R.id.iv_default);
        // A zero resource id means the presenter has no default background, so the layout's own
        // image is kept.
        if (mPresenter != null && defaultIv != null && mPresenter.getDefaultBgResId() != 0) {
            defaultIv.setImageResource(mPresenter.getDefaultBgResId());
        }
        // The presenter receives the cover view so it can manage the still image shown over the
        // player.
        this.mPresenter.setCoverImage(defaultIv);

        voiceTipsTv = rootView.findViewById(R.id.tv_voice_tip);
        offlineLl = rootView.findViewById(R.id.ll_offline);
        wakeupView = rootView.findViewById(R.id.r1_wake_up);
        mDeviceSleeping = rootView.findViewById(R.id.sleep_loading);
        llRetry = rootView.findViewById(R.id.ll_retry);
        tvRetry = rootView.findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(this);

        btnRecyclerViews = rootView.findViewById(R.id.rv_bottom_btns);
        // Building the button models first also fills isShowPtz, which the PTZ check a few lines
        // below depends on.
        initBottomBtnDatas();
        initBtnsRecycler();
        // Recomputes the swipe area whenever the window gains or loses focus, except while
        // recording, when recordStatusChange has shrunk the area and it must stay that way.
        btnRecyclerViews.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (mPresenter != null&&HeMuConstant.RecordStatus.RECORDING==mPresenter.getRecordStatus()) {
                    return;
                }
                updateScrollArea();
            }
        });
        mPtzLayout = rootView.findViewById(R.id.rl_ptz);
        ivPtzBg = rootView.findViewById(R.id.iv_ptz_bg);
        if (isShowPtz) {
            changePtzStatus();
        }

        flowTipView = rootView.findViewById(R.id.ll_flow);
        flowTipsTv = rootView.findViewById(R.id.tv_flow_tip);

        // One animation object is shared by all four swipe arrows: 500 ms fading from opaque to
        // clear, repeated 6 more times in reverse, so about 7 * 500 = 3500 ms of blinking before
        // the end listener hides every arrow.
        alphAnim = new AlphaAnimation(1, 0);
        alphAnim.setDuration(500);
        alphAnim.setRepeatCount(6);    //重复次数
        alphAnim.setRepeatMode(Animation.REVERSE);   //反转，先亮后暗
        alphAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.findViewById(R.id.iv_ptz_touch_right).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_ptz_touch_left).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_ptz_touch_up).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_ptz_touch_down).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Bound before a pending full-screen switch so the handlers exist when the layout changes.
        bindUserOperateEvents();
        if (isFullScreen) {
            switchFullScreen(true);
        }

        // The player view is hidden again in onResume and made visible in onPlay.
        playView = mPresenter.createPlayerView(mPlayViewContainer);
        // The root view must hold focus for its key listener to receive the back key; in full
        // screen, back returns to portrait and is consumed instead of leaving the screen.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
                    switchFullScreen(false);
                    return true;
                }
                return false;
            }
        });
    }

    private int mPlayerHeight = 0;

    /**
     * Applies the stored player height to both the player frame and the status overlay so the
     * overlay covers the picture exactly; does nothing while the height is still 0.
     */
    private void initPlayerViewHeight() {
        if (mPlayerHeight == 0)
            return;
        ViewGroup.LayoutParams params = mView.findViewById(R.id.rl_play).getLayoutParams();
        params.height = mPlayerHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_play).setLayoutParams(params);

        params = mView.findViewById(R.id.rl_status).getLayoutParams();
        params.height = mPlayerHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_status).setLayoutParams(params);
    }

    private void gotoFaceSetting() {
        checkIsRecording(new RecordCheckCallback() {
            @Override
            public void onConfirmed() {
                mPresenter.refreshPreview();
            }
        });
    }

    /**
     * This overload confirms the action at once, without any recording check.
     */
    @Override
    public void checkIsRecording(final CameraLiveFragment.ActionCallback actionCallback) {
        actionCallback.onConfirm();
    }


    /**
     * 录制检测
     */
    public void checkIsRecording(final RecordCheckCallback callback) {
        if (mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showCancelRecodConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null)
                        callback.onConfirmed();

                }
            }, getResources().getString(R.string.hardware_is_recoing_warning4));

        } else {
            if (callback != null)
                callback.onConfirmed();
        }
    }

    public void showCancelRecodConfirmDialog(View.OnClickListener clickListner, String msg) {

    }

    /**
     * Called from initView and again after every orientation change, so the handlers attach to
     * whichever voice and volume views the current layout assigned; setting a listener again
     * replaces the earlier one.
     */
    private void bindUserOperateEvents() {
        TouchRL rl = mView.findViewById(R.id.rl_click);
        rl.setAllTouchListener(new TouchRL.TouchListener() {
            @Override
            public boolean consumeTouch(MotionEvent event) {
                myLogger.info("event:" + event.getAction());
                // A gesture is judged from the down point to the up point: a drag longer than 20
                // px moves the camera, and a shorter touch in full screen toggles the overlays.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获得坐标
                        fromX = event.getX();
                        fromY = event.getY();
                        long currentTime = System.currentTimeMillis();
                        // A second down within 500 ms of the previous one only refreshes clickTime
                        // and leaves action unset, so that gesture cannot toggle the overlays.
                        if (currentTime - clickTime < 500) {
                            clickTime = currentTime;
                            return false;
                        }
                        action = true;
                        clickTime = currentTime;
                        // While the cover image is shown the down event returns true; every other
                        // path through this handler returns false.
                        if (defaultIv.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                        break;
                    // While a second finger is down, the release is ignored so pinch gestures
                    // never send PTZ moves.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        isMultiPoint = true;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        isMultiPoint = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        toX = event.getX();
                        toY = event.getY();
                        myLogger.info("toX=" + toX + "  toY=" + toY);
                        if (isMultiPoint) {
                            return false;
                        }
                        float distanceX = toX - fromX;
                        float distanceY = toY - fromY;

                        // Swipe PTZ needs all four conditions: PTZ enabled, device online,
                        // playing, and a stream type equal to 100.
                        if (mPresenter.isPtzEnabled()
                                && mPresenter.isDeviceOnline() && mPresenter.isPlaying()
                                && mPresenter.getStreamType() == 100) {
                            // The larger axis wins. Example: down at (100, 200) and up at (40,
                            // 210) gives dx = -60 and dy = 10, so it is horizontal, |dx| > 20 and
                            // dx < 0, and LEFT is sent unless ptzDirection is "2".
                            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                                if (Math.abs(distanceX) > 20) {
                                    // A "2" ptzDirection blocks horizontal swipes and a "1" blocks
                                    // vertical ones, matching the buttons that showPtzPanel hides.
                                    if (mControlModel == null || !"2".equals(mControlModel.getProperty("ptzDirection"))) {
                                        if (distanceX < 0) {
                                            mView.findViewById(R.id.iv_ptz_touch_left).setVisibility(View.VISIBLE);
                                            mView.findViewById(R.id.iv_ptz_touch_left).setAnimation(alphAnim);
                                            alphAnim.start();
                                            mPresenter.setOrientation(getFinalAction(PTZ_LEFT)); //左
                                        } else {
                                            mView.findViewById(R.id.iv_ptz_touch_right).setVisibility(View.VISIBLE);
                                            mView.findViewById(R.id.iv_ptz_touch_right).setAnimation(alphAnim);
                                            alphAnim.start();
                                            mPresenter.setOrientation(getFinalAction(PTZ_RIGHT));  //右
                                        }
                                    }
                                }
                            } else {
                                if (Math.abs(distanceY) > 20) {
                                    if (mControlModel == null || !"1".equals(mControlModel.getProperty("ptzDirection"))) {
                                        if (distanceY < 0) {
                                            mView.findViewById(R.id.iv_ptz_touch_up).setVisibility(View.VISIBLE);
                                            mView.findViewById(R.id.iv_ptz_touch_up).setAnimation(alphAnim);
                                            alphAnim.start();
                                            mPresenter.setOrientation(getFinalAction(PTZ_UP));
                                        } else {
                                            mView.findViewById(R.id.iv_ptz_touch_down).setVisibility(View.VISIBLE);
                                            mView.findViewById(R.id.iv_ptz_touch_down).setAnimation(alphAnim);
                                            alphAnim.start();
                                            mPresenter.setOrientation(getFinalAction(PTZ_DOWN));
                                        }
                                    }
                                }
                            }
                        }
                        // A tap in full screen, moving less than 20 px on both axes, toggles the
                        // overlays once; clearing action stops the same gesture from toggling
                        // again.
                        if (action && isFullScreen && Math.abs(distanceX) < 20 && Math.abs(distanceY) < 20) {
                            dealImmersion();
                            action = false;
                        }
                        break;
                }


                return false;
            }
        });

        // Each PTZ button gets a click listener for a single short move and a long-press listener
        // for continuous moves.
        if (mPtzLayout != null) {
            mView.findViewById(R.id.iv_ptz_up).setOnClickListener(this);
            mView.findViewById(R.id.iv_ptz_down).setOnClickListener(this);
            mView.findViewById(R.id.iv_ptz_left).setOnClickListener(this);
            mView.findViewById(R.id.iv_ptz_right).setOnClickListener(this);

            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_up)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_down)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_left)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) mView.findViewById(R.id.iv_ptz_right)).setOnLongPressActionListener(this);
        }

        if (flowTipsTv != null) {
            flowTipsTv.setOnClickListener(this);
        }
        if (wakeupView != null) {
            wakeupView.setOnClickListener(this);
        }

        // speakingCheckBox and imVoice are assigned only in the orientation layouts, and imVoice
        // only in dealLandView, so this block is skipped until a landscape layout has been set up
        // once.
        if (speakingCheckBox != null && imVoice != null) {
            if (isFullScreen) {
                voiceTipsTv.setVisibility(View.VISIBLE);
                voiceTipsTv.setText(mPresenter.isCloudRequired() ? R.string.hardware_cateye_click_speak : R.string.hardware_cateye_press_speak);
                myLogger.info("voiceTipsTv.setVisible:  bindUserOperateEvents  "+voiceTipsTv.getText());
            }
            // Without a cloud requirement the hold-to-talk box is used: a long press calls
            // dismissCloudTip and lifting the finger calls stopPlayback; otherwise the box is
            // hidden and the tap icon is shown.
            if (!mPresenter.isCloudRequired()) {
                speakingCheckBox.setOnSpeakTouchListener(new SpeakCheckBox.SpeakTouchListener() {

                    @Override
                    public void onTouchUp() {
                        myLogger.info("MotionEvent = ACTION_UP");
                        mPresenter.stopPlayback();
                    }

                    @Override
                    public void onLongPress() {
                        mPresenter.dismissCloudTip();
                    }
                });
            } else {
                speakingCheckBox.setVisibility(View.GONE);
                imVoice.setVisibility(View.VISIBLE);
                // throttleFirst passes the first tap and drops any further taps within the next
                // 1000 ms, so repeated taps cannot flip the talk state twice.
                RxView.clicks(imVoice).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(!mPresenter.isFullScreen()){
                            showMsgToast(R.string.hardware_cateye_unsuport);
                            return;
                        }
                        // The presenter's waiting state picks the action, so each accepted tap
                        // toggles between dismissCloudTip and stopPlayback.
                        if (!mPresenter.isWaiting()) {
                            mPresenter.dismissCloudTip();
                        } else {
                            mPresenter.stopPlayback();
                        }
                    }
                });
            }

        }
    }

    /**
     * Gesture state shared between the down and up events of the touch handler above.
     */
    private boolean action = false;
    private long clickTime = 0;
    private float fromX = 0, fromY = 0, toX = 0, toY = 0;

    private boolean isMultiPoint = false;

    /**
     * Fewer than 6 buttons use a grid with one column per button so all fit in one row (4 buttons
     * give 4 columns); 6 or more use a horizontal list that scrolls. With no buttons it returns
     * and leaves the old adapter in place.
     */
    private void initBtnsRecycler() {
        if (getActivity() == null || btnModels == null || btnModels.getBottomBtns() == null || btnModels.getBottomBtns().size() == 0) {
            return;
        }
        RecyclerView.LayoutManager manager;
        int size = btnModels.getBottomBtns().size();
        if (size < 6) {
            manager = new GridLayoutManager(getActivity(), size);
            btnRecyclerViews.setLayoutManager(manager);
        } else {
            manager = new LinearLayoutManager(getActivity());
            ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
            btnRecyclerViews.setLayoutManager(manager);
        }
        btnAdapter = new CameraBtnAdapter(getActivity(), btnModels.getBottomBtns(), true);
        btnRecyclerViews.setAdapter(btnAdapter);
        btnAdapter.setBottomBtnListener(this);
        // Hold-to-talk on the "talk_single" button: a long press marks it selected and calls
        // dismissCloudTip; the touch-up clears the selection and calls stopPlayback, but only
        // after a long press.
        btnAdapter.setSpeakBoxListener(new SpeakCheckBox.SpeakTouchListener() {
            @Override
            public void onTouchUp() {
                if (isLongPress) {
                    // The index is checked against the list size before use, so a missing button
                    // type (-1) changes nothing.
                    int pos = CameraBtnHelper.indexOfBtnType("talk_single", btnModels.getBottomBtns());
                    CameraBottomBtnModel model = null;
                    if (pos != -1 && btnModels.getBottomBtns().size() > pos) {
                        model = btnModels.getBottomBtns().get(pos);
                    }
                    if (model != null) {
                        model.setSelectd(false);
                        btnAdapter.notifyItemChanged(pos, model);
                    }
                    isLongPress = false;
                    myLogger.info("MotionEvent = ACTION_UP");
                    showTalkTip(true);
                    mPresenter.stopPlayback();
                }
            }

            @Override
            public void onLongPress() {
                int pos = CameraBtnHelper.indexOfBtnType("talk_single", btnModels.getBottomBtns());
                CameraBottomBtnModel model = null;
                if (pos != -1 && btnModels.getBottomBtns().size() > pos) {
                    model = btnModels.getBottomBtns().get(pos);
                }
                if (model != null) {
                    model.setSelectd(true);
                    btnAdapter.notifyItemChanged(pos, model);
                }
                isLongPress = true;
                myLogger.info("MotionEvent = ACTION_DOWN");
                showTalkTip(true);
                mPresenter.dismissCloudTip();
            }
        });
        showTalkTip(false);
    }


    private void gotoRotate() {
    }

    @Override
    public void onUserVisible() {
    }

    /**
     * Formats seconds as mm:ss below one hour and h:mm:ss above, e.g. 75 gives "01:15" and 3725
     * gives "1:02:05"; the hour part has no zero padding.
     */
    private String formatTime(long second) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (second < 3600) {
            return decimalFormat.format((int) second % 3600 / 60) + ":" + decimalFormat.format(second % 60);
        } else {
            return (int) second / 3600 + ":" + decimalFormat.format((int) second % 3600 / 60) + ":" + decimalFormat.format(second % 60);
        }
    }

    /**
     * Picks the volume icon from the flag, marks the "mute_btn" model as selected when soundOn is
     * true, then calls notifyBottomBtns, which builds the whole button list again.
     */
    public void setVolume(boolean soundOn) {
        int soundIcon = soundOn ? R.drawable.hardware_icon_voiceoff : R.drawable.hardware_icon_voiceon;
        if (volumeIv != null) {
            volumeIv.setImageResource(soundIcon);
        }
        enableWidgetVolumeIv();
        int pos = CameraBtnHelper.indexOfBtnType("mute_btn", btnModels.getBottomBtns());
        CameraBottomBtnModel model = null;
        if (pos != -1 && btnModels.getBottomBtns().size() > pos) {
            model = btnModels.getBottomBtns().get(pos);
        }
        if (model != null) {
            model.setSelectd(soundOn);
            btnAdapter.notifyItemChanged(pos, model);
        }
        notifyBottomBtns();
    }

    /**
     * Disabling dims the icon at once, while enabling goes through enableWidgetVolumeIv so the
     * icon stays dimmed while buffering or not playing.
     */
    public void setVolumeEnable(boolean enable) {
        if (volumeIv == null) {
            return;
        }
        if (!enable) {
            ViewUtils.setViewEnabledWithAlpha(volumeIv, enable);
        } else {
            enableWidgetVolumeIv();
        }
    }

    /**
     * Landscape layout: the player frames fill the screen and the bottom buttons are hidden, the
     * landscape title, volume and mode widgets are shown, the voice fields now point at the
     * landscape views, the PTZ panel is hidden, and the overlays are set to toggle after 5 s.
     */
    private void dealLandView() {
        myLogger.info("dealLandView");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.GONE);
        mView.findViewById(R.id.ll_play).setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutRlPlayParams = mView.findViewById(R.id.rl_play).getLayoutParams();
        layoutRlPlayParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_play).setLayoutParams(layoutRlPlayParams);
        ViewGroup.LayoutParams layoutStatusParams = mView.findViewById(R.id.rl_status).getLayoutParams();
        layoutStatusParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_status).setLayoutParams(layoutStatusParams);
        if (playView != null) {
            // Asks the presenter for a -90 preview mode only once a player view exists.
            mPresenter.setPreviewMode(-90, false);
        }
        //处理声音等地方
        mView.findViewById(R.id.land_voice_include_view).setVisibility(mPresenter.isFullScreen() && isShowVoice() ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.land_tv_title)).setText(mPresenter.getName());
        mView.findViewById(R.id.land_batteryView).setVisibility(View.GONE);
        mView.findViewById(R.id.land_tv_battery).setVisibility(View.GONE);
        mView.findViewById(R.id.land_iv_back).setOnClickListener(this);
        volumeIv = mView.findViewById(R.id.land_iv_volume);
        if (volumeIv != null) {
            // Tapping the landscape volume icon does the same mute toggle as the "mute_btn" bottom
            // button: a toast, setControlsEnabled and setVolume with the new mute flag.
            volumeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isMuted = !mPresenter.isSoundOn();
                    String msg = isMuted ? getString(R.string.hardware_hemu_realplay_volume_off_old) : getString(R.string.hardware_hemu_realplay_volume_on_old);
                    int resId = isMuted ? R.drawable.hardware_doorbell_novoice : R.drawable.hardware_doorbell_voice;
                    ToastUtil2.showToastDelegate(msg, 0, resId, 4);
                    mPresenter.setControlsEnabled(isMuted, true);
                    setVolume(isMuted);

                }
            });
        }
        volumell = mView.findViewById(R.id.land_ll_volume);
        volumell.setVisibility(View.VISIBLE);
        setVolume(mPresenter.isSoundOn());
        // Volume controls stay hidden until the presenter reports the player ready.
        if (!mPresenter.isPlayerReady()) {
            volumell.setVisibility(View.GONE);
        }
        modeStatusTv = mView.findViewById(R.id.land_tv_mode_status);
        modeStatusRv = mView.findViewById(R.id.land_rv_state);
        ivModeStatus = mView.findViewById(R.id.land_iv_mode_status);
        modeStatusRv.setVisibility(View.VISIBLE);
        modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_live));
        ivModeStatus.setImageResource(R.drawable.hardware_icon_shikuang);
        if (mPresenter.isLoading()) {
            mView.findViewById(R.id.land_tv_shared).setVisibility(View.VISIBLE);
        }
        imVoice = mView.findViewById(R.id.land_iv_voice);
        speakingCheckBox = mView.findViewById(R.id.land_speakingCheckBox);
        if(speakingCheckBox != null) {
            speakingCheckBox.setBackgroundResource(R.drawable.hardware_safe_speak);
        }
        if (imVoice != null) {

            imVoice.setImageResource(R.drawable.hardware_safe_speak);
        }
        voiceTipsTv = mView.findViewById(R.id.land_tv_voice_tip);

        // Bottom margin of 12 dp and side padding of 14 dp for the landscape voice tip; the
        // portrait tip is hidden so only one tip shows.
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) voiceTipsTv.getLayoutParams();
        textLayoutParams.setMargins(0, 0, 0, DensityUtil.dpToPx(CommonResource.getInstance().getContext(), 12));
        voiceTipsTv.setLayoutParams(textLayoutParams);
        voiceTipsTv.setPadding(CommonUtil.dpToPx(CommonResource.getInstance().getContext(), 14), 0, CommonUtil.dpToPx(getActivity(), 14), 0);
        mView.findViewById(R.id.tv_voice_tip).setVisibility(View.GONE);
        // imVoice starts dimmed, and setVoiceView then enables it only if the device is online, in
        // presenter full screen and playing.
        ViewUtils.setViewEnabledWithAlpha(imVoice, false);
        setVoiceView();
        hidePtzPanel();
        // The obj value is not read by the handler; only what = 998 matters, which makes
        // dealImmersion run after 5000 ms unless the orientation changes first.
        Message message = new Message();
        message.what = 998;
        message.obj = false;
        mHandler.sendMessageDelayed(message, 5 * 1000);

    }

    /**
     * 处理半屏时界面状态
     */
    private void dealNormalView() {
        // Undoes dealLandView: the play area wraps its content again, the bottom buttons come
        // back, the stored player height is applied, the landscape widgets are hidden and the
        // voice fields point at the portrait views.
        myLogger.info("dealNormalView");
        isScreenChanged = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(0, 0, 0, 0);
        mView.findViewById(R.id.ll_play).setLayoutParams(layoutParams);
        mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.VISIBLE);
        initPlayerViewHeight();
        mView.findViewById(R.id.land_voice_include_view).setVisibility(View.GONE);
        mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
        setVolume(mPresenter.isSoundOn());
        if (volumell != null) {
            volumell.setVisibility(View.GONE);
        }
        speakingCheckBox = mView.findViewById(R.id.speakingCheckBox_camera);

        voiceTipsTv = mView.findViewById(R.id.tv_voice_tip);
        voiceTipsTv.setVisibility(View.INVISIBLE);
        setVoiceView();
        if (isShowPtz) {
            mPtzLayout.setVisibility(View.VISIBLE);
            changePtzStatus();
        }
        // The player frame has a new bottom edge, so the swipe area reported to the listener is
        // updated.
        updateScrollArea();
    }

    /**
     * "fullscreen_btn" flips the fragment's own flag, "mute_btn" inverts the presenter's sound
     * state and shows a toast, and "talk_dowble" starts or stops talk; other types are ignored
     * here.
     */
    @Override
    public void onItemClick(int position, CameraBottomBtnModel model) {
        if (model == null || mPresenter == null) {
            return;
        }
        switch (model.getBtnType()) {
            case "fullscreen_btn":
                switchFullScreen(!isFullScreen);
                break;
            case "mute_btn":
                boolean isMuted = !mPresenter.isSoundOn();
                String msg = isMuted ? getString(R.string.hardware_hemu_realplay_volume_off_old) : getString(R.string.hardware_hemu_realplay_volume_on_old);
                int resId = isMuted ? R.drawable.hardware_doorbell_novoice : R.drawable.hardware_doorbell_voice;
                ToastUtil2.showToastDelegate(msg, 0, resId, 4);
                mPresenter.setControlsEnabled(isMuted, true);
                setVolume(isMuted);
                break;
            case "talk_dowble":
                gotoTalk(position, model);
                break;
            default:
                break;
        }
    }

    /**
     * The waiting flag is read before the tip is redrawn, so each tap toggles: not waiting calls
     * dismissCloudTip, waiting calls stopPlayback. Without presenter full screen only a toast is
     * shown.
     */
    private void gotoTalk(int position, CameraBottomBtnModel model) {
        if(!mPresenter.isFullScreen()){
            showMsgToast(R.string.hardware_cateye_unsuport);
            return;
        }

        boolean ready=mPresenter.isWaiting();

        showTipView(position, true, model);
       if(!ready){
           mPresenter.dismissCloudTip();
       }else{

           mPresenter.stopPlayback();
       }
    }

    /**
     * 设置横竖屏时相关设置
     */
    private void switchFullScreen(boolean isFullScreen) {
        if (mPresenter == null) {
            return;
        }
        LayoutTransition layoutTransition = mRootLayout.getLayoutTransition();
        // Changes from views disappearing are animated only when leaving full screen.
        if (isFullScreen) {
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        long time = System.currentTimeMillis();
        if (isFullScreen) {
            fullStart = time;
        } else {
            fullEnd = time;
        }
        windowHelper.setFullScreen(isFullScreen);
        getActivity().setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mPresenter.setLoadingVisible(isFullScreen);
        this.isFullScreen = isFullScreen;
        if (mListener != null)
            mListener.onFragmentInteractionCallback("FullScreen", isFullScreen);

    }

    private long fullStart;
    private long fullEnd;

    @Override
    public void onLatestNoticeGet(CommonNoticeModel noticeModel) {
    }

    @Override
    public boolean isUserVisible() {
        return isUserVisible;
    }

    @Override
    public void notifyBottomBtns() {

        initBottomBtnDatas();
        if (btnAdapter == null || btnAdapter.getItemCount() != btnModels.getBottomBtns().size()) {
            initBtnsRecycler();
        } else {
            btnAdapter.setDatas(btnModels.getBottomBtns());
            showTalkTip(false);
        }
        changePtzStatus();
    }

    /**
     * The panel is enabled only when the device is online, playing, not paused and no special
     * state is set; the layout is looked up again each time before its alpha and enabled state are
     * set.
     */
    private void changePtzStatus() {
        if (isShowPtz) {
            showPtzPanel();
            boolean enable = mPresenter.isDeviceOnline() && mPresenter.isPlaying() && !mPresenter.isPaused() && !isSpacialStatus;
            mPtzLayout = mView.findViewById(R.id.rl_ptz);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, enable);
        } else {
            hidePtzPanel();
        }
    }

    /**
     * The button flags come from presenter state; btnTypes only decides isShowPtz and whether
     * ",time" is appended. Example: "talk,album" with PTZ supported becomes "talk,album,time", and
     * a list holding "timezy" also gets ",time".
     */
    private void initBottomBtnDatas() {
        initBottonBtnTypes();
        if (!TextUtils.isEmpty(btnTypes) && btnTypes.contains("ptz") && mPresenter.isPtzEnabled()) {
            isShowPtz = true;
        } else {
            isShowPtz = false;
        }

        if (((!btnTypes.contains("time") || btnTypes.contains("timezy")) && mPresenter.isPtzSupported())) {
            btnTypes += ",time";
        }

        btnModels = CameraBtnHelper.buildDefaultBtnsModel(isBottomBtnEnable, mPresenter.isDeviceOnline(), mPresenter.isDeviceOnline() && mPresenter.isPlaying(), mPresenter.isPaused(), mPresenter.isSoundOn(), mPresenter.isFullScreen(), mPresenter.isCloudRequired(), mPresenter.isWaiting());

        // The loop breaks right after removing, because going on iterating a list changed during a
        // for-each loop would throw ConcurrentModificationException.
        if (!mPresenter.isPlayerReady()) {
            for (CameraBottomBtnModel btn : btnModels.getBottomBtns()) {
                if ("mute_btn".equals(btn.getBtnType())) {
                    btnModels.getBottomBtns().remove(btn);
                    break;
                }
            }

        }
    }

    /**
     * Default types follow the presenter: PTZ enabled gives "talk,ptz,album", full screen without
     * PTZ gives "talk,album", otherwise "album". A control model property named "bottomBtns" (or
     * "shareBottomBtns" while isLoading() is true) replaces the default, and "alarm" and
     * "liveAndRecord" are then removed.
     */
    private void initBottonBtnTypes() {
        List<Property> pList = mControlModel == null ? new ArrayList<Property>() : mControlModel.getPropertyList();
        String key = "bottomBtns";

        if (mPresenter.isLoading()) {
            key = "shareBottomBtns";
            if(mPresenter.isPtzEnabled()||mPresenter.isFullScreen()){
                if(!mPresenter.isPtzEnabled()){
                    btnTypes = "talk,album";
                }else{
                    btnTypes = "talk,ptz,album";
                }

            }else{
                btnTypes = "album";
            }
        }else{
            if(mPresenter.isPtzEnabled()||mPresenter.isFullScreen()){
                if(!mPresenter.isPtzEnabled()){
                    btnTypes = "talk,album";
                }else{
                    btnTypes = "talk,ptz,album";
                }

            }else{
                btnTypes = "album";
            }
        }
        if (pList != null) {
            for (Property pro : pList) {
                if (pro != null && key.equals(pro.getName())) {
                    btnTypes = pro.getValue();
                    break;
                }
            }
        }
        btnTypes = removeOne(btnTypes, "alarm");
        btnTypes = removeOne(btnTypes, "liveAndRecord");
    }
    /**
     * Splits on commas, removes the first exact match only and joins the rest again, e.g.
     * "a,alarm,alarm" gives "a,alarm"; an empty input returns an empty string.
     */
    private String removeOne(String btnTypes, String mmode) {
        String tmp = "";
        if (!TextUtils.isEmpty(btnTypes)) {
            String[] arr = btnTypes.split(",");
            List<String> bs = new ArrayList<>(Arrays.asList(arr));
            bs.remove(mmode);
            tmp =  ListUtils.join(bs, ",");
        }
        return tmp;
    }

    private void gotoRotate(int rotate) {
    }

    private void gotoRotate(int rotate, boolean selected) {
    }

    @Override
    public void setCameraInfoView() {
    }

    @Override
    public void notifyCmdButtonChanged() {

    }

    /**
     * Showing hides buffering, clears all overlays and shows the flow tip; hiding does something
     * only if the flow tip is currently visible, and then clears the overlays and hides the status
     * view.
     */
    @Override
    public void showFlowTips(boolean showFlag) {
        myLogger.info("showFlowTips == " + showFlag);
        if (showFlag) {
            showBuffering(false);
            allStateGone();
            flowTipView.setVisibility(View.VISIBLE);
            myLogger.info("showBufferingView == showFlowTips");
        } else {
            if (flowTipView.getVisibility() != View.VISIBLE) {
                return;
            }
            myLogger.info("online == " + mPresenter.isDeviceOnline());
            allStateGone();
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped while the network is down so the no-network message is not replaced by a retry
     * button.
     */
    @Override
    public void showRetryView() {
        if(!isNetworkAvaliable){
            return;
        }
        showBuffering(false);
        allStateGone();
        llRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateRecordTime(boolean needToDispose, boolean showTimeView, int time) {
    }

    @Override
    public void showExperienceTime(int vision) {

    }

    @Override
    public void hideExperienceTime() {

    }

    public void setCameraSetting(Map<Integer, String> settingMap) {
        myLogger.info("setCameraSetting");
        if (mPresenter != null)
            mPresenter.setQualityLabels(settingMap);
    }

    public void setServiceStatus(CloudServiceStatus status) {
        if (mPresenter != null)
            mPresenter.setServiceStatus(status);
    }

    /**
     * While recording, the swipe area shrinks to a 1-pixel box; afterwards the full area is sent
     * again. The listener is also told "IsRecording".
     */
    @Override
    public void recordStatusChange(Boolean needToDispose) {
        if (needToDispose) {
            pauseScrollArea();
        } else {
            updateScrollArea();
        }
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("IsRecording", needToDispose);
        }
    }

    /**
     * Shows or hides the loading layer, resets its text, and redraws the cover image: it is loaded
     * from getDeviceName() when online and playing and that value is non-empty, otherwise from the
     * default background, always rotated by the player rotation.
     */
    @Override
    public void showBuffering(boolean show) {
        myLogger.info("showBuffering:" + show);
       if(!isAdded()||getActivity() == null || getActivity().isFinishing()){
           return;
       }
        if (progressBar == null) {
            return;
        }
        tvLoading.setText(getString(R.string.hardware_loading_now_please_wait));
        // The 8 s slow-network message is scheduled only when buffering goes from hidden to shown;
        // calling show twice leaves one pending message, since any earlier one is removed first.
        if(show&&isProgressShow!=show){
            if(mHandler!=null) {
                mHandler.removeMessages(999);
                mHandler.sendEmptyMessageDelayed(999, 8000);
            }
        }
        isProgressShow = show;
        enableWidgetVolumeIv();
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        statusView.setVisibility(View.GONE);
        if (mPresenter.isDeviceOnline() && mPresenter.isPlaying()) {
            String coverUrl = mPresenter.getDeviceName();
            // Memory and disk caching are both skipped, so every call fetches the image again
            // instead of reusing an older frame.
            if (!TextUtils.isEmpty(coverUrl)) {
                (Glide.with(this).load(coverUrl).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
            } else {
                (Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);

            }
        } else {
            (Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);

        }
        // The bottom buttons depend on playing and online state, so they are rebuilt after every
        // buffering change.
        notifyBottomBtns();
    }

    /**
     * 提示音波动设置
     */
    private void showTalkTip(boolean showBottomTips) {
        if (btnModels.getBottomBtns() == null || btnModels.getBottomBtns().size() <= 0) {
            return;
        }
        int pos = -1;
        CameraBottomBtnModel model = null;
        for (int i = 0; i < btnModels.getBottomBtns().size(); i++) {
            model = btnModels.getBottomBtns().get(i);
            if (model != null
                    && ("talk_single".equals(model.getBtnType()) || "talk_dowble".equals(model.getBtnType()))) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            showTipView(pos, showBottomTips, model);
        }
    }

    /**
     * Redraws the portrait voice tip beside the talk button. It returns early in fragment full
     * screen, and when the talk model is disabled unless the screen has just returned to portrait.
     */
    private void showTipView(int pos, boolean showBottomTips, CameraBottomBtnModel model) {
        RelativeLayout.LayoutParams layoutParams;
        if (mPresenter == null) {
            myLogger.info("jdoe pos mPresenter == null");
            return;
        }
        if (isFullScreen || (model != null && !model.isEnabled()&&!isScreenChanged)) {
            mView.findViewById(R.id.tv_voice_tip).setVisibility(View.INVISIBLE);
            myLogger.info("jdoe pos talking not refreshUI 111");
            return;
        }
        String oldText = voiceTipsTv.getText().toString();
      if(!showBottomTips){
          // A tip holding the literal stop prompt is left untouched while the presenter is
          // waiting, so a running talk timer text is not wiped by a plain refresh.
          if(!TextUtils.isEmpty(oldText)&& oldText.contains("点击停止")){
              if(mPresenter.isWaiting()){
                  myLogger.info("jdoe pos talking not refreshUI");
                  return;
              }

          }

      }

        String tips = "";
        // With showBottomTips and no waiting, the tip shows the talk text with "00:00" in the
        // highlight color; while waiting it is cleared and then hidden by the empty-text check
        // below.
        if (showBottomTips) {
            if (!mPresenter.isWaiting()) {
                String timeText = formatTime(0l);
                tips = getResources().getString(mPresenter.isCloudRequired() ? R.string.hardware_hemu_realplay_voice_ing : R.string.hardware_hemu_realplay_voice_ing_single, timeText);
                voiceTipsTv.setText(SpannableUtil.colorKeyword(tips, timeText, getResources().getColor(R.color.old_version_color)));
            } else {
                myLogger.info("jdoe decoration pos = isVoiceIng");
                voiceTipsTv.setText("");
            }
        } else {
            if (mPresenter.isWaiting()) {
                tips = voiceTipsTv.getText().toString();//保持不变
                myLogger.info("jdoe showTipView false src "+tips);
            } else {//停止录制,清空语音提示
                myLogger.info("jdoe showTipView false mPresenter.isWaiting() "+mPresenter.isWaiting());
                voiceTipsTv.setText("");
            }

        }
        if (isFullScreen) {
            layoutParams = (RelativeLayout.LayoutParams) voiceTipsTv.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityUtil.dpToPx(CommonResource.getInstance().getContext(), 18), DensityUtil.dpToPx(getActivity(), 4));
        } else {
            layoutParams = (RelativeLayout.LayoutParams) voiceTipsTv.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtil.dpToPx(CommonResource.getInstance().getContext(), 12));
        }
        voiceTipsTv.setLayoutParams(layoutParams);


        // Padding of 14 dp is applied only when there is text, so an empty tip takes no space.
        if (TextUtils.isEmpty(tips)) {
            voiceTipsTv.setPadding(0, 0, 0, 0);
            voiceTipsTv.setVisibility(View.INVISIBLE);
        } else {//有文字时才留边
            voiceTipsTv.setPadding(CommonUtil.dpToPx(CommonResource.getInstance().getContext(), 14), 0, CommonUtil.dpToPx(getActivity(), 14), 0);
            voiceTipsTv.setVisibility(View.VISIBLE);
        }
        isScreenChanged=false;
    }

    /**
     * Single timer for the talk duration; startVoiceTimer and stopVoiceTimer dispose it so at most
     * one runs.
     */
    private Disposable voiceTimer;

    /**
     * Switches controls and volume into talk mode before starting the timer; nothing happens if
     * the voice tip view has not been bound.
     */
    @Override
    public void showAudioWave() {
        myLogger.info("showAudioWave");
        if (voiceTipsTv == null) {
            return;
        }
        mPresenter.setControlsEnabled(false, false);
        setVolume(false);
        startVoiceTimer();
    }

    private void startVoiceTimer() {
        myLogger.debug("jdoe pos voiceTimer");
        voiceTipsTv.setPadding(CommonUtil.dpToPx(CommonResource.getInstance().getContext(), 14), 0, CommonUtil.dpToPx(getActivity(), 14), 0);
        // Any earlier timer is disposed first so two tickers never write the same tip.
        if (voiceTimer != null && !voiceTimer.isDisposed()) {
            voiceTimer.dispose();
            voiceTimer = null;
        }
        // interval emits 0, 1, 2, ... one second apart, starting after the first second; it is
        // bound to this fragment's lifecycle and delivered on the main thread, e.g. tick 65 shows
        // "01:05".
        voiceTimer = Observable.interval(1, TimeUnit.SECONDS)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindTo(this)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        myLogger.debug("voiceTimer start at: " + aLong);
                        String timeText = formatTime(aLong);
                        String tips;
                        // Ticks update the tip only while the presenter reports waiting; in full
                        // screen the landscape text is used and the speak icon changes to its
                        // speaking image.
                        if (mPresenter.isWaiting()) {
                            myLogger.debug("jdoe pos voiceTimer start");
                            if (isFullScreen) {
                                tips = getResources().getString(mPresenter.isCloudRequired() ? R.string.hardware_hemu_realplay_voice_ing_land : R.string.hardware_hemu_realplay_voice_ing_land_single, timeText);
                                voiceTipsTv.setText(SpannableUtil.colorKeyword(tips, timeText, getResources().getColor(R.color.old_version_color)));
                                voiceTipsTv.setVisibility(View.VISIBLE);
                                if (!mPresenter.isCloudRequired()) {
                                    speakingCheckBox.setBackgroundResource(R.drawable.hardware_safe_speaking);
                                } else {

                                    imVoice.setImageResource(R.drawable.hardware_safe_speaking);
                                }

                                speakingCheckBox.setBackgroundResource(R.drawable.hardware_safe_speaking);

                            } else {

                                tips = getResources().getString(mPresenter.isCloudRequired() ? R.string.hardware_hemu_realplay_voice_ing : R.string.hardware_hemu_realplay_voice_ing_single, timeText);
                                voiceTipsTv.setText(SpannableUtil.colorKeyword(tips, timeText, getResources().getColor(R.color.old_version_color)));
                                voiceTipsTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void hideAudioWave() {
        myLogger.info("hideAudioWave");
        mPresenter.setControlsEnabled(mPresenter.isRecording(), false);
        setVolume(mPresenter.isSoundOn());
        stopVoiceTimer();
    }

    /**
     * In full screen the tip goes back to the click or press prompt with the idle speak icon; in
     * portrait the tip is redrawn through showTalkTip(false).
     */
    private void stopVoiceTimer() {
        if (voiceTimer != null && !voiceTimer.isDisposed()) {
            voiceTimer.dispose();
            voiceTimer = null;
        }
        if (voiceTipsTv != null) {
            if (isFullScreen) {
                voiceTipsTv.setVisibility(View.VISIBLE);
                voiceTipsTv.setText(mPresenter.isCloudRequired() ? R.string.hardware_cateye_click_speak : R.string.hardware_cateye_press_speak);
                if (!mPresenter.isCloudRequired()) {
                    if(speakingCheckBox != null) {
                        speakingCheckBox.setBackgroundResource(R.drawable.hardware_safe_speak);
                    }
                } else {
                    if(imVoice!=null)
                    imVoice.setImageResource(R.drawable.hardware_safe_speak);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceTipsTv.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, DensityUtil.dpToPx(CommonResource.getInstance().getContext(), 12));
                voiceTipsTv.setLayoutParams(layoutParams);
                myLogger.info("voiceTipsTv.setVisible:  stopVoiceTimer"+voiceTipsTv.getText());
            } else {
                showTalkTip(false);
            }
        }



    }

    @Override
    public void showCameraOff() {
        if (isSpacialStatus) {
            return;
        }
        myLogger.info("show camera off");
        showBuffering(false);
        allStateGone();
        setVoiceView();
        statusTv.setVisibility(View.VISIBLE);
        (Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
        defaultIv.setVisibility(View.VISIBLE);
        if (mPresenter.isLoading()) {
            wakeupView.setVisibility(View.GONE);
            statusSubTv.setText(R.string.hardware_device_off_old);
            statusSubTv.setVisibility(View.VISIBLE);
        } else {
            wakeupView.setVisibility(View.VISIBLE);
            statusSubTv.setVisibility(View.GONE);
        }
        if (isFullScreen) {
            if (modeStatusTv != null) {
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_sleep));
            }
            if (ivModeStatus != null) {
                ivModeStatus.setImageResource(R.drawable.hardware_icon_xiumian);
            }
        }
        statusTv.setText(R.string.hekanhu_camera_is_sleep);

    }

    /**
     * Makes the status container visible but hides every child overlay, so callers then show only
     * the one they need; each view is changed only if it is not already gone.
     */
    public void allStateGone() {
        statusView.setVisibility(View.VISIBLE);
        if (flowTipView.getVisibility() != View.GONE) {
            flowTipView.setVisibility(View.GONE);
        }

        if (mDeviceSleeping.getVisibility() != View.GONE) {
            mDeviceSleeping.setVisibility(View.GONE);
        }
        if (statusTv.getVisibility() != View.GONE) {
            statusTv.setVisibility(View.GONE);
        }
        if (statusSubTv.getVisibility() != View.GONE) {
            statusSubTv.setVisibility(View.GONE);
        }
        if (wakeupView.getVisibility() != View.GONE) {
            wakeupView.setVisibility(View.GONE);
        }

        if (llRetry.getVisibility() != View.GONE) {
            llRetry.setVisibility(View.GONE);
        }
        if (offlineLl.getVisibility() != View.GONE) {
            offlineLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void deviceOffline() {
        if (isSpacialStatus) {
            return;
        }
        allStateGone();
        showBuffering(false);
        if (defaultIv != null) {
            (Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
            defaultIv.setVisibility(View.VISIBLE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
        if (mPresenter.observeCloudInfo() == null) {
            if (mPresenter.isLoading()) {
                statusTv.setText(ResourceUtil.getString(R.string.hardware_share_device_already_offline));
            } else {
                statusTv.setText(ResourceUtil.getString(R.string.hardware_device_already_offline));
                statusSubTv.setText(R.string.hardware_device_offline_old);
                statusSubTv.setVisibility(View.VISIBLE);
            }
        } else {
            statusTv.setText(ResourceUtil.getString(R.string.hardware_device_already_offline));
            mPresenter.observeCloudInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NotNull String status) {
                            if (!TextUtils.isEmpty(status)) {
                                statusTv.setText(status);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        // The network-limit notice appears only when the presenter reports cloud opened.
        if (mPresenter.isCloudOpened()) {
            mView.findViewById(R.id.tv_network_limit).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.tv_network_limit).setVisibility(View.GONE);
        }
        statusTv.setVisibility(View.VISIBLE);
        offlineLl.setVisibility(View.VISIBLE);
        if (isFullScreen) {
            if (modeStatusTv != null) {
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_camera_offline));
            }
            if (ivModeStatus != null) {
                ivModeStatus.setImageResource(R.drawable.hardware_icon_xiumian);
            }
        }

    }

    @Override
    public void deviceOnline() {
        if (isSpacialStatus) {
            return;
        }
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        if (isFullScreen) {
            if (modeStatusTv != null) {
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_live));
            }
            if (ivModeStatus != null) {
                ivModeStatus.setImageResource(R.drawable.hardware_icon_shikuang);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isUserVisible) {
            return;
        }
        if (mPresenter == null) {
            getActivity().finish();
            return;
        }
        mHandler.removeMessages(998);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dealLandView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dealNormalView();
        } else {
            return;
        }
        bindUserOperateEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myLogger.info("onDestroyView");
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeMessages(998);
            mHandler.removeMessages(999);
        }
    }

    @Override
    public void showSuperDefinitionTip() {

    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        if (viewId == R.id.land_iv_back) {
            checkIsRecording(new RecordCheckCallback() {
                @Override
                public void onConfirmed() {
                    switchFullScreen(false);
                }
            });
        } else if (viewId == R.id.iv_ptz_left) {

            if (!mPresenter.isPlaying()) {
                return;
            }
            if (!mPresenter.isDeviceOnline()) {
                return;
            }

            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_left_old);
            mPresenter.setOrientation(getFinalAction(PTZ_LEFT));
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm_old);
                }
            }, 500);
        }  else if (viewId == R.id.iv_ptz_right) {
            if (!mPresenter.isPlaying()) {
                return;
            }
            if (!mPresenter.isDeviceOnline()) {
                return;
            }

            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_right_old);
            mPresenter.setOrientation(getFinalAction(PTZ_RIGHT));
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm_old);
                }
            }, 500);
        } else if (viewId == R.id.iv_ptz_up) {
            if (!mPresenter.isPlaying()) {
                return;
            }
            if (!mPresenter.isDeviceOnline()) {
                return;
            }

            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_up_old);
            mPresenter.setOrientation(getFinalAction(PTZ_UP));
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm_old);
                }
            }, 500);
        } else if (viewId == R.id.iv_ptz_down) {
            if (!mPresenter.isPlaying()) {
                return;
            }
            if (!mPresenter.isDeviceOnline()) {
                return;
            }
            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_down_old);
            mPresenter.setOrientation(getFinalAction(PTZ_DOWN));
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm_old);
                }
            }, 500);

        }else if (viewId == R.id.r1_wake_up) {

            // When already playing only a toast is shown; otherwise startPlayback is called.
            if (mPresenter.isPlaying()) {
                showMsgToast(R.string.hardware_hemu_camera_home_wakeup);
                return;
            } else {
                mPresenter.startPlayback();

            }
        } else if (viewId == R.id.tv_offline_tip) {
            // The resolution screen gets a network-limit text when the cloud is opened and the
            // general offline text otherwise.
            if (mPresenter.isCloudOpened()) {
                OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_camera_offline_network_limit_tips), mDeviceTypeId);
            } else {
                OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_camera_offline_tips), mDeviceTypeId);

            }
        } else if (viewId == R.id.tv_flow_tip) {
            // Both flow-tip actions call setPtzEnabled with false, differing only in the second
            // argument, and then reset the player.
            mPresenter.setPtzEnabled(false, false);
            mPresenter.resetPlayer();
        } else if (viewId == R.id.tv_flow_not_show) {
            mPresenter.setPtzEnabled(false, true);
            mPresenter.resetPlayer();
        } else if (viewId == R.id.tv_retry) {
            mPresenter.clearPlayer();
        }
    }


    @Override
    public void showWithFailIcon(String msg, int res) {
        ToastUtil2.showFailToast(getActivity(), msg,res);
    }

    /*
     * 录制检测回调接口
     */
    public interface RecordCheckCallback {
        void onConfirmed();
    }

    /**
     * Delivered on the main thread, and only while resumed, since onResume registers and onPause
     * unregisters. Losing the network releases the presenter if it is recording. On Wi-Fi the
     * player resets only while the flow tip is visible; on mobile data it always resets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        if (mPresenter == null) {
            return;
        }
        if (event.getState() == NetWorkChangeEvent.NETWORK_NO) {
            if (mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                mPresenter.release();
            }
        } else if (event.getState() == NetWorkChangeEvent.NETWORK_WIFI ? flowTipView.getVisibility() == View.VISIBLE : event.getState() == NetWorkChangeEvent.NETWORK_MOBIL) {
            mPresenter.resetPlayer();
        }

    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        myLogger.info("onResume ");
        isUserVisible = true;
        if (mPresenter == null) {
            return;
        }
        mPresenter.resumeCapture();
        if(isSpacialStatus||!isNetworkAvaliable){
            return;
        }
        if (defaultIv != null) {
            defaultIv.setVisibility(View.VISIBLE);
        }
        if (playView != null)
            playView.setVisibility(View.GONE);
        if (this.mPresenter != null)
            this.mPresenter.onResume();
        EventBus.getDefault().register(this);
        if (windowHelper != null) {
            windowHelper.onResume();
        }
        mPresenter.setControlsEnabled(mPresenter.isRecording(), false);
        setVolume(mPresenter.isSoundOn());

    }

    @Override
    public void onPause() {
        super.onPause();
        myLogger.info("onPause");
        isUserVisible = false;

        if (mPresenter != null)
            this.mPresenter.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        myLogger.info("onStart ");
        if(isSpacialStatus){
            switch (spacialStatus){
                case 1:
                    forceCloud(true);
                    break;
                case 2:
                    xueLiang(true);
                    break;
                case 3:
                    hexiaoqu();
                    break;
                case 4:
                    netWorkLocked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPlay() {
        myLogger.debug("<onPlay>");
        showBuffering(false);
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if(mPresenter.isPlaying()&&mPresenter.isDeviceOnline()) {
            myLogger.debug("<onPlay> "+mPresenter.isPlaying()+"  "+mPresenter.isDeviceOnline());
            defaultIv.setVisibility(View.GONE);
        }
        else{
            myLogger.debug("<onPlay> "+mPresenter.isPlaying()+"  "+mPresenter.isDeviceOnline());
            defaultIv.setVisibility(View.VISIBLE);
        }
        setVoiceView();
    }

    @Override
    public void onScreenShot(Bitmap bitmap, boolean hasSD) {
        if (bitmap == null) {
            myLogger.error("bitmap is empty!!");
        }
    }

    @Override
    public void onScreenShot(String imageUrl, boolean hasSD) {
        myLogger.debug("showScreenShotPopWin & imageUrl <" + imageUrl + ">");
    }

    @Override
    public void onStop() {
        super.onStop();
        myLogger.info("onStop");

        if (mPresenter != null)
            mPresenter.onStop();
    }

    @Override
    public void showPullGuidePop() {
    }

    @Override
    public void reSizePlayerView(int width, int height) {
        myLogger.info("reSizePlayerView");
        if (width <= 0 || height <= 0) {
            return;
        }
        mPlayerHeight = (DensityUtil.getScreenWidth(getActivity()) > DensityUtil
                .getScreenHeight(getActivity()) ? DensityUtil.getScreenHeight(getActivity())
                : DensityUtil.getScreenWidth(getActivity())) * height / width;

        mRatioHeight = height;
        mRatioWidth = width;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = mView.findViewById(R.id.rl_play).getLayoutParams();
            params.height = mPlayerHeight;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rl_play).setLayoutParams(params);

            params = mView.findViewById(R.id.rl_status).getLayoutParams();
            params.height = mPlayerHeight;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rl_status).setLayoutParams(params);

        } else {
            int playerWidth = DensityUtil.getScreenHeight(getActivity()) * width / height;
            ViewGroup.LayoutParams params = mView.findViewById(R.id.rl_play).getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.width = playerWidth;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mView.findViewById(R.id.rl_play).setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rl_status).getLayoutParams();
            layoutParams2.width = playerWidth;
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mView.findViewById(R.id.rl_status).setLayoutParams(layoutParams2);
        }

    }

    /**
     * Sends Bounds from 0 to the screen width across and from the screen height to the player
     * frame's bottom edge, in the same argument order as the four-value overload; nothing is sent
     * while not visible.
     */
    public void updateScrollArea() {
        myLogger.info("updateScrollArea live");
        if (mListener != null && isUserVisible) {
            Bounds bound = new Bounds(0, DensityUtil.getScreenWidth(getActivity()),
                    DensityUtil.getScreenHeight(getActivity()), mView.findViewById(R.id.ll_play).getBottom());
            mListener.onFragmentInteractionCallback("ScrollArea", bound);
        }
    }

    public void updateScrollArea(int startX, int endX, int startY, int endY) {
        myLogger.info("updateScrollArea live");
        if (mListener != null && isUserVisible) {
            Bounds bound = new Bounds(startX, endX, startY, endY);
            mListener.onFragmentInteractionCallback("ScrollArea", bound);
        }
    }

    /**
     * A 1-pixel box is sent even when the fragment is not visible.
     */
    public void pauseScrollArea() {
        if (mListener != null) {
            Bounds bound = new Bounds(0, 1, 0, 1);
            mListener.onFragmentInteractionCallback("ScrollArea", bound);
        }
    }

    /**
     * immersionType true means the overlays are hidden, so this shows them with slide-in
     * animations; false hides them with slide-out animations. Volume controls move only when the
     * player is ready, and a pending 998 message is removed so a tap also cancels the automatic
     * toggle.
     */
    private void dealImmersion() {
        mHandler.removeMessages(998);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();

        if (immersionType) {
            mView.findViewById(R.id.land_voice_include_view).setVisibility(mPresenter.isFullScreen() && isShowVoice() ? View.VISIBLE : View.GONE);
            mView.findViewById(R.id.land_voice_include_view).startAnimation(AnimationHelper.getRightInAnimation(getActivity()));
            mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);


            mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopInAnimation(getActivity()));
            if (mPresenter.isPlayerReady()) {
                if (volumell != null) {
                    volumell.setVisibility(View.VISIBLE);
                    volumell.startAnimation(AnimationHelper.getBottomInAnimation(getActivity()));
                }
            }
            immersionType = false;
        } else {
            mView.findViewById(R.id.land_voice_include_view).setVisibility(View.GONE);
            mView.findViewById(R.id.land_voice_include_view).startAnimation(AnimationHelper.getRightOutAnimation(getActivity()));
            mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
            mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopOutAnimation(getActivity()));
            if (mPresenter.isPlayerReady()) {
                if (volumell != null) {
                    volumell.setVisibility(View.GONE);
                    volumell.startAnimation(AnimationHelper.getBottomOutAnimation(getActivity()));
                }
            }
            immersionType = true;
        }
    }

    /**
     * Starts false, so the first dealImmersion call hides the overlays.
     */
    private boolean immersionType = false;

    /**
     * Builds btnTypes first if it is empty; this is a plain substring check, so any type
     * containing "talk" counts.
     */
    private boolean isShowVoice() {
        if (TextUtils.isEmpty(btnTypes)) {
            initBottonBtnTypes();
        }
        return btnTypes.contains("talk");
    }

    /**
     * Turns a screen direction into the direction to send, based on the player rotation from
     * getPlayerState(). The result uses the same PTZ_* codes. At 90: right→up, left→down, up→left,
     * down→right. At 180 each direction becomes its opposite. At 270: right→down, left→up,
     * up→right, down→left. Example: PTZ_RIGHT at 90 returns PTZ_UP. A rotation of
     * 0, or any value other than 90, 180 or 270, returns the input unchanged.
     */
    private int getFinalAction(int action) {
        if (mPresenter.getPlayerState() == 0) {
            return action;
        }
        if (mPresenter.getPlayerState() == 90) {
            if (action == PTZ_RIGHT) {
                return PTZ_UP;
            }
            if (action == PTZ_LEFT) {
                return PTZ_DOWN;
            }
            if (action == PTZ_UP) {
                return PTZ_LEFT;
            }
            if (action == PTZ_DOWN) {
                return PTZ_RIGHT;
            }
        } else if (mPresenter.getPlayerState() == 180) {
            if (action == PTZ_RIGHT) {
                return PTZ_LEFT;
            }
            if (action == PTZ_LEFT) {
                return PTZ_RIGHT;
            }
            if (action == PTZ_UP) {
                return PTZ_DOWN;
            }
            if (action == PTZ_DOWN) {
                return PTZ_UP;
            }
        } else if (mPresenter.getPlayerState() == 270) {
            if (action == PTZ_RIGHT) {
                return PTZ_DOWN;
            }
            if (action == PTZ_LEFT) {
                return PTZ_UP;
            }
            if (action == PTZ_UP) {
                return PTZ_RIGHT;
            }
            if (action == PTZ_DOWN) {
                return PTZ_LEFT;
            }
        }
        return action;
    }

    @Override
    public void setBottomStatus(String bottomType, boolean selectd) {
        if (btnModels.getBottomBtns() == null) {
            return;
        }
        int pos = CameraBtnHelper.indexOfBtnType(bottomType, btnModels.getBottomBtns());
        if (pos != -1 && pos < btnModels.getBottomBtns().size()) {
            btnModels.getBottomBtns().get(pos).setSelectd(selectd);
            btnAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onLongPressEnd(View view) {
        if (mPresenter == null || !mPresenter.isDeviceOnline() || !mPresenter.isPlaying()) {
            return;
        }
        if (!TextUtils.isEmpty(ptzDirection)) {
            if ("1".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_old);
            } else {
                if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_downup_old);
                }
            }
        } else {
            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm_old);
        }
        if (view.getId() == R.id.iv_ptz_up) {
            mPresenter.setVolume2(getFinalAction(PTZ_UP));

        } else if (view.getId() == R.id.iv_ptz_down) {
            mPresenter.setVolume2(getFinalAction(PTZ_DOWN));

        } else if (view.getId() == R.id.iv_ptz_left) {
            mPresenter.setVolume2(getFinalAction(PTZ_LEFT));

        } else if (view.getId() == R.id.iv_ptz_right) {
            mPresenter.setVolume2(getFinalAction(PTZ_RIGHT));

        }
    }

    @Override
    public void onLongPressStart(View view) {
        if (mPresenter == null || !mPresenter.isDeviceOnline() || !mPresenter.isPlaying()) {
            return;
        }
        if (view.getId() == R.id.iv_ptz_up) {
            if ("1".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_old);
                } else {
                    if ("2".equals(ptzDirection)) {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyup_old);
                    }
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_up_old);
            }
            mPresenter.setQuality2(getFinalAction(PTZ_UP));
        } else if (view.getId() == R.id.iv_ptz_down) {
            if ("1".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_old);
                } else {
                    if ("2".equals(ptzDirection)) {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlydown_old);
                    }
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_down_old);
            }
            mPresenter.setQuality2(getFinalAction(PTZ_DOWN));

        } else if (view.getId() == R.id.iv_ptz_left) {
            if ("2".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyleft_old);
                } else {
                    if ("2".equals(ptzDirection)) {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_downup_old);
                    }
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_left_old);
            }
            mPresenter.setQuality2(getFinalAction(PTZ_LEFT));

        } else if (view.getId() == R.id.iv_ptz_right) {
            if ("2".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyright_old);
                } else {
                    if ("2".equals(ptzDirection)) {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_downup_old);
                    }
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_right_old);
            }
            mPresenter.setQuality2(getFinalAction(PTZ_RIGHT));

        }
    }

    /**
     * In portrait the buttons and tip are rebuilt; in full screen both talk widgets are enabled
     * only when the device is online, the presenter reports full screen and it is playing, and
     * nothing happens if either widget is unbound.
     */
    private void setVoiceView() {
        if (!isFullScreen) {
            notifyBottomBtns();
            showTalkTip(false);
        } else {
            if (speakingCheckBox == null || imVoice == null) return;
            boolean enable;
            if (mPresenter.isDeviceOnline() && mPresenter.isFullScreen() && mPresenter.isPlaying()) {
                enable = true;
            } else {
                enable = false;

            }
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, enable);
            ViewUtils.setViewEnabledWithAlpha(imVoice, enable);
        }

    }

    /**
     * Volume is usable only when no buffering is shown and the device is online and playing.
     */
    private void enableWidgetVolumeIv() {
        if (volumeIv != null && mPresenter != null) {
            ViewUtils.setViewEnabledWithAlpha(volumeIv, !isProgressShow && mPresenter.isDeviceOnline() && mPresenter.isPlaying());
        }
    }

    /**
     * Shows the panel only on a change from hidden, and picks the background and hides the two
     * unusable buttons from ptzDirection ("1" hides up and down, "2" hides left and right).
     */
    private void showPtzPanel() {
        if (mPtzLayout == null) {
            return;
        }
        if (ptzPanelShown) {
            return;
        }
        if (!TextUtils.isEmpty(ptzDirection)) {
            if ("1".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_old);
                mView.findViewById(R.id.iv_ptz_up).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_ptz_down).setVisibility(View.GONE);
            } else {
                if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_downup_old);
                    mView.findViewById(R.id.iv_ptz_left).setVisibility(View.GONE);
                    mView.findViewById(R.id.iv_ptz_right).setVisibility(View.GONE);
                }
            }
        } else {
            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm_old);
        }
        mPtzLayout.setVisibility(View.VISIBLE);
        ptzPanelShown = true;

    }

    /**
     * INVISIBLE rather than GONE, so the panel keeps its space in the layout.
     */
    private void hidePtzPanel() {
        if (mPtzLayout == null) {
            return;
        }
        if (!ptzPanelShown) {
            return;
        }
        mPtzLayout.setVisibility(View.INVISIBLE);
        ptzPanelShown = false;
    }

    /**
     * Does nothing if the flag already equals the argument, a rule xueLiang and noNetwork depend
     * on. Entering disables every control and shows large status text; leaving clears the
     * overlays, enables the controls, resets the player and refreshes PTZ. The flag is stored
     * before the presenter check.
     */
    public void forceCloud(boolean isSpacial) {
        if(isSpacial==isSpacialStatus){
            return;
        }
        isSpacialStatus = isSpacial;
        if (mPresenter == null) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        if (isSpacial) {
            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            statusTv.setText(R.string.hardware_hemu_share_user_tip_7);
            statusSubTv.setVisibility(View.VISIBLE);
            statusSubTv.setText(R.string.hardware_device_force_cloud_old);
            // setAllBtnsEnabled returns the model to keep, which is then handed to the adapter
            // below so the list reflects the change.
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
        } else {
            allStateGone();
            defaultIv.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            statusSubTv.setVisibility(View.GONE);
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
            ViewUtils.setViewEnabledWithAlpha(imVoice, true);
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
            isBottomBtnEnable = true;
            mPresenter.resetPlayer();
            changePtzStatus();

        }
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
    }

    /**
     * The type is stored only when entering, so leaving keeps the earlier spacialStatus value.
     */
    public void forceCloud(boolean isSpacial, int type) {
        if (isSpacial) {
            spacialStatus = type;
        }
        forceCloud(isSpacial);
    }

    /**
     * Sets spacialStatus to 4 or 0 before the equality check, so that value is stored even when
     * the state itself is unchanged; while locked the status text comes from getCloudUrl.
     */
    public void netWorkLocked(boolean isSpacial) {
        spacialStatus = isSpacial ? 4 : 0;
        if(isSpacial==isSpacialStatus){
            return;
        }
        if (mPresenter == null) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }
        this.isSpacialStatus = isSpacial;
        if (isSpacial) {
            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            defaultIv.setImageResource(mPresenter.getDefaultBgResId());
            defaultIv.setImageResource(mPresenter.getDefaultBgResId());
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            statusTv.setText(mPresenter.getCloudUrl());
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
        } else {
            allStateGone();
            defaultIv.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
            ViewUtils.setViewEnabledWithAlpha(imVoice, true);
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
            isBottomBtnEnable = true;
            mPresenter.resetPlayer();
            changePtzStatus();

        }
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
    }

    /**
     * Draws the force-cloud screen through forceCloud and then replaces both texts, e.g. entering
     * from no special state shows the force-cloud layout with the no-organization text and
     * no-cloud sub-text.
     */
    public void xueLiang(boolean isSpacial) {
        if (isSpacial) {
            spacialStatus = 2;
        }else{
            spacialStatus = 0;
        }
        if(mPresenter==null){
            return;
        }
        if (isSpacial == isSpacialStatus) {
            return;
        }
        forceCloud(isSpacial);
        if (isSpacial) {
            if (statusTv != null) {
                statusTv.setText(R.string.hardware_xueliang_no_orgnization);
            }
            if (statusSubTv != null) {
                statusSubTv.setText(R.string.hardware_device_no_cloud_old);
                statusSubTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Has no equality check, so every call draws the state again and pauses the presenter; it
     * always sets the special flag and never clears it.
     */
    public void hexiaoqu() {
        spacialStatus = 3;
        if(mPresenter==null){
            return;
        }
        isSpacialStatus=true;
        mPresenter.hidePtzPanel();
        showBuffering(false);
        allStateGone();
        mPresenter.onPause();
        defaultIv.setImageResource(mPresenter.getDefaultBgResId());
        defaultIv.setVisibility(View.VISIBLE);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        statusTv.setText(R.string.hardware_hexiaoqu_no_use_old);
        statusTv.setVisibility(View.VISIBLE);
        if (statusSubTv != null) {
           statusSubTv.setText(R.string.hardware_device_he_xiao_qu_old);
            statusSubTv.setVisibility(View.VISIBLE);
        }
        btnModels=CameraBtnHelper.setAllBtnsEnabled(btnModels,false);
        isBottomBtnEnable=false;
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
        ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
        ViewUtils.setViewEnabledWithAlpha(imVoice, false);
        ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
    }

    /**
     * True shows the no-network screen, stops recording and waiting talk, and disables every
     * button except "album" in both the bottom and more lists. False restores the screen; for a
     * stored special state it first clears isSpacialStatus so that the state's method passes its
     * equality check and draws it again.
     */
    public void noNetwork(boolean isCurrentNetwork) {
        if(mPresenter==null){
            return;
        }
        if (isCurrentNetwork) {//无网络
            if(mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING){
                mPresenter.release();
            }
            mPresenter.setNightMode(false);
            if(mPresenter.isWaiting()){
              mPresenter.stopPlayback();
            }
            changePtzStatus();
            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            (Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE).into(defaultIv);
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusTv.setText(R.string.hardware_hemu_no_network_tip);
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            if(btnModels!=null){
                if(btnModels.getBottomBtns()!=null&&btnModels.getBottomBtns().size()>0){
                    for(int m=0;m<btnModels.getBottomBtns().size();m++){
                        CameraBottomBtnModel cm=btnModels.getBottomBtns().get(m);
                        if(cm!=null&&"album".equals(cm.getBtnType())){
                            btnModels.getBottomBtns().get(m).setEnabled(true);
                        }
                    }
                }

                if(btnModels.getMoreBtns()!=null&&btnModels.getMoreBtns().size()>0){
                    for(int m=0;m<btnModels.getMoreBtns().size();m++){
                        CameraBottomBtnModel cm=btnModels.getMoreBtns().get(m);
                        if(cm!=null&&"album".equals(cm.getBtnType())){
                            btnModels.getMoreBtns().get(m).setEnabled(true);
                        }
                    }
                }

            }
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
            btnAdapter.notifyDataSetChanged();
            btnAdapter.setDatas(btnModels.getBottomBtns());
        } else {//正常
            mPresenter.setNightMode(true);
            switch (spacialStatus){
                case 0:
                    allStateGone();
                    defaultIv.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
                    ViewUtils.setViewEnabledWithAlpha(imVoice, true);
                    ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
                    btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
                    isBottomBtnEnable = true;
                    mPresenter.resetPlayer();
                    changePtzStatus();
                    btnAdapter.setDatas(btnModels.getBottomBtns());
                    btnAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    isSpacialStatus=false;
                    forceCloud(true);
                    break;
                case 2:
                    isSpacialStatus=false;
                    xueLiang(true);
                    break;
                case 3:
                    isSpacialStatus=false;
                    hexiaoqu();
                    break;
                case 4:
                    isSpacialStatus=false;
                    netWorkLocked(true);
                    break;
                default:
                    isSpacialStatus=false;
                    break;
            }

        }
    }

    /**
     * Each false call shows the no-network screen again, while true acts only on a change from
     * unavailable; e.g. false, false, true, true leads to noNetwork(true) twice and
     * noNetwork(false) once.
     */
    public void postNetworkStatus(boolean ok){
        if(!ok){
            isNetworkAvaliable=false;
            noNetwork(true);
        }else if(!isNetworkAvaliable){
            isNetworkAvaliable=true;
            noNetwork(false);
        }
    }
    /**
     * Glide transformation that rotates the loaded bitmap by a fixed angle; every caller in this
     * class also disables the disk cache, and the requested output size is not used.
     */
    public class RotateTransformation extends BitmapTransformation {
        public float degrees;

        /**
         * Receives the player rotation from getPlayerState, in degrees.
         */
        public RotateTransformation(float degrees) {
            this.degrees = degrees;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // createBitmap with a matrix sizes the result to the rotated bounds, so 90 degrees
            // swaps width and height; true turns on bilinear filtering.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }
    }

}
