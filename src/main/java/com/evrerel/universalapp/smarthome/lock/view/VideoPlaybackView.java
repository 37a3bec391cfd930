/*
 * Contract between playback logic and its screen: the screen reports whether it shows today and
 * its current time position through the two getters, and it receives covers, day-navigation
 * states, time-ruler segments, play commands and error or empty-data notices.
 */
package com.evrerel.universalapp.smarthome.lock.view;

import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;

import java.util.List;

public interface VideoPlaybackView extends BaseView {
    void displayVideoCover(String imgUrl);

    boolean getIsToday();

    int getCurrentTimePosition();

    void setPreviousDayEnableStatus(boolean status);

    void setNextDayEnableStatus(boolean status);

    void handlePlayVideo(int timestamp, boolean singleVideo, List<TimePart> partList);

    void setTimeRulerData(List<TimePart> partList);

    void setTimeRulerCurrentTime(int currentTime, boolean hasVideo);

    void showNoDataDialog();

    void showNoVideo();

    void setCalendarInitStatus(boolean hasData);

    void updateRateUi(int position);

    void showRequestError();

}
