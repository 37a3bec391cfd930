package com.ralrirel.MediaPlayer;

/**
 * The media player for camera-cloud recordings: a recording is played along its timeline (the
 * start and end of each recorded section) from the timeline URL of the cloud, handed to the engine
 * as a cloud parameter like the section id.
 */
public class CMMFCameraPlayer extends CMMFMediaPlayer {

    /** Cloud parameter of the timeline URL (next to the section id, 83886247). */
    public static final int CLOUD_PARAM_TIMELINE_URL = 83886248;

    private long[] timelineList;

    public CMMFCameraPlayer() {
        super();
    }

    /** The sections to play: start and end times, in pairs. */
    public void setTimelineList(long[] timelineList) {
        this.timelineList = timelineList;
    }

    /** Points the engine at the timeline of the recordings. */
    public void updateTimelineURL(String url) {
        outputLog("updateTimelineURL " + url + ", sections: " + (timelineList == null ? 0 : timelineList.length / 2));
        setCloudParam(CLOUD_PARAM_TIMELINE_URL, url);
    }
}
