/*
 * Shows one day of a device's wristband heart-rate readings as a line chart, along with the
 * highest and lowest values and, for today, the latest value. At startup it reads the device id
 * extra, builds a LeXinBleController with this activity as its view, and asks the controller for
 * today's history. A date picker asks again for another day. The controller answers through
 * updateCacheData, which sizes the axes in initChart and then plots points in updateChar. Chart x
 * values are offsets from the controller's getStartTime(), and the x-axis formatter adds that
 * start back, so both rely on the same start value.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.control.temperature.childtemp.view.CustomLineRenderer;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.Logger2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.calrovia.android.ble.core.application.model.BatteryInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @desc 乐心手环心率
 */
public class LeXinWristbandHeartActivity extends ZBaseActivity implements View.OnClickListener,
        LeXinView, OnChartValueSelectedListener {

    private ImageView ivBack, imTips;

    private String deviceId;

    private TextView tvHeartRate;

    /**
     * Created in initViewsAndEvents and used for every history load, for the start time that x
     * offsets are measured from, and for the renderer's white color list.
     */
    private LeXinBleController leXinWristbandPresenter;

    private Logger2 myLogger = Logger2.getLogger("LeXinWristbandHeartActivity");

    private TextView tvDays, tvHighest, tvLowest;

    private RelativeLayout rlSelectDay;

    /**
     * Builds the date label shown when the picked day is not today; it uses the default locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年M月d日");

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to the first entry.
     */
    private final String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Latest raw screen x of a touch on the chart, written by the touch listener below.
     */
    private int locationX;

    /**
     * Last date accepted in the picker, passed to the controller for the reload.
     */
    private Calendar mCurrentCalendar;

    private XAxis xAxis;

    private LineChart mChart;

    /**
     * Text of the day's last value, shown as the current heart rate only when the selected day is
     * today.
     */
    private String heard;

    private CustomLineRenderer mCustomLinerRenderer;

    /**
     * Values from the newest cache list, cleared and refilled on each updateCacheData so the max
     * and min reflect only the current load.
     */
    private List<Integer> integerList = new ArrayList<>();

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * Formats x-axis labels as hour:minute after the start time is added back to the offset.
     */
    private SimpleDateFormat timeFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private LexinWristbandHeartGuideLayout rlGestureContainer;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    /**
     * Stores the raw x of down and move events and returns false in every case, so the chart still
     * receives the gesture for its own scrolling, zooming and selection.
     */
    private View.OnTouchListener shopCarSettleTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    locationX = (int) event.getRawX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    locationX = (int) event.getRawX();
                    return false;
                default:
                    return false;
            }
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_lexin_wristband_heart;
    }

    @Override
    public void initViewsAndEvents() {
        // The key must match the one written by startActivity; a missing extra leaves deviceId
        // null.
        deviceId = getIntent().getStringExtra("device.id");
        ivBack = findViewById(R.id.iv_back);
        tvHeartRate = findViewById(R.id.tv_heart_rate);
        rlSelectDay = findViewById(R.id.rl_select_day);
        tvDays = findViewById(R.id.tv_days);
        tvHighest = findViewById(R.id.tv_highest);
        tvLowest = findViewById(R.id.tv_lowest);
        mChart = findViewById(R.id.lc_chart);
        imTips = findViewById(R.id.im_tips);
        ivBack.setOnClickListener(this);
        rlSelectDay.setOnClickListener(this);
        imTips.setOnClickListener(this);
        mChart.setOnTouchListener(shopCarSettleTouch);
        mChart.setOnChartValueSelectedListener(this);
        leXinWristbandPresenter = new LeXinBleController(deviceId, this, this);
        // Starts the first load for the current day; results arrive later in updateCacheData,
        // which hides the progress shown below.
        leXinWristbandPresenter.loadHistory(deviceId, Calendar.getInstance());
        rlGestureContainer = findViewById(R.id.lexin_guide_container);
        rlGestureContainer.bindDevice(deviceId);
        showProgress("正在加载");
    }

    @Override
    public View getLoadingTargetView() {
        return null;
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_select_day) {
            showCalendarDialog();
        } else if (id == R.id.im_tips) {
            // Shows a one-button dialog with the tips string; the button's listener does nothing
            // itself.
            SmarthomeDialogs.showSingleButtonDialog(this, "什么是心率", getString(R.string.hardware_le_xin_wristband_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    @Override
    public void showScanNoDeviceDialog() {

    }

    /**
     * Callback from the controller with one day's data. Whether anything is drawn depends on
     * cacheList, while the highest, lowest and current values come only from newLeXinCacheList;
     * leXinCacheSleepList is not read here.
     */
    @Override
    public void updateCacheData(List<LeXinCacheItem> cacheList, ArrayList<LeXinCacheItem> newLeXinCacheList, List<Integer> leXinCacheSleepList, Calendar mSelectedDate) {
        hideProgress();
        integerList.clear();
        if (!cacheList.isEmpty()) {
            for (LeXinCacheItem leXinCacheItem : newLeXinCacheList) {
                integerList.add(leXinCacheItem.getSteps());
            }
            // If cacheList has items but newLeXinCacheList is empty, the labels show dashes and
            // the y-axis falls back to 0 to 100, but cacheList's points are still drawn.
            if (integerList.isEmpty()) {
                tvHighest.setText("--");
                tvLowest.setText("--");
                initChart(mSelectedDate, 0, 100);
            } else {
                // Worked example: values 62, 88, 75 give highest 88 and lowest 62, a y-axis from
                // 52 to 98, and, when the day is today, a current value of 75 from the last item.
                int maxStep = Collections.max(integerList);
                int minStep = Collections.min(integerList);
                // The 10-unit margin on both sides keeps the extreme points off the chart's top
                // and bottom edges.
                initChart(mSelectedDate, minStep - 10, maxStep + 10);
                tvHighest.setText("" + maxStep);
                tvLowest.setText("" + minStep);
                // initChart has already moved mSelectedDate to midnight, which is still the same
                // day, so this check gives the same answer.
                if (DateUtils.isToday(mSelectedDate.getTime().getTime())) {
                    if (!integerList.isEmpty()) {
                        heard = integerList.get(integerList.size() - 1) + "";
                        if (!TextUtils.isEmpty(heard)) {
                            tvHeartRate.setText(heard);
                        }
                    }
                }
            }
            //绘图
            updateChar(cacheList, !newLeXinCacheList.isEmpty());
        } else {
            // When cacheList is empty, the chart is cleared and shows its no-data text.
            tvHighest.setText("--");
            tvLowest.setText("--");
            mChart.clear();
        }
    }

    /**
     * 初始化心率图表
     *
     * @param scaleMin
     * @param scaleMax
     */
    private void initChart(Calendar calendar, float scaleMin, float scaleMax) {
        // Prepares the chart and both axes for one day before data is added. The y range comes
        // from scaleMin and scaleMax; the x range is fixed at 0 to TimePeriod.TIME_PERIOD_DAY
        // whatever the date.
        mChart.setDrawBorders(false);
        mChart.setNoDataText("暂无数据");
        mChart.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mChart.setPinchZoom(false);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // Only horizontal zoom remains, capped at 36 times, because pinch, double-tap and vertical
        // scaling are turned off.
        mChart.getViewPortHandler().setMaximumScaleX(36);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setExtraBottomOffset(5f);
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(24000f);
        // Forcing the count places 5 labels evenly from axis minimum to maximum rather than at
        // data points.
        xAxis.setLabelCount(5, true);
        // These calls change the caller's Calendar in place to midnight; in this method the value
        // is used only by the debug logs below.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        xAxis.setAxisMinimum(0);
        myLogger.debug("x轴  min: " + calendar.getTimeInMillis() + "  " + timeFormat.format(calendar.getTimeInMillis()));
        myLogger.debug("x轴  max: " + (calendar.getTimeInMillis() + TimePeriod.TIME_PERIOD_DAY - 1) + "  " + timeFormat.format(calendar.getTimeInMillis() + TimePeriod.TIME_PERIOD_DAY - 1));
        // The range covers one TIME_PERIOD_DAY from offset 0, matching points whose x is timestamp
        // minus getStartTime().
        xAxis.setAxisMaximum(TimePeriod.TIME_PERIOD_DAY);
        xAxis.setEnabled(true);
        xAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        xAxis.setTextSize(12);
        xAxis.setYOffset(10f);
        xAxis.setAxisLineWidth(10);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Example: an offset of 3,600,000 is added to getStartTime() and the sum is
                // formatted as epoch milliseconds, so with a start at local midnight the label
                // reads 01:00.
                long timestamp = (long) value + leXinWristbandPresenter.getStartTime();
                return timeFormat1.format(timestamp);
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        leftAxis.setEnabled(true);
        rightAxis.setEnabled(false);
        leftAxis.setGranularity(1.0f);
        // The bounds come from updateCacheData: the min minus 10 and the max plus 10, or 0 and 100
        // when there are no values.
        leftAxis.setAxisMinimum(scaleMin);
        leftAxis.setAxisMaximum(scaleMax);
        leftAxis.setLabelCount(6, false);
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(12);
        leftAxis.setXOffset(10f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With granularity 1, labels show only the integer part.
                return "" + (int) value;
            }
        });
        leftAxis.setSpaceBottom(0f);
        mChart.invalidate();
    }

    @Override
    public void updateStepHistoryInfo(List<DeviceHistoryInfo> list) {

    }

    @Override
    public void updateBattery(BatteryInfo batteryInfo) {

    }

    public void updateBanner(BannerItem bannerItem) {

    }

    @Override
    public void checkBleOnFailure(boolean isEnable) {

    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * Lets the user choose another day. Only onOk acts, relabeling the day and reloading history;
     * the select-all and back callbacks do nothing here.
     */
    private void showCalendarDialog() {
        SmarthomeDialogs.showPickerDateBottomDialog(this, 2000, Calendar.getInstance().get(Calendar.YEAR), 0, getResources().getString(R.string
                .hardware_select_date), false, false, false, null, new SmarthomeDialogs.CalendarPickerListener() {
            @Override
            public void onSelectAll(View view) {
            }

            @Override
            public void onBack(Dialog dialog, View v) {
            }

            @Override
            public void onOk(Dialog dialog, View view, Calendar calendar, boolean isAll) {
                mCurrentCalendar = calendar;
                if (TimeUtil.isToday(mCurrentCalendar)) {
                    tvDays.setText("今天");
                } else {
                    // Example: a pick whose DAY_OF_WEEK is 7 uses weeks[6], "周六", after the
                    // formatted date.
                    tvDays.setText(mDateFormat.format(new Date(calendar.getTimeInMillis())) + " " + weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                }
                showLoading("");
                // The reload result comes back through updateCacheData, which calls hideProgress.
                leXinWristbandPresenter.loadHistory(deviceId, mCurrentCalendar);
            }
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Launch helper that writes the "device.id" extra read back in initViewsAndEvents.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LeXinWristbandHeartActivity.class);
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        intent.putExtras(args);
        activity.startActivity(intent);
    }


    /**
     * Plots every item of mHead as one point, with x its timestamp minus the controller's start
     * time and y its getSteps() value, then installs a fresh renderer and redraws. updateCacheData
     * calls it after initChart, so the axes already fit the data.
     */
    public void updateChar(List<LeXinCacheItem> mHead, boolean isHasHistoryData) {
        // Null or empty input leaves the current chart unchanged.
        if (mHead == null || mHead.size() == 0) return;
        LineDataSet dataSet;
        // create a dataset
        dataSet = createSet(isHasHistoryData);
        //创建LineData
        LineData data = new LineData();
        for (int i = 0; i < mHead.size(); i++) {
            // Subtracting the start keeps x small; raw epoch-millisecond values would lose
            // precision when stored as float.
            float mins = (float) (mHead.get(i).getTimestamp() - leXinWristbandPresenter.getStartTime());
            Entry entry = new Entry(mins, mHead.get(i).getSteps());
            dataSet.addEntry(entry);
        }
        data.addDataSet(dataSet);
        // A new renderer per plot replaces the previous one. The controller's white color list is
        // handed over only when it has entries; otherwise none is set.
        mCustomLinerRenderer = new CustomLineRenderer(mChart, mChart.getAnimator(), mChart.getViewPortHandler());
        if (leXinWristbandPresenter.getWhiteColorList().size() > 0) {
            mCustomLinerRenderer.setWhiteColorList(leXinWristbandPresenter.getWhiteColorList());
        }
        mChart.setRenderer(mCustomLinerRenderer);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Styles the single data set: a filled smooth line with small solid dots in the same brand
     * color, no value text and no highlight lines.
     */
    private LineDataSet createSet(boolean isHasHistoryData) {
        LineDataSet dataSet;
        dataSet = new LineDataSet(null, null);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(getResources().getDrawable(R.drawable.hardware_temp_chat));
        // HORIZONTAL_BEZIER smooths the curve between neighbouring points along x.
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setLineWidth(1.8f);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircles(true);
        dataSet.setCircleRadius(1f);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleColor(getResources().getColor(R.color.brand_color1));
        dataSet.setColor(getResources().getColor(R.color.brand_color1));
        return dataSet;
    }

}
