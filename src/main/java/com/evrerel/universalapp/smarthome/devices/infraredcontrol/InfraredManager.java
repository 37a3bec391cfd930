/*
 * Turns a hex infrared code string into a carrier frequency and a pulse pattern, then plays it
 * through the phone's IR emitter. sendIrCodeHex parses the string with BLIRCode. Only a result
 * with status 0 goes on to transmitIr. transmitIr scales small frequencies to hertz, strips
 * non-positive pulses with compactPulses and hands the result to ConsumerIrManager. All methods
 * are static and keep no state.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.text.TextUtils;

import cn.com.broadlink.ircode.BLIRCode;
import cn.com.broadlink.ircode.BLIrdaCodeResult;

import com.evrerel.universalapp.util.Logger2;

public class InfraredManager {

    /**
     * 空调控制指令
     */
    public enum AirConditionerKey {
        PowerStatus,
        Mode,
        TempPlus,
        TempMinus,
        WindSpeed
    }

    /**
     * 根据红外指令字符串解析红外指令
     *
     * @param codeString 十六进制红外指令字符串
     */
    public static BLIrdaCodeResult parseIrCode(String codeString) {
        return new BLIRCode().parseIrCode(codeString);
    }

    /**
     * @param fre     红外载波频率，小于100时乘以1000
     * @param pattern 红外命令
     */
    public static void transmitIr(Activity activity, int fre, int[] pattern) {
        // A frequency below 100 is taken as kilohertz, so 38 becomes 38000 Hz, while 38000 passes
        // unchanged.
        if (fre < 100) {
            fre = fre * 1000;
        }
        // ConsumerIrManager.transmit takes alternating on/off durations in microseconds, so zero
        // or negative entries are dropped first.
        int[] newPattern = compactPulses(pattern);
        try {
            ConsumerIrManager irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
            // A device without an emitter skips sending without notice. Any exception from the
            // service lookup or from transmit is logged, not thrown.
            if (irManager.hasIrEmitter()) {
                irManager.transmit(fre, newPattern);
            }
        } catch (Exception e) {
            Logger2.getLogger("InfraredManager").error("transmit: ", e);
        }
    }

    public static void sendIrCodeHex(Activity activity, String irCodeHex) {
        if (!TextUtils.isEmpty(irCodeHex)) {
            BLIrdaCodeResult irdaCodeResult = parseIrCode(irCodeHex);
            Logger2.getLogger("InfraredManager").debug("sendIrCodeHex: fre" + irdaCodeResult.getType() + "  pattern" + irdaCodeResult.getData());
            // getType is used as the frequency and getData as the pattern, and only a status of 0
            // leads to a transmission.
            if (irdaCodeResult.getStatus() == 0) {

                transmitIr(activity, irdaCodeResult.getType(), irdaCodeResult.getData());
            }

        }
    }

    /**
     * 去掉脉冲序列中非正数的项
     */
    public static int[] compactPulses(int[] pattern) {
        // Works in two passes: the first counts positive entries to size the result, and the
        // second copies them in order. For example, [500, 0, -3, 600] becomes [500, 600], and an
        // empty input gives an empty array.
        int num = 0;
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i] > 0) {
                num++;
            }
        }

        int[] newPattern = new int[num];
        int j = 0;
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i] > 0) {
                newPattern[j] = pattern[i];
                j++;
            }
        }

        return newPattern;
    }
}
