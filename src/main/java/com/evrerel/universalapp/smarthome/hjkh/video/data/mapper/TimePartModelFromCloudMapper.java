/*
 * Turns one cloud recording time entry into a WidgetState for the video widgets. Its start time
 * goes into position and its end time into size, each converted by
 * TimeFormatUtil.secondsSinceDayStart.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudVideoTimeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.widgets.WidgetState;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;

public class TimePartModelFromCloudMapper extends BaseMapper<WidgetState, CloudVideoTimeEntity> {
    @Override
    public WidgetState transform(CloudVideoTimeEntity cloudModel) {
        WidgetState timePartModel = new WidgetState();
        timePartModel.setPosition(TimeFormatUtil.secondsSinceDayStart(cloudModel.getStart_time()));
        // Size receives the converted end time itself, not the end minus the start.
        timePartModel.setSize(TimeFormatUtil.secondsSinceDayStart(cloudModel.getEnd_time()));
        return timePartModel;
    }

}
