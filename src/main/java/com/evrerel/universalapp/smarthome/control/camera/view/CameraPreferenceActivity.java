/*
 * Shows and drives the settings page for one camera-style device. The device id, type id and
 * category come from the launching intent or a deep-link URI, and the category picks a presenter
 * that supplies the settings config, display strings and actions. The presenter calls back through
 * the view contract (updateUI, deleteFinish, finishSelf), and the page renders grouped setting
 * rows in a RecyclerView. A header shows the name, purpose tags loaded from
 * SmCameraPurposeManager, and the delete and reboot buttons. Static launch helpers choose the
 * category and extras before starting the page, and EventBus events close it or refresh the
 * purpose text.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.common.event.FinishPageEvent;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.util.ViewAutoHider;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceItemDecoration;
import com.evrerel.universalapp.smarthome.control.camera.control.preference.CameraPreferencePresenter;
import com.evrerel.universalapp.smarthome.control.camera.control.preference.SelfCameraPreferencePresenter;
import com.evrerel.universalapp.smarthome.control.camera.event.DeleteDeviceEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.EmptyEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.ExitPreferencePageEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.SmCameraPurposeManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraQuesModel;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraExperimentalRightText;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraGroupSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingType;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICameraPreferenceContract;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.IPreferenceConfig;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraPurposeSettingActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview.CloudPreferenceView;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview.FaceDetectionPreferenceView;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview.FamilyCarePreferenceView;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview.SceneGroupPreferenceView;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview.SecurityInsurancePreferenceView;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagInfoModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.DelimitedJoiner;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TraceUtil;
import com.v2.nhe.model.ICameraInfo;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * View side of ICameraPreferenceContract. The presenter is created in initData, attached with
 * onAttach and detached in onDestroy, so it can call back into this activity between those two
 * points.
 */
public class CameraPreferenceActivity extends ZBaseActivity implements ICameraPreferenceContract.View {

    /**
     * Intent extra keys kept as constants; the other extra keys in this class are written inline
     * as literals and must match between the launchers and isDataValid.
     */
    private static final String INTENT_KEY_PLAYBACK = "intent.key.playback";
    private static final String INTENT_KEY_DEVICE_CATEGORY = "intent.key.device.category";
    private static final String INTENT_KEY_UNIFIED_PAYMENT = "intent.key.unified.payment";
    /**
     * Request code checked in onActivityResult: an OK result with data makes this page finish and
     * pass either a new-firmware flag or a delete id back to its own caller.
     */
    public static final int REQUEST_CODE_UPDATE_FIRM = 1;
    public static final int REQUEST_REFRESH_DEVICE_INFO = 0x11;
    private Logger2 logger = Logger2.getLogger("CAMERA_SETTING_ACTIVITY");
    private RecyclerView mRecyclerView;
    private ImageView mBackImageView;
    private TextView mDeleteTextView;
    private TextView mDeleteNewTextView;
    private ImageView mQrcodeImageView;
    private CameraPreferenceAdapter mAdapter;
    private ICameraPreferenceContract.Presenter mPresenter;
    private IPreferenceConfig mCameraConfig;
    /**
     * Holds deviceId when it is non-empty and otherwise worthDeviceId. It feeds the face-detection
     * and family-care item views, the legacy-device check and the cloud-eye delete result.
     */
    private String mAvailableAnyId = "";
    /**
     * Serial number derived from the device id through CameraDeviceUtils.getDeviceSn. It is used
     * to look up a missing type id, for the API-key check in isSupportToolTip and for the scene
     * item view.
     */
    private String mSerializeNumber = "";
    /**
     * Chooses the presenter, the delete path in deleteFinish and the back-press result. It stays
     * Unknown when the intent carries no category.
     */
    private DeviceCategory mDeviceCategory = DeviceCategory.Unknown;
    /**
     * The group list last handed to the adapter; updateUI replaces it on every call.
     */
    private List<CameraGroupSettingInfo> mGroupSettingInfo = new ArrayList<>();
    /**
     * isFirstRequestPurpose lets only the first purpose response decide whether the tooltip is
     * shown. isShowCameraQues is set when the questionnaire response has its switch on.
     */
    private boolean isFirstRequestPurpose = true, isShowCameraQues;
    /**
     * Option list taken from the same questionnaire response that sets isShowCameraQues.
     */
    private List<CameraQuesModel.DataBean.OptionBean> option;

    /**
     * Device kinds this page distinguishes. The value travels as a Serializable intent extra,
     * which works because Java enums are serializable, and is cast back in isDataValid.
     */
    public enum DeviceCategory {
        Unknown,
        Camera,
        DoorBell,
        Worth,
        Self,
        Lock,
        CloudEye,
        Watch_Locator,
        Iot,
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_new_camera_setting;
    }

    /**
     * Camera and DoorBell get a CameraPreferencePresenter keyed by deviceId, with the type id,
     * payment flag and playback flag. Self gets a SelfCameraPreferencePresenter keyed by
     * worthDeviceId. Every other category returns null, and initData then finishes the page with
     * an error toast.
     */
    private ICameraPreferenceContract.Presenter getPresenter() {
        switch (mDeviceCategory) {
            case Camera:
            case DoorBell:
                logger.debug("getPresenter deviceId = " + deviceId);
                return new CameraPreferencePresenter(this, deviceId, deviceTypeId, isUnifiedPayment, mIsPlayBackMode);
            case Self:
                return new SelfCameraPreferencePresenter(this, worthDeviceId, isUnifiedPayment);
        }
        return null;
    }

    private ImageView mCameraIconImageView;
    private TextView mCameraNameTextView;
    private TextView mRebootDeviceTextView;
    private RelativeLayout mCameraNameLayout;
    private LinearLayout mCameraInfoLayout;
    private TextView mPurposeTextView, mPurposeToolTipTextView;
    private RelativeLayout mPurposeLayout;

    private ViewAutoHider mAutoHideControl;

    /**
     * Id read from the "intent_key_src_id" extra, or from the URI SN when cameraType is "0". It is
     * used by the Camera and DoorBell paths and can be null for the others.
     */
    @Nullable
    private String deviceId;
    /**
     * Type id as a decimal string. getBundleExtras, initGetUriData and isDataValid may rewrite it,
     * and it selects the control model, the thumbnail and the QR-code rule.
     */
    private String deviceTypeId;
    private String jumpUrl;
    private RelativeLayout mIncludeHeaderLayout;

    /**
     * mIsPlayBackMode comes from INTENT_KEY_PLAYBACK and is passed to CameraPreferencePresenter.
     * isDoorbellDevice is computed in initData from the SD doorbell check or the low-power camera
     * check.
     */
    private boolean mIsPlayBackMode, isDoorbellDevice;
    /**
     * 25dp in pixels, computed in initView and subtracted from the info layout width when the name
     * width is capped.
     */
    private int dp25;

