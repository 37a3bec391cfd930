/*
 * Shows and edits a camera's sound-and-light alarm: an on/off switch, a schedule summary row, an
 * alarm-mode row and a five-step volume control. Each onResume reloads the CameraInfo from
 * SDIotManager and fills the views from its settings map; the antitamper attribute holds the alarm
 * JSON and a separate attribute holds the volume. User changes go back through
 * SDIotManager.updateSetting. The switch and the volume control share one rule: values pushed in
 * from the device must not be sent back to it. Loading therefore uses setCheckedNoEvent, and the
 * volume path uses the isUserControl flag.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.view.SoundAndLightScheduleListActivity;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraAudioLightPreferenceActivity extends ZBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IndicatorSeekBar.OnSeekBarChangeListener {

    private Logger2 logger = Logger2.getLogger(CameraAudioLightPreferenceActivity.class.getSimpleName());

    private RelativeLayout mSoundAndLightSwitchLayout;
    private RelativeLayout mAlarmModeLayout;
    private LinearLayout mSoundAndLightVolumeLayout;
    private RelativeLayout mSoundAndLightScheduleLayout;
    private TextView mSoundAndLightScheduleStatusTextView;
    private TextView mAlarmModeTextView;
    private SwitchButton mSoundLightAlarmSwitchButton;
    private IndicatorSeekBar mVolumeSeekBar;

    private ImageView mAddImageView;
    private ImageView mSubImageView;
    private TextView mVolumeTextView;

    private CameraInfo mCameraInfo;
    private String mSrcId;
    private String mDeviceTypeId;

    private CLXDeviceSession mDeviceSession;

    private String mAllFunction;

    /**
     * When true, the next onProgressChanged is handled as a user change even though the +/-
     * buttons move the bar from code. It is cleared there, and on each early return in onClick, so
     * a later load is not written back to the device.
     */
    private boolean isUserControl = false;

    /**
     * Seek bar progress p (1 to 5) maps to the volume at index p-1; for example, progress 4 sends
     * 80. The same list is used in reverse when loading, where volume 60 gives index 2 and
     * progress 3.
     */
    private final ArrayList<Integer> mAlarmVolumeRange = new ArrayList<Integer>(5) {{
        add(20);
        add(40);
        add(60);
        add(80);
        add(100);
    }};
    /**
     * Passed to getValueFromJson as the fallback volume when the stored attribute is read.
     */
    private final int mDefaultAlarmVolume = 80;

    /**
     * The extra keys must match those read in getBundleExtras; if any of them is empty, the screen
     * closes at once.
     */
    public static void launch(Context context, String srcId, String deviceTypeId, String allFunction) {
        Intent intent = new Intent(context, CameraAudioLightPreferenceActivity.class);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_all_function", allFunction);
        context.startActivity(intent);
    }

    /**
     * Uses the first entry of the camera's supported setting types as the mode for a freshly
     * written alarm; a null or empty list falls back to MONITOR.
     */
    private CameraSettingItemCheckBoxModel.Type getDeviceDefaultAlarmMode(CameraInfo info) {
        ArrayList<CameraSettingItemCheckBoxModel.Type> alarmModeChooseList = CameraDeviceUtils.getCameraSettingTypes(info);
        if (alarmModeChooseList != null && alarmModeChooseList.size() > 0) {
            return alarmModeChooseList.get(0);
        } else {
            return CameraSettingItemCheckBoxModel.Type.MONITOR;
        }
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
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_sd_device_preference_al;

    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mSrcId = extras.getString("intent_key_src_id");
        mAllFunction = extras.getString("intent_all_function");
        mDeviceTypeId = extras.getString("intent_key_device_type_id");
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        // All three extras and a known camera are required; later code reads mCameraInfo and
        // mAllFunction without checks.
        if (TextUtils.isEmpty(mSrcId) || TextUtils.isEmpty(mAllFunction) || TextUtils.isEmpty(mDeviceTypeId) || mCameraInfo == null) {

            finish();
        }
    }


    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    private void initData() {

        mDeviceSession = new CLXDeviceSession(mCameraInfo);

    }

    private void initView() {
        mSoundAndLightSwitchLayout = (RelativeLayout) findViewById(R.id.rl_change_sound_light_alarm_switch);
        mSoundAndLightScheduleLayout = (RelativeLayout) findViewById(R.id.rl_sound_light_schedule);
        mSoundAndLightVolumeLayout = (LinearLayout) findViewById(R.id.ll_alarm_volume);
        mSoundAndLightScheduleStatusTextView = (TextView) findViewById(R.id.tv_sound_light_schedule_status);
        mSoundLightAlarmSwitchButton = (SwitchButton) findViewById(R.id.cb_change_sound_light_alarm);
        mAddImageView = (ImageView) findViewById(R.id.iv_alarm_volume_add);
        mSubImageView = (ImageView) findViewById(R.id.iv_alarm_volume_sub);
        mVolumeSeekBar = (IndicatorSeekBar) findViewById(R.id.seek_bar_alarm);
        mVolumeTextView = (TextView) findViewById(R.id.tv_alarm_volume);
        mAlarmModeLayout = (RelativeLayout) findViewById(R.id.rl_sound_light_mode);
        mAlarmModeTextView = (TextView) findViewById(R.id.tv_sound_light_mode_text);

        mSoundAndLightScheduleLayout.setOnClickListener(this);
        mAddImageView.setOnClickListener(this);
        mSubImageView.setOnClickListener(this);
        mAlarmModeLayout.setOnClickListener(this);
        mSoundLightAlarmSwitchButton.setOnCheckedChangeListener(this);
        mVolumeSeekBar.setOnSeekChangeListener(this);

        setToolbarTitle(getString(R.string.hardware_sd_av_alarm));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume so that changes made in the schedule or mode screens show
        // when the user returns.
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        if (mCameraInfo == null) {

            finish();
            return;
        }
        loadSoundLightAlarmBySetting();
    }

    /**
     * Fills the views from the camera's settings map, which is keyed by attribute id. A null map
     * leaves every view as it was.
     */
    private void loadSoundLightAlarmBySetting() {
        Map<Integer, String> settingExtends = mCameraInfo.getSettingExtends();
        if (settingExtends == null) {
            return;
        }
        // The whole alarm section is hidden unless the capability check passes for this camera and
        // function list.
        if (CameraCapabilityChecker.isVisibleAntitamper(mCameraInfo, mAllFunction)) {
            mSoundAndLightSwitchLayout.setVisibility(View.VISIBLE);
            try {
                String antitamperJson = settingExtends.get(SettingAttributeModel.AttributeId_Antitamper.getId());
                SoundLightAlarmSettingBean soundLightAlarmSettingBean = new Gson().fromJson(antitamperJson, SoundLightAlarmSettingBean.class);
                // Only the first schedule entry is read; a missing or empty list throws and lands
                // in the generic catch below.
                SoundLightAlarmSettingBean.SchBean schBean = soundLightAlarmSettingBean.getSch().get(0);
                // sta 1 means enabled. setCheckedNoEvent keeps onCheckedChanged from firing, so
                // showing the stored state does not write it back. The mode and schedule rows
                // appear only when enabled and when the function list holds the matching option.
                if (schBean.getSta() == 1) {
                    //为开启状态
                    mSoundLightAlarmSwitchButton.setCheckedNoEvent(true);
                    mAlarmModeLayout.setVisibility(CameraCapabilityChecker.containsOption(mAllFunction, "soundAndLightAlarmMode") ? View.VISIBLE : View.GONE);
                    mSoundAndLightScheduleLayout.setVisibility(CameraCapabilityChecker.containsOption(mAllFunction, "soundAndLightAlarmSwitch") ? View.VISIBLE : View.GONE);
                } else {
                    mSoundAndLightScheduleLayout.setVisibility(View.GONE);
                    mAlarmModeLayout.setVisibility(View.GONE);
                    mSoundLightAlarmSwitchButton.setCheckedNoEvent(false);
                }

                long timeOfStart = schBean.getStart();
                long timeOfEnd = schBean.getEnd();
                int rpt = schBean.getRpt();
                int week = schBean.getWk();
                String s = CameraDeviceUtils.buildRepeatText(this, rpt, week);
                // Start and end are multiplied by 1000 before formatting, so they are treated as
                // seconds and formatted as milliseconds.
                String formatStart = TimeFormatUtil.formatHourMinute(timeOfStart * 1000);
                String formatEnd = TimeFormatUtil.formatHourMinute(timeOfEnd * 1000);


                String scheduleText;

                // Three everyday presets get their own labels: 00:00-23:59, 08:00-20:00 and
                // 20:00-08:00. Any other schedule shows the time range and repeat text on two
                // lines.
                if ("00:00".equalsIgnoreCase(formatStart) && "23:59".equalsIgnoreCase(formatEnd) && getString(R.string.everyday).equalsIgnoreCase(s)) {
                    scheduleText = getString(R.string.hardware_sd_time_all_day);
                } else if ("08:00".equalsIgnoreCase(formatStart) && "20:00".equalsIgnoreCase(formatEnd) && getString(R.string.everyday).equalsIgnoreCase(s)) {
                    scheduleText = getString(R.string.hardware_sd_time_day); //"早八晚八"
                } else if (formatStart.equals("20:00") && formatEnd.equals("08:00") && getString(R.string.everyday).equalsIgnoreCase(s)) {
                    scheduleText = getString(R.string.hardware_sd_time_night);
                } else if ((formatEnd.compareTo(formatStart) > 0)) {

                    scheduleText = formatStart + " - " + formatEnd + "\n" + s;
                } else {

                    scheduleText = formatStart + " - 次日" + formatEnd + "\n" + s;
                }
                mSoundAndLightScheduleStatusTextView.setText(scheduleText);
                mAlarmModeTextView.setText(soundLightAlarmSettingBean.getAlarmModeDesc());
            } catch (JsonSyntaxException je) {
                logger.debug("json syntax error" + je.getMessage());
                mSoundLightAlarmSwitchButton.setCheckedNoEvent(false);
                mSoundAndLightScheduleLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                logger.debug("unknown error" + e.getMessage());
                mSoundLightAlarmSwitchButton.setCheckedNoEvent(false);
                mSoundAndLightScheduleLayout.setVisibility(View.GONE);
            }
        } else {
            mSoundAndLightSwitchLayout.setVisibility(View.GONE);
        }

        if (CameraCapabilityChecker.isVisibleAlarmVolume(mCameraInfo, mAllFunction)) {
            mSoundAndLightVolumeLayout.setVisibility(View.VISIBLE);

            // The stored value is snapped onto one of the five range entries so that indexOf can
            // find it, and the index is shifted by one into the seek bar's 1-based progress.
            int alarmVolume = CameraValueAttributeEntity.getValueFromJson(settingExtends.get(SettingAttributeModel.AttributeId_AlarmVolume.getId()), mDefaultAlarmVolume);
            alarmVolume = CameraDeviceUtils.snapToSeekBarValue(alarmVolume, mAlarmVolumeRange);

            int index = mAlarmVolumeRange.indexOf(alarmVolume);
            setAlarmVolumeSeekBarProgress(index + 1);
        } else {
            mSoundAndLightVolumeLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        int progress;
        int id = v.getId();
        if (id == R.id.rl_sound_light_schedule) {
            SoundAndLightScheduleListActivity.showActivity(this, mCameraInfo.getSrcId());

        } else if (id == R.id.iv_alarm_volume_add) {
            // Set before setProgress so that onProgressChanged pushes the new level to the device.
            isUserControl = true;
            progress = mVolumeSeekBar.getProgress();
            // Progress is kept within 1 to mAlarmVolumeRange.size(); at either end the click does
            // nothing and the flag is cleared.
            if (progress >= mAlarmVolumeRange.size()) {
                isUserControl = false;
                return;
            }
            setAlarmVolumeSeekBarProgress(progress + 1);
        } else if (id == R.id.iv_alarm_volume_sub) {
            isUserControl = true;
            progress = mVolumeSeekBar.getProgress();
            if (progress <= 1) {
                isUserControl = false;
                return;
            }
            setAlarmVolumeSeekBarProgress(progress - 1);
        } else if (id == R.id.rl_sound_light_mode) {
            //跳转设置声光报警模式页面
            CameraSettingSecondLevelActivity.launch(this, mSrcId, mAllFunction, SecondLevelSettingInfo.SOUND_LIGHT_MODE);
        }
    }

    /**
     * Moves the bar and updates the level label together. It does not send anything itself;
     * sending depends on isUserControl or fromUser in onProgressChanged.
     */
    private void setAlarmVolumeSeekBarProgress(int progress) {
        mVolumeSeekBar.setProgress(progress);
        mVolumeTextView.setText(String.format(String.format(getString(R.string.hardware_sd_alarm_volume_rank), progress)));

    }

    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {

        // With the flag false, only changes the seek bar reports as fromUser are sent, so the
        // setProgress call during loading stays local.
        if (fromUser || isUserControl) {
            isUserControl = false;
            if (seekBar.getId() == R.id.seek_bar_alarm) {
                logger.debug("alarm volume ==> " + progress);

                mVolumeTextView.setText(String.format(getString(R.string.hardware_sd_alarm_volume_rank), progress));
                // progress - 1 converts the 1-based step to a list index; that entry's volume is
                // wrapped as a value JSON and written with no callback.
                if (mAlarmVolumeRange.get(progress - 1) != null) {
                    String jsonBody = CameraValueAttributeEntity.newValue(mAlarmVolumeRange.get(progress - 1)).toJsonString();
                    SDIotManager.getInstance().updateSetting(this, mSrcId, SettingAttributeModel.AttributeId_AlarmVolume.getId(), jsonBody, null);

                } else {
                    ToastUtil2.showInfoRes(R.string.hekanhu_request_error);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user toggles arrive here, because loading and failure rollback use
        // setCheckedNoEvent.
        if (buttonView.getId() == R.id.cb_change_sound_light_alarm) {
            showLoading();
            setSoundLightAlarmSwitch(isChecked);
        }
    }

    /**
     * Turning the alarm on or off always writes a fresh default alarm bean, with sta 1 or 0 and
     * the device's default mode, in place of the stored schedule. The UI then resets on success or
     * rolls the switch back on failure.
     */
    private void setSoundLightAlarmSwitch(boolean isOpen) {
        if (!isOpen) {
            // When turning off, a stopAntiTamper command is also sent on an IO thread through the
            // device command session. It is bound to this activity's lifecycle and no result is
            // observed. The setting write below runs regardless.
            if (mDeviceSession != null && mDeviceSession.getCmdSession() != null) {
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> mDeviceSession.getCmdSession().stopAntiTamper(mCameraInfo.getSrcId()))
                        .subscribeOn(Schedulers.io())
                        .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(CameraAudioLightPreferenceActivity.this).build())
                        .subscribe();
            }

        }
        SoundLightAlarmSettingBean alarmBeanDefaultBeanById = SoundLightAlarmSettingBean.getDefaultBean(isOpen ? 1 : 0);
        alarmBeanDefaultBeanById.setAlarmMode(getDeviceDefaultAlarmMode(mCameraInfo));

        String antitamper = new Gson().toJson(alarmBeanDefaultBeanById);
        logger.info("S&L Alarm ==>"+antitamper);
        SDIotManager.getInstance().updateSetting(this, mCameraInfo.getSrcId(), SettingAttributeModel.AttributeId_Antitamper.getId(), antitamper, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // After a successful write the schedule row shows the all-day label. The mode and
                // schedule rows are shown only when the alarm is on and the function list contains
                // the matching option.
                mSoundAndLightScheduleStatusTextView.setText(getString(R.string.hardware_sd_time_all_day));
                if (isOpen) {
                    mAlarmModeTextView.setText(alarmBeanDefaultBeanById.getAlarmModeDesc());
                }
                mAlarmModeLayout.setVisibility(CameraCapabilityChecker.containsOption(mAllFunction, "soundAndLightAlarmMode")&&isOpen ? View.VISIBLE : View.GONE);
                mSoundAndLightScheduleLayout.setVisibility( (!CameraCapabilityChecker.containsOption(mAllFunction, "soundAndLightAlarmSwitch") || !isOpen) ? View.GONE : View.VISIBLE);

            }

            @Override
            public void fail(int errorType, String errorMsg) {
                // Puts the switch back to its previous state without firing onCheckedChanged
                // again, which would start another write.
                mSoundLightAlarmSwitchButton.setCheckedNoEvent(!isOpen);
                ToastUtil2.showInfoRes(R.string.hekanhu_request_error);
            }
        });
    }


    private void showLoading() {
        // Skips the progress dialog once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        showProgress(this.getResources().getString(R.string.processing));
    }
}
