/*
 * Groups the integer codes for pushed device events with a base event class and a family of
 * subclasses, each built by copying an existing DeviceBasePushEvent. The same data can then travel
 * under a class that names its kind, while the type field still holds the integer code. Every copy
 * goes through the base copy constructor, which reads the source through its getters.
 * DeviceOnlineOfflinePushEvent is the one subclass that adds state of its own.
 */
package com.evrerel.universalapp.smarthome.model;

public class DevicePushEventRepertories {

    /**
     * Codes stored in DeviceBasePushEvent.type; there is no constant for 11, and the pull,
     * self-camera and online/offline classes below have no code of their own here.
     */
    public static final int TYPE_BIND = 1;
    public static final int TYPE_UNBIND = 2;
    public static final int TYPE_ONLINE = 3;
    public static final int TYPE_OFFLINE = 4;
    public static final int TYPE_UPDATE = 5;
    public static final int TYPE_DATA_CHANGE = 6;
    public static final int TYPE_DEVICE_SHARE = 7;
    public static final int TYPE_DEVICE_UNSHARED_BY_OWNER= 8;
    public static final int TYPE_DEVICE_REJECT_BY_FRIEND = 9;
    public static final int TYPE_NOTIFICATION_FOR_USER = 10;
    public static final int TYPE_AUTO_RULE = 12;
    public static final int TYPE_RECOMMEND_RULE = 13;


    /**
     * Like the other single-constructor subclasses below, this adds no fields or behavior; it only
     * copies every field of the given event, which must be non-null because the base copy
     * constructor dereferences it.
     */
    public static class DeviceBindPushEvent extends DeviceBasePushEvent {

        public DeviceBindPushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceUnbindPushEvent extends DeviceBasePushEvent {

        public DeviceUnbindPushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceOnlinePushEvent extends DeviceBasePushEvent {

        public DeviceOnlinePushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceOfflinePushEvent extends DeviceBasePushEvent {

        public DeviceOfflinePushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceUpdatePushEvent extends DeviceBasePushEvent {

        public DeviceUpdatePushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceDataChangePushEvent extends DeviceBasePushEvent {

        public DeviceDataChangePushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    /**
     * Has the same shape as the push events but no matching type code, so only its class marks it
     * apart.
     */
    public static class DeviceDataChangePullEvent extends DeviceBasePushEvent {

        public DeviceDataChangePullEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceSharePushEvent extends DeviceBasePushEvent {

        public DeviceSharePushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceUnsharedByOwnerPushEvent extends DeviceBasePushEvent {

        public DeviceUnsharedByOwnerPushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class DeviceRejectByFriendPushEvent extends DeviceBasePushEvent {

        public DeviceRejectByFriendPushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class NotificationPushEvent extends DeviceBasePushEvent {

        public NotificationPushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class AutoRulePushEvent extends DeviceBasePushEvent {

        public AutoRulePushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class RecommendRulePushEvent extends DeviceBasePushEvent {

        public RecommendRulePushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }

    public static class SelfCameraPushEvent extends DeviceBasePushEvent {

        public SelfCameraPushEvent(DeviceBasePushEvent event) {
            super(event);
        }
    }



    /**
     * Carries an online flag alongside the copied event, and keeps its own deviceId field that
     * hides the base class's private one.
     */
    public static class DeviceOnlineOfflinePushEvent extends DeviceBasePushEvent {

        public boolean online;
        public String deviceId;

        /**
         * The flag comes from the argument, not from the event's type code, so online and type can
         * disagree if a caller passes mismatched values.
         */
        public DeviceOnlineOfflinePushEvent(boolean online, DeviceBasePushEvent event) {
            super(event);
            this.online = online;
            if (event != null) {
                this.deviceId = event.getDeviceId();
            }
        }

        /**
         * Reads this class's field, so copying this object into another event through the base
         * copy constructor picks up this value.
         */
        @Override
        public String getDeviceId() {
            return deviceId;
        }

        public boolean isOnline() {
            return online;
        }

        /**
         * Updates only the subclass field; the base class's deviceId keeps the value copied at
         * construction.
         */
        @Override
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

    }

    /**
     * Mutable holder for every field any push kind uses; which fields are filled depends on the
     * constructor or setters used, and unset ones stay null or zero.
     */
    public static class DeviceBasePushEvent {

        private int type;
        private String deviceId;
        private String deviceName;
        private int deviceType;
        private long timestamp;
        private int friendshipId;
        private String from;
        private String content;
        private String msg;
        private String ruleNum;
        private String ruleNames;
        private String expiredTime;

        public DeviceBasePushEvent() {

        }

        /**
         * Leaves friendshipId at zero and every string field other than deviceId null.
         */
        public DeviceBasePushEvent(int type, String deviceId, int deviceType, long timestamp) {
            this.type = type;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.timestamp = timestamp;
        }

        /**
         * Same as the four-argument form, plus friendshipId.
         */
        public DeviceBasePushEvent(int type, String deviceId, int deviceType, long timestamp, int friendshipId) {
            this.type = type;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.timestamp = timestamp;
            this.friendshipId = friendshipId;
        }

        /**
         * Sets content in place of a timestamp, which stays zero.
         */
        public DeviceBasePushEvent(int type, String deviceId, int deviceType, String content) {
            this.type = type;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.content = content;
        }

        /**
         * Copies all twelve fields through the getters rather than the fields, so a subclass
         * override such as DeviceOnlineOfflinePushEvent.getDeviceId decides what is copied; string
         * references are shared, not duplicated.
         */
        public DeviceBasePushEvent(DeviceBasePushEvent event) {
            this.type = event.getType();
            this.deviceId = event.getDeviceId();
            this.deviceType = event.getDeviceType();
            this.timestamp = event.getTimestamp();
            this.friendshipId = event.getFriendshipId();
            this.from = event.getFrom();
            this.deviceName = event.getDeviceName();
            this.content = event.getContent();
            this.msg = event.getMsg();
            this.ruleNum = event.getRuleNum();
            this.ruleNames = event.getRuleNames();
            this.expiredTime = event.getExpiredTime();
        }

        public String getContent() {
            return content;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public int getFriendshipId() {
            return friendshipId;
        }

        public String getFrom() {
            return from;
        }

        public String getMsg() {
            return msg;
        }

        public String getRuleNames() {
            return ruleNames;
        }

        public String getRuleNum() {
            return ruleNum;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setFriendshipId(int friendshipId) {
            this.friendshipId = friendshipId;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRuleNames(String ruleNames) {
            this.ruleNames = ruleNames;
        }

        public void setRuleNum(String ruleNum) {
            this.ruleNum = ruleNum;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Covers every field except msg and expiredTime.
         */
        @Override
        public String toString() {
            return "DeviceBasePushEvent{" +
                    "type=" + type +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceType=" + deviceType +
                    ", timestamp=" + timestamp +
                    ", friendshipId=" + friendshipId +
                    ", from=" + from +
                    ", deviceName=" + deviceName +
                    ", content=" + content +
                    ", ruleNum=" + ruleNum +
                    ", ruleNames=" + ruleNames +
                    '}';
        }
    }

}
