/*
 * A dialog that edits the daily time window of a camera's auto reboot using four hour and minute
 * pickers. The caller sets the device id, time range, enabled flag, cycle and callback. onCreate
 * fills the pickers, and initPickers then reapplies the stored time range. Confirming reads the
 * pickers, rejects a start later than the end, and sends an "auto_reboot" object with "HH:mm:00"
 * strings and the unchanged cycle through SelfCameraManager. Success reports the result and closes
 * the dialog; failure shows a toast and leaves it open.
 */
package com.evrerel.universalapp.smarthome.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.pickerview.lib.NumberPickerView;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.Calendar;

import org.json.JSONObject;

public class StartTimeDialog extends BaseDialog2 implements View.OnClickListener {

    public TextView         confirmButton;
    public ImageView        closeButton;

    public NumberPickerView startHourPicker;
    public NumberPickerView startMinutePicker;
    public NumberPickerView endHourPicker;
    public NumberPickerView endMinutePicker;
    /**
     * These four are filled only by submitConfig, just before isValidRange parses them, so
     * isValidRange must not run before that.
     */
    public String startHour;
    public String startMinute;
    public String endHour;
    public String endMinute;

    public DialogCallback callback;

    public boolean enabled;
    public String  deviceId;
    public String  startTime;
    public String  endTime;
    public int     cycle;//间隔周期

    public StartTimeDialog(@NonNull Context context) {
        super(context);
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * If this is called before onCreate, the picker fields are still null, so updating the pickers
     * throws and the catch swallows the error. The strings are still stored, and initPickers calls
     * this again once the pickers exist.
     */
    public void setTimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        try {
            if (!TextUtils.isEmpty(startTime)) {
                // Only the first two parts are used, so both "08:30" and "08:30:00" set hour and
                // minute.
                String[] time = this.startTime.split(":");
                if (time.length >= 2) {
                    // The array index is used directly as the picker value. This works because the
                    // minimum value is 0: text found at index 8 sets value 8.
                    final int hourValue = indexOfValue(startHourPicker.getDisplayedValues(), time[0]);
                    startHourPicker.setValue(hourValue);
                    final int minuteValue = indexOfValue(startMinutePicker.getDisplayedValues(), time[1]);
                    startMinutePicker.setValue(minuteValue);
                }
            }
            if (!TextUtils.isEmpty(this.endTime)) {
                String[] time = this.endTime.split(":");
                if (time.length >= 2) {
                    final int hourValue = indexOfValue(endHourPicker.getDisplayedValues(), time[0]);
                    endHourPicker.setValue(hourValue);
                    final int minuteValue = indexOfValue(endMinutePicker.getDisplayedValues(), time[1]);
                    endMinutePicker.setValue(minuteValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns 0 when the text is not found, so an unmatched time selects the first entry.
     */
    public final int indexOfValue(String[] values, String timeText) {
        int index = 0;

        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(timeText)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public final boolean isValidRange() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Both times are placed on today's date, with seconds set to 0. Equal times pass, because
        // only a start strictly after the end fails. A window such as 22:00 to 06:00 is rejected,
        // so overnight windows cannot be saved.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                Integer.valueOf(startHour), Integer.valueOf(startMinute), 0);
        // The end time takes its date fields from start, so both times always fall on the same
        // day.
        end.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                Integer.valueOf(endHour), Integer.valueOf(endMinute), 0);

        if (start.after(end)) {
            ToastUtil2.showInfo("开始时间需早于结束时间");
            return false;
        }
        return true;
    }


    /**
     * Maps the value to an array index by subtracting the minimum. Because initPickers sets the
     * minimum to 0, the value itself is the index.
     */
    public final String getSelectedText(NumberPickerView hourPicker) {
        String[] timeValues = hourPicker.getDisplayedValues();
        int index = hourPicker.getValue() - hourPicker.getMinValue();
        return timeValues[index];
    }

    public final void initPickers() {
        startHourPicker.setDisplayedValues(context.getResources().getStringArray(R.array.hour_display));
        startHourPicker.setMaxValue(23);
        startHourPicker.setMinValue(0);

        startMinutePicker.setDisplayedValues(context.getResources().getStringArray(R.array.minute_display));
        startMinutePicker.setMaxValue(59);
        startMinutePicker.setMinValue(0);

        endHourPicker.setDisplayedValues(context.getResources().getStringArray(R.array.hour_display));
        endHourPicker.setMaxValue(23);
        endHourPicker.setMinValue(0);

        endMinutePicker.setDisplayedValues(context.getResources().getStringArray(R.array.minute_display));
        endMinutePicker.setMaxValue(59);
        endMinutePicker.setMinValue(0);

        // Called after the arrays and ranges are set, so indexOfValue can find the stored times in
        // the displayed texts.
        setTimeRange(startTime, endTime);
    }

    public final void submitConfig() {
        try {
            JSONObject settings = new JSONObject();
            JSONObject jsonObject = new JSONObject();

            startHour = getSelectedText(startHourPicker);
            startMinute = getSelectedText(startMinutePicker);
            endHour = getSelectedText(endHourPicker);
            // The displayed texts must be numeric, because isValidRange passes them to
            // Integer.valueOf. Text that is not numeric reaches the catch below.
            endMinute = getSelectedText(endMinutePicker);

            if (!isValidRange()) {
                return;
            }

            // For example, selections "08" and "30" give "08:30:00".
            String start = startHour + ":" + startMinute + ":00";
            String end = endHour + ":" + endMinute + ":00";

            settings.put("on", enabled);
            settings.put("start", start);
            settings.put("end", end);
            // The cycle comes unchanged from setCycle; this dialog edits only the time window.
            settings.put("cycle", cycle);
            jsonObject.put("auto_reboot", settings);

            if (callback != null) {
                callback.showLoadingDialog("");
            }

            SelfCameraManager.getInstance().changeCameraSettingRaw(deviceId, jsonObject, new CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (callback != null) {
                        callback.hideLoadingDialog();
                        // The callback receives the formatted strings, including the ":00" seconds
                        // part.
                        callback.showResult(start, end, cycle);
                    }
                    StartTimeDialog.this.cancel();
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
            // Errors from building the JSON or parsing the selection are only logged, and the
            // dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
        setContentView(R.layout.hekanhu_dialog_config_starttime);
        confirmButton = findViewById(R.id.tv_sure);
        closeButton = findViewById(R.id.iv_close);
        startHourPicker = findViewById(R.id.np_start_hour);
        startMinutePicker = findViewById(R.id.np_start_minute);
        endHourPicker = findViewById(R.id.np_end_hour);
        endMinutePicker = findViewById(R.id.np_end_minute);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        initPickers();
    }

}
