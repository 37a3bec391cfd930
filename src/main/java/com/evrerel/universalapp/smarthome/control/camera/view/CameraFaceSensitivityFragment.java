/*
 * Shows and edits a camera's face-detection settings: the detection switch, the detection region,
 * sensitivity, face exposure and brightness, and snapshot mode and quality. initViewsAndEvents
 * finds the camera from the fragment arguments and wires the listeners. onResume then refreshes
 * the cloud-service flag and loads the current values, through FaceManager for low-power cameras
 * and through SDIotManager setting extends for all others. Each user change is sent at once as a
 * JSON setting attribute through SDIotManager, while loaded values go through no-event setters so
 * that loading does not send them back. Whether a row shows depends on CameraCapabilityChecker,
 * the function string and the states of the detection and exposure switches.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFacePicCreateLunchModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.FaceDetectionRegionAttributeBean;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.view.area.CropImageView;
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own click listener for the default-area button, and as a CameraBackFragmentInterface
 * so the host can hand it back presses, which commit the region.
 */
public class CameraFaceSensitivityFragment extends ZBaseFragment2 implements View.OnClickListener, CameraBackFragmentInterface {
    private final Logger logger = Logger.getLogger(CameraFaceSensitivityFragment.class.getSimpleName());
    private SwitchButton faceDetectionSwitchButton;
    private RelativeLayout mFaceDetectionLayout;
    private String mSrcId;
    private CropImageView mFacePreviewImageView;
    private String mFunctions;
    private Button mDefaultFaceAreaButton;
    /**
     * Last sensitivity sent, on the device's scale of 5..1 rather than the bar's 1..5 progress; it
     * starts at the middle value 3.
     */
    private int faceSensitivity = 3;
    /**
     * Set when a sensitivity is sent and cleared when the settings are asked for again, so that an
     * answer asked for before a drag leaves the bar where it was dragged.
     */
    private boolean faceSensitivitySent = false;
    private IndicatorSeekBar faceSeekBar;
    private LinearLayout mFaceSeekBarLayout;
    /**
     * Maps bar progress to device sensitivity in reverse. Progress p reads index p - 1, so
     * progress 1 sends 5 and progress 5 sends 1, and loading maps back through indexOf, so device
     * value 4 gives progress 2.
     */
    private final List<Integer> faceRange = new ArrayList<>(Arrays.asList(5, 4, 3, 2, 1));

