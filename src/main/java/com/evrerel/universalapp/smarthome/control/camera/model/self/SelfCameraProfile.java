/*
 * Holds a camera's settings as a tree of plain data objects whose field names match the keys of a
 * snake_case settings document. The root holds device-wide switches, tracking, auto-reboot and
 * yard-light settings. A channel object keyed "0" carries the per-channel alarms, AI detectors,
 * encoding, image, on-screen text and schedules. Many getters turn a missing boxed value into a
 * fixed default, while the fields keep null, and each plain set* method stores its argument
 * unchecked. Zones, points, linkage strategies and the weekday codes of ScheduleRepeat are shared
 * helper types reused by several alarm and AI beans.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.self;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Root of the settings tree; every nested class also implements Serializable, so an instance can
 * travel through Java serialization with its nested beans, and boxed field types let a key that is
 * absent from the document stay null instead of becoming false or 0.
 */
public class SelfCameraProfile implements Serializable {
    /**
     * Tracking settings object; getEBO hands it back as stored, so it is null when the document
     * has no EBO key and callers must check before reading its switches.
     */
    private EboTrack EBO;
    /**
     * Kept as a boxed Boolean so "absent" and "false" stay apart in the stored data;
     * getEBO_laser_on folds null into false only on read.
     */
    private Boolean EBO_laser_on;
    private Boolean EBO_nofall_on;
    private AutoRebootBean auto_reboot;
    private ChannelsBean channels;
    private Boolean led;
    private Boolean light;
    /**
     * Returned by getLog_level exactly as stored, so it may be null; this class applies no default
     * or range check to it.
     */
    private Integer log_level;
    private Boolean smart_mode_switch;
    /**
     * Returned unchanged by getTz and may be null; nothing here checks its range or converts it.
     */
    private Integer tz;

    /**
     * Accessors for this field use the camelCase name YardLightConfig, but Gson binds by field
     * name unless told otherwise, so with Gson the document key is yard_light_config.
     */
    private YardLightConfig yard_light_config;

    public AutoRebootBean getAuto_reboot() {
        return auto_reboot;
    }

    public ChannelsBean getChannels() {
        return channels;
    }

    /**
     * Returns the stored object or null; no empty config is created on demand.
     */
    public YardLightConfig getYardLightConfig() {
        return yard_light_config;
    }

    public EboTrack getEBO() {
        return EBO;
    }

    /**
     * Declared as Boolean but never returns null: a missing key reads as false, while the field
     * itself stays null.
     */
    public Boolean getEBO_laser_on() {
        return EBO_laser_on == null ? false : EBO_laser_on;
    }

    /**
     * Same null-to-false rule as getEBO_laser_on: an absent EBO_nofall_on reads as false.
     */
    public Boolean getEBO_nofall_on() {
        return EBO_nofall_on == null ? false : EBO_nofall_on;
    }

    public Integer getLog_level() {
        return log_level;
    }

    /**
     * Unlike the EBO getters this returns a primitive, and the accessor pair is named
     * SmartModeSwitch although the field is smart_mode_switch, so field-based binding uses key
     * smart_mode_switch.
     */
    public boolean getSmartModeSwitch() {
        return smart_mode_switch == null ? false : smart_mode_switch;
    }

    public Integer getTz() {
        return tz;
    }

    /**
     * Returns false when led is absent; the return type is boxed but the result is never null.
     */
    public Boolean isLed() {
        return led == null ? false : led;
    }

    public void setAuto_reboot(AutoRebootBean auto_reboot) {
        this.auto_reboot = auto_reboot;
    }

    public void setChannels(ChannelsBean channels) {
        this.channels = channels;
    }

    public void setYardLightConfig(YardLightConfig yard_light_config) {
        this.yard_light_config = yard_light_config;
    }

    public void setEBO(EboTrack EBO) {
        this.EBO = EBO;
    }

    public void setEBO_laser_on(Boolean EBO_laser_on) {
        this.EBO_laser_on = EBO_laser_on;
    }

    public void setEBO_nofall_on(Boolean EBO_nofall_on) {
        this.EBO_nofall_on = EBO_nofall_on;
    }

    public void setLed(Boolean led) {
        this.led = led;
    }

    public void setLog_level(Integer log_level) {
        this.log_level = log_level;
    }

    /**
     * Accepts null, which clears the stored value so getSmartModeSwitch reads false again.
     */
    public void setSmartModeSwitch(Boolean smart_mode_switch) {
        this.smart_mode_switch = smart_mode_switch;
    }

    public void setTz(Integer tz) {
        this.tz = tz;
    }

    /**
     * Yard light settings: a numeric control mode, brightness, an on switch and a list of timed
     * windows; only brightness and the on switch get read-time defaults.
     */
    public static class YardLightConfig implements Serializable {
        /**
         * Returned as stored and may be null; this class does not define which numbers are valid.
         */
        private Integer control_mode;
        private Integer light_brightness;//当为智能冷光时，值为预留字段；当为自定义亮度时，值为定义灯光亮度
        private Boolean light_on;//是否启用补光灯

        /**
         * Timed windows for the light; null when the key is missing, and no empty list is put in
         * its place.
         */
        private List<TimeSchedule> timed_schedule;

        public Integer getControl_mode() {
            return control_mode;
        }

        /**
         * Unboxes to int with 50 as the fallback: a document without light_brightness reads 50,
         * one with 80 reads 80; the field itself stays null until set.
         */
        public int getLight_brightness() {
            return light_brightness == null ? 50 : light_brightness;
        }

        /**
         * Absent light_on reads as false, so callers cannot tell a missing key from an explicit
         * off.
         */
        public boolean getLight_on() {
            return light_on == null ? false : light_on;
        }

        /**
         * May return null; callers iterating the schedule must check first.
         */
        public List<TimeSchedule> getTimed_schedule() {
            return timed_schedule;
        }

        public void setControl_mode(Integer control_mode) {
            this.control_mode = control_mode;
        }

        public void setLight_brightness(Integer light_brightness) {
            this.light_brightness = light_brightness;
        }

        public void setLight_on(Boolean light_on) {
            this.light_on = light_on;
        }

        public void setTimed_schedule(List<TimeSchedule> timed_schedule) {
            this.timed_schedule = timed_schedule;
        }

        /**
         * One timed window; both times are kept as raw strings and never parsed, so nothing here
         * checks the format or that start comes before end.
         */
        public static class TimeSchedule implements Serializable{
            private String end_time;//19:45
            private String start_time;//19:45

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_time() {
                return start_time;
            }



            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }
    }


    /**
     * Auto-reboot settings: a numeric cycle, start/end/last-reboot strings and an on switch; none
     * of the strings is parsed or validated here.
     */
    public static class AutoRebootBean implements Serializable {
        private Integer cycle;
        private String end;
        private String last_reboot;
        private Boolean on;
        private String start;

        /**
         * Returned as stored, possibly null; no default cycle is applied.
         */
        public Integer getCycle() {
            return cycle;
        }

        public String getEnd() {
            return end;
        }

        /**
         * Raw string from the document, returned unchanged; this class never writes it except
         * through the setter.
         */
        public String getLast_reboot() {
            return last_reboot;
        }

        public String getStart() {
            return start;
        }

        /**
         * Primitive return: null becomes false, so an absent on key means auto-reboot reads as
         * off.
         */
        public boolean isOn() {
            return on == null ? false : on;
        }

