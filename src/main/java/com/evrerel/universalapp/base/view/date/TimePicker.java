package com.evrerel.universalapp.base.view.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A day picker shown as a dialog: the days of a range (from a latest day back a number of days, as
 * a start DateItem holding the latest day and an end DateItem holding the same day with the day
 * count as its type) listed newest first; the chosen day goes to the listener with the view the
 * picker was opened from. The builder's looks (colours, sizes, labels, wheel fields) are kept
 * for the dialog's title and buttons only.
 */
public class TimePicker {

    public interface OnTimeSelectListener2 {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener2 listener;
    private final TimePickerBuilder2 options;
    private Date latestDay = new Date();
    private int dayCount;
    private Date selected = new Date();
    private Dialog dialog;

    private TimePicker(TimePickerBuilder2 builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.options = builder;
        if (builder.rangeStart != null) {
            setRange(builder.rangeStart, builder.rangeEnd);
        }
    }

    /** The range: start holds the latest day, end the same day with the number of days back as its type. */
    public void setRange(DateItem start, DateItem end) {
        latestDay = start.getDate();
        dayCount = end == null ? 0 : Math.max(0, end.getType());
        selected = latestDay;
    }

    public void setRangeDate(DateItem start, DateItem end) {
        setRange(start, end);
    }

    public void setDateRange(DateItem start, DateItem end) {
        setRange(start, end);
    }

    public void setSelectedDate(DateItem item) {
        selected = item.getDate();
    }

    public void setDate(DateItem item) {
        setSelectedDate(item);
    }

    /** The day the picker shows as chosen. */
    public Date getDate() {
        return selected;
    }

    public Date getCurrentDate() {
        return selected;
    }

    public void setEnterAnimation(Animation animation) {
    }

    public void setExitAnimation(Animation animation) {
    }

    public void setInAnimation(Animation animation) {
    }

    public void setOutAnimation(Animation animation) {
    }

    public void show() {
        show(null, true);
    }

    public void show(boolean animated) {
        show(null, animated);
    }

    /** Opens the list of days; the chosen one is handed to the listener with anchor. */
    public void show(final View anchor, boolean animated) {
        final Date[] days = new Date[dayCount + 1];
        String[] texts = new String[days.length];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        int checked = 0;
        for (int i = 0; i < days.length; i++) {
            calendar.setTime(latestDay);
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            days[i] = calendar.getTime();
            texts[i] = format.format(days[i]);
            if (texts[i].equals(format.format(selected))) {
                checked = i;
            }
        }
        final int[] choice = {checked};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setSingleChoiceItems(texts, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        choice[0] = which;
                    }
                })
                .setPositiveButton(options.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = days[choice[0]];
                        if (listener != null) {
                            listener.onTimeSelect(selected, anchor);
                        }
                    }
                })
                .setNegativeButton(options.cancelText, null);
        if (options.titleText != null && !options.titleText.isEmpty()) {
            builder.setTitle(options.titleText);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(options.outsideCancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class TimePickerBuilder2 {
        private final Context context;
        private final OnTimeSelectListener2 listener;
        private String cancelText = "Cancel";
        private String submitText = "OK";
        private String titleText = "";
        private boolean outsideCancelable = true;
        private DateItem rangeStart;
        private DateItem rangeEnd;

        public TimePickerBuilder2(Context context, OnTimeSelectListener2 listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerBuilder2 setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public TimePickerBuilder2 setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public TimePickerBuilder2 setTitleText(String text) {
            titleText = text;
            return this;
        }

        public TimePickerBuilder2 setOutsideCancelable(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        public TimePickerBuilder2 setOutSideCancelable(boolean cancelable) {
            return setOutsideCancelable(cancelable);
        }

        public TimePickerBuilder2 setRange(DateItem start, DateItem end) {
            rangeStart = start;
            rangeEnd = end;
            return this;
        }

        public TimePickerBuilder2 setRangeDate(DateItem start, DateItem end) {
            return setRange(start, end);
        }

        public TimePickerBuilder2 setDateRange(DateItem start, DateItem end) {
            return setRange(start, end);
        }

        // The looks below are not drawn by this dialog.
        public TimePickerBuilder2 setCancelColor(int color) { return this; }
        public TimePickerBuilder2 setSubmitColor(int color) { return this; }
        public TimePickerBuilder2 setSubmitBackgroundColor(int color) { return this; }
        public TimePickerBuilder2 setButtonTextSize(int size) { return this; }
        public TimePickerBuilder2 setTitleSize(int size) { return this; }
        public TimePickerBuilder2 setTitleColor(int color) { return this; }
        public TimePickerBuilder2 setTitleBgColor(int color) { return this; }
        public TimePickerBuilder2 setTitleBackgroundColor(int color) { return this; }
        public TimePickerBuilder2 setDividerColor(int color) { return this; }
        public TimePickerBuilder2 setTextColorCenter(int color) { return this; }
        public TimePickerBuilder2 setCenterTextColor(int color) { return this; }
        public TimePickerBuilder2 setSelectedTextColor(int color) { return this; }
        public TimePickerBuilder2 setTextColorOut(int color) { return this; }
        public TimePickerBuilder2 setOuterTextColor(int color) { return this; }
        public TimePickerBuilder2 setWheelTextColor(int color) { return this; }
        public TimePickerBuilder2 setLineSpacingMultiplier(float multiplier) { return this; }
        public TimePickerBuilder2 setBgColor(int color) { return this; }
        public TimePickerBuilder2 setBackgroundColor(int color) { return this; }
        public TimePickerBuilder2 setOutSideColor(int color) { return this; }
        public TimePickerBuilder2 setOutsideColor(int color) { return this; }
        public TimePickerBuilder2 setContentTextSize(int size) { return this; }
        public TimePickerBuilder2 setContentGravity(int gravity) { return this; }
        public TimePickerBuilder2 setGravity(int gravity) { return this; }
        public TimePickerBuilder2 setType(boolean[] fields) { return this; }
        public TimePickerBuilder2 setDisplayFields(boolean[] fields) { return this; }
        public TimePickerBuilder2 setCyclic(boolean cyclic) { return this; }
        public TimePickerBuilder2 setLabel(String... labels) { return this; }
        public TimePickerBuilder2 setLabels(String... labels) { return this; }
        public TimePickerBuilder2 setCenterLabel(boolean centerLabel) { return this; }
        public TimePickerBuilder2 setShowSpacing(boolean show) { return this; }
        public TimePickerBuilder2 setChineseDisplay(boolean chinese) { return this; }
        public TimePickerBuilder2 setHalfDayDisplay(boolean halfDay) { return this; }
        public TimePickerBuilder2 setDialogMode(boolean dialog) { return this; }
        public TimePickerBuilder2 setDialog(boolean dialog) { return this; }

        public TimePicker build() {
            return new TimePicker(this);
        }
    }
}
