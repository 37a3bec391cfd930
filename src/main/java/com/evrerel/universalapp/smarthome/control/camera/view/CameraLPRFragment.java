/*
 * Shows and edits a camera's AI scene settings: which scene runs (vehicle plate, electric bike or
 * face), the parking-space entry or exit mode, and face-detection tuning such as detection area,
 * sensitivity, fill light, snapshot mode and picture quality. initViewsAndEvents reads the source
 * id and function string from the arguments and looks up the CameraInfo. It then calls initViews
 * to bind widgets and attach listeners, and initData to set up the seek bars, area visibility and
 * preview image. Each onResume reloads the setting map through SDIotManager, and loadCameraSetting
 * copies its JSON values onto the widgets through setCheckedNoEvent so that loading does not send
 * anything back. User changes send single attributes with updateAttribute or
 * updateAttributeWithOption, and a scene switch writes the algorithm attribute, then closes the
 * page and posts exit events. mCameraInfo, mSrcId, mFunctions and mSettingMap are shared by most
 * methods, so initViewsAndEvents has to run before the rest.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.event.ExitLivePageEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.ExitPreferencePageEvent;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraAlgoAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraCarExitAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraLPRAlgorithm;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.FaceDetectionRegionAttributeBean;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.view.area.CropImageView;
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.smarthome.widget.HardwareSimpleSegmentView;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Fragment itself has no onBackPressed; the one here comes from CameraBackFragmentInterface and
 * commits the face area when that panel is visible.
 */
public class CameraLPRFragment extends ZBaseFragment2 implements View.OnClickListener, CameraBackFragmentInterface {
    private ControlModel mControlModel;

    private SmartHomeDevice mDevice;

    private CropImageView mFacePreviewImageView;
    private IndicatorSeekBar faceSeekBar;
    private IndicatorSeekBar mFaceExposeSeekBar;
    private Button mDefaultFaceAreaButton;
    private LinearLayout mFaceAreaLayout;
    private LinearLayout mFaceSeekBarLayout;
    private LinearLayout mFaceExposeSeekBarLayout;
    private RelativeLayout mFaceExposeLayout;
    private SwitchButton mFaceExposeSwitchButton;
    private HardwareSettingRadioGroup mCaptureRadioGroup;
    private HardwareCameraSeekBar mPictureSeekBar;
    private HardwareSettingView carHsv;
    private HardwareSettingView bikeHsv;
    private HardwareSettingView faceHsv;
    private HardwareSettingRadioGroup sceneRadioGroup;

    private ConstraintLayout roadTipLayout;
    private ConstraintLayout boxTipLayout;
    private ConstraintLayout stairwellTipLayout;
    private ConstraintLayout faceTipLayout;

    private RelativeLayout installLocationLayout;
    private HardwareSimpleSegmentView enterExitSegmentView;

    private LinearLayout useEnvLayout;
    private HardwareSettingRadioGroup useEnvRadioGroup;

    private FaceManager mFaceManager;
    private CameraInfo mCameraInfo;
    /**
     * Holds the last pupil-distance value passed to commitFaceSensitivity, starting at 3.
     */
    private int faceSensitivity = 3;
    /**
     * Maps the 1-based face slider position to the device value in reverse order: position 1 sends
     * 5 and position 5 sends 1. loadCameraSetting applies the inverse with indexOf plus one, so a
     * stored 4 gives index 1 and slider position 2.
     */
    private final List<Integer> faceRange = new ArrayList<>(Arrays.asList(5, 4, 3, 2, 1));
    /**
     * Identity mapping for the fill-light slider: position n sends value n, for n from 1 to 5.
     */
    private final List<Integer> faceExposeRange = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
    /**
     * Step values for the picture quality bar; initCaptureData passes this same list to
     * snapToSeekBarValue with the stored quality before showing it.
     */
    private final ArrayList<Integer> pictureQualityRange = new ArrayList<>(Arrays.asList(20, 35, 50, 65, 80));
    private String mSrcId;
    private String mFunctions;
    private String mOrderStatus = "";
    /**
     * Resource id of the scene radio that matches the device's algorithm; set on load and after a
     * successful scene switch, and -1 until then.
     */
    private int currentSelectedId = -1;
    /**
     * Replaced wholesale by loadCameraSetting; until the first load it is empty, so updateEnv and
     * switchSceneTip then pass null to getModeFromJson.
     */
    private Map<Integer, String> mSettingMap = new HashMap<>();

