/*
 * An event wrapping one MemberEditParam, assigned directly by the sender.
 */
package cn.dorvonor.sme.assistant.event;

import cn.dorvonor.sme.assistant.bean.param.MemberEditParam;

public class MemberEditEvent {
   public MemberEditParam editParam;
}
