/*
 * Groups small event types, mostly subclasses of HttpResponse<Object> whose constructors pass
 * response, status and extra to super unchanged. Because each is its own class, a receiver can
 * tell one result from another by type alone. Two of them, GetDeviceListEvent and
 * GetShareDeviceEvent, also carry a hasListener boolean. The last two extend nothing and hold no
 * fields, so an instance conveys only its type.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.base.http2extension.HttpResponse;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;

public class SmartHomeDeviceEventRepertories {

    /**
     * 获取设备列表
     */
    public static class GetDeviceListEvent extends HttpResponse<Object> {
        /**
         * Public and mutable. The three-argument constructor forces it to false, the four-argument
         * one takes the caller's value, and the setter can change it after construction.
         */
        public boolean hasListener;

        public GetDeviceListEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
            // This has the same effect as Java's default for a boolean field; it makes the false
            // explicit for this constructor.
            hasListener = false;
        }

        public GetDeviceListEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra, boolean hasListener) {
            super(response, httpStatus, requestExtra);
            this.hasListener = hasListener;
        }

        public boolean isHasListener() {
            return hasListener;
        }

        public void setHasListener(boolean hasListener) {
            this.hasListener = hasListener;
        }
    }

    /**
     * 删除设备
     */
    public static class DeleteDevice extends HttpResponse<Object> {

        public DeleteDevice(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }

    /**
     * 修改设备名称事件
     */
    public static class RenameDevice extends HttpResponse<Object> {

        public RenameDevice(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }


    /**
     * 智能家居警报事件
     */
    public static class SmartHomeAlarmEvent extends HttpResponse<Object> {

        public SmartHomeAlarmEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }

    /**
     * 获取具有业务属性的设备列表
     */
    public static class GetDevicesYeWuListEvent extends HttpResponse<Object> {

        public GetDevicesYeWuListEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }

    /**
     * No doc comment here. It behaves like the other HttpResponse subclasses, adding nothing to
     * the super constructor call.
     */
    public static class GetRuleList extends HttpResponse<Object> {
        public GetRuleList(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }


    /**
     * Config界面房间，设备，警报fragment展示切换
     */
    public static class RoomFragmentShowChanged extends HttpResponse<Object> {
        public RoomFragmentShowChanged(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }

    /**
     * 开关设备
     */
    public static class SwitchDeviceEvent extends HttpResponse<Object> {
        public SwitchDeviceEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }


    /**
     * 获取分享设备的事件
     */
    public static class GetShareDeviceEvent extends HttpResponse<Object> {
        /**
         * Unlike in GetDeviceListEvent, there is no getter, setter or three-argument constructor
         * here. The value must be given at construction and is read directly from the field.
         */
        public boolean hasListener;

        public GetShareDeviceEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra, boolean hasListener) {
            super(response, httpStatus, requestExtra);
            this.hasListener = hasListener;
        }
    }

    public static class GetApiKeyEvent extends HttpResponse<Object> {

        public GetApiKeyEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }

    public static class SwitchEvent extends HttpResponse<Object> {
        public SwitchEvent(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }

    public static class UpdateFamilyRuleList extends HttpResponse<Object> {

        public UpdateFamilyRuleList(Object response, HttpStatus httpStatus, RequestExtra requestExtra) {
            super(response, httpStatus, requestExtra);
        }
    }

    /**
     * 获取安防产品的事件
     */
    public static class GetSecurityProductEvent {
    }

    /**
     * It has no fields and no superclass beyond Object, so creating one carries no data, only its
     * type.
     */
    public static class NeedUpdate2UseDeviceEvent {
    }
}
