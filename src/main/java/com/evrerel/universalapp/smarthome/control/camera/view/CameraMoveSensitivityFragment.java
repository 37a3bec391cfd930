/*
 * Edits a camera's motion-detection settings: a five-step sensitivity slider and a 5 by 5 grid of
 * detection cells drawn over a preview image. initViewsAndEvents reads the source id and feature
 * string from the arguments, resolves the CameraInfo, and builds the views before initData; this
 * order matters because initData's steps use the views and adapter. initData first applies local
 * defaults and starts a thumbnail load for the grid background. The camera's stored settings,
 * fetched through SDIotManager, then override the slider and grid. Slider moves and cell toggles
 * are sent at once, and the grid is also sent on back press while its section is visible.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMotionRegion;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMotionRegionBean;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.SdRegionAdapter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.JsonUtil2;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 移动侦测
 */
public class CameraMoveSensitivityFragment extends ZBaseFragment2 implements CameraBackFragmentInterface, View.OnClickListener {
    private Logger2 logger = Logger2.getLogger(CameraMoveSensitivityFragment.class.getSimpleName());
    private LinearLayout mMotionSeekBarLayout;
    private LinearLayout mMotionAreaLayout;
    private RecyclerView maskRv;
    private IndicatorSeekBar motionSeekBar;
    private Button mDefaultMotionAreaButton;
    /**
     * Starts at 80, the value at progress 3 of the 1-based slider, and is handed to the region
     * adapter when it is built.
     */
    private int motionSensitivity = 80;
    /**
     * Slider progress p maps to motionRange.get(p - 1), so progress 1 is 30 and progress 5 is 100.
     */
    private final List<Integer> motionRange = new ArrayList<>(
            Arrays.asList(30, 50, 80, 90, 100));
    private SdRegionAdapter regionAdapter;
    /**
     * Holds the last region list passed to commitRegionList. setMotionRegion shows it, and until a
     * commit it is empty.
     */
    private List<SdCameraMotionRegionBean> selectedRegionInfoList = new ArrayList<>();
    private SmartHomeDevice mSmartDevice;
    /**
     * Grid side length: it sets the columns of the layout manager and the size of both generated
     * region lists (25 cells).
     */
    private int mLength = 5;
    private String mSrcId;
    private String mFunctions;
    private CameraInfo mCameraInfo;

