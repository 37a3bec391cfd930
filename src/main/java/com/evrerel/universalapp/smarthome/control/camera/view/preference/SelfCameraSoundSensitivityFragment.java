/*
 * Shows a camera's sound-detection setting: a switch that turns voice alarms on or off and, while
 * it is on, a seek bar that picks one of five sensitivity levels. On setup it reads the device id
 * from the fragment arguments, looks up the bound device, binds the views and then fetches the
 * camera profile to fill them. Each user change is sent at once through
 * SelfCameraManager.changeCameraSetting under the matching setting path. A loading indicator stays
 * up until the callback returns. The switch decides whether the seek bar row is visible, and the
 * sensitivity is sent only when a drag ends.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelfCameraSoundSensitivityFragment extends CameraBasePreferenceFragment {
    public Logger2 logger = Logger2.getLogger(getClass().getSimpleName());

    private String mDeviceId;
    private String mFunctions;
    private BindedDeviceModel mDeviceModel;
    private HardwareSettingView mSoundDetectionView;
    private LinearLayout mSoundSeekBarLayout;
    private IndicatorSeekBar mSoundSeekBar;

    /**
     * Sensitivity values sent to the camera, indexed by seek bar progress minus one: progress 1
     * maps to 80 and progress 5 maps to 100.
     */
    private final List<Integer> soundRange = new ArrayList<>(Arrays.asList(80, 85, 90, 95, 100));

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_sensitivity_sound;
    }

    @Override
    public View getLoadingTargetView(View mStateView) {
        return null;
    }

    @Override
    public void initViewsAndEvents(View rootView) {
        // Both values are read from the arguments as Strings under these keys.
        Bundle bundle = getArguments();
        mDeviceId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");

        if (TextUtils.isEmpty(mDeviceId)) {
            getActivity().finish();
        }

        // The same id is used here as a MAC id for the lookup and is passed unchanged as the
        // device id in every request below.
        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);

        if (mDeviceModel == null) {
            getActivity().finish();
        }

        // Views must be bound before initData, because the profile callback writes into them.
        initViews(rootView);
        initData();
    }

    private void initData() {
        getSoundDetectionStatus();
    }

    private void initViews(View rootView) {
        mSoundDetectionView = rootView.findViewById(R.id.hsv_sound);
        mSoundSeekBarLayout = rootView.findViewById(R.id.ll_sound);
        mSoundSeekBar = rootView.findViewById(R.id.seekbar_sound);
        mSoundDetectionView.setVisibility(View.VISIBLE);
        // The sensitivity row starts hidden until the profile or the switch shows it.
        mSoundSeekBarLayout.setVisibility(View.GONE);


        mSoundSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Values outside 1 to 5 send nothing, including 0, which is left when the camera's
                // stored value matched no entry in soundRange.
                if (progress < 1 || progress > soundRange.size()) {
                    return;
                }
                // Progress is turned back into a list index by subtracting one: for example,
                // progress 3 gives index 2, which sends 90.
                int sensitivity = soundRange.get(progress - 1);
                setSoundDetectionSensitivity(sensitivity);
            }
        });

        // The row is shown or hidden at once, before the request result arrives. On is passed as 0
        // and off as 1.
        mSoundDetectionView.setOnCheckedChangeListener((HardwareSettingView v, SwitchButton buttonView, boolean isChecked) -> {
            mSoundSeekBarLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            changeSoundDetectionStatus(isChecked ? 0 : 1);
        });
    }

    private void changeSoundDetectionStatus(int checked) {
        showLoading("");
        // checked == 0 turns the code back into a boolean, so 0 sends true (voice alarm on) and 1
        // sends false. On failure there is only a toast, and the switch and row stay as the user
        // set them.
        SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_ALARM_VOICE_SWITCH, checked == 0, new CommonCallback<String>() {
            @Override
            public void onSuccess(String mData) {
                showToast(getString(R.string.hardware_set_success));
                hideLoading();
            }

            @Override
            public void fail(String error) {
                hideLoading();
                logger.error(error);
                showToast(getString(R.string.hekanhu_request_error));
            }
        });
    }

    private void setSoundDetectionSensitivity(int sensitivity) {
        showLoading("");
        // The level is sent as a plain int, and success gives no toast, unlike the switch.
        SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_ALARM_VOICE_SENSITIVITY, sensitivity, new CommonCallback<String>() {
            @Override
            public void onSuccess(String mData) {
                hideLoading();
            }

            @Override
            public void fail(String error) {
                logger.error(error);
                showToast(getString(R.string.hekanhu_request_error));
                hideLoading();
            }
        });
    }

    private void getSoundDetectionStatus() {
        showLoading("");
        SelfCameraManager.getInstance().getCameraProfile(mDeviceId, new CommonCallback<SelfCameraProfile>() {
            @Override
            public void onSuccess(SelfCameraProfile mData) {
                hideLoading();
                // Any exception in the getter chain below, such as a null part of the profile, is
                // caught and logged. The views then keep whatever state the steps before it had
                // set.
                try {
                    if (mData.getChannels().getChannelFirstBean().getAlarms().getVoice().isOn()) {
                        mSoundSeekBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        mSoundSeekBarLayout.setVisibility(View.GONE);
                    }
                    mSoundDetectionView.setCheckedNoEvent(mData.getChannels().getChannelFirstBean().getAlarms().getVoice().isOn());

                    int sensitivity = mData.getChannels().getChannelFirstBean().getAlarms().getVoice().getSensitivity();
                    logger.debug("get sound sensitivity:" + sensitivity);
                    // indexOf gives -1 for a value not in soundRange, so the bar is set to 0. A
                    // stored 95 sets it to 4.
                    mSoundSeekBar.setProgress(soundRange.indexOf(sensitivity) + 1);
                } catch (Exception e) {
                    logger.error("get sound sensitivity:" + e.getMessage());
                }
            }

            @Override
            public void fail(String error) {
                hideLoading();
                showToast(getString(R.string.hekanhu_request_error));
                logger.error(error);
            }
        });
    }
}
