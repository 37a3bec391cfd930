package cn.dorvonor.sme.assistant.widget.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnWheelChangedListener;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the item in the middle row, between the two indicator lines, is the
 * selected one. Dragging or flinging moves the list, which then settles on the nearest item and
 * reports it through onWheelSelected. Setting data or a default value from code reports nothing.
 */
public class WheelView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private final List<Object> data = new ArrayList<>();
    private WheelFormatter formatter;
    private OnWheelChangedListener onWheelChangedListener;

    private int visibleItemCount = 5;
    private int itemSpace;
    private float indicatorSize;
    private float textSize;
    private float selectedTextSize;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    /**
     * 0 centre, 1 left, 2 right.
     */
    private int textAlign = 0;

    private int currentPosition;
    /**
     * Distance scrolled from the first item, in pixels: item p sits in the middle row when this is
     * p times the item height.
     */
    private int scrollOffset;
    private int scrollState = SCROLL_STATE_IDLE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = textSize;
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        indicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        scroller.forceFinished(true);
        setScrollState(SCROLL_STATE_IDLE);
        currentPosition = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    /**
     * Selects the first item equal to value, or else the first whose text equals the value's text;
     * an unknown value leaves the selection where it is.
     */
    public void setDefaultValue(Object value) {
        if (value == null) {
            return;
        }
        int position = data.indexOf(value);
        if (position < 0) {
            String text = formatItem(value);
            for (int i = 0; i < data.size(); i++) {
                if (formatItem(data.get(i)).equals(text)) {
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            setDefaultPosition(position);
        }
    }

    public void setDefaultPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        scroller.forceFinished(true);
        setScrollState(SCROLL_STATE_IDLE);
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = currentPosition * getItemHeight();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        return getItem(currentPosition);
    }

    /**
     * The item at position, or null when the position is outside the list.
     */
    public Object getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public Object getItemAt(int position) {
        return getItem(position);
    }

    public String formatItem(Object item) {
        if (item == null) {
            return "";
        }
        return formatter != null ? formatter.formatItem(item) : item.toString();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        // An odd count keeps one row in the middle.
        visibleItemCount = count % 2 == 0 ? count + 1 : Math.max(count, 1);
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        scrollOffset = currentPosition * getItemHeight();
        requestLayout();
    }

    public void setIndicatorSize(float size) {
        indicatorSize = size;
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        scrollOffset = currentPosition * getItemHeight();
        requestLayout();
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        scrollOffset = currentPosition * getItemHeight();
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setTextAlign(int align) {
        textAlign = align;
        invalidate();
    }

    private int getItemHeight() {
        return (int) Math.max(textSize, selectedTextSize) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(formatItem(item)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int middle = Math.round(scrollOffset / (float) itemHeight);
        int half = visibleItemCount / 2 + 1;
        for (int position = middle - half; position <= middle + half; position++) {
            if (position < 0 || position >= data.size()) {
                continue;
            }
            boolean selected = position == middle;
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setColor(selected ? selectedTextColor : textColor);
            String text = formatItem(data.get(position));
            float x;
            if (textAlign == 1) {
                paint.setTextAlign(Paint.Align.LEFT);
                x = getPaddingLeft();
            } else if (textAlign == 2) {
                paint.setTextAlign(Paint.Align.RIGHT);
                x = getWidth() - getPaddingRight();
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                x = getWidth() / 2f;
            }
            float rowCenter = centerY + position * itemHeight - scrollOffset;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(text, x, rowCenter - (metrics.ascent + metrics.descent) / 2, paint);
        }
        if (indicatorSize > 0) {
            paint.setColor(selectedTextColor);
            paint.setStrokeWidth(indicatorSize);
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, paint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(event.getY() - downY) < touchSlop) {
                    return true;
                }
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollTo((int) (scrollOffset - (event.getY() - lastY)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    // A tap selects the row it lands on.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / getItemHeight());
                    settleTo(currentPosition + rows);
                } else if (Math.abs(velocity) > minimumFlingVelocity) {
                    int itemHeight = getItemHeight();
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, (data.size() - 1) * itemHeight);
                    int target = Math.round(scroller.getFinalY() / (float) itemHeight);
                    scroller.forceFinished(true);
                    settleTo(target);
                } else {
                    settleTo(Math.round(scrollOffset / (float) getItemHeight()));
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollTo(int offset) {
        int max = (data.size() - 1) * getItemHeight();
        scrollOffset = Math.max(0, Math.min(offset, max));
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScrolled(this, scrollOffset);
        }
        invalidate();
    }

    private void settleTo(int position) {
        int target = Math.max(0, Math.min(position, data.size() - 1));
        if (position != target && onWheelChangedListener != null) {
            onWheelChangedListener.onWheelLoopFinished(this);
        }
        int targetOffset = target * getItemHeight();
        if (targetOffset == scrollOffset) {
            select(target);
            return;
        }
        setScrollState(SCROLL_STATE_SCROLLING);
        scroller.startScroll(0, scrollOffset, 0, targetOffset - scrollOffset, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scrollState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            select(Math.round(scrollOffset / (float) getItemHeight()));
        }
    }

    private void select(int position) {
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = currentPosition * getItemHeight();
        setScrollState(SCROLL_STATE_IDLE);
        invalidate();
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelSelected(this, currentPosition);
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScrollStateChanged(this, state);
        }
    }
}
