/*
 * Holds one progress report for a download: transfer speed, how far into the video the download
 * has got, the total duration and the output file path. The constructor fills all four fields and
 * each setter replaces one, so a single instance can be updated in place; the code gives the
 * numbers no units.
 */
package com.galsania.avlib.bean;

/**
 *  Video download progress
 */

public class DownloadDecryptProgress {
    private long speed;
    private long currentProgressVideoTime;
    private long duration;
    private String downloadFilePath;

    public DownloadDecryptProgress(long speed, long currentProgressVideoTime, long duration, String downloadFilePath) {
        this.speed = speed;
        this.currentProgressVideoTime = currentProgressVideoTime;
        this.downloadFilePath = downloadFilePath;
        this.duration = duration;
    }

    public long getCurrentProgressVideoTime() {
        return currentProgressVideoTime;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public long getDuration() {
        return duration;
    }

    public long getSpeed() {
        return speed;
    }

    public void setCurrentProgressVideoTime(long currentProgressVideoTime) {
        this.currentProgressVideoTime = currentProgressVideoTime;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
