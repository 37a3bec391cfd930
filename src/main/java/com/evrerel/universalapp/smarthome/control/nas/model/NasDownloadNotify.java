/*
 * Carries one progress report for a NAS download task: task id, file name, rate, status, speed,
 * byte sizes, and running, success and failure counts. Every field is a public String, readable
 * directly or through the matching getter and setter. Nothing here parses or validates the values,
 * so the code that reads them must convert the numeric ones. The eleven-argument constructor fills
 * every field except srcFilePath. Since all fields are Strings, the whole object serializes with
 * no extra handling.
 */
package com.evrerel.universalapp.smarthome.control.nas.model;

import java.io.Serializable;

public class NasDownloadNotify implements Serializable{
    public String taskid;
    public String filename;
    public String rate;
    public String status;
    public String speed;
    public String totalsize;
    public String downloadsize;
    public String currentcount;
    public String totalfailcount;
    public String totalsuccesscount;
    public String totalrunningcount;
    /**
     * Neither constructor sets it, so it stays null until setSrcFilePath or a direct field write
     * assigns it.
     */
    public String srcFilePath;

    /**
     * Leaves every field null, so the object can be filled one field at a time through the setters
     * or the public fields.
     */
    public NasDownloadNotify() {
        super();
    }

    /**
     * All eleven parameters are Strings in a fixed order, so swapping two arguments still compiles
     * and silently stores values in the wrong fields.
     */
    public NasDownloadNotify(String taskid, String filename, String rate, String status, String speed,
            String totalsize, String downloadsize, String currentcount, String totalfailcount,
            String totalsuccesscount, String totalrunningcount) {
        super();
        this.taskid = taskid;
        this.filename = filename;
        this.rate = rate;
        this.status = status;
        this.speed = speed;
        this.totalsize = totalsize;
        this.downloadsize = downloadsize;
        this.currentcount = currentcount;
        this.totalfailcount = totalfailcount;
        this.totalsuccesscount = totalsuccesscount;
        this.totalrunningcount = totalrunningcount;
    }

    public String getCurrentcount() {
        return currentcount;
    }

    public String getDownloadsize() {
        return downloadsize;
    }

    public String getFilename() {
        return filename;
    }

    public String getRate() {
        return rate;
    }

    public String getSpeed() {
        return speed;
    }

    /**
     * Returns null unless setSrcFilePath ran or the field was written directly, since no
     * constructor sets it.
     */
    public String getSrcFilePath() {
        return srcFilePath;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTotalfailcount() {
        return totalfailcount;
    }

    public String getTotalrunningcount() {
        return totalrunningcount;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public String getTotalsuccesscount() {
        return totalsuccesscount;
    }

    public void setCurrentcount(String currentcount) {
        this.currentcount = currentcount;
    }

    public void setDownloadsize(String downloadsize) {
        this.downloadsize = downloadsize;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTotalfailcount(String totalfailcount) {
        this.totalfailcount = totalfailcount;
    }

    public void setTotalrunningcount(String totalrunningcount) {
        this.totalrunningcount = totalrunningcount;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }

    public void setTotalsuccesscount(String totalsuccesscount) {
        this.totalsuccesscount = totalsuccesscount;
    }
}
