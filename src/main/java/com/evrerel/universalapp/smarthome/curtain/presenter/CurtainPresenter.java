/*
 * Drives a curtain control screen. It turns the user's open, close, stop and position actions into
 * single-parameter POST requests, and it feeds the latest reported curtain position and online
 * state back to the view. Configured command codes are read once from the control model at
 * construction. Each successful command, each poll tick and each push of the device's
 * online/offline state runs loadCurtainPosition. That method reads the parameter history and posts
 * the found position to the view on the main thread. The device field is shared between the poll
 * path and the push-event handler, which may replace it.
 */
package com.evrerel.universalapp.smarthome.curtain.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.honyar.curtain.view.HonyarCurtainView;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * startRefresh must be called for periodic polling to begin; construction alone only parses the
 * command codes and sends no request.
 */
public class CurtainPresenter extends PollingPresenter {
    public HonyarCurtainView view;
    public SmDeviceHttpManager deviceManager;
    public SmartHomeDevice device;
    /**
     * The default command codes for the curtainStatus parameter. parseCurtainStatus may overwrite
     * all three at once, but only from a configured list of exactly three entries.
     */
    public String openValue = "0";
    public String closeValue = "1";
    public String stopValue = "2";

    public ControlModel controlModel;

    public Logger2 logger = Logger2.getLogger(CurtainPresenter.class.getSimpleName());

    public int position;

    public CurtainPresenter(HonyarCurtainView view, String deviceId, int position, ControlModel controlModel) {
        this.view = view;
        this.deviceId = deviceId;
        this.position = position;
        this.deviceManager = new SmDeviceHttpManager(view);
        // May be null if the device manager does not know this id yet; every use of device checks
        // for null first.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        this.controlModel = controlModel;
        parseCurtainStatus();
    }

    @Override
    public void poll() {
        loadCurtainPosition();
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Copies the field into a local first, because onEvent can reassign device between
                // the null check and the call.
                SmartHomeDevice current = device;
                if (current != null) {
                    view.updateDeviceConnectStatus(current.isConnected());
                }
            }
        });
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        if (device != null) {
            view.updateDeviceConnectStatus(device.isConnected());
        }
    }

    public void openCurtain() {
        sendParameter("curtainStatus", openValue);
    }

    /**
     * Overrides the command codes only when the configured value splits into exactly three parts,
     * taken in the order open, stop, close. Any other count keeps all three defaults. Example:
     * "3，4，5" becomes "3,4,5" after full-width commas are replaced, giving open 3, stop 4 and
     * close 5.
     */
    public final void parseCurtainStatus() {
        String controlValue;
        if (controlModel != null && controlModel.getCurtainControlParam() != null &&
                controlModel.getCurtainControlParam().getCurtainStatusValue() != null) {
            controlValue = controlModel.getCurtainControlParam().getCurtainStatusValue();
            String[] ss = controlValue.trim().replace("，", ",").split(",");
            if (ss.length == 3) {
                openValue = ss[0];
                stopValue = ss[1];
                closeValue = ss[2];
            }
        }
    }

    public void startRefresh() {
        // Uses an interval of 10,000 ms, i.e. one poll every ten seconds.
        setPollInterval(10 * 1000);
        start2();
    }

    public void stopRefresh() {
        stop2();
    }

    public void closeCurtain() {
        sendParameter("curtainStatus", closeValue);
    }

     public void loadCurtainPosition() {

         // The timestamp passed to the history request is the current time minus one calendar day,
         // in milliseconds.
         Calendar calendar = Calendar.getInstance();
         calendar.add(Calendar.DAY_OF_YEAR, -1);
         long day = calendar.getTimeInMillis();

         ObserverTag tag = new ObserverTag.Builder()
                 .setTag("espapi/cloud/json/devices/" + deviceId + "/parametersByDate/" + day)
                 .build();

         // No schedulers are set on this chain, unlike sendParameter, so the view update below is
         // handed to the main thread explicitly.
         deviceManager.getDeviceHistoryStats(deviceId, day, false).subscribe(new ResponseObserver<List<DeviceHistoryInfo>>(tag) {

             @Override
             public void onSuccess(List<DeviceHistoryInfo> data, String desc) {

                 final String  TAG_CURTAIN_POSITION = "curtainPosition";
                 // Stays "0" if no history entry carries a curtainPosition parameter, so the view
                 // then shows position 0.
                 String POSITION = "0";

                 if(data!=null ){
                     for(DeviceHistoryInfo historyInfo:data){
                         // The cheap string check on the whole parameter list skips entries that
                         // cannot hold the key before the exact per-name scan below.
                         if(historyInfo.getParams().toString().contains(TAG_CURTAIN_POSITION)){
                             for(Parameter parameter:historyInfo.getParams()){
                                 if(parameter.getName().equals(TAG_CURTAIN_POSITION)){
                                     POSITION = parameter.getValue();
                                     logger.log(parameter.toString()+"**************** TAG_CURTAIN_POSITION:"+parameter.getValue());
                                     // This break leaves only the inner loop. The outer loop goes
                                     // on, so when several history entries hold the key, the last
                                     // one in list order wins.
                                     break;
                                 }
                             }
                         }
                     }
                 }

                 try{
                    // The value is copied into a final local so the anonymous Runnable can capture
                    // it.
                    final String fPosition = POSITION;
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            int value = 0;
                            try {
                                // Parsing happens on the main thread. A value that is not an
                                // integer is logged, and 0 is shown instead.
                                value = Integer.parseInt(fPosition);
                            } catch (NumberFormatException e) {
                                logger.log("**position***NumberFormatException****"+e.getMessage());
                            }
                            view.updateCurtainPosition(value);
                        }
                    });

                 } catch (NumberFormatException e) {
                     logger.log("**position***NumberFormatException****"+e.getMessage());
                     view.updateCurtainPosition(0);
                 } catch (Exception e){
                     logger.log("**position***Exception****"+e.getMessage());
                     view.updateCurtainPosition(0);
                 }

             }

         });

    }

    public void stopCurtain() {
        sendParameter("curtainStatus", stopValue);
    }

    public void setCurtainPosition(int value) {
        // The position is sent as its decimal string, e.g. 40 becomes "40".
        sendParameter("curtainPosition", value + "");
    }

    /**
     * Sends one key/value pair as the request body. The call runs on the io scheduler, and its
     * result is observed on the main thread. Only success triggers poll(), which reads back the
     * position and connection state the device now reports; failures get no handling here beyond
     * the base ResponseObserver.
     */
    public final void sendParameter(String key, String value) {
        Param param = new Param(key, value);
        List<Param> rps = new ArrayList<>();
        rps.add(param);
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceManager.postRequestBody(deviceId, RetrofitManager.buildParamsBody(rps)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String desc) {
                        poll();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String deviceId = event.getDeviceId();

        // Push events for other devices, or with an empty id, are ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            // The device is looked up again, so a device that became known after construction is
            // picked up. The view gets the pushed online state even if the lookup returns null.
            device = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
            if (device != null) {
                device.setConnected(online);
            }
            view.updateDeviceConnectStatus(online);

            // Refreshes the position right away, without waiting for the next poll tick.
            loadCurtainPosition();

        }
    }

    public void updateTitle(String title) {
        view.updateTitle(title);
    }
}
