/*
 * Holds the login response: the two tokens, a heartbeat interval, and three nested groups for
 * account status, user profile and the previous login. The nested classes are static, so each can
 * be built without an outer UserLogin instance. Every field starts at null or 0 until its setter
 * runs. Because of that, an unset int such as heartBeatInterval cannot be told apart from a real
 * 0. No method here does more than read or write its own field.
 */
package com.belvilor.http.protocol.Login;

import com.belvilor.http.protocol.base.BaseBean;

/**
 *  登录返回的信息
 */
public class UserLogin extends BaseBean {

    /**
     * Null until set, so a caller reading pwdLeftDays through it must check this holder first.
     */
    private AccountStatusBean accountStatus;
    private UserInfoBean userInfo;
    /**
     * A plain int with no unit fixed by this class. A 0 here may simply be the default for a value
     * that was never set.
     */
    private int heartBeatInterval;
    private LastLoginHistoryInfoBean lastLoginHistoryInfo;
    /**
     * Both tokens are held as opaque strings; this class neither checks nor expires them.
     */
    private String accessToken;
    private String refreshToken;

    public AccountStatusBean getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatusBean accountStatus) {
        this.accountStatus = accountStatus;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public void setHeartBeatInterval(int heartBeatInterval) {
        this.heartBeatInterval = heartBeatInterval;
    }

    public LastLoginHistoryInfoBean getLastLoginHistoryInfo() {
        return lastLoginHistoryInfo;
    }

    public void setLastLoginHistoryInfo(LastLoginHistoryInfoBean lastLoginHistoryInfo) {
        this.lastLoginHistoryInfo = lastLoginHistoryInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * The sample in the doc comment below maps straight onto the two ints: with pwdLeftDays 307
     * and remindModifyPwd 0, getPwdLeftDays returns 307 and getRemindModifyPwd returns 0.
     */
    public static class AccountStatusBean {
        /**
         * pwdLeftDays : 307
         * remindModifyPwd : 0
         */

        private int pwdLeftDays;
        /**
         * Held as an int, not a boolean, so a check must compare it against a number. This class
         * gives no meaning to 0 or any other value.
         */
        private int remindModifyPwd;

        public int getPwdLeftDays() {
            return pwdLeftDays;
        }

        public void setPwdLeftDays(int pwdLeftDays) {
            this.pwdLeftDays = pwdLeftDays;
        }

        public int getRemindModifyPwd() {
            return remindModifyPwd;
        }

        public void setRemindModifyPwd(int remindModifyPwd) {
            this.remindModifyPwd = remindModifyPwd;
        }
    }

    /**
     * Profile of the logged-in user. Every field is a String or an int that is stored as given,
     * with no conversion or checks.
     */
    public static class UserInfoBean {

        private String account;
        private String accountAlias;
        private String address;
        /**
         * The tenant id is a String while organizationId below is an int, so the two ids cannot be
         * compared or swapped without a conversion.
         */
        private String belongTenantId;
        /**
         * createTime and updateTime stay as the server's text; nothing in this class parses or
         * orders them.
         */
        private String createTime;
        private String email;
        /**
         * isActive, isEnabled and isLocked are ints, not booleans, so each check must compare
         * against a number. This class maps none of the values to a state.
         */
        private int isActive;
        private int isEnabled;
        private int isLocked;
        private String loginName;
        /**
         * Only stored here; this class enforces no session limit itself.
         */
        private int maxSessionNum;
        private String mobile;
        private int organizationId;
        private String remark;
        private String telephone;
        private String updateTime;
        private String userId;
        private String userName;
        /**
         * An int code with no named values anywhere in this code.
         */
        private int userType;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountAlias() {
            return accountAlias;
        }

        public void setAccountAlias(String accountAlias) {
            this.accountAlias = accountAlias;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBelongTenantId() {
            return belongTenantId;
        }

        public void setBelongTenantId(String belongTenantId) {
            this.belongTenantId = belongTenantId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public int getIsLocked() {
            return isLocked;
        }

        public void setIsLocked(int isLocked) {
            this.isLocked = isLocked;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public int getMaxSessionNum() {
            return maxSessionNum;
        }

        public void setMaxSessionNum(int maxSessionNum) {
            this.maxSessionNum = maxSessionNum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }

    /**
     * Describes the previous login. Its cuType uses the same int codes as LoginHistory.cuType,
     * where AcProtocol names 3 as Android.
     */
    public static class LastLoginHistoryInfoBean {

        private int cuType;
        private String loginIp;
        /**
         * Kept as text, like the other time fields; nothing here parses it.
         */
        private String loginTime;

        public int getCuType() {
            return cuType;
        }

        public void setCuType(int cuType) {
            this.cuType = cuType;
        }

        public String getLoginIp() {
            return loginIp;
        }

        public void setLoginIp(String loginIp) {
            this.loginIp = loginIp;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }
    }
}
