/*
 * Receives the success or failure message after a countdown timer is submitted.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

public interface SetTimeCallback {

    /**设定倒计时成功*/
    void setTimeToReturnSuccessfully(String successMsg);

    /**设定倒计时失败*/
    void setTimeToReturnFailed(String failMsg);

}
