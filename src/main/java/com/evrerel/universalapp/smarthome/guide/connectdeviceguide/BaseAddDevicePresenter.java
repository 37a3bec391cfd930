/*
 * Provides defaults shared by every add-device presenter: the flow is not skippable, cancellable
 * or auto-started, and sits at step 0. It also carries an error message, an optional custom
 * message and a numeric failure type, which the sections read back. Subclasses supply retry,
 * onNextStep and the remaining contract methods.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.gson.Gson;

import java.util.Map;

public abstract class BaseAddDevicePresenter implements AddDeviceContract {

    public AddDeviceDataSet dataSet;
    public String errorMessage;
    public String customMessage;
    public int failedType = 0;

    public BaseAddDevicePresenter(AddDeviceDataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public AddDeviceDataSet getDataSet() {
        return dataSet;
    }


    /**
     * Clears only the error message; failedType and customMessage keep their values across a
     * reset.
     */
    @Override
    public void reset() {
        this.errorMessage = null;
    }


    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean isAutoStart() {
        return false;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }


    @Override
    public String getSubtitle() {
        return "";
    }



    @Override
    public int getStepIndex() {
        return 0;
    }


    @Override
    public void onSectionShown(AddFlowConstant.SectionType type) {

    }

    @Override
    public int getFailedType() {
        return failedType;
    }


    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setFailedType(int failedType) {
        this.failedType = failedType;
    }

    public void setErrorMessage(String errMsg) {
        this.errorMessage = errMsg;
    }


    /**
     * Reads the "failed.type" entry when it is present. A value of "3" sets failedType to 3. A
     * non-numeric or null value throws inside the try and leaves failedType unchanged.
     */
    public void readFailedType(Map<String, String> params) {
        if (params != null && params.containsKey("failed.type")) {
            try {
                setFailedType(Integer.valueOf(params.get("failed.type")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void openDeviceUrl(Activity activity, SmartHomeDevice device){
        Gson gson = new Gson();
        String json = gson.toJson(device);
        // Opens a VIEW intent whose URI is KEY_OPEN_URL followed by "did=" and the device id.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL
                + "did=" + device.getId()));
        activity.startActivity(i);
    }

    /**
     * Returns customMessage when it is non-empty, otherwise errorMessage, which may be null.
     */
    @Override
    public String getDisplayMessage() {
        if (TextUtils.isEmpty(customMessage)) {
            return errorMessage;
        }
        else{
            return customMessage;
        }
    }



    /**
     * Starting the connecting step is the same as retrying, so subclasses put the connection
     * attempt in retry.
     */
    @Override
    public void onNextStepStart() {
        retry();
    }
}
