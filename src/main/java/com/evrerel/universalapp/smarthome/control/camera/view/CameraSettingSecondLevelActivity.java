package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionAudioFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraCautionFunctionFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraDeviceCapFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraQrCodeFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraWifiStrengthFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.DoorBellSpecialPirFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionAudioFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionFunctionFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraCautionScheduleFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraDeviceCapFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraLPRFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraMoveSensitivityFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraNightVisionFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraPeopleDetectionFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraPictureAndSoundPreferenceFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraPirSensitivityFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraSleepPreferenceFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraSoundSensitivityFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfDoorBellSpecialPirFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfFaceSensitivityFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.WorthCameraDetailFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.WorthCameraMoveSensitivityFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.WorthCameraSleepPreferenceFragment;

/**
 * Host of the camera's second-level settings pages: the page named by the SecondLevelSettingInfo
 * extra is shown as a fragment, which reads the source id and the function list from its
 * arguments ("intent_key_src_id", "intent_all_function") plus any extra bundle of the caller.
 * The back key first lets the fragment send its pending changes, then closes the page.
 */
public class CameraSettingSecondLevelActivity extends ZBaseActivity {

    public static final String INTENT_KEY_SRC_ID = "intent_key_src_id";
    public static final String INTENT_ALL_FUNCTION = "intent_all_function";
    public static final String INTENT_KEY_SETTING_INFO = "intent_key_setting_info";
    public static final String INTENT_KEY_PLAYBACK = "intent_key_playback";
    public static final String INTENT_KEY_DEVICETYPE_ID = "intent_key_devicetype_id";
    public static final String IS_SETTING_ACTIVITY = "is_setting_activity";

    private SecondLevelSettingInfo mSettingInfo;
    private Bundle mArguments;
    private Fragment mFragment;

    public static void launch(Context context, String srcId, String functions, SecondLevelSettingInfo info) {
        launch(context, srcId, functions, info, (Bundle) null);
    }

    public static void launch(Context context, String srcId, String functions, boolean readOnly, SecondLevelSettingInfo info) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_KEY_PLAYBACK, readOnly);
        launch(context, srcId, functions, info, bundle);
    }

    public static void launch(Context context, String srcId, String functions, SecondLevelSettingInfo info, Bundle extra) {
        if (context == null) {
            return;
        }
        context.startActivity(buildIntent(context, srcId, functions, info, extra));
    }

    /**
     * Opens the page for a result: the detail page reports a deleted device or a firmware update
     * back to the caller.
     */
    public static void launch(Activity activity, String deviceId, String functions, SecondLevelSettingInfo info,
                              String deviceTypeId, boolean isSettingActivity, int requestCode) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_DEVICETYPE_ID, deviceTypeId);
        bundle.putBoolean(IS_SETTING_ACTIVITY, isSettingActivity);
        activity.startActivityForResult(buildIntent(activity, deviceId, functions, info, bundle), requestCode);
    }

    private static Intent buildIntent(Context context, String srcId, String functions, SecondLevelSettingInfo info, Bundle extra) {
        Intent intent = new Intent(context, CameraSettingSecondLevelActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        intent.putExtra(INTENT_KEY_SRC_ID, srcId);
        intent.putExtra(INTENT_ALL_FUNCTION, functions);
        intent.putExtra(INTENT_KEY_SETTING_INFO, info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The page of each setting; null when the setting has no page here.
     */
    static Fragment createFragment(SecondLevelSettingInfo info) {
        switch (info) {
            case MOVE_SENSITIVITY:
                return new CameraMoveSensitivityFragment();
            case SOUND_SENSITIVITY:
                return new CameraSoundSensitivityFragment();
            case PEOPLE_SENSITIVITY:
                return new CameraPeopleSensitivityFragment();
            case FACE_SENSITIVITY:
                return new CameraFaceSensitivityFragment();
            case SELF_PEOPLE_SENSITIVITY:
                return new SelfCameraPeopleDetectionFragment();
            case SELF_FACE_SENSITIVITY:
                return new SelfFaceSensitivityFragment();
            case PIR_SENSITIVITY:
            case PIR_SENSITIVITY_WITH_STAY:
                return new DoorBellSpecialPirFragment();
            case SELF_PIR_SENSITIVITY:
                return new SelfCameraPirSensitivityFragment();
            case SELF_PIR_SENSITIVITY_WITH_STAY:
                return new SelfDoorBellSpecialPirFragment();
            case DEVICE_SLEEP:
                return new CameraDeviceSleepFragment();
            case SOUND_LIGHT_MODE:
                return new CameraSoundLightModeFragment();
            case PUSH_PERIOD:
                return new CameraMessagePushPeriodFragment();
            case WORTH_DETAIL:
                return new WorthCameraDetailFragment();
            case WORTH_MOVE_SENSITIVITY:
                return new WorthCameraMoveSensitivityFragment();
            case SELF_MOVE_SENSITIVITY:
                return new SelfCameraMoveSensitivityFragment();
            case WORTH_DEVICE_SLEEP:
                return new WorthCameraSleepPreferenceFragment();
            case SELF_DEVICE_SLEEP:
            case SELF_NEW_DEVICE_SLEEP:
                return new SelfCameraSleepPreferenceFragment();
            case SELF_PICTURE_AND_SOUND:
                return new SelfCameraPictureAndSoundPreferenceFragment();
            case SELF_SOUND_SENSITIVITY:
                return new SelfCameraSoundSensitivityFragment();
            case CAUTION_FUNCTION:
                return new CameraCautionFunctionFragment();
            case SELF_CAUTION_FUNCTION:
                return new SelfCameraCautionFunctionFragment();
            case SELF_NIGHT_VISION:
                return new SelfCameraNightVisionFragment();
            case CAUTION_AUDIO:
                return new CameraCautionAudioFragment();
            case SELF_CAUTION_AUDIO:
            case SELF_MASK_WARNING_AUDIO:
                return new SelfCameraCautionAudioFragment();
            case SELF_CAUTION_SCHEDULE:
            case SELF_MASK_WARNING_SCHEDULE:
                return new SelfCameraCautionScheduleFragment();
            case ROTATE_PLAYER:
                return new CameraRotateFragment();
            case WIFI_STRENGTH:
                return new CameraWifiStrengthFragment();
            case DEVICE_CAP:
                return new CameraDeviceCapFragment();
            case SELF_DEVICE_CAP:
                return new SelfCameraDeviceCapFragment();
            case DEVICE_QR_CODE:
                return new CameraQrCodeFragment();
            case CHANGE_SCENE:
                return new CameraLPRFragment();
            case SELF_CHANGE_SCENE:
                return new SelfCameraLPRFragment();
            default:
                return null;
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mSettingInfo = (SecondLevelSettingInfo) extras.getSerializable(INTENT_KEY_SETTING_INFO);
            mArguments = new Bundle(extras);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_camera_setting_second_level;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mFragment = mSettingInfo == null ? null : createFragment(mSettingInfo);
        if (mFragment == null) {
            finish();
            return;
        }
        if (mSettingInfo.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (mSettingInfo.getStringResId() != 0) {
            setToolbarTitle(getString(mSettingInfo.getStringResId()));
        }
        mFragment.setArguments(mArguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_fragment_container, mFragment)
                .commitNow();
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof CameraBackFragmentInterface) {
            ((CameraBackFragmentInterface) mFragment).onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
