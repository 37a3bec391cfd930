/*
 * Edits whether one person's family alarm is on for a device, and the single daily time window it
 * uses, then saves the change to the camera cloud. onCreate reads the entity and device id from
 * the extras written by showActivity. When the entity is enabled, it seeds the start and end times
 * from the entity's first time entry. Each edit, from the switch or either time dialog, calls
 * updateFinishButton, which enables the tvRight save button only when the screen differs from the
 * entity. onBackPressed reuses that enabled state to decide whether to warn about unsaved edits.
 * Tapping tvRight validates the window and calls setFamilyAlarmTime, whose request is held in
 * mDisposable and closes the page on success.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimeDialog;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyAlarmTimeConfigActivity extends BaseActivity implements View.OnClickListener {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    public static final String EXTRA_FAMILY_ALARM_CONFIG_ENTITY = "extra_family_alarm_config_entity";

    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBack;
    private SwitchButton switchFamilyAlarm;
    private LinearLayout llFamilyAlarmDetail;
    private RelativeLayout rlStartTime;
    private TextView tvStartTime;
    private RelativeLayout rlEndTime;
    private TextView tvEndTime;

    private FamilyAlarmConfigEntity configEntity;
    /**
     * These defaults are shown and sent when the entity is disabled. When it is enabled, they are
     * replaced by the entity's first time entry.
     */
    private String startTime = "16:00";
    private String endTime = "20:00";

    /**
     * Holds the save request so that onDestroy can dispose it. It stays null when onCreate
     * finishes early because the entity is missing.
     */
    private CompositeDisposable mDisposable;
    private String deviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_family_alarm_time_config);
        configEntity = getIntent().getParcelableExtra(EXTRA_FAMILY_ALARM_CONFIG_ENTITY);
        deviceId = getIntent().getStringExtra("extra_device_id");
        // Without an entity there is nothing to edit, so the page shows a toast and finishes
        // before any view or mDisposable is set up.
        if (configEntity == null) {
            showToast(getString(R.string.hekanhu_get_config_failed));
            finish();
            return;
        }
        mDisposable = new CompositeDisposable();
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        switchFamilyAlarm = findViewById(R.id.switch_family_alarm);
        llFamilyAlarmDetail = findViewById(R.id.ll_family_alarm_detail);
        rlStartTime = findViewById(R.id.rl_start_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        rlEndTime = findViewById(R.id.rl_end_time);
        tvEndTime = findViewById(R.id.tv_end_time);

        tvTitle.setText(configEntity.getPerson_name());
        tvRight.setText(getString(R.string.hekanhu_common_finish));
        if (configEntity.isEnable()) {
            // Only the first entry of the time list is read, because the page edits a single
            // window.
            startTime = configEntity.getTime().get(0).getStart_time();
            endTime = configEntity.getTime().get(0).getEnd_time();
        }
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        ivBack.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // setCheckedNoEvent keeps this initial sync from firing the listener set below. tvRight
        // starts disabled because nothing has been edited yet.
        switchFamilyAlarm.setCheckedNoEvent(configEntity.isEnable());
        llFamilyAlarmDetail.setVisibility(configEntity.isEnable() ? View.VISIBLE : View.GONE);
        tvRight.setEnabled(false);
        // Toggling the switch shows or hides the time rows and re-checks whether there is anything
        // to save.
        switchFamilyAlarm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            llFamilyAlarmDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            updateFinishButton();
        });
    }

    public static void showActivity(Context context, FamilyAlarmConfigEntity entity, String deviceId) {
        Intent intent = new Intent(context, FamilyAlarmTimeConfigActivity.class);
        intent.putExtra(EXTRA_FAMILY_ALARM_CONFIG_ENTITY, entity);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Branches that need a dialog only build it, and the single show at the end displays it.
        // Back and a valid save leave it null.
        Dialog dialog = null;
        if (v.getId() == R.id.rl_start_time) {
            // The picker opens at the current start time converted to millis. The chosen millis
            // are formatted back into a time-of-day string, and that string is what gets sent.
            dialog = DateTimeDialog.create(
                    FamilyAlarmTimeConfigActivity.this,
                    TimeFormatUtil.parseClockMillis(startTime),
                    "singletime",
                    getString(R.string.hekanhu_common_cancel),
                    getString(R.string.hekanhu_common_confirm),
                    null, new DateTimeDialog.OnDateTimeSelectListener() {
                        @Override
                        public void onDateTimeSelected(long millis) {
                            startTime = TimeFormatUtil.formatTimeOfDay(millis);
                            tvStartTime.setText(startTime);
                            updateFinishButton();
                        }
                    });
        } else if (v.getId() == R.id.rl_end_time) {
            dialog = DateTimeDialog.create(
                    FamilyAlarmTimeConfigActivity.this,
                    TimeFormatUtil.parseClockMillis(endTime),
                    "singletime",
                    getString(R.string.hekanhu_common_cancel),
                    getString(R.string.hekanhu_common_confirm),
                    null, new DateTimeDialog.OnDateTimeSelectListener() {
                        @Override
                        public void onDateTimeSelected(long millis) {
                            endTime = TimeFormatUtil.formatTimeOfDay(millis);
                            tvEndTime.setText(endTime);
                            updateFinishButton();
                        }
                    });
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_right) {
            // End must be strictly later than start on the clock, so the window cannot cross
            // midnight. For example, 16:00–20:00 is saved, while 22:00–06:00 or 08:00–08:00 shows
            // the time-setting error dialog. The check also runs with the switch off, because the
            // times are sent either way.
            if (TimeFormatUtil.parseClockMillis(endTime) > TimeFormatUtil.parseClockMillis(startTime)) {
                setFamilyAlarmTime();
            } else {
                dialog = CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_time_setting_error), R.string.hekanhu_common_confirm, null);
            }
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Builds a JSON body from the device id, the device token as user_id, the person id, the
     * switch state and a one-element time array, then posts it through setFamilyDetection.
     */
    private void setFamilyAlarmTime() {
        showLoading("");
        Map<String, Object> params = new ArrayMap<>();
        params.put("mac_id", deviceId);
        params.put("user_id", BaseConfig.deviceToken);
        params.put("person_id", configEntity.getPerson_id());
        params.put("enable", switchFamilyAlarm.isChecked());

        // The time window is sent whether or not the switch is on, so turning the alarm off still
        // sends the current start and end.
        JSONArray times = new JSONArray();
        JSONObject time = new JSONObject();
        try {
            time.put("week", "7");
            time.put("start_time", startTime);
            time.put("end_time", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        times.put(time);
        params.put("time", times);
        // JSONObject(Map) wraps the map entries, and the nested JSONArray stays an array in the
        // serialized body.
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        CameraCloudApi cloudApi = ApiClient.create().createService(CameraCloudApi.class);
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // they hide the loading view and then finish or show a toast.
        mDisposable.add(cloudApi.setFamilyDetection(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult baseResult) {
                        Logger.info(baseResult.getMsg());
                        hideLoading();
                        // Only code 0 closes the page. Any other code keeps the edits on screen so
                        // the user can tap tvRight again.
                        if (baseResult.getCode() == 0) {
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        hideLoading();
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Example: with the entity enabled at 08:00–10:00, changing the start to 09:00 enables
     * tvRight, and changing it back to 08:00 disables it again. When the switch matches the entity
     * and is off, the times are ignored. The first time entry is read only when the entity is
     * enabled, the same condition under which onCreate reads it.
     */
    private void updateFinishButton() {
        boolean enable = true;
        if (configEntity.isEnable() == switchFamilyAlarm.isChecked()) {
            if (!switchFamilyAlarm.isChecked()) {
                enable = false;
            } else if (startTime.equals(configEntity.getTime().get(0).getStart_time())
                    && endTime.equals(configEntity.getTime().get(0).getEnd_time())) {
                enable = false;
            }
        }
        tvRight.setEnabled(enable);
    }

    @Override
    public void onDestroy() {
        // mDisposable is null when onCreate finished early for a missing entity, hence the check.
        // Disposing drops a pending save so its observer is not called on a destroyed page.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An enabled tvRight means there are unsaved edits, so back asks before leaving. The
        // listener passed in finishes the page without saving.
        if (tvRight.isEnabled()) {
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_abandon_edit), "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }
}
