/*
 * A bottom-anchored date picker dialog that lets the user pick a day, a week, a whole month or a
 * custom start/end pair from year, month and day wheels, and reports the choice as start and end
 * date strings. initialize wires the buttons and styles the wheels, then refreshView applies the
 * current mode and calls setRange, which stores the bounds and cascades through changeYear,
 * changeMonth and changeDay so each wheel's range and selection stay inside those bounds. Wheel
 * selections come back through onWheelSelected into the shared selectedYear, selectedMonth,
 * selectedDay and selectedWeek fields, and into whichever custom start or end string isState
 * points at. Confirm turns that shared state into one listener call in dateSelectedCallback before
 * dismissing. initRange only stores bounds that refreshView reads, so they apply the next time
 * refreshView runs.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogCalendarBinding;
import cn.dorvonor.sme.assistant.utils.GlobalApp;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.DateFormatter;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnWheelChangedListener;
import cn.dorvonor.sme.assistant.widget.wheelpicker.entity.DateEntity;
import cn.dorvonor.sme.assistant.widget.wheelpicker.impl.SimpleDateFormatter;
import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.NumberWheelView;
import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarDialog extends BaseMVVMDialogFragment<DialogCalendarBinding> implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Receives the confirmed range; while it is null, confirm only dismisses the dialog.
     */
    private OnDateSelectedListener onDateSelectedListener;
    /**
     * Current wheel selections, shared by all modes; null means nothing chosen yet, and
     * changeYear, changeMonth and changeDay then seed the value with the lowest one in range.
     */
    private Integer selectedYear;
    private Integer selectedMonth;
    private Integer selectedDay;
    /**
     * Week entry taken from the month wheel in week mode; dateSelectedCallback cuts the start and
     * end month and day out of it by fixed character positions.
     */
    private String selectedWeek;
    /**
     * Active bounds stored by setRange and read by changeYear, changeMonth and changeDay to limit
     * each wheel.
     */
    private DateEntity startValue;
    private DateEntity endValue;
    /**
     * Bounds and default given to initRange; refreshView replaces each null with
     * DateEntity.today(), startDate() or endDate() before calling setRange.
     */
    private DateEntity defDate;
    private DateEntity startDate;
    private DateEntity endDate;
    /**
     * Mode: 1 day, 2 week, 3 month, 4 custom. It drives refreshView's layout, changeMonth's choice
     * between weeks and months, and the format built in dateSelectedCallback.
     */
    private int selectedType = 1;
    /**
     * Combined with type 1, initialize hides llDialogLayout.
     */
    private boolean isSelectBirthday = false;
    /**
     * In custom mode, true means wheel changes go to the start label and customStartTime, false
     * means they go to the end label and customEndTime.
     */
    private Boolean isState = true;
    /**
     * Unpadded year-month-day strings, e.g. 2024-3-5, seeded by setRange from the default date and
     * reported unchanged in mode 4.
     */
    private String customStartTime;
    private String customEndTime;

    /**
     * Holds the three wheels so initialize can style them all in one loop.
     */
    private final List<WheelView> wheelViews = new ArrayList<>();

    /**
     * Values go into the arguments Bundle, not only into fields, so a dialog re-created through
     * the no-argument constructor can read them back in onCreate.
     */
    public CalendarDialog(int selectedType, boolean isSelectBirthday) {
        Bundle arguments = new Bundle();
        arguments.putInt("selectedType", selectedType);
        arguments.putBoolean("isSelectBirthday", isSelectBirthday);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public CalendarDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so every
        // instance must carry the Bundle built by the two-argument constructor.
        this.selectedType = requireArguments().getInt("selectedType");
        this.isSelectBirthday = requireArguments().getBoolean("isSelectBirthday");
    }

    @Override
    public void changeWindow(Window window) {
        super.changeWindow(window);
        //设置对话框大小及对齐方式
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width with the window pinned to the bottom edge; setAttributes applies the
        // edited params.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始化范围值
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param defDate   默认值
     */
    public void initRange(DateEntity startDate, DateEntity endDate, DateEntity defDate) {
        // Only stores the values and never touches the binding, so it can be called before the
        // dialog is shown; nothing is redrawn until refreshView runs from initialize or a mode
        // button.
        this.startDate = startDate;

        this.endDate = endDate;

        this.defDate = defDate;
    }

    @Override
    public void initialize() {
        if (this.selectedType == 1 && this.isSelectBirthday) {
            this.binding.llDialogLayout.setVisibility(View.GONE);
        }

        this.binding.tvDialogDay.setOnClickListener(this);

        this.binding.tvDialogWeek.setOnClickListener(this);

        this.binding.tvDialogMonth.setOnClickListener(this);

        this.binding.tvDialogCustom.setOnClickListener(this);

        this.binding.tvDialogCancel.setOnClickListener(this);

        this.binding.tvDialogConfirm.setOnClickListener(this);

        this.binding.tvDialogStateTime.setOnClickListener(this);

        this.binding.tvDialogEndTime.setOnClickListener(this);


        // density turns dp into pixels and scaledDensity does the same for text sp; at 3.0 for
        // both, items are spaced 60 px apart and text is 45 px.
        float scale = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;

        // Cleared first so a repeated initialize does not register the same wheels twice.
        this.wheelViews.clear();

        this.wheelViews.addAll(Arrays.asList(
                this.binding.wheelPickerDateYearWheel,
                this.binding.wheelPickerDateMonthWheel,
                this.binding.wheelPickerDateDayWheel));

        for (WheelView wheelView : this.wheelViews) {
            wheelView.setOnWheelChangedListener(this);

            wheelView.setVisibleItemCount(5);

            wheelView.setItemSpace((int) (scale * 20));

            wheelView.setIndicatorSize(scale * 1);

            wheelView.setTextSize(scaledDensity * 15);

            wheelView.setSelectedTextSize(scaledDensity * 15);

            wheelView.setTextColor(ContextCompat.getColor(GlobalApp.getContext(), R.color.colors_999999));

            wheelView.setSelectedTextColor(ContextCompat.getColor(GlobalApp.getContext(), R.color.color_000000));

            wheelView.setTextAlign(0);

        }

        // The formatter is installed before refreshView fills the wheels with their ranges.
        setDateFormatter(new SimpleDateFormatter());

        // refreshView applies the starting mode and calls setRange, which is where the wheels
        // first get their ranges and selections.
        refreshView();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_day:
                // Each mode button only changes selectedType; refreshView then rebuilds
                // visibility, highlighting and every wheel range for that mode.
                this.selectedType = 1;
                refreshView();
                break;
            case R.id.tv_dialog_week:
                this.selectedType = 2;
                refreshView();
                break;
            case R.id.tv_dialog_month:
                this.selectedType = 3;
                refreshView();
                break;
            case R.id.tv_dialog_custom:
                this.selectedType = 4;
                // Entering custom mode always resumes editing the start date.
                this.isState = true;
                refreshView();
                break;
            case R.id.tv_dialog_cancel:
                this.dismiss();
                break;
            case R.id.tv_dialog_confirm:
                // The callback reads the current selection before the dialog is dismissed.
                this.dateSelectedCallback();
                this.dismiss();
                break;
            case R.id.tv_dialog_state_time:
                // The start and end labels choose where onWheelSelected writes next; the active
                // one turns red and the other grey.
                this.isState = true;
                this.binding.tvDialogStateTime.setTextColor(ContextCompat.getColor(GlobalApp.getContext(), R.color.color_ff0000));
                this.binding.tvDialogEndTime.setTextColor(ContextCompat.getColor(GlobalApp.getContext(), R.color.color_333333));
                break;
            case R.id.tv_dialog_end_time:
                this.isState = false;
                this.binding.tvDialogStateTime.setTextColor(ContextCompat.getColor(GlobalApp.getContext(), R.color.color_333333));
                this.binding.tvDialogEndTime.setTextColor(ContextCompat.getColor(GlobalApp.getContext(), R.color.color_ff0000));
                break;
            default:
                break;
        }
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
        // 滚动其中一个滚轮时，其余滚轮仅在空闲状态（0）下可用
        if (view.getId() == R.id.wheel_picker_date_year_wheel) {
            this.binding.wheelPickerDateMonthWheel.setEnabled(state == 0);
            this.binding.wheelPickerDateDayWheel.setEnabled(state == 0);
        } else if (view.getId() == R.id.wheel_picker_date_month_wheel) {
            this.binding.wheelPickerDateYearWheel.setEnabled(state == 0);
            this.binding.wheelPickerDateDayWheel.setEnabled(state == 0);
        } else if (view.getId() == R.id.wheel_picker_date_day_wheel) {
            this.binding.wheelPickerDateYearWheel.setEnabled(state == 0);
            this.binding.wheelPickerDateMonthWheel.setEnabled(state == 0);
        }
    }

    @Override
    public void onWheelLoopFinished(WheelView view) {

    }

    @Override
    public void onWheelScrolled(WheelView view, int offset) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view.getId() == R.id.wheel_picker_date_year_wheel) {
            // A new year reruns changeMonth, which clamps the month into that year's bounds and,
            // outside week mode, rebuilds and clamps the day wheel too.
            this.selectedYear = (Integer) (this.binding).wheelPickerDateYearWheel.getItemAt(position);
            this.changeMonth(this.selectedYear);
        }
        if (view.getId() == R.id.wheel_picker_date_month_wheel) {
            // The month wheel holds Integer months in day, month and custom modes, and String week
            // entries in week mode as loaded by changeMonth.
            if (this.binding.wheelPickerDateMonthWheel.getItemAt(position) instanceof Integer) {
                this.selectedMonth = (Integer) (this.binding).wheelPickerDateMonthWheel.getItemAt(position);
                this.changeDay(this.selectedYear, this.selectedMonth);
            } else {
                this.selectedWeek = (String) (this.binding).wheelPickerDateMonthWheel.getItemAt(position);
            }
        }
        if (view.getId() == R.id.wheel_picker_date_day_wheel) {
            this.selectedDay = (Integer) (this.binding).wheelPickerDateDayWheel.getItemAt(position);
        }
        // Runs after every selection in every mode, but only custom mode shows these labels.
        // Labels use '/' and stored strings use '-': year 2024, month 3, day 5 gives label
        // 2024/3/5 and string 2024-3-5.
        if (this.isState) {
            this.binding.tvDialogStateTime.setText(this.selectedYear + "/" + this.selectedMonth + "/" + this.selectedDay);
            this.customStartTime = this.selectedYear + "-" + this.selectedMonth + "-" + this.selectedDay;
        } else {
            this.binding.tvDialogEndTime.setText(this.selectedYear + "/" + this.selectedMonth + "/" + this.selectedDay);
            this.customEndTime = this.selectedYear + "-" + this.selectedMonth + "-" + this.selectedDay;
        }
    }

    /**
     * @param formatter {@link DateFormatter}
     */
    public void setDateFormatter(DateFormatter formatter) {
        // A null formatter is ignored and the wheels keep their current formatters.
        if (formatter == null) {
            return;
        }
        // Items are cast to Integer and given a year suffix; 2024 displays as formatYear(2024)
        // followed by 年.
        this.binding.wheelPickerDateYearWheel.setFormatter(o -> formatter.formatYear((Integer) o) + "年");

        // Branches on the month wheel's two item kinds; any item that is not an Integer is cast to
        // String and shown as a week.
        this.binding.wheelPickerDateMonthWheel.setFormatter(o -> {
            if (o instanceof Integer) {
                return formatter.formatMonth((Integer) o) + "月";
            }
            return formatter.formatWeek((String) o) + "周";
        });

        this.binding.wheelPickerDateDayWheel.setFormatter(o -> formatter.formatDay((Integer) o) + "日");

    }

    /**
     * 设置标签文本
     *
     * @param yearLabel  年标签文本
     * @param monthLabel 月标签文本
     * @param dayLabel   日标签文本
     */
    public void setDateLabel(CharSequence yearLabel, CharSequence monthLabel, CharSequence dayLabel) {
        this.binding.wheelPickerDateYearLabel.setText(yearLabel);
        this.binding.wheelPickerDateMonthLabel.setText(monthLabel);
        this.binding.wheelPickerDateDayLabel.setText(dayLabel);
    }

    /**
     * 设置显示日期模式
     * <ul>
     *     <li><b>-1</b>：全部隐藏</li>
     *     <li><b>1</b>：年月</li>
     *     <li><b>2</b>：月日</li>
     *     <li>其他：年月日</li>
     * </ul>
     *
     * @param mode 日期模式
     */
    public void setDateMode(int mode) {
        // Everything is made visible first so wheels hidden by an earlier mode do not stay hidden.
        this.binding.wheelPickerDateYearWheel.setVisibility(View.VISIBLE);
        this.binding.wheelPickerDateYearLabel.setVisibility(View.VISIBLE);

        this.binding.wheelPickerDateMonthWheel.setVisibility(View.VISIBLE);
        this.binding.wheelPickerDateMonthLabel.setVisibility(View.VISIBLE);

        this.binding.wheelPickerDateDayWheel.setVisibility(View.VISIBLE);
        this.binding.wheelPickerDateDayLabel.setVisibility(View.VISIBLE);

        if (mode == -1) {
            this.binding.wheelPickerDateYearWheel.setVisibility(View.GONE);
            this.binding.wheelPickerDateYearLabel.setVisibility(View.GONE);

            this.binding.wheelPickerDateMonthWheel.setVisibility(View.GONE);
            this.binding.wheelPickerDateMonthLabel.setVisibility(View.GONE);

            this.binding.wheelPickerDateDayWheel.setVisibility(View.GONE);
            this.binding.wheelPickerDateDayLabel.setVisibility(View.GONE);
            return;
        }
        if (mode == 2) {
            this.binding.wheelPickerDateYearWheel.setVisibility(View.GONE);
            this.binding.wheelPickerDateYearLabel.setVisibility(View.GONE);
            return;
        }
        if (mode == 1) {
            this.binding.wheelPickerDateDayWheel.setVisibility(View.GONE);
            this.binding.wheelPickerDateDayLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置日期范围
     *
     * @param startValue 起始日期
     * @param endValue   结束日期
     */
    public void setRange(DateEntity startValue, DateEntity endValue) {
        // A null default clears all selections, so the cascade seeds each wheel with its lowest
        // value, which is the start of the range.
        this.setRange(startValue, endValue, null);
    }

    /**
     * 设置日期范围
     *
     * @param startValue   起始日期
     * @param endValue     结束日期
     * @param defaultValue 默认日期
     */
    @SuppressLint("SetTextI18n")
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        // A missing start falls back to today and a missing end to 30 years ahead.
        if (startValue == null) {
            startValue = DateEntity.today();
        }
        if (endValue == null) {
            endValue = DateEntity.yearOnFuture(30);
        }

        // Equal dates are accepted; only an end earlier than the start throws.
        if (endValue.toTimeInMillis() < startValue.toTimeInMillis()) {
            throw new IllegalArgumentException("Ensure the start date is less than the end date");
        }

        this.startValue = startValue;
        this.endValue = endValue;

        // The default seeds the selections and both custom strings and labels, so a custom range
        // starts as a single day. It is not range-checked here; the cascade below clamps it.
        if (defaultValue != null) {
            this.selectedYear = defaultValue.getYear();
            this.selectedMonth = defaultValue.getMonth();
            this.selectedDay = defaultValue.getDay();

            this.customStartTime = this.selectedYear + "-" + this.selectedMonth + "-" + this.selectedDay;
            this.customEndTime = this.selectedYear + "-" + this.selectedMonth + "-" + this.selectedDay;

            this.binding.tvDialogStateTime.setText(this.selectedYear + "/" + this.selectedMonth + "/" + this.selectedDay);
            this.binding.tvDialogEndTime.setText(this.selectedYear + "/" + this.selectedMonth + "/" + this.selectedDay);
        } else {
            this.selectedYear = null;
            this.selectedMonth = null;
            this.selectedDay = null;
        }

        // Rebuilds the year wheel, then months, then days, each clamped to the new bounds.
        this.changeYear();
    }

    public void setDefaultValue(DateEntity defaultValue) {
        // Keeps the current bounds; if setRange has never run, both are null and setRange falls
        // back to today and 30 years ahead.
        this.setRange(this.startValue, this.endValue, defaultValue);
    }

    private void refreshView() {
        // Day and custom modes show the day wheel while week and month modes hide it;
        // tvDialogLayout is visible only in custom mode.
        if (this.selectedType == 1) {
            this.binding.wheelPickerDateDayWheel.setVisibility(View.VISIBLE);
            this.binding.wheelPickerDateDayLabel.setVisibility(View.VISIBLE);
            this.binding.tvDialogLayout.setVisibility(View.GONE);
            this.selectedMonth = null;
            this.selectedDay = null;
            this.binding.tvDialogDay.setBackgroundResource(R.drawable.back_f8e190_frame_18);
            this.binding.tvDialogWeek.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogMonth.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogCustom.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);

            this.binding.tvDialogDay.setTextColor(Color.WHITE);
            this.binding.tvDialogWeek.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogMonth.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogCustom.setTextColor(getResources().getColor(R.color.col_3693FF));
        } else if (this.selectedType == 2) {
            this.binding.wheelPickerDateDayWheel.setVisibility(View.GONE);
            this.binding.wheelPickerDateDayLabel.setVisibility(View.GONE);
            this.binding.tvDialogLayout.setVisibility(View.GONE);
            this.selectedMonth = null;
            this.selectedDay = null;
            this.selectedWeek = null;
            this.binding.tvDialogDay.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogWeek.setBackgroundResource(R.drawable.back_f8e190_frame_18);
            this.binding.tvDialogMonth.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogCustom.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);

            this.binding.tvDialogDay.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogWeek.setTextColor(Color.WHITE);
            this.binding.tvDialogMonth.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogCustom.setTextColor(getResources().getColor(R.color.col_3693FF));
        } else if (this.selectedType == 3) {
            this.binding.wheelPickerDateDayWheel.setVisibility(View.GONE);
            this.binding.wheelPickerDateDayLabel.setVisibility(View.GONE);
            this.binding.tvDialogLayout.setVisibility(View.GONE);
            this.selectedMonth = null;
            this.selectedDay = null;
            this.selectedWeek = null;
            this.binding.tvDialogDay.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogWeek.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogMonth.setBackgroundResource(R.drawable.back_f8e190_frame_18);
            this.binding.tvDialogCustom.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);

            this.binding.tvDialogDay.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogWeek.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogMonth.setTextColor(Color.WHITE);
            this.binding.tvDialogCustom.setTextColor(getResources().getColor(R.color.col_3693FF));
        } else if (this.selectedType == 4) {
            this.binding.wheelPickerDateDayWheel.setVisibility(View.VISIBLE);
            this.binding.wheelPickerDateDayLabel.setVisibility(View.VISIBLE);
            this.binding.tvDialogLayout.setVisibility(View.VISIBLE);
            this.binding.tvDialogDay.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogWeek.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogMonth.setBackgroundResource(R.drawable.back_cfcfcf_frame_18);
            this.binding.tvDialogCustom.setBackgroundResource(R.drawable.back_f8e190_frame_18);

            this.binding.tvDialogDay.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogWeek.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogMonth.setTextColor(getResources().getColor(R.color.col_3693FF));
            this.binding.tvDialogCustom.setTextColor(Color.WHITE);
        }
        // The fallbacks guarantee setRange a non-null default, so it always takes its default
        // branch and reseeds year, month and day from defDate.
        DateEntity startDate = this.startDate == null ? DateEntity.startDate() : this.startDate;
        DateEntity endDate = this.endDate == null ? DateEntity.endDate() : this.endDate;
        DateEntity defDate = this.defDate == null ? DateEntity.today() : this.defDate;

        this.setRange(startDate, endDate, defDate);

    }

    private void changeYear() {
        // Year range comes from the bounds; with bounds 2020 to 2050, a null selectedYear becomes
        // 2020 and 2060 is clamped to 2050.
        int minYear = Math.min(this.startValue.getYear(), this.endValue.getYear());
        int maxYear = Math.max(this.startValue.getYear(), this.endValue.getYear());

        if (this.selectedYear == null) {
            this.selectedYear = minYear;
        } else {
            this.selectedYear = Math.max(this.selectedYear, minYear);
            this.selectedYear = Math.min(this.selectedYear, maxYear);
        }
        this.binding.wheelPickerDateYearWheel.setRange(minYear, maxYear, 1);
        this.binding.wheelPickerDateYearWheel.setDefaultValue(this.selectedYear);
        this.changeMonth(this.selectedYear);
    }

    private void changeMonth(int year) {
        // Week mode loads week entries through selectWeekOfYear and uses its result as the
        // selected week; no day cascade follows.
        if (this.selectedType == 2) {
            this.selectedWeek = this.binding.wheelPickerDateMonthWheel.selectWeekOfYear(year);
            this.binding.wheelPickerDateMonthWheel.setDefaultValue(this.selectedWeek);
        } else {
            int minMonth = 1;
            int maxMonth = 12;
            // With bounds 2020-03-15 to 2022-08-10, year 2020 allows months 3 to 12, year 2022
            // allows 1 to 8 and year 2021 allows 1 to 12. When both bounds share a year, only the
            // months between them are allowed.
            if (this.startValue.getYear() == this.endValue.getYear()) {
                minMonth = Math.min(this.startValue.getMonth(), this.endValue.getMonth());
                maxMonth = Math.max(this.startValue.getMonth(), this.endValue.getMonth());
            } else if (year == this.startValue.getYear()) {
                minMonth = this.startValue.getMonth();
            } else if (year == this.endValue.getYear()) {
                maxMonth = this.endValue.getMonth();
            }
            // Clamped like the year: with months 3 to 12, a selected 1 becomes 3.
            if (this.selectedMonth == null) {
                this.selectedMonth = minMonth;
            } else {
                this.selectedMonth = Math.max(this.selectedMonth, minMonth);
                this.selectedMonth = Math.min(this.selectedMonth, maxMonth);
            }
            this.binding.wheelPickerDateMonthWheel.setRange(minMonth, maxMonth, 1);
            this.binding.wheelPickerDateMonthWheel.setDefaultValue(this.selectedMonth);
            this.changeDay(year, this.selectedMonth);
        }
    }

    private void changeDay(int year, int month) {
        int minDay = 1;
        int maxDay;
        // With bounds 2020-03-15 to 2022-08-10, March 2020 allows days 15 to month end, August
        // 2022 allows 1 to 10, and other months run from 1 to NumberWheelView.getDaysInMonth.
        if (year == this.startValue.getYear() && month == this.startValue.getMonth() &&
                year == this.endValue.getYear() && month == this.endValue.getMonth()) {
            minDay = this.startValue.getDay();
            maxDay = this.endValue.getDay();
        } else if (year == this.startValue.getYear() && month == this.startValue.getMonth()) {
            minDay = this.startValue.getDay();
            maxDay = NumberWheelView.getDaysInMonth(year, month);
        } else if (year == this.endValue.getYear() && month == this.endValue.getMonth()) {
            maxDay = this.endValue.getDay();
        } else {
            maxDay = NumberWheelView.getDaysInMonth(year, month);
        }
        // A kept day is clamped into the new month; moving from day 31 into a month whose
        // getDaysInMonth is 28 selects 28.
        if (this.selectedDay == null) {
            this.selectedDay = minDay;
        } else {
            this.selectedDay = Math.max(this.selectedDay, minDay);
            this.selectedDay = Math.min(this.selectedDay, maxDay);
        }
        this.binding.wheelPickerDateDayWheel.setRange(minDay, maxDay, 1);
        this.binding.wheelPickerDateDayWheel.setDefaultValue(this.selectedDay);
    }

    private void dateSelectedCallback() {
        // Without a listener nothing is reported, but the confirm button still dismisses.
        if (this.onDateSelectedListener == null) {
            return;
        }
        int selectedDay;
        int selectedMonth;
        int selectedYear;
        String startTime = "";
        String endTime = "";
        switch (this.selectedType) {
            case 1:
                // Day mode reports the same unpadded date as start and end, e.g. 2024-3-5 twice.
                startTime = this.selectedYear + "-" + this.selectedMonth + "-" + this.selectedDay;
                endTime = this.selectedYear + "-" + this.selectedMonth + "-" + this.selectedDay;
                break;
            case 2:
                // If no week was chosen yet, the first entry on the month wheel is used.
                if (TextUtils.isEmpty(this.selectedWeek)) {
                    this.selectedWeek = (String) (this.binding).wheelPickerDateMonthWheel.getItem(0);
                }
                // 周条目按 "MM?dd?MM?dd" 的固定位置截取起止月日
                String month1 = this.selectedWeek.substring(0, 2);
                String day1 = this.selectedWeek.substring(3, 5);
                String month2 = this.selectedWeek.substring(6, 8);
                String day2 = this.selectedWeek.substring(9, 11);
                // A week running from December into January starts in the previous year: with year
                // 2024, an entry starting "12" with "01" at positions 6 to 7 yields 2023-12-xx to
                // 2024-01-yy. Week results keep the entry's two-digit month and day.
                if (month1.equalsIgnoreCase("12") && month2.equalsIgnoreCase("01")) {
                    startTime = (this.selectedYear - 1) + "-" + month1 + "-" + day1;
                    endTime = this.selectedYear + "-" + month2 + "-" + day2;
                } else {
                    startTime = this.selectedYear + "-" + month1 + "-" + day1;
                    endTime = this.selectedYear + "-" + month2 + "-" + day2;
                }
                break;
            case 3:
                // Month mode covers the whole month: 2024 and 2 give 2024-2-1 through 2024-2- plus
                // getDaysInMonth(2024, 2).
                selectedYear = this.selectedYear;
                selectedMonth = this.selectedMonth;
                selectedDay = NumberWheelView.getDaysInMonth(selectedYear, selectedMonth);
                startTime = selectedYear + "-" + selectedMonth + "-" + 1;
                endTime = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                break;
            case 4:
                // Custom mode reports the strings kept up to date by setRange and onWheelSelected.
                startTime = this.customStartTime;
                endTime = this.customEndTime;
                break;
        }
        // For a type outside 1 to 4, both strings stay empty.
        this.onDateSelectedListener.onDateSelected(startTime, endTime, this.selectedType);
    }

    @Override
    public ViewBinding findLayoutId() {
        // Supplies the inflated DialogCalendarBinding for the dialog's view.
        return DialogCalendarBinding.inflate(getLayoutInflater());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        // Replaces any earlier listener; only one is kept.
        this.onDateSelectedListener = listener;
    }

    /**
     * <p>日期选择监听器</p>
     */
    public interface OnDateSelectedListener {
        /**
         * 日期选择回调
         *
         * @param startDate    开始日期，格式 yyyy-M-d
         * @param endDate      结束日期，格式 yyyy-M-d
         * @param selectedType 选择类型：1 日，2 周，3 月，4 自定义
         */
        void onDateSelected(String startDate, String endDate, int selectedType);
    }
}
