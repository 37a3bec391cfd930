/*
 * Sets up the EasyHttp stack once and then turns each server call into a request tied to a
 * LifecycleOwner, reached through a single shared instance. init builds the server URL and stores
 * it in a shared HttpConfig. It then builds an OkHttpClient around an AuthenticatorRequest
 * interceptor and an HttpAuthenticator that read that config, and registers a global interceptor
 * that adds cuType, clientNonce and Accept-Language to every request. Most public request methods
 * follow one pattern: check that init ran and that a listener exists, hand the request object to
 * EasyHttp.post (or EasyHttp.get) bound to the owner, and start it. If anything throws, the
 * exception is passed to the listener's onFail and the method returns null. updateConfig and
 * updateUserAuth later push new settings into the same config instance that the client's
 * interceptor and authenticator use.
 */
package com.belvilor.http;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.belvilor.http.authentication.AcHttpDigest;
import com.belvilor.http.authentication.AuthenticatorRequest;
import com.belvilor.http.authentication.HttpAuthenticator;
import com.belvilor.http.authentication.HttpConfig;

import com.belvilor.http.model.RequestHandler;
import com.belvilor.http.protocol.Imageverification.GetVerificationApi;
import com.belvilor.http.protocol.Imageverification.VerificationBean;
import com.belvilor.http.protocol.Login.LoginRecordApi;
import com.belvilor.http.protocol.Login.LoginRecordResponse;
import com.belvilor.http.protocol.Login.RefreshTokenApi;
import com.belvilor.http.protocol.Login.RefreshTokenResponse;
import com.belvilor.http.protocol.Login.UserLogin;
import com.belvilor.http.protocol.Login.UserLoginApi;
import com.belvilor.http.protocol.Loginout.UserLoginOutApi;
import com.belvilor.http.protocol.alarm.alarmCheck.AlarmCheckApi;
import com.belvilor.http.protocol.alarm.alarmCheck.AlarmConfirmApi;
import com.belvilor.http.protocol.alarm.alarmGroup.AlarmGroupApi;
import com.belvilor.http.protocol.alarm.alarmGroup.AlarmGroupResponse;
import com.belvilor.http.protocol.alarm.alarmList.AlarmListApi;
import com.belvilor.http.protocol.alarm.alarmList.AlarmListResponse;
import com.belvilor.http.protocol.alarm.alarmList.AlarmSearch;
import com.belvilor.http.protocol.alarm.alarmPush.AlarmPushListApi;
import com.belvilor.http.protocol.alarm.alarmType.AlarmTypeApi;
import com.belvilor.http.protocol.alarm.alarmType.AlarmTypeResponse;
import com.belvilor.http.protocol.alarm.alarmUrl.AlarmSnapUrlApi;
import com.belvilor.http.protocol.alarm.alarmUrl.AlarmSnapUrlResponse;
import com.belvilor.http.protocol.alarm.deviceAlarm.DeviceAlarmApi;
import com.belvilor.http.protocol.alarm.deviceAlarm.DeviceAlarmResponse;
import com.belvilor.http.protocol.audiotalk.AudioTalkApi;
import com.belvilor.http.protocol.base.BaseBean;
import com.belvilor.http.protocol.base.PageInfo;
import com.belvilor.http.protocol.camera.CameraDetailInfoResponse;
import com.belvilor.http.protocol.camera.CameraInfoDetailApi;
import com.belvilor.http.protocol.camera.ChangeCameraInfoApi;
import com.belvilor.http.protocol.cameralocation.CameraLocationApi;
import com.belvilor.http.protocol.cameralocation.CameraLocationBean;
import com.belvilor.http.protocol.device.DeviceTree;
import com.belvilor.http.protocol.device.DeviceTreeNodeLocationApi;
import com.belvilor.http.protocol.device.DeviceTreeNodeLocationResponse;
import com.belvilor.http.protocol.device.DeviceTtreeApi;
import com.belvilor.http.protocol.device.SyncDeviceStatusApi;
import com.belvilor.http.protocol.device.SyncDeviceStatusResponse;
import com.belvilor.http.protocol.favorites.CatalogAddRequestApi;
import com.belvilor.http.protocol.favorites.CatalogAddResponse;
import com.belvilor.http.protocol.favorites.CatalogDeleteRequestApi;
import com.belvilor.http.protocol.favorites.CollectRequestApi;
import com.belvilor.http.protocol.favorites.FavoriteCameraListApi;
import com.belvilor.http.protocol.favorites.FavoriteGroupListResponse;
import com.belvilor.http.protocol.favorites.FavoritesGroupRequestApi;
import com.belvilor.http.protocol.live.LiveApi;
import com.belvilor.http.protocol.live.LiveBean;
import com.belvilor.http.protocol.messageverification.GetVerificationSmsApi;
import com.belvilor.http.protocol.messageverification.GetVerificationSmsApiNew;
import com.belvilor.http.protocol.messageverification.MessageSendJudgeBean;
import com.belvilor.http.protocol.messageverification.MessageSendJudgeRequestApi;
import com.belvilor.http.protocol.passwordrule.PasswordRuleApi;
import com.belvilor.http.protocol.passwordrule.PasswordRuleBean;
import com.belvilor.http.protocol.permission.UserPermissionCodeApi;
import com.belvilor.http.protocol.permission.UserPermissionListResponse;
import com.belvilor.http.protocol.preset.PresetAddRequest;
import com.belvilor.http.protocol.preset.PresetAddResponse;
import com.belvilor.http.protocol.preset.PresetDeleteRequest;
import com.belvilor.http.protocol.preset.PresetModifyRequest;
import com.belvilor.http.protocol.preset.PresetQueryRequest;
import com.belvilor.http.protocol.preset.PresetQueryResponse;
import com.belvilor.http.protocol.ptz.DeviceAzimuthApi;
import com.belvilor.http.protocol.ptz.DeviceAzimuthResponse;
import com.belvilor.http.protocol.ptz.PTZControlApi;
import com.belvilor.http.protocol.record.CameraBean;
import com.belvilor.http.protocol.record.RecordAlarmListExApi;
import com.belvilor.http.protocol.record.RecordBean;
import com.belvilor.http.protocol.record.RecordListApi;
import com.belvilor.http.protocol.record.RecordListBean;
import com.belvilor.http.protocol.record.RecordUrlApi;
import com.belvilor.http.protocol.record.RecordUrlBean;
import com.belvilor.http.protocol.record.SearchInfo;
import com.belvilor.http.protocol.record.VodInfo;
import com.belvilor.http.protocol.resetUserInfo.RestAliasApi;
import com.belvilor.http.protocol.resetpassword.ChangePasswordApi;
import com.belvilor.http.protocol.resetpassword.PasswordRestApi;
import com.belvilor.http.protocol.resetpassword.PasswordRestApiNew;
import com.belvilor.http.protocol.restPhoneNumber.CheckPhoneNumberSmsApi;
import com.belvilor.http.protocol.restPhoneNumber.RestPhoneNumberApi;
import com.belvilor.http.protocol.restPhoneNumber.RestPhoneNumberApiNew;
import com.belvilor.http.protocol.restPhoneNumber.RestPhoneNumberVerApi;
import com.belvilor.http.protocol.restPhoneNumber.RestPhoneNumberVerApiNew;
import com.belvilor.http.protocol.searchcamera.SearchCameraListApi;
import com.belvilor.http.protocol.searchcamera.SearchDevicesBlurryListApi;
import com.belvilor.http.protocol.searchcamera.SearchDevicesBlurryResponse;
import com.belvilor.http.protocol.snap.DevSanpApi;
import com.belvilor.http.protocol.snap.DevSnapListApi;
import com.belvilor.http.protocol.snap.DevSnapListResponse;
import com.belvilor.http.protocol.soft.LocationReportApi;
import com.belvilor.http.protocol.soft.SoftDeviceResponse;
import com.belvilor.http.protocol.soft.SoftListApi;
import com.belvilor.http.util.LocationLanguageUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnTokenErrorListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 对外接口，使用单例模式
 */

