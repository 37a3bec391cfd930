/*
 * A dialog that lets the user choose an auto-reboot interval of 1 to 7 days and saves it to a
 * camera. The caller sets the device id, period, enabled flag, current cycle in seconds and
 * callback before showing the dialog, because onCreate reads the cycle when it preselects the day
 * picker. Confirming sends an "auto_reboot" object holding the on flag, start, end and cycle
 * through SelfCameraManager. On success the callback is told and the dialog closes. On failure the
 * loading indicator is hidden, a toast is shown, and the dialog stays open so the user can try
 * again.
 */
package com.evrerel.universalapp.smarthome.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.pickerview.lib.NumberPickerView;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.util.ToastUtil2;

import org.json.JSONObject;

public class CyclePeriodDialog extends BaseDialog2 implements View.OnClickListener {

    public TextView         confirmButton;
    public ImageView        closeButton;

    public NumberPickerView dayPicker;

    public DialogCallback callback;
    public boolean        enabled;
    public String         deviceId;
    public String         startDate;
    public String         endDate;
    /**
     * The current interval in seconds; it is read only once, by initDayPicker during onCreate.
     */
    public int            cycle;

    public CyclePeriodDialog(@NonNull Context context) {
        super(context);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPeriod(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Integer division truncates. 90000 seconds gives 1 day, but 3600 gives 0, which matches no
     * picker entry.
     */
    public final int secondsToDays(int seconds) {
        return seconds / 24 / 3600;
    }

    public final int daysToSeconds(int days) {
        // For example, 7 days gives 7 * 24 * 3600 = 604800 seconds.
        return days * 24 * 3600;
    }

    public final String getSelectedText(NumberPickerView picker) {
        String[] timeValues = picker.getDisplayedValues();
        // Maps the picker value to an array index by subtracting the minimum. With min 1 and value
        // 3 this gives index 2, whose text is "3".
        int index = picker.getValue() - picker.getMinValue();
        return timeValues[index];
    }

    public final void initDayPicker() {
        // Builds the display texts "1" through "7". Setting min 1 and max 7 gives seven values,
        // one per text.
        String[] days = new String[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.valueOf(i + 1);
        }
        dayPicker.setDisplayedValues(days);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(days.length);

        try {
            // This stays 1 when the stored cycle is not a whole number of days from 1 to 7, so
            // such cycles show as one day.
            int value = 1;
            for (int i = 0; i < days.length; i++) {
                if (days[i].equals(String.valueOf(secondsToDays(cycle)))) {
                    value = i + 1;
                    break;
                }
            }

            dayPicker.setValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitConfig() {
        try {
            JSONObject settings = new JSONObject();
            JSONObject jsonObject = new JSONObject();

            String text = getSelectedText(dayPicker);
            // The cycle is read back from the displayed text rather than the picker value, then
            // converted to seconds.
            int selectCycle = daysToSeconds(Integer.valueOf(text));

            settings.put("on", enabled);
            // Start and end are sent exactly as they were passed to setPeriod; this dialog changes
            // only the cycle.
            settings.put("start", startDate);
            settings.put("end", endDate);
            settings.put("cycle", selectCycle);
            jsonObject.put("auto_reboot", settings);

            // The loading indicator is shown before the request starts, and both result paths hide
            // it.
            if (callback != null) {
                callback.showLoadingDialog("");
            }

            SelfCameraManager.getInstance().changeCameraSettingRaw(deviceId, jsonObject, new CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (callback != null) {
                        callback.hideLoadingDialog();
                        // The reported cycle is the newly selected value in seconds. The cycle
                        // field itself is not updated.
                        callback.showResult(startDate, endDate, selectCycle);
                    }
                    CyclePeriodDialog.this.cancel();
                }

                @Override
                public void fail(String msg) {
                    if (callback != null) {
                        callback.hideLoadingDialog();
                    }

                    ToastUtil2.showInfo("设置失败，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.tv_sure:
                submitConfig();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_dialog_config_period);

        confirmButton = findViewById(R.id.tv_sure);
        closeButton = findViewById(R.id.iv_close);
        dayPicker = findViewById(R.id.np_day);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        initDayPicker();
    }
}
