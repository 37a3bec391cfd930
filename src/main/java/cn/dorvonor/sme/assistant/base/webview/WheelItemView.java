package cn.dorvonor.sme.assistant.base.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * One wheel column: shows its rows' texts and lets the user turn to one; the selected index is
 * the row picked.
 */
public class WheelItemView extends NumberPicker {
    private IWheel[] items = new IWheel[0];
    private int itemVerticalSpace;
    private boolean scrolling;

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnScrollListener((view, scrollState) -> scrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** True while the wheel still turns. */
    public boolean isScrolling() {
        return scrolling;
    }

    public void setItems(IWheel[] items) {
        this.items = items;
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].getShowText();
        }
        // the displayed values must never be shorter than the range, so the range is cleared first
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.length - 1));
        setDisplayedValues(texts.length == 0 ? null : texts);
        setValue(0);
    }

    public IWheel[] getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setSelectedIndex(int index) {
        if (index >= getMinValue() && index <= getMaxValue()) {
            setValue(index);
        }
    }

    public void setItemVerticalSpace(int space) {
        this.itemVerticalSpace = space;
        setPadding(getPaddingLeft(), space, getPaddingRight(), space);
    }

    public int getItemVerticalSpace() {
        return itemVerticalSpace;
    }

    /** Shifts the column sideways, to bring outer columns of a wide dialog closer. */
    public void setTotalOffsetX(int offsetX) {
        setTranslationX(offsetX);
    }
}
