/*
 * Holds one shared instance that serializes file content into an IMCore.FileUpload protobuf
 * message and returns the encoded bytes for the caller to send.
 */
package com.v2.nhe.quic;

import com.google.protobuf.ByteString;
import com.v2.nhe.proto.IMCore;

public class VIoTMessageManager {

    /**
     * The instance is created when VIoTMessageManagerFac is first initialized, which the JVM does
     * lazily and only once, so no locking is needed.
     */
    public static VIoTMessageManager getInstance() {
        return VIoTMessageManagerFac.instance;
    }

    public static final class VIoTMessageManagerFac {
        private static final VIoTMessageManager instance = new VIoTMessageManager();

        private VIoTMessageManagerFac() {
        }
    }

    private VIoTMessageManager() {
    }

    /**
     * Sets end flag 1, so one message carries the whole content. A seq above Integer.MAX_VALUE is
     * narrowed to its low 32 bits, and fileSize is sent as given rather than taken from the array
     * length.
     */
    public byte[] uploadFile(long seq, byte[] fileContent, int fileSize) {
        IMCore.FileUpload fileUpload = IMCore.FileUpload
                .newBuilder()
                .setSequence((int) seq)
                .setFileType(IMCore.FileUpload.FILETYPE.LOG)
                .setEndFlag(1)
                .setData(ByteString.copyFrom(fileContent))
                .setFileSize(fileSize)
                .build();

        return fileUpload.toByteArray();
    }
}
