/*
 * Shows a five-step seek bar for a camera's sound sensitivity and sends the chosen level to the
 * device. initViewsAndEvents reads the source id and the function list from the arguments and
 * looks up the camera, then binds the views and calls initData. initData places the bar at the
 * local default and attaches the release listener, then fetches the camera settings so the bar can
 * move to the device's stored value. Releasing the bar converts its 1-based progress into a level
 * from soundRange and sends it.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CameraSoundSensitivityFragment extends ZBaseFragment2 {
    private Logger2 logger = Logger2.getLogger(CameraSoundSensitivityFragment.class.getSimpleName());

    private IndicatorSeekBar soundSeekBar;

    private String mSrcId;
    private CameraInfo mCameraInfo;
    //声音灵敏度设置
    private int soundSensitivity = 90;
    /**
     * Sensitivity levels by seek bar step: progress p maps to soundRange.get(p - 1), so progress 1
     * is 80 and progress 5 is 100.
     */
    private final List<Integer> soundRange
            = new ArrayList<>(Arrays.asList(80, 85, 90, 95, 100));

    private SmartHomeDevice mSmartDevice;

    private String mFunctions;

    private LinearLayout mSoundSeekBarLayout;

    /**
     * Stores the level locally before the request. Both callbacks are empty, so a failure leaves
     * the local value and the bar position unchanged.
     */
    private synchronized void commitSoundSensitivity(int delta) {
        soundSensitivity = delta;
        final String json = CameraValueAttributeEntity.newValue(delta).toJsonString();
        SDIotManager.getInstance().setSettingAttribute(this, mSrcId,
                SettingAttributeModel.AttributeId_SoundSensitivity.getId(), json, false, new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void fail(int errorCode, String des) {
                    }
                });
    }

    /**
     * Runs when the asynchronous settings fetch returns, so the device value overrides the default
     * position set earlier.
     */
    private void initCameraSetting(Map<Integer, String> map) {
        if (mCameraInfo == null || map == null) {
            return;
        }
        if (CameraCapabilityChecker.isVisibleSoundSensitivity(mCameraInfo, mFunctions)) {
            mSoundSeekBarLayout.setVisibility(View.VISIBLE);
            int value = CameraValueAttributeEntity.getValueFromJson(map.get(SettingAttributeModel.AttributeId_SoundSensitivity.getId()));
            // indexOf returns -1 when the stored level is not one of the five steps.
            int index = soundRange.indexOf(value);
            if (index < 0) {
                // snap an unlisted value to one of the seek bar steps
                index = soundRange.indexOf(CameraDeviceUtils.snapToSeekBarValue(value, soundRange));
                // Progress is the index plus one; for example, a stored 95 gives index 3 and
                // progress 4.
                soundSeekBar.setProgress(index + 1);
            } else {
                soundSeekBar.setProgress(index + 1);
            }
        } else {
            mSoundSeekBarLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {

        setSoundSeekBar();

        SDIotManager.getInstance().fetchCameraSettings(mSrcId, new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> attributes) {
                initCameraSetting(attributes);
            }
        });
    }

    private void initViews(View v) {
        // Looks up the smart-home device by the camera's serial number.
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());
        soundSeekBar = v.findViewById(R.id.seekbar_sound);
        mSoundSeekBarLayout = v.findViewById(R.id.ll_sound);
    }

    private void setSoundSeekBar() {
        if (soundSeekBar == null) {
            return;
        }
        // The listener is attached only when the function list names soundSensitivity; otherwise
        // the whole row is hidden.
        if (!TextUtils.isEmpty(mFunctions) && mFunctions.contains("soundSensitivity")) {

            // The default 90 sits at index 2, so the bar starts at progress 3 until the fetched
            // value arrives.
            int defalutindex = soundRange.indexOf(soundSensitivity);
            soundSeekBar.setProgress(defalutindex + 1);
            soundSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int i, float v, boolean b) {

                }

                @Override
                public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int i) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                    // Read on release rather than on every change, so only one update is sent per
                    // drag.
                    int progress = indicatorSeekBar.getProgress();
                    commitSoundSensitivity(soundRange.get(progress - 1));
                }
            });
        } else {
            mSoundSeekBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_sensitivity_sound;
    }

    @Override
    public void initViewsAndEvents(View parent) {
        Bundle bundle = getArguments();
        mSrcId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        // finish() only requests closing, so the lookups below still run.
        if (TextUtils.isEmpty(mSrcId)) {
            getActivity().finish();
        }
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        if (mCameraInfo == null) {
            getActivity().finish();
        }
        initViews(parent);
        initData();
    }
    @Override
    public View getLoadingTargetView(View parent) {
        return null;
    }
}
