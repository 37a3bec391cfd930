/*
 * Shows and edits one device's family-member detection alarm settings: a main switch, a detail
 * section, SMS and call switches, and a label of enabled family members. onCreateView binds the
 * views, reads the arguments, then fetches the "GroupMemberDetect" alarm config to set the
 * switches. onResume separately fetches the per-person detection entries to fill the label. Each
 * switch change sends a partial config through the hosting AlarmSetActivity. Both requests go into
 * one CompositeDisposable, which initData creates and onDestroy disposes, so initData must run
 * before either request is made.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmSetActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.FamilyMemberAlarmActivity;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyAlarmFragment extends BaseFragment implements View.OnClickListener {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private SwitchButton switch_family_alarm;
    private LinearLayout ll_family_alarm_detail;
    private RelativeLayout rl_family_member_choose;
    private TextView tvDetectionName;
    /**
     * Holds the config read from the server under "GroupMemberDetect", or local defaults built
     * when the server has none; refreshNotificationUI reads "sms" and "phoneCall" from it.
     */
    private JSONObject jsonObject = new JSONObject();
    private String deviceId;
    private RelativeLayout rlNotifySms;
    private SwitchButton switchNotifySms;
    private RelativeLayout rlNotifyCall;
    private SwitchButton switchNotifyCall;
    /**
     * Comes from the arguments and decides whether the SMS and call rows are shown at all.
     */
    private boolean hasMsgService = false;
    /**
     * Replaced wholesale by each getFamilyAlarmConfig response.
     */
    private List<FamilyAlarmConfigEntity> familyAlarmConfigs = new ArrayList<>();
    private CompositeDisposable mDisposable;

    /**
     * Requests the detection entries for the current phone number and device on the io scheduler
     * and handles them on the main thread. The label is built from the names of the enabled
     * entries only; for example, entries A (enabled), B (disabled) and C (enabled) give "A, C".
     */
    private void getFamilyAlarmConfig() {
        mDisposable.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .getFamilyDetection(BaseConfig.phoneNumber, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FamilyAlarmConfigResult>() {
                    @Override
                    public void onNext(FamilyAlarmConfigResult response) {
                        // A non-zero code leaves the label unchanged, but the message is still
                        // logged.
                        if (response.getCode() == 0) {
                            familyAlarmConfigs = response.getData();
                            // A null data list returns early, so the label keeps its old text and
                            // the response message is not logged.
                            if (familyAlarmConfigs == null) {
                                return;
                            }
                            List<String> names = new ArrayList<>();
                            for (FamilyAlarmConfigEntity familyAlarmConfig : familyAlarmConfigs) {
                                if (familyAlarmConfig.isEnable()) {
                                    names.add(familyAlarmConfig.getPerson_name());
                                }
                            }
                            // If no entry is enabled the label is cleared.
                            tvDetectionName.setText(names.isEmpty() ? "" : ListUtils.join(names, ", "));
                        }
                        Logger.info(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(e.getMessage());
                        // The toast is shown only when the host is a BaseActivity; otherwise the
                        // error is only logged.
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
     * Listeners are attached here, before refreshData applies the server state. refreshData uses
     * setCheckedNoEvent so that loading the state does not trigger a save.
     */
    private void initView(View view) {
        switch_family_alarm = view.findViewById(R.id.switch_family_alarm);
        ll_family_alarm_detail = view.findViewById(R.id.ll_family_alarm_detail);
        rl_family_member_choose = view.findViewById(R.id.rl_family_member_choose);
        tvDetectionName = view.findViewById(R.id.tv_detection_name);

        rlNotifySms = view.findViewById(R.id.rl_notify_sms);
        switchNotifySms = view.findViewById(R.id.switch_sms_notify);
        rlNotifyCall = view.findViewById(R.id.rl_notify_call);
        switchNotifyCall = view.findViewById(R.id.switch_call_notify);

        rl_family_member_choose.setOnClickListener(this);

        switch_family_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The detail section follows the main switch, so turning it off hides the member
                // and notification rows.
                ll_family_alarm_detail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                try {
                    // Each switch sends only its own key. For example, turning the main switch off
                    // sends {"GroupMemberDetect":{"enable":false}}, and other keys are left out.
                    JSONObject data = new JSONObject();
                    data.put("enable", isChecked);
                    saveConfig(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(e.toString());
                }
            }
        });

        switchNotifyCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("phoneCall", isChecked);
                    saveConfig(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(e.toString());
                }
            }
        });

        switchNotifySms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("sms", isChecked);
                    saveConfig(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(e.toString());
                }
            }
        });
    }

    /**
     * The argument keys set here are the ones initData reads back, so the fragment must be created
     * through this method.
     */
    public static FamilyAlarmFragment newInstance(String deviceId, boolean hasMsgService) {
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putBoolean("has_msg_service", hasMsgService);
        FamilyAlarmFragment familyAlarmFragment = new FamilyAlarmFragment();
        familyAlarmFragment.setArguments(args);
        return familyAlarmFragment;
    }

    /**
     * Needs arguments from newInstance; without them getArguments returns null and the reads
     * throw.
     */
    private void initData() {
        Bundle arguments = getArguments();
        deviceId = arguments.getString("device_id");
        hasMsgService = arguments.getBoolean("has_msg_service");
        mDisposable = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound and deviceId and mDisposable set before refreshData
        // sends its request and later touches the switches.
        View inflate = inflater.inflate(R.layout.hekanhu_fragment_family_alarm, container, false);
        initView(inflate);
        initData();
        refreshData();
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Disposing drops any pending responses from both requests.
        mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Reads the device's "GroupMemberDetect" config as raw JSON. A response counts only when its
     * "code" is 0.
     */
    private void refreshData() {
        mDisposable.add(ApiClient.create()
                .createService(AlarmConfigService.class)
                .getAlarmConfig(deviceId, "GroupMemberDetect")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String body = response.string();
                            JSONObject jo = new JSONObject(body);
                            int code = jo.getInt("code");
                            if (code == 0) {
                                // If the stored object lacks "enable", getBoolean throws; the
                                // catch below then skips refreshNotificationUI.
                                if (jo.has("GroupMemberDetect")) {
                                    jsonObject = jo.getJSONObject("GroupMemberDetect");
                                    switch_family_alarm.setCheckedNoEvent(jsonObject.getBoolean("enable"));
                                    // The detail section is only made visible here; an unchecked
                                    // state leaves its visibility as the layout set it.
                                    if (switch_family_alarm.isChecked()) {
                                        ll_family_alarm_detail.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // With no stored config, defaults are built locally and are
                                    // not sent: enable from the switch's current state, one
                                    // recipient with an empty name, and sms, push and phoneCall
                                    // set to false.
                                    jsonObject.put("enable", switch_family_alarm.isChecked());
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("name", "");
                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray.put(jsonObject1);
                                    jsonObject.put("to", jsonArray);
                                    jsonObject.put("sms", false);
                                    jsonObject.put("push", false);
                                    jsonObject.put("phoneCall", false);
                                }
                                // Runs for both the stored and the default config, so the SMS and
                                // call switches always match jsonObject after a code 0 response.
                                refreshNotificationUI();
                            } else {
                                Logger.debug("get alarmConfig fail code not 0");
                            }
                        } catch (Exception e) {
                            // Failures in reading or parsing the body are only printed; no toast
                            // is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(e.getMessage());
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
     * When hasMsgService is true, both rows are shown and their switches are set silently from
     * jsonObject. If "phoneCall" is missing, the SMS switch is already updated when the exception
     * is caught.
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

    /**
     * Wraps the change under "GroupMemberDetect" and passes it to the host's saveConfig with
     * false.
     */
    private void saveConfig(JSONObject data) {
        try {
            JSONObject body = new JSONObject();
            body.put("GroupMemberDetect", data);
            ((AlarmSetActivity) getActivity()).saveConfig(body, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_family_member_choose:
                // Opens the member alarm screen for this device; other view ids are ignored.
                FamilyMemberAlarmActivity.showActivity(getActivity(), deviceId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the names label after returning from another screen,
        // such as the member screen that onClick opens.
        getFamilyAlarmConfig();
    }
}
