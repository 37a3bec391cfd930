/*
 * Lists deployment environments, each holding a base URL and an H5 URL that getUrl and getH5Url
 * return. Only BATE, EXP and RELEASE supply a separate H5 address.
 */
package cn.dorvonor.sme.assistant.constants;

public enum ENVEnum {
    DEV("https://dev.alpha-cloud.example"),
    SIT("https://sit.vendor-host.example"),
    UAT("https://uat.partner-site.example"),
    BATE("https://beta.vendor-host.example", "https://beta.vendor-host.example/app_h5"),
    EXP("https://exp.vendor-host.example", "https://exp.vendor-host.example/app_h5"),
    RELEASE("https://www.store-front.example", "https://www.store-front.example/app_h5"),
    XiAnTest("https://inner.vendor-host.example:7043"),
    XiAnHttp("https://scan.vendor-host.example");

    /**
     * With one argument the H5 URL falls back to the base URL, so both getters return the same
     * string.
     */
    ENVEnum(String url) {
        this.url = url;
        this.h5 = url;
    }

    ENVEnum(String url, String h5) {
        this.url = url;
        this.h5 = h5;
    }

    private final String url;
    private final String h5;

    public String getH5Url() {
        return h5;
    }

    public String getUrl() {
        return url;
    }
}
