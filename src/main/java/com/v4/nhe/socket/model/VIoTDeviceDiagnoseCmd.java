package com.v4.nhe.socket.model;

import java.nio.charset.StandardCharsets;

/**
 * The requests of the device diagnosis protocol: each a UTF-8 text command sent over the
 * diagnosis socket.
 */
public class VIoTDeviceDiagnoseCmd {

    public static class RequestCmd {
        public static byte[] GetFileData() { return command("GetFileData"); }
        public static byte[] GetFileDesc() { return command("GetFileDesc"); }
        public static byte[] GetRegisterStatus() { return command("GetRegisterStatus"); }
        public static byte[] QuitDiagnose() { return command("QuitDiagnose"); }
        public static byte[] SearchDevice() { return command("SearchDevice"); }

        private static byte[] command(String name) {
            return ("{\"cmd\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
        }
    }
}
