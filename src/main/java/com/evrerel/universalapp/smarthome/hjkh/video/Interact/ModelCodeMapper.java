/*
 * Static helpers for bound devices: one compares two BindedDeviceModel entries by bind time, the
 * other turns a model code string into a MacModel constant. Codes match only as exact strings, so
 * a code with extra whitespace or leading zeros falls to MacModel.Default.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.Interact;

import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;

public class ModelCodeMapper {


    public static boolean isBoundEarlier(BindedDeviceModel deviceA, BindedDeviceModel deviceB) {

        // Strict comparison: two devices with equal bind times are each reported as not earlier
        // than the other.
        return deviceA.getBindtime() < deviceB.getBindtime();
    }

    public static MacModel toMacModel(String model){
        // A null code gives null, not Default, so callers see two distinct no-match results.
        if(model == null) return null;
        switch (model){
            case "12301":return MacModel.HDC_51;
            case "12302":return MacModel.HDC_55;
            case "12303":return MacModel.HDC_55_2;
            case "12308":return MacModel.HDC_55_SW;
            case "12306":return MacModel.HDC_61;
            case "232007":return MacModel.U_11;
            case "232008":return MacModel.U_50_4G;
            case "212014":return MacModel.HDC_51_SW;
            case "232011":return MacModel.G33P;
            case "232013":return MacModel.DS_2CD2325CV3_ZHY;
            case "232012":return MacModel.DS_2CD2325C_ZHY;
            case "232016":return MacModel.FJ04MLTZCM;
            case "23201":return MacModel.I9_MAX;
            case "23202":return MacModel.CMTF1;
            case "23203":return MacModel.CMTP7C;
            case "23204":return MacModel.G26C;
            case "23205":return MacModel.L6_Pro;
            case "23206":return MacModel.CAT_Y_M;
            case "23207":return MacModel.U_30;
            case "23208":return MacModel.U_50;
            case "23209":return MacModel.FJ04MLWJCM;
            default:return MacModel.Default;

        }
    }
}
