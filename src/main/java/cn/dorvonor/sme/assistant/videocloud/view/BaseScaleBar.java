package cn.dorvonor.sme.assistant.videocloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal scale over a value range with a cursor the user can drag. The listener hears the
 * cursor while it is dragged and where it was let go; setCursorValue moves it without telling.
 */
public class BaseScaleBar extends View {

    public interface OnCursorListener {

        /**
         * The user let the cursor go at value.
         */
        void onCursorChanged(long value);

        /**
         * The cursor is being dragged; isTouchUp is true for the last move, when the finger lifts.
         */
        void onCursorMoving(long value, boolean isTouchUp);

        /**
         * Dragging stopped at value (called before onCursorChanged).
         */
        void onCursorStopped(long value);
    }

    protected long rangeStart;
    protected long rangeEnd;
    protected long cursorValue;
    protected final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCursorListener listener;
    private float downX;
    private long downValue;

    public BaseScaleBar(Context context) {
        this(context, null);
    }

    public BaseScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        scalePaint.setColor(Color.GRAY);
        scalePaint.setStrokeWidth(2);
        cursorPaint.setColor(0xFF5DAAFF);
        cursorPaint.setStrokeWidth(4);
    }

    public void setOnCursorListener(OnCursorListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the range; the cursor is kept inside it. An inverted range is swapped.
     */
    public void setRange(long start, long end) {
        rangeStart = Math.min(start, end);
        rangeEnd = Math.max(start, end);
        cursorValue = clamp(cursorValue);
        invalidate();
    }

    public void setCursorValue(long value) {
        cursorValue = clamp(value);
        invalidate();
    }

    private long clamp(long value) {
        return Math.max(rangeStart, Math.min(rangeEnd, value));
    }

    /**
     * The x position of a value, the range spread over the view's width.
     */
    protected float xOf(long value) {
        if (rangeEnd == rangeStart) {
            return 0;
        }
        return (float) ((double) (value - rangeStart) / (rangeEnd - rangeStart) * getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle, getWidth(), middle, scalePaint);
        float x = xOf(cursorValue);
        canvas.drawLine(x, 0, x, getHeight(), cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rangeEnd == rangeStart || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = cursorValue;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getX());
                if (listener != null) {
                    listener.onCursorMoving(cursorValue, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                moveBy(event.getX());
                if (listener != null) {
                    listener.onCursorMoving(cursorValue, true);
                    listener.onCursorStopped(cursorValue);
                    listener.onCursorChanged(cursorValue);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(float x) {
        double perPixel = (double) (rangeEnd - rangeStart) / getWidth();
        setCursorValue(downValue + (long) ((x - downX) * perPixel));
    }
}
