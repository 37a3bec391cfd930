/*
 * Shows one device's alarm and lock messages in a list with pull-to-refresh, load more, tap to
 * open, and long press to delete. deviceModel and deviceSn come only from setDeviceInfo, and
 * onViewCreated hands deviceModel to the adapter and issues the first refresh with deviceSn.
 * Requests go through AlarmMessagePresenter, and results come back through the AlarmLockView
 * callbacks, which update the adapter, the empty view and the refresh spinner. The
 * isRefreshingList flag stops a second refresh while one is pending. Each ReservedEventC posted on
 * EventBus also triggers a refresh; the fragment registers in onCreateView and unregisters in
 * onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.AlarmMessagePresenter;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.event.model.ReservedEventC;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmMessageActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmVideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.OpenCloudGuideActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SimpleLoadMoreAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.itemdecoration.VerticalSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.lock.view.AlarmLockView;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 告警消息 -- 分页显示
 */
public class AlarmFragment extends BaseFragment implements AlarmLockView {

    private static Logger2 LOGGER = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Page size is sent as a string with every refresh and load-more request.
     */
    private static final String pageSize = "20";
    private AlarmMessageAdapter adapter;
    private RecyclerView listViewAlarm;
    private AlarmMessagePresenter alarmMessagePresenter;
    private LinearLayout llNoData;
    private TextView tvLoadMore;
    /**
     * Set by handleRefreshAlarmList and cleared only in the refresh branch of the success and
     * failure callbacks, so while a refresh is pending any further refresh request is ignored.
     */
    private boolean isRefreshingList = false;
    private SwipeRefreshLayout viewRefreshAlarms;
    private String deviceSn;

