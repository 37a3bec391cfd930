/*
 * Plain data holder for a quick-login token result, with no behaviour.
 */
package cn.dorvonor.sme.assistant.hejiaqin;

public class QuickLoginTokenInfo {
    public String resultCode;
    public String phoneNumber;
    public String token;
    public String expireTime;
    public String resultDesc;

    public QuickLoginTokenInfo() {
    }
}
