/*
 * Chooses one camera to present from two sources: the bound-device list of DeviceManager (only
 * DEVICE_ZDK entries) and the camera list of SDIotManager. It walks a fixed ladder of preference
 * tiers, and each tier scans one list in stored order and returns the first match wrapped in
 * DeviceInfoWrapper. An earlier tier therefore always wins over a later one, and an earlier list
 * entry wins within a tier. Bound cameras are ranked by cloud status and closed flag, SD cameras
 * by service status and online flag.
 */
package com.evrerel.universalapp.smarthome.control.camera.util;

import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelector {
    public static DeviceInfoWrapper pickPreferredDevice() {
        ArrayList<CameraInfo> sdCams = SDIotManager.getInstance().getCameraList();
        List<BindedDeviceModel> yooCams = DeviceManager.getInstance().getMainDeviceList();

        //1. yooCam cloud on and not closed, then SD service available and online
        if(yooCams != null && yooCams.size() > 0) {
            for (BindedDeviceModel cam : yooCams) {
                if (cam.getType() == BindedDeviceModel.DEVICE_ZDK) {
                    if(isCloudOnline(cam) && !cam.isCameraClosed()){
                        return new DeviceInfoWrapper(cam);
                    }
                }
            }
        }
        if(sdCams != null && sdCams.size() > 0) {
            for (CameraInfo cam : sdCams) {
                if(isServiceAvailable(cam) && cam.isOnline()){
                    return new DeviceInfoWrapper(cam);
                }
            }
        }

        //2. yooCam cloud on and closed, then SD service available and offline
        if(yooCams != null && yooCams.size() > 0) {
            for (BindedDeviceModel cam : yooCams) {
                if (cam.getType() == BindedDeviceModel.DEVICE_ZDK) {
                    if(isCloudOnline(cam) && cam.isCameraClosed()){
                        return new DeviceInfoWrapper(cam);
                    }
                }
            }
        }
        if(sdCams != null && sdCams.size() > 0) {
            for (CameraInfo cam : sdCams) {
                if(isServiceAvailable(cam) && !cam.isOnline()){
                    return new DeviceInfoWrapper(cam);
                }
            }
        }

        //3. yooCam cloud off and not closed
        if(yooCams != null && yooCams.size() > 0) {
            for (BindedDeviceModel cam : yooCams) {
                if (cam.getType() == BindedDeviceModel.DEVICE_ZDK) {
                    if (!isCloudOnline(cam) && !cam.isCameraClosed()) {
                        return new DeviceInfoWrapper(cam);
                    }
                }
            }
        }

        //4. SD service unavailable and online
        if(sdCams != null && sdCams.size() > 0) {
            for (CameraInfo cam : sdCams) {
                if(!isServiceAvailable(cam) && cam.isOnline()){
                    return new DeviceInfoWrapper(cam);
                }
            }
        }

        //5. yooCam cloud off and closed, then SD service unavailable and offline
        if(yooCams != null && yooCams.size() > 0) {
            for (BindedDeviceModel cam : yooCams) {
                if (cam.getType() == BindedDeviceModel.DEVICE_ZDK) {
                    if (!isCloudOnline(cam) && cam.isCameraClosed()) {
                        return new DeviceInfoWrapper(cam);
                    }
                }
            }
        }
        if(sdCams != null && sdCams.size() > 0) {
            for (CameraInfo cam : sdCams) {
                if(!isServiceAvailable(cam) && !cam.isOnline()){
                    return new DeviceInfoWrapper(cam);
                }
            }
        }

        // The tiers cover all four flag combinations for each source, so this is reached only when
        // there is no DEVICE_ZDK bound camera and the SD list is null or empty.
        return null;
    }

    /**
     * Only cloud_status 1 counts as on; 0, 2 or any other value, or a null model, reads as off.
     */
    public static boolean isCloudOnline(BindedDeviceModel deviceModel){
        return deviceModel != null && deviceModel.getCloud_status() == 1;
    }

    /**
     * Service statuses 3 and 4 count as unavailable and every other value counts as available; a
     * null info is unavailable.
     */
    public static boolean isServiceAvailable(CameraInfo info){
        return info != null && info.getServiceStatusNew() != 4 &&  info.getServiceStatusNew() != 3;
    }
}
