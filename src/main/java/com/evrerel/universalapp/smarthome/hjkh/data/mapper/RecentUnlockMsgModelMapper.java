package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgModel;

/**
 * Recent lock opening of the device list answer to the model the camera list shows.
 */
public class RecentUnlockMsgModelMapper extends BaseMapper<RecentUnlockMsgModel, RecentUnlockMsgEntity> {
    @Override
    public RecentUnlockMsgModel transform(RecentUnlockMsgEntity source) {
        RecentUnlockMsgModel model = new RecentUnlockMsgModel();
        model.setUserName(source.getUser_nick());
        model.setUnlockType(source.getUnlock_type());
        model.setTime(source.getUnlock_time());
        return model;
    }
}
