/*
 * Width and height are fixed by the constructor and have no setters; label is read through
 * getLabel and has no setter or constructor parameter.
 */
package com.evrerel.universalapp.index.model;

public class ToolBarItemSize {

    private int width;

    private int height;

    private String label;


    public ToolBarItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


}