    /**
     * Id read from the "intent_device_id" extra, or from the URI SN when cameraType is "1". It is
     * used by the Self, Worth and CloudEye paths.
     */
    @Nullable
    private String worthDeviceId;
    /**
     * Set in initView from whether the logged-in account is personal, before initData builds the
     * presenter that receives it.
     */
    private boolean isUnifiedPayment;
    private ImageView mCameraNameEditImageView, mRedDotImageView;
    private NestedScrollView mNestedScrollView;

    /**
     * Reads and validates the extras through isDataValid and finishes at once when they are
     * invalid. Otherwise it resolves the preferred id and its serial, then re-derives deviceTypeId
     * from the serial when the type is empty, when toIntSafe gives 0 for it, or when it equals
     * "13". For example, a null type id with a valid serial is replaced by the type id looked up
     * from that serial.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (!isDataValid()) {
            logger.debug("isDataValid is false!!");
            finish();
            return;
        }
        mAvailableAnyId = TextUtils.isEmpty(deviceId) ? worthDeviceId : deviceId;
        mSerializeNumber = CameraDeviceUtils.getDeviceSn(mAvailableAnyId);
        if (TextUtils.isEmpty(deviceTypeId) ||
                CameraDeviceUtils.toIntSafe(deviceTypeId) == 0 ||
                "13".equals(deviceTypeId)) {
            deviceTypeId = CameraDeviceUtils.getDeviceTypeId(mSerializeNumber + "") + "";
        }
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Colour used for the immersion bar, taken from the bg_color6 resource.
     */
    @Override
    public int getImmersionBarColorInt() {
        return ContextCompat.getColor(this, R.color.bg_color6);
    }

    /**
     * initView must run before initData, because initData sets adapters and listeners on views
     * that initView looks up.
     */
    @Override
    public void initViewsAndEvents() {

        TraceUtil.trace(this, "set_page");

        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_new_setting);
        mBackImageView = findViewById(R.id.image_title_back);
        TextView mTitleTextView = findViewById(R.id.text_title_title);
        // The title starts hidden and is shown only after the scroll listener below sees the page
        // scrolled past its threshold; its text is set now so it is ready when it appears.
        mTitleTextView.setVisibility(View.GONE);
        mTitleTextView.setText(getString(R.string.setting));
        mDeleteTextView = findViewById(R.id.tv_delete);
        mDeleteNewTextView = findViewById(R.id.tv_delete_new);
        mBackImageView.setOnClickListener(v -> onBackPressed());
        mCameraIconImageView = findViewById(R.id.iv_camera_icon);
        mCameraNameTextView = findViewById(R.id.tv_camera_name);
        mCameraNameLayout = findViewById(R.id.tv_camera_name_layout);
        mCameraNameEditImageView = findViewById(R.id.iv_camera_name_edit);
        mPurposeTextView = findViewById(R.id.tv_purpose);
        mPurposeLayout = findViewById(R.id.tv_purpose_layout);
        mNestedScrollView = findViewById(R.id.nested_scrollview);
        mPurposeToolTipTextView = findViewById(R.id.tv_purpose_tooltip);
        mRedDotImageView = findViewById(R.id.iv_red_dot);
        mIncludeHeaderLayout = findViewById(R.id.include_camera_header);
        mShareTagTextView = findViewById(R.id.tv_share_tag);
        mRebootDeviceTextView = findViewById(R.id.tv_reboot);
        mQrcodeImageView = findViewById(R.id.qr_code_iv);
        mCameraInfoLayout = findViewById(R.id.ll_camera_info);


        // The payment flag has to be set here, before initData passes it to either presenter
        // constructor.
        isUnifiedPayment = UserInfo2.getInstance().isPersonalAccount();

