/*
 * Integer codes for the function list items; DispatchActivity.dealClick switches on them to choose
 * which screen to open.
 */
package cn.dorvonor.sme.assistant.belvilor;

public interface FunctionType {
    int FUN_LOGIN = 0;
    int FUN_RESERVED_1 = 1;
    int FUN_DEVICE_LIST = 2;
    int FUN_LIVE_VIDEO = 3;
    int FUN_RESERVED_4 = 4;
    int FUN_RECORD_LIST = 5;
    int FUN_RECORD_URL = 6;
    int FUN_PTZ_CONTROL = 7;
    int FUN_SET_IP = 8;
    int FUN_PRESET = 9;
}
