/*
 * Shows and edits a camera's people-detection settings: an on/off switch, a five-step sensitivity
 * bar and one detection rectangle drawn over a preview image. After the views are bound, initData
 * resets the bar, loads a preview (device thumbnail first, local snapshot as fallback) and
 * requests the camera's extended settings. The reply decides which of the three sections are
 * visible and fills them. The switch and the bar write their setting through SDIotManager as soon
 * as the user changes them, while the rectangle is written only when back is pressed. Region
 * coordinates are kept in units of 1/10000 of the preview view's width or height and are converted
 * here in both directions.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.area.CropImageView;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.PeopleDetectionRegion;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CameraPeopleSensitivityFragment extends ZBaseFragment2 implements View.OnClickListener, CameraBackFragmentInterface {
    private Logger2 logger = Logger2.getLogger(CameraPeopleSensitivityFragment.class.getSimpleName());

    private CameraInfo mCameraInfo;
    /**
     * Device source id from the arguments; every settings read and write below is keyed by it.
     */
    private String mSrcId;
    /**
     * Function string passed with mCameraInfo to CameraCapabilityChecker to decide which sections
     * are shown.
     */
    private String mFunctions;
    private SmartHomeDevice mSmartDevice;
    private CropImageView mPersonPreviewImageView;
    private LinearLayout mPersonSeekBarLayout;
    private IndicatorSeekBar personSeekBar;
    private Button mDefaultPersonAreaButton;
    private LinearLayout mPersonAreaLayout;
    private RelativeLayout mPersonSwitchLayout; // 人形检测
    private SwitchButton peopleDetectionSwitchButton; // 人形检测
    /**
     * Sensitivity value last sent or reverted to, always taken from personRange; starts at 3 to
     * match the bar's initial progress.
     */
    private int personSensitivity = 3;
    /**
     * Allowed sensitivity values in seek bar order: the 1-based progress p maps to
     * personRange.get(p - 1), so progress 1 is value 1 and progress 5 is value 5.
     */
    private final List<Integer> personRange
            = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));


    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_sensitivity_people;
    }

    @Override
    public void initViewsAndEvents(View rootView) {
        Bundle bundle = getArguments();
        mSrcId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        // Without a source id or a matching camera the host activity is closed and the method
        // returns before any view is bound, so initViews and initData never run.
        if (TextUtils.isEmpty(mSrcId)) {
            getActivity().finish();
            return;
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId);
        if (mCameraInfo == null) {
            getActivity().finish();
            return;
        }
        initViews(rootView);
        initData();
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public View getLoadingTargetView(View rootView) {
        return null;
    }

    @Override
    public void onFirstUserVisible() {

    }

    /**
     * The bar and preview are set up before the asynchronous settings request, so they show
     * defaults until initCameraSetting overwrites them from the reply.
     */
    private void initData() {
        setPersonSeekBar();
        setPreview();
        SDIotManager.getInstance().getSettingExtends(mSrcId, new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> result) {
                initCameraSetting(result);
            }
        });
    }

    /**
     * Applies the settings map, keyed by attribute id, to the three sections. Each section is
     * shown only when CameraCapabilityChecker allows it for this camera and function string, and
     * hidden otherwise. A null map or camera leaves the views as they are.
     */
    private void initCameraSetting(Map<Integer, String> result) {
        if(mCameraInfo==null||result==null){
            return;
        }
        if (CameraCapabilityChecker.isVisiblePeopleDetection(mCameraInfo, mFunctions)) {
            mPersonSwitchLayout.setVisibility(View.VISIBLE);
            int peopleDetectionStatus = CameraStatusAttributeEntity.getStatusFromJson(result.get(SettingAttributeModel.AttributeId_PeopleDetection.getId()));
            // Status 1 means on. The switch is set without firing its listener, so loading the
            // value does not send it back to the camera.
            peopleDetectionSwitchButton.setCheckedNoEvent(peopleDetectionStatus == 1);
        } else {
            mPersonSwitchLayout.setVisibility(View.GONE);
        }

        if (CameraCapabilityChecker.isVisiblePeopleDetectionSensitivity(mCameraInfo, mFunctions)) {
            mPersonSeekBarLayout.setVisibility(View.VISIBLE);
            try {
                // 3 is passed as the fallback argument, matching the bar's starting position.
                int personSensitivityValue =
                        CameraValueAttributeEntity.getValueFromJson(result.get(SettingAttributeModel.AttributeId_PeopleDetectSensibility
                                .getId()),
                                3);
                // The value is snapped onto personRange and its index plus one becomes the
                // progress: a value of 4 has index 3 and gives progress 4. Any exception while
                // parsing is logged and the bar keeps its current progress.
                int personSensitivityIndex =
                        personRange.indexOf(CameraDeviceUtils.snapToSeekBarValue(personSensitivityValue, personRange));
                personSeekBar.setProgress(personSensitivityIndex+1);
            } catch (Exception e) {
                logger.info("AttributeId_PeopleDetectSensibility syntax error");
            }
        } else {
            mPersonSeekBarLayout.setVisibility(View.GONE);
        }

        if (CameraCapabilityChecker.isVisiblePeopleDetectionArea(mCameraInfo, mFunctions)) {
            mPersonAreaLayout.setVisibility(View.VISIBLE);

            // The region JSON is parsed into PeopleDetectionRegion and only the first entry of its
            // region list is shown; an empty string resets the crop view instead.
            String peopleDetectionRegion = result.get(SettingAttributeModel.AttributeId_PeopleDetectionRegion.getId());
            if (!TextUtils.isEmpty(peopleDetectionRegion)) {
                JSONObject jsonObject = JSON.parseObject(peopleDetectionRegion);
                PeopleDetectionRegion region = JSON.toJavaObject(jsonObject, PeopleDetectionRegion.class);
                if (region != null) {
                    if (region.getRegionList() != null && region.getRegionList().size() > 0) {
                        // Posted so the conversion runs on the UI thread once the view has a size;
                        // before layout getWidth and getHeight return 0 and every edge would come
                        // out as 0.
                        mPersonPreviewImageView.post(() -> {
                            int viewWidth = mPersonPreviewImageView.getWidth();
                            int viewHeight = mPersonPreviewImageView.getHeight();
                            logger.debug("mPersonPreviewImageView == width : " + viewWidth
                                            + ", height: " + viewHeight
                            );
                            PeopleDetectionRegion.BeanRegion beanRegion = region.getRegionList().get(0);
                            // Stored values are in units of 1/10000 of the view size: with x 2500
                            // and a view width of 800, vLeft = 2500 / 10000 * 800 = 200. The int
                            // cast truncates toward zero.
                            int vLeft = (int) ((Double.parseDouble(beanRegion.getX()) / 10000.0) * viewWidth);
                            int vTop = (int) ((Double.parseDouble(beanRegion.getY()) / 10000.0) * viewHeight);
                            int vWidth = (int) ((Double.parseDouble(beanRegion.getWidth()) / 10000.0) * viewWidth);
                            int vHeight = (int) ((Double.parseDouble(beanRegion.getHeight()) / 10000.0) * viewHeight);
                            logger.debug("init crop view => x : " + vLeft
                                            + ",y :" + vTop
                                            + ", width : " + vWidth
                                            + ", height : " + vHeight
                            );

                            // Rect takes right and bottom edges, so the width and height are added
                            // to the left and top.
                            Rect vRect = new Rect(vLeft, vTop, vLeft + vWidth, vTop + vHeight);
                            mPersonPreviewImageView.setCropRect(vRect);
                        });
                    }
                }
            } else {
                mPersonPreviewImageView.reset();
            }
        } else {
            mPersonAreaLayout.setVisibility(View.GONE);
        }
    }

    private void initViews(View rootView) {
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());

        mPersonPreviewImageView = (CropImageView) rootView.findViewById(R.id.iv_person_preview);
        mPersonSeekBarLayout = (LinearLayout) rootView.findViewById(R.id.ll_person);
        personSeekBar = (IndicatorSeekBar) rootView.findViewById(R.id.seekbar_person);
        mDefaultPersonAreaButton = (Button) rootView.findViewById(R.id.btn_person_default_area);
        mPersonAreaLayout = (LinearLayout) rootView.findViewById(R.id.ll_person_area);
        mPersonSwitchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_people_detection);
        peopleDetectionSwitchButton = rootView.findViewById(R.id.cb_people_detection);

        mDefaultPersonAreaButton.setOnClickListener(this::onClick);
        // Every user toggle writes the setting straight away. On failure the switch is put back
        // to its previous position.
        peopleDetectionSwitchButton.setOnCheckedChangeListener((v, isChecked) -> {
            // isChecked is captured so the failure callback can restore the opposite state without
            // firing this listener again, which keeps the revert from causing another write.
            String cameraSetting = CameraStatusAttributeEntity.newStatus(isChecked).toJsonString();
            SDIotManager.getInstance().setCameraSetting(CameraPeopleSensitivityFragment.this, mSrcId,
                    SettingAttributeModel.AttributeId_PeopleDetection.getId(), cameraSetting, false, new CameraPreferenceCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void fail(int errorCode, String errMsg) {
                            peopleDetectionSwitchButton.setCheckedNoEvent(!isChecked);
                        }
                    });
        });
    }

    /**
     * Only the default-area button is routed here, and it resets the crop view's rectangle.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_person_default_area) {
            mPersonPreviewImageView.reset();
        }
    }

    /**
     * Leaving the screen is when the drawn region is saved. When the area section is hidden
     * nothing is written. This method does not itself navigate back.
     */
    @Override
    public void onBackPressed() {
        if (mPersonAreaLayout.getVisibility() == View.VISIBLE) {
            commitPeopleDetectionRegion();
        }
    }

    /**
     * Builds a region with status 1 and exactly one rectangle taken from the current crop
     * rectangle, serialises it with fastjson and sends it under the region attribute id. Both
     * callbacks are empty, so the user gets no feedback on success or failure.
     */
    private void commitPeopleDetectionRegion() {
        CameraAreaValue areaValue = getAreaValue(mPersonPreviewImageView);

        PeopleDetectionRegion region = new PeopleDetectionRegion();
        region.setStatus(1);
        PeopleDetectionRegion.BeanRegion beanRegion = new PeopleDetectionRegion.BeanRegion();
        // Coordinates are sent as strings, matching how initCameraSetting reads them back with
        // Double.parseDouble.
        beanRegion.setX(areaValue.getX() + "");
        beanRegion.setY(areaValue.getY() + "");
        beanRegion.setWidth(areaValue.getWidth() + "");
        beanRegion.setHeight(areaValue.getHeight() + "");
        List<PeopleDetectionRegion.BeanRegion> regionList = new ArrayList<>();
        regionList.add(beanRegion);
        region.setRegionList(regionList);
        String cameraSetting = JSON.toJSONString(region);
        SDIotManager.getInstance().setCameraSetting(this, mSrcId,
                SettingAttributeModel.AttributeId_PeopleDetectionRegion.getId(),
                cameraSetting, false, new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void fail(int errorCode, String errMsg) {
                    }
                });

    }

    /**
     * Converts the view's crop rectangle from pixels into the 0 to 10000 scale used for the stored
     * region, the inverse of the conversion in initCameraSetting. A null view yields null.
     */
    private CameraAreaValue getAreaValue(CropImageView cropImageView) {
        if (cropImageView == null) {
            return null;
        }

        int viewWidth = cropImageView.getWidth();
        int viewHeight = cropImageView.getHeight();
        logger.debug("view in screen => width : " + viewWidth
                        + ", height : " + viewHeight
        );
        Rect cropRect = cropImageView.getCropRect();
        int x = cropRect.left;
        int y = cropRect.top;
        int width = cropRect.right - cropRect.left;
        int height = cropRect.bottom - cropRect.top;

        logger.debug("crop view original => x : " + x
                        + ",y :" + y
                        + ", width : " + width
                        + ", height : " + height
        );
        //这里坐标需要转换成服务器接收的
        x = (int) (((x * 1.0f) / viewWidth) * 10000.0f);
        // Each value is divided by the matching view dimension and scaled to 10000. For example, a
        // crop left of 200 in an 800 pixel wide view gives x = 200 / 800 * 10000 = 2500. The int
        // cast truncates, so a round trip through both conversions can move an edge slightly.
        y = (int) (((y * 1.0f) / viewHeight) * 10000.0f);
        width = (int) (((width * 1.0f) / viewWidth) * 10000.0f);
        height = (int) (((height * 1.0f) / viewHeight) * 10000.0f);
        return new CameraAreaValue(x, y, width, height);
    }


    /**
     * Requests a device thumbnail on an I/O thread and sets it as the crop view's background on
     * the main thread. The stream is tied to this fragment's lifecycle through
     * RxLifecycleTransformer. Empty bytes, an image that does not decode or an error from the
     * session all fall back to getSnapShotFromLocal.
     */
    private void setPreview() {
        // 请求缩略图
        Observable.create((ObservableEmitter<Bitmap> e) -> {
            byte[] bytes = new CLXDeviceSession(mCameraInfo).getThumbnail(0, 0);
            if (bytes != null && bytes.length != 0) {
                Bitmap thumbnailBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null for bytes it cannot decode, and onNext then takes
                // the fallback path.
                e.onNext(thumbnailBitmap);
            } else {
                e.onError(new Exception("The bytes is a null array"));
            }
        }).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindTo(this).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // getActivity is null once the fragment is detached; the bitmap is then
                        // not shown and the local snapshot is tried instead.
                        Activity activity = getActivity();
                        if (bitmap != null && activity != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                            mPersonPreviewImageView.setBackground(bitmapDrawable);
                        } else {
                            logger.debug("bitmap is a null object !");
                            getSnapShotFromLocal();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        logger.debug(t.getMessage());
                        getSnapShotFromLocal();
                    }
                });
    }

    /**
     * Falls back to the snapshot path stored for this source id and loads it with Glide. A load
     * error shows the offline image, and so does a missing path or a detached fragment.
     */
    private void getSnapShotFromLocal() {
        String snapshotPath = SDIotManager.getInstance().getSnapshotPath(mSrcId);
        if (!TextUtils.isEmpty(snapshotPath) && getActivity() != null) {
            Glide.with(this)
                    .asBitmap()
                    .load(snapshotPath)
                    .error(R.drawable.hardware_camera_offline_bg)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
                                transition) {
                            Activity activity = getActivity();
                            if (resource != null && activity != null) {
                                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), resource);
                                mPersonPreviewImageView.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            mPersonPreviewImageView.setBackgroundResource(R.drawable.hardware_camera_offline_bg);
        }
    }

    /**
     * Sends the setting only in onStopTracking, so a drag produces one write. On failure the bar
     * goes back to where the drag started.
     */
    private void setPersonSeekBar() {
        // Called from initData after initViews, so the bar has normally been bound by then.
        if (personSeekBar == null) {
            return;
        }
        // Progress is 1-based here; 3 corresponds to personRange value 3.
        personSeekBar.setProgress(3);
        personSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            // Progress at the moment the current drag began; the failure callback restores it.
            private int startProgress = 3;

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick,
                                         boolean fromUserTouch) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
                startProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Copied into a final local so the asynchronous failure callback restores the
                // start of this drag even if another drag has begun since.
                final int previousProgress = startProgress;
                int progress = seekBar.getProgress();
                // Progress 1 to 5 maps to personRange index 0 to 4.
                personSensitivity = personRange.get(progress - 1);

                String cameraSetting = new CameraValueAttributeEntity(personSensitivity).toJsonString();
                SDIotManager.getInstance().setCameraSetting(CameraPeopleSensitivityFragment.this, mSrcId,
                        SettingAttributeModel.AttributeId_PeopleDetectSensibility.getId(),
                        cameraSetting, false, new CameraPreferenceCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                            }

                            @Override
                            public void fail(int errorCode, String errMsg) {
                                // Both the field and the bar go back to the drag's starting
                                // position.
                                personSensitivity = personRange.get(previousProgress - 1);
                                personSeekBar.setProgress(previousProgress);
                            }
                        });
                logger.debug("motionSeekBar-->" + progress);
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat,
                                          boolean fromUserTouch) {
            }
        });
    }

}
