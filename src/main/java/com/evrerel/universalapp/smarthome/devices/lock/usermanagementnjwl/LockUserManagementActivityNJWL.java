/*
 * Lists the users of a lock device and keeps the list current while the screen is visible.
 * startActivity passes the device id as an extra, getBundleExtras reads it, and initViewsAndEvents
 * looks the device up and wires the list and adapter. For device types 10112 and 10102 only, it
 * also adds a rename swipe menu and pull-to-refresh. onStart starts a background task that, every
 * five seconds, fetches the device parameters and the "uname" nickname properties and hands both
 * to the adapter; onStop cancels it. A refresh sends a queryUser command and then holds the screen
 * for ten seconds, during which back navigation is refused. The first visit to each such device
 * refreshes automatically, and this is remembered once the command posts successfully.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LockUserManagementActivityNJWL extends ZBaseActivity {
    private static final String EXTRA_TAG_DEVICE_ID = "device.id";
    private LockUserListAdapterNJWL mAdapter;
    /**
     * Set together with mAutoUpdateService by startAutoGetDeviceStateTask and cleared together on
     * cancel; both being non-null means polling is running.
     */
    private ScheduledFuture mAutoUpdateFuture;
    private ScheduledExecutorService mAutoUpdateService;
    private String mDeviceId;
    private int mDeviceTypeId;
    /**
     * Set and cleared on the refresh worker thread, and read on the main thread to block back
     * navigation and overlapping refreshes.
     */
    private boolean mIsRefreshing;
    private SwipeRefreshLayout mSwipeRefreshContainer;
    private LockPropertyManager mUserManager;
    private SmHistoryApi mISmDeviceDataManager;
    /**
     * Preferences holding, per device id, whether a queryUser command has been posted
     * successfully; opened only for types 10112 and 10102.
     */
    private SharedPreferencesHelper.PrefsEditor mSPLockUserManagementStatus;
    public static final String SP_TAG_LOCK_USER_MANAGEMENT_STATUS = "lock.user.management.status.pl";

    private void cancelAutoGetDeviceStateTask() {
        if(this.mAutoUpdateFuture != null && this.mAutoUpdateService != null) {
            // cancel(false) lets a fetch already in progress finish; shutdown then stops the
            // executor from starting anything further.
            this.mAutoUpdateFuture.cancel(false);
            this.mAutoUpdateService.shutdown();
            // Clearing both fields lets the next onStart create a fresh executor, since a
            // shut-down executor cannot be reused.
            this.mAutoUpdateFuture = null;
            this.mAutoUpdateService = null;
        }

    }

    private void doOnRefresh() {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a background executor because the loop below blocks for ten seconds.
                LockUserManagementActivityNJWL.this.mIsRefreshing = true;
                List params = new ArrayList();
                params.add(new Param("wulian.lockControl", "queryUser", "all"));
                // The command's reply is not the user list; the list itself arrives through the
                // five-second polling. A failure is ignored, so the first-refresh flag stays false
                // and the next visit refreshes again.
                HistoryServiceImpl.getInstance().postDeviceParameters(LockUserManagementActivityNJWL.this.mDeviceId, params, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String cause) {
                    }

                    @Override
                    public void onSuccess(int code, String result) {
                        LockUserManagementActivityNJWL.this.mSPLockUserManagementStatus.putBoolean(LockUserManagementActivityNJWL.this.mDeviceId, true);
                    }
                });
                int count = 10;

                // Keep the refresh indicator up for ten seconds while the lock reports its users.
                while(count-- > 0) {
                    SystemClock.sleep(1000L);
                }

                LockUserManagementActivityNJWL.this.mIsRefreshing = false;
                // The indicator is a view, so it is hidden on the main thread.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        LockUserManagementActivityNJWL.this.mSwipeRefreshContainer.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Reads the users from the device's reported parameters, whose format depends on
     * mDeviceTypeId.
     */
    private void getLockUserList() {
        ObserverTag observerTag = (new com.evrerel.universalapp.base.http.retrofit.ObserverTag.Builder()).setTag("espapi/cloud/json/devices/" + this.mDeviceId + "/parameters").build();
        this.mISmDeviceDataManager.getSmartHomeDevices(this.mDeviceId).subscribe(new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
            @Override
            public void onSuccess(List<SmartHomeDevice> data, String message) {
                // An empty response leaves the adapter untouched; otherwise only the first device
                // is read.
                if(data.size() > 0) {
                    SmartHomeDevice device = data.get(0);
                    List meIdList = new ArrayList();
                    Parameter temp;
                    // Types 10112 and 10102 read the wulian.users parameter and type 30689 reads
                    // ezviz.userInfo. Any other type yields an empty list, which clears the
                    // adapter.
                    if(LockUserManagementActivityNJWL.this.mDeviceTypeId != 10112 && LockUserManagementActivityNJWL.this.mDeviceTypeId != 10102) {
                        if(LockUserManagementActivityNJWL.this.mDeviceTypeId == 30689 && device.getParametersMap().containsKey("ezviz.userInfo")) {
                            temp = device.getParametersMap().get("ezviz.userInfo");
                            String userInfo = temp.getValue();
                            if(!TextUtils.isEmpty(userInfo)) {
                                try {
                                    // Each entry needs a non-empty index, a non-empty name and a
                                    // userType; entries missing any of them are skipped. The
                                    // userType is used as the LockUser type as it is.
                                    Iterator userIterator = JSON.parseArray(userInfo).iterator();

                                    while(userIterator.hasNext()) {
                                        JSONObject userObj = (JSONObject)userIterator.next();
                                        String index = userObj.getString("index");
                                        String name = userObj.getString("ezviz.userName");
                                        Integer type = userObj.getInteger("ezviz.userType");
                                        if(!TextUtils.isEmpty(index) && !TextUtils.isEmpty(name) && type != null) {
                                            meIdList.add(new LockUser(index, type.intValue(), name));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON is logged, and users parsed before the error
                                    // are kept.
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Every parameter named wulian.users is parsed, and users from all of them
                        // are appended to one list.
                        Iterator parameterIterator = device.getParameters().iterator();

                        while(true) {
                            JSONObject userObj;
                            parameterLoop:
                            while(parameterIterator.hasNext()) {
                                temp = (Parameter)parameterIterator.next();
                                if("wulian.users".equals(temp.getName())) {
                                    try {
                                        Iterator userIterator = JSON.parseArray(temp.getValue(), JSONObject.class).iterator();

                                        while(true) {
                                            while(true) {
                                                if(!userIterator.hasNext()) {
                                                    // When one parameter's users run out, scanning
                                                    // resumes with the next parameter; when the
                                                    // parameters run out, the break below leaves the
                                                    // outer loop.
                                                    continue parameterLoop;
                                                }

                                                userObj = (JSONObject)userIterator.next();
                                                String id = userObj.getString("id");
                                                String role = userObj.getString("role");
                                                byte roleIndex = -1;
                                                // The hash case only narrows the candidates; equals
                                                // confirms the role, so a string with a matching
                                                // hash still falls to roleIndex -1.
                                                switch(role.hashCode()) {
                                                    case 3556308:
                                                        if(role.equals("temp")) {
                                                            roleIndex = 2;
                                                        }
                                                        break;
                                                    case 3599307:
                                                        if(role.equals("user")) {
                                                            roleIndex = 1;
                                                        }
                                                        break;
                                                    case 92668751:
                                                        if(role.equals("admin")) {
                                                            roleIndex = 0;
                                                        }
                                                }

                                                Object lockUser;
                                                // admin becomes type 1, user type 2 and temp type 3,
                                                // and an unknown role skips the entry. The adapter
                                                // later drops type 3 users.
                                                switch(roleIndex) {
                                                    case 0:
                                                        lockUser = new LockUser(id, 1);
                                                        break;
                                                    case 1:
                                                        lockUser = new LockUser(id, 2);
                                                        break;
                                                    case 2:
                                                        lockUser = new LockUser(id, 3);
                                                        break;
                                                    default:
                                                        continue;
                                                }

                                                meIdList.add(lockUser);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A parse failure ends this parameter only; the catch sits
                                        // inside the parameter loop, so later parameters are still
                                        // read.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            break;
                        }
                    }

                    // This runs on the polling thread; the adapter copies the list and applies it
                    // on the main thread.
                    LockUserManagementActivityNJWL.this.mAdapter.updateLockUserList(meIdList);
                }

            }
        });
    }

    private void getLockUserNicknames() {
        // Failure is ignored, so the adapter keeps the nicknames from the last successful fetch.
        this.mUserManager.fetchPropertiesDefault(this.mDeviceId, "uname", new LockPropertyManager.PropertyCallback<List<Property>>() {
            @Override
            public void onSuccess(List<Property> result) {
                LockUserManagementActivityNJWL.this.mAdapter.updateLockUserNicknameList(result);
            }

            @Override
            public void onFailed(int errCode, String message) {
            }
        });
    }

    /**
     * The extra key must match the one getBundleExtras reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LockUserManagementActivityNJWL.class);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    private void startAutoGetDeviceStateTask() {
        // The null check keeps a second onStart without an intervening onStop from starting a
        // second executor.
        if(this.mAutoUpdateFuture == null && this.mAutoUpdateService == null) {
            Runnable getTask = new Runnable() {
                @Override
                public void run() {
                    LockUserManagementActivityNJWL.this.getLockUserList();
                    LockUserManagementActivityNJWL.this.getLockUserNicknames();
                }
            };
            this.mAutoUpdateService = Executors.newSingleThreadScheduledExecutor();
            // The task first runs immediately, then five seconds after each run returns.
            this.mAutoUpdateFuture = this.mAutoUpdateService.scheduleWithFixedDelay(getTask, 0L, 5L, TimeUnit.SECONDS);
        }

    }

    @Override
    public void getBundleExtras(Bundle extras) {
        this.mDeviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return com.evrerel.universalapp.R.layout.hardware_activity_lock_user_management_njwl;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(this.mDeviceId);
        // An unknown device id leaves the screen with no adapter or listeners set up.
        if(device == null) {
            return;
        } else {
            this.mDeviceTypeId = device.getDeviceTypeId();
            this.mISmDeviceDataManager = new SmDeviceHttpManager(this);
            this.mUserManager = new LockPropertyManager(this);
            TextView titleView = (TextView)this.findViewById(com.evrerel.universalapp.R.id.text_view_common_title_bar_title);
            titleView.setText(com.evrerel.universalapp.R.string.hardware_user_managment);
            this.findViewById(com.evrerel.universalapp.R.id.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LockUserManagementActivityNJWL.this.onBackPressed();
                }
            });
            SwipeRecyclerView recyclerView = (SwipeRecyclerView)this.findViewById(com.evrerel.universalapp.R.id.list_lock_user);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.mAdapter = new LockUserListAdapterNJWL(this);
            // Renaming is offered only for types 10112 and 10102.
            if(this.mDeviceTypeId == 10112 || this.mDeviceTypeId == 10102) {
                recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                        // Only user rows (view type 2) get the rename item, so header rows cannot
                        // be swiped open.
                        if(2 == LockUserManagementActivityNJWL.this.mAdapter.getItemViewType(position)) {
                            SwipeMenuItem item = new SwipeMenuItem(LockUserManagementActivityNJWL.this);
                            item.setText(LockUserManagementActivityNJWL.this.getString(com.evrerel.universalapp.R.string.hardware_lock_user_manager_name));
                            // The item fills the row height.
                            item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                            // 85dp converted to pixels for the current screen density.
                            item.setWidth(DensityUtil.dp2px(LockUserManagementActivityNJWL.this, 85.0F));
                            int textColor = LockUserManagementActivityNJWL.this.getResources().getColor(com.evrerel.universalapp.R.color.hardware_cor6);
                            item.setTextColor(textColor);
                            item.setTextSize(16);
                            item.setBackgroundColor(Color.parseColor("#b2b2b2"));
                            swipeRightMenu.addMenuItem(item);
                        }

                    }
                });
                recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                        // The menu is closed first, so the row slides back whether or not the
                        // dialog opens.
                        menuBridge.closeMenu();
                        int direction = menuBridge.getDirection();
                        int menuPosition = menuBridge.getPosition();
                        // Acts only on item 0 of direction -1, matching the single item this
                        // screen adds to the right menu.
                        if(direction == -1 && menuPosition == 0) {
                            final LockUser lockUser = LockUserManagementActivityNJWL.this.mAdapter.getItem(adapterPosition);
                            String userType = "";
                            // Only user rows carry the menu, so the position maps to an admin or a
                            // normal user, and the dialog text names that role.
                            if(1 == lockUser.getType()) {
                                userType = LockUserManagementActivityNJWL.this.getString(com.evrerel.universalapp.R.string.hardware_user_admin);
                            } else if(2 == lockUser.getType()) {
                                userType = LockUserManagementActivityNJWL.this.getString(com.evrerel.universalapp.R.string.hardware_user);
                            }

                            // The confirm listener reads the entered name from the clicked view's
                            // tag and writes it as this user's name on the device. On success the
                            // nicknames are fetched again, so the row shows the new name at once
                            // instead of at the next poll.
                            Dialog dialog = SmarthomeDialogs.showEditBarCodeDialog(LockUserManagementActivityNJWL.this, String.format(LockUserManagementActivityNJWL.this.getString(com.evrerel.universalapp.R.string.hardware_lock_alter_user_name), new Object[]{userType}), String.format(LockUserManagementActivityNJWL.this.getString(com.evrerel.universalapp.R.string.hardware_lock_alter_user_name_hint), new Object[]{userType}), "", LockUserManagementActivityNJWL.this.getString(com.evrerel.universalapp.R.string.hardware_confirm), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LockUserManagementActivityNJWL.this.mUserManager.setUsernameWithParams(LockUserManagementActivityNJWL.this.mDeviceId, lockUser.getId(), (String)v.getTag(), new LockPropertyManager.PropertyCallback<Object>() {
                                        @Override
                                        public void onFailed(int errCode, String message) {
                                            LockUserManagementActivityNJWL.this.showToast(LockUserManagementActivityNJWL.this.getString(com.evrerel.universalapp.R.string.hardware_lock_set_nickname_failed));
                                        }

                                        @Override
                                        public void onSuccess(Object result) {
                                            LockUserManagementActivityNJWL.this.getLockUserNicknames();
                                        }
                                    });
                                }
                            });
                            Window alertDialogWindow = dialog.getWindow();
                            // With zero padding, full width and wrapped height, the dialog is
                            // pinned full-width to the bottom of the screen.
                            alertDialogWindow.setGravity(Gravity.BOTTOM);
                            alertDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                            WindowManager.LayoutParams lp = alertDialogWindow.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            alertDialogWindow.setAttributes(lp);
                            dialog.show();
                        }

                    }
                });
            }

            recyclerView.setAdapter(this.mAdapter);
            this.mSwipeRefreshContainer = (SwipeRefreshLayout)this.findViewById(com.evrerel.universalapp.R.id.swipe_refresh_container);
            if(this.mDeviceTypeId != 10112 && this.mDeviceTypeId != 10102) {
                // Type 30689 has no refresh command, so pull-to-refresh is turned off.
                if(this.mDeviceTypeId == 30689) {
                    this.mSwipeRefreshContainer.setEnabled(false);
                }
            } else {
                this.mSwipeRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull during a running refresh starts nothing new; the spinner is
                        // hidden when the running refresh finishes.
                        if(!LockUserManagementActivityNJWL.this.mIsRefreshing) {
                            LockUserManagementActivityNJWL.this.doOnRefresh();
                        }

                    }
                });
                // Only these two types use the first-refresh flag, since only they send the
                // queryUser command.
                this.mSPLockUserManagementStatus = SharedPreferencesHelper.getPreferences(this, "lock.user.management.status.pl");
                // Defaults to false, so a device never refreshed before starts a refresh and shows
                // a toast explaining the wait.
                boolean userDataFetched = this.mSPLockUserManagementStatus.getBoolean(this.mDeviceId, false);
                if(!userDataFetched) {
                    this.mSwipeRefreshContainer.setRefreshing(true);
                    this.doOnRefresh();
                    this.showToast(this.getString(com.evrerel.universalapp.R.string.hardware_lock_first_fresh_user_data));
                }
            }

        }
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
    public void onBackPressed() {
        // While a refresh runs, the screen cannot be left; the title-bar back button routes here
        // too, so it is blocked as well.
        if(!this.mIsRefreshing) {
            super.onBackPressed();
        } else {
            this.showToast(this.getString(com.evrerel.universalapp.R.string.hardware_lock_request_user_list_now));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling runs only while the activity is started.
        this.startAutoGetDeviceStateTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here ends the polling whenever the screen is no longer visible.
        this.cancelAutoGetDeviceStateTask();
    }
}
