package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudVideoTimeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;

/**
 * A cloud event (times in seconds, as TimePartModelFromCloudMapper reads them) as a stretch of the
 * playback time ruler; the caller sets the event type it asked for.
 */
public class CloudPlaybackEventMapper extends BaseMapper<TimePart, CloudVideoTimeEntity> {
    @Override
    public TimePart transform(CloudVideoTimeEntity source) {
        TimePart timePart = new TimePart();
        timePart.setStartTime(TimeFormatUtil.secondsSinceDayStart(source.getStart_time()));
        timePart.setEndTime(TimeFormatUtil.secondsSinceDayStart(source.getEnd_time()));
        timePart.setStartTimeStamp(source.getStart_time() * 1000);
        timePart.setEndTimeStamp(source.getEnd_time() * 1000);
        return timePart;
    }
}
