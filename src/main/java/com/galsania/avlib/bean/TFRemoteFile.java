/*
 * Parses device XML replies into recording entries, and into a list of dates that have recordings,
 * by walking pull events from XmlReader; the class is also the entry type itself. Each parser
 * creates a fresh XmlReader and steps with getNextEvent until END_DOCUMENT. It returns a new list,
 * empty when the text is null, empty or lacks the expected marker. Inside a remoteFile element,
 * child tags fill the current entry and the closing remoteFile tag appends it. The parse methods
 * never read or write the instance they are called on, so a blank instance can call them.
 */
package com.galsania.avlib.bean;

import android.text.TextUtils;

import com.galsania.avlib.utils.DateUtils;
import com.galsania.avlib.utils.LogUtils;
import com.galsania.avlib.utils.XmlReader;

import org.xmlpull.v1.XmlPullParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*****
 *  Camera recording information
 *
 */
public class TFRemoteFile implements Serializable {
    private String fileName;
    private String channel;
    private String recordType;
    private long startTime;
    private long endTime;
    private long page;
    private String length;

    public String getFileName() {
        return fileName;
    }

    /**
     * Reads fileName, channel, recordType, startTime and endTime only; page and length keep their
     * defaults of 0 and null.
     */
    @Deprecated
    public List<TFRemoteFile> getTFCardFileList(String xml) {
        LogUtils.debug("Parse the list of TF cards" + xml);
        List<TFRemoteFile> list = new ArrayList<>();
        // The substring check only needs "remoteFileList" to appear somewhere in the text. Null or
        // empty input, and text without it, skip parsing and return the empty list.
        if (!TextUtils.isEmpty(xml) && xml.contains("remoteFileList")) {
            XmlReader xmlUtil = new XmlReader();
            try {
                xmlUtil.setXML(xml);
                int eventType = xmlUtil.getEventType();

                // tempFile stays null until the first remoteFile start tag, so the null checks
                // below ignore child tags seen before it.
                TFRemoteFile tempFile = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            if ("remoteFile".equals(xmlUtil
                                    .getName())) {
                                tempFile = new TFRemoteFile();
                            } else if ("fileName".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setFileName(xmlUtil
                                        .getNextText());
                            } else if ("channel".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setChannel(xmlUtil.getNextText());
                            } else if ("recordType".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setRecordType(xmlUtil.getNextText
                                        ());
                            } else if ("startTime".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                // Here times are read as date-time text in the yyyyMMddHHmmss
                                // pattern and converted by DateUtils, unlike getTFCardFileListNew,
                                // which expects numeric text.
                                tempFile.setStartTime(DateUtils
                                        .getStringToDate(xmlUtil.getNextText()
                                                , "yyyyMMddHHmmss"));
                            } else if ("endTime".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setEndTime(DateUtils.getStringToDate
                                        (xmlUtil
                                                .getNextText(),
                                                "yyyyMMddHHmmss"));
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("remoteFile".equals(xmlUtil.getName()) &&
                                    tempFile != null) {
                                list.add(tempFile);
                            }
                            break;
                    }
                    eventType = xmlUtil.getNextEvent();
                }
            } catch (Exception e) {
                LogUtils.exception(e);
            }
        }
        return list;
    }

    /**
     * Follows the same walk as the deprecated parser, but also reads page and length, and takes
     * startTime, endTime and page as plain numbers.
     */
    public List<TFRemoteFile> getTFCardFileListNew(String xml) {
        LogUtils.debug("Parse the list of TF cards" + xml);
        List<TFRemoteFile> list = new ArrayList<>();
        if (!TextUtils.isEmpty(xml) && xml.contains("remoteFileList")) {
            XmlReader xmlUtil = new XmlReader();
            try {
                xmlUtil.setXML(xml);
                int eventType = xmlUtil.getEventType();

                TFRemoteFile tempFile = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            if ("remoteFile".equals(xmlUtil
                                    .getName())) {
                                tempFile = new TFRemoteFile();
                            } else if ("fileName".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setFileName(xmlUtil
                                        .getNextText());
                            } else if ("channel".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setChannel(xmlUtil.getNextText());
                            } else if ("recordType".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setRecordType(xmlUtil.getNextText
                                        ());
                            } else if ("startTime".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                // Long.parseLong takes the text as it stands, so "1234567890"
                                // gives 1234567890. Text that is not a whole number throws
                                // NumberFormatException, and the catch below then returns the
                                // entries collected so far.
                                tempFile.setStartTime(Long.parseLong(xmlUtil
                                        .getNextText()));
                            } else if ("endTime".equals(xmlUtil
                                    .getName()) && tempFile != null) {
                                tempFile.setEndTime(Long.parseLong(xmlUtil
                                        .getNextText()));
                            } else if ("page".equals(xmlUtil.getName()) && tempFile != null) {
                                // page is parsed as a number like the times, while length is kept
                                // as raw text.
                                tempFile.setPage(Long.parseLong(xmlUtil.getNextText()));
                            } else if ("length".equals(xmlUtil.getName()) && tempFile != null) {
                                tempFile.setLength(xmlUtil.getNextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // The entry is appended only on the closing remoteFile tag, so an
                            // element cut off by an exception does not reach the list.
                            if ("remoteFile".equals(xmlUtil.getName()) &&
                                    tempFile != null) {
                                list.add(tempFile);
                            }
                            break;
                    }
                    eventType = xmlUtil.getNextEvent();
                }
            } catch (Exception e) {
                LogUtils.exception(e);
            }
        }
        return list;
    }

    /***
     * Get a list of dates that have video
     */
    public List<String> getTFCardHaveFileInfo(String xml) {
        LogUtils.debug("Parse the list of have File" + xml);
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(xml) && xml.contains("remoteFileDateList")) {
            try {
                XmlReader xmlUtil = new XmlReader();
                xmlUtil.setXML(xml);
                int eventType = xmlUtil.getEventType();

                String tempFile;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            if ("date".equals(xmlUtil
                                    .getName())) {
                                tempFile = xmlUtil.getNextText();
                                list.add(tempFile);
                            }
                            break;
                        case XmlPullParser.END_TAG:

                            break;
                    }
                    eventType = xmlUtil.getNextEvent();
                }
            } catch (Exception e) {
                LogUtils.exception(e);
            }
        }
        return list;
    }

    public String getChannel() {
        return channel;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLength() {
        return length;
    }

    public String getRecordType() {
        return recordType;
    }

    /**
     * Gives the plain difference of the stored times, in whatever unit they were parsed in; for
     * example, start 100 and end 160 give 60. The result is negative if endTime is before
     * startTime and 0 on a new instance.
     */
    public long getTimeSpan() {
        return endTime - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    /**
     * Puts each field on its own line, except page, which is left out.
     */
    @Override
    public String toString() {
        return "fileName:" + fileName +
                "\nchannel:" + channel +
                "\nrecordType:" + recordType +
                "\nstartTime:" + startTime +
                "\nendTime:" + endTime +
                "\nlength:" + length;
    }
}
