/*
 * Holds the capability set a camera reports, as a tree of Serializable beans: the top-level model
 * carries flat feature flags, protocol strings and zone counts, plus nested beans for alarms, AI
 * detectors, linkage modes, the HJKH and EBO groups and the low group. Flags are kept as nullable
 * Boolean wrappers so that a key missing from the input stays null, and each getter that reads a
 * Boolean field maps null to false, so callers only ever see true or false. A few methods derive
 * answers instead of returning a field: isEnable_EBO, isSupportHjgh, the LinkageModeBean list
 * checks and the comma-list getters in the AI parameter beans. Each setter for a flag takes a
 * primitive boolean, so once it is called that flag can no longer go back to null.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Under Gson's default naming the Java field names are the JSON keys, because Gson binds fields
 * directly and ignores getter names. Renaming a field therefore changes which key it reads, even
 * where the getter keeps its old name.
 */
public class SelfCameraCapabilityModel implements Serializable {

    private Boolean ptz;
    /**
     * Starts as false rather than null, so toString prints false here even when no value was ever
     * supplied.
     */
    private Boolean support_ptz_preset = false;// 云台预置位，默认关闭
    private Boolean battery;
    private String media_protocol;//支持媒体流获取协议
    private Boolean audio_out;
    private Boolean voice_out;
    private Boolean cloud_record;
    private Boolean trace;
    /**
     * Stays null when the input has no alarms object; getAlarms returns it as is, so callers must
     * check for null before reading any alarm flag.
     */
    private AlarmsBean alarms;
    private Boolean https;
    private Boolean video_encrypt;
    /**
     * The key "switch" is a Java keyword and cannot be a field name, so both fastjson and Gson are
     * told to map that key onto switchX.
     */
    @JSONField(name = "switch")
    @SerializedName("switch")
    private Boolean switchX;
    private Boolean led;
    private Boolean auto_reboot;
    /**
     * Initialised to true, so when the object is built through its no-argument constructor and the
     * SD key is absent, isSD reports true, while most other flags fall back to false.
     */
    private Boolean SD = true;
    private Boolean ivrs;
    private Boolean log_upload_https;
    private Boolean pic_upload_https;
    private Boolean zoomcontrol;
    private Boolean focuscontrol;
    private Boolean stopalarm;

    /**
     * Starts as an empty string, so getVideo_quality returns "" rather than null unless a null is
     * assigned later; the same holds for the two strings below.
     */
    private String video_quality = "";// 支持视频质量协议
    private String video_formats_supportlists = "";// 音视频能力集合
    private String talk_protocol="";
    private Boolean support_set_video_formats = false;//是否支持选择分辨率
    private AIBean AI;

    /**
     * Initialised to false, so the null check in its getter only matters when a null is assigned
     * after construction.
     */
    private Boolean doorbell_volume = false;
    private Boolean voiceout_volume = false;

    private Boolean support_set_normal_nightvision_mode = false;
    private Boolean support_set_color_nightvision_mode = false;


    /**
     * Its accessors are getLinkageMode and setLinkageMode, but the key bound by field name stays
     * linkage_mode.
     */
    private LinkageModeBean linkage_mode;
    /**
     * A primitive, so an absent key leaves 0 rather than null; nothing in this class gives 0 a
     * special meaning.
     */
    private int device_type;
    /**
     * Null when absent; isSupportHjgh checks for that before reading any of its flags.
     */
    private HeJiaZhiHua HJKH;
    /**
     * Null when absent; isEnable_EBO checks for that before reading any of its flags.
     */
    private SelfRobot EBO;
    private Boolean osd_text;
    private Boolean osd_logo;
    private Boolean enable_EBO;
    private Boolean support_4G;
    private Boolean timed_dormancy;
    /**
     * An int, not a flag; getYardLightTimedSchedule returns it unchanged and it reads 0 when
     * absent.
     */
    private int yard_light_timed_schedule;
    private Boolean yard_light_manual_control;
    private Boolean yard_light_brightness;
    private String replay_protocol;
    /**
     * Initialised to true like SD, so an object built through the no-argument constructor without
     * this key reports isP2p_jckd as true.
     */
    private Boolean p2p_jckd=true;
    /**
     * May be null; getLow returns it without a default, so callers check before calling its
     * getters.
     */
    private LowCapability low;


    /**
     * Three flags reached through getLow; each getter turns a missing value into false.
     */
    public static class LowCapability implements Serializable {
        private Boolean smart_mode;
        private Boolean support_awaked;
        private Boolean support_awaked_switch;

        public boolean isSmart_mode() {
            return smart_mode == null ? false : smart_mode;
        }

        public boolean isSupport_awaked() {
            return support_awaked == null ? false : support_awaked;
        }

        public boolean isSupport_awaked_switch() {
            return support_awaked_switch == null ? false : support_awaked_switch;
        }

        /**
         * The primitive parameter is boxed into the wrapper field, so after this call the field is
         * never null again.
         */
        public void setSmart_mode(boolean smart_mode) {
            this.smart_mode = smart_mode;
        }

