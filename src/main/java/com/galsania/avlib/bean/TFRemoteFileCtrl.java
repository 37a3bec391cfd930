/*
 * Builds control requests for playing back a recording. The constructors are private, so instances
 * come only from the static factories. Each factory fixes a command code and leaves both request
 * times at zero, and there are no setters. The getters expose the four values to whatever sends
 * the request.
 */
package com.galsania.avlib.bean;

/******
 *
 * Camera video control parameters
 */
public class TFRemoteFileCtrl {
    private int playCtrlCmd;
    private int playCtrlCmdValue;
    private int reqStarTime;
    private int reqEndTime;

    private TFRemoteFileCtrl() {
    }

    private TFRemoteFileCtrl(int playCtrlCmd, int playCtrlCmdValue,
                             int reqStarTime, int reqEndTime) {
        this.playCtrlCmd = playCtrlCmd;
        this.playCtrlCmdValue = playCtrlCmdValue;
        this.reqStarTime = reqStarTime;
        this.reqEndTime = reqEndTime;
    }

    /**
     * This is the only factory that sets a command value: code 7 carries the given progress, while
     * every other factory sends value 0.
     */
    public static TFRemoteFileCtrl changeProgress(int progress) {
        return new TFRemoteFileCtrl(7, progress, 0, 0);
    }

    public static TFRemoteFileCtrl minus() {
        return new TFRemoteFileCtrl(6, 0, 0, 0);
    }

    public static TFRemoteFileCtrl pause() {
        return new TFRemoteFileCtrl(2, 0, 0, 0);
    }

    public static TFRemoteFileCtrl play() {
        return new TFRemoteFileCtrl(1, 0, 0, 0);
    }

    public static TFRemoteFileCtrl playAVideo() {
        return new TFRemoteFileCtrl(8, 0, 0, 0);
    }

    public static TFRemoteFileCtrl plus() {
        return new TFRemoteFileCtrl(5, 0, 0, 0);
    }

    public static TFRemoteFileCtrl resume() {
        return new TFRemoteFileCtrl(3, 0, 0, 0);
    }

    public static TFRemoteFileCtrl stop() {
        return new TFRemoteFileCtrl(4, 0, 0, 0);
    }

    public int getPlayCtrlCmd() {
        return playCtrlCmd;
    }

    public int getPlayCtrlCmdValue() {
        return playCtrlCmdValue;
    }

    public int getReqEndTime() {
        return reqEndTime;
    }

    public int getReqStarTime() {
        return reqStarTime;
    }
}
