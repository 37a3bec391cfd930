/*
 * Shows the reminders stored for one camera and lets the user pick another camera, create, open or
 * delete reminders. onCreate reads the intent extras and builds the camera choices first, then
 * binds the views, and onResume loads the list for deviceSn from RemindApi. Each request is added
 * to mDisposable, so onDestroy can cancel every pending call. deviceSn is the state shared by
 * loading, deleting, the camera picker and the create and edit screens. A response is applied only
 * if deviceSn still names the camera it was requested for.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderType;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageSelectionAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.ReminderMessageAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.BottomMenuPopup;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.RemindMsgModelMapper;
import com.evrerel.universalapp.smarthome.camera.remind.net.api.RemindApi;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 提醒界面主页UI
 */
public class ReminderListActivity extends BaseActivity {

    /**
     * Static, so one logger under the package tag serves every instance of this screen.
     */
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    // 标题
    private TextView tvTitle;

    // 创建提醒
    private ImageView ivCreateRemind;

    // 提醒列表
    private RecyclerView rvReminders;

    // 提醒列表的adapter
    private ReminderMessageAdapter reminderMessageAdapter;

    // 提示
    private ImageView viewHint;

    // 摄像头
    private TextView tvCameraName;

    // 弹窗选择设备列表
    private RecyclerView rvSelectAlarmMsg;

    // 弹窗选择设备列表adapter
    private AlarmMessageSelectionAdapter alarmMessageSelectionAdapter;

    // 渲染弹窗
    private View popupWindowContentView;

    // 返回
    private ImageView ivBack;

    // 是否第一次使用提醒
    private boolean isFirstUseReminder;

    // 当前所选摄像头的id
    private String deviceSn = "";

    // 当前摄像机的提醒信息
    private List<ReminderMsgModel> reminderMsgs = new ArrayList<>();

    // 当前弹窗出现
    private boolean isShowingPopup = false;

    // 当前摄像机列表 默认为空 是否显示 摄像机列表
    private boolean isShowSelection = false;

    /**
     * Holds the list and delete subscriptions so onDestroy can cancel them together.
     */
    private CompositeDisposable mDisposable;

    private RelativeLayout rlNoRemind;

    private RelativeLayout rlSelection;

    /**
     * Stores, per user account, whether the first-use hint is still to be shown; handleEnterUI
     * reads it and two code paths set it to false.
     */
    private VideoSettingsStore sharedPreferencesManager;

    private RemindMsgModelMapper remindMsgModelMapper;

    /**
     * Built from deviceList in initCameraList; it feeds the picker adapter, and its first entry
     * supplies the starting camera name and deviceSn.
     */
    private List<AlarmSelectModel> cameraList = new ArrayList<>();

