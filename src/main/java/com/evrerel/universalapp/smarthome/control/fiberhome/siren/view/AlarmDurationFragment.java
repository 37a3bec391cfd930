/*
 * Shows a dialog-like panel for picking a siren alarm duration with a seek bar, then reports the
 * chosen value to the host activity. newInstance packs the starting duration and control model
 * into arguments. initView unpacks them, takes the allowed range from the model's sound-light
 * alarm parameters, and maps that range onto the seek bar. Dragging updates duration and the label
 * through updateViews. Confirm removes the fragment and passes duration to the activity's
 * FragmentInteractionListener under the key "alarmDuration", while tapping the close icon or the
 * background only removes it.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.base.view.FragmentInteractionListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;

public class AlarmDurationFragment extends BaseFragment3 implements View.OnClickListener {

    public TextView tvDuration, tvMin, tvConfirm, tvMax;
    public SeekBar sbDuration;
    public RelativeLayout rlRoot;
    public ImageView ivClose;
    public FragmentInteractionListener listener;
    public int duration;
    /**
     * These range bounds are in the same unit as duration; the defaults of 1 and 240 apply only
     * when no control model was passed.
     */
    public int minDuration = 1;
    public int maxDuration = 240;
    public ControlModel controlModel;

    public static AlarmDurationFragment newInstance(int duration, ControlModel controlModel) {
        AlarmDurationFragment fragment = new AlarmDurationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra.alarm.duration", duration);
        bundle.putSerializable("device.control.mode", controlModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View getLoadingTargetView(@Nullable View contentView) {
        return null;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();

        duration = arguments.getInt("extra.alarm.duration");
        controlModel = (ControlModel) arguments.getSerializable("device.control.mode");

        tvDuration = (TextView) view.findViewById(R.id.sm_tv_alarmDuration_time);
        sbDuration = (SeekBar) view.findViewById(R.id.sm_sb_alarmDuration_time);
        tvMin = (TextView) view.findViewById(R.id.tv_alarm_duration_min);
        tvMax = (TextView) view.findViewById(R.id.tv_alarm_duration_max);
        rlRoot = (RelativeLayout) view.findViewById(R.id.container_root);

        ivClose = (ImageView) view.findViewById(R.id.iv_alarm_duration_close);

        tvConfirm = (TextView) view.findViewById(R.id.tv_alarm_duration_confirm);

        ivClose.setOnClickListener(this);

        tvConfirm.setOnClickListener(this);

        rlRoot.setOnClickListener(this);

        rlRoot.setBackgroundResource(R.color.hardware_hemu_notice_type_default);

        if (controlModel != null) {
            SoundLightAlarmControlParam alarmControlParam = controlModel.getSoundLightAlarmControlParam();
            minDuration = alarmControlParam.getAlarmDurationMin();
            maxDuration = alarmControlParam.getAlarmDurationMax();
        }
        // The seek bar starts at 0, so its max is the span of the range; with the defaults 1 and
        // 240, progress runs from 0 to 239 and progress p means duration 1 + p.
        sbDuration.setMax(maxDuration - minDuration);
        tvMin.setText(String.valueOf(minDuration));
        tvMax.setText(String.valueOf(maxDuration));
        // Runs before the change listener is attached, so setting the initial progress cannot
        // rewrite duration.
        updateViews(duration);

        sbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                duration = minDuration + progress;
                updateViews(duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_alarmduration;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) activity;
        } else {
            // A host without the callback interface is rejected at attach time rather than when
            // confirm is tapped.
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alarm_duration_close:
            case R.id.container_root:
                close();
                break;
            case R.id.tv_alarm_duration_confirm:
                // The fragment is removed first and the callback fires afterwards; listener still
                // holds the activity from onAttach, so the value still reaches the host.
                close();
                if (listener != null) {
                    listener.onFragmentInteractionCallback("alarmDuration",duration);
                }
                break;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    public final void updateViews(int duration) {
        // Skips work until initView has bound the views.
        if (sbDuration == null || tvDuration == null) {
            return;
        }
        // An out-of-range value parks the thumb at the minimum while the label still shows the raw
        // value, so 300 with range 1 to 240 gives progress 0 and a label with 300; an in-range 30
        // gives progress 29.
        if (duration > maxDuration || duration < minDuration) {
            sbDuration.setProgress(0);
        } else {
            sbDuration.setProgress(duration - minDuration);
        }
        // The string resource must hold one integer format placeholder for duration.
        tvDuration.setText(String.format(getString(R.string.hardware_alarm_duration), duration));
    }

    public void close() {
        // Removes this fragment in a new transaction; the close icon, background tap and confirm
        // all use it.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