        public void setSupport_awaked(boolean support_awaked) {
            this.support_awaked = support_awaked;
        }

        public void setSupport_awaked_switch(boolean support_awaked_switch) {
            this.support_awaked_switch = support_awaked_switch;
        }

        /**
         * Prints the raw wrapper fields, so a missing flag shows as null here even though its
         * getter answers false.
         */
        @Override
        public String toString() {
            return "LowCapability{" +
                    "smart_mode=" + smart_mode +
                    ", support_awaked=" + support_awaked +
                    ", support_awaked_switch=" + support_awaked_switch +
                    '}';
        } 
    }

    /**
     * Six flags reached through getHJKH; isSupportHjgh reads only four of them, so
     * voice_calling_number and not_disturb_device_mode have no effect on that check.
     */
    public static class HeJiaZhiHua implements Serializable {
        private Boolean preference_call;
        private Boolean set_calling_number;
        private Boolean not_disturb_mode;
        private Boolean voice_calling_number;
        private Boolean auto_hangup;
        private Boolean not_disturb_device_mode;

        public boolean isPreference_call() {
            return preference_call == null ? false : preference_call;
        }

        public boolean isSet_calling_number() {
            return set_calling_number == null ? false : set_calling_number;
        }

        public boolean isNot_disturb_mode() {
            return not_disturb_mode == null ? false : not_disturb_mode;
        }

        public boolean isAuto_hangup() {
            return auto_hangup == null ? false : auto_hangup;
        }

        public boolean isVoice_calling_number() {
            return voice_calling_number == null ? false : voice_calling_number;
        }

        public boolean isNot_disturb_device_mode() {
            return not_disturb_device_mode == null ? false : not_disturb_device_mode;
        }

        public void setPreference_call(boolean preference_call) {
            this.preference_call = preference_call;
        }

        public void setNot_disturb_mode(boolean not_disturb_mode) {
            this.not_disturb_mode = not_disturb_mode;
        }

        public void setAuto_hangup(boolean auto_hangup) {
            this.auto_hangup = auto_hangup;
        }

        public void setNot_disturb_device_mode(boolean not_disturb_device_mode) {
            this.not_disturb_device_mode = not_disturb_device_mode;
        }

        public void setVoice_calling_number(boolean voice_calling_number) {
            this.voice_calling_number = voice_calling_number;
        }

        public void setSet_calling_number(boolean set_calling_number) {
            this.set_calling_number = set_calling_number;
        }

        /**
         * Prints raw wrapper values, so null marks a flag that was never supplied, unlike the
         * getters, which turn that case into false.
         */
        @Override
        public String toString() {
            return "HeJiaZhiHua{" +
                    "preference_call=" + preference_call +
                    ", set_calling_number=" + set_calling_number +
                    ", not_disturb_mode=" + not_disturb_mode +
                    ", auto_hangup=" + auto_hangup +
                    ", not_disturb_device_mode=" + not_disturb_device_mode +
                    '}';
        } 
    }


    /**
     * Ten flags reached through getEBO. The class has no toString of its own, so the top-level
     * toString prints Object's default class-name-and-hash form for it.
     */
    public static class SelfRobot implements Serializable {
        private Boolean recharge;
        private Boolean move;
        private Boolean spin;
        private Boolean shake;
        private Boolean body_track;
        private Boolean pets_track;
        private Boolean track;
        private Boolean onrush;
        private Boolean nofall;
        private Boolean laser;

        public boolean isRecharge() {
            return recharge == null ? false : recharge;
        }

        public boolean isMove() {
            return move == null ? false : move;
        }

        public boolean isSpin() {
            return spin == null ? false : spin;
        }

        public boolean isShake() {
            return shake == null ? false : shake;
        }

        public boolean isBody_track() {
            return body_track == null ? false : body_track;
        }

        public boolean isPets_track() {
            return pets_track == null ? false : pets_track;
        }

        public boolean isTrack() {
            return track == null ? false : track;
        }

        public boolean isOnrush() {
            return onrush == null ? false : onrush;
        }

        public boolean isNofall() {
            return nofall == null ? false : nofall;
        }

        public boolean isLaser() {
            return laser == null ? false : laser;
        }

        public void setRecharge(boolean recharge) {
            this.recharge = recharge;
        }

        public void setMove(boolean move) {
            this.move = move;
        }

        public void setSpin(boolean spin) {
            this.spin = spin;
        }

        public void setShake(boolean shake) {
            this.shake = shake;
        }

        public void setBody_track(boolean body_track) {
            this.body_track = body_track;
        }

        public void setPets_track(boolean pets_track) {
            this.pets_track = pets_track;
        }

        public void setTrack(boolean track) {
            this.track = track;
        }

        public void setOnrush(boolean onrush) {
            this.onrush = onrush;
        }

        public void setNofall(boolean nofall) {
            this.nofall = nofall;
        }

