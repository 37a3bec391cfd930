/*
 * Callbacks a presenter uses to hand alarm and lock-history results back to a screen, extending
 * BaseView for loading and error feedback; the isRefresh flag travels with the list results and
 * with the failure callback.
 */
package com.evrerel.universalapp.smarthome.lock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;

import java.util.List;

public interface AlarmLockView extends BaseView {
    void deleteAlarmMessageSuccess(AlarmAndLockModel model);

    /**
     * Timestamps arrive here as a long array, while getCloudEnableDate receives an int array.
     */
    void getCloudMarkDateOld(long[] timeArray, boolean isRefresh);

    void getCloudEnableDate(int[] timeArray);

    void getAlarmAndLock(List<AlarmAndLockModel> models, boolean isRefresh);

    void setReadSuccess(long id);

    void deleteAlarmMessagesSuccess(List<String> idList);

    void getAlarmAndLockFail(String error, boolean isRefresh);

    /**
     * 获取设备信息的回调
     */
    void getSimpleDeviceInfo(DeviceSimpleInfoEntity entity, boolean indexZero);
}
