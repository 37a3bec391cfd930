/*
 * Records audio into a new WAV file. startRecording opens a WavWriter on a fresh path named by a
 * UUID and starts a PlaybackFragmentCallback engine. The engine hands buffers back through
 * onAudioData, which appends them to the writer. stopRecording or release finishes the writer so
 * the header sizes get patched, and reset also deletes the file. stopAfterDelay schedules an
 * automatic stop on the main thread, and cancelTimer disposes it.
 */
package com.evrerel.universalapp.base.record;

import android.text.TextUtils;

import com.evrerel.universalapp.base.event.RecordEvent2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.bridge.model.IntValue;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.StorageUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AudioRecorder implements PlaybackFragmentCallback.AudioDataListener {
    private Disposable delayDisposable;
    private PlaybackFragmentCallback engine;
    private String filePath;
    private WavWriter writer;

    public AudioRecorder() {
    }

    @Override
    public void onAudioData(byte[] buffer) {
        // Buffers that arrive before a writer is open, or after stop or release has cleared it,
        // are dropped.
        if (this.writer != null) {
            WavWriter wavWriter = this.writer;
            wavWriter.write(buffer, 0, buffer.length);
        }
    }

    public void deleteFile() {
        if (!TextUtils.isEmpty(this.filePath)) {
            File file = new File(this.filePath);
            if (file.exists()) {
                file.delete();
            }
            this.filePath = "";
        }
    }

    /**
     * After the given number of seconds, on the main thread, it stops the recording and posts
     * IntValue(1); errors from the timer are ignored.
     */
    public void stopAfterDelay(int seconds) {
        this.delayDisposable = Observable.just("").delay((long) seconds, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String t) throws Exception {
                // The delayed stop is skipped when the engine was already released or reports that
                // it is no longer recording.
                if (AudioRecorder.this.engine != null && AudioRecorder.this.engine.isRecording()) {
                    AudioRecorder.this.stopRecording();
                    EventBus.getDefault().post(new IntValue(1));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Discards the recording: it removes the file and clears filePath, then frees the engine and
     * the writer.
     */
    public void reset() {
        deleteFile();
        release();
    }

    /**
     * Finishing the writer patches the WAV sizes before the stream closes; both fields become
     * null, so a second call does nothing.
     */
    public void release() {
        if (this.engine != null) {
            this.engine.release();
            this.engine = null;
        }
        if (this.writer != null) {
            try {
                this.writer.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.writer = null;
        }
    }

    /**
     * Makes sure the storage directory exists and builds a new path such as dir/uuid.wav, adding
     * the slash when the directory path lacks one.
     */
    public final void createFilePath() {
        String basePath = StorageUtil.getStorageDir(CommonResource.getInstance().getContext()).getAbsolutePath();
        if (!basePath.endsWith("/")) {
            basePath = basePath + "/";
        }
        DirectoryUtil.makeDirs(basePath);
        this.filePath = basePath + CommonUtil.generateUuid() + ".wav";
    }

    public boolean startRecording() {
        // Any earlier session is finished first and its file deleted before a new path is made, so
        // a new start throws away the previous recording's file.
        release();
        deleteFile();
        createFilePath();
        RecordEvent2 recordEvent = new RecordEvent2(6, 103);
        EventBus.getDefault().post(recordEvent);
        this.engine = new PlaybackFragmentCallback();
        this.writer = new WavWriter();
        // If the file cannot be opened, the method returns false; the engine has been created but
        // gets no listener and is not started.
        try {
            this.writer.open(this.filePath, 16000, 1, 16);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The listener is attached before the engine starts, so the first buffers already reach
        // the writer, whose header was written for 16000 Hz, 1 channel, 16 bits.
        this.engine.setAudioDataListener(this);
        return this.engine.startRecording(1, 16000, 16, 2);
    }

    /**
     * Unlike release, this calls the engine's stopRecording rather than its release; failures in
     * either step are only printed, and the writer field is cleared even if finish throws.
     */
    public void stopRecording() {
        if (this.engine != null) {
            try {
                this.engine.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.engine = null;
        }
        try {
            if (this.writer != null) {
                this.writer.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.writer = null;
    }

    /**
     * Does nothing when no timer exists or it is already disposed; disposing a pending timer stops
     * the delayed stop from running.
     */
    public void cancelTimer() {
        if (this.delayDisposable != null && !this.delayDisposable.isDisposed()) {
            this.delayDisposable.dispose();
            this.delayDisposable = null;
        }
    }
}
