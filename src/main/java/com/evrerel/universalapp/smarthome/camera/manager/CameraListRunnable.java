/*
 * Processes a full camera device-list response. After checking that the account phone is
 * unchanged, it turns each device into a CameraInfo and a BindedDeviceModel and sorts the models
 * into lock-type and other groups. It then merges them into DeviceManager's main and secondary
 * lists in place of stale entries with the same device id. Along the way it gathers devices that
 * need a forced cloud flag request and the serials of offline lock-type devices for a recent-state
 * query, whose result SaveEnergyStateObserver stores. The outcome is posted on EventBus as a
 * GetCameraListSDEvent.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class CameraListRunnable implements Runnable {
    public final CameraListCallback cameraListCallback;
    public final GetDeviceListResult deviceListResult;

    public CameraListRunnable(CameraListCallback cameraListCallback, GetDeviceListResult deviceListResult) {
        this.cameraListCallback = cameraListCallback;
        this.deviceListResult = deviceListResult;
    }

    @Override
    public void run() {
        // Cleared before the phone check, so even a discarded response ends the manager's loading
        // state.
        cameraListCallback.manager.loadingDevices = false;
        // Drops the response when the phone is empty or differs from the cloud account's current
        // number; nothing is posted and the sync time stays unchanged.
        if (TextUtils.isEmpty(cameraListCallback.phone) || !cameraListCallback.phone.equals(CloudManager.getInstance().getPhoneNumber())) {
            SDIotManager.getLogger().debug("phone = " + cameraListCallback.phone + " sd phone = " + CloudManager.getInstance().getPhoneNumber());
            return;
        }

        List<CameraInfo> cameraInfoList = new ArrayList<>();

        // A null result or null list counts as failure and posts an empty list. An empty non-null
        // list succeeds and rewrites the DeviceManager lists unchanged.
        if (deviceListResult != null && deviceListResult.getDevicelist() != null) {
            SDIotManager.getLogger().debug("getCameraList success");
            ArrayList<GetDeviceListResult.EsdDeviceInfo> devicelist = deviceListResult.getDevicelist();
            List<BindedDeviceModel> cameraDevices = new ArrayList<>();
            List<BindedDeviceModel> otherDevices = new ArrayList<>();
            List<BindedDeviceModel> lockDevices = new ArrayList<>();
            List<BindedDeviceModel> newDevice = new ArrayList<>();
            List<BindedDeviceModel> secondDevice = new ArrayList<>();
            List<CameraInfo> flagsRequestCameraInfos = new ArrayList<>();
            String macIds = "";

            // Working copies of the current lists; matched entries are removed so the fresh models
            // can be appended at the end.
            newDevice.addAll(DeviceManager.getInstance().getMainDeviceList());
            secondDevice.addAll(DeviceManager.getInstance().getSecondaryDeviceList());
            for (GetDeviceListResult.EsdDeviceInfo esdDeviceInfo : devicelist) {
                CameraInfo cameraInfo = new CameraInfo(esdDeviceInfo);
                cameraInfoList.add(cameraInfo);
                BindedDeviceModel temp = cameraListCallback.manager.toBindedDeviceModel(cameraInfo);
                int uIndex = -1;
                boolean isDel = false;
                // uIndex ends at the last entry with the same device id, and isDel is set when any
                // entry's device id equals this device's mac id.
                for (int i = 0; i < newDevice.size(); i++) {
                    BindedDeviceModel bindedDeviceModel = newDevice.get(i);
                    if (bindedDeviceModel == null) {
                        continue;
                    }
                    if (bindedDeviceModel.getDeviceId().equals(temp.getDeviceId())) {
                        uIndex = i;
                    }

                    if (bindedDeviceModel.getDeviceId().equals(temp.getMacId())) {
                        isDel = true;
                    }
                }

                // Only one stale copy is removed per response device; a refreshed model is added
                // back later if it lands in otherDevices.
                if (uIndex != -1) {
                    newDevice.remove(uIndex);
                }

                for (BindedDeviceModel bindedDeviceModel : secondDevice) {
                    if (bindedDeviceModel != null && bindedDeviceModel.getDeviceId().equals(temp.getDeviceId())) {
                        // Breaking right after the removal keeps the for-each iterator from
                        // stepping over the modified list.
                        secondDevice.remove(bindedDeviceModel);
                        break;
                    }
                }

                // Lock, doorbell, cat-eye and lamp types go to lockDevices whatever isDel is.
                // Other types reach otherDevices only when isDel is false.
                if (MacType.SM_LOCK.equals(temp.getMacType()) || MacType.SM_DOORBELL.equals(temp.getMacType()) || MacType.SM_CAT_EYE.equals(temp.getMacType()) || MacType.SM_LAMP.equals(temp.getMacType())) {
                    lockDevices.add(temp);

                    if (!cameraInfo.isOnline()) {
                        // Offline serials are joined with trailing commas, for example s1 and s2
                        // give "s1,s2,".
                        macIds += cameraInfo.getSerialNumber() + ",";
                    }
                } else if (!isDel) {
                    otherDevices.add(temp);
                }

                if (cameraListCallback.manager.isForceCloud(cameraInfo)) {
                    flagsRequestCameraInfos.add(cameraInfo);
                }

                if (!isDel) {
                    cameraDevices.add(temp);
                }

            }

            SDIotManager.fetchCameraFlagsStatic(cameraListCallback.manager, flagsRequestCameraInfos);

            if (!TextUtils.isEmpty(macIds)) {
                if (macIds.endsWith(",")) {
                    // Strips the final comma, so "s1,s2," becomes "s1,s2".
                    macIds = macIds.substring(0, macIds.length() - 1);
                }
                cameraListCallback.manager.getRecentStates(macIds).subscribe(new SaveEnergyStateObserver(this));
            }

            SDIotManager.getInstance().setCameraList(cameraInfoList);
            cameraListCallback.manager.splitBindedDevices(cameraDevices);

            cameraListCallback.manager.setOtherDevices(otherDevices);
            newDevice.addAll(otherDevices);
            // Example: main list [A, B] and a response with B and lock L give main [A, B'] with B'
            // the fresh model, and L appended to the secondary list.
            DeviceManager.getInstance().updateMainDevices(newDevice);

            secondDevice.addAll(lockDevices);
            DeviceManager.getInstance().updateSecondaryDevices(secondDevice);
            EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDEvent(cameraInfoList, new HttpStatus("1000000", "")));
        } else {
            EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDEvent(new ArrayList<>(), new HttpStatus("failed", "")));
        }
        // Reached on both the success and failure paths.
        SDIotManager.setLastSyncTime(cameraListCallback.manager, System.currentTimeMillis());

        if (SDIotManager.getLastSyncTime(cameraListCallback.manager) > SDIotManager.getLastDeviceListTime(cameraListCallback.manager) && SDIotManager.getLastDeviceListTime(cameraListCallback.manager) > 0) {
            SDIotManager.getLastSyncTime(cameraListCallback.manager);
            SDIotManager.getLastDeviceListTime(cameraListCallback.manager);
        }

    }
}
