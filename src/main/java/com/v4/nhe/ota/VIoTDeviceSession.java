/*
 * Presents a CameraInfo as a CLXSessionConsole, so sendOtaCmd can open a command session to that
 * device. Almost every method reads the stored CameraInfo at call time, while the live and
 * playback strategies are always null.
 */
package com.v4.nhe.ota;

import android.text.TextUtils;

import com.bradevio.clsdk.console.CLXSessionConsole;
import com.v2.nhe.model.CameraInfo;

public class VIoTDeviceSession extends CLXSessionConsole {
    /**
     * Its values are read on each call rather than copied, so changes to this CameraInfo show
     * through; a null camera makes the getters that use it throw NullPointerException.
     */
    public CameraInfo mCameraInfo;

    public VIoTDeviceSession(CameraInfo camera) {
        mCameraInfo = camera;
    }

    @Override
    public String getDeviceId() {
        return mCameraInfo.getSrcId();
    }

    /**
     * True only when the add source is non-empty and starts with "third"; null or empty gives
     * false.
     */
    @Override
    public boolean isThird() {
        String srcId = mCameraInfo.getDeviceAddSource();
        return !TextUtils.isEmpty(srcId) && srcId.startsWith("third");
    }

    @Override
    public String getSn() {
        return mCameraInfo.getSn();
    }

    @Override
    public long getDeviceAddTime() {
        return mCameraInfo.getCreateTimeValue();
    }

    /**
     * Parses the string channel number, so "3" gives 3. Null or empty gives -1, and a non-numeric
     * value throws NumberFormatException.
     */
    @Override
    public int getChannelNo() {
        if (!TextUtils.isEmpty(mCameraInfo.getChannelNo())) {
            return Integer.valueOf(mCameraInfo.getChannelNo());
        }
        return -1;
    }

    @Override
    public String getShareId() {
        return mCameraInfo.getShareId();
    }

    @Override
    public String getRelaySrcId() {
        return mCameraInfo.getRelaySrcId();
    }

    /**
     * True when the camera is either an NVR device or flagged for SD-card relay.
     */
    @Override
    public boolean isSDCardRelay() {
        return mCameraInfo.isNVRDevice() || mCameraInfo.isSdCardRelay();
    }

    @Override
    public boolean isSupportNewP2P() {
        return mCameraInfo.isSupportNewP2P();
    }

    @Override
    public boolean isSupportLiveCtrl() {
        return mCameraInfo.isSupportLiveCtrl();
    }

    @Override
    public boolean isSupportWebsocket() {
        return mCameraInfo.isSupportWebsocket();
    }

    @Override
    public boolean isApMode() {
        return mCameraInfo.isApMode();
    }

    @Override
    public String getRelayHost() {
        return mCameraInfo.getRelayServerHost();
    }

    @Override
    public String getIpv6Host() {
        return mCameraInfo.getRelayIPv6Host();
    }

    @Override
    public int getRelayPort() {
        return mCameraInfo.getRelayServerPort();
    }

    @Override
    public String getLiveStrategy() {
        return null;
    }

    @Override
    public String getPlaybackStrategy() {
        return null;
    }

    @Override
    public int getCameraModel() {
        return mCameraInfo.getCameraModel();
    }

    @Override
    public String getKey2() {
        return mCameraInfo.getApKey2();
    }

    @Override
    public String getIv2() {
        return mCameraInfo.getApIv2();
    }

    /**
     * Backed by the camera's DVR status value.
     */
    @Override
    public int getSvrStatus() {
        return mCameraInfo.getDvrStatus();
    }
}
