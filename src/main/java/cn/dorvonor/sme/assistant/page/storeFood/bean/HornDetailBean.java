/*
 * Holds the detail of one device together with option lists: object types, platforms, voice prompt
 * types and users. The three option types implement IPickerViewData and return their name from
 * getPickerViewText, so a picker shows the name while the code reads the value. The user entries
 * implement ISelectData and expose realname as their name. InfoBean carries the device's own
 * settings.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import cn.dorvonor.sme.assistant.bean.ISelectData;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class HornDetailBean {

    /**
     * Every field is null until it is set or filled by a deserializer. The getters return the
     * stored references, so a caller that modifies a returned list changes this bean.
     */
    private InfoBean info;
    private List<ObjectTypeBean> objectType;
    private List<PlatformListBean> platformList;
    private List<UserListBean> userList;
    /**
     * This list shares its name with InfoBean's Integer field, but it holds option entries rather
     * than a single setting.
     */
    private List<VoicePromptTypeBean> voicePromptType;

    public InfoBean getInfo() {
        return info;
    }

    public List<ObjectTypeBean> getObjectType() {
        return objectType;
    }

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public List<VoicePromptTypeBean> getVoicePromptType() {
        return voicePromptType;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setObjectType(List<ObjectTypeBean> objectType) {
        this.objectType = objectType;
    }

    public void setPlatformList(List<PlatformListBean> platformList) {
        this.platformList = platformList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public void setVoicePromptType(List<VoicePromptTypeBean> voicePromptType) {
        this.voicePromptType = voicePromptType;
    }

    /**
     * Mixes int and Integer fields. The Integer fields stay null when a value is absent and need a
     * null check before unboxing, while status, id, platformType and deviceId fall back to 0.
     */
    public static class InfoBean {
        private int status;
        private Integer voiceType;
        private Integer agentId;
        private String remark;
        private String macKey;
        private Integer isDelete;
        private String createTime;
        private Integer deviceStatus;
        /**
         * fixedParams is a plain string here, unlike the object of the same name in HornWrapBean's
         * device entries.
         */
        private String fixedParams;
        private Integer shopId;
        private String num;
        private String updateTime;
        private int id;
        private String name;
        private Integer merchantId;
        private Integer voicePromptType;
        private Integer objectType;
        /**
         * A nested object holding only an int vol.
         */
        private ParamsBean params;
        /**
         * A list of boxed integers that stays null if never set.
         */
        private List<Integer> paymentCode;
        /**
         * These are primitives, so a missing key reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int platformType;
        private int deviceId;
        private String deviceNum;

        public Integer getAgentId() {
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

        public Integer getDeviceStatus() {
            return deviceStatus;
        }

        public String getFixedParams() {
            return fixedParams;
        }

        public int getId() {
            return id;
        }

        public Integer getIsDelete() {
            return isDelete;
        }

        public String getMacKey() {
            return macKey;
        }

        public Integer getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public Integer getObjectType() {
            return objectType;
        }

        public ParamsBean getParams() {
            return params;
        }

        public List<Integer> getPaymentCode() {
            return paymentCode;
        }

        public int getPlatformType() {
            return platformType;
        }

        public String getRemark() {
            return remark;
        }

        public Integer getShopId() {
            return shopId;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Integer getVoicePromptType() {
            return voicePromptType;
        }

        public Integer getVoiceType() {
            return voiceType;
        }

        public void setAgentId(Integer agentId) {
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

        public void setDeviceStatus(Integer deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setFixedParams(String fixedParams) {
            this.fixedParams = fixedParams;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDelete(Integer isDelete) {
            this.isDelete = isDelete;
        }

        public void setMacKey(String macKey) {
            this.macKey = macKey;
        }

        public void setMerchantId(Integer merchantId) {
            this.merchantId = merchantId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setObjectType(Integer objectType) {
            this.objectType = objectType;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public void setPaymentCode(List<Integer> paymentCode) {
            this.paymentCode = paymentCode;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVoicePromptType(Integer voicePromptType) {
            this.voicePromptType = voicePromptType;
        }

        public void setVoiceType(Integer voiceType) {
            this.voiceType = voiceType;
        }

        /**
         * Has the same single vol field as HornWrapBean.HornDeviceBean.ParamsBean but is a
         * distinct class, so a value cannot be passed between the two without copying it.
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
    }

    /**
     * Uses a primitive value that defaults to 0, unlike the Integer value of the other two option
     * types.
     */
    public static class ObjectTypeBean implements IPickerViewData {

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            // The picker shows this text for each row, so the row label is the name, not the
            // value.
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class PlatformListBean implements IPickerViewData {

        private String name;
        /**
         * The boxed value stays null when the option carries none, so reading it into an int needs
         * a check.
         */
        private Integer value;

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public Integer getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    public static class UserListBean  implements ISelectData {

        private String createTime;
        private String realname;
        private int merchantId;
        /**
         * objectType is an int code and objectTypeText is a separate string; nothing here keeps
         * the two consistent.
         */
        private int objectType;
        private int id;
        private String objectTypeText;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getMerchantId() {
            return merchantId;
        }

        @Override
        public String getName() {
            // Overrides the ISelectData method by returning realname, so realname is the text the
            // selection interface sees.
            return realname;
        }

        public int getObjectType() {
            return objectType;
        }

        public String getObjectTypeText() {
            return objectTypeText;
        }

        public String getRealname() {
            return realname;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public void setObjectTypeText(String objectTypeText) {
            this.objectTypeText = objectTypeText;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

    public static class VoicePromptTypeBean implements IPickerViewData{

        private String name;
        private Integer value;

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Unboxes the Integer field, so this throws NullPointerException while value is null.
         */
        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The int argument is boxed into the Integer field, so a value set here is never null.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
