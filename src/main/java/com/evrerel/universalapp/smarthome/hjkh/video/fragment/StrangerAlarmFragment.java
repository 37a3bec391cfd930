/*
 * Shows and edits one device's stranger-detection alarm settings. newInstance puts the device id
 * and a message-service flag into the arguments. onCreateView binds the views, reads those
 * arguments, and then fetches the "StrangerDetection" config on an IO thread, applying it on the
 * main thread. The fetched or default config is kept in jsonObject, and refreshNotificationUI uses
 * it to set the SMS and call switches without firing their listeners. Each toggle sends only its
 * own changed key, wrapped under "StrangerDetection", to the host AlarmSetActivity; the request is
 * held in mDisposable until onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrangerAlarmFragment extends BaseFragment {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");


    /**
     * Holds the last known StrangerDetection config. It starts empty, and refreshData either
     * replaces it with the server's object or fills it with defaults; refreshNotificationUI reads
     * "sms" and "phoneCall" from it.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * When false, refreshNotificationUI hides the SMS and call rows and leaves their switches
     * unset.
     */
    private boolean hasMsgService = false;


    private SwitchButton switch_stranger_alarm;
    private LinearLayout ll_stranger_alarm_detail;
    private RelativeLayout rlNotifySms;
    private SwitchButton switchNotifySms;
    private RelativeLayout rlNotifyCall;
    private SwitchButton switchNotifyCall;

    private String deviceId;
    private CompositeDisposable mDisposable;

    /**
     * This must run before refreshData, because it sets the deviceId the request uses and creates
     * mDisposable. The arguments are expected to be present, as newInstance always sets them.
     */
    private void initData() {
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device_id");
        hasMsgService = bundle.getBoolean("has_msg_service");
        mDisposable = new CompositeDisposable();
    }

    private void initView(View rootView) {
        switch_stranger_alarm = rootView.findViewById(R.id.switch_stranger_alarm);
        ll_stranger_alarm_detail = rootView.findViewById(R.id.ll_stranger_alarm_detail);
        rlNotifySms = rootView.findViewById(R.id.rl_notify_sms);
        switchNotifySms = rootView.findViewById(R.id.switch_sms_notify);
        rlNotifyCall = rootView.findViewById(R.id.rl_notify_call);
        switchNotifyCall = rootView.findViewById(R.id.switch_call_notify);

        // The main switch shows or hides the detail section and saves only the "enable" key.
        // refreshData sets it with setCheckedNoEvent, so loading the config does not write it
        // back.
        switch_stranger_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ll_stranger_alarm_detail.setVisibility(checked ? View.VISIBLE : View.GONE);
                try {
                    JSONObject conf = new JSONObject();
                    conf.put("enable", checked);
                    saveConfig(conf);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.toString());
                }
            }
        });

        // Sends only {"phoneCall": checked}; saveConfig wraps it, and no other keys go with it.
        switchNotifyCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                try {
                    JSONObject conf = new JSONObject();
                    conf.put("phoneCall", checked);
                    saveConfig(conf);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.toString());
                }
            }
        });

        // Sends only {"sms": checked}. For example, turning it on passes
        // {"StrangerDetection":{"sms":true}} to the activity.
        switchNotifySms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                try {
                    JSONObject conf = new JSONObject();
                    conf.put("sms", checked);
                    saveConfig(conf);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.toString());
                }
            }
        });


    }

    /**
     * The bundle keys here must match the ones initData reads. Fragment arguments are kept when
     * the system re-creates the fragment.
     */
    public static StrangerAlarmFragment newInstance(String deviceId, Boolean hasMsgService) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putBoolean("has_msg_service", hasMsgService);
        StrangerAlarmFragment strangerAlarmFragment = new StrangerAlarmFragment();
        strangerAlarmFragment.setArguments(bundle);
        return strangerAlarmFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hekanhu_fragment_stranger_alarm, container, false);

        // Order matters: initView binds the listeners, and initData creates mDisposable, which
        // refreshData adds its request to.
        initView(rootView);

        initData();

        refreshData();
        return rootView;
    }

    /**
     * A response is accepted only when "code" is 0. A body that fails to read or parse is caught
     * and printed, and the UI stays as it is. A network failure is logged and shown as a toast.
     */
    private void refreshData() {
        mDisposable.add(ApiClient.create().createService(AlarmConfigService.class)
                .getAlarmConfig(deviceId,"StrangerDetection")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("StrangerDetection")) {
                                    // The local jsonObject shadows the field here, so the field
                                    // needs the qualified name.
                                    StrangerAlarmFragment.this.jsonObject = jsonObject.getJSONObject("StrangerDetection");
                                    switch_stranger_alarm.setCheckedNoEvent(jsonObject.getJSONObject("StrangerDetection").getBoolean("enable"));
                                    // This only makes the detail section visible. A disabled
                                    // config leaves the section at whatever visibility the layout
                                    // or listener already set.
                                    if (switch_stranger_alarm.isChecked()) {
                                        ll_stranger_alarm_detail.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // With no saved config, defaults are built: "enable" from the
                                    // current switch state, "to" as a one-element array whose
                                    // entry has an empty "name", and "sms", "push" and "phoneCall"
                                    // all false.
                                    StrangerAlarmFragment.this.jsonObject.put("enable", switch_stranger_alarm.isChecked());
                                    JSONObject toObject = new JSONObject();
                                    toObject.put("name", "");
                                    JSONArray toArray = new JSONArray();
                                    toArray.put(toObject);
                                    StrangerAlarmFragment.this.jsonObject.put("to", toArray);
                                    StrangerAlarmFragment.this.jsonObject.put("sms", false);
                                    StrangerAlarmFragment.this.jsonObject.put("push", false);
                                    StrangerAlarmFragment.this.jsonObject.put("phoneCall", false);

                                }
                                refreshNotificationUI();
                            } else {
                                Logger.d("get alarmConfig fail code not 0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                        // The instanceof test also handles a detached fragment, because
                        // getActivity then returns null and the toast is skipped.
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
     * getBoolean throws when a key is absent. The exception is caught, so the rest of the block is
     * skipped; for example, a missing "sms" also leaves the call row unshown.
     */
    private void refreshNotificationUI() {
        try {
            if (hasMsgService) {
                //显示
                rlNotifySms.setVisibility(View.VISIBLE);
                switchNotifySms.setCheckedNoEvent(jsonObject.getBoolean("sms"));

                rlNotifyCall.setVisibility(View.VISIBLE);
                switchNotifyCall.setCheckedNoEvent(jsonObject.getBoolean("phoneCall"));
            } else {
                //隐藏
                rlNotifySms.setVisibility(View.GONE);
                rlNotifyCall.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the partial change as {"StrangerDetection": conf} and passes it, with false, to the
     * host activity's saveConfig. If the host is not an AlarmSetActivity, the cast throws and the
     * change is only printed, not sent.
     */
    private void saveConfig(JSONObject conf) {
        try {
            JSONObject saveConf = new JSONObject();
            saveConf.put("StrangerDetection", conf);
            AlarmSetActivity activity = (AlarmSetActivity) getActivity();
            activity.saveConfig(saveConf, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending config request, so its callback cannot touch views after the
        // fragment is destroyed.
        mDisposable.dispose();
        super.onDestroy();
    }
}
