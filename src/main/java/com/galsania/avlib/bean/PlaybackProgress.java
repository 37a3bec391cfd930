/*
 * Records how far a playback has got: a position, duration, elapsed play time, an absolute
 * timestamp and the agreement type in use. It is Serializable, and clean() lets one instance be
 * reset and reused between playbacks.
 */
package com.galsania.avlib.bean;

import com.galsania.avlib.basemedia.MediaControl;

import java.io.Serializable;

/***
 *
 * Playback progress
 */
public class PlaybackProgress implements Serializable {
    private int position;
    private long duration;
    private long playTime;
    private long absolutePlayTimestamp;
    private MediaControl.AgreementType agreementType;
    /**
     * Only the four numeric fields go back to zero; agreementType keeps its last value, so a
     * reused instance still reports the old agreement type until setAgreementType is called.
     */
    public void clean(){
        position=0;
        duration=0;
        playTime=0;
        absolutePlayTimestamp=0;
    }

    public long getAbsolutePlayTimestamp() {
        return absolutePlayTimestamp;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public long getDuration() {
        return duration;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getPosition() {
        return position;
    }

    public void setAbsolutePlayTimestamp(long absolutePlayTimestamp) {
        this.absolutePlayTimestamp = absolutePlayTimestamp;
    }

    public void setAgreementType(MediaControl.AgreementType agreementType) {
        this.agreementType = agreementType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
