/*
 * Presenter for the pre-scan step. It adds a code-scanning fragment and, when the guide defines
 * one, a manual-input fragment, then routes their results. Scanned text is recognised in three
 * forms: JSON with a cameraID, text carrying a cmei query parameter, or a string of digits. Camera
 * ids are resolved through SDIotManager, which leads either to the already-bound screen or to the
 * add URL for the resolved type. cmei codes are resolved through DeviceTypeCache and open
 * AddDeviceControllerActivity.
 */
package com.evrerel.universalapp.smarthome.guide.prescan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.regex.Pattern;

public class PreScanPresenter extends AddProgressBasePresenter {
    public static final Logger2 LOG = Logger2.getLogger(PreScanPresenter.class.getSimpleName());

    /**
     * Pages looked up by page type in the constructor. Either may be null when the guide model
     * lacks that page.
     */
    public GuidePage preScanPage;
    public GuidePage inputPage;
    public boolean hasInputPage;

    /**
     * hasInputPage is true only when both pages exist, and it is passed to the scan fragment. The
     * input fragment is added only when its page was found. mDeviceTypeId is the current type id
     * at construction and may change later in processCameraCode.
     */
    public PreScanPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        preScanPage = findGuidePageByPageType("preScanDevice");
        inputPage = findGuidePageByPageType("preInputmac");
        hasInputPage = preScanPage != null && inputPage != null;
        addFragment(FragmentUniversalScanCode.newFragment("preScanDevice", this, dataSet.guideModel, preScanPage, mDeviceTypeId + "", hasInputPage));
        if (inputPage != null) {
            addFragment(FragmentUniversalManualInput.newFragment("preInputmac", this, inputPage, mGuideModel, String.valueOf(mDeviceTypeId)));
        }
    }

    @Override
    public void onFragmentNext(String pageTypeCode, Object... datas) {
        // A scan result is used only if its first datum is a String; anything else is dropped
        // without feedback. Manual input passes its first datum straight on as a camera id.
        switch (pageTypeCode) {
            case "preScanDevice":
                if (null != datas && datas.length > 0 && datas[0] instanceof String) {
                    scanBindDevice((String) datas[0]);
                }
                break;
            case "preInputmac":
                if (null != datas && datas.length > 0) {
                    String cameraId = (String) datas[0];
                    processCameraCode(cameraId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String pageTypeCode, int viewId, Object... datas) {
        // Only the tv_title_to_input view on the scan page is handled, and it switches to the
        // manual-input progress.
        switch (pageTypeCode) {
            case "preScanDevice":
                switch (viewId) {
                    case R.id.tv_title_to_input:
                        mView.switchProgress(getProgress("preInputmac"));
                        break;
                }
                break;
        }
    }

    /**
     * 处理有关摄像机的二维码
     */
    public final void processCameraCode(final String cameraId) {
        // An empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(cameraId)) {
            ToastUtil2.showInfo("设备ID为空");
            return;
        }

        final Activity activity = mView.getActivity();
        // Observing on the main thread lets onNext and onError update the view, start activities
        // and show toasts.
        SDIotManager.getInstance().getDeviceType(cameraId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<DeviceTypeResult>() {
                    @Override
                    public void onNext(DeviceTypeResult deviceTypeResult) {
                        // A result counts only with code 0 and a non-empty typeid; otherwise the
                        // product-not-found toast is shown.
                        if (deviceTypeResult != null && deviceTypeResult.getCode() == 0
                                && !TextUtils.isEmpty(deviceTypeResult.getTypeid())) {
                            try {
                                // If typeid is not an integer, the exception is swallowed and
                                // mDeviceTypeId keeps its earlier value.
                                mDeviceTypeId = Integer.parseInt(deviceTypeResult.getTypeid());
                            } catch (Exception ignored) {
                            }
                            // Two type ids are remapped when ability is 2. For example, typeid
                            // "12308" with ability 2 becomes 12302, and the URL then ends with
                            // "dType=12302&isScaned= true".
                            if (mDeviceTypeId == 12308 && deviceTypeResult.getAbility() == 2) {
                                mDeviceTypeId = 12302;
                            }
                            if (mDeviceTypeId == 232020 && deviceTypeResult.getAbility() == 2) {
                                mDeviceTypeId = 12301;
                            }
                            Intent intent;
                            // A device bound to another account opens AlreadyBindActivity and
                            // stops here. A device bound to the current account, or to none, goes
                            // on to open the add URL.
                            if (!TextUtils.isEmpty(deviceTypeResult.getBindPhone())) {
                                SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(mDeviceTypeId);
                                final String dName = deviceType != null ? deviceType.getName() : "";
                                if (!UserInfo2.getInstance().getAccount().equals(deviceTypeResult.getBindPhone())) {
                                    AlreadyBindActivity.startActivity(activity, mDeviceTypeId + "",
                                            deviceTypeResult.getBindPhone(), dName, cameraId);
                                    return;
                                }
                                mView.setDeviceTypeId(mDeviceTypeId);
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId + "&isScaned= true"));
                            } else {
                                mView.setDeviceTypeId(mDeviceTypeId);
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId + "&isScaned= true"));
                            }

                            activity.startActivity(intent);
                        } else {
                            ToastUtil2.showInfoRes(R.string.hardware_product_not_found);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast includes the exception's text.
                        ToastUtil2.showInfo("请求失败(" + e.toString() + ")");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The checks run in a fixed order: "cameraID" substring, then "cmei" substring, then digits
     * only. For example, {"cameraID":"123"} reaches processCameraCode("123"), and "1234567"
     * reaches it directly. isResultValid covers only this parsing step; lookups report their own
     * failures later.
     */
    public void scanBindDevice(final String scanResult) {
        LOG.debug("start bindCameraWired verifyCode " + scanResult);
        if (TextUtils.isEmpty(scanResult)) {
            ToastUtil2.showInfo("请输入设备序列号");
            return;
        }

        boolean isResultValid = true;
        if (scanResult.contains("cameraID")) {
            try {
                // Text that contains "cameraID" but fails to parse as JSON, or lacks the key, is
                // treated as invalid.
                JSONObject jsonObject = JSON.parseObject(scanResult);
                if (jsonObject != null && jsonObject.containsKey("cameraID")) {
                    String cameraId = jsonObject.getString("cameraID");
                    processCameraCode(cameraId);
                } else {
                    isResultValid = false;
                }
            } catch (Exception e) {
                isResultValid = false;
            }
        } else if (scanResult.contains("cmei")) {
            try {
                String cmei = scanResult;
                // Text without a scheme gets a fixed http prefix so that Uri.parse can read it as
                // a query string. For example, "cmei=ABC" yields the parameter "ABC".
                if (!cmei.startsWith("http://") && !cmei.startsWith("https://")) {
                    cmei = "http://baidu.com?" + cmei;
                }
                Uri uri = Uri.parse(cmei);
                String secretKey = uri.getQueryParameter("cmei");
                queryDeviceTypeByCode(secretKey);
            } catch (Exception e) {
                isResultValid = false;
            }
        } else if (Pattern.matches("^[0-9][0-9]*$", scanResult)) {
            processCameraCode(scanResult);
        } else {
            isResultValid = false;
        }

        if (!isResultValid) {
            mView.showToast(R.string.hardware_qr_code_not_available);
        }
    }

    public final void queryDeviceTypeByCode(final String cmei) {
        // Failure shows the invalid-code toast. Success opens the controller activity for the
        // returned type with the scan-state flag set to true.
        final Activity activity = mView.getActivity();
        DeviceTypeCache.getInstance().queryDeviceType(cmei, new SmBaseListener<SmartHomeDeviceType>() {
            @Override
            public void onFailure(int code, SmartHomeDeviceType smartHomeDeviceType) {
                mView.showToast(R.string.hardware_qr_code_not_available);
            }

            @Override
            public void onSuccess(int code, SmartHomeDeviceType smartHomeDeviceType) {
                AddDeviceControllerActivity.startWithScanState(activity, smartHomeDeviceType, true);
            }
        });
    }

    @Override
    public void startProgress() {
        // The step always starts on the scan page; the input page is reached only through the
        // title link.
        mView.switchProgress(getProgress("preScanDevice"));
    }
}
