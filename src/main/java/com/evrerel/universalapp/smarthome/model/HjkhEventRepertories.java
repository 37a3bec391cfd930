/*
 * Groups result event classes for smart-home requests, where each nested class extends
 * HttpResponse<Object> and hands a response object and an HttpStatus to that superclass. Because
 * every event carries an untyped Object, the event's class is what tells one result from another,
 * so a receiver tells camera lists, snapshots, device status, organization, bind data, smart-home
 * devices and doorbells apart by type. Only two events add data: GetAllCameraListEvent carries
 * three success flags fixed at construction, and GetCameraListZDKMoreEvent carries a total count
 * and a page number that can also be changed later.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.base.http2extension.HttpResponse;
import com.evrerel.universalapp.base.http2extension.HttpStatus;

/**
 * The outer class has no members of its own and acts only as a namespace; the nested classes are
 * static, so each can be created without an outer instance.
 */
public class HjkhEventRepertories {

    public static class RefreshSnapShotEvent extends HttpResponse<Object>{
        public RefreshSnapShotEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }
    public static class GetCameraListSDEvent extends HttpResponse<Object>{

        public GetCameraListSDEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }
    public static class GetCameraListSDMoreEvent extends HttpResponse<Object>{

        public GetCameraListSDMoreEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }
    /**
     * Its three success flags are set only by the constructor and have no setters, so they stay
     * fixed for the event's life.
     */
    public static class GetAllCameraListEvent extends HttpResponse<Object>{
        private boolean isKanhuSuccess;
        private boolean isSdSuccess;
        private boolean isHemuSuccess;


        public boolean isHemuSuccess() {
            return isHemuSuccess;
        }

        public boolean isKanhuSuccess() {
            return isKanhuSuccess;
        }

        public boolean isSdSuccess() {
            return isSdSuccess;
        }


        /**
         * Arguments are response, the three flags, then httpStatus last, unlike the other events
         * here, which take httpStatus second; the booleans are positional, so swapping two still
         * compiles.
         */
        public GetAllCameraListEvent(Object response, boolean isKanhuSuccess, boolean isSdSuccess,boolean isHemuSuccess, HttpStatus httpStatus) {
            super(response, httpStatus);
            this.isKanhuSuccess = isKanhuSuccess;
            this.isSdSuccess = isSdSuccess;
            this.isHemuSuccess = isHemuSuccess;
        }
    }

    public static class GetCameraListZDKMoreEvent extends HttpResponse<Object>{
        private int totalNum;
        private int page;

        public int getPage() {
            return page;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        /**
         * totalNum comes before page; both are int, so a swapped pair compiles but stores each
         * value in the other field.
         */
        public GetCameraListZDKMoreEvent(Object response, HttpStatus httpStatus, int totalNum, int page) {
            super(response, httpStatus);
            this.totalNum = totalNum;
            this.page = page;
        }
    }

    public static class GetCameraLockedListEvent extends HttpResponse<Object>{

        public GetCameraLockedListEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }
    public static class GetDeviceSnapShotSDEvent extends HttpResponse<Object>{

        public GetDeviceSnapShotSDEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }
    public static class GetDeviceStatusListEvent extends HttpResponse<Object>{

        public GetDeviceStatusListEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }

    public static class GetOrganizationEvent extends HttpResponse<Object>{

        public GetOrganizationEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }

    public static class GetDeviceBindDataEvent extends HttpResponse<Object>{

        public GetDeviceBindDataEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }

    public static class GetSmartHomeDevicesEvent extends HttpResponse<Object>{
        public GetSmartHomeDevicesEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }

    public static class GetDoorBellListEvent extends HttpResponse<Object>{

        public GetDoorBellListEvent(Object response, HttpStatus httpStatus) {
            super(response, httpStatus);
        }
    }

}
