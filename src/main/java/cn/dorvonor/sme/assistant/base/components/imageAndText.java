/*
 * Draws one filled red circle whose centre and radius come from three public fields, by default
 * centre (40, 50) and radius 15 in pixels.
 */
package cn.dorvonor.sme.assistant.base.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class imageAndText extends View {

    public float circleX = 40;
    public float circleY = 50;
    public float circleR = 15;
    public imageAndText(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(circleX, circleY, circleR, paint);
    }

    public float getCircleR() {
        return circleR;
    }

    public float getCircleX() {
        return circleX;
    }

    public float getCircleY() {
        return circleY;
    }

    /**
     * The setters change only the fields and do not request a redraw, so a new value appears the
     * next time the view is drawn.
     */
    public void setCircleR(float circleR) {
        this.circleR = circleR;
    }

    public void setCircleX(float circleX) {
        this.circleX = circleX;
    }

    public void setCircleY(float circleY) {
        this.circleY = circleY;
    }
}
