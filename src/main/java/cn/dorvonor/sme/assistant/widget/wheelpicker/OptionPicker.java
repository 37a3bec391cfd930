package cn.dorvonor.sme.assistant.widget.wheelpicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.databinding.WheelPickerOptionBinding;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-wheel picker over a list of options; OK reports the index and the option on the wheel.
 * The options may be set before or after the sheet is first shown.
 */
public class OptionPicker extends ModalDialog {
    private final List<Object> options = new ArrayList<>();
    private WheelPickerOptionBinding binding;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(@NonNull Activity activity) {
        super(activity);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.onOptionPickedListener = listener;
    }

    public void setItems(List<?> items) {
        options.clear();
        if (items != null) {
            options.addAll(items);
        }
        if (binding != null) {
            binding.wheelPickerOptionWheel.setData(options);
        }
    }

    public void setOptions(List<?> items) {
        setItems(items);
    }

    @NonNull
    @Override
    protected View createBodyView(@NonNull LinearLayout container) {
        binding = WheelPickerOptionBinding.inflate(LayoutInflater.from(activity), container, false);
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        binding.wheelPickerOptionWheel.setData(options);
    }

    @Override
    protected void onOk() {
        if (onOptionPickedListener == null || options.isEmpty()) {
            return;
        }
        int index = binding.wheelPickerOptionWheel.getCurrentPosition();
        onOptionPickedListener.onOptionPicked(index, options.get(index));
    }
}
