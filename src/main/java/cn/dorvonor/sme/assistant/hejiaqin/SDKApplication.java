/*
 * Application class that configures the AuthnHelper login SDK at start-up and, on request,
 * initializes the SDK behind SDKInitializer with a login token. onCreate runs initAuthnHelper, and
 * a later call to init asks AuthnLoginHelper for a quick-login token. On success, init hands that
 * token to initHeJiaQin. initHeJiaQin builds an SDKConfiguration that carries the token and a
 * supplier that fetches a fresh token through AuthnHelper whenever the SDK asks for one, then
 * passes the configuration to SDKInitializer.initialize.
 */
package cn.dorvonor.sme.assistant.hejiaqin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.dorvonor.sme.assistant.base.AuthnLoginHelper;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.evrerel.universalapp.sdk.SDKCloudStatus;
import com.evrerel.universalapp.sdk.SDKConfiguration;
import com.evrerel.universalapp.sdk.SDKInitializer;
import com.google.gson.Gson;
import com.luck.picture.lib.utils.ToastUtils;

import io.reactivex.Observable;

public class SDKApplication extends MultiDexApplication {
    private static final String TAG = "SDKApplication";

    public static String token = "YOUR_TOKEN";

    /**
     * 初始化AuthnHelper
     */
    public static void initAuthnHelper(Context context) {
        // 获取AuthnHelper实例，SDK中的核心类
        final AuthnHelper authnHelper = AuthnHelper.getInstance(context);
        // Debug mode and the 12000 timeout apply to the token requests made through this helper.
        authnHelper.setDebugMode(true);
        //change AppID & AppKey here.
        authnHelper.init("YOUR_APP_ID", "YOUR_APP_KEY");
        authnHelper.setTimeOut(12000);
    }

    /**
     * 初始化和家亲SDK
     */
    public static void initHeJiaQin(Application application, String gszzToken) {
        SDKConfiguration configuration = new SDKConfiguration();
        // Each time the SDK needs a third-party token, this supplier asks AuthnHelper for one and
        // parses the result with Gson into the bean package's QuickLoginTokenInfo. A null token is
        // emitted as an empty string, so the stream still receives a value.
        configuration.setThirdTokenInstance(() -> Observable.create(emitter -> AuthnHelper.getInstance(application).getTokenImp("3", (result) -> {
            cn.dorvonor.sme.assistant.bean.QuickLoginTokenInfo tokenInfo = new Gson().fromJson(result.toString(), cn.dorvonor.sme.assistant.bean.QuickLoginTokenInfo.class);
            if (tokenInfo.token == null) {
                emitter.onNext("");
            } else {
                emitter.onNext(tokenInfo.token);
            }
        }, true)));
        // 设置应用渠道Id
        configuration.setChannelId("YOUR_CHANNEL_ID");
        // 设置应用密钥
        configuration.setSecretKey("YOUR_SECRET_KEY");
        // 设置应用部署的标识
        configuration.setEnv("release_xianshang");
        //设置该APP请求智慧网络的标识
        configuration.setAppRequestDevice("GDYDeQSDK");
        configuration.setRoomVisible(true);
        configuration.setCanShare(false);
        //设置是否开启日志,第一个参数设置是否开启日志,第二个参数设置是否写入本地
        configuration.setDebugable(true, true);
        //设置应用名称
        configuration.setAppName("YDeQ");
        // gszzToken is the token that init took from the quick-login result.
        configuration.setThirdToken(gszzToken);
        configuration.setModifyDeviceNameOpen(true);
        configuration.setCloudStatus(SDKCloudStatus.VERITFY);
        //设置了应用的渠道id,回调加密的Key,应用部署环境,应用类型等配置
        SDKInitializer.initialize(application, configuration);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void test(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        RxPermissionsUtil.Builder builder = new RxPermissionsUtil.Builder();
        builder.setPermissions(Manifest.permission.READ_PHONE_NUMBERS)
                .setContext(context)
                .setCallback(() -> {
                    String line1Number = "getLine1Number: " + tm.getLine1Number();
                    String networkOperatorName = "getNetworkOperatorName: " + tm.getNetworkOperatorName();
                    String simOperatorName = "getSimOperatorName: " + tm.getSimOperatorName();
                    String simOperator = "getSimOperator: " + tm.getSimOperator();
                }).show2();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here makes classes from secondary dex files loadable before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Configures AuthnHelper at start-up, before initHeJiaQin's token supplier can ask it for
        // tokens.
        super.onCreate();
        // 初始化登录鉴权SDK
        initAuthnHelper(this);

        SDKConfiguration configuration = new SDKConfiguration();
        // 设置应用渠道Id
        configuration.setChannelId("YOUR_CHANNEL_ID");
        // 设置应用密钥
        configuration.setSecretKey("YOUR_SECRET_KEY");
        // 设置应用部署的标识
        configuration.setEnv("release_xianshang");
        //设置该APP请求智慧网络的标识
        configuration.setAppRequestDevice("SdkQwzn");
        configuration.setRoomVisible(true);
        configuration.setCanShare(true);
        //设置是否开启日志,第一个参数设置是否开启日志,第二个参数设置是否写入本地
        configuration.setDebugable(true, true);
    }

    /**
     * 获取授权临时token
     */
    public static void init(Application application) {
        // Only resultCode "103000" with a non-null token goes on to initHeJiaQin; any other code,
        // or that code with a null token, falls through and shows resultDesc as a toast.
        AuthnLoginHelper.getQuickLoginToken(application, (result) -> {
            if ("103000".equals(result.resultCode)) {
                // 登录成功，获得token
                String token = result.token;
                if (token != null) {
                    initHeJiaQin(application, token);
                    return;
                }
            }
            // 获取失败
            ToastUtils.showToast(application, result.resultDesc);
        });
    }
}
