// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview / com.contrarywind): one wheel of texts; drag it, it settles on the nearest item.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private List<String> items = new ArrayList<>();
    private String label = "";
    private int currentItem;
    /** Scroll in pixels; positive moves the items down, so earlier items come into the middle. */
    private float offset;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private OnItemSelectedListener listener;
    private VelocityTracker velocityTracker;
    private float lastY;
    private ValueAnimator settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18f);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setItems(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        currentItem = Math.max(0, Math.min(currentItem, this.items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            currentItem = 0;
        } else {
            currentItem = Math.max(0, Math.min(index, items.size() - 1));
        }
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** A line of text (at least the text size, where the host's fonts report no spacing) times the spacing. */
    private float itemHeight() {
        return Math.max(textPaint.getFontSpacing(), textPaint.getTextSize()) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private int indexAt(int position) {
        int n = items.size();
        if (cyclic) {
            return ((position % n) + n) % n;
        }
        return position >= 0 && position < n ? position : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float textShift = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = indexAt(currentItem + k);
            if (index < 0) {
                continue;
            }
            float y = centerY + k * h + offset;
            boolean centre = Math.abs(y - centerY) < h / 2f;
            textPaint.setColor(centre ? textColorCenter : textColorOut);
            String text = centre ? items.get(index) + label : items.get(index);
            canvas.drawText(text, getWidth() / 2f, y + textShift, textPaint);
        }
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, dividerPaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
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
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float fling = velocityTracker.getYVelocity() * 0.25f;
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - lastY) < 1
                        && Math.abs(fling) < itemHeight()) {
                    // a tap on an item above or below the middle moves it to the middle
                    fling = getHeight() / 2f - event.getY();
                }
                settleTo(fling);
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the items by dy pixels, keeping currentItem as the item nearest the middle. */
    private void scrollBy(float dy) {
        offset += dy;
        float h = itemHeight();
        while (offset > h / 2f) {
            if (!cyclic && currentItem == 0) {
                offset = Math.min(offset, h / 2f);
                break;
            }
            currentItem = indexAt(currentItem - 1);
            offset -= h;
        }
        while (offset < -h / 2f) {
            if (!cyclic && currentItem == items.size() - 1) {
                offset = Math.max(offset, -h / 2f);
                break;
            }
            currentItem = indexAt(currentItem + 1);
            offset += h;
        }
        invalidate();
    }

    /** Runs on by {@code extra} pixels, then to the middle of the nearest item, and reports it. */
    private void settleTo(float extra) {
        float h = itemHeight();
        float target = Math.round((offset + extra) / h) * h;
        final float[] last = {offset};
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
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
            }
        });
        settle.start();
    }
}
