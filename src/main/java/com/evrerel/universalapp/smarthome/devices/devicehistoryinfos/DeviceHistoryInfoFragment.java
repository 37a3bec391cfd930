/*
 * Shows one day of a device's history records in a pull-to-refresh list, with a date picker that
 * spans the past year. initView reads back the arguments written by newInstance, builds the
 * presenter, fills the date header and starts the first load. After that, loads come from a pull,
 * a picked date or the presenter. The shared Calendar holds the selected day: the fragment changes
 * it and the presenter keeps the same instance for polling. Results return through setHistoryList,
 * which drops records according to the device type before swapping them into the adapter. The
 * picker is rebuilt in onStart and dismissed in onStop.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.base.view.date.DateItem;
import com.evrerel.universalapp.base.view.date.TimePicker;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.DisplayModeHelper;
import com.evrerel.universalapp.smarthome.util.DateUtil;
import com.evrerel.universalapp.smarthome.view.RefreshHeaderView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DeviceHistoryInfoFragment extends BaseFragment3 implements DeviceHistoryView{

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private PublicDeviceHistoryInfoAdapter adapter;
    private String deviceId;
    private int deviceTypeId;
    private PublicDeviceActivity.HistoryInfoType historyInfoType;
    /**
     * When true, picking a date only shows a tip and never changes the day or reloads.
     */
    private boolean displayMode=false;
    private TextView dateText;
    private TextView dayOfWeekText;
    private ImageView selectDateButton;
    /**
     * Selected day. updateDateText hands this same instance to the presenter, so a setTime here
     * also changes the date that poll compares against.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    /**
     * Rebuilt on every onStart and null before the first start, which is why dismissPicker and
     * refreshPickerDate both check it.
     */
    private TimePicker datePicker;
    private DeviceHistoryInfoPresenter presenter;
    /**
     * Passed to the presenter at construction; when it is null, the presenter copies the server
     * list unchanged.
     */
    private HistoryFilter historyFilter;

    private void dismissPicker() {
        if (datePicker != null) {
            datePicker.dismiss();
        }
    }

    /**
     * Builds a single-column picker whose range runs from one year before now up to now, sized by
     * the day count between those two instants.
     */
    private void buildDatePicker() {
        Calendar startCal = Calendar.getInstance();

        startCal.set(Calendar.YEAR, startCal.get(Calendar.YEAR) - 1);
        Date startDate = startCal.getTime();
        Date endDate = new Date(System.currentTimeMillis());
        DateItem defaultStart = new DateItem(endDate);
        DateItem defaultEnd = new DateItem(endDate, DateUtil.getDaysBetween(startDate, endDate));
        datePicker = new TimePicker.TimePickerBuilder2(getActivity(), new TimePicker.OnTimeSelectListener2() {
            @Override
            public void onTimeSelect(Date date, View v) {



                // The date may change only outside display mode. A future pick is refused with a
                // toast and leaves the current day and list as they were.
                if (!displayMode) {//不显示模式
                    if (date.after(Calendar.getInstance().getTime())) {
                        ToastUtil2.showToastText(getString(R.string.hardware_can_not_pick_future));
                    } else {
                        // Order matters here: the calendar is set first, then the header and the
                        // presenter's selected date, and then the reload reads that same calendar.
                        calendar.setTime(date);
                        updateDateText(calendar);
                        requestHistory();
                    }

                } else {//显示模式
                    DisplayModeHelper.showDisplayModeTip(getActivity());
                }
            }
        }).setCancelText(getResources().getString(R.string.hardware_cancel))
                .setCancelColor( getResources().getColor(R.color.hardware_cor4))
                .setSubmitText(getResources().getString(R.string.ok))
                .setButtonTextSize( 18).setSubmitColor( getResources().getColor(R.color.text_color1)).setTitleSize( 16).setTitleText("")

                .setTitleBgColor( getResources().getColor(R.color.hardware_cor6)).setDividerColor( getResources().getColor(R.color.hardware_lincor2))
                .setTextColorCenter( getResources().getColor(R.color.text_color1)).setTextColorOut( getResources().getColor(R.color.text_color3)).setLineSpacingMultiplier(1.6f)
                .setBgColor( getResources().getColor(R.color.hardware_cor6)).setOutSideColor( getResources().getColor(R.color.hardware_cor6)).setContentTextSize(17)
                .setType(new boolean[]{true, false, false, false }).setCyclic(false).setLabel(getResources().getString(R.string.hardware_device_history_alarm_aclock),
                getResources().getString(R.string.hardware_device_history_alarm_minute),
                getResources().getString(R.string.hardware_device_history_alarm_second)
        )
                .setCenterLabel(false).setRangeDate(defaultStart, defaultEnd).build();
    }


    /**
     * The four argument keys must match the ones initView reads back; the history type is stored
     * as a Serializable enum value.
     */
    public static DeviceHistoryInfoFragment newInstance(String deviceId, int deviceTypeId,boolean displayMode,PublicDeviceActivity.HistoryInfoType historyInfoType) {
        DeviceHistoryInfoFragment fragment = new DeviceHistoryInfoFragment();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceTypeId);
        args.putBoolean("display.mode",displayMode);
        args.putSerializable("history.info.type",historyInfoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        // Assumes arguments are present, which holds when the fragment is created through
        // newInstance.
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device.id");
        deviceTypeId = bundle.getInt("device.type.id");
        displayMode=bundle.getBoolean("display.mode");
        historyInfoType= (PublicDeviceActivity.HistoryInfoType) bundle.getSerializable("history.info.type");
        // The presenter is built before updateDateText runs, so that call can hand it the selected
        // date that poll relies on.
        presenter = new DeviceHistoryInfoPresenter(this, deviceId, deviceTypeId,historyInfoType,historyFilter);
        dateText = (TextView)rootView.findViewById(R.id.text_date);
        dayOfWeekText = (TextView) rootView.findViewById(R.id.text_day_of_week);
        selectDateButton = (ImageView)rootView.findViewById(R.id.button_select_date);
        selectDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is running, so the day cannot change under a
                // request that is still in flight.
                if (refreshLayout.isRefreshing()) return;
                refreshPickerDate();
            }
        });

        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        updateDateText(calendar);

        // refreshLayout must be assigned before requestHistory runs, because setRefreshing calls
        // into it.
        refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.swipe_refresh_device_history_infos);
        RefreshHeaderView header = new RefreshHeaderView(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestHistory();
            }
        });
        // The first load starts here, before the adapter is created a few lines below;
        // setHistoryList discards any result that arrives while adapter is still null.
        if(!refreshLayout.isRefreshing()){
            requestHistory();
        }

        adapter = new PublicDeviceHistoryInfoAdapter(getActivity(), deviceTypeId);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.list_device_history_infos);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the refresh header, then asks the presenter for the whole day held in calendar; the
     * presenter stops the header when data arrives.
     */
    public void requestHistory() {
        setRefreshing(true);
        presenter.loadDayHistory(calendar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_device_history_infos;
    }

    @Override
    public void loadData() {

    }

    @Override
    public View getLoadingTargetView(View rootView) {
        return null;
    }

    /**
     * Rebuilding the picker here gives it a fresh range that ends at the current time each time
     * the screen starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        buildDatePicker();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissPicker();
        presenter.onStop();
    }

    /**
     * Runs on the main thread, where the presenter delivers its result. Records are removed from
     * historyList in place, so the caller must pass a mutable list.
     */
    @Override
    public void setHistoryList(List<DeviceHistoryInfo> historyList, long currentRequestTimestamp) {
        if (adapter != null) {

            // For these type ids, only records whose doorBellStatus is exactly "1" are kept, so a
            // record without that key is removed as well.
            if (deviceTypeId == 10096||deviceTypeId == 30525) {
                Iterator<DeviceHistoryInfo> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    DeviceHistoryInfo info = iterator.next();
                    if (info.getInfoParams().get("doorBellStatus") != null && "1".equals(info.getInfoParams().get("doorBellStatus"))) {
                        continue;
                    } else {
                        iterator.remove();
                    }
                }
            }
            // Same strict doorBellStatus rule, applied to this single type id.
            if (deviceTypeId == 30137) {
                Iterator<DeviceHistoryInfo> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    DeviceHistoryInfo info = iterator.next();
                    if (info.getInfoParams().get("doorBellStatus") != null && "1".equals(info.getInfoParams().get("doorBellStatus"))) {
                        continue;
                    } else {
                        iterator.remove();
                    }
                }
            }
            // Unlike the doorbell rule, a record without andmu.lockStatus is kept. Only a record
            // that has the key with a value other than "1" is dropped.
            if (deviceTypeId == 20121) {
                Iterator<DeviceHistoryInfo> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    DeviceHistoryInfo info = iterator.next();
                    if (info.getInfoParams().containsKey("andmu.lockStatus") && !"1".equals(info.getInfoParams().get("andmu.lockStatus"))) {
                        iterator.remove();
                    }
                }
            }

            // Matched by device type name rather than by id, using the same keep-if-missing rule
            // for tumbleStatus.
            if("TYPE_TUMBLE_SENSOR".equals(SmartHomeDeviceUtil.getDeviceType(deviceTypeId))){
                Iterator<DeviceHistoryInfo> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    DeviceHistoryInfo info = iterator.next();
                    if (info.getInfoParams().containsKey("tumbleStatus") && !"1".equals(info.getInfoParams().get("tumbleStatus"))) {
                        iterator.remove();
                    }
                }
            }

            // Same keep-if-missing rule, applied to emergencyStatus for three type ids.
            if (deviceTypeId == 30518 || deviceTypeId==30520||deviceTypeId==30189) {
                Iterator<DeviceHistoryInfo> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    DeviceHistoryInfo info = iterator.next();
                    if (info.getInfoParams().containsKey("emergencyStatus") && !"1".equals(info.getInfoParams().get("emergencyStatus"))) {
                        iterator.remove();
                    }
                }
            }

            if (deviceTypeId == 30229 ) {
                Iterator<DeviceHistoryInfo> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    DeviceHistoryInfo info = iterator.next();
                    // A record is dropped when it has any of the three readings and any of them
                    // equals "0". For example, bloodPressureHigh "120" with pulseRate "0" is
                    // removed, while a record with none of these keys is kept.
                    if ((info.getInfoParams().containsKey("bloodPressureHigh") || info.getInfoParams().containsKey("bloodPressureLow") || info.getInfoParams().containsKey("pulseRate"))&& ("0".equals(info.getInfoParams().get("bloodPressureHigh")) ||"0".equals(info.getInfoParams().get("bloodPressureLow"))||"0".equals(info.getInfoParams().get("pulseRate")))) {
                        iterator.remove();
                    }
                }
            }

            if (deviceTypeId == 30360 ) {
                Iterator<DeviceHistoryInfo> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    DeviceHistoryInfo info = iterator.next();
                    // Strict rule like the doorbell one: only records whose ls.switchButtonStatus
                    // equals "1" survive.
                    if (info.getInfoParams().get("ls.switchButtonStatus") != null && "1".equals(info.getInfoParams().get("ls.switchButtonStatus"))) {
                        continue;
                    } else {
                        iterator.remove();
                    }
                }
            }

            // The data swap, the notify and the background update are all posted to the main
            // thread.
            final List<DeviceHistoryInfo> filteredList = historyList;
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    adapter.setmHistoryInfos(filteredList);
                    adapter.notifyDataSetChanged();
                    updateListBackground();

                }
            });
        }
    }

    /**
     * false ends the header animation; true starts an automatic refresh, as if the user had
     * pulled.
     */
    @Override
    public void setRefreshing(boolean enabled) {
        if(!enabled){
            refreshLayout.refreshComplete();
        }else{
            refreshLayout.autoRefresh();
        }
    }

    /**
     * An empty adapter clears the list background (resource 0); a non-empty one gets a solid
     * colour.
     */
    private void updateListBackground(){
        if(adapter.getItemCount() <= 0){
            recyclerView.setBackgroundResource(0);
        }else{
            recyclerView.setBackgroundColor(getResources().getColor(R.color.hardware_cor2));
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    /**
     * Writes the date as yyyy/MM/dd with zero-padded month and day, and the weekday from
     * DAY_OF_WEEK (1 for Sunday to 7 for Saturday). It then gives the same calendar to the
     * presenter.
     */
    private void updateDateText(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        dateText.setText(dateFormat.format(calendar.getTime()));
        dayOfWeekText.setText(DateUtil.getWeekDayText(day));
        if (presenter != null) {
            presenter.setSelectedDate(calendar);
        }
    }

    /**
     * Recomputes the picker range from the current time, so a screen left open into the next day
     * still ends the range at today, then opens the picker.
     */
    private void refreshPickerDate() {

        Date currentDate;
        currentDate = new Date(System.currentTimeMillis());

        //更新date选择器的可选范围
        if (null != datePicker && !datePicker.getDate().equals(currentDate)) {
            try {
                Calendar tempDate = Calendar.getInstance();
                tempDate.setTime(currentDate);
                tempDate.set(Calendar.YEAR,tempDate.get(Calendar.YEAR) - 1);
                Date startDate = tempDate.getTime();
                DateItem defaultStart = new DateItem(currentDate);
                DateItem defaultEnd = new DateItem(currentDate, DateUtil.getDaysBetween(startDate, currentDate));
                datePicker.setRangeDate(defaultStart, defaultEnd);
            } catch (Exception e) {
                // A failure to reset the range is only printed, and the picker still opens with
                // its previous range.
                e.printStackTrace();
            }
            datePicker.show();
        }
    }

}
