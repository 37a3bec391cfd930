/*
 * Lets the user choose a duration of hours and minutes for a device trigger and writes it into the
 * device's condition. The caller passes the device, the parameter and the value description. The
 * wheels keep hour and minute up to date. Saving turns them into a total minute count, puts that
 * count into the parameter's description and compare value, and returns the updated device with
 * RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import java.util.ArrayList;
import java.util.List;

public class SpAddTriggerPeriodTimeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "SpAddTriggerPeriodTimeActivity";

    public static final int REQUEST_FOR_SET_PERIOD_TIME = 10002;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private TextView executeInfoTv;
    private ImageView goBackIv;
    private TextView titleNameTv, saveTv;

    /**
     * The defaults of 0 hours and 1 minute match the wheel positions that setUpListeners selects,
     * so an untouched screen returns one minute.
     */
    public int hour = 0;
    public int minute = 1;

    private int triggerId;
    private DevicesBeanSp devicesBeanSp;
    private ParamBeanSp paramBeanSp;
    private ValueBeanSp valueBeanSp;

    /**
     * All three beans are needed: setResultBack uses valueBeanSp, paramBeanSp and devicesBeanSp
     * without null checks.
     */
    public static void startActivityForResult(Activity activity, int requestCode,
                                              DevicesBeanSp devicesBeanSp, ParamBeanSp paramBeanSp, ValueBeanSp valueBeanSp) {
        Intent intent = new Intent(activity,
                SpAddTriggerPeriodTimeActivity.class);
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        intent.putExtra("paramBeanSp", paramBeanSp);
        intent.putExtra("valueBeanSp", valueBeanSp);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_trigger_period_time);
        if (getIntent() != null) {
            devicesBeanSp = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBeanSp = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            valueBeanSp = (ValueBeanSp) getIntent().getSerializableExtra("valueBeanSp");
        }

        findViews();
        initViews();
        setUpListeners();
    }

    private void findViews() {
        hourPicker = (WheelHourPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(R.id.minute_picker);
        executeInfoTv = (TextView) findViewById(R.id.clock_execute_tv);
        goBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = (TextView) findViewById(R.id.toolbar_title_tv);
        saveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
    }

    private void initViews() {
        if (valueBeanSp != null && valueBeanSp.getDesc() != null) {
            // The description template marks the duration with "%minutes%". The title shows it as
            // "_" here, and setResultBack fills in the real number.
            titleNameTv.setText(valueBeanSp.getDesc().replace("%minutes%", "_"));
        } else {
            titleNameTv.setText(getString(R.string.hardware_sp_add_trigger_time));
        }
        saveTv.setText(getString(R.string.hardware_save));
    }

    private void setUpListeners() {
        goBackIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
                hour = i;
            }

            @Override
            public void onWheelScrolled(int i) {
            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
                minute = i;
            }

            @Override
            public void onWheelScrolled(int i) {
            }
        });
        // Sets the wheels to match the field defaults so the screen and the saved values agree
        // from the start.
        hourPicker.setSelectedItemPosition(0);
        minutePicker.setSelectedItemPosition(1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == R.id.toolbar_save_edit_tv) {
            // A zero duration is refused with a toast and the screen stays open, so any returned
            // value is at least one minute.
            if (hour == 0 && minute == 0) {
                Toast.makeText(this, getString(R.string.hardware_please_set_up_at_least_one_minute), Toast.LENGTH_SHORT).show();
            } else {
                setResultBack();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void setResultBack() {
        Intent intent = new Intent();
        // The total is in minutes. For example, 1 hour and 30 minutes gives 60 + 30 = 90, which
        // becomes both the compare value and the number placed in the description.
        int minutes = hour * 60 + minute;
        String desc = valueBeanSp.getDesc();
        if (desc != null) {
            desc = desc.replace("%minutes%", "" + minutes);
        }
        paramBeanSp.setSelectDesc(desc);
        paramBeanSp.setCompareValue("" + minutes);

        // The device's params are replaced by a list that holds only this parameter, so any params
        // it had before are dropped before its description is rebuilt.
        List<ParamBeanSp> params = new ArrayList<>();
        params.add(paramBeanSp);

        devicesBeanSp.setParams(params);
        devicesBeanSp.updateDescByParams();
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        setResult(RESULT_OK, intent);
        finish();
    }

}
