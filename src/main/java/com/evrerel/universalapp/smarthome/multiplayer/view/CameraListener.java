/*
 * Callback contract for camera events keyed by source id, an on/off state change, and a refresh
 * hook that receives a camera list.
 */
package com.evrerel.universalapp.smarthome.multiplayer.view;

import com.v2.nhe.model.CameraInfo;

import java.util.List;

public interface CameraListener {
    void onCameraOnline(String srcId);
    void onCameraOffline(String srcId);
    void onCameraCancel(String srcId);
    void notifyRecyclerView(List<CameraInfo> cameraList);

    void onCameraTurnOnOff(String srcid, int state);
}
