/*
 * Hosts the countdown screens for a socket and reports the outcome to the screen that started it.
 * The static starters pack the device id, type id, state, time and optionally a control key or
 * index into the intent. initViewsAndEvents reads them back, and initFragment adds one of two
 * fragments depending on the time. The fragments call back through onFragmentInteractionCallback:
 * "set_count_down" marks the task created and stacks the countdown view, and "count_down" records
 * the remaining time. Both the title back button and the back key set result code
 * CREAT_COUNT_DOWN_RESULT_OK with extras for the task outcome, remaining time and state.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  智能插座倒计时预约
 */
public class SocketTimingCountDownSetActivity extends ZBaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private FrameLayout flContainer;
    private String time;
    /**
     * Stays null until onStart, then holds the failure or success value sent back under
     * CREAT_COUNT_DOWN_TASK.
     */
    private String creatTask;
    /**
     * Last value reported with the "count_down" tag; it is null in the result if none arrived.
     */
    private String timeLong;
    private String deviceId;
    private SmartHomeDevice smartHomeDevice;
    /**
     * Time passed in by the caller; it picks which fragment initFragment shows.
     */
    private String countDowntime;
    private int deviceTypeId;
    /**
     * CREAT_COUNT_DOWN_TASK, CREAT_COUNT_DOWN_TASK_SUCCESS_TIME and CREAT_COUNT_DOWN_SOCKET_STATE
     * are used as result extra keys, while CREAT_COUNT_DOWN_TASK_SUCCESS and
     * CREAT_COUNT_DOWN_TASK_FAILD are the values put under the first of them.
     */
    public static final String CREAT_COUNT_DOWN_TASK = "1004";
    public static final String CREAT_COUNT_DOWN_TASK_FAILD = "503";
    public static final String CREAT_COUNT_DOWN_TASK_SUCCESS = "501";
    public static final String CREAT_COUNT_DOWN_TASK_SUCCESS_TIME = "502";
    public static final String CREAT_COUNT_DOWN_SOCKET_STATE = "504";
    public static final int CREAT_COUNT_DOWN_RESULT_OK = 33;
    private int state;
    private SmTimingManager mSmTimingManager;
    private List<SmTimingEntity> mList= new ArrayList<>();
    private List<SmTimingEntity> countDownList =new ArrayList<>();
    /**
     * 2 when started through startActivityForResult2, which selects the index-aware fragments; 0
     * otherwise.
     */
    private int type;
    private String mIndex;
    private String mControlKey;

    private static Logger2 myLogger = Logger2.getLogger(SocketTimingCountDownSetActivity.class.getSimpleName());


    /**
     * A null time, or any time other than "0" after trimming, opens SocketTimingCountDownFragment
     * under tag "stop" with that time; exactly "0" opens SocketTimeCountDownFragment under tag
     * "start" with the control key. For example, " 0 " opens the start fragment and "30" opens the
     * stop one. With type 2 the index variants are used. The fragment is added to the back stack,
     * and commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private void initFragment() {
        Fragment fragment;
        String tag;
        if (countDowntime == null || !countDowntime.trim().equals("0")) {
            if (type == 2) {
                fragment = SocketTimingCountDownFragment.newInstanceWithIndex(state, countDowntime, deviceId, mIndex);
            } else {
                fragment = SocketTimingCountDownFragment.newInstance(state, countDowntime, deviceId);
            }
            tag = "stop";
            FragmentTransaction ftt = getFragmentManager().beginTransaction();
            ftt.addToBackStack(tag);
            ftt.add(R.id.fl_add_socket_count_down_container, fragment, tag).commitAllowingStateLoss();
        } else {
            if (type == 2) {
                fragment = SocketTimeCountDownFragment.newInstanceWithIndex(state, deviceId, mIndex, mControlKey);
            } else {
                fragment = SocketTimeCountDownFragment.newInstance(state, deviceId, mControlKey);
            }
            tag = "start";
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(tag);
            ft.add(R.id.fl_add_socket_count_down_container, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * The first two starters launch from a framework Fragment, so the result comes back to that
     * fragment, and the activity argument only serves as the intent's context. This one sends no
     * control key, so the start fragment gets null.
     */
    public static void startActivityForResult(Activity activity, Fragment fragment, String deviceId, int deviceTypeId,
                                              int state, String time, int requestCode) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("state", state);
        intent.putExtra("time", time);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Fragment fragment, String deviceId, int deviceTypeId,
                                              int state, String time, int requestCode, String controlKey) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("state", state);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("time", time);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts from the activity itself, so the activity receives the result.
     */
    public static void startActivityForResult(Activity activity, String deviceId, int deviceTypeId,
                                              int state, String time, int requestCode, String controlKey) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("state", state);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("time", time);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the index and type 2 so that initFragment uses the newInstanceWithIndex factories; this
     * variant sends no control key.
     */
    public static void startActivityForResult2(Activity activity, String deviceId, int deviceTypeId, String index, int state, String time, int requestCode) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("index", index);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("state", state);
        intent.putExtra("time", time);
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult2(Activity activity, String deviceId, int deviceTypeId, String index, int state, String time, int requestCode, String controlKey) {
        Intent intent = new Intent(activity, SocketTimingCountDownSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("index", index);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("state", state);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("time", time);
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, requestCode);
    }



    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_socket_timing_count_down;
    }

    @Override
    public void initViewsAndEvents() {
        ivBack = (ImageView) findViewById(R.id.socket_iv_add_title_back);
        flContainer = (FrameLayout) findViewById(R.id.fl_add_socket_count_down_container);
        deviceId = getIntent().getStringExtra("device.id");
        countDowntime = getIntent().getStringExtra("time");
        deviceTypeId = getIntent().getIntExtra("device.type.id", 10000);
        state = getIntent().getIntExtra("state", 1);
        mIndex = getIntent().getStringExtra("index");
        mControlKey = getIntent().getStringExtra("control.key");
        type = getIntent().getIntExtra("type",0);
        smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        ivBack.setOnClickListener(this);
        // initFragment runs last because it reads the fields filled above.
        initFragment();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * super.onBackPressed runs first, and then the same result as the title back button is set
     * before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.putExtra(CREAT_COUNT_DOWN_TASK, creatTask);
        intent.putExtra(CREAT_COUNT_DOWN_TASK_SUCCESS_TIME, timeLong);
        intent.putExtra(CREAT_COUNT_DOWN_SOCKET_STATE, state);
        setResult(CREAT_COUNT_DOWN_RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title back view is registered with this listener; it sets the same result as
        // the back key.
        switch (v.getId()) {
            case R.id.socket_iv_add_title_back:
                Intent intent = new Intent();
                intent.putExtra(CREAT_COUNT_DOWN_TASK, creatTask);
                intent.putExtra(CREAT_COUNT_DOWN_TASK_SUCCESS_TIME, timeLong);
                intent.putExtra(CREAT_COUNT_DOWN_SOCKET_STATE, state);
                setResult(CREAT_COUNT_DOWN_RESULT_OK, intent);
                myLogger.log("finish -------timeLong---------=" + timeLong);
                finish();
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on the first start only, so SUCCESS stays reported once "set_count_down" has arrived.
        if (creatTask == null) {
            creatTask = CREAT_COUNT_DOWN_TASK_FAILD;
        }
    }

    @Override
    public <T> void onFragmentInteractionCallback(String tag, T data) {
        super.onFragmentInteractionCallback(tag, data);
        // data must be a String for both tags, or the casts throw. On "set_count_down" the task is
        // marked successful and the stop fragment is added on top with the new time, while the
        // start fragment stays added underneath in the back stack.
        if ("set_count_down".equals(tag)) {
            creatTask = CREAT_COUNT_DOWN_TASK_SUCCESS;
            time = (String) data;
            myLogger.log("time---------=" + time);
            Fragment fragment;
            if (type == 2) {
                fragment = SocketTimingCountDownFragment.newInstanceWithIndex(state, time, deviceId, mIndex);
            } else {
                fragment = SocketTimingCountDownFragment.newInstance(state, time, deviceId);
            }
            String tagS = "stop";
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(tagS);
            ft.add(R.id.fl_add_socket_count_down_container, fragment, tagS).commitAllowingStateLoss();
        }

        // timeLong is only recorded here; it is returned when the activity finishes.
        if ("count_down".equals(tag)) {
            timeLong = (String) data;
            myLogger.log("timeLong---------=" + timeLong);
        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * Refreshes the full timing list, keeps this device's tasks, and appends those named
     * "countdown_on" or "countdown_off" to countDownList before rebuilding the fragment with
     * initFragment. Each task name must be non-null, since equals is called on it.
     */
    private void getTaskList(String deviceId) {
        mSmTimingManager = SmTimingManager.getInstance();
        final String targetDeviceId = deviceId;
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();

        // The observer is bound to this activity's lifecycle and runs on the main thread, where
        // fragment transactions have to happen.
        mSmTimingManager.refreshTimingList().compose(new RxLifecycleTransformer
                .LifecycleBinderBuilder()
                .setView(this)
                .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmTimingListRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity smTimingListRspEntity, String message) {
                        mList = mSmTimingManager.getTimingsByDeviceId(targetDeviceId);
                        if (mList != null && mList.size() > 0) {
                            for (SmTimingEntity smTimingEntity : mList) {
                                if (smTimingEntity.getName().equals("countdown_on") || smTimingEntity.getName().equals("countdown_off")) {
                                    countDownList.add(smTimingEntity);
                                }
                            }

                        }

                        initFragment();
                    }


                });

    }
}
