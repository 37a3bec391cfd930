/*
 * Keeps one shared holder for an industry token, a virtual token and an org product key, built
 * when IndustryCenterHolder is first initialized and reached through getInstance. Values come only
 * from the setters, so each getter returns null until its setter has run, and no locking guards
 * the fields.
 */
package com.v2.nhe.common.info;

public class VIoTIndustryCenter {
    private String industryToken;
    private String virtualToken;
    private String orgProductKey;

    private VIoTIndustryCenter() {

    }

    public static VIoTIndustryCenter getInstance() {
        return IndustryCenterHolder.getInstance();
    }

    public static class IndustryCenterHolder {
        private static final VIoTIndustryCenter instance =
                new VIoTIndustryCenter();
        private IndustryCenterHolder() {

        }

        /**
         * Returns the same object on every call, so a value set through one caller is what every
         * other caller reads.
         */
        public static VIoTIndustryCenter getInstance() {
            return instance;
        }
    }

    public String getIndustryToken() {
        return industryToken;
    }

    public String getOrgProductKey() {
        return orgProductKey;
    }

    public String getVirtualToken() {
        return virtualToken;
    }

    public void setIndustryToken(String industryToken) {
        this.industryToken = industryToken;
    }

    public void setOrgProductKey(String orgProductKey) {
        this.orgProductKey = orgProductKey;
    }

    public void setVirtualToken(String virtualToken) {
        this.virtualToken = virtualToken;
    }
}
