/*
 * Captures mono 16-bit PCM from the microphone on whatever thread calls run, reports a loudness
 * value for each read and hands fixed 2048-byte packets to the MediaControl singleton. The factory
 * methods fix the sample rate (PUSH when null is passed), the protocol type and, for
 * buildForSrtTalkback, the SRT talkback push path. run loops while the volatile isWorking flag
 * holds; stopAcquisition clears it from another thread. The capture thread then releases the
 * recorder and effects, sends a final 0.0 level and calls the stop listener.
 */
package com.galsania.avlib.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;
import android.webkit.ValueCallback;

import com.galsania.avlib.basemedia.MediaControl;

import java.util.Arrays;

/**
 * 音频采集 默认编码格式为PCM_16
 **/
public class AudioAcquisition implements Runnable {

    /**
     * Each constant carries the sample rate in Hz that is passed both to AudioRecord and to every
     * push call.
     */
    public enum AudioSamplingFrequencyType {
        /**
         * 音频采样率 推流时音频采样率
         **/
        PUSH(44100),
        /**
         * 对讲时音频采样率
         */
        Intercom(8000),
        /**
         * 对讲16K采样率
         */
        Intercom_16(16000),
        ;
        private int samplingFrequencyType;

        AudioSamplingFrequencyType(int type) {
            this.samplingFrequencyType = type;
        }

        public int getSamplingFrequencyType() {
            return samplingFrequencyType;
        }
    }

    /**
     * 采样率
     **/
    private AudioSamplingFrequencyType samplingFrequency;
    /**
     * 传输协议类型
     **/
    private MediaControl.AgreementType agreementType;
    /**
     * 采集开启状态
     **/
    private volatile boolean isWorking = false;
    /**
     * 错误码回调
     **/
    private ValueCallback<Integer> onErrorCallBack;
    /**
     * db
     */
    private ValueCallback<Double> onDBValueCallBack;
    /**
     * 是否静音
     **/
    private boolean isMute = false;
    private MediaControl.PlayType mPlayType;


    public interface OnStopListener {
        void onStop();
    }

    private OnStopListener mOnStopListener;

    /**
     * Protocol defaults to RTMP and mPlayType stays null, so run takes the pushAudioData path.
     */
    private AudioAcquisition(AudioSamplingFrequencyType frequencyType) {
        //默认采样频率
        samplingFrequency = frequencyType == null ? AudioSamplingFrequencyType.PUSH : frequencyType;
        this.agreementType = MediaControl.AgreementType.RTMP;
    }

    /**
     * The protocol is stored as given, without a null check.
     */
    private AudioAcquisition(AudioSamplingFrequencyType frequencyType, MediaControl.AgreementType agreementType) {
        samplingFrequency = frequencyType == null ? AudioSamplingFrequencyType.PUSH : frequencyType;
        this.agreementType = agreementType;
    }

    public static AudioAcquisition build(AudioSamplingFrequencyType frequencyType) {
        return new AudioAcquisition(frequencyType);
    }

    public static AudioAcquisition build(AudioSamplingFrequencyType frequencyType, MediaControl.AgreementType agreementType) {
        return new AudioAcquisition(frequencyType, agreementType);
    }

    /**
     * Only this factory sets SRT_TALK_BACK, which makes run use pushSrtAudioData; the RTMP
     * protocol it inherits is not passed on that path.
     */
    public static AudioAcquisition buildForSrtTalkback(AudioSamplingFrequencyType frequencyType) {
        AudioAcquisition audioAcquisition = new AudioAcquisition(frequencyType);
        audioAcquisition.mPlayType = MediaControl.PlayType.SRT_TALK_BACK;
        return audioAcquisition;
    }

    /**
     * 功能描述 设置声音大小回调
     **/
    public void setDBValueCallBack(ValueCallback<Double> onDBValueCallBack) {
        this.onDBValueCallBack = onDBValueCallBack;
    }

    /**
     * 功能描述 设置音频操作错误码回调
     **/
    public void setAudioErrorCallBack(ValueCallback<Integer> onErrorCallBack) {
        this.onErrorCallBack = onErrorCallBack;
    }

    /**
     * 功能描述 停止音频采集
     **/
    public void stopAcquisition() {
        // Only clears the flag; the loop sees it after the current blocking read returns, so the
        // recorder is released later, on the capture thread.
        isWorking = false;
    }

    /**
     * The listener replaces any earlier one and is called on the capture thread, after the
     * recorder and effects are released.
     */
    public void stopAcquisition(OnStopListener onStopListener) {
        mOnStopListener = onStopListener;
        isWorking = false;
    }

    /**
     * 功能描述 静音
     **/
    public void setMute(boolean isMute) {
        // Checked for each packet: muted packets are zero-filled, but the level callback still
        // reports the real input.
        this.isMute = isMute;
    }

