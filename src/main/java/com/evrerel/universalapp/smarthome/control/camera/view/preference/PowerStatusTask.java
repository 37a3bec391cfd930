/*
 * Background power check started by ActivateClickListener on ThreadManager. It first asks the
 * device, over a fresh command session, for its power status as JSON. A numeric percent goes to
 * the UI thread through PowerUiRunnable, while an empty one makes activeDevice use the activity's
 * currentPower. With no reply at all, it falls back to the cloud query handled by
 * PowerResultListener.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.util.ToastUtil2;
import com.v2.nhe.CLXDeviceSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class PowerStatusTask implements Runnable {
    public final ActivateClickListener mAtc;

    public PowerStatusTask(ActivateClickListener atc) {
        this.mAtc = atc;
    }

    @Override
    public void run() {
        // Returns the reply synchronously, which is why this runs off the UI thread.
        String doorbellInfoStr = new CLXDeviceSession(mAtc.activity.cameraInfo).getCmdSession()
                .getDoorbellPowerStatus(mAtc.activity.cameraInfo.getSrcId());
        if (doorbellInfoStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(doorbellInfoStr);
                String percentStr = jsonObject.optString("percent");
                if (!TextUtils.isEmpty(percentStr)) {
                    int percent = Integer.parseInt(percentStr);
                    mAtc.activity.runOnUiThread(new PowerUiRunnable(this, percent));
                } else {
                    mAtc.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAtc.activity.hideLoading();
                            mAtc.activity.activeDevice(mAtc.dialog, mAtc.activity.currentPower, mAtc.activity.cameraInfo.isOnline());
                        }
                    });
                }

            } catch (Exception e) {
                // Malformed JSON or a non-numeric percent lands here. The overlay is hidden and
                // the failure toast shown, and activeDevice is never called.
                mAtc.activity.hideLoading();
                ToastUtil2.showToastRes(R.string.hardware_xiaomi_update_power_get_fail);
                e.printStackTrace();
            }
        } else {
            mAtc.activity.myLogger.info("get Power Begain");
            List<Integer> param = new ArrayList<>();
            // Ability id 1 is the value PowerResultListener reads back under key "1".
            param.add(1);    //power
            mAtc.activity.myLogger.info("get Power string deviceId:" + mAtc.activity.cameraInfo.getSrcId() + "   parama: " + param.toString());
            SDIotManager.getInstance().getLatestDeviceAbility2(mAtc.activity.cameraInfo.getSrcId(), mAtc.activity.shareToken, param, new PowerResultListener(this));
        }

    }
}
