/*
 * Shows a business report for a chosen period: total income, discount and order count, a trend
 * line chart, an income-composition pie chart and a ranked list of items. The period comes from
 * the day, week and month tabs or from a date range picked in a calendar dialog, and the shared
 * fields selectedType and customParam decide the request parameters. getData and the dialog
 * callback both call viewModel.getBusinessReport2, and the LiveData observed in initViewModel
 * redraws every part of the screen when a report arrives. A report is requested when the view is
 * built and again on every onResume.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.reportForm;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.BarChartAdapter;
import cn.dorvonor.sme.assistant.bean.ReportFormBean;
import cn.dorvonor.sme.assistant.databinding.FragmentFormReportBinding;
import cn.dorvonor.sme.assistant.dialog.CalendarDialog;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;
import cn.dorvonor.sme.assistant.utils.DoubleUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.view.LineMarkerView;
import cn.dorvonor.sme.assistant.viewmodel.ReportFormViewModel;
import cn.dorvonor.sme.assistant.widget.wheelpicker.entity.DateEntity;
import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.NumberWheelView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportFormFragment extends Fragment implements View.OnClickListener {

    /**
     * Scoped to this fragment by ViewModelProvider in onCreateView; it issues report requests and
     * exposes the LiveData that initViewModel observes.
     */
    private ReportFormViewModel viewModel;
    private BarChartAdapter mAdapter;
    private FragmentFormReportBinding binding;

    //选择类型 1，日，2周，3月，4自定义
    private int selectedType = 1;

    //自定义时间段的请求参数
    private ReportFormParam customParam;

    /**
     * Row background drawables for the ranked list, given out by position in bindData, so the
     * first row always gets the first entry.
     */
    private final int[] colors = {
        R.drawable.back_ffcf7f_2,
        R.drawable.back_fff57d_2,
        R.drawable.back_a6def9_2,
        R.drawable.back_ff818b_2,
        R.drawable.back_dca3ff_2};

    /**
     * Ranking badges given out by position in bindData, paired with colors at the same index.
     */
    private final int[] icon = {
        R.mipmap.icon_ranking_1,
        R.mipmap.icon_ranking_2,
        R.mipmap.icon_ranking_3,
        R.mipmap.icon_ranking_4,
        R.mipmap.icon_ranking_5};

    private void getData(){
        // The request parameters come from the selected period type, or the chosen range for type 4.
        ReportFormParam param = selectedType == 4 && customParam != null ? customParam : NumberWheelView.buildReportParam(selectedType);
        viewModel.getBusinessReport2(param);
    }

    public static Fragment getInstance() {
        return new ReportFormFragment();
    }

    /**
     * Rounds through text: the "#.00" pattern is formatted and parsed back, e.g. 0.333 becomes
     * ".33", which parses to 0.33.
     */
    private double getTwoDecimal(double numbe) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return Double.parseDouble(decimalFormat.format(numbe));
    }


    /**
     * Order matters here: the adapter and no-data texts are set up before initViewModel registers
     * the observer, and getData comes last so the first report finds the views ready.
     */
    private void initData(View root) {
        // The header title is read from shared preferences and falls back to an empty string when
        // none is stored.
        String title = SP.getInstance().getString(SP.KEY_TITLE, "");
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        mAdapter = new BarChartAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);
        binding.lineChartMain.setNoDataText("暂无可统计数据");
        binding.lineChartMain.setNoDataTextColor(getResources().getColor(R.color.color_333333));
        binding.pieChartMain.setNoDataText("暂无可统计数据");
        binding.pieChartMain.setNoDataTextColor(getResources().getColor(R.color.color_333333));
        binding.tvReportFormDay.setOnClickListener(this);
        binding.tvReportFormMonth.setOnClickListener(this);
        binding.tvReportFormWeek.setOnClickListener(this);
        binding.tvReportFormTime.setOnClickListener(this);
        initViewModel();
        getData();
    }

    /**
     * Highlights the tab matching selectedType and clears the other two. Type 4, the custom range,
     * leaves all three plain. It is called from the report observer, so the highlight changes when
     * data arrives, not at the moment of the tap.
     */
    private void modifyView() {
        switch(selectedType){
            case 1:
                binding.tvFormReportTitle.setText("日报交易趋势图");
                binding.tvReportFormDay.setTextColor(ContextCompat.getColor(requireContext(),R.color.colors_ffffff));
                binding.tvReportFormWeek.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormMonth.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormDay.setBackgroundResource(R.drawable.back_4a90e2_left22);
                binding.tvReportFormWeek.setBackground(null);
                binding.tvReportFormMonth.setBackground(null);
                break;
            case 2:
                binding.tvFormReportTitle.setText("周报交易趋势图");
                binding.tvReportFormDay.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormWeek.setTextColor(ContextCompat.getColor(requireContext(),R.color.colors_ffffff));
                binding.tvReportFormMonth.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormDay.setBackground(null);
                // The middle tab gets a flat colour, while the outer tabs use drawables with
                // rounded left or right corners.
                binding.tvReportFormWeek.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.colors_4ea1ff));
                binding.tvReportFormMonth.setBackground(null);
                break;
            case 3:
                binding.tvFormReportTitle.setText("月报交易趋势图");
                binding.tvReportFormDay.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormWeek.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormMonth.setTextColor(ContextCompat.getColor(requireContext(),R.color.colors_ffffff));
                binding.tvReportFormDay.setBackground(null);
                binding.tvReportFormWeek.setBackground(null);
                binding.tvReportFormMonth.setBackgroundResource(R.drawable.back_4a90e2_r1ght22);
                break;
            case 4:
                binding.tvFormReportTitle.setText("交易趋势图");
                binding.tvReportFormDay.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormWeek.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormMonth.setTextColor(ContextCompat.getColor(requireContext(),R.color.black));
                binding.tvReportFormDay.setBackground(null);
                binding.tvReportFormWeek.setBackground(null);
                binding.tvReportFormMonth.setBackground(null);
                break;
        }



    }

    /**
     * Rebuilds the trend chart for a new report. It resets the zoom and viewport first so that
     * scrolling or zoom from the previous report does not carry over. Each point's x is its list
     * index and its y is the amount as a float.
     */
    private void setLineChar(ArrayList<ReportFormBean.TradeTrendBean> bean, LineChart lineChartMain) {
        // After clear() the chart holds no data, so the call to setLineCharData below always takes
        // its branch that builds a new data set.
        lineChartMain.clear();
        lineChartMain.setScaleMinima(1f, 1f);
        Matrix matrix = new Matrix();
        lineChartMain.getViewPortHandler().refresh(matrix, lineChartMain, true);
        lineChartMain.setDrawGridBackground(false);
        lineChartMain.getDescription().setEnabled(false);
        lineChartMain.setTouchEnabled(true);
        lineChartMain.setDragEnabled(true);
        lineChartMain.setScaleEnabled(false);
        lineChartMain.setPinchZoom(false);
        lineChartMain.fitScreen();
        lineChartMain.moveViewTo(0, 0, YAxis.AxisDependency.LEFT);
        lineChartMain.resetZoom();

        XAxis xAxis = lineChartMain.getXAxis();
        xAxis.enableGridDashedLine(0, 2f, 0);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = lineChartMain.getAxisLeft();
        YAxis rightAxis = lineChartMain.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10, 10, 0);
        // The y axis starts at zero, so small amounts are drawn against a zero baseline rather
        // than a zoomed range.
        leftAxis.setAxisMinimum(0);

        Legend legend = lineChartMain.getLegend();
        legend.setForm(Legend.LegendForm.LINE);

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            double var = bean.get(i).amount;
            // The two-decimal text is stored as the entry's data object, and the data set's value
            // formatter shows that text above the point instead of the float, e.g. an amount of
            // 12.345 is labelled "12.35".
            BigDecimal rd = new BigDecimal(var).setScale(2, RoundingMode.HALF_UP);
            @SuppressLint("DefaultLocale") Entry entry = new Entry(i,(float)var, rd.toString());
            values.add(entry);
        }
        // Turns an x index back into that point's section label. Indices outside the list fall
        // back to the raw float as text. The same formatter drives both the axis labels and the
        // marker popup.
        ValueFormatter vf = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (index >= 0 && index < bean.size()) {
                    return bean.get(index).section;
                }
                return value + "";
            }
        };
        xAxis.setValueFormatter(vf);
        LineMarkerView mv = new LineMarkerView(requireContext(), vf);
        mv.setChartView(lineChartMain);
        lineChartMain.setMarker(mv);
        // Fits about seven points across the screen and lets the rest be dragged into view, e.g.
        // 14 points give a scale of 2 and 10 points give about 1.43. Fewer than seven points keep
        // a scale of 1.
        float scaleX = bean.size() >= 7 ? (float) bean.size() / (float) 7 : 1;
        lineChartMain.zoom(0f, 0f, 0f, 0f);
        lineChartMain.zoom(scaleX, 1f, 0, 0);
        setLineCharData(values, lineChartMain);
    }

    /**
     * If the chart already holds a data set, only its values are replaced. Otherwise a styled data
     * set is built with a value formatter that reads the entry's string data, so every entry must
     * carry a String there.
     */
    private void setLineCharData(ArrayList<Entry> values, LineChart lineChartMain) {
        if (lineChartMain.getData() != null && lineChartMain.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) lineChartMain.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            lineChartMain.getData().notifyDataChanged();
            lineChartMain.notifyDataSetChanged();
        } else {
            LineDataSet dataSet = new LineDataSet(values, "");
            dataSet.setColor(ContextCompat.getColor(requireContext(), R.color.colors_5b8ff9));
            dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.colors_5b8ff9));
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(4f);
            dataSet.setDrawCircleHole(true);
            dataSet.setValueTextSize(10f);
            dataSet.setDrawFilled(false);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> (String) entry.getData());
            dataSet.setCircleHoleColor(ContextCompat.getColor(requireContext(), R.color.colors_ffffff));
            dataSet.setFormLineWidth(0f);
            dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{0f, 0f}, 0f));
            dataSet.setFormSize(0f);
            // On SDK 18 and above the area under the line is filled with a gradient drawable; on
            // older versions a flat colour is used.
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.gradient_6ab2ff_to_ffffff);
                dataSet.setFillDrawable(drawable);
            } else {
                dataSet.setFillColor(ContextCompat.getColor(requireContext(), R.color.purple_200));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            lineChartMain.setData(data);
            // drawFilled was set to false above, so this toggle turns the fill on. Bezier mode is
            // applied after setData to every data set the chart holds.
            for (ILineDataSet set : lineChartMain.getData().getDataSets()) {
                LineDataSet set1 = (LineDataSet) set;
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                set1.setDrawFilled(!set1.isDrawFilledEnabled());
            }
            lineChartMain.getData().notifyDataChanged();
            lineChartMain.notifyDataSetChanged();
            binding.lineChartMain.animateX(800);
        }
    }

    /**
     * A null list hides the chart with INVISIBLE, which keeps its layout space. An empty list
     * shows the chart with null data, so the no-data text set in initData is displayed instead.
     */
    private void setPieChart(ArrayList<ReportFormBean.TradeConstituteBean> bean) {
        if(bean==null){
            binding.pieChartMain.setVisibility(View.INVISIBLE);
            return;
        }
        if (bean.isEmpty()) {
            binding.pieChartMain.setData(null);
            binding.pieChartMain.setVisibility(View.VISIBLE);
            binding.pieChartMain.invalidate();
            return;
        }
        binding.pieChartMain.setVisibility(View.VISIBLE);
        binding.pieChartMain.setUsePercentValues(false);
        binding.pieChartMain.getDescription().setEnabled(false);
        binding.pieChartMain.setExtraOffsets(20.f, 10.f, 20.f, 10.f);

        binding.pieChartMain.setDragDecelerationFrictionCoef(0.95f);

        binding.pieChartMain.setCenterText("");

        binding.pieChartMain.setDrawHoleEnabled(true);
        binding.pieChartMain.setHoleColor(Color.WHITE);

        binding.pieChartMain.setDrawEntryLabels(false);
        binding.pieChartMain.setRotationEnabled(false);
        binding.pieChartMain.setHighlightPerTapEnabled(false);

        binding.pieChartMain.setTransparentCircleColor(Color.WHITE);
        binding.pieChartMain.setTransparentCircleAlpha(110);

        binding.pieChartMain.setHoleRadius(58f);
        binding.pieChartMain.setDrawCenterText(false);
        binding.pieChartMain.setRotationAngle(200);

        Legend l = binding.pieChartMain.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYEntrySpace(7f);
        l.setYOffset(7f);
        ArrayList<PieEntry> values = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            ReportFormBean.TradeConstituteBean data = bean.get(i);
            // Each slice is sized by its income as a float and keeps a two-decimal string as its
            // data, which the formatter in setPieChartData prints outside the slice.
            BigDecimal rd = new BigDecimal(data.incomeAmount).setScale(2, RoundingMode.HALF_UP);
            PieEntry pieEntry = new PieEntry((float) data.incomeAmount,data.title, rd.toString());
            values.add(pieEntry);
        }
        setPieChartData(values);
    }

    /**
     * Builds and styles the pie data set. Value labels and their connector lines sit outside the
     * slices, with lines drawn in each slice's colour.
     */
    private void setPieChartData(ArrayList<PieEntry> values) {
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Five slice colours. The chart library reuses colours in order when there are more slices
        // than colours.
        Integer[] MY_COLORS =
            {
                Color.parseColor("#5DAAFF"), Color.parseColor("#04B486"), Color.parseColor("#FA8258"),
                Color.parseColor("#faC066"), Color.parseColor("#7A3CD6")
            };
        List<Integer> colors = new ArrayList<>();
        for (int colorInt : MY_COLORS) {
            colors.add(colorInt);
        }
        dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> (String) entry.getData());
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setAutomaticallyDisableSliceSpacing(true);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueLineVariableLength(true);
        dataSet.setValueLineWidth(1f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        // The same list colours the value labels, so each label matches its slice.
        data.setValueTextColors(colors);
        binding.pieChartMain.setData(data);
        binding.pieChartMain.highlightValues(null);
        binding.pieChartMain.animateX(800);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void bindData(ArrayList<ReportFormBean.TradeDishesBean> data) {
        // The items are changed in place, so the report bean's own objects carry the new color,
        // scale and icon values.
        ArrayList<ReportFormBean.TradeDishesBean> list = new ArrayList<>();
        int maxData = 0;
        for (int i = 0; i < data.size(); i++) {
            ReportFormBean.TradeDishesBean item = data.get(i);
            item.color = colors[i];
            if (item.num > maxData) {
                maxData = item.num;
            }
            list.add(item);
        }
        double max = 0;
        for (int i = 0; i < data.size(); i++) {
            double scaleData = getTwoDecimal(DoubleUtils.divide((double) list.get(i).num, (double) maxData));
            if (scaleData > max) {
                max = scaleData;
            }
            list.get(i).scale = DoubleUtils.multiply(scaleData, 0.8);
            list.get(i).icon = icon[i];
        }
        // Tells the adapter which scale value stands for the largest item after the 0.8 factor was
        // applied, and this is set before the list is handed over.
        mAdapter.finalMaxScale = DoubleUtils.divide(max, 0.8);
        mAdapter.setNewInstance(list);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each tab sets its type, clears the custom-range label and requests a new report through
        // getData. The time label opens a date-range picker instead.
        switch (v.getId()){
            case R.id.tv_report_form_day:
                selectedType = 1;
                binding.tvReportFormTime.setText("");
                getData();
                DataBuriedPointKt.trackTwoLevels("报表", "日报");
                break;
            case R.id.tv_report_form_week:
                selectedType = 2;
                binding.tvReportFormTime.setText("");
                getData();
                DataBuriedPointKt.trackTwoLevels("报表", "周报");
                break;
            case R.id.tv_report_form_month:
                selectedType = 3;
                binding.tvReportFormTime.setText("");
                getData();
                DataBuriedPointKt.trackTwoLevels("报表", "月报");
                break;
            case R.id.tv_report_form_time:
                // The dialog gets the current type, may pick dates from 2020-01-01 up to today,
                // and starts on today.
                CalendarDialog calendarDialog = new CalendarDialog(selectedType,false);
                calendarDialog.show(getChildFragmentManager(),"CalendarDialog");
                calendarDialog.initRange(DateEntity.target(2020,01,01),DateEntity.today(),DateEntity.today());
                calendarDialog.setOnDateSelectedListener(new CalendarDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String startDateStr, String endDateStr, int type) {
                        // A picked range becomes a whole-day span, from the start date at 00:00:00
                        // to the end date at 23:59:59.
                        ReportFormParam param = new ReportFormParam();
                        param.setStartTime(startDateStr+" 00:00:00");
                        param.setEndTime(endDateStr+" 23:59:59");
                        binding.tvReportFormTime.setText(startDateStr +" 至"+ endDateStr);
                        // The type and customParam are stored so later calls to getData from
                        // onResume repeat this same range. The request itself is sent straight to
                        // the ViewModel.
                        selectedType = 4;
                        customParam = param;
                        viewModel.getBusinessReport2(param);
                    }
                });

                DataBuriedPointKt.trackTwoLevels("报表", "顶部搜索框");
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is obtained before initData, because initData calls initViewModel and
        // getData, and both use it.
        viewModel = new ViewModelProvider(this).get(ReportFormViewModel.class);
        binding = FragmentFormReportBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initData(root);
        return root;
    }

    /**
     * Requests the report on every resume with the current type or the stored custom range. With
     * initData this means two requests when the fragment first appears.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void initViewModel() {
        // The observer is bound to the view's lifecycle owner, so updates stop once the view is
        // destroyed and binding is not touched after that.
        viewModel.initViewModel().observe(getViewLifecycleOwner(), new Observer<ReportFormBean>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onChanged(ReportFormBean reportFormBean) {
                // Income is checked for null and printed with two decimals. Discount and order
                // count are strings shown as received, and any that are null or empty are shown as
                // "0".
                if (reportFormBean.tradeData.income != null) {
                    binding.tvReportFormAllMoney.setText(String.format("%.2f",reportFormBean.tradeData.income));
                } else {
                    binding.tvReportFormAllMoney.setText("0");
                }

                if (!TextUtils.isEmpty(reportFormBean.tradeData.discount)) {
                    binding.tvReportFormDiscount.setText(reportFormBean.tradeData.discount);
                } else {
                    binding.tvReportFormDiscount.setText("0");
                }

                if(!TextUtils.isEmpty(reportFormBean.tradeData.orderNum)){
                    binding.tvReportFormCount.setText(reportFormBean.tradeData.orderNum);
                }else {
                    binding.tvReportFormCount.setText("0");
                }

                // The tab styling, both charts and the ranked list are all refreshed from the same
                // report, in this order, each time one arrives.
                modifyView();
                setLineChar(reportFormBean.tradeTrend, binding.lineChartMain);

                setPieChart(reportFormBean.tradeConstitute);

                bindData(reportFormBean.tradeDishes);
            }
        });
    }
}
