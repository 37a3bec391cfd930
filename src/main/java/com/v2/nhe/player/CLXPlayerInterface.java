/*
 * Player operations beyond the fisheye interface it extends. They cover reading buffer, bitrate,
 * duration, size, volume and frame rate, and capturing a frame. They also set volume, zoom, config
 * values and external data, wire the MP4 mux handle and the data-collection and reorder listeners,
 * and start or stop a recording.
 */
package com.v2.nhe.player;

import android.graphics.Bitmap;

import com.ralrirel.MediaPlayer.CMMFMediaPlayer;

public interface CLXPlayerInterface extends CLXFishEyePlayerInterface{

    /**
     * Callback pair through which the player asks the host to request or abandon audio focus.
     */
    public interface OnAudioFocusListener {
        /**
         * 请求音频焦点
         */
        void OnRequestAudioFocus();

        /**
         * 释放音频焦点
         */
        void OnAbandonAudioFocus();
    }

    void enableStatisticInfo(boolean val);

    int getBufferPercentage();

    int getConfig(int key, int[] value);

    long getAudioOutputPointer();

    int getDownloadBitrate();

    int getDuration();

    void getAspectRatio(int[] array);

    int getVideoHeight();

    int getVideoWidth();

    float getVolume();

    int getPlayFPS();

    Bitmap captureFrame(boolean isFrameUsed);

    boolean setExternalData(byte[] array, int height);

    int getDisplayZoom();

    void setVolume(float v);

    void setScaleRation(float ratio);

    boolean setMaxScale(float scale);

    boolean setConfig(int key, int value);

    void setMP4MuxHandle(long handle);

    void setOnDataCollectionListener(CMMFMediaPlayer.OnPlayerDataCollectionListener listener);

    void setOnMp4ReorderListener(CMMFMediaPlayer.OnMp4ReorderListener listener);

    int getPlayStatus();

    boolean startRecord(String path, boolean isMp4);

    boolean stopRecord();
}
