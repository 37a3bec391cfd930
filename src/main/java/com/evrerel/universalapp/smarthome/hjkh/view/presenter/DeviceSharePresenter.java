/*
 * Builds, at construction, the list of device functions that a share screen can show for one
 * camera. It looks up the control model by model id and the camera info by device id. It then
 * picks the full or the shared function set from the model's properties, depending on whether the
 * camera is a private share. When the IoT manager flags the camera's source id, it replaces that
 * set with a fixed short list. The chosen comma-separated string is split into functionList, and
 * the class has no behaviour beyond the constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFaceMarker;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceShareModelSD;
import com.evrerel.universalapp.smarthome.hjkh.view.ConnectDeviceView;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

@Deprecated
public class DeviceSharePresenter implements CameraFaceMarker{
    public Logger2 logger = Logger2.getLogger(DeviceSharePresenter.class.getSimpleName());
    public Activity activity;
    public ConnectDeviceView view;
    public DeviceShareModelSD shareModel;
    public ControlModel controlModel;
    public CompositeDisposable disposables;

    public String deviceId;
    public String deviceName;
    public String modelId;
    public String updateImageUrl;
    public String functions;
    public String faqLink;
    public String connectorMatchLink;
    public List<String> functionList;

    public CameraInfo cameraInfo;

    public boolean limitedAccess = false;


    public DeviceSharePresenter(ConnectDeviceView view, String deviceId, String deviceName, String modeId, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.modelId = modeId;
        this.disposables = new CompositeDisposable();
        this.shareModel = new DeviceShareModelSD();
        this.controlModel = SmartHomeDeviceManager.getInstance().getControlModel(modeId);
        CameraInfo info = SDIotManager.getInstance().getCameraInfo(deviceId);
        this.cameraInfo = info;

        // With no control model, functions becomes "" and updateImageUrl, faqLink and
        // connectorMatchLink stay null; splitting "" gives a one-element list holding an empty
        // string, not an empty list.
        if(controlModel == null){
            functions = "";
        }else {
            // A null camera info falls to the shared branch, so an unknown camera gets
            // sharedAllFunctions and no update image URL.
            if (info != null && !info.isPrivateShare()) {
                functions = controlModel.getProperty("allFunctions");
                updateImageUrl = controlModel.getProperty("updateImageHttpUrl");
            }else {
                functions = controlModel.getProperty("sharedAllFunctions");
            }

            faqLink = controlModel.getProperty("FAQLink");
            connectorMatchLink = controlModel.getProperty("connectorMatchLink");
        }
        if(cameraInfo!=null){
            this.limitedAccess = SDIotManager.getInstance().isHexiaoquCloud(cameraInfo.getSrcId());

        }
        // This runs after the model lookup and overwrites whatever it chose; limitedAccess can
        // only be true when cameraInfo is non-null.
        if (limitedAccess) {
            // Restricted cameras only expose the basic device functions
            if(cameraInfo!=null && !cameraInfo.isPrivateShare()){
                functions = "deviceModel,deviceSN,mac,firmwareVersion,cloudStorage";
            }else {
                functions = "deviceModel,deviceSN,mac,firmwareVersion";
            }
        }

        // Arrays.asList returns a fixed-size list backed by the split array, so add or remove on
        // functionList throws UnsupportedOperationException.
        functionList = Arrays.asList(functions.split(","));
    }
}
