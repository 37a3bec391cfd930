/*
 * Runs the live view of one camera or doorbell. devicePreparedInit picks a CloudLiveView presenter
 * by type, initView builds the player, control strip, bottom buttons, PTZ pads and banners, and
 * the presenter's callbacks (showBuffering, onPlay, deviceOffline, onScreenShot) swap overlays and
 * cover images. Three layouts share the same views: portrait with a sliding panel, rotated full
 * screen (switchFullScreen, then dealLandView or dealNormalView from onConfigurationChanged), and
 * the in-portrait sp layout for portrait-ratio cameras (dealLcSpLandView). spacialStatus and
 * isNetworkAvaliable select blocking screens that disable controls; noNetwork and onStart apply
 * them again. Actions that disturb the picture pass through checkIsRecording first.
 */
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
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.gyf.immersionbar.ImmersionBar;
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
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.util.AnimationHelper;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.AddInfraredGridSpacingItemDecoration;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import java.util.List;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CameraLiveDataHandler;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CameraLivePresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.SdCameraLivePresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.SdDoorbellLivePresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import java.util.ArrayList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.smarthome.camera.manager.CameraBtnHelper;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import java.security.MessageDigest;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.Toast;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.http.manager.HomeDataManager;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.trello.rxlifecycle3.android.FragmentEvent;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.view.KeyboardUtils;
import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraQualityAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.smarthome.view.EditTextDialog;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.util.ScreenUtils;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import java.io.UnsupportedEncodingException;
import android.content.pm.ActivityInfo;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import org.jetbrains.annotations.NotNull;
import android.app.Activity;
import android.util.TypedValue;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.model.LockStatus;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import android.Manifest;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraAudioLightPreferenceActivity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.PermissionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import org.greenrobot.eventbus.EventBus;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import java.util.Map;


/**
 * Implements CameraLiveView for its presenter and acts as its own listener for clicks,
 * control-strip items, bottom buttons, PTZ long presses and the screenshot preview's gestures.
 * Most callbacks below therefore arrive either from those views or from mPresenter, and they share
 * the flags declared here.
 */