        public void setLaser(boolean laser) {
            this.laser = laser;
        }
    }

    /**
     * Both volume flags start as false, so these getters return false both when nothing was
     * supplied and when the device reports false.
     */
    public boolean isDoorbell_volume() {
        return doorbell_volume == null ? false : doorbell_volume;
    }

    public boolean isVoiceout_volume() {
        return voiceout_volume == null ? false : voiceout_volume;
    }

    public void setDoorbell_volume(boolean doorbell_volume) {
        this.doorbell_volume = doorbell_volume;
    }

    public void setVoiceout_volume(boolean voiceout_volume) {
        this.voiceout_volume = voiceout_volume;
    }

    /**
     * The two night-vision flags start as false and are independent; a device may report either,
     * both or neither.
     */
    public boolean isSupport_set_normal_nightvision_mode() {
        return support_set_normal_nightvision_mode == null ? false : support_set_normal_nightvision_mode;
    }

    public boolean isSupport_set_color_nightvision_mode() {
        return support_set_color_nightvision_mode == null ? false : support_set_color_nightvision_mode;
    }

    public void setSupport_set_normal_nightvision_mode(boolean support_set_normal_nightvision_mode) {
        this.support_set_normal_nightvision_mode = support_set_normal_nightvision_mode;
    }

    public void setSupport_set_color_nightvision_mode(boolean support_set_color_nightvision_mode) {
        this.support_set_color_nightvision_mode = support_set_color_nightvision_mode;
    }

    /**
     * Holds two comma-separated strings and answers membership checks against the Mode values.
     * Each check re-splits the string on every call, so nothing is cached and assigning a field
     * takes effect at once.
     */
    public static class LinkageModeBean implements Serializable {
        private String alertarea;
        private String mask_detection;

        public String getAlertarea() {
            return alertarea;
        }

        public void setAlertarea(String alertarea) {
            this.alertarea = alertarea;
        }
        /**
         * Each constant carries a value spelled exactly like its own name, and contains compares
         * those values with String.equals, so matching is case-sensitive: "Speech" in the list
         * does not match speech.
         */
        public enum Mode{
             speech("speech"),
             light("light"),
             buz("buz");
             public String value;
             Mode(String value){this.value = value;}
        }

        /**
         * Trims only the whole string, then splits on commas. For example " speech,light " trims
         * to "speech,light" and gives ["speech", "light"]. Spaces after a comma stay in the entry,
         * so "speech, light" gives ["speech", " light"] and light then fails to match.
         * String.split drops trailing empty entries, so "speech," gives ["speech"]. An empty
         * string gives a single empty entry.
         */
        public List<String> getAlertareaList(){
            try {
                String[] item = alertarea.trim().split(",");
                return Arrays.asList(item);
            }catch (Exception e){
                return new ArrayList<String>(); 
            } 
        }

        /**
         * Works the same way as getAlertareaList but on mask_detection: a null field leads to an
         * empty list through the catch block, and entries are not trimmed one by one.
         */
        public List<String> getMaskList(){
            try {
                String[] item = mask_detection.trim().split(",");
                return Arrays.asList(item);
            }catch (Exception e){
                return new ArrayList<String>();
            }
        }

        /**
         * True only when one entry of the alertarea list equals "speech" exactly; a null or empty
         * alertarea gives false.
         */
        public boolean isSupportAlertSpeech(){
            return getAlertareaList().contains(Mode.speech.value);//语音
        }

        /**
         * Same membership test as the speech check, but looking for "light".
         */
        public boolean isSupportAlertLight(){
            return getAlertareaList().contains(Mode.light.value);//灯光
        }

        /**
         * Same membership test as the speech check, but looking for "buz".
         */
        public boolean isSupportAlertBuz(){
            return getAlertareaList().contains(Mode.buz.value);//声音
        }

        /**
         * The mask list is only ever checked for speech; light and buz entries in it do not affect
         * any method here.
         */
        public boolean isSupportMaskSpeech(){
            return getMaskList().contains(Mode.speech.value);//语音
        }


        public String getMask_detection() {
            return mask_detection;
        }

        public void setMask_detection(String mask_detection) {
            this.mask_detection = mask_detection;
        }
    }

    public boolean isZoomcontrol() {
        return zoomcontrol == null ? false : zoomcontrol;
    }

    public boolean isFocuscontrol() {
        return focuscontrol == null ? false : focuscontrol;
    }

    public boolean isStopalarm() {
        return stopalarm == null ? false : stopalarm;
    }

    public void setZoomcontrol(boolean zoomcontrol) {
        this.zoomcontrol = zoomcontrol;
    }

    public void setFocuscontrol(boolean focuscontrol) {
        this.focuscontrol = focuscontrol;
    }

    public void setStopalarm(boolean stopalarm) {
        this.stopalarm = stopalarm;
    }

