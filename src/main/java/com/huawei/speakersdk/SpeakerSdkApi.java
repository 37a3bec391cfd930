/*
 * Static entry point to the SDK. init seeds two stored random values, starts file logging when
 * permitted and builds the HTTPS clients on a background thread. licAgreement and startLogin both
 * wait for ConfigManager's config check, then show the agreement dialog or hand the login
 * parameters to the LoginManager2 singleton and open CoverActivity. unInit releases the
 * network-config singletons and clears login data.
 */
package com.huawei.speakersdk;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import com.huawei.speakersdk.config.ConfigCallback;
import com.huawei.speakersdk.config.ConfigManager;
import com.huawei.speakersdk.http.CertificateLoader;
import com.huawei.speakersdk.http.HttpClientManager;
import com.huawei.speakersdk.login.AgreementCallback;
import com.huawei.speakersdk.login.AgreementDialog;
import com.huawei.speakersdk.login.CoverActivity;
import com.huawei.speakersdk.login.LoginDataCallback;
import com.huawei.speakersdk.login.LoginManager2;
import com.huawei.speakersdk.login.NetworkUtil;
import com.huawei.speakersdk.login.SharedPreferencesUtil;
import com.huawei.speakersdk.netconfig.NetConfigClient;
import com.huawei.speakersdk.netconfig.NetConfigManager;
import com.huawei.speakersdk.netconfig.common.util.ParamValidator;
import com.huawei.speakersdk.netconfig.common.util.SecurityUtils;

public class SpeakerSdkApi {
    private static final String TAG = "SpeakerSdkApi";

    /**
     * Number of random bytes stored, Base64-encoded, under the preference key "i".
     */
    private static final int RANDMON_NUMBER_SIZE = 16;

    /**
     * Length of the random string stored under the preference key "s3".
     */
    private static final int RANDMON_LENGTH = 64;

    public static void init(final Context context) {
        if (!ParamValidator.isValid(context)) {
            return;
        }
        // Each value is generated only when its key is absent or empty, so repeated init calls
        // keep the first stored values.
        if ("".equals(SharedPreferencesUtil.getPreference(context, "i", ""))) {
            SharedPreferencesUtil.putPreference(context, "i",
                    Base64.encodeToString(SecurityUtils.generateRandomBytes(RANDMON_NUMBER_SIZE), Base64.DEFAULT));
        }

        if ("".equals(SharedPreferencesUtil.getPreference(context, "s3", ""))) {
            SharedPreferencesUtil.putPreference(context, "s3", SecurityUtils.generateRandomString(RANDMON_LENGTH));
        }
        SdkLogger.debug(TAG, "startLogin init");
        // File logging is initialised only when checkPermissionSD succeeds, but SdkLogger calls
        // still reach LogToFile either way.
        if (LogToFile.getInstance().checkPermissionSD(context)) {
            LogToFile.getInstance().init();
        }
        // Certificates must be loaded before HttpClientManager.init because each client's socket
        // factory reads them. Running both in one thread keeps that order, but the thread is not
        // joined, so init returns before the clients exist.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertificateLoader.loadCertificates(context);
                HttpClientManager.getInstance().init(context);
            }
        }).start();
        // Passing null starts the config check with no completion callback.
        ConfigManager.getInstance().checkConfig(null);
    }

    public static void licAgreement(final Context context, final String scope, final AgreementCallback callback) {
        if (!ParamValidator.isValid(context, callback)) {
            SdkLogger.error(TAG, "licAgreement,参数不合法");
            return;
        }
        // 检测配置
        ConfigManager.getInstance().checkConfig(new ConfigCallback() {
            @Override
            public void onConfigReady(boolean result) {
                // A false result is only logged, and the dialog is shown either way.
                if (!result) {
                    SdkLogger.error(TAG, "服务器没有配置文件,读取本地配置文件");
                }
                AgreementDialog.showAgreementDialog(context, scope, callback);
            }
        });
    }

    public static void startLogin(final Context context, final String idTokenStr, final byte[] sessionBytes,
                                  final String idToken, final String scope, final LoginDataCallback callback) {
        // Only context, idTokenStr, sessionBytes and callback are checked here; idToken and scope
        // pass through unchecked.
        if (!ParamValidator.isValid(context, idTokenStr, sessionBytes, callback)) {
            SdkLogger.error(TAG, "startLogin,参数不合法");
            return;
        }
        // Without a network the user sees a toast, and the callback is not invoked here.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            SdkLogger.debug(TAG, "网络未连接");
            Toast.makeText(context, "网络未连接，请连接网络", Toast.LENGTH_LONG).show();
            return;
        }

        // 检测配置
        ConfigManager.getInstance().checkConfig(new ConfigCallback() {
            @Override
            public void onConfigReady(boolean result) {
                if (!result) {
                    SdkLogger.error(TAG, "服务器没有配置文件,读取本地配置文件");
                }
                // When LoginManager2 already reports its data ready, nothing is set and no
                // activity starts, so this call's callback is never registered.
                boolean isLogging = LoginManager2.getInstance().isDataReady();
                SdkLogger.debug(TAG, "startLogin ** isLogging : " + isLogging);
                if (!isLogging) {
                    // 设置登陆参数
                    LoginManager2 manager = LoginManager2.getInstance();
                    manager.setSessionBytes(sessionBytes);
                    // idTokenStr goes into the refresh-token slot, while idToken goes into the
                    // ID-token slot.
                    manager.setRefreshToken(idTokenStr);
                    manager.setIdToken(idToken);
                    manager.setScope(scope);
                    manager.setDataCallback(callback);
                    // The Intent carries no extras, so the login parameters reach the login flow
                    // only through the LoginManager2 singleton set above.
                    Intent intent = new Intent(context, CoverActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * HTTP clients and loaded certificate bytes stay in their static maps after this call.
     */
    public static void unInit() {
        SdkLogger.debug(TAG, "unInit");
        NetConfigClient.getInstance().release();
        NetConfigManager.getInstance().release();
        LoginManager2.getInstance().clearLoginData();
    }

    private SpeakerSdkApi() {
    }

}
