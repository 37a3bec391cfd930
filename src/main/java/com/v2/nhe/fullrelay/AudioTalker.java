/*
 * Wraps a native audio buffer (AudioBufferProxy from the "audrecbuffer" library) for audio talk,
 * with an optional Android AcousticEchoCanceler on the recorder's audio session. init creates the
 * proxy and a native handle, with codec and sample rate chosen from audioType. start registers the
 * Java callback, starts the native buffer and, for a non-zero output pointer, attaches echo
 * cancellation. stop releases the canceler, stops the buffer and turns the callback off, and
 * uninit frees the handle. start, stop, getDecibel and uninit first check for a proxy and a
 * non-zero handle and only log when either is missing; the intended order is init, start, stop,
 * uninit.
 */
package com.v2.nhe.fullrelay;

import android.media.audiofx.AcousticEchoCanceler;

import com.ts.fullrelayjni.AudioBufferCallback;
import com.ts.fullrelayjni.AudioBufferProxy;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.common.utils.NHEDirectoryUtils;

public class AudioTalker
{
    private static final String TAG = "AUDIOTALKER";
    /**
     * When true, init uses AAC at 48000 Hz whatever audioType is; nothing shown here sets it.
     */
    private static boolean FLAG_USE_AAC = false;
    /**
     * Codec identifiers passed to AM_Audio_Buffer_Init as codec_type.
     */
    private static final long CODEC_TYPE_G711   = 925970785L;
    private static final long CODEC_TYPE_G726   = 926037536L;
    private static final long CODEC_TYPE_AAC    = 0x61616320;
    private static final int SAMP_RATE_FOR_AAC  = 48000;
    private static final int SAMP_RATE_FOR_G726 = 16000;
    private static final int SAMP_RATE_FOR_G711 = 8000;
    // for audio talk
    private AudioBufferProxy mAudioBufferProxy;
    /**
     * Native handle from AM_Audio_Buffer_Init; 0 counts as not initialized.
     */
    private long             mAudioBufferHandle;

    private AudioBufferCallback audioBufferCallback = null;

    // for audio echo canceler
    private long                 mAudioSessionId = 0;
    private AcousticEchoCanceler mEchoCanceler   = null;

    static {
        CLXSoLoader.loadLibrary("audrecbuffer");
    }

    public long getAudioTalkerHandle() {
        CLLog.d(TAG, "getAudioTalkerHandle: " + mAudioBufferHandle);
        return mAudioBufferHandle;
    }

    /**
     * Returns the native recorder's decibel reading, or 0 when the proxy or handle is missing.
     */
    public long getDecibel() {
        CLLog.d(TAG, "getDecibel start enter");

        long decibel = 0;
        if (mAudioBufferProxy != null) {
            if (mAudioBufferHandle != 0) {
                CLLog.d(TAG, "start getDecibel: " + mAudioBufferHandle);
                decibel = mAudioBufferProxy.AM_Audio_Buffer_Get_Recorder_Audio_Decibel(mAudioBufferHandle);
            }
            else {
                CLLog.w(TAG, "start getDecibel: " + mAudioBufferHandle);
            }
        }
        else {
            CLLog.w(TAG, "getDecibelAudioBufferProxy == null");
        }
        CLLog.d(TAG, "getDecibel start leave");

        return decibel;
    }

    /**
     * Creates the proxy and handle only while no proxy exists, so repeat calls do nothing until
     * uninit drops it. Example: audioType 1 gives 16000 Hz with G726, 2 gives 8000 Hz with G711,
     * and AAC mode gives 48000 Hz.
     */
    public void init(int audioType, long flag) {
        String filePath = NHEDirectoryUtils.getAppFilesDir() + "AudioTalkPlugin.ini";
        CLLog.d(TAG, "AudioTalk init enter: " + filePath);

        if (mAudioBufferProxy == null) {
            mAudioBufferProxy = new AudioBufferProxy();

            int audioSampleRate = SAMP_RATE_FOR_G726;
            long codec_type = CODEC_TYPE_G726;
            if (FLAG_USE_AAC) {
                // aac
                audioSampleRate = SAMP_RATE_FOR_AAC;
                codec_type = CODEC_TYPE_AAC;
            } else {
                if (audioType == 1) {
                    // G726
                    audioSampleRate = SAMP_RATE_FOR_G726;
                    codec_type = CODEC_TYPE_G726;
                } else {
                    // G711
                    audioSampleRate = SAMP_RATE_FOR_G711;
                    codec_type = CODEC_TYPE_G711;
                }
            }

            // start audio buffer
            mAudioBufferHandle = mAudioBufferProxy.AM_Audio_Buffer_Init(filePath, audioSampleRate, codec_type);
            CLLog.d(TAG, "init AudioBufferHandle: " + mAudioBufferHandle);
        }

        CLLog.d(TAG, "AudioTalk leave");
    }

    /**
     * Disables an enabled canceler, releases it and clears the field so a later start can create a
     * fresh one; with no canceler it does nothing.
     */
    public void releaseEchoCanceler() {
        if (null != mEchoCanceler) {
            CLLog.d(TAG, String.format("EchoCanceler getEnabled() before release: %s", mEchoCanceler.getEnabled()));

            CLLog.d(TAG, "EchoCanceler release!");

            if (mEchoCanceler.getEnabled()) {
                CLLog.d(TAG, String.format("EchoCanceler setEnable(false): %s[0:success,-5:invalid operation,-7:dead object]", mEchoCanceler.setEnabled(false)));
            }

            CLLog.d(TAG, String.format("EchoCanceler getEnabled() after release: %s", mEchoCanceler.getEnabled()));

            mEchoCanceler.release();
            mEchoCanceler = null;
        }
    }

