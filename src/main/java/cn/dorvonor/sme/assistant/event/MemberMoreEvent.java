/*
 * An event carrying only an int position, set by the sender.
 */
package cn.dorvonor.sme.assistant.event;

/**
 * 更多操作
 */
public class MemberMoreEvent {
    public int position;
}
