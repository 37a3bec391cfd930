/*
 * Member profile fields for an edit request, keyed by memberId; Serializable, and every field is a
 * String.
 */
package cn.dorvonor.sme.assistant.bean.param;

import java.io.Serializable;

public class MemberEditParam implements Serializable {
    public String birthday;
    public String cellphone;
    public String memberId;
    public String nickname;
    public String remark;
}
