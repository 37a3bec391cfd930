/*
 * Shows and edits the cry-alarm settings of one camera device, whose id and message-service flag
 * come from the fragment arguments. onCreateView finds the views, registers listeners, then starts
 * five cloud reads in parallel (sensitivity, music clock, detection switch, alarm config, and a
 * first read of the clock) that fill the widgets without firing their listeners. User changes are
 * written back three ways: at once to the camera API (detection switch, sensitivity, trial
 * playback), through the host AlarmSetActivity's saveConfig (music, light, SMS and call toggles),
 * or held locally until setCryMusicClock sends them (timer, open and close time, repeat days).
 * Clock edits are compared with the last loaded or saved values to show or hide the host's save
 * control. Every request runs on the io scheduler, reports on the main thread and is held in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.DetectionSensitivityEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WeekDayListDialog;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimeDialog;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child screen of AlarmSetActivity: several listeners and callbacks cast getActivity() to that
 * class to reach setSaveVisibility and saveConfig, so it must be hosted there.
 */
public class CryAlarmFragment extends BaseFragment implements View.OnClickListener {
    private static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private SwitchButton switch_cry_alarm;
    private LinearLayout ll_cry_alarm_detail;
    private SwitchButton switch_auto_music;
    private SwitchButton switch_auto_light;
    private TextView tvTrial;
    private RelativeLayout rlNotifySms;
    private SwitchButton switchNotifySms;
    private RelativeLayout rlNotifyCall;
    private SwitchButton switchNotifyCall;
    private IndicatorSeekBar sensitivitySeekbar;
    private TextView tvSensitivityDesc;
    private LinearLayout llMusicTimeSwitch;

    private RelativeLayout rlOpenTime;
    private RelativeLayout rlCloseTime;
    private RelativeLayout rlRepeatInfo;
    private TextView tvOpenTime;
    private TextView tvCloseTime;
    private TextView tvRepeatInfo;

    private SwitchButton switchTimer;
    private LinearLayout llClockInfo;

    private String deviceId;
    /**
     * Created in initData and disposed in onDestroy; every request method adds its subscription
     * here, so none may run before initData.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Holds only the latest sensitivity write, so setCryDetectionSensitivity can drop an earlier
     * one still in flight before starting another.
     */
    private Disposable sensitivityDisposable;

    /**
     * Open and close times are epoch milliseconds from the server or from DateTimeDialog; they are
     * passed as they are to setCryMusicAlarm.
     */
    private long openTime;
    private long closeTime;
    /**
     * 1 when the music timer is on, 0 when off; follows switchTimer and is sent as the last
     * setCryMusicAlarm argument.
     */
    private int isOpen;
    /**
     * Display forms of the clock times; the defaults stay on screen when the server returns no
     * clock.
     */
    private String openTimeStr = "08:00";
    private String closeTimeStr = "18:00";
    private String repeatInfoStr = "";
    /**
     * Raw comma list of day codes "1" to "7" fed to WeekDayListDialog and the server, while
     * repeatInfoStr holds the text built from it by getClockRepeatInfo.
     */
    private String alarmDayList = "";

    /**
     * Snapshot of the clock as last loaded or saved; isClockEdited compares against it. Until
     * getCryMusicClock succeeds these strings are empty while openTimeStr and closeTimeStr hold
     * their defaults, so isClockEdited returns true in that window.
     */
    private String oriOpenTimeStr = "";
    private String oriCloseTimeStr = "";
    private String oriRepeatInfoStr = "";
    private int oriIsOpen = 1;

    /**
     * Last CryVoiceDetect config read by refreshData, or the defaults it builds;
     * refreshNotificationUI reads sms and phoneCall from it. Starts empty, so reads before
     * refreshData completes throw and are caught.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Toggled on each trial tap before the request finishes, so it tracks what the button shows,
     * not what the camera reports.
     */
    private boolean isPlayingMusic = false;
    /**
     * From the fragment arguments; refreshNotificationUI shows the SMS and call rows only when it
     * is true.
     */
    private boolean hasMsgService = false;

