package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control;

import android.app.Activity;
import android.content.Context;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.GuideModel;

import io.reactivex.Observable;

/**
 * Presenter contract for the bind-done screen of a camera device: launching, renaming, room
 * assignment and default naming. Results arrive through the given listeners or the returned
 * Observable.
 */
public interface IFishEyeBindDonePresenter  extends BasePresenter{
    /**
     * 启动摄像头
     * @param deviceId
     * @param activity
     * @param listener
     */
    void launch(String deviceId,  Activity activity, SmCallBackListener listener);

    /**
     * 改变设备的id
     * @param deviceId
     * @return
     */
    Observable<String> changeDeviceId(String deviceId);

    /**
     * 更改设备的名称
     * @param deviceId
     * @param newName
     */
    void changeDeviceName(String deviceId, String newName);

    /**
     * 更改设备所在的房间
     * @param deviceId
     * @param roomId
     * @param listener
     */
    void changeDeviceRoom(String deviceId, int roomId, RoomDevicesManager.RoomActionCallback listener);

    /**
     * 获取名称
     * @param context
     * @param name
     */
    void calName(Context context,String name);

    /**
     * 增加房间
     * @param deviceId
     * @param roomName
     * @param roomId
     * @param listener
     */
    void addDeviceRoom(String deviceId, String roomName, String roomId,
                       RoomDevicesManager.RoomActionCallback listener);

    /**
     * Returns the guide model the implementation holds for the device type.
     */
    GuideModel getGuideModel();

}
