/*
 * Shows a panel listing the alarm sounds a siren supports so the user can pick one, then hands the
 * chosen sound to the host activity. newInstance stores the device id, type, control model and
 * current sound value as arguments. initView pulls the sound list from the control model's
 * sound-light alarm parameters and marks the entry matching the current value as selected. The
 * RecyclerView adapter renders those same AlarmSound objects, so item clicks only move
 * selectedIndex, rewrite the selected flags and refresh the list. Confirm sends the selected
 * AlarmSound under the key "alarmWarn" before removing the fragment; the close icon and background
 * tap just remove it.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.base.view.FragmentInteractionListener;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.adapter.AlarmSoundAdapter;
import com.evrerel.universalapp.smarthome.model.AlarmSound;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AlarmWarnFragment extends BaseFragment3 implements View.OnClickListener {

    public RelativeLayout rlRoot;
    public ImageView ivClose;
    public TextView tvConfirm;
    public RecyclerView rvSoundList;
    public AlarmSoundAdapter adapter;

    public FragmentInteractionListener listener;
    public String deviceId;
    public int deviceType;

    /**
     * Index into sounds of the current choice; it is 0 until findSoundIndex or an item click sets
     * it.
     */
    public int selectedIndex = 0;
    public String alarmSound;
    /**
     * Stays null when the model has no sounds, and in that case confirm sends nothing.
     */
    public List<AlarmSound> sounds;
    public SoundLightAlarmControlParam alarmParam;
    public ControlModel controlModel;

    public static AlarmWarnFragment newInstance(String deviceId, int deviceType, ControlModel controlModel, String alarmSound) {
        AlarmWarnFragment fragment = new AlarmWarnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        bundle.putInt("device.type.id", deviceType);
        bundle.putSerializable("device.control.mode", controlModel);
        bundle.putString("arg.alarm.sound", alarmSound);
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
        deviceId = arguments.getString("device.id");
        deviceType = arguments.getInt("device.type.id");
        controlModel = (ControlModel) arguments.getSerializable("device.control.mode");
        alarmSound = arguments.getString("arg.alarm.sound");

        if (controlModel != null) {
            alarmParam = controlModel.getSoundLightAlarmControlParam();

        }
        if (alarmParam != null) {
            // Only a non-empty list is adopted, so sounds is either null or has at least one
            // entry.
            if (alarmParam.getAlarmSoundList() != null && alarmParam.getAlarmSoundList().size() > 0) {
                sounds = alarmParam.getAlarmSoundList();
                selectedIndex = findSoundIndex(sounds, alarmSound);
                if (sounds.size() > 0) {
                    for (int i = 0; i < sounds.size(); i++) {
                        // Exactly one entry is flagged, and the adapter reads these flags from the
                        // AlarmSound objects to draw the selection.
                        sounds.get(i).setSelected(i == selectedIndex);
                    }
                }
            }
        }
        rlRoot = (RelativeLayout) view.findViewById(R.id.container_root);
        ivClose = (ImageView) view.findViewById(R.id.iv_siren_alarm_close);
        tvConfirm = (TextView) view.findViewById(R.id.tv_siren_alarm_confirm);
        rvSoundList = (RecyclerView) view.findViewById(R.id.rv_siren_alarm_voice);

        rlRoot.setBackgroundResource(R.color.hardware_hemu_notice_type_default);
        rlRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvSoundList.setLayoutManager(linearLayoutManager);
        rvSoundList.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 0, R.color.line_color1));
        // An empty placeholder list keeps the adapter usable when there are no sounds.
        adapter = new AlarmSoundAdapter(getActivity(), sounds != null ? sounds : new ArrayList<AlarmSound>());
        rvSoundList.setAdapter(adapter);

        adapter.setOnClickListener(new AlarmSoundAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int index) {
                selectedIndex = index;
                // Clears every other flag so only the tapped row stays selected, then redraws all
                // rows because two rows change.
                for (int i = 0; i < sounds.size(); i++) {
                    sounds.get(i).setSelected(i == index);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_alarmwarn;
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
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_siren_alarm_close:
            case R.id.container_root:
                close();
                break;
            case R.id.tv_siren_alarm_confirm:
                // The null check covers the no-sounds case; selectedIndex comes from
                // findSoundIndex or from a row click on this same list.
                if (listener != null && sounds != null) {
                    listener.onFragmentInteractionCallback("alarmWarn", sounds.get(selectedIndex));
                }
                close();
                break;
        }
    }

    /**
     * Returns the index of the first sound whose value equals alarmSoundValue. It returns 0 when
     * the value is null, the list is null or empty, or nothing matches. For example, a match at
     * the third entry returns 2, while no match selects the first entry.
     */
    public final int findSoundIndex(List<AlarmSound> sounds, String alarmSoundValue) {
        int res = 0;
        if (sounds != null && sounds.size() > 0) {
            for (int i = 0; i < sounds.size(); i++) {
                AlarmSound sound = sounds.get(i);
                if (alarmSoundValue != null && alarmSoundValue.equals(sound.getValue())) {
                    return i;
                }
            }
        }
        return res;
    }

    public void close() {
        // Removes this fragment in a new transaction; the close icon, background tap and confirm
        // all use it.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }
}
