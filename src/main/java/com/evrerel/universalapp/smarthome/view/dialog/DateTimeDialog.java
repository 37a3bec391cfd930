/*
 * Builds a plain Dialog around a date/time picker and reports the picked time in milliseconds.
 * create seeds the static currentTime with the given time, writes a title formatted by mode, and a
 * picker listener overwrites currentTime on every change. OK passes currentTime to the select
 * listener, and cancel forwards its click to the plain listener. Because currentTime is static,
 * all dialogs built here share one value, and the last create or picker change wins.
 */
package com.evrerel.universalapp.smarthome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeDialog {
    /**
     * Shared formatter for the "time" mode title, using the default locale and time zone.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    /**
     * Epoch milliseconds; reset by every create call and by each picker change.
     */
    public static long currentTime;

    public static long getCurrentTime() {
        return currentTime;
    }

    public static Dialog create(Context context, long time, String mode, String cancelText,
                                String okText, final View.OnClickListener listener,
                                final OnDateTimeSelectListener selectListener) {
        currentTime = time;
        final Dialog dialog = new Dialog(context, R.style.HkhTheme_CustomDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.hekanhu_dialog_select_datetime, null);
        dialog.setContentView(dialogView);

        View verticalLine = dialogView.findViewById(R.id.vertical_line);

        TextView title = dialogView.findViewById(R.id.tv_title);
        // mode must be non-null; values other than "time", "date" and "singletime" leave the title
        // as laid out.
        if (mode.equals("time")) {
            String timeStr = dateTimeFormat.format(new Date(time));
            title.setText(timeStr);
        } else if (mode.equals("date")) {
            String timeStr = TimeFormatUtil.formatDateNoYear(time);
            title.setText(timeStr);
        }else if (mode.equals("singletime")) {
            String timeStr = TimeFormatUtil.formatTimeOfDay(time);
            title.setText(timeStr);
        }
        DateTimePicker dateTimePicker = (DateTimePicker)dialogView.findViewById(R.id.date_time_picker);
        dateTimePicker.setTimeAndMode(time, mode);
        // Only currentTime follows the picker; the title keeps showing the initial time.
        dateTimePicker.setOnDateChangedListener(new DateTimePicker.OnDateChangedListener () {
            @Override
            public void onDateChanged(java.util.Calendar calendar) {
                currentTime = calendar.getTimeInMillis();
            }
        });

        TextView okBtn = dialogView.findViewById(R.id.dialog_ok_btn);
        okBtn.requestFocus();
        // An empty or null label hides the button and the divider line between the two buttons.
        if (!TextUtils.isEmpty(okText)) {
            okBtn.setText(okText);
        } else {
            okBtn.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Reports the last picker value, or the initial time if the picker was never
                    // moved.
                    selectListener.onDateTimeSelected(getCurrentTime());
                }
                dialog.dismiss();
            }
        });

        TextView cancelBtn = dialogView.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        } else {
            cancelBtn.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The cancel listener gets the clicked view, not the time.
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Back or outside cancel dismisses without calling either listener.
        dialog.setCancelable(true);
        return dialog;
    }
    public interface OnDateTimeSelectListener {
        void onDateTimeSelected(long time);
    }
}
