/*
 * Receives SD card timeline results as an error code, a camera id and one section.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.model.VIoTTimelineSection;

/**
 * TimeLine SDCard 回调
 */
public interface ITimelineSDCardCallback {

    void onTimelineSDCard(int errorCode, String cameraId, VIoTTimelineSection section);

}
