/*
 * Decides which scanned codes are accepted and routes each one. Camera-ID JSON goes to a remote
 * type query through the camera SDK, and mock-device JSON goes to handleMockDevice. Any other text
 * becomes an HTTP URL whose query parameters pick the next step: open the add-device URL for dt or
 * devicetype, ignore xmppaccount codes, or look up the type by cmei or ei through DeviceTypeCache
 * and DeviceTypeListener. startScan stores the view and begins handling, while cancel sets
 * isWorking and drops the view. The steps re-check getScanView so that late results after a cancel
 * show nothing, and deliverResult is the shared failure path.
 */
package com.evrerel.universalapp.smarthome.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.scan.DefaultScanCallback;
import com.evrerel.universalapp.smarthome.guide.scan.ScanView2;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.google.zxing.BarcodeFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanResultHandler extends DefaultScanCallback {

    /**
     * Shared with ProductLookupCallback through getLogger.
     */
    public static final Logger2 logger2 = Logger2.getLogger(ScanResultHandler.class.getSimpleName());
    public String scanContent = "";
    public ScanView2 scanView2;
    /**
     * Set to true only by cancel and reset by startScan; while true, handleScannedText returns at
     * once.
     */
    public boolean isWorking;
    /**
     * Alternatives accept: cmei= followed by 7 to 17 word characters, a text of exactly 15 digits,
     * devicetype= with digits, a text containing ei=, di=, sid= and v= in any order (through
     * lookaheads), or a text containing xmppaccount=.
     */
    public Pattern qrPattern = Pattern.compile("(cmei=\\w{7,17})|(^\\d{15}$)|(devicetype=\\d+)" +
            "|(^(?=.*?ei=\\w{7,17})(?=.*?di=)(?=.*?sid=)(?=.*?v=).+$)|(^(?=.*?xmppaccount=).+$)");

    @Override
    public void startScan(String scanContent, ScanView2 scanView2) {
        isWorking = false;
        this.scanView2 = scanView2;
        scanView2.setFlashEnabled(true);
        this.scanContent = scanContent;
        this.handleScannedText(scanContent);
    }

    @Override
    public boolean isSupportedCode(String codeContent, BarcodeFormat barcodeFormat) {
        // Cheap substring and JSON checks run first, then the dt query parameter, and the regex is
        // the last resort.
        if (codeContent.contains("qrcode=thirdpartyauth")) {
            return true;
        }

        if (isCameraIdJson(codeContent)) {
            return true;
        }

        //通过isMockDeviceJson匹配
        if (isMockDeviceJson(codeContent)) {
            return true;
        }

        // getQueryParameterNames throws for non-hierarchical URIs; the catch lets such text fall
        // through to the regex.
        try {
            Uri uri = Uri.parse(codeContent);
            Set<String> params = uri.getQueryParameterNames();
            if (params.contains("dt")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Matcher m = qrPattern.matcher(codeContent);
        // find rather than matches, so unanchored alternatives may match anywhere, e.g.
        // "x?cmei=ABC1234" is accepted.
        return m.find();
    }

    @Override
    public void cancel() {
        // Dropping the view makes pending callbacks that check getScanView return without touching
        // the UI.
        isWorking = true;
        scanView2 = null;
    }

    public static Logger2 getLogger() {
        return logger2;
    }

    public ScanView2 getScanView() {
        return scanView2;
    }

    /**
     * Shows the message and a failed result, and does nothing once the scan was cancelled.
     */
    public final void deliverResult(String msg) {
        if (scanView2 != null) {
            scanView2.setFlashEnabled(true);
            scanView2.showToast(msg);
            scanView2.showResult(false, this, 0, 0);
        }
    }

    public final void queryDeviceByCode(Map<String, String> params) {
        Activity activity = getActivity();
        if (getScanView() == null) {
            return;
        } else if (activity != null) {
            getScanView().showLoading(activity.getString(R.string.common_loading));
        }
        // cmei is preferred over ei when both keys are present.
        String deviceCode = "";

        if (params.containsKey("cmei")) {
            deviceCode = params.get("cmei");
        } else if (params.containsKey("ei")) {
            deviceCode = params.get("ei");
        }

        DeviceTypeCache.getInstance().queryDeviceType(deviceCode, new DeviceTypeListener(this, activity, params));
    }

    public final Activity getActivity() {
        if (getScanView() == null) {
            return null;
        }

        // The activity comes from the scan view's fragment, so it may be null if the fragment is
        // detached.
        return getScanView().getFragment().getActivity();
    }

    /**
     * 判断二维码内容是否是含有cameraID的JSON
     *
     * @param content 二维码内容
     */
    public final boolean isCameraIdJson(String content) {
        try {
            // parseObject throws on text that is not JSON; the catch turns that into false.
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null && jsonObject.containsKey("cameraID")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    //匹配二维码内容JSON
    public final boolean isMockDeviceJson(String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null && jsonObject.containsKey("mockDeviceId")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public final void queryCameraDevice(String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null && jsonObject.containsKey("cameraID")) {
                final String cameraID = jsonObject.getString("cameraID");
                if (!TextUtils.isEmpty(cameraID)) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        getScanView().showLoading(activity.getString(R.string.common_loading));
                    }
                    // Results are observed on the main thread because the handlers update the scan
                    // view and start activities.
                    SDIotManager.getInstance().getDeviceType(cameraID).observeOn
                            (AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<DeviceTypeResult>() {
                        @Override
                        public void onNext(DeviceTypeResult deviceTypeResult) {
                            // The scan was cancelled while the request was in flight.
                            if (getScanView() == null) {
                                return;
                            }
                            if (deviceTypeResult != null) {
                                // Code 0 with a non-empty type id means the camera's type was
                                // found; a non-empty bind phone means some account already owns
                                // it.
                                if (deviceTypeResult.getCode() == 0
                                        && !TextUtils.isEmpty(deviceTypeResult.getTypeid())) {
                                    if (!TextUtils.isEmpty(deviceTypeResult.getBindPhone())) {
                                        //已被账号绑定
                                        SmartHomeDeviceType deviceType = null;
                                        try {
                                            // The type id arrives as a string; if it is not
                                            // numeric, deviceType stays null and the name shown is
                                            // "".
                                            int typeId = Integer.parseInt(deviceTypeResult.getTypeid());
                                            deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(typeId);
                                        } catch (Exception e) {
                                            System.out.println(e.getMessage());
                                        }
                                        String deviceName = deviceType != null ? deviceType.getName() : "";
                                        // If the bound account is the current user, the add page
                                        // opens with the camera's ability data; otherwise the
                                        // already-bound page opens with the bind phone and type
                                        // name.
                                        if (UserInfo2.getInstance().getAccount().equals(deviceTypeResult.getBindPhone())) {
                                            //如果是当前账号已绑定，则跳到设备添加页面
                                            AddDeviceControllerActivity.startWithExtraInfo(activity, deviceTypeResult.getTypeid(),
                                                    true, content, deviceTypeResult.getAbility());
                                            if (getScanView() == null) {
                                                return;
                                            }
                                        } else {
                                            // 如果是其他账号已绑定，则跳到已绑定页面
                                            AlreadyBindActivity.startActivity
                                                    (activity, deviceTypeResult.getTypeid(), deviceTypeResult
                                                            .getBindPhone(), deviceName, cameraID);
                                            if (getScanView() == null) {
                                                return;
                                            }
                                        }
                                    } else {
                                        //如果未绑定，则跳到添加页面
                                        AddDeviceControllerActivity.startWithExtraInfo(activity,
                                                deviceTypeResult.getTypeid(), true, content, deviceTypeResult.getAbility());
                                        if (getScanView() == null) {
                                            return;
                                        }
                                    }
                                    getScanView().showResult(true, ScanResultHandler.this, 0, 0);
                                } else {
                                    deliverResult(activity.getString(R.string.hardware_product_not_found));
                                }
                            } else {
                                deliverResult(activity.getString(R.string.hardware_product_not_found));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or request errors are shown with the exception's text.
                            deliverResult("网络异常(" + e.toString() + ")");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    deliverResult("设备ID为空");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleScannedText(String scannedText) {

        String finalText = scannedText;

        // Ignores text after a cancel or once the view is gone.
        if (isWorking || getScanView() == null) {
            return;
        }

        Activity activity = getActivity();

        if (activity == null) {
            getScanView().showResult(false, this, 0, 0);
            return;
        }

        if (isCameraIdJson(scannedText)) {
            queryCameraDevice(scannedText);
            return;
        }

        if (isMockDeviceJson(scannedText)) {
            handleMockDevice(scannedText);
            return;
        }

        // A bare 15-digit code is treated as a cmei, e.g. "123456789012345" becomes
        // "cmei=123456789012345".
        Matcher m = Pattern.compile("(^\\d{15}$)").matcher(finalText);
        if (m.find()) {
            finalText = "cmei=" + finalText;
        }

        // Non-HTTP text is appended as the query string of a fixed redirect page, with '#' removed
        // so that Uri reads all of it as query parameters. For example, "devicetype=12" yields the
        // parameter devicetype=12.
        if (!finalText.startsWith(HttpConfig2.HTTP_PREFIX) && !finalText.startsWith(HttpConfig2.HTTPS_PREFIX)) {
            finalText = "http://scan.vendor.example:18080/appdl/redirect.html?" + finalText.replace("#", "");
        }

        Map<String, String> params = new HashMap<>();
        try {
            Uri uri = Uri.parse(finalText);
            Set<String> names = uri.getQueryParameterNames();

            // Third-party auth codes get no action here.
            if (!finalText.contains("qrcode=thirdpartyauth")) {
                if (names.contains("dt")) {

                    String deviceId = uri.getQueryParameter("dt");

                    if (TextUtils.isEmpty(deviceId)) {
                        deliverResult(activity.getString(R.string.hardware_bind_via_scan_error_dt_empty));
                        return;
                    }

                    // The pending id is recorded before the nbid check, so nbid codes still set it
                    // even though they stop right after.
                    BindPopManager.getInstance().setPendingDeviceId(deviceId);

                    if (names.contains("nbid")) {
                        return;
                    }

                    // 检查设备型号是否在白名单里
                    if ("scan.vendor.example".equals(uri.getHost())
                            || ResourceUtil.isSupportedDeviceType(Integer.valueOf(deviceId))) {
                        // The whole scanned URL is encoded into dBindUrl so the add page receives
                        // it intact.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceId + "&dBindUrl=" + Uri.encode(finalText)
                                        + "&isScaned= true" ));
                        activity.startActivity(i);
                        getScanView().showResult(true, this, 0, 0);
                    } else {
                        deliverResult(activity.getString(R.string.hardware_bind_via_scan_error_not_in_whitelist));
                    }

                } else if (names.contains("xmppaccount")) {
                    // 不做处理
                } else if (names.size() > 0) {
                    for (String name : names) {
                        params.put(name, uri.getQueryParameter(name));
                    }

                    String deviceTypeId = "";
                    // A devicetype parameter opens the add URL for that type, and it returns here
                    // only while the scan view is present.
                    if (!TextUtils.isEmpty(params.get("devicetype"))) {
                        deviceTypeId = params.get("devicetype");
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceTypeId + "&isScaned= true"));
                        activity.startActivity(i);
                        if (getScanView() != null) {
                            getScanView().showResult(true, this, 0, 0);
                            return;
                        }
                    }

                    // A type lookup needs a non-empty cmei or ei.
                    if (TextUtils.isEmpty(params.get("cmei")) && TextUtils.isEmpty(params.get("ei"))) {
                        deliverResult(activity.getString(R.string.hardware_product_not_found));
                        return;
                    }

                    queryDeviceByCode(params);
                } else {
                    // The URL carried no query parameters at all.
                    deliverResult(activity.getString(R.string.hardware_bind_via_scan_error_dt_empty));
                }
            }

        } catch (Exception e) {
            // Any exception in parsing or routing is shown to the user as its text through the
            // failure path.
            e.printStackTrace();
            deliverResult(e.toString());
        }
    }

    public final void handleMockDevice(String scannedText) {

    }

}
