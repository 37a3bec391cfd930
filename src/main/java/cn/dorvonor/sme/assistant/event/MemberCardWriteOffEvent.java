/*
 * An event with no fields. Receivers react to its type alone.
 */
package cn.dorvonor.sme.assistant.event;

public class MemberCardWriteOffEvent {
}
