/*
 * Shows and edits a camera's picture and sound settings: image flip, status light, night mode,
 * talk volume and doorbell volume. Extras give the source id and capability string, and
 * CameraCapabilityChecker uses them to decide which rows are shown. Volumes are read once from
 * CameraInfo when the screen is built. Flip, light and night mode are refreshed from an
 * asynchronous settings fetch on every onResume. Each user change is written back through
 * SDIotManager.setCameraAttribute, and volume seek bars use 1-based progress values that index
 * into per-device level lists.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import static com.bradevio.clhttpclient.api.model.SettingAttributeModel.AttributeId_AudioTalkVolume;
import static com.bradevio.clhttpclient.api.model.SettingAttributeModel.AttributeId_BellRingVolume;
import static com.bradevio.clhttpclient.api.model.SettingAttributeModel.AttributeId_CameraImageRotate;
import static com.bradevio.clhttpclient.api.model.SettingAttributeModel.AttributeId_FullColorSwitch;
import static com.bradevio.clhttpclient.api.model.SettingAttributeModel.AttributeId_NightVision;
import static com.bradevio.clhttpclient.api.model.SettingAttributeModel.AttributeId_StatusLight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraVolumeAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFaceMarker;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.DeviceSharePresenter;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.voip.bean.DoorBell;
import com.google.gson.JsonSyntaxException;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SD卡类设备 图像音频管理界面
 */
public class SdPictureAndSoundPreferenceActivity extends ZBaseActivity implements ConnectDeviceView,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, IndicatorSeekBar.OnSeekBarChangeListener {

    /**
     * Request code passed to both night-mode pickers; onActivityResult only reads the selected
     * mode when the result carries this code.
     */
    public static final int REQUEST_CODE_NIGHT_MODE = 0x01;

    /**
     * Built in initData as a DeviceSharePresenter with this activity as its view; it stays null if
     * initData finishes early.
     */
    private CameraFaceMarker mPresenter;

    private CameraInfo mCameraInfo;
    /**
     * Capability string from the extras; CameraCapabilityChecker reads it to decide row visibility
     * and the three-level volume options.
     */
    private String mAllFunction;
    private String mSrcId;
    // 设备类型ID
    private String mDeviceTypeId;

    private Logger2 logger = Logger2.getLogger(SdPictureAndSoundPreferenceActivity.class.getSimpleName());

    private ImageView mBackImageView;
    // 夜视模式
    private RelativeLayout mNightSightLayout;
    // 图像翻转
    private SwitchButton rotateCb;
    // 指示灯
    private SwitchButton stateLight;
    // 夜视模式名称
    private TextView nightModeTv;

    private TextView mTalkVolumeRankTextView;
    private ImageView mSubTalkVolumeImageView;
    private ImageView mAddTalkVolumeImageView;
    private IndicatorSeekBar mTalkVolumeSeekBar;

    private TextView mDoorbellVolumeRankTextView;
    private ImageView mSubDoorbellVolumeImageView;
    private ImageView mAddDoorbellVolumeImageView;
    private IndicatorSeekBar mDoorbellVolumeSeekBar;

    /**
     * Ascending volume levels sent to the device, filled by initVolumeConfig. Seek bar progress p
     * (1..size) maps to element p-1, so progress 2 in the five-level list sends 40.
     */
    private List<Integer> talkVolumeList = new ArrayList<Integer>();
    private List<Integer> bellVolumeList = new ArrayList<Integer>();

    /**
     * Middle level of each list, used when the camera reports no stored volume; set in
     * initVolumeConfig.
     */
    private int talkDefaultVolume = 0;
    private int bellDefaultVolume = 0;

    private HardwareSettingView mRotateImageHsv;
    private TextView mRotateImageTitleTextView;
    private TextView mRotateImageSubtitleTextView;

