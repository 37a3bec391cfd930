/*
 * Adapts a list of VideoBean entries to TimeRulerBar.ColorScale, so the ruler reads each segment's
 * color, start and end by index straight from the list.
 */
package cn.dorvonor.sme.assistant.belvilor.time;

import cn.dorvonor.sme.assistant.videocloud.view.TimeRulerBar;

import java.util.List;

public class TimeBean implements TimeRulerBar.ColorScale {

    public List<VideoBean> videoList;

    public TimeBean(List<VideoBean> videoList) {
        // The list reference is stored as given, so later changes to that list show up here.
        this.videoList = videoList;
    }

    @Override
    public int getColor(int index) {
        return videoList.get(index).color;
    }

    @Override
    public long getEndTime(int index) {
        return videoList.get(index).endTime;
    }

    @Override
    public long getStartTime(int index) {
        return videoList.get(index).startTime;
    }

    @Override
    public int getSize() {
        return videoList.size();
    }

}
