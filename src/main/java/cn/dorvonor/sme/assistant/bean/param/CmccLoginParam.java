/*
 * Request body for a token-based login: the constructor takes only the token and fixes the other
 * four fields to constants, leaving message empty.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class CmccLoginParam {
    public String appid;
    public String apptype;
    public String idtype;
    public String message;
    public String token;

    public CmccLoginParam(String token) {
        this.token = token;
        this.appid = "YOUR_APP_ID";
        this.apptype = "5";
        this.idtype = "0";
        this.message = "";
    }
}
