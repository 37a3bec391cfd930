package com.evrerel.universalapp.base.view.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.listener.OnItemSelectedListener;
import com.evrerel.universalapp.base.view.wheel.adapter.WheelAdapter;
import com.evrerel.universalapp.base.view.wheel.listener.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's wheel: the picker library's wheel fed from a WheelAdapter, each item shown through an
 * optional format ("%d") and followed by the label.
 */
public class WheelView extends com.contrarywind.view.WheelView {

    public enum DividerType {
        FILL, WRAP
    }

    private WheelAdapter<?> adapter;
    private DividerType dividerType = DividerType.FILL;
    private String contentTextFormat;
    private boolean centerLabel = true;
    private float labelMultiple = 1f;
    private int textColorDivOut;
    private int gravity = android.view.Gravity.CENTER;
    private float contentStartLabelMultiple;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        refresh();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    /** Shows the adapter's items again (after the adapter or the format changed). */
    public void refresh() {
        List<String> texts = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                Object item = adapter.getItem(i);
                texts.add(contentTextFormat != null && item != null ? String.format(contentTextFormat, item) : String.valueOf(item));
            }
        }
        setItems(texts);
    }

    public void setContentTextFormat(String format) {
        this.contentTextFormat = format;
        refresh();
    }

    public void setOnItemSelectedListener(final OnWheelItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                listener.onItemSelected(index);
            }
        });
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public DividerType getDividerType() {
        return dividerType;
    }

    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public boolean isCenterLabel() {
        return centerLabel;
    }

    public void setLabelMultiple(float labelMultiple) {
        this.labelMultiple = labelMultiple;
        invalidate();
    }

    public void setTextColorDivOut(int color) {
        this.textColorDivOut = color;
        invalidate();
    }

    /** Where the item text sits across the wheel (a Gravity value). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** How far (in label widths) the item text starts before the label. */
    public void setContentStartLabelMultiple(float multiple) {
        this.contentStartLabelMultiple = multiple;
        invalidate();
    }
}
