/*
 * Runs the flow that adds a device by scanning a code: it sets up a prepare page (only when the
 * guide defines one), a scan page and a waiting page, then turns a scanned or preset code into a
 * request that sends the phone's network info to the server. Special-brand devices post that info
 * directly against the scanned code. Other devices first fetch a bind URL, may send the user
 * through a login web page, and then post the info to that URL. Web-page results return through
 * processOnActivityResult under one request code, read using fields saved by bindViaQrCode. Each
 * success path ends in startProgressOnlyListenAndCountdown, and each failure path ends in
 * onBindViaQrCodeFailed.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.base.http2.UrlBuilder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.baidu.BaiduUtil;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.HardwareInteceptWebviewActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkApi;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkSettings;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.model.GetBindUrlResponse;
import com.evrerel.universalapp.smarthome.guide.andlink.model.SendNetInfoResponse;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 *
 * 通过扫描云平台二维码向hf平台发送配网信息进行本地配网的逻辑
 */
public class BindByScanCloudPresenter extends BindByCloudBasePresenter {
    private static final Logger2 MY_LOGGER = Logger2.getLogger(BindByScanCloudPresenter.class.getSimpleName());
    private static final String KEY_LOG_SECTION_SCAN_AND_REQUEST = "[扫码下发]";
    /**
     * Marker held in mCurrentDeviceAuthorizeType while the special-brand web page is open, so
     * processOnActivityResult can tell which kind of page has returned.
     */
    private static final String CURRENT_DEVICE_AUTHORIZE_TYPE_BAIDU = "baidu";
    /**
     * Shared request code for both the special-brand page and the login page;
     * processOnActivityResult tells them apart only by mCurrentDeviceAuthorizeType.
     */
    private static final int REQUEST_CODE_AUTHORIZE = 1040;
    /**
     * Code from the data set, used in place of a scan when startProgress runs in scan mode.
     */
    private String mBindUrl;
    /**
     * Server root built on every bindViaQrCode call and reused when the login page returns and the
     * network info must still be sent.
     */
    private String mBaseUrl;
    /**
     * Bind URL from the getBindUrl response, kept so the send can go ahead after the user returns
     * from the login page.
     */
    private String mNetInfoUrl;
    /**
     * JSON body of network info built in bindViaQrCode; it is posted unchanged on either path.
     */
    private String mNetInfo;
    /**
     * Empty for ordinary devices and the special-brand marker otherwise; it is reset on each
     * bindViaQrCode call so an earlier device's type does not carry over.
     */
    private String mCurrentDeviceAuthorizeType;

    /**
     * Registers pages in display order: prepare (only if the guide has a "prepareDeviceA3" page),
     * scan, then waiting. Tags given here are the ones that getProgress and the switch statements
     * below look up.
     */
    public BindByScanCloudPresenter(IAddProgress.View matewView, AddDeviceDataSet dataSet) {
        super(matewView, dataSet);
        mBindUrl = mDataSet.bindUrl;
        // A null result means the guide has no prepare page, so "prepare.device" is never
        // registered and otherEnter's lookup for it has nothing to find.
        GuidePage prepareGuidePage = findGuidePageByPageType("prepareDeviceA3");
        if (null != prepareGuidePage) {
            FragmentPrepareDevice fragment = FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, prepareGuidePage, mDeviceTypeId + "", null, null, mDeviceTypeName);
            addFragment(fragment);
        }

        GuidePage scanQrCodeGuidePage = findGuidePageByPageType("scanQrCode");
        // The scan page is added even when scanQrCodeGuidePage is null; the lookup result is
        // passed on as it is.
        FragmentUniversalScanCode scanFragment = (FragmentUniversalScanCode) FragmentUniversalScanCode.newFragment("scan.device", this, scanQrCodeGuidePage, mDeviceTypeId + "", false);
        addFragment(scanFragment);