    private ArrayList<BindedDeviceModel> deviceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView reads isShowSelection, cameraList
        // and sharedPreferencesManager, which initData sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_reminder_list);
        initData();

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so no callback touches this screen's views after it
        // is destroyed.
        mDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it is the first load as well as the reload when
        // the user returns from the create or edit screens.
        handleRefreshRemindMsg(deviceSn);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivCreateRemind = (ImageView) findViewById(R.id.iv_create_remind);
        viewHint = (ImageView) findViewById(R.id.view_hint);
        rvReminders = (RecyclerView) findViewById(R.id.rv_reminders);
        tvCameraName = (TextView) findViewById(R.id.tv_camera_name);
        rvSelectAlarmMsg = (RecyclerView) findViewById(R.id.rv_select_view);
        popupWindowContentView = findViewById(R.id.llyt_popup);
        rlNoRemind = (RelativeLayout) findViewById(R.id.rl_no_data);
        rlSelection = findViewById(R.id.rl_selection);
        // isShowSelection was already decided in initCameraList, so the picker row appears only
        // when a device list came with the intent.
        rlSelection.setVisibility(isShowSelection ? View.VISIBLE : View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 标题
        tvTitle.setText(getString(R.string.hekanhu_reminder_mother));

        // 如果有摄像头，显示第一个的名称
        if (cameraList.size() > 0) {
            tvCameraName.setText(cameraList.get(0).getName());
        }

        // 创建提醒
        ivCreateRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomView();
            }
        });

        // 提示框隐藏
        viewHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the first-use flag for the current account, so handleEnterUI keeps the
                // hint hidden on later loads.
                sharedPreferencesManager.setRemind(UserInfo2.getInstance().getAccount(), false);
                viewHint.setVisibility(View.GONE);

            }
        });

        // 设备列表选择
        tvCameraName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given the current deviceSn, its click listener and cameraList
                // before each toggle, so it marks the camera now in use.
                handleSelectByCamera();
                togglePopupWindow();
            }
        });

        LinearLayoutManager testLayoutManager = new LinearLayoutManager(this);
        rvReminders.setLayoutManager(testLayoutManager);
        reminderMessageAdapter = new ReminderMessageAdapter();
        reminderMessageAdapter.setOnUserClickListener(new ReminderMessageAdapter.OnReminderClickListener() {
            @Override
            public void onReminderClick(ReminderMsgModel model) {
                // Text reminders open the text editor and every other type opens the voice editor;
                // each is given the reminder and the current deviceSn.
                if (model.getType().equals(ReminderType.text)) {
                    CreateTextRemindActivity.startCreateTextRemindActivity(ReminderListActivity.this, model, deviceSn);
                } else {
                    CreateVoiceRemindActivity.startCreateVoiceRemindActivity(ReminderListActivity.this, model, deviceSn);
                }
            }

            @Override
            public void onReminderDelete(final ReminderMsgModel reminderMsg) {
                // The delete request starts only from the confirm button's listener; the cancel
                // button has none.
                Dialog alertDialog = CommonDialogs.createCommonDialog(ReminderListActivity.this, getString(R.string.hekanhu_sure_to_delete_remind),
                        "取消", "确定",null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleDeleteRemindMsg(reminderMsg);
                            }
                        });
                alertDialog.show();

            }
        });
        rvReminders.setAdapter(reminderMessageAdapter);

        // 初始化选择摄像头弹窗
        initSelectionWindow();
    }

    /**
     * 初始化选择摄像头弹窗
     */
    private void initSelectionWindow() {
        // 点击弹窗 取消摄像头选择
        popupWindowContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the overlay closes the camera picker without changing the
                // camera.
                disMissPopupWindow();
            }
        });

        alarmMessageSelectionAdapter = new AlarmMessageSelectionAdapter();
        rvSelectAlarmMsg.setAdapter(alarmMessageSelectionAdapter);
        rvSelectAlarmMsg.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDisposable = new CompositeDisposable();
        // 初始化当前摄像机id
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        deviceList = getIntent().getParcelableArrayListExtra("extra_device_model_list");
        sharedPreferencesManager = new VideoSettingsStore(this);
        initCameraList();

        remindMsgModelMapper = new RemindMsgModelMapper();
    }

    /**
     * With a non-empty device list, the first device's id replaces any deviceSn read from the
     * intent; with a null or empty list, the picker row stays hidden.
     */
    private void initCameraList() {
        if (deviceList == null || deviceList.isEmpty()) {
            isShowSelection = false;
        } else {
            isShowSelection = true;
            for (BindedDeviceModel model : deviceList) {
                cameraList.add(new AlarmSelectModel(model.getDeviceId(), model.getDeviceName()));
            }
            deviceSn = cameraList.get(0).getId();
        }
    }

    /**
     * 获取最新的提醒信息
     *
     * @param cid 摄像机id
     */
    private void handleRefreshRemindMsg(final String cid) {
        // Recreates the settings store if it is missing, because a successful load writes to it
        // and handleEnterUI reads it.
        if (sharedPreferencesManager == null) {
            sharedPreferencesManager = new VideoSettingsStore(this);
        }
        // With no camera id, no request is made and the list stays as it was.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        Observable<RemindListResult> listObservable = ApiClient.create().createService(RemindApi.class)
                .getRemindList(cid, BaseConfig.deviceToken);
        mDisposable.add(listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RemindListResult>() {
                    @Override
                    public void onNext(RemindListResult result) {
                        // Drops stale replies. If the user picks camera A and then camera B before
                        // A's reply arrives, cid is A while deviceSn is B, so A's reminders are
                        // never shown.
                        if (!cid.equals(deviceSn)) {
                            return;
                        }
                        // Code 0 means success. Any other code only shows a toast and keeps the
                        // current list.
                        if (result.getCode() == 0) {
                            if (result.getRemindList().size() > 0) {
                                // 提醒列表
                                reminderMsgs = remindMsgModelMapper.transform(result.getRemindList());
                                reminderMessageAdapter.refreshItems(reminderMsgs, false);
                                // 第一次使用
                                sharedPreferencesManager.setRemind(UserInfo2.getInstance().getAccount(), false);
                                rlNoRemind.setVisibility(View.GONE);
                            } else {
                                reminderMessageAdapter.clear();
                                rlNoRemind.setVisibility(View.VISIBLE);
                            }
                            // The hint's visibility is updated only after a successful load,
                            // because the flag may have just changed above.
                            handleEnterUI();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 删除提醒
     */
    private void handleDeleteRemindMsg(final ReminderMsgModel reminderMsg) {
        // 请求参数
        Map<String, String> rootMap = new ArrayMap<>();
        // Sends a JSON body of the form {"remindId": id}.
        rootMap.put("remindId", reminderMsg.getId());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType,
                new JSONObject(rootMap).toString());
        Observable<InnerBaseResult> observable = ApiClient.create().createService(RemindApi.class)
                .deleteRemind(requestBody);
        mDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        if (result.getCode() == 0) {
                            Logger.info("删除提醒成功");
                            // Removes through the iterator, which avoids a
                            // ConcurrentModificationException while looping, and drops every local
                            // entry whose id matches the deleted one.
                            Iterator it = reminderMsgs.iterator();
                            while (it.hasNext()) {
                                ReminderMsgModel reminderMsgModel = (ReminderMsgModel) it.next();
                                if (reminderMsgModel.getId().equals(reminderMsg.getId())) {
                                    it.remove();
                                }
                            }
                            reminderMessageAdapter.refreshItems(reminderMsgs);
                            // Shows the empty-state view once the last reminder is deleted.
                            rlNoRemind.setVisibility(reminderMsgs.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // A failure code is only logged; the list stays unchanged and the user
                            // gets no toast.
                            Logger.d("删除提醒" + result.getCode() + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 设置一些弹窗事件
     */
    private void handleSelectByCamera() {
        alarmMessageSelectionAdapter.setCurrentSelected(deviceSn);
        alarmMessageSelectionAdapter.setOnUserClickListener(new AlarmMessageSelectionAdapter.OnSelectionClickListener() {
            @Override
            public void onSelectionClick(AlarmSelectModel model) {
                // deviceSn changes before the refresh, so the stale-reply check accepts only this
                // camera's reply.
                deviceSn = model.getId();
                tvCameraName.setText(model.getName());
                handleRefreshRemindMsg(deviceSn);
                disMissPopupWindow();
            }
        });
        alarmMessageSelectionAdapter.updateData(cameraList);
    }

    /**
     * 开启选择摄像头列表弹窗
     */
    private void showSelectionWindow() {
        popupWindowContentView.setVisibility(View.VISIBLE);
        // Records the picker's state for togglePopupWindow; each show and dismiss keeps it in step
        // with the overlay's visibility.
        isShowingPopup = true;
    }

    /**
     * 关闭选择摄像头列表弹窗
     */
    private void disMissPopupWindow() {
        popupWindowContentView.setVisibility(View.GONE);
        isShowingPopup = false;
    }

    /**
     * 转换弹窗
     */
    private void togglePopupWindow() {
        // 如果弹出
        if (isShowingPopup) {
            disMissPopupWindow();
        } else {
            showSelectionWindow();
        }
    }

    /**
     * 底部弹出选择语音还是文字
     */
    private void showBottomView() {
        // New reminders are started with false in place of an existing model, while edits from the
        // list pass the model itself.
        final BottomMenuPopup popup = new BottomMenuPopup(this);

        popup.addMenuItem("语音提醒", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateVoiceRemindActivity.startCreateVoiceRemindActivity(ReminderListActivity.this, false, deviceSn);
                popup.dismiss();
            }
        });
        popup.addMenuItem("文字提醒", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateTextRemindActivity.startCreateTextRemindActivity(ReminderListActivity.this, false, deviceSn);
                popup.dismiss();
            }
        });
        popup.showAt(getWindow().getDecorView());
    }

    private void handleEnterUI() {
        // true means the hint is still due for this account; it stays due until a load finds
        // reminders or the user taps the hint.
        isFirstUseReminder = sharedPreferencesManager.isRemind(UserInfo2.getInstance().getAccount());
        if (isFirstUseReminder) {
            viewHint.setVisibility(View.VISIBLE);
        } else {
            viewHint.setVisibility(View.GONE);
        }
    }

    /**
     * 启动提醒列表页
     */
    public static void startReminderListActivity(Context context, String deviceID) {
        Intent intent = new Intent(context, ReminderListActivity.class);
        intent.putExtra("extra_device_sn", deviceID);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with several cameras. The first one in the list is loaded first, and the
     * picker lets the user switch.
     */
    public static void startReminderListActivity(Context context, ArrayList<BindedDeviceModel> deviceList) {
        Intent intent = new Intent(context, ReminderListActivity.class);
        intent.putParcelableArrayListExtra("extra_device_model_list", deviceList);
        context.startActivity(intent);
    }

}
