/*
 * Lets the user pick a countdown length on hour and minute wheels, shows it as a highlighted
 * sentence, and submits it as a one-off timer for a socket. initView must run first: it reads the
 * arguments, sets the wheels to 0 h 5 min, creates the presenter and an entity bound to the
 * device. The wheel listeners keep selectedHour and selectedMinute in step with the wheels and
 * turn a 0 h 0 min choice into 0 h 1 min. Tapping the button turns the countdown into an absolute
 * time of day and a cron schedule, fills the entity and hands it to TimingPresenter, whose reply
 * comes back through the SetTimeCallback methods.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.TimingPresenter;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener and as the SetTimeCallback given to TimingPresenter, so
 * submission results come back to this same instance.
 */
public class SocketTimeCountDownFragment extends BaseFragment3 implements View.OnClickListener, SetTimeCallback {
    private TextView timeTipView;
    private Button addNextButton;

    /**
     * Holds -1 only until initView copies the wheel positions into it; from then on the wheel
     * listeners overwrite it on every selection.
     */
    private int selectedHour = -1;
    private int selectedMinute = -1;
    /**
     * Time of day at which the countdown ends, recomputed by every createOrUpdateRule call from
     * the current clock plus the selected length.
     */
    private int scheduleHour;//保存当前的schedule
    private int scheduleMinute;//保存当前的schedule
    /**
     * Starts at 0 and becomes -1 once a schedule passes midnight; each createOrUpdateRule call
     * sets it back to 0 first.
     */
    private int dayOffset = 0;
    /**
     * 0 makes the timer send "1" with the name "on"; any other value sends "0" with "off".
     * initView uses 1 when the argument is absent, and updateTimeTip shows the close text only for
     * 1.
     */
    private int state;
    private String deviceId;
    /**
     * Optional channel index; when null or empty, createOrUpdateRule builds the parameter without
     * one.
     */
    private String index;
    /**
     * Key of the parameter sent with the timer; initView falls back to "outletStatus" when no key
     * was passed.
     */
    private String controlKey;
    private Bundle arguments;
    private TimingPresenter presenter;
    /**
     * Created once in initView and reused, so a second tap overwrites the schedule, parameters and
     * name of the same entity before submitting it again.
     */
    private SmTimingEntity timingEntity = null;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;

    /**
     * Stores the arguments that initView reads back; no index is stored, so the timer parameter is
     * built without a channel.
     */
    public static SocketTimeCountDownFragment newInstance(int state, String deviceId, @Nullable String controlKey) {
        SocketTimeCountDownFragment mFragment = new SocketTimeCountDownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putString("device.id", deviceId);
        bundle.putString("control.key", controlKey);
        mFragment.setArguments(bundle);
        return mFragment;
    }
 /**
  * Same as newInstance but also stores an index, which createOrUpdateRule puts into the parameter
  * when it is non-empty.
  */
 public static SocketTimeCountDownFragment newInstanceWithIndex(int state, String deviceId,String
         index, @Nullable String controlKey) {
        SocketTimeCountDownFragment mFragment = new SocketTimeCountDownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putString("device.id", deviceId);
        bundle.putString("index", index);
        bundle.putString("control.key", controlKey);
        mFragment.setArguments(bundle);
        return mFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_set_socket_timing_count_down_start;
    }

