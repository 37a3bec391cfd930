/*
 * Runs a smart-socket detail screen. It reads the device id, type id, control model and "is_new"
 * flag from the host activity's intent and builds a presenter from them. The presenter sends
 * commands and calls back through SocketView to report connection, outlet status, power and
 * parameters. When the control model carries a control parameter, a "new model" layout replaces
 * the single switch and power readout with grids built from comma-separated config strings, which
 * showParameters later updates in place. A countdown rule loaded from the timing service becomes a
 * remaining time in milliseconds, which a java.util.Timer counts down once a second, posting text
 * to the main thread.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.ControlSocketPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingCountDownSetActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TraceUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's SocketView, handles the plain buttons through OnClickListener, and takes
 * taps on the new-model switch grid through OnItemClickListener2.
 */
public class SocketStateFragment extends BaseFragment3 implements SocketView, View.OnClickListener, OtherControlSwitchAdapter.OnItemClickListener2 {

    /**
     * Shared static logger, used only in onActivityResult; the other log calls build a logger with
     * the literal tag "SocketStateFragment".
     */
    private static Logger2 LOG = Logger2.getLogger(SocketTimingCountDownSetActivity.class.getSimpleName());
    private ImageView timingImage;
    private ImageView switchImage;
    private TextView switchText;
    private TextView timingText;
    private ImageView backImage;
    private TextView titleText;
    private ImageView moreImage;

    private SocketPresenter presenter;
    private String deviceId;
    private int deviceType;

    private TextView stateTipText;//状态--开关
    private TextView stateCountText;//状态--功耗
    private boolean isSwitchEnabled;

    private TextView functionText;
    private TextView disconnectText;

    /**
     * Last status stored by updateOutletStatus. The toggle handlers treat 1 as on and send "0" for
     * it, and send "1" for any other value; ifConnect treats 0 as off and anything else as on.
     */
    private int outletState;
    private boolean isOnlineStatus;
    private boolean isProtected;
    private boolean isOtherFlag;
    private boolean isCharging;
    /**
     * Gate for showOutletStatus, which does nothing while this is false; refreshDeviceState and
     * ifConnect set it.
     */
    private boolean isConnected;

    private ImageView stateImage;
    private ImageView disconnectImage;

    private View socketLayout;
    private View disconnectedLayout;

    private LinearLayout timingLayout;
    private LinearLayout countDownLayout;

    private ControlModel controlModel;
    private OtherControlSwitchAdapter otherControlSwitchAdapter;
    /**
     * One map per configured switch button, keyed by the "groupButton..." names and "switchType";
     * showParameters rewrites "groupButtonChecked" and onItemClick reads it back.
     */
    private ArrayList<ArrayMap<String, Object>> switchButtonList;
    private LinearLayout switchLayout;
    private RecyclerView switchRecyclerView;
    private RecyclerView nonControlRecyclerView;
    private RelativeLayout containerLayout;
    private View bottomLine;
    private RingtonePlayer soundPlayer;
    private String deviceName;
    /**
     * Set from presenter.hasPowerDisplay(); in the legacy layout it decides whether the power
     * count text is shown.
     */
    private boolean isSwitchOn;
    private SmTimingManager timingManager;

    private NonControlSwitchAdapter nonControlSwitchAdapter;
    /**
     * One map per read-only value cell; "parameterValue" starts as "- -" and is replaced when a
     * parameter with a matching name arrives.
     */
    private ArrayList<ArrayMap<String, String>> nonControlList;

    /**
     * Pairs each protection tag's display name with its parameter name; a tag counts as active
     * when that parameter's trimmed value is "1".
     */
    private ArrayList<ArrayMap<String, String>> protectTagList;
    private TextView powerProtectTagText;
    private RelativeLayout offlineLayout;

    /**
     * Taken from the "is_new" intent extra; it only picks which tip text initView shows before
     * connection is known.
     */
    private boolean isNewModel = false;
    private SmartHomeDevice device;

