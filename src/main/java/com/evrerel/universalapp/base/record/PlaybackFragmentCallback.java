package com.evrerel.universalapp.base.record;

import android.media.AudioRecord;

/**
 * Audio capture engine of AudioRecorder: reads PCM from an AudioRecord on its own thread and
 * hands each buffer to the listener.
 */
public class PlaybackFragmentCallback {

    public interface AudioDataListener {
        void onAudioData(byte[] buffer);
    }

    private AudioDataListener listener;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;

    public void setAudioDataListener(AudioDataListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts capture (audioSource, sampleRate, channelConfig and audioFormat as AudioRecord takes
     * them). False when the recorder cannot be set up.
     */
    public synchronized boolean startRecording(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        if (recording) {
            return true;
        }
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferSize <= 0) {
            bufferSize = sampleRate * 2 / 10;
        }
        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            audioRecord = null;
            return false;
        }
        recording = true;
        final int size = bufferSize;
        final AudioRecord record = audioRecord;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0 && listener != null) {
                        byte[] chunk = new byte[n];
                        System.arraycopy(buffer, 0, chunk, 0, n);
                        listener.onAudioData(chunk);
                    } else if (n < 0) {
                        recording = false;
                        break;
                    }
                }
            }
        }, "AudioCapture");
        thread.start();
        return true;
    }

    public synchronized void stopRecording() {
        recording = false;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
        }
    }

    public synchronized void release() {
        stopRecording();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
