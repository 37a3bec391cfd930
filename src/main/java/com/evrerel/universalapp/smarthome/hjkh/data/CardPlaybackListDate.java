/*
 * Wraps the list of TimePartEntity recording segments. The field is named record_list, while its
 * accessors are getReCordList and setReCordList.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePartEntity;

import java.util.List;

public class CardPlaybackListDate {
    private List<TimePartEntity> record_list;

    public List<TimePartEntity> getReCordList() {
        return record_list;
    }

    public void setReCordList(List<TimePartEntity> reCordList) {
        this.record_list = reCordList;
    }
}
