/*
 * Lets the user pick when push notifications are on for one camera, chosen by device id, and keeps
 * that choice on the cloud. It offers fixed presets and a custom time range, and shows the one
 * that matches the current setting. On each resume, getNotificationClock reads the stored clock,
 * fills the shared time, repeat and on/off fields, and refreshUI ticks the matching row. A row
 * click goes to setNotificationClock, which writes those same fields before it sends the request,
 * so later screen updates use the values just chosen. Weekdays move between an int bitmask
 * (weekdayResult) and a comma list from "1" to "7", converted both ways by getAlarmDayList and
 * updateWeekDayResult.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.SelectTimeDialogV2;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Activity whose content view, title bar and setup order come from ZBaseActivity;
 * initViewsAndEvents builds the list once, and onResume reloads the server state every time the
 * screen comes back.
 */
public class WorthAndSelfCameraPushTimeListActivity extends ZBaseActivity {

    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());
    /**
     * Looked up from DeviceManager by the id in the launch extras; the activity finishes when it
     * is missing.
     */
    private BindedDeviceModel mDeviceModel;
    private String mDeviceId;
    //数据源
    private ArrayList<CameraSettingItemCheckBoxModel> mData = new ArrayList<>();
    private CameraSettingItemCheckBoxAdapter mScheduleAdapter;
    private RecyclerView mScheduleRecycleView;
    private ImageView mBackImageView;
    private TextView mTitleTextView;
    /**
     * Epoch millis of the last read or sent range; only the time of day inside them matters here.
     */
    private long openTime, closeTime;
    /**
     * 0 means pushes are off and any other value means on; refreshUI and the custom dialog prefill
     * branch on it.
     */
    private int isOpen;
    /**
     * Open and close times are kept as zero-padded "HH:mm", so refreshUI can match presets by
     * string equality and order times by String.compareTo.
     */
    private String openTimeStr = "08:00", closeTimeStr = "20:00", repeatInfoStr = "";
    private SimpleDateFormat mHourMinuteSdf = new SimpleDateFormat("HH:mm");
    /**
     * Weekday bitmask: bit 0 is Sunday and bits 1 to 6 are Monday to Saturday, so all seven days
     * give 127.
     */
    private int weekdayResult = 0;
    /**
     * Comma list of days from "1" (Monday) to "7" (Sunday), in the form the push-alarm API takes.
     */
    private String alarmDayList = "";

    private static final String FORMAT_HOUR_MIN = "HH:mm";
    private static final String FORMAT_YEAR_MON_DAY = "yyyy-MM-dd";

    /**
     * Prefill values for the custom time dialog: open and close as "HH:mm", a repeat type of "0"
     * (once), "1" (every day) or "2" (chosen days), and the weekday bitmask as a decimal string.
     */
    private String mOpenTimeExtra = "", mCloseTimeExtra = "", mRepeatTypeExtra, mRepeatInfoExtra;

    /**
     * Copies of the values as last read from the server, taken in getNotificationClock.
     */
    private String oriOpenTimeStr = "", oriCloseTimeStr = "", oriRepeatInfoStr = "";
    private int oriIsOpen;

    /**
     * 启动页面
     */
    public static void showActivity(Context context, String deviceId) {
        // The extra key must match the one read in getBundleExtras, or the activity finishes right
        // after it starts.
        Intent intent = new Intent(context, WorthAndSelfCameraPushTimeListActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("extra_device_id");
        // An empty or absent id closes the screen, since every request below is keyed by this id.
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
        }
        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);
        if (mDeviceModel == null) {
            finish();
        }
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
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_message_push_schedule;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNotificationClock();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.image_title_back);
        mTitleTextView = (TextView) findViewById(R.id.text_title_title);
        // The title is set here once; the rows themselves are built later in initData.
        mTitleTextView.setText(getString(R.string.hardware_hemu_message_close_time_custom));
        mScheduleRecycleView = (RecyclerView) findViewById(R.id.rv_schedule);
        mScheduleRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws thin horizontal dividers between rows, sized in dp and converted to pixels for
        // this screen's density.
        mScheduleRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f),
                R.color.hardware_lincor2, 0, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 16)));
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The rows depend on DeviceManager.hasBaseUrl: five rows (all day on, all day off, day,
        // night, custom) or three (all day on, day, custom). Code below finds rows by type, never
        // by position, so both layouts work.
        mData = new ArrayList<CameraSettingItemCheckBoxModel>() {
            {
                if (DeviceManager.getInstance().hasBaseUrl(mDeviceId)) {
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day_open), "", CameraSettingItemCheckBoxModel.Type.ALL_DAY));
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day_close), "", CameraSettingItemCheckBoxModel.Type.ALL_DAY_CLOSE));
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2_open), CameraSettingItemCheckBoxModel.Type.DAY));
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_night), getString(R.string.hardware_sd_time_item_3_open), CameraSettingItemCheckBoxModel.Type.NIGHT));
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom), getString(R.string.hardware_sd_time_item_open_custom), CameraSettingItemCheckBoxModel.Type.CUSTOM));
                }else {
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day_open), "", CameraSettingItemCheckBoxModel.Type.ALL_DAY));
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2_open), CameraSettingItemCheckBoxModel.Type.DAY));
                    add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom), getString(R.string.hardware_sd_time_item_open_custom), CameraSettingItemCheckBoxModel.Type.CUSTOM));
                }
            }
        };

        // The adapter holds this exact list object, so refreshUI and setNotificationClock change
        // rows in place and then notify the adapter.
        mScheduleAdapter = new CameraSettingItemCheckBoxAdapter(mData, 82, 28, 14);
        mScheduleRecycleView.setAdapter(mScheduleAdapter);

        mScheduleAdapter.setOnItemClickListener((view, position) -> {
            // Each row type maps to one request: ALL_DAY sends 00:00 to 23:59 switched on,
            // ALL_DAY_CLOSE sends the same range switched off, DAY sends 08:00 to 20:00, NIGHT
            // sends 20:00 to 08:00, and CUSTOM opens a time dialog.
            if (mData.get(position).getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                SelectTimeDialogV2.Builder builder = new SelectTimeDialogV2.Builder(this);
                // The dialog is prefilled only when pushes are on and a custom range is known.
                // "22:30" splits into hour 22 and minute 30, and the repeat bitmask string, such
                // as "127", is parsed to an int. On a parse failure the builder keeps its
                // defaults.
                if (isOpen != 0) {
                    try {
                        if (!TextUtils.isEmpty(mOpenTimeExtra) && !TextUtils.isEmpty(mCloseTimeExtra)) {
                            builder.startTime(CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[1]))
                                    .endTime(CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[1]))
                                    .repeatWeekdays(CameraDeviceUtils.toIntSafe(mRepeatInfoExtra));
                        }
                    } catch (Exception e) {
                    }
                }
                SelectTimeDialogV2 dialog = builder.title("自定义推送时间段").build();
                dialog.show();
                dialog.addOnClickListener(new SelectTimeDialogV2.OnTimeSelectListener2() {
                    @Override
                    public void onConfirm(@NotNull View dialog, long start, long end, int repeatWeekdays, @NotNull List<Integer> disabledWeekdays) {
                        // The dialog may return millis on any date, so only the time of day is
                        // kept, moved onto today.
                        long st = transformToTodayTime(start);
                        long et = transformToTodayTime(end);
                        logger.info("start = " + st + ", end = " + et);
                        // The dialog's weekday bitmask has the same layout as weekdayResult, so it
                        // turns straight into the API's day list.
                        setNotificationClock(getAlarmDayList(repeatWeekdays), st, et, 1);
                    }

                    @Override
                    public void onCancel(@NotNull View dialog) {
                        // Cancel, a touch outside and hiding the dialog all make the same reset
                        // call, so each way of leaving without confirming is handled alike.
                        mScheduleAdapter.resetLastCheckedStatus();
                    }
                });
                dialog.setOnTouchOutsideListener(outsideView -> {
                    mScheduleAdapter.resetLastCheckedStatus();
                });
                dialog.setOnSlideListener(new SelectTimeDialogV2.OnSlideListener() {
                    @Override
                    public void onSlide2(@NotNull View dialog, float slideOffset) {
                    }

                    @Override
                    public void onHidden() {
                        mScheduleAdapter.resetLastCheckedStatus();
                    }
                });
            } else if (mData.get(position).getType() == CameraSettingItemCheckBoxModel.Type.DAY) {
                // Setting all seven bits always gives weekdayResult 127 for a preset, whatever it
                // held before, so alarmDayList becomes "1,2,3,4,5,6,7".
                for (int i = 0; i < 7; i++) {
                    onWeekCheckChange(i, true);
                }
                alarmDayList = getAlarmDayList(weekdayResult);
                setNotificationClock(alarmDayList, TimeFormatUtil.parseClockMillis("08:00"), TimeFormatUtil.parseClockMillis("20:00"), 1);
            } else if (mData.get(position).getType() == CameraSettingItemCheckBoxModel.Type.ALL_DAY) {
                for (int i = 0; i < 7; i++) {
                    onWeekCheckChange(i, true);
                }
                alarmDayList = getAlarmDayList(weekdayResult);
                setNotificationClock(alarmDayList, TimeFormatUtil.parseClockMillis("00:00"), TimeFormatUtil.parseClockMillis("23:59"), 1);
            } else if (mData.get(position).getType() == CameraSettingItemCheckBoxModel.Type.ALL_DAY_CLOSE) {
                for (int i = 0; i < 7; i++) {
                    onWeekCheckChange(i, true);
                }
                alarmDayList = getAlarmDayList(weekdayResult);
                setNotificationClock(alarmDayList, TimeFormatUtil.parseClockMillis("00:00"), TimeFormatUtil.parseClockMillis("23:59"), 0);
            } else if (mData.get(position).getType() == CameraSettingItemCheckBoxModel.Type.NIGHT) {
                for (int i = 0; i < 7; i++) {
                    onWeekCheckChange(i, true);
                }
                alarmDayList = getAlarmDayList(weekdayResult);
                // The close time is earlier than the open time, which refreshUI shows as an
                // overnight range.
                setNotificationClock(alarmDayList, TimeFormatUtil.parseClockMillis("20:00"),TimeFormatUtil.parseClockMillis("08:00"), 1);
            }
        });
    }

    public void showRequestErrorToast(Throwable throwable) {
        logger.info("http请求失败" + throwable.toString());
        // A missing network (NoNetworkException or ConnectException) gets its own message; every
        // other failure gets the general request error.
        showToast(getString((throwable instanceof NoNetworkException || throwable instanceof ConnectException) ?
                R.string.hekanhu_network_error : R.string.hekanhu_request_error));
    }

    /**
     * Reads Monday to Saturday from bits 1 to 6 and Sunday from bit 0, so Sunday always comes
     * last. For example 0x03 gives "1,7" and 0x22 gives "1,5". A comma goes before each entry
     * except the first, and 0 gives an empty string.
     */
    private String getAlarmDayList(int weekdayResult) {
        StringBuilder result = new StringBuilder();
        if ((weekdayResult & 0x02) == 0x02) {// 周一
            result.append(result.toString().length() == 0 ? "1" : ",1");
        }
        if ((weekdayResult & 0x04) == 0x04) {// 周二
            result.append(result.toString().length() == 0 ? "2" : ",2");
        }
        if ((weekdayResult & 0x08) == 0x08) {// 周三
            result.append(result.toString().length() == 0 ? "3" : ",3");
        }
        if ((weekdayResult & 0x10) == 0x10) {// 周四
            result.append(result.toString().length() == 0 ? "4" : ",4");
        }
        if ((weekdayResult & 0x20) == 0x20) {// 周五
            result.append(result.toString().length() == 0 ? "5" : ",5");
        }
        if ((weekdayResult & 0x40) == 0x40) {// 周六
            result.append(result.toString().length() == 0 ? "6" : ",6");
        }
        if ((weekdayResult & 0x01) == 1) {// 周日
            result.append(result.toString().length() == 0 ? "7" : ",7");
        }
        return result.toString();
    }

    /**
     * Sets or clears one bit in the shared weekdayResult, with position 0 for Sunday and 1 to 6
     * for Monday to Saturday. Bits it does not touch keep their old value.
     */
    private void onWeekCheckChange(int position, boolean checked) {
        if (checked) {
            weekdayResult = weekdayResult | 1 << position;
        } else {
            weekdayResult = weekdayResult & ~(1 << position);
        }
    }

    /**
     * Reads today's year, month and day first, loads srcTime, then puts today's date over it.
     * Hour, minute, second and millisecond of srcTime stay, in the default time zone. For example,
     * a value at 21:30 on any date becomes today at 21:30.
     */
    private long transformToTodayTime(long srcTime) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int cuMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Clearing after the date has been read means no field from the current moment is mixed
        // into the result.
        calendar.clear();

        calendar.setTimeInMillis(srcTime);
        calendar.set(Calendar.YEAR, curYear);
        calendar.set(Calendar.MONTH, cuMonth);
        calendar.set(Calendar.DAY_OF_MONTH, curDay);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取设备闹钟信息
     */
    private void getNotificationClock() {
        showLoading("");
        // The call is tied to this activity's lifecycle, runs on an IO thread and reports back on
        // the main thread, so the callbacks below may change views directly.
        ApiClient.create().createService(CameraCloudApi.class)
                .getPushAlarm(UserInfo2.getInstance().getAccount(), mDeviceId)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(WorthAndSelfCameraPushTimeListActivity.this).build())
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onNext(DeviceClockResult baseResult) {
                        hideLoading();
                        // Any code other than 0 leaves every field and the list as they were;
                        // loading is hidden in both cases.
                        if (baseResult.getCode() == 0) {
                            DeviceClockEntity alarmClock = baseResult.getAlarmClock();
                            if (alarmClock != null) {
                                closeTime = alarmClock.getCloseTime();
                                openTime = alarmClock.getOpenTime();
                                isOpen = alarmClock.getIsOpen();
                                openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
                                closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);

                                oriIsOpen = isOpen;
                                oriOpenTimeStr = openTimeStr;
                                oriCloseTimeStr = closeTimeStr;

                                // An empty day list means the clock runs only once. It then counts
                                // as on only when its close time falls on today, so a one-time
                                // range from an earlier day shows as off.
                                if (TextUtils.isEmpty(alarmClock.getAlarmDayList())) {
                                    repeatInfoStr = "";
                                    oriRepeatInfoStr = "";
                                    repeatInfoStr = getString(R.string.hardware_execute_only_once);
                                    mRepeatTypeExtra = "0";
                                    mRepeatInfoExtra = "0";
                                    alarmDayList = "";

                                    isOpen = DateUtils.isToday(closeTime) ? 1 : 0;
                                    oriIsOpen = isOpen;
                                } else {
                                    alarmDayList = alarmClock.getAlarmDayList();
                                    // getClockRepeatInfo also fills the repeat type, the weekday
                                    // bitmask and its string form, which the custom dialog reads
                                    // later.
                                    repeatInfoStr = getClockRepeatInfo(alarmClock.getAlarmDayList());
                                    oriRepeatInfoStr = repeatInfoStr;
                                }
                            }
                            // Runs even when the response has no clock, and then shows whatever
                            // values the fields already hold, which are the defaults "08:00" to
                            // "20:00" on first load.
                            refreshUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ticks exactly one row by comparing the shared fields with each preset: off gives
     * ALL_DAY_CLOSE, and on with every day gives DAY for 08:00–20:00, ALL_DAY for 00:00–23:59 and
     * NIGHT for 20:00–08:00. Anything else gives CUSTOM.
     */
    private void refreshUI() {
        if (isOpen == 0) {
            // In the three-row layout there is no ALL_DAY_CLOSE row, so an off setting changes no
            // row and the adapter is not notified.
            if (DeviceManager.getInstance().hasBaseUrl(mDeviceId)) {
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.ALL_DAY_CLOSE) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                }
                mScheduleAdapter.notifyDataSetChanged();
            }
        } else {
            // A preset counts only when the repeat label is the every-day string, so 08:00–20:00
            // on weekdays only falls through to the custom row.
            if (openTimeStr.equals("08:00") && closeTimeStr.equals("20:00")
                    && repeatInfoStr.equals(getString(R.string.hekanhu_everyday))) {
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.DAY) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                }
            } else if (openTimeStr.equals("00:00") && closeTimeStr.equals("23:59")
                    && repeatInfoStr.equals(getString(R.string.hekanhu_everyday))) {
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.ALL_DAY) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                }
            } else if (openTimeStr.equals("20:00") && closeTimeStr.equals(("08:00"))
                    && repeatInfoStr.equals(getString(R.string.hekanhu_everyday))) {
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.NIGHT) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                }
            } else {
                // The shown range also becomes the custom dialog's prefill.
                mCloseTimeExtra = closeTimeStr;
                mOpenTimeExtra = openTimeStr;
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                        model.setChecked(true);
                        // Zero-padded "HH:mm" strings sort in time order. With open "22:00" and
                        // close "06:00", "06:00" sorts first, so the title marks the close time as
                        // next day: "22:00~次日06:00".
                        model.setTitle(closeTimeStr.compareTo(openTimeStr) > 0 ? openTimeStr + "~" + closeTimeStr : openTimeStr + "~次日" + closeTimeStr);
                        model.setSubTitle("自定义，" + repeatInfoStr);
                    } else {
                        model.setChecked(false);
                    }
                }
            }
            mScheduleAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Builds the repeat label and, as a side effect, the dialog prefill fields. Seven entries give
     * the every-day label, type "1" and bitmask "127". Otherwise the type is "2" and the bitmask
     * comes from the list. Five entries with neither "6" nor "7" give the weekdays label, and any
     * other set gives day names in list order, so "1,3" gives Monday and Wednesday joined by ",".
     */
    private String getClockRepeatInfo(String repeatInfo) {
        if (TextUtils.isEmpty(repeatInfo)) {
            return getString(R.string.hardware_execute_only_once);
        }
        String[] infos = repeatInfo.split(",");
        List infoList = Arrays.asList(infos);

        // Only the number of entries is counted here, not which days they are.
        if (infoList.size() == 7) {
            mRepeatTypeExtra = "1";
            mRepeatInfoExtra = "127";
            return getString(R.string.hekanhu_everyday);
        } else {
            mRepeatTypeExtra = "2";
            updateWeekDayResult(repeatInfo);
            mRepeatInfoExtra = weekdayResult + "";
            if (infoList.size() == 5 && !infoList.contains("6") && !infoList.contains("7")) {
                return getString(R.string.hekanhu_weekdays);
            } else {
                List<String> list = new ArrayList<>();
                // Entries outside "1" to "7" match no case and add no name.
                for (String info : infos) {
                    switch (info) {
                        case "1":
                            list.add(getString(R.string.hekanhu_monday));
                            break;
                        case "2":
                            list.add(getString(R.string.hekanhu_tuesday));
                            break;
                        case "3":
                            list.add(getString(R.string.hekanhu_wednesday));
                            break;
                        case "4":
                            list.add(getString(R.string.hekanhu_thursday));
                            break;
                        case "5":
                            list.add(getString(R.string.hekanhu_friday));
                            break;
                        case "6":
                            list.add(getString(R.string.hekanhu_saturday));
                            break;
                        case "7":
                            list.add(getString(R.string.hekanhu_sunday));
                            break;
                    }
                }
                return ListUtils.join(list, ",");
            }
        }
    }

    /**
     * Overwrites bits 0 to 6 of weekdayResult from the list, with "7" for bit 0 and "1" to "6" for
     * bits 1 to 6. For example "1,2,3,4,5" gives 62 and "6,7" gives 65.
     */
    private void updateWeekDayResult(String checkedDay) {
        if (TextUtils.isEmpty(checkedDay)) {
            weekdayResult = 0;
        }
        // Each entry is compared as an exact string, so only the outer whitespace is trimmed; " 2"
        // inside the list would not match "2".
        List<String> workList = Arrays.asList(checkedDay.trim().split(","));
        onWeekCheckChange(0, workList.contains("7"));
        onWeekCheckChange(1, workList.contains("1"));
        onWeekCheckChange(2, workList.contains("2"));
        onWeekCheckChange(3, workList.contains("3"));
        onWeekCheckChange(4, workList.contains("4"));
        onWeekCheckChange(5, workList.contains("5"));
        onWeekCheckChange(6, workList.contains("6"));

    }

    /**
     * Stores the requested range and on/off state in the shared fields before sending, so the
     * custom row title built on success uses them. Those fields keep the new values even if the
     * request fails or the server rejects them.
     */
    private void setNotificationClock(String alarmDayList, long st, long et, int isOpen) {
        showLoading("");
        this.isOpen = isOpen;
        this.openTime = st;
        this.closeTime = et;
        openTimeStr = TimeFormatUtil.formatTimeOfDay(st);
        closeTimeStr = TimeFormatUtil.formatTimeOfDay(et);
        logger.info("st === " + st + "====et === " + et);
        // Here lifecycle binding comes after the thread switches, unlike getNotificationClock; the
        // callbacks still run on the main thread.
        ApiClient.create().createService(CameraCloudApi.class)
                .setPushAlarm(UserInfo2.getInstance().getAccount(), mDeviceId, alarmDayList,
                        st, et, this.isOpen)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(WorthAndSelfCameraPushTimeListActivity.this).build())
                .subscribe(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult baseResult) {
                        hideLoading();
                        if (baseResult.getCode() == 0) {
                            // Only the CUSTOM row is updated here. When it is checked, it takes
                            // the new range, days and subtitle, and these also become the dialog
                            // prefill. When it is unchecked, its title and subtitle go back to the
                            // defaults and the prefill is emptied. Checked states are left as the
                            // adapter has them.
                            for (CameraSettingItemCheckBoxModel model : mData) {
                                if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && model.isChecked()) {
                                    updateWeekDayResult(alarmDayList);
                                    mRepeatInfoExtra = weekdayResult + "";
                                    repeatInfoStr = getClockRepeatInfo(alarmDayList);
                                    mCloseTimeExtra = closeTimeStr;
                                    mOpenTimeExtra = openTimeStr;
                                    model.setTitle(closeTimeStr.compareTo(openTimeStr) > 0 ? openTimeStr + "~" + closeTimeStr : openTimeStr + "~次日" + closeTimeStr);
                                    model.setSubTitle("自定义，" + repeatInfoStr);
                                } else if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && !model.isChecked()) {
                                    mCloseTimeExtra = "";
                                    mOpenTimeExtra = "";
                                    model.setTitle("自定义");
                                    model.setSubTitle(getString(R.string.hardware_sd_time_item_open_custom));
                                }
                            }
                            mScheduleAdapter.notifyDataSetChanged();
                            showToast(getString(R.string.hardware_set_success));
                        } else if (baseResult.getCode() == 3211) {
                            showToast(getString(R.string.hekanhu_time_interval_error));
                        } else if (baseResult.getCode() == 3212) {
                            showToast(getString(R.string.hekanhu_close_time_should_be_later));
                        } else {
                            showToast(getString(R.string.hekanhu_config_error_try_later));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides loading and shows the error toast; the
                        // values already stored above are not rolled back.
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
