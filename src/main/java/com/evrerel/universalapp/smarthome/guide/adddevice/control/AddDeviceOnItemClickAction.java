/*
 * Handles a tap on a device type in the add-device flow: it drops repeated taps, records the
 * chosen type in shared state and sends the user to the matching add screen. Protocol devices open
 * either the IF3 router screen or an add-device URI and then post FinishAddEvent. All other
 * devices go through DeviceGuideHelper.startAddDevice with an access type read from the type's
 * attributes. Outcomes that stop the flow early are reported to the optional ActionResultListener
 * as numeric codes.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.guide.addprogress.hyrouter.AddHyRouterIF3Activity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeState;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceOnItemClickAction {

    public Activity activity;

    /**
     * Static, so the last click time and last type are shared by every instance of this action
     * rather than kept per screen.
     */
    public static long lastClickTime;
    public static final String[] unsupportedModels = new String[]{
            "Meizu MX4",
            "HUAWEI HUAWEI NXT-AL10",
            "HUAWEI HUAWEI NXT-CL00",
            "HUAWEI HUAWEI NXT-DL00",
            "HUAWEI HUAWEI NXT-TL00"
    };
    public static SmartHomeDeviceType lastDeviceType;

    /**
     * A click counts as a duplicate only when it repeats the previous type (same id, or both null)
     * within 1000 ms, or when the clock reads the same or an earlier time. Clicks on different
     * types never count. E.g. the same id at 10000 ms and then 10600 ms gives a 600 ms span, so
     * true; at 11200 ms the span is 1200 ms, so false. lastClickTime is updated even for
     * duplicates, while lastDeviceType is only set by handleItemClick.
     */
    public final boolean isDuplicateClick(SmartHomeDeviceType deviceType) {
        long clickTime = System.currentTimeMillis();
        boolean isDoubleClick;

        if (deviceType != null && lastDeviceType != null) {
            if (deviceType.getId() != lastDeviceType.getId()) {
                isDoubleClick = false;
            } else {            // 点击了同一个设备
                long timeSpan = clickTime - lastClickTime;
                isDoubleClick = !(timeSpan >= 1000 && timeSpan > 0);
            }
        } else if (deviceType != null || lastDeviceType != null) {
            isDoubleClick = false;
        } else {                // 两个都等于null
            long timeSpan = clickTime - lastClickTime;
            isDoubleClick = !(timeSpan >= 1000 && timeSpan > 0);
        }

        lastClickTime = clickTime;
        return isDoubleClick;
    }

    public AddDeviceOnItemClickAction(Activity activity) {
        this.activity = activity;
    }

    public void handleItemClick(AddDeviceDataSet dataSet, String operator,
                                int timeOutValue, boolean resetAction, ActionResultListener actionResultListener) {
        SmartHomeDeviceType item = dataSet.deviceType;
        // Authenticated data sets skip the duplicate check. Result code 9 reports a dropped
        // duplicate.
        if (!dataSet.isAuthened) {
            if (isDuplicateClick(item)) {
                if (actionResultListener != null) {
                    actionResultListener.onResult(9);
                }
                return;
            }
        }

        // Recorded before the null check, so a null type also becomes the type compared on the
        // next click.
        lastDeviceType = item;
        if (item != null) {
            // The data set is registered as pending under the type id as a string, and the type is
            // stored in SmartHomeState before any navigation.
            BindPopManager.getInstance().setPendingDevice(String.valueOf(item.getId()), dataSet);
            SmartHomeState.getInstance().setDeviceType(item);
            int deviceTypeId = item.getId();
            Logger2.getLogger("AddDeviceOnItemClickAction").debug("redirectUrl daimin add deviceTypeId = " + deviceTypeId);
            String accessTypeVal = DeviceGuideHelper.getAttributeValue(item, "accessType");
            //给商店赋值
            if (item.getAttributes() != null) {
                // Only the first attribute named storeUrl is used; without one, the data set keeps
                // its existing storeUrl.
                for (SmartHomeDeviceType.Attribute attr : item.getAttributes()) {
                    if ("storeUrl".equals(attr.getName())) {
                        dataSet.storeUrl = attr.getValue();
                        break;
                    }
                }
            }
            if (SmartHomeUtil.isProtocolDevice(item)) {
                Intent intent;
                // An if.protocol attribute equal to "0", ignoring case, selects the IF3 router
                // screen. Any other value, or no such attribute, builds the add-device URI, e.g.
                // ?deviceTypeId=12&deviceTypeName= followed by the URI-encoded name.
                if (item.getAttributeMap().containsKey("if.protocol")
                        && "0".equalsIgnoreCase(item.getAttributeMap().get("if.protocol").getValue())) {
                    intent = new Intent(activity, AddHyRouterIF3Activity.class);
                } else {
                    intent = new Intent();
                    intent.setData(Uri.parse(SmartHomeModuleInterface.URI_ADD_ANDLINK_DEVICE + "?deviceTypeId=" + deviceTypeId + "&deviceTypeName=" + Uri.encode(item.getName())));
                }
                activity.startActivity(intent);
                EventBus.getDefault().post(new FinishAddEvent());

            } else {
                // A missing or empty accessType defaults to "1".
                if (TextUtils.isEmpty(accessTypeVal)) {
                    accessTypeVal = "1";
                }

                // Any exception, including a NumberFormatException from a non-numeric accessType,
                // is reported as result code 10 instead of being propagated.
                try {
                    DeviceGuideHelper.startAddDevice(activity, dataSet, Integer.parseInt(accessTypeVal),
                            operator, timeOutValue, actionResultListener);
                } catch (Exception e) {
                    if (actionResultListener != null) {
                        actionResultListener.onResult(10);
                    }
                }
            }
        }
    }
}