    private Logger2 logger= Logger2.getLogger(CameraLPRFragment.class.getSimpleName());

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
     * Binds every widget and attaches its listener. It must run after mCameraInfo and mFunctions
     * are set, because the capability check for the picture quality listener is made once here and
     * not repeated on later loads.
     */
    private void initViews(View view) {
        faceSeekBar = view.findViewById(R.id.seekbar_face);
        mFaceSeekBarLayout = view.findViewById(R.id.ll_face);

        mFacePreviewImageView = view.findViewById(R.id.iv_face_detection_preview);
        mDefaultFaceAreaButton = view.findViewById(R.id.btn_face_detection_default_area);
        mFaceAreaLayout = view.findViewById(R.id.ll_face_detection_area);
        mFaceExposeLayout = view.findViewById(R.id.rl_face_expose);
        mFaceExposeSeekBarLayout = view.findViewById(R.id.ll_face_expose_light);
        mFaceExposeSeekBar = view.findViewById(R.id.seekbar_face_expose);
        mFaceExposeSwitchButton = view.findViewById(R.id.cb_face_expose);
        mCaptureRadioGroup = view.findViewById(R.id.capture_radio_group);
        mPictureSeekBar = view.findViewById(R.id.picture_seek_bar);

        carHsv = view.findViewById(R.id.car_hsv);
        bikeHsv = view.findViewById(R.id.bike_hsv);
        faceHsv = view.findViewById(R.id.face_hsv);
        sceneRadioGroup = view.findViewById(R.id.scene_radio_group);

        roadTipLayout = view.findViewById(R.id.camera_lpr_road_layout);
        boxTipLayout = view.findViewById(R.id.camera_lpr_box_layout);
        stairwellTipLayout = view.findViewById(R.id.camera_lpr_stairwell_layout);
        faceTipLayout = view.findViewById(R.id.camera_lpr_face_layout);

        installLocationLayout = view.findViewById(R.id.location_layout);
        enterExitSegmentView = view.findViewById(R.id.enter_exit_segment_view);

        useEnvLayout = view.findViewById(R.id.use_env_layout);
        useEnvRadioGroup = view.findViewById(R.id.use_env_radio_group);

        // Kept hidden until updateEnv(true) shows it for the vehicle scene on devices with
        // exit-sign support.
        useEnvLayout.setVisibility(View.GONE);

        mDefaultFaceAreaButton.setOnClickListener(this);

        roadTipLayout.setOnClickListener(this);
        boxTipLayout.setOnClickListener(this);
        stairwellTipLayout.setOnClickListener(this);
        faceTipLayout.setOnClickListener(this);

        mFacePreviewImageView.setMinHeight(60);
        mFacePreviewImageView.setMinWidth(60);

        //初始化
        useEnvRadioGroup.setRepeatResponse(false);
        // Road mode sends the road JSON and hides the install location row. Box mode sends the
        // entry JSON and selects segment 0 so that the segment view shows the entry mode that was
        // just sent.
        useEnvRadioGroup.setOnGroupCheckedChangedListener((group, checkedView) -> {
            if (checkedView.getId() == R.id.road_hsv) {
                //道路检测
                String json = CameraCarExitAttributeEntity.newRoadMode().toJsonString();
                SDIotManager.getInstance().updateAttribute(this, mSrcId,
                        SettingAttributeModel.AttributeId_CarExitSign.getId(), json, null);
                installLocationLayout.setVisibility(View.GONE);
            } else if (checkedView.getId() == R.id.box_hsv) {
                //车位入场检测
                String json = CameraCarExitAttributeEntity.newBoxEnterMode().toJsonString();
                SDIotManager.getInstance().updateAttribute(this, mSrcId,
                        SettingAttributeModel.AttributeId_CarExitSign.getId(), json, null);
                installLocationLayout.setVisibility(View.VISIBLE);
                enterExitSegmentView.selectSegment(0);
            }


        });

        // Segment 0 sends the box-entry mode and any other position sends the box-exit mode, each
        // as the CarExitSign attribute.
        enterExitSegmentView.setOnSegmentSelectedListener(position -> {

            String json = position == 0 ? CameraCarExitAttributeEntity.newBoxEnterMode().toJsonString()
                    : CameraCarExitAttributeEntity.newBoxExitMode().toJsonString();

            SDIotManager.getInstance().updateAttribute(this, mSrcId,
                    SettingAttributeModel.AttributeId_CarExitSign.getId(), json, null);
        });

        // With auto-check off, the visible scene is moved only by setCheckedNoEvent, in
        // loadCameraSetting and in each switch*Scene success callback. A cancelled dialog or a
        // failed write therefore leaves the old scene shown.
        sceneRadioGroup.setAutoChecked(false);
        sceneRadioGroup.setOnGroupCheckedChangedListener((group, checkedView) -> {
            // While the service is not in use, the tap only shows a toast and no dialog opens.
            if (!CameraDeviceUtils.isServiceInUse(mSrcId)) {
                showMsgToast(R.string.hekanhu_lpr_stop_change);
                return;
            }
            // Each scene branch asks for confirmation first; cancel does nothing and confirm calls
            // the matching switch method.
            if (checkedView.getId() == R.id.car_hsv) {
                SmarthomeDialogs.showHikistorCommonDialog(getActivity(), String.format(getString(R.string.hekanhu_change_scene_confirm_tip),
                        getString(R.string.hekanhu_canera_lpr_car)), getString(R.string.cancel),
                        String.format(getString(R.string.hekanhu_change_scene_confirm), getString(R.string.hekanhu_canera_lpr_car)),
                        cancelView -> {
                        }, confirmView -> switchCarScene(), 1);
            } else if (checkedView.getId() == R.id.bike_hsv) {
                SmarthomeDialogs.showHikistorCommonDialog(getActivity(), String.format(getString(R.string.hekanhu_change_scene_confirm_tip),
                        getString(R.string.hekanhu_camera_lpr_electric_vehicle)), getString(R.string.cancel),
                        String.format(getString(R.string.hekanhu_change_scene_confirm), getString(R.string.hekanhu_camera_lpr_electric_vehicle)),
                        cancelView -> {
                        }, confirmView -> switchBikeScene(), 1);
            } else if (checkedView.getId() == R.id.face_hsv) {
                SmarthomeDialogs.showHikistorCommonDialog(getActivity(), String.format(getString(R.string.hekanhu_change_scene_confirm_tip),
                        getString(R.string.hardware_sd_face_detection)), getString(R.string.cancel),
                        String.format(getString(R.string.hekanhu_change_scene_confirm), getString(R.string.hardware_sd_face_detection)),
                        cancelView -> {
                        }, confirmView -> switchFaceScene(), 1);
            }
        });

        // The brightness row appears only when the device supports brightness and the switch is
        // on. The new status is sent on every change, which is why loadCameraSetting sets this
        // switch without firing the event.
        mFaceExposeSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //人脸补光灯开关
            mFaceExposeSeekBarLayout.setVisibility(CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && isChecked ? View.VISIBLE : View.GONE);
            String statusAttributeEntity = CameraStatusAttributeEntity.newStatus(isChecked).toJsonString();
            SDIotManager.getInstance().updateAttribute(CameraLPRFragment.this, mSrcId,
                    SettingAttributeModel.AttributeId_FaceExposure.getId(), statusAttributeEntity, null);
        });

        // Checked once at view setup; if the capability is missing, the quality bar never gets a
        // listener.
        if (CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions)) {
            mPictureSeekBar.setSeekBarData(pictureQualityRange);
            mPictureSeekBar.setListener(new HardwareCameraSeekBar.OnSeekBarEventListener() {
                @Override
                public void onProgressChanged(@NotNull HardwareCameraSeekBar bar, @NotNull IndicatorSeekBar seekBar, int position, int value, boolean bellow) {
                }

                // Sends only when a drag ends, so one drag results in one update; value is the
                // step taken from pictureQualityRange.
                @Override
                public void onManualTrackingEnd(@NotNull HardwareCameraSeekBar bar, @NotNull IndicatorSeekBar seekBar, int position, int value) {
                    String qualityJson = CameraValueAttributeEntity.newValue(value).toJsonString();
                    SDIotManager.getInstance().updateAttributeWithOption(CameraLPRFragment.this, mSrcId,
                            SettingAttributeModel.AttributeId_FaceQuality.getId(), qualityJson, false, null);
                }
            });
        }

        // Prebuilt payloads for the two capture modes. 5 is quality mode and 1 is fast mode,
        // matching initCaptureData, where a stored 5 selects the quality radio and anything else
        // selects fast.
        String qualityJson = CameraValueAttributeEntity.newValue(5).toJsonString();
        String fastJson = CameraValueAttributeEntity.newValue(1).toJsonString();
        // Choosing quality shows the picture bar and choosing fast hides it; each choice sends its
        // FaceSnapshot value at once.
        mCaptureRadioGroup.setOnGroupCheckedChangedListener((group, checkedView) -> {
            logger.info("....view...click... " + checkedView.getId());
            if (checkedView.getId() == R.id.quality_radio_hsv) {
                mPictureSeekBar.setVisibility(View.VISIBLE);
                SDIotManager.getInstance().updateAttribute(CameraLPRFragment.this, mSrcId,
                        SettingAttributeModel.AttributeId_FaceSnapshot.getId(), qualityJson, null);
            } else if (checkedView.getId() == R.id.fast_radio_hsv) {
                mPictureSeekBar.setVisibility(View.GONE);
                SDIotManager.getInstance().updateAttribute(CameraLPRFragment.this, mSrcId,
                        SettingAttributeModel.AttributeId_FaceSnapshot.getId(), fastJson, null);
            }
        });

        // The area is committed on the delayed action-up callback; the immediate action-up is
        // ignored.
        mFacePreviewImageView.setOnAreaActionListener(new CropImageView.AreaActionListener() {
            @Override
            public void onActionUp() {

            }

            @Override
            public void onActionUpDelay() {

                commitFaceDetectionRegion();

            }
        });
    }

    /**
     * Shows the area panel only when the function string contains "faceDetectArea"; a null or
     * empty string hides it. loadCameraSetting later resets this visibility from its capability
     * check.
     */
    private void setRegion() {
        if (TextUtils.isEmpty(mFunctions)) {
            mFaceAreaLayout.setVisibility(View.GONE);
            return;
        }

        if (mFunctions.contains("faceDetectArea")) {
            mFaceAreaLayout.setVisibility(View.VISIBLE);
        } else {
            mFaceAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the face slider at position 3, the middle step, and sends a value only when the user
     * stops dragging. When the function string lacks "faceSensitivity", the row is hidden and no
     * listener is attached.
     */
    private void setFaceSeekBar() {
        if (faceSeekBar == null) {
            return;
        }

        if (TextUtils.isEmpty(mFunctions) || !mFunctions.contains("faceSensitivity")) {
            mFaceSeekBarLayout.setVisibility(View.GONE);
            return;
        }

        faceSeekBar.setProgress(3.0F);
        faceSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress is expected to be between 1 and 5; position 1 gives faceRange.get(0),
                // which is 5.
                int faceValue = faceRange.get(progress - 1);
                commitFaceSensitivity(faceValue);

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar thumbSeekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {

            }
        });
    }

    /**
     * Same pattern as the face slider but with no function check; position 4 sends 4 through
     * faceExposeRange.
     */
    private void setFaceExposeSeekBar() {
        if (mFaceExposeSeekBar == null) {
            return;
        }

        mFaceExposeSeekBar.setProgress(3);
        mFaceExposeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar thumbSeekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                int progress = seekBar.getProgress();
                int faceExposeValue = faceExposeRange.get(progress - 1);
                commitFaceExposeLight(faceExposeValue);
            }
        });
    }

    /**
     * @param light 取值范围为1-5
     */
    private synchronized void commitFaceExposeLight(int light) {

        // Serialised with Gson to an object holding one "value" field, so light 3 becomes
        // {"value":3}. The callback ignores both success and failure, so the UI is not rolled back
        // when the write fails.
        Map<String, Integer> params = new HashMap<>();
        params.put("value", light);

        String json = new Gson().toJson(params);

        SDIotManager.getInstance().updateAttributeWithOption(CameraLPRFragment.this, mSrcId,
                SettingAttributeModel.AttributeId_FaceBrightness.getId(), json, false,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void fail(int eCode, String msg) {
                    }
                });
    }

    /**
     * Stores the value and then sends it as the FacePupilDistance attribute, using the same
     * one-field JSON and the same ignoring callback as the fill-light commit.
     */
    private synchronized void commitFaceSensitivity(int faceSensitivity) {
        this.faceSensitivity = faceSensitivity;

        Map<String, Integer> params = new HashMap<>();
        params.put("value", faceSensitivity);

        String json = new Gson().toJson(params);

        SDIotManager.getInstance().updateAttributeWithOption(CameraLPRFragment.this, mSrcId,
                SettingAttributeModel.AttributeId_FacePupilDistance.getId(), json, false,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void fail(int eCode, String msg) {
                    }
                });
    }

    /**
     * Guests and privately shared cameras return early; everyone else goes on to fetch the cloud
     * storage page URL.
     */
    public void jumpToOrderPage() {
        if (UserInfo2.getInstance().isGuest()) {
            return;
        }

        if (mCameraInfo == null || mCameraInfo.isPrivateShare()) {
            return;
        }

        getH5Url();
    }

    /**
     * 获取H5地址，获取成功后跳转到开通云存储页面
     */
    private void getH5Url() {
        if (mCameraInfo == null) {
            return;
        }
        // The result is observed on the main thread and bound to this fragment's lifecycle, so it
        // can update the UI and start activities.
        CloudUrlHelper.fetchHemuCloudUrl(mCameraInfo.getSerialNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .bind(this).build()
                )
                .subscribe(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        logger.info("getCloudPkgUrl:" + cloudPkgUrl);

                        FragmentActivity context = getActivity();
                        // A null activity means the fragment is detached, so the result is
                        // dropped.
                        if (context == null) {
                            return;
                        }
                        // Code 0 opens the returned URL in the web view with a fixed title; any
                        // other code falls back to openCloudStorage for the camera's serial
                        // number.
                        if (cloudPkgUrl.getCode() == 0) {
                            Intent close = new Intent(context, WebViewActivity.class);

                            close.putExtra("title", "开通云存储");
                            close.putExtra("url", cloudPkgUrl.getUrl());
                            startActivity(close);
                        } else {
                            CloudUrlHelper.openCloudStorage(context, mCameraInfo.getSerialNumber());
                            logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                        }
                    }

                    // A network or parse error takes the same openCloudStorage fallback as a
                    // non-zero code.
                    @Override
                    public void onError(Throwable e) {
                        FragmentActivity context = getActivity();
                        if (context == null) {
                            return;
                        }
                        CloudUrlHelper.openCloudStorage(context, mCameraInfo.getSerialNumber());
                        logger.error("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the device thumbnail on an io thread through a new device session and decodes it into
     * a bitmap. Empty or missing bytes are sent as an error, and both the error path and a null
     * bitmap end in getSnapShotFromLocal.
     */
    private void setPreview() {


        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            CLXDeviceSession deviceSession = new CLXDeviceSession(mCameraInfo);
            byte[] bytes = deviceSession.getThumbnail(0, 0);
            if (bytes != null && bytes.length != 0) {
                Bitmap previewBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                emitter.onNext(previewBitmap);
            } else {
                emitter.onError(new Exception("The bytes is a null array"));
            }

        }).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraLPRFragment.this).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap previewBitmap) {

                        // The bitmap becomes the crop view's background, so the crop rectangle is
                        // drawn over the live thumbnail.
                        Activity activity = getActivity();
                        if (previewBitmap != null && activity != null) {
                            BitmapDrawable mb = new BitmapDrawable(activity.getResources(), previewBitmap);
                            mFacePreviewImageView.setBackground(mb);
                        } else {
                            logger.info("bitmap is a null object !");
                            getSnapShotFromLocal();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info(e.getMessage());
                        getSnapShotFromLocal();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取本地缓存的快照
     */
    private void getSnapShotFromLocal() {
        // With no cached path or a detached fragment, it shows the offline drawable. Otherwise
        // Glide loads the file and uses the same drawable if the load fails.
        String filePath = SDIotManager.getInstance().getLocalSnapshotPath(mSrcId);
        if (TextUtils.isEmpty(filePath) || getActivity() == null) {
            mFacePreviewImageView.setBackgroundResource(R.drawable.hardware_camera_offline_bg);
            return;
        }

        Glide.with(this).asBitmap()
                .load(filePath)
                .error(R.drawable.hardware_camera_offline_bg)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,  @Nullable Transition<? super Bitmap> transition) {
                        Activity activity = getActivity();
                        if (bitmap != null && activity != null) {
                            BitmapDrawable mb = new BitmapDrawable(activity.getResources(), bitmap);
                            mFacePreviewImageView.setBackground(mb);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Converts the current crop rectangle to the 0–10000 scale with getAreaValue and wraps it as
     * the only region, with status 1. It then serialises the result with fastjson and sends it as
     * the FaceDetectionRegion attribute.
     */
    private void commitFaceDetectionRegion() {

        CameraAreaValue areaValue = getAreaValue(mFacePreviewImageView);
        FaceDetectionRegionAttributeBean bean = new FaceDetectionRegionAttributeBean();
        bean.setStatus(1);
        FaceDetectionRegionAttributeBean.RegionListBean regionListBean = new FaceDetectionRegionAttributeBean.RegionListBean();

        regionListBean.setX(String.valueOf(areaValue.getX()));
        regionListBean.setY(String.valueOf(areaValue.getY()));
        regionListBean.setHeight(String.valueOf(areaValue.getHeight()));
        regionListBean.setWidth(String.valueOf(areaValue.getWidth()));
        ArrayList<FaceDetectionRegionAttributeBean.RegionListBean> regionListBeans = new ArrayList<>();
        regionListBeans.add(regionListBean);
        bean.setRegionList(regionListBeans);

        String json = JSON.toJSONString(bean);

        SDIotManager.getInstance().updateAttributeWithOption(CameraLPRFragment.this, mSrcId,
                SettingAttributeModel.AttributeId_FaceDetectionRegion.getId(), json, false,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void fail(int eCode, String msg) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Commits only while the area panel is visible, so a hidden panel never overwrites the
        // stored region.
        if (mFaceAreaLayout.getVisibility() == View.VISIBLE) {
            commitFaceDetectionRegion();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        logger.info("onActivityResult request code:" + requestCode + ", resultCode:" + resultCode);
    }

    /**
     * On every resume the setting map is reloaded asynchronously and handed to loadCameraSetting.
     * initCaptureData runs right after and reads the cached settings in CameraInfo, not the map
     * from this load.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (getActivity() != null && !getActivity().isFinishing()) {
            SDIotManager.getInstance().loadSettingExtends(mSrcId, new CLCallback<Map<Integer, String>>() {
                @Override
                public void onResponse(Map<Integer, String> map) {
                    loadCameraSetting(map);
                }
            });
            initCaptureData();
        }
    }

    /**
     * Needs the views bound by initViews. Seek bars and area visibility are set first, and the
     * preview fetch starts last.
     */
    private void initData() {
        mFaceManager = new FaceManager(this);
        setFaceSeekBar();
        setFaceExposeSeekBar();
        setRegion();
        setPreview();
    }

    /**
     * Maps stored settings onto the UI. The algorithm setting and combination come from
     * mCameraInfo's cached settings, while the face values come from the map passed in, which also
     * becomes mSettingMap.
     */
    private void loadCameraSetting(Map<Integer, String> settingExtends) {
        if (mCameraInfo == null || settingExtends == null) {
            return;
        }

        mSettingMap = settingExtends;
        String algoSetting = mCameraInfo.getSettingExtends().get(SettingAttributeModel.AttributeId_AIAlgorithmSetting.getId());
        String combination = mCameraInfo.getSettingExtends().get(SettingAttributeModel.AttributeId_AIAlgorithmCombination.getId());
        List<Integer> fromJson = CameraAlgoAttributeEntity.Companion.getAlgoFromJson(combination);
        // Scene options missing from the supported combination are hidden. This code never makes
        // them visible again.
        if (!fromJson.contains(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR.getValue())) {
            carHsv.setVisibility(View.GONE);
        }
        if (!fromJson.contains(CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION.getValue())) {
            bikeHsv.setVisibility(View.GONE);
        }
        if (!fromJson.contains(CameraLPRAlgorithm.FACE.getValue())) {
            faceHsv.setVisibility(View.GONE);
        }

        // The current algorithm value selects the scene radio and its tips; only the vehicle case
        // shows the usage-environment row. A value outside these cases leaves the selection and
        // tips unchanged.
        switch (CameraValueAttributeEntity.getValueFromJson(algoSetting)) {
            case 2://人脸检测
                updateEnv(false);
                switchSceneTip(CameraLPRAlgorithm.FACE);
                currentSelectedId = R.id.face_hsv;
                sceneRadioGroup.setCheckedNoEvent(currentSelectedId);
                break;
            case 20://车位检测
                // mSettingMap is already assigned, so switchSceneTip and updateEnv read the
                // CarExitSign value from this load.
                switchSceneTip(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR);
                currentSelectedId = R.id.car_hsv;
                sceneRadioGroup.setCheckedNoEvent(currentSelectedId);
                updateEnv(true);
                break;
            case 32://电瓶车检测
                updateEnv(false);
                switchSceneTip(CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION);
                currentSelectedId = R.id.bike_hsv;
                sceneRadioGroup.setCheckedNoEvent(currentSelectedId);
                break;
        }

        // Stored region values are on a 0–10000 scale of the view size. For a 1000-pixel-wide
        // view, x 2500 and width 5000 give px 250 and pw 500, so the crop spans 250 to 750.
        if (CameraCapabilityChecker.isVisibleFaceDetectionArea(mCameraInfo, mFunctions)) {
            mFaceAreaLayout.setVisibility(View.VISIBLE);
            String stringFaceAreaSetting = mSettingMap.get(SettingAttributeModel.AttributeId_FaceDetectionRegion.getId());
            if (!TextUtils.isEmpty(stringFaceAreaSetting)) {
                FaceDetectionRegionAttributeBean faceDetectionRegionAttributeBean = JSON.toJavaObject(JSON.parseObject(stringFaceAreaSetting),
                        FaceDetectionRegionAttributeBean.class);

                if (faceDetectionRegionAttributeBean != null && faceDetectionRegionAttributeBean.getRegionList() != null
                        && faceDetectionRegionAttributeBean.getRegionList().size() > 0) {
                    // Posted to the view so that it runs after layout, when getWidth and getHeight
                    // are no longer zero.
                    mFacePreviewImageView.post(() -> {
                        FaceDetectionRegionAttributeBean.RegionListBean regionListBean = faceDetectionRegionAttributeBean.getRegionList().get(0);
                        int width = mFacePreviewImageView.getWidth();
                        int height = mFacePreviewImageView.getHeight();
                        int px = (int) (width * (Double.parseDouble(regionListBean.getX()) / 10000));
                        int py = (int) (height * (Double.parseDouble(regionListBean.getY()) / 10000));

                        int pw = (int) (width * (Double.parseDouble(regionListBean.getWidth()) / 10000));
                        int ph = (int) (height * (Double.parseDouble(regionListBean.getHeight()) / 10000));

                        logger.info("init face crop view => x : " + px + ",y :" + py + ", width : " + pw + ", height : " + ph);

                        mFacePreviewImageView.setCropRect(new Rect(px, py, px + pw, py + ph));
                    });

                }
            }

        } else {
            mFaceAreaLayout.setVisibility(View.GONE);
        }

        // A stored value is turned back into a slider position by indexOf; a value not in
        // faceRange falls back to position 3. A missing or malformed value throws, is only logged,
        // and leaves the slider where it was.
        if (CameraCapabilityChecker.isVisibleFaceSensitivity(mCameraInfo, mFunctions)) {
            mFaceSeekBarLayout.setVisibility(View.VISIBLE);
            try {
                String facePupilDistance = mSettingMap.get(SettingAttributeModel.AttributeId_FacePupilDistance.getId());
                int value = JSON.parseObject(facePupilDistance).getIntValue("value");
                int sliderIndex = faceRange.indexOf(value);
                if (sliderIndex < 0) {
                    faceSeekBar.setProgress(3);
                } else {
                    faceSeekBar.setProgress(sliderIndex + 1);
                }
            } catch (Exception e) {
                logger.error("AttributeId_FacePupilDistance syntax error");

            }
        } else {
            mFaceSeekBarLayout.setVisibility(View.GONE);
        }

        if (CameraCapabilityChecker.isVisibleFaceExposure(mCameraInfo, mFunctions)) {
            mFaceExposeLayout.setVisibility(View.VISIBLE);
            try {
                String faceExposeStatus = mSettingMap.get(SettingAttributeModel.AttributeId_FaceExposure.getId());
                int status = CameraStatusAttributeEntity.getStatusFromJson(faceExposeStatus);
                // Set without firing the listener so that loading does not send the exposure
                // status straight back.
                mFaceExposeSwitchButton.setCheckedNoEvent(status == 1);
            } catch (Exception e) {
                logger.error("AttributeId_FaceExposure syntax error");
            }

        } else {
            mFaceExposeLayout.setVisibility(View.GONE);
        }

        // Depends on the switch state set just above, so this block must stay after the exposure
        // block.
        if (CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && mFaceExposeSwitchButton.isChecked()) {
            mFaceExposeSeekBarLayout.setVisibility(View.VISIBLE);
            try {
                String stringExposeValue = mSettingMap.get(SettingAttributeModel.AttributeId_FaceBrightness.getId());
                int exposeValue = CameraValueAttributeEntity.getValueFromJson(stringExposeValue);
                int sliderIndex = faceExposeRange.indexOf(exposeValue);
                if (sliderIndex < 0) {
                    mFaceExposeSeekBar.setProgress(3);
                } else {
                    mFaceExposeSeekBar.setProgress(sliderIndex + 1);
                }
            } catch (Exception e) {
                logger.error("AttributeId_FaceBrightness syntax error");
            }
        } else {
            mFaceExposeSeekBarLayout.setVisibility(View.GONE);
        }

        // Runs last so that, unless the algorithm value is 2 (the face case), it hides the face
        // rows this method made visible above.
        boolean isOn = CameraValueAttributeEntity.getValueFromJson(algoSetting) == 2;
        setFaceSwitchStatusUI(isOn);

    }

    /**
     * Sets the same visibilities as setFaceSwitchStatusUI. When turned on, it also resets an
     * all-zero crop rectangle after layout and sends FaceActivityRecognition as on; turning it off
     * sends nothing.
     */
    private void changeFaceDetectionStatus(boolean isOn) {
        mFaceAreaLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceDetectionArea(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        mFaceSeekBarLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceSensitivity(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        mFaceExposeSeekBarLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && mFaceExposeSwitchButton.isChecked() ? View.VISIBLE : View.GONE);
        mFaceExposeLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceExposure(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        mCaptureRadioGroup.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        if (isOn) {
            //开启了人脸检测 调整人脸检测区域
            if (mFacePreviewImageView.getCropRect().left == 0
                    && mFacePreviewImageView.getCropRect().right == 0
                    && mFacePreviewImageView.getCropRect().top == 0
                    && mFacePreviewImageView.getCropRect().bottom == 0) {
                logger.info("mFacePreviewImageView -> 0,0,0,0");
                mFacePreviewImageView.post(() -> mFacePreviewImageView.reset());
            }

            String stringValue = CameraStatusAttributeEntity.newStatus(true).toJsonString();
            //打开人脸检测开关
            SDIotManager.getInstance().updateAttributeWithOption(this, mSrcId, SettingAttributeModel.AttributeId_FaceActivityRecognition.getId(), stringValue, false, null);
        }
    }

    /**
     * Does nothing on devices without exit-sign support. BOX_ENTER selects box with segment 0,
     * BOX_EXIT selects box with segment 1, and any other mode, including a missing value, selects
     * road and hides the location row.
     */
    private void updateEnv(boolean isShow) {
        if (!CameraCapabilityChecker.isSupportCarExitSign2(mCameraInfo)) {
            return;
        }

        if (isShow) {
            useEnvLayout.setVisibility(View.VISIBLE);
            String carExitSignValue = mSettingMap.get(SettingAttributeModel.AttributeId_CarExitSign.getId());
            CameraCarExitAttributeEntity.Mode mode = CameraCarExitAttributeEntity.getModeFromJson(carExitSignValue);
            if (mode == CameraCarExitAttributeEntity.Mode.BOX_ENTER) {
                useEnvRadioGroup.setCheckedNoEvent(R.id.box_hsv);
                installLocationLayout.setVisibility(View.VISIBLE);
                enterExitSegmentView.selectSegment(0);
            } else if (mode == CameraCarExitAttributeEntity.Mode.BOX_EXIT) {
                useEnvRadioGroup.setCheckedNoEvent(R.id.box_hsv);
                installLocationLayout.setVisibility(View.VISIBLE);
                enterExitSegmentView.selectSegment(1);
            } else {
                installLocationLayout.setVisibility(View.GONE);
                useEnvRadioGroup.setCheckedNoEvent(R.id.road_hsv);
            }
        } else {
            useEnvLayout.setVisibility(View.GONE);
            installLocationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Face shows only the face tip and bike shows only the stairwell tip. For the vehicle scene
     * with exit-sign support, ROAD shows the road tip and other modes show the box tip; without
     * support, both the road and box tips are shown.
     */
    private void switchSceneTip(CameraLPRAlgorithm mode) {
        if (mode == CameraLPRAlgorithm.FACE) {
            faceTipLayout.setVisibility(View.VISIBLE);
            roadTipLayout.setVisibility(View.GONE);
            stairwellTipLayout.setVisibility(View.GONE);
        } else if (mode == CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR) {
            faceTipLayout.setVisibility(View.GONE);
            stairwellTipLayout.setVisibility(View.GONE);

            if (CameraCapabilityChecker.isSupportCarExitSign2(mCameraInfo)) {

                String carExitSignValue = mSettingMap.get(SettingAttributeModel.AttributeId_CarExitSign.getId());
                CameraCarExitAttributeEntity.Mode carExitMode = CameraCarExitAttributeEntity.getModeFromJson(carExitSignValue);
                if (carExitMode == CameraCarExitAttributeEntity.Mode.ROAD) {
                    roadTipLayout.setVisibility(View.VISIBLE);
                    boxTipLayout.setVisibility(View.GONE);
                } else {
                    roadTipLayout.setVisibility(View.GONE);
                    boxTipLayout.setVisibility(View.VISIBLE);
                    // Returns early so that the box tip shown just above is not hidden by the
                    // final statement.
                    return;
                }
            } else {
                roadTipLayout.setVisibility(View.VISIBLE);
                boxTipLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else if (mode == CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION) {
            faceTipLayout.setVisibility(View.GONE);
            roadTipLayout.setVisibility(View.GONE);
            stairwellTipLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // Reached by the face, bike and vehicle-ROAD paths, all of which need the box tip hidden.
        boxTipLayout.setVisibility(View.GONE);
    }

    /**
     * Shows each face row only when face detection is on and the device reports that capability;
     * the brightness row also needs the fill-light switch to be on.
     */
    private void setFaceSwitchStatusUI(boolean isOn) {

        mFaceAreaLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceDetectionArea(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);

        mFaceSeekBarLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceSensitivity(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);

        mFaceExposeSeekBarLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && mFaceExposeSwitchButton.isChecked() ? View.VISIBLE : View.GONE);

        mFaceExposeLayout.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceExposure(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        mCaptureRadioGroup.setVisibility(isOn && CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
    }

    /**
     * Scales the crop rectangle to 0–10000 of the view size, truncating toward zero. For a
     * 1000x500 view and rect (100,50,600,300), x 100, y 50, w 500 and h 250 become 1000, 1000,
     * 5000 and 5000. This is the inverse of the conversion in loadCameraSetting.
     */
    private CameraAreaValue getAreaValue(CropImageView view) {
        if (view == null) {
            return null;
        }
        //view在屏幕中的宽高
        int width = view.getWidth();
        int height = view.getHeight();

        logger.info("view in screen => width : " + width + ", height : " + height);

        //crop view 的宽和比例 x y是基于裁切view而言的
        Rect rect = view.getCropRect();
        int x = rect.left;
        int y = rect.top;
        int w = rect.right - x;
        int h = rect.bottom - y;

        logger.info("crop view original => x : " + x + ",y :" + y + ", width : " + w + ", height : " + h);

        //算法需要的是基准值为10000的值，此处是基于算法需求的格式的转化
        int fx = (int) (x * 1.0f / width * 10000);
        int fy = (int) (y * 1.0f / height * 10000);
        int fw = (int) (w * 1.0f / width * 10000);
        int fh = (int) (h * 1.0f / height * 10000);

        return new CameraAreaValue(fx, fy, fw, fh);
    }

    /**
     * Finishes the host activity and posts exit events for the preference and live pages, each
     * carrying mSrcId so that those pages can match this camera.
     */
    private void exitPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        EventBus.getDefault().post(new ExitPreferencePageEvent(mSrcId, "", null));
        //退出实时播放页面
        EventBus.getDefault().post(new ExitLivePageEvent(mSrcId, "", null));
    }

    /**
     * Shows progress and writes the bike algorithm as the AI algorithm setting. On success it
     * moves the radio, hides the face rows, updates the tips and leaves the page; on failure it
     * only hides progress, so the previous scene stays selected.
     */
    private void switchBikeScene() {
        showProgress("");
        final String attrValue = CameraValueAttributeEntity.newValue(CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION.getValue()).toJsonString();
        SDIotManager.getInstance().updateAttribute(this, mCameraInfo.getSrcId(), SettingAttributeModel.AttributeId_AIAlgorithmSetting.getId(), attrValue, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String response) {
                currentSelectedId = R.id.bike_hsv;
                sceneRadioGroup.setCheckedNoEvent(currentSelectedId);
                hideProgress();
                changeFaceDetectionStatus(false);
                switchSceneTip(CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION);

                exitPage();
            }

            @Override
            public void fail(int errorCode, String msg) {
                hideProgress();
            }
        });
    }

    /**
     * Same flow as the bike switch, writing the vehicle plate algorithm and hiding the face rows.
     */
    private void switchCarScene() {
        showProgress("");
        final String attrValue = CameraValueAttributeEntity.newValue(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR.getValue()).toJsonString();
        SDIotManager.getInstance().updateAttribute(this, mCameraInfo.getSrcId(), SettingAttributeModel.AttributeId_AIAlgorithmSetting.getId(), attrValue, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String response) {
                currentSelectedId = R.id.car_hsv;
                sceneRadioGroup.setCheckedNoEvent(currentSelectedId);
                hideProgress();
                changeFaceDetectionStatus(false);
                switchSceneTip(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR);

                exitPage();
            }

            @Override
            public void fail(int errorCode, String msg) {
                hideProgress();
            }
        });
    }

    /**
     * Same flow, but it turns face detection on, which also sends the FaceActivityRecognition
     * status before the page closes.
     */
    private void switchFaceScene() {
        showProgress("");
        final String attrValue = CameraValueAttributeEntity.newValue(CameraLPRAlgorithm.FACE.getValue()).toJsonString();
        SDIotManager.getInstance().updateAttribute(this, mCameraInfo.getSrcId(), SettingAttributeModel.AttributeId_AIAlgorithmSetting.getId(), attrValue, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String response) {
                currentSelectedId = R.id.face_hsv;
                sceneRadioGroup.setCheckedNoEvent(currentSelectedId);

                hideProgress();

                changeFaceDetectionStatus(true);
                switchSceneTip(CameraLPRAlgorithm.FACE);

                exitPage();
            }

            @Override
            public void fail(int errorCode, String msg) {
                hideProgress();
            }
        });
    }

    /**
     * Returns early when the capture group is unsupported, and otherwise refreshes the shared
     * mCameraInfo from the manager. A missing snapshot value defaults to 1, which selects fast
     * mode, and a missing quality defaults to 80 before it is snapped to pictureQualityRange.
     */
    private void initCaptureData() {
        if (!CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions)) {
            return;
        }
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);

        if (mCameraInfo == null) return;

        Map<Integer, String> settingExtends = mCameraInfo.getSettingExtends();
        int value = CameraValueAttributeEntity.getValueFromJson(settingExtends.get(SettingAttributeModel.AttributeId_FaceSnapshot.getId()), 1);
        if (value == 5) {
            mCaptureRadioGroup.setCheckedNoEvent(R.id.quality_radio_hsv);
            mPictureSeekBar.setVisibility(View.VISIBLE);
            int currentValue = CameraValueAttributeEntity.getValueFromJson(settingExtends.get(SettingAttributeModel.AttributeId_FaceQuality.getId()), 80);
            int quality = CameraDeviceUtils.snapToSeekBarValue(currentValue, pictureQualityRange);
            mPictureSeekBar.setSeekBarValue(quality);
        } else {
            mCaptureRadioGroup.setCheckedNoEvent(R.id.fast_radio_hsv);
            mPictureSeekBar.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View getLoadingTargetView(View view) {
        // No loading target view is supplied for this fragment.
        return null;
    }


    /**
     * Arguments are required. An empty source id finishes the activity before any view is bound,
     * and so does a camera that cannot be found.
     */
    @Override
    public void initViewsAndEvents(@Nullable View view) {
        Bundle bundle = getArguments();
        mSrcId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        if (TextUtils.isEmpty(mSrcId)) {
            getActivity().finish();
        } else {
            mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
            if (mCameraInfo == null) {
                getActivity().finish();
                return;
            }

            // Replaced by the id held in CameraInfo so that every later attribute write uses that
            // id.
            mSrcId = mCameraInfo.getSrcId();

            mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());
            if (mDevice != null) {
                // The control model is looked up only when a matching device is found by serial
                // number.
                mControlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + mDevice.getDeviceTypeId());
            }


            // initViews must come before initData, which uses the bound seek bars, area layout and
            // preview view.
            initViews(view);
            initData();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_lpr_and_face;
    }

    /**
     * The default-area button only resets the crop rectangle; the region is sent later, on
     * action-up or back. Each tip layout opens its own guide page through Router.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_face_detection_default_area) {
            mFacePreviewImageView.reset();
        } else if (v.getId() == R.id.camera_lpr_road_layout) {
            Router.getInstance().builderForUri(
                    "https://base.smarthome.example/digitalhome/IntelligentScGuide/?i=i1")
                    .navigate(this);
        } else if (v.getId() == R.id.camera_lpr_box_layout) {
            Router.getInstance().builderForUri(
                    "https://base.smarthome.example/digitalhome/IntelligentScGuide/?i=i2")
                    .navigate(this);
        } else if (v.getId() == R.id.camera_lpr_stairwell_layout) {
            Router.getInstance().builderForUri(
                    "https://base.smarthome.example/digitalhome/IntelligentScGuide/?i=i3")
                    .navigate(this);
        } else if (v.getId() == R.id.camera_lpr_face_layout) {
            Router.getInstance().builderForUri(
                    "https://base.smarthome.example/digitalhome/IntelligentScGuide/?i=i4")
                    .navigate(this);
        }
    }
}
