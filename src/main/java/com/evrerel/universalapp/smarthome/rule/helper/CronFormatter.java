/*
 * Builds seven-field cron strings with a year for one-shot rule timers, and six-field strings for
 * weekly ones. It also turns cron strings back into localized text and holds helpers that inspect
 * a rule trigger's device, parameters and products. One-shot schedules come from formatting a Date
 * with the pattern "ss mm HH dd MM ? yyyy". Repeating schedules take a weekday bitmask and emit a
 * day-of-week list numbered 1 to 7. The describe and get methods split a cron on single spaces and
 * read fields by position, so they need at least six fields, with a year only when there are
 * seven; day numbers become names through a nine-slot array whose slot 0 is empty and whose slots
 * 1 and 8 are both Sunday.
 */
package com.evrerel.universalapp.smarthome.rule.helper;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * cron表达式的生成与解析转换为文字
 */
public class CronFormatter {

    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully built object to other threads.
     */
    public volatile static CronFormatter instance = null;
    /**
     * Joins the two ends of a weekday range such as "2-6" in describeCronWithTime and
     * describeCronDate; being static final it is read once at class initialization and never
     * refreshed afterwards.
     */
    public static final String rangeSeparator = ResourceUtil.getString(R.string.hardware_trigger_helper_connect);

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static CronFormatter getInstance() {
        if (instance == null) {
            synchronized (CronFormatter.class) {
                if (instance == null) {
                    instance = new CronFormatter();
                }
            }
        }

        return instance;
    }

    /**
     * 将日期格式化为带年份的cron
     */
    public static String toCronString(Date date) {
        // The pattern letters give second, minute, hour, day, month and four-digit year; the "?"
        // and spaces are not pattern letters, so SimpleDateFormat copies them literally, leaving
        // the day-of-week placeholder of a one-shot cron.
        return formatDate(date, "ss mm HH dd MM ? yyyy");
    }

    /**
     * Uses the default locale and time zone; a null date yields null rather than a string.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String dateStr = null;
        if (date != null) {
            dateStr = sdf.format(date);
        }
        return dateStr;
    }

    /**
     * Same pattern as toCronString, so both give identical output for the same date.
     */
    public static String toCronTime(Date date) {
        return formatDate(date, "ss mm HH dd MM ? yyyy");
    }

    /**
     * Mutates and returns the first trigger: for each trigger whose device params are not all
     * contained in the first one's list, all of that trigger's params are appended, so entries
     * already present can appear twice. The first element is compared with itself and skipped, and
     * an empty list throws IndexOutOfBoundsException at get(0).
     */
    public TriggerSp mergeTriggerParams(List<TriggerSp> mergeList) {
        TriggerSp fristTriggerBean = mergeList.get(0);
        for (TriggerSp bean : mergeList) {
            if (!fristTriggerBean.getDevice().getParams().containsAll(bean.getDevice().getParams())) {
                fristTriggerBean.getDevice().getParams().addAll(bean.getDevice().getParams());
            }
        }
        return fristTriggerBean;
    }

    /**
     * Resolves a string resource through the application context held by AppContextHolder.
     */
    public final String getString6(int resId) {
        return AppContextHolder.getInstance().getAppContext().getString(resId);
    }

    /**
     * With repeat 0 the cron is a one-shot for today at the given hour and minute; seconds come
     * from the current clock because only hours and minutes are overwritten. Otherwise bit i-1 of
     * repeat selects day-of-week i, so repeat 5 (binary 101) with hour 7 and minute 30 gives "0 30
     * 7 ? * 1,3", with no zero padding.
     */
    public String buildTimerCron(int hour, int minute, int repeat) {
        String cron;
        if (repeat == 0) {
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            cron = toCronString(date);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(0).append(" ");
            sb.append(minute).append(" ");
            sb.append(hour).append(" ");
            sb.append("? * ");
            for (int i = 1; i <= 7; i++) {
                int temp = 1 << (i - 1);// 用来存储当前的位置
                if ((temp & repeat) > 0) {// 如果当前位为1则为以当前天重复
                    sb.append(i).append(",");
                }
            }
            // Removes the trailing comma; if none of the low seven bits is set no comma was
            // written, lastIndexOf returns -1 and deleteCharAt throws.
            sb.deleteCharAt(sb.lastIndexOf(","));
            cron = sb.toString();
        }
        return cron;
    }