    /**
     * 提交区域列表
     */
    private synchronized void commitRegionList(List<SdCameraMotionRegionBean> regionInfoList, boolean isCover){
        // Wraps the list in SdCameraMotionRegion and serialises it with the shared Gson. It then
        // remembers the list and sends it as the motion-regions attribute, passing isCover
        // through. synchronized makes callers on this fragment take turns through the assignment
        // and the send.
        SdCameraMotionRegion region = new SdCameraMotionRegion();
        region.setMotionRegions(regionInfoList);
        String s = JsonUtil2.GsonHolder.getGson().toJson(region);
        selectedRegionInfoList = regionInfoList;

        SDIotManager.getInstance().setSettingAttribute(this,
                mSrcId, SettingAttributeModel.AttributeId_MotionRegions.getId(),
                s, isCover, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void fail(int resultCode, String msg) {

            }
        });
    }

    /**
     * Builds the all-enabled grid used when the camera has no stored regions or the default-area
     * button is pressed. Cell (row i, column j) gets index i * mLength + j and bounds left j, top
     * i, right j + 1, bottom i + 1. For i = 2, j = 3 that is index 13 with bounds 3, 2, 4, 3.
     */
    private List<SdCameraMotionRegionBean> getDefaultRegionList() {
        List<SdCameraMotionRegionBean> regionInfoList = new ArrayList<>();
        for (int i = 0; i < mLength; ++i) {
            for (int j = 0; j < mLength; ++j) {
                SdCameraMotionRegionBean regionBean = new SdCameraMotionRegionBean();
                regionBean.setIndex(i * mLength + j);
                regionBean.setLeft(j);
                regionBean.setTop(i);
                regionBean.setRight(j + 1);
                regionBean.setBottom(i + 1);
                regionBean.setEnable(1);
                regionInfoList.add(regionBean);
            }
        }
        return regionInfoList;
    }


    /**
     * 从本地获取快照
     */
    private void getSnapShotFromLocal() {
        // Fallback background used when the live thumbnail can't be fetched.
        String snapshotPath = SDIotManager.getInstance().getSnapshotPath(mSrcId);
        // With no cached path or no attached activity, the grid gets the offline drawable instead
        // of a Glide load.
        if (TextUtils.isEmpty(snapshotPath) || getActivity() == null) {
            maskRv.setBackgroundResource(R.drawable.hardware_camera_offline_bg);
        } else {
            Glide.with(this).asBitmap().load(snapshotPath).error(R.drawable.hardware_camera_offline_bg).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The fragment may be detached by the time Glide delivers the bitmap, so the
                    // activity is checked again before its resources are used.
                    final Activity activity = getActivity();
                    if (resource != null && activity != null) {
                        Drawable drawable = new BitmapDrawable(activity.getResources(), resource);
                        maskRv.setBackground(drawable);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Applies the camera's stored settings map, keyed by attribute id, over the defaults set by
     * initData. Each section is shown only if CameraCapabilityChecker allows it for this camera
     * and feature string.
     */
    private void initCameraSetting(Map<Integer, String> setMap) {
        if (mCameraInfo == null) return;
        if (CameraCapabilityChecker.isVisibleMoveSensitivity(mCameraInfo, mFunctions)) {
            mMotionSeekBarLayout.setVisibility(View.VISIBLE);
            String value = setMap.get(SettingAttributeModel.AttributeId_MotionSensitivity.getId());
            int num = CameraValueAttributeEntity.getValueFromJson(value);
            int index = motionRange.indexOf(num);
            // An exact match at index k sets progress k + 1; for example, 90 is index 3 and gives
            // progress 4. A value not in motionRange is first passed through snapToSeekBarValue,
            // and the index of that result is used instead.
            motionSeekBar.setProgress(index < 0 ?
                    motionRange.indexOf(CameraDeviceUtils.snapToSeekBarValue(num, motionRange)) + 1 : index + 1);
            logger.debug("update-->" + num + "==" + index);
        } else mMotionSeekBarLayout.setVisibility(View.GONE);

        if (CameraCapabilityChecker.isVisibleMoveDetectArea(mCameraInfo, mFunctions)) {
            mMotionAreaLayout.setVisibility(View.VISIBLE);
            try {
                String regionsJson = setMap.get(SettingAttributeModel.AttributeId_MotionRegions.getId());
                // No stored regions means the all-enabled default grid is used.
                if (TextUtils.isEmpty(regionsJson)) {
                    regionAdapter.setRegions(getDefaultRegionList());
                } else {
                    SdCameraMotionRegion jsonData = JsonUtil2.GsonHolder.getGson().fromJson(regionsJson, SdCameraMotionRegion.class);
                    // A null parse result hides the area section and skips the refresh below.
                    if (jsonData == null) {
                        mMotionAreaLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        // An empty stored list is treated like no value and replaced with the
                        // all-enabled default grid.
                        if (jsonData.getMotionRegions().size() == 0) {
                            regionAdapter.setRegions(getDefaultRegionList());
                        } else {
                            regionAdapter.setRegions(jsonData.getMotionRegions());
                        }
                    }
                }
                regionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Malformed JSON, or a parsed object with no region list, lands here and hides the
                // area section instead of ending the screen.
                logger.debug("[initCameraSetting]parse error => " + e.getMessage());
                mMotionAreaLayout.setVisibility(View.GONE);
                return;
            }
        } else {
            mMotionAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Local defaults come first so the screen has a state while the settings request is pending.
     * initCameraSetting replaces them when the response arrives.
     */
    private void initData() {
        setMotionSeekBar();
        setMotionRegion();
        setPreview();
        SDIotManager.getInstance().getSettingExtends(mSrcId, new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> response) {
                initCameraSetting(response);
            }
        });

    }

    private void initViews(View view) {
        mMotionSeekBarLayout = view.findViewById(R.id.ll_move);
        mMotionAreaLayout = view.findViewById(R.id.ll_move_area);
        motionSeekBar = view.findViewById(R.id.seekbar_move);
        mDefaultMotionAreaButton = view.findViewById(R.id.btn_motion_default_area);
        maskRv = view.findViewById(R.id.rv_mask);
        mDefaultMotionAreaButton.setOnClickListener(this);
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());

        // Lays cells out mLength per row and turns off vertical scrolling, so the grid stays fixed
        // over the preview background.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), mLength) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        maskRv.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerGridItemDecoration(
                getActivity(), DensityUtil.dip2px(getActivity(), 1), R.color.bg_color5);
        maskRv.addItemDecoration(itemDecoration);

        // A cell toggle sets the bean's enable flag (1 on, 0 off) and redraws. It then commits the
        // adapter's selected list right away with isCover false.
        regionAdapter = new SdRegionAdapter(getActivity(), motionSensitivity, new SdRegionAdapter.MotionRegionListener() {
            @Override
            public void onRegionToggled(int position, boolean checked) {
                SdCameraMotionRegionBean region = regionAdapter.getDataItems().get(position);
                region.setEnable(checked ? 1 : 0);
                regionAdapter.notifyDataSetChanged();
                // 保存RegionInfo => selectedRegionInfoList 并提交网络
                commitRegionList(regionAdapter.getSelectedList(), false);
            }
        });
        // The grid starts with every cell disabled until setMotionRegion or initCameraSetting
        // supplies real regions.
        regionAdapter.setDataItems(initRegionList());
        maskRv.setAdapter(regionAdapter);
    }

    private void setMotionRegion() {
        // Hides the area section if the views were not built; after initViews both are set.
        if (maskRv == null
                || regionAdapter == null) {
            mMotionAreaLayout.setVisibility(View.GONE);
            return;
        }
        // Requires the literal feature name in the argument string. initCameraSetting later
        // rechecks visibility through CameraCapabilityChecker.
        if (TextUtils.isEmpty(mFunctions) || !mFunctions.contains("moveDetectArea")) {
            mMotionAreaLayout.setVisibility(View.GONE);
            return;
        }
        // Shows the last committed list, which is empty on first entry, until the camera's
        // settings arrive.
        regionAdapter.setRegions(selectedRegionInfoList);
        regionAdapter.notifyDataSetChanged();
    }

    private void setMotionSeekBar() {
        if (motionSeekBar == null) {
            return;
        }
        // Without the sensitivity feature, the slider section is hidden and no listener is
        // attached.
        if (TextUtils.isEmpty(mFunctions) || !mFunctions.contains("moveSensitivity")) {
            mMotionSeekBarLayout.setVisibility(View.GONE);
            return;
        }
        // Progress 3 maps to 80, matching motionSensitivity's default.
        motionSeekBar.setProgress(3);
        motionSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            // Progress at the start of the current drag, kept so a failed save can move the thumb
            // back.
            private int startProgress = 3;

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
                startProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                regionAdapter.notifyDataSetChanged();
                // Copied into a final local so the failure callback restores the value from this
                // drag, even if a later drag changes startProgress.
                final int previousProgress = startProgress;
                // Example: releasing at progress 2 sets motionSensitivity to 50 and sends 50 as
                // the sensitivity attribute.
                motionSensitivity = motionRange.get(seekBar.getProgress() - 1);
                String s = CameraValueAttributeEntity.newValue(motionSensitivity).toJsonString();
                SDIotManager.getInstance().setSettingAttribute(CameraMoveSensitivityFragment.this,
                        mSrcId, SettingAttributeModel.AttributeId_MotionSensitivity.getId(),
                        s, false, new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void fail(int resultCode, String msg) {
                        logger.debug("motionSeekBar save failed: " + resultCode + ", " + msg);
                        // Posting moves the rollback onto the UI thread. It restores both the
                        // stored sensitivity and the thumb position to the pre-drag progress.
                        motionSeekBar.post(() -> {
                            motionSensitivity = motionRange.get(previousProgress - 1);
                            motionSeekBar.setProgress(previousProgress);
                        });
                    }
                });
                logger.debug("motionSeekBar--> isFromUser:" + ", progress:" + seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
            }
        });
    }

    private void setPreview() {
        // Fetches a live thumbnail from the camera on an io thread and decodes it into a Bitmap,
        // which is set as the grid background on the main thread. A null or empty byte array
        // raises an error. Both onError and a null bitmap in onNext fall back to
        // getSnapShotFromLocal.
        Observable.<Bitmap>create(emitter -> {
            CLXDeviceSession session = new CLXDeviceSession(mCameraInfo);
            final byte[] bytes = session.getThumbnail(0,0);
            if (bytes == null || bytes.length == 0) {
                emitter.onError(new Exception("The bytes is a null array"));
                return;
            }
            emitter.onNext(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Checks the activity because the fragment may have detached while the
                        // thumbnail was fetched.
                        final Activity activity = getActivity();
                        if (bitmap != null && activity != null) {
                            Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                            maskRv.setBackground(drawable);
                        } else {
                            logger.debug("bitmap is a null object !");
                            getSnapShotFromLocal();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug(e.getMessage());
                        getSnapShotFromLocal();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same grid geometry as getDefaultRegionList, but every cell starts disabled (enable 0).
     */
    private List<SdCameraMotionRegionBean> initRegionList() {
        List<SdCameraMotionRegionBean> regionInfoList = new ArrayList<>();
        for (int i = 0; i < mLength; ++i) {
            for (int j = 0; j < mLength; ++j) {
                SdCameraMotionRegionBean regionBean = new SdCameraMotionRegionBean();
                regionBean.setIndex(i * mLength + j);
                regionBean.setLeft(j);
                regionBean.setTop(i);
                regionBean.setRight(j + 1);
                regionBean.setBottom(i + 1);
                regionBean.setEnable(0);
                regionInfoList.add(regionBean);
            }
        }
        return regionInfoList;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_sensitivity_move;
    }

    @Override
    public View getLoadingTargetView(View parentView) {
        return null;
    }

    @Override
    public void initViewsAndEvents(View rootView) {
        // Expects the source id and the feature-list string under these argument keys. A null
        // mFunctions is treated as no features by setMotionSeekBar and setMotionRegion.
        Bundle bundle = getArguments();
        mSrcId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        if (TextUtils.isEmpty(mSrcId)) {
            getActivity().finish();
        }
        // Without a matching camera, the activity is finished and view setup is skipped, since
        // initViews reads the camera's serial number.
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId);
        if (mCameraInfo == null) {
            getActivity().finish();
            return;
        }
        initViews(rootView);
        initData();
    }

    @Override
    public void onBackPressed() {
        // Sends the grid's current selection on leaving. This also covers a default-area reset,
        // which onClick only applies locally.
        if (mMotionAreaLayout.getVisibility() == View.VISIBLE) {
            commitRegionList(regionAdapter.getSelectedList(), false);
        }
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_motion_default_area) {
            // Resets the adapter to the all-enabled grid only. The reset reaches the camera
            // through the next toggle commit or through onBackPressed.
            regionAdapter.setRegions(getDefaultRegionList());
            regionAdapter.notifyDataSetChanged();

        }
    }
}
