package com.v4.nhe.socket.model;

public class VIoTDeviceDiagnoseCmd {

    public static class RequestCmd {
        public static byte[] GetFileData() { return null; }
        public static byte[] GetFileDesc() { return null; }
        public static byte[] GetRegisterStatus() { return null; }
        public static byte[] QuitDiagnose() { return null; }
        public static byte[] SearchDevice() { return null; }
    }
}
