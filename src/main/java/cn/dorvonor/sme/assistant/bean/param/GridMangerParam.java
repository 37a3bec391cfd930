package cn.dorvonor.sme.assistant.bean.param;

/**
 * Fields start as empty strings rather than null when left unset.
 */
public class GridMangerParam {
//        account	string 非必须 账号
//        mobile	string 非必须 手机号
//        verifyCode	string 非必须 手机验证码
    public String account = "";
    public String mobile = "";
    public String verifyCode = "";

}
