package com.bradevio.clsdk;

/**
 * How a PTZ camera moves: one step, continuously until told to stop, or stop.
 */
public enum CLXPTZType {
    CLXPTZTypeDoOnce, CLXPTZTypeDoContinuos, CLXPTZTypeStopContinuos
}
