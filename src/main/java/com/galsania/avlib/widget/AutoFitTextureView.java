/*
 * A TextureView that, once given an aspect ratio, measures itself to the largest size of that
 * ratio fitting inside the space it is offered. setAspectRatio stores the ratio and requests a new
 * layout so onMeasure runs again; a zero in either ratio value keeps the offered size.
 */
package com.galsania.avlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {

    public int mRatioWidth = 0;
    public int mRatioHeight = 0;


    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // With 1080x1920 offered and a 3:4 ratio, 1920*3/4=1440 exceeds 1080, so the result is
            // 1080x1440.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }

    }



    /**
     * 比例
     */
    public void setAspectRatio(int width, int height) {
        // Zero passes this check and turns ratio fitting off.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }


}