    /**
     * Sets every duration of the recycler's item animator to zero and turns off change animations,
     * so the notifyDataSetChanged calls in showParameters redraw items in place without animating.
     * The cast expects the animator to be a SimpleItemAnimator, as the RecyclerView default is.
     */
    public void disableItemAnimations(RecyclerView mRecyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.getItemAnimator().setAddDuration(0);
            mRecyclerView.getItemAnimator().setChangeDuration(0);
            mRecyclerView.getItemAnimator().setMoveDuration(0);
            mRecyclerView.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /*定时部分*/
    private Timer countDownTimer;
    private ImageView countDownImage;
    private TextView countDownButtonText;
    private TextView countDownNewModelTip;

    /**
     * Holds the remaining countdown in milliseconds: startCountDown parses it from the time string
     * and each tick subtracts 1000. It is reset to 0 on cancel and passed as text to the countdown
     * screen.
     */
    private long countDownSeconds;
    private List<SmTimingEntity> timingEntities = new ArrayList<>();
    /**
     * Rules with schedule type 2 gathered by loadTimingRules; only the first entry's schedule is
     * used.
     */
    private List<SmTimingEntity> countDownEntities = new ArrayList<>();
    /**
     * While true, showOutletStatus leaves countDownState alone, so a running countdown keeps its
     * own direction.
     */
    private Boolean isCountingDown = false;
    private int countDownState = 0;//0:开，1:关
    private TextView countDownView;
    /**
     * startHour, startMinute and startSecond come from the cron fields of the countdown rule;
     * currentSecond is the clock's second at the moment of calculation.
     */
    private int startHour;
    private int startMinute;
    private int startSecond;
    private int currentSecond;
    private String countDownTime;
    /**
     * Result of CronFormatter.isDateTodayOrTomorrow, compared against "0" and "1"; any other value
     * leaves the remaining hour and minute untouched.
     */
    private String scheduleDay;
    private int remainingHour;
    private int remainingMinute;
    /**
     * True when the control model has a control parameter. It selects the new-model layout in
     * initSwitchLists and the power state methods, and in startCountDown it puts the countdown
     * text in the inline tip instead of the separate view.
     */
    private boolean isNewModelControl = false;

    /**
     * Restarts the countdown. It cancels any old timer, records the direction, parses the time as
     * milliseconds and schedules a task that first fires after 1 s and then every 1 s on the
     * Timer's own thread. For "3000", the first tick shows 2000 ms, the second 1000 ms, and the
     * third reaches 0, stops the timer, flips the direction and hides the views.
     */
    private void startCountDown(final String time, final int state) {
        cancelCountDownTimer();
        countDownState = state;
        isCountingDown = true;
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        // State 0 picks the "open" label and any other value picks "close"; the label is looked up
        // once here and passed to formatCountDown on every tick.
        final String stateString = getActivity().getString(state == 0 ? R.string.hardware_socket_open : R.string.hardware_socket_close);
        // With an empty time, the method returns after setting isCountingDown and creating a Timer
        // but before scheduling anything, so no tick ever runs.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // parseLong throws NumberFormatException for non-numeric text; trim only removes
        // surrounding spaces.
        countDownSeconds = Long.parseLong(time.trim());
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time != null) {
                    countDownSeconds = countDownSeconds - 1000;
                    // Zero or below ends the countdown. Any value that is not a multiple of 1000
                    // still stops on the first tick that drops to or below zero.
                    if (countDownSeconds <= 0) {
                        cancelCountDownTimer();
                        isCountingDown = false;
                        // After it expires, the direction flips (0 becomes 1, 1 becomes 0).
                        // onClick passes countDownState on, so the next countdown screen opens
                        // preset to the opposite action.
                        if (state == 0) {
                            countDownState = 1;
                        } else if (state == 1) {
                            countDownState = 0;
                        }
                        // A TimerTask runs off the main thread, so view changes are posted to the
                        // main thread.
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                countDownView.setVisibility(View.GONE);
                                countDownNewModelTip.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    final String timeText = ResourceUtil.formatCountDown(countDownSeconds, getActivity(), stateString);
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            // The new-model layout appends the text to the inline tip after a
                            // full-width comma; the legacy layout shows the separate countdown
                            // view instead.
                            if (isNewModelControl) {
                                countDownView.setVisibility(View.GONE);
                                countDownNewModelTip.setVisibility(View.VISIBLE);
                                countDownNewModelTip.setText("，" + timeText.trim());
                            } else {
                                countDownView.setVisibility(View.VISIBLE);
                                countDownNewModelTip.setVisibility(View.GONE);
                                countDownView.setText(timeText);
                            }
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Acts only when a timer exists. A cancelled java.util.Timer throws IllegalStateException on
     * schedule, so the field is cleared and startCountDown builds a fresh one. The flag and
     * remaining time are reset here as well.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            isCountingDown = false;
            countDownSeconds = 0;
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_socket_state;
    }

    @Override
    public void loadData() {

    }

    /**
     * Reads the intent extras and creates the presenter first, because the device lookup needs it.
     * If the presenter knows no device for the id, the activity is finished and none of the view
     * setup below runs.
     */
    @Override
    public void initView(View view) {
        deviceId = getActivity().getIntent().getStringExtra("device.id");
        deviceType = getActivity().getIntent().getIntExtra("device.type.id", 0);
        controlModel = (ControlModel) getActivity().getIntent().getSerializableExtra("device.type.access");
        isNewModel = getActivity().getIntent().getBooleanExtra("is_new", false);
        presenter = PresenterFactory.createPresenter(deviceType, deviceId, this, controlModel);

        device = presenter.getDevice(deviceId);
        if (device == null) {
            getActivity().finish();
            return;
        }

        // Sound player for switch taps; onDestroy closes it.
        soundPlayer = new RingtonePlayer(getActivity(), R.raw.sound);

        containerLayout = view.findViewById(R.id.view_socket_container);
        socketLayout = view.findViewById(R.id.layout_view_socket);
        disconnectedLayout = view.findViewById(R.id.layout_disconnected);
        disconnectText = view.findViewById(R.id.tv_disconnect);

        functionText = view.findViewById(R.id.tv_function);

        stateImage = view.findViewById(R.id.img_socket_state);
        disconnectImage = view.findViewById(R.id.img_disconnect);

        stateCountText = view.findViewById(R.id.tv_socket_count);
        stateTipText = view.findViewById(R.id.tv_socket_state_tip);

        timingImage = view.findViewById(R.id.im_btn_to_timing);
        switchImage = view.findViewById(R.id.im_btn_to_switch);
        bottomLine = view.findViewById(R.id.view_line_bottom);

        backImage = view.findViewById(R.id.socket_iv_title_back);
        titleText = view.findViewById(R.id.socket_tv_title);
        moreImage = view.findViewById(R.id.socket_iv_title_more);
        timingLayout = view.findViewById(R.id.linear_socket_timing);
        countDownLayout = view.findViewById(R.id.linear_socket_timing_count_down);

        switchText = view.findViewById(R.id.tv_btn_to_switch);
        timingText = view.findViewById(R.id.tv_btn_to_timing);
        countDownButtonText = view.findViewById(R.id.tv_btn_to_timing_count_down);
        countDownImage = view.findViewById(R.id.im_btn_to_timing_count_down);

        countDownView = view.findViewById(R.id.tv_count_down);
        powerProtectTagText = view.findViewById(R.id.power_protect_tag_tv);


        switchRecyclerView = view.findViewById(R.id.socket_control_function_rv);
        nonControlRecyclerView = view.findViewById(R.id.socket_non_control_switch_rv);

        switchLayout = view.findViewById(R.id.socket_switch);
        offlineLayout = view.findViewById(R.id.layout_device_offline);
        countDownNewModelTip = view.findViewById(R.id.tv_socket_state_new_model_count_down_tip);
        // Both grids lose item animations before their adapters are set in initSwitchLists.
        disableItemAnimations(switchRecyclerView);
        disableItemAnimations(nonControlRecyclerView);

        // Both branches hide the socket layout behind the disconnected layout until ifConnect
        // reports a connection; only the tip text differs.
        if (isNewModel) {
            disconnectedLayout.setVisibility(View.VISIBLE);
            socketLayout.setVisibility(View.GONE);
            functionText.setText(getString(R.string.hardware_being_init));
        } else {
            disconnectedLayout.setVisibility(View.VISIBLE);
            socketLayout.setVisibility(View.GONE);
            functionText.setText(getString(R.string.hardware_device_offline_tip));
        }

        // Shows a toast for the two listed device type ids when the device starts out
        // disconnected.
        showOfflineTips(device.isConnected());

        // A tap on the state image sends the opposite of outletState for "outletStatus". Taps
        // within 1500 ms of an accepted one are dropped.
        RxView.clicks(stateImage).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                Logger2.getLogger("SocketStateFragment").d("state = " + outletState);
                String state = outletState == 1 ? "0" : "1";
                Logger2.getLogger("SocketStateFragment").d("state = " + state);
                presenter.sendControlCommand(deviceId, "outletStatus", state);
            }
        });
        // The switch button is throttled to one tap per 500 ms. It plays the sound, records a
        // trace event with the device type id, sends the opposite outlet status and tells the
        // presenter the target state.
        RxView.clicks(switchImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (soundPlayer != null) {
                    soundPlayer.playSoundAndVibrate(false, 0);
                }
                JSONObject args = new JSONObject();
                args.put("devicetypeid", String.valueOf(device.getDeviceTypeId()));
                TraceUtil.traceWithLabel(getActivity(), "Hardware_Device_Socket_Switch", args.toString());
                Logger2.getLogger("SocketStateFragment").d("state = ? " + outletState);
                String state = outletState == 1 ? "0" : "1";
                Logger2.getLogger("SocketStateFragment").d("content = " + state);
                presenter.sendControlCommand(deviceId, "outletStatus", state);
                // Passes true when the outlet isn't currently 1, which is the state the command
                // above asks for.
                presenter.setSwitchState(deviceId, outletState != 1);
            }
        });

        // These device types show the timing and countdown entries
        if (deviceType == 30212 || deviceType == 30135 || deviceType == 30217 || deviceType == 10076 || deviceType == 21110 || deviceType == 20119 || deviceType == 12002 || deviceType == 30192 || deviceType == 30340 || deviceType == 30395 || deviceType == 21302 || deviceType == 30546 || presenter.isLoading()) {
            timingLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
        }

        // This must be decided before the three calls below. refreshDeviceState reaches
        // showPowerOnState and showPowerOffState through ifConnect, and those read the flag, as
        // does initSwitchLists.
        if (controlModel != null && controlModel.getControlParameter() != null) {
            isNewModelControl = true;
        }
        bindClickListeners();
        refreshDeviceState();
        // The lists are built after refreshDeviceState has asked for data. showParameters
        // null-checks the lists and adapters, so any parameters delivered before this point leave
        // them untouched.
        initSwitchLists();
    }

    /**
     * Does nothing for the legacy layout. For the new model it hides the single switch and power
     * views and splits comma-separated config strings into arrays paired by index. For example,
     * tag names "A,B" with parameters "x,y" give two maps, {A,x} and {B,y}.
     */
    private void initSwitchLists() {
        if (isNewModelControl) {
            bottomLine.setVisibility(View.GONE);
            stateCountText.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
            switchRecyclerView.setVisibility(View.VISIBLE);
            nonControlRecyclerView.setVisibility(View.VISIBLE);

            MultipleSwitchControlParameter mainCtrlPara = controlModel.getControlParameter();
            nonControlList = new ArrayList<>();
            switchButtonList = new ArrayList<>();

            protectTagList = new ArrayList<>();
            // The loop runs over the names, so the parameter-name string must have at least as
            // many entries, or the index access throws ArrayIndexOutOfBoundsException.
            if (mainCtrlPara.getProtectTagName() != null && mainCtrlPara.getProtectTagParameterName() != null) {
                String[] names = mainCtrlPara.getProtectTagName().trim().split(",");
                String[] para = mainCtrlPara.getProtectTagParameterName().trim().split(",");
                for (int i = 0; i < names.length; i++) {
                    ArrayMap<String, String> tempMap = new ArrayMap<>();
                    tempMap.put("protectTagName", names[i]);
                    tempMap.put("protectTagParameter", para[i]);
                    protectTagList.add(tempMap);
                }
            }

            // The loop is driven by the parameter-name count, so the name and unit strings need at
            // least as many entries. Units are left blank when the device is offline at build
            // time.
            if (mainCtrlPara.getNonSwitchName() != null && mainCtrlPara.getNonSwitchParameterName() != null && mainCtrlPara.getNonSwitchNameUnit() != null) {
                String[] paraName = mainCtrlPara.getNonSwitchParameterName().trim().split(",");
                String[] nonConName = mainCtrlPara.getNonSwitchName().trim().split(",");
                String[] nonConNameUnit = mainCtrlPara.getNonSwitchNameUnit().trim().split(",");
                for (int i = 0; i < paraName.length; i++) {
                    ArrayMap<String, String> tempMap = new ArrayMap<>();
                    tempMap.put("parameterName", paraName[i]);
                    tempMap.put("nonSwitchName", nonConName[i]);
                    tempMap.put("nonSwitchNameUnit", device.isConnected() ? nonConNameUnit[i] : "");
                    tempMap.put("parameterValue", "- -");
                    nonControlList.add(tempMap);
                }
                nonControlSwitchAdapter = new NonControlSwitchAdapter(nonControlList, deviceId);
                nonControlSwitchAdapter.setHasStableIds(true);
                nonControlRecyclerView.setAdapter(nonControlSwitchAdapter);
                // One grid column per value, so all values sit in a single row.
                nonControlRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), paraName.length));
            }

            // Each button starts unchecked; showParameters sets the real state once the parameter
            // named by its request key arrives.
            if (mainCtrlPara.getSwitchBtns() != null) {
                for (AirConditionerAtomicButton atomicButton : mainCtrlPara.getSwitchBtns()) {
                    ArrayMap<String, Object> tempMap = new ArrayMap<>();
                    tempMap.put("groupButtonLabel", atomicButton.getLabel());
                    tempMap.put("groupButtonControlKey", atomicButton.getRequestKey());
                    tempMap.put("switchType", atomicButton.getSingleButtonType());
                    tempMap.put("groupButtonChecked", false);
                    tempMap.put("groupButtonNormalImage", atomicButton.getNormalImg());
                    tempMap.put("groupButtonPressImage", atomicButton.getSelectedImg());
                    tempMap.put("groupButtonDisImage", atomicButton.getDisableImg());
                    tempMap.put("groupButtonColor", R.color.hardware_black);
                    switchButtonList.add(tempMap);
                }

                otherControlSwitchAdapter = new OtherControlSwitchAdapter(switchButtonList, deviceId);
                otherControlSwitchAdapter.setHasStableIds(true);
                switchRecyclerView.setAdapter(otherControlSwitchAdapter);
                // Taps on grid items are routed to onItemClick.
                otherControlSwitchAdapter.setOnItemClickListener(SocketStateFragment.this);
                // Up to four buttons get one column each; more buttons wrap at four columns. For
                // example, six buttons give a row of four and a row of two.
                if (switchButtonList.size() <= 4) {
                    switchRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), switchButtonList.size()));
                } else {
                    switchRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                }
            }
        }
    }

    /**
     * Only the buttons handled in onClick are bound here; the switch and state images use the
     * throttled RxView subscriptions from initView.
     */
    private void bindClickListeners() {
        moreImage.setOnClickListener(this);
        timingImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        countDownImage.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
    }

    /**
     * Posts to the UI thread and skips entirely once the fragment has no activity. The new model
     * hides the power count and line. The legacy layout keeps the line's space with INVISIBLE and
     * shows the power count only when isSwitchOn, asking the presenter to show the power.
     */
    private void showPowerOnState() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    containerLayout.setBackground(getResources().getDrawable(R.drawable.hardware_bg_open));
                    if (isNewModelControl) {
                        stateCountText.setVisibility(View.GONE);
                        bottomLine.setVisibility(View.GONE);
                    } else {
                        bottomLine.setVisibility(View.INVISIBLE);
                        if (isSwitchOn) {
                            stateCountText.setVisibility(View.VISIBLE);
                            presenter.showPower();
                        }
                    }
                    stateTipText.setVisibility(View.VISIBLE);
                    stateTipText.setText(R.string.hardware_power_already_on);
                }
            });
        }
    }

    /**
     * Mirror of showPowerOnState for the off state. The legacy layout keeps the count's space with
     * INVISIBLE and shows the bottom line.
     */
    private void showPowerOffState() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    containerLayout.setBackground(getResources().getDrawable(R.drawable.hardware_bg_close));
                    stateTipText.setText(R.string.hardware_power_already_off);
                    if (isNewModelControl) {
                        bottomLine.setVisibility(View.GONE);
                        stateCountText.setVisibility(View.GONE);
                    } else {
                        stateCountText.setVisibility(View.INVISIBLE);
                        bottomLine.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The flag is stored before the post, so the showOutletStatus call inside the runnable sees
     * the new value. Connected re-enables and restyles the three buttons and reapplies
     * outletState. Disconnected greys them out and shows the offline layout.
     */
    @Override
    public void ifConnect(final boolean isConnected) {
        this.isConnected = isConnected;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isConnected) {
                        offlineLayout.setVisibility(View.GONE);
                        socketLayout.setVisibility(View.VISIBLE);
                        disconnectedLayout.setVisibility(View.GONE);
                        switchImage.setClickable(true);
                        timingImage.setClickable(true);
                        countDownImage.setClickable(true);
                        showOutletStatus(outletState);
                        switchImage.setBackgroundResource(R.drawable.hardware_selector_socket_state_switch);
                        timingImage.setBackgroundResource(R.drawable.hardware_selector_socket_state_timing);
                        countDownImage.setBackgroundResource(R.drawable.hardware_selector_socket_state_count_down);

                        switchText.setTextColor(getResources().getColor(R.color.hardware_black));
                        timingText.setTextColor(getResources().getColor(R.color.hardware_black));
                        countDownButtonText.setTextColor(getResources().getColor(R.color.hardware_black));

                        // Picks the background directly from outletState, using the same 0-is-off
                        // rule as showOutletStatus.
                        if (outletState == 0) {
                            containerLayout.setBackground(getResources().getDrawable(R.drawable.hardware_bg_close));
                        } else {
                            containerLayout.setBackground(getResources().getDrawable(R.drawable.hardware_bg_open));
                        }
                    } else {

                        offlineLayout.setVisibility(View.VISIBLE);
                        // The new model hides both offline texts and leaves the disconnected
                        // layout as it is; the legacy layout shows all three.
                        if (isNewModelControl) {
                            disconnectText.setVisibility(View.GONE);
                            functionText.setVisibility(View.GONE);
                        } else {
                            disconnectText.setVisibility(View.VISIBLE);
                            functionText.setVisibility(View.VISIBLE);
                            disconnectedLayout.setVisibility(View.VISIBLE);
                        }
                        functionText.setText(getString(R.string.hardware_device_offline_tip));
                        socketLayout.setVisibility(View.GONE);
                        containerLayout.setBackground(getResources().getDrawable(R.drawable.hardware_bg_socket_lose));
                        switchImage.setClickable(false);
                        switchImage.setBackgroundResource(R.drawable.hardware_icon_onoff_dis);
                        timingImage.setClickable(false);
                        countDownImage.setClickable(false);
                        timingImage.setBackgroundResource(R.drawable.hardware_icon_bespeak_dis);
                        countDownImage.setBackgroundResource(R.drawable.hardware_icon_countdown_dis);

                        switchText.setTextColor(getResources().getColor(R.color.hardware_gray_b2));
                        timingText.setTextColor(getResources().getColor(R.color.hardware_gray_b2));
                        countDownButtonText.setTextColor(getResources().getColor(R.color.hardware_gray_b2));
                        showOfflineTips(false);
                    }
                }
            });
        }
    }

    /**
     * Shows a toast only when disconnected and the type id is one of the two listed; it runs at
     * init and on each disconnect report.
     */
    private void showOfflineTips(boolean isConnected) {
        int deviceTypeId = device.getDeviceTypeId();
        if (!isConnected && (deviceTypeId == 30166 || deviceTypeId == 30773)) {
            ToastUtil2.showInfo(getString(R.string.hardware_device_hengkun_offline_tips));
        }
    }

    /**
     * Only stores the status; the views change when showOutletStatus or ifConnect runs.
     */
    @Override
    public void updateOutletStatus(int status) {
        outletState = status;
    }

    /**
     * Ignored while disconnected. When no countdown is running, countDownState follows the status,
     * so the countdown screen opens with the current status as its preset. Status 0 shows off and
     * any other value shows on.
     */
    @Override
    public void showOutletStatus(int status) {
        if (isConnected) {
            if (!isCountingDown) {
                countDownState = status;
            }
            if (status == 0) {
                showPowerOffState();
            } else {
                showPowerOnState();
            }
        }
    }

    /**
     * A null power shows "0w"; any other text is shown as given.
     */
    @Override
    public void showPowerValue(String power) {
        if (power == null) {
            stateCountText.setText("0w");
        } else {
            stateCountText.setText(power);
        }
        Logger2.getLogger("SocketStateFragment").d(power);
    }

    @Override
    public View getLoadingTargetView(View containerView) {
        return null;
    }

    /**
     * Copies the presenter's flags into fields and sets the title from the device description, or
     * from the type's name when the description is empty. It applies the connection state, and
     * only while connected does it request fresh data and load timing rules.
     */
    private void refreshDeviceState() {
        isSwitchEnabled = presenter.isLocalMode();
        deviceName = device != null && !TextUtils.isEmpty(device.getDesc()) ? device.getDesc() : SmartHomeDeviceUtil.getDeviceNameById(deviceType);
        updateTitle(deviceName);
        isSwitchOn = presenter.hasPowerDisplay();
        isOnlineStatus = presenter.isControllable();
        isProtected = presenter.isClearSupported();
        isOtherFlag = presenter.hasStatistics();
        isCharging = presenter.isSwitchPending();
        // Without a power display, the legacy count stays hidden but keeps its space.
        if (!isSwitchOn) {
            stateCountText.setVisibility(View.INVISIBLE);
        }
        if (device != null) {
            isConnected = presenter.isConnected3();
            ifConnect(isConnected);
            if (isConnected) {
                presenter.refreshData();
                loadTimingRulesForDevice();
            }
        } else {
            getActivity().finish();
        }
    }

    private void loadTimingRulesForDevice() {
        loadTimingRules(deviceId);
    }

    /**
     * Refreshes the timing list through the SmTimingManager singleton, bound to this fragment's
     * lifecycle and observed on the main thread. The tag carries a path built from the device id.
     * On success, rules for this device with schedule type 2 are treated as countdowns.
     */
    private void loadTimingRules(final String deviceId) {
        timingManager = SmTimingManager.getInstance();

        String pathOfTag = "espapi/cloud/json/timeTask?deviceId=" + deviceId;
        ObserverTag tag = new ObserverTag.Builder().setTag(pathOfTag).build();
        timingManager.refreshTimingList().compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setProvider(SocketStateFragment.this).build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmTimingListRspEntity>(tag) {
            @Override
            public void onSuccess(SmTimingListRspEntity response, String message) {
                timingEntities = timingManager.getTimingsByDeviceId(deviceId);

                if (timingEntities != null && timingEntities.size() > 0) {
                    for (SmTimingEntity smTimingEntity : timingEntities) {
                        if (smTimingEntity.getScheduleType() == 2) {
                            isCountingDown = true;
                            // Rule name "on" sets direction 0 and "off" sets 1; any other name
                            // keeps the previous direction.
                            if (smTimingEntity.getName().equals("on")) {
                                countDownState = 0;
                            } else if (smTimingEntity.getName().equals("off")) {
                                countDownState = 1;
                            }
                            countDownEntities.add(smTimingEntity);
                        }
                    }
                }
                // Only the first countdown rule is used. Its schedule is split on spaces: field 0
                // is the second, 1 the minute and 2 the hour, and field 5 is read, so at least six
                // fields are needed. For example, "30 15 14 * * ?" gives 14:15:30.
                if (countDownEntities != null && countDownEntities.size() > 0) {
                    countDownView.setVisibility(View.VISIBLE);
                    String schedule = countDownEntities.get(0).getSchedule();
                    String[] scheduleAttributes = schedule.split(" ");
                    String s = scheduleAttributes[0];
                    String m = scheduleAttributes[1];
                    String h = scheduleAttributes[2];
                    String t = scheduleAttributes[5];
                    DecimalFormat nf = new DecimalFormat("00");
                    // Integer.valueOf throws NumberFormatException for non-numeric fields such as
                    // "*".
                    if (!TextUtils.isEmpty(h)) {
                        startHour = Integer.valueOf(h);
                    }
                    if (!TextUtils.isEmpty(m)) {
                        startMinute = Integer.valueOf(m);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        startSecond = Integer.valueOf(s);
                    }
                    calculateRemainingTime(schedule);
                    startCountDownTask();
                } else {
                    countDownView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Computes the hours and minutes from now until the rule's start hour and minute; seconds are
     * added later in startCountDownTask. When the start minute is at or before the current minute,
     * an hour is borrowed. Start 14:15 at 13:20 gives 1 h, then borrows to 0 h and 75 − 20 = 55
     * min.
     */
    private void calculateRemainingTime(String schedule) {
        scheduleDay = CronFormatter.getInstance().isDateTodayOrTomorrow(schedule);
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int m = Calendar.getInstance().get(Calendar.MINUTE);
        currentSecond = Calendar.getInstance().get(Calendar.SECOND);
        if (scheduleDay.equals("0")) {
            int startMinuteTask = startMinute;
            int setTimeHourTask = startHour - h;
            if (startMinuteTask <= m) {
                setTimeHourTask = setTimeHourTask - 1;
                startMinuteTask = startMinuteTask + 60;
            }
            int setTimeMiniteTask = startMinuteTask - m;
            remainingHour = setTimeHourTask;
            remainingMinute = setTimeMiniteTask;
        } else if (scheduleDay.equals("1")) {
            int startMinuteTask = startMinute;
            int setTimeHourTask = startHour + 24 - h;
            if (startMinuteTask <= m) {
                setTimeHourTask = setTimeHourTask - 1;
                startMinuteTask = startMinuteTask + 60;
            }
            int setTimeMiniteTask = startMinuteTask - m;
            remainingHour = setTimeHourTask;
            remainingMinute = setTimeMiniteTask;
        }
    }

    /**
     * Turns the remaining hours and minutes plus the second difference into a millisecond string
     * and starts the countdown with the current direction. For 0 h 55 min, startSecond 30 and
     * currentSecond 10: 3,300,000 + 30,000 − 10,000 = 3,320,000 ms.
     */
    private void startCountDownTask() {

        countDownView.setVisibility(View.VISIBLE);

        Logger2.getLogger("SocketStateFragment").d("setTimeHourTask=" + remainingHour + "--setTimeMiniteTask=" + remainingMinute + "--mStartTimeSecond=" + startSecond + "--mCurrentSecond=" + currentSecond);


        countDownTime = (((remainingHour * 60) + remainingMinute) * 60 * 1000 + startSecond * 1000 - currentSecond * 1000) + "";

        Logger2.getLogger("SocketStateFragment").d("countDownTime=" + countDownTime);

        startCountDown(countDownTime, countDownState);
    }

    /**
     * "More" opens the sensor info screen with request code 1622. The timer button records a trace
     * and opens the rule list. The countdown button records a trace and opens the countdown screen
     * with request code 108, which onActivityResult handles. The offline layout opens the
     * go-online screen for the control model.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.socket_iv_title_more) {
            AboutSensorActivity.startActivityForResult(getActivity(), deviceId, 1622);
        } else if (id == R.id.im_btn_to_timing) {
            try {
                JSONObject args = new JSONObject();
                args.put("devicetypeid", String.valueOf(device.getDeviceTypeId()));
                TraceUtil.traceWithLabel(getActivity(), "Hardware_Device_Socket_Timer", args.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocketTimingRuleListActivity.showActivity(getActivity(), deviceId, deviceType, deviceName);
        } else if (id == R.id.socket_iv_title_back) {
            getActivity().finish();
        } else if (id == R.id.im_btn_to_timing_count_down) {
            try {
                JSONObject args = new JSONObject();
                args.put("devicetypeid", String.valueOf(device.getDeviceTypeId()));
                TraceUtil.traceWithLabel(getActivity(), "Hardware_Device_Socket_Countdown", args.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The remaining milliseconds as text; this is 0 when no countdown is running.
            String t = (countDownSeconds + "");
            SocketTimingCountDownSetActivity.startActivityForResult(getActivity(), this, deviceId, deviceType, countDownState, t, 108);
        } else if (id == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.startActivity(getActivity(), controlModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A plain RESULT_OK for request 108 clears the countdown display and stops the timer.
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            countDownView.setVisibility(View.GONE);
            countDownNewModelTip.setVisibility(View.GONE);
            cancelCountDownTimer();
        }
        // CREAT_COUNT_DOWN_RESULT_OK restarts the countdown only when extra "1004" is "501". The
        // time comes from "502" and the direction from "504". data must be non-null and carry
        // "1004", or the equals call throws.
        if (requestCode == 108 && resultCode == SocketTimingCountDownSetActivity.CREAT_COUNT_DOWN_RESULT_OK) {
            if (data.getStringExtra("1004").equals("501")) {
                countDownView.setVisibility(View.VISIBLE);
                String time = data.getStringExtra("502");
                int state = data.getIntExtra("504", 0);
                LOG.info("onActivityResult---time=" + time + "");
                startCountDown(time, state);
            }
        }
    }

    /**
     * The presenter is started and stopped with the fragment's start and stop callbacks.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * Cancelling the timer here stops ticks from posting view updates after destroy; the sound
     * player is closed too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();

        if (soundPlayer != null) {
            soundPlayer.close();
        }

    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {

    }

    /**
     * Names longer than 10 characters are cut to their first 10 plus "..."; "Living Room Plug"
     * becomes "Living Roo...". The title must not be null, because length() is called on it.
     */
    public void updateTitle(String title) {
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        titleText.setText(title);
    }

    /**
     * Works only with a ControlSocketPresenter and dispatches on the button's "switchType".
     * Countdown and timer buttons open the same screens as the legacy buttons. Control buttons
     * send the opposite of their checked state: checked sends "0", unchecked sends "1".
     */
    @Override
    public void onItemClick(View view, int position) {
        if (!(presenter instanceof ControlSocketPresenter)) {
            return;
        }
        final ControlSocketPresenter socketPresenter = (ControlSocketPresenter) presenter;

        ArrayMap<String, Object> chosenItemMap = switchButtonList.get(position);
        // Unboxing is safe for every entry built in initSwitchLists, because each starts with
        // Boolean false.
        boolean isChecked = (boolean) chosenItemMap.get("groupButtonChecked");

        String switchType = (String) chosenItemMap.get("switchType");
        switch (switchType) {
            case "SWITCH_TYPE_COUNT_DOWN":
                String t = (countDownSeconds + "");
                SocketTimingCountDownSetActivity.startActivityForResult(getActivity(), this, deviceId, deviceType, countDownState, t, 108);
                break;
            case "SWITCH_TYPE_TIME":
                SocketTimingRuleListActivity.showActivity(getActivity(), deviceId, deviceType, deviceName);
                break;
            case "SWITCH_TYPE_CONTROL_POWER_TOTAL":
                String keys = (String) chosenItemMap.get("groupButtonControlKey");

                // The control key must hold exactly two comma-separated parts, which are passed as
                // two separate arguments. "a,b" opens the screen with "a" and "b"; one part or
                // three parts opens nothing.
                if (!TextUtils.isEmpty(keys) && keys.trim().split(",").length == 2) {
                    PublicPowerTotalActivity.startActivity(getActivity(), "" + deviceId, keys.trim().split(",")[0], keys.trim().split(",")[1]);
                }
                break;
            case "SWITCH_TYPE_CONTROL":
            case "SWITCH_TYPE_CONTROL_CHILDREN":
                // Both branches send the same value for the tapped key; the "outletStatus" key
                // goes through the SocketPresenter interface and the others through the cast
                // presenter. The Param objects are built only for the log lines.
                if (chosenItemMap.get("groupButtonControlKey").equals("outletStatus")) {
                    Param p = new Param((String) chosenItemMap.get("groupButtonControlKey"), isChecked ? "0" : "1");
                    Logger2.getLogger("SocketStateFragment").info("--new model----onItemClick---SWITCH_TYPE_CONTROL----param outletStatus:" + p.toCommandString());
                    presenter.sendControlCommand(deviceId, (String) chosenItemMap.get("groupButtonControlKey"), isChecked ? "0" : "1");
                } else {
                    Param p = new Param((String) chosenItemMap.get("groupButtonControlKey"), !isChecked ? "1" : "0");
                    Logger2.getLogger("SocketStateFragment").info("--new model----onItemClick---SWITCH_TYPE_CONTROL----param :" + p.toCommandString());
                    socketPresenter.sendControlCommand(deviceId, (String) chosenItemMap.get("groupButtonControlKey"), !isChecked ? "1" : "0");
                }
                break;
        }
    }

    /**
     * For each incoming parameter, three passes run. Active protection tags (value "1") are joined
     * with "、". Matching value cells get the new value. Matching switch buttons are checked when
     * the value is exactly "1". Both adapters are notified once after the loop. Tags A and B both
     * active give "A、B" followed by the protection suffix string.
     */
    @Override
    public void showParameters(ArrayList<Parameter> parameterArrayList) {
        StringBuffer protectString = new StringBuffer();
        for (Parameter parameter : parameterArrayList) {
            //防护标签的
            if (protectTagList != null) {
                for (ArrayMap<String, String> insideTagMap : protectTagList) {
                    // The tag check trims the value; the switch check below compares the untrimmed
                    // value with "1".
                    if (parameter.getName().equals(insideTagMap.get("protectTagParameter")) && parameter.getValue().trim().equals("1")) {
                        if (protectString.length() != 0) {
                            protectString.append("、");
                        }
                        protectString.append(insideTagMap.get("protectTagName"));
                    }
                }
            }
            if (nonControlList != null && nonControlSwitchAdapter != null) {
                for (ArrayMap<String, String> insideNonControlMap : nonControlList) {
                    if (parameter.getName().equals(insideNonControlMap.get("parameterName"))) {
                        // Writes into the same map objects that were handed to the adapter, so
                        // notifyDataSetChanged below shows the new text.
                        insideNonControlMap.put("parameterValue", parameter.getValue());
                    }
                }
            }
            if (switchButtonList != null && otherControlSwitchAdapter != null) {
                for (ArrayMap<String, Object> insideSwitchMap : switchButtonList) {
                    if (parameter.getName().equals(insideSwitchMap.get("groupButtonControlKey"))) {
                        insideSwitchMap.put("groupButtonChecked", parameter.getValue().equals("1") ? true : false);
                    }
                }
            }

        }
        if (otherControlSwitchAdapter != null) {
            otherControlSwitchAdapter.notifyDataSetChanged();
        }
        if (nonControlSwitchAdapter != null) {
            nonControlSwitchAdapter.notifyDataSetChanged();
        }
        // The protection label is shown while any tag is active and hidden when none is.
        if (protectString.length() != 0) {
            protectString.append(getString(R.string.hardware_honyar_power_protect));
            powerProtectTagText.setText(protectString.toString());
            powerProtectTagText.setVisibility(View.VISIBLE);
        } else {
            powerProtectTagText.setVisibility(View.GONE);
        }
    }

}
