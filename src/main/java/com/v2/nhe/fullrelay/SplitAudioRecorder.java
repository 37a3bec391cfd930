/*
 * Records audio from an AudioTalker into a series of .g711 files in one directory, starting a new
 * file whenever the callback's timestamp lands on a multiple of splitTime. startRecorder attaches
 * the inner AudioBufferCallback and starts the talker. The callback opens files through createFos,
 * writes and flushes each buffer, and reports each closed file to OnRecorderSplitListener with its
 * length. stopRecorder sets the shared end flag; the callback sees it on the next buffer, closes
 * the current file and reports a partial length.
 */
package com.v2.nhe.fullrelay;

import com.ts.fullrelayjni.AudioBufferCallback;
import com.v2.nhe.common.CLLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SplitAudioRecorder {
    private static final String TAG = "SplitAudioRecorder";
    private String filePath;
    private AudioTalker mAudioTalker;
    private OnRecorderSplitListener mListener;
    /**
     * Segment length, in the same units as the callback's time argument; it is used as a divisor
     * there, so zero makes the callback throw ArithmeticException.
     */
    public int splitTime = 3000;
    /**
     * Timestamp of the most recent buffer, written by the callback and returned by stopRecorder.
     */
    private int startTime;
    /**
     * Starts true so no session counts as running; startRecorder clears it, stopRecorder sets it,
     * and the callback reads it for every buffer.
     */
    private boolean end = true;

    public void setSplitRecorderCallback(OnRecorderSplitListener listener) {
        this.mListener = listener;
    }

    public void setSplitTime(int time) {
        CLLog.d(TAG, String.format("setSplitTime, time : [%s]", time));
        this.splitTime = time;
    }

    /**
     * Deletes any existing "<index>.g711" so each segment starts empty, then opens it for append;
     * returns null if the stream can't be opened, which leaves newFile set so the callback tries
     * again on the next buffer.
     */
    private FileOutputStream createFos(int index) {
        String fileName = index + ".g711";
        File file = new File(this.filePath, fileName);
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = new File(this.filePath, fileName);
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = new File(this.filePath, fileName);
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileOutputStream;
    }

    public void startRecorder(String path) {
        CLLog.d(TAG, String.format("startRecorder, path : [%s]", path));
        this.filePath = path;
        // Only an existing directory starts recording; any other path returns silently with the
        // callback not attached and end still true.
        if (new File(this.filePath).isDirectory()) {
            this.mAudioTalker.setAudioBufferCallback(this.callback);
            this.end = false;
            this.mAudioTalker.start(0);
        }
    }

    /**
     * The callback keeps the open stream, the current file index and two flags across calls, so
     * one instance tracks a whole session.
     */
    private AudioBufferCallback callback = new AudioBufferCallback() {
        public boolean newFile = true;
        public FileOutputStream fos = null;
        public int index = 0;
        public boolean finalStage = false;

        @Override
        public void HandleAudioBufferCB(byte[] data, int time, int duration, int length) {
            CLLog.d(SplitAudioRecorder.TAG, "audio recoder startTime : " + time + " ,duration : " + duration + " ,length : " + data.length);
            SplitAudioRecorder.this.startTime = time;
            // A file is opened on the first buffer, on the buffer after a split, or when buffers
            // arrive again after a stop-triggered close once end has been cleared by a new
            // startRecorder.
            if (this.newFile || (this.finalStage && !SplitAudioRecorder.this.end)) {
                // The index comes from the timestamp, not from a counter: time 3020 with splitTime
                // 3000 gives index 1, so the file is "1.g711".
                this.index = time / SplitAudioRecorder.this.splitTime;
                this.fos = SplitAudioRecorder.this.createFos(this.index);
                if (this.fos != null) {
                    this.newFile = false;
                    this.finalStage = false;
                }
            }
            if (this.fos != null) {
                try {
                    this.fos.write(data);
                    this.fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // After a stop, only the first buffer closes the file and reports time % splitTime;
            // for example, time 7500 reports 1500. finalStage stops later buffers from reporting
            // again.
            if (SplitAudioRecorder.this.end && !this.finalStage) {
                try {
                    if (this.fos != null) {
                        this.fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.finalStage = true;
                if (SplitAudioRecorder.this.mListener != null) {
                    String fileName = this.index + ".g711";
                    File file = new File(SplitAudioRecorder.this.filePath, fileName);
                    SplitAudioRecorder.this.mListener.onSplitRecorder(file.getAbsolutePath(), time % SplitAudioRecorder.this.splitTime);
                }
            } else if (time % SplitAudioRecorder.this.splitTime == 0 && time != 0) {
                this.newFile = true;
                try {
                    if (this.fos != null) {
                        this.fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (SplitAudioRecorder.this.mListener != null) {
                    String fileName = this.index + ".g711";
                    File file = new File(SplitAudioRecorder.this.filePath, fileName);
                    SplitAudioRecorder.this.mListener.onSplitRecorder(file.getAbsolutePath(), SplitAudioRecorder.this.splitTime);
                }
            }
        }
    };

    /**
     * end is set before stopping, but the file is closed and reported only if the callback
     * receives another buffer after this point.
     */
    public int stopRecorder() {
        CLLog.d(TAG, "stopRecorder");
        this.end = true;
        this.mAudioTalker.stop();
        this.mAudioTalker.uninit();
        return this.startTime;
    }

    public SplitAudioRecorder() {
        // Delegates with encodeType 2.
        this(2);
    }

    public SplitAudioRecorder(int encodeType) {
        this.mAudioTalker = new AudioTalker();
        this.mAudioTalker.init(encodeType, 0);
    }

    /**
     * duration is splitTime for a full segment and the remainder for the final one.
     */
    public interface OnRecorderSplitListener {
        void onSplitRecorder(String filePath, int duration);
    }
}
