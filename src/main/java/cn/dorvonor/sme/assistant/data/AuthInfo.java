/*
 * Holds the session's access and refresh tokens, their expiry strings and a refresh time as static
 * fields shared across the process. logout ends the session: it saves the stored account with
 * auto-login off, resets the user and platform holders, drops both tokens and then opens
 * MainActivity.
 */
package cn.dorvonor.sme.assistant.data;

import cn.dorvonor.sme.assistant.page.login.model.AccountModel;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.utils.GlobalApp;
import cn.dorvonor.sme.assistant.utils.Utils;

public class AuthInfo {
    private static String accessToken;
    private static String accessTokenExpiresIn;
    private static String refreshToken;
    private static String refreshTokenExpiresIn;
    private static long refreshTime;

    public static void logout(String reason) {
        // With no saved record a fresh AccountModel is used, so auto-login is still stored as off.
        AccountModel accountModel = Utils.readObject("key-user-login", AccountModel.class);
        if (null == accountModel) {
            accountModel = new AccountModel();
        }
        accountModel.setAutoLogin(false);
        Utils.saveObject("key-user-login", accountModel);
        mUserInfo.reset();
        PlatformData.reset();
        // Only the two tokens are nulled; the expiry strings and refreshTime keep their last
        // values until set again.
        accessToken = null;
        refreshToken = null;
        // Navigation comes last, after all session state has been cleared, and uses the
        // application context from GlobalApp.
        MainActivity.open(GlobalApp.getContext());
    }



    public static String getAccessToken() {
        return accessToken;
    }

    public static String getAccessTokenExpiresIn() {
        return accessTokenExpiresIn;
    }

    public static long getRefreshTime() {
        return refreshTime;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static String getRefreshTokenExpiresIn() {
        return refreshTokenExpiresIn;
    }

    public static void setAccessToken(String accessToken) {
        AuthInfo.accessToken = accessToken;
    }

    public static void setAccessTokenExpiresIn(String accessTokenExpiresIn) {
        AuthInfo.accessTokenExpiresIn = accessTokenExpiresIn;
    }

    public static void setRefreshTime(long refreshTime) {
        AuthInfo.refreshTime = refreshTime;
    }

    public static void setRefreshToken(String refreshToken) {
        AuthInfo.refreshToken = refreshToken;
    }

    public static void setRefreshTokenExpiresIn(String refreshTokenExpiresIn) {
        AuthInfo.refreshTokenExpiresIn = refreshTokenExpiresIn;
    }


}
