package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Camera and lock models of the platform; BindedDeviceModelMapper and ModelCodeMapper map the
 * server's model names and codes onto them.
 */
public enum MacModel {
    HDC_21N, I9_MAX, HDC_51, HDC_51_SW, HDC_55, HDC_55_2, HDC_55_SW, HDC_61, CAT_Y_M, G33P, G26C,
    DS_2CD2325C_ZHY, DS_2CD2325CV3_ZHY, DS_2CD2225C_ZHY, CMTF1, CMTP7C, FJ04MLTZCM, FJ04MLWJCM,
    U_11, U_30, U_50, U_50_4G, L6_Pro, Default
}
