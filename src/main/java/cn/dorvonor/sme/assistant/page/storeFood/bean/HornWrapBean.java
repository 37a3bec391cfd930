/*
 * Holds one page of devices: the paging counters pageCount, index and totalCount, plus a
 * deviceList of HornDeviceBean entries. It has the same counters as PageResult, minus
 * totalCountMax, but with a fixed element type. Each device entry pairs several int codes with
 * separate display strings and nests two small objects, ParamsBean and FixedParamsBean.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

public class HornWrapBean {

    /**
     * The three counters are plain ints with no cross-check, so an index beyond pageCount is held
     * exactly as given.
     */
    private int pageCount;
    private int index;
    private int totalCount;
    /**
     * Null until set; getDeviceList returns the stored list itself, so changes made through it
     * show here.
     */
    private List<HornDeviceBean> deviceList;

    public List<HornDeviceBean> getDeviceList() {
        return deviceList;
    }

    public int getIndex() {
        return index;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDeviceList(List<HornDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Unlike HornDetailBean.InfoBean, every numeric field here is a primitive int, so an absent
     * value reads as 0 rather than null.
     */
    public static class HornDeviceBean {

        private int status;
        private ParamsBean params;
        private String remark;
        /**
         * Here fixedParams is an object holding a userId string, whereas HornDetailBean.InfoBean
         * keeps fixedParams as a plain string, so the same key is read in two shapes.
         */
        private FixedParamsBean fixedParams;
        /**
         * platformName is a string kept beside the int platformType, and the two are set
         * independently.
         */
        private String platformName;
        private int shopId;
        private String num;
        private int platformType;
        /**
         * deviceStatusText and statusText are independent strings; setting deviceStatus or status
         * does not update them.
         */
        private String deviceStatusText;
        private String statusText;
        private String createTime;
        private int deviceId;
        private String deviceNum;
        private int agentId;
        /**
         * voicePromptTypeText and objectTypeText are likewise set apart from their int codes and
         * are never derived from them.
         */
        private String voicePromptTypeText;
        private String objectTypeText;
        private int deviceStatus;
        private String macKey;
        private int merchantId;
        private int objectType;
        private String name;
        private int voicePromptType;

        public int getAgentId() {
            return agentId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceStatusText() {
            return deviceStatusText;
        }

        public FixedParamsBean getFixedParams() {
            return fixedParams;
        }

        public String getMacKey() {
            return macKey;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public int getObjectType() {
            return objectType;
        }

        public String getObjectTypeText() {
            return objectTypeText;
        }

        public ParamsBean getParams() {
            return params;
        }

        public String getPlatformName() {
            return platformName;
        }

        public int getPlatformType() {
            return platformType;
        }

        public String getRemark() {
            return remark;
        }

        public int getShopId() {
            return shopId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public int getVoicePromptType() {
            return voicePromptType;
        }

        public String getVoicePromptTypeText() {
            return voicePromptTypeText;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceStatusText(String deviceStatusText) {
            this.deviceStatusText = deviceStatusText;
        }

        public void setFixedParams(FixedParamsBean fixedParams) {
            this.fixedParams = fixedParams;
        }

        public void setMacKey(String macKey) {
            this.macKey = macKey;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public void setObjectTypeText(String objectTypeText) {
            this.objectTypeText = objectTypeText;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setVoicePromptType(int voicePromptType) {
            this.voicePromptType = voicePromptType;
        }

        public void setVoicePromptTypeText(String voicePromptTypeText) {
            this.voicePromptTypeText = voicePromptTypeText;
        }

        /**
         * Same shape as HornDetailBean.InfoBean.ParamsBean but a separate type, so moving a vol
         * value between the two needs an explicit copy such as setVol(other.getVol()).
         */
        public static class ParamsBean {

            private int vol;

            public int getVol() {
                return vol;
            }

            public void setVol(int vol) {
                this.vol = vol;
            }
        }

        /**
         * Holds userId as a string. getFixedParams returns null when a device entry has none, so
         * check it before calling getUserId.
         */
        public static class FixedParamsBean {

            private String userId;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
