/*
 * A placeholder request body with one string property, get, preset to "get".
 */
package cn.dorvonor.sme.assistant.net.retrofit.bean;

public class EmptyBody {

    private String get="get";

    public String getGet() {
        return get;
    }

    public void setGet(String get) {
        this.get = get;
    }
}
