/*
 * Shows the history of one device as a grouped list with sticky headers, in one of two modes. In
 * paged log mode (isDataGroup true) the presenter loads 100 readings at a time, and scrolling to
 * the bottom loads the next page; in day mode it loads the records for the date picked in the
 * calendar dialog. The presenter answers through setHistoryList, which drops records by device
 * type before filling the adapter, and through setRefreshing. While the fragment is started it
 * receives the camera list over EventBus, and that list decides where the monitor click leads.
 * initViewsAndEvents builds the presenter and the adapter, so the other methods depend on it
 * having run.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.devicehistoryinfos;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.history.view.HistoryInfoListener;
import com.evrerel.universalapp.smarthome.control.publicdevice.adapter.PublicDeviceHistoryInfoGroupAdapter;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.HistoryFilter;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceListActivity;
import com.evrerel.universalapp.smarthome.http.model.MatchData;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarBase;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarDay;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarFragment;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the DeviceHistoryView that DeviceHistoryPresenter drives. The paging state, the mode
 * flag and the selected date are shared by refreshData, loadMoreData, setHistoryList and the
 * calendar callback.
 */
public class DeviceHistoryInfosFragment2 extends ZBaseFragment2 implements DeviceHistoryView {
    private DeviceHistoryPresenter mPresenter;
    private PublicDeviceActivity.HistoryInfoType mHistoryInfoType;

    private RecyclerView mListDeviceHistoryInfos;
    private PublicDeviceHistoryInfoGroupAdapter mListAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTextDate;
    private ImageView mButtonSelectDate;
    private ImageView mButtonSync;
    private SimpleDateFormat mDateFormat;
    private Calendar mSelectedCalendar;
    private String mDeviceId;
    private DeviceModel mDeviceModel;
    private int mDeviceTypeId;
    private StickyHeaderLayout mStickyHeaderLayout;

