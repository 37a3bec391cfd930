package com.bradevio.clhttpclient.api.protocol.fd;

public interface IFd {
    void deleteFaceInfo(java.util.List<String> arg0, Object arg1, Object arg2);
    void deleteFacePic(Object arg0, String arg1, Object arg2);
    void getDeviceFaceList(String arg0, String arg1, int arg2, String arg3, Object arg4);
    void getFacePicList(String arg0, String arg1, int arg2, Object arg3);
    void getFacePicList(String arg0, long arg1, String arg2, String arg3, Object arg4);
    void makePersonStranger(Object arg0, String arg1, Object arg2);
    void mergePersonFace(String arg0, String arg1, Object arg2);
    void saveFaceInfo(String arg0, String arg1, String arg2, String arg3, String arg4, Object arg5);
}
