/*
 * Update-check result that inherits failflag, which starts at -1, along with failmsg and
 * attributes from EsdUpdateResult. It adds the update type, the download URL and its type, a
 * version, a changelog text and a checksum. The int fields read 0 when they are absent.
 */
package com.bradevio.clhttpclient.api.model;

public class EsdCheckCompatibilityRet extends EsdUpdateResult {
    public int updatetype; // 更新类型
    public String url;
    public int urltype; // 下载地址类型
    public String version;
    public String clientDesc; // 版本更新日志描述
    /**
     * Only stored here; nothing in this class checks it.
     */
    public String checksum; // 用于客户端校验。

    public String getChecksum() {
        return checksum;
    }

    public String getClientDesc() {
        return clientDesc;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public String getUrl() {
        return url;
    }

    public int getUrltype() {
        return urltype;
    }

    public String getVersion() {
        return version;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setClientDesc(String clientDesc) {
        this.clientDesc = clientDesc;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
