/*
 * Shows a bar chart of a wristband's daily step counts for the last seven days, with today's count
 * in a text view. On start it fills the table of candidate axis maxima, builds the chart, draws
 * empty bars and asks LeXinBleController for step history. Results arrive through
 * updateStepHistoryInfo, which groups records by calendar day, keeps each day's largest step value
 * in the shared steps array and redraws. initChart and updateBarChar both derive the same scale
 * from steps, so both must run after steps changes, in that order.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.PublicDeviceHistoryInfoGroupEntity;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.calrovia.android.ble.core.application.model.BatteryInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LeXinWristbandStepActivity extends ZBaseActivity implements View.OnClickListener,LeXinView{

    public static final String STEP = "step";
    private ImageView ivBack;
    private TextView tvStep;
    private BarChart mChart;
    /**
     * Ascending candidate y-axis maxima filled by initmStepDefaultValueArray; binarySearchMax
     * reads it, so it must be filled before initChart or updateBarChar run.
     */
    private int[] mStepDefaultValueArray = new int[101];

    private String deviceId;
    private Logger2 mLogger = Logger2.getLogger("LeXinWristbandStepActivity");
    private XAxis xAxis;
    /**
     * Daily step values indexed by days before today: steps[0] is today and steps[6] is six days
     * ago. It starts all zero and is filled by updateStepHistoryInfo; the chart reads it in
     * reverse so today is the rightmost bar.
     */
    private int[] steps = new int[7];
    private LeXinBleController leXinWristbandPresenter;

    /**
     * A target below the first element returns the first, and one above the last returns the last.
     * With the step table, target 1234 ends the loop with underflow at index 3 and returns 1500;
     * target 0 returns 100 and 60000 returns 50000.
     */
    private int binarySearchMax(int[] dataSource, int target) { //在递增序列中查找第一个大于等于目标值的元素

        int underflow = 0, overflow = dataSource.length - 1;

        if (target < dataSource[underflow]) {
            return dataSource[underflow];
        } else if (target > dataSource[overflow]) {
            return dataSource[overflow];
        }


        if (overflow < underflow) {
            return 0;
        }

        // When there is no exact match, the loop exits with underflow at the insertion point,
        // which is the index of the first larger element.
        while (underflow <= overflow) {
            int mid = (underflow + overflow) / 2;
            if (dataSource[mid] > target) {
                overflow = mid - 1;
            } else if (dataSource[mid] < target) {
                underflow = mid + 1;
            } else {
                return dataSource[mid];
            }
        }

        if (underflow >= 0 && underflow < dataSource.length) {
            return dataSource[underflow];
        }

        return 0;
    }

    /**
     * Reads the record's "step" parameter as an int; a missing map, a missing key or non-numeric
     * text is logged and counts as 0, so callers get 0 rather than an exception.
     */
    private int getStepValueByDeviceHistoryInfo(DeviceHistoryInfo deviceHistoryInfo) {
        try {
            String stepStr = deviceHistoryInfo.getInfoParams().get("step");
            return Integer.parseInt(stepStr);
        } catch (Exception e) {
            mLogger.error("#getStepValueByDeviceHistoryInfo error => " + e.getMessage());
            return 0;
        }
    }

    /**
     * Counts calendar days from firDate to secDate rather than whole 24-hour spans. The
     * millisecond difference gives the full days; the second date is then moved back that many
     * days plus one, and if that lands on firDate's day of month, a day boundary fell in the
     * remainder. Example: 23:00 yesterday to 08:00 today is 0 full days, and one day back reaches
     * yesterday, so the result is 1; 07:00 to 08:00 today stays 0.
     */
    private int getTimeDistance(Date firDate, Date secDate) {
        Calendar firCal = Calendar.getInstance();
        firCal.setTime(firDate);
        Calendar secCal = Calendar.getInstance();
        secCal.setTime(secDate);

        int distance = (int) ((secCal.getTime().getTime() - firCal.getTime().getTime()) / 86400000L);
        secCal.add(Calendar.DAY_OF_MONTH, -distance);
        secCal.add(Calendar.DAY_OF_MONTH, -1);
        if (firCal.get(Calendar.DAY_OF_MONTH) == secCal.get(Calendar.DAY_OF_MONTH)) {
            distance++;
        }
        return distance;
    }

    /**
     * Callers pass the seven-element steps array, so the list is never empty for Collections.max.
     */
    private int getYMax(int[] step) {
        List<Integer> yList = new ArrayList<>();
        for (int i = 0; i < step.length; i++)
            yList.add(step[i]);
        return Collections.max(yList);
    }


    /**
     * Splits history records into per-day groups keyed by how many calendar days before now they
     * fall. The caller's list is sorted in place, newest first, so the days-ago value grows along
     * it. A group closes when the next record's value differs, and the final record closes the
     * last group. Each group carries its days-ago value, the yyyy-MM-dd date and timestamp of its
     * oldest record, and its records; an empty list yields an empty result.
     */
    private List<PublicDeviceHistoryInfoGroupEntity> groupByDate(List<DeviceHistoryInfo> deviceHistoryInfoList) {
        Collections.sort(deviceHistoryInfoList, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo deviceHistoryInfo, DeviceHistoryInfo deviceHistoryInfo1) {
                return Long.compare(deviceHistoryInfo1.getTimeStampMs(), deviceHistoryInfo.getTimeStampMs());
            }
        });
        // One reference instant for every record, so all distances are measured from the same now.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<PublicDeviceHistoryInfoGroupEntity> publicDeviceHistoryInfoGroupEntityList = new ArrayList<>();
        List<DeviceHistoryInfo> tmpList = new ArrayList<>();
        for (int i = 0, apart = 0; i < deviceHistoryInfoList.size(); i++) {
            DeviceHistoryInfo cur = deviceHistoryInfoList.get(i);
            Date curDate = new Date(cur.getTimeStampMs());
            int curApart = getTimeDistance(curDate, new Date(currentTimeMillis));
            // Jumps apart forward past days that have no records, so gaps leave no empty groups.
            if (curApart > apart) {
                apart = curApart;
            }
            if (curApart == apart) {
                tmpList.add(cur);
            }
            if (i + 1 < deviceHistoryInfoList.size()) {
                Date afterDate = new Date(deviceHistoryInfoList.get(i + 1).getTimeStampMs());
                int afterApart = getTimeDistance(afterDate, new Date(currentTimeMillis));
                if (afterApart != apart) {
                    PublicDeviceHistoryInfoGroupEntity publicDeviceHistoryInfoGroupEntity = new PublicDeviceHistoryInfoGroupEntity(apart,
                            dateFormat.format(new Date(cur.getTimeStampMs())), tmpList, cur.getTimeStampMs());
                    publicDeviceHistoryInfoGroupEntityList.add(publicDeviceHistoryInfoGroupEntity);
                    tmpList = new ArrayList<>();
                    // Moves past the closed day; if the next record lies further back, the check
                    // above raises apart to its real distance. Example: records 0 and 3 days old
                    // give groups with apart 0 and 3.
                    apart++;
                }
            } else {
                //last
                PublicDeviceHistoryInfoGroupEntity deviceHistoryInfoGroupEntity = new PublicDeviceHistoryInfoGroupEntity(apart,
                        dateFormat.format(new Date(cur.getTimeStampMs())), tmpList, cur.getTimeStampMs());
                publicDeviceHistoryInfoGroupEntityList.add(deviceHistoryInfoGroupEntity);
                tmpList = new ArrayList<>();
            }
        }
        return publicDeviceHistoryInfoGroupEntityList;
    }

    /**
     * Fills the table with 100, then 500, 1000 and on up to 50000, the ascending candidates that
     * binarySearchMax rounds the week's peak up to.
     */
    private void initmStepDefaultValueArray() {
        mStepDefaultValueArray[0] = 100;
        for (int i = 1; i <= 100; i++) {
            mStepDefaultValueArray[i] = i * 500;
        }
    }

    /**
     * Configures a fixed, non-zoomable chart whose axes hold seven bar slots and six y units. Both
     * formatters capture values when this runs (now, and the unit derived from steps), so it is
     * rerun after steps changes to keep the labels matched to the bars.
     */
    private void initChart() {
        final long now = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();

        mChart.setDrawBorders(false);
        mChart.setNoDataText(getResources().getString(R.string.hardware_health_empth_no_data));
        mChart.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mChart.setPinchZoom(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getViewPortHandler().setMaximumScaleX(24f);
        Description description = mChart.getDescription();
        description.setEnabled(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setExtraBottomOffset(19f);

        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7, false);
        // Bars sit at x = 1 to 7; the half-unit margins keep the outer bars inside the plot.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(7.5f);
        xAxis.setEnabled(true);
        xAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        xAxis.setTextSize(12f);
        xAxis.setYOffset(10f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.black_10_transparent1));

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                // x 7 maps to index 0, labelled today, and x 1 to index 6, matching the order
                // updateBarChar places steps in. Other days show their day of month, each step
                // back being one TimePeriod.TIME_PERIOD_DAY from the captured now.
                int index = steps.length - (int) value;
                mLogger.info("....#getFormattedValue = " + index);
                calendar.setTimeInMillis(now - index * TimePeriod.TIME_PERIOD_DAY);
                if (index == 0) {
                    return "今天";
                }
                return calendar.get(Calendar.DAY_OF_MONTH) + "日";

            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Forcing seven labels over 0 to 6 puts a label on every whole unit, each then multiplied
        // by unit.
        leftAxis.setLabelCount(7, true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(6f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(6f);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(12);
        leftAxis.setXOffset(10f);

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        leftAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));

        // yMax is the week's peak rounded up in the table and unit is a fifth of it, so a peak
        // within the table reaches at most 5 of the 6 units. Example: peak 1234 gives yMax 1500,
        // unit 300 and labels 0, 300 up to 1800. With all zeros yMax is 100 and unit 20, so unit
        // is not zero once the table is filled.
        final int yMax = binarySearchMax(mStepDefaultValueArray, getYMax(steps));
        final int unit = yMax / 5;

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + ((int) value) * unit;
            }
        });

        leftAxis.setSpaceBottom(0);
        mChart.invalidate();
    }

    /**
     * Launch helper; the device ID travels under "device.id", the key initViewsAndEvents reads
     * back.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LeXinWristbandStepActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lexin_wristband_step;
    }

    @Override
    public void initViewsAndEvents() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("device.id");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvStep = (TextView) findViewById(R.id.tv_step_rate);
        mChart = (BarChart) findViewById(R.id.lc_chart);
        ivBack.setOnClickListener(this);
        // The table must be filled before initChart, because binarySearchMax reads it and an
        // all-zero table would give a unit of 0.
        initmStepDefaultValueArray();
        initChart();
        // Draws the all-zero week shortly after setup, so the chart shows empty bars while history
        // loads.
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                updateBarChar();
            }
        }, 20);
        // History comes back through updateStepHistoryInfo on this activity, which also hides the
        // progress shown below.
        leXinWristbandPresenter = new LeXinBleController(deviceId, this,this);
        leXinWristbandPresenter.loadStepHistory(deviceId, Calendar.getInstance(), -7);
        showProgress("正在加载");
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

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
        }
    }


    /**
     * Rebuilds the bar data from steps using the same yMax and unit as initChart, so initChart
     * must already have run with the current steps.
     */
    public void updateBarChar() {

        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            xValues.add("1月");
        }

        ArrayList<BarEntry> yValues = new ArrayList<>();

        final int yMax = binarySearchMax(mStepDefaultValueArray, getYMax(steps));
        final int unit = yMax / 5;
        for (int i = 1; i <= 7; i++) {
            // x 1 takes steps[6], six days ago, and x 7 takes steps[0], today. Heights are in axis
            // units: 1234 steps with unit 300 is about 4.11.
            float val= steps[steps.length - i] * 1.0f / unit;
            yValues.add(new BarEntry(i, val));
        }

        BarDataSet barDataSet = new BarDataSet(yValues, "xValues");
        barDataSet.setColor(getResources().getColor(R.color.hardware_control_bg_device_open_blue));
        barDataSet.setDrawValues(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setValueTextSize(12f);

        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Zero-step days get no value label; other values are multiplied back by unit to
                // show a step count.
                if (value <= 0)
                    return "";
                return String.valueOf((int)(value*unit));
            }
        });

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);

        BarData barData = new BarData(barDataSets);
        barData.setBarWidth(0.3f); // set custom bar width

        barData.setHighlightEnabled(true);

        mChart.setData(barData);

        mChart.animateY(1000);
        mChart.invalidate();
    }

    @Override
    public void showScanNoDeviceDialog() {

    }

    @Override
    public void updateCacheData(List<LeXinCacheItem> items, ArrayList<LeXinCacheItem> list, List<Integer> integers, Calendar deviceBindDate) {

    }

    public void updateBanner(BannerItem bannerItem) {

    }

    @Override
    public void updateStepHistoryInfo(List<DeviceHistoryInfo> infoList) {
        hideProgress();
        // Nothing changes when there are no records or the first record has no params, but
        // progress is hidden either way.
        if(null==infoList||infoList.size()<=0||null==infoList.get(0).getParams()||infoList.get(0).getParams().size()<1)
            return;
        List<PublicDeviceHistoryInfoGroupEntity> groupBydate = groupByDate(infoList);
        // Days that get no group keep whatever steps already held.
        for (PublicDeviceHistoryInfoGroupEntity publicDeviceHistoryInfoGroupEntity : groupBydate) {
            // Only the last seven days, apart 0 to 6, fit the steps array.
            if (publicDeviceHistoryInfoGroupEntity.getApart() > 6)
                continue;
            try {
                // Orders the day's records by step value, largest first, so element 0 holds the
                // day's highest reading.
                Collections.sort(publicDeviceHistoryInfoGroupEntity.getDeviceHistoryInfoList(), new Comparator<DeviceHistoryInfo>() {
                    @Override
                    public int compare(DeviceHistoryInfo deviceHistoryInfo, DeviceHistoryInfo deviceHistoryInfo1) {
                        return getStepValueByDeviceHistoryInfo(deviceHistoryInfo1) - getStepValueByDeviceHistoryInfo(deviceHistoryInfo);
                    }
                });

                DeviceHistoryInfo deviceHistoryInfo = publicDeviceHistoryInfoGroupEntity.getDeviceHistoryInfoList().get(0);
                int stepValue = getStepValueByDeviceHistoryInfo(deviceHistoryInfo);
                steps[publicDeviceHistoryInfoGroupEntity.getApart()] = stepValue;
            } catch (Exception e) {
                mLogger.error("get step error => " + e.getMessage());
                // A day whose records fail to read is written as 0.
                steps[publicDeviceHistoryInfoGroupEntity.getApart()] = 0;
            }
        }
        mLogger.info("steps = " + Arrays.toString(steps));

        try {
            // The header shows today's value, steps[0].
            tvStep.setText(steps[0] + "");
        } catch (NumberFormatException e) {
            mLogger.error("step page step NumberFormatException -> " + e.getMessage());
            tvStep.setText("--");
        } catch (Exception e) {
            mLogger.error("step page step Exception -> " + e.getMessage());
            tvStep.setText("--");
        }
        // initChart runs before updateBarChar so the axis labels and the bars use the same unit
        // derived from the new steps.
        initChart();
        updateBarChar();
}

    @Override
    public void updateBattery(BatteryInfo batteryInfo) {

    }

    @Override
    public void checkBleOnFailure(boolean isOn) {

    }
}
