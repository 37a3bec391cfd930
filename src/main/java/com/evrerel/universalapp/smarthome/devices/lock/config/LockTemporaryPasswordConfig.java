package com.evrerel.universalapp.smarthome.devices.lock.config;

import java.io.Serializable;
import java.util.Calendar;

/**
 * How a lock keeps its temporary passwords: the device parameter that holds them (command key),
 * the JSON keys of one password, how times are written, how many sets the lock takes, and the SMS
 * that tells the holder.
 */
public class LockTemporaryPasswordConfig implements Serializable {

    /** Writes and reads the times of a password as they travel in the device parameter. */
    public interface FormatConvertInterface extends Serializable {
        String formatOutputTimeString(long timeInMillis);

        long getTimeInMillis(String timeString);
    }

    /** Times as decimal epoch milliseconds; an unreadable value reads as now. */
    public static class DEFAULT_FORMAT_CONVERTER implements FormatConvertInterface {
        @Override
        public String formatOutputTimeString(long timeInMillis) {
            return String.valueOf(timeInMillis);
        }

        @Override
        public long getTimeInMillis(String timeString) {
            try {
                return Long.parseLong(timeString.trim());
            } catch (Exception e) {
                return Calendar.getInstance().getTimeInMillis();
            }
        }
    }

    /** The JSON key of each field of one password. */
    public static class PasswordModelKey implements Serializable {
        public String passwordId = "passwordId";
        public String password = "password";
        public String startTime = "startTime";
        public String endTime = "endTime";
        public String availableTimes = "availableTimes";
        public String availableTimesLeft = "availableTimesLeft";
        public String userId = "userId";
        public String userName = "userName";
    }

    private String commandKeyAddTemporaryPassword = "temporaryPassword";
    private PasswordModelKey passwordModelKey = new PasswordModelKey();
    private FormatConvertInterface formatConvertInterface = new DEFAULT_FORMAT_CONVERTER();
    private int maxTemporaryPasswordSets = 10;
    private String sendSmsSuccessTip = "{username} {cellphone}: {password}";
    private String smsTemplateId = "1";
    private boolean sendSmsImmediately;

    public static LockTemporaryPasswordConfig newDefault() {
        return new LockTemporaryPasswordConfig();
    }

    public String getCommandKeyAddTemporaryPassword() {
        return commandKeyAddTemporaryPassword;
    }

    public void setCommandKeyAddTemporaryPassword(String commandKeyAddTemporaryPassword) {
        this.commandKeyAddTemporaryPassword = commandKeyAddTemporaryPassword;
    }

    public PasswordModelKey getPasswordModelKey() {
        return passwordModelKey;
    }

    public FormatConvertInterface getFormatConvertInterface() {
        return formatConvertInterface;
    }

    public void setFormatConvertInterface(FormatConvertInterface formatConvertInterface) {
        this.formatConvertInterface = formatConvertInterface;
    }

    public int getMaxTemporaryPasswordSets() {
        return maxTemporaryPasswordSets;
    }

    public void setMaxTemporaryPasswordSets(int maxTemporaryPasswordSets) {
        this.maxTemporaryPasswordSets = maxTemporaryPasswordSets;
    }

    public String getSendSmsSuccessTip() {
        return sendSmsSuccessTip;
    }

    public void setSendSmsSuccessTip(String sendSmsSuccessTip) {
        this.sendSmsSuccessTip = sendSmsSuccessTip;
    }

    public String getSmsTemplateId() {
        return smsTemplateId;
    }

    public void setSmsTemplateId(String smsTemplateId) {
        this.smsTemplateId = smsTemplateId;
    }

    public boolean isSendSmsImmediately() {
        return sendSmsImmediately;
    }

    public void setSendSmsImmediately(boolean sendSmsImmediately) {
        this.sendSmsImmediately = sendSmsImmediately;
    }
}
