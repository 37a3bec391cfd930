/*
 * Public String fields for a quick-login result and its token; each stays null until assigned.
 */
package cn.dorvonor.sme.assistant.bean;

public class QuickLoginTokenInfo {

    public String resultCode;
    public String resultDesc;
    public String loginMethod;
    public String securityphone;
    public String usetimes;
    public String operatortype;
    public String traceId;
    public String token;
}
