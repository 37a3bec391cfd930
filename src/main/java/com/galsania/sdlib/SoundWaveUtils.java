package com.galsania.sdlib;

import android.content.Context;
import android.media.AudioManager;

import java.io.UnsupportedEncodingException;

import voice.decoder.VoiceRecognizer;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * Description: It is the tool for distribute wifi password and username to device through sound wave
 */

public class SoundWaveUtils {

    private static VoicePlayer voicePlayer;

    // the max total length of the parameters
    private static final int MAX_LEN = 70;
    private static final String GBK = "GBK";
    private static final String LINE = "-";



    // send sample rate
    private static int sampleRate = 44100;

    /**
     * 19 tones starting at 4000 Hz in 150 Hz steps: 4000, 4150, and so on up to 4000 + 18*150 =
     * 6700 Hz. The player and the recognizer share this table.
     */
    private static int[] freqs = new int[19];

    private static int baseFreq = 4000;


    static {
        // The native library is loaded once, before any player or recognizer can be built.
        System.loadLibrary("voiceRecog");
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = baseFreq + i * 150;
        }
    }

    private SoundWaveUtils() {
    }


    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * The format combine paw:e.g. ssid len--ssid--pwd len--pwd ........
     *
     * @param ssid
     * @param pwd
     * @param data
     * @return
     * @throws UnsupportedEncodingException
     */
    private static String encodeZSSSIDWiFi(String ssid, String pwd, String data) throws UnsupportedEncodingException {
        byte[] ssidBytes = ssid.getBytes(GBK);
        byte[] ssidBytesAndPwdBytes = pwd.getBytes(GBK);
        byte[] datas = data.getBytes(GBK);

        //ssid--pwd--ack
        byte[] bytes = new byte[(ssidBytes.length + ssidBytesAndPwdBytes.length + datas.length) * 2 + 7];
        int pos = 0;
        // The first header char is '2' or '3', taken from bit 4 of (ssid bytes - 1). The second
        // char is the low 4 bits of that value. For example, a 20-byte ssid gives 19 = 0x13, so
        // the chars are '3','3'. Longer lengths wrap: 32 for ssid, 16 for data.
        bytes[pos++] = (byte) (hexChars[0x02 | ((((ssidBytes.length - 1) & 0x10) >> 4))]);
        bytes[pos++] = (byte) (hexChars[((ssidBytes.length - 1) & 0x0f)]);
        bytes[pos++] = (byte) (hexChars[(datas.length - 1) & 0x0f]);

        // The payload order is data, then ssid, then pwd.
        pos += DataEncoder.r(datas, bytes, pos);
        pos += DataEncoder.r(ssidBytes, bytes, pos);
        pos += DataEncoder.r(ssidBytesAndPwdBytes, bytes, pos);


        // Only this variant puts 'e','0' in front of the encoded text. encodeZSSSIDWiFi2 leaves it
        // out.
        byte[] result = new byte[2 + pos];
        result[0] = (byte) hexChars[0x0e];
        result[1] = (byte) hexChars[0x00];
        System.arraycopy(bytes, 0, result, 2, pos);
        return new String(result);
    }

    /**
     * new encodeZSSSIDWiFi method for 'sendSoundWave2'
     *
     * @param ssid
     * @param pwd
     * @param data
     * @throws UnsupportedEncodingException
     */
    private static String encodeZSSSIDWiFi2(String ssid, String pwd, String data) throws UnsupportedEncodingException {
        byte[] ssidBytes = ssid.getBytes(GBK);
        byte[] ssidBytesAndPwdBytes = pwd.getBytes(GBK);
        byte[] datas = data.getBytes(GBK);
        //ssid--pwd--ack
        byte[] bytes = new byte[(ssidBytes.length + ssidBytesAndPwdBytes.length + datas.length) * 2 + 7];
        int pos = 0;
        bytes[pos++] = (byte) (hexChars[0x02 | ((((ssidBytes.length - 1) & 0x10) >> 4))]);
        bytes[pos++] = (byte) (hexChars[((ssidBytes.length - 1) & 0x0f)]);
        bytes[pos++] = (byte) (hexChars[(datas.length - 1) & 0x0f]);
        pos += DataEncoder.r(datas, bytes, pos);
        pos += DataEncoder.r(ssidBytes, bytes, pos);
        pos += DataEncoder.r(ssidBytesAndPwdBytes, bytes, pos);
        // This has the same layout as encodeZSSSIDWiFi but without the 'e0' prefix.
        return new String(bytes, 0, pos);
    }

    private static VoiceRecognizer recognizer;

    private static VoicePlayer initVoicePlayer() {
        voicePlayer = new VoicePlayer(sampleRate);
        voicePlayer.setFreqs(freqs);

        return voicePlayer;
    }

    private static VoiceRecognizer initVoiceRecognizer() {
        recognizer = new VoiceRecognizer(sampleRate);
        recognizer.setFreqs(freqs);

        return recognizer;
    }


    /**
     * Make the sound wave spread successfully, the data is wifiname--pwd
     *
     * @param ssid
     * @param pwd
     */
    @Deprecated
    public static void sendSoundWave(String ssid, String pwd, VoicePlayerListener listener) {
        // One player is created lazily and shared by every send. destroyPlay clears it, so the
        // next send builds a new one.
        if (null == voicePlayer)
            voicePlayer = initVoicePlayer();

        // A null listener leaves the player as it was.
        if (null != listener)
            voicePlayer.e(listener);

        voicePlayer.play(DataEncoder.w(ssid, pwd), 1, 500);
    }


    /**
     * New distribute method : Make the sound wave spread successfully, the data is wifiname--pwd
     *
     * @param ssid
     * @param pwd
     * @param data1 joined with data2 by "-";e.g. data1-data2
     * @param data2
     */
    public static void sendSoundWave2(String ssid, String pwd, String data1, String data2, VoicePlayerListener listener) throws UnsupportedEncodingException, IllegalArgumentException {
        if (null == voicePlayer)
            voicePlayer = initVoicePlayer();

        String datas = data1 + LINE + data2;
        //Limit the length of the caller, the max length is MAX_LEN
        if (ssid.length() + pwd.length() + datas.length() > MAX_LEN) {
            throw new IllegalArgumentException("The total length of the parameter is too long");
        }

        if (null != listener)
            voicePlayer.e(listener);

        voicePlayer.play(encodeZSSSIDWiFi2(ssid, pwd, datas), 1, 500);

    }


    /**
     * set the music stream volume to 65% of its maximum
     *
     * @param context
     */
    public void autoSetAudioVolumn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
            int maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The result rounds down: a maximum of 15 gives 9. Flags of 0 mean no volume UI is
            // shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolumn * 0.65), 0);
        }

    }

    /**
     * Make the sound wave spread successfully, the data is wifiname--pwd
     *
     * @param ssid
     * @param pwd
     * @param data1 joined with data2 by "-";e.g. data1-data2
     * @param data2
     */
    public static void sendSoundWave(String ssid, String pwd, String data1, String data2, VoicePlayerListener listener) throws UnsupportedEncodingException, IllegalArgumentException {
        if (null == voicePlayer)
            voicePlayer = initVoicePlayer();

        String datas = data1 + LINE + data2;
        //Limit the length of the caller, the max length is MAX_LEN
        if (ssid.length() + pwd.length() + datas.length() > MAX_LEN) {
            throw new IllegalArgumentException("The total length of the parameter is too long");
        }

        if (null != listener)
            voicePlayer.e(listener);

        voicePlayer.play(encodeZSSSIDWiFi(ssid, pwd, datas), 1, 500);
    }


    public static void stopPlay() {
        if (null != voicePlayer) {
            voicePlayer.stop();
        }
    }


    /**
     * Unlike stopPlay, this drops the shared player. The frequency table stays as it is.
     */
    public static void destroyPlay() {
        if (null != voicePlayer) {
            voicePlayer.stop();
            voicePlayer = null;
        }
    }


}
