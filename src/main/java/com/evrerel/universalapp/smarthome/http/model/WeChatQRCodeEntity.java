/*
 * A serializable holder for two Strings with plain getters and setters, whose toString prints both
 * values in single quotes.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class WeChatQRCodeEntity implements Serializable  {
    /**
     * A fixed serialVersionUID keeps the serialized form stable as long as this number is
     * unchanged.
     */
    private static final long serialVersionUID = -7112453637360394364L;

    private String url;
    private String qrCodePic;

    public String getUrl() {
        return url;
    }

    public String getQrCodePic() {
        return qrCodePic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setQrCodePic(String qrCodePic) {
        this.qrCodePic = qrCodePic;
    }

    @Override
    public String toString() {
        return "WeChatQRCodeEntity{" +
                "url='" + url + '\'' +
                ", qrCodePic='" + qrCodePic + '\'' +
                '}';
    }
}
