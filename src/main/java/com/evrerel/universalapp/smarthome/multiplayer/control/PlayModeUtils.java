/*
 * Maps a window count and device model to a play-mode number: one window gives 10; otherwise model
 * "2" gives 9, and any other model, null included, gives 1.
 */
package com.evrerel.universalapp.smarthome.multiplayer.control;

public class PlayModeUtils {

    /**
     * 获取播放类型
     *
     * @param windownNum 窗口数目
     * @param model 设备型号
     */
    public static int  getPlayMode(int windownNum , String model){
        int playMode ;
        if (isSingleMode(windownNum)) {
            playMode = 10;
        }else {//多窗模式
            if ("2".equals(model)) {
                playMode = 9;
            }else {
                playMode = 1;
            }
        }
        return playMode;
    }

    public static boolean isSingleMode(int windowNum) {
        return 1 == windowNum;
    }
}
