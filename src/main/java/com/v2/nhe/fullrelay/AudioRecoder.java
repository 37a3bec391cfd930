/*
 * Records microphone audio to a file through AudioTalker and passes each captured buffer on to an
 * optional caller callback. The constructor initializes the talker, and startRecoder opens the
 * target file and starts capture with the internal callback. That callback appends one framed
 * record per buffer and stops recording when a buffer's start position equals timeLimit.
 * stopRecoder stops and uninitializes the talker, closes the file and returns the last start
 * position seen; the talker is only initialized in the constructor, so recording again needs a new
 * instance.
 */
package com.v2.nhe.fullrelay;

import com.ts.fullrelayjni.AudioBufferCallback;
import com.v2.nhe.common.CLLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecoder {

    private static final String TAG = "AudioRecoder";
    private String filePath;
    private String fileName;

    /**
     * Value 10000, in the units of the callback's start position, compared for exact equality with
     * each buffer's start position.
     */
    private int timeLimit = 1000 * 10; // 累计时间
    /**
     * Start position of the latest buffer; stopRecoder returns it as the recorded duration.
     */
    private int startTime; // 已经录制的持续时间
    private FileOutputStream fos;
    private AudioBufferCallback externalCallback;

    /**
     * Records are little-endian: 4-byte length (8 plus payload), 4-byte start position, 4-byte
     * duration, then the payload. Example: 320 bytes at position 40 with duration 20 give 48 01 00
     * 00 (328), then 40, then 20, then the data, 332 bytes in all.
     */
    private AudioBufferCallback bufferCallback = new AudioBufferCallback() {
        @Override
        public void HandleAudioBufferCB(byte[] bytes, int startPosition, int durantion, int iPlayTag) {
            CLLog.d(TAG,
                    "audio recoder startTime : " + startPosition + " ,duration : " + durantion + " ,length : " + bytes.length);
            if (externalCallback != null) {
                // The caller's callback runs before the record is written, on the same thread.
                externalCallback.HandleAudioBufferCB(bytes, startPosition, durantion, iPlayTag);
            }

            startTime = startPosition;
            if (fos != null) {
                try {
                    byte[] header = int2ByteArrayLittle(8 + bytes.length);
                    fos.write(header);

                    byte[] bytesStarttime = int2ByteArrayLittle(startPosition);
                    fos.write(bytesStarttime);

                    byte[] bytesDur = int2ByteArrayLittle(durantion);
                    fos.write(bytesDur);

                    fos.write(bytes);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (startPosition == timeLimit) {
                stopRecoder();
            }
        }
    };

    public byte[] int2ByteArrayBig(int data) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((data >> 24) & 0xff);
        bytes[1] = (byte) ((data >> 16) & 0xff);
        bytes[2] = (byte) ((data >> 8) & 0xff);
        bytes[3] = (byte) (data & 0xff);
        return bytes;

    }

    /**
     * Lowest byte first: 0x01020304 becomes 04 03 02 01.
     */
    public byte[] int2ByteArrayLittle(int data) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data >> 8) & 0xff);
        bytes[2] = (byte) ((data >> 16) & 0xff);
        bytes[3] = (byte) ((data >> 24) & 0xff);
        return bytes;

    }

    private AudioTalker mAudioTalker = new AudioTalker();

    public AudioRecoder() {
        this(2);
    }

    /**
     * With AAC off in AudioTalker, audioType 1 selects G726 at 16000 Hz and any other value G711
     * at 8000 Hz; the default constructor passes 2.
     */
    public AudioRecoder(int audioType) {
        mAudioTalker.init(audioType, 0);
    }

    /*
     * 开始 recoder
     */
    public void startRecoder(String path, String fileName, AudioBufferCallback callback) {
        this.filePath = path;
        this.fileName = fileName;

        // When path is not an existing directory the method returns without recording, though
        // filePath and fileName are already stored.
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return;
        }

        // An existing file is deleted and recreated, so each recording starts empty even though
        // the stream opens in append mode.
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
                file = new File(path, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                file.createNewFile();
                file = new File(path, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            fos = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            fos = null;
            e.printStackTrace();
            CLLog.d(TAG, String.format("record file cannot be opened, filePath = [%s], fileName = [%s]", path, fileName));
            return;
        }

        // The callback and capture are set only after the stream opened; on open failure nothing
        // starts.
        this.externalCallback = callback;
        mAudioTalker.setAudioBufferCallback(bufferCallback);
        mAudioTalker.start(0);

        CLLog.d(TAG, String.format("start record voice, filePath = [%s], fileName = [%s]", path, fileName));
    }

    /*
     * 关闭 recoder
     * 
     * @return 录音的持续时间
     */
    public int stopRecoder() {
        mAudioTalker.stop();
        mAudioTalker.uninit();

        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        CLLog.d(TAG, String.format("stop record voice, startTime = [%s]", startTime));
        return startTime;
    }

}
