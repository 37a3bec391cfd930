/*
 * Drives the add-device guide for devices added by scanning or typing a code, then binds the
 * decoded device id to the account over HTTP. The constructor registers fragments under string
 * tags, which the callbacks later use to look them up and switch between them. A scanned or typed
 * string goes from onFragmentNext to handleScanResult, which applies the guide model's rules and
 * then uses handleScannedValue or parseQrUri. Those end in bindDevice or bindStbDeviceByIds, which
 * show the waiting page and then go to the success or failure page. The fields decoded from a QR
 * query are instance state shared between parseQrUri and its async callback.
 */
package com.evrerel.universalapp.smarthome.guide.devicescan;

import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ConnectingStep;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.RuleInfo;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.CollectionUtils;
import com.evrerel.universalapp.smarthome.util.StringUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DeviceScanPresenter extends AddProgressBasePresenter {

    public static final Logger2 logger = Logger2.getLogger(DeviceScanPresenter.class.getSimpleName());

    /**
     * Set by parseQrUri from the sn value ("CMCC-<typeId>-<sn>") or else the raw nbid; it is not
     * reset between scans.
     */
    public String resolvedDeviceId = "";

    /**
     * cmei and serialNumber are only assigned when their query keys are present, so a scan without
     * them keeps the earlier scan's values.
     */
    public String cmei = "";

    public String serialNumber = "";

    /**
     * deviceType, nbId, sessionId and version are overwritten on every parseQrUri pass and become
     * null when their query key is absent.
     */
    public String deviceType = "";

    public String nbId = "";

    public String sessionId = "";

    public String version = "";


    public GuidePage scanPage;

    public GuidePage manualInputPage;

    /**
     * Passed to the scan fragment when it is created, so changing it afterwards has no effect on
     * that fragment.
     */
    public boolean nextButtonEnabled = false;

    public GuidePage prepareDevicePage;


    public DeviceScanPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        // The prepare page is optional; startProgress relies on this field being null to skip it.
        prepareDevicePage = findGuidePageByPageType("prepareDevice");
        if (prepareDevicePage != null) {
            FragmentPrepareDevice fragmentPrepareDevice = FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, prepareDevicePage, String.valueOf(mDeviceTypeId), dataSet.storeUrl, dataSet.iotDevice, mDeviceTypeName);
            addFragment(fragmentPrepareDevice);
        }

        // Falls back from scanDevice to scanQrCode to scanmac; scanPage may still end up null and
        // is passed to the fragment as is.
        scanPage = findGuidePageByPageType("scanDevice");
        if (scanPage == null) {
            scanPage = findGuidePageByPageType("scanQrCode");
        }
        if (scanPage == null) {
            scanPage = findGuidePageByPageType("scanmac");
        }
        manualInputPage = findGuidePageByPageType("inputmac");
        // True when both scan and manual pages exist, when no scan page exists, or when the scan
        // page has next-button text; false only for a scan page without next-button text and no
        // manual page.
        if (scanPage != null && manualInputPage != null) {
            nextButtonEnabled = true;
        } else if (scanPage == null || (!TextUtils.isEmpty(scanPage.getNextButton()))) {
            nextButtonEnabled = true;
        } else {
            nextButtonEnabled = false;
        }
        // The tags given to these fragments are the keys used by getProgress and matched in the
        // onFragment* callbacks, so they must stay in sync.
        FragmentUniversalScanCode fragmentScanDevice = (FragmentUniversalScanCode) FragmentUniversalScanCode.newFragment("scan.device", this, scanPage, "" + mDeviceTypeId, nextButtonEnabled);
        addFragment(fragmentScanDevice);

        // Added even when manualInputPage is null, so the tag can always be looked up.
        FragmentUniversalManualInput fragment = (FragmentUniversalManualInput) FragmentUniversalManualInput.newFragment("manually.input.device.id", this, manualInputPage, mGuideModel, String.valueOf(mDeviceTypeId));
        addFragment(fragment);

        FragmentWaitingConnect waitingConnect = (FragmentWaitingConnect) FragmentWaitingConnect.newFragment("waiting.connect", this);
        addFragment(waitingConnect);
    }

    @Override
    public void startProgress() {
        if (prepareDevicePage != null) {
            mView.switchProgress(getProgress("prepare.device"));
        } else {
            mView.switchProgress(getProgress("scan.device"));
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... params) {
        // Both the scan and manual-input fragments deliver the code as params[0]; any other type
        // or an empty params array is ignored.
        switch (tag) {
            case "scan.device":
            case "manually.input.device.id":
                // 扫码传过来的二维码
                if (null != params && params.length > 0 && params[0] instanceof String) {
                    String val = (String) params[0];
                    handleScanResult(val);
                }
                break;
            case "prepare.device":
                mView.switchProgress(getProgress("scan.device"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentInitData(String tag, Object... params) {
        switch (tag) {
            case "waiting.connect":
                // A single waiting step is shown, built from the fixed index 7 and a localized
                // label.
                ConnectingStep connectingStep = new ConnectingStep(7, getString(R.string.hardware_add_andlink3_progress_after_scan_and_send_netinfo));
                ArrayList<ConnectingStep> steps = new ArrayList<>();
                steps.add(connectingStep);
                FragmentWaitingConnect fragmentWaitingConnect = (FragmentWaitingConnect) getProgress("waiting.connect");
                fragmentWaitingConnect.updateSteps(steps);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int id, Object... datas) {
        switch (tag) {
            case "scan.device":
                // Only the "go to input" title in the scan fragment is handled; other view ids are
                // ignored.
                if (id == R.id.tv_title_to_input) {
                    mView.switchProgress(getProgress("manually.input.device.id"));
                }
                break;
            default:
                break;
        }
    }



    /**
     * 绑定设备
     */
    public final void bindDevice(final String id) {
        // The waiting page is shown before the request starts, so every outcome must leave it via
        // the success page, the failure page or onFinished.
        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build();
        mView.switchProgress(getProgress("waiting.connect"));

        FragmentUniversalManualInput.isClickNextButton = true;
        // Records the device type id, not the scanned id, as the pending value.
        BindPopManager.getInstance().setPendingDeviceId(String.valueOf(mDeviceTypeId));

        // The request result is held back by one second, runs on the IO scheduler and is observed
        // on the main thread, so the callbacks can touch the view.
        new SmRouterHttpManager(mView).bindRouter(id, String.valueOf(mDeviceTypeId))
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(tag) {

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity rsp, String desc) {
                        // The device id is stored before switching pages so the success page can
                        // use it.
                        setDeviceId(id);
                        toSuccessPage();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors are logged and reported as failure type 3.
                        setErrorTextForLog(throwable.getMessage());
                        setConnectFailedTyped(3);
                        toFailedPage();
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        super.onFailed(code, desc);
                        setErrorText(desc);
                        // 该设备已经被绑定，用特殊错误码来跳转到AlreadyBindActivity
                        if (code == 22) {
                            String deviceName = StringUtil2.extractPhone(desc);
                            AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), deviceName, mDeviceTypeName, mDeviceId);
                            setConnectFailedTyped(8);
                            mView.onFinished();
                        } else {
                            setConnectFailedTyped(3);
                            toFailedPage();
                        }
                    }
                });
    }



    /**
     * Binds only strings that start with CMCC in any letter case, or one fixed literal; anything
     * else gets a "code not available" toast.
     */
    public final void handleQrCode(String s) {
        if (s.toUpperCase().startsWith("CMCC") || "ATARWZA1000178B3B9118530".equals(s)) {
            bindDevice(s);
        } else {
            mView.showToast(R.string.hardware_qr_code_not_available);
        }
    }

    /**
     * 绑定机顶盒
     */
    public final void bindStbDeviceByIds(final String id, final String stbId, final String vrc_ver) {
        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build();
        mView.switchProgress(getProgress("waiting.connect"));
        FragmentUniversalManualInput.isClickNextButton = true;
        // The request body carries vrcVersion (null becomes ""), stbId and the logged-in account's
        // phone; the properties map is passed empty.
        HashMap<String, String> tempMap = new HashMap<>();
        tempMap.put("vrcVersion", vrc_ver==null?"":vrc_ver);
        tempMap.put("stbId", stbId);
        HashMap<String, String> propertiesMap = new HashMap<>();
        UserInfo2 userInfo = UserInfo2.getInstance();
        tempMap.put("phone", userInfo.getAccount());
        // Callbacks mirror bindDevice, but this path does not set BindPopManager's pending id.
        new SmRouterHttpManager(mView).bindDeviceWithBody(id, String.valueOf(mDeviceTypeId), RetrofitManager.buildVrcPropertiesBody(tempMap, propertiesMap))
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(tag) {

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity smWrapperBindRspEntity, String obj) {
                        setDeviceId(id);
                        toSuccessPage();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setErrorTextForLog(throwable.getMessage());
                        setConnectFailedTyped(3);
                        toFailedPage();
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        super.onFailed(code, desc);
                        setErrorText(desc);
                        // 该设备已经被绑定，用特殊错误码来跳转到AlreadyBindActivity
                        if (code == 22) {
                            String deviceName = StringUtil2.extractPhone(desc);
                            AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), deviceName, mDeviceTypeName, mDeviceId);
                            setConnectFailedTyped(8);
                            mView.onFinished();
                        } else {
                            setConnectFailedTyped(3);
                            toFailedPage();
                        }
                    }
                });
    }

    public final boolean handleScannedValue(String val, List<AllowedValue> allowedValues) {
        // A non-null list is assumed to be non-empty, since element 0 is read; its desc, when set,
        // is a regex that the whole value must match, while a null list skips the check.
        if (null == allowedValues
                || TextUtils.isEmpty(allowedValues.get(0).getDesc())
                || val.matches(allowedValues.get(0).getDesc())) {
                try {
                    Uri uri = Uri.parse(val);
                    // A plain code without a host, such as "A1B2", is bound directly; anything
                    // that parses with a host is treated as a QR URI.
                    if (TextUtils.isEmpty(uri.getHost())) {
                        // When genDeviceIdByAddPref is "1" and the code lacks a CMCC prefix, it is
                        // rewritten; for type id 500, "A1B2" becomes "CMCC-500-A1B2".
                        if (allowedValues != null && "1".equals(allowedValues.get(0).getGenDeviceIdByAddPref()) && !val.startsWith("CMCC") && !val.startsWith("cmcc")) {
                            val = "CMCC-" + mDeviceTypeId + "-" + val;
                        }

                        bindDevice(val);
                        return true;
                    } else {
                        return parseQrUri(val, null);
                    }
                } catch (Exception e) {
                    // Any exception, including a NumberFormatException from parseQrUri, falls
                    // through to the toast and a false return.
                    e.printStackTrace();
                }
        }


        mView.showToast(R.string.hardware_qr_code_not_available);
        return false;
    }

    public final void handleScanResult(String val) {
        List<RuleInfo> rules = mGuideModel.getRuleInfos();
        List<AllowedValue> allowedValues = null;
        // With no rules, type 12001 uses the CMCC prefix check; other types reach
        // handleScannedValue with a null list and skip the regex check.
        if (CollectionUtils.isEmpty(rules)) {
            // 未配置规则
            if (mDeviceTypeId == 12001) {
                handleQrCode(val);
                return;
            }
        } else {
            boolean handled = false;
            // A rule whose first value has content "barCode" supplies the barcode regex; each
            // other rule runs parseQrUri and overwrites handled with its result.
            for (RuleInfo info : rules) {
                List<AllowedValue> values = info.getAllowedValues();
                if (values != null && values.size() > 0) {
                    if (values.get(0).getContent().equals("barCode")) {
                        allowedValues = values;
                    } else {
                        handled = parseQrUri(val, values);
                    }
                }
            }

            if (handled) {
                return;
            }

            // When a non-barCode rule ran and returned false, and no barCode rule was found, the
            // scan is rejected here.
            if (null == allowedValues) {
                mView.showToast(R.string.hardware_qr_code_not_available);
                return;
            }
        }

        handleScannedValue(val, allowedValues);
    }

    public final boolean parseQrUri(String val, List<AllowedValue> allowedValues) {

        // Strings that are not http or https URLs get a fixed redirect page URL ending in "?"
        // placed before them, so "cmei=1&dt=500" becomes its query string.
        if (!val.startsWith(HttpConfig2.HTTP_SCHEME) && !val.startsWith(HttpConfig2.HTTPS_SCHEME)) {
            val = "http://qr.redirect.example:18080/appdl/redirect.html?" + val;
        }

        Uri uri = Uri.parse(val);
        Set<String> keys = uri.getQueryParameterNames();
        // An xmppaccount key decides the result alone: its last 12 characters form the id, so
        // "abcd0123456789AB" binds "CMCC-500-0123456789AB" for type 500. Shorter values only show
        // a toast, and true is returned in both cases.
        if (keys.contains("xmppaccount")) {
            String xmppAccount = uri.getQueryParameter("xmppaccount");
            if (!TextUtils.isEmpty(xmppAccount) && xmppAccount.length() >= 12) {
                xmppAccount = xmppAccount.substring(xmppAccount.length() - 12);
                String id = "CMCC" + "-" + mDeviceTypeId + "-" + xmppAccount;
                bindDevice(id);
            } else {
                mView.showToast(R.string.hardware_qr_code_not_available);
            }
            return true;
        }

        // cmei takes precedence over ei, and sn over di.
        if (keys.contains("cmei")) {
            cmei = uri.getQueryParameter("cmei");
        } else if (keys.contains("ei")) {
            cmei = uri.getQueryParameter("ei");
        }

        if (keys.contains("sn")) {
            serialNumber = uri.getQueryParameter("sn");
        } else if (keys.contains("di")) {
            serialNumber = uri.getQueryParameter("di");
        }

        deviceType = uri.getQueryParameter("dt");
        nbId = uri.getQueryParameter("nbid");
        sessionId = uri.getQueryParameter("sid");



        version = uri.getQueryParameter("v");

        // Every configured key must be present in the query, and when a desc regex is set, the
        // whole value must match it.
        if (null != allowedValues) {
            for (AllowedValue allowedValue : allowedValues) {
                String content = allowedValue.getContent();
                String desc = allowedValue.getDesc();
                if (!keys.contains(content) || (!TextUtils.isEmpty(desc) && !uri.getQueryParameter(content).matches(desc))) {
                    logger.d("二维码不符合配置文件中的规则！");
                    return false;
                }
            }
        }

        boolean validateSuccess;
        if (!TextUtils.isEmpty(cmei) && !TextUtils.isEmpty(deviceType)) {
            validateSuccess = false;
        } else if (!TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(nbId)) {
            validateSuccess = false;
        } else if (!TextUtils.isEmpty(cmei) && (TextUtils.isEmpty(nbId) && TextUtils.isEmpty(serialNumber))) {
            validateSuccess = false;
        } else if (!TextUtils.isEmpty(deviceType) && (TextUtils.isEmpty(nbId) && TextUtils.isEmpty(serialNumber))) {
            validateSuccess = false;
        } else {
            validateSuccess = true;
        }

        if (!validateSuccess) {
            logger.d("二维码内容不正确！");
            return false;
        }



        // sn takes precedence over nbid when the bind id is built.
        if (!TextUtils.isEmpty(serialNumber)) {
            resolvedDeviceId = "CMCC" + "-" + mDeviceTypeId + "-" + serialNumber;
        } else if (!TextUtils.isEmpty(nbId)) {
            resolvedDeviceId = nbId;
        }
        if (!TextUtils.isEmpty(cmei)) {
            // The cmei is resolved to a device type asynchronously; the bind only happens in the
            // callback, after this method has already returned true.
            DeviceTypeCache.getInstance().queryDeviceType(cmei, new SmBaseListener<SmartHomeDeviceType>() {
                @Override
                public void onSuccess(int code, SmartHomeDeviceType data) {
                    // The scanned device must match the type being added; a session id switches to
                    // the set-top-box bind with the v value as its version.
                    if (data.getId() == mDeviceTypeId) {
                        if (TextUtils.isEmpty(sessionId)) {

                            bindDevice(resolvedDeviceId);
                        } else {

                            bindStbDeviceByIds(resolvedDeviceId, sessionId, version);
                        }
                    } else {
                        logger.d("二维码内容和目标设备不一致！");
                        mView.showToast(R.string.hardware_qr_code_not_available);

                    }
                }

                @Override
                public void onFailure(int code, SmartHomeDeviceType data) {

                    mView.showToast(R.string.hardware_qr_code_not_available);
                }
            });
        } else if (!TextUtils.isEmpty(deviceType)) {
            // dt must be numeric; a non-numeric value throws NumberFormatException out of this
            // method.
            if (Integer.valueOf(deviceType) == mDeviceTypeId) {
                bindDevice(resolvedDeviceId);
            } else {
                logger.d("二维码内容和目标设备不一致！");
                mView.showToast(R.string.hardware_qr_code_not_available);
            }
        }
        // True means the QR was accepted for processing, not that binding succeeded; with neither
        // cmei nor dt set, nothing is bound.
        return true;
    }


}
