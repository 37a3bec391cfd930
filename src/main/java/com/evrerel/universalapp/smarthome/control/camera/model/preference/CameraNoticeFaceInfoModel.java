/*
 * Serializable response model holding an int code, a message and a list of DataBean entries, each
 * entry carrying an event id, an int isFace and two string lists, picUrl and faceName. All fields
 * are set and read only through plain accessors.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import java.io.Serializable;
import java.util.List;

public class CameraNoticeFaceInfoModel implements Serializable {


    private int code;
    private String msg;
    /**
     * Null until setData is called; the getter returns the stored list itself, so changes made
     * through it are seen by every holder.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {

        private String eventId;
        private int isFace;
        /**
         * picUrl and faceName are separate lists; nothing here keeps them the same length or pairs
         * them by index.
         */
        private List<String> picUrl;
        private List<String> faceName;

        public String getEventId() {
            return eventId;
        }

        public List<String> getFaceName() {
            return faceName;
        }

        public int getIsFace() {
            return isFace;
        }

        public List<String> getPicUrl() {
            return picUrl;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setFaceName(List<String> faceName) {
            this.faceName = faceName;
        }

        public void setIsFace(int isFace) {
            this.isFace = isFace;
        }

        public void setPicUrl(List<String> picUrl) {
            this.picUrl = picUrl;
        }
    }
}
