package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemMember;
import java.util.Date;

/**
 * A person a camera is shared with, as a member row of the share list.
 */
public class SharedMemberMapper extends BaseMapper<DeviceShareItemMember, SharedUserEntity> {
    @Override
    public DeviceShareItemMember transform(SharedUserEntity source) {
        SharedMemberModel model = new SharedMemberModel();
        model.setName(source.getNickname());
        model.setPhone(source.getPhone());
        model.setAvatar(source.getAvatar());
        model.setVisitTimes(source.getVisit_times());
        model.setDate(new Date(source.getLast_visit()));
        return new DeviceShareItemMember(model);
    }
}
