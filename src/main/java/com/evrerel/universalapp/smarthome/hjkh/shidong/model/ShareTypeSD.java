package com.evrerel.universalapp.smarthome.hjkh.shidong.model;

/**
 * How a vendor camera is shared (the share's invokeService): TYPES_SHARE_PUBLIC is the public
 * (organisation) share.
 */
public enum ShareTypeSD {
    TYPES_SHARE_PUBLIC(3);

    public final int value;

    ShareTypeSD(int value) {
        this.value = value;
    }
}
