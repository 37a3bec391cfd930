/*
 * Wraps a single authCode string, null until set.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberZxingParam {
    public String authCode;
}
