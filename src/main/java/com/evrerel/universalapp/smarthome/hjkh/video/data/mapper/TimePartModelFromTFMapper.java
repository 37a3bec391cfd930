/*
 * Turns one TFRemoteFile into a WidgetState in the same way as the cloud mapper. Its start and end
 * times are converted with TimeFormatUtil.secondsSinceDayStart into position and size, and its
 * file name is carried over as the label.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.widgets.WidgetState;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.galsania.avlib.bean.TFRemoteFile;

public class TimePartModelFromTFMapper extends BaseMapper<WidgetState, TFRemoteFile> {
    @Override
    public WidgetState transform(TFRemoteFile tfModel) {
        WidgetState timePartModel = new WidgetState();
        timePartModel.setPosition(TimeFormatUtil.secondsSinceDayStart(tfModel.getStartTime()));
        timePartModel.setSize(TimeFormatUtil.secondsSinceDayStart(tfModel.getEndTime()));
        timePartModel.setLabel(tfModel.getFileName());
        return timePartModel;
    }

}
