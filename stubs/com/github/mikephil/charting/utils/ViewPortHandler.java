// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x/3.1.0 API mix): the drawing area of a chart and its horizontal zoom and scroll.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private final Matrix matrixTouch = new Matrix();
    private float chartWidth;
    private float chartHeight;
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
        limitTransAndScale(matrixTouch);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    /** Takes {@code newMatrix} (kept within the zoom limits) as the zoom and scroll of the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        limitTransAndScale(matrixTouch);
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(matrixTouch);
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    public void setMinimumScaleX(float scale) {
        minScaleX = Math.max(1f, scale);
        limitTransAndScale(matrixTouch);
    }

    public void setMaximumScaleX(float scale) {
        maxScaleX = scale <= 0f ? Float.MAX_VALUE : scale;
        limitTransAndScale(matrixTouch);
    }

    public float getScaleX() {
        float[] v = new float[9];
        matrixTouch.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public float getTransX() {
        float[] v = new float[9];
        matrixTouch.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    /** Zooms x by {@code scaleX} around the pixel {@code x}. */
    public void zoom(float scaleX, float x) {
        Matrix m = new Matrix(matrixTouch);
        m.postScale(scaleX, 1f, x, 0f);
        limitTransAndScale(m);
        matrixTouch.set(m);
    }

    public void translate(float dx) {
        Matrix m = new Matrix(matrixTouch);
        m.postTranslate(dx, 0f);
        limitTransAndScale(m);
        matrixTouch.set(m);
    }

    public void resetZoom() {
        matrixTouch.reset();
        limitTransAndScale(matrixTouch);
    }

    private void limitTransAndScale(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        float scale = Math.min(Math.max(minScaleX, v[Matrix.MSCALE_X]), maxScaleX);
        float maxTrans = contentRect.width() * (scale - 1f);
        float trans = Math.min(Math.max(v[Matrix.MTRANS_X], -maxTrans), 0f);
        v[Matrix.MSCALE_X] = scale;
        v[Matrix.MTRANS_X] = trans;
        v[Matrix.MSCALE_Y] = 1f;
        v[Matrix.MTRANS_Y] = 0f;
        v[Matrix.MSKEW_X] = 0f;
        v[Matrix.MSKEW_Y] = 0f;
        m.setValues(v);
    }
}
