/*
 * Shows a dialog pinned to the bottom of the screen with one count wheel. The wheel's current
 * value is kept in minute, and tapping save hands hour and minute to the registered
 * TimeChangeListener before the dialog closes. setOnDialogListener must be called before the user
 * taps save, or the choice is dropped. The window is styled inside onCreateView, so the fragment
 * has to be shown as a dialog for getDialog() to return one.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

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
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.TimeChangeListener;
import com.evrerel.universalapp.smarthome.view.WheelCountPicker;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

/**
 * 次数选择对话框
 */
public class DialogLockCountSelection extends DialogFragment implements View.OnClickListener {


    //窗口监听
    public TimeChangeListener mlistener;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;

    /**
     * The one wheel this dialog reads; its value is stored in minute.
     */
    private WheelCountPicker minutePicker1;

    private TextView mtoolbarSaveEditTv;//保存按钮
    private TextView mtoolbarBackTv;

    /**
     * hour is never written in this class, so it stays 0 unless a caller sets the public field;
     * minute holds the wheel's value.
     */
    public int hour = 0;//时间
    public int minute = 0;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Window settings are applied here, before the view is returned, so the dialog appears
        // with them from the start.
        Window window = getDialog().getWindow();

        // attachToRoot is false: the content view only supplies layout params, and DialogFragment
        // attaches the returned root itself.
        View root = inflater.inflate(R.layout.hardware_dialog_lock_coount_selection, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.anim_bottom_dialog);
        // Full width with wrapped height; together with bottom gravity this makes the dialog a
        // strip along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        mtoolbarSaveEditTv = (TextView) root.findViewById(R.id.toolbar_save_edit_tv);
        mtoolbarSaveEditTv.setOnClickListener(this);

        minutePicker1 = (WheelCountPicker) root.findViewById(R.id.minute_picker);

        mtoolbarBackTv = (TextView) root.findViewById(R.id.toolbar_return_back_tv);
        mtoolbarBackTv.setOnClickListener(this);


        // The wheel is preset to 1 and read back at once, so minute matches the wheel even if the
        // user saves without scrolling.
        minutePicker1.setSelectedMinute(1);

        minute = minutePicker1.getCurrentMinute();

        minutePicker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int currentPosition) {

            }

            @Override
            public void onWheelSelected(int currentTime) {
                // The selected wheel value replaces minute, so save always sends the last value
                // that settled.
                minute = currentTime;
            }

            @Override
            public void onWheelScrolled(int currentPosition) {

            }
        });


        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_save_edit_tv:
                //保存点击事件，之后同样关闭对话框
                if (mlistener != null) {
                    // With no listener set, save still closes the dialog but the choice is lost.
                    mlistener.onTimeChanged(hour, minute);
                }
            // The save case has no break and falls through here, which is what closes the dialog
            // after saving; adding a break would leave it open.
            case R.id.toolbar_return_back_tv://返回
                dismiss();
                break;
        }//switch
    }//onClick


    public void setOnDialogListener(TimeChangeListener listener) {
        this.mlistener = listener;
    }
}
