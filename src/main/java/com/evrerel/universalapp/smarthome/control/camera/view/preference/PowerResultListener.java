/*
 * Handles the cloud ability query that PowerStatusTask falls back to when the device gives no
 * direct power reply. The power value sits under key "1" in the result data, matching the ability
 * id requested. A numeric value is handed to the main thread in PowerResultRunnable; a missing or
 * empty value, or an error, hides the loading overlay and shows the power-fetch failure toast.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;

class PowerResultListener implements OnResultListener<NHEDeviceAbility> {
        public final PowerStatusTask mPst;

        public PowerResultListener(PowerStatusTask pst) {
            this.mPst = pst;
        }

        @Override
        public void onResult(NHEDeviceAbility nheDeviceAbility) {
            if (nheDeviceAbility.getData() == null || nheDeviceAbility.getData().get("1") == null) {
                mPst.mAtc.activity.myLogger.info("get Power string is empty");
                mPst.mAtc.activity.hideLoading();
                ToastUtil2.showToastRes(R.string.hardware_xiaomi_update_power_get_fail);
                return;
            }
            String power = nheDeviceAbility.getData().get("1").toString();
            if (!TextUtils.isEmpty(power)) {
                // The value is parsed as a whole percent, which activeDevice compares with 30.
                int percent = Integer.parseInt(power);
                mPst.mAtc.activity.myLogger.info("get Power  is " + percent);
                AppExecutors.postMain(new PowerResultRunnable(this, percent));
            } else {
                mPst.mAtc.activity.hideLoading();
                ToastUtil2.showToastRes(R.string.hardware_xiaomi_update_power_get_fail);
            }
        }

        @Override
        public void onError(NHEError nheError) {
            mPst.mAtc.activity.hideLoading();
            ToastUtil2.showToastRes(R.string.hardware_xiaomi_update_power_get_fail);
            mPst.mAtc.activity.myLogger.info("get Power error");
        }
    }
