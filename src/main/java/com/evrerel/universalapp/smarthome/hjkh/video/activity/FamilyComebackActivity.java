/*
 * Shows the "family member detected" alarms for one day, for one bound camera or for all of them.
 * The camera overlay and the date picker narrow that list. onCreate builds the camera choices from
 * the intent's device list, sets the window to today from midnight to midnight, and starts the
 * first refresh. The camera and date controls change currentSn or the time window and then call
 * handleRefreshAlarmList again. Refresh and load-more query the alarm service with the same camera
 * id and window, and a successful refresh also posts a read marker through setFamilyMsgRead. Every
 * request joins one CompositeDisposable, which onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageSelectionAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SimpleLoadMoreAdapter;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FamilyComebackActivity extends BaseActivity {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private RecyclerView rvAlarmMessage;
    private TextView tvNoAlarm;
    private AlarmMessageAdapter alarmMessageAdapter;

    private FrameLayout flCameraName;

    private RecyclerView rvSelectAlarmMsg;
    /**
     * Choices for the camera overlay: an "all cameras" entry with an empty id comes first, then
     * one entry per bound device. It stays empty when the intent carried no device list.
     */
    private List<AlarmSelectModel> cameraList = new ArrayList<>();

    private TextView tvCameraName;
    private TextView tvAlarmTime;

    private View popupWindowContentView;
    /**
     * Mirrors whether popupWindowContentView is visible, so togglePopupWindow and the date tap
     * know which way to switch.
     */
    private boolean isShowingPopup = false;

    /**
     * Camera id sent to the alarm queries, where an empty string stands for all cameras.
     */
    private String currentSn;

    /**
     * Query window in epoch millis: start is local midnight of the chosen day and end is start
     * plus one day.
     */
    private Long startTimeStamp;
    private Long endTimeStamp;

    private AlarmMessageSelectionAdapter alarmMessageSelectionAdapter;

    private ArrayList<BindedDeviceModel> bindeDeviceList;

    private CompositeDisposable mDisposable;

    private SwipeRefreshLayout viewRefreshAlarms;
    /**
     * Guard that lets only one refresh run at a time. refreshDisposable keeps that request so a
     * camera switch can cancel it.
     */
    private boolean isRefreshingList = false;
    private Disposable refreshDisposable;

    /**
     * Passes the device list under the same extra key that onCreate reads back.
     */
    public static void startActivity(Context context, ArrayList<BindedDeviceModel> bindeDeviceList) {
        Intent intent = new Intent(context, FamilyComebackActivity.class);
        intent.putParcelableArrayListExtra("extra_device_model_list", bindeDeviceList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hekanhu_activity_family_come_back);

        // Read before initCameraList, which builds the camera choices from this list.
        bindeDeviceList = getIntent().getParcelableArrayListExtra("extra_device_model_list");

        // 默认显示当天消息
        startTimeStamp = TimeFormatUtil.startOfDayMillis(System.currentTimeMillis());
        // For example, a start of 1,700,000,000,000 gives an end of 1,700,086,400,000, exactly
        // 86,400,000 ms (24 h) later.
        endTimeStamp = startTimeStamp + ONE_DAY_MILLIS;

        // Created before any request is started, because every request is added to it.
        mDisposable = new CompositeDisposable();

        initCameraList();

        initTitle(getString(R.string.hekanhu_family_comeback));

        tvCameraName = ((TextView)findViewById(R.id.tv_camera_name));

        tvAlarmTime = ((TextView)findViewById(R.id.tv_alarm_time));


        rvAlarmMessage =((RecyclerView)findViewById(R.id.rv_alarm_message));
        tvNoAlarm = ((TextView)findViewById(R.id.tv_no_alarm));

        popupWindowContentView = findViewById(R.id.llyt_popup);
        rvSelectAlarmMsg = ((RecyclerView)findViewById(R.id.rv_select_view));

        viewRefreshAlarms = (SwipeRefreshLayout) findViewById(R.id.view_refresh_alarms);

        flCameraName = (FrameLayout) findViewById(R.id.fl_camera_name);

        viewRefreshAlarms.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads currentSn when the swipe happens, so the refresh covers whichever camera
                // is selected at that moment.
                handleRefreshAlarmList(currentSn);
            }
        });

        // Must run before the camera-name click can fire, because handleSelectByCamera uses the
        // selection adapter created here.
        initSelectionWindow();


        // With no camera preselected, currentSn becomes the empty string, the same id the "all
        // cameras" entry carries.
        if (currentSn != null) {
            for (AlarmSelectModel camera : cameraList) {
                if (currentSn.equals(camera.getId())) {
                    tvCameraName.setText(camera.getName());
                    break;
                }
            }
        } else {
            // 全部时，currentSn为空字符串
            currentSn = "";
        }

        flCameraName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinds the selection list each time the overlay opens, marking the current
                // camera and reloading cameraList before the overlay is shown.
                handleSelectByCamera();
                togglePopupWindow();
            }
        });
        alarmMessageAdapter = new AlarmMessageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAlarmMessage.setLayoutManager(linearLayoutManager);

        rvAlarmMessage.setAdapter(alarmMessageAdapter);

        alarmMessageAdapter.setOnUserClickListener(new AlarmMessageAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(AlarmAndLockModel alarmEntity) {
                // Alarms with a null or empty video URL can't be played, so a toast is shown
                // instead of opening the player.
                if (alarmEntity.getVideoUrl() == null || alarmEntity.getVideoUrl().isEmpty()) {
                    showToast(getString(R.string.hekanhu_unable_to_display));
                    return;
                }
                AlarmVideoPlayActivity.showActivity(FamilyComebackActivity.this, alarmEntity, getString(R.string.hekanhu_family_comeback), new BindedDeviceModel());

            }
        });

        alarmMessageAdapter.setOnLoadMoreListener(new SimpleLoadMoreAdapter.OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // Passes the id of the adapter's last alarm as the query's alarm id; a refresh
                // passes an empty string there.
                handleLoadMore(currentSn, alarmMessageAdapter.getLastItem().getAlarmId());

            }
        });

        // First load for the default camera selection and today's window.
        handleRefreshAlarmList(currentSn);

        tvAlarmTime.setText(TimeFormatUtil.formatDateNoYear(System.currentTimeMillis()));
        tvAlarmTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the camera overlay is open, a tap on the date only closes it, so a second
                // tap is needed to open the picker.
                if (isShowingPopup) {
                    disMissPopupWindow();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(startTimeStamp);
                    // The calendar is seeded from startTimeStamp, so the picker opens on the day
                    // currently shown.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(FamilyComebackActivity.this,
                            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                            onDateSetListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));


                    datePickerDialog.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending requests, so their callbacks don't touch views after the
        // activity is gone.
        mDisposable.dispose();

        super.onDestroy();
    }

    /**
     * Reloads the first page of alarms for camera sn within the current window, showing the swipe
     * spinner until the request ends.
     */
    private void handleRefreshAlarmList(String sn) {
        // A second call while one is running is dropped, unless handleSelectByCamera first cancels
        // the running request and clears this flag.
        if (isRefreshingList) {
            return;
        }
        isRefreshingList = true;
        // A user swipe already turns the spinner on; only programmatic refreshes need it set here.
        if (!viewRefreshAlarms.isRefreshing()){
            viewRefreshAlarms.setRefreshing(true);
        }

        if (sn == null) {
            sn = "";
        }

        // Arguments: the user token, the camera id, an empty alarm id for the first page, a page
        // size of 20, the event type, and the window. The disposable is kept in refreshDisposable
        // so it can be cancelled.
        mDisposable.add(refreshDisposable = ApiClient.create().createService(AlarmConfigService.class).getAlarmList(BaseConfig.deviceToken, sn, "", 20, "GroupMemberDetect", startTimeStamp, endTimeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AlarmListResult>() {
            @Override
            public void onNext(AlarmListResult alarmListResult) {
                // A code of 0 means success; any other code clears the list and shows the
                // empty-state text.
                if (alarmListResult.getCode() == 0) {
                    if (alarmListResult.getAlarms().size() > 0) {
                        tvNoAlarm.setVisibility(View.GONE);
                        // Marks family messages as read up to the time of the first alarm
                        // returned.
                        setFamilyMsgRead(alarmListResult.getAlarms().get(0).getAlarmTime());
                    }
                    else {
                        // An empty result still sends a read marker, set to today's midnight
                        // whatever date is selected.
                        setFamilyMsgRead(TimeFormatUtil.startOfDayMillis(System.currentTimeMillis()));
                        alarmMessageAdapter.clear();
                        tvNoAlarm.setVisibility(View.VISIBLE);
                    }
                } else {
                    alarmMessageAdapter.clear();
                    tvNoAlarm.setVisibility(View.VISIBLE);
                }
                // The flag and spinner are reset in onNext, onError and onComplete, so the guard
                // is released however the request ends.
                isRefreshingList = false;
                viewRefreshAlarms.setRefreshing(false);
                Logger.info(alarmListResult.toString());
            }

            @Override
            public void onError(Throwable e) {
                isRefreshingList = false;
                viewRefreshAlarms.setRefreshing(false);
                Logger.error(e.getMessage());
                showNetworkErrorToast(e);
            }

            @Override
            public void onComplete() {
                isRefreshingList = false;
                viewRefreshAlarms.setRefreshing(false);
            }
        }));
    }

    /**
     * Fetches the next page of 20 alarms for the same camera and window, using alarmId as the
     * alarm id argument.
     */
    private void handleLoadMore(String sn, String alarmId) {
        if (sn == null) {
            sn = "";
        }
        mDisposable.add(ApiClient.create().createService(AlarmConfigService.class).
                getAlarmList(BaseConfig.deviceToken, sn, alarmId, 20, "GroupMemberDetect", startTimeStamp, endTimeStamp).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AlarmListResult>() {
            @Override
            public void onNext(AlarmListResult alarmListResult) {
                if (alarmListResult.getCode() == 0) {
                    if (alarmListResult.getAlarms().size() > 0) {
                        tvNoAlarm.setVisibility(View.GONE);
                    } else {
                        // An empty page tells the adapter that load-more has finished.
                        alarmMessageAdapter.loadMoreFinish();
                    }
                }
                Logger.info(alarmListResult.toString());
            }

            @Override
            public void onError(Throwable e) {
                // A failed request also ends load-more on the adapter.
                alarmMessageAdapter.loadMoreFinish();
                Logger.error(e.getMessage());
                showNetworkErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Prepares the overlay's list before it is shown: highlights currentSn and installs the
     * handler that switches camera.
     */
    private void handleSelectByCamera() {

        alarmMessageSelectionAdapter.setCurrentSelected(currentSn);
        alarmMessageSelectionAdapter.setOnUserClickListener(new AlarmMessageSelectionAdapter.OnSelectionClickListener() {
            @Override
            public void onSelectionClick(AlarmSelectModel camera) {
                // CompositeDisposable.remove disposes the running refresh. Clearing the flag then
                // lets the new refresh pass the guard in handleRefreshAlarmList.
                if (isRefreshingList && refreshDisposable != null) {
                    mDisposable.remove(refreshDisposable);
                    isRefreshingList = false;
                }
                handleRefreshAlarmList(camera.getId());
                // currentSn changes after the refresh call, which is harmless because the refresh
                // receives the new id directly.
                currentSn = camera.getId();
                tvCameraName.setText(camera.getName());
                disMissPopupWindow();
            }
        });
        alarmMessageSelectionAdapter.updateData(cameraList);
    }

    /**
     * Does nothing without a device list, leaving the overlay empty.
     */
    private void initCameraList() {
        if (bindeDeviceList == null) {
            return;
        }
        // The "all cameras" entry uses an empty id, matching the empty currentSn meaning all
        // cameras.
        cameraList.add(new AlarmSelectModel("", getString(R.string.hekanhu_all_camera)));
        for (BindedDeviceModel device : bindeDeviceList) {
            cameraList.add(new AlarmSelectModel(device.getDeviceId(), device.getDeviceName()));
        }
    }

    private void initSelectionWindow() {

        // A tap anywhere on the overlay's content view closes it.
        popupWindowContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissPopupWindow();
            }
        });

        alarmMessageSelectionAdapter = new AlarmMessageSelectionAdapter();
        rvSelectAlarmMsg.setAdapter(alarmMessageSelectionAdapter);

        rvSelectAlarmMsg.setLayoutManager(new LinearLayoutManager(this));

    }

    private void showSelectionWindow() {
        popupWindowContentView.setVisibility(View.VISIBLE);
        isShowingPopup = true;
    }

    private void disMissPopupWindow() {
        popupWindowContentView.setVisibility(View.GONE);
        isShowingPopup = false;
    }

    private void togglePopupWindow() {
        if (isShowingPopup) {
            disMissPopupWindow();
        } else {
            showSelectionWindow();
        }
    }

    /**
     * Posts a JSON body with the timestamp, status 1 and the user token to the family event status
     * endpoint. A failure only logs and shows a toast.
     */
    private void setFamilyMsgRead(long familyMsgTimestamp) {
        Map map = new ArrayMap();
        map.put("timestamp", familyMsgTimestamp);
        map.put("status", 1);
        map.put("user_id", BaseConfig.deviceToken);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(mediaType, new JSONObject(map).toString());
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).setFamilyEventStatus(body).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(InnerBaseResult result) {
                if (result.getCode() == 0) {
                    Logger.info(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("failed to set alarm message read");
                showNetworkErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    private static final int ONE_DAY_MILLIS = 86400000;

    /**
     * Turns the picked date into a local-midnight window, updates the date label, and refreshes
     * the list for the current camera.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // DatePickerDialog and Calendar both count months from 0, so the value passes through
            // unchanged.
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Clearing the hour, minute, second and millisecond moves the time to midnight local
            // time, so the window starts at the start of the picked day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startTimeStamp = calendar.getTimeInMillis();
            tvAlarmTime.setText(TimeFormatUtil.formatDateNoYear(startTimeStamp));
            endTimeStamp = startTimeStamp + ONE_DAY_MILLIS;
            handleRefreshAlarmList(currentSn);
        }
    };

}
