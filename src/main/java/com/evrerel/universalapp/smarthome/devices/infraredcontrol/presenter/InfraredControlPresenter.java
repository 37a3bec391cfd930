/*
 * Turns TV and air conditioner remote actions into single-key JSON commands (a Param rendered by
 * toCommandString) and posts each one to the device named by sn through
 * SmDeviceHttpManager.postRequestBody. Each request runs on the RxJava io scheduler and reports
 * back on the Android main thread, where every observer hides the view's loading state and logs
 * the reply. Toggled and cycled states live in this presenter's fields, so the same instance must
 * stay alive across presses for the sequences to continue. Power toggles change before sending and
 * are restored on error, fan and data modes advance only after a reply, and mute and temperature
 * keep their new value either way. loadDeviceList instead reads child devices from the
 * SmartHomeDeviceManager singleton without any request.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.DeviceListView;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that sends infrared control commands through postRequestBody. Mute, power, fan mode,
 * data mode and temperature are kept only in these fields, start from the defaults below and are
 * never read back from the device.
 */
public class InfraredControlPresenter implements InfraredControlCallback{

    /**
     * Receives hideLoading after every command reply or error, and the child device list from
     * loadDeviceList.
     */
    public DeviceListView view;
    /**
     * Stored from the constructor's ZBaseActivity and used as the Toast context in sendTvControl.
     */
    public Activity activity;
    /**
     * Holds "0" or "1"; switchTvMute flips it before sending and sends the new value.
     */
    public String muteState = "0";
    /**
     * Toggled by switchAirConditionerPower and put back to its prior value if that request fails.
     */
    public String acPowerState = "0";
    /**
     * Toggled by switchTvPower and put back to its prior value if that request fails.
     */
    public String tvPowerState = "0";
    /**
     * Last fan mode confirmed by a reply; it must be "1", "2", "3" or "5" for nextFanMode to move
     * it.
     */
    public String fanMode = "5";
    /**
     * Last data mode confirmed by a reply; nextDataMode only advances the values "1" to "5".
     */
    public String dataMode = "1";
    /**
     * Kept within 16..30 by sendAirConditionerKey.
     */
    public int targetTemp = 25;

    /**
     * Created in the constructor from the activity; every command in this class goes through its
     * postRequestBody with sn as the target.
     */
    public SmHistoryApi httpManager;


    /**
     * Takes a ZBaseActivity but keeps it as a plain Activity, which is all the Toast needs.
     */
    public InfraredControlPresenter(ZBaseActivity activity,DeviceListView view){
        this.activity=activity;
        this.view=view;
        httpManager = new SmDeviceHttpManager(activity);
    }


