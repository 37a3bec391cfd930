/*
 * Writes PCM audio into a WAV file. open creates the file and writes a header whose sizes are
 * zero. write appends raw bytes and adds their count to dataSize. finish patches the two size
 * fields through a separate RandomAccessFile and then closes the stream. Calls must come in the
 * order open, write, finish; write, writeHeader and updateSizes return false while no stream is
 * open.
 */
package com.evrerel.universalapp.base.record;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavWriter {
    private String filePath;
    private DataOutputStream output;
    private int dataSize = 0;

    public WavWriter() {
    }

    /**
     * Uses little-endian order, as RIFF stores integers, e.g. 36 becomes the bytes 24 00 00 00.
     */
    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    public static byte[] shortToBytes(short value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
    }

    /**
     * Returns true when nothing was open; the sizes are patched while the stream is still open,
     * and close still runs when patching fails, because updateSizes catches its own errors.
     */
    public boolean finish() throws IOException {
        boolean ret = true;
        if (this.output != null) {
            ret = updateSizes();
            this.output.close();
            this.output = null;
        }
        return ret;
    }

    public final boolean writeHeader(int sampleRate, int numChannels, int numBitsPerSample) {
        if (this.output == null) {
            return false;
        }
        WavHeader header = new WavHeader(sampleRate, numChannels, numBitsPerSample);
        try {
            // writeBytes writes the low byte of each char, giving the four ASCII tags; this order
            // of fields fixes the offsets 4 and 40 that updateSizes patches.
            this.output.writeBytes(header.riffId);
            this.output.write(intToBytes(header.riffSize), 0, 4);
            this.output.writeBytes(header.waveId);
            this.output.writeBytes(header.fmtId);
            this.output.write(intToBytes(header.fmtSize), 0, 4);
            this.output.write(shortToBytes(header.audioFormat), 0, 2);
            this.output.write(shortToBytes(header.numChannels), 0, 2);
            this.output.write(intToBytes(header.sampleRate), 0, 4);
            this.output.write(intToBytes(header.byteRate), 0, 4);
            this.output.write(shortToBytes(header.blockAlign), 0, 2);
            this.output.write(shortToBytes(header.bitsPerSample), 0, 2);
            this.output.writeBytes(header.dataId);
            this.output.write(intToBytes(header.dataSize), 0, 4);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reopening finishes any earlier file first; FileOutputStream truncates an existing file at
     * this path, and an open failure is thrown to the caller.
     */
    public boolean open(String filePath, int sampleRate, int numChannels, int numBitsPerSample) throws IOException {
        if (this.output != null) {
            finish();
        }
        this.filePath = filePath;
        this.dataSize = 0;
        this.output = new DataOutputStream(new FileOutputStream(filePath));
        return writeHeader(sampleRate, numChannels, numBitsPerSample);
    }

    public boolean write(byte[] data, int offset, int size) {
        if (this.output == null) {
            return false;
        }
        try {
            this.output.write(data, offset, size);
            // dataSize grows only after a write succeeds, so a failed chunk is never counted in
            // the header.
            this.dataSize += size;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Patches the RIFF chunk size and the data chunk size into the written header.
    public final boolean updateSizes() {
        if (this.output == null) {
            return false;
        }
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(this.filePath, "rw");
            // The RIFF size counts everything after its own 8 bytes, which is the 36 header bytes
            // plus the data, e.g. 32000 data bytes give 32036.
            randomAccessFile.seek(4L);
            randomAccessFile.write(intToBytes(this.dataSize + 36), 0, 4);
            // Offset 40 is the data chunk size field; the samples start right after it, at byte
            // 44.
            randomAccessFile.seek(40L);
            randomAccessFile.write(intToBytes(this.dataSize), 0, 4);
            randomAccessFile.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
