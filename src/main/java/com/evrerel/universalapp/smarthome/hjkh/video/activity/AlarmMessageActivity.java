/*
 * Shows one device's alarm and lock records for a single day, filtered by type. The day can be
 * changed from a calendar or by pulling the list. A multi-select mode deletes messages. Requests
 * go through AlarmMessagePresenter, and results come back through the AlarmLockView callbacks. The
 * callbacks share the day window (startTimeStamp to endTimeStamp), currentType, the calendar lists
 * enableDays and messageDays, and the flags that serialise list reloads. onCreate must run
 * initView before initData, because initData writes to views and starts the first list,
 * enable-date and device-info requests.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageSelectionAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SimpleLoadMoreAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.itemdecoration.VerticalSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarUtil;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.AlarmMessagePresenter;
import com.evrerel.universalapp.smarthome.lock.view.AlarmLockView;
import com.evrerel.universalapp.smarthome.modules.video.event.AlarmMessageEvent;
import com.evrerel.universalapp.smarthome.util.DateUtil;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 告警消息（展示云告警、锁记录）
 */
public class AlarmMessageActivity extends BaseActivity implements AlarmLockView, View.OnClickListener {

    /**
     * 设备ID
     */
    private String currentSn;
    /**
     * Taken from the intent extra and may be null. When it is null, tapping a message does nothing
     * on a working network, and initAlarmTypeList looks the device up in DeviceManager instead.
     */
    private BindedDeviceModel bindedDeviceModel;

    private RecyclerView rvAlarmMessage;
    private RecyclerView rvSelectAlarmMsg;
    /**
     * Pulling down moves to a later day that has messages, or reloads the current day. Pulling up
     * moves to an earlier day. Neither gesture pages within a day; the adapter's own load-more
     * does that.
     */
    private SmartRefreshLayout viewRefreshAlarms;

    /**
     * 消息类型选择列表
     */
    private List<AlarmSelectModel> alarmTypeList = new ArrayList<>();
    /**
     * 选择告警类型
     */
    private String currentType = ""; // 传空字符串代表不筛选，筛选类型只能使用构建的实体类alarmTypeList

    private TextView tvAlarmType;
    private TextView tvAlarmTime;
    private AlarmMessageAdapter alarmMessageAdapter;
    private AlarmMessageSelectionAdapter alarmMessageSelectionAdapter;
    private View popupWindowContentView;
    private RelativeLayout rl_no_data;
    private ProgressBar progressBar;

    /**
     * 当前时间戳
     */
    private Long startTimeStamp;
    /**
     * 结束时间戳（该时间戳并未在每次刷新数据时刷新其值，而是通过 startTimeStamp+86400*1000计算得到）
     */
    private Long endTimeStamp;
    /**
     * 是否正在显示选择Popup
     */
    private boolean isShowingPopup = false;

    /**
     * Created in initData with this activity as its view, so every response arrives through the
     * overridden callbacks below.
     */
    private AlarmMessagePresenter alarmMessagePresenter;

    /**
     * 是否有刷新任务正在执行
     */
    private boolean isRefreshingList = false;

    /**
     * 刷新期间是否有新的刷新请求等待执行
     */
    private boolean isRefreshPending = false;

    /**
     * Created in initData and disposed in onDestroy.
     */
    private CompositeDisposable mDisposable;
    /**
     * Sent to the presenter as text for both the first page and each further page of a day.
     */
    private static final String pageSize = "20";
    private static Logger2 Logger = Logger2.getLogger("AlarmMessageActivity");

    /**
     * 当天有消息的数据
     */
    private List<Long> markDays = new ArrayList<>();
    /**
     * 服务器返回的在线日期临时缓存
     */
    private List<Long> enableDays = new ArrayList<>();
    /**
     * 引发markDay数据变更
     */
    private List<Long> messageDays = new ArrayList<>();

    /**
     * 是否正在初始化数据，刚进入页面时需要先在日历反查询最近几天的数据，并显示在日历上面
     * 如果该字段为ture ，则无法执行 加载更多数据 或是 打开日历
     */
    private volatile boolean isInitCalendarData = false;

    /**
     * title栏
     */
    private TextView tv_choose_size, tv_choose, tv_choose_all, tv_choose_cancel;
    private ImageView iv_delete;
    private RelativeLayout rlTitle;