    @Override
    public void switchTvMute(String sn){
        // Flips before the request, so the sent value is the new state: "0" becomes "1" and "1" is
        // sent; onError leaves it flipped.
        if(muteState.equals("0")){
            muteState="1";
        }else{
            muteState="0";
        }
        Param param = new Param("muteState",muteState);
        // The body is JSON from toCommandString; the work runs on the io scheduler and the
        // callbacks on the main thread so they can touch the view.
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        // The reply is only logged; no field depends on its content.
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext ---- " + value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void switchTvPower(String sn){
        // Saved so onError can restore the state from before this press.
        final String previousState = tvPowerState;
        if(tvPowerState.equals("0")){
            tvPowerState="1";
        }else{
            tvPowerState="0";
        }
        Param param = new Param("powerStatus",tvPowerState);
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + value.getResultCode() + " ---- " + value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Roll back: from the default "0" a failed press sends "1" and restores
                        // "0", so the next press sends "1" again.
                        tvPowerState = previousState;
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void loadDeviceList(String parentTag){
        // Children of the parent tag come from the shared device manager and are read
        // synchronously on the calling thread.
        ArrayList<SmartHomeDevice> childDevices = SmartHomeDeviceManager.getInstance().getChildDevices(parentTag);
        // A null result leaves the view's current list in place instead of clearing it.
        if(childDevices!=null){
            view.settingListData(childDevices);
        }
    }

    @Override
    public void changeVolume(int n ,String sn){
        // n is sent as a decimal string with no range check, e.g. n = -2 sends volumeStepSize
        // "-2".
        Param param = new Param("volumeStepSize",String.valueOf(n));
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext ---- " + value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void changeChannel(int n ,String sn){
        // Same shape as changeVolume, e.g. n = 3 sends channelStepSize "3".
        Param param = new Param("channelStepSize",String.valueOf(n));
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext ---- " + value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void sendTvControl(IrCodeManager.TvControl tvControl , String sn){
        // Playback keys map to operationMode values "1" through "7", while menu and back use
        // operationFunction names instead.
        Param param=null;
        switch(tvControl){
            case REWIND:
                param = new Param("operationMode","5");
                break;
            case FASTFORWARD:
                param = new Param("operationMode","6");
                break;
            case MENU:
                param = new Param("operationFunction","menu");
                break;
            case BACK:
                param = new Param("operationFunction","back");
                break;
            case PLAY:
                param = new Param("operationMode","1");
                break;
            case PAUSE:
                param = new Param("operationMode","2");
                break;
            case PREVIOUS:
                param = new Param("operationMode","3");
                break;
            case NEXT :
                param = new Param("operationMode","4");
                break;
            case POWER:
                param = new Param("operationMode","7");
                break;
        }
        // An enum value without a case leaves param null, so nothing is sent and hideLoading is
        // not called.
        if(param==null){
            return;
        }
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        // The reply message is parsed as a JSON object; text that is not valid
                        // JSON lands in the catch, which prints the stack trace and skips the log
                        // line.
                        if (null != value && null != value.getResultCodeMessage()) {
                            try {
                                JSONObject res = new JSONObject(value.getResultCodeMessage());
                                // Only this result code gives user feedback, a short Toast with
                                // the hardware_not_supported_now text; other codes are just
                                // logged.
                                if (res.has("resultCode") && "100338".equals(res.getString("resultCode"))) {
                                    Toast.makeText(activity,R.string.hardware_not_supported_now,Toast.LENGTH_SHORT).show();
                                }
                                Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + value.getResultCode() + " ---- " + value.getResultCodeMessage());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
    @Override
    public void switchAirConditionerPower(String sn) {
        // Shares "powerStatus" with switchTvPower but toggles acPowerState, so AC and TV power
        // are tracked independently.
        final String previousState = acPowerState;
        if(acPowerState.equals("0")){
            acPowerState="1";
        }else{
            acPowerState="0";
        }
        Param param = new Param("powerStatus",acPowerState);
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + value.getResultCode() + " ---- " + value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Restores the AC state on failure, the same way switchTvPower does.
                        acPowerState = previousState;
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void switchWindSpeed(String sn) {
        // Sends the next mode without storing it, e.g. the default "5" sends "1" while fanMode
        // stays "5" until a reply arrives.
        Param param = new Param("fanMode",nextFanMode(fanMode));
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        // Commit on success: recomputing from fanMode gives the value that was
                        // sent, as long as fanMode has not changed in between.
                        fanMode = nextFanMode(fanMode);
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onNext" + value.getResultCode() + " ---- " + value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void sendAirConditionerKey(InfraredManager.AirConditionerKey key , String sn) {
        // Keys other than TempPlus and TempMinus match no case and resend the unchanged target.
        switch (key){
            case TempPlus:
                // At a bound the value stays put and is still sent, e.g. 30 with TempPlus sends
                // "30" again.
                if(targetTemp<30){
                    targetTemp ++;
                }
                break;
            case TempMinus:
                if(targetTemp>16){
                    targetTemp --;
                }
                break;
        }
        // Concatenating with "" gives the decimal string, e.g. 25 becomes "25".
        Param param = new Param("targetTemp",""+targetTemp);
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onError"+value.getResultCode()+" ---- "+value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    // Cycles the fan mode 1 -> 2 -> 3 -> 5 -> 1; other values are returned unchanged
    public String nextFanMode(String mode) {
        switch (mode) {
            case "1":
                return "2";
            case "2":
                return "3";
            case "3":
                return "5";
            case "5":
                return "1";
        }
        // An unknown mode comes back unchanged, so switchWindSpeed would keep sending and storing
        // that same value without advancing.
        return mode;
    }

    // Cycles the data mode 1 -> 2 -> 3 -> 4 -> 5 -> 1; other values are returned unchanged
    public String nextDataMode(String mode) {
        switch (mode) {
            case "1":
                return "2";
            case "2":
                return "3";
            case "3":
                return "4";
            case "4":
                return "5";
            case "5":
                return "1";
        }
        return mode;
    }

    @Override
    public void setMode(String sn) {
        // Commit-on-success like switchWindSpeed. From the default "1", the first press sends
        // "2", and dataMode becomes "2" only in onNext.
        Param param = new Param("dataMode",nextDataMode(dataMode));
        httpManager.postRequestBody(sn, RequestBody.create(MediaType.parse("application/json"), param
                .toCommandString())).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        view.hideLoading();
                        dataMode = nextDataMode(dataMode);
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onError"+value.getResultCode()+" ---- "+value.getResultCodeMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Logger2.getLogger("MyDevicesControlListBroadLink").log("onClickNext onError"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }



}