    /**
     * Sends the cry detection switch state at once; the switch listener passes 0 for on and 1 for
     * off, matching getCryDetectionStatus, which treats "0" as on.
     */
    private void changeCryDetectionStatus(int eventStatus) {
        showLoading("");
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).setCryEvent(deviceId, eventStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult value) {
                        hideLoading();
                        // The code arrives as a string here, so "0" is compared by equals; any
                        // other code only shows a toast and the switch keeps the user's new
                        // position.
                        if (!value.getCode().equals("0")) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.info("设置哭声侦测开关 " + value.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("设置哭声侦测开关 " + e.getMessage());
                        hideLoading();
                        // The error toast helpers live on BaseActivity, so with another host, or
                        // none after detaching, the failure is only logged.
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Turns a comma list of day codes into display text. "1,2,3,4,5,6,7" gives the everyday
     * string, "1,2,3,4,5" the weekdays string, and "1,3,6" the Monday, Wednesday and Saturday
     * names joined by commas.
     */
    private String getClockRepeatInfo(String repeatString) {
        String[] days = repeatString.split(",");
        List<String> daysList = Arrays.asList(days);
        // The count check comes before any mapping, so seven entries yield the everyday text
        // whatever their order.
        if (daysList.size() == 7) {
            return getString(R.string.hekanhu_everyday);
        }
        // Five entries with neither "6" nor "7" are treated as the working week.
        if (daysList.size() == 5 && !daysList.contains("6") && !daysList.contains("7")) {
            return getString(R.string.hekanhu_weekdays);
        }

        List<String> resultStrList = new ArrayList<>();
        // Each entry is mapped in input order; a code outside "1" to "7" matches no case and adds
        // nothing.
        for (String day : days) {
            switch (day) {
                case "1":
                    resultStrList.add(getString(R.string.hekanhu_monday));
                    break;
                case "2":
                    resultStrList.add(getString(R.string.hekanhu_tuesday));
                    break;
                case "3":
                    resultStrList.add(getString(R.string.hekanhu_wednesday));
                    break;
                case "4":
                    resultStrList.add(getString(R.string.hekanhu_thursday));
                    break;
                case "5":
                    resultStrList.add(getString(R.string.hekanhu_friday));
                    break;
                case "6":
                    resultStrList.add(getString(R.string.hekanhu_saturday));
                    break;
                case "7":
                    resultStrList.add(getString(R.string.hekanhu_sunday));
                    break;
            }
        }
        // The day names go to ListUtils.join with a comma separator, so the order of the input
        // list is kept.
        return ListUtils.join(resultStrList, ",");
    }

    /**
     * First half of a trial: fetches the device's comfort music list and plays only its first
     * entry through playMusic.
     */
    private void getComfortMusicList() {
        // 获取哄睡音列表
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getMusicList(deviceId, BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ComfortMusicListResponse>() {
                    @Override
                    public void onNext(ComfortMusicListResponse value) {
                        // Only a zero code with a non-empty list starts playback; otherwise
                        // nothing plays, although onClick has already switched the trial button to
                        // its stop text.
                        if (value.getCode() == 0 && value.getMusicList() != null && !value.getMusicList().isEmpty()) {
                            playMusic(value.getMusicList().get(0).getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the detection sensitivity and moves the seek bar to the matching tick. It uses the
     * same value pairs as onProgressChanged in initView: "0" is progress 0, "2" is 50, "4" is 100.
     */
    private void getCryDetectionSensitivity() {
        showLoading("");
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getDetectionSensitivity(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<DetectionSensitivityEntity>>() {
                    @Override
                    public void onNext(Result<DetectionSensitivityEntity> value) {
                        hideLoading();
                        if (value.getCode() == 0) {
                            DetectionSensitivityEntity data = value.getData();
                            logger.info("Cry detection sensitivity is: " + data.getMove());
                            // A cry value other than these three leaves the seek bar and its text
                            // unchanged.
                            if (data.getCry().equals("4")) {
                                sensitivitySeekbar.setProgress(100);
                                tvSensitivityDesc.setText(getString(R.string.hekanhu_cry_volume_low));
                            } else if (data.getCry().equals("2")) {
                                sensitivitySeekbar.setProgress(50);
                                tvSensitivityDesc.setText(getString(R.string.hekanhu_cry_volume_middle));
                            } else if(data.getCry().equals("0")){
                                sensitivitySeekbar.setProgress(0);
                                tvSensitivityDesc.setText(getString(R.string.hekanhu_cry_volume_high));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        hideLoading();
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the event settings as raw JSON so the cry field can be taken from the data object; its
     * value "0" means detection is on.
     */
    private void getCryDetectionStatus(){
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getEventSettings(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = value.string();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject json = jsonObject.getJSONObject("data");
                                    //拿到允许哭声侦测界面的开关状态
                                    switch_cry_alarm.setCheckedNoEvent(json.getString("cry").equals("0"));
                                    // Enabled here, once the server state has been applied, so a
                                    // user toggle comes after the loaded value.
                                    switch_cry_alarm.setEnabled(true);
                                    // The detail panel is shown only when detection is on; the off
                                    // case leaves its visibility as it is.
                                    if (switch_cry_alarm.isChecked()) {
                                        ll_cry_alarm_detail.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                logger.error("get move tracking status fail code not 0");

                            }
                        } catch (IOException | JSONException e) {
                            // A body that cannot be read or parsed stops the update, so the switch
                            // keeps its current state and enabled flag.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Loads the music timer clock, formats its times, and stores the same values as both current
     * and original, so the screen starts with nothing to save.
     */
    private void getCryMusicClock() {
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getCryMusicAlarm(BaseConfig.deviceToken, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onNext(DeviceClockResult value) {
                        // A nonzero code changes nothing and skips refreshUI, so the defaults stay
                        // shown and the originals stay empty.
                        if (value.getCode() == 0) {
                            DeviceClockEntity alarmClock = value.getAlarmClock();
                            if (alarmClock != null) {
                                closeTime = alarmClock.getCloseTime();
                                openTime = alarmClock.getOpenTime();
                                isOpen = alarmClock.getIsOpen();
                                // formatHourMinute turns the stored milliseconds into the text
                                // shown in tvOpenTime and tvCloseTime and compared in
                                // isClockEdited.
                                openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
                                closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);

                                //原始参数 用来判断是否修改
                                oriIsOpen = isOpen;
                                oriOpenTimeStr = openTimeStr;
                                oriCloseTimeStr = closeTimeStr;
                                if (TextUtils.isEmpty(alarmClock.getAlarmDayList())) {
                                    alarmDayList = "";
                                    repeatInfoStr = "";
                                    oriRepeatInfoStr = "";
                                    // With no repeat days, the clock counts as on only if it is on
                                    // and its close time falls today. oriIsOpen is reset to match,
                                    // so this derived value alone never marks the clock as edited.
                                    isOpen = (isOpen == 1 && DateUtils.isToday(closeTime)) ? 1 : 0;
                                    oriIsOpen = isOpen;
                                } else {
                                    // With repeat days, the raw list is kept for the dialog and
                                    // the server, and its display text becomes both current and
                                    // original.
                                    alarmDayList = alarmClock.getAlarmDayList();
                                    repeatInfoStr = getClockRepeatInfo(alarmClock.getAlarmDayList());
                                    oriRepeatInfoStr = repeatInfoStr;
                                }
                            } else {
                                // No clock on the server: the current defaults become the
                                // originals, so isClockEdited stays false until the user changes
                                // something.
                                oriIsOpen = isOpen;
                                oriOpenTimeStr = openTimeStr;
                                oriCloseTimeStr = closeTimeStr;
                            }
                            // This runs even when alarmClock is null. The screen then shows the
                            // field defaults "08:00" and "18:00" with the timer off, and those
                            // values are the originals.
                            refreshUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the arguments written by newInstance and creates the disposable container before the
     * first requests. It must run after initView, since the callbacks it starts write to the
     * views.
     */
    private void initData() {
        deviceId = getArguments().getString("device_id");
        hasMsgService = getArguments().getBoolean("has_msg_service");
        // Created before any request method runs; getCryDetectionStatus and refreshData add to it
        // after this call in onCreateView.
        compositeDisposable = new CompositeDisposable();

        // Sensitivity and music clock are loaded together; their callbacks touch different views,
        // so finish order does not matter.
        getCryDetectionSensitivity();

        getCryMusicClock();
    }

    /**
     * Binds the views and registers the listeners. The loaders set switches with
     * setCheckedNoEvent, so these listeners fire only on user changes and send requests back.
     */
    private void initView(View view) {
        switch_cry_alarm = view.findViewById(R.id.switch_cry_alarm);
        ll_cry_alarm_detail = view.findViewById(R.id.ll_cry_alarm_detail);

        switch_auto_music = view.findViewById(R.id.switch_auto_music);
        switch_auto_light = view.findViewById(R.id.switch_auto_light);
        tvTrial = view.findViewById(R.id.tv_trial);

        rlNotifySms = view.findViewById(R.id.rl_notify_sms);
        switchNotifySms = view.findViewById(R.id.switch_sms_notify);
        rlNotifyCall = view.findViewById(R.id.rl_notify_call);
        switchNotifyCall = view.findViewById(R.id.switch_call_notify);

        sensitivitySeekbar = view.findViewById(R.id.indicator_seek_bar);
        tvSensitivityDesc = view.findViewById(R.id.tv_sensitivity_desc);

        llMusicTimeSwitch = view.findViewById(R.id.ll_music_time_switch);
        rlCloseTime = view.findViewById(R.id.rl_close_time);
        rlOpenTime = view.findViewById(R.id.rl_open_time);
        rlRepeatInfo = view.findViewById(R.id.rl_repeat_info);
        tvCloseTime = view.findViewById(R.id.tv_close_time);
        tvOpenTime = view.findViewById(R.id.tv_open_time);
        tvRepeatInfo = view.findViewById(R.id.tv_repeat_info);

        switchTimer = view.findViewById(R.id.switch_timer);
        llClockInfo = view.findViewById(R.id.ll_clock_info);

        // The time and repeat rows and the trial button share onClick, which switches on the view
        // id.
        rlCloseTime.setOnClickListener(this);
        rlOpenTime.setOnClickListener(this);
        rlRepeatInfo.setOnClickListener(this);

        tvTrial.setOnClickListener(this);

        //设置哭声侦测开关的状态
        switch_cry_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Shows or hides the detail panel and sends the new state at once; a failed request
            // does not move the switch back.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_cry_alarm_detail.setVisibility(View.VISIBLE);
                } else {
                    ll_cry_alarm_detail.setVisibility(View.GONE);
                }
                // On maps to 0 and off to 1, the encoding getCryDetectionStatus reads back as
                // "cry" equal to "0".
                changeCryDetectionStatus(isChecked?0:1);
            }
        });

        switch_auto_music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Only the changed key is sent inside a new object; the field jsonObject loaded by
            // refreshData is neither used nor updated here.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llMusicTimeSwitch.setVisibility(View.VISIBLE);
                } else {
                    llMusicTimeSwitch.setVisibility(View.GONE);
                }
                // The music switch also shows the music timer section, so turning music off hides
                // the clock rows.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("music", isChecked);
                    saveConfig(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e.toString());
                }
            }
        });

        switch_auto_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("light", isChecked);
                    saveConfig(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e.toString());
                }
            }
        });

        switchNotifyCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phoneCall", isChecked);
                    saveConfig(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e.toString());
                }
            }
        });

        switchNotifySms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sms", isChecked);
                    saveConfig(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e.toString());
                }
            }
        });

        // Only onProgressChanged is used; the bar is expected to stop at ticks 0, 50 and 100, and
        // any other progress sends nothing.
        sensitivitySeekbar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Progress set from code, as in getCryDetectionSensitivity, has fromUserTouch
                // false and so writes nothing back.
                if (fromUserTouch) {
                    // Progress 0 sends level "0" with the high text, 50 sends "2" with the middle
                    // text, and 100 sends "4" with the low text, the reverse of how
                    // getCryDetectionSensitivity reads them back.
                    if (progress == 0) {
                        setCryDetectionSensitivity("0");
                        tvSensitivityDesc.setText(getString(R.string.hekanhu_cry_volume_high));
                    } else if (progress == 50) {
                        setCryDetectionSensitivity("2");
                        tvSensitivityDesc.setText(getString(R.string.hekanhu_cry_volume_middle));
                    } else if (progress == 100) {
                        setCryDetectionSensitivity("4");
                        tvSensitivityDesc.setText(getString(R.string.hekanhu_cry_volume_low));
                    }
                }
            }
        });

        switchTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The timer switch only changes local state; setCryMusicClock sends it later. Turning
            // it back to its loaded position makes isClockEdited false again and hides the save
            // control.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpen = isChecked ? 1 : 0;
                ((AlarmSetActivity)getActivity()).setSaveVisibility(isClockEdited());
                llClockInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Use this to create the fragment: initData reads "device_id" and "has_msg_service" from the
     * arguments and fails with no argument bundle.
     */
    public static CryAlarmFragment newInstance(String deviceId, boolean hasMsgService) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putBoolean("has_msg_service", hasMsgService);
        CryAlarmFragment cryAlarmFragment = new CryAlarmFragment();
        cryAlarmFragment.setArguments(bundle);
        return cryAlarmFragment;
    }

    /**
     * Asks the cloud to play a track on the device; the body is JSON with "sn" set to the device
     * id and "musicId" to the chosen track.
     */
    private void playMusic(String musicId) {
        showLoading("");
        Map<String, String> map = new ArrayMap<>();
        map.put("sn", deviceId);
        map.put("musicId", musicId);

        // The map becomes a JSON object string, sent as UTF-8 JSON in the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).playMusic(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult commonResult) {
                        hideLoading();
                        // A nonzero code shows an info toast through ToastUtil2, while onError
                        // uses the host's request error toast.
                        if (commonResult.getCode() != 0) {
                            ToastUtil2.showInfo(getString(R.string.hekanhu_unable_to_display));
                        }
                        logger.info(commonResult.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        logger.error(e.getMessage());
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Loads the CryVoiceDetect alarm config, keeps it in the field jsonObject, and fills the
     * music, light and notification switches from it without firing their listeners.
     */
    private void refreshData(){
        compositeDisposable.add(ApiClient.create().createService(AlarmConfigService.class).getAlarmConfig(deviceId, "CryVoiceDetect")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.getInt("code") == 0){
                                if(jsonObject.has("CryVoiceDetect")) {
                                    // The outer jsonObject here is the local response; the
                                    // qualified name writes the fragment field that
                                    // refreshNotificationUI reads.
                                    CryAlarmFragment.this.jsonObject = jsonObject.getJSONObject("CryVoiceDetect");
                                    // getBoolean throws if "music" or "light" is missing; the
                                    // catch below then skips every step after the failed read,
                                    // including refreshNotificationUI.
                                    switch_auto_music.setCheckedNoEvent(CryAlarmFragment.this.jsonObject.getBoolean("music"));
                                    if (switch_auto_music.isChecked()) {
                                        llMusicTimeSwitch.setVisibility(View.VISIBLE);
                                    } else {
                                        llMusicTimeSwitch.setVisibility(View.GONE);
                                    }
                                    switch_auto_light.setCheckedNoEvent(CryAlarmFragment.this.jsonObject.getBoolean("light"));
                                    refreshNotificationUI();
                                }else {
                                    //没有这个字段的话，设置默认值。
                                    CryAlarmFragment.this.jsonObject.put("enable", switch_cry_alarm.isChecked());
                                    // With no stored config, defaults are built from the current
                                    // switch states with every notification off; they stay local
                                    // and are not sent by this method.
                                    CryAlarmFragment.this.jsonObject.put("music", switch_auto_music.isChecked());
                                    CryAlarmFragment.this.jsonObject.put("light", switch_auto_light.isChecked());
                                    JSONObject testObject = new JSONObject();
                                    testObject.put("name", "");
                                    JSONArray array = new JSONArray();
                                    array.put(testObject);
                                    CryAlarmFragment.this.jsonObject.put("to", array);
                                    CryAlarmFragment.this.jsonObject.put("sms", false);
                                    CryAlarmFragment.this.jsonObject.put("push", false);
                                    CryAlarmFragment.this.jsonObject.put("phoneCall", false);
                                }
                            }else {
                                // A nonzero code leaves the field and all switches as they are.
                                logger.error("get alarmConfig fail code not 0");
                            }
                        } catch (Exception e) {
                            // Catches both body read and JSON errors, so a partial update can
                            // remain on screen.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Shows the SMS and call rows only with a message service and sets them from the loaded
     * config. A missing "sms" key throws before the call row is made visible.
     */
    private void refreshNotificationUI() {
        try {
            if (hasMsgService) {
                rlNotifySms.setVisibility(View.VISIBLE);
                // setCheckedNoEvent keeps the listeners from saving a value that was just loaded.
                switchNotifySms.setCheckedNoEvent(jsonObject.getBoolean("sms"));

                rlNotifyCall.setVisibility(View.VISIBLE);
                switchNotifyCall.setCheckedNoEvent(jsonObject.getBoolean("phoneCall"));
            } else {
                rlNotifySms.setVisibility(View.GONE);
                rlNotifyCall.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the clock from the current strings and the original on/off flag. It runs right after
     * the load, when both flags are equal, so either drives the timer switch and the detail rows.
     */
    private void refreshUI() {
        switchTimer.setCheckedNoEvent(oriIsOpen == 1);

        tvOpenTime.setText(openTimeStr);
        tvCloseTime.setText(closeTimeStr);
        tvRepeatInfo.setText(repeatInfoStr);
        llClockInfo.setVisibility(oriIsOpen == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps one changed key under "CryVoiceDetect" and hands it to the host's saveConfig with
     * false as the second argument, so the host does the network write. A host that is not an
     * AlarmSetActivity throws a ClassCastException, which is caught here and only printed.
     */
    private void saveConfig(JSONObject jsonObject) {
        try {
            JSONObject json = new JSONObject();
            json.put("CryVoiceDetect", jsonObject);
            ((AlarmSetActivity) getActivity()).saveConfig(json, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a sensitivity level of "0", "2" or "4". Moving the thumb quickly starts a new request
     * each time, and only the latest one reports back.
     */
    private void setCryDetectionSensitivity(String level) {
        if(compositeDisposable != null && sensitivityDisposable != null){
            // Removing from the shared container disposes only an earlier sensitivity call, so
            // other requests still pending in this fragment keep running.
            compositeDisposable.remove(sensitivityDisposable);
        }
        // The assignment inside add keeps a handle to this subscription, so the next call can
        // remove it.
        compositeDisposable.add(sensitivityDisposable = ApiClient.create().createService(CameraCloudApi.class).setDetectionSensitivity(deviceId, level, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult value) {
                        hideLoading();
                        if (!value.getCode().equals("0")) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.info("设置哭声侦测开关 " + value.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("设置哭声侦测开关 " + e.getMessage());
                        hideLoading();
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Second half of a trial: stops whatever is playing on the camera. The response is only
     * logged, so isPlayingMusic is already false whatever the result.
     */
    private void stopPlayOnCamera() {
        showLoading("");
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .stopPlayingVoice(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult value) {
                        hideLoading();
                        logger.info(value.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        logger.error(e.toString());
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    //获取某个时间在今天的时间戳
    public long getTimeStampOfToday(long time) {
        // Keeps the offset of time from TimeFormatUtil.startOfDayMillis(time) and adds it to
        // startOfDayMillis of now. If that offset is 30,600,000 ms, the result is today's
        // startOfDayMillis plus 30,600,000, so the dialog opens on the stored time of day with
        // today's date.
        return time - TimeFormatUtil.startOfDayMillis(time) + TimeFormatUtil.startOfDayMillis(System.currentTimeMillis());
    }

    /**
     * True when any of the four clock values differs from its original. Times are compared as
     * formatted text, so choosing the same hour and minute again counts as unchanged, and repeat
     * days are compared by display text, not by the raw list.
     */
    public boolean isClockEdited() {
        return !((oriCloseTimeStr.equals(closeTimeStr)) &&
                oriIsOpen == isOpen &&
                oriOpenTimeStr.equals(openTimeStr) &&
                oriRepeatInfoStr.equals(repeatInfoStr));
    }

    /**
     * Handles the trial button, the repeat row, the open and close time rows, and tv_right; only
     * the first four are registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_trial:
                // The trial button alternates: the first tap fetches the music list and plays the
                // first track, the next stops playback, and the label is swapped before either
                // request returns.
                if (isPlayingMusic) {
                    tvTrial.setText(getString(R.string.hekanhu_trial));
                    stopPlayOnCamera();
                } else {
                    tvTrial.setText(getString(R.string.hekanhu_stop_trial));
                    getComfortMusicList();
                }
                isPlayingMusic = !isPlayingMusic;
                break;
            case R.id.rl_repeat_info:
                // The dialog opens with the current raw day list; on confirm the raw list and its
                // display text are both replaced and the save control is refreshed.
                WeekDayListDialog weekDayListDialog = WeekDayListDialog.newInstance(alarmDayList);
                weekDayListDialog.setOnUserClickListener(new WeekDayListDialog.DaysListener() {
                    @Override
                    public void onDaysConfirmed(String daysStr) {
                        alarmDayList = daysStr;
                        repeatInfoStr = getClockRepeatInfo(alarmDayList);
                        tvRepeatInfo.setText(repeatInfoStr);
                        ((AlarmSetActivity)getActivity()).setSaveVisibility(isClockEdited());
                    }
                });
                // The dialog is added through the child fragment manager with
                // commitAllowingStateLoss, so a tap just after the state is saved still shows it
                // instead of throwing.
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(weekDayListDialog, "WeekDayListDialog");
                ft.commitAllowingStateLoss();
                break;
            // Saving the clock; setCryMusicClock sends whatever is in the local fields, edited or
            // not.
            case R.id.tv_right:
                setCryMusicClock();
                break;
            case R.id.rl_open_time:
                // The picker starts at the stored open time moved to today; the chosen value
                // replaces openTime, and its text is what isClockEdited compares.
                DateTimeDialog.create(getContext(),
                        getTimeStampOfToday(openTime),
                        "singletime",
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm),
                        null,
                        new DateTimeDialog.OnDateTimeSelectListener(){

                            @Override
                            public void onDateTimeSelected(long dateTime) {
                                openTime = dateTime;
                                // formatTimeOfDay is used here and formatHourMinute on load, so
                                // the text from both must match for an unchanged time to count as
                                // unedited.
                                openTimeStr = TimeFormatUtil.formatTimeOfDay(dateTime);
                                tvOpenTime.setText(openTimeStr);
                                ((AlarmSetActivity)getActivity()).setSaveVisibility(isClockEdited());
                            }
                        }).show();
                break;
            case R.id.rl_close_time:
                DateTimeDialog.create(getContext(),
                        getTimeStampOfToday(closeTime),
                        "singletime",
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm),
                        null,
                        new DateTimeDialog.OnDateTimeSelectListener(){

                            @Override
                            public void onDateTimeSelected(long dateTime) {
                                closeTime = dateTime;
                                closeTimeStr = TimeFormatUtil.formatTimeOfDay(dateTime);
                                tvCloseTime.setText(closeTimeStr);
                                ((AlarmSetActivity)getActivity()).setSaveVisibility(isClockEdited());
                            }
                        }).show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_cry_alarm, container, false);
        initView(view);
        initData();
        getCryDetectionStatus();
        refreshData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends the whole music timer clock (days, open and close time, on flag) in one request. On
     * success the current values become the originals, so isClockEdited is false until the next
     * edit.
     */
    public void setCryMusicClock() {
        showLoading("");
        // alarmDayList is sent raw, not repeatInfoStr; an empty list goes out as an empty string.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).setCryMusicAlarm(BaseConfig.deviceToken, deviceId, alarmDayList, openTime, closeTime, isOpen).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult value) {
                        hideLoading();
                        // On success the save control is hidden before the originals are updated,
                        // matching what isClockEdited will return.
                        if (value.getCode() == 0) {
                            logger.info("set music clock successful");
                            ((AlarmSetActivity)getActivity()).setSaveVisibility(false);
                            oriIsOpen = isOpen;
                            oriOpenTimeStr = openTimeStr;
                            oriCloseTimeStr = closeTimeStr;
                            oriRepeatInfoStr = repeatInfoStr;
                        } else if (value.getCode() == 3211) {
                            showToast(getString(R.string.hekanhu_time_interval_error));
                        } else if (value.getCode() == 3212) {
                            showToast(getString(R.string.hekanhu_close_time_should_be_later));
                        } else {
                            showToast(getString(R.string.hekanhu_config_error_try_later));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if(getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Disposing the container cancels every pending request, so no callback touches the views
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        // Once disposed, the container also disposes anything added later, so a request started
        // after this point never delivers.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