    /**
     * Like buildTimerCron but also sets seconds for one-shot crons, and repeat -1 means the same
     * time tomorrow. In the weekly branch minute and hour are padded to two digits, so hour 7,
     * minute 5, repeat 2 gives "0 05 07 ? * 2", and the seconds field is always 0 there whatever
     * the second argument.
     */
    public String buildCronWithSeconds(int hour, int minute, int second, int repeat) {
        String cron;
        if (repeat == 0) {
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(second);
            cron = toCronTime(date);
        } else if (repeat == -1) {// 明天执行
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(second);
            // addOneDay lets Calendar roll over month and year ends, so the last day of a month
            // becomes the first of the next.
            cron = toCronTime(addOneDay(date));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(0).append(" ");
            if (String.valueOf(minute).length() == 1) {
                sb.append("0" + minute).append(" ");
            } else {
                sb.append(minute).append(" ");
            }
            if (String.valueOf(hour).length() == 1) {
                sb.append("0" + hour).append(" ");
            } else {
                sb.append(hour).append(" ");
            }
            sb.append("? * ");
            for (int i = 1; i <= 7; i++) {
                int temp = 1 << (i - 1);// 用来存储当前的位置
                if ((temp & repeat) > 0) {// 如果当前位为1则为以当前天重复
                    sb.append(i).append(",");
                }
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            cron = sb.toString();
        }
        return cron;
    }

    /**
     * Keeps the day, month and year fields of an existing one-shot cron and replaces its time;
     * hour 21, minute 30, second 0 gives a cron starting "00 30 21" followed by the original date
     * fields. An empty cron returns "".
     */
    public String formatCronWithTime(int hour, int minute, int second, String cron) {
        String newCron = "";
        if(TextUtils.isEmpty(cron)){
            return newCron;
        }

        String[] cronElements = cron.split(" ");
        String day = cronElements[3];
        String month = cronElements[4];
        String year = "";
        if (cronElements.length == 7) {
            year = cronElements[6];
        }

        Date date = new Date();

        try {
            Calendar startDate = Calendar.getInstance();
            startDate.set(Calendar.HOUR_OF_DAY, hour);
            startDate.set(Calendar.MINUTE, minute);
            startDate.set(Calendar.SECOND, second);

            // Calendar months are zero-based, so the cron month is reduced by one.
            startDate.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            startDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            startDate.set(Calendar.YEAR, Integer.parseInt(year));
            // date is replaced only once every field has parsed; a six-field cron leaves year
            // empty and parseInt throws, as does "?" in the day field, so the catch keeps date at
            // the current moment and the result is a cron for now.
            date = startDate.getTime();
        }catch (Exception e){
        }

        newCron = toCronTime(date);

        return newCron;
    }

    /**
     * Type 14 is answered with the device name and needs a non-null device; types 11 and 12 map to
     * fixed resource strings, and every other type gives "".
     */
    public String getTriggerDescription(TriggerSp triggerBean) {
        if (triggerBean == null) {
            return "";
        }

        if (triggerBean.getType() == 14) {
            return triggerBean.getDevice().getDeviceName();
        } else if (triggerBean.getType() == 11) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_timer_task);
        } else if(triggerBean.getType() == 12) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_in_special_scene);
        } else{
            return "";
        }
    }

    /**
     * 对cron表达式进行解析转换为文字
     */
    public String describeCronExpression(String cron) {
        // Produces one of three shapes: a dated one-shot with year, month, day, hour and a
        // non-zero minute, returned before seconds are read; a weekday phrase followed by the
        // time; or the time alone when week and year are "*", "?" or absent. "0 30 7 ? * 2,4"
        // becomes the hardware_every_week text, Monday and Wednesday joined by a comma, then 7
        // with hardware_dian and 30 with hardware_minute_only.
        Logger2.getLogger("dd").debug("cron expression is :" + cron);
        String[] weeks = new String[]{"", getString6(R.string.sunday), getString6(R.string.monday), getString6(R.string.tuesday), getString6(R.string.wednesday), getString6(R.string.thursday), getString6(R.string.friday), getString6(R.string.saturday), getString6(R.string.sunday)};

        // Splitting on a single space yields empty fields wherever two spaces meet, which is why
        // fields are checked with TextUtils.isEmpty; fewer than six fields throw
        // ArrayIndexOutOfBoundsException.
        String[] cronElements = cron.split(" ");
        String second = cronElements[0];
        String minute = cronElements[1];
        String hour = cronElements[2];
        String day = cronElements[3];
        String month = cronElements[4];
        String week = cronElements[5];

        String year = "";

        if (cronElements.length == 7) {
            year = cronElements[6];
        }

        StringBuilder desStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {
            desStringBuilder.append(year + getString6(R.string.common_year) + month + getString6(R.string.common_month) + day + getString6(R.string.common_day) + hour + getString6(R.string.hardware_dian));
            // Minute is compared as text, so only exactly "0" is dropped and a padded "00" is
            // still appended.
            if (!TextUtils.isEmpty(minute) && !"0".equals(minute)) {
                desStringBuilder.append(minute + getString6(R.string.hardware_minute_only));
            }
            return desStringBuilder.toString();
        } else if (!TextUtils.isEmpty(week) && !"*".equals(week) && !"?".equals(week)) {
            // Only a two-part range like "2-6" is written; a value with more dashes adds no
            // weekday text. Day names such as "MON" make Integer.valueOf throw, and numbers above
            // 8 fall outside the array.
            if (week.contains("-")) {
                String[] splitWeek = week.split("-");
                if (splitWeek.length == 2) {
                    desStringBuilder.append(getString6(R.string.hardware_every_week));
                    String newWeek = weeks[Integer.valueOf(splitWeek[0])] + getString6(R.string.hardware_zhi) + weeks[Integer.valueOf(splitWeek[1])];
                    desStringBuilder.append(newWeek);
                }
            } else {
                String[] splitWeek = week.split(",");
                // Seven listed days are shown as the every-day phrase instead of naming each day.
                if (splitWeek.length == 7) {
                    String newWeek = getString6(R.string.hardware_every_day);
                    desStringBuilder.append(newWeek);
                } else if (splitWeek.length > 1) {
                    desStringBuilder.append(getString6(R.string.hardware_every_week));
                    for (int i = 0; i < splitWeek.length; i++) {
                        desStringBuilder.append(weeks[Integer.valueOf(splitWeek[i])] + ",");
                    }
                    // Drops the comma left after the last day name.
                    desStringBuilder.deleteCharAt(desStringBuilder.length() - 1);
                } else {
                    String newWeek = getString6(R.string.hardware_every_week) + weeks[Integer.valueOf(splitWeek[0])];
                    desStringBuilder.append(newWeek);
                }
            }
        }

        if (!TextUtils.isEmpty(hour)) {
            desStringBuilder.append(hour + getString6(R.string.hardware_dian));
        }

        if (!TextUtils.isEmpty(minute) && !"0".equals(minute)) {
            desStringBuilder.append(minute + getString6(R.string.hardware_minute_only));
        }

        if (!TextUtils.isEmpty(second) && !"0".equals(second)) {
            desStringBuilder.append(second + getString6(R.string.hardware_second));
        }
        Logger2.getLogger("dd").debug("cron expression result is :" + desStringBuilder.toString());
        return desStringBuilder.toString();
    }

    /**
     * Overwrites the trigger's device name, did and device type, storing the numeric type as a
     * string; the trigger's device must already exist.
     */
    public void setDeviceInfo(TriggersSp triggerBean, String did, int deviceType, String productName) {
        triggerBean.getDevice().setDeviceName(productName);
        triggerBean.getDevice().setDid(did);
        triggerBean.getDevice().setDeviceType(String.valueOf(deviceType));
    }

    /**
     * 检测触发器是否关联到did
     */
    public boolean isDeviceTrigger(TriggerSp triggerBean, String did) {
        // The device's did must be non-null because equals is called on it; an empty did argument
        // never matches.
        if (triggerBean == null || triggerBean.getDevice() == null || TextUtils.isEmpty(did) || !triggerBean.getDevice().getDid().equals(did)) {
            return false;
        }
        return true;
    }

    /**
     * 检测触发是否关联到did,name和index,value,以及各个参数是否可选
     */
    public boolean isTriggerRelatedToValue(TriggerSp triggerBean, String did, String name, String index, String value) {
        // Only the first param of the device is checked. Empty name or index act as wildcards,
        // while value is required and must equal the param's relate value exactly.
        if (triggerBean == null || triggerBean.getDevice() == null || TextUtils.isEmpty(did) || TextUtils.isEmpty(value)) {
            return false;
        }

        DevicesBeanSp devicesBeanSp = triggerBean.getDevice();

        if (!devicesBeanSp.getDid().equals(did)) {
            return false;
        }

        if (devicesBeanSp.getParams() == null || devicesBeanSp.getParams().size() <= 0) {
            return false;
        }

        ParamBeanSp param = devicesBeanSp.getParams().get(0);
        Logger2.getLogger("dd").debug("isTriggerRelatedWithDeviceValue: " + triggerBean.getDevice().getDeviceName() + ":" + param.getRelateValue());

        if (!TextUtils.isEmpty(name) && !name.equals(param.getName())) {
            return false;
        }

        if (!TextUtils.isEmpty(index) && !index.equals(param.getIndex())) {
            return false;
        }

        if (value.equals(param.getRelateValue())) {
            return true;
        }

        return false;
    }

    /**
     * 是否包含productId
     */
    public boolean hasProduct(TriggersSp pTriggerBean, int productId) {
        // The product list is iterated without a null check, so a device with a null list throws
        // NullPointerException; an empty list returns false.
        if (pTriggerBean == null || pTriggerBean.getDevice() == null) {
            return false;
        }

        DevicesBeanSp devicesBeanSp = pTriggerBean.getDevice();
        if (devicesBeanSp != null) {
            List<Integer> products = devicesBeanSp.getProducts();
            for (Integer id : products) {
                if (id.intValue() == productId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Scans the visible local rules from RulesManagerSp and returns true at the first whose
     * trigger matches by device id, param key, index and value; a rule with a null trigger does
     * not match.
     */
    public boolean isRuleRelatedToDeviceValue(String deviceId, String key, String index, String value) {
        List<RuleSp> rules = RulesManagerSp.getInstance().getVisibleLocalRules();
        for (RuleSp rule : rules) {
            TriggerSp tgBean = rule.getTriggers();
            if (CronFormatter.getInstance().isTriggerRelatedToValue(tgBean, deviceId, key, index, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device's own description wins; only when it is empty are the params' descriptions
     * joined.
     */
    public String getDeviceDescription(TriggerSp triggerBean) {
        if (triggerBean == null || triggerBean.getDevice() == null) {
            return "";
        }
        DevicesBeanSp devicesBeanSp = triggerBean.getDevice();
        StringBuilder sbDescription = new StringBuilder();
        String description = devicesBeanSp.getDesc();
        if (TextUtils.isEmpty(description)) {
            List<ParamBeanSp> params = devicesBeanSp.getParams();
            if (params != null) {
                for (ParamBeanSp paramsBean : params) {
                    if (!TextUtils.isEmpty(paramsBean.getDesc())) {
                        // Every %...% placeholder made of word characters becomes an underscore
                        // and each piece is followed by a space, so "Set %temp% degrees" gives
                        // "Set _ degrees " with a trailing space.
                        sbDescription.append(paramsBean.getDesc().replaceAll("%\\w*%", "_"));
                        sbDescription.append(" ");
                    }
                }
            }
        } else {
            sbDescription.append(description);
        }

        return sbDescription.toString();
    }

    /**
     * DecimalFormat("00") pads to two digits, so hour "7" becomes "07"; an empty field gives "",
     * and a non-numeric one such as "*" throws NumberFormatException.
     */
    public String getHourFromCron(String cron) {
        String[] cronElements = cron.split(" ");
        String hour = cronElements[2];
        StringBuilder desStringBuilder = new StringBuilder();
        DecimalFormat format = new DecimalFormat("00");
        if (!TextUtils.isEmpty(hour)) {
            desStringBuilder.append(format.format(Integer.valueOf(hour)));
        }
        return desStringBuilder.toString();
    }

    /**
     * Builds "HH:mm" from the hour and minute fields, each padded to two digits, so "0 5 7 ? * 2"
     * gives "07:05"; an empty minute becomes "00" and an empty hour drops the hour and colon.
     */
    public String getTimeText(String cron) {
        int hour_zero = R.string.sunday;//星期日
        int hour_one = R.string.monday;//星期一
        int hour_two = R.string.tuesday;//星期二
        int hour_three = R.string.wednesday;// 星期三
        int hour_four = R.string.thursday; // 星期四
        int hour_five = R.string.friday;// 星期五
        int hour_six = R.string.saturday;// 星期六
        int hour_seven = R.string.sunday;// 星期日

        String[] weeks = new String[]{"", getString6(hour_zero), getString6(hour_one), getString6(hour_two), getString6(hour_three), getString6(hour_four), getString6(hour_five), getString6(hour_six), getString6(hour_seven)};
        String[] cronElements = cron.split(" ");
        String second = cronElements[0];
        String minute = cronElements[1];
        String hour = cronElements[2];

        StringBuilder desStringBuilder = new StringBuilder();
        DecimalFormat format = new DecimalFormat("00");

        if (!TextUtils.isEmpty(hour)) {
            desStringBuilder.append(format.format(Integer.valueOf(hour)) + ":");
        }
        if (!TextUtils.isEmpty(minute)) {
           desStringBuilder.append(format.format(Integer.valueOf(minute)));
        } else {
           desStringBuilder.append("00");
        }

        return desStringBuilder.toString();
    }

    /**
     * Calendar.add rolls over month and year ends; the input Date is left unchanged and a new Date
     * is returned.
     */
    public final Date addOneDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }


    /**
     * 对cron表达式进行解析转换为文字
     */
    public String describeCronWithTime(String cron) {
        // Puts the time first, then the weekday phrase. A dated cron for today shows hour:minute
        // with hardware_only_today; any other dated cron shows year, month, day, hour and a
        // non-zero minute; both return before the weekday part. "0 5 7 ? * 2,3" becomes "7:05 "
        // then hardware_every_week with Monday and Tuesday joined by "、".
        if(TextUtils.isEmpty(cron)){
            return "";
        }

        String[] weeks = new String[]{"", getString6(R.string.sunday), getString6(R.string.monday), getString6(R.string.tuesday), getString6(R.string.wednesday), getString6(R.string.thursday), getString6(R.string.friday), getString6(R.string.saturday), getString6(R.string.sunday)};

        String[] cronElements = cron.split(" ");
        String second = cronElements[0];
        String minute = cronElements[1];
        String hour = cronElements[2];
        String day = cronElements[3];
        String month = cronElements[4];
        String week = cronElements[5];

        String year = "";

        if (cronElements.length == 7) {
            year = cronElements[6];
        }

        StringBuilder desStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {
            // Calendar.MONTH is zero-based, hence nMonth+1; leading zeros are stripped from the
            // cron's month and day before comparing, so "06" matches 6.
            int nYear = Calendar.getInstance().get(Calendar.YEAR);
            int nMonth = Calendar.getInstance().get(Calendar.MONTH);
            int nDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);


            if (String.valueOf(nYear).equals(year) && String.valueOf(nMonth+1).equals(month.replaceFirst("^0","")) && String.valueOf(nDay).equals(day.replaceFirst("^0",""))) {
                // Hour and minute are written exactly as they appear in the cron, without padding.
                desStringBuilder.append(""+hour + ":" + minute + getString6(R.string.hardware_only_today));
            }else {
                desStringBuilder.append(year + getString6(R.string.common_year) + month + getString6(R.string.common_month) + day + getString6(R.string.common_day) + hour + getString6(R.string.hardware_dian));
                if (!TextUtils.isEmpty(minute) && !"0".equals(minute)) {
                    desStringBuilder.append(minute + getString6(R.string.hardware_minute_only));
                }
            }
            return desStringBuilder.toString();

        }else{
            if (!TextUtils.isEmpty(hour)) {
                desStringBuilder.append(hour + ":");
            }

            String strMinute = "00";

            if (!TextUtils.isEmpty(minute) && !"0".equals(minute)) {
                // Single-digit minutes get a leading zero, while "0" and empty keep the default
                // "00"; the hour is never padded in this branch.
                strMinute = Integer.valueOf(minute) < 10 ? "0" + minute + "" : minute + "";
            }

            desStringBuilder.append(strMinute);

            // Seconds appear only when non-zero, as a colon plus the raw field.
            if (!TextUtils.isEmpty(second) && !"0".equals(second)) {
                desStringBuilder.append(":"+second);
            }

            // The trailing space separates the time from the weekday phrase appended below.
            desStringBuilder.append(" ");
        }

        if (!TextUtils.isEmpty(week) && !"*".equals(week) && !"?".equals(week)) {
            if (week.contains("-")) {
                String[] splitWeek = week.split("-");
                if (splitWeek.length == 2) {
                    desStringBuilder.append(getString6(R.string.hardware_every_week));
                    String newWeek = weeks[Integer.valueOf(splitWeek[0])] + rangeSeparator + weeks[Integer.valueOf(splitWeek[1])];
                    desStringBuilder.append(newWeek);
                }
            } else {
                String[] splitWeek = week.split(",");
                if (splitWeek.length == 7) {
                    String newWeek = getString6(R.string.hardware_every_day);
                    desStringBuilder.append(newWeek);
                } else if (splitWeek.length > 1) {
                    desStringBuilder.append(getString6(R.string.hardware_every_week));
                    for (int i = 0; i < splitWeek.length; i++) {
                        // Day names are joined with "、" here, unlike the comma used by
                        // describeCronExpression.
                        desStringBuilder.append(weeks[Integer.valueOf(splitWeek[i])] + "、");
                    }
                    desStringBuilder.deleteCharAt(desStringBuilder.length() - 1);
                } else {
                    String newWeek = getString6(R.string.hardware_every_week) + weeks[Integer.valueOf(splitWeek[0])];
                    desStringBuilder.append(newWeek);
                }
            }
        }
        Logger2.getLogger("dd").debug("cron expression result is :" + desStringBuilder.toString());
        return desStringBuilder.toString();
    }

    /**
     * Same padding as getHourFromCron, but an empty minute field becomes "00" rather than "".
     */
    public String getMinuteFromCron(String cron) {
        String[] cronElements = cron.split(" ");
        String minute = cronElements[1];
        StringBuilder desStringBuilder = new StringBuilder();
        DecimalFormat format = new DecimalFormat("00");
        if (!TextUtils.isEmpty(minute)) {
            desStringBuilder.append(format.format(Integer.valueOf(minute)));
        } else {
            desStringBuilder.append("00");
        }

        return desStringBuilder.toString();
    }

    /**
     * Returns "1" only when the year, month and day fields give tomorrow's date. Every other case
     * returns "0", including repeating crons. Tomorrow is worked out with Calendar, so month and
     * year ends roll over.
     */
    public String isDateTodayOrTomorrow(String cron) {
        String second = "";
        String minute = "";
        String hour = "";
        String day = "";
        String month = "";
        String week = "";
        String year = "";

        // Strings of five characters or fewer are not split; every field stays empty and the
        // method falls through to "0".
        if (cron.length() > 5) {
            String[] cronElements = cron.split(" ");
            second = cronElements[0];
            minute = cronElements[1];
            hour = cronElements[2];
            day = cronElements[3];
            month = cronElements[4];
            week = cronElements[5];

            if (cronElements.length == 7) {
                year = cronElements[6];
            }
        }

        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {

            int nYear = Calendar.getInstance().get(Calendar.YEAR);
            int nMonth = Calendar.getInstance().get(Calendar.MONTH);
            int nDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);


            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            // 去掉月份的前导0
            if (String.valueOf(nYear).equals(year) && String.valueOf(nMonth+1).equals(month.replaceFirst("^0",""))
                    && String.valueOf(nDay).equals(day)) {
                // In the today test only the month loses its leading zero; the day is compared as
                // written.
                return "0";
            } else if (String.valueOf(tomorrow.get(Calendar.YEAR)).equals(year) && String.valueOf(tomorrow.get(Calendar.MONTH)+1).equals(month.replaceFirst("^0","")) && String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)).equals(day.replaceFirst("^0",""))) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * 对cron表达式遵循的时间进行解析转换为文字
     */
    public String describeCronDate(String cron) {

        // Describes only the date part, never the time: a dated cron becomes hardware_today,
        // hardware_only_tomorrow or the full year-month-day text; a weekday cron becomes a weekday
        // phrase; anything else gives "".
        int hour_zero = R.string.sunday;// 星期日
        int hour_one = R.string.monday;// 星期一
        int hour_two = R.string.tuesday;// 星期二
        int hour_three = R.string.wednesday;// 星期三
        int hour_four = R.string.thursday; // 星期四
        int hour_five = R.string.friday;// 星期五
        int hour_six = R.string.saturday;// 星期六
        int hour_seven = R.string.sunday;// 星期日

        String[] weeks = new String[]{"", getString6(hour_zero), getString6(hour_one), getString6(hour_two), getString6(hour_three), getString6(hour_four), getString6(hour_five), getString6(hour_six), getString6(hour_seven)};

        String[] cronElements = cron.split(" ");
        String second = cronElements[0];
        String minute = cronElements[1];
        String hour = cronElements[2];
        String day = cronElements[3];
        String month = cronElements[4];
        String week = cronElements[5];

        String year = "";

        if (cronElements.length == 7) {
            year = cronElements[6];
        }

        StringBuilder desStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {
            int nYear = Calendar.getInstance().get(Calendar.YEAR);
            int nMonth = Calendar.getInstance().get(Calendar.MONTH);
            int nDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            String strDate = "";
            // 去掉月份的前导0
            if (String.valueOf(nYear).equals(year) && String.valueOf(nMonth+1).equals(month.replaceFirst("^0","")) && String.valueOf(nDay).equals(day.replaceFirst("^0",""))) {
                strDate = getString6(R.string.hardware_today);
            } else if (String.valueOf(nYear).equals(year) && String.valueOf(nMonth+1).equals(month.replaceFirst("^0","")) && String.valueOf(nDay + 1).equals(day.replaceFirst("^0",""))) {
                strDate = getString6(R.string.hardware_only_tomorrow);
            } else {
                strDate = year + getString6(R.string.common_year) + month + getString6(R.string.common_month) + day + getString6(R.string.common_day);
            }

            desStringBuilder.append(strDate);
            return desStringBuilder.toString();
        } else if (!TextUtils.isEmpty(week) && !"*".equals(week) && !"?".equals(week)) {
            if (week.contains("-")) {
                String[] splitWeek = week.split("-");
                if (splitWeek.length == 2) {
                    desStringBuilder.append(getString6(R.string.hardware_every_week));
                    String newWeek = weeks[Integer.valueOf(splitWeek[0])] + rangeSeparator + weeks[Integer.valueOf(splitWeek[1])];
                    desStringBuilder.append(newWeek);
                }
            } else {
                String[] splitWeek = week.split(",");
                if (splitWeek.length == 7) {
                    String newWeek = getString6(R.string.hardware_every_day);
                    desStringBuilder.append(newWeek);
                } else if (splitWeek.length == 5 && "2,3,4,5,6".equals(week)) {
                    String newWeek = getString6(R.string.hardware_week_day);
                    desStringBuilder.append(newWeek);
                } else if (splitWeek.length > 1) {
                    desStringBuilder.append(getString6(R.string.hardware_every_week));
                    for (int i = 0; i < splitWeek.length; i++) {
                        // Each listed day gets its own hardware_week prefix, with no separator
                        // between entries.
                        desStringBuilder.append(getString6(R.string.hardware_week) + weeks[Integer.valueOf(splitWeek[i])]);
                    }
                } else {
                    String newWeek = getString6(R.string.hardware_week) + weeks[Integer.valueOf(splitWeek[0])];
                    desStringBuilder.append(newWeek);
                }
            }
        }
        Logger2.getLogger("dd").debug("cron expression result is :" + desStringBuilder.toString());
        return desStringBuilder.toString();
    }
}
