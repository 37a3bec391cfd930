package cn.dorvonor.sme.assistant.belvilor.time;

/**
 * One stretch of video on the time ruler: its start and end (ms) and the colour it is drawn in.
 */
public class VideoBean {

    public long startTime;
    public long endTime;
    public int color;

    public VideoBean(long startTime, long endTime, int color) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
    }
}
