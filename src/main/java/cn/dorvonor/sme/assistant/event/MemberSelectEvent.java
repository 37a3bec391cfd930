/*
 * An event carrying one MemberSearchBean.MemberListBean entry, set on the field.
 */
package cn.dorvonor.sme.assistant.event;

import cn.dorvonor.sme.assistant.bean.MemberSearchBean;

//会员选择事件
public class MemberSelectEvent {
    public MemberSearchBean.MemberListBean member;
}
