/*
 * Draws a centre bitmap and, while running, rings that spread out from it. Each onDraw schedules
 * the next one after frequency milliseconds. Every frame grows each ring's offset by 4 pixels and
 * wraps it back to 0 once it passes maxRadius. Ring offsets start staggered and negative, so the
 * rings appear one after another. onMeasure derives the size and maxRadius from the attributes and
 * the bitmap width, then resets the offsets.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;

public class WaterRippleView extends View {
    /**
     * One entry per ring; a negative value means that ring is not drawn yet.
     */
    public int[] offsets;
    public int rippleSpacing;//两个波纹之间的距离
    public int rippleCount;//波纹个数
    public boolean autoRunning = false;//是否正在绘制波纹

    /**
     * Set in onMeasure, and both the offsets and the alpha fade depend on it.
     */
    public int maxRadius;
    public Paint paint;
    public int viewWidth,viewHeight;

    public Bitmap centerBitmap;
    /**
     * Delay in milliseconds between frames; the default is 50.
     */
    public int frequency;//绘制频率

    public WaterRippleView(Context context) {
        this(context,null);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    public final void resetOffsets(){
        offsets = new int[rippleCount];
        for (int i = 0; i < offsets.length; i++) {
            // With maxRadius 100 and rippleCount 2 this gives 0 and -50, so the second ring
            // appears after 13 frames of +4.
            offsets[i] = -(maxRadius/rippleCount) * i;
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HkhWaterRippleView);
        int rippleColor = ta.getColor(R.styleable.HkhWaterRippleView_hkhrippleColor, ContextCompat.getColor(context, R.color.hekanhu_wave_ripple_color));
        Drawable drawable = ta.getDrawable(R.styleable.HkhWaterRippleView_hkhrippleCenterIcon);
        rippleCount = ta.getInt(R.styleable.HkhWaterRippleView_hkhrippleCount, 2);
        rippleSpacing = ta.getDimensionPixelSize(R.styleable.HkhWaterRippleView_hkhrippleSpacing, 16);//默认16px
        autoRunning = ta.getBoolean(R.styleable.HkhWaterRippleView_hkhrippleAutoRunning,false);
        frequency = ta.getInteger(R.styleable.HkhWaterRippleView_hkhrippleFrequency,50);

        ta.recycle();
        // The centre icon attribute has to be a BitmapDrawable, because measuring and drawing both
        // use the bitmap's width.
        centerBitmap = ((BitmapDrawable) drawable).getBitmap();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);
    }

    public final void drawCenterIcon(Canvas canvas) {
        int left = (viewWidth - centerBitmap.getWidth())/2;
        int top  = (viewHeight - centerBitmap.getHeight())/2;
        canvas.drawBitmap(centerBitmap,left,top,null);
    }

    public void start(){
        autoRunning = true;
        // postInvalidate can be called from any thread; the next onDraw starts the frame loop.
        postInvalidate();
    }

    public final void drawRipples(Canvas canvas) {
        for (int offset : offsets) {
            if(offset < 0){
                continue;
            }
            // The stroke widens as the ring grows, and alpha fades in a straight line: offset 50
            // with maxRadius 100 gives 255-127 = 128.
            paint.setStrokeWidth(offset);
            paint.setAlpha(255 - 255 * offset / maxRadius);
            // The stroke is centred on radius iconWidth/2 + offset/2, so its inner edge stays on
            // the icon's edge.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, centerBitmap.getWidth() / 2 + offset / 2, paint);
        }

        for (int i = 0; i < offsets.length; i++) {
            // Offsets advance after drawing, so each frame shows the state left by the previous
            // frame.
            offsets[i] += 4;
            if (offsets[i] > maxRadius) {
                offsets[i] = 0;
            }
        }
    }

    public void stop(){
        autoRunning = false;
        // Resetting restores the stagger for the next start, and the final redraw shows only the
        // icon.
        resetOffsets();
        postInvalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        drawCenterIcon(canvas);
        if(autoRunning){
            drawRipples(canvas);
            // The loop goes on only while autoRunning is true; once stop clears it, the next
            // onDraw schedules nothing.
            postInvalidateDelayed(frequency);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Preferred size: 2 rings, 16 px spacing and a 100 px icon give 2*(32+50) = 164.
        int maxSize = (2 * (rippleCount * rippleSpacing +(centerBitmap.getWidth()/2)));
        // resolveSize uses the preferred size unless the parent's spec is exact or smaller.
        viewWidth = View.resolveSize(maxSize,widthMeasureSpec);
        viewHeight = View.resolveSize(maxSize,heightMeasureSpec);
        setMeasuredDimension(viewWidth,viewHeight);
        // Taken from the width only: a width of 164 with a 100 px icon gives 32.
        maxRadius = (viewWidth - centerBitmap.getWidth()) / 2;
        // Every measure pass resets the offsets, which restarts the ring sequence.
        resetOffsets();
    }
}