    /**
     * Tagged with the runtime simple class name, so the log lines of a subclass carry that
     * subclass's name.
     */
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());
    private CalendarFragment calendarFragment;

    /**
     * Zero-based page index. refreshData resets it to 0 and loadMoreData increments it, and
     * setHistoryList reads it to choose between replacing the list and appending to it.
     */
    private int page = 0;
    /**
     * Page size, and also the step used to work out each request offset (offset = page *
     * pageCount).
     */
    private int pageCount = 100;
    /**
     * True selects paged log mode; false selects single-day mode driven by mSelectedCalendar. The
     * calendar dialog's callback changes it, and it also turns load-more on and off.
     */
    private boolean isDataGroup = true;
    /**
     * Replaced only by a non-empty camera list from onEvent. An empty event leaves the earlier
     * list in place.
     */
    private List<BindedDeviceModel> mBindedDeviceModelList = new ArrayList<>();
    /**
     * Stays empty until setShopUrl gets a non-empty value. While empty, the shop button falls back
     * to the module's default hardware shop.
     */
    private String shopUrl="";
    private RelativeLayout rlDataContainer;
    private boolean isSceneSwitch;
    /**
     * 安防日志显示样式
     */
    private boolean isAnFangLogcatStyle = true;


    /**
     * Packs the arguments under the keys that initViewsAndEvents reads back. The two must stay in
     * sync, or the fragment starts with default values (null id, type 0, false flags).
     */
    public static DeviceHistoryInfosFragment2 newFragment(String deviceId, int deviceTypeId,
                                                          PublicDeviceActivity.HistoryInfoType historyInfoType
            , boolean isAnFangLogcatStyle,boolean isSceneSwitch) {
        DeviceHistoryInfosFragment2 fragment = new DeviceHistoryInfosFragment2();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceTypeId);
        args.putBoolean("state", isAnFangLogcatStyle);
        args.putSerializable("history.info.type", historyInfoType);
        args.putBoolean("is_scene_switch",isSceneSwitch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLoadingTargetView(View rootView) {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_device_history_infos2;
    }



    @Override
    public void initViewsAndEvents(View rootView) {
        Bundle bundle = getArguments();
        // These keys must match the ones newFragment writes; a missing key gives null for strings
        // and the serializable, 0 for the int and false for booleans.
        mDeviceId = bundle.getString("device.id");
        mDeviceTypeId = bundle.getInt("device.type.id");
        isSceneSwitch = bundle.getBoolean("is_scene_switch");
        mHistoryInfoType = (PublicDeviceActivity.HistoryInfoType) bundle.getSerializable("history.info.type");
        isAnFangLogcatStyle = bundle.getBoolean("state");
        // A device id starting with "MOCK" is loaded using both the id and the type; any other id
        // is looked up by the type id alone, passed as a string.
        if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.startsWith("MOCK")) {
            mDeviceModel = SmartHomeDeviceManager.getInstance().loadDeviceModel(mDeviceId, mDeviceTypeId + "");
        } else {
            mDeviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(mDeviceTypeId + "");
        }
        if (mDeviceModel == null) {
            getActivity().finish();
        }
        // The selector is built from the same model. With a null model its constructor returns
        // early, so the relation map stays empty and only the split step of filterHistory applies.
        mPresenter = new DeviceHistoryPresenter(this, mDeviceId, mDeviceTypeId, mHistoryInfoType, new MyDeviceHistorySelector(mDeviceModel));

        rlDataContainer = (RelativeLayout) rootView.findViewById(R.id.area_date);

        mTextDate = (TextView) rootView.findViewById(R.id.text_date);
        mButtonSelectDate = (ImageView) rootView.findViewById(R.id.button_select_date);
        // throttleFirst passes the first tap and ignores further taps for one second, so rapid
        // taps cannot stack several calendar queries.
        RxView.clicks(mButtonSelectDate).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showCalendarDialog();

            }
        });
        mButtonSync = (ImageView) rootView.findViewById(R.id.button_sync);
        // The 1.5 s throttle matches the 1.5 s delay that clears the spin animation, so a new sync
        // cannot start while the icon is still spinning.
        RxView.clicks(mButtonSync).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                refreshData();
                Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.connect_hy_router_loading2);
                mButtonSync.startAnimation(mAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mButtonSync.clearAnimation();
                    }
                }, 1500);
            }
        });
        mSelectedCalendar = Calendar.getInstance();
        // The pattern writes year, month and day with Chinese unit characters. It is used only for
        // the header text in day mode.
        mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // isDataGroup starts true, so the header shows the log label; mPresenter already exists
        // here, so the presenter also receives today's date as the selected date.
        updateDateTextArea(mSelectedCalendar);
        mStickyHeaderLayout = (StickyHeaderLayout) rootView.findViewById(R.id.sh_container);
        mStickyHeaderLayout.setSticky(true);
        mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // Pull-down refresh is disabled, so new data comes only from the sync button, the
        // calendar, or setRefreshing(true). Load-more stays enabled only in paged mode.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(isDataGroup);

        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        // This first load runs before the adapter is created on the next line; setHistoryList does
        // nothing while mListAdapter is still null.
        refreshData();
        mListAdapter = new PublicDeviceHistoryInfoGroupAdapter(getActivity(), mDeviceTypeId, mDeviceId);
        mListAdapter.showLogcatStyle(isAnFangLogcatStyle);
        mListDeviceHistoryInfos = (RecyclerView) rootView.findViewById(R.id.list_device_history_infos);
        mListDeviceHistoryInfos.setItemAnimator(new DefaultItemAnimator());
        mListDeviceHistoryInfos.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListDeviceHistoryInfos.setAdapter(mListAdapter);

        // With a non-empty camera list from onEvent, the click opens the device list screen.
        // Otherwise a bottom dialog offers a cancel button and a shop button.
        mListAdapter.setOnClickMonitorListener(view -> {
            List<BindedDeviceModel> list = mBindedDeviceModelList;
            if (list != null && list.size() != 0) {
                DeviceListActivity.showActivity(getActivity());

            } else {
                CommonDialogs.showBottomDialog(getActivity(), getString(R.string.hardware_device_current_account_no_camera), getString(R.string.hardware_cancel), getString(R.string.hardware_device_goto_mall), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A shop URL set through setShopUrl takes priority over the module's
                        // default shop page.
                        if(TextUtils.isEmpty(shopUrl)){
                            SmartHomeModuleInterface.getInstance().goToHardwareShop(getActivity());
                        }else {
                            ActionRouter.getInstance().openUrl(getActivity(),shopUrl);
                        }
                    }}, 3);
            }
        });

        // In scene-switch mode the date area is hidden, so the calendar and sync buttons cannot be
        // reached there.
        if(isSceneSwitch){
            rlDataContainer.setVisibility(View.GONE);
        }else{
            rlDataContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pre-increments page and asks for pageCount records at offset page * pageCount. The first
     * load-more, for example, sets page to 1 and requests 100 records from offset 100, and the
     * second requests from offset 200. For device types that ResourceUtil marks as delayed, the
     * request is posted to the main thread 10 seconds later, and page changes only when that
     * runnable runs.
     */
    public void loadMoreData() {
        if (ResourceUtil.isDelayedQueryDevice(mDeviceTypeId)) {
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadReadings(pageCount, ++page * pageCount);
                    logger.debug("current page:" + page);
                }
            }, 10000);
        } else {
            mPresenter.loadReadings(pageCount, ++page * pageCount);
            logger.debug("current page:" + page);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HjkhEventRepertories.GetAllCameraListEvent getAllListEvent) {
        // Accepts the event only when the status code string matches and data is non-null. The
        // data is cast to a list of BindedDeviceModel without a type check.
        if ("1000000".equals(getAllListEvent.getStatus().getCode()) && getAllListEvent.getData() != null) {
            List<BindedDeviceModel> bindedDeviceModelList = (List<BindedDeviceModel>) getAllListEvent.getData();
            if (bindedDeviceModelList.size() > 0) {
                this.mBindedDeviceModelList = bindedDeviceModelList;
            }
        }
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onStart() {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception. onStop mirrors it so events stop arriving once the fragment is stopped.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter's lifecycle follows the fragment's start and stop.
        mPresenter.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter.onStop();
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }


    @Override
    public void refreshData() {
        // Tells the hosting activity first, if it implements HistoryInfoListener, and then reloads
        // according to the current mode.
        logger.debug("DeviceDataChangePullEvent refreshData");
        if (getActivity() != null && getActivity() instanceof HistoryInfoListener) {
            logger.debug("ISecurityHistoryInfoFunction DeviceHistoryInfosFragment2 refreshData");
            HistoryInfoListener mHistoryInfoListener = (HistoryInfoListener) getActivity();
            mHistoryInfoListener.onHistoryInfoRefresh();
        }
        // For delayed-query device types the reload runs 10 seconds later. isDataGroup is read
        // when the runnable runs, so a mode change made during the wait is the one that applies.
        if (ResourceUtil.isDelayedQueryDevice(mDeviceTypeId)) {
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDataGroup) {
                        page = 0;
                        mPresenter.loadReadings(pageCount, page);
                    } else {
                        mPresenter.loadHistoryDatas(mSelectedCalendar);
                    }
                }
            }, 10000);
        } else {
            // Paged mode restarts at page 0, offset 0, so the next setHistoryList replaces the
            // list instead of appending. Day mode asks for the records of mSelectedCalendar.
            if (isDataGroup) {
                page = 0;
                mPresenter.loadReadings(pageCount, 0);
            } else {
                mPresenter.loadHistoryDatas(mSelectedCalendar);
            }
        }
    }

    @Override
    public void setHistoryList(List<DeviceHistoryInfo> deviceHistoryList, long showDate) {
        if (mListAdapter != null) {
            // For these type ids a record with no doorBellStatus value is removed as well, because
            // a null value fails the check.
            if (mDeviceTypeId == 10096 || mDeviceTypeId == 30525) {
                Iterator<DeviceHistoryInfo> it = deviceHistoryList.iterator();
                while (it.hasNext()) {
                    DeviceHistoryInfo x = it.next();
                    if (x.getInfoParams().get("doorBellStatus") != null && "1".equals(x.getInfoParams().get("doorBellStatus"))) {

                    } else {
                        it.remove();
                    }
                }
            }
            if (mDeviceTypeId == 30137) {
                Iterator<DeviceHistoryInfo> it = deviceHistoryList.iterator();
                while (it.hasNext()) {
                    DeviceHistoryInfo x = it.next();
                    if (x.getInfoParams().get("doorBellStatus") != null && "1".equals(x.getInfoParams().get("doorBellStatus"))) {

                    } else {
                        it.remove();
                    }
                }
            }
            if (mDeviceTypeId == 20121) {  // 智能锁 过滤锁状态
                Iterator<DeviceHistoryInfo> it = deviceHistoryList.iterator();
                while (it.hasNext()) {
                    DeviceHistoryInfo x = it.next();
                    // Unlike the doorbell blocks, a record without the lockStatus key is kept;
                    // only a record that has the key with a value other than "1" is removed.
                    if (x.getInfoParams().containsKey("andmu.lockStatus")) {
                        if ("1".equals(x.getInfoParams().get("andmu.lockStatus"))) {

                        } else {
                            it.remove();
                        }
                    }
                }
            }
            if ("TYPE_TUMBLE_SENSOR".equals(SmartHomeDeviceUtil.getDeviceTypeByIdAndMac(mDeviceTypeId, mDeviceId))) {// 跌倒传感器 过滤跌倒状态
                Iterator<DeviceHistoryInfo> it = deviceHistoryList.iterator();
                while (it.hasNext()) {
                    DeviceHistoryInfo x = it.next();
                    // As with the lock, a record without tumbleStatus is kept, and one whose
                    // tumbleStatus is not "1" is removed.
                    if (x.getInfoParams().containsKey("tumbleStatus")) {
                        if ("1".equals(x.getInfoParams().get("tumbleStatus"))) {

                        } else {
                            it.remove();
                        }
                    }
                }
            }
            // 紧急按钮
            if (mDeviceTypeId == 30518 ||
                    mDeviceTypeId == 30520 ||
                    mDeviceTypeId == 30189) { // 紧急按钮设备 过滤紧急按钮状态
                Iterator<DeviceHistoryInfo> it = deviceHistoryList.iterator();
                while (it.hasNext()) {
                    DeviceHistoryInfo x = it.next();
                    // A record without emergencyStatus is kept; a record whose emergencyStatus is
                    // anything but "1" is removed.
                    if (x.getInfoParams().containsKey("emergencyStatus")) {
                        if ("1".equals(x.getInfoParams().get("emergencyStatus"))) {
                        } else {
                            it.remove();
                        }
                    }
                }
            }
            if (mDeviceTypeId == 30229) { // 过滤血压设备中状态为0的无效数据
                Iterator<DeviceHistoryInfo> it = deviceHistoryList.iterator();
                while (it.hasNext()) {
                    DeviceHistoryInfo x = it.next();
                    // A record is checked only if it holds at least one of the three readings, and
                    // any one of them equal to "0" removes it. For example, bloodPressureHigh
                    // "120" with pulseRate "0" is removed, while a record with none of the three
                    // keys stays.
                    if (x.getInfoParams().containsKey("bloodPressureHigh")
                            || x.getInfoParams().containsKey("bloodPressureLow")
                            || x.getInfoParams().containsKey("pulseRate")) {
                        if ("0".equals(x.getInfoParams().get("bloodPressureHigh"))
                                || "0".equals(x.getInfoParams().get("bloodPressureLow"))
                                || "0".equals(x.getInfoParams().get("pulseRate"))) {
                            it.remove();
                        }
                    }
                }
            }
            if (mDeviceTypeId == 30360) { // 过滤开关按钮状态
                Iterator<DeviceHistoryInfo> it = deviceHistoryList.iterator();
                while (it.hasNext()) {
                    DeviceHistoryInfo x = it.next();
                    // As in the doorbell blocks, a record that lacks ls.switchButtonStatus is
                    // removed along with those whose value is not "1".
                    if (x.getInfoParams().get("ls.switchButtonStatus") != null
                            && "1".equals(x.getInfoParams().get("ls.switchButtonStatus"))) {
                    } else {
                        it.remove();
                    }
                }
            }
            // In paged mode, page 0 replaces the adapter data and switches the adapter to grouped
            // display, and later pages append. Day mode always replaces the data.
            if (isDataGroup) {
                if (page != 0) {
                    mListAdapter.addData(deviceHistoryList);
                } else {
                    mListAdapter.setDataGroup(true);
                    mListAdapter.setData(deviceHistoryList);
                }
            } else {
                mListAdapter.setData(deviceHistoryList);
            }

            // mListener belongs to the base fragment. It is told that history arrived, with a
            // placeholder Object as the payload.
            if (mListener != null) {
                mListener.onFragmentInteractionCallback("history", new Object());
            }
        }

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // false closes the load-more footer after a page arrives. true does not show a spinner; it
        // starts a full reload through refreshData.
        if (!refreshing) {
            mSmartRefreshLayout.finishLoadMore();
        } else {
            refreshData();
        }
    }

    /**
     * 弹出日期选择框
     */
    public void showCalendarDialog() {

        // Asks the presenter which of the last 60 days had a match for the device's sensor status
        // key or for voltageStatus, both compared with "1". The days returned are marked in the
        // calendar dialog that this method opens.
        Calendar calendar = Calendar.getInstance();
        List<Parameter> list = new ArrayList<>();
        String keyName = DeviceHistoryHelper.getSensorStatusKey(mDeviceTypeId, mDeviceId);
        Parameter para = new Parameter(keyName, "1");
        Parameter para2 = new Parameter("voltageStatus", "1");
        list.add(para);
        list.add(para2);

        long end = calendar.getTimeInMillis();
        // Goes back 59 days and truncates to midnight. If today is day D, begin is 00:00 of D-59,
        // which covers the 60 days from D-59 to D and matches the 60 passed to the presenter.
        calendar.add(Calendar.DAY_OF_MONTH, -59);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long begin = calendar.getTimeInMillis();
        mPresenter.loadParamMatchList(mDeviceId, list, begin, 60, new SmCallBackListener() {
            @Override
            public void onSuccess(String result, Object object) {

                ArrayList<CalendarDay> list = new ArrayList<>();
                if (object != null) {
                    List<MatchData> data1 = new ArrayList<>();
                    List<MatchData> data2 = new ArrayList<>();
                    // The result is expected to be a JSON object holding one MatchData array per
                    // parameter name. A missing name leaves its list empty, which skips the
                    // marking below.
                    JSONObject jsonObject = JSON.parseObject(object.toString());
                    if (jsonObject.containsKey(keyName)) {
                        data1 = JSON.parseArray(jsonObject.getJSONArray(keyName).toJSONString(), MatchData.class);
                    }
                    if (jsonObject.containsKey("voltageStatus")) {
                        data2 = JSON.parseArray(jsonObject.getJSONArray("voltageStatus").toJSONString(), MatchData.class);
                    }
                    // The two arrays are paired by index, so both must be non-empty and of equal
                    // length; otherwise no day is marked. A day matching the sensor key gets
                    // MODE_ONE, even if its voltage also matched; MODE_TWO is used only for
                    // voltage-only days.
                    if (data1.size() > 0 && data2.size() > 0 && data1.size() == data2.size()) {
                        for (int i = 0; i < data1.size(); i++) {
                            if (data1.get(i).isMatch()) {
                                CalendarDay calendarDay = new CalendarDay(data1.get(i).getTimeStamp(), true, CalendarDay.MODE_ONE);
                                list.add(calendarDay);
                            } else if (data2.get(i).isMatch()) {
                                CalendarDay calendarDay = new CalendarDay(data2.get(i).getTimeStamp(), true, CalendarDay.MODE_TWO);
                                list.add(calendarDay);
                            }
                        }
                    }
                }
                // The calendar is shown only after the query succeeds; onFailure does nothing, so
                // a failed query opens no dialog.
                calendarFragment = CalendarFragment.newInstance(3, 60, list, false, true);
                calendarFragment.setOnMultiPurposeListener(new CalendarFragment.OnCalendarListener() {
                    @Override
                    public void onDateClick(Date selectedDate, boolean isItemsPosition) {
                        calendarFragment.dismiss();
                        // isItemsPosition true returns to paged log mode. updateDateTextArea(null)
                        // then shows the log label and leaves the presenter's selected date
                        // unchanged, and load-more is enabled again before refreshing.
                        if (isItemsPosition) {
                            isDataGroup = true;
                            mListAdapter.setDataGroup(isDataGroup);
                            updateDateTextArea(null);
                            mSmartRefreshLayout.setEnableLoadMore(isDataGroup);
                            refreshData();
                        } else {
                            // Any other click switches to single-day mode for the clicked date:
                            // the date is stored in mSelectedCalendar before refreshData reads it,
                            // and load-more is turned off.
                            isDataGroup = false;
                            mListAdapter.setDataGroup(isDataGroup);
                            mSelectedCalendar.setTime(selectedDate);
                            updateDateTextArea(mSelectedCalendar);
                            refreshData();
                            mSmartRefreshLayout.setEnableLoadMore(isDataGroup);
                        }

                    }

                    @Override
                    public void onLoadMore(Date beginDate, Date endDate, CalendarBase instance) {

                    }
                });
                calendarFragment.show(getChildFragmentManager(), "dialog.calendar");
            }

            @Override
            public void onFailure(String errorCode, Object reason) {

            }
        });
    }

    /**
     * An empty or null URL is ignored, so a value set earlier is kept.
     */
    public void setShopUrl(String shopUrl) {
        if(!TextUtils.isEmpty(shopUrl)){
            this.shopUrl=shopUrl;
        }
    }

    // 更新顶部日期显示日期
    private void updateDateTextArea(Calendar calendar) {
        // In day mode calendar must be non-null, because it is formatted here. In paged mode it
        // may be null.
        if (isDataGroup) {
            mTextDate.setText(R.string.hardware_device_logcat);
        } else {
            mTextDate.setText(mDateFormat.format(calendar.getTime()));
        }

        // The presenter gets the date only when one is given, so the null passed when returning to
        // paged mode keeps the previously selected date.
        if (mPresenter != null) {
            if (calendar != null) {
                mPresenter.setSelectedDate(calendar);
            }
        }
    }

    /**
     * Reshapes the raw history records for display. relationMap maps a property name to the name
     * of its related property, taken from the device's XML properties; entries with an empty name
     * or relation are skipped.
     */
    public class MyDeviceHistorySelector implements HistoryFilter {

        public DeviceModel deviceModel;
        public ArrayMap<String, String> relationMap = new ArrayMap<>();

        public MyDeviceHistorySelector(DeviceModel deviceModel) {
            if (deviceModel == null) {
                return;
            }
            this.deviceModel = deviceModel;
            List<XmlProperty> propertyList = deviceModel.getPropertys();
            for (XmlProperty xmlProperty : propertyList) {
                if (!TextUtils.isEmpty(xmlProperty.getRelation()) && !TextUtils.isEmpty(xmlProperty.getName())) {
                    relationMap.put(xmlProperty.getName(), xmlProperty.getRelation());
                }
            }
            logger.debug("MyDeviceHistorySelector--->" + relationMap.toString());
        }

        @Override
        public List<DeviceHistoryInfo> filterHistory(List<DeviceHistoryInfo> originalData) {

            if (originalData == null || originalData.size() == 0) {
                return originalData;
            }
            List<DeviceHistoryInfo> resultData = new ArrayList<>();
            for (DeviceHistoryInfo deviceHistoryInfo : originalData) {
                if (deviceHistoryInfo.getParams().size() <= 0) {
                    continue;
                }
                if (deviceHistoryInfo.getParams().size() == 1) {
                    resultData.add(deviceHistoryInfo);
                } else if (deviceHistoryInfo.getParams().size() > 1) {
                    for (Parameter parameter : deviceHistoryInfo.getParams()) {
                        if (isRelationValue(parameter.getName())) {
                            // 关联的参数不显示
                        } else if (!TextUtils.isEmpty(parameter.getName()) && !TextUtils.isEmpty(relationMap.get(parameter.getName()))) {
                            Parameter childParam = findParameterByName(deviceHistoryInfo.getParams(), relationMap.get(parameter.getName()));
                            DeviceHistoryInfo temp = new DeviceHistoryInfo();
                            temp.setDeviceId(deviceHistoryInfo.getDeviceId());
                            temp.setTimeStamp(deviceHistoryInfo.getTimeStamp());
                            temp.setTimeStampMs(deviceHistoryInfo.getTimeStampMs());
                            if (childParam != null) {
                                temp.setParams(new ArrayList<Parameter>() {
                                    {
                                        add(parameter);
                                        add(childParam);
                                    }
                                });
                            } else {
                                temp.setParams(new ArrayList<Parameter>() {
                                    {
                                        add(parameter);
                                    }
                                });
                            }
                            resultData.add(temp);
                        } else {
                            DeviceHistoryInfo temp = new DeviceHistoryInfo();
                            temp.setDeviceId(deviceHistoryInfo.getDeviceId());
                            temp.setTimeStamp(deviceHistoryInfo.getTimeStamp());
                            temp.setTimeStampMs(deviceHistoryInfo.getTimeStampMs());
                            temp.setParams(new ArrayList<Parameter>() {
                                {
                                    add(parameter);
                                }
                            });
                            resultData.add(temp);
                        }

                    }
                }

            }
            logger.debug("MyDeviceHistorySelector--->" + resultData.toString());
            return resultData;
        }

        /**
         * 是否是别人的关联值
         */
        public final boolean isRelationValue(String name) {
            if (relationMap.size() == 0 || TextUtils.isEmpty(name)) {
                return false;
            }
            Set<Map.Entry<String, String>> entrties = relationMap.entrySet();
            for (Map.Entry<String, String> entry : entrties) {
                if (name.equalsIgnoreCase(entry.getValue())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the first parameter whose name equals name, ignoring case, or null when params
         * is null or empty, name is empty, or nothing matches.
         */
        public final Parameter findParameterByName(List<Parameter> params, String name) {
            if (params == null || params.size() == 0 || TextUtils.isEmpty(name)) {
                return null;
            }
            for (Parameter parameter : params) {
                if (name.equalsIgnoreCase(parameter.getName())) {
                    return parameter;
                }
            }
            return null;
        }
    }
}