        dp25 = DensityUtil.dp2px(this, 25);
        int scrollYThreshold = DensityUtil.dp2px(this, 120);
        // The cast selects NestedScrollView's listener type, because the same five-parameter
        // lambda would also match View.OnScrollChangeListener. With a density of 3 the threshold
        // is 360px, so a scrollY of 400 shows the title and a scrollY of 300 hides it.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            mTitleTextView.setVisibility(scrollY > scrollYThreshold ? View.VISIBLE : View.GONE);
        });
        findViewById(R.id.layout_title_bar).setBackgroundResource(R.color.white);
    }

    /**
     * Tag shown instead of the purpose text for shared devices. Tapping it opens the purpose
     * setting page, like the purpose row does.
     */
    private TextView mShareTagTextView;

    /**
     * Sets up the presenter-driven part of the page: URI overrides, control model, EventBus, the
     * list, the presenter and the click handlers, then the first render and the tooltip.
     */
    private void initData() {
        // URI parameters can replace the ids, category and type id from the intent, so they are
        // read before the control model and presenter are built from those fields.
        initGetUriData();

        // Control model for the resolved type id. The lock checks in dealToolTip and
        // isSupportToolTip read its device type, and it can be null.
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(deviceTypeId);
        isDoorbellDevice = SDIotManager.getInstance().isDoorbell(deviceId) || DeviceManager.getInstance().isLowPowerCamera(worthDeviceId);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mAdapter = new CameraPreferenceAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new CameraPreferenceItemDecoration(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mPresenter = getPresenter();
        // With no presenter for this category the page closes before anything depends on
        // mPresenter; onDestroy copes with the null presenter.
        if (mPresenter == null) {
            finish();
            showMsgToast(R.string.hekanhu_request_error);
            return;
        }
        // The presenter is attached before the click handlers and updateUI, which all read from
        // it.
        mPresenter.onAttach(this);
        mDeleteTextView.setOnClickListener(v -> mPresenter.onClickDeleteEvent());
        mDeleteNewTextView.setOnClickListener(v -> mPresenter.onClickDeleteEvent());
        // Row interactions in the adapter are forwarded to the presenter's setting listener.
        mAdapter.addOnSettingListener(mPresenter.getOnSettingListener());
        // First render from the presenter's current state. onResume then asks the presenter to
        // load data, and fresh data comes back through updateUI.
        updateUI();

        // Must follow updateUI, because dealToolTip reads mCameraConfig, which updateUI assigns.
        dealToolTip();

        mIncludeHeaderLayout.setOnClickListener(v -> {
            mPresenter.onHeaderClick(v);
        });
        // Opens the purpose editor for deviceId, or for worthDeviceId when deviceId is empty. When
        // that editor posts an EmptyEvent, onUpdatePurposeEvent reloads the purpose text.
        mPurposeLayout.setOnClickListener(v -> {
            CameraPurposeSettingActivity.Companion.start(this, TextUtils.isEmpty(deviceId) ? worthDeviceId : deviceId);
        });
        mCameraNameLayout.setOnClickListener(v -> {
            mPresenter.onEditNameClick(v);
        });
        mShareTagTextView.setOnClickListener(v -> {
            CameraPurposeSettingActivity.Companion.start(this, TextUtils.isEmpty(deviceId) ? worthDeviceId : deviceId);
        });

        // Starts the questionnaire-switch request; its result only updates fields and does not
        // change any view here.
        checkIsShowCameraQuesUi();
    }

    /**
     * Subscribes to FaceManager.getCameraQues. A response with code 0 and data whose on value is 1
     * sets isShowCameraQues and stores its options. Other responses and errors leave both fields
     * unchanged.
     */
    private void checkIsShowCameraQuesUi() {
        FaceManager mManager = new FaceManager(this);
        mManager.getCameraQues().subscribe(new Observer<CameraQuesModel>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CameraQuesModel cameraQuesModel) {
                if (cameraQuesModel != null && cameraQuesModel.getCode() == 0) {
                    CameraQuesModel.DataBean data = cameraQuesModel.getData();
                    if (data != null) {
                        int switchStatus = data.getOn();
                        if (switchStatus == 1) {
                            isShowCameraQues = true;
                            option = cameraQuesModel.getData().getOption();
                        }
                    }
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

    /**
     * Applies deep-link data only when the URI has at least one path segment. cameraType "1" puts
     * SN into worthDeviceId with category Self when DeviceManager has a base URL for it, else
     * Worth. cameraType "0" puts SN into deviceId with category Camera. Any other value changes no
     * id, but the type-id fallback still runs. For example, "?cameraType=0&SN=abc" sets deviceId
     * to "abc" and the category to Camera.
     */
    private void initGetUriData() {
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
                String cameraType = decodeUTF8(uri.getQueryParameter("cameraType"));
                String sn = decodeUTF8(uri.getQueryParameter("SN"));

                if ("1".equals(cameraType)) {
                    worthDeviceId = sn;
                    mDeviceCategory = DeviceManager.getInstance().hasBaseUrl(worthDeviceId) ? DeviceCategory.Self : DeviceCategory.Worth;
                    mSerializeNumber = CameraDeviceUtils.getDeviceSn(worthDeviceId);
                } else if ("0".equals(cameraType)) {
                    deviceId = sn;
                    mDeviceCategory = DeviceCategory.Camera;
                    mSerializeNumber = CameraDeviceUtils.getDeviceSn(deviceId);
                }

                // Same fallback as in getBundleExtras, repeated because the serial may have
                // changed from the URI.
                if (TextUtils.isEmpty(deviceTypeId) ||
                        CameraDeviceUtils.toIntSafe(deviceTypeId) == 0 ||
                        "13".equals(deviceTypeId)) {
                    deviceTypeId = CameraDeviceUtils.getDeviceTypeId(mSerializeNumber + "") + "";
                }
            }
        }
    }

    /**
     * Empty or null input gives "", so callers never get null. If decoding throws, the input is
     * returned unchanged. URLDecoder also turns '+' into a space.
     */
    private String decodeUTF8(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Runs on every return to the foreground, for example after the rename or purpose screens, so
     * presenter data and the icon are reloaded each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadData();
        mPresenter.onResume();
        updateCameraIcon();
    }

    /**
     * mPresenter is null when initData closed the page early, hence the check. Cancelling the
     * auto-hider stops it from acting on the tooltip after the page is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mAutoHideControl != null) {
            mAutoHideControl.cancel();
        }
    }

    /**
     * For owned devices the width cap is posted so it runs after layout, when the info layout has
     * a measured width. For example, a 900px layout with dp25 at 75px caps the name at 825px.
     * Shared-device names get no cap here.
     */
    private void changeCameraName(String name) {
        mCameraNameTextView.setText(name);
        if (!mPresenter.isShareDevice()) {
            mCameraInfoLayout.post(() -> {
                int maxWidth = mCameraInfoLayout.getMeasuredWidth() - dp25;
                mCameraNameTextView.setMaxWidth(maxWidth);
            });
        }
    }

    /**
     * The thumbnail is chosen by type id, so a type id rewritten during startup changes the icon.
     */
    private void updateCameraIcon() {
        CameraDeviceUtils.loadTemplateThumbnail(mCameraIconImageView, deviceTypeId);
    }

    /**
     * Camera and DoorBell deletion clears stored video settings for deviceId, releases the device
     * session, removes the per-device launch-page preference and posts a DeleteDeviceEvent. The
     * camera info is read before removeCamera so its source id can still be found. The deleted id
     * is returned under "intent_key_delete_id".
     */
    private void deleteSdCamera() {
        // sd摄像头
        VideoSettingsStore mVideoSettingsStore = new VideoSettingsStore(CameraPreferenceActivity.this);
        mVideoSettingsStore.clear(deviceId, true);
        DeviceSessionManager.getInstance().release();
        SsoPreferenceUtil.remove(this, "sp.anfang.launch.live.page.for.device_" + deviceId);
        EventBus.getDefault().post(new DeleteDeviceEvent(deviceId, DeviceCategory.Camera, null));
        ICameraInfo iCameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        if (iCameraInfo != null) {
            logger.debug("delete sd camera complete => " + iCameraInfo.getSrcId());
            mVideoSettingsStore.remove(iCameraInfo.getSrcId());
            SDIotManager.getInstance().removeCamera(iCameraInfo.getSrcId());
        }
        Intent intent = new Intent();
        intent.putExtra("intent_key_delete_id", deviceId);
        setResult(Activity.RESULT_OK, intent);
        showQuestionnaire();
        finish();
    }

    /**
     * Self and Worth deletion both post the event with category Self. The result carries the
     * deleted id, a finish flag and device_info false, and the device is removed from
     * DeviceManager before the page closes.
     */
    private void deleteWorthCamera() {
        // 非sd摄像头（正常删除）
        EventBus.getDefault().post(new DeleteDeviceEvent(worthDeviceId, DeviceCategory.Self, null));
        Intent intent = new Intent();
        intent.putExtra("intent_key_delete_id", worthDeviceId);
        intent.putExtra("intent_key_finish", true);
        intent.putExtra("device_info", false);
        setResult(Activity.RESULT_OK, intent);
        showQuestionnaire();
        DeviceManager.getInstance().removeDevice(worthDeviceId);
        finish();
    }

    // 删除云眼
    private void deleteCloudEye() {
        // Cloud-eye deletion only reports mAvailableAnyId to the caller and closes; no event is
        // posted here.
        Intent intent = new Intent();
        intent.putExtra("intent_key_delete_id", mAvailableAnyId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Handles every category not matched in deleteFinish. The Watch_Locator event is posted and
     * the page closed only when deviceId is non-null; otherwise nothing happens.
     */
    private void deleteCommon() {
        if (deviceId != null) {
            EventBus.getDefault().post(new DeleteDeviceEvent(deviceId, DeviceCategory.Watch_Locator, null));
            finish();
        }
    }

    private void showQuestionnaire() {
    }

    /**
     * Called through the view contract after the device has been deleted, and routes the local
     * clean-up by category.
     */
    @Override
    public void deleteFinish() {
        switch (mDeviceCategory) {
            case Camera:
            case DoorBell:
                deleteSdCamera();
                break;
            case Self:
            case Worth:
                deleteWorthCamera();
                break;
            case CloudEye:
                deleteCloudEye();
                break;
            default:
                deleteCommon();
                break;
        }
    }

    /**
     * Delivered on the main thread, so finish() is called from the UI thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitPreferencePageEvent event) {
        finish();
    }

    /**
     * Camera and DoorBell callers get the presenter's current name under "intent_key_change_name"
     * so they can show a rename made here. Other categories set no result in this method before
     * the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        switch (mDeviceCategory) {
            case Camera:
            case DoorBell:
                Intent intent = new Intent();
                intent.putExtra("intent_key_change_name", mPresenter.getDeviceName());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
        super.onBackPressed();
    }

    /**
     * Lets the presenter close the page through the view contract.
     */
    @Override
    public void finishSelf() {
        finish();
    }

    @Override
    public void quitShareFinish() {
    }

    /**
     * A request code of -1 means Android delivers no result, so this behaves like a plain start.
     */
    public static void launch(Activity activity, String deviceId) {
        launchForResult(activity, deviceId, -1);
    }

    /**
     * Chooses the category from where the id is known, in this order. A bound SD device with
     * camera info opens as Camera. A bound SD device without camera info falls through to the next
     * checks. Any other bound device opens as Self or Worth. Next come a known SD camera (Camera),
     * then a legacy id (CloudEye), then a smart-home device with a control model (Iot). Otherwise
     * a toast says no settings page or no device was found.
     */
    public static void launchForResult(Activity activity, String deviceId, int requestCode) {
        Intent intent = new Intent(activity, CameraPreferenceActivity.class);
        // The id is matched as a MAC id against the bound devices.
        BindedDeviceModel bindedDevice = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        if (bindedDevice != null) {
            if (bindedDevice.getType() == BindedDeviceModel.DEVICE_SD) {
                if (SDIotManager.getInstance().getCameraInfo(deviceId) != null) {
                    intent.putExtra("intent_key_src_id", deviceId);
                    intent.putExtra("intent_key_devicetype_id", CameraDeviceUtils.getDeviceTypeId(deviceId) + "");
                    intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceCategory.Camera);
                    activity.startActivityForResult(intent, requestCode);
                    return;
                }
            } else {
                intent.putExtra("intent_device_id", deviceId);
                // Self or Worth is decided by whether DeviceManager has a base URL for the bound
                // device's own id, not the passed id.
                intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceManager.getInstance().hasBaseUrl(bindedDevice.getDeviceId()) ? DeviceCategory.Self : DeviceCategory.Worth);
                activity.startActivityForResult(intent, requestCode);
                return;
            }
        }

        // Reached for unbound ids and for bound SD devices whose camera info was missing in the
        // check above.
        if (SDIotManager.getInstance().getCameraInfo(deviceId) != null) {
            intent.putExtra("intent_key_src_id", deviceId);
            intent.putExtra("intent_key_devicetype_id", CameraDeviceUtils.getDeviceTypeId(deviceId) + "");
            intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceCategory.Camera);
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        if (CameraDeviceUtils.isLegacyDevice(deviceId)) {
            intent.putExtra("intent_device_id", deviceId);
            intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceCategory.CloudEye);
            activity.startActivityForResult(intent, requestCode);
            return;
        }

        // The id is first looked up in the device cache and then in the device lists, so either is
        // accepted.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().getDeviceFromCache(deviceId);
        if (device == null) {
            device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        }
        if (device != null) {
            // An Iot launch needs a control model for the device's type; without one the user only
            // sees a toast.
            if (SmartHomeDeviceManager.getInstance().getControlModel(device.getDeviceTypeId() + "") != null) {
                intent.putExtra("intent_key_src_id", deviceId);
                intent.putExtra("intent_key_devicetype_id", device.getDeviceTypeId() + "");
                intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceCategory.Iot);
                activity.startActivityForResult(intent, requestCode);
            } else {
                ToastUtil2.showToastRes(R.string.hardware_not_find_setting_page);
            }
        } else {
            ToastUtil2.showToastRes(R.string.hardware_not_find_device);
        }
    }

    /**
     * Returns without launching when the activity is null or the id is empty. A null category
     * becomes Camera and a null request code becomes -1. Camera and DoorBell put the id under
     * "intent_key_src_id" and other categories under "intent_device_id", matching the keys
     * isDataValid reads for them. For example, category Self stores the id under
     * "intent_device_id".
     */
    public static void launchForResult(Activity activity, String deviceId, @Nullable Integer requestCode, @Nullable DeviceCategory category) {
        if (activity == null) return;
        if (TextUtils.isEmpty(deviceId)) return;
        Intent intent = new Intent(activity, CameraPreferenceActivity.class);
        if (category == null) category = DeviceCategory.Camera;
        if (requestCode == null) requestCode = -1;
        intent.putExtra(category == DeviceCategory.Camera || category == DeviceCategory.DoorBell ? "intent_key_src_id" : "intent_device_id", deviceId);
        intent.putExtra("intent_key_devicetype_id", CameraDeviceUtils.getDeviceTypeId(deviceId) + "");
        intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, category);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Always opens as Camera with the caller's type id and playback flag.
     */
    @Deprecated
    public static void launchForResult(Activity activity, String deviceId, String deviceTypeId, boolean isPlayBackMode, int requestCode) {
        Intent intent = new Intent(activity, CameraPreferenceActivity.class);
        intent.putExtra("intent_key_src_id", deviceId);
        intent.putExtra("intent_key_devicetype_id", deviceTypeId);
        intent.putExtra(INTENT_KEY_PLAYBACK, isPlayBackMode);
        intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceCategory.Camera);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like the overload above, and also puts INTENT_KEY_UNIFIED_PAYMENT into the intent.
     */
    @Deprecated
    public static void launchForResult(Activity activity, String deviceId, String deviceTypeId, boolean isPlayBackMode, int requestCode, boolean isUnifiedPayment) {
        Intent intent = new Intent(activity, CameraPreferenceActivity.class);
        intent.putExtra("intent_key_src_id", deviceId);
        intent.putExtra("intent_key_devicetype_id", deviceTypeId);
        intent.putExtra(INTENT_KEY_PLAYBACK, isPlayBackMode);
        intent.putExtra(INTENT_KEY_UNIFIED_PAYMENT, isUnifiedPayment);
        intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceCategory.Camera);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without a result. The jump URL travels under "urlBindJump", and Self or Worth is
     * chosen by whether the id has a base URL.
     */
    @Deprecated
    public static void showActivity(Activity activity, String deviceId, String jumpUrl) {
        Intent intent = new Intent(activity, CameraPreferenceActivity.class);
        intent.putExtra("intent_device_id", deviceId);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceManager.getInstance().hasBaseUrl(deviceId) ? DeviceCategory.Self : DeviceCategory.Worth);
        activity.startActivity(intent);
    }

    /**
     * Same as the five-argument overload with the payment flag set to false.
     */
    @Deprecated
    public static void showActivityForResult(Activity activity, String deviceId, String jumpUrl, int requestCode) {
        showActivityForResult(activity, deviceId, jumpUrl, requestCode, false);
    }

    @Deprecated
    public static void showActivityForResult(Activity activity, String deviceId, String jumpUrl, int requestCode, boolean isUnifiedPayment) {
        Intent intent = new Intent(activity, CameraPreferenceActivity.class);
        intent.putExtra("intent_device_id", deviceId);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtra(INTENT_KEY_UNIFIED_PAYMENT, isUnifiedPayment);
        intent.putExtra(INTENT_KEY_DEVICE_CATEGORY, DeviceManager.getInstance().hasBaseUrl(deviceId) ? DeviceCategory.Self : DeviceCategory.Worth);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only OK results are handled. For the firmware request with data, success passes
     * "intent_key_new_firm" up, and failure passes a delete id (worthDeviceId when non-empty, else
     * deviceId); either way this page then finishes. A null data intent leaves the page open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE_UPDATE_FIRM && resultCode == RESULT_OK) {
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("is_update_firm_success", false);
                logger.debug("DownloadedSize + isSuccess : " + isSuccess);
                Intent intent;
                if (isSuccess) {
                    intent = new Intent();
                    intent.putExtra("intent_key_new_firm", true);
                } else {
                    intent = new Intent();
                    intent.putExtra("intent_key_delete_id", TextUtils.isEmpty(worthDeviceId) ? deviceId : worthDeviceId);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Rebuilds the whole page from presenter state. The config is read first because the
     * default-data builder reads mCameraConfig. A null from transformData falls back to
     * transformDefaultData.
     */
    @Override
    public synchronized void updateUI() {
        mCameraConfig = mPresenter.getPreferenceConfig();
        mGroupSettingInfo = mPresenter.transformData() != null ? mPresenter.transformData() : transformDefaultData();
        if (mRecyclerView != null) {
            // Changing adapter data while RecyclerView is computing a layout throws an
            // IllegalStateException, so the update is posted to run after the layout pass.
            if (mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(() -> mAdapter.setData(mGroupSettingInfo));
            } else {
                mAdapter.setData(mGroupSettingInfo);
            }
        }
        mDeleteTextView.setText(mPresenter.getDeleteText());
        // Shared devices show the mDeleteTextView variant and owned devices the mDeleteNewTextView
        // variant; exactly one of the two is visible after this step.
        if (mPresenter.isShareDevice()) {
            mDeleteNewTextView.setVisibility(View.GONE);
            mDeleteTextView.setVisibility(View.VISIBLE);
        } else {
            mDeleteNewTextView.setVisibility(View.VISIBLE);
            mDeleteTextView.setVisibility(View.GONE);
        }

        // The QR code is shown for owned devices whose type id is not supported by
        // isSupportedByDevice. The config check at the end can hide it again.
        if (!mPresenter.isShareDevice() && !CameraDeviceUtils.isSupportedByDevice(deviceTypeId)) {
            mQrcodeImageView.setVisibility(View.VISIBLE);
        }

        // The reboot action is offered only for owned devices that the presenter allows. The
        // dialog's confirm handler calls rebootCamera, and each updateUI call installs a new click
        // listener in place of the old one.
        if (mPresenter.isShowRebootButton() && !mPresenter.isShareDevice()) {
            mDeleteNewTextView.setVisibility(View.VISIBLE);
            mRebootDeviceTextView.setVisibility(View.VISIBLE);
            mRebootDeviceTextView.setOnClickListener(v -> {
                SmarthomeDialogs.showHikistorCommonDialog(this, getString(R.string.reboot_device_title),
                        getString(R.string.hardware_cancel), getString(R.string.reboot_device), null,
                        v1 -> mPresenter.rebootCamera(), 1);
            });
        }

        changeCameraName(mPresenter.getDeviceName());

        // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift when it
        // toggles.
        mRedDotImageView.setVisibility(mPresenter.isNewVersionAvailable() ? View.VISIBLE : View.INVISIBLE);
        // Shared devices hide the purpose views and the edit icon, show the share tag and stop any
        // pending tooltip auto-hide.
        if (mPresenter.isShareDevice()) {
            mPurposeTextView.setVisibility(View.GONE);
            mPurposeToolTipTextView.setVisibility(View.GONE);
            mShareTagTextView.setVisibility(View.VISIBLE);
            if (mAutoHideControl != null) {
                mAutoHideControl.cancel();
            }
            mCameraNameEditImageView.setVisibility(View.GONE);
        } else {
            mCameraNameEditImageView.setVisibility(View.VISIBLE);
        }
        // When the config disallows renaming, the header click listener set in initData is removed
        // along with the edit icon.
        if (!mCameraConfig.isSupportDeviceNameEdit()) {
            mCameraNameEditImageView.setVisibility(View.GONE);
            mCameraNameLayout.setOnClickListener(null);
        }
        if (!mCameraConfig.isShowDeviceQrCode()) {
            mQrcodeImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Skips devices rejected by isSupportToolTip. When the config asks for the tooltip, doorbells
     * and lock-type devices still hide the purpose views. Otherwise the tooltip is positioned once
     * the purpose text has been laid out, and the purpose tags are requested.
     */
    private void dealToolTip() {
        if (!isSupportToolTip()) {
            return;
        }
        if (mCameraConfig.isShowToolTip()) {
            if (!TextUtils.isEmpty(deviceId) && SDIotManager.getInstance().isDoorbell(deviceId)) {
                mPurposeTextView.setVisibility(View.GONE);
                mPurposeToolTipTextView.setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(worthDeviceId) && mControlModel != null &&
                    TextUtils.equals("TYPE_ZDK_LOCK", mControlModel.getDeviceType())) {
                mPurposeTextView.setVisibility(View.GONE);
                mPurposeToolTipTextView.setVisibility(View.GONE);
                return;
            }
            // Posted so the on-screen location is known. The tooltip's left margin is the text x
            // minus 93dp and its top margin is the text y minus 10dp minus the status bar. At
            // density 3 with x=600, y=500 and a 72px status bar, that gives margins of 321 and
            // 398.
            mPurposeTextView.post(() -> {
                int[] contentLocation = new int[2];
                mPurposeTextView.getLocationInWindow(contentLocation);
                int textWidthX = contentLocation[0];
                int textWidthY = contentLocation[1];

                int toolTipWidth = DensityUtil.dp2px(CameraPreferenceActivity.this, 93);
                int toolTipHeight = DensityUtil.dp2px(CameraPreferenceActivity.this, 10);
                FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mPurposeToolTipTextView.getLayoutParams();
                mLayoutParams.setMargins(textWidthX - toolTipWidth, textWidthY - toolTipHeight - DensityUtil.getStatusBarHeight(CameraPreferenceActivity.this), 0, 0);
                mPurposeToolTipTextView.setLayoutParams(mLayoutParams);
                // Tapping the tooltip hides it straight away.
                mPurposeToolTipTextView.setOnClickListener(v -> {
                    if (mPurposeToolTipTextView.getVisibility() == View.VISIBLE) {
                        mPurposeToolTipTextView.setVisibility(View.GONE);
                    }
                });
            });
            requestCameraPurpose();
        } else {
            mPurposeTextView.setVisibility(View.GONE);
            mPurposeToolTipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the purpose feature applies. It returns false, and hides the purpose text
     * and tooltip, for a doorbell deviceId, a lock-type control model on a worth device, a camera
     * that supports image rotation, a serial that uses an API key, or a legacy id.
     */
    private boolean isSupportToolTip() {
        if ((!TextUtils.isEmpty(deviceId) && SDIotManager.getInstance().isDoorbell(deviceId)) ||
                (!TextUtils.isEmpty(worthDeviceId) && mControlModel != null &&
                        TextUtils.equals("TYPE_ZDK_LOCK", mControlModel.getDeviceType()))
                || CameraCapabilityChecker.isSupportImageRotate(SDIotManager.getInstance().getCameraInfo(deviceId))) {
            mPurposeTextView.setVisibility(View.GONE);
            mPurposeToolTipTextView.setVisibility(View.GONE);
            return false;
        }
        if (CameraDeviceUtils.usesApiKey(mSerializeNumber)) {
            logger.debug("combined device ....");
            mPurposeTextView.setVisibility(View.GONE);
            mPurposeToolTipTextView.setVisibility(View.GONE);
            return false;
        }
        if (CameraDeviceUtils.isLegacyDevice(mAvailableAnyId)) {
            logger.debug("yyws device ....");
            mPurposeTextView.setVisibility(View.GONE);
            mPurposeToolTipTextView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Items whose isConfig() is false are dropped. Configured items stay in their group unless the
     * presenter's experimental list names their type. Groups left empty are removed. When any
     * experimental items exist, they form a new group with priority 2, and the groups are
     * re-sorted in ascending priority.
     */
    private void dealData(List<CameraGroupSettingInfo> mGroupSettingInfo) {
        Iterator<CameraGroupSettingInfo> iterator = mGroupSettingInfo.iterator();
        // experimental items are moved out of their groups into a group of their own
        List<CameraSettingInfo> experimentFeatures = new ArrayList<>();
        while (iterator.hasNext()) {
            CameraGroupSettingInfo next = iterator.next();
            List<CameraSettingInfo> settingInfos = next.getSettingInfos();
            Iterator<CameraSettingInfo> it = settingInfos.iterator();
            while (it.hasNext()) {
                CameraSettingInfo info = it.next();
                if (info.isConfig()) {
                    if (mPresenter.getExperimentalFunctionList() == null ||
                            !mPresenter.getExperimentalFunctionList().contains(info.getType())) {
                        continue;
                    }
                    experimentFeatures.add(info);
                }
                it.remove();
            }
            if (next.getSettingInfos().size() == 0) {
                iterator.remove();
            }
        }
        if (experimentFeatures.size() != 0) {
            CameraGroupSettingInfo experimentalInfo = new CameraGroupSettingInfo(experimentFeatures, getString(R.string.hardware_sd_experimental_function), 2);
            experimentalInfo.setRightText(new CameraExperimentalRightText());
            mGroupSettingInfo.add(experimentalInfo);
            // Priority 2 sorts the experimental group after device info (0) and before basic
            // settings (4). The priorities are small, so subtracting them cannot overflow.
            Collections.sort(mGroupSettingInfo, (o1, o2) -> o1.getPriority() - o2.getPriority());
        }
    }

    /**
     * Loads the purpose tags for the device's serial and joins the names of tags whose selected
     * flag is 1 with "、". For example, tags A (selected), B (not selected) and C (selected) give
     * "A、C". Errors only hide the tooltip.
     */
    public void requestCameraPurpose() {
        String sn = TextUtils.isEmpty(deviceId) ? worthDeviceId : deviceId;
        sn = CameraDeviceUtils.getDeviceSn(sn);
        logger.debug("........device sn ..." + sn);
        SmCameraPurposeManager purposeManager = new SmCameraPurposeManager(this);
        purposeManager.loadCameraTags(sn)
                .subscribe(new DisposableObserver<Result<List<CameraPurposeTagModel>>>() {

                    @Override
                    public void onNext(@NotNull Result<List<CameraPurposeTagModel>> result) {
                        DelimitedJoiner joiner = new DelimitedJoiner("、");
                        if (result != null && result.getData() != null) {
                            for (CameraPurposeTagModel purpose : result.getData()) {
                                if (purpose.getTagInfos() != null
                                        && purpose.getTagInfos().size() > 0) {
                                    for (CameraPurposeTagInfoModel info : purpose.getTagInfos()) {
                                        if (info.getTagSelected() == 1) {
                                            joiner.add(info.getTagName());
                                        }
                                    }
                                }
                            }
                        }
                        // Only the first response may show the tooltip, and only when no tag is
                        // selected; the auto-hider then hides it after the given delay. Any later
                        // response hides it.
                        if (isFirstRequestPurpose) {
                            isFirstRequestPurpose = false;
                            if (TextUtils.isEmpty(joiner.toString())) {
                                mPurposeToolTipTextView.setVisibility(View.VISIBLE);
                                mAutoHideControl = new ViewAutoHider(mPurposeToolTipTextView, 5000);
                                mAutoHideControl.show();
                            } else {
                                mPurposeToolTipTextView.setVisibility(View.GONE);
                            }
                        } else {
                            mPurposeToolTipTextView.setVisibility(View.GONE);
                        }
                        setPurposeText(joiner.toString());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        mPurposeToolTipTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws with the bounds it is given. An
     * empty purpose shows the add icon with 4dp padding and the default label. Otherwise the icon
     * is cleared and the text is the joined names after a fixed leading character.
     */
    private void setPurposeText(@Nullable String purpose) {
        if (TextUtils.isEmpty(purpose)) {
            Drawable purposeDrawable = ContextCompat.getDrawable(this, R.drawable.hardware_set_ic_addyongtu);
            purposeDrawable.setBounds(0, 0, purposeDrawable.getIntrinsicWidth(), purposeDrawable.getIntrinsicHeight());
            mPurposeTextView.setCompoundDrawables(purposeDrawable, null, null, null);
            mPurposeTextView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 4));
            mPurposeTextView.setText(getString(R.string.hekanhu_preference_purpose));
        } else {
            mPurposeTextView.setCompoundDrawables(null, null, null, null);
            mPurposeTextView.setCompoundDrawablePadding(0);
            mPurposeTextView.setText("看" + purpose);
        }
    }

    /**
     * Refreshes the purpose text after an EmptyEvent, unless the page is finishing or the feature
     * does not apply. Once the first response has been handled, refreshes only update the text and
     * leave the tooltip hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePurposeEvent(EmptyEvent event) {
        logger.debug("onUpdatePurposeEvent...");
        if (isFinishing()) return;
        if (!isSupportToolTip()) return;
        requestCameraPurpose();
    }

    /**
     * Set in initData from the resolved type id; it can be null when the type has no control
     * model.
     */
    private ControlModel mControlModel;

    /**
     * Closes with an OK result. worthDeviceId goes under "intent_key_delete_id" when it is
     * non-empty; otherwise the intent carries no extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEventMessage(FinishPageEvent finishPageEvent) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(worthDeviceId)) {
            intent.putExtra("intent_key_delete_id", worthDeviceId);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the default rows from config flags and presenter values as seven groups with
     * priorities 0, 4, 6, 8, 12, 16 and 18, then lets dealData filter them and move experimental
     * items. The double-brace lists are anonymous subclasses that hold a reference to this
     * activity.
     */
    private List<CameraGroupSettingInfo> transformDefaultData() {
        ArrayList<CameraSettingInfo> deviceInfoSettings = new ArrayList<CameraSettingInfo>() {{
            add(new CameraSettingInfo(CameraSettingType.DEVICE_ROOM, mPresenter.getRoomName(), mPresenter.isShowRoomGroup()));
            add(new CameraSettingInfo(CameraSettingType.DEVICE_SHARE, "", mPresenter.getDeviceShareInfo(), mCameraConfig.isShowDeviceShare(), mPresenter.isShowShareLoading()));
        }};
        ArrayList<CameraSettingInfo> basicSettings = new ArrayList<CameraSettingInfo>() {{
            add(new CameraSettingInfo(CameraSettingType.ROTATE_PLAYER, mPresenter.getRotateStatusString(), mCameraConfig.isShowRotatePlayer()));
            add(new CameraSettingInfo(CameraSettingType.SLEEP, "", mCameraConfig.isShowDeviceSleepGroup()));
            add(new CameraSettingInfo(CameraSettingType.PICTURE_AUDIO, "", mCameraConfig.isShowPicAndAudioGroup()));
            add(new CameraSettingInfo(CameraSettingType.MESSAGE_PUSH, "", mCameraConfig.isShowMessagePushGroup()));
            // The cloud-storage row is left out entirely when the cloud-brain option is shown, and
            // its custom view is built only when the cloud-storage group is shown.
            if (!mCameraConfig.isShowCloudBrain()) {
                add(new CameraSettingInfo(CameraSettingType.CLOUD_STORAGE, mPresenter.getCloudInfo(),
                        mCameraConfig.isShowCloudStorageGroup(),
                        mCameraConfig.isShowCloudStorageGroup() ? new CloudPreferenceView(mPresenter.getCloudInfo()) : null));
            }
            // The TF-card text is fetched only when that group is shown; otherwise an empty string
            // is passed.
            add(new CameraSettingInfo(CameraSettingType.TF_CARD, mCameraConfig.isShowTFCardGroup() ? mPresenter.getTFCardInfo() : "", mCameraConfig.isShowTFCardGroup()));
        }};
        ArrayList<CameraSettingInfo> callSettings = new ArrayList<CameraSettingInfo>() {{
            CameraSettingInfo numberSetting = null;
            // With both phone flags on, a key row is followed by a voice row. With one flag on,
            // only that row is added. With neither on, no phone row is added.
            if (mCameraConfig.isShowPhoneNumberVoice() && mCameraConfig.isShowPhoneNumber()) {
                add(new CameraSettingInfo(CameraSettingType.PHONE_NUMBER_KEY, mPresenter.getPhoneNumberInfo(), true));
                numberSetting = new CameraSettingInfo(CameraSettingType.PHONE_NUMBER_VOICE, "", true);
                add(numberSetting);
            } else if (mCameraConfig.isShowPhoneNumber()) {
                numberSetting = new CameraSettingInfo(CameraSettingType.PHONE_NUMBER, mPresenter.getPhoneNumberInfo(), true);
                add(numberSetting);
            } else if (mCameraConfig.isShowPhoneNumberVoice()) {
                numberSetting = new CameraSettingInfo(CameraSettingType.PHONE_NUMBER_VOICE, "", true);
                add(numberSetting);
            }
            add(new CameraSettingInfo(CameraSettingType.CALL_PREFER, "", mCameraConfig.isShowCallPreference()));
            add(new CameraSettingInfo(CameraSettingType.PHONE_DISTURB, "", mCameraConfig.isShowPhoneDisturb()));
            add(new CameraSettingInfo(CameraSettingType.DEVICE_DISTURB, "", mCameraConfig.isShowDeviceDisturb()));
            add(new CameraSettingInfo(CameraSettingType.AUTO_HANG_UP, mPresenter.getAutoHangUpStatus(), mCameraConfig.isShowAutoHangUp()));
        }};
        ArrayList<CameraSettingInfo> functionSettings = new ArrayList<CameraSettingInfo>() {{
            // The scene item view is always constructed, with the serial and the presenter's
            // current scene status, whatever the config flag says.
            add(new CameraSettingInfo(CameraSettingType.CHANGE_SCENE, "", mCameraConfig.isShowChangeScene(),
                    new SceneGroupPreferenceView(mSerializeNumber, mPresenter.getCurrentSceneStatus())));
            add(new CameraSettingInfo(CameraSettingType.MOVE_DETECTION, "", mCameraConfig.isShowMoveDetectionGroup()));
            add(new CameraSettingInfo(CameraSettingType.SOUND_DETECTION, "", mCameraConfig.isShowSoundDetectionGroup()));
            add(new CameraSettingInfo(CameraSettingType.PEOPLE_DETECTION, "", mCameraConfig.isShowPeopleDetectionGroup()));
            add(new CameraSettingInfo(CameraSettingType.FACE_DETECTION, "", mCameraConfig.isShowFaceDetectionGroup(),
                    mCameraConfig.isShowFaceDetectionGroup() ? new FaceDetectionPreferenceView(mAvailableAnyId) : null));
            add(new CameraSettingInfo(CameraSettingType.FAMILY_CARE, "", mCameraConfig.isShowFamilyCareGroup(),
                    mCameraConfig.isShowFamilyCareGroup() ? new FamilyCarePreferenceView(mAvailableAnyId, mPresenter.isFamilyCareStatus()) : null));
            // At most one PIR row is added, and the variant with stay wins when both flags are
            // set.
            if (mCameraConfig.isShowPirDetectionWithStayGroup()) {
                add(new CameraSettingInfo(CameraSettingType.PIR_DETECTION_WITH_STAY, ""));
            } else if (mCameraConfig.isShowPirDetectionGroup()) {
                add(new CameraSettingInfo(CameraSettingType.PIR_DETECTION, ""));
            }
            add(new CameraSettingInfo(CameraSettingType.MOVE_TRACK, mPresenter.getMoveTrack(), mCameraConfig.isShowMoveTrackGroup()));
            add(new CameraSettingInfo(CameraSettingType.HIGH_ALTITUDE_PARABOLIC, mPresenter.getHighAltitudeParabolicStatus(), mCameraConfig.isShowHighAltitudeParabolic()));
            add(new CameraSettingInfo(CameraSettingType.TAMPER_ALARM, mPresenter.getTamperAlarm(), mCameraConfig.isShowTamperAlarmGroup()));
            add(new CameraSettingInfo(CameraSettingType.AUDIO_LIGHT_ALARM, "", mCameraConfig.isShowAntitamperGroup()));
            add(new CameraSettingInfo(CameraSettingType.CAUTION_FUNCTION, "", mCameraConfig.isShowCautionFunction()));
            add(new CameraSettingInfo(CameraSettingType.REMOTE_WAKE, mPresenter.isRemoteWakeSwitchOn(), mCameraConfig.isShowRemoteWakeSwitch()));
        }};
        ArrayList<CameraSettingInfo> serviceSettings = new ArrayList<CameraSettingInfo>() {{
            // The security-insurance row is added only when the config shows it, and its view
            // wraps the presenter's insurance value.
            if (mCameraConfig.isShowSecurityInsurance()) {
                add(new CameraSettingInfo(CameraSettingType.SECURITY_INSURANCE, "", true, new SecurityInsurancePreferenceView(mPresenter.getSecurityInsurance())));
            }
            add(new CameraSettingInfo(CameraSettingType.AN_FANG_TONG, "", mCameraConfig.isShowAnFangTongGroup()));
            add(new CameraSettingInfo(CameraSettingType.AI_PACKAGE, "", mCameraConfig.isShowAIPackageStatus()));
        }};
        ArrayList<CameraSettingInfo> otherSettings = new ArrayList<CameraSettingInfo>() {{
            // The new-UI switch state is asked from the presenter only when the group is shown;
            // otherwise false is passed.
            add(new CameraSettingInfo(CameraSettingType.NEW_UI_EXPERIENCE, mCameraConfig.isShowNewUIExperienceGroup() ? mPresenter.getNewUISwitchStatus() : false, mCameraConfig.isShowNewUIExperienceGroup()));
            add(new CameraSettingInfo(CameraSettingType.CONNECTOR, "", mCameraConfig.isShowConnectorGroup()));
            add(new CameraSettingInfo(CameraSettingType.CHANGE_NETWORK, "", mCameraConfig.isShowChangeNetworkGroup()));
            add(new CameraSettingInfo(CameraSettingType.FLOW, mPresenter.getFlowInfo(), mCameraConfig.isShowFlowGroup()));
            add(new CameraSettingInfo(CameraSettingType.CHANGE_ASSISTANT, "", mCameraConfig.isShowChangeAssistant()));
        }};
        ArrayList<CameraSettingInfo> devTestSettings = new ArrayList<CameraSettingInfo>() {{
            add(new CameraSettingInfo(CameraSettingType.DEVICE_CAP, "", mCameraConfig.isShowDeviceCap()));
            add(new CameraSettingInfo(CameraSettingType.SOFTWARE_HARDWARE_DECODE, mPresenter.getSoftwareHardwareStatus(), mCameraConfig.isShowSoftwareHardwareDecode()));
            add(new CameraSettingInfo(CameraSettingType.CODING_SWTICH, mPresenter.getCodingStatus(), mCameraConfig.isShowCodingSwitch()));
        }};
        // The priorities leave gaps between the groups, which lets the experimental group at 2
        // sort between the first two.
        ArrayList<CameraGroupSettingInfo> groupSettings = new ArrayList<CameraGroupSettingInfo>() {{
            String groupName = getString(R.string.hekanhu_preference_device_info);
            add(new CameraGroupSettingInfo(deviceInfoSettings, groupName, 0));
            groupName = getString(R.string.hekanhu_preference_basic_setting);
            add(new CameraGroupSettingInfo(basicSettings, groupName, 4));
            groupName = getString(R.string.hekanhu_preference_call_setting);
            add(new CameraGroupSettingInfo(callSettings, groupName, 6));
            groupName = getString(R.string.hekanhu_preference_function_setting);
            add(new CameraGroupSettingInfo(functionSettings, groupName, 8));
            groupName = getString(R.string.hekanhu_preference_added_service);
            add(new CameraGroupSettingInfo(serviceSettings, groupName, 12));
            groupName = getString(R.string.hekanhu_preference_other_setting);
            add(new CameraGroupSettingInfo(otherSettings, groupName, 16));
            groupName = getString(R.string.hekanhu_preference_dev_test);
            add(new CameraGroupSettingInfo(devTestSettings, groupName, 18));
        }};
        dealData(groupSettings);
        return groupSettings;
    }

    /**
     * Reads every extra into its field; a missing category becomes Unknown. Camera and DoorBell
     * need both deviceId and a type id. Self, Worth and CloudEye need worthDeviceId, and take the
     * type id from the smart-home device when one is found for it. All other categories pass
     * without checks, so later steps decide what happens to them.
     */
    private boolean isDataValid() {
        if (getIntent() == null) return false;
        deviceId = getIntent().getStringExtra("intent_key_src_id");
        deviceTypeId = getIntent().getStringExtra("intent_key_devicetype_id");
        mIsPlayBackMode = getIntent().getBooleanExtra(INTENT_KEY_PLAYBACK, false);
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        mDeviceCategory = (DeviceCategory) getIntent().getSerializableExtra(INTENT_KEY_DEVICE_CATEGORY);
        if (mDeviceCategory == null) mDeviceCategory = DeviceCategory.Unknown;
        worthDeviceId = getIntent().getStringExtra("intent_device_id");
        logger.debug("deviceId:" + deviceId + ", deviceTypeId:" + deviceTypeId);
        switch (mDeviceCategory) {
            case Camera:
            case DoorBell:
                if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) return false;
                break;
            case Self:
            case Worth:
                if (TextUtils.isEmpty(worthDeviceId)) return false;
                SmartHomeDevice dev = SmartHomeDeviceManager.getInstance().findDeviceById(worthDeviceId);
                if (dev != null)
                    deviceTypeId = dev.getDeviceTypeId() + "";
                break;
            case CloudEye:
                if (TextUtils.isEmpty(worthDeviceId)) return false;
                dev = SmartHomeDeviceManager.getInstance().findDeviceById(worthDeviceId);
                if (dev != null)
                    deviceTypeId = dev.getDeviceTypeId() + "";
                break;
        }
        return true;
    }
}
