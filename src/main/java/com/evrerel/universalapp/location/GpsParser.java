/*
 * Reads the GPS tags of an image's EXIF data into a signed decimal LatLng, and separately checks
 * whether the microphone can be opened. readLatLngFromExif reads the latitude, longitude and their
 * reference tags, then passes each value and its direction to convertDmsToDecimal. That method
 * turns degree-minute-second rationals into decimal degrees, negated for S or W. Read or parse
 * failures leave the result at 0,0. isMicrophoneAvailable opens an AudioRecord, tries to start it
 * and reports whether it reached the recording state.
 */
package com.evrerel.universalapp.location;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.ExifInterface;
import android.media.MediaRecorder;

import com.evrerel.universalapp.config.model.LatLng;
import com.evrerel.universalapp.util.Logger2;

public class GpsParser {
    public static final Logger2 logger = Logger2.getLogger(GpsParser.class.getSimpleName());
    /**
     * 将图片转换成十进制经纬度信息
     *
     * @param coord      经度或者纬度
     * @param coordDirect 方向
     * @return 十进制的经纬度 返回如:34.567
     */
    public static float convertDmsToDecimal(String coord, String coordDirect) {
        String[] tmp0;
        // Expects three comma-separated rationals for degrees, minutes and seconds, each
        // numerator/denominator; fewer parts throw ArrayIndexOutOfBoundsException and bad numbers
        // throw NumberFormatException.
        tmp0 = coord.split(",");
        String[] tmp1;
        tmp1 = tmp0[0].split("/");
        // Division is in double, so a zero denominator yields Infinity or NaN instead of throwing.
        double degrees =
                Double.parseDouble(tmp1[0].trim()) / Double.parseDouble(tmp1[1].trim());
        tmp1 = tmp0[1].split("/");
        double minutes =
                Double.parseDouble(tmp1[0].trim()) / Double.parseDouble(tmp1[1].trim());
        tmp1 = tmp0[2].split("/");
        double seconds =
                Double.parseDouble(tmp1[0].trim()) / Double.parseDouble(tmp1[1].trim());
        // For example, 34/1,30/1,36/1 gives 34 + 0.5 + 0.01 = 34.51, and with direction S the
        // result becomes -34.51.
        double result = degrees + (minutes / 60) + (seconds / (60 * 60));
        if ("S".equals(coordDirect) || "W".equals(coordDirect)) {  //因为图片经纬度信息是以度分秒表示，所以转换成正负以0为界限， 东西经也同理
            return (float) -result;
        } else {
            return (float) result;
        }
    }

    /**
     * 读取图片经纬度信息
     *
     */
    public static LatLng readLatLngFromExif(String path) {
        // Both stay 0 when tags are missing or reading fails, so 0,0 also stands for no location.
        float lat = 0;
        float lng = 0;
        try {
            ExifInterface exifInterface =
                    new ExifInterface(path);
            String latStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lngStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            // All four tags must be present; a value without its reference direction is skipped.
            if ((null != latStr) && (null != latRef) && (null != lngStr) && (null != lngRef)) {
                // NumberFormatException is caught here. Both values are kept only if both parse;
                // otherwise lat and lng stay 0.
                try {
                    float parsedLat = convertDmsToDecimal(latStr, latRef);
                    float parsedLng = convertDmsToDecimal(lngStr, lngRef);
                    lat = parsedLat;
                    lng = parsedLng;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LatLng(lat, lng);
    }

    public static boolean isMicrophoneAvailable() {
        // Uses 44.1 kHz stereo 16-bit PCM at the minimum buffer size reported for that format.
        int samplingrate = 44100;
        int channelnum = AudioFormat.CHANNEL_IN_STEREO;
        int audioformatsize = AudioFormat.ENCODING_PCM_16BIT;
        int buffersize = AudioRecord.getMinBufferSize(samplingrate, channelnum, audioformatsize);
        AudioRecord audiorecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingrate, channelnum, audioformatsize, buffersize);
        // startRecording throws IllegalStateException when the recorder did not initialize;
        // catching it lets the state check below give the answer.
        try {
            audiorecord.startRecording();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        // Only the RECORDSTATE_RECORDING state counts as available, and the recorder is released
        // on both paths so the microphone is freed.
        if (audiorecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audiorecord.stop();
            audiorecord.release();
            return true;
        } else {
            audiorecord.release();
            return false;
        }
    }


}
