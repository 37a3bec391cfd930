/*
 * Processes one page of the paged device list. A first page replaces the manager's camera, other
 * and lock lists. A load-more page is appended to what the manager already holds, and the page's
 * min device id is stored as the cursor for the next request. Each device becomes a CameraInfo and
 * a BindedDeviceModel, is matched against DeviceManager's main and secondary lists by device id,
 * and is sorted into lock-type or other groups. Only models new in this page are appended to
 * DeviceManager. The page result is posted on EventBus, as a "more" event when loading more.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class CameraPageRunnable implements Runnable {
    public final CameraPageListener listener;
    public final NHEDeviceListResult deviceListResult;

    public CameraPageRunnable(CameraPageListener listener, NHEDeviceListResult deviceListResult) {
        this.listener = listener;
        this.deviceListResult = deviceListResult;
    }

    @Override
    public void run() {
        // Cleared before the phone check, so even a discarded page ends the manager's loading
        // state.
        listener.manager.loadingDevices = false;
        if (TextUtils.isEmpty(listener.phone) || !listener.phone.equals(CloudManager.getInstance().getPhoneNumber())) {
            SDIotManager.getLogger().debug("phone = " + listener.phone + " sd phone = " + CloudManager.getInstance().getPhoneNumber());
            return;
        }

        // An empty page counts as failure here, so the cursor is only advanced by a page that has
        // devices.
        if (deviceListResult != null && deviceListResult.getData() != null && deviceListResult.getData().getDeviceList() != null && deviceListResult.getData().getDeviceList().size() > 0) {
            SDIotManager.getLogger().debug("getCameraListByPage success");
            // The cursor for the next page is the smallest device id in this one.
            SDIotManager.setPageCursorStatic(listener.manager, deviceListResult.getData().getMinDid());
            List<NHEDeviceListResult.DeviceList> deviceList = deviceListResult.getData().getDeviceList();
            List<BindedDeviceModel> newDevice = new ArrayList<>();
            List<BindedDeviceModel> newSecondDevice = new ArrayList<>();
            List<CameraInfo> cameraInfoList = new ArrayList<>();
            List<BindedDeviceModel> cameraDevices = new ArrayList<>();
            List<BindedDeviceModel> otherDevices = new ArrayList<>();
            List<BindedDeviceModel> lockDevices = new ArrayList<>();
            int previousOtherCount = 0;
            int previousLockCount = 0;
            newDevice.addAll(DeviceManager.getInstance().getMainDeviceList());
            newSecondDevice.addAll(DeviceManager.getInstance().getSecondaryDeviceList());
            List<BindedDeviceModel> addDevice = new ArrayList<>();
            // A first page starts from empty lists, so the manager's lists end up holding this
            // page alone.
            if (!listener.loadMore) {
                cameraInfoList = new ArrayList<>();
                cameraDevices = new ArrayList<>();
                otherDevices = new ArrayList<>();
                lockDevices = new ArrayList<>();
            } else {
                cameraInfoList = new ArrayList<>(listener.manager.getCameraList());
                otherDevices = new ArrayList<>(listener.manager.getOtherDevices());
                previousOtherCount = otherDevices.size();
                // Camera and lock devices are both seeded because splitBindedDevices is given the
                // combined list of every device loaded so far.
                cameraDevices.addAll(listener.manager.getCameraDevices());
                cameraDevices.addAll(listener.manager.getLockDevices());
                lockDevices = new ArrayList<>(listener.manager.getLockDevices());
                // The previous sizes mark where this page's additions begin in otherDevices and
                // lockDevices.
                previousLockCount = lockDevices.size();
            }

            String macIds = "";
            for (NHEDeviceListResult.DeviceList deviceList1 : deviceList) {
                CameraInfo cameraInfo = new CameraInfo(deviceList1);
                cameraInfoList.add(cameraInfo);
                BindedDeviceModel temp = listener.manager.toBindedDeviceModel(cameraInfo);
                // Collects every model from this page, whether or not isDel is set; this is what a
                // load-more event carries.
                addDevice.add(temp);
                boolean isDel = false;
                int uIndex = -1;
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

                if (uIndex != -1) {
                    newDevice.remove(uIndex);
                }

                for (BindedDeviceModel bindedDeviceModel : newSecondDevice) {
                    if (bindedDeviceModel != null && bindedDeviceModel.getDeviceId().equals(temp.getDeviceId())) {
                        newSecondDevice.remove(bindedDeviceModel);
                        // Breaking right after the removal keeps the for-each iterator from
                        // stepping over the modified list.
                        break;
                    }
                }


                // Lock, doorbell, cat-eye and lamp types go to lockDevices whatever isDel is.
                // Other types reach otherDevices only when isDel is false.
                if (MacType.SM_LOCK.equals(temp.getMacType()) || MacType.SM_DOORBELL.equals(temp.getMacType()) || MacType.SM_CAT_EYE.equals(temp.getMacType()) || MacType.SM_LAMP.equals(temp.getMacType())) {
                    lockDevices.add(temp);
                    if (!cameraInfo.isOnline()) {
                        macIds += cameraInfo.getSerialNumber() + ",";
                    }
                } else if (!isDel) {
                    otherDevices.add(temp);
                }

                if (!isDel) {
                    cameraDevices.add(temp);
                }
            }

            SDIotManager.getInstance().setCameraList(cameraInfoList);
            listener.manager.splitBindedDevices(cameraDevices);

            listener.manager.setOtherDevices(otherDevices);
            // Only the entries added by this page are appended. Example: previousOtherCount 3 and
            // two new others give subList(3, 5).
            newDevice.addAll(otherDevices.subList(previousOtherCount, otherDevices.size()));
            DeviceManager.getInstance().updateMainDevices(newDevice);

            newSecondDevice.addAll(lockDevices.subList(previousLockCount, lockDevices.size()));
            DeviceManager.getInstance().updateSecondaryDevices(newSecondDevice);

            if (listener.loadMore) {
                // A load-more page reports only its own models, while a first page reports the
                // full camera list.
                EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDMoreEvent(addDevice, new HttpStatus("1000000", "")));
            } else {
                EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDEvent(cameraInfoList, new HttpStatus("1000000", "")));
            }

        } else {
            if (deviceListResult != null) {
                deviceListResult.getData();
            }
            if (listener.loadMore) {
                EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDMoreEvent(new ArrayList<>(), new HttpStatus("failed", "")));
            } else {
                EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDEvent(new ArrayList<>(), new HttpStatus("failed", "")));
            }
        }
    }
}