public class CameraLiveFragment extends ZBaseFragment2 implements View.OnClickListener, CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener, View.OnTouchListener,
        CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {



    /**
     * Chosen once in devicePreparedInit from type and deviceType. It stays null when type is
     * neither 0 nor 1, and initViewsAndEvents then finishes the activity. Most methods below read
     * it without a null check, so it must be set before initView runs.
     */
    CloudLiveView mPresenter;
    /**
     * Zoom codes. The values 1 and 2 match the arguments showFocalWindow passes to
     * startFocalLengthAdjust and adjustFocalLength for the minus and plus buttons.
     */
    public static final int ZOOM_STOP = 0;
    public static final int ZOOM_MINUS = 1;
    public static final int ZOOM_PLUS = 2;

    /**
     * Direction codes sent to the presenter for taps, swipes and long presses, always after
     * getFinalAction has remapped them for the current picture rotation.
     */
    public static final int PTZ_RIGHT = 1;
    public static final int PTZ_LEFT = 2;
    public static final int PTZ_UP = 3;
    public static final int PTZ_DOWN = 4;

    private static final String TAG = "CameraLiveFragment";

    /**
     * One fade shared by the four swipe arrows. initView builds it as 500 ms from opaque to clear,
     * repeated 6 times in reverse, so an arrow blinks for 3.5 s in total before the end listener
     * hides all four arrows.
     */
    private AlphaAnimation alphAnim;

    /**
     * Preference-key names. showPullGuide builds its shown flag from the same literal as
     * TAG_PULL_GUIDE with the user id appended.
     */
    public static final String TAG_PULL_GUIDE = "tag_pull_guide";
    public static final String TAG_GUIDE_POP_TIME_1 = "tag_guide_pop_time_1";
    public static final String TAG_GUIDE_POP_NEVER_REMIND_1 = "tag_guide_pop_never_remind_1";
    public static final String TAG_GUIDE_POP_2 = "tag_guide_pop_2";
    public static final String TAG_GUIDE_POP_TIME_3 = "tag_guide_pop_time_3";
    public static final String TAG_GUIDE_POP_NEVER_REMIND_3 = "tag_guide_pop_never_remind_3";

    /**
     * Same literal that onControlItemClick passes to hasShortcut before it allows any quality
     * change.
     */
    public static final String FUNCTION_QUALITY = "function_quality";

    private RecyclerView controlRv;
    private View mView;
    private RecyclerView btnRecyclerViews;
    CameraPtzLocalAdapter mCameraPtzLocalAdapter;
    private RecyclerView ptzLocalRv;
    private LinearLayout ptzLocalPanel;

    private Dialog pullGuideDialog;
    /**
     * Set the first time setCameraInfoView sees a visible cloud entry for a non-manager, so that
     * branch does its work once per fragment.
     */
    private boolean hasCheckGhGuide = false;
    private ImageView pushIv;
    private View playView;
    private ImageView imPlay;
    /**
     * Control model for this device type, with the generic model as fallback (devicePreparedInit).
     * Its properties, such as ptzDirection, isPortraitRatio, allFunctions, bottomBtns and
     * isNeedHiddenBattery, drive many of the layout and button choices below.
     */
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

    /**
     * Player height for the sp layout, computed in reSizePlayerView as screen width × ratio height
     * ÷ ratio width. It stays 0 until the first stream size arrives.
     */
    private int playerViewHeight;
    /**
     * Spacing decoration for a full-screen control strip. It is created once and reused, so
     * repeated rotations do not stack more spacing onto the strip.
     */
    private CameraBottomBtnSpaceItemDecoration landSpaceItemDecoration;

    private int spacing;
    private View flowTipView;

    private RelativeLayout screentShorPic;
    private LinearLayout offlineLl;
    private LinearLayout llRetry;
    private RelativeLayout ptzLandLayout;
    private ImageView closePtzShortCutIv;//关闭云台
    private ImageView defaultIv;
    private ImageView ivPtzBg, ivPtzLandBg;//横屏
    private ImageView ivModeStatus;
    private TextView tvFocalReset;//云台变倍重置
    private YuntaiControlButton ivFocalLengthPlus;//云台加号
    private YuntaiControlButton ivFocalLengthMinus;//云台减号
    private View wakeupView;
    private TextView tvPtzTitle, tvPtzEdit;
    private ProgressBar RecodeProgressBar;
    private TextView tvRetry;

    private DoorBellBannerView bellBannerView;
    /**
     * Id of the floating banner. It is loaded from preferences under the pass id, replaced by the
     * first fetched banner's id, and written back when the banner is opened or closed.
     */
    private long bannerId;
    /**
     * Timestamps that switchFullScreen records when full screen is entered and when it is left.
     */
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
    /**
     * Five-second timer that closes the screenshot preview. showScreenShotPopView disposes the
     * previous one, so a second screenshot within 5 s gets a full 5 s again.
     */
    private Disposable screenShotTimer;
    private Disposable voiceTimer;
    /**
     * Five-second timer for the notice preview; showLatestNotice disposes and restarts it for each
     * new notice.
     */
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
    /**
     * Read from the fragment arguments in initViewsAndEvents. It is also the suffix of several
     * per-device preference keys.
     */
    private String mDeviceId;
    private FloatingDragLayout mFloatingDragLayout;
    private RelativeLayout mRootLayout;
    private SmartHomeDevice mSmartHomeDevice;
    private RelativeLayout modeStatusRv;
    private TextView modeStatusTv;
    /**
     * Created on demand by showPtzShortcutPopWin and set back to null by dismissPtzShortcutPopWin,
     * so null means no shortcut popup exists.
     */
    private PopupWindow ptzShortCutPopWin;
    /**
     * Last snapshot path that showBuffering started loading. A repeated path is skipped, so the
     * cover is not fetched again on every buffering change.
     */
    private String snapshotUrl;
    private SpeakCheckBox speakingCheckBox;
    private int x;
    private int y;
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");
    private boolean isFirstCreate = true;
    private boolean isUserVisible = false;
    /**
     * mDeviceTypeId selects the control model, type picks the presenter family (0 or 1), and
     * deviceType picks the doorbell variant when it is 1 and hides banners and the latest notice.
     */
    private int mDeviceTypeId = 0;
    private int type = 0;
    private int deviceType = 0;
    /**
     * True in either full-screen mode, the rotated landscape or the sp layout. It is set at the
     * end of switchFullScreen and dealLcSpLandView.
     */
    private boolean isFullScreen = false;
    private boolean isScreenChanged = false;
    private boolean isShowNoticeGuide = false;
    /**
     * Whether the loading spinner is up. It is a Boolean compared with a boolean in showBuffering,
     * so that comparison unboxes and compares the values.
     */
    private Boolean isProgressShow = Boolean.FALSE;
    /**
     * Whether the PTZ pad is offered. initBottomBtnDatas sets it true only when btnTypes is
     * non-empty and the presenter supports PTZ.
     */
    private boolean isShowPtz = false;
    /**
     * Whether the portrait PTZ pad is currently visible. showPtzPanel and hidePtzPanel each return
     * early when it already matches, so repeated calls change nothing.
     */
    private boolean ptzPanelShown = false;
    /**
     * True while a screenshot preview is up. dismissScreentShorPic clears it first, so a second
     * dismiss request during the exit animation is ignored.
     */
    private boolean screenShotPopShown = false;
    private PopupWindow shortVideoTip = null;
    /**
     * Set by the talk button's long press, so its touch-up handler only acts after a long press
     * has started.
     */
    private boolean isLongPress = false;
    /**
     * Passed to CameraBtnHelper.buildBtnsModel. The blocking screens set it false, so a button
     * list rebuilt later in notifyBottomBtns stays disabled.
     */
    private boolean isBottomBtnEnable = true;
    private PopupWindow superDefinitionPop = null;
    private PopupWindow superDefinitionTip = null;
    private PopupWindow focalPop = null;
    /**
     * Axis limit from the control model: "1" allows only left and right, "2" only up and down, and
     * an empty value allows all four directions.
     */
    public String ptzDirection = "";
    /**
     * Comma-separated bottom button types, such as "talk,ptz,album". initBottonBtnTypes builds the
     * list and initBottomBtnDatas may append time and autoInspection.
     */
    public String btnTypes = "";
    /**
     * Last state passed to collapsedOrExpanded; showPullGuide only shows while it is true.
     */
    private boolean isExpanded = true;
    /**
     * isSpacialStatus is true while a blocking screen is up, and spacialStatus records which one:
     * 1 forceCloud, 2 xueLiang, 3 hexiaoqu, 4 netWorkLocked, 0 none. noNetwork(false) and onStart
     * read the code to apply the screen again.
     */
    private boolean isSpacialStatus = false;
    private int spacialStatus = 0;
    /**
     * Set once setBattery receives a value; dealLandView shows the battery views only after that.
     */
    private boolean isShowBattery = false;
    private int battery = 0;
    /**
     * Makes the low-battery toast appear at most once per fragment.
     */
    private boolean lowPowerWarn = false;
    /**
     * Kept by postNetworkStatus. While it is false, onResume stops early and showRetryView does
     * nothing, so the no-network screen stays.
     */
    private boolean isNetworkAvaliable = true;
    /**
     * Degree last applied by gotoRotate. It starts at -90, which is the value gotoRotate receives
     * when the player state is 0.
     */
    private int rotateDegree = -90;
    private boolean isManager = false;
    /**
     * Message 998 toggles the overlays through dealImmersion; it is sent 5 s after entering either
     * full-screen layout. Message 999 is sent 8 s after buffering starts and swaps in the
     * slow-network text. onDestroyView removes both.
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
                // The message can arrive after the view is gone, so the fragment must still be
                // attached to a live activity before tvLoading is touched.
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                tvLoading.setText(getString(R.string.hardware_loading_network_slow_check));
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set in initView when the control model's isPortraitRatio is "1". Such cameras toggle the sp
     * layout (dealLcSpLandView) instead of rotating the screen.
     */
    public boolean isLandCamera = false;
    /**
     * Touch state for the player's gesture handler: start and end points of the current touch, in
     * view pixels.
     */
    private float fromX = 0.0F;
    private float fromY = 0.0F;
    private float toX = 0.0F;
    private float toY = 0.0F;
    /**
     * clickTime holds the time of the last ACTION_DOWN, so a second touch within 500 ms passes
     * through. action marks that a fresh touch began, so one tap toggles immersion only once.
     */
    private long clickTime = 0L;
    private boolean action = false;
    /**
     * Set by ACTION_POINTER_DOWN and cleared by ACTION_POINTER_UP; while it is set, an ending
     * touch returns before the swipe and tap logic.
     */
    private boolean isMultiPoint = false;
    /**
     * True while the full-screen overlays are hidden; dealImmersion flips it on each call.
     */
    private boolean immersionType = false;
    /**
     * Portrait player height: 16:9 of the screen width from initView, then recomputed by
     * reSizePlayerView. mRatioWidth and mRatioHeight hold the last stream size and are both 0
     * until the first one arrives.
     */
    private int mPlayerHeight = 0;
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;


    /**
     * Wires touch, volume, PTZ, flow-tip, wake-up and voice handlers to whichever views the fields
     * point to at the time of the call. The layout methods switch volumeIv, speakingCheckBox,
     * imVoice and voiceTipsTv between the portrait, landscape and sp views, so this runs again
     * after each switch.
     */
    private void bindUserOperateEvents() {
        TouchRL rl_click = mView.findViewById(R.id.rl_click);
        rl_click.setAllTouchListener(new TouchRL.TouchListener() {
            @Override
            public boolean consumeTouch(MotionEvent event) {
                myLogger.debug("event:" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch that starts within 500 ms of the previous one only updates
                        // clickTime and returns false. A quick second tap therefore neither counts
                        // as a new action nor is claimed here.
                        fromX = event.getX();
                        fromY = event.getY();
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - clickTime) < 500) {
                            clickTime = currentTime;
                            return false;
                        }
                        // The touch is claimed while the cover image shows, while the player view
                        // is hidden, or when the presenter asks for it through shouldConsumeTouch;
                        // otherwise it returns false.
                        action = true;
                        clickTime = currentTime;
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
                        // On release, the drag vector decides a PTZ swipe. Example: from (100,
                        // 200) to (40, 210) gives x = -60 and y = 10. The horizontal axis wins and
                        // |x| > 20, so the left arrow blinks and PTZ_LEFT, remapped by
                        // getFinalAction, is sent.
                        toX = event.getX();
                        toY = event.getY();
                        myLogger.debug("toX=" + toX
                                + "  toY=" + toY);
                        if (isMultiPoint) {
                            return false;
                        }
                        float x = toX - fromX;
                        float y = toY - fromY;
                        // Swipes steer only while PTZ is enabled, the device is online and
                        // playing, and the stream type is 100.
                        if (mPresenter.isPtzEnabled() && mPresenter.isDeviceOnline() && mPresenter.isPlaying()
                                && mPresenter.getStreamType() == 100) {

                            if (Math.abs(x) > Math.abs(y)) {
                                // A ptzDirection of "2" (up and down only) blocks horizontal
                                // swipes, and in the else branch "1" blocks vertical ones. A null
                                // control model allows both axes.
                                if (Math.abs(x) > 20 && (mControlModel == null
                                        || !"2".equals(mControlModel.getProperty("ptzDirection")))) {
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
                                if (Math.abs(y) > 20 && (mControlModel == null
                                        || !"1".equals(mControlModel.getProperty("ptzDirection")))) {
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

                        // A movement under 20 px on both axes counts as a tap. In full screen it
                        // toggles the overlays, and clearing action keeps the same touch from
                        // toggling them twice.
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
                // Touches not handled above are left unclaimed.
                return false;
            }
        });

        if (volumeIv != null) {
            volumeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flag is the new mute state, the opposite of isMute(). Example: sound
                    // playing, so isMute() is false and flag is true; the off toast shows and
                    // setVolume(true) draws the closed icon.
                    boolean flag = !mPresenter.isMute();
                    if (flag) {
                        showMsgToast(R.string.hardware_hemu_realplay_volume_off);
                    } else {
                        showMsgToast(R.string.hardware_hemu_realplay_volume_on);
                    }

                    mPresenter.setControlsEnabled(flag,true);
                    setVolume(flag);
                }
            });
        }


        // Short taps go to onClick and long presses go to onLongPressStart and onLongPressEnd, for
        // both the portrait and the landscape pad. The null checks skip a pad whose layout is
        // absent.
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
                voiceTipsTv.setVisibility(View.VISIBLE);
                //支持智能语音的,显示[点按结束]
                voiceTipsTv.setText(mPresenter.isCloudRequired()?R.string
                        .hardware_cateye_click_speak:R.string.hardware_cateye_press_speak);
                myLogger.debug("voiceTipsTv.setVisible:  bindUserOperateEvents  "+voiceTipsTv.getText());
            }

            // Two talk styles. Without isCloudRequired, the SpeakCheckBox is hold-to-talk: a long
            // press calls dismissCloudTip and the release calls stopPlayback. With it, the box is
            // hidden and imVoice acts on each tap.
            if(!mPresenter.isCloudRequired()){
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
                speakingCheckBox.setVisibility(View.GONE);
                imVoice.setVisibility(View.VISIBLE);

                // Taps are throttled to one per second. Outside full screen a tap only shows the
                // unsupported toast; otherwise isWaiting() chooses between dismissCloudTip and
                // stopPlayback, the same choice gotoTalk makes.
                RxView.clicks(imVoice).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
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

    /**
     * 沉浸模式：显示或隐藏浮层控件
     */
    private void dealImmersion() {

        // A pending auto-hide is dropped first, so the 5 s message does not undo a manual toggle a
        // moment later.
        mHandler.removeMessages(998);

        // Land cameras toggle the sp top and bottom bars. Other devices toggle the landscape
        // title, bottom bar, voice column and, when isShowPtz is set, the landscape PTZ pad.
        // immersionType true means hidden, so this first branch brings the views back.
        if (isLandCamera) {
            if (immersionType) {
                mView.findViewById(R.id.sp_tl_top).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.sp_tl_top).startAnimation(AnimationHelper.getTopInAnimation(getActivity()));
                mView.findViewById(R.id.sp_rl_bottom).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.sp_rl_bottom).startAnimation(AnimationHelper.getBottomInAnimation(getActivity()));
                immersionType = false;
            } else {
                mView.findViewById(R.id.sp_tl_top).setVisibility(View.GONE);
                mView.findViewById(R.id.sp_tl_top).startAnimation(AnimationHelper.getTopOutAnimation(getActivity()));
                mView.findViewById(R.id.sp_rl_bottom).setVisibility(View.GONE);
                mView.findViewById(R.id.sp_rl_bottom).startAnimation(AnimationHelper.getBottomOutAnimation(getActivity()));
                immersionType = true;
            }
        } else {
            if (immersionType) {
                // The voice column comes back only if the device supports talk and btnTypes
                // contains "talk".
                mView.findViewById(R.id.land_voice_include_view).setVisibility(mPresenter.isSupportTalk() && isShowVoice() ? View.VISIBLE : View.GONE);
                mView.findViewById(R.id.land_voice_include_view).startAnimation(AnimationHelper.getRightInAnimation(getActivity()));
                mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopInAnimation(getActivity()));
                mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomInAnimation(getActivity()));
                if (isShowPtz) {
                    mView.findViewById(R.id.rl_land_ptz).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.rl_land_ptz).startAnimation(AnimationHelper.getBottomInAnimation(getActivity()));
                }
                immersionType = false;
            } else {
                mView.findViewById(R.id.land_voice_include_view).setVisibility(View.GONE);
                mView.findViewById(R.id.land_voice_include_view).startAnimation(AnimationHelper.getRightOutAnimation(getActivity()));
                mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
                mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopOutAnimation(getActivity()));
                mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
                mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomOutAnimation(getActivity()));
                if (isShowPtz) {
                    mView.findViewById(R.id.rl_land_ptz).setVisibility(View.GONE);
                    mView.findViewById(R.id.rl_land_ptz).startAnimation(AnimationHelper.getBottomOutAnimation(getActivity()));
                }
                immersionType = true;
            }
        }

    }

    /**
     * 处理横屏的显示与隐藏
     */
    private void dealLandView() {
        // Runs from onConfigurationChanged on the switch to landscape. It stretches ll_play,
        // rl_play and rl_status to the screen, hides the portrait bottom buttons, PTZ panel and
        // media controls, and points volumeIv, imVoice, speakingCheckBox and voiceTipsTv at the
        // landscape views, which bindUserOperateEvents then wires.
        myLogger.debug("dealLandView");

        //  横屏布局
        RelativeLayout.LayoutParams ll_play_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
        ll_play_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.GONE);

        mView.findViewById(R.id.ll_play).setLayoutParams(ll_play_params);
        ViewGroup.LayoutParams rl_play_params = mView.findViewById(R.id.rl_play).getLayoutParams();
        rl_play_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_play).setLayoutParams(rl_play_params);

        ViewGroup.LayoutParams rl_status_params = mView.findViewById(R.id.rl_status).getLayoutParams();
        rl_status_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_status).setLayoutParams(rl_status_params);
        mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);

        // Landscape always previews at -90, and rotateDegree is set to match, so a later
        // non-manual gotoRotate(-90) is skipped as a repeat.
        if (playView != null) {
            mPresenter.setPreviewMode(-90, false);
            rotateDegree = -90;
        }

        mView.findViewById(R.id.land_voice_include_view).setVisibility(mPresenter.isSupportTalk() && isShowVoice() ? View.VISIBLE : View.GONE);

        //Title
        mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
        TextView land_tv_title = (TextView) mView.findViewById(R.id.land_tv_title);
        land_tv_title.setText(mPresenter.getName());

        //隐藏竖屏时录播的控制按钮
        mView.findViewById(R.id.rl_media_control).setVisibility(View.GONE);

        //Bottom
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);

        View titleBatteryIv = mView.findViewById(R.id.land_batteryView);
        View titleBatteryTv = mView.findViewById(R.id.land_tv_battery);

        if(isShowBattery){
            titleBatteryIv.setVisibility(View.VISIBLE);
            titleBatteryTv.setVisibility(View.VISIBLE);
        }else{
            titleBatteryIv.setVisibility(View.GONE);
            titleBatteryTv.setVisibility(View.GONE);
        }


        mView.findViewById(R.id.land_iv_back).setOnClickListener(this);
        // From here volumeIv is the landscape icon. It stays hidden, but setVolume still draws its
        // state and refreshes the control strip.
        volumeIv = (ImageView) mView.findViewById(R.id.land_iv_volume);
        volumeIv.setVisibility(View.GONE);
        setVolume(mPresenter.isSoundOn());

        RecyclerView rvControl = (RecyclerView) mView.findViewById(R.id.land_rv_control);
        List<String> controlList = mPresenter.getQualityNames();
        rvControl.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));

        // The decoration is added only once per fragment; each rotation would otherwise add
        // another one and widen the spacing.
        if (landSpaceItemDecoration == null) {
            int spacing = DensityUtil.dipToPx(getActivity(), 15.0F);
            landSpaceItemDecoration = new CameraBottomBtnSpaceItemDecoration(spacing);
            rvControl.addItemDecoration(landSpaceItemDecoration);
        }
        // A new adapter in full-screen style replaces the portrait one. dealNormalView later
        // attaches whichever adapter the field holds to the portrait strip.
        controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
        controlAdapter.setFullScreen(true);
        controlAdapter.setDataItems(controlList);
        rvControl.setAdapter(controlAdapter);

        modeStatusTv = (TextView) mView.findViewById(R.id.land_tv_mode_status);
        modeStatusRv = (RelativeLayout) mView.findViewById(R.id.land_rv_state);
        ivModeStatus = (ImageView) mView.findViewById(R.id.land_iv_mode_status);
        modeStatusRv.setVisibility(View.VISIBLE);
        modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_live));
        ivModeStatus.setImageResource(R.drawable.hardware_icon_shikuang);
        // isLoading() also shows the shared label here, the same flag that makes
        // initBottonBtnTypes read shareBottomBtns.
        if (mPresenter.isLoading()) {
            mView.findViewById(R.id.land_tv_shared).setVisibility(View.VISIBLE);
        }

        //全屏页面处理声音控制
        imVoice = (ImageView) this.mView.findViewById(R.id.land_iv_voice);
        speakingCheckBox = (SpeakCheckBox) this.mView.findViewById(R.id.land_speakingCheckBox);
        voiceTipsTv = (TextView) mView.findViewById(R.id.land_tv_voice_tip);
        this.mView.findViewById(R.id.tv_voice_tip).setVisibility(View.GONE);


        // The landscape voice icon starts disabled. startVoiceTimer restyles it only if a talk is
        // waiting, and setVoiceView enables it when the device is playing, supports talk and is
        // online.
        ViewUtils.setViewVisible(imVoice, false);
        startVoiceTimer();

        setVoiceView();
        // The portrait PTZ panel is hidden; the landscape pad is shown instead when PTZ is
        // offered.
        hidePtzPanel();
        if (isShowPtz) {
            ptzLandLayout.setVisibility(View.VISIBLE);
        }
        // 5秒后自动进入沉浸模式
        Message ptzMessage = new Message();
        // Queues the auto-hide: after 5 s, message 998 calls dealImmersion and the overlays slide
        // away.
        ptzMessage.what = 998;
        ptzMessage.obj = false;
        mHandler.sendMessageDelayed(ptzMessage, 5000L);
        //横屏录像计时
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        relativeParams.setMargins(DensityUtil.dipToPx(getActivity(), 8.0F), DensityUtil.dipToPx(getActivity(), 46.0F), 0, 0);
        recodTimeContainer.setLayoutParams(relativeParams);

        if (llBanner != null) {
            llBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter for the current PTZ shortcut entrance, showing a spinner while it loads.
     * A null observable means no spinner and no popup. An error only hides the spinner and logs. A
     * result opens the naming popup.
     */
    private void capturePtzFrame() {
        Observable<PtzShotCutEntrance> shortcutObservable = mPresenter.loadShortcutEntrances();
        if (shortcutObservable != null) {
            showProgress("");
            shortcutObservable.subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindTo(this).build())
                    .subscribe(new DisposableObserver<PtzShotCutEntrance>() {
                        @Override
                        public void onNext(PtzShotCutEntrance result) {
                            hideProgress();
                            showPtzShortcutPopWin(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            myLogger.info("capturePtzFrame onError: " +
                                    e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            myLogger.info("capturePtzFrame onComplete");
                        }
                    });
        }
    }

    /**
     * 云台控制
     */
    private void changePtzStatus() {
        // When PTZ is offered, the pad is shown. Its steering views are visible only if PTZ is
        // enabled and supported, control is not blocked, no blocking screen is up and the network
        // is available. When PTZ is not offered, the panel is hidden.
        if (isShowPtz) {  //需要显示云台
            showPtzPanel();

            boolean ivPtzIconShow = false;
            if (mPresenter.isPtzEnabled()
                    && mPresenter.isSupportPtz()
                    && !mPresenter.isControlBlocked()
                    && !isSpacialStatus
                    && isNetworkAvaliable) {
                ivPtzIconShow = true;
            }
            mPtzLayout = mView.findViewById(R.id.rl_ptz);
            ViewUtils.setViewVisible(mPtzLayout, ivPtzIconShow);
            ViewUtils.setViewVisible(ptzIcon, ivPtzIconShow);
            ViewUtils.setViewVisible(ptzLandLayout, ivPtzIconShow);
            ViewUtils.setViewVisible(ivPtzLandBg, ivPtzIconShow);

        } else {
            hidePtzPanel();
        }
    }

    /**
     * 处理直播布局
     *
     * @param isExpanded true-上
     *                   false-下
     */
    private void collapsedOrExpanded(boolean isExpanded) {
        // Sizes the player for the sliding panel's state, but only when the picture is turned 90
        // or 270 degrees or the stream is taller than wide; for other pictures both branches
        // return unchanged. Example: player state 90 gives 90 % 180 = 90, so the resize runs.
        int mWindowHeight = 0;
        this.isExpanded = isExpanded;

        if (isExpanded) {
            ivSlideIcon.setImageResource(R.drawable.hardware_slide_arrow_expand);

            if (mPresenter.getPlayerState() % 180 != 0 || isVerticalDevice()) {
                // Expanded height: screen height minus 171 dp and 50 dp, then minus 243 dp with
                // the PTZ pad or 120 dp without. Example at 3 px per dp on a 2340 px screen with
                // PTZ: 2340 - 513 - 150 - 729 = 948 px.
                mWindowHeight = DensityUtil.getScreenHeight(getActivity()) - DensityUtil.dipToPx(getActivity(), 171.0F) - DensityUtil.dipToPx(getActivity(), 50.0F);
                if (isShowPtz) {
                    mWindowHeight -= DensityUtil.dipToPx(getActivity(), 243.0F);
                } else {
                    mWindowHeight -= DensityUtil.dipToPx(getActivity(), 120.0F);
                }
                ViewGroup.LayoutParams ll_play_llParams_rl = mView.findViewById(R.id.rl_play).getLayoutParams();
                ll_play_llParams_rl.height = mWindowHeight;
                ll_play_llParams_rl.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mView.findViewById(R.id.rl_play).setLayoutParams(ll_play_llParams_rl);


                ViewGroup.LayoutParams ll_play_llParams_rl_status = mView.findViewById(R.id.rl_status).getLayoutParams();
                ll_play_llParams_rl_status.height = mWindowHeight;
                ll_play_llParams_rl_status.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mView.findViewById(R.id.rl_status).setLayoutParams(ll_play_llParams_rl_status);

                // With the panel up and the PTZ pad shown, the spacer below the player goes away;
                // collapsing shows it again.
                if (mView != null && ptzPanelShown) {
                    mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
                }
                SlidingUpPanelLayout.LayoutParams slideParams = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
                slideParams.setMargins(0, DensityUtil.dipToPx(getActivity(), 36.0F), 0, 0);
                mRlSlide.setLayoutParams(slideParams);

                // setSnapshotting is false while expanded and true while collapsed. While a
                // recording runs, the method returns before it reports a new scroll area.
                mPresenter.setSnapshotting(false);
                if (mPresenter == null || HeMuConstant.RecordStatus.RECORDING == mPresenter.getRecordStatus()) {
                    return;
                }
            } else {
                return;
            }
        } else {
            ivSlideIcon.setImageResource(R.drawable.hardware_slide_arrow_up);

            if (mPresenter.getPlayerState() % 180 != 0 || isVerticalDevice()) {
                // Collapsed height: screen height minus 171 dp and 90 dp, with no PTZ allowance.
                // Example at 3 px per dp on 2340 px: 2340 - 513 - 270 = 1557 px.
                mWindowHeight = DensityUtil.getScreenHeight(getActivity())
                        - DensityUtil.dipToPx(getActivity(), 171.0F)
                        - DensityUtil.dipToPx(getActivity(), 90.0F);
            } else {
                return;
            }
            ViewGroup.LayoutParams ll_play_llParams_rl = mView.findViewById(R.id.rl_play).getLayoutParams();
            ll_play_llParams_rl.height = mWindowHeight;
            ll_play_llParams_rl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rl_play).setLayoutParams(ll_play_llParams_rl);

            ViewGroup.LayoutParams ll_play_llParams_rl_status = mView.findViewById(R.id.rl_status).getLayoutParams();
            ll_play_llParams_rl_status.height = mWindowHeight;
            ll_play_llParams_rl_status.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rl_status).setLayoutParams(ll_play_llParams_rl_status);

            if (mView != null) {
                mView.findViewById(R.id.v_no_ptz).setVisibility(View.VISIBLE);
            }
            SlidingUpPanelLayout.LayoutParams slideParams = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
            slideParams.setMargins(0, 0, 0, 0);
            mRlSlide.setLayoutParams(slideParams);
            mPresenter.setSnapshotting(true);
            if (mPresenter == null || HeMuConstant.RecordStatus.RECORDING == mPresenter.getRecordStatus()) {
                return;
            }
        }
        // The new area goes to the host through mListener, which updateScrollArea only calls while
        // the fragment is visible.
        updateScrollArea(0, DensityUtil.getScreenWidth(getActivity()), DensityUtil.getStatusBarHeight(getActivity()), mWindowHeight);
    }

    private void dealNormalView() {
        // Runs from onConfigurationChanged on the switch back to portrait. It lets ll_play wrap
        // its content again, reapplies the player height for the current rotation, shows the
        // bottom buttons and media controls, hides the landscape overlays, and points volumeIv,
        // speakingCheckBox and voiceTipsTv back at the portrait views.
        myLogger.debug("dealNormalView");
        isScreenChanged = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView
                .findViewById(R.id.ll_play).getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(0, 0, 0, 0);
        mView.findViewById(R.id.ll_play).setLayoutParams(layoutParams);

        mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.VISIBLE);

        // Recomputes the rl_play and rl_status heights from mPlayerHeight and the player state,
        // then rotates the cover and layout.
        initPlayerViewHeight();

        mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);

        mView.findViewById(R.id.land_voice_include_view).setVisibility(View.GONE);

        mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);

        mView.findViewById(R.id.rl_media_control).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
        volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
        setVolume(mPresenter.isSoundOn());

        speakingCheckBox = (SpeakCheckBox) mView.findViewById(R.id.speakingCheckBox_camera);
        voiceTipsTv = (TextView) mView.findViewById(R.id.tv_voice_tip);
        voiceTipsTv.setVisibility(View.INVISIBLE);
        setVoiceView();

        // Reuses the adapter from the full-screen layout, with fresh names and portrait style,
        // attached to the portrait strip.
        if (controlAdapter != null) {
            List<String> items = mPresenter.getQualityNames();
            controlAdapter.setDataItems(items);
            controlAdapter.setFullScreen(false);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        // The portrait PTZ panel returns when PTZ is offered; the spacer hides only while the
        // sliding panel is expanded.
        if (isShowPtz) {
            ptzPanelView.setVisibility(View.VISIBLE);
            if (mView != null && mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
            }
        }

        ptzLandLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams recodTimeParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        recodTimeParams.setMargins(DensityUtil.dip2px(getActivity(), 8.0f), DensityUtil.dip2px(getActivity(), 8.0f), 0, 0);
        recodTimeContainer.setLayoutParams(recodTimeParams);

        if (llBanner != null) {
            llBanner.setVisibility(View.VISIBLE);
        }

        // Reports the play area from the status bar down to ll_play's bottom.
        updateScrollArea();
    }

    /**
     * Looks up the control model by type id, falling back to the model keyed "all" and "9910086",
     * then builds the presenter. type 0 picks SdDoorbellLivePresenter or SdCameraLivePresenter,
     * type 1 picks CameraLivePresenter or CameraLiveDataHandler; deviceType 1 selects the first of
     * each pair. Any other type leaves mPresenter null.
     */
    private void devicePreparedInit() {

        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(mDeviceTypeId + "");
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId);
        if (mControlModel == null) {
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModelByType("all", "9910086");
        }
        final int newType = this.type;
        switch (newType) {
            case 0:
                // ptzDirection is read before the presenter is built, so the axis limit is known
                // before any PTZ view is shown.
                ptzDirection = mControlModel.getProperty("ptzDirection");
                mPresenter = deviceType == 1 ? new SdDoorbellLivePresenter(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel)
                        : new SdCameraLivePresenter(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel, isManager);
                break;
            case 1:
                ptzDirection = mControlModel.getProperty("ptzDirection");
                mPresenter = deviceType == 1 ? new CameraLivePresenter(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel)
                        : new CameraLiveDataHandler(mDeviceId, mDeviceTypeId, getActivity(), this,mControlModel,isManager);
                break;

            default:
                break;
        }
    }

    private void dismissFocalWindow() {
        if (focalPop != null && focalPop.isShowing()) {
            focalPop.dismiss();
        }
    }

    /**
     * Slides the notice preview out to the left; the preview becomes GONE when the exit animation
     * ends. A preview that is already hidden returns at once.
     */
    private void dismissLatestNotice() {
        if (noticePopView.getVisibility() == View.GONE) return;
        noticePopView.clearAnimation();
        Animation notice_anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.exit_right_to_left);

        notice_anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noticePopView.setVisibility(View.GONE);
            }
        });
        noticePopView.setAnimation(notice_anim);

    }

    /**
     * Dismisses the shortcut popup and clears the field, so the next showPtzShortcutPopWin creates
     * a fresh window.
     */
    final void dismissPtzShortcutPopWin() {
        if (this.ptzShortCutPopWin != null) {
            ptzShortCutPopWin.dismiss();
            this.ptzShortCutPopWin = null;
        }
    }

    /**
     * Closes the screenshot preview. The flag is checked first, so only an open preview is closed.
     * The short-video tip and the pulsing push icon are removed with it.
     */
    private void dismissScreentShorPic() {
        if (!screenShotPopShown) {
            return;
        }
        if (shortVideoTip != null && pushIv != null) {
            if (shortVideoTip.isShowing()) {
                shortVideoTip.dismiss();
            }
            pushIv.clearAnimation();
            pushIv.setVisibility(View.GONE);
            shortVideoTip = null;
        }

        // index ends as the position of the last album or more button, or -1 when there is none.
        // Example: buttons talk, ptz, album give index 2.
        int index = -1;

        if (btnModels == null || btnModels.getBottomBtns() == null
                || btnModels.getBottomBtns().size() == 0) {
            index = -1;
        } else {
            List<CameraBottomBtnModel> btnlists = btnModels.getBottomBtns();

            for (int i = 0; i < btnlists.size(); i++) {
                if ("album".equals(btnlists.get(i).getBtnType()) || ("more".equals(btnlists.get(i).getBtnType()))) {
                    index = i;
                }
            }
        }
        // Cleared before the animation starts, so a second call during the animation returns at
        // the top.
        screenShotPopShown = false;

        // In full screen, or when no target button exists, the preview slides out to the left;
        // otherwise it shrinks toward the album or more button.
        if (isFullScreen || index == -1) {
            screentShorPic.clearAnimation();
            Animation screenShotTipAnim = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.exit_right_to_left);

            screenShotTipAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    screenShotPopView.setVisibility(View.GONE);
                }
            });
            screentShorPic.setAnimation(screenShotTipAnim);
            screentShorPic.setVisibility(View.GONE);
        } else {
            // Shrink the screenshot preview towards the album/more button
            int[] location = new int[2];
            RecyclerView.ViewHolder viewHolder = btnRecyclerViews.findViewHolderForAdapterPosition(index);
            // A button scrolled off screen has no view holder, so the preview is hidden at once
            // without animation.
            if (viewHolder == null) {
                screentShorPic.setVisibility(View.GONE);
                screenShotPopView.setVisibility(View.GONE);
                return;
            }
            viewHolder.itemView.getLocationOnScreen(location);
            int locationX = (int) (location[0] + viewHolder.itemView.getMeasuredWidth() / 2.0f);
            int locationY = (int) (location[1] + viewHolder.itemView.getMeasuredHeight() / 2.0f);
            int[] popupLocation = new int[2];
            screenShotPopView.getLocationOnScreen(popupLocation);
            // Pivots are the button centre's offset inside the popup as a fraction of its size.
            // Example: popup left at 600 px, width 400 px, button centre at 900 px gives (900 -
            // 600) / 400 = 0.75.
            float pivotXValue = (locationX - popupLocation[0]) * 1.0f / screenShotPopView.getMeasuredWidth();
            float pivotYValue = (locationY - popupLocation[1]) * 1.0f / screenShotPopView.getMeasuredHeight();
            screenShotPopView.clearAnimation();

            ScaleAnimation shrinkAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                    pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
            shrinkAnim.setDuration(300);
            shrinkAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    screentShorPic.setVisibility(View.GONE);
                    screenShotPopView.setVisibility(View.GONE);
                    screenShotPopView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            screenShotPopView.startAnimation(shrinkAnim);
        }
    }

    /**
     * Enables the volume icon only when no spinner is up, the presenter is connected and playing,
     * and no blocking screen is active; otherwise the icon is dimmed and disabled.
     */
    private void enableWidgetVolumeIv() {
        if (volumeIv != null && mPresenter != null) {
            ViewUtils.setViewEnabledWithAlpha(volumeIv,
                    !isProgressShow && mPresenter.isConnected() && mPresenter.isPlaying() && !isSpacialStatus);
        }
    }

    // Maps a PTZ direction to the one matching the current picture rotation
    private int getFinalAction(int action) {
        // Only 0, 90, 180 and 270 are remapped. Example: at 90 degrees a tap on PTZ_RIGHT (1) is
        // sent as PTZ_UP (3), and at 270 degrees as PTZ_DOWN (4).
        if (mPresenter.getPlayerState() == 0) {
            return action;
        } else if (mPresenter.getPlayerState() == 90) {
            // At 90 degrees the four directions move in the cycle right→up→left→down→right. The 270
            // table is its inverse, and the 180 table is this cycle applied twice, swapping right
            // with left and up with down.
            if (action == PTZ_RIGHT) {
                return PTZ_UP;
            } else if (action == PTZ_LEFT) {
                return PTZ_DOWN;
            } else if (action == PTZ_UP) {
                return PTZ_LEFT;
            } else if (action == PTZ_DOWN) {
                return PTZ_RIGHT;
            }
        } else if (mPresenter.getPlayerState() == 180) {
            if (action == PTZ_RIGHT) {
                return PTZ_LEFT;
            } else if (action == PTZ_LEFT) {
                return PTZ_RIGHT;
            } else if (action == PTZ_UP) {
                return PTZ_DOWN;
            } else if (action == PTZ_DOWN) {
                return PTZ_UP;
            }
        } else if (mPresenter.getPlayerState() == 270) {
            if (action == PTZ_RIGHT) {
                return PTZ_DOWN;
            } else if (action == PTZ_LEFT) {
                return PTZ_UP;
            } else if (action == PTZ_UP) {
                return PTZ_RIGHT;
            } else if (action == PTZ_DOWN) {
                return PTZ_LEFT;
            }
        }
        // Rotations other than 0, 90, 180 or 270, and other actions, pass through
        // unchanged.
        return action;
    }

    private void getLatestNotice() {
        mPresenter.showControls();
    }

    /**
     * Loads the saved PTZ shortcuts into the given adapter. An empty or null list clears the
     * adapter, resets the title and edit labels and dims the edit button; a non-empty list enables
     * editing. Errors are only logged. It runs when the panel opens and after each rename or
     * removal.
     */
    final void getLocalPtzShortCuts(final CameraPtzLocalAdapter localAdapter) {
        Observable<List<PtzShortCutInfo>> observable = mPresenter.loadShortcuts();
        if (observable != null) {
            observable.subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                    .subscribe(new DisposableObserver<List<PtzShortCutInfo>>() {
                        @Override
                        public void onNext(List<PtzShortCutInfo> ptzShortCutInfos) {
                            if (ptzShortCutInfos == null || ptzShortCutInfos.size() <= 0) {
                                tvPtzEdit.setText(R.string.edit);
                                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
                                if (localAdapter != null) {
                                    List<PtzShortCutInfo> data = new ArrayList<>();
                                    localAdapter.setData(data);
                                }
                                ViewUtils.setViewEnabledWithAlpha(tvPtzEdit, false);
                            } else {
                                ViewUtils.setViewEnabledWithAlpha(tvPtzEdit, true);
                                if (localAdapter != null) {
                                    localAdapter.setData(ptzShortCutInfos);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            myLogger.error("getLocalPtzShortCuts onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            myLogger.debug("getLocalPtzShortCuts onComplete");
                        }
                    });
        }
    }

    /**
     * Opens the album after the recording check. When a recording runs, the confirm dialog
     * releases the presenter before the album opens.
     */
    private void gotoAlbum() {
        checkIsRecording(new ActionCallback() {
            @Override
            public void onConfirm() {
                CameraAlbumActivity.launch(getActivity(), mPresenter.getDeviceInfo(), 0, mDeviceTypeId);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The face button's confirmed action: mPresenter.refreshPreview(), after the recording check.
     */
    private void gotoFaceSetting() {
        checkIsRecording(new ActionCallback() {
            @Override
            public void onConfirm() {
                mPresenter.refreshPreview();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The rotate button applies the presenter's current player state with isManual true, so it
     * runs even when the degree has not changed. Unlike the other callers it passes the state
     * itself, not state - 90.
     */
    private void gotoRotate() {
        final int newRotate = mPresenter.getPlayerState();
        gotoRotate(newRotate, true);
    }

    /**
     * Non-manual form: it is skipped when the degree equals rotateDegree and the stream is not
     * taller than wide.
     */
    private void gotoRotate(int rotation) {
        gotoRotate(rotation, false);
    }

    /**
     * Result of checkIsRecording. onConfirm runs when no recording is active or after the user
     * agrees to stop it; onCancel runs when the user keeps recording.
     */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }


    /**
     * 按云台角度调整默认图和播放区域布局
     *
     * @param degree   云台角度
     * @param isManual 为true时即使角度未变也重新处理
     */
    private void gotoRotate(int degree, boolean isManual) {
        //重复的话，不做处理
        if (!isManual && degree == rotateDegree && !isVerticalDevice()) {
            return;
        }
        if (playView == null) {
            return;
        }
        // Cover image first. While the device is online and playing, no blocking screen is up and
        // the network is available, the snapshot path from getDeviceName() is used; otherwise the
        // default image. Each load rotates by degree + 90, which equals the player state for the
        // usual caller gotoRotate(state - 90); state 90 gives degree 0 and a 90-degree turn.
        myLogger.debug("gotoRotate " + degree + " degree " + rotateDegree);
        rotateDegree = degree;
        RequestBuilder<Drawable> builder;
        if (this.mPresenter.isDeviceOnline() && this.mPresenter.isPlaying() && !isSpacialStatus && isNetworkAvaliable) {
            final String imageUrl = this.mPresenter.getDeviceName();
            if (!TextUtils.isEmpty(imageUrl)) {
                // A rotated bitmap is fetched at the cover's current size, bypassing Glide's
                // memory and disk caches. The string "NULL" counts as no snapshot. A null or
                // failed result falls back to the default image, but only while the fragment is
                // added and visible.
                Observable.just(imageUrl).map(new Function<String, Bitmap>() {
                    @NonNull
                    @Override
                    public Bitmap apply(@NonNull String s) throws Exception {
                        try {
                            if (!TextUtils.isEmpty(s) && !s.equals("NULL")) {
                                FutureTarget<Bitmap> bitmap = Glide.with(getActivity())
                                        .asBitmap()
                                        .load(s)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                                        .submit(defaultIv.getWidth(), defaultIv.getHeight());
                                // get() blocks until the bitmap is ready, which is why the map
                                // step runs on the Rx scheduler thread.
                                return bitmap.get();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return null;
                    }
                })
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).<Bitmap>build())
                        .subscribeOn(AppExecutors.getRxScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                if (bitmap != null) {
                                    defaultIv.setImageBitmap(bitmap);
                                } else if (isAdded() && isUserVisible) {
                                    Glide.with(getActivity())
                                            .load(mPresenter.getDefaultBgResId())
                                            .apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                                            .into(defaultIv);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isAdded() && isUserVisible) {
                                    Glide.with(getActivity())
                                            .load(mPresenter.getDefaultBgResId())
                                            .apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                                            .into(defaultIv);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // A direct load of the same path, or of the default image when the path is empty,
                // is also sent into defaultIv with the same rotation.
                builder = Glide.with(this).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            } else {
                builder = Glide.with(this).load(this.mPresenter.getDefaultBgResId());
            }

            builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                    .into(defaultIv);
        } else {
            //load local
            builder = Glide.with(this).load(this.mPresenter.getDefaultBgResId());
            builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(degree + 90)))
                    .into(defaultIv);
        }

        // degree % 180 == 0 holds for player state 90 or 270 (degree 0 or 180), and the player is
        // then sized from the display height. States 0 and 180 give -90 and 90 and use
        // mPlayerHeight or full screen in the else branch.
        if (degree % 180 == 0) {
            this.mPresenter.setPreviewMode(degree, isManual);
            if (mySlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                myLogger.debug("gotoRotate EXPANDED" + degree + " degree " + rotateDegree);
                // Collapsed panel: display height minus 135 + 36 dp and 54 + 36 dp, the same
                // deductions as collapsedOrExpanded's collapsed branch. Example at 3 px per dp on
                // 2340 px: 2340 - 513 - 270 = 1557 px.
                int playerViewHeight = DensityUtil.getDisplayHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 135 + 36) - DensityUtil.dip2px(getActivity(), 54 + 36);
                ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
                playerLp.height = playerViewHeight;
                playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

                ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
                lp.height = playerViewHeight;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

                if (mView != null) {
                    mView.findViewById(R.id.v_no_ptz).setVisibility(View.VISIBLE);
                }
                SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
                slideLp.setMargins(0, 0, 0, 0);
                mRlSlide.setLayoutParams(slideLp);
                mPresenter.setSnapshotting(true);
                if (null != mPresenter) {
                    HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                    if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                        updateScrollArea(0, DensityUtil.getScreenWidth(getActivity()), DensityUtil.getScreenHeight(getActivity()), playerViewHeight);
                    }
                }
            } else {
                // With the panel expanded and PTZ offered, the panel is collapsed instead. The
                // resize is then left to the state listener in initView, which calls
                // collapsedOrExpanded(false).
                if (isShowPtz) {
                    mPresenter.setSnapshotting(true);
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    // Expanded without PTZ: display height minus 171 dp, 50 dp and 120 dp. Example
                    // at 3 px per dp on 2340 px: 2340 - 513 - 150 - 360 = 1317 px.
                    int playerViewHeight = DensityUtil.getDisplayHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 135 + 36) - DensityUtil.dip2px(getActivity(), 36 + 14) - DensityUtil.dip2px(getActivity(), isShowPtz ? 243 : 120);
                    ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
                    playerLp.height = playerViewHeight;
                    playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

                    ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
                    lp.height = playerViewHeight;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

                    if (mView != null) {
                        if (ptzPanelShown) {
                            mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
                        }

                    }
                    SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
                    slideLp.setMargins(0, DensityUtil.dip2px(getActivity(), 36), 0, 0);
                    mRlSlide.setLayoutParams(slideLp);

                    mPresenter.setSnapshotting(false);
                    if (null != mPresenter) {
                        HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                        if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                            updateScrollArea(0, DensityUtil.getScreenWidth(getActivity()), DensityUtil.getScreenHeight(getActivity()), playerViewHeight);
                        }
                    }
                }
            }
        } else {
            // Other degrees use mPlayerHeight in portrait or fill the screen in full screen, and
            // the slide panel keeps its 36 dp top margin.
            ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
            if (isFullScreen) {
                playerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                playerLp.height = mPlayerHeight;
            }
            playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

            ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
            if (isFullScreen) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = mPlayerHeight;
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

            this.mPresenter.setPreviewMode(degree, isManual);
            if (null != mPresenter) {
                HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                    updateScrollArea(0, DensityUtil.getScreenWidth(getActivity()), DensityUtil.getScreenHeight(getActivity()), mPlayerHeight);
                }
            }

            SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
            slideLp.setMargins(0, DensityUtil.dip2px(getActivity(), 36), 0, 0);
            mRlSlide.setLayoutParams(slideLp);
        }

        // Streams taller than wide are resized again for the panel's current state, except in full
        // screen.
        if (isVerticalDevice() && mySlidingLayout != null && !isFullScreen) {
            collapsedOrExpanded(mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }


    /**
     * 根据云台角度初始化播放区域高度
     */
    private void initPlayerViewHeight() {
        // Does nothing until mPlayerHeight is known. For an unrotated stream that is not taller
        // than wide, it sets both player layers to mPlayerHeight, or to full screen, and reports
        // the scroll area. In every other case it goes straight to gotoRotate(state - 90) below.
        if (mPlayerHeight == 0) {
            return;
        }
        myLogger.debug("initPlayerViewHeight " + mPresenter.getPlayerState());
        if (mPresenter.getPlayerState() == 0 && !isVerticalDevice()) {
            ViewGroup.LayoutParams playerLp = this.mView.findViewById(R.id.rl_play).getLayoutParams();
            if (isFullScreen) {
                playerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                playerLp.height = mPlayerHeight;
            }
            playerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_play).setLayoutParams(playerLp);

            ViewGroup.LayoutParams lp = this.mView.findViewById(R.id.rl_status).getLayoutParams();
            if (isFullScreen) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = mPlayerHeight;
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mView.findViewById(R.id.rl_status).setLayoutParams(lp);

            if (null != mPresenter) {
                HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                if (HeMuConstant.RecordStatus.RECORDING != recordStatus) {
                    updateScrollArea(0, DensityUtil.getScreenWidth(getActivity()), DensityUtil.getScreenHeight(getActivity()), mPlayerHeight);
                }
            }

            SlidingUpPanelLayout.LayoutParams slideLp = (SlidingUpPanelLayout.LayoutParams) mRlSlide.getLayoutParams();
            slideLp.setMargins(0, DensityUtil.dip2px(getActivity(), 36), 0, 0);
            mRlSlide.setLayoutParams(slideLp);
        }

        // Example: player state 0 gives gotoRotate(-90), which is skipped when rotateDegree is
        // already -90, unless the stream is taller than wide.
        gotoRotate(mPresenter.getPlayerState() - 90);//云台的角度转化
    }

    /**
     * Glide transformation that turns the whole bitmap by degrees. The requested output size is
     * not used, so a 90-degree turn swaps the bitmap's width and height.
     */
    public class RotateTransformation extends BitmapTransformation {
        public float degrees;

        public RotateTransformation(float degree) {
            degrees = degree;
        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();

            matrix.postRotate(degrees);

            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The angle is part of the cache key, so covers rotated by different angles are cached
            // as separate entries.
            messageDigest.update(("RotateTransformation" + degrees).getBytes(CHARSET));
        }
    }

    /**
     * Talk button: unsupported devices get a toast; otherwise isWaiting() picks stopPlayback when
     * true and dismissCloudTip when false.
     */
    private void gotoTalk(int viewResID, CameraBottomBtnModel model) {
        if (!mPresenter.isSupportTalk()) {
            showMsgToast(R.string.hardware_cateye_unsuport);
        } else if (!mPresenter.isWaiting()) {
            mPresenter.dismissCloudTip();
        } else {
            mPresenter.stopPlayback();
        }
    }

    /**
     * 隐藏云台面板
     */
    private void hidePtzPanel() {
        // Does nothing without a panel or when the panel is already hidden; otherwise it hides the
        // panel, shows the spacer and clears ptzPanelShown.
        if (ptzPanelView == null) {
            return;
        }
        if (!ptzPanelShown) {
            return;
        }
        ptzPanelView.setVisibility(View.GONE);
        if (mView != null) {
            mView.findViewById(R.id.v_no_ptz).setVisibility(View.VISIBLE);
        }
        ptzPanelShown = false;
    }

    /**
     * Rebuilds btnModels from btnTypes and the presenter's current state. isShowPtz is decided
     * before extra types are appended. contains is a substring test, so a list that already holds
     * "timezy" counts as holding "time".
     */
    private void initBottomBtnDatas() {
        initBottonBtnTypes();
        if (!TextUtils.isEmpty(btnTypes) && mPresenter.isSupportPtz()) {
            isShowPtz = true;
        } else {
            isShowPtz = false;
        }
        // Example: "talk,ptz,album" on a device where isPtzSupported() is true becomes
        // "talk,ptz,album,time".
        if (!btnTypes.contains("time") && !btnTypes.contains("timezy") && mPresenter.isPtzSupported()) {//如果已经包含timezy，就不增加旧版的时间 时区了
            btnTypes = btnTypes + ",time";
        }

        if (!btnTypes.contains("autoInspection") && mPresenter.isCloudActive()) {
            btnTypes = btnTypes + ",autoInspection";
        }

        // The flags are passed in the fixed order that buildBtnsModel reads; two of the positions
        // are always false here.
        btnModels = CameraBtnHelper.buildBtnsModel(btnTypes, isBottomBtnEnable, mPresenter.isDeviceOnline(), mPresenter.isDeviceOnline() && mPresenter.isPlaying(),
                mPresenter.isAlarmPlaying(), mPresenter.isSupportRecord(), false, false,
                mPresenter.isSupportPtz(), mPresenter.isSdCardEnabled(), mPresenter.isSupportTalk(),
                mPresenter.isCloudRequired(), mPresenter.isWaiting(), isProgressShow,
                mPresenter.isCloudBound(), mPresenter.isHdEnabled(), mPresenter.isSupportAlarm());
    }


    /**
     * Fills btnTypes. Managers get "talk,album", or just "album" without talk. Others start from a
     * default chosen by PTZ and talk support. A bottomBtns property (shareBottomBtns when
     * isLoading() is true) overrides it. Then alarm and liveAndRecord are removed, and education
     * too when isLoading() is true.
     */
    private void initBottonBtnTypes() {
        if (isManager) {//显示默认的底部按钮
            boolean isSupportTalk = mPresenter.isSupportTalk();
            String defaultBtns = "talk,album";
            if (!isSupportTalk) {
                defaultBtns = "album";
            }
            btnTypes = defaultBtns;
        } else {
            //拿到btnTypes字段用来判断底部showbtn的展示
            List<Property> propertyList = null;
            if (mControlModel == null) {
                propertyList = new ArrayList<>();
            } else {
                propertyList = mControlModel.getPropertyList();
            }
            String defaultBtns = "";
            String propertyName = "";
            // Both branches build the same defaults; they differ only in which property name is
            // looked up next.
            if (mPresenter.isLoading()) {//分享设备
                if (!mPresenter.isSupportPtz() && !mPresenter.isSupportTalk()) {
                    defaultBtns = "album";
                } else if (!mPresenter.isSupportPtz()) {
                    defaultBtns = "talk,album";
                } else {
                    defaultBtns = "talk,ptz,album";
                }
                btnTypes = defaultBtns;
                propertyName = "shareBottomBtns";
            } else {
                if (!mPresenter.isSupportPtz() && !mPresenter.isSupportTalk()) {
                    defaultBtns = "album";
                } else if (!mPresenter.isSupportPtz()) {
                    defaultBtns = "talk,album";
                } else {
                    defaultBtns = "talk,ptz,album";
                }
                btnTypes = defaultBtns;
                propertyName = "bottomBtns";
            }
            //内容如果能拿到，还是以服务端拿到为准，容错处理
            if (propertyList != null && propertyList.size() > 0) {
                // The first property with the wanted name wins, even if its value is empty.
                for (Property property : propertyList) {
                    if (property != null && propertyName.equals(property.getName())) {
                        btnTypes = property.getValue();
                        break;
                    }
                }
            }


            //移除底部按钮代码
            //移除告警按钮
            String removeMollis = "alarm";
            // Example: "talk,alarm,ptz,album" becomes "talk,ptz,album".
            btnTypes = removeOne(btnTypes, removeMollis);
            //移除直播录制按钮
            String removeLiveAndRecord = "liveAndRecord";
            btnTypes = removeOne(btnTypes, removeLiveAndRecord);
            //分享设备移除教育
            if (mPresenter.isLoading()) {
                String removeEducation = "education";
                btnTypes = removeOne(btnTypes, removeEducation);
            }
        }


    }


    /**
     * Builds the bottom strip. Fewer than 6 buttons share one row in a grid with one column each;
     * 6 or more scroll in a horizontal list. Nothing is built without an activity or without
     * buttons.
     */
    private void initBtnsRecycler() {
        if (getActivity() == null || btnModels == null || btnModels.getBottomBtns() == null || btnModels.getBottomBtns().size() == 0) {
            return;
        }
        int btnSize = btnModels.getBottomBtns().size();
        if (btnSize < 6) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), btnSize);
            btnRecyclerViews.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            btnRecyclerViews.setLayoutManager(linearLayoutManager);
        }
        btnAdapter = new CameraBtnAdapter(getActivity(), btnModels.getBottomBtns(), true);
        btnRecyclerViews.setAdapter(btnAdapter);
        btnAdapter.setBottomBtnListener(this);
        // Hold-to-talk for the talk_single button. A long press selects the button and calls
        // dismissCloudTip, and the following touch-up deselects it and calls stopPlayback.
        // isLongPress keeps the touch-up of a plain tap from doing anything.
        btnAdapter.setSpeakBoxListener(new SpeakCheckBox.SpeakTouchListener() {
            @Override
            public void onTouchUp() {
                if (isLongPress) {
                    int index = CameraBtnHelper.indexOfBtnType("talk_single", btnModels.getBottomBtns());

                    CameraBottomBtnModel model = null;
                    if (index != -1 && btnModels.getBottomBtns().size() > index) {
                        model = btnModels.getBottomBtns().get(index);

                    }
                    if (model != null) {
                        model.setSelectd(false);
                        btnAdapter.notifyItemChanged(index, model);
                    }
                    isLongPress = false;
                    myLogger.debug("MotionEvent = ACTION_UP");
                    showTalkTip(true);
                    mPresenter.stopPlayback();
                }
            }

            @Override
            public void onLongPress() {

                int index = CameraBtnHelper.indexOfBtnType("talk_single", btnModels.getBottomBtns());

                CameraBottomBtnModel model = null;
                if (index != -1 && btnModels.getBottomBtns().size() > index) {
                    model = btnModels.getBottomBtns().get(index);

                }
                if (model != null) {
                    model.setSelectd(true);
                    btnAdapter.notifyItemChanged(index, model);
                }
                isLongPress = true;
                myLogger.debug("MotionEvent = ACTION_DOWN");
                showTalkTip(true);
                mPresenter.dismissCloudTip();
            }
        });
        showTalkTip(false);
    }

    /**
     * Looks up and wires every view once, in an order the later steps rely on: player sizing,
     * cover and status views, control strip, screenshot preview, sliding panel, bottom buttons
     * (initBottomBtnDatas before initBtnsRecycler), PTZ panels, animations, cloud and banner
     * views, then bindUserOperateEvents and the player view. mPresenter must be set.
     */
    private void initView(View root) {
        mView = root;
        windowHelper = new WindowHelper(getActivity());
        mRootLayout = root.findViewById(R.id.root);
        // Default 16:9 player height from the screen width, e.g. 1080 × 9 / 16 = 607 px.
        // reSizePlayerView replaces it once the stream size is known.
        mPlayerHeight = DensityUtil.getScreenWidth(getActivity()) * 9 / 16;
        ViewGroup.LayoutParams layoutParams = mView.findViewById(R.id.rl_play).getLayoutParams();
        layoutParams.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mPlayerHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_play).setLayoutParams(layoutParams);
        ViewGroup.LayoutParams statusLayoutParams = mView.findViewById(R.id.rl_status).getLayoutParams();
        statusLayoutParams.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mPlayerHeight;
        statusLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.findViewById(R.id.rl_status).setLayoutParams(statusLayoutParams);
        LayoutTransition transition = new LayoutTransition();
        mRootLayout.setLayoutTransition(transition);

        View progress = root.findViewById(R.id.rl_loading);
        // findViewById on a view returns that view when its own id matches, so progressBar is the
        // rl_loading view itself.
        progressBar = progress.findViewById(R.id.rl_loading);
        tvLoading = progress.findViewById(R.id.tv_tip);
        mPlayViewContainer = root.findViewById(R.id.container_playback);
        statusView = root.findViewById(R.id.rl_status);
        statusTv = root.findViewById(R.id.tv_status);
        defaultIv = root.findViewById(R.id.iv_default);
        if (mPresenter != null && defaultIv != null && mPresenter.getDefaultBgResId() != 0) {
            defaultIv.setImageResource(mPresenter.getDefaultBgResId());
        }
        // The presenter also gets the cover view, which this fragment loads covers into.
        mPresenter.setCoverImage(defaultIv);
        volumeIv = root.findViewById(R.id.iv_volume);
        volumeIv.setVisibility(View.VISIBLE);
        // The volume icon stays hidden until the player is ready.
        if (!mPresenter.isPlayerReady()) {
            volumeIv.setVisibility(View.GONE);
        }
        imPlay = root.findViewById(R.id.iv_play);
        voiceTipsTv = root.findViewById(R.id.tv_voice_tip);
        offlineTv = root.findViewById(R.id.tv_offline_tip);
        // The offline help link is hidden for isLoading() and manager views; deviceOffline applies
        // the same rule when it shows the link.
        if (mPresenter.isLoading()||isManager) {
            offlineTv.setVisibility(View.GONE);
        }
        offlineTv.setOnClickListener(this);

        offlineLl = root.findViewById(R.id.ll_offline);

        sleepTv = root.findViewById(R.id.tv_sleep_text);
        wakeupView = root.findViewById(R.id.r1_wake_up);
        mDeviceSleeping = root.findViewById(R.id.sleep_loading);

        llRetry = root.findViewById(R.id.ll_retry);
        tvRetry = root.findViewById(R.id.tv_retry);
        tvRetry.setOnClickListener(this);

        controlRv = root.findViewById(R.id.rv_control);
        // Item names for the portrait control strip, 26 dp apart, in a horizontal list.
        List<String> controlDatas = mPresenter.getQualityNames();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRv.setLayoutManager(linearLayoutManager);
        int spacing = DensityUtil.dp2px(getActivity(), 26);
        controlRv.addItemDecoration(new CameraBottomBtnSpaceItemDecoration(spacing));
        controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
        controlAdapter.setDataItems(controlDatas);
        controlRv.setAdapter(controlAdapter);

        recodingTime = root.findViewById(R.id.tv_recod_time);
        recodTimeContainer = root.findViewById(R.id.rv_recod_time_container);
        RecodeProgressBar = root.findViewById(R.id.pb_record_loading);
        detector = new GestureDetectorCompat(getActivity(), this);
        screenShotPopView = root.findViewById(R.id.iv_screen_shot_popview);
        screentShorPic = root.findViewById(R.id.rv_scrent_short);
        screentShorPic.setOnTouchListener(this);
        previewIv = root.findViewById(R.id.iv_screen_shot_preview);

        // Portrait-ratio cameras get a preview 175 dp tall and set isLandCamera; others get one
        // 175 dp wide. Without a control model neither branch runs and isLandCamera stays false.
        if (mControlModel != null) {
            String portraitStr = mControlModel.getProperty("isPortraitRatio");
            if (!TextUtils.isEmpty(portraitStr) && "1".equals(portraitStr)) {
                RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 175f));
                previewIv.setLayoutParams(portraitParams);
                isLandCamera = true;
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 175f), ViewGroup.LayoutParams.WRAP_CONTENT);
                previewIv.setLayoutParams(params);
            }
        }
        pushIv = root.findViewById(R.id.iv_push_tip);
        mySlidingLayout = mView.findViewById(R.id.sliding_layout);
        // The panel starts expanded, with a collapsed height of one twelfth of the screen, no
        // shadow and the bottom strip as its scrollable child. Example: a 2340 px screen gives a
        // 195 px panel.
        mySlidingLayout.setClickDragable(false);
        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        btnRecyclerViews = root.findViewById(R.id.rv_bottom_btns);
        mySlidingLayout.setScrollableView(btnRecyclerViews);
        mySlidingLayout.setPanelHeight(CommonUtil.getScreenHeight(getActivity()) / 12);
        mySlidingLayout.setShadowHeight(0);
        mySlidingLayout.setOverlayed(true);
        // Each window focus change reports the scroll area again unless a recording runs;
        // recordStatusChange pauses the area during recording.
        mySlidingLayout.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (mPresenter==null||HeMuConstant.RecordStatus.RECORDING!=mPresenter.getRecordStatus()){
                    updateScrollArea();
                }
            }
        });
        mRlSlide = mView.findViewById(R.id.rl_slide);
        mRlSlide.setPadding(0, DensityUtil.dp2px(getActivity(), 20), 0, 0);
        ivSlideIcon = mView.findViewById(R.id.iv_slide_icon);

        ivSlideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide icon toggles the panel: expanded or anchored collapses it, any other
                // state expands it.
                if (mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
        // Expanded and collapsed states resize the player through collapsedOrExpanded. A hidden
        // panel is forced back to collapsed, so it cannot stay hidden.
        mySlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                myLogger.info("onPanelStateChanged:" + newState);

                if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
                    collapsedOrExpanded(true);
                } else if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
                    collapsedOrExpanded(false);
                } else if (SlidingUpPanelLayout.PanelState.HIDDEN == newState) {
                    mRlSlide.setVisibility(View.VISIBLE);
                    mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                myLogger.info("mySlidingLayout height:" + mySlidingLayout.getHeight() + " width" + mySlidingLayout.getWidth());
                myLogger.info("mRlSlide height:" + mRlSlide.getHeight() + " width" + mRlSlide.getWidth() + " panelheight" + mySlidingLayout.getPanelHeight());
            }
        });
        // btnTypes and btnModels must exist before the recycler is built. isShowPtz, set here,
        // decides whether showPtzPanel runs further down.
        initBottomBtnDatas();
        initBtnsRecycler();
        ptzPanelView = root.findViewById(R.id.rl_ptz_panel);
        mPtzLayout = (RelativeLayout) root.findViewById(R.id.rl_ptz);
        ivPtzBg = (ImageView) root.findViewById(R.id.iv_ptz_bg);


        ptzLandLayout = (RelativeLayout) root.findViewById(R.id.rl_land_ptz);
        ivPtzLandBg = (ImageView) root.findViewById(R.id.iv_land_ptz_bg);

        closePtzShortCutIv = (ImageView) root.findViewById(R.id.iv_ptz_close);

        ptzIcon = root.findViewById(R.id.iv_jiwei);
        ptzIcon.setOnClickListener(this);

        ptzLocalPanel = root.findViewById(R.id.ll_ptz_local_panel);
        ptzBack = root.findViewById(R.id.iv_back_ptz);
        tvPtzEdit = root.findViewById(R.id.tv_edit_ptz);
        tvPtzTitle = root.findViewById(R.id.tv_title_ptz);
        ptzBack.setOnClickListener(this);
        tvPtzEdit.setOnClickListener(this);
        ptzLocalRv = root.findViewById(R.id.rv_ptz_shortcut);
        if (ptzLocalRv != null) {
            // 使用GridLayoutManager管理器，并设置每行的项之间的间隔距离
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Two columns: items whose view type is 1 take one column, and all other items span
            // both.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return null != mCameraPtzLocalAdapter && mCameraPtzLocalAdapter.getItemViewType(position) == 1 ? 1 : 2;
                }
            });
            ptzLocalRv.setLayoutManager(gridLayoutManager);
            ptzLocalRv.addItemDecoration(new AddInfraredGridSpacingItemDecoration(2, DensityUtil.dp2px(getActivity(), 7), DensityUtil.dp2px(getActivity(), 8), false,
                    new AddInfraredGridSpacingItemDecoration.SpanFullWidthChecker() {
                        @Override
                        public boolean isFullWidth(int position) {
                            return false;
                        }
                    }));
            // 实例化适配器
            mCameraPtzLocalAdapter = new CameraPtzLocalAdapter(getActivity(), new CameraPtzLocalAdapter.OnShortcutActionListener() {
                @Override
                public void onShortcutEdit(PtzShortCutInfo info) {
                    showRenameDialog(info);
                }

                // Removal goes through mPresenter.updateShortcut. true shows the success toast and
                // reloads the list, false shows the failure toast, and errors are dropped.
                @Override
                public void onShortcutDelete(PtzShortCutInfo info) {
                    mPresenter.updateShortcut(info).subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Boolean ok) {
                            if (ok) {
                                ToastUtil2.showToast(AppContextHolder.getInstance().getContext(), R.string.hardware_hemu_ptz_shortcut_remove_succeed, Toast.LENGTH_SHORT);
                                getLocalPtzShortCuts(mCameraPtzLocalAdapter);
                            } else {
                                ToastUtil2.showErrorToast(getActivity(), R.string.hardware_hemu_ptz_shortcut_remove_failed, Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                @Override
                public void onShortcutClick(PtzShortCutInfo info) {
                    // A tap sends the shortcut through mPresenter.deleteShortcut, bound until the
                    // view is destroyed. The toasts say being set, set, or failed.
                    Observable<Boolean> observable = mPresenter.deleteShortcut(info);
                    if (observable != null) {
                        observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showMsgToast(R.string.hardware_hemu_ptz_shortcut_being_set);
                            }

                            @Override
                            public void onNext(Boolean ok) {
                                ToastUtil2.showToast(getActivity(), R.string.hardware_hemu_ptz_shortcut_set_succeed, Toast.LENGTH_SHORT);

                            }

                            @Override
                            public void onError(Throwable e) {
                                myLogger.error("setPtzPosition onError: " + e.getMessage());
                                ToastUtil2.showToast(getActivity(), R.string.hardware_hemu_ptz_shortcut_set_failed, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onComplete() {
                                myLogger.debug("setPtzPosition onComplete");
                            }
                        });
                    }
                }
            });

            ptzLocalRv.setAdapter(mCameraPtzLocalAdapter);

        }
        if (isShowPtz) {
            showPtzPanel();
        }

        flowTipView = root.findViewById(R.id.ll_flow);
        flowTipsTv = root.findViewById(R.id.tv_flow_tip);
        flowNoShowTv = root.findViewById(R.id.tv_flow_not_show);

        // Opacity 1 to 0 in 500 ms with 6 repeats in reverse, so 7 runs and 3.5 s in total. The
        // end listener hides all four swipe arrows, whichever one was shown.
        alphAnim = new AlphaAnimation(1, 0);
        alphAnim.setDuration(500);
        alphAnim.setRepeatCount(6);
        alphAnim.setRepeatMode(AlphaAnimation.REVERSE);
        alphAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                root.findViewById(R.id.iv_ptz_touch_right).setVisibility(View.GONE);
                root.findViewById(R.id.iv_ptz_touch_left).setVisibility(View.GONE);
                root.findViewById(R.id.iv_ptz_touch_up).setVisibility(View.GONE);
                root.findViewById(R.id.iv_ptz_touch_down).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvCloud = (ImageView) root.findViewById(R.id.iv_cloud);
        mTvCloudStatus = (TextView) root.findViewById(R.id.tv_cloud_status);
        mTvCloudBtn = (TextView) root.findViewById(R.id.tv_cloud_btn);
        root.findViewById(R.id.ll_cloud).setOnClickListener(this);

        mLlBothPackage = (LinearLayout) root.findViewById(R.id.ll_both_package);
        mTvCloudTip = (TextView) root.findViewById(R.id.tv_cloud_tip);
        mTvCloudTag = (TextView) root.findViewById(R.id.tv_cloud_tag);
        mRlGhPackage = (RelativeLayout) root.findViewById(R.id.rl_gh_package);
        mRlCloucPackage = (RelativeLayout) root.findViewById(R.id.rl_cloud_package);
        mRlCloucPackage.setOnClickListener(this);
        mFloatingDragLayout = root.findViewById(R.id.float_drag_layout);
        mFloatingDragLayout.setMarginBottom(DensityUtil.dp2px(getActivity(), 150));
        llBanner = root.findViewById(R.id.ll_banner);
        ivBanner = root.findViewById(R.id.iv_banner);
        ivBannerClose = root.findViewById(R.id.iv_banner_close);
        ivBannerClose.setOnClickListener(this);

        rvHjgh = mView.findViewById(R.id.rv_hjgh);
        ivHjghClose = mView.findViewById(R.id.iv_hjgh_close);

        // Banners are fetched only for type 0 or 1, and only for non-managers and non-doorbells.
        if ((type == 1 || type == 0) && !isManager && !(deviceType == 1)) {
            // Stored id of the last opened or closed banner for this pass id, 0 when there is
            // none.
            bannerId = (Long) new PreferenceStore(CommonResource.getInstance().getContext(), "key_cameras_banner").get(UserInfo2.getInstance().getPassId(), 0L);
            HomeDataManager.getInstance().fetchBanners("AFT001").compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build()).subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(final CommonHttpResult<List<BannerItem>> result) {
                            // Only the first banner of a successful reply (code "1000000" with
                            // non-empty data) is used. The drag layout is shown before the
                            // activity check, the image after it.
                            if ("1000000".equals(result.getCode()) && result.getData() != null && result.getData().size() > 0) {
                                bannerId = result.getData().get(0).getBannerId();
                                mFloatingDragLayout.setVisibility(View.VISIBLE);
                                if (llBanner == null || getActivity() == null || getActivity().isDestroyed()) {
                                    return;
                                }
                                Glide.with(getActivity()).load(result.getData().get(0).getImgUrl()).into(ivBanner);
                                // Clicks are throttled to one per 2 s. A confirmed click saves the
                                // banner id, opens the action URL with replaceMacId applied in
                                // WebViewActivity, and hides the banner. An empty URL only hides
                                // it.
                                RxView.clicks(ivBanner)
                                        .throttleFirst(2000, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(@NonNull Object o) throws Exception {
                                                checkIsRecording(new ActionCallback() {
                                                    @Override
                                                    public void onConfirm() {

                                                        new PreferenceStore(CommonResource.getInstance().getContext(), "key_cameras_banner").put(UserInfo2.getInstance().getPassId(), bannerId);
                                                        String url = result.getData().get(0).getActionUrl();
                                                        if (!TextUtils.isEmpty(url)) {
                                                            url = DeviceManager.getInstance().replaceMacId(url, mPresenter.getCloudDescription());
                                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                            intent.putExtra("url", url);
                                                            startActivity(intent);
                                                        }
                                                        if (mFloatingDragLayout != null) {
                                                            mFloatingDragLayout.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            ivItemBanner = root.findViewById(R.id.iv_item_banner);
            HomeDataManager.getInstance().fetchBanners("571A534").compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build()).subscribeOn(AppExecutors.getRxScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(final CommonHttpResult<List<BannerItem>> result) {
                            // The second banner slot works the same way but is sized to 343 × 100
                            // dp, does not save its id and does not hide itself.
                            if ("1000000".equals(result.getCode()) && result.getData() != null && result.getData().size() > 0) {
                                if (ivItemBanner == null || getActivity() == null || getActivity().isDestroyed()) {
                                    return;
                                }

                                ivItemBanner.setVisibility(View.VISIBLE);

                                Glide.with(getActivity()).load(result.getData().get(0).getImgUrl()).override(DensityUtil.dp2px(getActivity(), 343), DensityUtil.dp2px(getActivity(), 100)).into(ivItemBanner);
                                RxView.clicks(ivItemBanner)
                                        .throttleFirst(2000, TimeUnit.MILLISECONDS)
                                        .subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(@NonNull Object o) throws Exception {
                                                checkIsRecording(new ActionCallback() {
                                                    @Override
                                                    public void onConfirm() {

                                                        String url = result.getData().get(0).getActionUrl();
                                                        if (!TextUtils.isEmpty(url)) {
                                                            url = DeviceManager.getInstance().replaceMacId(url, mPresenter.getCloudDescription());
                                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                            intent.putExtra("url", url);
                                                            startActivity(intent);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        });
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

        // Handlers are bound before the player view exists; onConfigurationChanged and
        // dealLcSpLandView bind them again later against the views they swap in.
        bindUserOperateEvents();

        // A fragment that starts in full screen switches at once.
        if (isFullScreen) {
            switchFullScreen(true);
        }
        playView = this.mPresenter.createPlayerView(mPlayViewContainer);
        root.setFocusable(true);//这个和下面的这个命令必须要设置了，才能监听back事件。
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        // Back key, on key-up only. In full screen it leaves full screen (land cameras also leave
        // the sp layout). With the shortcut panel open it leaves edit mode or closes the panel.
        // Otherwise it finishes the activity. The first and last cases go through the recording
        // check. Key-down returns false.
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        View v = ptzLocalPanel;
                        myLogger.info("onkey KEYCODE_BACK");
                        if (isFullScreen) {
                            checkIsRecording(new ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    if (isLandCamera) {
                                        dealLcSpLandView(false);
                                    }
                                    switchFullScreen(false);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        } else if (v.getVisibility() == View.VISIBLE) {
                            if (mCameraPtzLocalAdapter != null && mCameraPtzLocalAdapter.isEdit()) {
                                mCameraPtzLocalAdapter.setEdit(false);
                                tvPtzEdit.setText(R.string.edit);
                                tvPtzEdit.setVisibility(View.VISIBLE);
                                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
                                ptzBack.setImageResource(R.drawable.nav_icon_closed_black_nor);
                            } else {
                                ptzLocalPanel.setVisibility(View.GONE);
                            }
                        } else {
                            checkIsRecording(new ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    getActivity().finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // 视频电池电量状态相关
        batteryView = root.findViewById(R.id.land_batteryView);
        batteryTv = root.findViewById(R.id.land_tv_battery);

        // 最新通知消息预览
        noticePopView = (RelativeLayout) root.findViewById(R.id.rl_notice_preview);
        noticePreview = (ImageView) root.findViewById(R.id.iv_notice_preview);
        noticeName = (TextView) root.findViewById(R.id.tv_notice_name);
        noticeTime = (TextView) root.findViewById(R.id.tv_notice_time);
        noticePopView.setOnTouchListener(this);
        // Gestures on the notice preview. A tap closes it and reports "Notice" to the host. The
        // detector reports distanceX as the last x minus the current x, so a leftward scroll of
        // more than 30 px also closes it.
        noticeDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dismissLatestNotice();
                if (mListener != null) {
                    mListener.onFragmentInteractionCallback("Notice", "");
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (distanceX > 30) {
                    dismissLatestNotice();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        if (deviceType != 1) { // 不支持
            getLatestNotice();
        }

    }


    /**
     * True when the last stream size is taller than wide; false before any size arrives, since
     * both values are 0.
     */
    private boolean isVerticalDevice() {
        return mRatioHeight > mRatioWidth;
    }

    /**
     * Shows the portrait PTZ pad once. It stretches the slide area in portrait, picks pad images
     * and hides arrows by ptzDirection, hides the spacer while expanded, and rotates the layout.
     * Because of the early return above, ptzPanelShown is still false at the gotoRotate check.
     */
    private void showPtzPanel() {
        if (ptzPanelView == null) {
            return;
        }
        if (ptzPanelShown) {
            return;
        }
        if (!isFullScreen) {
            ViewGroup.LayoutParams layoutParams = mRlSlide.getLayoutParams();
            // In portrait the slide area fills its parent while the panel is up.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRlSlide.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(ptzDirection)) {
            if ("1".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                mView.findViewById(R.id.iv_ptz_up).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_ptz_down).setVisibility(View.GONE);

                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                mView.findViewById(R.id.iv_land_ptz_up).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_land_ptz_down).setVisibility(View.GONE);

            } else if ("2".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                mView.findViewById(R.id.iv_ptz_left).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_ptz_right).setVisibility(View.GONE);

                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                mView.findViewById(R.id.iv_land_ptz_left).setVisibility(View.GONE);
                mView.findViewById(R.id.iv_land_ptz_right).setVisibility(View.GONE);
            }
        } else {
            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
        }
        ptzPanelView.setVisibility(View.VISIBLE);
        if (mView != null && mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
        }
        if (!ptzPanelShown) {
            gotoRotate(mPresenter.getPlayerState() - 90);
        }
        ptzPanelShown = true;
        // The shortcut icon shows only when isMuted() is true and the viewer is not a manager;
        // INVISIBLE keeps its space in the layout.
        if (mPresenter.isMuted() && !isManager) {
            ptzIcon.setVisibility(View.VISIBLE);
        } else {
            ptzIcon.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Builds btnTypes first if it is empty. contains is a substring test, so "talk_single" or
     * "talk_dowble" also count as talk.
     */
    private boolean isShowVoice() {
        //初始
        if (TextUtils.isEmpty(btnTypes)) {
            this.initBottonBtnTypes();
        }
        return btnTypes.contains("talk");
    }

    /**
     * A control-model property isNeedHiddenBattery of "1" hides the battery; setBattery then does
     * nothing.
     */
    private boolean isHideBatteryByXML() {
        return (mControlModel != null
                && "1".equals(mControlModel.getProperty("isNeedHiddenBattery")));
    }


    /**
     * Packs the arguments under the keys initViewsAndEvents reads back. deviceType is stored as
     * intent_key_device_type and read into type; deviceControlType is stored as
     * intent_key_device_control_type and read into deviceType.
     */
    public static CameraLiveFragment newInstance(int deviceTypeId, String deviceId, int deviceType, int deviceControlType, boolean isManager) {
        CameraLiveFragment fragment = new CameraLiveFragment();
        Bundle args = new Bundle();
        args.putInt("device.type.id", deviceTypeId);
        args.putInt("intent_key_device_type", deviceType);
        args.putInt("intent_key_device_control_type", deviceControlType);
        args.putString("device.id", deviceId);
        args.putBoolean("key.ismanager", isManager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the first exact match of removeItem from a comma list. Example: "talk,alarm,album"
     * with "alarm" gives "talk,album"; "alarms" would not match. An empty or null source gives "".
     */
    private String removeOne(String source, String removeItem) {
        String dest = "";
        if (!TextUtils.isEmpty(source)) {
            String[] sa = source.split(",");
            List<String> items = new ArrayList(Arrays.asList(sa));
            items.remove(removeItem);
            dest = ListUtils.join(items, ",");
        }
        return dest;
    }

    /**
     * In portrait it refreshes the bottom buttons, which hold the talk control. In full screen it
     * enables the speak views only while the device is playing, supports talk and is online.
     */
    private void setVoiceView() {
        if (!isFullScreen) {
            this.notifyBottomBtns();
            showTalkTip(false);
        } else {
            if (this.speakingCheckBox != null && imVoice != null) {
                boolean enabled = mPresenter.isPlaying() && mPresenter.isSupportTalk() && mPresenter.isDeviceOnline();
                ViewUtils.setViewEnabledWithAlpha(this.speakingCheckBox, enabled);
                ViewUtils.setViewEnabledWithAlpha(imVoice, enabled);
            }
        }
    }

    /**
     * Shows the zoom popup: full width below the media controls in portrait, full height on the
     * right edge in full screen. The window is built only when focalPop is null, and both
     * full-screen switches clear the field, so each mode gets its own size.
     */
    private void showFocalWindow() {
        if (!isFullScreen) {
            if (focalPop == null) {
                focalPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_pop_camera_focal, null);
                focalPop.setContentView(root);
                ivFocalLengthMinus = root.findViewById(R.id.iv_focal_length_minus);
                ivFocalLengthPlus = root.findViewById(R.id.iv_focal_length_plus);
                tvFocalReset = root.findViewById(R.id.tv_reset);
            }
            focalPop.setOutsideTouchable(false);
            focalPop.showAsDropDown(mView.findViewById(R.id.rl_media_control));
        } else {
            if (focalPop == null) {
                focalPop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_pop_camera_focal, null);
                focalPop.setContentView(root);
                ivFocalLengthMinus = root.findViewById(R.id.iv_focal_length_minus);
                ivFocalLengthPlus = root.findViewById(R.id.iv_focal_length_plus);
                tvFocalReset = root.findViewById(R.id.tv_reset);

            }
            focalPop.setOutsideTouchable(true);
            // The popup is not focusable while it appears and hideSystemUi is applied to its
            // content; afterwards it becomes focusable again.
            focalPop.setFocusable(false);
            focalPop.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.RIGHT, 0, 0);
            windowHelper.hideSystemUi(focalPop.getContentView());
            focalPop.setFocusable(true);
        }
        ivFocalLengthMinus.setOnClickListener(this);
        ivFocalLengthPlus.setOnClickListener(this);
        tvFocalReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.resetFocalLength();
            }
        });
        // A long press starts continuous zoom (1 for minus, 2 for plus, matching ZOOM_MINUS and
        // ZOOM_PLUS) and the release stops it.
        ivFocalLengthMinus.setOnLongPressActionListener(new YuntaiControlButton.LongPressActionListener() {
            @Override
            public void onLongPressStart(View view) {
                mPresenter.startFocalLengthAdjust(1);
            }

            @Override
            public void onLongPressEnd(View view) {
                mPresenter.stopFocalLengthAdjust();
            }
        });
        ivFocalLengthPlus.setOnLongPressActionListener(new YuntaiControlButton.LongPressActionListener() {
            @Override
            public void onLongPressStart(View view) {
                mPresenter.startFocalLengthAdjust(2);
            }

            @Override
            public void onLongPressEnd(View view) {
                mPresenter.stopFocalLengthAdjust();
            }
        });
        ivFocalLengthMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.adjustFocalLength(1);
            }
        });
        ivFocalLengthPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.adjustFocalLength(2);
            }
        });
        tvFocalReset.setOnClickListener(v -> mPresenter.resetFocalLength());
        // The presenter is told when the popup opens and closes; onControlItemClick reads
        // isFocalWindowShowing to toggle it.
        focalPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPresenter.setFocalWindowShown(false);
            }
        });
        mPresenter.setFocalWindowShown(true);
    }

    /**
     * Shows the newest event for 5 s: time as HH:mm:ss in the default time zone, a type label, and
     * a thumbnail with 4 dp rounded corners. It is skipped during a blocking screen or while the
     * activity finishes. A new notice restarts the timer.
     */
    private void showLatestNotice(CommonNoticeModel noticeModel) {
        // 特殊状态下不显示通知弹窗
        if (isSpacialStatus || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        noticePopView.setVisibility(View.VISIBLE);
        if (noticeTimer != null) {
            noticeTimer.dispose();
        }
        // 通知弹窗动画
        noticePopView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_left_to_right);
        noticePopView.setAnimation(anim);

        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        noticeTime.setText(df.format(new Date(noticeModel.getEventTime())));
        noticeName.setText(DeviceManager.getNoticeTypeText(noticeModel));
        // 加载通知缩略图
        Glide.with(this).load(noticeModel.getThumbnail())
                .transform(
                        new CornersTransform(getContext(), DensityUtil.dip2px(getContext(), 4.0F))
                )
                .into(noticePreview);
        // 5s后消失
        noticeTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindTo(this).build())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismissLatestNotice();
                    }
                });
    }

    /**
     * Popup for naming a new PTZ shortcut from a captured frame. It returns without a bitmap or
     * image URL. OK is enabled only while the name is non-empty, and the keyboard opens once, when
     * the popup first gets focus.
     */
    @SuppressLint("WrongConstant")
    private void showPtzShortcutPopWin(PtzShotCutEntrance entrance) {
        if (entrance.getBitmap() == null && TextUtils.isEmpty(entrance.getImgUrl())) {
            return;
        }
        if (ptzShortCutPopWin == null) {
            ptzShortCutPopWin = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_hemu_realplay_ptz_shortcut_pop_win, null);
        EditText name = root.findViewById(R.id.et_name);
        final TextView ok = root.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new ShortcutClickListener(this, name, entrance));
        name.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        boolean isEmpty = TextUtils.isEmpty(s);
                        ok.setEnabled(!isEmpty);
                        ok.setTextColor(getResources().getColor(!isEmpty ? R.color.text_color1 : R.color.hardware_cor8));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
        );
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, done and enter-down are reported as handled, so the keyboard's default
                // action for them does not run; only the OK button saves.
                return actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN);
            }

        });
        root.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboardForView(name, getActivity());
                dismissPtzShortcutPopWin();
            }
        });
        ImageView imageView = root.findViewById(R.id.iv_shortcut_preview);
        RequestBuilder builder = null;
        if (entrance.getBitmap() != null) {
            // A bitmap is compressed to JPEG at quality 75 and loaded from the bytes; otherwise
            // the trimmed URL is loaded.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entrance.getBitmap().compress(Bitmap.CompressFormat.JPEG, 75, out);
            byte[] bytes = out.toByteArray();
            builder = Glide.with(this).load(bytes).centerCrop();
        } else if (!TextUtils.isEmpty(entrance.getImgUrl())) {
            builder = Glide.with(getContext()).load(entrance.getImgUrl().trim()).centerCrop();
        }
        if (builder != null) {
            builder.into(imageView);
        }
        ptzShortCutPopWin.setContentView(root);
        ptzShortCutPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyboardUtils.hideKeyboardForActivity(getActivity());
            }
        });
        ptzShortCutPopWin.setFocusable(true);
        ptzShortCutPopWin.setTouchable(true);
        ptzShortCutPopWin.setAnimationStyle(R.style.Hardware_AlphaAnim);
        ptzShortCutPopWin.setBackgroundDrawable(new ColorDrawable());
        ptzShortCutPopWin.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        ptzShortCutPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ptzShortCutPopWin.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        ptzShortCutPopWin.getContentView().getViewTreeObserver().
                addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        // 获得焦点后弹出键盘，只处理一次
                        if (hasFocus) {
                            KeyboardUtils.showKeyboard(name, getActivity());
                            ptzShortCutPopWin.getContentView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                        }
                    }
                });
    }


    /**
     * Shows the pull-down guide once per user, no sooner than a day after the user first opened
     * this device. The first call stores the time and returns; later calls return until 86,400,000
     * ms (24 h) have passed, for pictures at 90 or 270 degrees, and while collapsed. The shown
     * flag is saved before the dialog appears.
     */
    private void showPullGuide(){

        if(!isAdded() || getActivity()==null ||getActivity().isFinishing()){
            return;
        }

        if(CommonResource.getInstance().getPreferences().getBoolean("tag_pull_guide"+AccountInfo2.getInstance().getUserId(),false)){
            return;
        }
        //获取第一次进入时间
        long firstTime = CommonResource.getInstance().getPreferences().getLong("sp_tag_first_time"+AccountInfo2.getInstance().getUserId()+mDeviceId,0);
        if(firstTime==0){
            CommonResource.getInstance().getPreferences().edit().putLong("sp_tag_first_time"+AccountInfo2.getInstance().getUserId()+mDeviceId,System.currentTimeMillis()).apply();
            return;
        }
        if((System.currentTimeMillis()-firstTime)<1000*60*60*24){
            return;
        }

        if(mPresenter.getPlayerState() ==90||mPresenter.getPlayerState() ==270){
            return;
        }
        if(!isExpanded){
            return;
        }
        CommonResource.getInstance().getPreferences().edit().putBoolean("tag_pull_guide"+AccountInfo2.getInstance().getUserId(),true).apply();
        if(null==pullGuideDialog){
            pullGuideDialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_dialog_live_pull_guide, null);
            pullGuideDialog.setContentView(view);
            Window dialogWindow = pullGuideDialog.getWindow();
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            view.findViewById(R.id.tv_know_pull).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pullGuideDialog!=null && pullGuideDialog.isShowing()){
                        pullGuideDialog.dismiss();
                    }
                }
            });
            fingerDown = view.findViewById(R.id.iv_finger_down);
            pullGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(fingerDown !=null ){
                        fingerDown.clearAnimation();
                    }
                    ImmersionBar.destroy(getActivity(),pullGuideDialog);
                }
            });
        }
        RelativeLayout rlPullTip = pullGuideDialog.findViewById(R.id.rl_pull_tip);
        int[] location = new int[2];

        ivSlideIcon.getLocationInWindow(location);
        // The tip is placed at the slide icon's window y, minus the status bar height.
        rlPullTip.setY(location[1]- DensityUtil.getStatusBarHeight(getActivity()));
        if(!pullGuideDialog.isShowing()){
            pullGuideDialog.show();
            ImmersionBar.with(getActivity(),pullGuideDialog).fitsSystemWindows(true).statusBarDarkFont(true,0.2f).navigationBarDarkIcon(true,0.2f).init();

            // The finger moves 25 dp down and restarts every second until the dialog is dismissed.
            TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0, DensityUtil.dpToPx(getActivity(),25));
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setDuration(1000);
            fingerDown.startAnimation(translateAnimation);
        }
    }

    /**
     * Rename dialog for a saved shortcut. The name must be non-empty and at most 12 bytes in GBK:
     * e.g. 6 Chinese characters at 2 bytes each or 12 ASCII letters pass, while 7 Chinese
     * characters (14 bytes) are refused.
     */
    private void showRenameDialog(final PtzShortCutInfo shortCutInfo){
        if(shortCutInfo==null ){
            return;
        }
        final EditTextDialog dialog = new EditTextDialog(getActivity(), getString(R.string.hardware_hemu_ptz_shortcut_name_tips),shortCutInfo.getName(),
                "",40,false);
        dialog.setYesButton(getResources().getString(R.string.hardware_add_device_success_sure), new EditTextDialog.OnYesClickListener() {
            @Override public void onYesClick(String text) {
                if(TextUtils.isEmpty(text)){
                    ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_name_tips,0);
                    return;
                }

                try {
                    byte[]bytes = text.getBytes("GBK");
                    if(bytes.length>12){
                        ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_name_most,0);
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_add_failed,0);
                    return;
                }

                mPresenter.saveShortcut(shortCutInfo,text).subscribeOn(AppExecutors.getRxScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Long aLong) {
                                // saveShortcut result: above 0 is success and reloads the list, -2
                                // is a rename failure that leaves the dialog open, and anything
                                // else is a generic failure that closes it.
                                if(aLong>0){
                                    ToastUtil2.showInfoRes(R.string.hardware_set_success);
                                    getLocalPtzShortCuts(mCameraPtzLocalAdapter);
                                }else if(aLong==-2){
                                    ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_add_failed_rename,0);
                                    return;
                                }else {
                                    ToastUtil2.showInfoRes(R.string.hardware_set_failed);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ToastUtil2.showInfoRes(R.string.hardware_set_failed);
                                dialog.dismiss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        dialog.setNoButton(getResources().getString(R.string.hardware_add_device_success_cancle), new EditTextDialog.OnNoClickListener() {
            @Override public void onNoClick() {
            }
        });
        dialog.show();
    }



    /**
     * Shows the preview panel rising from the bottom and cancels any running close timer. For a
     * recording, the first one per account sets a preference mark and, after the entry animation,
     * starts a pulsing push icon with its tip.
     */
    private void showScreenShotPopView(boolean isRecording){
        screenShotPopView.setVisibility(View.VISIBLE);
        if(screenShotTimer!=null&&!screenShotTimer.isDisposed()){
            myLogger.debug("dispose timer!");
            screenShotTimer.dispose();
        }
        mView.findViewById(R.id.iv_recoding_preview).setVisibility(isRecording?View.VISIBLE:View.GONE);
        String accountName = UserInfo2.getInstance().getAccount();
        boolean shorVideoMark=false;
        if(!TextUtils.isEmpty(accountName) && isRecording){
            shorVideoMark=!TextUtils.isEmpty(SsoPreferenceUtil.getString(getActivity(),"short_video_push_mark_"+accountName,""));
            if(!shorVideoMark){
                SsoPreferenceUtil.putString(getActivity(),"short_video_push_mark_"+accountName,"true");
            }
        }

        screenShotPopView.clearAnimation();
        Animation enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_down_to_up);
        screenShotPopView.setAnimation(enterAnim);
        myLogger.info("shorVideoMark :"+shorVideoMark);
        boolean finalShorVideoMark = shorVideoMark;
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isRecording&&!finalShorVideoMark) {
                    // Scales 1 to 1.5 about the absolute point (50, 50) px, 800 ms each way,
                    // repeating until dismissScreentShorPic clears it.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1,1.5f,1,1.5f,50,50);
                    scaleAnimation.setDuration(800);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setFillBefore(true);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setRepeatCount(-1);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            showShotVideoTip();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {


                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    pushIv.startAnimation(scaleAnimation);
                    pushIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        screentShorPic.setVisibility(View.VISIBLE);
    }

    /**
     * A 172 × 50 dp tip, built once and placed its own width to the left of the preview. dropY
     * lifts it by half the preview's height plus 25 dp, half the tip's height, so the two centres
     * line up.
     */
    private void showShotVideoTip(){
        if(shortVideoTip==null){
            shortVideoTip = new PopupWindow(DensityUtil.dpToPx(getActivity(),172),DensityUtil.dpToPx(getActivity(),50));
            View rootView;

            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_view_short_video_tip_left, null);
            shortVideoTip.setContentView(rootView);
            shortVideoTip.setFocusable(false);
            shortVideoTip.setTouchable(false);
            shortVideoTip.setOutsideTouchable(false);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(shortVideoTip!=null && shortVideoTip.isShowing()){
                        shortVideoTip.dismiss();
                    }
                }
            });
        }

        int dropX = -DensityUtil.dpToPx(getActivity(),172);
        int dropY = -screentShorPic.getHeight()/2-DensityUtil.dpToPx(getActivity(),25);
        shortVideoTip.showAsDropDown(screentShorPic,dropX,dropY);
    }

    /**
     * Trial countdown popup, only for added, visible, non-manager views. timer 0 sets the end
     * texts and dismisses the popup after 5 s without showing it; any other value writes the
     * countdown and shows the popup if hidden, centred horizontally.
     */
    private void showSuperDefinitionPop(int timer){
        if(!isAdded() || !isUserVisible){
            return;
        }
        if(isManager){
            return;
        }
        if(superDefinitionPop ==null){
            int width = isFullScreen?DensityUtil.dpToPx(getActivity(),375):DensityUtil.dpToPx(getActivity(),331);
            int height = DensityUtil.dpToPx(getActivity(),32);
            superDefinitionPop = new PopupWindow(width,height);
            View rootView;

            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_view_super_definition_pop, null);
            ((TextView)rootView.findViewById(R.id.tv_tip_2)).setText(getString(R.string.hardware_sd_super_definition_cloud));
            ((TextView)rootView.findViewById(R.id.tv_tip_2)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            ((TextView)rootView.findViewById(R.id.tv_tip_2)).getPaint().setAntiAlias(true);
            rootView.findViewById(R.id.tv_tip_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkIsRecording(new ActionCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.openCloudStorage();

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            superDefinitionPop.setContentView(rootView);
            superDefinitionPop.setFocusable(false);
            superDefinitionPop.setTouchable(true);
            superDefinitionPop.setOutsideTouchable(false);
        }

        if(timer==0){
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_1)).setText(getString(R.string.hardware_sd_experience_end));
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_2)).setText(getString(R.string.hardware_sd_super_definition_cloud_open));
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_3)).setText(getString(R.string.hardware_sd_super_definition_continue));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(superDefinitionPop !=null){
                        superDefinitionPop.dismiss();
                    }
                }
            },1000*5);
        }else {
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_1)).setText("");
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_2)).setText(getString(R.string.hardware_sd_super_definition_cloud));
            SpannableString ssString = new SpannableString(getString(R.string.hardware_sd_super_definition_experience,timer));
            // The colour runs from character 15 to the second-to-last character of the formatted
            // message.
            ssString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color1)),15,ssString.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_3)).setText(ssString);

            if(!superDefinitionPop.isShowing()){

                // The offset centres the popup: (screen width - popup width) / 2. Example: 1080 px
                // screen and 331 dp at 3 px per dp = 993 px give 43 px. The portrait popup sits 89
                // dp above the media controls' bottom.
                superDefinitionPop.setWidth(isFullScreen?DensityUtil.dpToPx(getActivity(),375):DensityUtil.dpToPx(getActivity(),331));
                if(isFullScreen){
                    superDefinitionPop.showAsDropDown(mView.findViewById(R.id.land_tv_title),(ScreenUtils.getScreenWidth(getActivity())-DensityUtil.dpToPx(getActivity(),375))/2, DensityUtil.dpToPx(getActivity(),8));
                }else {
                    superDefinitionPop.showAsDropDown(mView.findViewById(R.id.rl_media_control),(ScreenUtils.getScreenWidth(getActivity())-DensityUtil.dpToPx(getActivity(),331))/2, DensityUtil.dpToPx(getActivity(),-89));
                }
            }
        }
    }



    private void showTalkTip(boolean isSupport){
        if(btnModels.getBottomBtns()==null||btnModels.getBottomBtns().size()<=0){
            return;
        }

        for(int i=0;i<btnModels.getBottomBtns().size();i++){
            CameraBottomBtnModel model = btnModels.getBottomBtns().get(i);
            if(model!=null && ("talk_single".equals(model.getBtnType()) || "talk_dowble".equals(model.getBtnType())) ){
                return;
            }
        }
    }

    /**
     * Quality picker dialog. In landscape it is shown not focusable, adjusted through
     * windowHelper, then made focusable. It fills the bottom width in portrait and the right side
     * at full height in full screen. Picking an item applies it and closes the dialog.
     */
    private void showqualityPopWin(){

            Dialog resolutionDialog = new Dialog(getActivity(), R.style.shareDialogTheme) {
                @Override public void show() {
                    if (getActivity().getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        super.show();
                        windowHelper.adjustWindow(getWindow().getDecorView());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    } else {
                        super.show();
                        windowHelper.adjustWindow(getWindow().getDecorView());
                    }
                }
            };
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    resolutionDialog.dismiss();
                }
            });
            ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.hardware_hemu_realplay_quality_title));
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(getActivity(), 1,
                            DensityUtil.dpToPx(getActivity(), 0.5f),
                            R.color.hardware_lincor2, 1));
            CameraQualityAdapter cameraResolutionAdapter1 =
                    new CameraQualityAdapter(getActivity(),
                            new CameraQualityAdapter.OnQualitySelectListener() {
                                @Override public void onQualitySelected(QualityModel qualityModel) {
                                   mPresenter.setQualityModel(qualityModel);
                                    resolutionDialog.dismiss();
                                }
                            },isFullScreen,mPresenter.isTrialQualityUsed(),mPresenter.isPlayable());
            cameraResolutionAdapter1.setDataItems(mPresenter.getQualityList());
            cameraResolutionAdapter1.setSelectedPos(mPresenter.getCurrentQuality());

            recyclerView.setAdapter(cameraResolutionAdapter1);
            Window dialogWindow = resolutionDialog.getWindow();
            dialogWindow.setGravity(isFullScreen ? Gravity.BOTTOM|Gravity.RIGHT :Gravity.BOTTOM );
            // 去掉Dialog上下左右的空隙设置
            dialogWindow.getDecorView()
                    .setPadding(0, 0, 0, 0);
            // 获得window窗口的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置窗口宽度为充满全屏
            if (!isFullScreen) {
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }

            // 将属性设置给窗体
            dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
        dialogWindow.setWindowAnimations(isFullScreen?R.style.Hardware_HeMu_Pop_Land:R.style.Hardware_HeMu_Pop_Port);
            resolutionDialog.show();

    }




    /**
     * Acts only while isWaiting() is true, and only in full screen, where it swaps the speak icon,
     * plays a GIF on imVoice when isCloudRequired() is true, and sets the tip text.
     */
    private void startVoiceTimer(){

        if(!mPresenter.isWaiting()){
            return;
        }

        myLogger.debug("jdoe pos voiceTimer start");
        if(isFullScreen){
            if(!mPresenter.isCloudRequired()){
                speakingCheckBox.setBackgroundResource(R.drawable.hardware_icon_voice_normal2);
            }else {
                speakingCheckBox.setBackgroundResource(R.drawable.equipment_max_icon_voice_normal);
                Glide.with(mContext).asGif().load(R.drawable.hardware_voicing).into(imVoice);
            }
            voiceTipsTv.setText("通话中");
        }


    }

    /**
     * 停止对讲计时器
     */
    private void stopVoiceTimer() {

        // Undoes startVoiceTimer's icons and, in full screen, restores the tap or press tip.
        if (!mPresenter.isCloudRequired()) {
            if (speakingCheckBox != null)
                speakingCheckBox.setBackgroundResource(R.drawable.equipment_max_icon_voice_normal);
        } else {
            if (imVoice != null) {
                imVoice.setImageResource(R.drawable.equipment_max_icon_voice_normal);
            }

        }
        if (isFullScreen) {//全屏时需单独设置
            voiceTipsTv.setText(mPresenter.isCloudRequired() ? R.string.hardware_cateye_click_speak : R.string.hardware_cateye_press_speak);
        }
    }

    /**
     * 切换全屏或小屏
     */
    private void switchFullScreen(boolean fullScreen) {
        // Rotates between portrait and landscape. It records the time, closes popups sized for one
        // orientation (the focal popup and trial tip are cleared so they are rebuilt), requests
        // the orientation and tells the host "FullScreen". The view changes come afterwards from
        // onConfigurationChanged.
        if (mPresenter == null) {
            return;
        }
        LayoutTransition mTransition = mRootLayout.getLayoutTransition();
        if (fullScreen) {
            // Disappearing-change animations are turned off while entering full screen and on
            // again when leaving it.
            mTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            mTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (fullScreen) {
            fullStart = currentTimeMillis;
        } else {
            fullEnd = currentTimeMillis;
        }
        if (superDefinitionPop != null && superDefinitionPop.isShowing()) {
            superDefinitionPop.dismiss();
        }
        if (superDefinitionTip != null) {
            if (superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
            }
            superDefinitionTip = null;
        }

        if (null != focalPop) {
            dismissFocalWindow();
            focalPop = null;
        }

        dismissScreentShorPic();
        dismissLatestNotice();

        windowHelper.setFullScreen(fullScreen);
        getActivity().setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mPresenter.setLoadingVisible(fullScreen);
        this.isFullScreen = fullScreen;
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("FullScreen", fullScreen);
        }
    }

    /**
     * 执行视频质量的切换
     */
    private void switchVideoQuality(boolean isHighDefinition) {
        // High quality turns setMicEnabled off, other quality turns it on; the strip is redrawn in
        // both cases.
        if (isHighDefinition) {
            mPresenter.setMicEnabled(false);
        } else {
            mPresenter.setMicEnabled(true);
        }
        controlAdapter.notifyDataSetChanged();

    }

    /**
     * Clears every status overlay but leaves the status layer itself visible; callers then show
     * the overlay they need or hide statusView.
     */
    public void allStateGone() {
        statusView.setVisibility(View.VISIBLE);
        flowTipView.setVisibility(View.GONE);
        mDeviceSleeping.setVisibility(View.GONE);
        statusTv.setVisibility(View.GONE);
        sleepTv.setVisibility(View.GONE);
        wakeupView.setVisibility(View.GONE);

        llRetry.setVisibility(View.GONE);
        mView.findViewById(R.id.tv_go_to_order).setVisibility(View.GONE);
        offlineLl.setVisibility(View.GONE);
    }

    /**
     * Gate for actions that leave or disturb the live view. While recording, it shows the
     * stop-recording dialog, whose confirm releases the presenter before it calls onConfirm;
     * otherwise onConfirm runs at once. A null callback is allowed.
     */
    @Override
    public void checkIsRecording(final ActionCallback callback) {
        if (mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showCancelRecodConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }, getResources().getString(R.string.hardware_is_recoing_warning4));
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * Full screen for portrait-ratio cameras without rotating the screen. Entering swaps in the sp
     * container, sizes the player to playerViewHeight and fills the rest with sp_fl_bg. Leaving
     * restores the portrait layout much as dealNormalView does. Both paths tell the host
     * "notice_sp_play_type".
     */
    public void dealLcSpLandView(boolean fullScreen) {
        if (mPresenter == null) {
            return;
        }
        LayoutTransition mTransition = mRootLayout.getLayoutTransition();
        if (fullScreen) {
            mTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            mTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        if (superDefinitionPop != null && superDefinitionPop.isShowing()) {
            superDefinitionPop.dismiss();
        }
        if (superDefinitionTip != null) {
            if (superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
            }
            superDefinitionTip = null;
        }

        if (null != focalPop) {
            dismissFocalWindow();
            focalPop = null;
        }

        dismissScreentShorPic();
        dismissLatestNotice();

        mPresenter.setLoadingVisible(fullScreen);
        this.isFullScreen = fullScreen;
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("FullScreen", fullScreen);
        }

        if (fullScreen) {
            myLogger.log("dealLcSpLandView true");
            Message msg = new Message();
            msg.what = 998;
            msg.obj = false;
            mHandler.sendMessageDelayed(msg, 5000);
            if (mListener != null) {
                mListener.onFragmentInteractionCallback("notice_sp_play_type", "1");
            }
            RelativeLayout.LayoutParams pc = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
            pc.height = playerViewHeight;
            pc.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.GONE);
            mView.findViewById(R.id.ll_play).setLayoutParams(pc);

            ViewGroup.LayoutParams rll = mView.findViewById(R.id.rl_play).getLayoutParams();
            rll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rll.height = playerViewHeight;
            mView.findViewById(R.id.rl_play).setLayoutParams(rll);

            ViewGroup.LayoutParams ptzl = mView.findViewById(R.id.rl_status).getLayoutParams();
            ptzl.height = playerViewHeight;
            mView.findViewById(R.id.rl_status).setLayoutParams(ptzl);

            ViewGroup.LayoutParams bgl = mView.findViewById(R.id.sp_fl_bg).getLayoutParams();
            // Background height = screen height - status bar - player. Example: 2340 - 80 - 1920 =
            // 340 px for a 9:16 stream on a 1080 px wide screen.
            bgl.height = DensityUtil.getScreenHeight(getActivity()) - DensityUtil.getStatusBarHeight() - playerViewHeight;
            mView.findViewById(R.id.sp_fl_bg).setLayoutParams(bgl);

            mySlidingLayout.setVisibility(View.GONE);
            mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);

            // The sp voice column shows only when isSnapshotting() is true and btnTypes contains
            // talk.
            mView.findViewById(R.id.sp_voice_include_view).setVisibility(mPresenter.isSnapshotting() && isShowVoice() ? View.VISIBLE : View.GONE);
            mView.findViewById(R.id.sp_tv_title).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.sp_tv_title)).setText(mPresenter.getName());
            mView.findViewById(R.id.rl_media_control).setVisibility(View.GONE);
            mView.findViewById(R.id.sp_iv_back).setOnClickListener(this);
            if (mPresenter.isLoading()) {
                mView.findViewById(R.id.sp_tv_shared).setVisibility(View.VISIBLE);
            }

            RecyclerView rv = (RecyclerView) mView.findViewById(R.id.sp_rv_control);
            List<String> names = mPresenter.getQualityNames();
            rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // Guarded by the same field as dealLandView's strip, so the decoration is added once
            // per fragment.
            if (landSpaceItemDecoration == null) {
                int dividerMargin = DensityUtil.dpToPx(getActivity(), 26.0F);
                rv.addItemDecoration(landSpaceItemDecoration = new CameraBottomBtnSpaceItemDecoration(dividerMargin));
            }
            controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
            controlAdapter.setFullScreen(true);
            controlAdapter.setDataItems(names);
            rv.setAdapter(controlAdapter);

            imVoice = (ImageView) mView.findViewById(R.id.sp_iv_voice);
            speakingCheckBox = (SpeakCheckBox) mView.findViewById(R.id.sp_speakingCheckBox);
            voiceTipsTv = (TextView) mView.findViewById(R.id.sp_tv_voice_tip);
            mView.findViewById(R.id.tv_voice_tip).setVisibility(View.GONE);

            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            startVoiceTimer();

            setVoiceView();

            hidePtzPanel();

            if (llBanner != null) {
                llBanner.setVisibility(View.GONE);
            }
            mView.findViewById(R.id.sp_rl_container).setVisibility(View.VISIBLE);
            // Rotates the cover and layout for the current player state.
            gotoRotate(mPresenter.getPlayerState() - 90);
        } else {
            myLogger.log("dealLcSpLandView false");
            if (mListener != null) {
                mListener.onFragmentInteractionCallback("notice_sp_play_type", "0");
            }
            // A pending auto-hide is dropped so it does not run on the portrait layout.
            mHandler.removeMessages(998);
            mView.findViewById(R.id.sp_rl_container).setVisibility(View.GONE);

            RelativeLayout.LayoutParams pc = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
            pc.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pc.setMargins(0, 0, 0, 0);
            mView.findViewById(R.id.ll_play).setLayoutParams(pc);
            mView.findViewById(R.id.rv_bottom_btns).setVisibility(View.VISIBLE);
            initPlayerViewHeight();

            mView.findViewById(R.id.rl_ptz_panel).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_media_control).setVisibility(View.VISIBLE);

            volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
            setVolume(mPresenter.isSoundOn());

            speakingCheckBox = (SpeakCheckBox) mView.findViewById(R.id.speakingCheckBox_camera);
            voiceTipsTv = (TextView) mView.findViewById(R.id.tv_voice_tip);
            voiceTipsTv.setVisibility(View.INVISIBLE);
            setVoiceView();

            if (controlAdapter != null) {
                List<String> names = mPresenter.getQualityNames();
                controlAdapter.setDataItems(names);
                controlAdapter.setFullScreen(false);
                controlRv.setAdapter(controlAdapter);
                controlAdapter.notifyDataSetChanged();
            }

            if (isShowPtz) {
                ptzPanelView.setVisibility(View.VISIBLE);
                if (mView != null && mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                    mView.findViewById(R.id.v_no_ptz).setVisibility(View.GONE);
            }
            ptzLandLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams recorTvLayoutParam = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
            recorTvLayoutParam.setMargins(DensityUtil.dpToPx(getActivity(), 8.0F), DensityUtil.dpToPx(getActivity(), 8.0F), 0, 0);
            recodTimeContainer.setLayoutParams(recorTvLayoutParam);
            if (llBanner != null) {
                llBanner.setVisibility(View.VISIBLE);
            }
            updateScrollArea();
        }
        // Both paths end here: the sliding panel is made visible and the handlers are bound again
        // to the views just swapped in.
        mySlidingLayout.setVisibility(View.VISIBLE);
        bindUserOperateEvents();
    }

    /**
     * Offline screen, shown only with network, no blocking screen and a live activity. The default
     * cover is rotated by the player state. The text is the shared or plain offline line, or comes
     * from observeCloudInfo when that exists; the help link then appears only for owners whose
     * text equals the offline status string.
     */
    @Override
    public void deviceOffline() {
        if (isNetworkAvaliable && !isSpacialStatus && getActivity() != null && !getActivity().isFinishing()) {
            allStateGone();

            showBuffering(false);

            if (defaultIv != null) {
                Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
                defaultIv.setVisibility(View.VISIBLE);
            }
            if (statusView != null)
                statusView.setVisibility(View.VISIBLE);
            if (mPresenter.observeCloudInfo() == null) {
                statusTv.setText(mPresenter.isLoading() || isManager ? ResourceUtil.getString(R.string.hardware_share_device_already_offline) : ResourceUtil.getString(R.string.hardware_device_already_offline));
            } else {
                // A dormant label already on screen is kept until the cloud info arrives.
                if (!ResourceUtil.getString(R.string.hardware_hemu_realplay_statdus_dormant).equals(statusTv.getText())) {
                    statusTv.setText(ResourceUtil.getString(R.string.hardware_device_already_offline));
                }
                mPresenter.observeCloudInfo().subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull String t) {
                        if (!TextUtils.isEmpty(t)) {
                            statusTv.setText(t);
                            offlineTv.setVisibility(!mPresenter.isLoading() && !isManager
                                    && ResourceUtil.getString(R.string.hardware_hemu_realplay_status_offline).equals(t) ? View.VISIBLE : View.GONE);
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

            statusTv.setVisibility(View.VISIBLE);
            offlineLl.setVisibility(View.VISIBLE);

            // In full screen the mode label and icon also switch to offline.
            if (isFullScreen) {
                if (modeStatusTv != null) {
                    modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_camera_offline));
                }
                if (ivModeStatus != null) {
                    ivModeStatus.setImageResource(R.drawable.hardware_icon_xiumian);
                }
            }

            // The network-limit note follows isCloudOpened().
            if (mPresenter.isCloudOpened()) {
                mView.findViewById(R.id.tv_network_limit).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.tv_network_limit).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the status layer and, in full screen, restores the live mode label, unless a blocking
     * screen is up or the fragment is detached.
     */
    @Override
    public void deviceOnline() {
        if (!isSpacialStatus && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            if (statusView != null)
                statusView.setVisibility(View.GONE);
            if (isFullScreen) {
                if (modeStatusTv != null) {
                    modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_live));
                }
                if (ivModeStatus != null) {
                    ivModeStatus.setImageResource(R.drawable.hardware_icon_shikuang);
                }
            }
        }
    }

    /**
     * Blocking screen for spacial status 1, also used by xueLiang. A call with the current value
     * returns at the guard. Without a presenter the activity is finished. Forcing disables
     * buttons, voice, volume, play and PTZ and shows a tip, plus a purchase button for owners;
     * releasing enables them, resets the player and checks PTZ again.
     */
    public void forceCloud(boolean force) {
        if (force == isSpacialStatus) {
            return;
        }
        this.isSpacialStatus = force;
        if (mPresenter == null) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        if (force) {
            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            controlAdapter.setControlable(false);
            Glide.with(this)
                    .load(mPresenter.getDefaultBgResId())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState())))
                    .into(defaultIv);
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusTv.setText(R.string.hardware_hemu_share_user_tip_2);

            TextView buyCarmeraBtn = (TextView) mView.findViewById(R.id.tv_go_to_order);
            buyCarmeraBtn.setText(mPresenter.getBuyButtonText());

            if (!mPresenter.isLoading() && !isManager) {
                sleepTv.setVisibility(View.VISIBLE);
                sleepTv.setText(R.string.hardware_hemu_need_cloud_tip);
                buyCarmeraBtn.setVisibility(View.VISIBLE);
                buyCarmeraBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.openCloudStorage();
                    }
                });
            }

            // isBottomBtnEnable follows, so later rebuilds in notifyBottomBtns stay disabled.
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
            ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);

        } else {
            allStateGone();
            defaultIv.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            sleepTv.setText(R.string.hardware_hemu_realplay_status_sleep_text);

            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
            ViewUtils.setViewEnabledWithAlpha(imVoice, true);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
            ViewUtils.setViewEnabledWithAlpha(imPlay, true);

            controlAdapter.setControlable(true);
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
            isBottomBtnEnable = true;
            mPresenter.resetPlayer();
            // The speak, voice, volume and play views and the control strip are re-enabled here.
            // The PTZ layout and icon are left to changePtzStatus.
            changePtzStatus();
        }

        // Both paths push the updated list to the adapter.
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
    }


    /**
     * Stores the status code and stream type only when forcing; releasing keeps the previous code.
     */
    public void forceCloud(boolean force, int spacialStatus) {
        if (force) {
            this.spacialStatus = spacialStatus;
            if (mPresenter != null) {
                mPresenter.setStreamType(spacialStatus);
            }
        }
        forceCloud(force);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_camera_live;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View getLoadingTargetView(View contentView) {
        return null;
    }

    /**
     * Blocking screen for spacial status 3. Unlike forceCloud it has no same-state guard, so each
     * call applies it again and pauses the presenter.
     */
    public void hexiaoqu() {
        spacialStatus = 3;
        if (mPresenter != null) {
            mPresenter.setStreamType(3);
        }
        if (mPresenter == null) {
            return;
        }
        isSpacialStatus = true;
        mPresenter.hidePtzPanel();
        showBuffering(false);
        allStateGone();
        mPresenter.onPause();
        controlAdapter.setControlable(false);
        defaultIv.setImageResource(mPresenter.getDefaultBgResId());
        defaultIv.setVisibility(View.VISIBLE);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        statusTv.setText(R.string.hardware_hexiaoqu_no_use);
        statusTv.setVisibility(View.VISIBLE);
        btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
        isBottomBtnEnable = false;
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
        ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
        ViewUtils.setViewEnabledWithAlpha(imVoice, false);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);
        ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
        ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);
    }

    @Override
    public void hideAudioWave() {
        myLogger.d("hideAudioWave");
        // When the audio wave ends, setControlsEnabled receives isRecording() and false, the
        // volume icon is redrawn from isSoundOn(), and stopVoiceTimer restores the talk icons.
        mPresenter.setControlsEnabled(mPresenter.isRecording(), false);
        setVolume(mPresenter.isSoundOn());
        stopVoiceTimer();
    }

    @Override
    public void hideExperienceTime() {
        // The dismissal is posted to the main thread through AppExecutors.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (superDefinitionPop != null && superDefinitionPop.isShowing()) {
                    superDefinitionPop.dismiss();
                }
            }
        });
    }


    @Override
    public void initViewsAndEvents(View rootView) {
        // These are the arguments newInstance wrote. The presenter is built before initView, which
        // reads it throughout; without one the activity is finished.
        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        type = getArguments().getInt("intent_key_device_type");
        deviceType = getArguments().getInt("intent_key_device_control_type");
        isManager = getArguments().getBoolean("key.ismanager");
        devicePreparedInit();
        if (mPresenter == null) {
            getActivity().finish();
            return;
        }
        initView(rootView);
    }

    @Override
    public boolean isUserVisible() {
        return isUserVisible;
    }

    /**
     * Status 4 screen. spacialStatus becomes 4 when locking and 0 when unlocking, before the guard,
     * so a later noNetwork(false) routes back into this method only while the device is locked.
     */
    public void netWorkLocked(boolean force) {
        spacialStatus = force ? 4 : 0;
        if (mPresenter != null) {
            // The stream type is set to 4 whether the device is being locked or unlocked.
            mPresenter.setStreamType(4);
        }
        if (force == isSpacialStatus) {
            return;
        }

        if (mPresenter == null) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        isSpacialStatus = force;
        if (force) {
            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            controlAdapter.setControlable(false);
            defaultIv.setImageResource(mPresenter.getDefaultBgResId());
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusTv.setText(mPresenter.getCloudUrl());

            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
            ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);

            // Button that re-checks the network lock status
            if (!mPresenter.isLoading() && mPresenter.isPlaying()) {
                TextView buyCarmeraBtn = (TextView) mView.findViewById(R.id.tv_go_to_order);
                buyCarmeraBtn.setText(getString(R.string.hardware_device_check_network_limit));
                buyCarmeraBtn.setVisibility(View.VISIBLE);

                buyCarmeraBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check reads the device's lock status. Code 0 with lock_status 0 ends
                        // the lock through xueLiang(false), which sets spacialStatus to 0 and,
                        // since isSpacialStatus is still true, calls forceCloud(false) to restore
                        // the controls. Any other success shows the still-limited toast; errors
                        // are dropped.
                        DeviceManager.getInstance()
                                .getLockStatus(mPresenter.getCloudDescription())
                                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                                        .bind(CameraLiveFragment.this)
                                        .build())
                                .subscribe(new Observer<Result<LockStatus>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Result<LockStatus> lockStatusResult) {
                                        if (lockStatusResult.getCode() == 0) {
                                            if (lockStatusResult.getData() != null && lockStatusResult.getData().getLock_status() == 0) {
                                                xueLiang(false);
                                            } else {
                                                ToastUtil2.showInfo(getString(R.string.hardware_device_network_limit_checked));

                                            }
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
                });

            }
        } else {
            allStateGone();
            defaultIv.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);

            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
            ViewUtils.setViewEnabledWithAlpha(imVoice, true);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
            ViewUtils.setViewEnabledWithAlpha(imPlay, true);

            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
            isBottomBtnEnable = true;
            mPresenter.resetPlayer();
            changePtzStatus();

            TextView buyCarmeraBtn = (TextView) mView.findViewById(R.id.tv_go_to_order);
            buyCarmeraBtn.setVisibility(View.GONE);

        }
        btnAdapter.setDatas(btnModels.getBottomBtns());
        btnAdapter.notifyDataSetChanged();
    }

    /**
     * Network loss and return. Offline stops a recording and a waiting talk, disables everything
     * except album entries in both button lists, and shows the no-network tip. Online clears
     * isSpacialStatus for codes 1 to 4, so the matching method's same-state guard lets it apply
     * again, then dispatches on spacialStatus.
     */
    public void noNetwork(boolean offLine) {
        if (mPresenter == null) {
            return;
        }
        if (offLine) {
            if (mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                mPresenter.release();
            }
            mPresenter.setNightMode(false);
            if (mPresenter.isWaiting()) {
                mPresenter.stopPlayback();
            }
            changePtzStatus();

            mPresenter.hidePtzPanel();
            showBuffering(false);
            allStateGone();
            controlAdapter.setControlable(false);
            Glide.with(this)
                    .load(mPresenter.getDefaultBgResId())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState())))
                    .into(defaultIv);
            defaultIv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            statusTv.setText(R.string.hardware_hemu_no_network_tip);

            // Everything is disabled first; album entries alone are then enabled again.
            btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, false);
            if(btnModels!=null) {
                if (btnModels.getBottomBtns() != null && btnModels.getBottomBtns().size() > 0) {
                    for (int i = 0; i < btnModels.getBottomBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getBottomBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getBottomBtns().get(i).setEnabled(true);
                        }
                    }
                }

                if (btnModels.getMoreBtns() != null && btnModels.getMoreBtns().size() > 0 ) {
                    for (int i = 0; i < btnModels.getMoreBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getMoreBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getMoreBtns().get(i).setEnabled(true);
                        }
                    }
                }
            }
            isBottomBtnEnable = false;
            ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, false);
            ViewUtils.setViewEnabledWithAlpha(imVoice, false);
            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            ViewUtils.setViewEnabledWithAlpha(mPtzLayout, false);
            ViewUtils.setViewEnabledWithAlpha(ptzIcon, false);
            btnAdapter.notifyDataSetChanged();
            btnAdapter.setDatas(btnModels.getBottomBtns());

        } else {
            mPresenter.setNightMode(true);
            // Example: after xueLiang(true), spacialStatus is 2 and isSpacialStatus true. When the
            // network comes back, the flag is cleared here, so xueLiang(true) passes its guard and
            // redraws.
            if (spacialStatus != 0) {
                isSpacialStatus = false;
            }
            switch (spacialStatus) {
                case 0://正常流程
                    allStateGone();
                    defaultIv.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    sleepTv.setText(R.string.hardware_hemu_realplay_status_sleep_text);

                    ViewUtils.setViewEnabledWithAlpha(speakingCheckBox, true);
                    ViewUtils.setViewEnabledWithAlpha(imVoice, true);
                    ViewUtils.setViewEnabledWithAlpha(volumeIv, true);
                    ViewUtils.setViewEnabledWithAlpha(imPlay, true);

                    controlAdapter.setControlable(true);
                    btnModels = CameraBtnHelper.setAllBtnsEnabled(btnModels, true);
                    isBottomBtnEnable = true;
                    mPresenter.resetPlayer();
                    changePtzStatus();
                    btnAdapter.setDatas(btnModels.getBottomBtns());
                    btnAdapter.notifyDataSetChanged();
                    break;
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
            }
        }

    }

    /**
     * Rebuilds the button models and, while offline, enables album entries again. The recycler is
     * rebuilt when the button count changed, since its layout manager's column count depends on
     * it; otherwise only the data is swapped. PTZ visibility is checked last.
     */
    @Override
    public void notifyBottomBtns() {
        initBottomBtnDatas();

        if (!isNetworkAvaliable) {
            if (btnModels != null) {
                if (btnModels.getBottomBtns() != null && btnModels.getBottomBtns().size() > 0) {
                    for (int i = 0; i < btnModels.getBottomBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getBottomBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getBottomBtns().get(i).setEnabled(true);
                        }
                    }
                }

                if (btnModels.getMoreBtns() != null && btnModels.getMoreBtns().size() > 0 ) {
                    for (int i = 0; i < btnModels.getMoreBtns().size(); i++) {
                        CameraBottomBtnModel model = btnModels.getMoreBtns().get(i);
                        if (model != null && "album".equals(model.getBtnType())) {
                            btnModels.getMoreBtns().get(i).setEnabled(true);
                        }
                    }
                }
            }
        }

        if (btnAdapter == null || btnAdapter.getItemCount() != btnModels.getBottomBtns().size()) {
            initBtnsRecycler();
        } else {
            btnAdapter.setDatas(btnModels.getBottomBtns());
            showTalkTip(false);
        }
        changePtzStatus();
    }

    /**
     * Refreshes the control strip; managers lose the "jiwei" item. An open trial tip is closed and
     * shown again after 500 ms, placed over the item's new position.
     */
    @Override
    public void notifyCmdButtonChanged() {
        if (controlAdapter != null) {
            List<String> data = mPresenter.getQualityNames();
            if (isManager) {
                if (data.contains("jiwei")) {
                    data.remove("jiwei");
                }
            }
            controlAdapter.setDataItems(data);
            controlAdapter.notifyDataSetChanged();

            if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
                superDefinitionTip = null;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSuperDefinitionTip();
                    }
                }, 500);

            }
        }
    }

    /**
     * Click router for every view registered with this listener. PTZ arrows need an active,
     * PTZ-capable presenter: they light the pressed direction, send it remapped by getFinalAction
     * and restore the pad image 500 ms later.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.land_iv_back) {
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    switchFullScreen(false);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (id == R.id.sp_iv_back) {
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    dealLcSpLandView(false);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (id == R.id.iv_ptz_left || id == R.id.iv_land_ptz_left) {// 左
            if (!mPresenter.isActive()) {
                return;
            }
            if (!mPresenter.isSupportPtz()) {
                return;
            }

            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyleft);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_left);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_left);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_left);
            }

            // The direction code is given to getFinalAction, not sent as is.
            mPresenter.setOrientation(getFinalAction(PTZ_LEFT));
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(ptzDirection)) {
                        if ("1".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                        } else if ("2".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                        }
                    } else {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
                        ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
                    }
                }
            };
            AppExecutors.postMainDelayed(task, 500L);
        } else if (id == R.id.iv_ptz_right || id == R.id.iv_land_ptz_right) {// 右
            if (!mPresenter.isActive()) {
                return;
            }
            if (!mPresenter.isSupportPtz()) {
                return;
            }

            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyright);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_right);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_right);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_right);
            }

            mPresenter.setOrientation(getFinalAction(PTZ_RIGHT));
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(ptzDirection)) {
                        if ("1".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                        } else if ("2".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                        }
                    } else {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
                        ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
                    }
                }
            };
            AppExecutors.postMainDelayed(task, 500L);
        } else if (id == R.id.iv_ptz_up || id == R.id.iv_land_ptz_up) {// 上
            if (!mPresenter.isActive()) {
                return;
            }
            if (!mPresenter.isSupportPtz()) {
                return;
            }

            // The up arrow is ignored on left-and-right-only pads.
            if ("1".equals(ptzDirection)) {
                return;
            }

            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyup);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_up);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_up);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_up);
            }

            mPresenter.setOrientation(getFinalAction(PTZ_UP));

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(ptzDirection)) {
                        if ("1".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                        } else if ("2".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                        }
                    } else {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
                        ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
                    }
                }
            };
            AppExecutors.postMainDelayed(task, 500L);
        } else if (id == R.id.iv_ptz_down || id == R.id.iv_land_ptz_down) {// 下
            if (!mPresenter.isActive()) {
                return;
            }
            if (!mPresenter.isSupportPtz()) {
                return;
            }

            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlydown);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_down);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_down);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_down);
            }

            mPresenter.setOrientation(getFinalAction(PTZ_DOWN));

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(ptzDirection)) {
                        if ("1".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                        } else if ("2".equals(ptzDirection)) {
                            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                        }
                    } else {
                        ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
                        ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
                    }
                }
            };
            AppExecutors.postMainDelayed(task, 500L);
        } else if (R.id.iv_jiwei == id) {
            ptzLocalPanel.setVisibility(View.VISIBLE);
            if (mCameraPtzLocalAdapter != null) {
                mCameraPtzLocalAdapter.setEdit(false);
                tvPtzEdit.setText(R.string.edit);
                tvPtzEdit.setVisibility(View.VISIBLE);
                ptzBack.setImageResource(R.drawable.nav_icon_closed_black_nor);
                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
            }
            getLocalPtzShortCuts(mCameraPtzLocalAdapter);
        } else if (R.id.iv_back_ptz == id) {
            if (mCameraPtzLocalAdapter == null || !mCameraPtzLocalAdapter.isEdit()) {
                ptzLocalPanel.setVisibility(View.GONE);
            } else {
                mCameraPtzLocalAdapter.setEdit(false);
                tvPtzEdit.setText(R.string.edit);
                tvPtzEdit.setVisibility(View.VISIBLE);
                tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_my);
                ptzBack.setImageResource(R.drawable.nav_icon_closed_black_nor);
            }
        } else if (R.id.tv_edit_ptz == id) {
            if (tvPtzEdit == null) {
                return;
            }
            mCameraPtzLocalAdapter.setEdit(true);
            tvPtzEdit.setVisibility(View.GONE);
            tvPtzTitle.setText(R.string.hardware_hemu_ptz_shortcut_edit);
            ptzBack.setImageResource(R.drawable.nav_icon_back_black_nor);
        } else if (id == R.id.r1_wake_up) {// 唤醒
            // An already active camera only shows a toast; otherwise playback starts.
            if (mPresenter.isActive()) {
                showMsgToast(R.string.hardware_hemu_camera_home_wakeup);
                return;
            }

            mPresenter.startPlayback();
        } else if (id == R.id.ll_cloud || id == R.id.rl_cloud_package) {
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    if (isManager) {
                        return;
                    }
                    mPresenter.openCloudStorage();
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (R.id.iv_banner_close == id) {
            // The closed banner's id is saved under the pass id before the view is hidden. It is
            // saved even when the layout is null.
            new PreferenceStore(CommonResource.getInstance().getContext(), "key_cameras_banner").put(UserInfo2.getInstance().getPassId(), bannerId);
            if (this.mFloatingDragLayout == null) {
                return;
            }
            mFloatingDragLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_offline_tip) {
            // hekankh_from is 0 only when allFunctions exists and lacks changeWIFI. Example:
            // "ptz,changeWIFI" gives 1, "ptz,talk" gives 0, and a missing property gives 1.
            int hekankh_from = 1;
            if (mControlModel != null) {
                String allFunctions = mControlModel.getProperty("allFunctions");
                if (!TextUtils.isEmpty(allFunctions)) {
                    try {
                        List<String> s = Arrays.asList(allFunctions.split(","));
                        hekankh_from = s.contains("changeWIFI") ? 1 : 0;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hekankh_from = 1;
                    }
                }
            }

            // The tip text depends on the device: doorbell, network-limited camera
            // (isControlBlocked) or plain camera.
            if (deviceType == 1) {
                OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_doorbell_offline_tips), hekankh_from, mDeviceTypeId);
            } else {
                if (mPresenter.isControlBlocked()) {
                    OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_camera_offline_network_limit_tips), hekankh_from, mDeviceTypeId);
                } else {
                    OfflineResolutionActivity.startActivityByDeviceType(getActivity(), getString(R.string.hekanhu_camera_offline_tips), hekankh_from, mDeviceTypeId);
                }
            }
        } else if (id == R.id.tv_flow_tip) {
            // Both flow buttons reset the player; the second one passes true to setPtzEnabled.
            mPresenter.setPtzEnabled(false, false);
            mPresenter.resetPlayer();
        } else if (id == R.id.tv_flow_not_show) {
            mPresenter.setPtzEnabled(false, true);// 不再显示
            mPresenter.resetPlayer();
        } else if (id == R.id.tv_retry) {
            mPresenter.resetPlayer();
        } else if (R.id.iv_hjgh_close == id) {
            if (rvHjgh == null) {
                return;
            }
            rvHjgh.setVisibility(View.GONE);
        }
    }

    /**
     * Layout switch after an orientation change, ignored while the fragment is not visible. Any
     * pending auto-hide is dropped, landscape or portrait views are applied, and handlers are
     * bound to them; other orientations change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isUserVisible) return;
        if (mPresenter == null) {
            this.getActivity().finish();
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
        bindUserOperateEvents();//绑定用户操作事件

    }

    /**
     * Control-strip actions keyed by type name. Quality and full screen go through the recording
     * check; screenshot and record ask for storage permissions first.
     */
    @Override
    public void onControlItemClick(final int position, String type) {

        if (mPresenter == null) {
            return;
        }

        if ("quality".equals(type)) {
            //超清
            if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
                // Closing the trial tip records the time under a per-device key.
                CommonResource.getInstance().getPreferences().edit().putLong("sp_tag_last_super_definition_tips" + mDeviceId, System.currentTimeMillis()).commit();
            }
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    // Without the function_quality shortcut the tap does nothing. When neither
                    // trial nor multiple qualities are supported, quality is switched directly;
                    // otherwise the picker opens.
                    if (!mPresenter.hasShortcut("function_quality")) {
                        return;
                    }

                    if (!mPresenter.isTrialQualitySupported() && !mPresenter.isMultiQualitySupported()) {
                        switchVideoQuality(mPresenter.isHighQuality());
                    } else {
                        showqualityPopWin();
                    }


                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("screenshot".equals(type)) {//截屏

            final String permissions[] = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
                mPresenter.takeScreenshot();
            } else {
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> permission, boolean granted) {
                        if (granted) {
                            mPresenter.takeScreenshot();
                        } else {
                            showMsgToast(R.string.permission_recode_store);
                        }
                    }
                }, permissions);
            }

        } else if ("record".equals(type)) {
            //录像 视频

            //录像 截屏权限申请
            HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();

            myLogger.debug("recordStatus:   " + recordStatus.toString());
            // A running recording is stopped through release; in NONE or STOP, stopCapture is
            // called after the permission check.
            switch (recordStatus) {
                case RECORDING:
                    mPresenter.release();
                    break;

                case NONE:
                case STOP:
                    final String permissions[] = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };

                    if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
                        mPresenter.stopCapture();
                    } else {
                        PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void grantedState(List<String> permission, boolean granted) {
                                if (granted) {
                                    mPresenter.stopCapture();
                                } else {
                                    showMsgToast(R.string.permission_recode_store);
                                }
                            }
                        }, permissions);
                    }

                    break;
                default:
                    break;
            }

        } else if ("FullScreen".equalsIgnoreCase(type)) {
            //全屏
            checkIsRecording(new ActionCallback() {
                @Override
                public void onConfirm() {
                    // Land cameras toggle the sp layout; other cameras rotate the screen.
                    if (isLandCamera) {
                        dealLcSpLandView(!isFullScreen);
                    } else {
                        switchFullScreen(!isFullScreen);
                    }

                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("focal".equals(type)) {
            //聚焦
            if (!mPresenter.isFocalWindowShowing()) {
                showFocalWindow();
            } else {
                dismissFocalWindow();
            }
        } else if ("jiwei".equals(type)) {
            //截图
            capturePtzFrame();
        } else if ("volume".equals(type)) {//音量
            // isSoundOn answers whether the sound is off (the closed volume icon, setVolume); volumeOn is
            // the mute state after the tap.
            boolean volumeOn = !mPresenter.isSoundOn();
            showMsgToast(volumeOn ? R.string.hardware_hemu_realplay_volume_off : R.string.hardware_hemu_realplay_volume_on);
            mPresenter.setControlsEnabled(volumeOn, true);
            setVolume(volumeOn);
        }
    }

    /**
     * Destroys the presenter and drops both delayed messages, so neither one runs after the view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myLogger.debug("onDestroyView");
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mHandler != null) {
            mHandler.removeMessages(998);
            mHandler.removeMessages(999);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Registered only between onResume and onPause. When Wi-Fi or mobile data returns,
     * showPtzPanel is called on the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent netWorkChangeEvent) {
        if (mPresenter == null) {
            return;
        }
        if (netWorkChangeEvent.getState() == NetWorkChangeEvent.NETWORK_WIFI || netWorkChangeEvent.getState() == NetWorkChangeEvent.NETWORK_MOBIL) {
            mPresenter.showPtzPanel();
        }
    }

    @Override
    public void onFirstUserVisible() {
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Bottom-button actions keyed by type. Actions that leave the live view go through the
     * recording check; wake, rotate, ptz and move_track act directly, and album checks inside
     * gotoAlbum.
     */
    @Override
    public void onItemClick(int position, CameraBottomBtnModel bottomBtnModel) {

        if (bottomBtnModel == null || mPresenter == null) {
            return;
        }

        switch (bottomBtnModel.getBtnType()) {

            case "talk_dowble"://双向语音
                gotoTalk(position, bottomBtnModel);
                break;
            case "voice_light_alarm"://亮灯声音警报
                // isLoading() makes it pass sharedAllFunctions instead of allFunctions.
                String allFunctions = !mPresenter.isLoading() ? mControlModel.getProperty("allFunctions")
                        : mControlModel.getProperty("sharedAllFunctions");
                CameraAudioLightPreferenceActivity.launch(getActivity(), mDeviceId,
                        mDeviceTypeId + "", allFunctions);

                break;

            case "ptz": //云台

                showPtzPanel();

                break;

            case "time":
            case "timezy":
                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        mPresenter.onCapture();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case "education"://教育
                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        Router.getInstance().builderForUri("https://reading.example/dh-apph5/hjbxH5/home/regionList/?passId=${passId}&JSESSIONID=${JSESSIONID}&mobile=${phoneNum}&specialId=888&showBottom=1&channel=hjq").navigate(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case "album"://相册

                gotoAlbum();

                break;
            case "sleep"://睡眠

                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        CommonDialogs.showBottomDialog(getActivity(), getString(R.string.hardware_sd_sleep_dialog_tip), getString(R.string.hardware_cancel)
                                , getString(R.string.hardware_hemu_camera_sleep), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.refreshCloudStatus();
                                    }
                                }, 1);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case "wake"://唤醒

                mPresenter.startPlayback();

                break;


            case "rotate"://旋转
                gotoRotate();

                break;

            case "face"://人脸

                // When isLoading() is true, the face action needs cloud status "in_use".
                if (mPresenter.isLoading() && !"in_use".equals(mPresenter.getCloudStatusValue())) {
                    showMsgToast(getString(R.string.hardware_sd_share_count_no_cloud));
                    return;
                }

                gotoFaceSetting();
                break;

            case "gateway"://网关
                GatewayDetailActivity.startActivity(getActivity(), mDeviceId, mDeviceTypeId);
                break;
            case "move_track":
                // move_track sends the inverse of isCloudBound() to setAudioEnabled.
                mPresenter.setAudioEnabled(!mPresenter.isCloudBound());
                break;

            case "autoInspection":
                checkIsRecording(new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        String url;
                        // The address depends on whether the build type contains "test_new". The
                        // query carries the account, device info, user id, device id, an empty
                        // version and ANDROID.
                        if (BaseConfig.buildType.contains("test_new")) {
                            url = "http://203.0.113.10:9001/videoinspect/?" +
                                    "userId=" + UserInfo2.getInstance().getAccount() +
                                    "&macId=" + mPresenter.getDeviceInfo() +
                                    "&AuthorizationToken=" + AccountInfo2.getInstance().getUserId() +
                                    "&DeviceId=" + CommonUtil.getDeviceId(mContext) +
                                    "&Version=" + "" +
                                    "&DeviceType=" + "ANDROID";
                        } else {
                            url = "https://inspect.example/videoinspect/?" +
                                    "userId=" + UserInfo2.getInstance().getAccount() +
                                    "&macId=" + mPresenter.getDeviceInfo() +
                                    "&AuthorizationToken=" + AccountInfo2.getInstance().getUserId() +
                                    "&DeviceId=" + CommonUtil.getDeviceId(mContext) +
                                    "&Version=" + "" +
                                    "&DeviceType=" + "ANDROID";
                        }

                        Router.getInstance().builderForUri(url).navigate(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shows a notice only when it is newer than the last one shown for this device. The time is
     * saved first, so a repeated or older event is ignored.
     */
    @Override
    public void onLatestNoticeGet(CommonNoticeModel data) {
        Long last_notice_time = CommonResource.getInstance().getPreferences().getLong("sp_live_latest_notice_time" + mDeviceId, 0);
        if (last_notice_time < data.getEventTime()) {
            CommonResource.getInstance().getPreferences().edit().putLong("sp_live_latest_notice_time" + mDeviceId, data.getEventTime()).apply();
            showLatestNotice(data);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * End of a PTZ long press. It needs the presenter online and active, restores the pad image
     * and sends setVolume2 with the remapped direction. The start handler checks connected and
     * playing instead.
     */
    @Override
    public void onLongPressEnd(View v) {
        if (mPresenter == null || !mPresenter.isDeviceOnline() || !mPresenter.isActive()) {
            return;
        }

        if (!TextUtils.isEmpty(ptzDirection)) {
            if ("1".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
            } else if ("2".equals(ptzDirection)) {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
            }
        } else {
            ivPtzBg.setImageResource(R.drawable.hardware_yuntai_nm);
            ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_nm);
        }

        // 云台动作: 3 上, 4 下, 2 左, 1 右
        if (v.getId() == R.id.iv_ptz_up || v.getId() == R.id.iv_land_ptz_up) {
            mPresenter.setVolume2(getFinalAction(PTZ_UP));

        } else if (v.getId() == R.id.iv_ptz_down || v.getId() == R.id.iv_land_ptz_down) {
            mPresenter.setVolume2(getFinalAction(PTZ_DOWN));
        } else if (v.getId() == R.id.iv_ptz_left || v.getId() == R.id.iv_land_ptz_left) {
            mPresenter.setVolume2(getFinalAction(PTZ_LEFT));
        } else if (v.getId() == R.id.iv_ptz_right || v.getId() == R.id.iv_land_ptz_right) {
            mPresenter.setVolume2(getFinalAction(PTZ_RIGHT));
        }

    }//是否联网


    /**
     * Start of a PTZ long press. It needs the presenter connected and playing; arrows outside the
     * allowed axis return, the pressed direction is lit, and setQuality2 gets the remapped
     * direction.
     */
    @Override
    public void onLongPressStart(View v) {
        if (mPresenter == null || !mPresenter.isConnected() || !mPresenter.isPlaying()) {
            return;
        }
        if (v.getId() == R.id.iv_ptz_up || v.getId() == R.id.iv_land_ptz_up) {
            //只有左右
            if ("1".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyup);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_up);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_up);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_up);
            }
            // Each direction goes through getFinalAction before reaching the presenter.
            mPresenter.setQuality2(getFinalAction(PTZ_UP));
        } else if (v.getId() == R.id.iv_ptz_down || v.getId() == R.id.iv_land_ptz_down) {
            //只有左右
            if ("1".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_rightleft_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_nm);
                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlydown);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_down);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_down);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_down);
            }
            mPresenter.setQuality2(getFinalAction(PTZ_DOWN));
        } else if (v.getId() == R.id.iv_ptz_left || v.getId() == R.id.iv_land_ptz_left) {
            //只有上下
            if ("2".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyleft);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_left);

                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_left);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_left);
            }
            mPresenter.setQuality2(getFinalAction(PTZ_LEFT));
        } else if (v.getId() == R.id.iv_ptz_right || v.getId() == R.id.iv_land_ptz_right) {
            //只有上下
            if ("2".equals(ptzDirection)) {
                return;
            }
            if (!TextUtils.isEmpty(ptzDirection)) {
                if ("1".equals(ptzDirection)) {
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_onlyright);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_rightleft_right);
                } else if ("2".equals(ptzDirection)) {
                    //只有上下
                    ivPtzBg.setImageResource(R.drawable.hardware_yuntai_updown_nm);
                    ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_updown_nm);
                }
            } else {
                ivPtzBg.setImageResource(R.drawable.hardware_yuntai_right);
                ivPtzLandBg.setImageResource(R.drawable.hardware_fullscreen_yuntai_right);
            }
            mPresenter.setQuality2(getFinalAction(PTZ_RIGHT));
        }
    }

    /**
     * Marks the fragment invisible, pauses the presenter, unregisters from EventBus if onResume
     * registered, and closes popups, clearing them so they are rebuilt on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        myLogger.debug("onPause");
        isUserVisible = false;

        if (mPresenter != null) {
            mPresenter.onPause();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (superDefinitionPop != null) {
            if (superDefinitionPop.isShowing()) {
                superDefinitionPop.dismiss();
            }
            superDefinitionPop = null;
        }
        if (superDefinitionTip != null) {
            if (superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
            }
            superDefinitionTip = null;
        }
        if (focalPop != null) {
            dismissFocalWindow();
            focalPop = null;
        }
        if (shortVideoTip != null && pushIv != null) {
            if (shortVideoTip.isShowing()) {
                shortVideoTip.dismiss();
            }
            pushIv.clearAnimation();
            pushIv.setVisibility(View.GONE);
            shortVideoTip = null;
        }
    }

    /**
     * Runs when playback starts or changes. While the presenter is playing and connected, the
     * spinner and cover are removed after 50 ms; otherwise the cover stays.
     */
    @Override
    public void onPlay() {
        myLogger.info("<onPlay>");
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        // the camera takes commands while its stream plays: the control strip's items follow
        mPresenter.setMirror(mPresenter.isPlaying() && mPresenter.isConnected());

        if (mPresenter.isPlaying() && mPresenter.isConnected()) {
            myLogger.info("<onPlay> " + mPresenter.isPlaying() + "  " + mPresenter.isConnected());
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    showBuffering(false);
                    defaultIv.setVisibility(View.GONE);
                }
            },50L);
        } else {
            myLogger.info("<onPlay> " + mPresenter.isPlaying() + "  " + mPresenter.isConnected());
            defaultIv.setVisibility(View.VISIBLE);
        }
        setVoiceView();
    }

    /**
     * Marks the fragment visible and refreshes status and cover rotation, then stops early without
     * network or during a blocking screen, skipping presenter resume and EventBus registration.
     * Otherwise it shows the cover until playback, resumes, registers, may show the trial tip,
     * clears a leftover screenshot preview and redraws the volume icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        myLogger.debug("onResume ");

        isUserVisible = true;
        if (mPresenter == null) {
            return;
        }

        if (mySlidingLayout != null) {
            // An anchor point of 1.0 makes the anchored state the same as fully expanded.
            mySlidingLayout.setAnchorPoint(1.0F);
        }
        mPresenter.refreshStatus();
        gotoRotate(mPresenter.getPlayerState() - 90);

        if (!isNetworkAvaliable) {
            return;
        }

        if (isSpacialStatus) {
            return;
        }

        if (defaultIv != null) {
            defaultIv.setVisibility(View.VISIBLE);
        }
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }

        if (mPresenter != null) {
            mPresenter.onResume();
        }
        EventBus.getDefault().register(this);
        if (windowHelper != null) {
            windowHelper.refresh();
        }
        // isDeviceOnline2() gates the trial tip, which is shown after 500 ms;
        // showSuperDefinitionTip returns if the quality item has no view holder yet.
        if (mPresenter.isDeviceOnline2()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSuperDefinitionTip();
                }
            }, 500L);
        }

        // A screenshot preview left open is hidden without animation.
        if (screenShotPopShown) {
            screenShotPopShown = false;

            screentShorPic.setVisibility(View.GONE);
            screenShotPopView.setVisibility(View.GONE);
        }

        // The preview mode is applied again with the raw player state and isManual false.
        mPresenter.setPreviewMode(mPresenter.getPlayerState(), false);

        setVolume(mPresenter.isSoundOn());
    }

    /**
     * 截屏回调，显示截图预览
     *
     * @param bitmap  截图
     * @param showPop 传给截图预览弹窗
     */
    @Override
    public void onScreenShot(final Bitmap bitmap, final boolean showPop) {
        if (null == bitmap) {
            myLogger.error("bitmap is empty!!");
            return;
        }

        // The UI work is posted to the main thread. The preview closes after 5 s unless a scroll
        // or tap closes it earlier.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                showScreenShotPopView(showPop);
                Glide.with(getActivity()).load(bitmap).into(previewIv);
                screenShotPopShown = true;
                // 5秒后关闭截图预览
                screenShotTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                dismissScreentShorPic();
                            }
                        });
            }
        });
    }

    /**
     * 截屏回调，按图片地址显示截图预览
     *
     * @param imageUrl 截图地址
     * @param showPop  传给截图预览弹窗
     */
    @Override
    public void onScreenShot(final String imageUrl, final boolean showPop) {
        myLogger.info("showScreenShotPopWin & imageUrl <" + imageUrl + ">");
        if (TextUtils.isEmpty(imageUrl)) {
            myLogger.error("imageUrl is empty!!");
            return;
        }

        // Same flow as the bitmap form, with the image loaded from the URL.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                showScreenShotPopView(showPop);
                Glide.with(getActivity()).asBitmap().load(imageUrl).into(previewIv);
                screenShotPopShown = true;

                // 5秒后关闭截图预览
                screenShotTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLiveFragment.this).build())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                dismissScreentShorPic();
                            }
                        });
            }
        });
    }

    /**
     * Gesture callbacks for the screenshot preview: a scroll closes it, and a tap closes it and
     * opens the album.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        dismissScreentShorPic();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        dismissScreentShorPic();
        if (null == mPresenter) {
            return false;
        }

        gotoAlbum();
        return false;
    }

    /**
     * Applies the blocking screens again on each start. With no network it calls noNetwork(true).
     * With a blocking screen, isSpacialStatus is already true, so forceCloud, xueLiang and
     * netWorkLocked return at their guards and only hexiaoqu redraws.
     */
    @Override
    public void onStart() {
        super.onStart();
        myLogger.debug("onStart ");
        if (!isNetworkAvaliable) {
            noNetwork(true);
            return;
        }
        if (isSpacialStatus) {
            switch (spacialStatus) {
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
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        myLogger.debug("onStop");
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    /**
     * Passes touches on the screenshot and notice previews to their detectors and always returns
     * true, so those views keep the whole gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        myLogger.debug("onTouchEvent" + (v.getId() == R.id.rv_scrent_short));
        if (v.getId() == R.id.rv_scrent_short) {
            detector.onTouchEvent(event);
        } else if (v.getId() == R.id.rl_notice_preview) {
            noticeDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }


    /**
     * While recording, a zero-width area (minX 0, minY 1, maxX 0, maxY 1) is reported instead of
     * the play area.
     */
    public void pauseScrollArea() {
        if (mListener != null && mySlidingLayout != null) {
            Bounds bounds = new Bounds(0, 1, 0, 1);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    /**
     * Only transitions act. Losing the network always runs noNetwork(true); regaining it runs
     * noNetwork(false) only after a loss.
     */
    public void postNetworkStatus(boolean status) {
        if (!status) {
            isNetworkAvaliable = false;
            noNetwork(true);
        } else if (!isNetworkAvaliable) {
            isNetworkAvaliable = true;
            noNetwork(false);
        }
    }

    public void setCameraSetting(Map<Integer, String> map) {
        myLogger.debug("setCameraSetting");
        if (mPresenter != null) {
            mPresenter.setQualityLabels(map);
        }
    }


    /**
     * Adapts the player to a stream size. Non-positive sizes are ignored, and so is a size with
     * the same ratio as the last one, e.g. 1280 × 720 after 1920 × 1080, since both divide to the
     * same float.
     */
    @Override
    public void reSizePlayerView(int ratioWidth, int ratioHeight) {
        myLogger.debug("reSizePlayerView");
        if (ratioWidth > 0 && ratioHeight > 0) {
            try {
                if (this.mRatioWidth != 0 && this.mRatioHeight != 0) {
                    if (ratioHeight > ratioWidth) {
                        if ((float) this.mRatioHeight / (float) this.mRatioWidth == (float) ratioHeight / (float) ratioWidth) {
                            return;
                        }
                    } else if ((float) this.mRatioWidth / (float) this.mRatioHeight == (float) ratioWidth / (float) ratioHeight) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Player height from the shorter screen side. Example: a 1080 px side and 16:9 give
            // 1080 × 9 / 16 = 607 px; 9:16 gives 1080 × 16 / 9 = 1920 px.
            mPlayerHeight = (DensityUtil.getScreenWidth(getActivity()) > DensityUtil.getScreenHeight(getActivity()) ? DensityUtil.getScreenHeight(getActivity()) : DensityUtil.getScreenWidth(getActivity())) * ratioHeight / ratioWidth;

            mRatioHeight = ratioHeight;
            mRatioWidth = ratioWidth;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                initPlayerViewHeight();
            } else {
                // In landscape the width is fitted to the screen height and centred, e.g. 1080 ×
                // 16 / 9 = 1920 px.
                int playWidth = DensityUtil.getScreenHeight(getActivity()) * ratioWidth / ratioHeight;
                RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rl_play).getLayoutParams();
                playLayoutParams.width = playWidth;
                playLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mView.findViewById(R.id.rl_play).setLayoutParams(playLayoutParams);

                RelativeLayout.LayoutParams streamStopLayoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rl_status).getLayoutParams();
                streamStopLayoutParams.width = playWidth;
                streamStopLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                streamStopLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mView.findViewById(R.id.rl_status).setLayoutParams(streamStopLayoutParams);
            }

            if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                superDefinitionTip.dismiss();
                superDefinitionTip = null;
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSuperDefinitionTip();
                    }
                }, 500);
            }

            // 竖屏设备按面板当前状态重新收起或展开
            if (isVerticalDevice()) {
                if (mySlidingLayout != null) {
                    if (!isFullScreen) {
                        collapsedOrExpanded(mySlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }
            }
            // Stored for dealLcSpLandView: screen width × ratio height ÷ ratio width.
            playerViewHeight = DensityUtil.getScreenWidth(getContext()) * ratioHeight / ratioWidth;
        }

    }

    /**
     * 录制状态变更回调
     *
     * @param isRecording
     */
    @Override
    public void recordStatusChange(Boolean isRecording) {
        // During recording the scroll area is paused, and it is reported again afterwards; the
        // host is told "IsRecording".
        if (isRecording) {
            pauseScrollArea();
        } else {
            updateScrollArea();
        }
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("IsRecording", isRecording);
        }
    }


    /**
     * Stores the order URL; for status 1 the purchase button's text is refreshed.
     */
    public void setAssocatePackageUrl(String orderUrl) {
        if (mPresenter != null) {
            mPresenter.setCloudUrl(orderUrl);
        }
        if (spacialStatus == 1) {
            ((TextView) mView.findViewById(R.id.tv_go_to_order)).setText(mPresenter.getActionText());
        }
    }

    /**
     * Battery display, skipped when the property hides it or the views are absent. Levels 1 to 9
     * warn once. Icons: 0 empty, 1–25 low, 26–50 half, 51–75 most, 76–100 full; other values keep
     * the old icon. Example: 30 shows the half icon and "30%".
     */
    public void setBattery(int battery) {
        if (isHideBatteryByXML() || batteryView == null) {
            return;
        }
        isShowBattery = true;
        this.battery = battery;
        if (battery > 0 && battery < 10 && !lowPowerWarn) {
            lowPowerWarn = true;
            showMsgToast(getResources().getString(R.string.hardware_sd_camera_is_lowPower));
        }

        if (battery == 0) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_zero);
        } else if (battery > 0 && battery <= 25) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_low);
        } else if (battery > 25 && battery <= 50) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_half);
        } else if (battery > 50 && battery <= 75) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_most);
        } else if (battery > 75 && battery <= 100) {
            batteryView.setImageResource(R.drawable.hardware_icon_battery_fullscreen_full);
        }
        batteryTv.setText(battery + "%");

        batteryTv.setVisibility(View.VISIBLE);
        batteryView.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom Button 回调
     *
     * @param action
     * @param isSelect
     */
    @Override
    public void setBottomStatus(String action, boolean isSelect) {
        // Marks the button of the given type as selected and redraws it; unknown types are
        // ignored.
        if (btnModels.getBottomBtns() != null) {
            int index = CameraBtnHelper.indexOfBtnType(action, btnModels.getBottomBtns());
            if (index != -1 && index < btnModels.getBottomBtns().size()) {
                btnModels.getBottomBtns().get(index).setSelectd(isSelect);
                btnAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Cloud status area. The icon shows whether the cloud status is "in_use". isLoading() or type
     * 2 hides the area. When a cloud service or package exists for a non-manager only
     * hasCheckGhGuide is set; otherwise the package layout hides and the status and buy texts
     * show, the button only with text.
     */
    @Override
    public void setCameraInfoView() {
        myLogger.debug("setCameraInfoView");
        boolean isShowNoWakeupBtn = "in_use".equals(mPresenter.getCloudStatusValue());
        mIvCloud.setImageResource(isShowNoWakeupBtn ? R.drawable.hardware_icon_has_cloud : R.drawable.hardware_icon_no_cloud);

        boolean isShowCloud;

        if (mPresenter.isLoading() || type == 2) {
            mView.findViewById(R.id.ll_cloud).setVisibility(View.GONE);
            mLlBothPackage.setVisibility(View.GONE);
            return;
        }

        if (mControlModel != null) {
            isShowCloud = SDIotManager.getInstance().hasCloudService(mDeviceId, mControlModel) || mPresenter.hasCloudPackage();
        } else {
            isShowCloud = false;
        }

        if (isShowCloud && !isManager) {
            if (!hasCheckGhGuide) {
                hasCheckGhGuide = true;
                if (mControlModel != null) {
                    mControlModel.getControlType();
                }

            }
        } else {
            mLlBothPackage.setVisibility(View.GONE);
            mTvCloudStatus.setText(mPresenter.getCloudStatusText(false));
            if (TextUtils.isEmpty(mPresenter.getBuyButtonText())) {
                mTvCloudBtn.setVisibility(View.GONE);
            } else {
                mTvCloudBtn.setVisibility(View.VISIBLE);
                mTvCloudBtn.setText(mPresenter.getBuyButtonText());
            }

        }

    }


    /**
     * Disabling dims the icon at once; enabling goes through the normal checks, so the icon may
     * stay dimmed.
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
     * isClose picks the closed or open icon, and the control strip is refreshed too. volumeIv must
     * already be set.
     */
    public void setVolume(boolean isClose) {
        int resId = isClose ? R.drawable.hardware_icon_volumeoff_normal : R.drawable.hardware_icon_volume_on_normal;
        volumeIv.setImageResource(resId);
        enableWidgetVolumeIv();
        notifyCmdButtonChanged();
    }

    /**
     * Talk has started: controls are disabled, the open volume icon is drawn and the voice views
     * are restyled. It returns early before the voice views exist.
     */
    @Override
    public void showAudioWave() {
        myLogger.debug("showAudioWave");
        if (voiceTipsTv == null) {
            return;
        }
        mPresenter.setControlsEnabled(false, false);
        setVolume(false);
        startVoiceTimer();
    }


    public void setServiceStatus(CloudServiceStatus cloudServiceStatus) {
        if (mPresenter != null) {
            mPresenter.setServiceStatus(cloudServiceStatus);
        }
    }

    /**
     * Spinner and cover update. A change to buffering schedules the slow-network text 8 s later.
     * While online, playing, unblocked and networked, the snapshot shows, loaded only when its
     * path differs from snapshotUrl; otherwise the default image shows. The bottom buttons are
     * rebuilt last.
     */
    @Override
    public void showBuffering(boolean isBufferStart) {
        myLogger.debug("showBuffering:" + isBufferStart);
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || progressBar == null) {
            return;
        }
        // The text is reset on each call, replacing any slow-network text.
        tvLoading.setText(getString(R.string.hardware_loading_now_please_wait));
        // isProgressShow is stored after this comparison, so message 999 is queued only when
        // buffering actually starts.
        if (isBufferStart && isProgressShow != isBufferStart) {
            if (mHandler != null) {
                mHandler.removeMessages(999);
                mHandler.sendEmptyMessageDelayed(999, 8000);
            }
        }
        isProgressShow = isBufferStart;
        enableWidgetVolumeIv();
        progressBar.setVisibility(isBufferStart ? View.VISIBLE : View.GONE);
        controlAdapter.setBuffering(isBufferStart);
        controlAdapter.notifyDataSetChanged();
        statusView.setVisibility(View.GONE);
        RequestBuilder<Drawable> builder;
        if (mPresenter.isDeviceOnline() && mPresenter.isPlaying()
                && !isSpacialStatus
                && isNetworkAvaliable) {

            String urlPath = mPresenter.getDeviceName();
            myLogger.debug("showBuffering snapshot path: " + urlPath);
            if (TextUtils.isEmpty(urlPath)) {
                builder = Glide.with(this).load(mPresenter.getDefaultBgResId());
                builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
            } else {
                if (!urlPath.equals(snapshotUrl)) {
                    Observable.just(urlPath)
                            .map(new Function<String, Bitmap>() {
                                @NonNull
                                @Override
                                public Bitmap apply(@NonNull String s) throws Exception {
                                    Bitmap bt = null;
                                    try {
                                        if (!TextUtils.isEmpty(s) && !s.equals("NULL")) {
                                            bt = Glide.with(getActivity())
                                                    .asBitmap()
                                                    .load(s)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .centerCrop()
                                                    .submit(defaultIv.getWidth(), defaultIv.getHeight())
                                                    .get();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A missing bitmap is turned into an error, so onError loads
                                    // the default image.
                                    if (bt == null) {
                                        throw new Exception("bitmap == null");
                                    }
                                    return bt;
                                }
                            })
                            .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setProvider(this).<Bitmap>build())
                            .subscribeOn(AppExecutors.getRxScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Bitmap>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        defaultIv.setImageBitmap(bitmap);
                                    } else {
                                        if (isAdded() && isUserVisible) {
                                            Glide.with(getActivity()).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (isAdded() && isUserVisible) {
                                        Glide.with(getActivity()).load(mPresenter.getDefaultBgResId())
                                                .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    // snapshotUrl is set as soon as the load starts, so the same path is not
                    // loaded again even if this load fails.
                    snapshotUrl = urlPath;
                }
            }
        } else {
            builder = Glide.with(this).load(mPresenter.getDefaultBgResId());
            builder.apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
        }
        notifyBottomBtns();
    }

    /**
     * Sleep screen: the default cover, the sleep tip, and a wake button for owners; full screen
     * also shows the sleep label.
     */
    @Override
    public void showCameraOff() {
        if (isSpacialStatus || !isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        myLogger.debug("show camera off");
        showBuffering(false);
        allStateGone();
        setVoiceView();
        statusTv.setVisibility(View.VISIBLE);
        Glide.with(this).load(mPresenter.getDefaultBgResId()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new RotateTransformation(mPresenter.getPlayerState()))).into(defaultIv);
        defaultIv.setVisibility(View.VISIBLE);
        sleepTv.setText(R.string.hardware_sd_sleep_dialog_tip);
        sleepTv.setVisibility(View.VISIBLE);
        wakeupView.setVisibility(mPresenter.isLoading() || isManager ? View.GONE : View.VISIBLE);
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
     * Stop-recording dialog, built on the main thread. Full screen uses a right-side dialog with a
     * fixed title; portrait uses a bottom choice dialog with the given title. Confirm releases the
     * presenter, runs confirmListener and closes; cancel runs cancelListerner if given.
     */
    public void showCancelRecodConfirmDialog(View.OnClickListener confirmListener, View.OnClickListener cancelListerner, String title) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if(isFullScreen) {
                    cancelRecodDialog = new Dialog(getActivity(), R.style.shareDialogTheme);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_dialog_warn_check, null);
                    Window window = cancelRecodDialog.getWindow();
                    window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    window.setContentView(view);
                    window.setWindowAnimations(isFullScreen ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView pauseRecordView = view.findViewById(R.id.tv_warn);
                    tvTitle.setText(R.string.hardware_is_recoing_warning4);
                    pauseRecordView.setText(R.string.hardware_dismiss_recoing_exit_dialog);
                    cancelRecodDialog.setCanceledOnTouchOutside(false);

                    TextView cancel_view = view.findViewById(R.id.tv_cancel);
                    cancel_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(cancelListerner != null) {
                                cancelListerner.onClick(v);
                            }
                            if (cancelRecodDialog.isShowing()) {
                                cancelRecodDialog.dismiss();
                            }
                        }
                    });

                    pauseRecordView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.release();
                            confirmListener.onClick(v);
                            cancelRecodDialog.dismiss();
                        }
                    });
                    // The full-screen dialog can only be closed through its buttons.
                    cancelRecodDialog.setCancelable(false);

                    cancelRecodDialog.show();
                    view.invalidate();
                }else {
                    cancelRecodDialog = CommonDialogs.createBottomChoiceDialogCancelable(getActivity(), title,
                            getResources().getString(R.string.cancel), getResources().getString(R.string.hardware_dismiss_recoing_exit_dialog), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(cancelListerner != null) {
                                        cancelListerner.onClick(v);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPresenter.release();
                                    confirmListener.onClick(v);
                                    cancelRecodDialog.dismiss();
                                }
                            }, 1, false, false);
                }
            }
        });

    }

    public void showCancelRecodConfirmDialog(View.OnClickListener confirmListener, String title) {
        showCancelRecodConfirmDialog(confirmListener, null, title);
    }



    @Override
    public void showExperienceTime(final int duration) {
        myLogger.debug("showExperienceTime "+duration);
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                 showSuperDefinitionPop(duration);
            }
        });
    }

    /**
     * show replaces the other overlays with the flow tip. hide acts only if the tip is visible,
     * then clears the overlays and hides the status layer.
     */
    @Override
    public void showFlowTips(boolean show) {
        myLogger.debug("showFlowTips == "+show);
        if(show) {
            showBuffering(false);
            allStateGone();
            flowTipView.setVisibility(View.VISIBLE);
            myLogger.debug("showBufferingView == showFlowTips");
        }else {
            if(flowTipView.getVisibility() != View.VISIBLE) {
                return;
            }
            myLogger.debug("online == " + mPresenter.isDeviceOnline());

            allStateGone();
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Only in portrait with PTZ offered, after 500 ms; showPullGuide then applies the
     * once-per-user and 24 h rules.
     */
    @Override
    public void showPullGuidePop() {
        if (!isFullScreen && isShowPtz) {
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    showPullGuide();
                }
            }, 500L);

        }
    }

    /**
     * Skipped while offline, so the no-network screen stays.
     */
    @Override
    public void showRetryView() {
        if(!isNetworkAvaliable) {
            return;
        }

        showBuffering(false);
        allStateGone();
        llRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Trial tip over the quality item, only for added, visible non-managers. A missing "quality"
     * gives index -1, no holder matches and it returns, as it does for a scrolled-off item. The
     * tip is built once and placed 100 dp left of the item's centre and 10 dp above its bottom.
     */
    @Override
    public void showSuperDefinitionTip() {
        if (!isAdded()) {
            return;
        }

        if (!isUserVisible) {
            return;
        }

        if (isManager) {
            return;
        }
        int[] location = new int[2];
        int index = mPresenter.getQualityNames().indexOf("quality");
        RecyclerView.ViewHolder holder = controlRv.findViewHolderForAdapterPosition(index);
        if (null == holder) {
            return;
        }

        holder.itemView.getLocationOnScreen(location);

        int viewX = location[0] + holder.itemView.getWidth() / 2;
        int viewY = location[1] + holder.itemView.getHeight();

        if (null == superDefinitionTip) {
            superDefinitionTip = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getActivity(), 75.0F));

            View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_view_super_definition_tip, null);

            LinearLayout llSuperDefinationTip = (LinearLayout) tipView.findViewById(R.id.ll_superdefination_tip);
            TextView tvTips = (TextView) tipView.findViewById(R.id.tv_tips);

            int resId;
            if (mPresenter.isTrialQualityUsed()) {
                tvTips.setText(R.string.hardware_sd_super_definition_already);
                resId = R.drawable.hardware_chaogaoiqing_icon_signal_location_notice;
            } else {
                tvTips.setText(R.string.hardware_sd_super_definition_try);
                resId = R.drawable.hardware_chaoqingtiyan_icon_signal_location_notice;
            }
            llSuperDefinationTip.setBackgroundResource(resId);

            superDefinitionTip.setContentView(tipView);

            superDefinitionTip.setFocusable(false);
            superDefinitionTip.setTouchable(true);
            superDefinitionTip.setOutsideTouchable(false);

            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (superDefinitionTip != null && superDefinitionTip.isShowing()) {
                        superDefinitionTip.dismiss();
                        // Tapping the tip records the time under the same per-device key as the
                        // quality click.
                        CommonResource.getInstance().getPreferences().edit().putLong("sp_tag_last_super_definition_tips" + mDeviceId, System.currentTimeMillis()).commit();
                    }
                }
            });
        }

        superDefinitionTip.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.START | Gravity.TOP, viewX - DensityUtil.dip2px(getActivity(), 100.0F), viewY - DensityUtil.dip2px(getActivity(), 10.0F));
    }

    @Override
    public void showWithFailIcon(String msg, int showTime) {
        ToastUtil2.showFailToast(getActivity(), msg, showTime);
    }

    /**
     * Posted to the main thread. While saving, the text is the wait text at 0 seconds and the save
     * text otherwise. While recording, mm:ss is shown with hours dropped: e.g. 3725 s gives 62 %
     * 60 = 2 minutes and "02:05".
     */
    @Override
    public void updateRecordTime(final boolean v, final boolean isSaving, final int seconds) {
        if(!isAdded() || getActivity() == null  || getActivity().isFinishing()) {
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if(recodingTime != null) {
                    recodTimeContainer.setVisibility(v?View.VISIBLE:View.GONE);
                    RecodeProgressBar.setVisibility(isSaving?View.VISIBLE:View.GONE);
                    recodingTime.setText(isSaving?(seconds==0?getResources().getString(R.string.hardware_hemu_video_watting_recode):getResources().getString(R.string.hardware_hemu_video_watting_save)):String.format("%02d:%02d", seconds/60%60, seconds%60));
                }

            }
        });
    }

    /**
     * Reports the play area from the status bar to ll_play's bottom across the screen width, only
     * while the fragment is visible and has a listener and panel.
     */
    public void updateScrollArea() {
        myLogger.debug("updateScrollArea live");
        if (mListener != null && mySlidingLayout != null && isUserVisible) {
            int minY = DensityUtil.getStatusBarHeight(getActivity());
            int maxY = mView.findViewById(R.id.ll_play).getBottom();
            int minX = 0;
            int maxX = DensityUtil.getScreenWidth(getActivity());
            Bounds bounds = new Bounds(minX, minY, maxX, maxY);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    public void updateScrollArea(int minX, int minY, int maxX, int maxY) {
        myLogger.debug("updateScrollArea live");
        if (mListener != null && mySlidingLayout != null && isUserVisible) {
            Bounds bounds = new Bounds(minX, minY, maxX, maxY);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }
    }

    /**
     * Switches the Xueliang mode on or off; spacial status 2 marks it, 0 clears it.
     */
    public void xueLiang(boolean isXueLiang) {
        spacialStatus = isXueLiang ? 2 : 0;
        if (mPresenter != null) {
            mPresenter.setStreamType(spacialStatus);
        }
        if (mPresenter == null) {
            return;
        }
        // A call with the current state returns here. Otherwise forceCloud does the work, and
        // switching on replaces its texts and button with this mode's. spacialStatus changes
        // before the guard, so xueLiang(false) also ends a status 4 lock while isSpacialStatus is
        // set.
        if (isXueLiang == isSpacialStatus) {
            return;
        }
        forceCloud(isXueLiang);
        if (isXueLiang) {
            if (statusTv != null) {
                statusTv.setText(R.string.hardware_xueliang_no_orgnization);
            }
            if (sleepTv != null) {
                sleepTv.setText(R.string.hardware_detail_to_service_hall);
            }
            TextView goToOrderView = (TextView) mView.findViewById(R.id.tv_go_to_order);
            if (goToOrderView != null) {
                goToOrderView.setText(R.string.hekanhu_share_immediately);
                goToOrderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.openCloudStorage();
                    }
                });
            }
        }
    }
}