    /**
     * Blocks until stopped, so it should be given its own thread rather than called directly.
     */
    @Override
    public void run() {
        //设置优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        //初始化AudioRecord参数  参数说明：采样率、单声道、16bit
        int bufferSize = AudioRecord.getMinBufferSize(samplingFrequency.getSamplingFrequencyType(),
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // bufferSize from getMinBufferSize is both the record buffer size and the byte count asked
        // for in each read.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                samplingFrequency.getSamplingFrequencyType(),
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);
        //缓冲区
        byte[] buffer = new byte[bufferSize];
        // Declared outside the try so both effects can be released after the loop.
        AcousticEchoCanceler acousticEchoCanceler = null;
        NoiseSuppressor noiseSuppressor = null;
        boolean started = true;
        try {
            // Each flag is true only when the effect is available and setEnabled returns SUCCESS;
            // the flags are only logged.
            Boolean isSupportAEC = false;
            Boolean isSupportNS = false;
            // 回声消除
            if (AcousticEchoCanceler.isAvailable()) {
                acousticEchoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                isSupportAEC = acousticEchoCanceler.setEnabled(true) == AudioEffect.SUCCESS;
            }
            // 降噪处理
            if (NoiseSuppressor.isAvailable()) {
                noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                isSupportNS = noiseSuppressor.setEnabled(true) == AudioEffect.SUCCESS;
            }
            if (isSupportAEC) {
                LogUtils.debug("AEC Support and open success");
            } else {
                LogUtils.debug("AEC Unsupported or failed to open");
            }
            if (isSupportNS) {
                LogUtils.debug("NS Support and open success");
            } else {
                LogUtils.debug("NS Unsupported or failed to open");
            }
            //录音
            audioRecord.startRecording();
        } catch (Exception e) {
            // Any setup failure, including startRecording, reports -1 and skips the loop, but the
            // release steps below still run.
            if (onErrorCallBack != null) {
                onErrorCallBack.onReceiveValue(-1);
            }
            started = false;
        }
        // This is set only after setup, so a stop call made before this point is overwritten. A
        // failed setup sets it false, so the loop below does not run.
        isWorking = started;
        // Count of bytes currently staged in taskBuffer.
        int getLen = 0;
        int taskLen = 2048;
        // Staging holds room for 100 packets (204800 bytes); pushBuffer has one byte more than a
        // packet, but only the first taskLen bytes are pushed.
        byte[] taskBuffer = new byte[taskLen * 100];
        byte[] pushBuffer = new byte[taskLen + 1];
        while (isWorking) {
            // A zero or negative result is skipped and the loop reads again.
            int len = audioRecord.read(buffer, 0, bufferSize);
            if (len > 0) {
                long v = 0;
                // 将 buffer 内容取出，求绝对值之和
                for (int i = 0; i < len; i++) {
                    v += Math.abs(buffer[i]);
                }
                // 绝对值之和除以读取长度，得到音量大小。
                double mean = (double) v / (double) len;
                // The mean is taken over absolute byte values, not 16-bit samples; a mean of 100
                // gives 20*log10(100) = 40.0, and an all-zero read gives log10(0), which is
                // negative infinity.
                double dbReal = 20.0 * Math.log10(mean);
                LogUtils.debug("Sound size" + mean + "DB size" + dbReal);
                if (onDBValueCallBack != null) {
                    onDBValueCallBack.onReceiveValue(dbReal);
                }
                // Appends after the staged bytes; the inner loop drains staging to at most 2048
                // bytes after each read, so the copy fits while a read returns at most 202752
                // bytes.
                System.arraycopy(buffer, 0, taskBuffer, getLen, len);
                getLen += len;
                //调用sdk方法传输数据
                while (getLen > taskLen) {
                    // 拆包，保证一定拆出 taskLen 大小的数据包
                    System.arraycopy(taskBuffer, 0, pushBuffer, 0, taskLen);
                    // Shifts the leftover bytes to the front; System.arraycopy copies overlapping
                    // ranges within one array correctly.
                    System.arraycopy(taskBuffer, taskLen, taskBuffer, 0, getLen - taskLen);
                    getLen -= taskLen;
                    //是否静音
                    if (isMute) {
                        //将其置为0
                        Arrays.fill(pushBuffer, (byte) 0);
                    }
                    //将读进来的数据发送出去
                    if (mPlayType == MediaControl.PlayType.SRT_TALK_BACK) {
                        // The same pushBuffer is reused for every packet, so its contents change
                        // after this call returns.
                        MediaControl.getInstance().pushSrtAudioData(pushBuffer, taskLen, samplingFrequency.samplingFrequencyType);
                    } else {
                        MediaControl.getInstance().pushAudioData(pushBuffer, taskLen, samplingFrequency.samplingFrequencyType, agreementType);
                    }

                }
            }
        }
        //关闭音量
        if (onDBValueCallBack != null) {
            // Sends a final 0.0 level; staged bytes that never filled a packet are not pushed.
            onDBValueCallBack.onReceiveValue(0.0);
        }
        //释放资源
        try {
            // Stop and release failures are only logged, so effect release and the stop listener
            // still run.
            audioRecord.stop();
            audioRecord.release();
        } catch (Exception e) {
            LogUtils.debug(e);
        }
        if (acousticEchoCanceler != null) {
            acousticEchoCanceler.release();
        }
        if (noiseSuppressor != null) {
            noiseSuppressor.release();
        }
        isWorking = false;
        if (mOnStopListener != null) {
            mOnStopListener.onStop();
        }
    }
}
