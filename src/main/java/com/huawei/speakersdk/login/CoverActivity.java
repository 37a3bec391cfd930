package com.huawei.speakersdk.login;

public class CoverActivity {
}
