package com.bradevio.clsdk;

/**
 * How a camera zooms or focuses: continuously, or one step.
 */
public enum VIoTZoomType {
    CONTINUES, ONCE
}