    @Override
    public void initView(View rootView) {
        timeTipView = (TextView) rootView.findViewById(R.id.tv_time_tip);
        addNextButton = (Button) rootView.findViewById(R.id.bt_add_next);
        arguments = getArguments();
        state = arguments.getInt("state", 1);
        deviceId = arguments.getString("device.id");
         index = arguments.getString("index");
        // A null value, whether stored explicitly by newInstance or missing entirely, selects the
        // default key.
        if(arguments.get("control.key")!=null) {
            controlKey = arguments.getString("control.key");
        }else{
            controlKey="outletStatus";
        }
        hourPicker = (WheelHourPicker)rootView.findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker)rootView.findViewById(R.id.minute_picker);
        // The default countdown is 5 minutes; the fields are then read back from the wheels so
        // they match what is displayed before any scroll.
        hourPicker.setSelectedHour(0);
        minutePicker.setSelectedMinute(5);
        selectedHour = hourPicker.getCurrentHour();
        selectedMinute = minutePicker.getCurrentMinute();
        updateTimeTip(state, selectedHour, selectedMinute);
        // The presenter gets this fragment as its SetTimeCallback.
        presenter = new TimingPresenter(this);
        addNextButton.setOnClickListener(this);
        setWheelListeners();
        // The null guard keeps an entity created earlier if initView runs again on the same
        // instance.
        if(timingEntity == null) {
            timingEntity = new SmTimingEntity();
            timingEntity.setDeviceId(deviceId);
        }
    }

    @Override
    public View getLoadingTargetView(View containerView) {
        return null;
    }



    @Override
    public void loadData() {

    }

    @Override

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_add_next:
                createOrUpdateRule();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    //generator the schedule file and upload to server
    private void createOrUpdateRule() {
        String name;
        if (state == 0) {
            name = getString(R.string.hardware_socket_time_count_open);
            name = "on";
        }else{
            name = getString(R.string.hardware_socket_time_count_close);
            name = "off";
        }
        Logger2.getLogger("SocketTimeCountDown").debug("createOrUpdateRule hour and  minute: "+selectedHour+ " : "+selectedMinute);
        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int nowMinute = Calendar.getInstance().get(Calendar.MINUTE);
        int nowSecond = Calendar.getInstance().get(Calendar.SECOND);
        // dayOffset becomes -1 when now plus the countdown reaches midnight, e.g. at 23:50 with 0
        // h 15 min, 1430 + 15 = 1445 >= 1440; the flag goes to CronFormatter with the wrapped
        // time.
        dayOffset = 0;
        if(dayOffset == 0 && (nowHour * 60 + nowMinute + selectedHour * 60 + selectedMinute >= 24 * 60)){
            dayOffset = -1;
        }
        //生成闹钟生效时间
        if (nowHour * 60 + nowMinute + selectedHour * 60 + selectedMinute < 24 * 60) {
            // Same-day branch: an extra hour is carried when minutes reach 60, e.g. 10:50 plus 0 h
            // 15 min gives 50 + 15 = 65, so 11:05.
            if (nowMinute + selectedMinute >= 60) {
                scheduleHour = nowHour + selectedHour + 1;
                scheduleMinute = nowMinute + selectedMinute - 60;
            } else {
                scheduleHour = nowHour + selectedHour;
                scheduleMinute = nowMinute + selectedMinute;
            }
        } else if (nowHour * 60 + nowMinute + selectedHour * 60 + selectedMinute >= 24 * 60) {
            // Crossing-midnight branch subtracts 24 hours, e.g. 22:40 plus 1 h 30 min: 1360 + 90 =
            // 1450, minutes 70 carry one hour, 22 + 1 + 1 - 24 gives 00:10.
            if (nowMinute + selectedMinute >= 60) {
                scheduleHour = nowHour + selectedHour + 1 - 24;
                scheduleMinute = nowMinute + selectedMinute - 60;
            } else {
                scheduleHour = nowHour + selectedHour - 24;
                scheduleMinute = nowMinute + selectedMinute;
            }
        }

        // The current second is passed too, so the fire time keeps the seconds of the moment of
        // the tap.
        String schedule = CronFormatter.getInstance().buildCronWithSeconds(scheduleHour, scheduleMinute, nowSecond, dayOffset);
        timingEntity.setSchedule(schedule);
        Parameter parameter;
        // state 0 sends "1" and anything else "0"; the three-argument Parameter carries the index
        // when one was supplied.
        if(index==null|| index.equals("")) {
            parameter = new Parameter(controlKey, state == 0 ? "1" : "0");
        }else{
             parameter = new Parameter(controlKey,index, state == 0 ? "1" : "0");
        }
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(parameter);
        timingEntity.setParamters(parameters);
        timingEntity.setName(name);
        // Every timer made here gets schedule type 2; SocketTimingRuleListActivity.updateData
        // leaves type 2 entries out of its list.
        timingEntity.setScheduleType(2);
        // The outcome comes back through setTimeToReturnSuccessfully or setTimeToReturnFailed.
        presenter.createTiming(timingEntity);
    }

    /**
     * Wheel positions are used directly as the hour and minute values, and each selection
     * refreshes the tip text.
     */
    private void setWheelListeners() {
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Picking 0 h while minutes are 0 moves the minute wheel to 1 as well.
                if (selectedMinute == 0 && position == 0) {
                    selectedHour = position;
                    minutePicker.setSelectedMinute(1);
                    selectedMinute = 1;
                    updateTimeTip(state, selectedHour, selectedMinute);
                }else {
                    selectedHour = position;
                    updateTimeTip(state, selectedHour, selectedMinute);
                }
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
            public void onWheelSelected(int position) {
                // Picking 0 min while hours are 0 moves the wheel to 1 instead.
                if (selectedHour == 0 && position == 0) {
                    minutePicker.setSelectedMinute(1);
                    selectedMinute = 1;
                    updateTimeTip(state, selectedHour, selectedMinute);
                }else {
                    selectedMinute = position;
                    updateTimeTip(state, selectedHour, selectedMinute);
                }
            }

            @Override
            public void onWheelScrolled(int position) {

            }
        });
    }

    /**
     * Chooses the action word from state (1 gives the close text, anything else the open text) and
     * builds the sentence from it.
     */
    private void updateTimeTip(int state, int hour, int minute) {
        String timeTip = state == 1 ? getResources().getString(R.string.hardware_socket_close) : getResources().getString(R.string.hardware_socket_open);
        setTimeTipText(hour, minute, timeTip);
    }

    /**
     * Leaves out the hour part when hour is 0, so 0 h 5 min shows only the minute count. The text
     * is built twice; source only supplies the length used for the end of the colour span.
     */
    private void setTimeTipText(int hour, int minute, String timeTip) {
        if (hour > 0) {
            String source = getResources().getString(R.string.hardware_socket_count_down_device) + hour + getResources().getString(R.string.hardware_socket_time_hour) + minute + getResources().getString(R.string.hardware_socket_time_minite) + timeTip;
            SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.hardware_socket_count_down_device) + hour + getResources().getString(R.string.hardware_socket_time_hour) + minute + getResources().getString(R.string.hardware_socket_time_minite) + timeTip);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)), 4, source.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            timeTipView.setText(style);
        } else {
            String source = getResources().getString(R.string.hardware_socket_count_down_device) + minute + getResources().getString(R.string.hardware_socket_time_minite) + timeTip;
            SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.hardware_socket_count_down_device) + minute + getResources().getString(R.string.hardware_socket_time_minite) + timeTip);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)), 4, source.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            timeTipView.setText(style);
        }
    }

    /**
     * Reports the countdown length to callback under "set_count_down" as a millisecond string,
     * e.g. 1 h 30 min gives (60 + 30) * 60 * 1000 = 5400000; nothing is sent when callback is
     * null.
     */
    @Override
    public void setTimeToReturnSuccessfully(String successMsg) {
        countDownMillis = "" + (selectedHour * 60 + selectedMinute) * 60 * 1000;
        if (callback != null) {
            callback.onFragmentInteractionCallback("set_count_down", countDownMillis);
        }
    }
    /**
     * Last countdown length reported to callback, in milliseconds as text.
     */
    private String countDownMillis;
    @Override
    public void setTimeToReturnFailed(String failMsg) {
        if (getActivity() != null) {
            ToastUtil2.showInfo(getActivity().getResources().getString(R.string.hardware_socket_failure_of_timing_count_down_creation));
        }
    }
}
