/*
 * Number stepper made of minus and plus buttons around an EditText, configured from XML attributes
 * for minimum, maximum and editability. The text starts at the minimum. Each button click parses
 * the current text, moves it by one within the bounds, writes it back and notifies the optional
 * listener with the new value. Text typed directly or passed to setText skips both the bounds and
 * the listener.
 */
package cn.dorvonor.sme.assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;

/**
 * 带加减组合的numView
 */
public class NumView extends LinearLayout implements View.OnClickListener {


    /**
     * A maxValue of 0, the default, means there is no upper bound; minValue defaults to 0 and is
     * checked on every decrement.
     */
    public final int maxValue;
    public final int minValue;
    public final boolean editable;
    public EditText editText;
    public NumChangeListener changeListener;

    public NumView(Context context) {
        this(context, null);
    }

    public NumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumView);
        // Styleable index 2 is the minimum, 1 the maximum and 0 the editable flag; these indices
        // depend on how the styleable's attributes are ordered.
        minValue = ta.getInt(2, 0);
        maxValue = ta.getInt(1, 0);
        editable = ta.getBoolean(0, true);
        ta.recycle();

        initView();

    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_num, this);

        view.findViewById(R.id.ib_sub).setOnClickListener(this);
        view.findViewById(R.id.ib_add).setOnClickListener(this);

        editText = view.findViewById(R.id.edit_num);
        // Disabling stops typing, but the buttons still change the value.
        if (!editable) editText.setEnabled(false);
        editText.setText(String.valueOf(minValue));
    }

    public int getNumValue() {
        String s = editText.getText().toString().trim();
        // Empty or unparsable text counts as 0. For example, with "abc" and minValue 0, minus does
        // nothing and plus writes 1.
        if (TextUtils.isEmpty(s)) return 0;

        int val = 0;

        try {
            val = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ib_sub) {      // 减法
            int currentVal = getNumValue();
            // Decrementing stops once the value is at or below
            // minValue.
            if (currentVal <= minValue) return;

            editText.setText(String.valueOf(currentVal - 1));
            if (changeListener != null) changeListener.onNumChanged(currentVal - 1);


        } else if (view.getId() == R.id.ib_add) {     // 加法

            int currentVal = getNumValue();
            // maxValue must be positive to act as a bound: a maximum of 5 stops at 5, and a
            // maximum of 0 lets the value grow without limit.
            if (currentVal >= maxValue && maxValue > 0) return;

            editText.setText(String.valueOf(currentVal + 1));

            if (changeListener != null) changeListener.onNumChanged(currentVal + 1);
        }

    }

    public void setNumChangeListener(NumChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    /**
     * Writes the raw text without clamping it or notifying the listener.
     */
    public void setText(@NonNull String text) {
        editText.setText(text);
    }

    public interface NumChangeListener {
        void onNumChanged(int currentVal);
    }


}