    /**
     * Set once the full-colour night vision capability is seen in initSettings; onClick reads it
     * to choose which night-mode picker to open.
     */
    private boolean isFullColorNightMode = false;
    /**
     * True when the capability string has the matching three-level option, giving lists of
     * 30/65/100 instead of 20/40/60/80/100.
     */
    private boolean talkVolumeThree = false;
    private boolean bellVolumeThree = false;

    /**
     * Maps a value onto an entry of an ascending level list. Empty or null gives 0, and a single
     * entry is returned as is. Values below the first entry give the first, and values above the
     * last give the last.
     */
    private int dealIllegalValue(int value, List<Integer> list) {
        if (list == null || list.size() == 0) {
            return 0;
        } else if (list.size() == 1) {
            return list.get(0);
        } else {
            try {
                if (value < list.get(0)) {
                    return list.get(0);
                } else if (value > list.get(list.size() - 1)) {
                    return list.get(list.size() - 1);
                } else {
                    // For a value strictly between two neighbours, the lower neighbour is
                    // returned; for example 50 in 20/40/60/80/100 gives 40.
                    for (int i = 1; i < list.size(); i++) {
                        if (value > list.get(i - 1) && value < list.get(i)) {
                            return list.get(i - 1);
                        }
                    }
                }
            } catch (Exception e) {
                logger.debug("error !");
                // On any exception while reading the list, the middle entry is returned as a
                // fallback.
                return list.get(list.size() / 2);
            }
        }
        return 0;
    }