    /**
     * Because the field starts as true, this returns true unless false, or a null that the getter
     * turns into false, is assigned.
     */
    public boolean isP2p_jckd() {
        return p2p_jckd==null?false:p2p_jckd;
    }

    public void setP2p_jckd(boolean p2p_jckd) {
        this.p2p_jckd = p2p_jckd;
    }

    public AIBean getAI() {
        return AI;
    }

    public void setAI(AIBean AI) {
        this.AI = AI;
    }

    /**
     * Returns the field itself, which may be null; the list helpers on it are safe only after that
     * check.
     */
    public LinkageModeBean getLinkageMode() {
        return linkage_mode;
    }

    public void setLinkageMode(LinkageModeBean linkageMode) {
        this.linkage_mode = linkageMode;
    }

    public HeJiaZhiHua getHJKH() {
        return HJKH;
    }

    public SelfRobot getEBO() {
        return EBO;
    }

    /**
     * Worked out on each call from EBO: false when EBO is null, otherwise true if any of move,
     * spin, shake, recharge, onrush, nofall or laser is true. The tracking flags (body_track,
     * pets_track, track) are not read, and the value stored by setEnable_EBO does not feed into
     * this result. For example, an EBO with only track=true gives false.
     */
    public boolean isEnable_EBO() {
        return getEBO() != null && (getEBO().isMove() || getEBO().isSpin() || getEBO().isShake() || getEBO().isMove() || getEBO().isRecharge() || getEBO().isOnrush() || getEBO().isNofall() || getEBO().isLaser());
    }

    /**
     * False when HJKH is null; otherwise true if any of preference_call, set_calling_number,
     * not_disturb_mode or auto_hangup is true. For example, HJKH with only
     * voice_calling_number=true gives false.
     */
    public boolean isSupportHjgh() {
        return getHJKH() != null && (getHJKH().isPreference_call() || getHJKH().isSet_calling_number() || getHJKH().isNot_disturb_mode() || getHJKH().isAuto_hangup());
    }

    public void setHJKH(HeJiaZhiHua HJKH) {
        this.HJKH = HJKH;
    }

    public void setEBO(SelfRobot EBO) {
        this.EBO = EBO;
    }

    public void setEnable_EBO(boolean enable_EBO) {
        this.enable_EBO = enable_EBO;
    }

    public boolean isPtz() {
        return ptz == null ? false : ptz;
    }

    public void setPtz(boolean ptz) {
        this.ptz = ptz;
    }

    public boolean isBattery() {
        return battery == null ? false : battery;
    }

    public void setBattery(boolean battery) {
        this.battery = battery;
    }

    public String getMedia_protocol() {
        return media_protocol;
    }

    public void setMedia_protocol(String media_protocol) {
        this.media_protocol = media_protocol;
    }

    public boolean isAudio_out() {
        return audio_out == null ? false : audio_out;
    }

    public boolean isVoice_out() {
        return voice_out == null ? false : voice_out;
    }

    public boolean isCloud_record() {
        return cloud_record == null ? false : cloud_record;
    }

    public boolean isTrace() {
        return trace == null ? false : trace;
    }

    public boolean isVideo_encrypt() {
        return video_encrypt == null ? false : video_encrypt;
    }

    /**
     * Reads the value bound from the "switch" key; it reads false when that key is absent.
     */
    public boolean isSwitchX() {
        return switchX == null ? false : switchX;
    }

    /**
     * Returns true for a freshly built object because SD starts as true; the null check only
     * matters if null is assigned.
     */
    public boolean isSD() {
        return SD == null ? false : SD;
    }

    public boolean isIvrs() {
        return ivrs == null ? false : ivrs;
    }

    public boolean isLog_upload_https() {
        return log_upload_https == null ? false : log_upload_https;
    }

    public boolean isPic_upload_https() {
        return pic_upload_https == null ? false : pic_upload_https;
    }

    public AlarmsBean getAlarms() {
        return alarms;
    }

    public boolean isHttps() {
        return https == null ? false : https;
    }


    public boolean isLed() {
        return led == null ? false : led;
    }

    public boolean isAuto_reboot() {
        return auto_reboot == null ? false : auto_reboot;
    }

    public void setAudio_out(boolean audio_out) {
        this.audio_out = audio_out;
    }

    public void setVoice_out(boolean voice_out) {
        this.voice_out = voice_out;
    }

    public void setCloud_record(boolean cloud_record) {
        this.cloud_record = cloud_record;
    }

    public void setTrace(boolean trace) {
        this.trace = trace;
    }

