/*
 * Turns a device description string into four display texts for armed, disarmed, tampered and
 * abnormal states. The constructor splits the string into semicolon-separated entries of status,
 * key and text, and only after every entry is parsed does it match each one against key fragments
 * and status values. Errors are swallowed, and any text left empty then gets a built-in fallback,
 * so whenever construction completes all four texts are non-empty.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PublicSecurityEquipmentEntity {
    private String abnormalState;//抽象出来的异常描述

    private String brokenState;//抽象出来的设备被拆描述

    private String closeState;//抽象出来的撤防描述

    private String normalState;//抽象出来的布防描述

    public PublicSecurityEquipmentEntity(@Nullable String descData) {
        // A null descData throws NullPointerException at split, and an entry with fewer than three
        // colon-separated parts throws at temp[1] or temp[2]. Since matching runs only after all
        // entries parse, any such error discards every entry and leaves only the fallbacks.
        try {
            List<DescData> descList = new ArrayList<>();
            // Example: 1:dangerstate_2408:已探测;0:protectionStatus_2408:已撤防;1:protectionStatus_2408:已布防;
            String[] tmp = descData.split(";");
            for (int i = 0; i < tmp.length; i++) {
                String[] temp = tmp[i].split(":");
                // A text containing ':' keeps only the part up to its next colon.
                descList.add(new DescData(temp[0], temp[1], temp[2]));
            }

            // Branches are tried in order, and a later matching entry overwrites an earlier one.
            // In the example, status 1 with dangerstate sets abnormalState to 已探测, status 0 with
            // protectionStatus sets closeState to 已撤防, status 1 with protectionStatus sets
            // normalState to 已布防, and brokenState stays empty until the fallback. Entries with
            // other statuses or keys, or with empty text, are ignored.
            for (DescData descData2 : descList) {
                if (!TextUtils.isEmpty(descData2.getKey()) && descData2.getKey().contains("protectionStatus") && "1".equals(descData2.getStatus()) && !TextUtils.isEmpty(descData2.getDesc())) {
                    normalState = descData2.getDesc();
                } else if (!TextUtils.isEmpty(descData2.getKey()) && descData2.getKey().contains("protectionStatus") && "0".equals(descData2.getStatus()) && !TextUtils.isEmpty(descData2.getDesc())) {
                    closeState = descData2.getDesc();
                } else if (!TextUtils.isEmpty(descData2.getKey()) && (descData2.getKey().contains("brokenState") || descData2.getKey().contains("physicalState")) && "1".equals(descData2.getStatus()) && !TextUtils.isEmpty(descData2.getDesc())) {
                    brokenState = descData2.getDesc();
                } else if (!TextUtils.isEmpty(descData2.getKey()) && descData2.getKey().contains("dangerstate") && "1".equals(descData2.getStatus()) && !TextUtils.isEmpty(descData2.getDesc())) {
                    abnormalState = descData2.getDesc();
                }
            }
        } catch (Exception e) {

        } finally { // 容错设置
            // Runs after success or a swallowed error alike.
            setDefaultData();
        }
    }

    private void setDefaultData() {
        normalState = (TextUtils.isEmpty(normalState) ? "布防" : normalState);
        abnormalState = (TextUtils.isEmpty(abnormalState) ? "布防" : abnormalState);
        brokenState = (TextUtils.isEmpty(brokenState) ? "设备被拆开" : brokenState);
        closeState = (TextUtils.isEmpty(closeState) ? "撤防" : closeState);
    }

    public String getAbnormalState() {
        return abnormalState;
    }

    public String getBrokenState() {
        return brokenState;
    }

    public String getCloseState() {
        return closeState;
    }

    public String getNormalState() {
        return normalState;
    }

    /**
     * The only text with a setter; it does not reapply the fallback, so null or empty stays as
     * given.
     */
    public void setCloseState(String closeState) {
        this.closeState = closeState;
    }

    @Override
    public String toString() {
        return "PublicSecurityEquipmentEntity [normalState=" + normalState + ", abnormalState=" + abnormalState + ", brokenState=" + brokenState + ", closeState=" + closeState + "]";
    }

    /**
     * 待细化的临时数据结构 Desc
     */
    public class DescData {
        public String desc;

        public String key;

        public String status;

        public DescData(String status, String key, String desc) {
            this.status = status;
            this.key = key;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getKey() {
            return key;
        }

        public String getStatus() {
            return status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
