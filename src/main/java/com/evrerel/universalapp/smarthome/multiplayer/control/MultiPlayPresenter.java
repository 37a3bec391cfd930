/*
 * Presenter for the multi-camera screen. It loads the bound camera devices, orders them by stored
 * sort numbers and hands the ordered list to the view. Between onResume and onStop it forwards
 * camera messages and online/offline events to the view. The view swaps cameras through
 * changeCameraPosition, and saveDeviceSortNum writes the new order back to DeviceManager.
 */
package com.evrerel.universalapp.smarthome.multiplayer.control;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.multiplayer.view.CameraListener;
import com.evrerel.universalapp.smarthome.multiplayer.view.MultiPlayerActivity;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MultiPlayPresenter implements CameraListController, OnCameraMessageListener {


    public CameraListener view;
    /**
     * Snapshot of the camera order as loaded in onCreate; saveDeviceSortNum reads it to learn
     * which sort number each slot held.
     */
    public ArrayList<CameraInfo> cameraList = new ArrayList<>();
    /**
     * Working order shown by the view and permuted by changeCameraPosition.
     */
    public ArrayList<CameraInfo> sortedCameraList = new ArrayList<>();
    public HashMap<String, Integer> sortNumMap = new HashMap<>();//device_id -> sortNumber
    public MultiPlayPresenter(MultiPlayerActivity activity) {
        this.view = activity;
    }

    @Override
    public void onCreate() {
        sortNumMap.putAll(DeviceManager.getInstance().getDeviceIndexMapOrFetch());
        // loadCameraList appends to sortedCameraList without clearing it, so running onCreate
        // again adds a second copy of every camera.
        loadCameraList();
        // Copies the loaded order before any swap, which keeps cameraList index-aligned with
        // sortedCameraList.
        cameraList.addAll(sortedCameraList);
        view.notifyRecyclerView(sortedCameraList);
    }

    @Override
    public void onResume() {
        SDIotManager.getInstance().registerCameraMessageListener2(this);
    }

    @Override
    public void onStop() {
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
        // The tip flag is stored per account by appending the account to the key, and commit
        // writes it synchronously.
        CommonResource.getInstance().getSharedPreferences().edit().putBoolean("hardware_multi_play_tip" + UserInfo2.getInstance().getAccount(), true).commit();
    }

    @Override
    public void saveDeviceSortNum() {
        HashMap<String, Integer> orderedMap = DeviceManager.getInstance().getDeviceIndexMapOrFetch();
        // Sort numbers stay with their slots while the cameras move: the camera now at index i
        // takes the number of the camera originally at i. Example: loaded [A=5, B=4, C=3], then
        // swapping 0 and 2 gives [C, B, A], saved as C=5, B=4, A=3. cameraList is indexed up to
        // sortedCameraList's size, so both lists must have the same length.
        for (int i = 0; i < sortedCameraList.size(); i++) {
            // the camera devices' ids are the cameras' source ids; a place with no stored number counts
            // down from the list's size, as the device list numbers them (highest first)
            Integer surrenderSortNumber = sortNumMap.get(cameraList.get(i).getSrcId());
            orderedMap.put(sortedCameraList.get(i).getSrcId(), surrenderSortNumber != null ? surrenderSortNumber : cameraList.size() - i);
        }
        DeviceManager.getInstance().setDeviceIndexMap(orderedMap);
    }

    @Override
    public void changeCameraPosition(int from, int to) {
        // An empty list or any out-of-range index is logged and ignored.
        if (sortedCameraList.size() == 0 || from < 0 || from >= sortedCameraList.size() || to >= sortedCameraList.size() || to < 0) {
            Logger2.getLogger("multiplayactivity").log(String.format(Locale.getDefault(), "changeCameraPosition from = %d, to = %d", from, to));
            return;
        }
        // Swaps the two entries rather than moving one: from 0 to 2 in [A, B, C] gives [C, B, A],
        // not [B, C, A].
        Collections.swap(sortedCameraList, from, to);
    }

    public final void applySortNum(List<BindedDeviceModel> deviceList) {
        if (sortNumMap == null) {
            return;
        }
        for (BindedDeviceModel device : deviceList) {
            // Devices with no stored number keep the sort number they already carry.
            if (sortNumMap.containsKey(device.getDeviceId())) {
                device.setSortNum(sortNumMap.get(device.getDeviceId()));
            }
        }
        // Sorts the list in place by BindedDeviceModel's natural ordering.
        Collections.sort(deviceList);
    }

    public final List<CameraInfo> loadCameraList() {
        List<BindedDeviceModel> deviceList = SDIotManager.getInstance().getCameraDevices();
        if (deviceList != null && deviceList.size() > 0) {
            applySortNum(deviceList);
            for (BindedDeviceModel device : deviceList) {
                CameraInfo temp = SDIotManager.getInstance().getCameraInfo(device.getDeviceId());
                // Devices without CameraInfo are dropped, so the camera list can be shorter than
                // the device list.
                if (temp != null) {
                    sortedCameraList.add(temp);
                }
            }
        }
        return sortedCameraList;
    }

    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType type, Object data, Map<String, String> param) {
        if (type == OnCameraMessageListener.MessageType.CameraMessage) {
            if (data instanceof XmppSettingsRequest) {
                XmppSettingsRequest request = (XmppSettingsRequest) data;
                if (request.getRequest() == 1816) { // 1816：摄像头开关设置
                    // The parameter value is turned into a string and parsed as an int; a
                    // non-numeric value throws NumberFormatException out of this callback.
                    int privacy = Integer.parseInt(String.valueOf(request.getParamValue()));
                    view.onCameraTurnOnOff(request.getSrcId(), privacy);
                }
            }
        } else if (type == OnCameraMessageListener.MessageType.CancelShare) {
            // For a share cancellation the payload is the camera id as a String; other payload
            // types are ignored.
            if (data instanceof String) {
                String id = (String) data;
                view.onCameraCancel(id);
            }
        }
    }

    @Override
    public void onCameraOnline(String cameraId, String data, Object object) {
        view.onCameraOnline(cameraId);
    }

    @Override
    public void onCameraOffline(String cameraId, String data, Object object) {
        view.onCameraOffline(cameraId);
    }
}
