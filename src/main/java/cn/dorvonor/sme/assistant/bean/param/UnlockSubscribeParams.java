/*
 * Unlock request input; lockId is an int that defaults to 0 when unset.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class UnlockSubscribeParams {
    public String areaBlockId;
    public int lockId;
    public String phoneLastNum;
}