    /**
     * 是否多选消息模式
     */
    private boolean isDeleteMode = false;
    /**
     * 是否全选消息
     */
    private boolean isSelectAll = false;
    /**
     * 待删除的消息id集合
     */
    private List<String> deleteAlarmIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_alarm_message);
        initTitle(getString(R.string.hekanhu_alarm_message));
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // mDisposable and the EventBus registration are both set up in initData, so they are
        // released here before the base class tears down.
        mDisposable.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收到事件后刷新消息列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlarmMessageEvent event) {
        // Reloads the shown day with the current filter; run again once a reload already pending ends.
        handleRefreshAlarmList(currentSn, currentType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides only the spinner. A reload still in flight keeps isRefreshingList set until its
        // callback arrives.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the device's current info on each resume. getSimpleDeviceInfo then syncs the
        // cloud status that the message click handler checks.
        alarmMessagePresenter.loadDeviceInfo(currentSn, true);
    }

    /**
     * The two extra keys must match the ones initData reads back.
     */
    public static void showActivity(Context context, String deviceId, BindedDeviceModel bindedDeviceModel) {
        Intent intent = new Intent(context, AlarmMessageActivity.class);
        intent.putExtra("extra_device_model", bindedDeviceModel);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    private void initData() {
        currentSn = getIntent().getStringExtra("extra_device_id");
        bindedDeviceModel = (BindedDeviceModel) getIntent().getParcelableExtra("extra_device_model");
        // The window is one local day. For example, a day start S gives the range S to S +
        // 86400000 ms, because 24 * 60 * 60 * 1000 = 86400000.
        startTimeStamp = DateUtil.getDayStart(System.currentTimeMillis());
        endTimeStamp = startTimeStamp + 24 * 60 * 60 * 1000;
        tvAlarmTime.setText(DateUtil.formatDate(System.currentTimeMillis()));
        alarmMessagePresenter = new AlarmMessagePresenter(this);
        mDisposable = new CompositeDisposable();
        EventBus.getDefault().register(this);
        // The presenter and progressBar must exist first, because initAlarmTypeList issues the
        // first list request through handleRefreshAlarmList.
        initAlarmTypeList();
        initSmartRefresh();
        initSelectionWindow();
        initCalendarData();
        initAdapter();
        if (bindedDeviceModel != null && bindedDeviceModel.isSharedDevice()) {
            //如果是分享设备，无删除权限，无多选功能
            tv_choose.setVisibility(View.GONE);
        }
    }

    /**
     * 根据云配置获取个推消息类型
     */
    private void initAlarmTypeList() {
        alarmTypeList.clear();
        // Falls back to the DeviceManager copy when the intent carried no model. If both are null,
        // the filter list stays empty but the unfiltered list is still requested.
        BindedDeviceModel deviceModel = bindedDeviceModel == null ? DeviceManager.getInstance().findDeviceInAll(currentSn) : bindedDeviceModel;
        initFuctionConfig(deviceModel);
        handleRefreshAlarmList(currentSn, currentType);
    }

    /**
     * 根据设备功能配置构建可筛选的告警类型
     */
    private void initFuctionConfig(BindedDeviceModel deviceModel) {
        if (deviceModel == null) {
            return;
        }
        // The entry with an empty id selects every type; handleRefreshAlarmList sends a null type
        // list for it.
        AlarmSelectModel allType = new AlarmSelectModel("", "所有类型");
        if (!alarmTypeList.contains(allType)) {
            alarmTypeList.add(allType);
        }
        // In each case, break leads to the add below and continue skips it. An entry is added only
        // when its switch is "on" and the list does not already contain it. Ids "9" and "18" build
        // the same MoveDetection entry, so whether the second one is added depends on
        // AlarmSelectModel's equality. Unknown function ids are skipped.
        for (BindedDeviceConfigModel configModel : deviceModel.getFunctionConfig()) {
            String functionId = configModel.getFunctionId();
            AlarmSelectModel selectModel;
            switch (functionId) {
                case "4":
                    if (configModel.getSwitchKey().equals("on")) {
                        selectModel = new AlarmSelectModel("CryVoiceDetect", "哭声侦测");
                        if (!alarmTypeList.contains(selectModel)) {
                            break;
                        }
                    }
                    continue;
                case "5":
                    if (configModel.getSwitchKey().equals("on")) {
                        selectModel = new AlarmSelectModel("GroupMemberDetect", "家人回家");
                        if (!alarmTypeList.contains(selectModel)) {
                            break;
                        }
                    }
                    continue;
                case "8":
                    if (configModel.getSwitchKey().equals("on")) {
                        selectModel = new AlarmSelectModel("GroupMemberDetect", "陌生人侦测");
                        if (!alarmTypeList.contains(selectModel)) {
                            break;
                        }
                    }
                    continue;
                case "9":
                    if (configModel.getSwitchKey().equals("on")) {
                        selectModel = new AlarmSelectModel("MoveDetection", "移动侦测");
                        if (!alarmTypeList.contains(selectModel)) {
                            break;
                        }
                    }
                    continue;
                case "18":
                    if (configModel.getSwitchKey().equals("on")) {
                        selectModel = new AlarmSelectModel("MoveDetection", "移动侦测");
                        if (!alarmTypeList.contains(selectModel)) {
                            break;
                        }
                    }
                    continue;
                default:
                    continue;
            }
            alarmTypeList.add(selectModel);
        }
        // The lock-record types are appended with no contains check. The clear in
        // initAlarmTypeList keeps them from stacking up.
        if (deviceModel.getMacType().equals(MacType.LOCK)) {
            alarmTypeList.add(new AlarmSelectModel("LockRecord2", "指纹开锁"));
            alarmTypeList.add(new AlarmSelectModel("LockRecord1", "密码开锁"));
            alarmTypeList.add(new AlarmSelectModel("LockRecord3", "智能卡开锁"));
            alarmTypeList.add(new AlarmSelectModel("LockRecord6", "临时密码开锁"));
            alarmTypeList.add(new AlarmSelectModel("LockRecord7", "非法尝试开锁"));
        }
    }


    /**
     * 前一个有消息的日期
     */
    private boolean getLeftEnableDay() {
        // Looks back one day at a time, for offsets 1 up to enableDays.size() - 1, and jumps to
        // the first day start present in enableDays. For example, with 30 enabled days and start
        // S, it checks S - 1 day, S - 2 days and so on up to S - 29 days. With fewer than two
        // entries the loop does not run and the method returns false.
        for (int i = 1; i < enableDays.size(); i++) {
            // The long literal makes the product long arithmetic. With int arithmetic, an offset
            // of 25 days or more would overflow.
            if (enableDays.contains(startTimeStamp - 1 * 24 * 60 * 60 * 1000L * i)) {
                startTimeStamp = startTimeStamp - 1 * 24 * 60 * 60 * 1000L * i;
                tvAlarmTime.setText(DateUtil.formatDate(startTimeStamp));
                endTimeStamp = startTimeStamp + 24 * 60 * 60 * 1000;
                handleRefreshAlarmList(currentSn, currentType);
                ToastUtil2.show(getString(R.string.hekanhu_switch_to_previous_day));
                Logger.debug("前一天存在消息，跳转到前一天");
                return true;
            }
        }
        Logger.debug("前一天不存在消息");
        return false;
    }

    /**
     * 后一个有消息的日期
     */
    private boolean getRightEnableDay() {
        // This mirrors getLeftEnableDay, moving to later days. It is used by the pull-down
        // gesture, so a pull jumps forward only when a later enabled day exists.
        for (int i = 1; i < enableDays.size(); i++) {
            if (enableDays.contains(this.startTimeStamp + 1 * 24 * 60 * 60 * 1000L * i)) {
                startTimeStamp = startTimeStamp + 1 * 24 * 60 * 60 * 1000L * i;
                tvAlarmTime.setText(DateUtil.formatDate(startTimeStamp));
                endTimeStamp = startTimeStamp + 24 * 60 * 60 * 1000;
                handleRefreshAlarmList(currentSn, currentType);
                Logger.debug("后一天存在消息，跳转到后一天");
                // Switching day re-arms the pull-up gesture, which a previous
                // finishLoadMoreWithNoMoreData may have disabled.
                viewRefreshAlarms.setNoMoreData(false); // 用于每次换天成功则配置为可加载
                ToastUtil2.show(getString(R.string.hekanhu_switch_to_next_day));
                return true;
            }
        }
        Logger.debug("后一天不存在消息");
        return false;
    }


    /**
     * 初始化日历数据
     */
    private void initCalendarData() {
        // 进入后台查询该设备历史告警记录存在哪天有数据，然后将那天加入messageDays中，并显示在日历上
        isInitCalendarData = true;
        // Starts the chain loadCloudEnableDate, then getCloudEnableDate, then getMessageDays(now,
        // false), then getCloudMarkDateOld(..., false). The last step clears isInitCalendarData,
        // so the calendar and the pull-up gesture stay blocked until the marks arrive.
        messageDays.clear();
        markDays.clear();
        // 给当天打标记
        markDays.add(CalendarUtil.getDayStart(System.currentTimeMillis()));
        enableDays.clear();
        alarmMessagePresenter.loadCloudEnableDate(UserInfo2.getInstance().getAccount(), currentSn, 2);
    }

    private void handleRefreshAlarmList(String sn, String alarmType) {
        // The spinner is shown even when the request is only queued. The pending rerun will hide
        // it when it completes.
        progressBar.setVisibility(View.VISIBLE);
        // 在刷新完成前再次触发的刷新，待本次完成后再执行
        if (isRefreshingList) {
            isRefreshPending = true;
            return;
        }
        isRefreshingList = true;
        if (sn == null) {
            sn = "";
        }
        List<String> typeList = new ArrayList<>();
        // An empty type becomes a null list, meaning no filter. Any other value is sent as a
        // one-element list.
        if ("".equals(alarmType)) {
            typeList = null;
        } else {
            typeList.add(alarmType);
        }
        // An empty cursor and isLoadMore false request the first page of the current day. The
        // false flag is what routes the response to the refresh branch of getAlarmAndLock.
        alarmMessagePresenter.loadAlarmAndLockList(UserInfo2.getInstance().getAccount(), sn, "", pageSize, typeList, startTimeStamp, endTimeStamp, false);
    }

    /**
     * Fetches the next page after lastId for the same day and filter. It does not use the
     * isRefreshingList guard, and its results are appended to the list rather than replacing it.
     */
    private void handleLoadMore(String sn, String alarmType, String lastId) {
        Logger.debug("loadMore /sn:" + sn + "/alarmType:" + alarmType + "/lastId:" + lastId);
        if (sn == null) {
            sn = "";
        }
        List<String> typeList = new ArrayList<>();
        if ("".equals(alarmType)) {
            typeList = null;
        } else {
            typeList.add(alarmType);
        }
        alarmMessagePresenter.loadAlarmAndLockList(UserInfo2.getInstance().getAccount(), sn, lastId, pageSize, typeList, startTimeStamp, endTimeStamp, true);
    }

    private void initSelectionWindow() {
        // Tapping the popup's backdrop closes it.
        popupWindowContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissPopupWindow();
            }
        });
        alarmMessageSelectionAdapter = new AlarmMessageSelectionAdapter();
        rvSelectAlarmMsg.setAdapter(alarmMessageSelectionAdapter);
        rvSelectAlarmMsg.setLayoutManager(new LinearLayoutManager(this));
    }

    private void handleSelectByAlarmType() {
        // Rebinds the listener and reloads the type list each time the popup is opened, so the
        // highlighted entry matches currentType.
        alarmMessageSelectionAdapter.setCurrentSelected(currentType);
        alarmMessageSelectionAdapter.setOnUserClickListener(new AlarmMessageSelectionAdapter.OnSelectionClickListener() {
            @Override
            public void onSelectionClick(AlarmSelectModel alarmSelectModel) {
                // The reload starts before currentType is updated. If a reload is already in
                // flight, the queued rerun reads the new currentType anyway.
                handleRefreshAlarmList(currentSn, alarmSelectModel.getId());
                currentType = alarmSelectModel.getId();
                tvAlarmType.setText(alarmSelectModel.getName());
                disMissPopupWindow();
                // Calendar marks depend on the type filter, so they are rebuilt from scratch for
                // the new type.
                initCalendarData();
            }
        });
        alarmMessageSelectionAdapter.updateData(alarmTypeList);
    }

    /**
     * 消息列表布局适配器
     */
    private void initAdapter() {
        alarmMessageAdapter = new AlarmMessageAdapter(this, bindedDeviceModel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAlarmMessage.setLayoutManager(linearLayoutManager);
        rvAlarmMessage.addItemDecoration(new VerticalSpaceItemDecoration(this, R.dimen.hekanhu_size_0dp, R.dimen.hardware_size_6dp));
        rvAlarmMessage.setAdapter(alarmMessageAdapter);

        alarmMessageAdapter.setOnUserClickListener(new AlarmMessageAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(final AlarmAndLockModel data) {
                // 如果type是锁记录，当作无点击
                if (data.getType().equals("LOCK_RECORD")) {
                    return;
                }
                // Only a non-lock record on a working network with a known device goes further. A
                // cloud status of 0 or 2 leads to OpenCloudGuideActivity instead of playback.
                if (NetworkManager.getInstance().isNetworkAvailable()) {
                    if (bindedDeviceModel != null) {
                        if (bindedDeviceModel.getCloud_status() == 0 || bindedDeviceModel.getCloud_status() == 2) {
                            OpenCloudGuideActivity.showActivity(AlarmMessageActivity.this, bindedDeviceModel.getDeviceId(), bindedDeviceModel.isSharedDevice());
                            return;
                        }
                        if (data.getVideoUrl() != null && !data.getVideoUrl().isEmpty()) {
                            AlarmVideoPlayActivity.showActivity(AlarmMessageActivity.this, data, getString(R.string.hekanhu_alarm_detail), bindedDeviceModel);
                        } else {
                            showToast(getString(R.string.hekanhu_unable_to_display));
                        }
                        // Reported for every click that passed the cloud-status check, whether or
                        // not a video could be shown.
                        AppStatisticReporter.reportDuration("info_page_video_clicks", BaseConfig.deviceToken, 0);
                    }
                } else {
                    AlarmMessageActivity.this.showToast(getString(R.string.hekanhu_network_error));
                }
            }
        });
        alarmMessageAdapter.setOnCheckChangeListener(new AlarmMessageAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(int count) {
                // For example, a count of 3 shows the "selected 3 messages" text. A count of 0
                // shows the plain prompt again.
                tv_choose_size.setText(count == 0 ? "选择消息" : "已选择" + count + "项消息");
            }
        });
        alarmMessageAdapter.setOnMessageLongClickListener(new AlarmMessageAdapter.OnMessageLongClickListener() {
            @Override
            public void onMessageLongClick(final AlarmAndLockModel alarm) {
                // Looks up the latest device copy rather than the intent model, so a change in
                // sharing state is honoured. The long click does nothing if the device is not
                // found.
                BindedDeviceModel bindedDeviceModel2 = DeviceManager.getInstance().findDeviceInAll(currentSn);
                if (bindedDeviceModel2 == null) {
                    return;
                }
                Dialog dialog;
                if (bindedDeviceModel2.isSharedDevice()) {
                    //首先提示删除消息权限不足
                    dialog = CommonDialogs.createSingleButtonDialog(AlarmMessageActivity.this, getString(R.string.hekanhu_is_denied_to_delete_selected_video), R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else {
                    //需要询问是否删除
                    dialog = CommonDialogs.createCommonDialog(AlarmMessageActivity.this, getString(R.string.hekanhu_confirm_delete_this_msg), getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes this one message. deleteAlarmMessageSuccess then removes it
                            // from the adapter without reloading the day.
                            alarmMessagePresenter.deleteAlarmMessage(UserInfo2.getInstance().getAccount(), currentSn, alarm);
                        }
                    });
                }
                dialog.show();
            }
        });
        alarmMessageAdapter.setOnLoadMoreListener(new SimpleLoadMoreAdapter.OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                Logger.debug("触发加载更多");
                // 删除模式不触发加载更多
                if (isDeleteMode) {
                    Logger.debug("删除模式下不触发加载更多");
                    return;
                }
                // Pages within the day, using the last shown record's id as the cursor.
                handleLoadMore(currentSn, currentType, alarmMessageAdapter.getLastItem().getAlarmId());
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initSmartRefresh() {
        CameraRefreshHeader header = new CameraRefreshHeader(this);
        viewRefreshAlarms.setRefreshHeader(header);
        // Every path that does not start a request calls finishRefresh itself. Paths that do start
        // one return early, because the list callbacks finish the refresh.
        viewRefreshAlarms.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isDeleteMode) {
                    // 删除模式不触发刷新
                    Logger.debug("删除模式下不触发刷新");
                } else {
                    if (NetworkManager.getInstance().isNetworkAvailable()) {
                        // 有后一天的消息则切换过去，否则刷新当天
                        if (!getRightEnableDay()) {
                            handleRefreshAlarmList(currentSn, currentType);
                        }
                        return;
                    } else {
                        showToast("网络异常，请检查网络状态");
                    }
                }
                viewRefreshAlarms.finishRefresh();
            }
        });
        // Pull-up is used only to step back a day, so it must not fire just from scrolling to the
        // bottom.
        viewRefreshAlarms.setEnableAutoLoadMore(false);
        viewRefreshAlarms.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Logger.debug("触发切换天数");
                // 避免在初始化之前就触发
                if (isDeleteMode) {
                    // 删除模式不触发加载更多
                    Logger.debug("删除模式下不加载更多");
                } else if (alarmMessageAdapter.getIsLoading()) {
                    Logger.debug("正在加载当天数据 return");
                } else if (isInitCalendarData) {
                    showToast("正在初始化数据，请稍候");
                } else {
                    if (NetworkManager.getInstance().isNetworkAvailable()) {
                        // 有前一天的消息则切换过去，否则显示没有更多数据
                        if (!getLeftEnableDay()) {
                            viewRefreshAlarms.finishLoadMoreWithNoMoreData();
                        }
                        return;
                    } else {
                        showToast("网络异常，请检查网络状态");
                    }
                }
                viewRefreshAlarms.finishLoadMore();
            }
        });
    }

    /**
     * 初始化页面布局及监听
     */
    private void initView() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tv_choose_size = (TextView) findViewById(R.id.tv_choose_size);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose_all = (TextView) findViewById(R.id.tv_choose_all);
        tv_choose_cancel = (TextView) findViewById(R.id.tv_choose_cancel);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tvAlarmType = (TextView) findViewById(R.id.tv_alarm_type);
        tvAlarmTime = (TextView) findViewById(R.id.tv_alarm_time);
        rvAlarmMessage = (RecyclerView) findViewById(R.id.rv_alarm_message);
        popupWindowContentView = findViewById(R.id.llyt_popup);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        rvSelectAlarmMsg = (RecyclerView) findViewById(R.id.rv_select_view);
        viewRefreshAlarms = (SmartRefreshLayout) findViewById(R.id.view_refresh_alarms);

        tv_choose.setOnClickListener(this);
        tv_choose_cancel.setOnClickListener(this);
        tv_choose_all.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.loading);
        tvAlarmType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binds the current selection and data before showing the popup, so it never opens
                // stale.
                handleSelectByAlarmType();
                togglePopupWindow();
            }
        });

        tvAlarmTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the type popup is open, tapping the date only closes it, so the calendar
                // and the popup never show together.
                if (isShowingPopup) {
                    disMissPopupWindow();
                } else {
                    showCalendar();
                }
            }
        });
    }

    /**
     * Flips the select-all flag, its label and the adapter's checks together, so all three stay in
     * step.
     */
    private void changeSelectAll() {
        if (isSelectAll) {
            isSelectAll = false;
            tv_choose_all.setText("全选");
        } else {
            isSelectAll = true;
            tv_choose_all.setText("取消全选");
        }
        alarmMessageAdapter.setSelectAll(isSelectAll);
    }

    private void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        alarmMessageAdapter.setDeleteMode(isDeleteMode);
        rlTitle.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
        tv_choose.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
        tv_choose_cancel.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        tv_choose_all.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        tv_choose_size.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        iv_delete.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);

        // Setting the flag to true and then toggling leaves it false. That resets the label and
        // calls setSelectAll(false) on the adapter, clearing every check on exit.
        if (!isDeleteMode) {
            //清除全选状态
            isSelectAll = true;
            changeSelectAll();
        }
    }


    private void showCalendar() {

        // enableDays and messageDays are incomplete until the first mark response arrives, so the
        // calendar is not opened before then.
        if (isInitCalendarData) {
            showToast("正在初始化日历，请稍候");
            return;
        }

        // The calendar receives messageDays itself as marks. setReadSuccess and
        // getCloudMarkDateOld change that same list later.
        CalendarManager.getInstance().setContext(AlarmMessageActivity.this).addMarkDays(messageDays)
                .setStartTime(startTimeStamp)
                .setEndTime(startTimeStamp)
                .setEnableDays(enableDays)
                .setOnDayClickListener(new CalendarView.OnDayClickListener() {
                    @Override
                    public void onDayClick(Calendar day) {
                        CalendarManager.getInstance().dismiss();
                        // Marked and unmarked day clicks behave the same: they move the one-day
                        // window to the clicked day, reload it and re-arm pull-up.
                        startTimeStamp = day.getTimeInMillis();
                        tvAlarmTime.setText(DateUtil.formatDate(startTimeStamp));
                        endTimeStamp = startTimeStamp + 24 * 60 * 60 * 1000;
                        handleRefreshAlarmList(currentSn, currentType);
                        viewRefreshAlarms.setNoMoreData(false);
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar day) {
                        Logger.debug("no mark day click");
                        CalendarManager.getInstance().dismiss();
                        startTimeStamp = day.getTimeInMillis();
                        tvAlarmTime.setText(DateUtil.formatDate(startTimeStamp));
                        endTimeStamp = startTimeStamp + 24 * 60 * 60 * 1000;
                        handleRefreshAlarmList(currentSn, currentType);
                        viewRefreshAlarms.setNoMoreData(false);
                    }

                    @Override
                    public void onLeftButtonClick(Calendar day) {
                        // Paging the calendar requests marks for the shown period with
                        // isCurrentDay true, so new marks are pushed into the open calendar.
                        getMessageDays(day.getTimeInMillis(), true);
                    }

                    @Override
                    public void onRightButtonClick(Calendar day) {
                        getMessageDays(day.getTimeInMillis(), true);
                    }
                });
    }

    private void getMessageDays(long mills, boolean isCurrentDay) {
        // Sends null when there is no filter, otherwise the single current type.
        String[] alarmType = new String[]{};
        if (!TextUtils.isEmpty(currentType)) {
            alarmType = new String[]{currentType};
        } else {
            alarmType = null;
        }
        long startTime = CalendarUtil.getStartTime(mills);
        long endTime = CalendarUtil.getEndTime(mills);
        // The last element of enableDays is taken as the start of the enabled range. enableDays
        // must therefore be non-empty, which getCloudEnableDate arranges before its first call.
        long enableStartTime = enableDays.get(enableDays.size() - 1);
        long now = System.currentTimeMillis();
        // Periods that end before the enabled start send no request.
        if (endTime < enableStartTime) { // 如果当前日期小于开通服务的日期 不动 不进行任何操作
            return;
        }
        // The query range is clamped to the enabled start and the present. For example, a period
        // that starts before the enabled start and ends after now is queried from the enabled
        // start to now.
        alarmMessagePresenter.loadCloudMarkDate(BaseConfig.deviceToken, currentSn, Math.max(startTime, enableStartTime), Math.min(now, endTime), 4, alarmType, isCurrentDay);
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

    public void showBuffering(boolean isBuffering) {

    }

    @Override
    public void showToastError(Throwable error) {
        showNetworkErrorToast(error);
    }

    @Override
    public void showLoadingView(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void getAlarmAndLock(List<AlarmAndLockModel> list, boolean isLoadMore) {
        // A load-more response never touches the refresh flags. An empty page only tells the
        // adapter that paging has finished.
        if (isLoadMore) {
            if (list.size() > 0) {
                alarmMessageAdapter.loadMoreItems(list);
            } else {
                alarmMessageAdapter.loadMoreFinish();
            }
        } else {
            // A newer request came in while this one was running, so this result is thrown away
            // and the current day and filter are fetched again.
            if (isRefreshPending) {
                isRefreshPending = false;
                isRefreshingList = false;
                handleRefreshAlarmList(currentSn, currentType);
                return;
            }
            if (list.size() > 0) {
                rl_no_data.setVisibility(View.GONE);
                alarmMessageAdapter.refreshItems(list);
                // The multi-select button appears only when there is something to select, and not
                // while already in delete mode.
                tv_choose.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
            } else {
                alarmMessageAdapter.clear();
                rl_no_data.setVisibility(View.VISIBLE);
                tv_choose.setVisibility(View.GONE);
            }
            // Marks the shown day as read. setReadSuccess then drops that day from the calendar
            // marks.
            alarmMessagePresenter.setMessageRead(UserInfo2.getInstance().getAccount(), 1, startTimeStamp);
            progressBar.setVisibility(View.GONE);
            isRefreshingList = false;
            // Both gestures are finished, because either one may have led here through a day
            // switch.
            viewRefreshAlarms.finishRefresh();
            viewRefreshAlarms.finishLoadMore();
        }
    }

    @Override
    public void getAlarmAndLockFail(String message, boolean isLoadMore) {
        if (isLoadMore) {
            alarmMessageAdapter.loadMoreFinish();
        } else {
            // Queued reruns take precedence over reporting this failure, the same as for success.
            if (isRefreshPending) {
                isRefreshPending = false;
                isRefreshingList = false;
                handleRefreshAlarmList(currentSn, currentType);
                return;
            }
            showToast(getString(R.string.hekanhu_request_error));
            progressBar.setVisibility(View.GONE);
            isRefreshingList = false;
            viewRefreshAlarms.finishRefresh();
            viewRefreshAlarms.finishLoadMore();
        }
    }

    @Override
    public void setReadSuccess(long timeStamp) {
        Logger.debug("mark day click");
        if (messageDays.contains(timeStamp)) {
            // 删掉就会自动取消在日历上的标记
            messageDays.remove(timeStamp);
        }
    }

    @Override
    public void getCloudMarkDateOld(long[] timeStampList, boolean isCurrentDay) {
        List<Long> tempTimeStamp = new ArrayList<>();
        if (timeStampList != null && timeStampList.length > 0) {
            for (int i = 0; i < timeStampList.length; i++) {
                // The server sends seconds, and messageDays holds milliseconds. For example, 100
                // is stored as 100000. Values already present are skipped, so only new days are
                // collected.
                if (!messageDays.contains(timeStampList[i] * 1000)) {
                    messageDays.add(timeStampList[i] * 1000);
                    tempTimeStamp.add(timeStampList[i] * 1000);
                } else {
                    Logger.debug("markDays contain data so return");
                }
            }
        }
        // New marks are pushed to the calendar only when it asked for them through a month button.
        // During the initial load, the calendar reads messageDays when it is opened.
        if (tempTimeStamp.size() > 0 && isCurrentDay) {
            CalendarManager.getInstance().addMarkDays(tempTimeStamp);
        }
        if (!isCurrentDay) { // 是否是当前天在加载用于区分是否是初始化加载，只在初始化可以设置为false
            isInitCalendarData = false;
        }
    }

    @Override
    public void getCloudEnableDate(int[] enableDaysArray) {
        // 以最高的那天的数据为准计算服务开通天数
        int enableLastDay = 1;
        if (enableDaysArray != null && enableDaysArray.length > 0) {
            for (int i = 0; i < enableDaysArray.length; i++) {
                if (enableLastDay < enableDaysArray[i]) {
                    enableLastDay = enableDaysArray[i];
                }
            }
        }
        enableDays = CalendarUtil.getEnableDays(enableLastDay);
        // Passing false marks this as the initial mark query, whose response ends calendar
        // initialisation.
        getMessageDays(System.currentTimeMillis(), false);
    }



    @Override
    public void getSimpleDeviceInfo(DeviceSimpleInfoEntity latestDeviceInfo, boolean isLoadMore) {
        // The model stores cloud status as an int, and the response stores it as a string, so the
        // two are compared as text. The string must be numeric, or parseInt throws
        // NumberFormatException.
        if (bindedDeviceModel != null && !(bindedDeviceModel.getCloud_status()+"").equals(latestDeviceInfo.getCloud_status())) {
            Logger.debug("设备云存储状态变更，更新设备数据");
            bindedDeviceModel.setCloud_status(Integer.parseInt(latestDeviceInfo.getCloud_status()));
            // 设备云存储状态变更，更新设备数据
            DeviceManager.getInstance().updateDevice(bindedDeviceModel);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_choose) {
            setDeleteMode(true);
        } else if (view.getId() == R.id.tv_choose_cancel) {
            setDeleteMode(false);
        } else if (view.getId() == R.id.tv_choose_all) {
            changeSelectAll();
        } else if (view.getId() == R.id.iv_delete) {
            // Collects the ids of every checked item across the whole adapter. With nothing
            // checked, no dialog is shown.
            deleteAlarmIds.clear();
            for (int i = 0; i < alarmMessageAdapter.getItemCount(); i++) {
                AlarmAndLockModel model = null;
                model = alarmMessageAdapter.getItem(i);
                if (model.isDeleteCheck()) {
                    deleteAlarmIds.add(model.getAlarmId());
                }
            }

            if (deleteAlarmIds.size() == 0) {
                return;
            }

            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_confirm_delete_messages), getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteAlarmIds is passed to the presenter as it stands. The next delete
                    // press clears that same field before collecting again.
                    alarmMessagePresenter.deleteAlarmMessages(UserInfo2.getInstance().getAccount(), currentSn, deleteAlarmIds);
                }
            }).show();
        }
    }

    @Override
    public void deleteAlarmMessageSuccess(AlarmAndLockModel alarm) {
        // Single deletes update the list locally, without refetching, and show the empty view once
        // the last item is gone.
        alarmMessageAdapter.delItem(alarm);
        alarmMessageAdapter.notifyDataSetChanged();
        ToastUtil2.show("删除成功");
        if (alarmMessageAdapter.getItemCount() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteAlarmMessagesSuccess(List<String> alarmIdList) {
        // A batch delete reloads the whole day. Delete mode is left only when every item had been
        // selected, because then the list is expected to be empty.
        handleRefreshAlarmList(currentSn, currentType);
        ToastUtil2.show("删除成功");
        if (isSelectAll) {
            setDeleteMode(false);
        }
    }

    public void updateSeekBar(int total, int cur) {

    }

    public void updateImPlay(HeMuConstant.PlayStatus status) {

    }
}
