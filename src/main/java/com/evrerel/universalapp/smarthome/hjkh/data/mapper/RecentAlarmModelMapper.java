package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmModel;

/**
 * Recent alarm of the device list answer to the model the camera list shows.
 */
public class RecentAlarmModelMapper extends BaseMapper<RecentAlarmModel, RecentAlarmEntity> {
    @Override
    public RecentAlarmModel transform(RecentAlarmEntity source) {
        RecentAlarmModel model = new RecentAlarmModel();
        model.setAlarmContent(source.getAlarm_content());
        model.setAlarmLevel(source.getAlarm_level());
        model.setTime(source.getAlarm_time());
        return model;
    }
}