    /**
     * 开始时间，默认为当天零点
     */
    private long startTimeStamp;
    private CompositeDisposable mDisposable;
    private ImageView ivAlarmHint;
    public PreferenceStore sharedPreferencesHelper;
    /**
     * refreshStartTime and refreshEndTime measure how long the first list load takes, which is
     * reported once as a statistic.
     */
    private long refreshStartTime;
    private long refreshEndTime;
    private BindedDeviceModel deviceModel;
    /**
     * Makes the duration report happen for the first refresh result only.
     */
    private boolean hasAddEvent = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_alarm, container, false);
        startTimeStamp = getTodayTimeStamp();
        listViewAlarm = view.findViewById(R.id.listView_alarm);
        llNoData = view.findViewById(R.id.ll_no_data);
        tvLoadMore = view.findViewById(R.id.tv_load_more);

        viewRefreshAlarms = (SwipeRefreshLayout) view.findViewById(R.id.view_refresh_alarms);
        ivAlarmHint = (ImageView) view.findViewById(R.id.iv_alarm_hint);
        sharedPreferencesHelper = new PreferenceStore(getContext(), "sp_name_app");
        // The stored flag defaults to true when missing, so the hint shows until the flag is
        // written false.
        ivAlarmHint.setVisibility(sharedPreferencesHelper.get("key_first_click_alarm", true).equals(true) ? View.VISIBLE : View.GONE);

        ivAlarmHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreferencesHelper.put("key_first_click_alarm", false);
                ivAlarmHint.setVisibility(View.GONE);
            }
        });

        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if setDeviceInfo was never called, because
                // deviceModel is dereferenced directly.
                AlarmMessageActivity.showActivity(getContext(), deviceModel.getDeviceId(), deviceModel);
            }
        });
        // The flag is written false as soon as the view is built, so the hint can appear only on
        // the first creation; after that, later creations and onHiddenChanged keep it hidden.
        sharedPreferencesHelper.put("key_first_click_alarm", false);
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReservedEventC event) {
        // Subject to the isRefreshingList guard, so the event is dropped while a refresh is still
        // pending.
        handleRefreshAlarmList(deviceSn);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // mDisposable is created in onViewCreated, so it is still null if the fragment is
        // destroyed before its view was created.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-reads the flag each time the fragment is shown again.
            ivAlarmHint.setVisibility(sharedPreferencesHelper.get("key_first_click_alarm", true).equals(true) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDisposable = new CompositeDisposable();
        alarmMessagePresenter = new AlarmMessagePresenter(this);
        // Start mark for the first-load duration measured in getAlarmAndLock.
        refreshStartTime = System.currentTimeMillis();
        adapter = new AlarmMessageAdapter(getActivity(), true, deviceModel);
        // Recomputed here, so requests use the midnight of the day the view was created.
        startTimeStamp = getTodayTimeStamp();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listViewAlarm.setLayoutManager(linearLayoutManager);//决定元素的布局：横向、竖向
        listViewAlarm.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), R.dimen.hekanhu_size_5dp, R.dimen.hekanhu_size_0dp));
        listViewAlarm.setAdapter(adapter);
        adapter.setOnUserClickListener(new AlarmMessageAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(AlarmAndLockModel item) {
                // Lock records open the full message list. Other items need network, a known
                // device for the item's serial, an active cloud service and a non-empty video URL
                // before the video player opens.
                if (item.getType().equals("LOCK_RECORD")) {
                    AlarmMessageActivity.showActivity(getContext(), deviceSn, deviceModel);
                } else {
                    if (NetworkManager.getInstance().isNetworkAvailable()) {
                        BindedDeviceModel device = DeviceManager.getInstance().findDeviceInAll(item.getDeviceSn());
                        if (device == null)
                            return;
                        // Cloud status 0 or 2 sends the user to the cloud opening guide instead of
                        // the video.
                        if (device.getCloud_status() == 0 || device.getCloud_status() == 2) { //开通
                            OpenCloudGuideActivity.showActivity(getContext(), device.getDeviceId(), device.isSharedDevice());
                            return;
                        }
                        if (item.getVideoUrl() == null || item.getVideoUrl().isEmpty()) {
                            ToastUtil2.showInfo(getString(R.string.hekanhu_unable_to_display));
                            return;
                        }
                        String title;
                        // Only the "GroupMemberDetect" alarm type gets the family-return title;
                        // every other type uses the generic alarm detail title.
                        switch (item.getAlarmType()) {
                            case "GroupMemberDetect":
                                title = getString(R.string.hekanhu_family_comeback);
                                break;
                            default:
                                title = getString(R.string.hekanhu_alarm_detail);
                                break;
                        }
                        AlarmVideoPlayActivity.showActivity(getActivity(), item, title, device);
                    } else {
                        ToastUtil2.showInfo(getString(R.string.hekanhu_network_error));
                    }
                }
            }
        });


        adapter.setOnLoadMoreListener(new SimpleLoadMoreAdapter.OnLoadMoreListener2() {
            @Override
            public void onLoadMore() { //点击加载更多
                //准备加载更多
                handleLoadMore(deviceSn, adapter.getLastItem().getAlarmId());
            }
        });
        adapter.setOnMessageLongClickListener(new AlarmMessageAdapter.OnMessageLongClickListener() {
            @Override
            public void onMessageLongClick(final AlarmAndLockModel alarmAndLockModel) {
                //长按事件
                BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceSn);
                if (deviceModel == null) {
                    return;
                }
                if (deviceModel.isSharedDevice()) { // 如果是别人分享过来的设备
                    CommonDialogs.createSingleButtonDialog(getActivity(), getString(R.string.hekanhu_is_denied_to_delete_selected_video), R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }).show();
                } else {

                    CommonDialogs.createCommonDialog(getActivity(), getString(R.string.hekanhu_confirm_delete_this_msg),
                            getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //取消
                                }

                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteAlarmMessage(alarmAndLockModel);
                                }
                            })
                            .show();
                }
            }
        });

        viewRefreshAlarms.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handleRefreshAlarmList(deviceSn);
            }
        });
        handleRefreshAlarmList(deviceSn);

    }

    /**
     * 删除告警/门锁信息
     */
    private void deleteAlarmMessage(AlarmAndLockModel alarmAndLockModel) {
        // The result arrives asynchronously in deleteAlarmMessageSuccess, which removes the item
        // from the adapter.
        alarmMessagePresenter.deleteAlarmMessage(BaseConfig.deviceToken, deviceSn, alarmAndLockModel);
    }


    /**
     * 获取当天零点时间戳
     */
    private long getTodayTimeStamp() {
        // Example: called at 15:42:10.500 local time, this returns the epoch millis of
        // 00:00:00.000 that same day in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 加载更多每日提醒
     */
    private void handleLoadMore(String deviceId, String alarmId) {
        // A null device id is sent as an empty string.
        deviceId = deviceId == null ? "" : deviceId;
        //最后一条数据的alarmId
        alarmMessagePresenter.loadAlarmAndLockList(BaseConfig.deviceToken, deviceId, alarmId, pageSize, null, startTimeStamp, System.currentTimeMillis(), true);
    }

    /**
     * 刷新每日提醒
     */
    private void handleRefreshAlarmList(String deviceId) {
        // Drops the call if a refresh is already pending; the flag is cleared by the success or
        // failure callback.
        if (isRefreshingList) {
            return;
        }
        isRefreshingList = true;
        // A swipe gesture turns the spinner on by itself, but the first load and event-driven
        // refreshes need it turned on here.
        if (!viewRefreshAlarms.isRefreshing()) {
            viewRefreshAlarms.setRefreshing(true);
        }
        deviceId = deviceId == null ? "" : deviceId;
        //首次加载或刷新，alarmId为"" pageSize为"20" isLoadMore为false
        alarmMessagePresenter.loadAlarmAndLockList(BaseConfig.deviceToken, deviceId, "", pageSize, null, startTimeStamp, System.currentTimeMillis(), false);
    }

    public void updateSeekBar(int position, int duration) {
        //视频进度
    }

    public void updateImPlay(HeMuConstant.PlayStatus type) {
        //视频控制条
    }

    @Override
    public void showToastError(Throwable t) {

    }

    @Override
    public void showLoadingView(String msg) {

    }

    @Override
    public void hideLoadingView() {

    }

    public void showBuffering(boolean buffering) {
    }

    /**
     * Load-more results append to the list, and an empty page tells the adapter there is nothing
     * more to load. Refresh results replace the list, or clear it and show the no-data view, and
     * always end the spinner and release the refresh guard.
     */
    @Override
    public void getAlarmAndLock(List<AlarmAndLockModel> items, boolean isLoadMore) {
        // 获取告警列表数据
        if (isLoadMore) {
            if (items.size() > 0) {
                llNoData.setVisibility(View.GONE);
                adapter.loadMoreItems(items);
            } else {
                //没有可以加载的消息了
                adapter.loadMoreFinish();
            }
        } else {
            if (!hasAddEvent) {
                hasAddEvent = true;
                refreshEndTime = System.currentTimeMillis();
                // Example: start 1000 and end 1350 report 350 ms. The difference is cast to int,
                // and nothing is reported if the clock did not move forward.
                if (refreshEndTime > refreshStartTime && refreshStartTime > 0) {
                    AppStatisticReporter.reportDuration("Live_message_loadingtime",BaseConfig.deviceToken,(int)(refreshEndTime-refreshStartTime));
                }
            }
            if (items.size() > 0) {
                llNoData.setVisibility(View.GONE);
                adapter.refreshItems(items);
            } else {
                adapter.clear();
                llNoData.setVisibility(View.VISIBLE);
            }
            isRefreshingList = false;
            viewRefreshAlarms.setRefreshing(false);
        }
    }

    @Override
    public void getAlarmAndLockFail(String msg, boolean isLoadMore) {
        // A failed load-more only ends the adapter's loading state. A failed refresh releases the
        // guard and stops the spinner, and both cases show an error toast.
        if (isLoadMore) {
            adapter.loadMoreFinish();
        } else {
            isRefreshingList = false;
            viewRefreshAlarms.setRefreshing(false);
        }
        showToast(getString(R.string.hekanhu_request_error));
    }

    @Override
    public void getCloudMarkDateOld(long[] mDateLongs, boolean isInit) {

    }

    @Override
    public void getCloudEnableDate(int[] mDateInts) {

    }

    @Override
    public void setReadSuccess(long alarmId) {
    }

    @Override
    public void getSimpleDeviceInfo(DeviceSimpleInfoEntity data, boolean it) {

    }

    @Override
    public void deleteAlarmMessageSuccess(AlarmAndLockModel msg) {
        // Removes the deleted message from the adapter and redraws the whole list.
        adapter.delItem(msg);
        adapter.notifyDataSetChanged();
        ToastUtil2.showInfo("删除成功");
    }

    @Override
    public void deleteAlarmMessagesSuccess(List<String> success) {

    }


    /**
     * Must receive a non-null model, since its device id is read immediately; the id becomes the
     * serial used by every request and lookup here.
     */
    public void setDeviceInfo(BindedDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        this.deviceSn = deviceModel.getDeviceId();
    }
}
