/*
 * Plain holder for one adapter row: data picks the row kind, and title and hideAction feed the
 * action-prompt row.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.Interact;

public class NoticeItem {
    public boolean hideAction;
    public Object data;
    public String title;

    public Object getData() {
        return data;
    }




    public String getTitle(){
        return title;
    }

}