    //人脸曝光控件
    private RelativeLayout mFaceExposeLayout;
    private IndicatorSeekBar mFaceExposeSeekBar;
    private LinearLayout mFaceExposeSeekBarLayout;
    private CameraInfo mCameraInfo;
    private ControlModel mControlModel;
    private SmartHomeDevice mDevice;
    /**
     * Brightness maps straight through: progress p sends faceExposeRange[p - 1], so progress 2
     * sends 2.
     */
    private final List<Integer> faceExposeRange = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));

    //抓拍
    private HardwareSettingRadioGroup mCaptureRadioGroup;
    private HardwareCameraSeekBar mPictureSeekBar;
    /**
     * Picture-quality steps offered by the snapshot-quality seek bar; a loaded quality is snapped
     * onto one of these before it is shown.
     */
    private final ArrayList<Integer> pictureQualityRange = new ArrayList<>(Arrays.asList(20, 35, 50, 65, 80));

    private LinearLayout mFaceAreaLayout;
    private SwitchButton mFaceExposeSwitchButton;

    /**
     * Cloud-service state worked out in getDeviceInfo as "none", "in_use" or "long_expired". It
     * stays empty until the first answer carries a CameraInfo, and every state other than "in_use"
     * counts as not subscribed.
     */
    private String mOrderStatus = "";
    private RelativeLayout mFaceDetectionFlagBgLayout;
    private ImageView mFaceDetectionFlagIconView;
    private TextView mFaceDetectionFlagTextView;
    private FaceManager mFaceManager;
    /**
     * Set from the low-power status answer when a face picture has been uploaded. While it is
     * false, turning detection on opens the upload prompt instead of sending the switch.
     */
    private boolean isUploadCoverImage = false;
    /**
     * Whether the host allows the detection row. loadCameraSetting reads it, so a value set before
     * the views exist still applies once settings arrive.
     */
    private boolean showFaceSwitch = true;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_sensitivity_face;
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void initViewsAndEvents(View rootView) {


        // The arguments must carry "intent_key_src_id"; "intent_all_function" is the function
        // string that setRegion and setFaceSeekBar search for feature tokens, and it may be
        // absent.
        Bundle supportArgs = getArguments();

        mSrcId = (String) supportArgs.get("intent_key_src_id");
        mFunctions = (String) supportArgs.get("intent_all_function");
        // Without an id, or without a known camera for it, the host activity is closed and no
        // views are wired, because every later call relies on mCameraInfo and mSrcId.
        if (TextUtils.isEmpty(mSrcId)) {
            getActivity().finish();
            return;
        }
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        if (mCameraInfo == null) {
            getActivity().finish();
            return;
        }
        // Replaced by the id stored on the found CameraInfo, so that every later setting call uses
        // that exact value rather than the one passed in.
        mSrcId = mCameraInfo.getSrcId();
        // The device and its control model are optional. When either lookup fails, mControlModel
        // stays null and isLowPowerCameraDevice falls back to the camera model.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());
        if (mDevice != null) {
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(mDevice.getDeviceTypeId() + "");
        }


        // Views and listeners come first, because initData's seek bar and preview setup write into
        // the views that initViews looks up.
        initViews(rootView);
        initData();
    }

    private void initData() {
        // Created before any load or switch change can run, since both the low-power status load
        // and the low-power switch path call it.
        mFaceManager = new FaceManager(this);
        setFaceSeekBar();
        setFaceExposeSeekBar();
        setRegion();
        setPreview();
    }

    /**
     * Finds the views and attaches every listener. The switch listeners only fire on user input or
     * setChecked, never on the setCheckedNoEvent calls that loading uses.
     */
    private void initViews(View rootView) {
        faceSeekBar = rootView.findViewById(R.id.seekbar_face);
        mFaceSeekBarLayout = rootView.findViewById(R.id.ll_face);
        mFacePreviewImageView = rootView.findViewById(R.id.iv_face_detection_preview);
        mDefaultFaceAreaButton = rootView.findViewById(R.id.btn_face_detection_default_area);
        //人脸检测开关
        faceDetectionSwitchButton = rootView.findViewById(R.id.cb_face_detection);
        mFaceDetectionLayout = rootView.findViewById(R.id.rl_face_detection);
        //人脸
        mFaceDetectionFlagBgLayout = rootView.findViewById(R.id.rl_face_detection_flag_bg);
        mFaceDetectionFlagIconView = rootView.findViewById(R.id.iv_face_detection_flag_icon);
        mFaceDetectionFlagTextView = rootView.findViewById(R.id.tv_face_detection_flag_text);
        mFaceAreaLayout = rootView.findViewById(R.id.ll_face_detection_area);

        //人脸曝光
        mFaceExposeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_face_expose);
        mFaceExposeSeekBarLayout = (LinearLayout) rootView.findViewById(R.id.ll_face_expose_light);
        mFaceExposeSeekBar = (IndicatorSeekBar) rootView.findViewById(R.id.seekbar_face_expose);
        mFaceExposeSwitchButton = rootView.findViewById(R.id.cb_face_expose);

        //人脸抓拍控件
        mCaptureRadioGroup = rootView.findViewById(R.id.capture_radio_group);
        mPictureSeekBar = rootView.findViewById(R.id.picture_seek_bar);

        mDefaultFaceAreaButton.setOnClickListener(this);
        mFacePreviewImageView.setMinHeight(60);
        mFacePreviewImageView.setMinWidth(60);

        // Low-power cameras switch detection through FaceManager, with no row visibility changes.
        // All other cameras update row visibility here and send the FaceActivityRecognition
        // attribute.
        faceDetectionSwitchButton.setOnCheckedChangeListener((compoundButton, b) -> {
            if (isLowPowerCameraDevice()) {
                // Turning detection on before a face picture exists opens the upload prompt
                // instead. Saving starts the picture-creation screen and sends no status request,
                // while cancelling unchecks the switch without raising another event.
                if (!isUploadCoverImage && b) {
                    PopupDialogs.createWechatQrDialog(getContext(),
                            R.drawable.hardware_setting_pic_renlian,
                            getString(R.string.hardware_sd_upload_face_picture_tip),
                            getString(R.string.hardware_sd_upload_face_picture),
                            null,
                            new PopupDialogs.QrCodeCallback() {
                                @Override
                                public void onQrSave(Dialog dialog, View button, byte[] bytePic) {
                                    CameraFacePicCreateLunchModel cameraFacePicCreateLunchModel = new CameraFacePicCreateLunchModel();
                                    cameraFacePicCreateLunchModel.setEdit(false);
                                    cameraFacePicCreateLunchModel.setMacId(mCameraInfo.getSerialNumber());
                                    CameraFaceStandardPictureCreateActivity.startActivity(getActivity(), cameraFacePicCreateLunchModel, true);

                                }

                                @Override
                                public void onQrCancel(Dialog dialog, View button) {
                                    faceDetectionSwitchButton.setCheckedNoEvent(false);
                                }
                            },
                            DensityUtil.dip2px(getContext(), 329),
                            DensityUtil.dip2px(getContext(), 174));
                } else {
                    // Sends 1 for on and 0 for off. The result is subscribed with no observer, so
                    // neither a success nor an error changes the switch.
                    mFaceManager.getCameraStatusByType(mCameraInfo.getSerialNumber(), b ? 1 : 0)
                            .subscribe();
                }
            } else {
                // Same visibility rules as setFaceSwitchStatusUI; brightness also needs the
                // exposure switch on, so with exposure off its bar stays hidden even when
                // detection is turned on.
                mFaceAreaLayout.setVisibility(b && CameraCapabilityChecker.isVisibleFaceDetectionArea(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
                mFaceSeekBarLayout.setVisibility(b && CameraCapabilityChecker.isVisibleFaceSensitivity(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
                mFaceExposeSeekBarLayout.setVisibility(b && CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && mFaceExposeSwitchButton.isChecked() ? View.VISIBLE : View.GONE);
                mFaceExposeLayout.setVisibility(b && CameraCapabilityChecker.isVisibleFaceExposure(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
                mCaptureRadioGroup.setVisibility(b && CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
                CameraStatusAttributeEntity entity;
                if (b) {
                    // A crop rectangle of all zeros means no region has been set. The reset is
                    // posted so that it runs after layout, when the view has a size to base the
                    // default region on.
                    if (mFacePreviewImageView.getCropRect().left == 0 &&
                            mFacePreviewImageView.getCropRect().right == 0 &&
                            mFacePreviewImageView.getCropRect().top == 0 &&
                            mFacePreviewImageView.getCropRect().bottom == 0) {
                        logger.info("mFacePreviewImageView -> 0,0,0,0");
                        mFacePreviewImageView.post(() -> {
                            mFacePreviewImageView.reset();
                        });
                    }
                    entity = CameraStatusAttributeEntity.newStatus(true);
                } else {
                    entity = CameraStatusAttributeEntity.newStatus(false);
                }
                String jsonString = entity.toJsonString();
                SDIotManager.getInstance().updateSettingAttribute(this,
                        mSrcId,
                        SettingAttributeModel.AttributeId_FaceActivityRecognition.getId(),
                        jsonString,
                        null);
            }
        });
        // The brightness bar shows only while exposure is on and the camera supports brightness,
        // and the new exposure status is sent at once.
        mFaceExposeSwitchButton.setOnCheckedChangeListener((compoundButton, b) -> {
            mFaceExposeSeekBarLayout.setVisibility(CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && b ? View.VISIBLE : View.GONE);
            String j = CameraStatusAttributeEntity.newStatus(b).toJsonString();
            SDIotManager.getInstance().updateSettingAttribute(this,
                    mSrcId,
                    SettingAttributeModel.AttributeId_FaceExposure.getId(),
                    j,
                    null);
        });

        // The quality bar gets its steps and its listener only when the capture group is
        // supported. The value is sent when a drag ends, not on every progress change.
        if (CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions)) {
            mPictureSeekBar.setSeekBarData(pictureQualityRange);

            mPictureSeekBar.setListener(new HardwareCameraSeekBar.OnSeekBarEventListener() {
                @Override
                public void onProgressChanged(@NotNull HardwareCameraSeekBar mHardwareCameraSeekBar, @NotNull IndicatorSeekBar seekBar, int index, int value, boolean fromUser) {
                }

                @Override
                public void onManualTrackingEnd(@NotNull HardwareCameraSeekBar mHardwareCameraSeekBar, @NotNull IndicatorSeekBar seekBar, int index, int value) {
                    String pictureQuality = CameraValueAttributeEntity.newValue(value).toJsonString();
                    SDIotManager.getInstance().setSettingAttribute(CameraFaceSensitivityFragment.this,
                            mSrcId,
                            SettingAttributeModel.AttributeId_FaceQuality.getId(),
                            pictureQuality,
                            false,
                            null);
                }
            });
        }
        // Capture mode values: 5 selects quality mode and 1 selects fast mode, which matches
        // initCaptureData treating 5 as quality and every other value as fast.
        String q = CameraValueAttributeEntity.newValue(5).toJsonString();
        String f = CameraValueAttributeEntity.newValue(1).toJsonString();
        mCaptureRadioGroup.setOnGroupCheckedChangedListener((group, radioView) -> {
            logger.info("....view...click... " + radioView.getId());
            // Choosing quality mode shows the quality bar, choosing fast mode hides it, and each
            // choice sends its mode value under FaceSnapshot.
            if (radioView.getId() == R.id.quality_radio_hsv) {
                mPictureSeekBar.setVisibility(View.VISIBLE);
                SDIotManager.getInstance().updateSettingAttribute(this,
                        mSrcId,
                        SettingAttributeModel.AttributeId_FaceSnapshot.getId(),
                        q,
                        null);

            } else if (radioView.getId() == R.id.fast_radio_hsv) {
                mPictureSeekBar.setVisibility(View.GONE);
                SDIotManager.getInstance().updateSettingAttribute(this,
                        mSrcId,
                        SettingAttributeModel.AttributeId_FaceSnapshot.getId(),
                        f,
                        null);
            }
        });
        // The region is sent on the delayed action-up callback. The plain action-up is ignored, so
        // one drag leads to one commit.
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
     * The control model decides when it is known (control type 29 or 28). Without it, camera model
     * 3 or 4 counts as low power, and a missing CameraInfo counts as not low power.
     */
    private boolean isLowPowerCameraDevice() {
        if (mControlModel != null) {
            return 29 == mControlModel.getControlType()
                    || 28 == mControlModel.getControlType();
        }
        return mCameraInfo != null && (mCameraInfo.getCameraModel() == 3 || mCameraInfo.getCameraModel() == 4);
    }

    /**
     * Sends the crop rectangle as the only region with status 1, its x, y, width and height
     * written as strings on the 0..10000 scale from getAreaValue. Both callbacks are empty, so a
     * failure changes nothing on screen.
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
        ArrayList<FaceDetectionRegionAttributeBean.RegionListBean> regionList = new ArrayList<>();
        regionList.add(regionListBean);
        bean.setRegionList(regionList);

        String regionJson = JSON.toJSONString(bean);
        SDIotManager.getInstance().setSettingAttribute(this,
                mSrcId,
                SettingAttributeModel.AttributeId_FaceDetectionRegion.getId(),
                regionJson,
                false,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void fail(int errorCode, String errMsg) {

                    }
                });
    }

    /**
     * Turns the crop rectangle from view pixels into ten-thousandths of the view size. For
     * example, a 600x400 view with crop (150,100)-(450,300) gives x 2500, y 2500, width 5000 and
     * height 5000; loadCameraSetting applies the reverse scaling.
     */
    private CameraAreaValue getAreaValue(CropImageView mCROIImage) {
        if (mCROIImage == null) {
            return null;
        }
        int width = mCROIImage.getWidth();
        int height = mCROIImage.getHeight();
        logger.info("view in screen => width : " + width + ", height : " + height);

        Rect cropRect = mCROIImage.getCropRect();
        int x = cropRect.left;
        int y = cropRect.top;
        int w = cropRect.right - cropRect.left;
        int h = cropRect.bottom - cropRect.top;
        logger.info("crop view original => x : " + x + ",y :" + y + ", width : " + w + ", height : " + h);
        // Computed in float and then truncated, so a fraction below one ten-thousandth is lost on
        // each commit.
        CameraAreaValue value = new CameraAreaValue((int) (x * 1.0f / width * 10000),
                (int) (y * 1.0f / height * 10000),
                (int) (w * 1.0f / width * 10000),
                (int) (h * 1.0f / height * 10000));
        return value;
    }

    /**
     * Uses the raw "faceDetectAREA"-style token check on the function string: the row shows only
     * when the string contains "faceDetectArea". loadCameraSetting later sets the same row again
     * through CameraCapabilityChecker.
     */
    private void setRegion() {
        if (!TextUtils.isEmpty(mFunctions) && mFunctions.contains("faceDetectArea")) {
            mFaceAreaLayout.setVisibility(View.VISIBLE);
        } else {
            mFaceAreaLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Without the "faceSensitivity" token, the row is hidden and no listener is attached, so drags
     * on this bar send nothing.
     */
    private void setFaceSeekBar() {
        if (faceSeekBar == null) {
            return;
        }
        if (TextUtils.isEmpty(mFunctions) || !mFunctions.contains("faceSensitivity")) {
            mFaceSeekBarLayout.setVisibility(View.GONE);
            return;
        }
        // Starts at the middle step, which means device value 3, until loaded settings move it.
        faceSeekBar.setProgress(3);

        faceSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int i, String s, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int i) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Progress is used as a 1-based index into faceRange, so the bar must stay within
                // 1..5.
                int p = seekBar.getProgress();
                int sensitivity = faceRange.get(p - 1);
                commitFaceSensitivity(sensitivity);
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int i, float v, boolean b) {

            }
        });
    }

    /**
     * Records the value and sets faceSensitivitySent before sending it as {"value": n} under
     * FacePupilDistance. A settings answer that arrives later then leaves the bar where the user
     * dragged it, until onResume asks again.
     */
    private synchronized void commitFaceSensitivity(int sensitivity) {
        faceSensitivity = sensitivity;
        faceSensitivitySent = true;
        Map<String, Integer> map = new HashMap<>();
        map.put("value", faceSensitivity);
        String json = new Gson().toJson(map);
        SDIotManager.getInstance().setSettingAttribute(this,
                mSrcId,
                SettingAttributeModel.AttributeId_FacePupilDistance.getId(),
                json,
                false,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void fail(int errorCode, String errMsg) {

                    }
                });
    }


    /**
     * Unlike the sensitivity bar, this one always gets its listener, whatever the function string
     * says; whether it shows is decided in loadCameraSetting and the switch listeners.
     */
    private void setFaceExposeSeekBar() {
        if (mFaceExposeSeekBar == null) {
            return;
        }

        mFaceExposeSeekBar.setProgress(3);

        mFaceExposeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int i, String s, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int i) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int p = seekBar.getProgress();
                // Progress 1..5 reads faceExposeRange directly, so progress equals the brightness
                // sent.
                int brightness = faceExposeRange.get(p - 1);
                commitFaceExposeLight(brightness);
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int i, float v, boolean b) {

            }
        });
    }

    /**
     * Sends {"value": n} under FaceBrightness. Nothing is stored locally, so the bar's next
     * position comes only from the next settings load.
     */
    private synchronized void commitFaceExposeLight(int brightness) {
        Map<String, Integer> map = new HashMap<>();
        map.put("value", brightness);
        String json = new Gson().toJson(map);
        SDIotManager.getInstance().setSettingAttribute(this,
                mSrcId,
                SettingAttributeModel.AttributeId_FaceBrightness.getId(),
                json,
                false,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void fail(int errorCode, String errMsg) {

                    }
                });

    }

    /**
     * 设置预览图
     */
    private void setPreview() {
        // Fetches a thumbnail from the device on an io thread and decodes it into a bitmap. Empty
        // bytes raise an error, and a decode that yields null also ends in onError, since RxJava 2
        // rejects null items; both paths fall back to the local snapshot.
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            CLXDeviceSession deviceSession = new CLXDeviceSession(mCameraInfo);
            byte[] bytes = deviceSession.getThumbnail(0, 0);
            if (null == bytes || 0 == bytes.length) {
                e.onError(new Exception("The bytes is a null array"));
            } else {
                e.onNext(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        })
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info(e.getMessage());
                        getSnapShotFromLocal();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        Activity activity = getActivity();
                        // A missing activity also goes to the fallback, because creating the
                        // drawable needs the activity's resources.
                        if (null == bitmap || null == activity) {
                            logger.info("bitmap is a null object !");
                            getSnapShotFromLocal();
                        } else {
                            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                            // The image is set as the background, so the crop overlay the view
                            // draws sits on top of it.
                            mFacePreviewImageView.setBackground(drawable);
                        }
                    }
                });
    }

    /**
     * Loads the last snapshot file stored for this camera with Glide and sets it as the preview
     * background. Without a path, or without an activity, the offline picture is used instead, and
     * Glide's error drawable covers a path that fails to load.
     */
    private void getSnapShotFromLocal() {
        String snapshotPath = SDIotManager.getInstance().getSnapshotPath(mSrcId);
        if (!TextUtils.isEmpty(snapshotPath) && getActivity() != null) {

            RequestBuilder<Bitmap> requestBuilder = Glide.with(CameraFaceSensitivityFragment.this).asBitmap()
                    .load(snapshotPath)
                    .error(R.drawable.hardware_camera_offline_bg);
            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Activity activity = getActivity();
                    if (null == resource || null == activity) {
                        return;

                    }
                    BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), resource);
                    mFacePreviewImageView.setBackground(drawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            mFacePreviewImageView.setBackgroundResource(R.drawable.hardware_camera_offline_bg);
        }
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        // Reloads the camera list, then reads this camera from the manager again so the service
        // status shown is current. The answer is bound to the lifecycle and handled on the main
        // thread.
        SDIotManager.getInstance()
                .getDeviceListObservable()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CameraInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<CameraInfo> cameraInfos) {
                        if (cameraInfos != null) {
                            mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);

                            if (mCameraInfo != null) {
                                // Service status 4 maps to "none", 3 to "long_expired" and every
                                // other value to "in_use". When the camera is not found, the
                                // previous state is kept.
                                if (mCameraInfo.getServiceStatusNew() == 4) {
                                    mOrderStatus = "none";
                                } else if (mCameraInfo.getServiceStatusNew() != 3) {
                                    mOrderStatus = "in_use";
                                } else {
                                    mOrderStatus = "long_expired";
                                }
                            }
                            if ("in_use".equals(mOrderStatus)) {
                                mFaceDetectionFlagIconView.setVisibility(View.VISIBLE);
                                mFaceDetectionFlagBgLayout.setBackgroundResource(R.drawable.bg_hjkh_face_detection_vip);
                                mFaceDetectionFlagTextView.setText(R.string.hardware_sd_cloud_vip_only);
                            } else {
                                // Without an active service, the detection switch is turned off
                                // without an event, so nothing is sent to the camera, and the flag
                                // asks the user to join the cloud service instead.
                                faceDetectionSwitchButton.setCheckedNoEvent(false);
                                mFaceDetectionFlagIconView.setVisibility(View.GONE);
                                mFaceDetectionFlagBgLayout.setBackgroundResource(R.drawable.bg_hjkh_face_detection);
                                mFaceDetectionFlagTextView.setText(R.string.hardware_sd_please_join_cloud);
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

    /**
     * 初始化抓拍图片
     */
    private void initCaptureData() {
        // Runs only when the capture group is supported. It reads the snapshot settings from the
        // CameraInfo cached by the manager, not from the fresh settings answer.
        if (CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions)) {
            mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
            if (mCameraInfo == null) {
                return;
            }
            Map<Integer, String> settingExtends = mCameraInfo.getSettingExtends();
            // A missing FaceSnapshot value counts as 1, fast mode. In quality mode a missing
            // FaceQuality counts as 80, the top step, and the loaded value is snapped onto
            // pictureQualityRange before it is shown.
            int captureMode = CameraValueAttributeEntity.getValueFromJson(
                    settingExtends.get(SettingAttributeModel.AttributeId_FaceSnapshot.getId()),
                    1);
            if (captureMode == 5) {
                // No-event setters keep loading from sending the mode back to the camera.
                mCaptureRadioGroup.setCheckedNoEvent(R.id.quality_radio_hsv);
                mPictureSeekBar.setVisibility(View.VISIBLE);
                int changedValue = CameraValueAttributeEntity.getValueFromJson(
                        settingExtends.get(SettingAttributeModel.AttributeId_FaceQuality.getId()),
                        80);
                int snappedValue = CameraDeviceUtils.snapToSeekBarValue(changedValue, pictureQualityRange);
                mPictureSeekBar.setSeekBarValue(snappedValue);
            } else {
                mCaptureRadioGroup.setCheckedNoEvent(R.id.fast_radio_hsv);
                mPictureSeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示
     */
    public void setFaceDetectionLayoutVisible(boolean visible) {
        // The flag is stored before the guard, so a call made before the views exist still hides
        // or shows the row once loadCameraSetting runs.
        this.showFaceSwitch = visible;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null
                && !fragmentActivity.isFinishing()
                && mFaceDetectionLayout != null) {
            this.showFaceSwitch = visible;
            mFaceDetectionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFaceDetectionSwitch(boolean open) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null
                && !fragmentActivity.isFinishing()
                && faceDetectionSwitchButton != null) {
            // Uses setChecked, not setCheckedNoEvent, so the switch listener runs and sends the
            // new state just as a user tap would.
            faceDetectionSwitchButton.setChecked(open);
        }
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.info("onActivityResult request code:" + requestCode
                + ", resultCode:" + resultCode);
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }


    /**
     * Asks for the cloud purchase URL and opens it in WebViewActivity when the code is 0. A
     * non-zero code or an error opens the cloud storage page through CloudUrlHelper instead;
     * without an activity nothing opens.
     */
    private void getH5Url() {
        if (mCameraInfo == null) {
            return;
        }
        CloudUrlHelper.fetchHemuCloudUrl(mCameraInfo.getSerialNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                .subscribe(new DisposableObserver<CloudPkgUrl>() {

                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        logger.info("getCloudPkgUrl:" + cloudPkgUrl);
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity == null) {
                            return;
                        }
                        if (cloudPkgUrl.getCode() == 0) {
                            String url = cloudPkgUrl.getUrl();
                            Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            CloudUrlHelper.openCloudStorage(fragmentActivity, mCameraInfo.getSerialNumber());
                            logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity == null) {
                            return;
                        }
                        CloudUrlHelper.openCloudStorage(fragmentActivity, mCameraInfo.getSerialNumber());
                        logger.error("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Personal accounts, privately shared cameras and an unknown camera never reach the order
     * page.
     */
    public void jumpToOrderPage() {
        boolean mIsPersonalAccount = UserInfo2.getInstance().isPersonalAccount();
        if (mIsPersonalAccount || mCameraInfo == null || mCameraInfo.isPrivateShare()) {
            return;
        }
        getH5Url();
    }


    /**
     * Runs on every return to the screen. It refreshes the service flag, then loads settings by
     * the low-power or the regular path, and sets up the capture group from cached info without
     * waiting for the settings answer.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
        getDeviceInfo();
        if (isLowPowerCameraDevice()) {
            loadLowPowerCameraSetting();
        } else {
            // Cleared just before the request, so that only a sensitivity sent after this point
            // keeps a later answer from moving the bar.
            faceSensitivitySent = false;
            SDIotManager.getInstance().getSettingExtends(mSrcId, new CLCallback<Map<Integer, String>>() {
                @Override
                public void onResponse(Map<Integer, String> response) {
                    loadCameraSetting(response);
                }
            });
        }
        initCaptureData();
    }

    @Override
    public void onBackPressed() {
        // A region the user has edited is sent when leaving, but only while the area row is
        // visible.
        if (mFaceAreaLayout.getVisibility() == View.VISIBLE) {
            commitFaceDetectionRegion();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_face_detection_default_area) {
            // Resets the crop region only; the reset region reaches the camera only through a
            // later region commit.
            mFacePreviewImageView.reset();
        }
    }

    private void loadLowPowerCameraSetting() {
        // On a result, the switch and isUploadCoverImage follow the camera's status and upload
        // flag, set without events so nothing is sent back. A missing status turns the switch off,
        // and an error leaves both unchanged.
        mFaceManager.getCameraStatus(mCameraInfo.getSerialNumber()).subscribe(new DisposableObserver<CameraStatusResult>() {
            @Override
            public void onNext(@NonNull CameraStatusResult result) {
                if (result != null && result.getStatus() != null) {
                    isUploadCoverImage = result.getUploadFace() == 1;
                    faceDetectionSwitchButton.setCheckedNoEvent(result.getStatus() == 1);
                } else {
                    faceDetectionSwitchButton.setCheckedNoEvent(false);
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
     * Applies one settings answer to the rows. The order matters: the detection switch is set
     * before the sensitivity check reads it, and the exposure switch before the brightness check
     * reads it, and setFaceSwitchStatusUI then recomputes the rows that depend on the detection
     * switch.
     */
    private void loadCameraSetting(Map<Integer, String> values) {

        if (mCameraInfo == null) {
            return;
        }
        if (values == null) {
            return;
        }
        // When the host has hidden the row, the switch keeps its previous state, because it is
        // only updated inside this branch.
        if (CameraCapabilityChecker.isVisibleFaceDetection(mCameraInfo, mFunctions) && showFaceSwitch) {
            mFaceDetectionLayout.setVisibility(View.VISIBLE);
            int status = CameraStatusAttributeEntity.getStatusFromJson(values.get(SettingAttributeModel.AttributeId_FaceActivityRecognition.getId()));
            faceDetectionSwitchButton.setCheckedNoEvent(status == 1);
        } else {
            mFaceDetectionLayout.setVisibility(View.GONE);
        }
        //人脸区域
        if (CameraCapabilityChecker.isVisibleFaceDetectionArea(mCameraInfo, mFunctions)) {
            mFaceAreaLayout.setVisibility(View.VISIBLE);
            String region = values.get(SettingAttributeModel.AttributeId_FaceDetectionRegion.getId());
            if (!TextUtils.isEmpty(region)) {
                JSONObject jsonObject = JSON.parseObject(region);
                FaceDetectionRegionAttributeBean bean = JSON.toJavaObject(jsonObject, FaceDetectionRegionAttributeBean.class);
                if (bean != null && bean.getRegionList() != null && bean.getRegionList().size() > 0) {
                    // Posted so that the view's width and height are known. For example, a stored
                    // x of 2500 on a 600-pixel-wide view gives x 150, which reverses getAreaValue;
                    // only the first region in the list is used.
                    mFacePreviewImageView.post(() -> {
                        FaceDetectionRegionAttributeBean.RegionListBean listBean = bean.getRegionList().get(0);
                        int width = mFacePreviewImageView.getWidth();
                        int height = mFacePreviewImageView.getHeight();
                        int x = (int) (Double.parseDouble(listBean.getX()) / 10000 * width);
                        int y = (int) (Double.parseDouble(listBean.getY()) / 10000 * height);
                        int w = (int) (Double.parseDouble(listBean.getWidth()) / 10000 * width);
                        int h = (int) (Double.parseDouble(listBean.getHeight()) / 10000 * height);
                        logger.info("init face crop view => x : " + x + ",y :" + y + ", width : " + w + ", height : " + h);
                        int right = x + w;
                        int bottom = y + h;
                        mFacePreviewImageView.setCropRect(new Rect(x, y, right, bottom));
                    });

                }
            }
        } else {
            mFaceAreaLayout.setVisibility(View.GONE);
        }

        //人脸灵敏度
        if (CameraCapabilityChecker.isVisibleFaceSensitivity(mCameraInfo, mFunctions) && faceDetectionSwitchButton.isChecked()) {
            mFaceSeekBarLayout.setVisibility(View.VISIBLE);
            try {
                // A missing or malformed value throws and is only logged, which leaves the bar
                // where it was.
                JSONObject faceSensitivityJson = JSON.parseObject(values.get(SettingAttributeModel.AttributeId_FacePupilDistance.getId()));
                int value = faceSensitivityJson.getIntValue("value");
                int position = faceRange.indexOf(value);
                if (faceSensitivitySent) {
                    // asked for before the user's drag, the answer holds the camera's older value
                    logger.info("face sensitivity sent since the settings were asked for: the bar stays");
                } else if (position < 0) {
                    faceSeekBar.setProgress(3);
                } else {
                    faceSeekBar.setProgress(position + 1);
                }
            } catch (Exception e) {
                logger.error("AttributeId_FacePupilDistance syntax error");
            }
        } else {
            mFaceSeekBarLayout.setVisibility(View.GONE);
        }

        //人脸曝光
        if (CameraCapabilityChecker.isVisibleFaceExposure(mCameraInfo, mFunctions)) {
            mFaceExposeLayout.setVisibility(View.VISIBLE);
            try {
                String faceExposureString = values.get(SettingAttributeModel.AttributeId_FaceExposure.getId());
                // Errors here are only logged and leave the exposure switch as it was; the switch
                // is set without an event so loading sends nothing.
                int status = CameraStatusAttributeEntity.getStatusFromJson(faceExposureString);
                mFaceExposeSwitchButton.setCheckedNoEvent(status == 1);
            } catch (Exception e) {
                logger.error("AttributeId_FaceExposure syntax error");
            }
        } else {
            mFaceExposeLayout.setVisibility(View.GONE);
        }
        //人脸亮度
        if (CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && mFaceExposeSwitchButton.isChecked()) {
            mFaceExposeSeekBarLayout.setVisibility(View.VISIBLE);
            try {
                String faceLightBrightness = values.get(SettingAttributeModel.AttributeId_FaceBrightness.getId());
                int value = CameraValueAttributeEntity.getValueFromJson(faceLightBrightness);
                int position = faceExposeRange.indexOf(value);
                // Brightness values outside 1..5 put the bar at the middle, 3; a known value v
                // gives progress v.
                if (position < 0) {
                    mFaceExposeSeekBar.setProgress(3);
                } else {
                    mFaceExposeSeekBar.setProgress(position + 1);
                }
            } catch (Exception e) {
                logger.error("AttributeId_FaceBrightness syntax error");
            }
        } else {
            mFaceExposeSeekBarLayout.setVisibility(View.GONE);
        }
        // Runs last and overrides the visibility set above for the area, sensitivity, brightness
        // and exposure rows and the capture group, so with detection off all of them are hidden.
        setFaceSwitchStatusUI(faceDetectionSwitchButton.isChecked());
    }

    /**
     * Each dependent row shows only when detection is on and the camera supports it. The
     * brightness bar also needs the exposure switch on, and the detection row itself is left
     * alone.
     */
    private void setFaceSwitchStatusUI(boolean opened) {
        mFaceAreaLayout.setVisibility(opened && CameraCapabilityChecker.isVisibleFaceDetectionArea(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        mFaceSeekBarLayout.setVisibility(opened && CameraCapabilityChecker.isVisibleFaceSensitivity(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        mFaceExposeSeekBarLayout.setVisibility(opened && CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, mFunctions) && mFaceExposeSwitchButton.isChecked() ? View.VISIBLE : View.GONE);
        mFaceExposeLayout.setVisibility(opened && CameraCapabilityChecker.isVisibleFaceExposure(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
        mCaptureRadioGroup.setVisibility(opened && CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, mFunctions) ? View.VISIBLE : View.GONE);
    }
}
