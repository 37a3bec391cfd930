package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.EventType;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.galsania.avlib.bean.TFRemoteFile;

/**
 * A memory-card recording (TFRemoteFile, times in seconds) as a video stretch of the playback
 * time ruler; the card's file list arrives as plain objects.
 */
public class TFRemoteFileModelMapper extends BaseMapper<TimePart, Object> {
    @Override
    public TimePart transform(Object source) {
        TFRemoteFile file = (TFRemoteFile) source;
        TimePart timePart = new TimePart();
        timePart.setStartTime(TimeFormatUtil.secondsSinceDayStart(file.getStartTime()));
        timePart.setEndTime(TimeFormatUtil.secondsSinceDayStart(file.getEndTime()));
        timePart.setStartTimeStamp(file.getStartTime() * 1000);
        timePart.setEndTimeStamp(file.getEndTime() * 1000);
        timePart.setFileName(file.getFileName());
        timePart.setEventType(EventType.VIDEO);
        return timePart;
    }
}
