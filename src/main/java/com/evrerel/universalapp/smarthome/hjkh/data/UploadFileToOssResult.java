package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A file stored on the file server: its id and download address.
 */
public class UploadFileToOssResult extends InnerBaseResult {
    private FileInfo data;

    public static class FileInfo implements Serializable {
        private String fileId;
        private String downloadUrl;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }

    public FileInfo getData() {
        return data;
    }

    public void setData(FileInfo data) {
        this.data = data;
    }
}
