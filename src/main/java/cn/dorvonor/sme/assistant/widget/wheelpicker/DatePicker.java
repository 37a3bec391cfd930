package cn.dorvonor.sme.assistant.widget.wheelpicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.databinding.WheelPickerDateBinding;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnDatePickedListener;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnWheelChangedListener;
import cn.dorvonor.sme.assistant.widget.wheelpicker.entity.DateEntity;
import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.NumberWheelView;
import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.WheelView;

/**
 * Year, month and day wheels from today to 30 years ahead, starting on today. Turning the year or
 * the month rebuilds the wheels after it within that range; OK reports the date on the wheels.
 */
public class DatePicker extends ModalDialog implements OnWheelChangedListener {
    private WheelPickerDateBinding binding;
    private OnDatePickedListener onDatePickedListener;
    private final DateEntity startValue = DateEntity.today();
    private final DateEntity endValue = DateEntity.yearOnFuture(30);

    public DatePicker(@NonNull Activity activity) {
        super(activity);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    @NonNull
    @Override
    protected View createBodyView(@NonNull LinearLayout container) {
        binding = WheelPickerDateBinding.inflate(LayoutInflater.from(activity), container, false);
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        binding.wheelPickerDateYearLabel.setText("年");
        binding.wheelPickerDateMonthLabel.setText("月");
        binding.wheelPickerDateDayLabel.setText("日");
        binding.wheelPickerDateYearWheel.setOnWheelChangedListener(this);
        binding.wheelPickerDateMonthWheel.setOnWheelChangedListener(this);
        binding.wheelPickerDateYearWheel.setRange(startValue.getYear(), endValue.getYear(), 1);
        binding.wheelPickerDateYearWheel.setDefaultValue(startValue.getYear());
        changeMonth(startValue.getYear(), startValue.getMonth(), startValue.getDay());
    }

    private void changeMonth(int year, int month, int day) {
        int minMonth = year == startValue.getYear() ? startValue.getMonth() : 1;
        int maxMonth = year == endValue.getYear() ? endValue.getMonth() : 12;
        month = Math.max(minMonth, Math.min(month, maxMonth));
        binding.wheelPickerDateMonthWheel.setRange(minMonth, maxMonth, 1);
        binding.wheelPickerDateMonthWheel.setDefaultValue(month);
        changeDay(year, month, day);
    }

    private void changeDay(int year, int month, int day) {
        boolean startMonth = year == startValue.getYear() && month == startValue.getMonth();
        boolean endMonth = year == endValue.getYear() && month == endValue.getMonth();
        int minDay = startMonth ? startValue.getDay() : 1;
        int maxDay = endMonth ? endValue.getDay() : NumberWheelView.getDaysInMonth(year, month);
        binding.wheelPickerDateDayWheel.setRange(minDay, maxDay, 1);
        binding.wheelPickerDateDayWheel.setDefaultValue(Math.max(minDay, Math.min(day, maxDay)));
    }

    private int selected(NumberWheelView wheel) {
        return (Integer) wheel.getCurrentItem();
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        int year = selected(binding.wheelPickerDateYearWheel);
        int month = selected(binding.wheelPickerDateMonthWheel);
        int day = selected(binding.wheelPickerDateDayWheel);
        if (view == binding.wheelPickerDateYearWheel) {
            changeMonth(year, month, day);
        } else if (view == binding.wheelPickerDateMonthWheel) {
            changeDay(year, month, day);
        }
    }

    @Override
    public void onWheelScrolled(WheelView view, int offset) {
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
    }

    @Override
    public void onWheelLoopFinished(WheelView view) {
    }

    @Override
    protected void onOk() {
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(selected(binding.wheelPickerDateYearWheel),
                    selected(binding.wheelPickerDateMonthWheel), selected(binding.wheelPickerDateDayWheel));
        }
    }
}