        public void setCycle(Integer cycle) {
            this.cycle = cycle;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setLast_reboot(String last_reboot) {
            this.last_reboot = last_reboot;
        }

        public void setOn(Boolean on) {
            this.on = on;
        }

        public void setStart(String start) {
            this.start = start;
        }


    }

    /**
     * Weekday codes stored in the repeat lists of the schedule beans; each value string equals its
     * constant's name, and the setRepeatEveryDay methods add all seven in Mon-to-Sun order.
     */
    public enum ScheduleRepeat {
        Mon("Mon"),
        Tue("Tue"),
        Wed("Wed"),
        Thu("Thu"),
        Fri("Fri"),
        Sat("Sat"),
        Sun("Sun");

        public String value;

        ScheduleRepeat(String value) {
            this.value = value;
        }

        /**
         * Returns the string placed in repeat lists, for example Sat.getValue() gives "Sat".
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * Wrapper for the channel map of the document, of which only the entry keyed "0" has a field
     * here.
     */
    public static class ChannelsBean implements Serializable {
        /**
         * Both annotations map the same JSON key "0", so fastjson and Gson each read and write the
         * first channel under that key even though the Java field is named channelFirstBean; an
         * entry under any other key, such as "1", has no field in this class.
         */
        @JSONField(name = "0")
        @SerializedName("0")
        private ChannelFirstBean channelFirstBean;

        /**
         * Returns null when the document had no "0" channel.
         */
        public ChannelFirstBean getChannelFirstBean() {
            return channelFirstBean;
        }

        public void setChannelFirstBean(ChannelFirstBean channelFirstBean) {
            this.channelFirstBean = channelFirstBean;
        }

        /**
         * Settings of the single channel: nested beans for alarms, AI, encoding, image, on-screen
         * text and schedules, plus volumes, night-vision modes and switches.
         */
        public static class ChannelFirstBean implements Serializable {
            private AIBean AI;
            private AlarmsBean alarms;
            private AudioEncodingBean audio_encoding;
            /**
             * Returned as stored, possibly null; no range is enforced.
             */
            private Integer audio_out_volume;//喇叭音量
            private Boolean awaked_on;//移动侦测唤醒
            private Integer color_nightvision_mode;//2.0看家设备（彩色夜视模式：0：自动(默认)，1：定时）
            /**
             * Returned by getDoorbell_volume unchanged and may be null.
             */
            private Integer doorbell_volume;
            private ImageBean image;
            private Integer normal_nightvision_mode;//2.0看家设备（普通夜视模式：0：超长续航，1：默认，2:常亮）
            /**
             * Channel power switch; unlike the other switches in this class it reads as true when
             * absent, see isOn.
             */
            private Boolean on;
            private OsdBean osd;
            private OsdLogo osd_logo;
            private SwitchScheduleBean switch_schedule;
            private TimedDormancySchedule timed_dormancy_schedule;//自定义休眠

            /**
             * Boxed so that absence is kept; isTrace turns null into false.
             */
            private Boolean trace;//是否跟随
            private VideoEncodingBean video_encoding;

            public AIBean getAI() {
                return AI;
            }

            public AlarmsBean getAlarms() {
                return alarms;
            }

            public AudioEncodingBean getAudio_encoding() {
                return audio_encoding;
            }

            public Integer getAudio_out_volume() {
                return audio_out_volume;
            }

            /**
             * Boxed return that is never null: missing awaked_on reads as false.
             */
            public Boolean getAwaked_on() {
                return awaked_on == null ? false : awaked_on;
            }

            /**
             * Returned raw, possibly null; no default mode is substituted here.
             */
            public Integer getColor_nightvision_mode() {
                return color_nightvision_mode;
            }

            public Integer getDoorbell_volume() {
                return doorbell_volume;
            }

            public ImageBean getImage() {
                return image;
            }

            /**
             * Returned raw, possibly null; no default mode is substituted here.
             */
            public Integer getNormal_nightvision_mode() {
                return normal_nightvision_mode;
            }

            public OsdBean getOsd() {
                return osd;
            }

            public OsdLogo getOsd_logo() {
                return osd_logo;
            }

            public SwitchScheduleBean getSwitch_schedule() {
                return switch_schedule;
            }

            /**
             * Accessor named in camelCase while the field is timed_dormancy_schedule, so
             * field-based binding uses the snake_case key.
             */
            public TimedDormancySchedule getTimedDormancySchedule() {
                return timed_dormancy_schedule;
            }

            public VideoEncodingBean getVideo_encoding() {
                return video_encoding;
            }

            /**
             * The only getter in this class that defaults to true: a channel whose document lacks
             * on reads as switched on, while an explicit false still reads false.
             */
            public Boolean isOn() {
                return on == null ? true : on;
            }

            /**
             * Primitive return, so an absent trace key reads as false.
             */
            public boolean isTrace() {
                return trace == null ? false : trace;
            }

            public void setAI(AIBean AI) {
                this.AI = AI;
            }

            public void setAlarms(AlarmsBean alarms) {
                this.alarms = alarms;
            }

            public void setAudio_encoding(AudioEncodingBean audio_encoding) {
                this.audio_encoding = audio_encoding;
            }

            public void setAudio_out_volume(Integer audio_out_volume) {
                this.audio_out_volume = audio_out_volume;
            }

            public void setAwaked_on(Boolean awaked_on) {
                this.awaked_on = awaked_on;
            }

            public void setColor_nightvision_mode(Integer color_nightvision_mode) {
                this.color_nightvision_mode = color_nightvision_mode;
            }

