/*
 * Runs the steps that come before adding a device: it takes an AddDeviceDataSet from the
 * "data.set" extra and, in initViewsAndEvents, picks the first step that matches the device, which
 * is an H5 guide, a vendor authorization, a Huawei speaker login, or preProcess. preProcess may
 * first ask the user for a connection mode and then calls checkFunctionAndConnectType, which runs
 * a Bluetooth, 4G or Wi-Fi check. That check may show a location dialog before initProgressData
 * runs on a worker thread. initProgressData fills net-info extras, picks a progress mode and opens
 * CloudGuideActivity. mDataSet is the state shared by every step, and onResume and
 * onActivityResult close the activity when an authorization fails or is cancelled.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.ble.ScanRecord;
import com.evrerel.universalapp.smarthome.devices.baidu.BaiduRedirectCallback;
import com.evrerel.universalapp.smarthome.devices.baidu.BaiduUtil;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.SelectConnectionModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.util.AddProgressUtil;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view.CloudGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.devicedata.HardwareChecker;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeState;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.huawei.speakersdk.SpeakerSdkApi;
import com.huawei.speakersdk.login.LoginDataCallback;

import java.util.List;

public class AddAndlink3DevicePreProcess extends ZBaseActivity {

    private static final Logger2 MY_LOGGER = Logger2.getLogger(AddAndlink3DevicePreProcess.class.getSimpleName());

    /**
     * Mutated along the whole flow (extras, flags, progress mode) and handed to CloudGuideActivity
     * at the end; onActivityResult replaces it when the connection-mode screen returns a new one.
     */
    private AddDeviceDataSet mDataSet;
    /**
     * Assigned once in initViewsAndEvents from mDataSet.guideModel; onActivityResult swaps
     * mDataSet but leaves this field as it is.
     */
    private GuideModel mGuideModel;

    /**
     * Passed to SelectConnectionModeActivity by preProcess and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CONNECTION_MODE = 1714;

    /**
     * Cleared at the end of the first onResume, so the authorization check there runs only when
     * the activity comes back to the foreground, not on launch.
     */
    private boolean isFirstOpen = true;

    @Override
    public void getBundleExtras(Bundle extras) {
        // Same key that startActivity writes; initViewsAndEvents reads this object straight away.
        mDataSet = extras.getParcelable("data.set");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_andlink3_device_pre_process;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void initViewsAndEvents() {
        // The branches below are checked in order and the first match wins, so an H5Guide page
        // overrides every vendor branch.
        int deviceTypeId = mDataSet.getDeviceTypeId();
        mGuideModel = mDataSet.guideModel;

        // 该设备类型不做预处理
        if (deviceTypeId == 500779) {
            return;
        }

        GuidePage h5GuidePage = DeviceGuideHelper.findGuidePage(mGuideModel, "H5Guide");
        if (h5GuidePage != null) {
            gotoGuidePageH5(h5GuidePage);
            return;
        }
        // A guide model with this device type also stops here without running any further step.
        if ("TYPE_INTELLI_VOICE_BOX_ONE".equals(mGuideModel.getDeviceType())) {
            return;
        }

        // Each vendor branch sets mIsStartAuthorized before starting, so the next onResume treats
        // an mAuthorizeResult still at 0 as a cancelled login.
        if ("FACTORY_TIANMAO".equals(mGuideModel.getDeviceFactory())) {
            mIsStartAuthorized = true;
            goTianmaoAuthorize();
            return;
        }

        if ("FACTORY_HUAWEI".equals(mGuideModel.getDeviceFactory())) {
            mIsStartAuthorized = true;
            goToHuaWeiSpeaker();
            return;
        }

        if (SmartHomeState.getInstance().isXiaomiBluetoothModel(mGuideModel)) {
            mIsStartAuthorized = true;
            goToXiaomiAuthorize();
            return;
        }

        if(31895 == mDataSet.getDeviceTypeId()
                || 500121 == mDataSet.getDeviceTypeId()) {
            mIsStartAuthorized = true;
            gotoJDAuthorize();
            return;
        }
        // Devices that match no branch skip authorization and go straight to connection-mode
        // selection and the hardware check.
        preProcess();
    }

    /**
     * Set only on the vendor authorization branches, so the onResume checks apply only to those
     * flows. mAuthorizeResult stays 0 until it is set to -1 for success, or for a Huawei device
     * that needs no speaker login, or to RESULT_FAILED.
     */
    private boolean mIsStartAuthorized = false;
    private int mAuthorizeResult;
    /**
     * Handled in onActivityResult; a result of RESULT_FAILED, -1 or anything else leads to three
     * different outcomes there.
     */
    private static final int REQUEST_CODE_AUTHORIZE = 1040;
    /**
     * Used both as a value of mAuthorizeResult and as a result code returned under
     * REQUEST_CODE_AUTHORIZE.
     */
    public static final int RESULT_FAILED = -47;
    /**
     * Built lazily by showTipsDialog and reused on later calls.
     */
    private Dialog allowDialog;

    /**
     * Takes the URL from the page and stores any redirect link in BaiduUtil. With no URL it falls
     * back to DeviceGuideHelper.gotoH5Guide with an empty extra. For a special brand it first
     * fetches an access token asynchronously and passes it on.
     */
    private void gotoGuidePageH5(GuidePage h5GuidePage) {
        String url = null;
        if (h5GuidePage != null) {
            url = h5GuidePage.getPageLink();
            String redirectUrl = h5GuidePage.getPageRedirectLink();
            if (redirectUrl != null) {
                BaiduUtil.setDeviceUrl(redirectUrl);
            }
        }
        // Recorded before the branch, so the URL path and the fallback path both have the device
        // type set.
        BaiduUtil.setDeviceType(mDataSet.deviceType);
        if (TextUtils.isEmpty(url)) {
            DeviceGuideHelper.gotoH5Guide(mDataSet.deviceType, this, "");
        } else {
            // 有URL，加载H5页面之前，检查百度信息。
            if (SmartHomeDeviceUtil.isSpecialBrand(DeviceTypeCache.getInstance().getBrandOfType(mDataSet.deviceType))) {
                final String link = url;
                BaiduUtil.fetchAccessToken(new BaiduRedirectCallback() {
                    @Override
                    public void onResult(String token) {
                        // An empty token drops back to the generic H5 guide instead of the page
                        // link.
                        if (!TextUtils.isEmpty(token)) {
                            gotoH5GuidePage(link, mDataSet.deviceType.getId(), token);
                        } else {
                            DeviceGuideHelper.gotoH5Guide(mDataSet.deviceType, AddAndlink3DevicePreProcess.this, "");
                        }
                    }
                });
            } else {
                gotoH5GuidePage(url, mDataSet.deviceType.getId(), null);
            }
        }
    }

    private void gotoH5GuidePage(final String h5Url, int deviceType, final String extraInfo) {
    }

    /**
     * 天猫认证
     */
    private void goTianmaoAuthorize() {
    }

    private void gotoJDAuthorize() {
    }

    /**
     * 小米认证
     */
    private void goToXiaomiAuthorize() {
    }

    /***
     * HuaWei speaker 登录
     */
    private void goToHuaWeiSpeaker() {
        // Only a self-discovered device with an IotDevice goes through speaker login. Its IoT
        // object is cast to IotDevice.BluetoothDevice, so such a device must carry a Bluetooth
        // object.
        if (mDataSet.isSelfDiscovered && mDataSet.iotDevice != null) {
            IotDevice.BluetoothDevice bluetoothDevice = ((IotDevice.BluetoothDevice) mDataSet.iotDevice.getIotObject());
            BleDevice bleDevice = bluetoothDevice.getBleDevice();
            final String mac = bleDevice.getMac();
            final String deviceName = bleDevice.getName();
            // Parses the raw advertisement bytes kept on the BleDevice, which supply the model id
            // the login needs.
            ScanRecord scanRecord = ScanRecord.parseFromBytes(bleDevice.getScanRecord());
            MY_LOGGER.debug(scanRecord.toString());
            byte[] modelId = null;
            // The first entry of the manufacturer-specific data is used as the model id; with no
            // entries modelId stays null and login is not attempted.
            if (scanRecord.getManufacturerSpecificData() != null && scanRecord.getManufacturerSpecificData().size() > 0) {
                modelId = scanRecord.getManufacturerSpecificData().valueAt(0);
            }
            final byte[] manufacturerDataCopy = modelId;
            // The name, MAC and model id are all required; if any is missing the error toast shows
            // and the activity closes.
            if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(mac) && modelId != null) {
                // The SDK is initialised on the current thread, and startLogin is then posted to
                // the main thread.
                SpeakerSdkApi.init(this);
                AppExecutors.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        SpeakerSdkApi.startLogin(AddAndlink3DevicePreProcess.this, deviceName, manufacturerDataCopy, mac, UserInfo2.getInstance().getPhoneNumber(), new LoginDataCallback() {
                            @Override
                            public void onFailure(String s) {
                                // RESULT_FAILED makes onResume close the activity too. The toast
                                // is posted to the main thread because the callback thread is not
                                // known, and closeActivity posts its own work as well.
                                mAuthorizeResult = RESULT_FAILED;
                                AppExecutors.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil2.showToastIn(AppContextHolder.getInstance().getContext(), R.string.hardware_huawei_speaker_error);
                                    }
                                });
                                closeActivity();
                            }

                            @Override
                            public void onSuccess(String data) {
                                // -1 stops onResume from treating the return as a cancel. The SDK
                                // data is stored under "data" and "method" in the net-info extras,
                                // which travel with mDataSet to CloudGuideActivity.
                                mAuthorizeResult = -1;
                                mDataSet.putNetInfoExtra("data", data);
                                mDataSet.putNetInfoExtra("method", "method");
                                MY_LOGGER.debug("huawei音箱，token received");
                                preProcess();
                            }
                        });
                    }
                });
            } else {
                ToastUtil2.showToastIn(AppContextHolder.getInstance().getContext(), R.string.hardware_huawei_speaker_error);
                closeActivity();
            }
        } else {
            // Without a discovered Bluetooth device no login is needed, so this path counts as
            // authorized and continues.
            mAuthorizeResult = -1;
            preProcess();
        }
    }

    /**
     * Selection is offered only when the type id is in the selectable list and no mode was fixed
     * yet. The answer arrives in onActivityResult, which then calls checkFunctionAndConnectType
     * itself.
     */
    private void preProcess() {
        // 对特定设备选择设备连接方式。
        int deviceTypeId = mDataSet.getDeviceTypeId();
        if (isConnectionModeSelectable(deviceTypeId) && TextUtils.isEmpty(mDataSet.specifiedConnectionMode)) {
            // 如果connectionMode 字段非空，那么就不应该选择连接方式。
            SelectConnectionModeActivity.startActivityForResult(this, REQUEST_CODE_SELECT_CONNECTION_MODE, mDataSet);
            return;
        }
        checkFunctionAndConnectType();
    }

    /**
     * Linear search of the list; an empty list gives false, so no selection screen is shown.
     */
    private boolean isConnectionModeSelectable(int deviceType) {
        int[] typeList = SelectConnectionModeActivity.CONNECTION_MODE_SELECTABLE_DEVICE_LIST;
        boolean isSelectable = false;
        for (int dt : typeList) {
            if (dt == deviceType) {
                isSelectable = true;
                break;
            }
        }
        return isSelectable;
    }

    /**
     * function & connection type check.
     */
    private void checkFunctionAndConnectType() {
        // Picks the check in this order: an explicit specifiedConnectionMode, then a qrcode pair
        // type (no hardware check at all), then connect types from the guide model. A failed check
        // closes the activity.
        HardwareChecker checker = new HardwareChecker();
        SmBaseListener l = new SmBaseListener<Object>() {

            @Override
            public void onFailure(int errorCode, Object errorEvent) {
                closeActivity();
            }

            @Override
            public void onSuccess(int code, Object event) {
                // The location dialog is used only when an extra param is set and the device is
                // self-discovered with an IotDevice; every other case goes straight to building
                // progress data.
                if (TextUtils.isEmpty(mGuideModel.getSendExtraParam())
                        || !mDataSet.isSelfDiscovered
                        || mDataSet.iotDevice == null) {
                    // 一般的设备走这个路线
                    initProgressDataInUiThread();
                } else {
                    // 自发现的设备，如果要求传送位置信息，由android端请求位置信息。
                    showTipsDialog(mGuideModel.getSendExtraParam());
                }
            }


        };
        if (!TextUtils.isEmpty(mDataSet.specifiedConnectionMode)) {
            // "mode.bluetooth" selects checkBluetooth and "mode.4g" selects check4G; any other
            // non-empty value runs the Wi-Fi check.
            switch (mDataSet.specifiedConnectionMode) {
                case "mode.bluetooth":
                    checker.checkBluetooth(l);
                    break;
                case "mode.4g":
                    checker.check4G(l);
                    break;
                default:
                    checker.checkWifi(l);
            }
            return;
        }

        // startsWith accepts values such as "qrcode,ble". This path skips the hardware check but
        // makes the same dialog-or-progress choice as the listener.
        if (mGuideModel != null && !TextUtils.isEmpty(mGuideModel.getSendPairInfoTypeNew()) && mGuideModel.getSendPairInfoTypeNew().startsWith("qrcode")) { // 上传的是手机摄像头扫一扫
            if (!TextUtils.isEmpty(mGuideModel.getSendExtraParam()) && mDataSet.isSelfDiscovered && mDataSet.iotDevice != null) {
                showTipsDialog(mGuideModel.getSendExtraParam());
            } else {
                initProgressDataInUiThread();
            }
            return;
        }
        // Any entry equal to 4 selects the Bluetooth check; a list without 4, including an empty
        // one, runs the Wi-Fi check.
        int[] connectionTypeList = AddProgressUtil.getAllDeviceConnectTypes(mGuideModel);
        boolean hasConnectType4 = false;
        for (int mode : connectionTypeList) {
            if (4 == mode) {
                hasConnectType4 = true;
                break;
            }
        }

        if (hasConnectType4) {
            checker.checkBluetooth(l);
        } else {
            checker.checkWifi(l);
        }
    }

    /**
     * Runs on an executor thread from initProgressDataInUiThread. It writes the extras, sets the
     * binding flags and picks a progress mode, then hands over to startAddProgress, which posts to
     * the main thread.
     */
    private void initProgressData() {
        DeviceGuideHelper.findGuidePage(mGuideModel, "H5Guide");
        // The phone number goes under "userPhone" when the guide model asks for it. Brands "39"
        // and "85" below write the same key with the same value.
        if (mGuideModel != null && mGuideModel.isSendPhoneNum()) {
            String phoneNum = UserInfo2.getInstance().getPhoneNumber();
            mDataSet.putNetInfoExtra("userPhone", phoneNum);
            MY_LOGGER.debug("sendphonenum=" + phoneNum);
        }

        // Brand ids other than the two listed add nothing, and a missing brand skips the block.
        SmartHomeDeviceBrand brand = DeviceTypeCache.getInstance().getBrandAt(mDataSet.getDeviceTypeId());
        if (brand != null) {
            String bid = brand.getBrandId();
            switch (bid) {
                case "39":
                case "85":
                    mDataSet.putNetInfoExtra("userPhone", UserInfo2.getInstance().getPhoneNumber());
                    break;
            }
        }

        // For this type id the coordinates are always added, whether or not the location dialog
        // was shown.
        if (31123 == mDataSet.getDeviceTypeId()) {
            // 上传位置信息。
            mDataSet.putNetInfoExtra("longti", String.valueOf(UserInfo2.getInstance().getLongitude()));
            mDataSet.putNetInfoExtra("lati", String.valueOf(UserInfo2.getInstance().getLatitude()));
        }
        SmartHomeState.getInstance().isXiaomiBluetoothModel(mGuideModel);

        // Reset first, then set only when the first comma-separated token is exactly "qrcode":
        // "qrcode,ble" gives true and "ble,qrcode" gives false.
        mDataSet.isBindViaQrCode = false;
        // 是否扫码绑定。
        if (mGuideModel != null) {
            String type = mGuideModel.getSendPairInfoTypeNew();
            if (!TextUtils.isEmpty(type)) {
                String[] ts = type.split(",");
                if (ts.length > 0) {
                    String pt = ts[0];
                    if ("qrcode".equals(pt)) {
                        mDataSet.isBindViaQrCode = true;
                    }
                }
            }
        }
        mDataSet.isWithBindUrl = !TextUtils.isEmpty(mDataSet.bindUrl);

        // Called after isBindViaQrCode and isWithBindUrl are set on mDataSet.
        SmartHomeDeviceUtil.initConnectType(mDataSet);

        // Precedence: a bind URL forces the scan mode, and an existing currentProgressMode is
        // kept. Otherwise a "virtual gateway" pair type uses the remote gateway, and the rest use
        // the local gateway when at least one local gateway id exists, else the remote one.
        String progressMode;
        if (mDataSet.isWithBindUrl) { // qrCode
            progressMode = "progress.mode.scan";
        } else if (!TextUtils.isEmpty(mDataSet.currentProgressMode)) {
            progressMode = mDataSet.currentProgressMode;
        } else {

            if (mGuideModel != null && "virtual gateway".equals(mGuideModel.getPairType())) {
                // 虚拟网关
                progressMode = "progress.mode.remote.gateway";
            } else {
                AndlinkManager andlinkManager = new AndlinkManager();
                List<String> gatewayIds = andlinkManager.getLocalGatewayDids();
                // A null list counts the same as an empty one, which selects the remote gateway.
                if (null != gatewayIds && gatewayIds.size() > 0) {
                    progressMode = "progress.mode.local.gateway";
                } else {
                    progressMode = "progress.mode.remote.gateway";
                }
            }

        }

        startAddProgress(progressMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstOpen && mIsStartAuthorized) {
            if (mAuthorizeResult != RESULT_FAILED && mAuthorizeResult != -1) {
                ToastUtil2.showToastRes(R.string.hardware_speaker_with_touch_screen_login_cancelled);
                closeActivity();
            } else if (mAuthorizeResult == RESULT_FAILED) {
                closeActivity();
            }
        }
        isFirstOpen = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_CONNECTION_MODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The data set comes back inside the extra bundle; if it is absent the current
                    // mDataSet is kept and the check still runs.
                    AddDeviceDataSet dataSet = BaseAppCompatActivity.BundleIntent.getExtraBundle(data).getParcelable("data.set");
                    if (dataSet != null) {
                        mDataSet = dataSet;
                    }
                    checkFunctionAndConnectType();
                } else {
                    closeActivity();
                }
                break;
            case REQUEST_CODE_AUTHORIZE:
                // RESULT_FAILED only shows a toast and leaves the activity open. -1, which equals
                // Activity.RESULT_OK, continues with preProcess. Any other code, such as 0 for a
                // cancel, shows the cancelled toast and closes.
                if (resultCode == RESULT_FAILED) {
                    ToastUtil2.showToastRes(R.string.hardware_speaker_with_touch_screen_login);
                } else {
                    if (resultCode == -1) {
                        preProcess();
                    } else {
                        ToastUtil2.showToastRes(R.string.hardware_speaker_with_touch_screen_login_cancelled);
                        closeActivity();
                    }
                }
                break;
            case 1:
                // Success sets mAuthorizeResult so onResume keeps the activity open. preProcess
                // runs only when SmartHomeState holds an authorize result, which is then cleared
                // so a later result cannot process it again.
                if(resultCode==-1){
                    mAuthorizeResult = -1;
                    if (SmartHomeState.getInstance().getAuthorizeResult() != null) {
                        preProcess();
                        SmartHomeState.getInstance().setAuthorizeResult(null);
                    }
                    break;
                }else {
                    ToastUtil2.showToastRes(R.string.hardware_speaker_with_touch_screen_login);
                    closeActivity();
                }
                break;
        }
    }

    private void closeActivity() {
        // Posted to the main thread so worker threads and SDK callbacks can call it. It also hides
        // the wait indicator shown by initProgressDataInUiThread.
        AppExecutors.runOnMain(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                finish();
            }
        });
    }

    private void startAddProgress(String initProgressMode) {
        // The mode is stored on mDataSet before it is passed on, so CloudGuideActivity starts in
        // that mode; this screen then finishes.
        mDataSet.currentProgressMode = initProgressMode;
        AppExecutors.runOnMain(new Runnable() {
            @Override
            public void run() {
                CloudGuideActivity.startActivity(AddAndlink3DevicePreProcess.this, mDataSet);
                closeActivity();
            }
        });
    }

    private void initProgressDataInUiThread() {
        MY_LOGGER.debug("initProgressDataInUiThread");
        // Shows the wait indicator on the calling thread and runs initProgressData through
        // AppExecutors.execute; the indicator stays up until closeActivity hides it.
        showProgress(getString(R.string.hardware_wait));
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                initProgressData();
            }
        });
    }

    /**
     * 显示提示框
     *
     * @param sendExtraParam
     */
    private void showTipsDialog(String sendExtraParam) {
        // Only the value "location" shows the dialog; any other value returns here without
        // continuing the flow.
        if (TextUtils.isEmpty(sendExtraParam) || !"location".equals(sendExtraParam)) {
            return;
        }
        if (allowDialog == null) {
            String[] tipList = getResources().getStringArray(R.array.hardware_guide_allowed_tip_list);
            allowDialog = PopupDialogs.createListDialog(this, getString(R.string.hardware_guide_allow_location_tips), tipList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    allowDialog.dismiss();
                    // Item 0 adds the coordinates to the net-info extras; any other item only
                    // dismisses the dialog.
                    if (position == 0) {//允许
                        // 上传位置信息。
                        mDataSet.putNetInfoExtra("longti", String.valueOf(UserInfo2.getInstance().getLongitude()));
                        mDataSet.putNetInfoExtra("lati", String.valueOf(UserInfo2.getInstance().getLatitude()));
                    }
                }
            });
        }
        // Set again on each call. Every dismissal, whether by allowing, declining or cancelling,
        // continues to initProgressDataInUiThread.
        allowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initProgressDataInUiThread();
            }
        });

        allowDialog.show();
    }

    /*
    启动设备入网。
     */
    public static void startActivity(Context context, AddDeviceDataSet dataSet) {
        // A null data set is logged and no activity is started.
        if (dataSet == null) {
            MY_LOGGER.error("AddDeviceDataSet should not be null.");
            return;
        }
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, AddAndlink3DevicePreProcess.class);
        Bundle b = new Bundle();
        b.putParcelable("data.set", dataSet);
        intent.putExtras(b);
        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (context != null && !(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