        FragmentWaitingConnect connectFragment = (FragmentWaitingConnect) FragmentWaitingConnect.newFragment("waiting.connect", this);
        addFragment(connectFragment);
    }

    /**
     * 根据云平台的二维码进行相关操作：获取绑定url或向云端发送配网信息，然后监听设备是否搜索到
     *
     * @param encrpytedUuidWifiBSSID 扫码得到的内容
     */
    private void bindViaQrCode(final String encrpytedUuidWifiBSSID) {
        // Rebuilt on each call from HttpConfig2, so both request paths and the later send after
        // login use the same server root.
        mBaseUrl = new UrlBuilder().setScheme(HttpConfig2.scheme).setHost(HttpConfig2.host).setPort(HttpConfig2.port).build();
        JSONObject uploadNetInfoObject = new JSONObject();
        uploadNetInfoObject.put("user_key", SmartHomeModuleInterface.getInstance().getLocalApiKey());
        // Both gateway addresses come from the "andlink.config" preferences and default to an
        // empty string when they are unset, so the keys are always present in the body.
        uploadNetInfoObject.put("gwAddress", SharedPreferencesHelper.getPreferences(mView.getActivity(), "andlink.config").getString("remote.gateway.address", ""));
        uploadNetInfoObject.put("gwAddress2", SharedPreferencesHelper.getPreferences(mView.getActivity(), "andlink.config").getString("remote.gateway.address.2", ""));
        uploadNetInfoObject.put("userPhone", UserInfo2.getInstance().getAccount());
        // Serialised once here and kept in mNetInfo, because the ordinary path may only post it
        // after the login page returns.
        mNetInfo = uploadNetInfoObject.toJSONString();
        SmartHomeDeviceBrand brand = DeviceTypeCache.getInstance().getBrandAt(mDeviceTypeId);
        // 发送配网信息，针对不同的品牌
        boolean mIsSpecialBrandDevice = SmartHomeDeviceUtil.isSpecialBrand(brand);
        // Cleared first so that an ordinary device scanned after a special-brand one is not read
        // as special-brand when the page result arrives.
        mCurrentDeviceAuthorizeType = "";
        if (mIsSpecialBrandDevice) {
            mCurrentDeviceAuthorizeType = CURRENT_DEVICE_AUTHORIZE_TYPE_BAIDU;
            // 百度的设备
            showProgress(R.string.hardware_xiaodu_send_netinfo_to_scan_result);
            // The scanned content is used directly as the request path here; there is no separate
            // bind-URL step on this branch.
            AndlinkApi api = RetrofitClient.createRetrofitWithClient(mBaseUrl, RetrofitClient.getFallbackClient()).create(AndlinkApi.class);
            RetrofitManager.bindLifecycle(api.sendNetInfo(encrpytedUuidWifiBSSID, RequestBody.create(MediaType.parse("application/json"),
                    mNetInfo))
                    .subscribeOn(Schedulers.io()), mView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SendNetInfoResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SendNetInfoResponse response) {
                            // Progress is hidden before branching, so it is already gone whether
                            // the web page opens or the waiting page is shown.
                            hideProgress();
                            if (null != response) {
                                String h5Url = response.getH5_url();
                                // 百度返回 h5_url 促使用户进一步操作，用户关闭 H5 页面时以 "dueros://close?result=" 开头的链接返回结果
                                String infoLog = "发送配网信息url请求成功，h5_url：";
                                infoLog += TextUtils.isEmpty(h5Url) ? "为空" : h5Url;
                                MY_LOGGER.info(infoLog);
                                // An empty or missing h5_url means nothing is left for the user to
                                // do, so listening starts at once; otherwise the user must finish
                                // in the web page first.
                                if (TextUtils.isEmpty(h5Url)) {
                                    // h5Url为空，则直接进入等待连接
                                    startProgressOnlyListenAndCountdown();
                                } else {
                                    // h5Url不为空，则展示这个页面，让用户操作
                                    BaiduUtil.setDeviceType(mDataSet.deviceType);
                                    // The web page watches for links that start with this prefix;
                                    // together with setInterceptEnabled it lets the page end
                                    // itself and report a result code back.
                                    BaiduUtil.setDeviceUrl("dueros://close?result=");
                                    BaiduUtil.setInterceptEnabled(true);
                                    Intent intent = new Intent(mView.getActivity(), HardwareInteceptWebviewActivity.class);
                                    intent.putExtra("title", "");
                                    intent.putExtra("url", h5Url);
                                    intent.putExtra("decoder", false);
                                    // Started for a result so that processOnActivityResult
                                    // receives the outcome; RESULT_OK there starts listening
                                    // straight away.
                                    mView.getActivity().startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
                                }
                            } else {
                                // 请求成功后，结果为 null
                                onBindViaQrCodeFailed("发送配网信息url请求返回结果为空", null, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 请求错误
                            onBindViaQrCodeFailed("发送配网信息url请求错误", e, true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // 获取bindUrl
            showProgress(R.string.hardware_xiaodu_send_netinfo_to_scan_result);
            // The scanned content is the path of a bind-URL lookup; the network info is sent only
            // in a second request.
            AndlinkApi api = RetrofitClient.createRetrofitWithClient(mBaseUrl, RetrofitClient.getFallbackClient()).create(AndlinkApi.class);
            RetrofitManager.bindLifecycle(api.getBindUrl(encrpytedUuidWifiBSSID)
                    .subscribeOn(Schedulers.io()), mView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetBindUrlResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetBindUrlResponse response) {
                            // Progress shown before this request is not hidden here; the follow-up
                            // send hides it in its own onNext, and each failure path hides it
                            // through onBindViaQrCodeFailed.
                            if (null != response) {
                                // 请求成功后，结果不为 null
                                String resultCode = response.getResultCode();
                                String errorInfo = response.getErrorInfo();
                                mNetInfoUrl = response.getUrl();
                                String loginUrl = response.getLoginUrl();
                                // Both conditions must hold, for example resultCode "0" with url
                                // "x" passes, while resultCode "0" with an empty url, or
                                // resultCode "1", goes to the error branch that logs all four
                                // values.
                                if ("0".equals(resultCode) && !TextUtils.isEmpty(mNetInfoUrl)) {
                                    // resultCode为0，url不为空，可以进行下一步
                                    if (!TextUtils.isEmpty(loginUrl)) {
                                        // loginUrl 不为空，则需要进行账号登陆，由用户操作
                                        AndlinkSettings.isAvailable = true;
                                        // The flag is raised before the login page opens and
                                        // cleared when any result returns to
                                        // processOnActivityResult on the non-special path.
                                        Intent intent = new Intent(mView.getActivity(), HardwareInteceptWebviewActivity.class);
                                        intent.putExtra("title", "");
                                        intent.putExtra("url", loginUrl);
                                        intent.putExtra("decoder", false);
                                        mView.getActivity().startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
                                    } else {
                                        // 否则，则直接发送信息给云
                                        sendNetInfoInScanQrCodeProgress(mBaseUrl, mNetInfoUrl, mNetInfo);
                                    }
                                } else {
                                    // 结果错误
                                    String error = "获取绑定url请求返回结果错误：";
                                    error = error + "resultCode=" + resultCode + ", errorInfo=" + errorInfo + ", url=" + mNetInfoUrl + ", loginUrl=" + loginUrl;
                                    // Failure on this path closes the whole flow only when the
                                    // data set was started with a bind URL; otherwise the user
                                    // stays on the current page after the toast.
                                    onBindViaQrCodeFailed(error, null, false);
                                }
                            } else {
                                // 请求成功后，结果为 null
                                onBindViaQrCodeFailed("获取绑定url请求返回结果为空", null, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onBindViaQrCodeFailed("获取绑定url错误", e, false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Shortcut that uses the general scan-failed string as the toast text.
     */
    private void onBindViaQrCodeFailed(String msg, Throwable throwable, boolean stayInProgress) {
        onBindViaQrCodeFailed(msg, throwable, stayInProgress, R.string.hardware_xiaodu_scan_qrcode_failed);
    }

    /**
     * 显示bindViaQrCode时候失败的信息
     *
     * @param msg             失败原因
     * @param throwable       可能失败的异常
     * @param failedResMsgRes 失败原因显示的信息（string）的resId
     */
    private void onBindViaQrCodeFailed(String msg, Throwable throwable, boolean stayInProgress, int failedResMsgRes) {
        // The exception message is joined with a full-width colon, for example "获取绑定url错误" and
        // "timeout" become "获取绑定url错误：timeout" in the log.
        if (throwable != null) {
            throwable.printStackTrace();
            msg += "：";
            msg += throwable.getMessage();
        }
        MY_LOGGER.info(msg);
        // Called on every failure, so any progress left over from an earlier request step is
        // cleared before the toast.
        hideProgress();
        // 如果失败，就toast提示用户失败
        showToast(failedResMsgRes);
        // When the flow began with a preset bind URL there is no scan page to fall back to, so the
        // view is finished.
        if (mDataSet.isWithBindUrl) {
            mView.onFinished();
        }
    }

    @Override
    public void onFragmentInitData(String tag, Object... datas) {
        // The parent runs first; then only the waiting page gets extra set-up.
        super.onFragmentInitData(tag, datas);
        switch (tag) {
            case "waiting.connect":
                // 重新初始化等待连接界面的步骤
                if (null != mConnectingSteps && mConnectingSteps.size() > 0) {
                    // Clearing before adding keeps the step list from growing each time the
                    // waiting page is set up again.
                    mConnectingSteps.clear();
                }
                addNewStep(7);
                FragmentWaitingConnect connectFragment = (FragmentWaitingConnect) getProgress("waiting.connect");
                if (null != connectFragment) {
                    // The page is refreshed only if it has already been registered, so a missing
                    // page is skipped rather than cast and used.
                    connectFragment.updateSteps(mConnectingSteps);
                }
                break;
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... datas) {
        switch (tag) {
            case "scan.device":
                // The scan page passes the decoded text as its first argument; a call with no data
                // does nothing.
                if (null != datas && datas.length > 0) {
                    bindViaQrCode((String) datas[0]);
                }
                break;
            // Leaving the prepare page always leads to the scan page, whether or not the device
            // was self-discovered.
            case "prepare.device":
                // 进入扫码界面
                mView.switchProgress(getProgress("scan.device"));
                break;
            default:
                break;
        }
    }

    @Override
    public void processOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first; only REQUEST_CODE_AUTHORIZE is handled further
        // here, and other codes pass through.
        super.processOnActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AUTHORIZE:
                // The stored type, not the intent data, decides which table of outcomes applies.
                if (CURRENT_DEVICE_AUTHORIZE_TYPE_BAIDU.equals(mCurrentDeviceAuthorizeType)) {
                    // 返回的是百度平台登录
                    switch (resultCode) {
                        // A result code of -47 is treated as failure with its own toast; RESULT_OK
                        // starts listening; any other code, including a back press, counts as
                        // cancelled.
                        case -47:
                            // 激活失败
                            onBindViaQrCodeFailed("通过百度帐号激活设备失败", null, true, R.string.hardware_xiaodu_activation_failed);
                            break;
                        case Activity.RESULT_OK:
                            // 用户授权成功，则开始等待配网
                            startProgressOnlyListenAndCountdown();
                            break;
                        default:
                            // 其他结果视为用户取消
                            onBindViaQrCodeFailed("用户取消帐号激活", null, false, R.string.hardware_activation_cancelled);
                            break;
                    }
                } else {
                    // 返回的是 第三方平台登录或注册登录
                    AndlinkSettings.isAvailable = false;
                    // Same three outcomes for the login page, but success here still needs the
                    // network-info send, using the URL and body saved in bindViaQrCode.
                    switch (resultCode) {
                        case -47:
                            // 登录失败
                            onBindViaQrCodeFailed("第三方帐号登录失败", null, true, R.string.hardware_speaker_with_touch_screen_login);
                            break;
                        case Activity.RESULT_OK:
                            // 用户登录成功，则发送配网信息
                            sendNetInfoInScanQrCodeProgress(mBaseUrl, mNetInfoUrl, mNetInfo);
                            break;
                        default:
                            // 其他结果视为用户取消
                            onBindViaQrCodeFailed("用户取消第三方帐号登录", null, false, R.string.hardware_speaker_with_touch_screen_login_cancelled);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void startProgress() {
        super.startProgress();
        // In scan mode the code is already known, so the waiting page is shown first and binding
        // starts with no scan page.
        switch (mDataSet.currentProgressMode) {
            case "progress.mode.scan":
                // Shown before the request so that the user sees progress while the bind runs.
                mView.switchProgress(getProgress("waiting.connect"));
                // 已带有绑定url，直接进行绑定
                bindViaQrCode(mBindUrl);
                break;
            default:
                // Any other mode picks its first page from whether the device was self-discovered.
                otherEnter();
                break;
        }
    }

    /**
     * 根据是否自发现，进入扫码界面或准备界面
     */
    private void otherEnter() {
        // A self-discovered device skips the prepare page and goes straight to scanning.
        if (mIsSelfDiscovered) {
            mView.switchProgress(getProgress("scan.device"));
        } else {
            mView.switchProgress(getProgress("prepare.device"));
        }
    }

    /**
     * Posts the JSON body to the given path under baseUrl; only resultCode "0" starts listening,
     * and anything else, including a null or empty code, is logged with its errorInfo and reported
     * as failure.
     */
    private void sendNetInfoInScanQrCodeProgress(String baseUrl, String url, String bodyContent) {
        AndlinkApi api = RetrofitClient.createRetrofitWithClient(baseUrl, RetrofitClient.getFallbackClient()).create(AndlinkApi.class);
        RetrofitManager.bindLifecycle(api.sendNetInfo(url, RequestBody.create(MediaType.parse("application/json"),
                bodyContent))
                .subscribeOn(Schedulers.io()), mView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendNetInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendNetInfoResponse response) {
                        hideProgress();
                        if (null != response) {
                            String resultCode = response.getResultCode();
                            String errorInfo = response.getErrorInfo();
                            // The empty check also keeps a null code out of the success branch; it
                            // is logged as "resultCode=null".
                            if (!TextUtils.isEmpty(resultCode) && "0".equals(resultCode)) {
                                // 获取的信息code为0，表示发送成功，此次要跳转到“等待连接界面”
                                startProgressOnlyListenAndCountdown();
                            } else {
                                // 信息code错误
                                String error = "发送配网信息url请求失败：";
                                error = error + "resultCode=" + resultCode + ", errorInfo=" + errorInfo;
                                onBindViaQrCodeFailed(error, null, true);
                            }
                        } else {
                            // 请求成功后，结果为 null
                            onBindViaQrCodeFailed("发送配网信息url请求返回结果为空", null, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求错误
                        onBindViaQrCodeFailed("发送配网信息url请求错误", e, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared end point of every success path: it shows the waiting page, resets state, marks the
     * send as done, and starts the device countdown and the new-device check for the same time
     * limit.
     */
    private void startProgressOnlyListenAndCountdown() {
        // The page is switched before reset() so that the waiting page is on screen while
        // listening starts.
        mView.switchProgress(getProgress("waiting.connect"));
        // 重置状态
        reset();
        // 马上将标志位设置成功，表示，发送扫码信息成功
        mSendNetInfoResult = "send.netinfo.success";
        // 开始监听设备
        mAndlinkManager.startCountdown(mCountdownTimeLimit, mAndlink3Listener);
        // 开始检测新设备
        startCheckNewDevice(mCountdownTimeLimit);
    }
}
