/*
 * Shows and edits a camera's picture and sound settings: image flip, status LED, night-vision
 * mode, intercom volume and doorbell volume. On each resume it shows loading and fetches the
 * device's capability model. It shows only the rows the device supports, then fetches the profile
 * and fills in current values without firing the change listeners. User edits go back through
 * SelfCameraManager: switches send JSON settings with toast feedback, while sliders and plus/minus
 * buttons send a volume path and value with no callback. Rotation and night vision open
 * CameraSettingSecondLevelActivity screens of their own.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SelfCameraPictureAndSoundPreferenceFragment extends CameraBasePreferenceFragment implements IndicatorSeekBar.OnSeekBarChangeListener, View.OnClickListener {
      /**
       * Holds "3" when the profile reports both horizontal and vertical flip, otherwise "0"; it is
       * set only in updateDeviceProfile.
       */
      private String currentFlipStatus;
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());
    private LinearLayout mTalkVolumeLayout; //对讲音量
    private LinearLayout mBellVolumeLayout; //门铃音量
    private RelativeLayout mRotateImageLayout; // 旋转
    private RelativeLayout mNightSightLayout; // 夜视
    private TextView mTalkVolumeRankTextView;
    private IndicatorSeekBar mTalkVolumeSeekBar; // 对讲音量区间条
    private TextView mDoorbellVolumeRankTextView; //门铃音量所在区间值，0-5档
    private IndicatorSeekBar mBellVolumeSeekBar; // 门铃音量区间条
    private ImageView mSubTalkVolumeImageView;//减对讲音量
    private ImageView mAddTalkVolumeImageView;//加对讲音量
    private ImageView mSubDoorbellVolumeImageView;//减门铃音量
    private ImageView mAddDoorbellVolumeImageView;//加门铃音量
    private SwitchButton rotateCb;//图像 旋转按钮
    private TextView mNightVisionTextView;//夜视 模式显示
    private HardwareSettingView mRotateImageHsv;//新版图像旋转
    private TextView mRotateImageTitleTextView;//新版图像旋转 title
    private TextView mRotateImageSubtitleTextView;// 新版图像旋转 副标题
    private SwitchButton stateLight;
    private RelativeLayout mTitleBarLayout;
    private RelativeLayout mLedLayout;

    /**
     * Capability model from the last successful getDeviceCap; it is null until then, and
     * updateDeviceProfile does nothing while it is null.
     */
    private SelfCameraCapabilityModel mCameraCapabilityModel;

    private String mDeviceId;
    private DeviceFullInfoEntity mDeviceFullInfo;
    private BindedDeviceModel mDeviceModel;
    /**
     * Function list read from the arguments and passed on unchanged when launching second-level
     * setting screens.
     */
    private String mFunctions;

    /**
     * Rows that share divider handling; dealSplitLine hides the divider inside the first visible
     * one. initViews replaces this list with the rotate and LED rows.
     */
    private ArrayList<ViewGroup> picSetList = new ArrayList<>();

    private boolean isFullColor;
    /**
     * Turns the flip switch into one JSON request nested under "image": "3" sets both horflip and
     * verflip to true, and any other value sets both to false. Loading is shown before the request
     * and hidden in either callback.
     */
    private void changeFlip(String status) {
        showLoading("");
        try {
            JSONObject object = new JSONObject();
            object.put("horflip", status.equals("3") ? true : false);
            object.put("verflip", status.equals("3") ? true : false);
            JSONObject params = new JSONObject();
            params.put("image", object);
            SelfCameraManager.getInstance().changeCameraSettingWrapped(mDeviceId, params, new CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    showMsgToast(R.string.hardware_set_success);
                }

                @Override
                public void fail(String message) {
                    logger.debug("设置翻转 " + message);
                    hideLoading();
                    showToast(getString(R.string.hekanhu_request_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the LED state as a "led" boolean: status 0 means on and any other value means off, so
     * the switch passes 0 when checked. Unlike changeFlip, it uses the raw setting call and shows
     * no loading first.
     */
    private void changeLampStatus(int status) {
        try {

            JSONObject params = new JSONObject();
            params.put("led", status == 0 ? true : false);
            SelfCameraManager.getInstance().changeCameraSettingRaw(mDeviceId, params, new CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    logger.debug("状态灯设置 success ");
                    showMsgToast(R.string.hardware_set_success);
                    hideLoading();
                }

                @Override
                public void fail(String message) {
                    logger.debug("状态灯设置 " + message);
                    hideLoading();
                    showToast(getString(R.string.hekanhu_request_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the groups in list order and acts only on the first visible one. It hides each child
     * whose class is exactly View, treating such plain Views as divider lines; subclasses such as
     * TextView are kept. It only ever hides, so a divider hidden once stays hidden on later calls.
     * Example: rotate row gone and LED row visible, so the LED row's plain-View children are
     * hidden.
     */
    private void dealSplitLine(@NonNull List<ViewGroup> viewGroups) {
        boolean isFirst = false;
        for (ViewGroup vGroup : viewGroups) {
            if (vGroup.getVisibility() == View.VISIBLE && !isFirst) {
                isFirst = true;
                for (int i = 0; i < vGroup.getChildCount(); i++) {
                    if (vGroup.getChildAt(i).getClass().equals(View.class)) {
                        vGroup.getChildAt(i).setVisibility(View.GONE);
                    }
                    logger.debug(" ===> " + vGroup.getChildAt(i).getClass());
                }
            }
        }
    }

    /**
     * Reads the capability model through the manager's cached call and decides which rows are
     * visible. Only after that does it load the profile, because updateDeviceProfile needs
     * mCameraCapabilityModel to be set. On failure it hides loading and stops, so the profile is
     * not fetched.
     */
    private void getDeviceCap() {

        SelfCameraManager.getInstance().getCachedCapability(mDeviceId, new CommonCallback<SelfCameraCapabilityModel>() {
            @Override
            public void onSuccess(SelfCameraCapabilityModel model) {
                mCameraCapabilityModel = model;

                if (model.isLed()) {
                    mLedLayout.setVisibility(View.VISIBLE);
                } else {
                    mLedLayout.setVisibility(View.GONE);
                }

                // The night-vision row appears if either the color or the normal night-vision mode
                // can be set.
                if (model.isSupport_set_color_nightvision_mode() || model.isSupport_set_normal_nightvision_mode()) {//部分摄像头不支持切换夜视设置
                    mNightSightLayout.setVisibility(View.VISIBLE);

                } else {
                    mNightSightLayout.setVisibility(View.GONE);
                }
                // The doorbell row needs both the capability flag and the version check;
                // updateDeviceProfile repeats the same test before filling the slider.
                if (model.isDoorbell_volume() && SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                    mBellVolumeLayout.setVisibility(View.VISIBLE);
                } else {
                    mBellVolumeLayout.setVisibility(View.GONE);
                }

                if (model.isVoiceout_volume()) {//部分摄像头有对讲音量
                    mTalkVolumeLayout.setVisibility(View.VISIBLE);
                } else {
                    mTalkVolumeLayout.setVisibility(View.GONE);
                }

                // Row visibility is settled only at this point, so dividers are checked again now
                // that the LED row may have changed.
                dealSplitLine(picSetList);
                getDeviceProfile();

            }

            @Override
            public void fail(String s) {
                hideLoading();
                showToast(getString(R.string.hardware_network_error_try));
            }
        });
    }


    /**
     * Fetches the current settings and fills the controls; loading is hidden in both callbacks. An
     * exception from updateDeviceProfile is logged instead of escaping the callback.
     */
    private void getDeviceProfile() {
        SelfCameraManager.getInstance().getCameraProfile(mDeviceId, new CommonCallback<SelfCameraProfile>() {
            @Override
            public void onSuccess(SelfCameraProfile profile) {
                hideLoading();
                try {
                    updateDeviceProfile(profile);
                } catch (Exception e) {
                    logger.error("updateDeviceProfile error: " + e.getMessage());
                }
            }

            @Override
            public void fail(String msg) {
                hideLoading();
                showToast(getString(R.string.hekanhu_request_error) + " " + msg);
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_self_device_preference_pic_sound;
    }

    @Override
    public void initViewsAndEvents(View view) {
        Bundle bundle = getArguments();
        // The id under "intent_key_src_id" is also the MAC id used to find the bound device, and
        // it is the id sent with every setting call.
        mDeviceId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");

        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
        }
        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);
        if (null == mDeviceModel) {
            finish();
        }
        initViews(view);
        initData();

    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    private void initData() {
    }

    /**
     * Binds the views, hides rows that depend on capabilities until getDeviceCap decides, wires
     * the listeners, and picks the rotation row style from the device's control model.
     */
    private void initViews(View view) {
        mTalkVolumeLayout = view.findViewById(R.id.ll_talk_volume);
        mBellVolumeLayout = view.findViewById(R.id.ll_doorbell_volume);
        mRotateImageLayout = view.findViewById(R.id.rl_rotate_image);
        mLedLayout = view.findViewById(R.id.rl_setting_led);
        mNightSightLayout = view.findViewById(R.id.rl_night_sight);

        mTitleBarLayout = view.findViewById(R.id.rl_title_bar);
        rotateCb = view.findViewById(R.id.cb_rotate_image);
        stateLight = view.findViewById(R.id.cb_setting_led);

        mBellVolumeSeekBar = view.findViewById(R.id.seekBar_doorbell);
        mTalkVolumeSeekBar = view.findViewById(R.id.seekBar_talk);
        mTalkVolumeRankTextView = view.findViewById(R.id.tv_talk_volume);
        mDoorbellVolumeRankTextView = view.findViewById(R.id.tv_doorbell_volume);
        mSubTalkVolumeImageView = view.findViewById(R.id.iv_talk_volume_sub);
        mAddTalkVolumeImageView = view.findViewById(R.id.iv_talk_volume_add);
        mSubDoorbellVolumeImageView = view.findViewById(R.id.iv_doorbell_volume_sub);
        mAddDoorbellVolumeImageView = view.findViewById(R.id.iv_doorbell_volume_add);
        mNightVisionTextView = view.findViewById(R.id.tv_night_mode);
        mRotateImageHsv = view.findViewById(R.id.rotate_image_new_hsv);
        mRotateImageTitleTextView = view.findViewById(R.id.tv_rotate_source_title);
        mRotateImageSubtitleTextView = view.findViewById(R.id.tv_rotate_source_subtitle);

        mTitleBarLayout.setVisibility(View.GONE);//图像 title 先隐藏

        // The night-vision and volume rows stay hidden until the capability callback shows the
        // supported ones.
        mNightSightLayout.setVisibility(View.GONE);


        mBellVolumeLayout.setVisibility(View.GONE);
        mTalkVolumeLayout.setVisibility(View.GONE);
        mBellVolumeSeekBar.setOnSeekChangeListener(this);
        mTalkVolumeSeekBar.setOnSeekChangeListener(this);
        mSubTalkVolumeImageView.setOnClickListener(this);
        mAddTalkVolumeImageView.setOnClickListener(this);
        mSubDoorbellVolumeImageView.setOnClickListener(this);
        mAddDoorbellVolumeImageView.setOnClickListener(this);
        mNightSightLayout.setOnClickListener(this);

        //图像旋转展示 新样式
        ControlModel model;
        // Looks the device up by a fuzzy id match, then gets its control model by device type id.
        SmartHomeDevice device =
                SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId);
        if (null != device) {
            model = SmartHomeDeviceManager.getInstance()
                    .getControlModel(device.getDeviceTypeId() + "");
        } else {
            model = null;
        }
        // With no control model, or for a "TYPE_ZDK_LOCK" device, only the plain rotate title
        // shows. Otherwise the rotation row shows the stored rotation text and opens the
        // ROTATE_PLAYER second-level screen on click.
        if (null==model || "TYPE_ZDK_LOCK".equals(model.getDeviceType())){
            mRotateImageHsv.setVisibility(View.GONE);
            mRotateImageTitleTextView.setText(R.string.hardware_sd_setting_rotate);
            mRotateImageSubtitleTextView.setVisibility(View.GONE);
        }else {

            mRotateImageTitleTextView.setText(R.string.hardware_sd_setting_rotate_source);
            mRotateImageSubtitleTextView.setVisibility(View.VISIBLE);
            mRotateImageHsv.setVisibility(View.VISIBLE);
            mRotateImageHsv.setData(getRotateText());
            mRotateImageHsv.setOnClickListener(v -> CameraSettingSecondLevelActivity.launch(getActivity(), mDeviceId, mFunctions, SecondLevelSettingInfo.ROTATE_PLAYER));
        }


        // Order matters: dealSplitLine acts on the first visible entry, so the rotate row takes
        // precedence over the LED row when both are visible.
        picSetList = new ArrayList<ViewGroup>() {{
            add(mRotateImageLayout);
            add(mLedLayout);
        }};

        dealSplitLine(picSetList);
        // Checked maps to flip "3" (both axes) and unchecked maps to "0". updateDeviceProfile uses
        // setCheckedNoEvent so that loading the profile does not send these again.
        rotateCb.setOnCheckedChangeListener((buttonView, isChecked) -> changeFlip(isChecked ? "3" : "0"));

        // Checked passes 0, which changeLampStatus sends as led set to true.
        stateLight.setOnCheckedChangeListener((buttonView, isChecked) -> changeLampStatus(isChecked ? 0 : 1));


    }

    /**
     * Five volume steps of 20 each, passed with the profile value to
     * CameraDeviceUtils.snapToSeekBarValue.
     */
    private ArrayList<Integer> mDoorBellVolumeRange = new ArrayList<>(Arrays.asList(20, 40, 60, 80, 100));
    private ArrayList<Integer> mTalkVolumeRange = new ArrayList<>(Arrays.asList(20, 40, 60, 80, 100));

    private void setDoorbellVolumeSeekBar(int targetVolume) {
        // Integer division gives the level shown: 60 gives 3, 100 gives 5, and 50 gives 2.
        int volumeRank = targetVolume / 20;//0-5档
        mBellVolumeSeekBar.setProgress(targetVolume);
        mDoorbellVolumeRankTextView.setText(String.format(getString(R.string.hardware_hemu_doorbell_volume_rank), volumeRank));
    }

    private void setTalkVolumeSeekBar(int targetVolume) {
        // Same level math as the doorbell slider, for example 40 gives 2.
        int volumeRank = targetVolume / 20;//0-5档
        mTalkVolumeSeekBar.setProgress(targetVolume);
        mTalkVolumeRankTextView.setText(String.format(String.format(getString(R.string.hardware_hemu_talk_volume_rank), volumeRank)));
    }

    /**
     * Copies profile values into the controls without firing their listeners. It returns early if
     * capabilities are not loaded or the profile is null, and a null LED value shows as off. Every
     * other control needs the channels object and its first channel bean.
     */
    private void updateDeviceProfile(SelfCameraProfile profile) {
        if (mCameraCapabilityModel == null || profile == null) {
            return;
        }
        stateLight.setCheckedNoEvent(profile.isLed() == null ? false : profile.isLed());
        if (profile.getChannels() != null && profile.getChannels().getChannelFirstBean() != null) {
            if (profile.getChannels().getChannelFirstBean().getImage() != null
                    && profile.getChannels().getChannelFirstBean().getImage().isHorflip() != null
                    && profile.getChannels().getChannelFirstBean().getImage().isVerflip() != null) {
                // Flip shows as on only when both flags are true. For example, horflip true and
                // verflip false gives "0" and an unchecked switch.
                if (profile.getChannels().getChannelFirstBean().getImage().isHorflip()
                        && profile.getChannels().getChannelFirstBean().getImage().isVerflip()) {
                    currentFlipStatus = "3";
                } else {
                    currentFlipStatus = "0";
                }
                rotateCb.setCheckedNoEvent(!(currentFlipStatus.equals("0")) ? true : false);
            }

            // Volumes are applied only for supported rows and non-null values, so a missing value
            // leaves the slider as it was.
            if (mCameraCapabilityModel.isDoorbell_volume() && SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                if (profile.getChannels().getChannelFirstBean().getDoorbell_volume() != null) {
                    setDoorbellVolumeSeekBar(CameraDeviceUtils.snapToSeekBarValue(profile.getChannels().getChannelFirstBean().getDoorbell_volume(), mDoorBellVolumeRange));
                }
            }

            if (mCameraCapabilityModel.isVoiceout_volume()) {
                if (profile.getChannels().getChannelFirstBean().getAudio_out_volume() != null) {
                    setTalkVolumeSeekBar(CameraDeviceUtils.snapToSeekBarValue(profile.getChannels().getChannelFirstBean().getAudio_out_volume(), mTalkVolumeRange));
                }
            }

            // Color night-vision mode takes precedence: when both modes are supported, only the
            // color value is shown. The inner null checks repeat what the outer condition already
            // ensured.
            if (mCameraCapabilityModel.isSupport_set_color_nightvision_mode()) {
                if (null != profile.getChannels() && null != profile.getChannels().getChannelFirstBean() &&
                        null != profile.getChannels().getChannelFirstBean().getColor_nightvision_mode()) {
                    mNightVisionTextView.setText(getStringFromValue(true, profile.getChannels().getChannelFirstBean().getColor_nightvision_mode()));
                }
            } else if (mCameraCapabilityModel.isSupport_set_normal_nightvision_mode()) {
                if (null != profile.getChannels() && null != profile.getChannels().getChannelFirstBean() &&
                        null != profile.getChannels().getChannelFirstBean().getNormal_nightvision_mode()) {
                    mNightVisionTextView.setText(getStringFromValue(false, profile.getChannels().getChannelFirstBean().getNormal_nightvision_mode()));
                }
            }

        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {
    }


    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

    }

    /**
     * Sends the slider's final value with a null callback, so success or failure is not reported,
     * then updates the level text. Only the two known slider ids are handled.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        int changeState = seekBar.getProgress();
        if (seekBar.getId() == R.id.seekBar_doorbell) {
            SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_CHANNEL_DOORBELL_VOLUME, changeState, null);
            setDoorbellVolumeSeekBar(changeState);
        } else if (seekBar.getId() == R.id.seekBar_talk) {
            SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_CHANNEL_TALK_VOLUME, changeState, null);
            setTalkVolumeSeekBar(changeState);
        }
    }

    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

    }

    /**
     * Capabilities and profile are reloaded on every resume, so values changed on second-level
     * screens show on return; the fetch callbacks hide the loading indicator.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoading("");
        getDeviceCap();

        // The rotation text comes from local storage, not from the profile, so it is refreshed
        // here directly.
        if (mRotateImageHsv.getVisibility() == View.VISIBLE) {
            mRotateImageHsv.setData(getRotateText());
        }
    }

    /**
     * Plus and minus buttons step a volume by 20 and send it at once. A decrease is refused below
     * 20 and an increase above 100. From 40, minus gives 20 and is sent; from 20, minus gives 0
     * and nothing happens; from 100, plus gives 120 and nothing happens.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_talk_volume_sub) {
            int talkVolumeValue = mTalkVolumeSeekBar.getProgress() - 20;
            if (talkVolumeValue >= 20) {//0-5 档
                SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_CHANNEL_TALK_VOLUME, talkVolumeValue, null);
                setTalkVolumeSeekBar(talkVolumeValue);
            }
        } else if (id == R.id.iv_talk_volume_add) {
            int talkVolumeValue = mTalkVolumeSeekBar.getProgress() + 20;
            if (talkVolumeValue <= 100) {//0-5 档
                SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_CHANNEL_TALK_VOLUME, talkVolumeValue, null);
                setTalkVolumeSeekBar(talkVolumeValue);
            }
        } else if (id == R.id.iv_doorbell_volume_sub) {
            int doorbellVolumeValue = mBellVolumeSeekBar.getProgress() - 20;
            if (doorbellVolumeValue >= 20) {//0-5 档
                SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_CHANNEL_DOORBELL_VOLUME, doorbellVolumeValue, null);
                setDoorbellVolumeSeekBar(doorbellVolumeValue);
            }
        } else if (id == R.id.iv_doorbell_volume_add) {
            int doorbellVolumeValue = mBellVolumeSeekBar.getProgress() + 20;
            if (doorbellVolumeValue <= 100) {//0-5 档
                SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_CHANNEL_DOORBELL_VOLUME, doorbellVolumeValue, null);
                setDoorbellVolumeSeekBar(doorbellVolumeValue);
            }
        } else if (id == R.id.rl_night_sight) {
            // Night-vision mode is edited on its own second-level screen, and onResume reloads its
            // label afterwards.
            CameraSettingSecondLevelActivity.launch(getActivity(), mDeviceId, mFunctions, SecondLevelSettingInfo.SELF_NIGHT_VISION);
        }
    }

    /**
     * Maps this device's stored rotation (default 0) to a label. Only 90, 180 and 270 have their
     * own text; any other value reads as not rotated.
     */
    private String getRotateText() {
        VideoSettingsStore settingsStore = new VideoSettingsStore(getActivity());
        String st = String.valueOf(settingsStore.getDeviceRotateState(mDeviceId, 0));
        switch (st) {
            case "90":
                return getString(R.string.hekanhu_camera_90_degree);
            case "180":
                return getString(R.string.hekanhu_camera_180_degree);
            case "270":
                return getString(R.string.hekanhu_camera_270_degree);
            case "0":
            default:
                return getString(R.string.hekanhu_camera_not_rotate);
        }
    }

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
    public void onDestroy() {
        super.onDestroy();
        // Calls clearDisposables on the shared manager instance as the fragment is destroyed.
        SelfCameraManager.getInstance().clearDisposables();
    }

    /**
     * Turns a night-vision mode value into a label, defaulting to auto. Color mode: 1 is full
     * color, 2 is smart, 0 is black and white. Normal mode: 1 is on, 2 is off, 0 is auto. Case 0
     * falls through to default, which only breaks, so its assignment stands. Example: isFull false
     * with value 2 gives off, and value 7 gives auto.
     */
    private String getStringFromValue(boolean isFull, int value) {
        int result = R.string.hardware_auto;
        if (isFull) {
            switch (value) {
                case 1:
                    result = R.string.hardware_sd_full_color_night_mode;
                    break;
                case 2:
                    result = R.string.hardware_sd_smart_night_mode;
                    break;
                case 0:
                    result = R.string.hardware_sd_black_white_night_mode;
                default:
                    break;
            }
        } else {
            switch (value) {
                case 1:
                    result = R.string.hardware_on;
                    break;
                case 2:
                    result = R.string.hardware_off;
                    break;
                case 0:
                    result = R.string.hardware_auto;
                default:
                    break;
            }
        }


        return getString(result);
    }
}
