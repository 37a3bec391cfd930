/*
 * Pairs a download URL with a file id as plain settable fields; toString prints only downloadUrl
 * and leaves fileId out.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class UploadFileToOssModel {

    private String downloadUrl;

    private String fileId;


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setDownloadUrl(String url){
        this.downloadUrl = url;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public String toString() {
        return "UploadFileToOssModel{" +
                "downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
