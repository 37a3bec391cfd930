/*
 * Supplies the success-page look for products with no special needs: every element is shown, each
 * with a fixed drawable or string resource. The check listener finds or registers the connected
 * device and has the presenter open it. The add-more listener hands RESULT_OK back to the
 * activity's caller. Both listeners then close the activity.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDeviceContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 无特殊需求的产品的UI默认表现
 *
 */
public class DefaultSuccessUiBuilder implements SuccessUiBuilder {

    /**
     * These public fields are read at click time, not at construction, so reassigning one changes
     * what a later click uses.
     */
    public AddDeviceContract presenter;
    public ConnectSuccessView view;
    public Activity activity;

    public DefaultSuccessUiBuilder(Activity activity, ConnectSuccessView view, AddDeviceContract presenter) {
        this.activity = activity;
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    public int getImageRes() {
        return R.drawable.hardware_connect_device_success;
    }

    @Override
    public boolean isTipVisible() {
        return true;
    }

    @Override
    public int getDefaultNameTextRes() {
        return R.string.hardware_set_default_name;
    }

    @Override
    public boolean isDescriptionVisible() {
        return true;
    }

    @Override
    public int getNameTipsTextRes() {
        return R.string.hardware_add_name_tips;
    }

    @Override
    public boolean isNicknameVisible() {
        return true;
    }

    @Override
    public int getCheckTextRes() {
        return R.string.hardware_check_device;
    }

    @Override
    public boolean isCheckVisible() {
        return true;
    }

    @Override
    public View.OnClickListener getCheckListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a presenter no device is looked up or opened, but the activity still
                // finishes below.
                if (presenter != null) {
                    SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
                    // The presenter's SSID serves as the device id both for the lookup and for a
                    // newly created device.
                    String did = presenter.getSsid();
                    String nickname = presenter.getDeviceTypeName();
                    // When an input field exists, its text, cut to 15 characters, replaces the
                    // presenter's type name as the nickname.
                    if (view.getInputSetNickname() != null) {
                        nickname = trimNickname(view.getInputSetNickname().getText().toString());
                    }
                    SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(did);
                    // Only an unknown id creates and adds a device; an existing device is opened
                    // as stored, and the nickname is used only for a new one.
                    if (device == null) {
                        device = new SmartHomeDevice(did, Integer.valueOf(presenter.getDeviceTypeId()), nickname, false);
                        manager.addDevice(device);
                    }
                    presenter.openDeviceUrl(activity, device);
                }
                activity.finish();
            }
        };
    }

    @Override
    public boolean isAddMoreVisible() {
        return true;
    }

    /**
     * Keeps at most the first 15 characters: a 20-character name becomes its first 15, and a
     * 10-character name comes back unchanged.
     */
    public final String trimNickname(String nickName) {
        return nickName.length() > 15 ? nickName.substring(0, 15) : nickName;
    }

    @Override
    public int getAddMoreTextRes() {
        return R.string.hardware_add_more;
    }

    @Override
    public View.OnClickListener getAddMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's caller receives RESULT_OK with this extra set to 0.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("start.activity.for.result.add.xhy.gateway.intent", 0);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        };
    }

    public Activity getActivity() {
        return activity;
    }
}
