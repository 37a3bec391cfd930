/*
 * Event object carrying one int download state; CameraNoticeDownloadManager posts it with value 2.
 */
package com.evrerel.universalapp.smarthome.control.camera.event;

public class DownloadStateEvent {

    public int state;

    public DownloadStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
