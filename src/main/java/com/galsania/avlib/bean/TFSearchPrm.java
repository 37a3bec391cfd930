/*
 * Holds the parameters of a recording search: device id, camera password, file type, start and end
 * timestamps, and paging. The timestamps are kept raw, and getStartTime/getEndTime turn each into
 * a single Calendar field in the default time zone.
 */
package com.galsania.avlib.bean;

import java.util.Calendar;
import java.util.Date;

/****
 *
 * Parameters for searching camera recordings
 */
public class TFSearchPrm {
    private String deviceId;
    private String cameraPwd;
    private int fileType;
    private long startTimeSpan;
    private long endTimeSpan;

    /***
     *  PageIndex
     */
    private int page;
    private int pageNum;

    private TFSearchPrm() {
    }

    /**
     * Returns the requested Calendar field, for example Calendar.HOUR_OF_DAY, of timeSpan. A
     * 10-digit value such as 1234567890 is scaled to 1234567890000 ms before the Date is built,
     * and a Calendar.MONTH result is zero-based.
     */
    private int getTime(int timeType, long timeSpan) {
        // timestamps shorter than 13 digits are taken as seconds
        if (("" + timeSpan).length() < 13) {
            timeSpan = timeSpan * 1000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeSpan));

        return calendar.get(timeType);
    }

    @Deprecated
    public TFSearchPrm(String deviceId, int fileType, long startTimeSpan,
                       long endTimeSpan) {
        this.deviceId = deviceId;
        // This constructor fills in a fixed default camera password instead of taking one.
        this.cameraPwd = "123456";
        this.fileType = fileType;
        this.startTimeSpan = startTimeSpan;
        this.endTimeSpan = endTimeSpan;
    }

    @Deprecated
    public TFSearchPrm(String deviceId, String cameraPwd, int fileType, long startTimeSpan,
                       long endTimeSpan) {
        this.deviceId = deviceId;
        this.cameraPwd = cameraPwd;
        this.fileType = fileType;
        this.startTimeSpan = startTimeSpan;
        this.endTimeSpan = endTimeSpan;
    }

    /**
     * This is the only constructor that sets page and pageNum; the two deprecated ones leave both
     * at 0.
     */
    public TFSearchPrm(String deviceId, String cameraPwd, int fileType, long startTimeSpan,
                       long endTimeSpan, int page, int pageNum) {
        this.deviceId = deviceId;
        this.cameraPwd = cameraPwd;
        this.fileType = fileType;
        this.startTimeSpan = startTimeSpan;
        this.endTimeSpan = endTimeSpan;
        this.page = page;
        this.pageNum = pageNum;
    }

    public String getCameraPwd() {
        return cameraPwd;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEndTime(int timeType) {
        return getTime(timeType, endTimeSpan);
    }

    public long getEndTimeSpan() {
        return endTimeSpan;
    }

    public int getFileType() {
        return fileType;
    }

    public int getPage() {
        return page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getStartTime(int timeType) {
        return getTime(timeType, startTimeSpan);
    }

    public long getStartTimeSpan() {
        return startTimeSpan;
    }
}
