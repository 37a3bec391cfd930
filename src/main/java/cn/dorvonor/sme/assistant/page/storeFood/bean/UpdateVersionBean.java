/*
 * Holds the result of an update check: two Boolean flags plus a nested record for the latest
 * version, with a download URL, detail text, version string and one more flag. Values are stored
 * and returned exactly as set, and no version comparison happens here.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

public class UpdateVersionBean {

    /**
     * Boxed Booleans, like isUpdate and isWgt, read null until set. Test them with
     * Boolean.TRUE.equals(...) instead of unboxing, which throws on null.
     */
    private Boolean isNeedAlert;
    private Boolean isUpdate;
    private LastVersionDTO lastVersion;

    public Boolean getIsNeedAlert() {
        return isNeedAlert;
    }

    public Boolean getIsUpdate() {
        return isUpdate;
    }

    public LastVersionDTO getLastVersion() {
        return lastVersion;
    }

    public void setIsNeedAlert(Boolean isNeedAlert) {
        this.isNeedAlert = isNeedAlert;
    }

    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setLastVersion(LastVersionDTO lastVersion) {
        this.lastVersion = lastVersion;
    }

    public static class LastVersionDTO {

        private String androidUrl;
        private String detail;
        private Boolean isWgt;
        private String version;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getDetail() {
            return detail;
        }

        public Boolean getIsWgt() {
            return isWgt;
        }

        /**
         * The version stays a plain string that nothing here parses or compares. Compared as text,
         * "1.10" sorts before "1.9", so numeric ordering needs separate handling.
         */
        public String getVersion() {
            return version;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setIsWgt(Boolean isWgt) {
            this.isWgt = isWgt;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
