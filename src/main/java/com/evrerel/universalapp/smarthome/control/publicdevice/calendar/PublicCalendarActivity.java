/*
 * Shows a calendar for one health device and marks each day that has measurement history with a
 * coloured dot; tapping a day lists that day's records below the calendar. Device id, type,
 * control model and index arrive as intent extras, and initData hands them to
 * PublicCalendarPresenter. The calendar's month-change and day-select callbacks ask the presenter
 * for data. The presenter answers through updateMonthData and updateSelectDayListInfo. Both run
 * raw records through formatData, which filters them by device type, before they reach the dot map
 * dayMap or the list adapter.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.healthdevice.adapter.PublicHealthDeviceHistoryInfoAdapter2;
import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.contract.PublicCalendarView;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.presenter.PublicCalendarPresenter;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日历显示
 */
public class PublicCalendarActivity extends ZBaseActivity implements PublicCalendarView,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener,
        View.OnClickListener {
    private static final String TAG = "PublicCalendarActivity";

    private TextView titleTv;
    private ImageView closeIv;
    private CalendarView mCalendarView;
    private CalendarLayout mCalendarLayout;
    private RecyclerView mRecyclerView;

    /**
     * Read from the "device.id" extra in initData; the extras below come from the keys that both
     * startActivity overloads write, so a key renamed in one place must be renamed in the others.
     */
    private String mDeviceId;
    private int mDeviceTypeId;
    private String mDeviceType;
    private ControlModel mControlModel;
    private PublicCalendarPresenter mPresenter;
    private PublicHealthDeviceHistoryInfoAdapter2 mAdapter2;
    /**
     * Set from the "index" extra in initData, which replaces this default with null when the
     * activity was started through the overload that omits the index.
     */
    private String index = "";
    /**
     * One dot marker per calendar day, keyed by the marker's toString(). It is never cleared, so
     * markers pile up as the user pages through months, and the whole map is handed to the
     * calendar on every update.
     */
    private HashMap<String,Calendar> dayMap = new HashMap<String, Calendar>();
    /**
     * These three status strings are loaded from app resources when the class is initialised, so
     * AppContextHolder must already hold the application context by then. getDotColor and the
     * merge in updateMonthData compare presenter status texts against them.
     */
    public static final String normal = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_public_calendar_normal);  // 正常的文本
    public static final String low = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_device_history_number_score_low);  // 偏低的文本
    public static final String noenougch = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_device_history_number_o2_low);  // 血氧不足的文本

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_public_calendar;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        titleTv = (TextView)findViewById(R.id.text_view_common_title_bar_title);
        closeIv = (ImageView)findViewById(R.id.image_view_common_title_bar_close);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before the
        // adapter is attached in initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //监听日期选择事件
        mCalendarView.setOnCalendarSelectListener(this);
        //监听年份切换事件
        mCalendarView.setOnYearChangeListener(this);
        //监听月份切换事件
        mCalendarView.setOnMonthChangeListener(this);
        //监听周切换事件
        mCalendarView.setOnWeekChangeListener(this);
        //监听视图改变事件
        mCalendarView.setOnViewChangeListener(this);

        // initData creates mPresenter after the listeners above are registered; the null checks in
        // onCalendarSelect and onMonthChange cover callbacks that fire before it exists.
        initData();

        closeIv.setOnClickListener(this);

    }

    private void initData() {
        if (getIntent() != null) {
            mDeviceId = getIntent().getStringExtra("device.id");
            // Defaults to 0 when the extra is absent.
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            mDeviceType = getIntent().getStringExtra("device.type");
            mControlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            index = getIntent().getStringExtra("index");
        }
        // The adapter gets the device type and control model so it can render the wrapper view
        // types that formatData assigns.
        mAdapter2 = new PublicHealthDeviceHistoryInfoAdapter2(this, mDeviceType, mControlModel);
        // Both click callbacks are left empty, so tapping a history row does nothing on this
        // screen.
        mAdapter2.setOnDeviceClickListener(new PublicHealthDeviceHistoryInfoAdapter2.OnDeviceClickListener() {
            @Override
            public void onDeviceSelected(String string) {

            }

            @Override
            public void onHistoryItemClick(String string1, String string2, String string3, String string4) {

            }
        });
        mRecyclerView.setAdapter(mAdapter2);

        mPresenter = new PublicCalendarPresenter(
                this, this, mDeviceId, mDeviceTypeId, mDeviceType, mControlModel, index);

        // java.util.Calendar months run from 0 while CalendarView takes 1 to 12, hence the +1. In
        // March, MONTH is 2 and 3 is passed. Selection is limited to 1 January 2000 through today.
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DATE);
        mCalendarView.setRange(2000, 1, 1, year, month, day);
    }

    /**
     * 按设备类型过滤掉空值和为0的数据
     */
    private List<DeviceHistoryListItemWrapper> formatData(List<DeviceHistoryInfo> dataList) {
        // Each record kept is wrapped with a view-type number for the adapter: weight 3, blood
        // pressure 4, blood oxygen 5, body-fat scale 6, glucose 7. A device type matching none of
        // the branches yields an empty list.
        List<DeviceHistoryListItemWrapper> resultList = new ArrayList<>();
        DeviceHistoryListItemWrapper tmpWrapper;

        if ("TYPE_WEIGHT_MACHINE".equals(mDeviceType)) {
            String weightKey = mControlModel.getHealthDeviceControlParameter().getWeight();
            for (DeviceHistoryInfo info : dataList) {
                // TextUtils.isEmpty rejects both a missing key (null) and an empty string; a value
                // of "0" is rejected too.
                if (!TextUtils.isEmpty(info.getInfoParams().get(weightKey)) && !"0".equals(info.getInfoParams().get(weightKey))) {
                    tmpWrapper = new DeviceHistoryListItemWrapper(info, 3);
                    resultList.add(tmpWrapper);
                }
            }
        } else if ("TYPE_BLOODPRESS".equals(mDeviceType)) {
            String maxKey = mControlModel.getHealthDeviceControlParameter().getBloodPressureLow();
            String minKey = mControlModel.getHealthDeviceControlParameter().getBloodPressureHigh();
            String bloodOxyKey = mControlModel.getHealthDeviceControlParameter().getBloodOxygen();

            for (DeviceHistoryInfo info : dataList) {
                // A blood-pressure record that carries the blood-oxygen key is shown with the
                // oxygen layout (5), unless that value is "0". Only records without it are checked
                // against the two pressure keys and shown with layout 4.
                if (info.getInfoParams().containsKey(bloodOxyKey)) {
                    if (info.getInfoParams().get(bloodOxyKey).equals("0")) {
                        continue;
                    }
                    tmpWrapper = new DeviceHistoryListItemWrapper(info, 5);
                    resultList.add(tmpWrapper);
                } else {
                    if ((info.getInfoParams().containsKey(maxKey) && !info.getInfoParams().get(maxKey).equals("0")) ||
                            (info.getInfoParams().containsKey(minKey) && !info.getInfoParams().get(minKey).equals("0")) ||
                            (info.getInfoParams().containsKey(bloodOxyKey) && !info.getInfoParams().get(bloodOxyKey).equals("0"))) {
                        tmpWrapper = new DeviceHistoryListItemWrapper(info, 4);
                        resultList.add(tmpWrapper);
                    }
                }
            }
        } else if ("TYPE_BLOODOXY".equals(mDeviceType)) {
            String bloodOxygenKey = mControlModel.getHealthDeviceControlParameter().getBloodOxygen();
            String heartRateKey = mControlModel.getHealthDeviceControlParameter().getHeartRate();

            for (DeviceHistoryInfo info : dataList) {
                // A record is kept if either oxygen or heart rate is present and not "0". Unlike
                // the weight check, only null and "0" are rejected here, so an empty string
                // passes.
                if((info.getInfoParams().get(bloodOxygenKey)!= null && !"0".equals(info.getInfoParams().get(bloodOxygenKey)))
                        || (info.getInfoParams().get(heartRateKey) != null && !"0".equals(info.getInfoParams().get(heartRateKey)))) {
                    tmpWrapper = new DeviceHistoryListItemWrapper(info, 5);
                    resultList.add(tmpWrapper);
                }
            }
        } else if ("TYPE_WEIGHT_BODY_FAT_MACHINE".equals(mDeviceType)) {
            String weightKey = mControlModel.getHealthDeviceControlParameter().getWeight();
            for (DeviceHistoryInfo info : dataList) {
                if (!TextUtils.isEmpty(info.getInfoParams().get(weightKey)) && !"0".equals(info.getInfoParams().get(weightKey))) {
                    tmpWrapper = new DeviceHistoryListItemWrapper(info, 6);
                    resultList.add(tmpWrapper);
                }
            }
        } else if ("TYPE_BLOOD_GLUCOSE".equals(mDeviceType)) {
            String key = mControlModel.getHealthDeviceControlParameter().getBloodGlucose();
            for (DeviceHistoryInfo info : dataList) {
                if (!TextUtils.isEmpty(info.getInfoParams().get(key)) && !"0".equals(info.getInfoParams().get(key))) {
                    tmpWrapper = new DeviceHistoryListItemWrapper(info, 7);
                    resultList.add(tmpWrapper);
                }
            }
        }

        return resultList;
    }

    /**
     * Starts the screen without an index extra; the overload below adds one under the "index" key.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, String deviceType, ControlModel controlModel) {
        Intent intent = new Intent(context, PublicCalendarActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.type", deviceType);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String deviceId, int deviceTypeId, String deviceType, ControlModel controlModel,String index) {
        Intent intent = new Intent(context, PublicCalendarActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.type", deviceType);
        intent.putExtra("device.control.mode", controlModel);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        Logger2.getLogger(TAG).log("onCalendarOutOfRange: " + calendar);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Logger2.getLogger(TAG).log("onCalendarSelect->: " + calendar + ":" + isClick);
        // The library Calendar is turned into a java.util.Calendar at the selected moment, because
        // the presenter takes the JDK type.
        long millis = calendar.getTimeInMillis();

        java.util.Calendar currentDate = java.util.Calendar.getInstance();
        currentDate.setTimeInMillis(millis);

        if (titleTv != null) {
            // The title bar shows the selected date, not a fixed screen name.
            titleTv.setText(TimeUtil.formatTime(millis, TimeUtil.dateTimeFormat));
        }

        if (mPresenter != null) {
            mPresenter.getDayData(currentDate);
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        Logger2.getLogger(TAG).log("onMonthChange-->: " + year + ":" + month);

        // The month callback gives a 1-based month, so it is shifted back to 0-based and the day
        // is set to the 1st. For a year of 2024 and a month of 5, that is 1 May 2024. The hour and
        // minute stay at the current time.
        java.util.Calendar currentDate = java.util.Calendar.getInstance();

        currentDate.set(java.util.Calendar.YEAR, year);
        currentDate.set(java.util.Calendar.MONTH, month - 1);
        currentDate.set(java.util.Calendar.DATE, 1);

        if (mPresenter != null) {
            mPresenter.getMonthData(currentDate);
        }
    }

    @Override
    public void onYearChange(int i) {
        Logger2.getLogger(TAG).log("onYearChange->: " + i);
    }

    @Override
    public void onWeekChange(java.util.List<Calendar> weekCalendars) {
        Logger2.getLogger(TAG).log("onWeekChange:--> ");
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        Logger2.getLogger(TAG).log("onViewChange:--> " + (isMonthView ? "月视图" : "周视图"));
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, in initViewsAndEvents.
        if (v.getId() == R.id.image_view_common_title_bar_close) {
            finish();
        }
    }

    /**
     * 根据状态文本获取对应的标记颜色
     */
    private int getDotColor(String data) {
        // A normal status gets alpha 0, so its dot is invisible. Low and not-enough statuses get
        // opaque amber. Anything else, including null or an unrecognised text, falls through to
        // red.
        if (normal.equals(data)) {
            return 0x00ffffff;  // 全透明
        } else if ((low.equals(data)) || (noenougch.equals(data))) {
            return 0xffe6c033;
        } else {
            return Color.RED;
        }
    }

    /**
     * The month argument is 1-based, as CalendarView expects; the scheme text is shown on the day
     * and the colour is used for that day's mark.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String data) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(data);
        return calendar;
    }

    @Override
    public void updateMonthData(java.util.List<DeviceHistoryInfo> historyInfos) {
        Logger2.getLogger(TAG).log("updateMonthData: ->" + (historyInfos == null ? -1 : historyInfos.size()));
        // Record filtering is the same as for the day list, so days whose records were all dropped
        // get no marker.
        List<DeviceHistoryListItemWrapper> dataList = formatData(historyInfos);
        for(DeviceHistoryListItemWrapper d : dataList) {
            // The cast holds because formatData wraps only DeviceHistoryInfo objects.
            DeviceHistoryInfo historyInfo = (DeviceHistoryInfo)d.getObject();
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.setTimeInMillis(historyInfo.getTimeStampMs());
            int year = day.get(java.util.Calendar.YEAR);
            int mounth = day.get(java.util.Calendar.MONTH) + 1;
            int date = day.get(java.util.Calendar.DATE);
            // The presenter's status text serves twice: as the marker's scheme text and, through
            // getDotColor, to pick its colour.
            String dataframeText = mPresenter.getStatusText(historyInfo);
            Calendar data = getSchemeCalendar(year,mounth,date,getDotColor(dataframeText),dataframeText);
            Logger2.getLogger(TAG).log("updateMonthData data: "+ data.toString()+",historyInfo:"+historyInfo.toString()+",resultText:"+dataframeText);
            // Several records can fall on the same day, and this decides which marker the day
            // keeps. A stored normal marker is always replaced by the new one. A stored low or
            // not-enough marker is replaced only by a marker that is not normal. Any other stored
            // marker, which shows red, is never replaced. Example: a normal, then a low, then a
            // red record give amber, then red, and a later normal record leaves red.
            if(dayMap.containsKey(data.toString())){
                String isdata = dayMap.get(data.toString()).getScheme();
                if(!normal.equals(isdata)) {
                    if ((low.equals(isdata)) || (noenougch.equals(isdata))) {
                        if (!normal.equals(data.getScheme())) {
                            dayMap.put(data.toString(), data);
                        }
                    }
                }else{
                dayMap.put(data.toString(), data);
                }
            }else{
                dayMap.put(data.toString(), data);
            }
        }
        // setSchemeDate receives the accumulated map, so earlier months' markers stay visible.
        if(mCalendarView != null ){
            mCalendarView.setSchemeDate(dayMap);
        }
    }

    @Override
    public void updateSelectDayListInfo(final List<DeviceHistoryInfo> historyInfos) {
        if (mAdapter2 != null) {
            // The adapter gets the filtered wrappers, so the day list uses the same filtering as
            // the dots.
            mAdapter2.setData(formatData(historyInfos));
        }
        // The refresh is queued as a Runnable through AppExecutors.postMain rather than run
        // inline. It reads mAdapter2 without the null check used above.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mAdapter2.notifyDataSetChanged();
            }
        });
    }
}