public class BelvilorApi {

    /**
     * 连接超时时间，秒
     */
    public static int HTTP_REQUEST_TIMEOUT = 60;

    /**
     * 重试次数，重试间隔
     */
    public static int NUMBER_OF_RETRIES = 1;

    /**
     * Retry interval passed to setRetryTime during init. Like HTTP_REQUEST_TIMEOUT and
     * NUMBER_OF_RETRIES, it is read only while init runs, so changing this public static
     * afterwards does not alter the configuration EasyConfig already installed.
     */
    public static int NUMBER_OF_TIME = 1_000;

    /**
     * Holds the application context taken from the argument to init, not the caller's context
     * itself, so the long-lived singleton does not keep an Activity reachable; it is also the
     * context RequestHandler is built with.
     */
    private Context mContext;

    /**
     * Created anew on every init call and installed as the EasyHttp handler; the optional
     * token-error listener is attached to this instance, so a later init without a listener leaves
     * the new handler without one.
     */
    private RequestHandler requestHandler;

    private BelvilorApi() {
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does
     * once, so getInstance needs no locking; the field is public, so it can also be read directly.
     */
    public static class SingletonHolder {
        public static final BelvilorApi instance = new BelvilorApi();

        private SingletonHolder() {
        }
    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static BelvilorApi getInstance() {
        // Returns the same object on every call; it is unusable for requests until init has run on
        // it.
        return SingletonHolder.instance;
    }


    /**
     * Read by init when it calls setLogEnabled, and by setException; setEnableLog must therefore
     * be called before init for the flag to reach the EasyHttp configuration.
     */
    private boolean log;

    /**
     * 每个请求附带的 clientNonce 参数
     */
    private String clientNonce;


    /**
     * 初始化sdk
     */
    public void init(Context context, String ip, int port) {
        // Delegates with a null token-error listener, which the four-argument overload treats as
        // none to register.
        init(context, ip, port, null);
    }

    /**
     * 初始化sdk 设置token失效的监听
     */
    public void init(Context context, String ip, int port, OnTokenErrorListener onTokenErrorListener) {
        // Keeps only the application context, so passing an Activity here is fine; a null context
        // throws a NullPointerException out of init, because this overload catches nothing.
        mContext = context.getApplicationContext();
        // The handler is built before the URL and client exist; it only needs the context here and
        // is wired into EasyConfig further down.
        requestHandler = new RequestHandler(mContext);
        // Skips registration on null, so the handler keeps whatever default token-error behaviour
        // RequestHandler has.
        if (onTokenErrorListener != null) {
            requestHandler.setOnTokenErrorListener(onTokenErrorListener);
        }
        //初始化语系
        LocationLanguageUtils.getInstance().getLocationLanguage();
        String url = 10002 == port ? "https://" + ip + ":" + port : "http://" + ip + ":" + port;
        // Continues with the private overload, which stores the URL in the shared config, builds
        // the client and marks the SDK initialised.
        init(url);
    }

    /**
     * 初始化网络请求配置
     *
     * @param url 服务器地址，http(s):// + ip + ":" + port
     */
    private void init(String url) {
        authenticatorRequest = new AuthenticatorRequest(httpConfig);
        httpAuthenticator = new HttpAuthenticator(httpConfig);
        // 自定义配置
        updateConfig(new HttpConfig.Builder()
                // 服务器地址
                .httpUrl(url)
                .build());
        // Rebuilt after updateConfig so the interceptor and authenticator wired into the client
        // below hold the config that now carries the URL; these two instances are the ones later
        // updateConfig calls reach.
        authenticatorRequest = new AuthenticatorRequest(httpConfig);
        httpAuthenticator = new HttpAuthenticator(httpConfig);
        // 初始化网络请求框架，必须首先执行这个初始化方法
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HTTP_REQUEST_TIMEOUT * 2, TimeUnit.SECONDS)
                .addInterceptor(authenticatorRequest)
                .authenticator(httpAuthenticator)
                .retryOnConnectionFailure(true);
        // The builder above uses HTTP_REQUEST_TIMEOUT for connect and write and twice that for
        // read, so the default 60 gives 120 seconds of read time; the TLS socket factory and trust
        // manager are applied as a pair, and only when the shared config holds a factory.
        if (httpConfig.sslSocketFactory != null) {
            builder.sslSocketFactory(httpConfig.sslSocketFactory, httpConfig.x509TrustManager);
        }

        // Without a verifier in the config, OkHttp's default hostname verification stays in
        // effect.
        if (httpConfig.hostnameVerifier != null) {
            builder.hostnameVerifier(httpConfig.hostnameVerifier);
        }

        // A custom DNS resolver is used only if the config supplies one; otherwise the client's
        // default resolver stays.
        if (httpConfig.dns != null) {
            builder.dns(httpConfig.dns);
        }
        // Installs the built client together with the server, handler, interceptor and retry
        // settings; the log flag, retry count and retry interval are captured at this point and
        // stay fixed until init runs again.
        EasyConfig.with(builder.build())
                .setLogEnabled(log)
                .setServer(new IRequestServer() {
                    @Override
                    public String getHost() {
                        // Returns the URL captured from the init argument; EasyHttp joins this
                        // host with each api object's path, so every request goes to the same
                        // server.
                        return url;
                    }

                    @Override
                    public BodyType getType() {
                        // Every request sent through this server uses a JSON body.
                        return BodyType.JSON;
                    }
                })
                .setHandler(requestHandler)
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void intercept(String url, String method, HttpParams params, HttpHeaders headers) {
                        // Runs before each request, so the value put here is whatever clientNonce
                        // holds at send time, null included; a value set with setClientNonce
                        // reaches the next request without a new init.
                        params.put("cuType", 3);
                        params.put("clientNonce", clientNonce);
                        // The language header is computed again for every request, so after
                        // updateLanguage the next request carries the refreshed value.
                        headers.put("Accept-Language", (LocationLanguageUtils.getInstance()).headerString());
                    }
                })
                .setRetryCount(NUMBER_OF_RETRIES)
                .setRetryTime(NUMBER_OF_TIME)
                .into();
        // Set only after EasyConfig has been installed, so checkIsInit passes only once the whole
        // setup above has finished without throwing.
        isInit = true;
    }


    private boolean isInit;

    /**
     * 检查是否初始化
     */
    private void checkIsInit() {
        // Used by check before every request method; the exception thrown here is caught by those
        // methods and sent to the listener rather than escaping to the caller.
        if (!isInit) {
            throw new IllegalStateException("you should init sdk first.");
        }
    }

    /**
     * Shared configuration: the first updateConfig call stores the given object, and later calls
     * merge into it instead of replacing it. The client's interceptor and authenticator therefore
     * go on reading one instance, and init reads its TLS, hostname and DNS options from it.
     */
    private HttpConfig httpConfig;
    /**
     * Both are created in init around httpConfig; updateConfig calls setHttpConfig on them again
     * so new credentials reach the client built earlier.
     */
    private AuthenticatorRequest authenticatorRequest;
    private HttpAuthenticator httpAuthenticator;

    /**
     * 更新配置。适用于token更新时候，用户名密码更新，如果使用httpDigest，需要更新httpConfig
     *
     * @param config 配置项，不能为空
     */
    public void updateConfig(HttpConfig config) {
        // First call: the given object itself becomes the shared config, so a caller who later
        // changes that builder output changes the shared config too.
        if (httpConfig == null) {
            httpConfig = config;
        } else {
            // Later calls merge the new values into the existing instance; which fields survive
            // depends on HttpConfig.updateFrom.
            httpConfig.updateFrom(config);
        }
        // 更新httpAuthenticator
        if (authenticatorRequest != null) {
            // Null before init has created them, so an updateConfig before init only touches
            // httpConfig, and init then picks that config up.
            authenticatorRequest.setHttpConfig(httpConfig);
        }
        if (httpAuthenticator != null) {
            httpAuthenticator.setHttpConfig(httpConfig);
        }
    }

    /**
     * 更新用户认证
     *
     * @param userName 用户名
     * @param password 密码
     */
    public void updateUserAuth(String userName, String password) {
        // Throws straight to the caller instead of using a listener, since this method has none;
        // init must have run first.
        if (!isInit) {
            throw new IllegalStateException("you should init sdk first.");
        }

        // Builds a config holding only the digest type USER, the user name and the password;
        // merging it through updateConfig keeps the URL set by init, as far as updateFrom leaves
        // unset fields alone.
        HttpConfig config = new HttpConfig.Builder()
                .httpDigest(new AcHttpDigest(AcHttpDigest.Type.USER))
                .userName(userName)
                .password(password)
                .build();
        // After this call the client's interceptor and authenticator use the new credentials on
        // later requests without rebuilding the OkHttpClient.
        updateConfig(config);
    }

    /**
     * 获取clientNonce
     *
     * @return clientNonce
     */
    public String getClientNonce() {
        // Returns the value last given to setClientNonce, or null if it was never set.
        return clientNonce;
    }

    /**
     * Takes effect on the next request, because the global interceptor reads this field each time
     * a request is sent.
     */
    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    /**
     * Only affects EasyHttp logging if called before init; setException reads the flag on every
     * call.
     */
    public void setEnableLog(boolean log) {
        this.log = log;
    }


    /**
     * 错误情况处理
     */
    private void check(OnHttpListener listener) {
        // Init is checked before the listener, so when both are missing the exception reports the
        // missing init.
        checkIsInit();
        checkCallBack(listener);
    }

    /**
     * 检查回调
     */
    private void checkCallBack(OnHttpListener listener) {
        // A null listener is refused here, and setException then has nobody to notify, so the
        // caller only sees the null return.
        if (null == listener) {
            throw new IllegalStateException("callback cannot be null.");
        }
    }

    /**
     * 处理检查时的异常
     */
    private void setException(OnHttpListener listener, Exception e) {
        // The exception reaches the caller only through onFail, called at once on the calling
        // thread; with a null listener it is dropped.
        if (listener != null) {
            listener.onFail(e);
        }
        if (log) {
            e.getMessage();
        }
    }

    /**
     * 语系变化时,调用该方法
     */
    public void updateLanguage() {
        // Runs the same language lookup init performs, so the Accept-Language header added later
        // follows the device's current setting.
        LocationLanguageUtils.getInstance().getLocationLanguage();
    }


    /**
     * 通用 GET 请求
     */
    public GetRequest get(LifecycleOwner owner, IRequestApi api, OnHttpListener listener) {
        // Generic GET for any IRequestApi; it follows the same check, build and start steps as the
        // typed request methods below.
        GetRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            // The request is bound to the owner's lifecycle through EasyHttp, so what happens when
            // that owner is destroyed is decided by the library.
            request = EasyHttp.get(owner)
                    .api(api);
            // Starts the request and returns what request(listener) hands back; the response
            // arrives later through the listener.
            return request.request(listener);
        } catch (Exception e) {
            // Catches the IllegalStateException from check as well as anything EasyHttp throws
            // while building; for example, calling before init makes onFail run with "you should
            // init sdk first." and the method returns null.
            setException(listener, e);
            return null;
        }
    }

    /**
     * 通用 POST 请求
     */
    public PostRequest post(LifecycleOwner owner, IRequestApi api, OnHttpListener listener) {
        // Generic POST for any IRequestApi; every typed method below is this same flow with a
        // narrower listener type.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(api);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


/*
  登录
*/

    /**
     * 用户登录接口
     */
    public PostRequest userLogin(LifecycleOwner owner, UserLoginApi userLoginApi, OnHttpListener<UserLogin> listener) {
        // Posts the caller's UserLoginApi unchanged; the listener is typed to UserLogin, and a
        // missing init or null listener ends in the shared failure path.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(userLoginApi);//请求参数
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 用户注销登录接口
     */
    public PostRequest userLoginOut(LifecycleOwner owner, UserLoginOutApi userLoginOutApi, OnHttpListener<BaseBean> listener) {
        // Same check, post and start flow as userLogin; the listener is typed to BaseBean.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(userLoginOutApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 获取登录历史记录
     */
    public PostRequest getLoginHistory(LifecycleOwner owner, LoginRecordApi loginRecordApi, OnHttpListener<LoginRecordResponse> listener) {
        // Posts the caller-filled LoginRecordApi as given; the result is typed as
        // LoginRecordResponse.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(loginRecordApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }

    }

    /**
     * 刷新 token
     */
    public PostRequest refreshToken(LifecycleOwner owner, RefreshTokenApi refreshTokenApi, OnHttpListener<RefreshTokenResponse> listener) {
        // Goes through the same client and global interceptor as any other call, so cuType,
        // clientNonce and the language header are attached to the refresh request too.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(refreshTokenApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }

    }




    /*
    获取验证码
     */

    /**
     * 发送短信验证码
     */
    @Deprecated
    public PostRequest getVerificationSms(LifecycleOwner owner, GetVerificationSmsApi getVerificationSmsApi, OnHttpListener<BaseBean> listener) {
        // Marked deprecated; getVerificationSmsNew follows the same flow with
        // GetVerificationSmsApiNew.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(getVerificationSmsApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }



    /*
     *设备的请求
     **/


    /**
     * 获取设备树
     *
     * @param type      类型
     * @param parentId  节点id
     * @param subUserId 下级账号id
     */
    public PostRequest getDeviceTree(LifecycleOwner owner, int type, String parentId, String subUserId, OnHttpListener<DeviceTree> listener) {
        // Builds the DeviceTtreeApi itself from the three values rather than taking a prepared
        // request object; null parentId or subUserId go to the setters as given.
        PostRequest request = null;
        try {
            check(listener);
            request = EasyHttp.post(owner)
                    .api(new DeviceTtreeApi()
                            .setType(type)
                            .setParentId(parentId)
                            .setSubUserId(subUserId));
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 获取设备树，类型为 1
     *
     * @param parentId  节点id
     * @param subUserId 下级账号id
     */
    public PostRequest getDeviceTree(LifecycleOwner owner, String parentId, String subUserId, OnHttpListener<DeviceTree> listener) {
        // Fixes the type argument to 1 and forwards the other arguments unchanged, so both
        // overloads share one check and catch path.
        return getDeviceTree(owner, 1, parentId, subUserId, listener);
    }

    /**
     * 语音对讲 URL
     */
    public PostRequest getAudioTalkUrl(LifecycleOwner owner, String cameraId, OnHttpListener<LiveBean> listener) {
        // Only the camera id is set on AudioTalkApi; the listener uses LiveBean, the same result
        // type getLiveUrl uses.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(new AudioTalkApi().setCameraId(cameraId));
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 重置密码
     */
    @Deprecated
    public PostRequest resetPassword(LifecycleOwner owner, PasswordRestApi passwordRestApi, OnHttpListener<BaseBean> listener) {
        // Marked deprecated; resetPasswordNew sends PasswordRestApiNew through the same flow.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(passwordRestApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 修改密码
     */
    public PostRequest changePassword(LifecycleOwner owner, ChangePasswordApi changePasswordApi, OnHttpListener<BaseBean> listener) {
        // Sends the caller's ChangePasswordApi as given. Credentials held by the shared config
        // change only through updateUserAuth or updateConfig, not through this call.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(changePasswordApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * PTZ指令控制
     */
    public PostRequest ptzControl(LifecycleOwner owner, PTZControlApi ptzControlApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's PTZControlApi as given; the listener is typed to BaseBean.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(ptzControlApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * ptz当前角度
     */
    public PostRequest getDeviceAzimuth(LifecycleOwner owner, DeviceAzimuthApi deviceAzimuthApi, OnHttpListener<DeviceAzimuthResponse> listener) {
        // Posts the caller's DeviceAzimuthApi; the result is typed as DeviceAzimuthResponse.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(deviceAzimuthApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 根据关键字模糊搜索设备树
     */
    public PostRequest searchDeviceTreeBlurryList(LifecycleOwner owner, SearchDevicesBlurryListApi searchDevicesBlurryListApi, OnHttpListener<SearchDevicesBlurryResponse> listener) {
        // The keyword and paging live inside the caller's SearchDevicesBlurryListApi; this method
        // only sends it.
        try {
            // 检查必须选项
            check(listener);
            PostRequest request = EasyHttp.post(owner)
                    .api(searchDevicesBlurryListApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

 /*
 直播
  */

    /**
     * 实时直播 URL
     */
    public PostRequest getLiveUrl(LifecycleOwner owner, String cameraId, int streamType, OnHttpListener<LiveBean> listener) {

        // Camera id and stream type are copied into a new LiveApi; the stream type int is sent as
        // given, with no range check here.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner).api(new LiveApi()
                    .setCameraId(cameraId)
                    .setStreamType(streamType));
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /*
   录像相关
   */

    /**
     * 查询录像列表接口
     */
    public PostRequest getRecordList(LifecycleOwner owner, PageInfo pageInfo, SearchInfo searchInfo, String cameraId, OnHttpListener<RecordBean> listener) {
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            // Wraps the single camera id in a one-element list, because RecordListApi takes a
            // camera list; for cameraId "c1" the request carries [CameraBean("c1")].
            List<CameraBean> cameraList = new ArrayList<>();
            CameraBean bean = new CameraBean(cameraId);
            cameraList.add(bean);
            request = EasyHttp.post(owner)
                    .api(new RecordListApi()
                            .setPageInfo(pageInfo)
                            .setSearchInfo(searchInfo)
                            .setCameraList(cameraList));
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 录像 URL 接口
     */
    public PostRequest getRecordUrl(LifecycleOwner owner, String cameraId, String streamType, String recordType, String urlType, String setType, VodInfo vodInfo, OnHttpListener<RecordUrlBean> listener) {
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            // Every argument goes into a new RecordUrlApi through its setters; the vodInfo object
            // is passed by reference, not copied.
            request = EasyHttp.post(owner)
                    .api(new RecordUrlApi()
                            .setCameraId(cameraId)
                            .setStreamType(streamType)
                            .setUrlType(recordType)
                            .setUrlType(urlType)
                            .setVodType(setType)
                            .setVodInfo(vodInfo));
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 根据录像记录获取点播 URL
     */
    public PostRequest getRecordUrl(LifecycleOwner owner, RecordListBean recordListBean, OnHttpListener<RecordUrlBean> listener) {
        // Builds VodInfo from six fields of the record list entry, so a record taken from
        // getRecordList can be played back without the caller assembling the request.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setBeginTime(recordListBean.getBeginTime());
        vodInfo.setEndTime(recordListBean.getEndTime());
        vodInfo.setContentId(recordListBean.getContentId());
        vodInfo.setCameraId(recordListBean.getCameraId());
        vodInfo.setLocation(recordListBean.getLocation());
        vodInfo.setNvrCode(recordListBean.getNvrCode());
        // Passes the fixed values "1" for streamType, recordType and urlType and "vod" for
        // setType; the camera id comes from the record itself, the same one copied into vodInfo.
        return getRecordUrl(owner, recordListBean.getCameraId(), "1", "1", "1", "vod", vodInfo, listener);
    }


    /*
    告警相关
     */

    /**
     * 告警列表接口
     */
    public PostRequest getAlarmList(LifecycleOwner owner, PageInfo pageInfo, AlarmSearch alarmSearch, OnHttpListener<AlarmListResponse> listener) {
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            // The api object is created and filled inside the try, so a failure while setting
            // pageInfo or alarmSearch also ends in onFail.
            AlarmListApi alarmListApi = new AlarmListApi();
            alarmListApi.setPageInfo(pageInfo);
            alarmListApi.setSearchInfo(alarmSearch);
            request = EasyHttp.post(owner)
                    .api(alarmListApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 告警确认
     */
    public PostRequest checkAlarmConfirm(LifecycleOwner owner, AlarmConfirmApi alarmConfirmApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's AlarmConfirmApi; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(alarmConfirmApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 告警标记
     */
    public PostRequest checkAlarm(LifecycleOwner owner, AlarmCheckApi alarmCheckApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's AlarmCheckApi; the listener is typed to BaseBean, as in
        // checkAlarmConfirm.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(alarmCheckApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 设备告警列表
     */
    public PostRequest getDeviceAlarm(LifecycleOwner owner, DeviceAlarmApi deviceAlarmApi, OnHttpListener<DeviceAlarmResponse> listener) {
        // Posts the caller's DeviceAlarmApi; the result is typed as DeviceAlarmResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(deviceAlarmApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 查询告警图片URL
     */
    public PostRequest getAlarmSnapUrl(LifecycleOwner owner, AlarmSnapUrlApi alarmSnapUrlApi, OnHttpListener<AlarmSnapUrlResponse> listener) {
        // Posts the caller's AlarmSnapUrlApi; the result is typed as AlarmSnapUrlResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(alarmSnapUrlApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 查询告警类型
     */
    public PostRequest getAlarmType(LifecycleOwner owner, AlarmTypeApi alarmTypeApi, OnHttpListener<AlarmTypeResponse> listener) {
        // Posts the caller's AlarmTypeApi; the result is typed as AlarmTypeResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(alarmTypeApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 查询告警推送列表
     */
    public PostRequest getAlarmPushList(LifecycleOwner owner, AlarmPushListApi alarmPushListApi, OnHttpListener<AlarmListResponse> listener) {
        // The listener is typed to AlarmListResponse, the same type getAlarmList and
        // getAlarmExList use, so one handler can serve all three.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(alarmPushListApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 查询告警分组类型
     */
    public PostRequest getAlarmGroupType(LifecycleOwner owner, AlarmGroupApi alarmGroupApi, OnHttpListener<AlarmGroupResponse> listener) {
        // Posts the caller's AlarmGroupApi; the result is typed as AlarmGroupResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(alarmGroupApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 多条件查询告警列表
     */
    public PostRequest getAlarmExList(LifecycleOwner owner, RecordAlarmListExApi alarmListExApi, OnHttpListener<AlarmListResponse> listener) {
        // Takes a RecordAlarmListExApi, yet the result is typed to the same AlarmListResponse as
        // getAlarmList.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(alarmListExApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /**
     * 同步设备状态
     */
    public PostRequest syncDeviceStatus(LifecycleOwner owner, SyncDeviceStatusApi syncDeviceStatusApi, OnHttpListener<SyncDeviceStatusResponse> listener) {
        // Posts the caller's SyncDeviceStatusApi; the result is typed as SyncDeviceStatusResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(syncDeviceStatusApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /*
     *获取抓拍图片列表
     **/

    /**
     * 查询抓拍图片列表
     */
    public PostRequest getSnapList(LifecycleOwner owner, DevSnapListApi devSnapListApi, OnHttpListener<DevSnapListResponse> listener) {
        // Posts the caller's DevSnapListApi; the result is typed as DevSnapListResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(devSnapListApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 抓拍（快照）
     */
    public PostRequest devSnap(LifecycleOwner owner, String cameraId, OnHttpListener<BaseBean> listener) {
        // Builds DevSanpApi from the camera id and returns the result of request(listener)
        // directly, without the surrounding try block the other methods use.
        DevSanpApi devSanpApi = new DevSanpApi();
        devSanpApi.setCameraId(cameraId);
        return EasyHttp.post(owner)
                .api(devSanpApi).request(listener);
    }

    /*
     *图片校验
     **/


    /**
     * 获取图片校验数值
     */

    public PostRequest getVerification(LifecycleOwner owner, GetVerificationApi getVerificationApi, OnHttpListener<VerificationBean> listener) {
        // Posts the caller's GetVerificationApi; the result is typed as VerificationBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(getVerificationApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /**
     * 获取收藏夹列表
     */
    public PostRequest getFavoritesGroupList(LifecycleOwner owner, FavoritesGroupRequestApi favoritesGroupApi, OnHttpListener<FavoriteGroupListResponse> listener) {
        // Result typed as FavoriteGroupListResponse, the same type getFavoritesCameraList uses.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(favoritesGroupApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 获取收藏夹摄像机列表
     */
    public PostRequest getFavoritesCameraList(LifecycleOwner owner, FavoriteCameraListApi cameraListApi, OnHttpListener<FavoriteGroupListResponse> listener) {
        // Uses the same FavoriteGroupListResponse type as getFavoritesGroupList, so both favorites
        // queries can share a handler.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(cameraListApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 新增收藏夹目录
     */
    public PostRequest addCatalog(LifecycleOwner owner, CatalogAddRequestApi catalogAddApi, OnHttpListener<CatalogAddResponse> listener) {
        // Result typed as CatalogAddResponse; deleteCatalog and collectStatusChange only report a
        // BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(catalogAddApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 收藏状态的修改
     */
    public PostRequest collectStatusChange(LifecycleOwner owner, CollectRequestApi collectRequestApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's CollectRequestApi; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(collectRequestApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 删除自定义目录
     */
    public PostRequest deleteCatalog(LifecycleOwner owner, CatalogDeleteRequestApi catalogDeleteRequestApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's CatalogDeleteRequestApi; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(catalogDeleteRequestApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /**
     * 获取设备树节点位置
     */
    public PostRequest getDeviceLocation(LifecycleOwner owner, DeviceTreeNodeLocationApi deviceTreeNodeLocationApi, OnHttpListener<DeviceTreeNodeLocationResponse> listener) {
        // Posts the caller's DeviceTreeNodeLocationApi; the result is typed as
        // DeviceTreeNodeLocationResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(deviceTreeNodeLocationApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /**
     * 摄像机查询接口
     */
    @Deprecated
    public PostRequest searchCameraList(LifecycleOwner owner, SearchCameraListApi searchCameraListApi, OnHttpListener<BaseBean> listener) {
        // Marked deprecated; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(searchCameraListApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 上报设备位置
     */
    public PostRequest reportDeviceLocation(LifecycleOwner owner, LocationReportApi locationReportApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's LocationReportApi; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(locationReportApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 查询软件侧设备列表
     */
    public PostRequest getSubAreaList(LifecycleOwner owner, SoftListApi softListApi, OnHttpListener<SoftDeviceResponse> listener) {
        // Sends a SoftListApi, and the result is typed as SoftDeviceResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(softListApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 获取当前用户的权限列表
     */
    public PostRequest getUserPermission(LifecycleOwner owner, UserPermissionCodeApi userPermissionCodeApi, OnHttpListener<UserPermissionListResponse> listener) {
        // Posts the caller's UserPermissionCodeApi; the result is typed as
        // UserPermissionListResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(userPermissionCodeApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 判断是否可以发送短信
     */
    @Deprecated
    public PostRequest msgSendJudge(LifecycleOwner owner, MessageSendJudgeRequestApi messageSendJudgeRequestApi, OnHttpListener<MessageSendJudgeBean> listener) {
        // Marked deprecated; the result is typed as MessageSendJudgeBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(messageSendJudgeRequestApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


/*
   预置位
*/

    /**
     * 预置位添加请求接口
     */
    public PostRequest presetAdd(LifecycleOwner owner, PresetAddRequest presetAddRequest, OnHttpListener<PresetAddResponse> listener) {
        // Of the four preset calls, only add and query have their own result types; delete and
        // modify report a BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(presetAddRequest);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 预置位删除请求接口
     */
    public PostRequest presetDelete(LifecycleOwner owner, PresetDeleteRequest presetDeleteRequest, OnHttpListener<BaseBean> listener) {
        // Posts the caller's PresetDeleteRequest; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(presetDeleteRequest);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /**
     * 预置位查询请求接口
     */
    public PostRequest presetQuery(LifecycleOwner owner, PresetQueryRequest presetQueryRequest, OnHttpListener<PresetQueryResponse> listener) {
        // Posts the caller's PresetQueryRequest; the result is typed as PresetQueryResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(presetQueryRequest);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 预置位修改请求接口
     */
    public PostRequest presetModify(LifecycleOwner owner, PresetModifyRequest presetModifyRequest, OnHttpListener<BaseBean> listener) {
        // Posts the caller's PresetModifyRequest; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(presetModifyRequest);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 摄像机信息获取【★★★★★】
     */
    public PostRequest getCameraInfoDetail(LifecycleOwner owner, CameraInfoDetailApi cameraInfoDetailApi, OnHttpListener<CameraDetailInfoResponse> listener) {
        // Posts the caller's CameraInfoDetailApi; the result is typed as CameraDetailInfoResponse.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(cameraInfoDetailApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 摄像机信息修改【★★★★★】
     */
    public PostRequest changCameraInfo(LifecycleOwner owner, ChangeCameraInfoApi changeCameraInfoApi, OnHttpListener<BaseBean> listener) {
        // Counterpart of getCameraInfoDetail: it sends ChangeCameraInfoApi and gets back only a
        // BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(changeCameraInfoApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 用于获取短信验证码
     */
    @Deprecated
    public PostRequest getVerPhoneSms(LifecycleOwner owner, RestPhoneNumberVerApi restPhoneNumberVerApi, OnHttpListener<BaseBean> listener) {
        // Marked deprecated; getVerificationSmsPhone follows the same flow with
        // RestPhoneNumberVerApiNew.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(restPhoneNumberVerApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /**
     * 用户修改手机号【★★★★★】
     */
    @Deprecated
    public PostRequest resetPhoneNumber(LifecycleOwner owner, RestPhoneNumberApi restPhoneNumberApi, OnHttpListener<BaseBean> listener) {
        // Marked deprecated; resetPhoneNumberMew follows the same flow with RestPhoneNumberApiNew.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(restPhoneNumberApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 获取短信验证码（新接口）
     */
    public PostRequest getVerificationSmsNew(LifecycleOwner owner, GetVerificationSmsApiNew getVerificationSmsApi, OnHttpListener<BaseBean> listener) {
        // Non-deprecated form of getVerificationSms; the flow is identical and only the api type
        // differs.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(getVerificationSmsApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 用于获取短信验证码(新平台修改手机号接口)【★★★★★】
     */
    public PostRequest getVerificationSmsPhone(LifecycleOwner owner, RestPhoneNumberVerApiNew restPhoneNumberVerApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's RestPhoneNumberVerApiNew; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(restPhoneNumberVerApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 用户修改手机号(新平台修改手机号接口)【★★★★★】
     */
    public PostRequest resetPhoneNumberMew(LifecycleOwner owner, RestPhoneNumberApiNew restPhoneNumberApiNew, OnHttpListener<BaseBean> listener) {
        // Posts the caller's RestPhoneNumberApiNew; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(restPhoneNumberApiNew);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 用于校验短信验证码（修改手机号专用）【★★★★★】
     */
    @Deprecated
    public PostRequest checkPhoneNumberSms(LifecycleOwner owner, CheckPhoneNumberSmsApi checkPhoneNumberSmsApi, OnHttpListener<BaseBean> listener) {
        // Marked deprecated; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(checkPhoneNumberSmsApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 重置密码（新的）【★★★★★】
     */
    public PostRequest resetPasswordNew(LifecycleOwner owner, PasswordRestApiNew passwordRestApiNew, OnHttpListener<BaseBean> listener) {
        // Posts the caller's PasswordRestApiNew; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(passwordRestApiNew);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 获取密码安全策略【★★★★★】
     */
    public PostRequest getPasswordRule(LifecycleOwner owner, PasswordRuleApi passwordRuleApi, OnHttpListener<PasswordRuleBean> listener) {
        // Result typed as PasswordRuleBean, which the caller can read before sending a new
        // password.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(passwordRuleApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }

    /**
     * 别名修改【★★★★★】
     */
    public PostRequest changeAlias(LifecycleOwner owner, RestAliasApi restAliasApi, OnHttpListener<BaseBean> listener) {
        // Posts the caller's RestAliasApi; the listener is typed to BaseBean.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(restAliasApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }


    /**
     * 地址获取和修改【★★★★★】
     */
    public PostRequest getCameraLocation(LifecycleOwner owner, CameraLocationApi cameraLocationApi, OnHttpListener<CameraLocationBean> listener) {
        // The single entry point for both reading and changing a location; which one happens
        // depends only on how the caller filled CameraLocationApi.
        PostRequest request = null;
        try {
            // 检查必须选项
            check(listener);
            request = EasyHttp.post(owner)
                    .api(cameraLocationApi);
            return request.request(listener);
        } catch (Exception e) {
            setException(listener, e);
            return null;
        }
    }
}
