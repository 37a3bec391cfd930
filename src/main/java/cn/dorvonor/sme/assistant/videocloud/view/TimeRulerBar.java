package cn.dorvonor.sme.assistant.videocloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A time ruler over a span of milliseconds (epoch times): a tick every minute, a taller one with an
 * HH:mm label every ten minutes, and the cursor line in the middle on the time being played.
 */
public class TimeRulerBar extends BaseScaleBar {
    private static final long MINUTE = 60_000L;

    /**
     * Coloured spans of time (recordings): span i runs from getStartTime(i) to getEndTime(i).
     */
    public interface ColorScale {
        int getSize();

        int getColor(int i);

        long getStartTime(int i);

        long getEndTime(int i);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final float minuteWidth;

    public TimeRulerBar(Context context) {
        this(context, null);
    }

    public TimeRulerBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRulerBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        minuteWidth = 10 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(2 * density);
    }

    @Override
    protected float getUnitsPerPixel() {
        return MINUTE / minuteWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        // Times at the left and right edges of the view.
        long left = cursorValue - (long) (centerX * getUnitsPerPixel());
        long right = cursorValue + (long) (centerX * getUnitsPerPixel());
        long tick = left - Math.floorMod(left, MINUTE);
        for (; tick <= right; tick += MINUTE) {
            if (tick < rangeStart - MINUTE || tick > rangeEnd + MINUTE) {
                continue;
            }
            float x = centerX + (tick - cursorValue) / getUnitsPerPixel();
            boolean major = Math.floorMod(tick, 10 * MINUTE) == 0;
            canvas.drawLine(x, 0, x, major ? height / 2 : height / 4, tickPaint);
            if (major) {
                canvas.drawText(labelFormat.format(new Date(tick)), x, height - textPaint.descent(), textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height, cursorPaint);
    }
}
