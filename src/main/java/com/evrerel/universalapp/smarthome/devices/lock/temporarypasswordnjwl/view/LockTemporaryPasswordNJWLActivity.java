/*
 * Shows a lock's temporary passwords and keeps the list current while the screen is visible.
 * Between onStart and onStop a single-thread scheduler runs every 5 seconds. Each run fetches the
 * device's parameters and rebuilds the list from users of type 3, then fetches the "uname"
 * properties so the adapter can show nicknames. onClick handles the title bar's back and add
 * buttons, the empty-state add link, and the row ids text_alter_name and text_delete, whose tags
 * carry user and password ids. Every request uses the device id read from the launching intent.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.model.LockTemporaryPasswordNJWL;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.presenter.LockTemporaryPasswordNJWLListAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl.LockUserNameFormatter;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.ResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LockTemporaryPasswordNJWLActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * startActivity writes the device id under this key and getBundleExtras reads it back, so both
     * must use the same string.
     */
    private static final String EXTRA_KEY_DEVICED_ID = "device.id";

    private String mDeviceId;

    private RecyclerView mListTemporaryPassword;
    private LockTemporaryPasswordNJWLListAdapter mPasswordListAdapter;
    private View mAreaNoTemporaryPassword;
    private SmHistoryApi mISmDeviceDataManager;
    private LockPropertyManager mUserManager;
    /**
     * Created together with mAutoUpdateFuture and cleared together with it; both null means no
     * polling is running.
     */
    private ScheduledExecutorService mAutoUpdateService;
    private ScheduledFuture mAutoUpdateFuture;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_njwl;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString(EXTRA_KEY_DEVICED_ID);
    }

    @Override
    public void initViewsAndEvents() {
        mISmDeviceDataManager = new SmDeviceHttpManager(this);
        mUserManager = new LockPropertyManager(this);

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText(R.string.hardware_lock_function_temporary_password);
        findViewById(R.id.image_view_common_title_bar_add).setOnClickListener(this);

        // 初始化列表
        mListTemporaryPassword = findViewById(R.id.list_temporary_password);
        mListTemporaryPassword.setLayoutManager(new LinearLayoutManager(this));
        // Rows come later from updateDate and nicknames from updatePasswordNicknameList, both
        // reached from the polling task.
        mPasswordListAdapter = new LockTemporaryPasswordNJWLListAdapter(this, mDeviceId, this);
        mListTemporaryPassword.setAdapter(mPasswordListAdapter);

        mAreaNoTemporaryPassword = findViewById(R.id.area_no_temporary_password);
        findViewById(R.id.text_add_temporary_password).setOnClickListener(this);
    }

    /**
     * 启动自动获取锁状态的线程
     */
    private void startAutoGetDeviceStateTask() {
        // Repeated onStart calls without an onStop in between find both fields set and do not
        // start a second scheduler.
        if (null == mAutoUpdateFuture && null == mAutoUpdateService) {
            Runnable command = new Runnable() {
                @Override
                public void run() {
                    //自动获取锁的状态
                    getLockStatus();
                    getPasswordNicknames();
                }
            };
            mAutoUpdateService = Executors.newSingleThreadScheduledExecutor();
            // An initial delay of 0 loads the list at once; later runs start 5 seconds after the
            // previous run returns. The request in getLockStatus is only dispatched here, so slow
            // responses from successive runs can overlap.
            mAutoUpdateFuture = mAutoUpdateService.scheduleWithFixedDelay(command, 0, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * 停止自动获取锁状态的线程
     */
    private void cancelAutoGetDeviceStateTask() {
        if (mAutoUpdateFuture != null && mAutoUpdateService != null) {
            // cancel(false) lets a run already in progress finish, and shutdown releases the
            // thread. Nulling both fields lets the next onStart build a fresh scheduler.
            mAutoUpdateFuture.cancel(false);
            mAutoUpdateService.shutdown();

            mAutoUpdateFuture = null;
            mAutoUpdateService = null;
        }
    }

    /**
     * 获取锁的状态
     */
    private void getLockStatus() {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + mDeviceId + "/parameters")
                .build();
        // Network work runs on the io scheduler, and observeOn moves onSuccess to the main thread
        // so it can touch the views.
        mISmDeviceDataManager.getSmartHomeDevices(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String remark) {
                        // An empty result leaves the screen as it was, so the previous rows and
                        // empty-state visibility stay.
                        if (smartHomeDevices.size() > 0) {
                            SmartHomeDevice smartHomeDevice = smartHomeDevices.get(0);
                            // The map is built from the parameter list before any lookup by key.
                            smartHomeDevice.setParametersMap(smartHomeDevice.getParameters());

                            // This stays true unless at least one type-3 user parses. A missing
                            // key, an empty value or a JSON parse failure all show the empty area
                            // and pass an empty list to the adapter.
                            boolean isNoPass = true;
                            // 密码
                            List<LockTemporaryPasswordNJWL> list = new ArrayList<>();
                            if (smartHomeDevice.getParametersMap().containsKey("wulian.users.all")) {
                                Parameter usersParameter = smartHomeDevice.getParametersMap().get("wulian.users.all");
                                String tempUserStr = usersParameter.getValue();
                                try {
                                    if (!TextUtils.isEmpty(tempUserStr)) {
                                        List<LockUser> userList = JSON.parseArray(tempUserStr, LockUser.class);
                                        for (LockUser lockUser : userList) {
                                            // Only type-3 users become rows. For example, a value
                                            // with two type-3 users, one whose end time is "abc",
                                            // yields one row and hides the empty area.
                                            if (3 == lockUser.getType()) {
                                                // Start and end times arrive as strings. A value
                                                // that is null or not a number throws here, and
                                                // that user is skipped.
                                                try {
                                                    LockTemporaryPasswordNJWL lockTemporaryPasswordNJWL = new LockTemporaryPasswordNJWL(lockUser.getId(), lockUser.getPassword(), Long.parseLong(lockUser.getStartTimeString()), Long.parseLong(lockUser.getEndTimeString()), LockUserNameFormatter.getDisplayName(lockUser));
                                                    list.add(lockTemporaryPasswordNJWL);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        if (list.size() > 0) {
                                            isNoPass = false;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            mAreaNoTemporaryPassword.setVisibility(isNoPass ? View.VISIBLE : View.GONE);
                            // The whole row set is replaced on every poll.
                            mPasswordListAdapter.updateDate(list);
                        }
                    }
                });
    }

    private void getPasswordNicknames() {
        // Failures are ignored, so the nicknames from the last successful fetch stay in the
        // adapter.
        mUserManager.fetchPropertiesDefault(mDeviceId, "uname", new LockPropertyManager.PropertyCallback<List<Property>>() {
            @Override
            public void onSuccess(List<Property> properties) {
                mPasswordListAdapter.updatePasswordNicknameList(properties);
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_add || id == R.id.text_add_temporary_password) {
            LockAddTemporaryPasswordNJWLActivity.startActivity(this, mDeviceId);
        } else if (id == R.id.text_alter_name) {
            // Row views carry the user id as their plain tag and the password id under
            // R.id.password_id. A non-String tag throws ClassCastException here.
            String userId = (String) v.getTag();
            String passwordId = (String) v.getTag(R.id.password_id);
            mUserManager.setUsernameWithParams(mDeviceId, passwordId, userId, new LockPropertyManager.PropertyCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // On success, nicknames are fetched again at once instead of waiting for the
                    // next poll.
                    getPasswordNicknames();
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    showToast(getString(R.string.hardware_lock_temporary_password_njwl_alter_name_failed));
                }
            });
        } else if (id == R.id.text_delete) {
            String userId = (String) v.getTag();
            // The outcome is not shown, and the list changes only when later polls return
            // different data.
            mUserManager.updateUsername(mDeviceId, userId, new LockPropertyManager.PropertyCallback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailed(int errorCode, String message) {

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling is tied to visibility: it starts here and stops in onStop.
        startAutoGetDeviceStateTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelAutoGetDeviceStateTask();
    }

    /**
     * Entry point for other screens; the device id travels in the intent extras.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LockTemporaryPasswordNJWLActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICED_ID, deviceId);
        context.startActivity(intent);
    }
}
