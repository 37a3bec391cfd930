/*
 * Carries an event kind, TYPE_PLAY or TYPE_RECORD, with an integer payload. Both are fixed at
 * construction and are not checked against the constants.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.event;

public class RecordEvent implements IEventType{
    public static final int TYPE_PLAY = 0;
    public static final int TYPE_RECORD = 1;
    /**
     * 0为播放 1为录制
     */
    private int type;
    private int msg;
    public RecordEvent(int type, int msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
