package com.evrerel.universalapp.smarthome.control.cameranew;

import org.jetbrains.annotations.NotNull;

/**
 * Plain mutable edge coordinates. Nothing checks that left <= right or top <= bottom.
 */
public class Bounds {

    public int left, right, top, bottom;

    /**
     * Gets left.
     *
     * @return the left
     */
    public final int getLeft() {
        return left;
    }

    /**
     * Gets right.
     *
     * @return the right
     */
    public final int getRight() {
        return right;
    }

    /**
     * Gets top.
     *
     * @return the top
     */
    public final int getTop() {
        return top;
    }

    /**
     * Gets bottom.
     *
     * @return the bottom
     */
    public final int getBottom() {
        return bottom;
    }

    /**
     * Parameterized constructor
     *
     * @param left the left coordinate
     */
    public Bounds(int left, int right, int bottom, int top) {
        // Parameters come in left, right, bottom, top order, unlike the field order, so callers
        // must pass bottom before top.
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * To String string.
     *
     * @return the string
     */
    @Override
    @NotNull
    public String toString() {
        return "left=" + this.left + " right=" + this.right + " top=" + this.top + " bottom=" + this.bottom;
    }
}
