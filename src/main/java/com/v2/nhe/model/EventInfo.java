/*
 * Abstract base for an event record. The constructor stores the download server and channel id and
 * turns a numeric event code string into an EventType. Subclasses supply times, names, ids,
 * package type, people ids and thumbnail count. vrsServer is set separately through setVrsServer.
 */
package com.v2.nhe.model;

import java.util.List;

public abstract class EventInfo {
    /**
     * Channel id values; TimelineEventInfo passes 2 to the constructor.
     */
    public static final long Channel_Qvga = 1;
    public static final long Channel_720p = 2;
    /**
     * Set once by the constructor; it is never null afterwards, because codes that don't match map
     * to Unknown.
     */
    public EventType eventType;
    public String downloadServer;
    public String vrsServer;
    public long channelid;

    public enum EventType {
        BatteryMode,
        Deleted,
        Face,
        PEOPLE,
        Motion,
        OffByManaul,
        OffBySchedule,
        PIR,
        PIRMotion,
        PowerMode,
        ShutterClosed,
        ShutterOpened,
        Sound,
        Tamper,
        Updating,
        TK_RING_LIVING,
        TK_RING_CALLING,
        TK_RING_ANSWERED,
        TK_RING_MISSED,
        FORCE_DESTROY,
        Cashier,
        CryDetected,
        RegionInvasion,
        HighParabola,
        ElectronMobile,
        NoMask,
        CollisionWarning,
        Park,
        VoiceRecord,
        PressKey,
        Unknown
    }


    /**
     * Codes are compared as exact strings, so "131" matches only PIRMotion and never PIR, and both
     * "1" and "1502" map to Motion.
     */
    private static final String EVENT_TYPE_MOTION = "1";
    private static final String EVENT_TYPE_GB_MOTION = "1502";
    private static final String EVENT_TYPE_SOUND = "2";
    private static final String EVENT_TYPE_TAMPER = "11";
    private static final String EVENT_TYPE_PIR = "13";
    private static final String EVENT_TYPE_FACE = "3";
    private static final String EVENT_TYPE_SHUTTER_OPENED = "100";
    private static final String EVENT_TYPE_SHUTTER_CLOSED = "101";
    private static final String EVENT_TYPE_POWER_MODE = "102";
    private static final String EVENT_TYPE_BATTERY_MODE = "103";
    private static final String EVENT_TYPE_UPDATING = "121";
    private static final String EVENT_TYPE_PEOPLE = "4";
    private static final String EVENT_TYPE_PIR_MOTION = "131";
    private static final String EVENT_TYPE_OFF_BY_MANUAL = "7";
    private static final String EVENT_TYPE_OFF_BY_SCHEDULE = "8";
    private static final String EVENT_TK_RING_LIVING = "15";
    private static final String EVENT_TK_RING_CALLING = "16";
    private static final String EVENT_TK_RING_ANSWERED = "18";
    private static final String EVENT_TK_RING_MISSED = "19";
    private static final String EVENT_FORCE_DESTROY = "56";
    private static final String EVENT_TYPE_CASHIER = "36";
    private static final String EVENT_CRY_DETECTED = "57";
    private static final String EVENT_REGION_INVASION = "62";
    private static final String EVENT_HIGH_PARABOLA = "64";
    private static final String EVENT_ELECTRONIC_MOBILE = "65";
    private static final String EVENT_NO_MASK = "68";
    private static final String EVENT_COLLISION_WARNING = "73";
    private static final String EVENT_PARK = "77";
    private static final String EVENT_VOICE_RECORD = "78";
    private static final String EVENT_PRESS_KEY = "79";


    private static final String EVENT_TYPE_NORMAL_SOUND = "14";
    private static final String EVENT_TYPE_DELETED = "120";
    private static final String EVENT_TYPE_OFF_BY_FR = "6";


    /**
     * vrsServer isn't set here and stays null until setVrsServer is called.
     */
    public EventInfo(String eventType, String server, long channelid) {
        this.downloadServer = server;
        this.channelid = channelid;
        parseEventType(eventType);
    }

