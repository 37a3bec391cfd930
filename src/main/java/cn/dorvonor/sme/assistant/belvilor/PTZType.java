/*
 * Constants shared by the PTZ code. The direction, start and stop strings are sent as op codes,
 * NO_DEAL marks a tap and is never sent, priority goes in param1 and speed in param2. PTZControl
 * implements this interface to use the constants unqualified.
 */
package cn.dorvonor.sme.assistant.belvilor;

public interface PTZType {
    //非法命令
    String NO_DEAL = "NO_DEAL";
    //启动云台
    String PTZ_START = "PTZ_START";
    //停止云台
    String PTZ_STOP = "PTZ_STOP";
    //更新拍摄角度
    String PTZ_RIGHT = "PTZ_RIGHT";
    String PTZ_UP = "PTZ_UP";
    String PTZ_DOWN = "PTZ_DOWN";
    String PTZ_LEFT = "PTZ_LEFT";
    String PTZ_UP_RIGHT = "PTZ_UP_RIGHT";
    String PTZ_DOWN_RIGHT = "PTZ_DOWN_RIGHT";
    String PTZ_UP_LEFT = "PTZ_UP_LEFT";
    String PTZ_DOWN_LEFT = "PTZ_DOWN_LEFT";

    // 设定优先级
    int PRIORITY_HIGH = 2;
    int PRIORITY_LOW = 1;
    //移动速度
    int MAX_SPEED = 10;
    int DEFAULT_SPEED = 5;

    //云台控制是否使能
    boolean IS_ENABLED = true;
}
