/*
 * Draws a translucent black mask around a square whose side equals the view width and which is
 * centred vertically, then outlines the square with white lines. The geometry matches
 * ClipImageView's cropSize and crop offsets.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description：裁剪矩形
 */
public class ClipView extends View {

    public Paint paint;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The square's side is the full view width.
        int sideLength = width + 0;

        // ARGB colour: black with alpha 0xaa out of 0xff, so the content under the mask stays
        // partly visible.
        paint.setColor(0xaa000000);
        // 上
        canvas.drawRect(0, 0, width, (height - sideLength) / 2, paint);
        // 下
        canvas.drawRect(0, (height + sideLength) / 2, width, height, paint);
        // 左
        canvas.drawRect(0, (height - sideLength) / 2, 0, (height + sideLength) / 2, paint);
        // 右
        canvas.drawRect(sideLength + 0, (height - sideLength) / 2, width, (height + sideLength) / 2, paint);

        //裁剪边框
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2);
        // For a 1080x1920 view, the top edge lies at y=420 and the bottom edge at y=1500.
        canvas.drawLine(0, (height - sideLength) / 2, sideLength, (height - sideLength) / 2, paint);
        canvas.drawLine(0, (height + sideLength) / 2, sideLength,  (height + sideLength) / 2, paint);
        canvas.drawLine(0, (height - sideLength) / 2, 0, (height + sideLength) / 2, paint);
        canvas.drawLine(sideLength, (height - sideLength) / 2, sideLength, (height + sideLength) / 2, paint);

    }

}
