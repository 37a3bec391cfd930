/*
 * Base presenter for a device-adding flow. It builds the connecting, success and failure sections,
 * keeps them in a map keyed by section type, and moves the shared view between them. Results
 * arrive as ConnectDeviceResultEvent posts on the default EventBus, which the presenter joins in
 * onStart and leaves in onStop. An event ends the flow only when its value matches deviceTypeId.
 * handleResult first cancels, which unregisters from the bus, and then posts the section switch
 * through AppExecutors.postMain.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.BackgroundTask;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.SectionConnectSuccess;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AddDevicePresenter extends BaseAddDevicePresenter  {

    /**
     * Set from the data set's numeric type id turned into a string. onEvent compares it with
     * equals against each event's value, so it must stay non-null while the presenter is
     * subscribed.
     */
    public String deviceTypeId;
    public String deviceTypeName;
    public String deviceName;
    /**
     * Also returned by getDeviceId, so setSsid changes both getters.
     */
    public String ssid;
    public ConnectDeviceGuideView mainView;
    /**
     * cancel clears this flag; nothing in this class sets it to true.
     */
    public boolean running;
    public BackgroundTask pendingRequest;
    public EventBus eventBus;

    /**
     * Default of 60 returned by getTimeoutSeconds; subclasses may overwrite it.
     */
    public int timeoutSeconds = 60;

    /**
     * Holds one fragment per section type. Adding a second section of the same type replaces the
     * first, and getSection returns null for a type that was never added.
     */
    public Map<AddFlowConstant.SectionType, Fragment> sections = new HashMap<>();

    public AddDevicePresenter(ConnectDeviceGuideView mainView, AddDeviceDataSet dataSet) {
        super(dataSet);
        this.mainView = mainView;
        this.deviceTypeId = String.valueOf(dataSet.getDeviceTypeId());
        this.deviceTypeName = dataSet.getDeviceTypeName();
        this.eventBus = EventBus.getDefault();

        // Every presenter registers the progress, success and failure sections. Subclasses add
        // their own through addSection.
        SectionConnecting2 progress = new SectionConnecting2();
        progress.setMainView(mainView);
        progress.setMainPresenter(this);

        BaseSection success = new SectionConnectSuccess();
        success.setMainView(mainView);
        success.setMainPresenter(this);

        BaseSection failed = new SectionConnectFailed();
        failed.setMainView(mainView);
        failed.setMainPresenter(this);

        addSection(progress);
        addSection(success);
        addSection(failed);
    }

    public static ConnectDeviceGuideView viewOf(AddDevicePresenter presenter) {
        return presenter.mainView;
    }

    @Override
    public void reset() {
        // The base reset clears the error message. cancel then marks the flow stopped and leaves
        // the event bus.
        super.reset();

        cancel();
    }

    public void addSection(BaseSection sectionFragment) {
        sections.put(sectionFragment.getSectionType(), sectionFragment);
    }

    @Override
    public int getImageResource() {
        return 0;
    }

    @Override
    public String getTitle(AddFlowConstant.SectionType type) {
        Context context = AppContextHolder.getInstance().getAppContext();
        // The title is the "add device" resource text followed directly by the device type name.
        // It is the same for every section type.
        return context.getResources().getString(R.string.hardware_device_add) + getDeviceTypeName();
    }

    @Override
    public String getDeviceNotReadyText() {
        return null;
    }

    @Override
    public String getTipsText() {
        return null;
    }

    @Override
    public void onHelpRequested() {
    }

    @Override
    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    @Override
    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getDeviceId() {
        return ssid;
    }

    @Override
    public String getDeviceType() {
        return deviceTypeId;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    @Override
    public String getConditionText() {
        return null;
    }

    /**
     * Teardown reuses reset, so the presenter leaves the bus and forgets its error message.
     */
    @Override
    public void onDestroy() {
        reset();
    }

    public void setDeviceTypeId(String typeId) {
        this.deviceTypeId = typeId;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Final, so subclasses can't change the mapping. SUCCESS shows the success section, FAILED and
     * TIMEOUT both show the failure section, and any other code only cancels.
     */
    public final void handleResult(AddFlowConstant.ResultCode resultCode) {
        cancel();
        switch(resultCode) {
            case SUCCESS:
                switchSection2(AddFlowConstant.SectionType.CONNECT_SUCCESS);
                break;
            case FAILED:
            case TIMEOUT:
                switchSection2(AddFlowConstant.SectionType.CONNECT_FAILED);
                break;
            default:
                break;
        }
    }

    public Fragment getSection(AddFlowConstant.SectionType type) {
        return sections.get(type);
    }

    /**
     * Clears running and calls onStop, which unregisters from the bus, so onEvent receives no
     * further result events.
     */
    public void cancel() {
        running = false;
        if (pendingRequest != null) {
            // a pending request cannot be cancelled here
            throw null;
        }
        onStop();
    }

    /**
     * The section is looked up inside the runnable, so it is resolved when the posted task runs,
     * not when it is queued. A type with no registered section passes null to switchSection.
     */
    public void switchSection2(final AddFlowConstant.SectionType sectionType) {
        AppExecutors.postMain(new Runnable() {

            @Override
            public void run() {
                viewOf(AddDevicePresenter.this).switchSection(getSection(sectionType));
            }
        });
    }

    /**
     * Does nothing when eventBus is null.
     */
    public void postEvent(Object event) {
        if (eventBus != null) {
            eventBus.post(event);
        }
    }

    public String getResString(int id) {
        return AppContextHolder.getInstance().getAppContext().getString(id);
    }

    /**
     * Runs on the main thread. For already-bound and bind-failed events, the failure type and
     * error message are written even when the value names another device type; only the result
     * handling waits for a match. Example: "connect.device.bind.failed" whose value equals
     * deviceTypeId sets failedType to 3 and shows the failure section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        String value = event.getValue();
        String type = event.getType();
        switch (type) {
            case "connect.device.already.bound":
                setFailedType(8);
                setErrorMessage(getResString(R.string.hardware_already_bind));
                if (deviceTypeId.equals(value)) {
                    handleResult(AddFlowConstant.ResultCode.FAILED);
                }
                break;
            case "connect.device.bind.failed":
                setFailedType(3);
                if (deviceTypeId.equals(value)) {
                    handleResult(AddFlowConstant.ResultCode.FAILED);
                }
                break;
            // A plain connection failure leaves failedType and the error message unchanged.
            case "connect.device.failed":
                if (deviceTypeId.equals(value)) {
                    handleResult(AddFlowConstant.ResultCode.FAILED);
                }
                break;
            case "connect.device.bind.success":
                if (deviceTypeId.equals(value)) {
                    handleResult(AddFlowConstant.ResultCode.SUCCESS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {

        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
