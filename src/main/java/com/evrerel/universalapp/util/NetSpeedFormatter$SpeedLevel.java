/*
 * Orders byte-count units from bytes up to terabytes, smallest first.
 */
package com.evrerel.universalapp.util;

public enum NetSpeedFormatter$SpeedLevel {
        // 依据倍率排列
        B, KB, MB, GB, TB
}
