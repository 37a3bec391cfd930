package com.v2.nhe.proto;

public interface IMCore {

    public static class FileUpload {
        public static final int FILETYPE = 0;
        public byte[] toByteArray() { return null; }
        public static Object newBuilder() { return null; }
    }
}
