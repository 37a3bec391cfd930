/*
 * A bottom-anchored DialogFragment with hour and minute wheels. onCreateView styles the window,
 * seeds the wheels from the "hour" and "minute" arguments, copies their current values into the
 * hour and minute fields, and wheel listeners keep those fields updated. Save passes hour and
 * minute to the listener's onProgress and dismisses; back only dismisses. setOnDialogListener must
 * be called before save is tapped, since onClick calls the listener without a null check.
 */
package com.evrerel.universalapp.smarthome.view.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.callback.ProgressListener;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

/**
 * 选择时间对话框
 */
public class SelectTimeDialog extends DialogFragment implements View.OnClickListener {

    private TextView mtoolbarSaveEditTv;
    private ImageView mtoolbarBackIv;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    public ProgressListener mlistener;
    /**
     * Seeded from the wheels in onCreateView and then updated by each wheel selection.
     */
    public int hour = 0;
    public int minute = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window styling is done here, while the dialog exists, so it applies before the view is
        // shown.
        Window window = getDialog().getWindow();
        // The content view is passed only to get layout params; attachToRoot is false, so the view
        // is returned rather than attached.
        @SuppressLint("InflateParams") View dialog_view = inflater.inflate(R.layout.hardware_dialog_sd_timing_selection, (ViewGroup) window.findViewById(android.R.id.content), false);
        // 是对话框的背景色变为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.anim_bottom_dialog); // 设置窗口弹出动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 显示在最底部
        window.setGravity(Gravity.BOTTOM);
        mtoolbarSaveEditTv = dialog_view.findViewById(R.id.toolbar_save_edit_tv);
        mtoolbarSaveEditTv.setOnClickListener(this);
        hourPicker = dialog_view.findViewById(R.id.hour_picker);
        minutePicker = dialog_view.findViewById(R.id.minute_picker);
        mtoolbarBackIv = dialog_view.findViewById(R.id.toolbar_return_back_iv);
        mtoolbarBackIv.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0 from getInt, selecting hour or minute 0.
            hourPicker.setSelectedHour(bundle.getInt("hour"));
            minutePicker.setSelectedMinute(bundle.getInt("minute"));
        }
        // Read back after seeding so the fields match what the wheels show even if the user never
        // scrolls.
        hour = hourPicker.getCurrentHour();
        minute = minutePicker.getCurrentMinute();
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelSelected(int hour) {
                // The parameter shadows the field, hence the qualified this; the reported value is
                // stored as the hour as-is.
                SelectTimeDialog.this.hour = hour;

            }

            @Override
            public void onWheelScrolled(int position) {

            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelSelected(int minute) {
                SelectTimeDialog.this.minute = minute;
            }

            @Override
            public void onWheelScrolled(int position) {
            }
        });


        return dialog_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_save_edit_tv:
                // No break: save falls through to dismiss, so it both reports and closes.
                mlistener.onProgress(hour, minute);
            case R.id.toolbar_return_back_iv:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Must be set before save is tapped.
     */
    public void setOnDialogListener(ProgressListener mlistener) {
        this.mlistener = mlistener;
    }
}