    public void setAlarms(AlarmsBean alarms) {
        this.alarms = alarms;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public void setVideo_encrypt(boolean video_encrypt) {
        this.video_encrypt = video_encrypt;
    }

    /**
     * Writes the field behind the "switch" key; the parameter name differs from the field, so no
     * this qualifier is needed.
     */
    public void setSwitchX(boolean aSwitch) {
        switchX = aSwitch;
    }

    public void setLed(boolean led) {
        this.led = led;
    }

    public void setAuto_reboot(boolean auto_reboot) {
        this.auto_reboot = auto_reboot;
    }


    public void setSD(boolean SD) {
        this.SD = SD;
    }

    public void setIvrs(boolean ivrs) {
        this.ivrs = ivrs;
    }

    public void setLog_upload_https(boolean log_upload_https) {
        this.log_upload_https = log_upload_https;
    }

    public void setPic_upload_https(boolean pic_upload_https) {
        this.pic_upload_https = pic_upload_https;
    }

    /**
     * Starts as false; reports whether the resolution choice is offered, independent of the
     * content of video_formats_supportlists.
     */
    public boolean isSupport_set_video_formats() {
        return support_set_video_formats == null ? false : support_set_video_formats;
    }

    public void setSupport_set_video_formats(boolean support_set_video_formats) {
        this.support_set_video_formats = support_set_video_formats;
    }

    public String getVideo_quality() {
        return video_quality;
    }

    public void setVideo_quality(String video_quality) {
        this.video_quality = video_quality;
    }

    /**
     * Returned as the raw string, starting as ""; this class does not split or parse it.
     */
    public String getVideo_formats_supportlists() {
        return video_formats_supportlists;
    }

    public void setVideo_formats_supportlists(String video_formats_supportlists) {
        this.video_formats_supportlists = video_formats_supportlists;
    }

    public String getTalk_protocol() {
        return talk_protocol;
    }

    public void setTalk_protocol(String talk_protocol) {
        this.talk_protocol = talk_protocol;
    }

    /**
     * Mixes Boolean flags with int zone values. The int fields read 0 when absent and have no null
     * state, while each Boolean getter turns a missing value into false.
     */
    public static class AlarmsBean implements Serializable {
        private Boolean io;
        private Boolean cry;
        private Boolean voice;
        private Boolean motion;
        private int motion_zone;
        private Boolean body;
        private int body_zone;
        private Boolean cross;
        /**
         * A Boolean, unlike motion_zone, body_zone and alertarea_zone, which are ints, so
         * isCross_zone returns a flag rather than a count.
         */
        private Boolean cross_zone;
        private Boolean pir;//热释电
        private Boolean pir_staymode;//停留模式，默认不支持
        private Boolean lossLock;
        private Boolean alertarea;
        private int alertarea_zone;

        /**
         * Despite the is- prefix this returns the int body_zone, which is 0 when the key was not
         * supplied.
         */
        public int isBody_zone() {
            return body_zone;
        }

        public void setBody_zone(int body_zone) {
            this.body_zone = body_zone;
        }

        /**
         * Returns the int motion_zone under an is- name; an absent key gives 0.
         */
        public int isMotion_zone() {
            return motion_zone;
        }

        public void setMotion_zone(int motion_zone) {
            this.motion_zone = motion_zone;
        }

        public boolean isIo() {
            return io == null ? false : io;
        }

        public boolean isCry() {
            return cry == null ? false : cry;
        }

        public boolean isVoice() {
            return voice == null ? false : voice;
        }

        public boolean isMotion() {
            return motion == null ? false : motion;
        }

        public boolean isBody() {
            return body == null ? false : body;
        }

        public boolean isCross() {
            return cross == null ? false : cross;
        }

        public boolean isLossLock() {
            return lossLock == null ? false : lossLock;
        }

        public void setIo(boolean io) {
            this.io = io;
        }

        public void setCry(boolean cry) {
            this.cry = cry;
        }

        public void setVoice(boolean voice) {
            this.voice = voice;
        }

        public void setMotion(boolean motion) {
            this.motion = motion;
        }

        public void setBody(boolean body) {
            this.body = body;
        }

        public void setCross(boolean cross) {
            this.cross = cross;
        }

        public void setLossLock(boolean lossLock) {
            this.lossLock = lossLock;
        }

        public boolean isAlertarea() {
            return alertarea == null ? false : alertarea;
        }

        public void setAlertarea(boolean alertarea) {
            this.alertarea = alertarea;
        }

        public boolean isCross_zone() {
            return cross_zone == null ? false : cross_zone;
        }

        public void setCross_zone(boolean cross_zone) {
            this.cross_zone = cross_zone;
        }

        public boolean isPir() {
            return pir == null ? false : pir;
        }

        public void setPir(boolean pir) {
            this.pir = pir;
        }

        /**
         * Returns alertarea_zone as an int, 0 when absent; it is separate from the alertarea flag
         * above.
         */
        public int getAlertarea_zone() {
            return alertarea_zone;
        }

        public void setAlertarea_zone(int alertarea_zone) {
            this.alertarea_zone = alertarea_zone;
        }

        public boolean isPir_staymode() {
            return pir_staymode == null ? false : pir_staymode;
        }

        public void setPir_staymode(boolean pir_staymode) {
            this.pir_staymode = pir_staymode;
        }

        /**
         * Prints every raw field; the Boolean ones show null when absent and the zone ints show 0.
         */
        @Override
        public String toString() {
            return "AlarmsBean{" +
                    "io=" + io +
                    ", cry=" + cry +
                    ", voice=" + voice +
                    ", motion=" + motion +
                    ", motion_zone=" + motion_zone +
                    ", body=" + body +
                    ", body_zone=" + body_zone +
                    ", cross=" + cross +
                    ", cross_zone=" + cross_zone +
                    ", pir=" + pir +
                    ", pir_staymode=" + pir_staymode +
                    ", lossLock=" + lossLock +
                    ", alertarea=" + alertarea +
                    ", alertarea_zone=" + alertarea_zone +
                    '}';
        }
    }


    public String getReplay_protocol() {
        return replay_protocol;
    }

    public void setReplay_protocol(String replay_protocol) {
        this.replay_protocol = replay_protocol;
    }

    /**
     * The getter names below use camelCase or their own spelling while the fields keep
     * underscores; binding by field name still uses the underscore keys.
     */
    public boolean isSupport_4G() {
        return support_4G==null?false:support_4G;
    }

    public void setSupport_4G(boolean support_4G) {
        this.support_4G = support_4G;
    }

    /**
     * Reads timed_dormancy; a missing value gives false.
     */
    public boolean isTimedDormancy() {
        return timed_dormancy==null?false:timed_dormancy;
    }

    /**
     * Returns the int as stored, 0 when absent.
     */
    public int getYardLightTimedSchedule() {
        return yard_light_timed_schedule;
    }

    public boolean isYardLightManualControl(){
        return yard_light_manual_control==null?false:yard_light_manual_control;
    }

    public boolean isYardLightBrightness() {
        return yard_light_brightness==null?false:yard_light_brightness;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    /**
     * May return null when the input had no low object.
     */
    public LowCapability getLow() {
        return low;
    }

    public void setLow(LowCapability low) {
        this.low = low;
    }

    /**
     * Each detector pairs a Boolean switch with a parameter bean. The switch getters turn null
     * into false, but the parameter getters return their beans as they are, so a detector may read
     * true while its parameters are null.
     */
    public static class AIBean implements Serializable {
        private Boolean face;//人脸检测
        private AIFaceParam face_params;//针对人脸检测的相关细节配置
        private Boolean vehicle_detection;//机动车检测
        private AIVehicleDetectionParam vehicle_detection_params; //针对机动车检测的相关细节配置
        /**
         * Read through isElevatorDetection and getElevatorDetectionParams, so those methods and
         * this key name differ.
         */
        private Boolean nonmotorvehicle_detection;//电梯检测
        private AIElevatorDetectionParam nonmotorvehicle_detection_params;//针对电梯检测的相关细节配置
        private Boolean parabolic_aerial_detection;//高空抛物检测
        private AIParabolicAerialDetectionParam parabolic_aerial_detection_params;
        private Boolean passenger_flow_statistics_detection;//客流统计检测
        private AIPassengerFlowDetectionParam passenger_flow_statistics_params;
        private Boolean lane_line_detection;//车道线判罚
        private AILaneLineDetectionParam  lane_line_detection_params;
        private Boolean kitchen_detection;//厨房检测
        /**
         * The field's type is the nested class kitchen_detection_params below, which shares its
         * name with the field; Java keeps field and type names in separate namespaces.
         */
        private kitchen_detection_params  kitchen_detection_params;


        /**
         * Holds the kitchen detector settings: a zone count as an int and two strings returned
         * raw, without being split into lists.
         */
        public static class kitchen_detection_params implements Serializable{
            private int alarm_zone;
            /**
             * 报警方式
             */
            private String capture_mode_list;
            /**
             * 支持的设置列表
             * */
            private String clothes_color_list;

            public int getAlarm_zone() {
                return alarm_zone;
            }

            public String getCapture_mode_list() {
                return capture_mode_list;
            }

            public String getClothes_color_list() {
                return clothes_color_list;
            }

            public void setAlarm_zone(int alarm_zone) {
                this.alarm_zone = alarm_zone;
            }

            public void setCapture_mode_list(String capture_mode_list) {
                this.capture_mode_list = capture_mode_list;
            }

            public void setClothes_color_list(String clothes_color_list) {
                this.clothes_color_list = clothes_color_list;
            }
        }

        /**
         * Has getters but no setters, so its values are filled by a binder that writes fields
         * directly, such as Gson; both ints read 0 when absent.
         */
        public static class AILaneLineDetectionParam implements Serializable{
            private int  alarm_zone;
            private int  lane_line_num;

            public int getAlarm_zone() {
                return alarm_zone;
            }

            public int getLane_line_num() {
                return lane_line_num;
            }
        }


        /**
         * Five int settings for the parabolic detector, each 0 when absent; the class does not
         * check them against one another.
         */
        public static class AIParabolicAerialDetectionParam implements Serializable{

            private int detect_zone;
            private int detect_zone_num;
            private int floor_configuration_num;
            private int shield_zone;
            private int shield_zone_num;


            public int getDetect_zone() {
                return detect_zone;
            }

            public int getDetect_zone_num() {
                return detect_zone_num;
            }

            public int getFloor_configuration_num() {
                return floor_configuration_num;
            }

            public int getShield_zone() {
                return shield_zone;
            }

            public int getShield_zone_num() {
                return shield_zone_num;
            }

            public void setDetect_zone(int detect_zone) {
                this.detect_zone = detect_zone;
            }

            public void setDetect_zone_num(int detect_zone_num) {
                this.detect_zone_num = detect_zone_num;
            }

            public void setFloor_configuration_num(int floor_configuration_num) {
                this.floor_configuration_num = floor_configuration_num;
            }

            public void setShield_zone(int shield_zone) {
                this.shield_zone = shield_zone;
            }

            public void setShield_zone_num(int shield_zone_num) {
                this.shield_zone_num = shield_zone_num;
            }
        }

        /**
         * Its one value is read through isAlarm_zone, which returns an int despite the is- prefix.
         */
        public static class AIPassengerFlowDetectionParam implements Serializable{
            private int alarm_zone;

            public int isAlarm_zone() {
                return alarm_zone;
            }

            public void setAlarm_zone(int alarm_zone) {
                this.alarm_zone = alarm_zone;
            }
        }

        /**
         * Keeps the detect modes as one comma-separated string and turns it into a list only when
         * asked.
         */
        public static class AIElevatorDetectionParam implements Serializable {
            private int alarm_zone;
            private String detect_mode_list;

            public int getAlarm_zone() {
                return alarm_zone;
            }

            /**
             * A null string gives a new, growable empty list. Otherwise the string is split on
             * commas with no trim, so "x,y" gives ["x", "y"] but "x, y" gives ["x", " y"]. That
             * result is the fixed-size list from Arrays.asList.
             */
            public List<String> getDetect_mode_list() {
                return detect_mode_list==null?new ArrayList<>():Arrays.asList(detect_mode_list.split(","));
            }
        }

        public static class AIVehicleDetectionParam implements Serializable {
            private int alarm_zone;
            private Boolean vehicle_detect_site;

            public int getAlarm_zone() {
                return alarm_zone;
            }

            /**
             * Turns a missing vehicle_detect_site into false; the setter boxes a primitive, so it
             * cannot restore null.
             */
            public boolean isVehicle_detect_site() {
                return vehicle_detect_site==null?false:vehicle_detect_site;
            }

            public void setVehicle_detect_site(boolean vehicle_detect_site) {
                this.vehicle_detect_site = vehicle_detect_site;
            }
        }

        /**
         * Face settings: alarm_zone as an int, the capture modes as a comma string, and two flags,
         * of which exposure_adjust starts as false.
         */
        public static class AIFaceParam implements Serializable {
            private int alarm_zone;
            private String capture_mode_list;
            private Boolean exposure_adjust=false;
            private Boolean mask_detection;

            /**
             * Splits the same way as getDetect_mode_list: null gives a new, growable empty list;
             * otherwise the string is split on commas into a fixed-size list with no trimming.
             */
            public List<String> getCapture_mode_list() {
                return capture_mode_list==null?new ArrayList<>():Arrays.asList(capture_mode_list.split(","));
            }

            /**
             * Returns the unsplit string, possibly null, for callers that need the raw form.
             */
            public String getCapture_mode_list_string() {
                return capture_mode_list;
            }

            /**
             * Returns the int alarm_zone despite the is- name; 0 when absent.
             */
            public int isAlarm_zone() {
                return alarm_zone;
            }

            public boolean isExposure_adjust() {
                return exposure_adjust==null?false:exposure_adjust;
            }

            public boolean isMask_detection() {
                return mask_detection==null?false:mask_detection;
            }

            public void setAlarm_zone(int alarm_zone) {
                this.alarm_zone = alarm_zone;
            }

            public void setCapture_mode_list(String capture_mode_list) {
                this.capture_mode_list = capture_mode_list;
            }

            public void setExposure_adjust(boolean exposure_adjust) {
                this.exposure_adjust = exposure_adjust;
            }

            public void setMask_detection(boolean mask_detection) {
                this.mask_detection = mask_detection;
            }
        }

        public boolean isFace() {
            return face==null?false:face;
        }

        public AIFaceParam getFace_params() {
            return face_params;
        }

        public boolean isVehicle_detection() {
            return vehicle_detection == null ? false : vehicle_detection;
        }

        public AIVehicleDetectionParam getVehicle_detection_params() {
            return vehicle_detection_params;
        }

        /**
         * Reports the nonmotorvehicle_detection flag, with null turned into false.
         */
        public boolean isElevatorDetection(){
            return nonmotorvehicle_detection==null?false:nonmotorvehicle_detection;
        }

        /**
         * Returns nonmotorvehicle_detection_params as stored, possibly null even when
         * isElevatorDetection is true.
         */
        public AIElevatorDetectionParam getElevatorDetectionParams() {
            return nonmotorvehicle_detection_params;
        }

        public boolean isParabolicAerialDetection() {
            return parabolic_aerial_detection == null ? false : parabolic_aerial_detection;
        }

        public AIParabolicAerialDetectionParam getParabolic_aerial_detection_params() {
            return parabolic_aerial_detection_params;
        }

        public void setFace(boolean face) {
            this.face = face;
        }

        public void setFace_params(AIFaceParam face_params) {
            this.face_params = face_params;
        }

        /**
         * Reads passenger_flow_statistics_detection; its parameters come from
         * getPassengerFlowDetectionParam.
         */
        public boolean isPassengerFlowDetection(){
            return passenger_flow_statistics_detection==null?false:passenger_flow_statistics_detection;
        }

        /**
         * Reads lane_line_detection; its parameter bean comes separately from
         * getLane_line_detection_params.
         */
        public boolean isLaneLineDetection(){
            return lane_line_detection ==null?false:lane_line_detection;
        }

        public boolean isKitchen_detection() {
            return kitchen_detection == null ? false : kitchen_detection;
        }

        public void setLane_line_detection(boolean lane_line_detection) {
            this.lane_line_detection = lane_line_detection;
        }

        public AILaneLineDetectionParam getLane_line_detection_params() {
            return lane_line_detection_params;
        }

        /**
         * Returns passenger_flow_statistics_params as stored, which may be null.
         */
        public AIPassengerFlowDetectionParam getPassengerFlowDetectionParam(){
            return passenger_flow_statistics_params;
        }

        /**
         * Returns the bean as stored, which may be null even when isKitchen_detection reports
         * true.
         */
        public kitchen_detection_params getKitchen_detection_params() {
            return kitchen_detection_params;
        }
    }

    /**
     * Shows raw field values: Boolean wrappers print null when never set, strings are wrapped in
     * single quotes, and nested beans print through their own toString. Those without one
     * (SelfRobot, LinkageModeBean and AIBean) print Object's default form.
     */
    @Override
    public String toString() {
        return "SelfCameraCapabilityModel{" +
                "ptz=" + ptz +
                ", support_ptz_preset=" + support_ptz_preset +
                ", battery=" + battery +
                ", media_protocol='" + media_protocol + '\'' +
                ", audio_out=" + audio_out +
                ", voice_out=" + voice_out +
                ", cloud_record=" + cloud_record +
                ", trace=" + trace +
                ", alarms=" + alarms +
                ", https=" + https +
                ", video_encrypt=" + video_encrypt +
                ", switchX=" + switchX +
                ", led=" + led +
                ", auto_reboot=" + auto_reboot +
                ", SD=" + SD +
                ", ivrs=" + ivrs +
                ", log_upload_https=" + log_upload_https +
                ", pic_upload_https=" + pic_upload_https +
                ", zoomcontrol=" + zoomcontrol +
                ", focuscontrol=" + focuscontrol +
                ", stopalarm=" + stopalarm +
                ", video_quality='" + video_quality + '\'' +
                ", video_formats_supportlists='" + video_formats_supportlists + '\'' +
                ", talk_protocol='" + talk_protocol + '\'' +
                ", support_set_video_formats=" + support_set_video_formats +
                ", doorbell_volume=" + doorbell_volume +
                ", voiceout_volume=" + voiceout_volume +
                ", support_set_normal_nightvision_mode=" + support_set_normal_nightvision_mode +
                ", support_set_color_nightvision_mode=" + support_set_color_nightvision_mode +
                ", replay_protocol='" + replay_protocol + '\'' +
                ", AI=" + AI +
                ", linkage_mode=" + linkage_mode +
                ", HJKH=" + HJKH +
                ", EBO=" + EBO +
                ", osd_text=" + osd_text +
                ", osd_logo=" + osd_logo +
                ", enable_EBO=" + enable_EBO +
                ", zoomcontrol=" + zoomcontrol +
                ", focuscontrol=" + focuscontrol +
                ", stopalarm=" + stopalarm +
                ", p2p_jckd=" + p2p_jckd +
                ", low="+low+
                '}';
    }

    /**
     * Returns false both when support_ptz_preset was set to false and when it is null.
     */
    public boolean isSupport_ptz_preset() {
        return support_ptz_preset == null ? false : support_ptz_preset;
    }

    public void setSupport_ptz_preset(boolean support_ptz_preset) {
        this.support_ptz_preset = support_ptz_preset;
    }

    /**
     * The OSD flags have no initial value, so they read false until a value is supplied or a
     * setter is called.
     */
    public boolean isOsd_text() {
        return osd_text == null ? false : osd_text;
    }

    public boolean isOsd_logo() {
        return osd_logo == null ? false : osd_logo;
    }

    public void setOsd_text(boolean osd_text) {
        this.osd_text = osd_text;
    }

    public void setOsd_logo(boolean osd_logo) {
        this.osd_logo = osd_logo;
    }
}
