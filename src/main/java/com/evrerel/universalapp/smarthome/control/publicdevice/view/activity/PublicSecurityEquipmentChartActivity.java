/*
 * Shows alarm statistics for one smart-home device as two line charts, one over the hours of today
 * and one over seven days, plus today's and this week's totals. onCreate reads the device id and
 * type from the launch intent and closes the screen if the id is empty or no device matches.
 * Otherwise it builds an AlarmPresenter bound to this activity and asks it to show loading. Data
 * reaches the screen through the public update and set methods, which fill the charts and resize
 * their axes. Tapping a point draws a vertical marker and a floating detail box at the finger's X
 * position, and a shared Timer hides both three seconds after the latest selection.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.alarm.view.AlarmPresenter;
import com.evrerel.universalapp.smarthome.control.alarm.view.AlarmView;
import com.evrerel.universalapp.smarthome.control.history.view.HistoryView;
import com.evrerel.universalapp.smarthome.control.temperature.childtemp.view.CustomLineRenderer;
import com.evrerel.universalapp.smarthome.data.device.record.model.TempRecord;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 告警统计图表视图
 */
public class PublicSecurityEquipmentChartActivity extends ZBaseActivity implements HistoryView {

    private Logger2 myLogger = Logger2.getLogger("SecurityEquipmentChartActivity");

    private ImageView titleBack;
    private TextView titleTv;
    private TextView todayCountTv; //今天的告警次数
    private TextView weekCountTv; //一周的告警次数
    private LineChart mChartDay;  //日折线图
    private LineChart mChartWeek; //周折线图
    private RelativeLayout rvDay;
    private RelativeLayout rvWeek;
    private RelativeLayout rvRateDis;
    private TextView tvRateWeekDate; //表示从周耀哦显示具体的日期
    private TextView tvRateDate; //表示从日耀哦显示具体的日期
    private TextView tvRateTime;  //表示从日显示具体的时间
    private TextView tvRate;   //传感器节后数据

    private CustomLineRenderer mCustomLinerRenderer;
    private CustomLineRenderer mCustomLinerRendererWeek;

    /**
     * Formats the date row of the day detail box as slash-separated year, month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private SimpleDateFormat mHMSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Read from the intent in onCreate; an empty value ends the activity before any presenter
     * exists.
     */
    private String deviceId;
    private int mDeviceTypeId;
    /**
     * Raw screen X of the finger. The touch listener writes it and the selection handlers read it
     * to centre the detail box.
     */
    private int locationX;

    /**
     * Current selection markers. Each is replaced on a new selection and removed when the hide
     * timer fires or when the other chart is tapped.
     */
    private LimitLine hightLimit;
    private LimitLine hightLimitWeek;
    private XAxis xAxis;
    private YAxis leftAxis;
    private XAxis xAxisWeek;
    private YAxis leftAxisWeek;

