/*
 * Draws a five-step horizontal selector: a base line through five evenly spaced small circles, a
 * larger filled circle on the selected step, and three labels above the first, middle and last
 * steps. onSizeChanged computes the step points, and onDraw reads them together with
 * currentPosition. When a touch ends, the nearest step is selected and the listener is notified.
 * leverPoints stays null until the first size change, so drawing relies on layout having happened
 * first, and setSelect changes the step from code without notifying the listener.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class LogLeverView extends View {
    public Paint linePaint,smallCircleStrokePaint,smallCirclePaint,textPaint,bigCirclePaint;
    public float marginLeft;
    public float logTextSize;
    public int logTextColor;
    public float marginBottom;
    public LeverChangeListener changeListener;

    public float smallCircleSize;
    public int smallCircleColor;
    public float smallCircleStrokeWidth;
    public int smallCircleStrokeColor;
    public float bigCircleSize;
    public int bigCircleColor;
    public int lineColor;
    public float lineWidth;
    public float marginInside;

    public Point[] leverPoints;
    /**
     * An index into leverPoints from 0 to 4; setSelect clamps to that range, and touch selection
     * takes it from the array's indices.
     */
    public  int currentPosition;

    public  int mwidth;
    public int mheight;

    public LogLeverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LogLeverView);

        // Every attribute defaults to 0, so a missing color is fully transparent and a missing
        // circle size gives radius 0.
        marginLeft = a.getDimension(R.styleable.LogLeverView_margin_left,0);
        marginBottom = a.getDimension(R.styleable.LogLeverView_margin_bottom,0);

        logTextSize = a.getDimension(R.styleable.LogLeverView_logTextSize,0);
        logTextColor = a.getColor(R.styleable.LogLeverView_logTextColor,0);

        smallCircleSize = a.getDimension(R.styleable.LogLeverView_smallCircleSize, 0);
        smallCircleColor = a.getColor(R.styleable.LogLeverView_smallCircleColor, 0);

        smallCircleStrokeWidth = a.getDimension(R.styleable.LogLeverView_smallCircleStrokeWidth, 0);
        smallCircleStrokeColor = a.getColor(R.styleable.LogLeverView_smallCircleStrokeColor, 0);

        bigCircleSize = a.getDimension(R.styleable.LogLeverView_bigCircleSize, 0);
        bigCircleColor = a.getColor(R.styleable.LogLeverView_bigCircleColor, 0);

        marginInside = a.getDimension(R.styleable.LogLeverView_marginInside,0);

        lineColor = a.getColor(R.styleable.LogLeverView_lineColor, 0);
        lineWidth = a.getDimension(R.styleable.LogLeverView_lineWidth, 0);

        a.recycle();

        linePaint = new Paint();
        smallCircleStrokePaint = new Paint();
        smallCirclePaint = new Paint();
        bigCirclePaint = new Paint();
        textPaint = new Paint();
    }


    //计算5个档位的坐标
    public final void computeLeverPositions(){
        // Spreads five points from marginLeft to width minus marginLeft, all on one baseline that
        // sits marginBottom above the bottom. Example: width 1000 and marginLeft 50 give space
        // (1000 - 100) / 4 = 225 by integer division, so x = 50, 275, 500, 725, 950; truncation
        // can leave the last point a few pixels short.
        leverPoints = new Point[5];
        int space = (int)(mwidth - 2 * marginLeft)/4;
        for(int i = 0; i < leverPoints.length ; ++i){
            int x = (int)(marginLeft + i*space);
            int y = (int)(mheight - marginBottom);
            Point point = new Point(x, y);
            leverPoints[i] = point;
        }

    }

    public final void selectNearestLever(float touchX, float touchY) {
        // Keys are squared distances, so firstEntry is the closest step without any square roots.
        // Two steps at exactly the same distance share one key, and the later index overwrites the
        // earlier one, so a touch midway between steps 1 and 2 selects 2.
        TreeMap<Double, Integer> nearestMap = new TreeMap<>(new Comparator<Double>() {
            @Override
            public int compare(Double o1, Double o2) {
                return Double.compare(o1, o2);
            }
        });

        for (int i = 0; i < leverPoints.length; i++) {
            double distance = Math.pow((double) (leverPoints[i].x - touchX), 2) + Math.pow((double) (leverPoints[i].y - touchY), 2);
            nearestMap.put(distance, i);
        }
        Map.Entry<Double, Integer> entry = nearestMap.firstEntry();
        currentPosition = entry.getValue();

        if (changeListener != null) {
            changeListener.onSelectLever(currentPosition);
        }
        invalidate();
    }


    //选中小圆圈
    public final void drawSelectedCircle(Canvas canvas){
        bigCirclePaint.setColor(bigCircleColor);
        bigCirclePaint.setStyle(Paint.Style.FILL);
        bigCirclePaint.setAntiAlias(true);
        // The radius is bigCircleSize, and onDraw draws this after the small circles so it covers
        // the selected one.
        canvas.drawCircle(leverPoints[currentPosition].x,leverPoints[currentPosition].y,bigCircleSize,bigCirclePaint);
    }

    //底部线
    public final void drawBaseLine(Canvas canvas){
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        // Runs from the first point to the fifth; every point shares one y, so the line is
        // horizontal.
        canvas.drawLine(leverPoints[0].x,leverPoints[0].y,leverPoints[4].x,leverPoints[4].y,linePaint);
    }

    //绘制档位小圆圈
    public final void drawSmallCircles(Canvas canvas){
        smallCirclePaint.setColor(smallCircleColor);
        smallCirclePaint.setStyle(Paint.Style.FILL);
        smallCirclePaint.setAntiAlias(true);

        smallCircleStrokePaint.setColor(smallCircleStrokeColor);
        smallCircleStrokePaint.setStyle(Paint.Style.STROKE);
        smallCircleStrokePaint.setStrokeWidth(smallCircleStrokeWidth);
        smallCircleStrokePaint.setAntiAlias(true);
        // Draws the fill and then the stroke at the same radius, so the outline lies on top of the
        // fill.
        for (Point point : leverPoints) {
            canvas.drawCircle(point.x, point.y, smallCircleSize, smallCirclePaint);
            canvas.drawCircle(point.x, point.y, smallCircleSize, smallCircleStrokePaint);
        }
    }

    public final void drawLabels(Canvas canvas) {
        textPaint.setColor(logTextColor);
        textPaint.setTextSize(logTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        // All three labels use point 0's y minus marginInside, which equals every point's y, and
        // they sit over steps 0, 2 and 4.
        canvas.drawText("低", leverPoints[0].x, leverPoints[0].y - marginInside, textPaint);
        canvas.drawText("默认", leverPoints[2].x, leverPoints[0].y - marginInside, textPaint);
        canvas.drawText("高", leverPoints[4].x, leverPoints[0].y - marginInside, textPaint);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the layering: the line lies under the circles, the selected circle
        // over the small ones, and the labels come last.
        drawBaseLine(canvas);
        drawSmallCircles(canvas);
        drawSelectedCircle(canvas);
        drawLabels(canvas);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mwidth = w;
        mheight = h;
        computeLeverPositions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                selectNearestLever(touchX, touchY);
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture coming to this
        // view so that ACTION_UP arrives; only the release point picks a step, so dragging changes
        // nothing until the finger lifts.
        return true;
    }

    //设置监听
    public void setLogLeverChangeListener(LeverChangeListener listener){
        changeListener = listener;
    }

    public interface LeverChangeListener{
        void onSelectLever(int position);
    }

    //编程控制选中的档位，position：0~4
    public void setSelect(int position) {
        // Clamps to 0..4, so -3 becomes 0 and 7 becomes 4; the listener is not called here, since
        // only touch selection reports changes.
        currentPosition = position < 0 ? 0 : position;
        currentPosition = currentPosition > 4 ? 4 : currentPosition;
        invalidate();
    }





}
