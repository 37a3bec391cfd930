/*
 * Models a response about package orders: a code and message, order lists grouped per device
 * serial in OrderPackageListBean, and packages that cannot be tied to a user. Each order's
 * effective and failure times arrive as strings of seconds since the epoch; OrderBeansBean turns
 * them into milliseconds and, for packages whose state equals the EXPIRED constant, into days
 * since expiry. The state strings to compare against are the EXPIRED, EXPIRING and UNEXPIRED
 * constants at the end of the class.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.util.TimeUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ResponseOrderDetail implements Serializable {
    /**
     * Response status and text as raw strings; the class does not interpret them.
     */
    private String code;
    private String message;
    private List<OrderPackageListBean> orderPackageList;
    private List<RevUserOrderBean> unBindPackages;//无法关联到用户的meal

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderPackageListBean> getOrderPackageList() {
        return orderPackageList;
    }

    public List<RevUserOrderBean> getUnBindPackages() {
        return unBindPackages;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderPackageList(List<OrderPackageListBean> orderPackageList) {
        this.orderPackageList = orderPackageList;
    }

    public void setUnBindPackages(List<RevUserOrderBean> unBindPackages) {
        this.unBindPackages = unBindPackages;
    }

    /**
     * One entry per devSn, pairing that device's OrderBeansBean list with a list of
     * RevUserOrderBean records, the same type the outer unBindPackages uses.
     */
    public static class OrderPackageListBean implements Serializable {
        private String devSn;
        private List<OrderBeansBean> orderBeans;
        private List<RevUserOrderBean> revUserOrderBeans;

        public String getDevSn() {
            return devSn;
        }

        public List<OrderBeansBean> getOrderBeans() {
            return orderBeans;
        }

        public List<RevUserOrderBean> getRevUserOrderBeans() {
            return revUserOrderBeans;
        }

        public void setDevSn(String devSn) {
            this.devSn = devSn;
        }

        public void setOrderBeans(List<OrderBeansBean> orderBeans) {
            this.orderBeans = orderBeans;
        }

        public void setRevUserOrderBeans(List<RevUserOrderBean> revUserOrderBeans) {
            this.revUserOrderBeans = revUserOrderBeans;
        }

        /**
         * One package order whose time fields are strings of epoch seconds, read raw through the
         * getters or as milliseconds through getEffectiveTimeMillis and getFailureTimeMillis.
         */
        public static class OrderBeansBean implements Serializable {
            private String effectiveTime;
            private String failureTime;
            private String devSn;
            private int monthNum;
            private String packageCode;
            private String cost;
            private int isFromBoss;
            private String packageState;

            public String getCost() {
                return cost;
            }

            public String getDevSn() {
                return devSn;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            /**
             * 获取套餐已经过期的天数
             */
            public int getExpiredDays() {
                // Only a packageState equal to EXPIRED ("3") yields expired days; every other
                // state, null included, returns 0 without touching failureTime.
                if (!"3".equals(packageState)) {
                    return 0;
                }

                // Turns failureTime from seconds into a Date and lets TimeUtil.daysBetween count
                // the days to now; this parse has no try, so for an expired package failureTime
                // must be numeric or Long.parseLong throws NumberFormatException to the caller.
                return TimeUtil.daysBetween(new Date(Long.parseLong(failureTime) * 1000), new Date(System.currentTimeMillis()));
            }

            public String getFailureTime() {
                return failureTime;
            }

            public int getIsFromBoss() {
                return isFromBoss;
            }

            public int getMonthNum() {
                return monthNum;
            }

            public String getPackageCode() {
                return packageCode;
            }

            public String getPackageState() {
                return packageState;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setDevSn(String devSn) {
                this.devSn = devSn;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public void setFailureTime(String failureTime) {
                this.failureTime = failureTime;
            }

            public void setIsFromBoss(int isFromBoss) {
                this.isFromBoss = isFromBoss;
            }

            public void setMonthNum(int monthNum) {
                this.monthNum = monthNum;
            }

            public void setPackageCode(String packageCode) {
                this.packageCode = packageCode;
            }

            public void setPackageState(String packageState) {
                this.packageState = packageState;
            }

            public long getEffectiveTimeMillis() {
                // Starts at 0 so a null or empty effectiveTime returns 0; a non-numeric value
                // throws inside parseLong before l is assigned, so the catch path also ends with
                // 0.
                long l = 0;
                try {
                    if (!TextUtils.isEmpty(effectiveTime)) {
                        l = Long.parseLong(effectiveTime);
                        // Seconds become milliseconds: "1600" parses to 1600 and returns 1600000.
                        return l * 1000;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return l;
            }

            public long getFailureTimeMillis() {
                // Same rules as getEffectiveTimeMillis: an empty or unparsable failureTime gives
                // 0, and "86400" gives 86400000.
                long l = 0;
                try {
                    if (!TextUtils.isEmpty(failureTime)) {
                        l = Long.parseLong(failureTime);
                        return l * 1000;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return l;
            }
        }
    }

    /**
     * Unlike OrderBeansBean it offers no conversion helpers, so its timestamp strings come back
     * exactly as they were set.
     */
    public static class RevUserOrderBean implements Serializable{
        /**
         * effectiveTime  ： 时间戳
         * failureTime： 时间戳
         * phoneNumber ： 手机号
         * packageCode ： 套餐编码
         */

        private String effectiveTime;
        private String failureTime;
        private String phoneNumber;
        private String packageCode;//用户订购的套餐


        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getFailureTime() {
            return failureTime;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setFailureTime(String failureTime) {
            this.failureTime = failureTime;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * 套餐过期状态
     */
    public static final String EXPIRED = "3";

    /**
     * 套餐即将失效状态
     */
    public static final String EXPIRING = "2";

    /**
     * 套餐正常生效状态
     */
    public static final String UNEXPIRED = "1";
}
