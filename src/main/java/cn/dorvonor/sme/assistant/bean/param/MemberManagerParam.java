/*
 * Member-card appearance: background picture URL, color and logo URL, all Strings.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberManagerParam {
    public String backgroundPicUrl;
    public String color;
    public String logoUrl;
}
