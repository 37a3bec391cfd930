/*
 * Wraps the AuthnHelper login SDK singleton. initAuthn configures it at application start with
 * debug mode, app credentials and a 12-second timeout. getQuickLoginToken asks for a token, and
 * handleTokenResult maps the JSON reply onto QuickLoginTokenInfo with Gson before passing it to
 * the caller's callback.
 */
package cn.dorvonor.sme.assistant.base;

import android.content.Context;

import cn.dorvonor.sme.assistant.bean.QuickLoginTokenInfo;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;

import java.util.function.Consumer;

import org.json.JSONObject;

public class AuthnLoginHelper {

    public static void initAuthn(Context baseApplication) {
        AuthnHelper helper = AuthnHelper.getInstance(baseApplication);
        helper.setDebugMode(true);
        helper.init("YOUR_APP_ID", "YOUR_APP_KEY");
        // 12000 ms is a 12-second limit on SDK requests.
        helper.setTimeOut(12000);//ms
    }

    public static void handleTokenResult(Consumer<QuickLoginTokenInfo> callback,
        JSONObject json) {
        // Gson parses the JSON's string form, so reply fields map onto QuickLoginTokenInfo by
        // matching names.
        QuickLoginTokenInfo quickLoginToken = new Gson()
            .fromJson(json.toString(), QuickLoginTokenInfo.class);
        new StringBuilder().append("getQuickLoginToken: ").append(json);
        callback.accept(quickLoginToken);
    }

    /**
     * 获取token
     */
    public static void getQuickLoginToken(Context context,
        Consumer<QuickLoginTokenInfo> callback) {
        AuthnHelper helper = AuthnHelper.getInstance(context);
        helper.getTokenImp("3", (json) -> {
            handleTokenResult(callback, json);
        }, true);
    }
}
