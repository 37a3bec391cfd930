package com.huawei.speakersdk.netconfig.common.util;

public class ParamValidator {
    public static boolean isValid(android.content.Context arg0) { return false; }
    public static boolean isValid(android.content.Context arg0, com.huawei.speakersdk.login.AgreementCallback arg1) { return false; }
    public static boolean isValid(android.content.Context arg0, String arg1, byte[] arg2, com.huawei.speakersdk.login.LoginDataCallback arg3) { return false; }
}
