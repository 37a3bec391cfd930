/*
 * Mutable holder for a widget's size, display label and position; fields are public, so setters
 * and direct writes behave alike.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.widgets;

public class WidgetState {
    public int size;
    //显示名称
    public String label;
    public int position;

    public void setSize(int size) {
        this.size = size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
