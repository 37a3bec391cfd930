/*
 * Shows a countdown until a socket turns off or on, ticking once a second, and lets the user
 * cancel it by deleting the device's countdown timings. initView reads the arguments, shows the
 * starting value and asks TimingPresenter2 to load timings. updateData keeps schedule-type-2
 * entries, filtered by index when built with one. The button deletes each kept entry through the
 * presenter, and updateDeleteUi closes the activity with a delete_task result. The timer closes it
 * the same way when the count reaches zero, and remainingMillis is shared between the timer thread
 * and main-thread posts.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.TimingPresenter2;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SocketTimingCountDownFragment extends BaseFragment3 implements View.OnClickListener, SocketTimingRuleView {

    /**
     * Argument keys read back in initView; COUNT_DOWN is the key sent to the callback, with the
     * remaining milliseconds as a string.
     */
    public static final String STATE = "state";
    public static final String TIME = "time";
    public static final String DEVICE_ID = "device.id";
    public static final String COUNT_DOWN = "count_down";
    private Bundle arguments;
    private Button nextButton;
    private TextView tipView;
    private TextView countDownView;
    private Timer timer;
    /**
     * Milliseconds left, parsed from the time argument; lowered by 1000 on the Timer's thread and
     * read again inside the posted UI update.
     */
    private long remainingMillis;

    private int state;
    private String time;
    private String deviceId;
    private TimingPresenter2 presenter;
    /**
     * Timings kept by updateData for deletion; starts empty, so a delete before loading sends
     * nothing.
     */
    private List<SmTimingEntity> timingEntities = new ArrayList<>();
    /**
     * index and type are set only by newInstanceWithIndex, which stores type 2 so updateData also
     * matches on index.
     */
    private String index;
    private int type;

    /**
     * Sends one presenter delete per kept timing and does nothing when none were kept; closing the
     * screen is left to updateDeleteUi.
     */
    private void deleteAllTimings() {
        if (presenter != null) {
            if (timingEntities != null && timingEntities.size() > 0) {
                for (SmTimingEntity smTimingEntity : timingEntities) {
                    presenter.deleteTiming(smTimingEntity.getId());
                }
            }
        }
    }

    public static SocketTimingCountDownFragment newInstance(int state, String time, String deviceId) {
        SocketTimingCountDownFragment fragment = new SocketTimingCountDownFragment();
        Bundle args = new Bundle();
        args.putInt(STATE, state);
        args.putString(TIME, time);
        args.putString(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 带有index
     */
    public static SocketTimingCountDownFragment newInstanceWithIndex(int state, String time, String deviceId, String index) {
        // Same arguments as newInstance plus index and type 2, stored under literal keys that
        // initView reads back.
        SocketTimingCountDownFragment fragment = new SocketTimingCountDownFragment();
        Bundle args = new Bundle();
        args.putInt(STATE, state);
        args.putString(TIME, time);
        args.putString(DEVICE_ID, deviceId);
        args.putString("index", index);
        args.putInt("type", 2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_set_socket_timing_count_down_stop;
    }

    @Override
    public View getLoadingTargetView(View rootView) {
        return null;
    }

    @Override
    public void initView(View rootView) {
        nextButton = (Button) rootView.findViewById(R.id.bt_add_next);
        tipView = (TextView) rootView.findViewById(R.id.tv_time_tip);
        countDownView = (TextView) rootView.findViewById(R.id.tv_time_count_down);

        arguments = getArguments();
        // state defaults to 1, which shows the close-later tip; any other value shows the
        // open-later tip.
        state = arguments.getInt(STATE, 1);
        deviceId = arguments.getString(DEVICE_ID);
        index = arguments.getString("index");
        type = arguments.getInt("type", 0);
        time = arguments.getString(TIME);
        nextButton.setOnClickListener(this);
        if (time != null) {
            // time must be a plain number of milliseconds, with surrounding spaces allowed, or
            // parseLong throws; e.g. " 65000 " gives 65000, which is shown and reported to the
            // callback once before any tick.
            remainingMillis = Long.parseLong(time.trim());
            String countDownString = ResourceUtil.formatCountDown(remainingMillis);
            countDownView.setText(countDownString);
            if (callback != null) {
                callback.onFragmentInteractionCallback(COUNT_DOWN, remainingMillis + "");
            }
        }

        // The presenter is bound to the device id, so it is built only after deviceId is read from
        // the arguments.
        presenter = new TimingPresenter2(deviceId, this);
        if (state == 1) {
            tipView.setText(getActivity().getResources().getString(R.string.hardware_socket_close_later));
        } else {
            tipView.setText(getActivity().getResources().getString(R.string.hardware_socket_open_later));
        }

        if (presenter != null) {
            presenter.loadTimings();
        }
    }

    @Override
    public void loadData() {
        // the timings load in initView
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_add_next) {
            deleteAllTimings();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times; keeping the existing timer stops the count from restarting
        // or ticking twice as fast.
        if (timer != null) {
            // the countdown task is already running
            return;
        }
        timer = new Timer();
        // First tick after one second, then every second. With 3000 ms left the ticks leave 2000,
        // then 1000, then 0, which ends the screen.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time != null) {
                    remainingMillis -= 1000;
                    // At zero or below the timer is stopped and the activity ends with the same
                    // delete_task result as a finished delete.
                    if (remainingMillis <= 0) {
                        cancelTimer();
                        Intent intent = new Intent();
                        intent.putExtra("delete_task", true);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        return;
                    }
                    final String countDownString = ResourceUtil.formatCountDown(remainingMillis);
                    // TimerTask runs on the Timer's own thread, so the text and callback updates
                    // are posted to the main thread.
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            countDownView.setText(countDownString);
                            if (callback != null) {
                                callback.onFragmentInteractionCallback(COUNT_DOWN, remainingMillis + "");
                            }
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    public void showProgressDialog() {

    }

    public void dismissProgressDialog() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void updateData(List<SmTimingEntity> timingEntities) {
        // Appends to the kept list without clearing it, so a second load adds to the earlier
        // results.
        if (timingEntities != null && timingEntities.size() > 0) {
            for (SmTimingEntity entity : timingEntities) {
                if (type == 2) {
                    // For type 2, only timings whose first parameter index equals this screen's
                    // index are kept.
                    if (entity.getScheduleType() == 2 && entity.getParamters().get(0).getIndex().equals(index)) {
                        this.timingEntities.add(entity);
                    }
                } else {
                    if (entity.getScheduleType() == 2) {
                        this.timingEntities.add(entity);
                    }
                }
            }
        }
    }

    public void onDataEmpty() {

    }

    @Override
    public void updateDeleteUi() {
        // Returns RESULT_OK with delete_task set to true to the caller and closes the host
        // activity.
        Intent intent = new Intent();
        intent.putExtra("delete_task", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
