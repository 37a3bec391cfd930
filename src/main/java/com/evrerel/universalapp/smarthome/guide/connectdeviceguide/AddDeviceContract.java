package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * Contract between the guide sections and the presenter that drives a device-adding flow.
 */
public interface AddDeviceContract {

    public boolean isSkippable();
    public boolean isCancellable();
    public boolean isAutoStart();

    public void onSectionShown(AddFlowConstant.SectionType type);
    public String getTitle(AddFlowConstant.SectionType type);
    public String getErrorMessage();
    public String getDisplayMessage();
    public String getConditionText();
    public String getTipsText();
    public String getDeviceNotReadyText();
    public String getDeviceTypeId();
    public String getDeviceTypeName();
    public String getDeviceName();
    public AddDeviceDataSet getDataSet();
    public String getSsid();

    /** The id of the device the flow registered (kept in the ssid slot once registration answers). */
    public String getDeviceId();

    /** The device type id that picks the success page's content. */
    public String getDeviceType();


    public int getTimeoutSeconds();
    public int getImageResource();

    public void onDestroy();

    public void onHelpRequested();

    public void reset();

    public void onStart();

    public void onStop();

    public void openDeviceUrl(Activity activity, SmartHomeDevice device);

    /**
     * Values carry section-specific input. The Wi-Fi section sends SSID then password; the
     * instruction and gateway sections send none.
     */
    public void onNextStep(AddFlowConstant.SectionType sectionType, String... values);

    public void retry();

    /** The connecting section is up: the connection attempt starts. */
    public void onNextStepStart();

    public String getSubtitle();


    public int getStepIndex();
    public int getFailedType();

    /**
     * The fragment the flow currently shows.
     */
    public Fragment getCurrentFragment();
}
