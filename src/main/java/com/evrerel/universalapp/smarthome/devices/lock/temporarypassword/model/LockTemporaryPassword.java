/*
 * Describes one temporary door-lock password: its owner, bound phone number, validity window,
 * usage counts and the password with its id. Times are stored as epoch millisecond longs. The
 * String setters parse the yyyy-MM-dd HH:mm:ss pattern in the default locale and time zone. The
 * InString getters format with the same pattern, so a value round-trips to the second.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 门锁临时密码
 *
 */
public class LockTemporaryPassword implements Serializable {

    /**
     * Shared by parsing and formatting so the String setters and the InString getters use the same
     * layout.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private String userId;
    private String userName;
    /** 可用但是剩余次数 */
    private int availableTimesLeft;
    /** 可用总次数 */
    private int availableTimes;
    /** 绑定的手机号 */
    private String cellphone;
    /** 开始时间戳 */
    private long startTime;
    /** 结束时间戳 */
    private long endTime;
    /** 密码id */
    private int passwordId;
    /** 密码 */
    private String password;
    public LockTemporaryPassword() {
    }

    /**
     * availableTimesLeft, passwordId and password keep their defaults of 0, 0 and null until set
     * separately.
     */
    public LockTemporaryPassword(String userId, String userName, long startTime,long endTime, int availableTimes, String cellphone) {
        super();
        this.userId = userId;
        this.userName = userName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.availableTimes = availableTimes;
        this.cellphone = cellphone;
    }

    /**
     * Builds a new SimpleDateFormat on each call instead of sharing one, since that class is not
     * thread-safe. If parsing throws, the stack trace is printed and the current time is returned.
     * For example, setEndTime with unparsable text sets the end to now rather than failing.
     */
    private long getTimeInMillis(String time) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    /**
     * The long is boxed to a Long, which DateFormat.format(Object) accepts as a Number of
     * milliseconds. It is rendered in the default time zone, so 0 shows as 1970-01-01 00:00:00
     * only under UTC.
     */
    private String getTimeInString(long time) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(time);
    }

    public int getAvailableTimes() {
        return availableTimes;
    }

    public int getAvailableTimesLeft() {
        return availableTimesLeft;
    }

    public String getCellphone() {
        return cellphone;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeInString() {
        return getTimeInString(getEndTime());
    }


    public String getPassword() {
        return password;
    }

    public int getPasswordId() {
        return passwordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeInString() {
        return getTimeInString(getStartTime());
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvailableTimes(int availableTimes) {
        this.availableTimes = availableTimes;
    }

    public void setAvailableTimesLeft(int availableTimesLeft) {
        this.availableTimesLeft = availableTimesLeft;
    }


    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Converts the text through getTimeInMillis, so text that cannot be parsed stores the current
     * time.
     */
    public void setEndTime(String endTime) {
        setEndTime(getTimeInMillis(endTime));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordId(int passwordId) {
        this.passwordId = passwordId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Same conversion as the String end-time setter, including the fallback to the current time.
     */
    public void setStartTime(String startTime) {
        setStartTime(getTimeInMillis(startTime));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
