package com.huawei.speakersdk.netconfig.common.utils;

public class PhoneUtils {
    public static java.util.Date getPhoneId() { return null; }
}
