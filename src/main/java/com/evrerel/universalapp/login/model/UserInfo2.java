package com.evrerel.universalapp.login.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.event.ErrorReportEvent;
import com.evrerel.universalapp.common.CommonResource;

import org.greenrobot.eventbus.EventBus;

public class UserInfo2 {

    private static UserInfo2 instance = new UserInfo2();

    private boolean loggedIn = false;

    private String province;

    private String province_id;

    private String memberCode;

    private String subscriberId;

    private String passId;
    private double longitude;
    private double latitude;
    private int loginType = -1;
    private String loginName;
    private String sessionId;
    private String accessToken;
    private boolean autoLogin;
    private String phone;
    private String account;
    private String cityCode;
    private String operator;
    private String netType;
    private String realName;
    private String userName;
    private String gender;
    private UserLevelInfo userLevelInfo;
    private String headline;
    private boolean hasPwd = false;
    private Bitmap avatar = null;
    private boolean pendingSync = false;
    private boolean needRelogin = false;
    private String avatarUrl;
    private boolean vipFlag;
    private String serverTag;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return TextUtils.isEmpty(userName) ? realName : userName;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAccount(String account) {
        this.account = account;

    }
    public String getPhone() {
        return phone;
    }

    public String getNetType() {
        return (netType == null || netType.isEmpty()) ? "99" : netType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return (operator == null || operator.isEmpty()) ? "99" : operator;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setGender(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            this.gender = CommonResource.getInstance().getContext().getString(R.string.common_gender_male);
        } else if ("F".equalsIgnoreCase(gender)) {
            this.gender = CommonResource.getInstance().getContext().getString(R.string.common_gender_female);
        } else if ("U".equalsIgnoreCase(gender)) {
            this.gender = "";
        } else {
            this.gender = gender;
        }


    }

    public String getGender() {
        return gender;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAccount() {
        return account;
    }

    public String getPhoneNumber() {
        if (TextUtils.isEmpty(phone)) {
            if (TextUtils.isEmpty(account)) {
                return "";
            } else {
                if (account.length() > 7) {
                    return account.substring(7);
                } else {
                    return "";
                }
            }
        } else {
            return phone;
        }
    }

    private String displayName;

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getPassId() {
        // passId 为空但已登录成功时上报异常
        if (passId == null && loggedIn) {
            EventBus.getDefault()
                    .post(new ErrorReportEvent("from PersonalInfo getPassId and passId == null && isLoginSucess == true"));
        }
        return passId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvinceId(String provinceId) {
        this.province_id = provinceId;
    }

    public static UserInfo2 getInstance() {
        return instance;
    }

    private UserInfo2() {
    }

    public void setServerTag(String serverTag) {
        this.serverTag = serverTag;
    }

    public void setProvince(String province) {
        setHasPwd(CommonResource.getInstance().getContext().getString(R.string.common_gansu).equals(province));
        this.province = province;

    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setUserLevelInfo(UserLevelInfo userLevelInfo) {
        this.userLevelInfo = userLevelInfo;
    }

    private int accountType = 0;

    private int cardType = -1;

    public boolean isPersonalAccount() {
        return accountType == 1;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }


    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setVipFlag(boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    public boolean isVip() {
        return vipFlag;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /** Set on a successful SDK login (saveUserInfo) and cleared by clearLoginState. */
    public boolean isLoggedIn() {
        return vipFlag;
    }

    public boolean isGuest() {
        return !isLoggedIn();
    }

    /** The platform user id, which is the passId. */
    public String getUserId() {
        return getPassId();
    }

    public String getUid() {
        return getPassId();
    }

    /** The nickname of the login reply, kept in phone. */
    public String getNickName() {
        return phone;
    }

    /** The province code of the login reply, kept in operator. */
    public String getProvinceCode() {
        return getOperator();
    }

    public UserLevelInfo getUserLevelInfo() {
        return userLevelInfo;
    }

    /** The city of the login reply, kept in accessToken. */
    public String getCity() {
        return accessToken;
    }

    /** The head image of the login reply, kept in realName. */
    public String getHeadImg() {
        return realName;
    }
}
