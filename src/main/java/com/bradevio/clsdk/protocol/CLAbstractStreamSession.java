/*
 * Gives CLStreamSession implementations no-op defaults for camera control, audio, SD card,
 * stream-read and thumbnail calls, so subclasses implement only the rest. Setters and controls
 * return 0 without acting, and getGpsLocation returns an empty string. Callback-style methods
 * return without ever invoking their callback.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.VIoTZoomType;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.player.IRawDataCallback;

import java.nio.ByteBuffer;

/**
 * StreamSession 的缺省实现
 */
public abstract class CLAbstractStreamSession implements CLStreamSession {

    /**
     * The callback is never called here; an override must deliver the thumbnail itself.
     */
    @Override
    public void getThumbnail(IThumbnailCallback callback) {

    }

    @Override
    public String getGpsLocation(String deviceId) {
        return "";
    }

    @Override
    public int setCameraZoom(String srcID, VIoTZoomType zoomType, int zoomValue, int speed) {
        return 0;
    }

    @Override
    public int setCameraFocus(String srcID, VIoTZoomType zoomType, int zoomValue, int speed) {
        return 0;
    }

    @Override
    public int resetCameraZoomAndFocus(String deviceId) {
        return 0;
    }

    @Override
    public int setPtzPosition(String deviceId, CLXPTZType type, int speed, int[] position) {
        return 0;
    }

    /**
     * When no override exists, callers get an empty array rather than null.
     */
    @Override
    public int[] getPtzPosition(String deviceId) {
        return new int[0];
    }

    @Override
    public void beginAudioTalk(long speed) {

    }

    @Override
    public void beginSendAudioData(String deviceId) {

    }

    @Override
    public void endAudioTalk() {

    }

    @Override
    public int formatSDCard(String deviceId) {
        return 0;
    }

    @Override
    public int setPirStatus(String deviceId, int status) {
        return 0;
    }

    @Override
    public int setPirSensitivity(String deviceId, int percentage) {
        return 0;
    }

    @Override
    public int setMotionSensitivity(String deviceId, int percentage) {
        return 0;
    }

    /**
     * Only this callback overload is defaulted; the int-returning readStreamData(ByteBuffer, int)
     * stays abstract.
     */
    @Override
    public void readStreamData(ByteBuffer buffer, IRawDataCallback rawDataCallback) {

    }

    @Override
    public int setImageRotate(String deviceId, int switch_flag) {
        return 0;
    }

    @Override
    public int switchLed(String deviceId, int enable) {
        return 0;
    }

    @Override
    public int setAntiflickerFrequency(String deviceId, int frequency) {
        return 0;
    }

    /**
     * The callback is not invoked, so a caller waiting on it gets no result unless a subclass
     * overrides this.
     */
    @Override
    public void getTimelineFromSDCard(TimelineDef.InTimeLineParam inTimeLineParam, ITimelineSDCardCallback callback) {

    }
}
