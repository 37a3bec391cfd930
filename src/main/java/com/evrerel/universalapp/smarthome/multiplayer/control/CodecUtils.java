/*
 * Scans the device's codec list for a decoder whose name lacks "OMX.google." and that handles
 * H.264 ("video/avc") with at least one reported profile and level. It logs each codec and type it
 * examines. It returns true at the first such match and false when none is found. It also returns
 * false at once if the matching codec's name contains "OMX.TI".
 */
package com.evrerel.universalapp.smarthome.multiplayer.control;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.evrerel.universalapp.util.Logger2;

public class CodecUtils {
    
    /**
     * 是否支持硬解码
     * 
     * @return true，支持
     */
    @TargetApi(17)
    public static boolean isHwAvcDecodeSupported() {
        MediaCodecInfo codecInfo = null;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);
            // Codecs named "OMX.google." and all encoders are skipped, so only the remaining
            // decoders are examined.
            if (codecInfo.getName().contains("OMX.google.") || codecInfo.isEncoder())
                continue;

            Logger2.getLogger("PlayerUtils")
                    .log("isSupportAVCHWCodec codecInfo:Name = " + codecInfo.getName() + ",isEncoder:" + codecInfo.isEncoder());
            // Gets all the codec type supported
            String[] typlist = codecInfo.getSupportedTypes();
            for (int j = 0; j < typlist.length; j++) {
                // A non-video type ends the scan of this codec's types completely, so any types
                // listed after it are never checked.
                if (!typlist[j].startsWith("video/"))
                    break;

                Logger2.getLogger("PlayerUtils").log("isSupportAVCHWCodec, CodecType" + j + ": " + typlist[j]);
                // Only "video/avc" gets past this check; any other video type moves on to the next
                // type.
                if (typlist[j].compareTo("video/avc") != 0)
                    continue;
                if (typlist[j].contentEquals("video/avc") || typlist[j].contentEquals("video/3gpp")
                        || typlist[j].contentEquals("video/sorenson") || typlist[j].contentEquals("video/mp4v-es")
                        || typlist[j].contentEquals("video/mpeg2")) {
                    try {
                        MediaCodecInfo.CodecCapabilities codecCap = codecInfo.getCapabilitiesForType(typlist[j]);
                        if (codecCap == null) {
                            Logger2.getLogger("PlayerUtils").log("isSupportAVCHWCodec codecCap is null");
                            continue;
                        }
                        MediaCodecInfo.CodecProfileLevel[] profileLevel = codecCap.profileLevels;
                        if (profileLevel == null) {
                            Logger2.getLogger("PlayerUtils").log("isSupportAVCHWCodec profileLevels is null");
                            continue;
                        }

                        for (int k = 0; k < profileLevel.length; k++) {
                            Logger2.getLogger("PlayerUtils").log(
                                    "isSupportAVCHWCodec, ProfileLevel-" + k + ":" + ",profile:"
                                            + profileLevel[k].profile + ",level:" + profileLevel[k].level);

                            // The first profile/level pair with both values non-negative counts as
                            // support.
                            if (profileLevel[k].profile >= 0 && profileLevel[k].level >= 0) {
                                // A codec named "OMX.TI" decides the whole result: false is
                                // returned without looking at the remaining codecs.
                                if (codecInfo.getName().contains("OMX.TI")
                                        && typlist[j].contentEquals("video/avc")) {
                                    return false;
                                }
                                Logger2.getLogger("PlayerUtils").log("support HW decode 2");
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        // A failed capabilities lookup is printed, and the scan continues with the
                        // next type.
                        e.printStackTrace();
                    }
                } else {
                    Logger2.getLogger("PlayerUtils").log("support HW decode 1");
                    return true;
                }
            }
        }

        Logger2.getLogger("PlayerUtils").log("isSupportAVCHWCodec Out, not support HW decode");
        return false;
    }
}
