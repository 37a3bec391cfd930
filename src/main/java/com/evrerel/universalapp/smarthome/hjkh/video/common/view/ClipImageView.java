/*
 * An ImageView that scales its drawable by a matrix so the drawable's shorter side fills a square
 * as wide as the view, centred in the view. Set-up waits for the first global layout, because it
 * needs the measured size. After that, getClippedBitmap draws the view into a bitmap and cuts out
 * the central square. The matrix shown is baseMatrix followed by suppMatrix.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener{
    // 当前位置信息
    public Matrix baseMatrix = new Matrix();
    /**
     * Extra transform applied after baseMatrix; resetMatrix sets it back to identity.
     */
    public Matrix suppMatrix = new Matrix();
    public Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer that getScale fills from suppMatrix.
     */
    public float[] matrixValues = new float[9];
    /**
     * Side of the square crop in pixels; it stays 0 until initBaseMatrix runs, and is then set to
     * the view width.
     */
    public int cropSize;
    public int cutSize;
    /**
     * Keeps later layout passes from recomputing the base matrix once it has been set.
     */
    public boolean initialized;

    protected ClipImageView() {
        super(null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getClippedBitmap() {
        // The view must have been laid out, because Bitmap.createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        // A 1080x1920 view with cropSize 1080 gives left 0 and top 420, so a 1080x1080 square is
        // cut from the middle.
        int left = (getWidth() - cropSize) / 2;
        int top = (getHeight() - cropSize) / 2;
        int width = cropSize;
        int height = cropSize;
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public final void initBaseMatrix() {
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        super.setScaleType(ImageView.ScaleType.MATRIX);

        Drawable drawable = getDrawable();
        // With no drawable, initialized stays false, so the next global layout tries again.
        if (drawable == null) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        cropSize = (int) (viewWidth - 0F);
        // 缩放移动Bitmap至合适位置
        baseMatrix.reset();
        float widthScale, heightScale;
        // The drawable is scaled by its smaller side: 2000x1000 with cropSize 1080 gives 1.08, so
        // it is drawn at 2160x1080.
        widthScale = heightScale = cropSize / (float) (dWidth > dHeight ? dHeight : dWidth);
        baseMatrix.postScale(widthScale, heightScale);
        // Centres the scaled drawable; with the sizes above it shifts horizontally by
        // (1080-2160)/2 = -540.
        baseMatrix.postTranslate((viewWidth - dWidth * widthScale) / 2F, (viewHeight - dHeight * heightScale) / 2F);
        // 重置其他变换矩阵
        resetMatrix();

        initialized = true;
    }

    public final void resetMatrix() {
        if(suppMatrix == null){
            return;
        }
        suppMatrix.reset();
        setImageMatrix(getDisplayMatrix());
    }

    public Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        // Reads only suppMatrix, so the result is 1 after a reset, whatever baseMatrix scales by.
        return matrixValues[Matrix.MSCALE_X];
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the callback lives only while the view is
        // in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (initialized) {
            return;
        }
        initBaseMatrix();
    }

    public void setCutSize(int cutSize){
        this.cutSize = cutSize;
    }

}
