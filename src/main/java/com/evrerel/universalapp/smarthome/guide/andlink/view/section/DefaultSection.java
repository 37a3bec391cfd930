/*
 * Supplies the fixed configuration for the screen shown after a device connects: every visibility
 * flag is true and each text or image getter returns one resource id. The two click listeners
 * carry the actions. The check-device listener reads the nickname from the NicknameInputProvider,
 * makes sure the device is registered with SmartHomeDeviceManager, passes it to
 * AddDeviceContract.openDeviceUrl and then finishes the activity. The add-another listener instead
 * returns a result to the activity that started this one.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDeviceContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 模块介绍：默认配置
 */
public class DefaultSection implements ConnectSuccessUiBuilder {

    /**
     * Read only when the check-device button is clicked; if its input field is null, the device
     * type name is used as the nickname.
     */
    public NicknameInputProvider view;
    public AddDeviceContract guide;

    public Activity activity;

    public DefaultSection(Activity activity, NicknameInputProvider view, AddDeviceContract guide) {
        this.activity = activity;
        this.view = view;
        this.guide = guide;
    }

    @Override
    public int getTopImageRes() {
        return R.drawable.hardware_connect_device_success;
    }

    @Override
    public boolean isTipVisible() {
        return true;
    }

    @Override
    public int getAddAnotherDeviceText() {
        return R.string.hardware_add_more;
    }

    @Override
    public int getTipText() {
        return R.string.hardware_set_default_name;
    }

    @Override
    public int getDescriptionText() {
        return R.string.hardware_add_name_tips;
    }

    @Override
    public boolean isNicknameInputVisible() {
        return true;
    }

    @Override
    public int getCheckDeviceText() {
        return R.string.hardware_check_device;
    }

    @Override
    public boolean isCheckDeviceButtonVisible() {
        return true;
    }

    @Override
    public boolean isDescriptionVisible() {
        return true;
    }

    @Override
    public View.OnClickListener getCheckDeviceClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null guide no device is created or opened, but the activity below still
                // finishes.
                if (guide != null) {
                    SmartHomeDeviceManager model = SmartHomeDeviceManager.getInstance();
                    String deviceId = guide.getDeviceId();
                    // The type name is the default nickname. A non-null input field overrides it
                    // even when its text is empty, after the text is cut to 15 characters.
                    String nickname = guide.getDeviceTypeName();
                    if (view.getInputSetNickname() != null) {
                        nickname = limitNickname(view.getInputSetNickname()
                                .getText().toString());
                    }
                    SmartHomeDevice device = SmartHomeDeviceManager.getInstance()
                            .findDeviceById(deviceId);
                    // A device the manager already knows keeps its stored data. Only an unknown id
                    // gets a new device, built with the type id parsed by Integer.valueOf, which
                    // throws NumberFormatException for a non-integer string.
                    if (device == null) {
                        device = new SmartHomeDevice(deviceId,
                                Integer.valueOf(guide.getDeviceTypeId()), nickname, false);
                        model.addDevice(device);
                    }
                    guide.openDeviceUrl(activity, device);
                }

                activity.finish();
            }

        };
    }

    @Override
    public View.OnClickListener getAddAnotherDeviceClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Finishes with RESULT_OK and an intent holding this key with value 0, so the
                // starting activity receives it through its result callback.
                intent.putExtra("start.activity.for.result.add.xhy.gateway.intent", 0);
                getHostActivity().setResult(Activity.RESULT_OK, intent);
                getHostActivity().finish();
            }
        };
    }

    @Override
    public boolean isAddAnotherDeviceButtonVisible() {
        return true;
    }

    /**
     * Keeps at most the first 15 characters: a 20-character name comes back as its first 15, and a
     * name of 15 or fewer is returned unchanged.
     */
    public final String limitNickname(String nickname) {
        if (nickname.length() > 15) {
            nickname = nickname.substring(0, 15);
        }
        return nickname;
    }

    public Activity getHostActivity() {
        return activity;
    }
}
