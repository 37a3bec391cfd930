package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * An app setting of the camera platform: configId names it, content holds its value.
 */
public class AppConfigEntity implements Serializable {
    private String configId;
    private String content;
    private String logo;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