    /**
     * Tries each code in turn and the first match wins; null, "14", "6" and any other unlisted
     * code fall through to Unknown. Case-insensitive comparison has no effect on digit codes, so
     * the one plain equals check behaves the same.
     */
    private void parseEventType(String eventType) {


        if (EVENT_TYPE_MOTION.equalsIgnoreCase(eventType) ||
                EVENT_TYPE_GB_MOTION.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.Motion;
        } else if (EVENT_TYPE_SOUND.equalsIgnoreCase(eventType))

            this.eventType = EventType.Sound;

        else if (EVENT_TYPE_FACE.equalsIgnoreCase(eventType))

            this.eventType = EventType.Face;

        else if (EVENT_TYPE_PEOPLE.equalsIgnoreCase(eventType))
            this.eventType = EventType.PEOPLE;

        else if (EVENT_TYPE_SHUTTER_OPENED.equalsIgnoreCase(eventType))
            this.eventType = EventType.ShutterOpened;

        else if (EVENT_TYPE_SHUTTER_CLOSED.equalsIgnoreCase(eventType))

            this.eventType = EventType.ShutterClosed;

        else if (EVENT_TYPE_POWER_MODE.equalsIgnoreCase(eventType))

            this.eventType = EventType.PowerMode;

        else if (EVENT_TYPE_BATTERY_MODE.equalsIgnoreCase(eventType))

            this.eventType = EventType.BatteryMode;

        else if (EVENT_TYPE_TAMPER.equalsIgnoreCase(eventType))

            this.eventType = EventType.Tamper;

        else if (EVENT_TYPE_PIR.equalsIgnoreCase(eventType))

            this.eventType = EventType.PIR;
        else if (EVENT_TYPE_DELETED.equalsIgnoreCase(eventType))
            this.eventType = EventType.Deleted;
        else if (EVENT_TYPE_UPDATING.equalsIgnoreCase(eventType))
            this.eventType = EventType.Updating;

        else if (EVENT_TYPE_PIR_MOTION.equalsIgnoreCase(eventType))
            this.eventType = EventType.PIRMotion;

        else if (EVENT_TYPE_OFF_BY_MANUAL.equalsIgnoreCase(eventType))
            this.eventType = EventType.OffByManaul;

        else if (EVENT_TYPE_OFF_BY_SCHEDULE.equalsIgnoreCase(eventType))
            this.eventType = EventType.OffBySchedule;
        else if (EVENT_TK_RING_LIVING.equalsIgnoreCase(eventType))
            this.eventType = EventType.TK_RING_LIVING;
        else if (EVENT_TK_RING_CALLING.equalsIgnoreCase(eventType))
            this.eventType = EventType.TK_RING_CALLING;
        else if (EVENT_TK_RING_ANSWERED.equalsIgnoreCase(eventType))
            this.eventType = EventType.TK_RING_ANSWERED;
        else if (EVENT_TK_RING_MISSED.equalsIgnoreCase(eventType))
            this.eventType = EventType.TK_RING_MISSED;
        else if (EVENT_FORCE_DESTROY.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.FORCE_DESTROY;
        } else if (EVENT_TYPE_CASHIER.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.Cashier;
        } else if (EVENT_CRY_DETECTED.equals(eventType)) {
            this.eventType = EventType.CryDetected;
        } else if (EVENT_REGION_INVASION.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.RegionInvasion;
        } else if (EVENT_HIGH_PARABOLA.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.HighParabola;
        } else if (EVENT_ELECTRONIC_MOBILE.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.ElectronMobile;
        }  else if (EVENT_NO_MASK.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.NoMask;
        } else if (EVENT_COLLISION_WARNING.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.CollisionWarning;
        } else if (EVENT_PARK.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.Park;
        } else if (EVENT_VOICE_RECORD.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.VoiceRecord;
        } else if (EVENT_PRESS_KEY.equalsIgnoreCase(eventType)) {
            this.eventType = EventType.PressKey;
        } else {
            this.eventType = EventType.Unknown;
        }
    }

    public abstract long getStartTime();

    public long getChannleId() {
        return this.channelid;
    }

    public abstract long getEndTime();

    public abstract String getName();

    public abstract String getExt();

    public abstract String getEventId();

    public abstract int getPackageType();

    public String getServer() {
        return downloadServer;
    }

    public EventType getEventType() {
        return this.eventType;
    }

    /**
     * TimelineEventInfo returns 0 here.
     */
    public abstract int getThumbnailCount();

    public String getVrsServer() {
        return vrsServer;
    }

    /**
     * Stays null unless a caller sets it, since the constructor never assigns it.
     */
    public void setVrsServer(String mVrsServer) {
        vrsServer = mVrsServer;
    }

    /**
     * Returns the ids as a list, while getPersonIds returns them as one string.
     */
    public abstract List<String> getPeopleIds();

    public abstract String getPersonIds();
}
