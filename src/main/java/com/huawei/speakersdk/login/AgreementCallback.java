package com.huawei.speakersdk.login;

/**
 * 用户协议结果回调: 0 = agreed, 1 = not agreed.
 */
public interface AgreementCallback {
    void onResult(int result);
}
