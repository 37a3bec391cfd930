package com.bradevio.clhttpclient.api.protocol.fd;

public interface IFd {
    default void deleteFaceInfo(java.util.List<String> arg0, Object arg1, Object arg2) {}
    default void deleteFacePic(Object arg0, String arg1, Object arg2) {}
    default void getDeviceFaceList(String arg0, String arg1, int arg2, String arg3, Object arg4) {}
    default void getFacePicList(String arg0, String arg1, int arg2, Object arg3) {}
    default void getFacePicList(String arg0, long arg1, String arg2, String arg3, Object arg4) {}
    default void makePersonStranger(Object arg0, String arg1, Object arg2) {}
    default void mergePersonFace(String arg0, String arg1, Object arg2) {}
    default void saveFaceInfo(String arg0, String arg1, String arg2, String arg3, String arg4, Object arg5) {}
}
