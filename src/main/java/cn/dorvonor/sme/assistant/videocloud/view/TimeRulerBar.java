package cn.dorvonor.sme.assistant.videocloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A time scale (values in ms since the epoch) with the clock time at its ends and at its cursor.
 */
public class TimeRulerBar extends BaseScaleBar {

    /**
     * Coloured stretches of time on the ruler (e.g. where video exists).
     */
    public interface ColorScale {

        int getSize();

        long getStartTime(int i);

        long getEndTime(int i);

        int getColor(int i);
    }

    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public TimeRulerBar(Context context) {
        this(context, null);
    }

    public TimeRulerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        scalePaint.setTextSize(24);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rangeEnd == rangeStart) {
            return;
        }
        float baseline = getHeight() - 4;
        canvas.drawText(format.format(new Date(rangeStart)), 0, baseline, scalePaint);
        String end = format.format(new Date(rangeEnd));
        canvas.drawText(end, getWidth() - scalePaint.measureText(end), baseline, scalePaint);
        canvas.drawText(format.format(new Date(cursorValue)), xOf(cursorValue) + 4, scalePaint.getTextSize(), cursorPaint);
    }
}
