/*
 * Runs the Andlink connect step of the add-device flow. The constructor builds an AndlinkManager,
 * registers a prepare section and then a connecting section, and starts the flow; onNextStep moves
 * from the prepare section to the connecting one. retry starts the manager's countdown and a
 * worker loop that polls for a device answer, while resultListener can also pick up the device
 * from search progress. Both paths write the shared volatile device under a lock, so the first
 * answer wins. The stopped flag, set by cancel or by showing the CONNECTING section, ends the loop
 * without posting a result.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.smarthome.StringPair;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDevicePresenter;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.SectionConnectingHyRouter;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.SectionPrepareHyRouter;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AndlinkConnectPresenter extends AddDevicePresenter {

    public AndlinkManager manager;
    /**
     * The worker loop in retry reads this once per second. It is volatile so that a cancel on
     * another thread is seen without locking.
     */
    public volatile boolean stopped;
    /**
     * Stays null until a device answers. It is written only inside a synchronized block with a
     * second null check, so a device, once found, is never replaced by the poll or by the search
     * callback.
     */
    public volatile IotDevice device;
    public String typeIcon;

    public AndlinkConnectPresenter(ConnectDeviceGuideView deviceGuideView, AddDeviceDataSet device) {
        super(deviceGuideView,device);
         // The poll in retry later accepts only answers whose device.type equals
         // getDeviceTypeId(), so this value decides which devices it can find.
         setDeviceTypeId(String.valueOf(30103));
        manager = new AndlinkManager();

        // Returns true for the operation "qlink/netinfo" and false for every other operation.
        manager.setInterceptor(new AndlinkManager.Interceptor2() {
            @Override
            public boolean intercept(String operation) {
                return "qlink/netinfo".equals(operation);
            }
        });

        typeIcon = device.deviceTypeIcon;
        // Sections are added in flow order, prepare first and then connecting. getCurrentFragment
        // returns the prepare section.
        BaseSection section = new SectionPrepareHyRouter();
        section.setMainView(deviceGuideView);
        section.setMainPresenter(this);
        addSection(section);
        section = new SectionConnectingHyRouter();
        section.setMainView(deviceGuideView);
        section.setMainPresenter(this);
        addSection(section);

        onStart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getStepIndex() {
        return 16;
    }

    /**
     * Compares the string type id against six listed ids; only these use the type name as the
     * subtitle.
     */
    public final boolean isHyRouterModel() {
        switch (getDeviceTypeId()) {
            case "500282":
            case "500340":
            case "500341":
            case "500342":
            case "500343":
            case "500344":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onNextStep(AddFlowConstant.SectionType currentStep, String... args) {
        switch (currentStep) {
            case PREPARE_GATEWAY:
                switchSection2(AddFlowConstant.SectionType.CONNECTING_HY);
                break;
            default:
                break;
        }
    }


    @Override
    public Fragment getCurrentFragment() {
        return getSection(AddFlowConstant.SectionType.PREPARE_GATEWAY);
    }


    @Override
    public void onSectionShown(AddFlowConstant.SectionType type) {
        // Setting stopped here ends the retry loop, and because stopped is then true, the loop
        // posts neither a failure nor a found event.
        if (AddFlowConstant.SectionType.CONNECTING == type) {
            stopped = true;
            manager.cancelCountdown();
        }
    }

    @Override
    public String getSubtitle() {
        if (isHyRouterModel()) {
            return getDeviceTypeName();
        }
        return super.getSubtitle();
    }




    @Override
    public boolean isCancellable() {
        return true;
    }


    /**
     * Each call resets stopped and starts a new countdown and a new loop. If a device was already
     * found, the new loop ends at once and goes straight to the found branch.
     */
    @Override
    public void retry() {
        // 启动倒计时
        manager.startDefaultCountdown(resultListener);
        stopped = false;
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                // 线程监听倒计时
                int leftTime = 60;
                while (!stopped && null == device && leftTime > 1) {
                    if (leftTime % 5 == 0) {
                        AppExecutors.execute(new Runnable() {
                            @Override
                            public void run() {
                                manager.waitForDeviceResponse(4000L, new IResultListener() {
                                    @Override
                                    public void onProgress(String action, Map<String, String> progress) {

                                    }

                                    @Override
                                    public void onFailed(String action, Map<String, String> errorDescription) {
                                    }

                                    @Override
                                    public void onSuccess(String action, Map<String, String> result) {
                                        String deviceTypeStr = result.get("device.type");
                                        try {
                                            // Only an answer whose device.type equals this flow's
                                            // type id is taken; other answers are ignored, and any
                                            // exception is only printed.
                                            if (getDeviceTypeId().equals(deviceTypeStr)) {
                                                String macStr = result.get("source.address");
                                                // Locks the presenter and checks again, since the
                                                // search callback in resultListener may create the
                                                // device at the same moment.
                                                synchronized (AndlinkConnectPresenter.this) {
                                                    if (null == device) {
                                                        device = new IotDevice<>(2, deviceTypeStr, null, new IotDevice.CableDevice(macStr));
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    leftTime--;
                    SystemClock.sleep(1000);
                }
                // 休眠后回调
                if (!stopped) {
                    if (null == device) {
                        setFailedType(1);
                        postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.failed", getDeviceTypeId()));
                    } else {
                        // 查找到设备后的流程
                        postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.find.device", getDeviceTypeId()));
                        // Once a device is found, the countdown is updated with 30 and
                        // resultListener takes over device events before setDevice and
                        // sendWlantest run.
                        manager.updateCountdown(30);
                        manager.listenForDeviceEvents(resultListener);
                        manager.setDevice(device);
                        manager.sendWlantest(new IResultListener() {
                            @Override
                            public void onProgress(String operation, Map<String, String> result) {

                            }

                            @Override
                            public void onFailed(String operation, Map<String, String> result) {
                                // A failure of this call posts the same failed event as
                                // resultListener.onFailed, after reading the failed type from the
                                // result.
                                readFailedType(result);
                                postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.failed", getDeviceTypeId()));
                            }

                            @Override
                            public void onSuccess(String operation, Map<String, String> result) {
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Passed to the countdown and to listenForDeviceEvents. It turns manager callbacks into
     * ConnectDeviceResultEvents for the view.
     */
    public IResultListener resultListener = new IResultListener() {
        @Override
        public void onProgress(String operation, Map<String, String> result) {
            switch (operation) {
                case "time.left.update":
                    postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.countdown", result.get("time.left")));
                    break;
                case "qlink/searchgw":
                    // Unlike the poll in retry, this accepts any type that is all digits and valid
                    // for ResourceUtil, not only this flow's type id.
                    if (null == device) {
                        try {
                            String deviceType = result.get("device.type");
                            // A null type throws inside isDigitsOnly, and an empty or too long
                            // type throws in Integer.valueOf ("" and "99999999999" both fail). The
                            // catch swallows each of these, so no device is made.
                            if (TextUtils.isDigitsOnly(deviceType)
                                    && ResourceUtil.isValidDeviceType(Integer.valueOf(deviceType))) {
                                String macAddress = result.get("source.address");

                                synchronized (AndlinkConnectPresenter.this) {
                                    if (null == device) {
                                        device = new IotDevice<>(2, deviceType, null, new IotDevice.CableDevice(macAddress));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String operation, Map<String, String> errorDescription) {
            readFailedType(errorDescription);
            postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.failed", getDeviceTypeId()));
        }

        @Override
        public void onSuccess(String operation, Map<String, String> result) {
            switch (operation) {
                // Uses the device.mac value as the device name, but only when that key is present.
                case "qlink/success":
                    if(null!=result){
                        if(result.containsKey("device.mac")){
                            setDeviceName(result.get("device.mac"));
                        }
                    }
                    break;
                case "qlink/regist":
                    // These posts run on a worker thread. The device id becomes the ssid and is
                    // sent both as a StringPair on the default EventBus and in the bind-success
                    // event.
                    AppExecutors.execute(new Runnable() {
                        @Override
                        public void run() {
                            String deviceId = result.get("device.id");
                            setSsid(deviceId);
                            EventBus.getDefault().post(new StringPair(deviceId, getDeviceTypeId()));
                            postEvent(new SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent("connect.device.bind.success", getDeviceTypeId(), deviceId));
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void cancel() {
        super.cancel();
        // Ends the retry loop at its next check, at most about a second later, with no result
        // posted, and stops the countdown.
        stopped = true;
        manager.cancelCountdown();
    }

}
