/*
 * Decides, after an add-device flow, whether to open the success page or the failure page. It is a
 * lazily created singleton that holds the pending device id and data set, which callers set and
 * clear. showAddDevicePop records the ids of local main devices of the target type, fetches the
 * remote list, and treats a same-type device that is missing from that record, or flagged new, as
 * the added one. bindExistingDevice opens the success page at once when the id is known locally;
 * otherwise it fetches the device first, adding a placeholder if the fetch returns null.
 * startSuccessActivity reads the pending data set for the connect type name, so setPendingDevice
 * should be called before it.
 */
package com.evrerel.universalapp.smarthome.base.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddDeviceFailedActivity2;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.http.model.listener.SmartHomeOneDeviceListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备绑定弹框管理类，打开添加成功/失败页面
 */
public class BindPopManager {

    /**
     * Double-checked locking depends on this being volatile, so no thread sees a half-built
     * instance.
     */
    public static volatile BindPopManager instance;
    public LocalBroadcastManager broadcastManager;

    /**
     * An empty string, not null, means there is no pending device; both clear methods reset it to
     * empty.
     */
    public String pendingDeviceId = "";
    public AddDeviceDataSet pendingDataSet = null;
    public String currentDeviceId;

    /**
     * Holds the List.toString form of local ids, such as "[a, b]", which containsId parses back.
     */
    public String deviceIdsText;
    public String pendingRemark = "";

    public BindPopManager() {
        broadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
    }

    public static BindPopManager getInstance() {
        if (instance == null) {
            synchronized (BindPopManager.class) {
                if (instance == null) {
                    instance = new BindPopManager();
                }
            }
        }
        return instance;
    }

    public AddDeviceDataSet getPendingDataSet() {
        return pendingDataSet;
    }

    public void showAddDevicePop(final Context context, final AddDeviceDataSet dataSet, final int orderId, final String time, final String type, final boolean isAddStatus, final String eid) {

        final int deviceTypeId = dataSet.getDeviceTypeId();

        // The local ids are captured before the remote fetch, so any device of this type that
        // appears only in the fetched list counts as newly added.
        List<String> ids = new ArrayList<>();
        List<SmartHomeDevice> mainDevices = SmartHomeDeviceManager.getInstance().getMainDevices();
        for (SmartHomeDevice device : mainDevices) {
            if (deviceTypeId == device.getDeviceTypeId()) {
                ids.add(device.getId());
            }
        }
        deviceIdsText = ids.toString();

        SmartHomeDeviceManager.getInstance().fetchRemoteDeviceList(new SmartHomePublicListener() {
            @Override
            public void onGetDeviceList(List<SmartHomeDevice> deviceList) {
                // A null list is treated as a failed fetch and opens the failure page with the
                // caller's original arguments.
                if (null == deviceList) {
                    AddDeviceFailedActivity2.startActivity(context, dataSet, orderId, time, type, isAddStatus, eid);
                    return;
                }
                boolean positive = false;
                for (SmartHomeDevice device : deviceList) {
                    if (null == device) {
                        continue;
                    }
                    if (deviceTypeId == device.getDeviceTypeId()) {
                        // The first same-type device that is absent from the record or flagged new
                        // wins; for example, a record of "[a, b]" and remote devices a, b, c pick
                        // c.
                        if (!containsId(deviceIdsText, device.getId()) || device.isNewDevice()) {
                            currentDeviceId = device.getId();
                            positive = true;
                            break;
                        }
                    }
                }

                if (positive) {
                    // This path passes type "3" to the success page, while bindExistingDevice
                    // passes "2".
                    startSuccessActivity(context, currentDeviceId, deviceTypeId, "", "3");
                } else {
                    AddDeviceFailedActivity2.startActivity(context, dataSet, orderId, time, type, isAddStatus, eid);
                }
            }
        }, 5);
    }

    public void bindExistingDevice(final Context context, final String deviceId, final int deviceTypeId, final String remark, final SmCallBackListener callBackListener) {
        // An empty id returns without opening any page or calling the listener.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        //设备已在列表中，直接打开成功页
        if (SmartHomeDeviceManager.getInstance().containsDevice(deviceId)) {
            startSuccessActivity(context, deviceId, deviceTypeId, remark, "2");
            if (callBackListener != null) {
                callBackListener.onSuccess("", "");
            }
        } else {
            SmartHomeDeviceManager.getInstance().fetchDevice(deviceId, new SmartHomeOneDeviceListener() {
                @Override
                public void onGetDevice(SmartHomeDevice device) {
                    // The check is repeated because the device may have been added locally while
                    // the fetch was in flight, and adding it again is avoided.
                    if (!SmartHomeDeviceManager.getInstance().containsDevice(deviceId)) {
                        if (null == device) {
                            // The placeholder carries only the id and type, so the local list
                            // still gains an entry when the fetch yields nothing.
                            device = new SmartHomeDevice();
                            device.setId(deviceId);
                            device.setDeviceTypeId(deviceTypeId);
                        }
                        SmartHomeDeviceManager.getInstance().addDevice(device);
                    }
                    startSuccessActivity(context, deviceId, deviceTypeId, remark, "2");
                    if (callBackListener != null) {
                        callBackListener.onSuccess("", "");
                    }
                }
            });
        }
    }

    /**
     * Any exception from starting the page, including from reading the connect type name, is
     * logged and swallowed.
     */
    public final void startSuccessActivity(Context context, String deviceId, int deviceTypeId, String remark, String type) {
        try {
            AddDeviceSuccessActivity.startActivity(context, deviceId, deviceTypeId, remark, type, SmartHomeDeviceUtil.getCurrentConnectTypeName(getPendingDataSet()));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getLogger("SmartHomeBindPopManager").log("onEvent: exception " + e.getMessage());
        }
    }

    public void setPendingDeviceId(String pendingDeviceId) {
        this.pendingDeviceId = pendingDeviceId;
    }

    private static boolean containsId(String idsText, String id) {
        // Strips the surrounding brackets and splits on ", ", the separator List.toString uses;
        // for "[]" the inner text is empty and split yields one empty string, so only an empty id
        // matches.
        String inner = idsText.substring(1, idsText.length() - 1);
        for (String s : inner.split(", ", -1)) {
            if (s.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void setPendingDevice(String pendingDeviceId, AddDeviceDataSet dataSet) {
        this.pendingDeviceId = pendingDeviceId;
        this.pendingDataSet = dataSet;
    }

    public String getPendingDeviceId() {
        return pendingDeviceId;
    }

    // 与待处理设备一致时清除
    public void clearPendingDeviceIfMatch(String modelId) {
        // Clears only when the given id equals the pending one, so a callback for a different
        // device leaves the pending state in place.
        if (!TextUtils.isEmpty(modelId) && modelId.equals(pendingDeviceId)) {
            pendingDeviceId = "";
            pendingDataSet = null;
        }
    }

    public LocalBroadcastManager getBroadcastManager() {
        return broadcastManager;
    }

    public void clearPendingDevice() {
        // The id and data set are always reset together, so neither outlives the other.
        pendingDeviceId = "";
        pendingDataSet = null;
    }
}
