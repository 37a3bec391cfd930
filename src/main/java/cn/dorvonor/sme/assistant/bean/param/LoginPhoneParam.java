/*
 * Mobile number and verification code for a phone login, null until set.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class LoginPhoneParam {
    public String code;
    public String mobile;
}
