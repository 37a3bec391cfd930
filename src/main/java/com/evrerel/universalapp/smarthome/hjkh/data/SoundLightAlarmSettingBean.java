/*
 * Models a sound-and-light alarm setting as a list of schedules, each with a time window, a week
 * mask and an ordered list of actions; the mode and voice methods only ever touch the first
 * schedule. The static factories build a one-schedule bean, either for a day-long window computed
 * from the clock or for caller-given times, with a default light-plus-sound action pair or an
 * empty action list. setAlarmMode rewrites the action list for a chosen mode, and getAlarmMode
 * infers the mode back from the number of actions and their tp values. getCautionVoice and
 * setCautionVoice look for tp 1 and tp 4 actions and may remove the first tp 1 action, so they
 * change what getAlarmMode later reports.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class SoundLightAlarmSettingBean {

    /**
     * Returned as-is by getSch and replaced by setSch; the mode and voice methods use only element
     * 0 and mostly change its action list in place, so anyone holding the list sees those changes.
     */
    private List<SchBean> sch;

    /**
     * Builds one schedule that spans a whole day with all seven week bits set. Its actions are a
     * 10-second flashing light action followed by a 10-second tp 1 sound action.
     */
    public static SoundLightAlarmSettingBean getDefaultBean(int sta) {
        long current = System.currentTimeMillis();
        // Truncating epoch milliseconds to a multiple of 86,400,000 gives 00:00 UTC of the current
        // UTC date.
        current = (current / (24 * 3600 * 1000)) * (24 * 3600 * 1000);
        long raw = TimeZone.getDefault().getRawOffset();
        // Subtracting the raw offset moves that to 00:00 local time of the same date, ignoring
        // daylight saving because getRawOffset leaves it out; with a +8 h offset (28,800,000 ms)
        // the window starts at 16:00 UTC on the previous day.
        current = current - raw;

        SoundLightAlarmSettingBean settingBean = new SoundLightAlarmSettingBean();
        List<SchBean> schList = new ArrayList<>();

        SchBean bean = new SchBean();
        // start and end are in seconds; when the offset is a whole number of seconds, end = start
        // + 86,399, the last second before the next midnight.
        bean.setStart(current / 1000);
        bean.setEnd((24 * 3600 * 1000 + current - 1) / 1000);
        bean.setSta(sta);
        bean.setRpt(2);
        bean.setWk(127);
        bean.setTri(5);

        SchBean.ActBean actBean1 = new SchBean.ActBean();
        actBean1.setMd(1);
        actBean1.setTm(10);
        actBean1.setTp(2);
        SchBean.ActBean actBean2 = new SchBean.ActBean();
        actBean2.setTm(10);
        actBean2.setTp(1);
        actBean2.setMd(null);
        // Double-brace initialisation makes an anonymous ArrayList subclass holding the two
        // actions in this order; getAlarmMode sums their tp values, 2 + 1 = 3, which is not 5, so
        // this default reads as MONITOR.
        List<SchBean.ActBean> actBeanList = new ArrayList<SchBean.ActBean>(){{this.add(actBean1);this.add(actBean2);}};
        bean.setAct(actBeanList);
        schList.add(bean);
        settingBean.setSch(schList);
        return settingBean;
    }

    /**
     * Same schedule and action pair as the day-long factory, but the window, rpt and wk come from
     * the caller unchanged, and tri is 4 instead of 5.
     */
    public static SoundLightAlarmSettingBean getDefaultBean(int sta, long start, long end, int rpt, int wk) {
        SoundLightAlarmSettingBean settingBean = new SoundLightAlarmSettingBean();
        List<SchBean> schList = new ArrayList<>();

        SchBean bean = new SchBean();
        bean.setStart(start);
        bean.setEnd(end);
        bean.setSta(sta);
        bean.setRpt(rpt);
        bean.setWk(wk);
        bean.setTri(4);

        SchBean.ActBean actBean1 = new SchBean.ActBean();
        actBean1.setMd(1);
        actBean1.setTm(10);
        actBean1.setTp(2);
        SchBean.ActBean actBean2 = new SchBean.ActBean();
        actBean2.setTm(10);
        actBean2.setTp(1);
        actBean2.setMd(null);
        List<SchBean.ActBean> actBeanList = new ArrayList<SchBean.ActBean>(){{this.add(actBean1);this.add(actBean2);}};
        bean.setAct(actBeanList);
        schList.add(bean);
        settingBean.setSch(schList);

        return settingBean;
    }

    /**
     * Same day-long, all-week window as the first factory, but with tri 2048 and an empty, mutable
     * action list, so getAlarmMode reports MONITOR and setCautionVoice adds its tp 4 action
     * straight into this list.
     */
    public static SoundLightAlarmSettingBean getDefaultCautionBean(int sta) {

        long current = System.currentTimeMillis();
        current = (current / (24 * 3600 * 1000)) * (24 * 3600 * 1000);
        long raw = TimeZone.getDefault().getRawOffset();
        current = current - raw;

        SoundLightAlarmSettingBean settingBean = new SoundLightAlarmSettingBean();
        List<SchBean> schList = new ArrayList<>();

        SchBean bean = new SchBean();
        bean.setStart(current / 1000);
        bean.setEnd((24 * 3600 * 1000 + current - 1) / 1000);
        bean.setSta(sta);
        bean.setRpt(2);
        bean.setWk(127);
        bean.setTri(2048);
        bean.setAct(new ArrayList<SchBean.ActBean>());

        schList.add(bean);
        settingBean.setSch(schList);
        return settingBean;
    }

    public List<SchBean> getSch() {
        return sch;
    }

    public void setSch(List<SchBean> sch) {
        this.sch = sch;
    }

    /**
     * Overwrites start, end, sta, rpt and wk of the first schedule and keeps its tri and actions;
     * does nothing when there is no schedule.
     */
    public void setScheduleData(int sta, long start, long end, int rpt, int wk) {
        List<SchBean> schBeans = this.getSch();
        if(schBeans==null||schBeans.size()==0){ return; }
        SchBean bean = schBeans.get(0);

        bean.setStart(start);
        bean.setEnd(end);
        bean.setSta(sta);
        bean.setRpt(rpt);
        bean.setWk(wk);
    }

    /**
     * Returns MONITOR when there is no schedule or no action. Two actions count as ALARM only when
     * their tp values add up to 5, which is what setAlarmMode(ALARM) writes (2 + 3). A single
     * action maps by tp, and a tp 2 action also by md, where a null md reads as 0 and so gives
     * STREET_LIGHT. Any other count, any unmatched value and any exception, such as one from a
     * null element, give MONITOR.
     */
    public CameraSettingItemCheckBoxModel.Type getAlarmMode(){
        if(getSch()==null||getSch().size()==0){ return CameraSettingItemCheckBoxModel.Type.MONITOR; }
        List<SchBean.ActBean> actBeans = getSch().get(0).getAct();
        if(actBeans ==null||actBeans.size()==0){ return CameraSettingItemCheckBoxModel.Type.MONITOR; }
        try {
            if(actBeans.size()==2){
                if(actBeans.get(0).getTp()+actBeans.get(1).getTp()==5){
                    return CameraSettingItemCheckBoxModel.Type.ALARM;
                }else {
                    return CameraSettingItemCheckBoxModel.Type.MONITOR;
                }
            }else if(actBeans.size()==1){
                if(actBeans.get(0).getTp()==1){
                    return CameraSettingItemCheckBoxModel.Type.SOUND1;
                }else if(actBeans.get(0).getTp()==3){
                    return CameraSettingItemCheckBoxModel.Type.SOUND2;
                }else if(actBeans.get(0).getTp()==2&&actBeans.get(0).getMd()==1){
                    return CameraSettingItemCheckBoxModel.Type.FLASH_LIGHT;
                }else if(actBeans.get(0).getTp()==2&&actBeans.get(0).getMd()==0){
                    return CameraSettingItemCheckBoxModel.Type.STREET_LIGHT;
                }else {
                    return CameraSettingItemCheckBoxModel.Type.MONITOR;
                }
            }else {
                return CameraSettingItemCheckBoxModel.Type.MONITOR;
            }
        }catch (Exception e){
            return CameraSettingItemCheckBoxModel.Type.MONITOR;
        }
    }

    /**
     * Maps getAlarmMode to a fixed display label; MONITOR and any type without its own case share
     * the default label.
     */
    public String getAlarmModeDesc(){
        switch (getAlarmMode()){
            case ALARM:
                return "警报模式";
            case FLASH_LIGHT:
                return "闪光模式";
            case STREET_LIGHT:
                return "路灯模式";
            case SOUND1:
                return "响声模式1";
            case SOUND2:
                return "响声模式2";
            default:
                return "监控模式";
        }
    }

    /**
     * Returns tm of the first tp 2 action, or -1 when there is no such action or the schedule or
     * action list is missing, because the resulting exception is swallowed. It reads the field
     * directly, so unlike getTm it never turns a null into 10.
     */
    public int getBlinkTime(){
        int blinkTime = -1;
        try {
            for(SchBean.ActBean actBean:getSch().get(0).getAct()){
                if(actBean.getTp()==2){
                    // a missing duration unboxes to an exception and leaves -1
                    blinkTime= actBean.tm;
                    break;
                }
            }
        }catch (Exception e){
        }
        return blinkTime;
    }

    /**
     * Rewrites the first schedule's actions for the given mode, discarding every earlier action,
     * including a tp 4 caution voice. Each action comes from the two-argument constructor, so tm
     * is 10. Reading back with getAlarmMode returns the same type for each listed case and MONITOR
     * for the default.
     */
    public void setAlarmMode(CameraSettingItemCheckBoxModel.Type type){
        if(getSch()==null||getSch().size()==0){ return; }
        List<SchBean.ActBean> actBeans = getSch().get(0).getAct();
        if(actBeans ==null||actBeans.size()==0){
            actBeans = new ArrayList<>();
        }else {
            // clear() keeps the existing list object, so other holders of it see the new actions;
            // an empty list is swapped for a new one, which is why setAct runs at the end.
            actBeans.clear();
        }
        SchBean.ActBean actBean=null;
        switch (type){
            // Although it is written first, this branch runs only for types without their own
            // case; it writes tp 1 and then a flashing tp 2, and 1 + 2 = 3 reads back as MONITOR.
            default:
            {
                actBeans.add(new SchBean.ActBean(1, null));
                actBean = new SchBean.ActBean(2, 1);
            }
            break;
            case ALARM:
            {
                actBeans.add(new SchBean.ActBean(2, 1));
                actBean = new SchBean.ActBean(3, null);
            }
            break;
            case SOUND1:
                actBean = new SchBean.ActBean(1, null);
                break;
            case SOUND2:
                actBean = new SchBean.ActBean(3, null);
                break;
            case FLASH_LIGHT:
                actBean = new SchBean.ActBean(2, 1);
                break;
            case STREET_LIGHT:
                actBean = new SchBean.ActBean(2, 0);
                break;
        }
        // Each branch assigns actBean, so exactly one action is appended after any action the
        // switch already added.
        actBeans.add(actBean);
        getSch().get(0).setAct(actBeans);
    }

    /**
     * Returns the first tp 1 action when only tp 1 is present and the first tp 4 action when only
     * tp 4 is present. It returns null when neither is present or when there is no schedule or
     * action. When both are present it first removes the first tp 1 action from the list, so this
     * getter changes the bean.
     */
    public SchBean.ActBean getCautionVoice(){
        if(getSch()==null||getSch().size()==0){ return null; }
        List<SchBean.ActBean> actBeans = getSch().get(0).getAct();
        if(actBeans ==null||actBeans.size()==0){
            return null;
        }
        boolean hasTp1 = false;
        boolean hasTp4 = false;
        for(SchBean.ActBean actBean:actBeans){
            if(actBean.getTp()==1){
                hasTp1 = true;
            }
            if(actBean.getTp()==4){
                hasTp4 = true;
            }
        }
        if(hasTp1&&!hasTp4){
            for(SchBean.ActBean actBean:actBeans){
                if(actBean.getTp()==1){
                    return actBean;
                }
            }
        }else if(!hasTp1&&hasTp4){
            for(SchBean.ActBean actBean:getSch().get(0).getAct()){
                if(actBean.getTp()==4){
                    return actBean;
                }
            }
        }else if(hasTp1&&hasTp4){
            for(Iterator<SchBean.ActBean> iterator = actBeans.iterator();iterator.hasNext();){
                SchBean.ActBean actBean = iterator.next();
                if(actBean.getTp()==1){
                    iterator.remove();
                    break;
                }
            }
            for(SchBean.ActBean actBean:getSch().get(0).getAct()){
                if(actBean.getTp()==4){
                    return actBean;
                }
            }
        }
        return null;
    }

    /**
     * Makes sure the first schedule has a tp 4 voice action that carries cont and url. A null cont
     * becomes count 3 and an empty or null url becomes the built-in default voice URL. A missing
     * or empty action list gets one new action; otherwise the result depends on which of tp 1 and
     * tp 4 are present.
     */
    public void setCautionVoice(@Nullable Integer cont, @Nullable String url){
        if(getSch()==null||getSch().size()==0){ return; }
        List<SchBean.ActBean> actBeans = getSch().get(0).getAct();
        if(actBeans ==null||actBeans.size()==0){
            if(!TextUtils.isEmpty(url)){
                SchBean.ActBean actBean;
                if(cont==null){
                    actBean = new SchBean.ActBean(4,3,url);
                }else {
                    actBean = new SchBean.ActBean(4,cont,url);
                }
                // An empty list is reused; a null one is replaced by a new single-element list.
                if(actBeans!=null){
                    getSch().get(0).getAct().add(actBean);
                }else{
                    getSch().get(0).setAct(new ArrayList<SchBean.ActBean>(){{this.add(actBean);}});
                }
            }else {
                SchBean.ActBean actBean;
                if(cont==null){
                    actBean = new SchBean.ActBean(4,3,"https://oss4.voice-cdn.example/voicelibstage/default/5AlertAreaLeaveAsSoonAsPossible.wav?voiceId=1");
                }else {
                    actBean = new SchBean.ActBean(4,cont,"https://oss4.voice-cdn.example/voicelibstage/default/5AlertAreaLeaveAsSoonAsPossible.wav?voiceId=1");
                }
                if(actBeans!=null){
                    getSch().get(0).getAct().add(actBean);
                }else{
                    getSch().get(0).setAct(new ArrayList<SchBean.ActBean>(){{this.add(actBean);}});
                }
            }
            return;
        }
        boolean hasTp1 = false;
        boolean hasTp4 = false;
        for(SchBean.ActBean actBean:actBeans){
            if(actBean.getTp()==1){
                hasTp1 = true;
            }
            if(actBean.getTp()==4){
                hasTp4 = true;
            }
        }
        // The first tp 1 action is replaced by a tp 4 action. A null cont gives count 3.
        if(hasTp1&&!hasTp4){
            SchBean.ActBean actBean;

            // For the default bean's [tp 2, tp 1], this loop leaves [tp 2] and the add below makes
            // [tp 2, tp 4], whose tp sum of 6 then reads as MONITOR.
            for(Iterator<SchBean.ActBean> iterator = actBeans.iterator();iterator.hasNext();){
                SchBean.ActBean actBean2 = iterator.next();
                if(actBean2.getTp()==1){
                    iterator.remove();
                    break;
                }
            }

            if(!TextUtils.isEmpty(url)){
                actBean = new SchBean.ActBean(4,cont==null?3:cont,url);
            }else {
                actBean = new SchBean.ActBean(4,cont==null?3:cont,"https://oss4.voice-cdn.example/voicelibstage/default/5AlertAreaLeaveAsSoonAsPossible.wav?voiceId=1");
            }
            getSch().get(0).getAct().add(actBean);
        }else if(!hasTp1&&hasTp4){
            // Every tp 4 action is updated, not just the first; a null cont or an empty url leaves
            // that field unchanged.
            for(SchBean.ActBean actBean:getSch().get(0).getAct()){
                if(actBean.getTp()==4){
                    if(cont!=null) actBean.setCnt(cont);
                    if(!TextUtils.isEmpty(url))actBean.setUrl(url);
                }
            }
        }else if(hasTp1&&hasTp4){
            // With both kinds present, the first tp 1 action is dropped and the existing tp 4
            // actions are updated; no new action is added.
            for(Iterator<SchBean.ActBean> iterator = actBeans.iterator();iterator.hasNext();){
                SchBean.ActBean actBean2 = iterator.next();
                if(actBean2.getTp()==1){
                    iterator.remove();
                    break;
                }
            }
            for(SchBean.ActBean actBean:getSch().get(0).getAct()){
                if(actBean.getTp()==4){
                    if(cont!=null) actBean.setCnt(cont);
                    if(!TextUtils.isEmpty(url))actBean.setUrl(url);
                }
            }
        }else if(!hasTp1&&!hasTp4){
            SchBean.ActBean actBean;
            if(!TextUtils.isEmpty(url)){
                if(cont==null){
                    actBean = new SchBean.ActBean(4,3,url);
                }else {
                    actBean = new SchBean.ActBean(4,cont,url);
                }
                getSch().get(0).getAct().add(actBean);
            }else {
                if(cont==null){
                    actBean = new SchBean.ActBean(4,3,"https://oss4.voice-cdn.example/voicelibstage/default/5AlertAreaLeaveAsSoonAsPossible.wav?voiceId=1");
                }else {
                    actBean = new SchBean.ActBean(4,cont,"https://oss4.voice-cdn.example/voicelibstage/default/5AlertAreaLeaveAsSoonAsPossible.wav?voiceId=1");
                }
                getSch().get(0).getAct().add(actBean);
            }
        }
    }

    @Override
    public String toString() {
        return "SoundLightAlarmSettingBean{" +
                "sch=" + sch +
                '}';
    }

    /**
     * One schedule: a window in seconds, a week mask, sta, rpt and tri values that this code only
     * copies, and an ordered list of actions.
     */
    public static class SchBean {
        /**
         * 起始时间 当天00:00分 (UTC 1970-01-01 到起始时间的秒数)
         */
        private long start;

        /**
         * 结束时间 即起始时间个24小时的秒数-1
         */
        private long end;

        /**
         * 全周 127，按位表示1-7
         */
        private int wk;

        private int sta;

        private int rpt;

        /**
         * Set to 5, 4 or 2048 depending on the factory; no method in this file reads it back.
         */
        private int tri;

        /**
         * setAlarmMode clears this list and setCautionVoice removes from it and adds to it, so a
         * non-null list must be mutable.
         */
        private List<ActBean> act;

        public List<ActBean> getAct() {
            return act;
        }

        public long getEnd() {
            return end;
        }

        public int getRpt() {
            return rpt;
        }

        public int getSta() {
            return sta;
        }

        public long getStart() {
            return start;
        }

        public int getTri() {
            return tri;
        }

        public int getWk() {
            return wk;
        }

        public void setAct(List<ActBean> act) {
            this.act = act;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setRpt(int rpt) {
            this.rpt = rpt;
        }

        public void setSta(int sta) {
            this.sta = sta;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public void setTri(int tri) {
            this.tri = tri;
        }

        public void setWk(int wk) {
            this.wk = wk;
        }

        @Override
        public String toString() {
            return "SchBean{" +
                    "rpt=" + rpt +
                    ", wk=" + wk +
                    ", start=" + start +
                    ", end=" + end +
                    ", sta=" + sta +
                    ", tri=" + tri +
                    ", act=" + act +
                    '}';
        }

        /**
         * One action: a tp kind plus optional tm, md, cnt and url, kept boxed so that an absent
         * value stays null while the getters supply defaults.
         */
        public static class ActBean {

            /**
             * 动作类型 1、声音1 2、灯光 3、声音2 4、警示语音
             */
            private int tp;

            /**
             * 持续时间 秒
             */
            private Integer tm;

            /**
             * 1为闪光, 0为常亮
             */
            private Integer md;

            /**
             * Set only by the url constructor and setCnt; getCnt reports 3 while it is null, the
             * same count setCautionVoice uses when none is given.
             */
            private Integer cnt;

            /**
             * Set for tp 4 voice actions; getUrl returns an empty string rather than null.
             */
            private String url;

            public ActBean() {
            }

            /**
             * Fixes tm at 10 seconds; setAlarmMode builds each of its actions with this
             * constructor.
             */
            public ActBean(int tp, Integer md) {
                this.tp = tp;
                this.tm = 10;
                this.md = md;
            }

            public ActBean(int tp, int tm, Integer md) {
                this.tp = tp;
                this.tm = tm;
                this.md = md;
            }

            /**
             * Used by setCautionVoice with tp 4; it leaves tm and md null, so getTm gives 10 and
             * getMd gives 0.
             */
            public ActBean(int tp, int cnt, String url) {
                this.tp = tp;
                this.cnt = cnt;
                this.url = url;
            }

            public int getCnt() {
                return cnt != null ? cnt : 3;
            }

            /**
             * A null md reads as 0, which getAlarmMode treats as STREET_LIGHT for a single tp 2
             * action.
             */
            public int getMd() {
                return md != null ? md : 0;
            }

            public int getTm() {
                return tm != null ? tm : 10;
            }

            public int getTp() {
                return tp;
            }

            public String getUrl() {
                return url != null ? url : "";
            }

            public void setCnt(Integer cnt) {
                this.cnt = cnt;
            }

            public void setMd(Integer md) {
                this.md = md;
            }

            public void setTm(int tm) {
                this.tm = tm;
            }

            public void setTp(int tp) {
                this.tp = tp;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Prints the raw fields, so absent values show as null rather than the getters'
             * defaults.
             */
            @Override
            public String toString() {
                return "ActBean{" +
                        "tp=" + tp +
                        ", tm=" + tm +
                        ", md=" + md +
                        ", cnt=" + cnt +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
