/*
 * Encodes bytes as text line by line: encodeBuffer reads up to bytesPerLine bytes at a time,
 * passes bytesPerAtom-sized slices to the subclass's encodeAtom, and wraps each line and the whole
 * output in overridable hooks. encodeBufferPrefix must run first, since it creates the stream that
 * encodeLineEnd writes to.
 */
package com.evrerel.universalapp.util.caiyunbase64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {
    /**
     * Set only by encodeBufferPrefix, so an override of that hook that skips the super call leaves
     * this null for encodeLineEnd.
     */
    public PrintStream printStream;

    public BaseEncoder() {
    }

    public abstract int bytesPerAtom();

    public abstract int bytesPerLine();

    public abstract void encodeAtom(OutputStream out, byte[] data, int offset, int length) throws IOException;

    public void encodeBufferPrefix(OutputStream out) throws IOException {
        this.printStream = new PrintStream(out);
    }

    public void encodeLinePrefix(OutputStream out, int length) throws IOException {
    }

    public void encodeBufferSuffix(OutputStream out) throws IOException {
    }

    public void encodeLineEnd(OutputStream out) throws IOException {
        this.printStream.println();
    }

    /**
     * Returns how many bytes were stored; a value below buffer.length means the stream ended, and
     * 0 means nothing was left.
     */
    public int readBytes(InputStream in, byte[] buffer) throws IOException {
        for (int i = 0; i < buffer.length; ++i) {
            int read = in.read();
            if (read == -1) {
                return i;
            }

            buffer[i] = (byte) read;
        }

        return buffer.length;
    }

    public void encodeBuffer(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[this.bytesPerLine()];
        this.encodeBufferPrefix(out);

        while (true) {
            int length = this.readBytes(in, buffer);
            if (length == 0) {
                break;
            }

            this.encodeLinePrefix(out, length);

            // With 3 bytes per atom and a 10-byte line, atoms start at 0, 3 and 6 with length 3,
            // then at 9 with the leftover length 1.
            for (int offset = 0; offset < length; offset += this.bytesPerAtom()) {
                if (offset + this.bytesPerAtom() <= length) {
                    this.encodeAtom(out, buffer, offset, this.bytesPerAtom());
                } else {
                    this.encodeAtom(out, buffer, offset, length - offset);
                }
            }

            // A short read marks the end of input, so a final partial line gets no line end; input
            // that fills whole lines still ends with one before the next read returns 0.
            if (length < this.bytesPerLine()) {
                break;
            }

            this.encodeLineEnd(out);
        }

        this.encodeBufferSuffix(out);
    }

    public String encode(byte[] data) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(data);

        try {
            this.encodeBuffer(inStream, outStream);
            // ISO-8859-1 maps each output byte to one char; any failure is rethrown as an Error
            // without its cause.
            return outStream.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }
}