    private SmartHomeDevice mDevice;
    /**
     * Holds the AlarmPresenter created in onCreate. The week axis formatter and the week selection
     * handler read its alarm list by x index, so both rely on it being set.
     */
    private AlarmView tempPresenter;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_security_chart;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    //监听手指的X坐标
    private View.OnTouchListener shopCarSettleTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only down and move update the position. Returning false leaves the event unconsumed,
            // so the chart still handles the tap or drag. This listener runs before the chart's
            // own touch handling, so locationX is current when the chart reports a selection.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    locationX = (int) event.getRawX();
                    locationX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    locationX = (int) event.getRawX();
                    break;
            }
            myLogger.d("onValueSelected shopCarSettleTouch : locationX : "+locationX);
            return false;
        }
    };

    @Override
    public void initViewsAndEvents() {
        titleBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        titleTv.setText("告警统计");

        todayCountTv = (TextView) findViewById(R.id.tv_count_today);
        weekCountTv = (TextView) findViewById(R.id.tv_count_week);

        mChartDay = (LineChart) findViewById(R.id.lc_chart);
        mChartWeek = (LineChart) findViewById(R.id.lc_chart2);
        rvRateDis = (RelativeLayout) findViewById(R.id.rv_temp_des);
        // rvDay and rvWeek are the day and week rows inside the shared detail box rvRateDis; each
        // selection shows one row and hides the other.
        rvDay = (RelativeLayout) findViewById(R.id.rv_date);
        rvWeek = (RelativeLayout) findViewById(R.id.rv_week);
        tvRateWeekDate = (TextView) findViewById(R.id.tv_week);
        tvRateDate = (TextView) findViewById(R.id.tv_date);
        tvRateTime = (TextView) findViewById(R.id.tv_time);
        tvRate = (TextView) findViewById(R.id.tv_temp);

        mChartDay.setOnTouchListener(shopCarSettleTouch);
        mChartWeek.setOnTouchListener(shopCarSettleTouch);

        // Day selection restarts the hide countdown, moves the marker, fills the box with the hour
        // and value, then positions the box.
        mChartDay.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(final Entry e, Highlight h) {

                // Cancelling the previous Timer drops any pending hide, so the box stays a full
                // three seconds after the latest tap. The field is shared with the week chart, so
                // a tap on either chart resets the countdown.
                if (null != timeLinetimer )
                    timeLinetimer.cancel();
                final Timer timer = new Timer();
                timeLinetimer = timer;
                timelineTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the Timer's own thread. Cancelling that Timer ends the
                        // thread, and the view changes are posted to the main thread because
                        // Android views may only be changed there.
                        timer.cancel();
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                xAxis.removeLimitLine(hightLimit);
                                mChartDay.invalidate();
                                rvRateDis.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                };
                updateHightLimit(e);
                // The task runs once, 3000 ms after this selection, unless a later selection
                // cancels its Timer first.
                timeLinetimer.schedule(timelineTask, 3000);

                rvDay.setVisibility(View.VISIBLE);
                rvWeek.setVisibility(View.GONE);
                // The date comes from the clock's start of today, not from the entry, so the day
                // box always shows today's date whichever hour is chosen.
                tvRateDate.setText(dateFormat.format(TimeUtil.startOfDayMillis(System.currentTimeMillis())));

                //时间
                DecimalFormat df = new DecimalFormat("00");
                // The x value is the hour, so x = 7.0 gives "07" and the text "07:00:00". The
                // count y is truncated to an int.
                String hour = df.format((int)e.getX());
                tvRateTime.setText(hour + ":00:00");
                tvRate.setText((int) e.getY() + "");


                // The box is treated as 169dp wide and centred on the finger. At density 3 that is
                // 507px with half 253, so locationX 100 gives left -153. The first clamp raises
                // left to the chart's left plus 120px, making right 627. If both clamps apply, the
                // right one runs last and wins.
                int rvWidth = DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 169);

                int left = locationX - (rvWidth/2);
                int right = locationX + (rvWidth/2);
                if (left < mChartDay.getLeft() + DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 40)){
                    left = mChartDay.getLeft() + DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 40);
                    right = left+rvWidth;
                }
                // Keeps the box inside the right edge of the chart container by shifting it left.
                if (right > findViewById(R.id.rv_chat_map).getRight()){
                    right = findViewById(R.id.rv_chat_map).getRight();
                    left  = right -rvWidth;
                }
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) rvRateDis.getLayoutParams();
                // Passing 0 clears ALIGN_PARENT_LEFT. With no horizontal rule, RelativeLayout
                // places the child at the parent's left, so leftMargin alone sets its x. The top
                // is pinned 56dp below the container's top.
                l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                l.leftMargin = left;
                l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                l.topMargin =  findViewById(R.id.rv_chat_map).getTop() + DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 56);
                rvRateDis.setLayoutParams(l);
                rvRateDis.setVisibility(View.VISIBLE);
                myLogger.d("onValueSelected : l :"+left +"  r : "+right);
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Week selection mirrors the day handler, but it uses the week marker, the second chart
        // container and a date taken from the alarm list.
        mChartWeek.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(final Entry e, Highlight h) {
                if (null != timeLinetimer)
                timeLinetimer.cancel();
                final Timer timer = new Timer();
                timeLinetimer = timer;
                timelineTask = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                xAxisWeek.removeLimitLine(hightLimitWeek);
                                mChartWeek.invalidate();
                                rvRateDis.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                };
                updateHightLimitWeek(e);
                timeLinetimer.schedule(timelineTask, 3000);

                rvWeek.setVisibility(View.VISIBLE);
                rvDay.setVisibility(View.GONE);
                // The week x is a list index, as set in updateWeekChart. The record at that index
                // supplies the date, with hyphens turned into slashes. If the list is null, the
                // date text keeps its previous value.
                int x = (int) e.getX();
                if (tempPresenter.getAlarmList() != null && tempPresenter.getAlarmList().get(x) != null){
                    TempRecord t = tempPresenter.getAlarmList().get(x);
                    tvRateWeekDate.setText(t.getDate().replace("-", "/"));
                }
                // One value view serves both charts; only the date rows are switched.
                tvRate.setText((int) e.getY() + "");

                int rvWidth = DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 169);

                int left = locationX - (rvWidth/2);
                int right = locationX + (rvWidth/2);
                if (left < mChartWeek.getLeft() + DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 40)){
                    left = mChartWeek.getLeft() + DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 40);
                    right = left + rvWidth;
                }
                if (right > findViewById(R.id.rv_chat_map2).getRight()){
                    right = findViewById(R.id.rv_chat_map2).getRight();
                    left = right - rvWidth;
                }
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) rvRateDis.getLayoutParams();
                l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                l.leftMargin = left;
                l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                l.topMargin =  findViewById(R.id.rv_chat_map2).getTop() + DensityUtil.dip2px(PublicSecurityEquipmentChartActivity.this, 56);
                rvRateDis.setLayoutParams(l);
                rvRateDis.setVisibility(View.VISIBLE);

                myLogger.d("onValueSelected : l :"+left +"  r : "+right);
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // The axes are set up here, and any later update or selection depends on xAxis, leftAxis
        // and their week versions.
        initChart();
        initChartWeek();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    /**
     * Starts this screen. The extra keys must match the ones read in onCreate.
     */
    public static void showActivity(Context context, String deviceId, int deviceTypeId, ControlModel model) {
        Intent intent = new Intent(context, PublicSecurityEquipmentChartActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", model);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
        myLogger.d("deviceid : "+deviceId+"   devicetypeid： "+mDeviceTypeId);
        // Without an id or a known device, the activity finishes and returns, so the presenter is
        // never created.
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        //检查设备是否存在
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        tempPresenter = new AlarmPresenter(this, this, deviceId);
        tempPresenter.showLoading();
    }

    /**
     * Builds the line style shared by both charts: a filled line of straight segments in the brand
     * colour, tiny solid dots, no value labels and no highlight crosshair. Selection is shown by a
     * limit line instead.
     */
    private LineDataSet createSet() {
        LineDataSet set = new LineDataSet(null, null);
        set.setDrawFilled(true);
        set.setFillDrawable(getResources().getDrawable(R.drawable.hardware_temp_chat));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setLineWidth(1.8f);
        set.setDrawHighlightIndicators(false);
        set.setDrawValues(false);
        set.setDrawCircles(true);
        set.setCircleRadius(1.0f);
        set.setDrawCircleHole(false);
        set.setCircleColor(getResources().getColor(R.color.brand_color1));
        set.setColor(getResources().getColor(R.color.brand_color1));
        return set;
    }


    private void initChart() {

        //初始化图表整体参数
        mChartDay.setDrawBorders(false);                         //整个图表是否设置边框线
        mChartDay.setNoDataText("暂无数据");
        mChartDay.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        mChartDay.setPinchZoom(false);
        mChartDay.setScaleYEnabled(false);
        mChartDay.setDoubleTapToZoomEnabled(false);
        // Allows horizontal zoom up to 36 times. Y zoom, pinch zoom and double-tap zoom are off,
        // so only horizontal zoom by gesture remains.
        mChartDay.getViewPortHandler().setMaximumScaleX(18f * 2); //最大的缩放视图

        //设置折线图描述的属性
        mChartDay.getDescription().setEnabled(false);
        mChartDay.getLegend().setEnabled(false);
        mChartDay.setExtraBottomOffset(5f);


        //初始化X轴的属性
        xAxis = mChartDay.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // A forced count spreads five labels evenly over 0 to 24, so they fall on 0, 6, 12, 18 and
        // 24 and read "0:00" through "24:00".
        xAxis.setLabelCount(5, true);  //设置Label数量

        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(24);
        xAxis.setEnabled(true);
        xAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        xAxis.setTextSize(12f);
        xAxis.setYOffset(10f);
        xAxis.setAxisLineWidth(10f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);             //是否显示Labels
        xAxis.setDrawGridLines(false);         //是否显示Grids
        xAxis.setAvoidFirstLastClipping(false);
       //初始化Value
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int hour = (int)value;
                return hour+":00";
            }
        });

        //初始化Y轴的属性
        mChartDay.getAxisRight().setEnabled(false);



        leftAxis = mChartDay.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setGranularity(1f);
        // The Y range is 0 to 50 until setDayLineCharParam replaces the maximum. The count of 6
        // labels is a hint, not forced.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(50);
        leftAxis.setLabelCount(6, false);
        leftAxis.setTextSize(12f);
        leftAxis.setXOffset(10f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        leftAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return  "" + (int)value;
            }
        });
        // No extra space is added below zero, so the bottom of the line matches the axis minimum.
        leftAxis.setSpaceBottom(0f);
        mChartDay.invalidate();

    }
    private void initChartWeek() {

        //初始化图表整体参数
        mChartWeek.setDrawBorders(false);                         //整个图表是否设置边框线
        mChartWeek.setNoDataText("暂无数据");
        mChartWeek.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        mChartWeek.setPinchZoom(false);
        mChartWeek.setScaleYEnabled(false);
        mChartWeek.setDoubleTapToZoomEnabled(false);
        // Same zoom limits as the day chart: up to 36 times horizontally and no Y, pinch or
        // double-tap zoom.
        mChartWeek.getViewPortHandler().setMaximumScaleX(18f * 2); //最大的缩放视图

        //设置折线图描述的属性
        mChartWeek.getDescription().setEnabled(false);
        mChartWeek.getLegend().setEnabled(false);
        mChartWeek.setExtraBottomOffset(5f);

        //初始化X轴的属性
        xAxisWeek = mChartWeek.getXAxis();
        xAxisWeek.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisWeek.setGranularity(1f);
        // Seven forced labels over 0 to 6 land on each whole index, one per day.
        xAxisWeek.setLabelCount(7, true);  //设置Label数量

        xAxisWeek.setAxisMinimum(0);
        // 06 is an octal literal with value 6, giving seven points at x 0 to 6.
        xAxisWeek.setAxisMaximum(06);
        xAxisWeek.setEnabled(true);
        xAxisWeek.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        xAxisWeek.setTextSize(12f);
        xAxisWeek.setYOffset(10f);
        xAxisWeek.setAxisLineWidth(10f);
        xAxisWeek.setCenterAxisLabels(false);
        xAxisWeek.setDrawAxisLine(false);
        xAxisWeek.setDrawLabels(true);             //是否显示Labels
        xAxisWeek.setDrawGridLines(false);         //是否显示Grids
        xAxisWeek.setAvoidFirstLastClipping(false);

        xAxisWeek.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Looks up the record at the label's index each time labels are drawn, so the
                // labels follow the current alarm list. When the list is null, the raw float such
                // as "3.0" is shown.
                int position = (int)value;

                if ((null != tempPresenter.getAlarmList()) && (null != tempPresenter.getAlarmList().get(position))){
                    return TimeUtil.formatDayLabel(tempPresenter.getAlarmList().get(position).getDate());
                }
                return "" + value;
            }
        });

        //初始化Y轴的属性
        mChartWeek.getAxisRight().setEnabled(false);

        leftAxisWeek = mChartWeek.getAxisLeft();
        leftAxisWeek.setEnabled(true);
        leftAxisWeek.setGranularity(1f);
        leftAxisWeek.setAxisMinimum(0);
        leftAxisWeek.setAxisMaximum(50);
        leftAxisWeek.setLabelCount(6, false);
        leftAxisWeek.setTextSize(12f);
        leftAxisWeek.setXOffset(10f);
        leftAxisWeek.setDrawAxisLine(false);
        leftAxisWeek.setDrawGridLines(false);

        leftAxisWeek.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        leftAxisWeek.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return  "" + (int)value;
            }
        });
        leftAxisWeek.setSpaceBottom(0f);
        mChartWeek.invalidate();

    }

    /**
     * 根据查询的日时间点Max填充付数据Y轴信息
     */
    public void setDayLineCharParam(int maxTime, int maxTemp) {
        // The last hour becomes maxTime - 1, so maxTime 24 gives an axis of 0 to 23. With five
        // forced labels the step becomes 5.75, and after truncation the labels read 0:00, 5:00,
        // 11:00, 17:00 and 23:00. maxTemp becomes the Y maximum.
        xAxis.setAxisMaximum(maxTime - 1);
        leftAxis.setAxisMaximum(maxTemp);

        mChartDay.invalidate();
    }

    /**
     * 设置周图表Y轴的最大值
     */
    public void setWeekLineCharParam(int maxTemp) {
        // Only the Y maximum changes; the week X range stays 0 to 6.
        leftAxisWeek.setAxisMaximum(maxTemp);
        mChartWeek.invalidate();
    }

    /**
     * 获取今日告警总数和一周告警总数
     */
    public void setDayAndWeekMaxCount(int dayCount, int weekCount) {
        // Shows the two totals as plain integers in the header.
        todayCountTv.setText(String.valueOf(dayCount));
        weekCountTv.setText(String.valueOf(weekCount));
    }

    /**
     * Replaces the day marker with one at the chosen x and removes the week marker, so only one
     * chart shows a line at a time.
     */
    private void updateHightLimit(Entry e) {
        xAxis.removeLimitLine(hightLimit);
        hightLimit = new LimitLine(e.getX(), "");
        hightLimit.setLineWidth(0.8f);
        hightLimit.setLineColor(getResources().getColor(R.color.brand_color1));
        xAxis.addLimitLine(hightLimit);
        mChartDay.invalidate();
        xAxisWeek.removeLimitLine(hightLimitWeek);
        mChartWeek.invalidate();

    }

    /**
     * Week version: replaces the week marker and clears the day marker.
     */
    private void updateHightLimitWeek(Entry e) {
        xAxisWeek.removeLimitLine(hightLimitWeek);
        hightLimitWeek = new LimitLine(e.getX(), "");
        hightLimitWeek.setLineWidth(0.8f);
        hightLimitWeek.setLineColor(getResources().getColor(R.color.brand_color1));
        xAxisWeek.addLimitLine(hightLimitWeek);
        mChartWeek.invalidate();
        xAxis.removeLimitLine(hightLimit);
        mChartDay.invalidate();

    }

    /**
     * Shared by both charts' selection handlers. Each selection cancels the previous Timer before
     * scheduling, so at most one hide is pending.
     */
    private Timer timeLinetimer;
    private TimerTask timelineTask;


    public void updateDayChart(List<TempRecord> list) {
        // A null or empty list returns early and leaves whatever the chart showed before.
        if (null == list || list.size() == 0)
            return;
        LineData data = new LineData();
        ILineDataSet set = createSet();

        for (int i = 0; i < list.size(); i++) {
            // Each record's time string is parsed as the x hour and its value as y. A non-numeric
            // string makes Float.parseFloat throw NumberFormatException.
            set.addEntry(new Entry(Float.parseFloat(list.get(i).getTime()), Float.parseFloat((list.get(i).getValue()))));

        }
        data.addDataSet(set);

        // A new renderer is installed before setData, so the new data is drawn with it.
        mCustomLinerRenderer = new CustomLineRenderer(mChartDay, mChartDay.getAnimator(),
                mChartDay.getViewPortHandler());
        mChartDay.setRenderer(mCustomLinerRenderer);
        mChartDay.setData(data);
        // Scale factors of 1 leave the zoom level unchanged; the call only passes a centre point.
        mChartDay.zoom(1, 1, 100, 30);
        mChartDay.invalidate();
    }

    public void updateWeekChart(List<TempRecord> list) {
        if (null == list || list.size() == 0)
            return;
        LineData data = new LineData();
        ILineDataSet set = createSet();

        for (int i = 0; i < list.size(); i++) {
            // The x is the list position. It matches the index that the week axis formatter and
            // the week selection handler use to look up dates.
            set.addEntry(new Entry(i, Float.parseFloat((list.get(i).getValue()))));
        }
        data.addDataSet(set);

        mCustomLinerRendererWeek = new CustomLineRenderer(mChartWeek, mChartWeek.getAnimator(),
                mChartWeek.getViewPortHandler());
        mChartWeek.setRenderer(mCustomLinerRendererWeek);
        mChartWeek.setData(data);
        mChartWeek.zoom(1, 1, 100, 30);
        mChartWeek.invalidate();
    }
}