    /**
     * Must be set before start, because the callback is only handed to the native side there.
     */
    public void setAudioBufferCallback(AudioBufferCallback bufferCallback){
        audioBufferCallback = bufferCallback;
    }

    /**
     * An output pointer of -1 is treated as 0; any other non-zero value goes to the native start
     * and also turns on the system echo canceler.
     */
    public void start(long getAudioOutputPointer)
    {
        CLLog.d(TAG, "AudioBufferProxy start enter");

        if (mAudioBufferProxy != null) {
            if (mAudioBufferHandle != 0) {
                CLLog.d(TAG, "start AudioBufferHandle: " + mAudioBufferHandle);
                CLLog.d(TAG, "EchoCanceler getAudioOutputPointer():" + getAudioOutputPointer);

                // Recorder callbacks are only enabled when a callback was set; stop disables them
                // under the same condition.
                if (audioBufferCallback != null) {
                    mAudioBufferProxy.SetAudioBufferCB(audioBufferCallback);
                    mAudioBufferProxy.AM_Audio_Buffer_Add_Recorder_Callback(mAudioBufferHandle, true);
                }

                if (getAudioOutputPointer == -1){
                    getAudioOutputPointer = 0;
                }

                CLLog.d(TAG, "AM_Audio_Buffer_Start: " + mAudioBufferProxy.AM_Audio_Buffer_Start(mAudioBufferHandle, null, getAudioOutputPointer));

                if (getAudioOutputPointer != 0) {
                    // Use system AcousticEchoCanceler
                    CLLog.d(TAG, "EchoCanceler: system AcousticEchoCanceler start");
                    startEchoCanceler();
                }
            }
            else {
                CLLog.d(TAG, "start AudioBufferHandle: " + mAudioBufferHandle);
            }
        }
        else {
            CLLog.d(TAG, "AudioBufferProxy == null");
        }

        CLLog.d(TAG, "AudioBufferProxy start leave");
    }

    /**
     * Precondition: proxy and handle exist; start calls this only after checking both. A canceler
     * is made only for a non-zero session id on a device reporting AcousticEchoCanceler available,
     * and one already enabled is left as is.
     */
    public void startEchoCanceler() {
        // Use system AcousticEchoCanceler
        mAudioSessionId = mAudioBufferProxy.AM_Audio_Buffer_Get_Recorder_Audio_Sessionid(mAudioBufferHandle);
        CLLog.d(TAG, "EchoCanceler start on audioSessionId:" + mAudioSessionId);

        if (0 != mAudioSessionId && AcousticEchoCanceler.isAvailable()) {
            mEchoCanceler = AcousticEchoCanceler.create((int) mAudioSessionId);

            if (null != mEchoCanceler) {
                if (mEchoCanceler.getEnabled()) {
                    CLLog.d(TAG, "EchoCanceler getEnabled(): already enabled");
                }
                else {
                    CLLog.d(TAG, String.format("EchoCanceler setEnable(true): %s[0:success,-5:invalid operation,-7:dead object]", mEchoCanceler.setEnabled(true)));
                    CLLog.d(TAG, String.format("EchoCanceler getEnabled() after setEnable(true): %s", mEchoCanceler.getEnabled()));
                }
            }
            else {
                CLLog.d(TAG, "EchoCanceler create() failed!");
            }
        }
    }

    /**
     * The echo canceler is released before the native buffer is stopped.
     */
    public void stop()
    {
        CLLog.d(TAG, "AudioBufferProxy stop enter");

        if (mAudioBufferProxy != null) {
            if (mAudioBufferHandle != 0) {
                    releaseEchoCanceler();

                    CLLog.d(TAG, "stop AudioBufferHandle: "+mAudioBufferHandle);
                    mAudioBufferProxy.AM_Audio_Buffer_Stop(mAudioBufferHandle);
                    if (audioBufferCallback != null) {
                        mAudioBufferProxy.AM_Audio_Buffer_Add_Recorder_Callback(mAudioBufferHandle, false);
                    }
            }
            else {
                CLLog.d(TAG, "stop AudioBufferHandle: " + mAudioBufferHandle);
            }
        }
        else {
            CLLog.d(TAG,"AudioBufferProxy == null");
        }
        CLLog.d(TAG, "AudioBufferProxy stop leave");
    }

    /**
     * The proxy is dropped even when the handle is 0, so a following init builds a new proxy and
     * handle.
     */
    public void uninit() {
        CLLog.d(TAG, "AudioTalk uninit enter");
        if (mAudioBufferProxy != null) {
            if (mAudioBufferHandle!= 0) {
                CLLog.d(TAG, "uninit AudioBufferHandle: " + mAudioBufferHandle);
                mAudioBufferProxy.AM_Audio_Buffer_Uninit(mAudioBufferHandle);
            }
            mAudioBufferProxy = null;
        }
        CLLog.d(TAG, "AudioTalk uninit leave");
    }
}
