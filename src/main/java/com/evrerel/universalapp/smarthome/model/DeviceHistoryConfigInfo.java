/*
 * Serializable pairing of a label with a color string; the color is parsed into an Android color
 * int only when asked for and falls back to a fixed default string.
 */
package com.evrerel.universalapp.smarthome.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.evrerel.universalapp.util.Logger2;

import java.io.Serializable;

public class DeviceHistoryConfigInfo implements Serializable{

    private String text;
    private String colorString;

    public DeviceHistoryConfigInfo(){
        text = "";
        colorString = "#80000000";
    }

    public DeviceHistoryConfigInfo(String text){
        this.text = text;
        this.colorString = "#80000000";
    }

    public DeviceHistoryConfigInfo(String text, String colorString){
        this.text = text;
        this.colorString = colorString;
    }

    /**
     * The default is parsed first so that a failure to parse colorString, which is only logged,
     * still leaves a valid color to return.
     */
    @ColorInt
    public int getColor(){
        int color = Color.parseColor("#80000000");
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            Logger2.getLogger("DeviceHistoryConfigInfo").log("color parse error == " + colorString);
        }
        return color;
    }

    /**
     * Null or empty text comes back as an empty string.
     */
    public String getText() {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public void setText(String text) {
        this.text = text;
    }
}
