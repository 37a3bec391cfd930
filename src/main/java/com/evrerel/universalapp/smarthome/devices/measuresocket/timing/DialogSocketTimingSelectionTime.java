/*
 * Shows a full-width time picker docked at the bottom of the screen, with an hour wheel and a
 * minute wheel. onCreateView styles the dialog window, wires both toolbar buttons to onClick,
 * seeds hour and minute from the wheels' current values, and keeps them updated as each wheel
 * settles on a value. Tapping save hands the pair to the listener set through setOnDialogListener
 * and dismisses, while tapping back dismisses without a callback.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

public class DialogSocketTimingSelectionTime extends DialogFragment implements View.OnClickListener {
    public TimeChangeListener mlistener;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private TextView mtoolbarBackTv;
    private TextView mtoolbarSaveEditTv;
    /**
     * Public so callers can read the last selection; they stay 0 until onCreateView copies the
     * wheels' starting values.
     */
    public int hour = 0;
    public int minute = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return_back_tv:
                // Back leaves the switch and reaches dismiss below with no callback.
                break;
            case R.id.toolbar_save_edit_tv:
                // Without a listener (for example after the system recreates the dialog), save
                // only dismisses.
                if (mlistener != null) {
                    mlistener.onTimeChanged(hour, minute);
                }
                break;
            default:
                // Any other view id returns before dismiss, so the dialog stays open.
                return;
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is only non-null when the fragment is shown as a dialog, which this method
        // relies on.
        Window window = getDialog().getWindow();
        // The content view is passed only for layout parameters; attachToRoot is false because
        // DialogFragment installs the returned view itself.
        View view = inflater.inflate(R.layout.hardware_dialog_socket_timing_selection_time, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.anim_bottom_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        mtoolbarSaveEditTv = view.findViewById(R.id.toolbar_save_edit_tv);
        mtoolbarSaveEditTv.setOnClickListener(this);

        hourPicker = view.findViewById(R.id.hour_picker);
        minutePicker = view.findViewById(R.id.minute_picker);

        mtoolbarBackTv = view.findViewById(R.id.toolbar_return_back_tv);
        mtoolbarBackTv.setOnClickListener(this);

        // Seeding from the wheels means that saving without scrolling reports the time the wheels
        // show.
        hour = hourPicker.getCurrentHour();
        minute = minutePicker.getCurrentMinute();
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {

            }

            @Override
            public void onWheelSelected(int data) {
                // Only the settled selection is stored; the scroll callbacks are left empty.
                hour = data;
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
            public void onWheelSelected(int data) {
                minute = data;
            }

            @Override
            public void onWheelScrolled(int position) {

            }
        });

        return view;
    }

    /**
     * 设置dialog监听器
     */
    public void setOnDialogListener(TimeChangeListener listener) {
        mlistener = listener;
    }
}
