/*
 * Serializable holder pairing an integer type code with a rectangle; it only stores and returns
 * both values, without checking them.
 */
package com.evrerel.universalapp.smarthome.widget.timequantum;

import android.graphics.RectF;

import java.io.Serializable;

public class RectColourModel implements Serializable {
    private int rectType;
    private RectF rectView;

    public int getRectType() {
        return rectType;
    }

    public RectF getRectView() {
        return rectView;
    }

    public void setRectType(int rectType) {
        this.rectType = rectType;
    }

    public void setRectView(RectF rectView) {
        this.rectView = rectView;
    }
}
