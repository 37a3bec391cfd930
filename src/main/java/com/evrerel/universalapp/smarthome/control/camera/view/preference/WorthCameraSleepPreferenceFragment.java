/*
 * Shows and changes one camera's sleep (standby) state and displays its scheduled sleep window.
 * The camera is identified by the id in the fragment arguments. initViewsAndEvents reads that id,
 * loads the cached device model and wires the switch. onResume then requests the current standby
 * state and the schedule, and each reply updates the switch or the time label on the main thread.
 * Turning the switch on asks for confirmation before the sleep request is sent, while turning it
 * off sends the wake request at once. A rejected or failed request puts the switch back without
 * firing its listener.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WorthCameraSleepPreferenceFragment extends CameraBasePreferenceFragment implements View.OnClickListener {
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());

    private String mFunctions;
    private RelativeLayout mDeviceSleepLayout, mDeviceSleepTimeLayout;
    private SwitchButton mSwitch;
    /**
     * Device id taken from the arguments and sent with every request in this fragment.
     */
    private String mDeviceId;
    private DeviceFullInfoEntity mDeviceFullInfo;
    /**
     * Cached model of the same device; after a successful switch it is changed and passed back to
     * DeviceManager.
     */
    private BindedDeviceModel mDeviceModel;
    private TextView mTimeTextView;
    /**
     * Last schedule text that was built. It is kept between replies, so a code-0 reply with no
     * clock entity sets the label to this earlier value, which is null before any plan has been
     * built.
     */
    private String cameraSwitchClockInfo;


    private void initData() {
        // This loading indicator is hidden when the first reply from the requests started in
        // onResume reaches onNext or onError.
        showLoading("");
    }


    private void initViews(View view) {
        mDeviceSleepLayout = (RelativeLayout) view.findViewById(R.id.rl_switch);
        mDeviceSleepTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_switch_timing);
        mTimeTextView = (TextView) view.findViewById(R.id.tv_switch_timing);
        mSwitch = (SwitchButton) view.findViewById(R.id.cb_switch);

        // Both rows are forced visible whatever the layout's default visibility is.
        mDeviceSleepLayout.setVisibility(View.VISIBLE);
        mDeviceSleepTimeLayout.setVisibility(View.VISIBLE);
        mDeviceSleepTimeLayout.setOnClickListener(this);
        // A checked switch means the camera is asleep: getCameraSwitchStatus checks it for any
        // server result other than "1".
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //sleep
            if (isChecked) {
                // Only sleeping needs confirmation, and the switch already shows checked while the
                // dialog is open.
                SmarthomeDialogs.showHikistorCommonDialog(getActivity(),
                        getString(R.string.hardware_sd_sleep_dialog_tip),
                        getString(R.string.hardware_cancel),
                        getString(R.string.hardware_hemu_camera_sleep),
                        cancelView -> {
                            // Cancel returns the switch to unchecked without an event, so this
                            // listener does not run again and reopen the dialog.
                            mSwitch.setCheckedNoEvent(!isChecked);
                        },
                        confirmView -> {
                            // isChecked is true in this branch, so this always sends 0 (sleep).
                            changeCameraSwitchStatus(!isChecked ? 1 : 0);
                        }
                        , 1);
            } else {
                // isChecked is false here, so this sends 1 (wake) with no dialog.
                changeCameraSwitchStatus(!isChecked ? 1 : 0);
            }
        });
    }

    /**
     * checked is 1 to wake the camera and 0 to put it to sleep. The cached device model is updated
     * only when the server returns code "0". A failed request puts the switch back where it was.
     */
    private void changeCameraSwitchStatus(final int checked) {
        showLoading("");
        // The request runs on the io scheduler and its reply is handled on the main thread, so the
        // switch and toasts are touched only from the UI thread.
        CameraApiManager.getInstance().switchCamera(mDeviceId, checked).compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                .bindView(this)
                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult data) {
                        hideLoading();
                        // The code is compared as a string here, while getCameraSwitchStatus reads
                        // it as an int.
                        if (data.getCode().equals("0")) {
                            // Sending 1 marks the camera as not closed and sending 0 marks it
                            // closed. The updated model is then stored in DeviceManager.
                            mDeviceModel.setCameraClosed(checked != 1);
                            DeviceManager.getInstance().updateDevice(mDeviceModel);
                        } else {
                            // Undoes the user's toggle: a failed wake (1) returns the switch to
                            // checked, and a failed sleep (0) returns it to unchecked.
                            mSwitch.setCheckedNoEvent(checked == 1);
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.info("设置设备待机状态 " + data.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("设置设备待机状态 " + e.getMessage());
                        hideLoading();
                        // Same rollback as for a non-zero code, followed by an error toast built
                        // from the exception.
                        mSwitch.setCheckedNoEvent(checked == 1);
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getCameraSwitchStatus() {
        ApiClient.create()
                .createService(CameraCloudApi.class)
                .getAwaitEvent(mDeviceId)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bindView(this).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Runs before parsing, so the loading indicator goes away even if the body
                        // cannot be read.
                        hideLoading();
                        try {
                            String response = responseBody.string();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    // A result of "1" leaves the switch unchecked (awake), and any
                                    // other value checks it. Example:
                                    // {"code":0,"data":{"result":"0"}} shows the camera as
                                    // sleeping.
                                    mSwitch.setCheckedNoEvent(!dataObject.getString("result").equals("1"));
                                    ViewUtils.setViewEnabledWithAlpha(mSwitch, true);
                                }
                            } else if (jsonObject.getInt("code") == 3006) {
                                ViewUtils.setViewEnabledWithAlpha(mSwitch, false);
                            } else {
                                logger.error("get camera await status fail code not 0");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void getDeviceClock() {
        ApiClient.create()
                .createService(CameraCloudApi.class)
                .getAwaitAlarm(UserInfo2.getInstance().getAccount(), mDeviceId)
                .compose(new RxLifecycleTransformer
                        .LifecycleBinderBuilder()
                        .bindView(this)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onNext(DeviceClockResult deviceClockResult) {
                        hideLoading();
                        // A non-zero code leaves the label unchanged and shows no toast.
                        if (deviceClockResult.getCode() == 0) {
                            DeviceClockEntity deviceClockEntity = deviceClockResult.getAlarmClock();
                            String openTime, closeTime, dateInfo;
                            if (deviceClockEntity != null) {
                                // An empty day list is a one-off plan. It is shown only if its
                                // close time, in epoch milliseconds as DateUtils.isToday expects,
                                // falls on today's date; otherwise it is reported as no plan.
                                if (TextUtils.isEmpty(deviceClockEntity.getAlarmDayList())) {
                                    if (!DateUtils.isToday(deviceClockEntity.getCloseTime())) {
                                        cameraSwitchClockInfo = getString(R.string.hekanhu_no_device_clock_plan);
                                    } else {
                                        closeTime = TimeFormatUtil.formatHourMinute(deviceClockEntity.getCloseTime());
                                        openTime = TimeFormatUtil.formatHourMinute(deviceClockEntity.getOpenTime());
                                        // With an empty day list, getClockRepeatInfo returns the
                                        // execute-once text.
                                        dateInfo = getClockRepeatInfo(deviceClockEntity.getAlarmDayList());
                                        // The formatted strings are compared as text. For example,
                                        // close "22:00" and open "07:00" give a non-negative
                                        // result, so the open time is labelled as the next day;
                                        // equal times are labelled the same way.
                                        if (closeTime.compareTo(openTime) >= 0) {
                                            cameraSwitchClockInfo = closeTime + " - 次日" + openTime + "\n" + dateInfo;
                                        } else {
                                            cameraSwitchClockInfo = closeTime + " - " + openTime + "\n" + dateInfo;
                                        }
                                    }
                                } else if (deviceClockEntity.getIsOpen() == 1) {
                                    closeTime = TimeFormatUtil.formatHourMinute(deviceClockEntity.getCloseTime());
                                    openTime = TimeFormatUtil.formatHourMinute(deviceClockEntity.getOpenTime());
                                    dateInfo = getClockRepeatInfo(deviceClockEntity.getAlarmDayList());
                                    if (closeTime.compareTo(openTime) >= 0) {
                                        cameraSwitchClockInfo = closeTime + " - 次日" + openTime + "\n" + dateInfo;
                                    } else {
                                        cameraSwitchClockInfo = closeTime + " - " + openTime + "\n" + dateInfo;
                                    }
                                } else {
                                    cameraSwitchClockInfo = getString(R.string.hekanhu_no_device_clock_plan);
                                }
                            }
                            // Runs for every code-0 reply, including one whose clock entity is
                            // null.
                            mTimeTextView.setText(cameraSwitchClockInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns a comma-separated list of day numbers, 1 for Monday through 7 for Sunday, into display
     * text.
     */
    private String getClockRepeatInfo(String repeatValue) {
        int timesText;
        if (TextUtils.isEmpty(repeatValue)) {
            timesText = R.string.hardware_execute_only_once;
        } else {
            String[] dayArray = repeatValue.split(",");
            List<String> daysList = Arrays.asList(dayArray);
            // Only the number of entries is checked here, so any seven entries read as every day.
            if (daysList.size() == 7) {
                timesText = R.string.hekanhu_everyday;
            } else if (daysList.size() == 5 && !daysList.contains("6") && !daysList.contains("7")) {
                timesText = R.string.hekanhu_weekdays;
            } else {
                List<String> weeks = new ArrayList<>();
                int weekInt;
                // Entries outside "1" to "7", such as " 2" with a space, are skipped by the
                // default branch. Example: "1,3,5" gives the Monday, Wednesday and Friday names
                // joined with commas.
                for (String day : dayArray) {
                    switch (day) {
                        case "1":
                            weekInt = R.string.hekanhu_monday;
                            break;
                        case "2":
                            weekInt = R.string.hekanhu_tuesday;
                            break;
                        case "3":
                            weekInt = R.string.hekanhu_wednesday;
                            break;
                        case "4":
                            weekInt = R.string.hekanhu_thursday;
                            break;
                        case "5":
                            weekInt = R.string.hekanhu_friday;
                            break;
                        case "6":
                            weekInt = R.string.hekanhu_saturday;
                            break;
                        case "7":
                            weekInt = R.string.hekanhu_sunday;
                            break;
                        default:
                            continue;
                    }
                    weeks.add(getString(weekInt));
                }
                return ListUtils.join(weeks, ",");
            }
        }
        // Reached only for the execute-once, every-day and weekdays cases, because the day-name
        // branch returns early.
        return getString(timesText);
    }

    @Override
    public int getContentViewLayoutID() {
        // This layout supplies the rl_switch, rl_switch_timing, tv_switch_timing and cb_switch
        // views that initViews looks up.
        return R.layout.hardware_fragment_sd_device_time;
    }

    @Override
    public void initViewsAndEvents(View rootView) {
        Bundle bundle = getArguments();
        mDeviceId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        // An empty id, or an id that DeviceManager does not know, leads to finish().
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
        }
        mDeviceModel = DeviceManager.getInstance().getDeviceById(mDeviceId);
        if (mDeviceModel == null) {
            finish();
        }
        initViews(rootView);
        initData();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
    }


    @Override
    public View getLoadingTargetView(View rootview) {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the switch and the schedule are refreshed when the
        // user returns from another screen. Their replies may arrive in either order.
        getCameraSwitchStatus();
        getDeviceClock();

    }

    /**
     * These base-class visibility callbacks do nothing here, so all loading is driven by onResume.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

}
