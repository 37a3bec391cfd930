/*
 * Drives a locally controlled infrared TV by turning each remote action into one
 * IrCodeManager.sendControlWithLoading call. Each call passes the stored loading view, the
 * activity and a device id cut out of deviceKey. Every action clears the enabled flag before it
 * sends.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.app.Activity;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LoadingView;

/**
 * 本地红外设备控制
 */
public class LocalInfraredPresenter implements InfraredController{

    public Activity activity;
    /**
     * Dash-separated key whose third part is used as the device id, so "x-y-z" gives "z"; a key
     * with fewer than three parts makes every sending method throw ArrayIndexOutOfBoundsException.
     */
    public String deviceKey;
    public LoadingView view;
    public int type;

    /**
     * Only stores the references; nothing is sent until a control method is called.
     */
    public LocalInfraredPresenter(String deviceKey, ZBaseActivity activity, LoadingView view, int type){
        this.deviceKey=deviceKey;
        this.activity = activity;
        this.view=view;
        this.type = type;
    }

    @Override
    public void loadFunctionList() {

    }


    /**
     * Starts true and is cleared by every control method before sending; no code in this class
     * sets it back to true.
     */
    public boolean enabled=true;

    public final void setEnabled(boolean enabled){
        this.enabled=enabled;
    }

    public final boolean isEnabled(){
        return enabled;
    }

    @Override
    public void stepChannel(int step) {
        if (isEnabled()){
            setEnabled(false);
        }

        // the device id is the third dash-separated part of the key
        String deviceId = deviceKey.split("-")[2];
        // Only 1 and -1 send a code; any other step sends nothing, though the enabled flag has
        // already been cleared.
        if (step == 1) {
            IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, IrCodeManager.TvControl.CHANNELPLUS);
        } else if (step == -1) {
            IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, IrCodeManager.TvControl.CHANNELMINUS);
        }
    }

    @Override
    public void sendControl(IrCodeManager.TvControl tvControl) {
        if (isEnabled()){
            setEnabled(false);
        }

        String deviceId = deviceKey.split("-")[2];
        IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, tvControl);
    }

    @Override
    public void setMute(String state) {
        if (isEnabled()){
            setEnabled(false);
        }

        String deviceId = deviceKey.split("-")[2];
        IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, IrCodeManager.TvControl.MUTE);
    }

    @Override
    public void togglePower() {
        if (isEnabled()){
            setEnabled(false);
        }

        String deviceId = deviceKey.split("-")[2];
        IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, IrCodeManager.TvControl.POWER);
    }

    @Override
    public void sendNumberKey(IrCodeManager.TvControl tvControl) {
        if (isEnabled()){
            setEnabled(false);
        }

        String deviceId = deviceKey.split("-")[2];
        IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, tvControl);
    }

    @Override
    public void stepVolume(int step) {
        if (isEnabled()){
            setEnabled(false);
        }
        String deviceId = deviceKey.split("-")[2];
        // Same 1/-1 mapping as stepChannel, here to VOLUMEPLUS and VOLUMEMINUS; other steps send
        // nothing.
        if (step == 1) {
            IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, IrCodeManager.TvControl.VOLUMEPLUS);
        } else if (step == -1) {
            IrCodeManager.getInstance().sendControlWithLoading(view, activity, deviceId, IrCodeManager.TvControl.VOLUMEMINUS);
        }
    }
}