    /**
     * initView must run first because initData and the volume setters write to the views it looks
     * up.
     */
    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The camera is looked up by source id in SDIotManager; the CameraInfo put into the intent
        // by launch is not read here.
        mSrcId = extras.getString("intent_key_src_id");
        mAllFunction = extras.getString("intent_all_function");
        mDeviceTypeId = extras.getString("intent_key_device_type_id");
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId);
        // finish() does not stop the rest of creation, so initData checks mCameraInfo again before
        // using it.
        if (TextUtils.isEmpty(mSrcId) || TextUtils.isEmpty(mAllFunction)
                || TextUtils.isEmpty(mDeviceTypeId) || mCameraInfo == null) {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_sd_device_preference_pic_sound;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Skipped while finishing so no progress dialog is shown on a closing activity.
     */
    private void showLoading() {
        if (!isFinishing()) {
            showProgress(getResources().getString(R.string.processing));
        }
    }

    @Override
    public void hideLoading() {
        // Same guard as showLoading, so hiding never touches a dialog while the activity is
        // closing.
        if (isFinishing()) {
            return;
        }
        hideProgress();
    }

    /**
     * This and the following empty methods are no-ops; nothing on this screen reacts to share,
     * storage, IMS or do-not-disturb updates.
     */
    public void deleteFinish() {

    }

    public void setShareAmount(int amount) {

    }

    public void setCouldStorageStatus(String status) {

    }

    public void setCouldStorageStatus(boolean status) {

    }

    public void updateImsNum(String imsNum) {

    }

    public void updateNoDisturbInfo(DoorBell doorBell, String status) {

    }


    /**
     * Looks up every view, sets this activity as click, check and seek listener, and picks the
     * rotation row layout based on the low-power check.
     */
    private void initView() {
        ((TextView) findViewById(R.id.text_title_title)).setText(getString(R.string.hardware_hemu_picture_and_sound));

        mBackImageView = (ImageView) findViewById(R.id.image_title_back);
        // 夜视模式
        mNightSightLayout = (RelativeLayout) findViewById(R.id.rl_night_sight);
        // 图像翻转
        rotateCb = (SwitchButton) findViewById(R.id.cb_rotate_image);
        // 指示灯
        stateLight = (SwitchButton) findViewById(R.id.cb_setting_led);
        // 夜视模式名称
        nightModeTv = (TextView) findViewById(R.id.tv_night_mode);

        mTalkVolumeRankTextView = (TextView) findViewById(R.id.tv_talk_volume);
        mDoorbellVolumeRankTextView = (TextView) findViewById(R.id.tv_doorbell_volume);

        mSubTalkVolumeImageView = (ImageView) findViewById(R.id.iv_talk_volume_sub);
        mAddTalkVolumeImageView = (ImageView) findViewById(R.id.iv_talk_volume_add);
        mSubDoorbellVolumeImageView = (ImageView) findViewById(R.id.iv_doorbell_volume_sub);
        mAddDoorbellVolumeImageView = (ImageView) findViewById(R.id.iv_doorbell_volume_add);

        mRotateImageHsv = findViewById(R.id.rotate_image_new_hsv);
        mRotateImageTitleTextView = findViewById(R.id.tv_rotate_source_title);
        mRotateImageSubtitleTextView = findViewById(R.id.tv_rotate_source_subtitle);

        mDoorbellVolumeSeekBar = (IndicatorSeekBar) findViewById(R.id.seekBar_doorbell);
        mTalkVolumeSeekBar = (IndicatorSeekBar) findViewById(R.id.seekBar_talk);

        mBackImageView.setOnClickListener(this);
        mNightSightLayout.setOnClickListener(this);
        mSubTalkVolumeImageView.setOnClickListener(this);
        mAddTalkVolumeImageView.setOnClickListener(this);
        mSubDoorbellVolumeImageView.setOnClickListener(this);
        mAddDoorbellVolumeImageView.setOnClickListener(this);

        rotateCb.setOnCheckedChangeListener(this);
        stateLight.setOnCheckedChangeListener(this);
        mDoorbellVolumeSeekBar.setOnSeekChangeListener(this);
        mTalkVolumeSeekBar.setOnSeekChangeListener(this);

        // 低功耗设备不显示旋转角度设置项
        if (SDIotManager.getInstance().isLowPowerCamera(mSrcId)) {
            mRotateImageHsv.setVisibility(View.GONE);
            mRotateImageTitleTextView.setText(R.string.hardware_sd_setting_rotate);
            mRotateImageSubtitleTextView.setVisibility(View.GONE);
        } else {
            // Non-low-power cameras get the rotation source row, filled with the locally stored
            // angle text, and a subtitle.
            mRotateImageHsv.setVisibility(View.VISIBLE);
            mRotateImageTitleTextView.setText(R.string.hardware_sd_setting_rotate_source);
            mRotateImageSubtitleTextView.setVisibility(View.VISIBLE);
            mRotateImageHsv.setData(getRotateText());
            // Opens the second-level rotate screen; onResume refreshes this row's text when the
            // user comes back.
            mRotateImageHsv.setOnClickListener(v -> {
                CameraSettingSecondLevelActivity.launch(this, mSrcId, mAllFunction, SecondLevelSettingInfo.ROTATE_PLAYER);
            });
        }
    }

    /**
     * Order matters: the level lists and defaults from initVolumeConfig must exist before
     * initTalkVolume and initBellRingVolume size the seek bars and look up indices.
     */
    private void initData() {
        if (mCameraInfo == null) {
            finish();
            return;
        }

        // Empty string is passed for the third argument; the activity serves as both context and
        // view.
        mPresenter = new DeviceSharePresenter(this, mSrcId, "", mDeviceTypeId, this);

        initVolumeConfig();

        initTalkVolume();

        initBellRingVolume();
    }

    /**
     * Hides the doorbell volume block when the capability is absent. Otherwise it sizes the bar to
     * the level list and shows the camera's stored volume.
     */
    private void initBellRingVolume() {
        if (!CameraCapabilityChecker.isVisibleBellRingVolume(mCameraInfo, mAllFunction)) {
            findViewById(R.id.ll_doorbell_volume).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.ll_doorbell_volume).setVisibility(View.VISIBLE);
        String volumeJson = mCameraInfo.getSettingExtends(AttributeId_BellRingVolume.getId());
        // Max and tick count both equal the list size, so progress runs 1..size with one tick per
        // level.
        mDoorbellVolumeSeekBar.getBuilder().setMax(bellVolumeList.size())
                .setTickNum(bellVolumeList.size())
                .apply();
        // -1 marks a missing or unreadable stored volume.
        int volume = CameraVolumeAttributeEntity.getVolumeFromJson(volumeJson, -1);
        boolean defaultVolumeUsed = false;
        // With no stored value the middle level is shown, and the true flag makes
        // setDoorbellVolumeSeekBar write that default to the camera.
        if (volume == -1) {
            volume = bellDefaultVolume;
            defaultVolumeUsed = true;
        } else {
            // The stored value is passed through snapToSeekBarValue against the level list. If the
            // result is not a list entry, indexOf later yields -1 and the bar shows progress 0.
            volume = CameraDeviceUtils.snapToSeekBarValue(volume, bellVolumeList);
        }
        setDoorbellVolumeSeekBar(volume, defaultVolumeUsed);
    }

    /**
     * Same flow as initBellRingVolume, using the talk volume attribute, list and default.
     */
    private void initTalkVolume() {
        if (!CameraCapabilityChecker.isVisibleTalkVolume(mCameraInfo, mAllFunction)) {
            findViewById(R.id.ll_talk_volume).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.ll_talk_volume).setVisibility(View.VISIBLE);
        String volumeJsonString = mCameraInfo.getSettingExtends(AttributeId_AudioTalkVolume.getId());
        mTalkVolumeSeekBar.getBuilder().setMax(talkVolumeList.size())
                .setTickNum(talkVolumeList.size())
                .apply();

        int volume = CameraVolumeAttributeEntity.getVolumeFromJson(volumeJsonString, -1);
        boolean defaultVolumeUsed = false;
        if (volume == -1) {
            volume = talkDefaultVolume;
            defaultVolumeUsed = true;
        } else {
            volume = CameraDeviceUtils.snapToSeekBarValue(volume, talkVolumeList);
        }
        setTalkVolumeSeekBar(volume, defaultVolumeUsed);
    }

    /**
     * Called once from initData; a second call would append duplicate levels because the lists are
     * never cleared.
     */
    private void initVolumeConfig() {
        talkVolumeThree = isTalkVolumeThree();
        bellVolumeThree = isBellVolumeThree();

        if (talkVolumeThree) {
            talkVolumeList.add(30);
            talkVolumeList.add(65);
        } else {
            talkVolumeList.add(20);
            talkVolumeList.add(40);
            talkVolumeList.add(60);
            talkVolumeList.add(80);
        }
        // Both variants end at 100, giving 3 or 5 levels.
        talkVolumeList.add(100);

        if (bellVolumeThree) {
            bellVolumeList.add(30);
            bellVolumeList.add(65);
        } else {
            bellVolumeList.add(20);
            bellVolumeList.add(40);
            bellVolumeList.add(60);
            bellVolumeList.add(80);
        }
        bellVolumeList.add(100);

        // size/2 picks the middle index: three levels give index 1, which is 65; five levels give
        // index 2, which is 60.
        talkDefaultVolume = talkVolumeList.get(talkVolumeList.size() / 2);
        bellDefaultVolume = bellVolumeList.get(bellVolumeList.size() / 2);
    }

    /**
     * Extra keys here must match the ones read in getBundleExtras.
     */
    public static void launch(Context context, String srcId, String deviceTypeId, String allFunction, CameraInfo bean) {
        Intent intent = new Intent(context, SdPictureAndSoundPreferenceActivity.class);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_all_function", allFunction);
        intent.putExtra("intent_key_device_bean", bean);
        context.startActivity(intent);
    }

    /**
     * Refreshes on every return to the screen, including after the night-mode and rotate pickers
     * close.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-fetched so initSettings works with the manager's current camera object.
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId);
        // initSettings runs when the callback fires, not before onResume returns, so the rows
        // update asynchronously.
        SDIotManager.getInstance().getSettingExtends(mSrcId, new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> settingValue) {
                initSettings(settingValue);
            }
        });

        // Only the visible rotation row is refreshed, because it is hidden for low-power cameras.
        if (mRotateImageHsv.getVisibility() == View.VISIBLE) {
            mRotateImageHsv.setData(getRotateText());
        }
    }

    /**
     * Applies a fetched map from attribute id to JSON string to the flip, light and night rows,
     * showing or hiding each by capability, then adjusts dividers. It returns early on a null
     * camera or map.
     */
    public void initSettings(Map<Integer, String> settingValue) {
        if (mCameraInfo == null || settingValue == null) {
            return;
        }

        // For the flip switch, 180 means checked; see setImageRotate.
        if (CameraCapabilityChecker.isVisibleRotateImage(mCameraInfo, mAllFunction)) {
            findViewById(R.id.rl_rotate_image).setVisibility(View.VISIBLE);
            String imageRotateJsonString = settingValue.get(AttributeId_CameraImageRotate.getId());
            // 更新图像翻转数据
            setImageRotate(CameraValueAttributeEntity.getValueFromJson(imageRotateJsonString));
        } else {
            findViewById(R.id.rl_rotate_image).setVisibility(View.GONE);
        }

        if (CameraCapabilityChecker.isVisibleIndicatorLight(mCameraInfo, mAllFunction)) {
            findViewById(R.id.rl_setting_led).setVisibility(View.VISIBLE);
            String statusLightJsonString = settingValue.get(AttributeId_StatusLight.getId());
            // 更新指示灯数据
            setStatusLight((CameraStatusAttributeEntity.getStatusFromJson(statusLightJsonString)) == 1);
        } else {
            findViewById(R.id.rl_setting_led).setVisibility(View.GONE);
        }

        // 处理夜视设置
        if (CameraCapabilityChecker.isVisibleAllColorNightVision(mCameraInfo, mAllFunction)) {
            // The full-colour capability is checked first, so a camera with both capabilities uses
            // the full-colour labels and picker.
            isFullColorNightMode = true;
            findViewById(R.id.rl_night_sight).setVisibility(View.VISIBLE);

            String mInx = "";
            try {
                // Parses the full-colour switch entry with fastjson and shows its integer value as
                // 0, 1 or 2. If parsing fails, the error is logged and the label keeps its
                // previous text.
                JSONObject jsonObject = JSON.parseObject(settingValue.get(AttributeId_FullColorSwitch.getId()));
                mInx = "" + jsonObject.getIntValue("value");
                setFullColorNightMode(mInx);

            } catch (JsonSyntaxException e) {
                logger.error("json syntax error");

            } catch (Exception ex) {
                logger.error("unknown error");
            }
        } else if (CameraCapabilityChecker.isVisibleNightVision(mCameraInfo, mAllFunction)) {
            // Plain night vision stores 0 for off, 1 for on and 2 for auto; see
            // setNormalNightMode.
            findViewById(R.id.rl_night_sight).setVisibility(View.VISIBLE);
            String nightVisionJsonString = settingValue.get(AttributeId_NightVision.getId());
            // 更新夜视设置
            setNormalNightMode(CameraValueAttributeEntity.getValueFromJson(nightVisionJsonString));
        } else {
            findViewById(R.id.rl_night_sight).setVisibility(View.GONE);
        }

        // 控制分割线
        dealSplitLine(new ArrayList<ViewGroup>() {{
            // Order is top to bottom on screen; dealSplitLine acts only on the first visible row
            // in this list.
            add((RelativeLayout) findViewById(R.id.rl_rotate_image));
            add((RelativeLayout) findViewById(R.id.rl_setting_led));
            add((RelativeLayout) findViewById(R.id.rl_night_sight));
        }});
    }

    /**
     * Finds the first visible group and hides each direct child whose class is exactly View, which
     * the layout uses as a divider line. View subclasses and later groups are left unchanged.
     */
    private void dealSplitLine(@NonNull List<ViewGroup> groupList) {
        boolean lineHandled = false;
        for (ViewGroup group: groupList) {
            if (group.getVisibility() == View.VISIBLE && !lineHandled) {
                lineHandled = true;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // equals on the class, not instanceof, so TextViews, ImageViews and other
                    // subclasses are never hidden.
                    if (group.getChildAt(i).getClass().equals(View.class)) {
                        group.getChildAt(i).setVisibility(View.GONE);
                    }

                    logger.debug(" ===> " + group.getChildAt(i).getClass());
                }
            }
        }
    }

    /**
     * Both checks read option flags from mAllFunction; the lists must be built after these flags
     * are known.
     */
    private boolean isTalkVolumeThree() {
        return CameraCapabilityChecker.containsOption(mAllFunction, "talkVolumeThree");
    }

    private boolean isBellVolumeThree() {
        return CameraCapabilityChecker.containsOption(mAllFunction, "bellVolumeThree");
    }

    /**
     * Shows a volume level on the doorbell bar and label and, when asked, writes that level to the
     * camera.
     */
    private void setDoorbellVolumeSeekBar(int volume, boolean defaultVolumeUsed) {
        // 找出对应的index = 位置
        int tmpIndex = bellVolumeList.indexOf(volume);
        // Progress is index+1; an unknown volume gives index -1, so progress and label show 0.
        mDoorbellVolumeSeekBar.setProgress(tmpIndex + 1);
        mDoorbellVolumeRankTextView.setText(String.format(getString(R.string.hardware_hemu_doorbell_volume_rank), tmpIndex + 1));
        // Writes only for a known level and only when asked: the default fallback and the +/-
        // buttons pass true, while a stored value passes false.
        if (defaultVolumeUsed && (tmpIndex >= 0 && tmpIndex < bellVolumeList.size())) {
            CameraVolumeAttributeEntity bean = CameraVolumeAttributeEntity.newVolume(volume);
            SDIotManager.getInstance().setCameraAttribute(this, mSrcId, AttributeId_BellRingVolume.getId(), bean.toJsonString(), null);
        }
    }

    /**
     * Talk-volume twin of setDoorbellVolumeSeekBar, with the same index+1 progress and the same
     * write rule.
     */
    private void setTalkVolumeSeekBar(int volume, boolean defaultVolumeUsed) {
        int tmpIndex = talkVolumeList.indexOf(volume);
        mTalkVolumeSeekBar.setProgress(tmpIndex + 1);
        mTalkVolumeRankTextView.setText(String.format(String.format(getString(R.string.hardware_hemu_talk_volume_rank), tmpIndex + 1)));
        if (defaultVolumeUsed && (tmpIndex >= 0 && tmpIndex < talkVolumeList.size())) {
            CameraVolumeAttributeEntity bean = CameraVolumeAttributeEntity.newVolume(volume);
            SDIotManager.getInstance().setCameraAttribute(this, mSrcId, AttributeId_AudioTalkVolume.getId(), bean.toJsonString(), null);
        }
    }

    /**
     * Values other than 0, 1 or 2 leave the label unchanged.
     */
    private void setNormalNightMode(int mode) {
        if (mode == 1) {
            nightModeTv.setText(getString(R.string.hardware_on));

        } else if (mode == 0) {
            nightModeTv.setText(getString(R.string.hardware_off));

        } else if (mode == 2) {
            nightModeTv.setText(getString(R.string.hardware_auto));
        }
    }

    /**
     * Label for the full-colour switch value given as a decimal string; other strings leave the
     * label as is.
     */
    private void setFullColorNightMode(String inx) {
        // 0 黑白
        // 1 全彩
        // 2 智能
        if ("1".equals(inx)) {
            nightModeTv.setText(getString(R.string.hardware_sd_full_color_night_mode));

        } else if ("0".equals(inx)) {
            nightModeTv.setText(getString(R.string.hardware_sd_black_white_night_mode));

        } else if ("2".equals(inx)) {
            nightModeTv.setText(getString(R.string.hardware_sd_smart_night_mode));
        }
    }


    /**
     * Handles picker results as either full-colour codes "0"/"1"/"2" or the plain modes
     * "On"/"Off"/"Auto". The latter are routed through setNormalNightMode as 1/0/2.
     */
    private void setNightMode(String inx) {
        // 0 黑白夜视
        // 1 全彩夜视
        // 2 智能
        if ("1".equals(inx)) {
            nightModeTv.setText(getString(R.string.hardware_sd_full_color_night_mode));

        } else if ("0".equals(inx)) {
            nightModeTv.setText(getString(R.string.hardware_sd_black_white_night_mode));

        } else if ("2".equals(inx)) {
            nightModeTv.setText(getString(R.string.hardware_sd_smart_night_mode));

        } else if ("On".equals(inx)) {
            // Case-sensitive match; any other string, or null, changes nothing.
            setNormalNightMode(1);

        } else if ("Off".equals(inx)) {
            setNormalNightMode(0);

        } else if ("Auto".equals(inx)) {
            setNormalNightMode(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the label alone; the next onResume reloads the real setting
        // anyway.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_NIGHT_MODE) {
            setNightMode(data.getStringExtra("intent_key_selected_mode"));
        }
    }

    /**
     * 返回图像翻转文本
     */
    private String getRotateText() {
        // 存储的值
        int rotate = new VideoSettingsStore(this).getDeviceRotateState(mSrcId, 0);
        // Reads the locally stored rotation, defaulting to 0. Only exactly 90, 180 or 270 get
        // their own text; any other value shows as not rotated.
        return getString(rotate == 90 ? R.string.hekanhu_camera_90_degree
                : rotate == 180 ? R.string.hekanhu_camera_180_degree
                : rotate == 270 ? R.string.hekanhu_camera_270_degree
                : R.string.hekanhu_camera_not_rotate);
    }

    /**
     * Only user toggles reach this, since programmatic updates use setCheckedNoEvent. Each toggle
     * shows a progress dialog and writes the new value with a null callback.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewID = buttonView.getId();
        if (viewID == R.id.cb_rotate_image) {
            showLoading();
            // The flip switch is binary: checked writes 180 and unchecked writes 0.
            CameraValueAttributeEntity bean = CameraValueAttributeEntity.newValue(isChecked ? 180 : 0);
            SDIotManager.getInstance().setCameraAttribute(this, mSrcId, AttributeId_CameraImageRotate.getId(), bean.toJsonString(), null);

        } else if (viewID == R.id.cb_setting_led) {
            showLoading();
            // Checked writes the status-light "on" status; setStatusLight shows status 1 as
            // checked.
            CameraStatusAttributeEntity bean = CameraStatusAttributeEntity.newStatus(isChecked);
            SDIotManager.getInstance().setCameraAttribute(this, mSrcId, AttributeId_StatusLight.getId(), bean.toJsonString(), null);
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.rl_night_sight) {
            // The flag set in initSettings picks the full-colour or plain picker. Both receive the
            // current label text and report back through onActivityResult.
            if (isFullColorNightMode) {
                FullColorNightModeActivity.launchForResult(this, mSrcId, nightModeTv.getText().toString(), REQUEST_CODE_NIGHT_MODE);

            } else {
                XiaomiNightModeActivity.launchForResult(this, mSrcId, nightModeTv.getText().toString(), REQUEST_CODE_NIGHT_MODE);
            }

        } else if (viewID == R.id.image_title_back) {
            onBackPressed();

        } else if (viewID == R.id.iv_talk_volume_sub) {
            // One level down from the current progress; at level 1 the result is 0 and nothing
            // happens. Example: progress 3 on the five-level list goes to 2, which writes 40.
            int progress = mTalkVolumeSeekBar.getProgress() - 1;
            if (progress < 1) {
                return;
            }
            setTalkVolumeSeekBar(talkVolumeList.get(progress - 1), true);

        } else if (viewID == R.id.iv_talk_volume_add) {
            // One level up, ignored beyond the list size; the new level is list entry progress-1.
            int progress = mTalkVolumeSeekBar.getProgress() + 1;
            if (progress > talkVolumeList.size()) {
                return;
            }
            setTalkVolumeSeekBar(talkVolumeList.get(progress - 1), true);

        } else if (viewID == R.id.iv_doorbell_volume_sub) {
            // Doorbell counterpart of the talk minus button, with the same bounds.
            int progress = mDoorbellVolumeSeekBar.getProgress() - 1;
            if (progress < 1) {
                return;
            }
            setDoorbellVolumeSeekBar(bellVolumeList.get(progress - 1), true);

        } else if (viewID == R.id.iv_doorbell_volume_add) {
            int progress = mDoorbellVolumeSeekBar.getProgress() + 1;
            if (progress > bellVolumeList.size()) {
                return;
            }
            setDoorbellVolumeSeekBar(bellVolumeList.get(progress - 1), true);
        }
    }

    /**
     * Left empty, together with the next two callbacks, so dragging writes nothing; the chosen
     * level is sent once in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
    }

    /**
     * Sends the level under the thumb when the user releases it. Progress p maps to list entry
     * p-1, and progress outside 1..size updates only the label.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        int viewID = seekBar.getId();
        int progress = seekBar.getProgress();
        if (viewID == R.id.seekBar_doorbell) {
            logger.debug("doorbell volume ==> " + progress);
            mDoorbellVolumeRankTextView.setText(String.format(getString(R.string.hardware_hemu_doorbell_volume_rank), progress));
            // Example: releasing at 3 on the three-level list fails the range check, since
            // progress is not above size, and writes 100.
            if (progress >= 1 && progress <= bellVolumeList.size()) {
                CameraVolumeAttributeEntity bean = CameraVolumeAttributeEntity.newVolume(bellVolumeList.get(progress - 1));
                SDIotManager.getInstance().setCameraAttribute(this, mSrcId, AttributeId_BellRingVolume.getId(), bean.toJsonString(), null);
            }

        } else if (viewID == R.id.seekBar_talk) {
            logger.debug("talk volume ==> " + progress);
            mTalkVolumeRankTextView.setText(String.format(String.format(getString(R.string.hardware_hemu_talk_volume_rank), progress)));
            if (progress >= 1 && progress <= talkVolumeList.size()) {
                CameraVolumeAttributeEntity bean = CameraVolumeAttributeEntity.newVolume(talkVolumeList.get(progress - 1));
                SDIotManager.getInstance().setCameraAttribute(this, mSrcId, AttributeId_AudioTalkVolume.getId(), bean.toJsonString(), null);
            }
        }
    }

    @Override
    public void onSectionChanged(IndicatorSeekBar thumbSeekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

    }

    /**
     * setCheckedNoEvent changes the switch without calling onCheckedChanged, so showing a fetched
     * value does not write it back or open the progress dialog.
     */
    private void setImageRotate(int rotate) {
        if (rotateCb != null) {
            rotateCb.setCheckedNoEvent(180 == rotate);
        }
    }

    /**
     * The parameter is true when the fetched status equals 1 and sets the switch without firing
     * onCheckedChanged.
     */
    private void setStatusLight(boolean isClosed) {
        if (stateLight != null) {
            stateLight.setCheckedNoEvent(isClosed);
        }
    }
}
