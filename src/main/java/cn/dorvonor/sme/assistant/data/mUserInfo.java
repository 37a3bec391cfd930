/*
 * Keeps the logged-in shop id, user id and user type in static fields. Until a setter or reset
 * runs, both Long ids are null, so unboxing them throws; reset sets them to 0 rather than null.
 */
package cn.dorvonor.sme.assistant.data;

public class mUserInfo {
    private static Long shopId;
    private static Long userId;
    private static int userType;

    public static void reset() {
        shopId = userId = 0L;
        userType = 0;
    }

    public static Long getShopId() {
        return shopId;
    }

    public static Long getUserId() {
        return userId;
    }

    public static int getUserType() {
        return userType;
    }

    public static void setShopId(Long shopId) {
        mUserInfo.shopId = shopId;
    }

    public static void setUserId(Long userId) {
        mUserInfo.userId = userId;
    }

    public static void setUserType(int userType) {
        mUserInfo.userType = userType;
    }


}
