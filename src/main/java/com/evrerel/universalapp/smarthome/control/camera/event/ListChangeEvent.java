/*
 * Event holding one int action code; CameraNoticeDownloadManager posts codes 1, 2 and 4 when its
 * queue changes.
 */
package com.evrerel.universalapp.smarthome.control.camera.event;

public class ListChangeEvent {

    public int action;

    public ListChangeEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

}
