package cn.dorvonor.sme.assistant.videocloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A horizontal scale over a range of values with a fixed cursor in the middle: the scale slides
 * under the cursor. Dragging moves it and reports to the OnCursorListener; setCursorValue moves it
 * from code and reports nothing, and is ignored while a finger holds the scale.
 */
public abstract class BaseScaleBar extends View {

    /**
     * Hears the cursor moved by the user: onCursorMoving while the finger drags (isTouchUp true
     * for the last call, when it lifts), then onCursorStopped and onCursorChanged with the value
     * where it came to rest.
     */
    public interface OnCursorListener {
        void onCursorChanged(long value);

        void onCursorMoving(long value, boolean isTouchUp);

        void onCursorStopped(long value);
    }

    protected long rangeStart;
    protected long rangeEnd;
    protected long cursorValue;
    private OnCursorListener onCursorListener;
    private boolean touching;
    private float lastX;

    public BaseScaleBar(Context context) {
        super(context);
    }

    public BaseScaleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScaleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * How many units of value one pixel stands for.
     */
    protected abstract float getUnitsPerPixel();

    public void setOnCursorListener(OnCursorListener listener) {
        this.onCursorListener = listener;
    }

    /**
     * Sets the range the cursor can cover (start and end in either order) and puts the cursor on
     * its start.
     */
    public void setRange(long start, long end) {
        rangeStart = Math.min(start, end);
        rangeEnd = Math.max(start, end);
        cursorValue = rangeStart;
        invalidate();
    }

    public void setCursorValue(long value) {
        if (touching) {
            return;
        }
        cursorValue = clamp(value);
        invalidate();
    }

    public long getCursorValue() {
        return cursorValue;
    }

    private long clamp(long value) {
        return Math.max(rangeStart, Math.min(value, rangeEnd));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the scale left brings later values under the cursor.
                cursorValue = clamp(cursorValue + (long) ((lastX - event.getX()) * getUnitsPerPixel()));
                lastX = event.getX();
                invalidate();
                if (onCursorListener != null) {
                    onCursorListener.onCursorMoving(cursorValue, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (onCursorListener != null) {
                    onCursorListener.onCursorMoving(cursorValue, true);
                    onCursorListener.onCursorStopped(cursorValue);
                    onCursorListener.onCursorChanged(cursorValue);
                }
                return true;
            default:
                return true;
        }
    }
}
