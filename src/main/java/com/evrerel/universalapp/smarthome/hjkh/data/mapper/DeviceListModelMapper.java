package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;
import com.evrerel.universalapp.smarthome.hjkh.data.HikDevicePicModel;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the camera list from the bound-device answer.
 */
public class DeviceListModelMapper {
    public DeviceListModel transform(DeviceBindedResult result) {
        DeviceListModel model = new DeviceListModel();
        model.setDeviceList(new BindedDeviceModelMapper().transform(result.getData()));
        return model;
    }

    /**
     * The list entries of the SD cameras, one per camera, as picture models (their picture is
     * filled later by SDIotManager.getPicUrl); the fields are those of SDIotManager.toBindedDeviceModel.
     */
    public List<BindedDeviceModel> getVideoDeviceList(List<CameraInfo> cameraInfos) {
        List<BindedDeviceModel> models = new ArrayList<>();
        if (cameraInfos == null) {
            return models;
        }
        for (CameraInfo cameraInfo : cameraInfos) {
            if (cameraInfo == null) {
                continue;
            }
            BindedDeviceModel base = SDIotManager.getInstance().toBindedDeviceModel(cameraInfo);
            HikDevicePicModel model = new HikDevicePicModel();
            model.setDeviceId(base.getDeviceId());
            model.setSrcId(base.getSrcId());
            model.setMacId(base.getMacId());
            model.setDeviceName(base.getDeviceName());
            model.setShareId(base.getShareId());
            model.setSharedDevice(base.isSharedDevice());
            model.setType(base.getType());
            model.setStatus(base.getStatus());
            model.setMacModelString(base.getMacModelString());
            model.setDeviceType(base.getDeviceType());
            model.setCameraClosed(base.isCameraClosed());
            model.setMacType(base.getMacType());
            model.setPreviewImg(base.getPreviewImg());
            models.add(model);
        }
        return models;
    }
}
