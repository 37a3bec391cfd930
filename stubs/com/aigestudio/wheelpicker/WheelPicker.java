// Stand-in for WheelPicker 1.1.x (com.aigestudio.wheelpicker): a wheel of items; drag it, it settles on the nearest one.
package com.aigestudio.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        /** The wheel moved; {@code offset} is its scroll in pixels from the first item. */
        void onWheelScrolled(int offset);

        /** The wheel came to rest on the item at {@code position}. */
        void onWheelSelected(int position);

        /** One of SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SCROLLING. */
        void onWheelScrollStateChanged(int state);
    }

    private List data = new ArrayList();
    private int selectedItemPosition;
    private int currentItemPosition;
    /** Pixels the middle is away from the current item (positive: earlier items come nearer). */
    private float offset;
    private boolean cyclic;
    private boolean curved;
    private int visibleItemCount = 7;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private OnWheelChangeListener onWheelChangeListener;
    private VelocityTracker velocityTracker;
    private float lastY;
    private int scrollState = SCROLL_STATE_IDLE;
    private ValueAnimator settle;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        if (selectedItemPosition >= this.data.size()) {
            selectedItemPosition = Math.max(0, this.data.size() - 1);
        }
        currentItemPosition = selectedItemPosition;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    /** Puts the item at {@code position} in the middle. */
    public void setSelectedItemPosition(int position) {
        position = Math.min(Math.max(position, 0), Math.max(0, data.size() - 1));
        if (settle != null) {
            settle.cancel();
            setScrollState(SCROLL_STATE_IDLE);
        }
        selectedItemPosition = position;
        currentItemPosition = position;
        offset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** The item now in the middle. */
    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Draws the items as on a drum, smaller and tilted away from the middle. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    /** Text size in pixels. */
    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    /** An item's line and the space between items (the library's 12dp item space). */
    private float itemHeight() {
        return paint.getFontSpacing() + 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int indexAt(int position) {
        int n = data.size();
        if (cyclic) {
            return ((position % n) + n) % n;
        }
        return position >= 0 && position < n ? position : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float textShift = -(paint.ascent() + paint.descent()) / 2f;
        int half = visibleItemCount / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = indexAt(currentItemPosition + k);
            if (index < 0) {
                continue;
            }
            float y = centerY + k * h + offset;
            paint.setColor(Math.abs(y - centerY) < h / 2f ? selectedItemTextColor : itemTextColor);
            int save = canvas.save();
            if (curved) {
                float degree = Math.max(-90f, Math.min(90f, (centerY - y) / (h * half) * 90f));
                camera.save();
                camera.rotateX(degree);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-centerX, -y);
                matrix.postTranslate(centerX, y);
                canvas.concat(matrix);
            }
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + textShift, paint);
            canvas.restoreToCount(save);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelScrollStateChanged(state);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float fling = velocityTracker.getYVelocity() * 0.25f;
                velocityTracker.recycle();
                velocityTracker = null;
                if (scrollState == SCROLL_STATE_IDLE && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap above or below the middle brings that item to the middle
                    fling = getHeight() / 2f - event.getY();
                    performClick();
                }
                settleTo(fling);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void scrollBy(float dy) {
        offset += dy;
        float h = itemHeight();
        while (offset > h / 2f) {
            if (!cyclic && currentItemPosition == 0) {
                offset = Math.min(offset, h / 2f);
                break;
            }
            currentItemPosition = indexAt(currentItemPosition - 1);
            offset -= h;
        }
        while (offset < -h / 2f) {
            if (!cyclic && currentItemPosition == data.size() - 1) {
                offset = Math.max(offset, -h / 2f);
                break;
            }
            currentItemPosition = indexAt(currentItemPosition + 1);
            offset += h;
        }
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrolled((int) (offset - currentItemPosition * h));
        }
        invalidate();
    }

    private void settleTo(float extra) {
        float h = itemHeight();
        float target = Math.round((offset + extra) / h) * h;
        final float[] last = {offset};
        setScrollState(SCROLL_STATE_SCROLLING);
        settle = ValueAnimator.ofFloat(offset, target);
        settle.setDuration(200);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                scrollBy(v - last[0]);
                last[0] = v;
            }
        });
        settle.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                offset = 0;
                selectedItemPosition = currentItemPosition;
                invalidate();
                setScrollState(SCROLL_STATE_IDLE);
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelSelected(currentItemPosition);
                }
            }
        });
        settle.start();
    }
}
