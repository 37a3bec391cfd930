/*
 * Username, password and shop ID for a password login, null until set.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class LoginPasswordParam {
    public String password;
    public String shopId;
    public String username;
}