            public void setDoorbell_volume(Integer doorbell_volume) {
                this.doorbell_volume = doorbell_volume;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public void setNormal_nightvision_mode(Integer normal_nightvision_mode) {
                this.normal_nightvision_mode = normal_nightvision_mode;
            }

            public void setOn(Boolean on) {
                this.on = on;
            }

            public void setOsd(OsdBean osd) {
                this.osd = osd;
            }

            public void setOsd_logo(OsdLogo osd_logo) {
                this.osd_logo = osd_logo;
            }

            public void setSwitch_schedule(SwitchScheduleBean switch_schedule) {
                this.switch_schedule = switch_schedule;
            }

            /**
             * Stores null as well, which makes getTimedDormancySchedule return null.
             */
            public void setTimedDormancySchedule(TimedDormancySchedule timed_dormancy_schedule) {
                this.timed_dormancy_schedule = timed_dormancy_schedule;
            }

            public void setTrace(Boolean trace) {
                this.trace = trace;
            }

            public void setVideo_encoding(VideoEncodingBean video_encoding) {
                this.video_encoding = video_encoding;
            }

            /**
             * Sleep schedule with an on switch, weekday repeat list and start/end strings; the
             * time accessors use camelCase names (getStartTime) over snake_case fields.
             */
            public static class TimedDormancySchedule implements Serializable {
                private Boolean on;
                /**
                 * Holds ScheduleRepeat value strings such as "Mon"; null when absent, and
                 * getRepeat does not replace it with an empty list.
                 */
                private List<String> repeat;
                private String start_time;
                private String end_time;

                /**
                 * Absent on reads as false, so a schedule missing the switch is treated as off.
                 */
                public boolean isOn() {
                    return on == null ? false : on;
                }

                public List<String> getRepeat() {
                    return repeat;
                }

                public String getStartTime() {
                    return start_time;
                }

                public String getEndTime() {
                    return end_time;
                }

                public void setOn(Boolean on) {
                    this.on = on;
                }

                /**
                 * Replaces any existing list rather than adding to it: after the call repeat holds
                 * exactly the seven codes "Mon" to "Sun" in that order.
                 */
                public void setRepeatEveryDay() {
                    this.repeat = new ArrayList<String>() {
                        {
                            add(ScheduleRepeat.Mon.getValue());
                            add(ScheduleRepeat.Tue.getValue());
                            add(ScheduleRepeat.Wed.getValue());
                            add(ScheduleRepeat.Thu.getValue());
                            add(ScheduleRepeat.Fri.getValue());
                            add(ScheduleRepeat.Sat.getValue());
                            add(ScheduleRepeat.Sun.getValue());
                        }
                    };
                }

                public void setRepeat(List<String> repeat) {
                    this.repeat = repeat;
                }

                public void setStartTime(String start_time) {
                    this.start_time = start_time;
                }

                public void setEndTime(String end_time) {
                    this.end_time = end_time;
                }
            }
            /**
             * Power schedule with an on switch, weekday repeat list, and start and shutdown times
             * kept as unparsed strings.
             */
            public static class SwitchScheduleBean implements Serializable {
                private Boolean on;
                private List<String> repeat;
                private String shutdown_time;
                private String start_time;

                /**
                 * Absent on reads as false.
                 */
                public boolean isOn() {
                    return on == null ? false : on;
                }

                public List<String> getRepeat() {
                    return repeat;
                }

                public String getShutdown_time() {
                    return shutdown_time;
                }

                public String getStart_time() {
                    return start_time;
                }

                /**
                 * Takes a primitive, so this setter can never clear the stored value back to null;
                 * only deserialization can leave it null.
                 */
                public void setOn(boolean on) {
                    this.on = on;
                }

                public void setRepeat(List<String> repeat) {
                    this.repeat = repeat;
                }

                /**
                 * Overwrites repeat with a new list of all seven weekday codes, Mon first and Sun
                 * last, dropping any previous selection.
                 */
                public void setRepeatEveryDay() {
                    this.repeat = new ArrayList<String>() {
                        {
                            add(ScheduleRepeat.Mon.getValue());
                            add(ScheduleRepeat.Tue.getValue());
                            add(ScheduleRepeat.Wed.getValue());
                            add(ScheduleRepeat.Thu.getValue());
                            add(ScheduleRepeat.Fri.getValue());
                            add(ScheduleRepeat.Sat.getValue());
                            add(ScheduleRepeat.Sun.getValue());
                        }
                    };
                }

                public void setShutdown_time(String shutdown_time) {
                    this.shutdown_time = shutdown_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }
            }

            /**
             * Groups one bean per alarm type; any type missing from the document leaves its field
             * null, so every getter here can return null.
             */
            public static class AlarmsBean implements Serializable {
                private AlertAreaBean alertarea;
                private BodyBean body;
                private CrossBean cross;
                private CryBean cry;
                private IoBean io;
                /**
                 * Field name is camelCase lossLock, unlike its snake_case siblings, so field-based
                 * binding expects the key lossLock.
                 */
                private LossLockBean lossLock;
                private MotionBean motion;
                private PirBean pir;
                private VoiceBean voice;

                public AlertAreaBean getAlertarea() {
                    return alertarea;
                }

                public BodyBean getBody() {
                    return body;
                }

                public CrossBean getCross() {
                    return cross;
                }

                public CryBean getCry() {
                    return cry;
                }

                public IoBean getIo() {
                    return io;
                }

                public LossLockBean getLossLock() {
                    return lossLock;
                }

                public MotionBean getMotion() {
                    return motion;
                }

                public PirBean getPir() {
                    return pir;
                }

                public VoiceBean getVoice() {
                    return voice;
                }

                public void setAlertarea(AlertAreaBean alertarea) {
                    this.alertarea = alertarea;
                }

                public void setBody(BodyBean body) {
                    this.body = body;
                }

                public void setCross(CrossBean cross) {
                    this.cross = cross;
                }

                public void setCry(CryBean cry) {
                    this.cry = cry;
                }

                public void setIo(IoBean io) {
                    this.io = io;
                }

                public void setLossLock(LossLockBean lossLock) {
                    this.lossLock = lossLock;
                }

                public void setMotion(MotionBean motion) {
                    this.motion = motion;
                }

                public void setPir(PirBean pir) {
                    this.pir = pir;
                }

                public void setVoice(VoiceBean voice) {
                    this.voice = voice;
                }

                /**
                 * Alert-area alarm: on switch, sensitivity, an alert-time window, zones and a
                 * linkage strategy; LinkageStrategy here resolves to
                 * SelfCameraProfile.LinkageStrategy, not the copy nested in AIMaskDetection.
                 */
                public static class AlertAreaBean implements Serializable {

                    private Boolean on;
                    private Integer sensitivity;
                    private AlertTimeBean alerttime;
                    /**
                     * Zone outlines as ZoneBean entries, each with an area id and point list; null
                     * when absent.
                     */
                    private List<ZoneBean> zone;
                    private LinkageStrategy linkage_strategy;

                    public AlertAreaBean() {
                    }

                    public AlertTimeBean getAlerttime() {
                        return alerttime;
                    }

                    public LinkageStrategy getLinkage_strategy() {
                        return linkage_strategy;
                    }

                    /**
                     * Primitive return; a missing on key reads as false.
                     */
                    public boolean getOn() {
                        return on == null ? false : on;
                    }

                    /**
                     * Returned raw and possibly null; the scale is not defined in this class.
                     */
                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    public List<ZoneBean> getZone() {
                        return zone;
                    }

                    public void setAlerttime(AlertTimeBean alerttime) {
                        this.alerttime = alerttime;
                    }

                    public void setLinkage_strategy(LinkageStrategy linkage_strategy) {
                        this.linkage_strategy = linkage_strategy;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }



                    public void setZone(List<ZoneBean> zone) {
                        this.zone = zone;
                    }

                    /**
                     * Prints the raw fields, so an absent switch shows as on=null even though
                     * getOn would return false, e.g. AlertAreaBean{on=null, sensitivity=2,
                     * alerttime=null, zone=null, linkage_strategy=null}.
                     */
                    @Override
                    public String toString() {
                        return "AlertAreaBean{" +
                                "on=" + on +
                                ", sensitivity=" + sensitivity +
                                ", alerttime=" + alerttime +
                                ", zone=" + zone +
                                ", linkage_strategy=" + linkage_strategy +
                                '}';
                    }

                    /**
                     * Alert time window; its keys starttime and endtime have no underscore, unlike
                     * the other schedule beans, and the times stay unparsed strings.
                     */
                    public static class AlertTimeBean implements Serializable {
                        private String endtime;
                        private Boolean on;
                        private List<String> repeat;
                        private String starttime;

                        public AlertTimeBean() {
                        }

                        public String getEndtime() {
                            return endtime;
                        }

                        /**
                         * Primitive return: an absent on reads as false.
                         */
                        public boolean getOn() {
                            return on == null ? false : on;
                        }

                        public List<String> getRepeat() {
                            return repeat;
                        }

                        public String getStarttime() {
                            return starttime;
                        }

                        public void setEndtime(String endtime) {
                            this.endtime = endtime;
                        }

                        public void setOn(Boolean on) {
                            this.on = on;
                        }

                        /**
                         * Overwrites repeat with a fresh list of the seven codes in Mon-to-Sun
                         * order, discarding any earlier selection.
                         */
                        public void setRepeatEveryDay() {
                            this.repeat = new ArrayList<String>() {
                                {
                                    add(ScheduleRepeat.Mon.getValue());
                                    add(ScheduleRepeat.Tue.getValue());
                                    add(ScheduleRepeat.Wed.getValue());
                                    add(ScheduleRepeat.Thu.getValue());
                                    add(ScheduleRepeat.Fri.getValue());
                                    add(ScheduleRepeat.Sat.getValue());
                                    add(ScheduleRepeat.Sun.getValue());
                                }
                            };
                        }

                        public void setRepeat(List<String> repeat) {
                            this.repeat = repeat;
                        }

                        public void setStarttime(String starttime) {
                            this.starttime = starttime;
                        }
                    }
                }

                /**
                 * Body detection alarm with an on switch, sensitivity and zones; only isOn applies
                 * a default.
                 */
                public static class BodyBean implements Serializable {

                    private Boolean on;
                    private Integer sensitivity;
                    private List<ZoneBean> zone;

                    public BodyBean() {
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    public List<ZoneBean> getZone() {
                        return zone;
                    }

                    /**
                     * Absent on reads as false.
                     */
                    public boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                    public void setZone(List<ZoneBean> zone) {
                        this.zone = zone;
                    }

                }

                /**
                 * Alarm bean holding just an on switch and a sensitivity.
                 */
                public static class CrossBean implements Serializable {

                    private Boolean on;
                    private Integer sensitivity;


                    public CrossBean() {
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    /**
                     * Boxed return that is never null; a missing on reads as false.
                     */
                    public Boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                }

                /**
                 * Alarm bean holding just an on switch and a sensitivity, same shape as CrossBean
                 * but a separate type.
                 */
                public static class CryBean implements Serializable {

                    private Boolean on;
                    private Integer sensitivity;


                    public CryBean() {
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    /**
                     * Boxed return, never null; absent on reads as false.
                     */
                    public Boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                }

                /**
                 * Alarm bean with an on switch and sensitivity; here isOn returns a primitive,
                 * unlike CrossBean and CryBean.
                 */
                public static class IoBean implements Serializable {
                    private Boolean on;
                    private Integer sensitivity;

                    public IoBean() {
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    /**
                     * Null becomes false.
                     */
                    public boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                }

                /**
                 * Alarm bean carrying only an on switch.
                 */
                public static class LossLockBean implements Serializable {
                    private Boolean on;

                    public LossLockBean() {
                    }

                    /**
                     * Absent on reads as false.
                     */
                    public boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }
                }

                /**
                 * Motion alarm with an on switch, sensitivity and zones, the same fields as
                 * BodyBean.
                 */
                public static class MotionBean implements Serializable {
                    private Boolean on;
                    private Integer sensitivity;
                    private List<ZoneBean> zone;

                    public MotionBean() {
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    public List<ZoneBean> getZone() {
                        return zone;
                    }

                    /**
                     * Boxed return, never null; absent on reads as false.
                     */
                    public Boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                    public void setZone(List<ZoneBean> zone) {
                        this.zone = zone;
                    }

                }

                /**
                 * PIR alarm: on switch, sensitivity and a staymode_time value whose unit this
                 * class does not define.
                 */
                public static class PirBean implements Serializable {
                    private Boolean on;
                    private Integer sensitivity;//0-高、1-中、2-低
                    /**
                     * Returned raw by getStaymode_time and may be null.
                     */
                    private Integer staymode_time;

                    public PirBean() {
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    public Integer getStaymode_time() {
                        return staymode_time;
                    }

                    /**
                     * Boxed return, never null; absent on reads as false.
                     */
                    public Boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                    public void setStaymode_time(Integer staymode_time) {
                        this.staymode_time = staymode_time;
                    }
                }

                /**
                 * Sound alarm with an on switch and sensitivity.
                 */
                public static class VoiceBean implements Serializable {
                    private Boolean on;
                    private Integer sensitivity;

                    public VoiceBean() {
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    /**
                     * Boxed return, never null; absent on reads as false.
                     */
                    public Boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                }
            }

            /**
             * Image flip switches; an absent key reads as false, meaning not flipped.
             */
            public static class ImageBean implements Serializable {
                private Boolean horflip;//水平翻转
                private Boolean verflip;//垂直翻转

                /**
                 * Boxed return, never null.
                 */
                public Boolean isHorflip() {
                    return horflip == null ? false : horflip;
                }

                public Boolean isVerflip() {
                    return verflip == null ? false : verflip;
                }

                public void setHorflip(Boolean horflip) {
                    this.horflip = horflip;
                }

                public void setVerflip(Boolean verflip) {
                    this.verflip = verflip;
                }
            }

            /**
             * Switch for an on-screen logo; its getter returns a primitive with false for an
             * absent key.
             */
            public static class OsdLogo implements Serializable {
                private Boolean on;

                public boolean isOn() {
                    return on == null ? false : on;
                }

                /**
                 * Primitive parameter, so the stored value cannot be reset to null through this
                 * setter.
                 */
                public void setOn(boolean on) {
                    this.on = on;
                }
            }

            /**
             * On-screen text settings: font number, position and text, all returned raw with no
             * defaults.
             */
            public static class OsdBean implements Serializable {
                private Integer font;
                private String pos;
                private String text;

                public Integer getFont() {
                    return font;
                }

                public String getPos() {
                    return pos;
                }

                public String getText() {
                    return text;
                }

                public void setFont(Integer font) {
                    this.font = font;
                }

                public void setPos(String pos) {
                    this.pos = pos;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }

            /**
             * Video encoding parameters; only encoder, quality and encrypt get read-time defaults,
             * and the numeric fields come back as stored, possibly null.
             */
            public static class VideoEncodingBean implements Serializable {
                private Integer bitrate;
                private String encoder;
                private Boolean encrypt;
                private Integer fps;
                private Integer gop;
                private Integer height;
                private String quality;
                private Integer width;

                public Integer getBitrate() {
                    return bitrate;
                }

                public String getEncoder() {
                    // TextUtils.isEmpty is true for both null and "", so either case reads "h265",
                    // while a stored "h264" reads "h264"; the field itself is not changed, so an
                    // absent encoder stays absent in the object.
                    return TextUtils.isEmpty(encoder) ? "h265" : encoder;//编码为265
                }

                public Integer getFps() {
                    return fps;
                }

                public Integer getGop() {
                    return gop;
                }

                public Integer getHeight() {
                    return height;
                }

                public String getQuality() {
                    // Same rule as getEncoder: a null or empty quality reads "hd" without writing
                    // "hd" into the field.
                    return TextUtils.isEmpty(quality) ? "hd" : quality;
                }

                public Integer getWidth() {
                    return width;
                }

                /**
                 * Primitive return; absent encrypt reads as false.
                 */
                public boolean isEncrypt() {
                    return encrypt == null ? false : encrypt;
                }

                public void setBitrate(Integer bitrate) {
                    this.bitrate = bitrate;
                }

                public void setEncoder(String encoder) {
                    this.encoder = encoder;
                }

                public void setEncrypt(Boolean encrypt) {
                    this.encrypt = encrypt;
                }

                public void setFps(Integer fps) {
                    this.fps = fps;
                }

                public void setGop(Integer gop) {
                    this.gop = gop;
                }

                public void setHeight(Integer height) {
                    this.height = height;
                }

                public void setQuality(String quality) {
                    this.quality = quality;
                }

                public void setWidth(Integer width) {
                    this.width = width;
                }
            }

            /**
             * Audio encoding parameters, all returned exactly as stored with no defaults, so any
             * of them may be null.
             */
            public static class AudioEncodingBean implements Serializable {
                private Integer bitrate;
                private Integer bits_per_sample;
                private Integer channel;
                private String encoder;
                private Integer sample_per_frame;
                private Integer sample_rate;

                public Integer getBitrate() {
                    return bitrate;
                }

                public Integer getBits_per_sample() {
                    return bits_per_sample;
                }

                public Integer getChannel() {
                    return channel;
                }

                public String getEncoder() {
                    return encoder;
                }

                public Integer getSample_per_frame() {
                    return sample_per_frame;
                }

                public Integer getSample_rate() {
                    return sample_rate;
                }

                public void setBitrate(Integer bitrate) {
                    this.bitrate = bitrate;
                }

                public void setBits_per_sample(Integer bits_per_sample) {
                    this.bits_per_sample = bits_per_sample;
                }

                public void setChannel(Integer channel) {
                    this.channel = channel;
                }

                public void setEncoder(String encoder) {
                    this.encoder = encoder;
                }

                public void setSample_per_frame(Integer sample_per_frame) {
                    this.sample_per_frame = sample_per_frame;
                }

                public void setSample_rate(Integer sample_rate) {
                    this.sample_rate = sample_rate;
                }
            }

            /**
             * Container for the AI detectors; each field is null when its key is missing.
             */
            public static class AIBean implements Serializable {
                /**
                 * Typed AIElevatorDetection yet named nonmotorvehicle_detection, with accessors
                 * called ElevatorDetection; binding by field name uses the key
                 * nonmotorvehicle_detection.
                 */
                private AIElevatorDetection nonmotorvehicle_detection;
                private AIFaceBean face;
                private AIKitchenDetection kitchen_detection;
                private AIParabolicAerialDetection parabolic_aerial_detection;
                private AIVehicleDetection vehicle_detection;

                public AIElevatorDetection getElevatorDetection() {
                    return nonmotorvehicle_detection;
                }

                public AIFaceBean getFace() {
                    return face;
                }

                public AIKitchenDetection getKitchen_detection() {
                    return kitchen_detection;
                }

                public AIParabolicAerialDetection getParabolic_aerial_detection() {
                    return parabolic_aerial_detection;
                }

                public AIVehicleDetection getVehicle_detection() {
                    return vehicle_detection;
                }

                public void setElevatorDetection(AIElevatorDetection elevatorDetection) {
                    this.nonmotorvehicle_detection = elevatorDetection;
                }

                public void setFace(AIFaceBean face) {
                    this.face = face;
                }

                public void setKitchen_detection(AIKitchenDetection kitchen_detection) {
                    this.kitchen_detection = kitchen_detection;
                }

                public void setParabolic_aerial_detection(AIParabolicAerialDetection parabolic_aerial_detection) {
                    this.parabolic_aerial_detection = parabolic_aerial_detection;
                }

                public void setVehicle_detection(AIVehicleDetection vehicle_detection) {
                    this.vehicle_detection = vehicle_detection;
                }

                /**
                 * Detector settings with sensitivity, zones, a comma-joined mode string, a linkage
                 * strategy and an on switch; its LinkageStrategy is the top-level
                 * SelfCameraProfile one.
                 */
                public static class AIElevatorDetection implements Serializable {
                    private Integer alarm_sensitivity;
                    private List<ZoneBean> alarm_zone;
                    private String detect_mode_list;//电梯检测模式列表:elevator,elevator_ladder
                    private LinkageStrategy linkage_strategy;
                    private Boolean on;

                    /**
                     * Unboxes with 0 as the fallback, so an absent sensitivity reads 0.
                     */
                    public int getAlarm_sensitivity() {
                        return alarm_sensitivity == null ? 0 : alarm_sensitivity;
                    }

                    public List<ZoneBean> getAlarm_zone() {
                        return alarm_zone;
                    }

                    /**
                     * Splits the stored string on commas into a new list on each call:
                     * "elevator,elevator_ladder" gives ["elevator", "elevator_ladder"];
                     * Arrays.asList yields a fixed-size list whose add throws, while null gives an
                     * empty ArrayList, and neither list writes back into the field.
                     */
                    public List<String> getDetect_mode_list() {
                        return detect_mode_list == null ? new ArrayList<String>() : Arrays.asList(detect_mode_list.split(","));
                    }

                    public LinkageStrategy getLinkage_strategy() {
                        return linkage_strategy;
                    }

                    public boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setAlarm_sensitivity(Integer alarm_sensitivity) {
                        this.alarm_sensitivity = alarm_sensitivity;
                    }

                    public void setAlarm_zone(List<ZoneBean> alarm_zone) {
                        this.alarm_zone = alarm_zone;
                    }

                    /**
                     * To change the modes, join them with commas and pass the whole string;
                     * getDetect_mode_list reads the result.
                     */
                    public void setDetect_mode_list(String detect_mode_list) {
                        this.detect_mode_list = detect_mode_list;
                    }

                    public void setLinkage_strategy(LinkageStrategy linkage_strategy) {
                        this.linkage_strategy = linkage_strategy;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }
                }

                /**
                 * Face detection settings including sensitivity, zones, exposure adjustment, a
                 * mask-detection sub-bean, a mode string and a quality value; only the two
                 * switches get read-time defaults.
                 */
                public static class AIFaceBean implements Serializable {
                    private Integer alarm_sensitivity;
                    private List<ZoneBean> alarm_zone;
                    private Integer exposure_adjust;//曝光调整（逆光补偿） 0： 0 1：7 2:100
                    private Boolean exposure_on;//逆光补偿开启标识
                    private AIMaskDetection mask_detection;//口罩检测信息
                    private String mode;//人脸检测模式
                    private Boolean on;
                    private Integer quality_value;

                    /**
                     * Returned raw and may be null, unlike the int-returning sensitivity getters
                     * of the other detectors.
                     */
                    public Integer getAlarm_sensitivity() {
                        return alarm_sensitivity;
                    }

                    public List<ZoneBean> getAlarm_zone() {
                        return alarm_zone;
                    }

                    public Integer getExposure_adjust() {
                        return exposure_adjust;
                    }

                    public AIMaskDetection getMask_detection() {
                        return mask_detection;
                    }

                    public String getMode() {
                        return mode;
                    }

                    public Integer getQuality_value() {
                        return quality_value;
                    }

                    /**
                     * Absent exposure_on reads as false.
                     */
                    public boolean isExposure_on() {
                        return exposure_on == null ? false : exposure_on;
                    }

                    /**
                     * Absent on reads as false.
                     */
                    public boolean isOn() {
                        return on == null ? false : on;
                    }

                    public void setAlarm_sensitivity(Integer alarm_sensitivity) {
                        this.alarm_sensitivity = alarm_sensitivity;
                    }

                    public void setAlarm_zone(List<ZoneBean> alarm_zone) {
                        this.alarm_zone = alarm_zone;
                    }

                    public void setExposure_adjust(Integer exposure_adjust) {
                        this.exposure_adjust = exposure_adjust;
                    }

                    public void setExposure_on(Boolean exposure_on) {
                        this.exposure_on = exposure_on;
                    }

                    public void setMask_detection(AIMaskDetection mask_detection) {
                        this.mask_detection = mask_detection;
                    }

                    public void setMode(String mode) {
                        this.mode = mode;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setQuality_value(Integer quality_value) {
                        this.quality_value = quality_value;
                    }

                    /**
                     * Mask detection settings; inside this class the names LinkageStrategy and
                     * AlertTimeBean resolve to its own nested classes, which are distinct types
                     * from SelfCameraProfile.LinkageStrategy and AlertAreaBean.AlertTimeBean and
                     * cannot be assigned from them.
                     */
                    public static class AIMaskDetection implements Serializable {
                        private AlertTimeBean alerttime;

                        /**
                         * Returns the nested AIMaskDetection.LinkageStrategy type.
                         */
                        public LinkageStrategy getLinkage_strategy() {
                            return linkage_strategy;
                        }

                        private LinkageStrategy linkage_strategy;

                        public void setLinkage_strategy(LinkageStrategy linkage_strategy) {
                            this.linkage_strategy = linkage_strategy;
                        }

                        private Boolean on;

                        /**
                         * Boxed return, never null; absent on reads as false.
                         */
                        public Boolean isOn() {
                            return on == null ? false : on;
                        }

                        public void setOn(Boolean on) {
                            this.on = on;
                        }

                        public AlertTimeBean getAlerttime() {
                            return alerttime;
                        }

                        public void setAlerttime(AlertTimeBean alerttime) {
                            this.alerttime = alerttime;
                        }

                        /**
                         * Buzzer, light and speech actions for mask detection; same shape as the
                         * top-level LinkageStrategy but a separate class.
                         */
                        public static class LinkageStrategy implements Serializable {
                            private Buz buz;
                            private Light light;
                            private Speech speech;

                            public Buz getBuz() {
                                return buz;
                            }

                            public Light getLight() {
                                return light;
                            }

                            public Speech getSpeech() {
                                return speech;
                            }

                            public void setBuz(Buz buz) {
                                this.buz = buz;
                            }

                            public void setLight(Light light) {
                                this.light = light;
                            }

                            public void setSpeech(Speech speech) {
                                this.speech = speech;
                            }

                            /**
                             * Lists speech first, then light, then buz, each through its own
                             * toString, and prints null for an absent action.
                             */
                            @Override
                            public String toString() {
                                return "LinkageStrategy{" +
                                        "speech=" + speech +
                                        ", light=" + light +
                                        ", buz=" + buz +
                                        '}';
                            }

                            /**
                             * Buzzer action: on switch and duration.
                             */
                            public static class Buz implements Serializable {
                                private Boolean on;
                                private Integer dur;

                                /**
                                 * Unboxes with 0 as the fallback, so an absent dur reads 0.
                                 */
                                public int getDur() {
                                    return dur == null ? 0 : dur;
                                }

                                public Boolean isOn() {
                                    return on == null ? false : on;
                                }

                                public void setDur(Integer dur) {
                                    this.dur = dur;
                                }

                                public void setOn(Boolean on) {
                                    this.on = on;
                                }

                                /**
                                 * Prints the raw fields, so missing values appear as null, e.g.
                                 * Buz{on=null, dur=null}.
                                 */
                                @Override
                                public String toString() {
                                    return "Buz{" +
                                            "on=" + on +
                                            ", dur=" + dur +
                                            '}';
                                }
                            }

                            /**
                             * Light action: on switch, numeric mode and duration.
                             */
                            public static class Light implements Serializable {
                                private Boolean on;
                                private Integer mode;
                                private Integer dur;

                                /**
                                 * Unlike Buz.getDur this returns the boxed value, so an absent dur
                                 * reads null.
                                 */
                                public Integer getDur() {
                                    return dur;
                                }

                                public Integer getMode() {
                                    return mode;
                                }

                                public Boolean isOn() {
                                    return on == null ? false : on;
                                }

                                public void setDur(Integer dur) {
                                    this.dur = dur;
                                }

                                public void setMode(Integer mode) {
                                    this.mode = mode;
                                }

                                public void setOn(Boolean on) {
                                    this.on = on;
                                }

                                /**
                                 * Prints raw fields, e.g. Light{on=true, mode=1, dur=null}.
                                 */
                                @Override
                                public String toString() {
                                    return "Light{" +
                                            "on=" + on +
                                            ", mode=" + mode +
                                            ", dur=" + dur +
                                            '}';
                                }
                            }

                            /**
                             * Speech action: url string, volume, on switch and repeat count; only
                             * isOn has a default.
                             */
                            public static class Speech implements Serializable {
                                private String url;
                                private Integer vol;
                                private Boolean on;
                                private Integer repeat;

                                public Integer getRepeat() {
                                    return repeat;
                                }

                                public String getUrl() {
                                    return url;
                                }

                                public Integer getVol() {
                                    return vol;
                                }

                                /**
                                 * Boxed return, never null.
                                 */
                                public Boolean isOn() {
                                    return on == null ? false : on;
                                }

                                public void setOn(Boolean on) {
                                    this.on = on;
                                }

                                public void setRepeat(Integer repeat) {
                                    this.repeat = repeat;
                                }

                                public void setUrl(String url) {
                                    this.url = url;
                                }

                                public void setVol(Integer vol) {
                                    this.vol = vol;
                                }

                                /**
                                 * Order is on, vol, repeat, then url in single quotes, e.g.
                                 * Speech{on=true, vol=5, repeat=2, url='x'}.
                                 */
                                @Override
                                public String toString() {
                                    return "Speech{" +
                                            "on=" + on +
                                            ", vol=" + vol +
                                            ", repeat=" + repeat +
                                            ", url='" + url + '\'' +
                                            '}';
                                }
                            }
                        }

                        /**
                         * Alert window for mask detection; same keys as
                         * AlertAreaBean.AlertTimeBean but its getOn returns a boxed Boolean.
                         */
                        public static class AlertTimeBean implements Serializable {
                            private String endtime;
                            private Boolean on;
                            private List<String> repeat;
                            private String starttime;

                            public AlertTimeBean() {
                            }

                            public String getEndtime() {
                                return endtime;
                            }

                            /**
                             * Boxed return that is never null; absent on reads as false.
                             */
                            public Boolean getOn() {
                                return on == null ? false : on;
                            }

                            public List<String> getRepeat() {
                                return repeat;
                            }

                            public String getStarttime() {
                                return starttime;
                            }

                            public void setEndtime(String endtime) {
                                this.endtime = endtime;
                            }

                            public void setOn(Boolean on) {
                                this.on = on;
                            }

                            /**
                             * Replaces repeat with a new list holding the seven weekday codes from
                             * Mon to Sun.
                             */
                            public void setRepeatEveryDay() {
                                this.repeat = new ArrayList<String>() {
                                    {
                                        add(ScheduleRepeat.Mon.getValue());
                                        add(ScheduleRepeat.Tue.getValue());
                                        add(ScheduleRepeat.Wed.getValue());
                                        add(ScheduleRepeat.Thu.getValue());
                                        add(ScheduleRepeat.Fri.getValue());
                                        add(ScheduleRepeat.Sat.getValue());
                                        add(ScheduleRepeat.Sun.getValue());
                                    }
                                };
                            }

                            public void setRepeat(List<String> repeat) {
                                this.repeat = repeat;
                            }

                            public void setStarttime(String starttime) {
                                this.starttime = starttime;
                            }
                        }
                    }
                }

                /**
                 * Vehicle detection settings; sensitivity and on get defaults, while detect_site
                 * and exit_mode come back raw and possibly null.
                 */
                public static class AIVehicleDetection implements Serializable {
                    private Integer alarm_sensitivity;
                    private List<ZoneBean> alarm_zone;
                    private Integer detect_site;
                    private Integer exit_mode;

                    /**
                     * Unboxes with 0 as the fallback.
                     */
                    public int getAlarm_sensitivity() {
                        return alarm_sensitivity == null ? 0 : alarm_sensitivity;
                    }

                    public List<ZoneBean> getAlarm_zone() {
                        return alarm_zone;
                    }

                    public Integer getDetect_site() {
                        return detect_site;
                    }

                    public Integer getExit_mode() {
                        return exit_mode;
                    }

                    /**
                     * Declared among the methods, which Java allows; the type is the top-level
                     * SelfCameraProfile.LinkageStrategy.
                     */
                    private LinkageStrategy linkage_strategy;

                    public LinkageStrategy getLinkage_strategy() {
                        return linkage_strategy;
                    }

                    /**
                     * Reads the on field declared just below; absent on reads as false.
                     */
                    public boolean isOn() {
                        return on == null ? false : on;
                    }

                    private Boolean on;


                    public void setAlarm_sensitivity(Integer alarm_sensitivity) {
                        this.alarm_sensitivity = alarm_sensitivity;
                    }

                    public void setAlarm_zone(List<ZoneBean> alarm_zone) {
                        this.alarm_zone = alarm_zone;
                    }

                    public void setDetect_site(Integer detect_site) {
                        this.detect_site = detect_site;
                    }

                    public void setExit_mode(Integer exit_mode) {
                        this.exit_mode = exit_mode;
                    }

                    public void setLinkage_strategy(LinkageStrategy linkage_strategy) {
                        this.linkage_strategy = linkage_strategy;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }
                }

                /**
                 * Kitchen detection settings with sensitivity, zones, switch flags and a clothes
                 * color string; every Boolean getter here returns a primitive with false for null.
                 */
                public static class AIKitchenDetection implements Serializable {
                    private Integer alarm_sensitivity;
                    private List<ZoneBean> alarm_zone;
                    private Boolean cap_on;//帽子类标记
                    private String clothes_color;//工作服色标
                    private Boolean clothes_on;

                    /**
                     * Unboxes with 0 as the fallback.
                     */
                    public int getAlarm_sensitivity() {
                        return alarm_sensitivity == null ? 0 : alarm_sensitivity;
                    }

                    public List<ZoneBean> getAlarm_zone() {
                        return alarm_zone;
                    }

                    public boolean getCap_on() {
                        return cap_on == null ? false : cap_on;
                    }

                    /**
                     * Returned raw; the color string is not parsed or checked.
                     */
                    public String getClothes_color() {
                        return clothes_color;
                    }

                    public boolean getClothes_on() {
                        return clothes_on == null ? false : clothes_on;
                    }

                    /**
                     * Reads mask_on, which is declared further down the class; absent reads as
                     * false.
                     */
                    public boolean getMask_on() {
                        return mask_on == null ? false : mask_on;
                    }

                    /**
                     * Absent on reads as false.
                     */
                    public boolean getOn() {
                        return on == null ? false : on;
                    }

                    public void setAlarm_sensitivity(Integer alarm_sensitivity) {
                        this.alarm_sensitivity = alarm_sensitivity;
                    }

                    public void setAlarm_zone(List<ZoneBean> alarm_zone) {
                        this.alarm_zone = alarm_zone;
                    }

                    public void setCap_on(Boolean cap_on) {
                        this.cap_on = cap_on;
                    }

                    public void setClothes_color(String clothes_color) {
                        this.clothes_color = clothes_color;
                    }

                    public void setClothes_on(Boolean clothes_on) {
                        this.clothes_on = clothes_on;
                    }

                    public void setMask_on(Boolean mask_on) {
                        this.mask_on = mask_on;
                    }


                    private Boolean mask_on;
                    private Boolean on;

                    public void setOn(Boolean on) {
                        this.on = on;
                    }
                }

                /**
                 * Parabolic detection settings: detection and shield zones as separate typed
                 * lists, per-floor lines, an on switch and a sensitivity.
                 */
                public static class AIParabolicAerialDetection implements Serializable {
                    /**
                     * DetectZone elements; null when the key is missing.
                     */
                    private List<DetectZone> detect_zone;
                    private List<FloorConfiguration> floor_configuration;
                    private Boolean on;
                    private Integer sensitivity;
                    /**
                     * ShieldZone elements; a distinct type from DetectZone so the two lists cannot
                     * be mixed at compile time.
                     */
                    private List<ShieldZone> shield_zone;

                    public List<DetectZone> getDetect_zone() {
                        return detect_zone;
                    }

                    public List<FloorConfiguration> getFloor_configuration() {
                        return floor_configuration;
                    }

                    /**
                     * Primitive return; absent on reads as false.
                     */
                    public boolean getOn() {
                        return on == null ? false : on;
                    }

                    public Integer getSensitivity() {
                        return sensitivity;
                    }

                    public List<ShieldZone> getShield_zone() {
                        return shield_zone;
                    }

                    public void setDetect_zone(List<DetectZone> detect_zone) {
                        this.detect_zone = detect_zone;
                    }

                    public void setFloor_configuration(List<FloorConfiguration> floor_configuration) {
                        this.floor_configuration = floor_configuration;
                    }

                    public void setOn(Boolean on) {
                        this.on = on;
                    }

                    public void setSensitivity(Integer sensitivity) {
                        this.sensitivity = sensitivity;
                    }

                    public void setShield_zone(List<ShieldZone> shield_zone) {
                        this.shield_zone = shield_zone;
                    }

                    /**
                     * One floor's configuration: a detail string, a floor number and the line
                     * marking that floor.
                     */
                    public static class FloorConfiguration implements Serializable {
                        private String detail;
                        /**
                         * Primitive int, so a missing key leaves 0 rather than null.
                         */
                        private int floor_id;//楼层号
                        private FloorLine floor_line;

                        public String getDetail() {
                            return detail;
                        }

                        public int getFloor_id() {
                            return floor_id;
                        }

                        public FloorLine getFloor_line() {
                            return floor_line;
                        }

                        public void setDetail(String detail) {
                            this.detail = detail;
                        }

                        public void setFloor_id(int floor_id) {
                            this.floor_id = floor_id;
                        }

                        public void setFloor_line(FloorLine floor_line) {
                            this.floor_line = floor_line;
                        }

                        /**
                         * Line segment from point A to point B; all four coordinates are primitive
                         * ints, so missing ones read 0.
                         */
                        public static class FloorLine implements Serializable {
                            private int A_x;
                            private int A_y;
                            private int B_x;
                            private int B_y;

                            public int getA_x() {
                                return A_x;
                            }

                            public int getA_y() {
                                return A_y;
                            }

                            public int getB_x() {
                                return B_x;
                            }

                            public int getB_y() {
                                return B_y;
                            }

                            /**
                             * Parameter is lower-case a_x while the field is A_x, so the
                             * assignment needs no this prefix.
                             */
                            public void setA_x(int a_x) {
                                A_x = a_x;
                            }

                            public void setA_y(int a_y) {
                                A_y = a_y;
                            }

                            public void setB_x(int b_x) {
                                B_x = b_x;
                            }

                            public void setB_y(int b_y) {
                                B_y = b_y;
                            }
                        }
                    }

                    /**
                     * Adds no fields to ZoneBean; it exists so detection zones form their own list
                     * type.
                     */
                    public static class DetectZone extends ZoneBean {

                        public DetectZone() {
                        }

                        /**
                         * Passes the area id and point list straight to ZoneBean without copying
                         * the list.
                         */
                        public DetectZone(int areaId, List<PointBean> point) {
                            super(areaId, point);
                        }

                    }

                    /**
                     * Adds no fields to ZoneBean; gives shield zones their own list type.
                     */
                    public static class ShieldZone extends ZoneBean {

                        public ShieldZone() {
                        }

                        public ShieldZone(int areaId, List<PointBean> point) {
                            super(areaId, point);
                        }


                    }
                }
            }
        }
    }

    /**
     * A zone outline: a numeric area id and an ordered list of points; shared by alarm beans and
     * AI detectors.
     */
    public static class ZoneBean implements Serializable {
        private int areaId;
        private List<PointBean> point;

        /**
         * Sets areaId to 0, the same as the int default, and leaves point null.
         */
        public ZoneBean() {
            this.areaId = 0;
        }

        /**
         * Stores the given list reference as is; later changes to that list show through getPoint.
         */
        public ZoneBean(int areaId, List<PointBean> point) {
            this.areaId = areaId;
            this.point = point;
        }

        public int getAreaId() {
            return areaId;
        }

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<PointBean> getPoint() {
            return point;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setPoint(List<PointBean> point) {
            this.point = point;
        }

    }

    /**
     * One vertex of a zone: an id plus boxed x and y, which may be null.
     */
    public static class PointBean implements Serializable {
        /**
         * Initialized to 0 so a point built with the no-arg constructor, as Gson does when one
         * exists, keeps id 0 when the key is absent.
         */
        private Integer pointId = 0;
        private Integer x;
        private Integer y;

        public PointBean() {

        }

        /**
         * Takes the id as int but x and y as Integer, so coordinates may be passed as null.
         */
        public PointBean(int pointId, Integer x, Integer y) {
            this.pointId = pointId;
            this.x = x;
            this.y = y;
        }

        /**
         * Unboxes the stored Integer to int.
         */
        public int getPointId() {
            return pointId;
        }

        public Integer getX() {
            return x;
        }

        public Integer getY() {
            return y;
        }

        public void setPointId(int pointId) {
            this.pointId = pointId;
        }

        public void setX(Integer x) {
            this.x = x;
        }

        public void setY(Integer y) {
            this.y = y;
        }

        /**
         * Wraps x and y in single quotes although they are numbers: PointBean(1, 10, 20) prints
         * PointBean{pointId=1, x='10', y='20'}.
         */
        @Override
        public String toString() {
            return "PointBean{" +
                    "pointId=" + pointId +
                    ", x='" + x + '\'' +
                    ", y='" + y + '\'' +
                    '}';
        }
    }

    /**
     * Actions run on an alarm: buzzer, light and speech; used by AlertAreaBean,
     * AIElevatorDetection and AIVehicleDetection, while mask detection has its own copy.
     */
    public static class LinkageStrategy implements Serializable {
        private Buz buz;
        private Light light;
        private Speech speech;

        public Buz getBuz() {
            return buz;
        }

        public Light getLight() {
            return light;
        }

        public Speech getSpeech() {
            return speech;
        }

        public void setBuz(Buz buz) {
            this.buz = buz;
        }

        public void setLight(Light light) {
            this.light = light;
        }

        public void setSpeech(Speech speech) {
            this.speech = speech;
        }


        /**
         * Prints speech, light, buz in that order, not the field order, e.g.
         * LinkageStrategy{speech=null, light=null, buz=Buz{on=true, dur=3}}.
         */
        @Override
        public String toString() {
            return "LinkageStrategy{" +
                    "speech=" + speech +
                    ", light=" + light +
                    ", buz=" + buz +
                    '}';
        }

        /**
         * Buzzer action: on switch and duration.
         */
        public static class Buz implements Serializable {
            private Boolean on;
            private Integer dur;

            /**
             * Unboxes with 0 as the fallback.
             */
            public int getDur() {
                return dur == null ? 0 : dur;
            }

            public Boolean isOn() {
                return on == null ? false : on;
            }

            public void setDur(Integer dur) {
                this.dur = dur;
            }

            public void setOn(Boolean on) {
                this.on = on;
            }

            /**
             * Prints raw fields, so absent values show as null.
             */
            @Override
            public String toString() {
                return "Buz{" +
                        "on=" + on +
                        ", dur=" + dur +
                        '}';
            }
        }

        /**
         * Light action: on switch, numeric mode and duration.
         */
        public static class Light implements Serializable {
            private Boolean on;
            private Integer mode;
            private Integer dur;

            /**
             * Boxed and may be null, unlike Buz.getDur which falls back to 0.
             */
            public Integer getDur() {
                return dur;
            }

            public Integer getMode() {
                return mode;
            }

            public Boolean isOn() {
                return on == null ? false : on;
            }

            public void setDur(Integer dur) {
                this.dur = dur;
            }

            public void setMode(Integer mode) {
                this.mode = mode;
            }

            public void setOn(Boolean on) {
                this.on = on;
            }


            /**
             * Prints raw fields, e.g. Light{on=true, mode=2, dur=null}.
             */
            @Override
            public String toString() {
                return "Light{" +
                        "on=" + on +
                        ", mode=" + mode +
                        ", dur=" + dur +
                        '}';
            }
        }

        /**
         * Speech action: url, volume, on switch and repeat count.
         */
        public static class Speech implements Serializable {
            private String url;
            private Integer vol;
            private Boolean on;
            private Integer repeat;

            public Integer getRepeat() {
                return repeat;
            }

            public String getUrl() {
                return url;
            }

            public Integer getVol() {
                return vol;
            }

            /**
             * Boxed return, never null; absent on reads as false.
             */
            public Boolean isOn() {
                return on == null ? false : on;
            }

            public void setOn(Boolean on) {
                this.on = on;
            }

            public void setRepeat(Integer repeat) {
                this.repeat = repeat;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVol(Integer vol) {
                this.vol = vol;
            }


            /**
             * Prints on, vol, repeat, then url in single quotes.
             */
            @Override
            public String toString() {
                return "Speech{" +
                        "on=" + on +
                        ", vol=" + vol +
                        ", repeat=" + repeat +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }

    /**
     * Tracking target numbers 0, 1 and 2; 0 is also the value getEBO_track_type returns when no
     * type is stored.
     */
    public enum RobotTrackModel {
        defaut(0),
        People(1),
        Pets(2);

        public int value;

        RobotTrackModel(int value) {
            this.value = value;
        }

        /**
         * Returns the number stored with the constant, e.g. Pets.getValue() gives 2.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Tracking switch and tracking type number.
     */
    public static class EboTrack implements Serializable {
        private Boolean EBO_track_on;
        private Integer EBO_track_type;

        /**
         * Boxed return that is never null; absent EBO_track_on reads as false.
         */
        public Boolean getEBO_track_on() {

            return EBO_track_on == null ? false : EBO_track_on;
        }

        /**
         * Unboxes with 0 as the fallback, the same number RobotTrackModel.defaut carries.
         */
        public int getEBO_track_type() {
            return EBO_track_type == null ? 0 : EBO_track_type;
        }

        public void setEBO_track_on(Boolean EBO_track_on) {
            this.EBO_track_on = EBO_track_on;
        }

        /**
         * Takes a primitive, so this setter cannot reset the type to null; it is boxed on
         * assignment.
         */
        public void setEBO_track_type(int EBO_track_type) {
            this.EBO_track_type = EBO_track_type;
        }
    }
}
