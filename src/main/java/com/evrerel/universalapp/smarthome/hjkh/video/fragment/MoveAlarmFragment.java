/*
 * Shows and edits a camera's motion-detection alarm settings: an on/off switch, a three-step
 * sensitivity slider, and SMS and phone-call notification switches that appear only when the
 * device has a message service. When the view is created, three separate network calls read the
 * switch state, the sensitivity and the alarm config. Their replies can arrive in any order, and
 * each updates only its own widgets on the main thread. Widgets are filled with setCheckedNoEvent
 * or an untouched setProgress, so only user actions send writes: the switch and slider write
 * through the cloud API, while the notification switches hand a partial config to the hosting
 * AlarmSetActivity. Every request is held in one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.DetectionSensitivityEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveAlarmFragment extends BaseFragment {

    /**
     * One static logger with a fixed tag, shared by every instance of this fragment.
     */
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private LinearLayout ll_move_alarm_detail;
    private RelativeLayout rlNotifySms;
    private SwitchButton switchNotifySms;
    private RelativeLayout rlNotifyCall;
    private SwitchButton switchNotifyCall;

    private SwitchButton switch_move_alarm;
    private IndicatorSeekBar sensitivitySeekbar;
    private TextView tvSensitivityDesc;

    /**
     * Read from the arguments in initData; every request in this class is keyed by it.
     */
    private String deviceId;

    /**
     * Holds the last MoveDetection config read by refreshData, or the defaults built when the
     * server returns none. refreshNotificationUI reads its sms and phoneCall flags. Writes made
     * through saveConfig do not update it.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Decides in refreshNotificationUI whether the SMS and call rows are shown at all.
     */
    private boolean hasMsgService = false;

    /**
     * Created in initData, so every request method must run after initData or it will add to a
     * null composite.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The most recent sensitivity write, kept so that the next call to setMoveDetectionSensitivity
     * can remove it from the composite.
     */
    private Disposable sensitivityDisposable;

    /**
     * The device id and service flag travel as arguments under device_id and has_msg_service, and
     * initData reads them back under the same keys.
     */
    public static MoveAlarmFragment newInstance(String deviceId, boolean hasMsgService) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putBoolean("has_msg_service", hasMsgService);
        MoveAlarmFragment fragment = new MoveAlarmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_move_alarm, container, false);
        // initView runs first so that the widget fields and listeners exist before any reply
        // arrives. initData runs next because it sets deviceId and compositeDisposable, which the
        // two calls that follow depend on.
        initView(view);
        initData();
        getMoveDetectionStatus();
        refreshData();
        return view;
    }

    private void initData() {
        deviceId = getArguments().getString("device_id");
        hasMsgService = getArguments().getBoolean("has_msg_service");
        compositeDisposable = new CompositeDisposable();
        // Starts the sensitivity read and shows a loading indicator, which that request's reply
        // hides.
        getMoveDetectionSensitivity();
    }

    private void initView(View view) {

        switch_move_alarm = (SwitchButton) view.findViewById(R.id.switch_move_alarm);
        ll_move_alarm_detail = (LinearLayout) view.findViewById(R.id.ll_move_alarm_detail);

        rlNotifySms = (RelativeLayout) view.findViewById(R.id.rl_notify_sms);
        switchNotifySms = (SwitchButton) view.findViewById(R.id.switch_sms_notify);
        rlNotifyCall = (RelativeLayout) view.findViewById(R.id.rl_notify_call);
        switchNotifyCall = (SwitchButton) view.findViewById(R.id.switch_call_notify);

        sensitivitySeekbar = (IndicatorSeekBar) view.findViewById(R.id.indicator_seek_bar);
        tvSensitivityDesc = (TextView) view.findViewById(R.id.tv_sensitivity_desc);

        // The detail section follows the switch. The value sent is the same action code that
        // getMoveDetectionStatus later reads back as the on state.
        switch_move_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_move_alarm_detail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                changeMoveDetectionStatus(isChecked ? 0 : 1); //0开启 1关闭
            }
        });

        // The object sent carries only the phoneCall key, so each toggle saves just the flag that
        // changed.
        switchNotifyCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONObject temp = new JSONObject();
                    temp.put("phoneCall", isChecked);
                    saveConfig(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(e.toString());
                }
            }
        });

        // Same as the call switch, but the single key sent is sms.
        switchNotifySms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONObject temp = new JSONObject();
                    temp.put("sms", isChecked);
                    saveConfig(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(e.toString());
                }
            }
        });

        // Only onProgressChanged does any work. It maps the three tick positions to the device's
        // sensitivity codes.
        sensitivitySeekbar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {
                // do nothing
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // This guard keeps the setProgress calls in getMoveDetectionSensitivity from
                // writing the value straight back. For example, a user drag to 50 sends "2" and
                // shows the middle-object text. Any progress other than 0, 50 or 100 sends nothing
                // and leaves the text as it was.
                if (fromUserTouch) {
                    if (progress == 0) {
                        // 大物
                        setMoveDetectionSensitivity("0");
                        tvSensitivityDesc.setText(getString(R.string.hekanhu_large_object_move));
                    } else if (progress == 50) {
                        // 中物
                        setMoveDetectionSensitivity("2");
                        tvSensitivityDesc.setText(getString(R.string.hekanhu_middle_object_move));
                    } else if (progress == 100) {
                        // 小物
                        setMoveDetectionSensitivity("4");
                        tvSensitivityDesc.setText(getString(R.string.hekanhu_small_object_move));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {
                // do nothing，Empty Implementation
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // do nothing，Empty Implementation
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Visibility follows hasMsgService. getBoolean throws JSONException when a key is missing, and
     * the catch stops all later steps: with no "sms" key, the SMS row becomes visible, its switch
     * is not set, and the call row is left untouched.
     */
    private void refreshNotificationUI() {
        try {
            if (hasMsgService) {
                rlNotifySms.setVisibility(View.VISIBLE);
                switchNotifySms.setCheckedNoEvent(jsonObject.getBoolean("sms"));

                rlNotifyCall.setVisibility(View.VISIBLE);
                switchNotifyCall.setCheckedNoEvent(jsonObject.getBoolean("phoneCall"));
            } else {
                rlNotifySms.setVisibility(View.GONE);
                rlNotifyCall.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshData() {
        // Requests the alarm config of type MoveDetection for this device and parses the body as a
        // JSON object.
        compositeDisposable.add(ApiClient.create().createService(AlarmConfigService.class).getAlarmConfig(deviceId, "MoveDetection").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String responseString = value.string();
                            JSONObject jsonObject1 = new JSONObject(responseString);

                            // Only code 0 changes the stored config or the notification rows.
                            if (jsonObject1.getInt("code") == 0) {
                                if (jsonObject1.has("MoveDetection")) {
                                    // The server's object replaces the field as a whole.
                                    jsonObject = jsonObject1.getJSONObject("MoveDetection");
                                } else {
                                    // With no stored config, defaults go into the current object.
                                    // enable copies the switch as it stands when this reply
                                    // arrives, which depends on whether getMoveDetectionStatus has
                                    // already answered. The defaults also add one recipient with
                                    // an empty name and set every channel to false.
                                    jsonObject.put("enable", switch_move_alarm.isChecked());

                                    JSONObject temp = new JSONObject();
                                    temp.put("name", "");
                                    JSONArray toJsonArray = new JSONArray();
                                    toJsonArray.put(temp);
                                    jsonObject.put("to", toJsonArray);

                                    jsonObject.put("sms", false);
                                    jsonObject.put("push", false);
                                    jsonObject.put("phoneCall", false);
                                }

                                refreshNotificationUI();
                            } else {
                                Logger.error("get alarmConfig fail code not 0");
                            }
                        } catch (Exception e) {
                            // A body that cannot be read or parsed is only printed; the UI stays
                            // as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.getMessage());
                        // The error toast appears only when the host activity is a BaseActivity.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * The parameter shadows the field. It is wrapped under "MoveDetection" and passed to the
     * host's saveConfig with false. Any exception here, including a host that is not an
     * AlarmSetActivity, is caught and printed.
     */
    private void saveConfig(JSONObject jsonObject) {
        try {
            JSONObject temp = new JSONObject();
            temp.put("MoveDetection", jsonObject);
            ((AlarmSetActivity) getActivity()).saveConfig(temp, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Disposing cancels pending requests so their callbacks do not reach views after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * value comes from the switch listener. showLoading is paired with hideLoading in both onNext
     * and onError. The result code is a string, and only "0" counts as success. A failure is
     * reported only by a toast.
     */
    private void changeMoveDetectionStatus(int value) {
        showLoading("");
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).setEventAction(deviceId, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {

                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        hideLoading();
                        if (!yooCamBaseResult.getCode().equals("0")) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.info("设置移动侦测开关 " + yooCamBaseResult.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("设置移动侦测开关 " + e.getMessage());
                        hideLoading();
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * value is "0", "2" or "4", passed by the slider listener. The second argument to
     * setDetectionSensitivity is always null here.
     */
    private void setMoveDetectionSensitivity(String value) {
        // Removing the earlier sensitivity write from the composite cancels only that write. With
        // rapid changes, only the last write stays in flight.
        if (sensitivityDisposable != null) {
            compositeDisposable.remove(sensitivityDisposable);
        }
        // The assignment inside add keeps a handle on this write so that the next call can remove
        // it.
        compositeDisposable.add(sensitivityDisposable = ApiClient.create().createService(CameraCloudApi.class).setDetectionSensitivity(deviceId, null, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {

                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        hideLoading();
                        if (!yooCamBaseResult.getCode().equals("0")) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.info("设置移动侦测灵敏度 " + yooCamBaseResult.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("设置移动侦测灵敏度 " + e.getMessage());
                        hideLoading();
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    /**
     * Reads the device's event settings. The action "0" in data means motion alarm on, matching
     * the code that changeMoveDetectionStatus sends when the switch is turned on.
     */
    private void getMoveDetectionStatus() {
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getEventSettings(deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseString = responseBody.string();
                            // This local shadows the field, so the stored alarm config is not
                            // touched here.
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    boolean flag = dataObject.getString("action").equals("0");
                                    // setCheckedNoEvent restores the state without firing the
                                    // listener, so no write is sent. The switch is enabled only
                                    // after a successful read.
                                    switch_move_alarm.setCheckedNoEvent(flag);
                                    switch_move_alarm.setEnabled(true);
                                    // The detail section is shown when the alarm is on but never
                                    // hidden here, so when it is off it keeps its current
                                    // visibility.
                                    if (switch_move_alarm.isChecked()) {
                                        ll_move_alarm_detail.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Logger.error("get move tracking status fail code not 0");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Called from initData. Here the code is an int. The move value maps to the slider as the
     * inverse of the listener's mapping: "4" to 100, "2" to 50 and "0" to 0. Any other value
     * leaves the slider and its text unchanged.
     */
    private void getMoveDetectionSensitivity() {
        showLoading("");
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getDetectionSensitivity(deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<DetectionSensitivityEntity>>() {
                    @Override
                    public void onNext(Result<DetectionSensitivityEntity> result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            DetectionSensitivityEntity entity = result.getData();
                            Logger.info("Move detection sensitivity is: " + entity.getMove());
                            if (entity.getMove().equals("4")) {
                                // setProgress is not from a user touch, so the listener guard
                                // keeps it from sending a write.
                                sensitivitySeekbar.setProgress(100);
                                tvSensitivityDesc.setText(getString(R.string.hekanhu_small_object_move));
                            } else if (entity.getMove().equals("2")) {
                                sensitivitySeekbar.setProgress(50);
                                tvSensitivityDesc.setText(getString(R.string.hekanhu_middle_object_move));
                            } else if (entity.getMove().equals("0")) {
                                sensitivitySeekbar.setProgress(0);
                                tvSensitivityDesc.setText(getString(R.string.hekanhu_large_object_move));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.getMessage());
                        hideLoading();
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showNetworkErrorToast(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


}
