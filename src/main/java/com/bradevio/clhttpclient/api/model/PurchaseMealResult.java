/*
 * Holds a response made of a numeric code, msg and memo strings, and a data object whose
 * goodsDetailList lists purchased service records. Every field is public and also has a getter and
 * setter, so values can be read or replaced either way, and none of the accessors check or copy
 * anything. Field declarations sit between accessors in no set order, which has no effect on
 * behavior.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class PurchaseMealResult {

    /**
     * Primitive fields such as this start at 0, so an instance whose code was never set cannot be
     * told apart from one that received 0.
     */
    public int code;
    /**
     * Null until assigned, so getData().getGoodsDetailList() throws NullPointerException unless
     * this is checked first.
     */
    public BeanData data;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMemo() {
        return memo;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Both strings default to null rather than empty when not assigned.
     */
    public String memo;

    public String msg;


    public static class BeanData {
        /**
         * Stays null when unset, so an absent list and an empty list are different states for
         * callers iterating it.
         */
        public List<BeanGoodDetail> goodsDetailList;

        public List<BeanGoodDetail> getGoodsDetailList() {
            return goodsDetailList;
        }

        public void setGoodsDetailList(List<BeanGoodDetail> goodsDetailList) {
            this.goodsDetailList = goodsDetailList;
        }
    }

    /**
     * One record per purchased item; its fields are independent, with no method deriving one value
     * from another.
     */
    public static class BeanGoodDetail{

        public String alexaModel;
        public String deviceId;
        public String dvrday;
        public String faceModel;
        /**
         * goodsType, isActivate and status are ints, so any value in the int range is kept as
         * given rather than limited to a fixed set.
         */
        public int goodsType;
        public int isActivate;
        public String orderId;
        /**
         * payPrice is a binary double, so decimal amounts may not be exact; for example 0.1 + 0.2
         * evaluates to 0.30000000000000004, which matters if prices are summed or compared with
         * ==.
         */
        public double payPrice;
        public String recordingModel;
        public String relayNumber;
        public String saveClips;
        public String serviceFrequency;
        public String serviceId;
        public String serviceName;
        /**
         * serviceTime is held as a String, unlike activeTime, createTime and endTime, which are
         * longs; callers comparing them must parse this one themselves.
         */
        public String serviceTime;
        public String serviceType;
        public int status;
        /**
         * A long holds ids up to 9223372036854775807, well beyond the int limit of 2147483647.
         */
        public long userGoodsId;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String duration;
        public long getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(long activeTime) {
            this.activeTime = activeTime;
        }

        /**
         * activeTime defaults to 0 when never set, so 0 may mean missing rather than a real
         * moment.
         */
        public long activeTime;

        public String getAlexaModel() {
            return alexaModel;
        }

        public void setAlexaModel(String alexaModel) {
            this.alexaModel = alexaModel;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDvrday() {
            return dvrday;
        }

        public void setDvrday(String dvrday) {
            this.dvrday = dvrday;
        }

        public String getFaceModel() {
            return faceModel;
        }

        public void setFaceModel(String faceModel) {
            this.faceModel = faceModel;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getIsActivate() {
            return isActivate;
        }

        public void setIsActivate(int isActivate) {
            this.isActivate = isActivate;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public String getRecordingModel() {
            return recordingModel;
        }

        public void setRecordingModel(String recordingModel) {
            this.recordingModel = recordingModel;
        }

        public String getRelayNumber() {
            return relayNumber;
        }

        public void setRelayNumber(String relayNumber) {
            this.relayNumber = relayNumber;
        }

        public String getSaveClips() {
            return saveClips;
        }

        public void setSaveClips(String saveClips) {
            this.saveClips = saveClips;
        }

        public String getServiceFrequency() {
            return serviceFrequency;
        }

        public void setServiceFrequency(String serviceFrequency) {
            this.serviceFrequency = serviceFrequency;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUserGoodsId() {
            return userGoodsId;
        }

        public void setUserGoodsId(long userGoodsId) {
            this.userGoodsId = userGoodsId;
        }


        /**
         * nextPaymentTime is a String while endTime is a long, so the two cannot be compared
         * without conversion.
         */
        public String nextPaymentTime;

        public String getNextPaymentTime() {
            return nextPaymentTime;
        }

        public void setNextPaymentTime(String nextPaymentTime) {
            this.nextPaymentTime = nextPaymentTime;
        }

        public int getIsRelevance() {
            return isRelevance;
        }

        public void setIsRelevance(int isRelevance) {
            this.isRelevance = isRelevance;
        }

        /**
         * isRelevance, like isActivate and isAutorenew, is an int flag with nothing restricting it
         * to 0 or 1, so a caller testing == 1 and one testing != 0 disagree on a value such as 2.
         */
        public int isRelevance;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getIconTags() {
            return iconTags;
        }

        public void setIconTags(String iconTags) {
            this.iconTags = iconTags;
        }

        /**
         * createTime and endTime are longs defaulting to 0; nothing here keeps endTime at or after
         * createTime.
         */
        public long createTime;
        public long endTime;
        public String payChannel;
        /**
         * iconTags is a single String, so any splitting into separate tags happens outside this
         * class.
         */
        public String iconTags;

        public int getIsAutorenew() {
            return isAutorenew;
        }

        public void setIsAutorenew(int isAutorenew) {
            this.isAutorenew = isAutorenew;
        }

        public int isAutorenew;

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public String detailType;

        public String getActTag() {
            return actTag;
        }

        public void setActTag(String actTag) {
            this.actTag = actTag;
        }

        public String actTag;
    }


}
