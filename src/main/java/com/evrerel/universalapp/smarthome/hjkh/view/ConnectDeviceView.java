/*
 * View contract for a device-connection screen: TF-card and associate updates are optional no-op
 * defaults, while delete completion, share count, cloud-storage status (as text or as a flag), the
 * IMS number and no-disturb info must be implemented.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.control.camera.model.AssociateEntity;
import com.evrerel.universalapp.voip.bean.DoorBell;

/**
 * Description 连接设备的基类
 */
public interface ConnectDeviceView extends BaseView {

    /**
     * 更新TF卡状态
     *
     * @param resultStatus 状态
     */
    default void updateTFStatus(int resultStatus){}


    default void updateAssociateStatus(AssociateEntity ae){

    }

    void deleteFinish();

    void setShareAmount(int amount);

    void setCouldStorageStatus(String status);

    void setCouldStorageStatus(boolean status);

    void updateImsNum(String imsNum);

    void updateNoDisturbInfo(DoorBell doorBell, String status);
}
