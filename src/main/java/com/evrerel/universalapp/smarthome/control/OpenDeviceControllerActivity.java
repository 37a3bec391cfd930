/*
 * Starts control of one smart-home device, taken either from a serialized intent extra or from the
 * query parameters of a launching URI. loadIntentData gathers the input into fields and a
 * HardwareControlXMLParam. A known device then goes straight to DeviceController.controlDevice;
 * otherwise requestDevice resolves one from the device code, either built locally or looked up
 * asynchronously, and falls back to DeviceControlRouter when nothing can be resolved. Each integer
 * result from control goes through updateProgress on the main thread, which maps it to a progress
 * value on the loading dialog and decides whether the page ends. EventBus cache-clearing results,
 * any returned activity result or a second onResume also close the page.
 */
package com.evrerel.universalapp.smarthome.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.gyf.immersionbar.ImmersionBar;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.view.DownloadProgressDialog;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenDeviceControllerActivity extends Activity {

    /**
     * Created in loadIntentData but first shown only when control reports result 7; dismissed and
     * cleared in onDestroy.
     */
    public DownloadProgressDialog loadingDialog;
    public DeviceController presenter;
    public SmartHomeDevice device;
    public EventBus eventBus;
    /**
     * Starts as "-1" and is overwritten with currentDeviceId when control reports result 9; being
     * static, the value outlives this activity instance.
     */
    public static String lastDeviceId = "-1";
    /**
     * Static; initialize resets it to false on every creation, and the dSkippedActivitiesJudges
     * query value may then set it.
     */
    public static boolean skipJudges = false;
    /**
     * Id that updateProgress records on success; set from the extra device, or in requestDevice
     * from the URI did value.
     */
    public String currentDeviceId;
    public String deviceType, deviceName, deviceCode;
    /**
     * Defaults to true; the isSettingAvailable extra may change it, and a non-empty URI value of
     * the same name overrides that.
     */
    public boolean settingAvailable = true;
    public boolean resumed = true;// 首次 onResume 时置为 false，再次回到前台时结束页面
    public HardwareControlXMLParam xmlParam;
    /**
     * The default of 1 is kept when the URI has no dOpenTime or the value fails to parse as an
     * int.
     */
    public int openTime = 1;
    public String phoneNum;


    /**
     * Passes the device under the dModel key, which loadIntentData reads back; no
     * isSettingAvailable extra is added, so that flag stays true on this path.
     */
    public static void start(Context context, SmartHomeDevice smartHomeDevice) {
        Intent intent = new Intent(context, OpenDeviceControllerActivity.class);
        intent.putExtra("dModel", smartHomeDevice);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_h5_open_device_control_layout);
        // Must exist before initialize runs, since loadIntentData writes into it.
        xmlParam = new HardwareControlXMLParam();
        initialize();
        // Set again after setup so that the first onResume only clears the flag instead of
        // finishing.
        resumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Unregisters only when this instance is registered with the default bus obtained in
        // initialize.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            finish();
        } else {
            resumed = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishProgressEvent event) {
        if (event == null) {
            return;
        }
        if (event.getResult() == 1) {
            ToastUtil2.showFailToastRes(getApplicationContext(), R.string.hardware_clearing_cache_failed, Toast.LENGTH_LONG);
        } else if (event.getResult() == 0) {
            ToastUtil2.showSuccessToastRes(getApplicationContext(), R.string.hardware_clearing_cache_success, Toast.LENGTH_LONG);
        } else {
            return;
        }
        finish();
    }

    public void initialize() {
        // Styles the status and navigation bars, then registers for EventBus events and loads the
        // request data.
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_color1)
                .navigationBarColor(R.color.bg_color1)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        // Cleared on every creation so a value from an earlier launch does not carry over when the
        // URI omits it.
        skipJudges = false;
        loadIntentData();
    }


    /**
     * Fills fields in two passes: intent extras first, then URI query values, which override
     * settingAvailable when present. For example, dOpenTime=3 makes openTime 3, while
     * dOpenTime=abc leaves it at 1.
     */
    public final void loadIntentData() {
        // Built up front so updateProgress can show it later; it is not shown here.
        loadingDialog = new DownloadProgressDialog(this, getResources().getString(R.string.hardware_xml_control_desc));
        presenter = DeviceController.create(this);
        // A device from the extras takes precedence: when one is present, the URI device code
        // parsed below is not used for any lookup.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("dModel")) {
                device = (SmartHomeDevice) getIntent().getSerializableExtra("dModel");
                settingAvailable = getIntent().getBooleanExtra("isSettingAvailable", true);
            }
        }
        Uri uri = getIntent().getData();
        // Query values are read only when the URI has at least one path segment; a URI with only a
        // query string is ignored.
        if (uri != null && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            deviceType = decodeParam(uri.getQueryParameter("dType"));
            deviceCode = decodeParam(uri.getQueryParameter("did"));
            deviceName = decodeParam(uri.getQueryParameter("dName"));
            String skipJudgesStr = decodeParam(uri.getQueryParameter("dSkippedActivitiesJudges"));
            String settingAvailableStr = decodeParam(uri.getQueryParameter("isSettingAvailable"));
            phoneNum = decodeParam(uri.getQueryParameter("phone"));
            if (!TextUtils.isEmpty(settingAvailableStr)) {
                settingAvailable = Boolean.parseBoolean(settingAvailableStr);
            }
            if (!TextUtils.isEmpty(skipJudgesStr)) {
                // Boolean.parseBoolean gives true only for "true", ignoring case; any other
                // non-empty text sets false.
                skipJudges = Boolean.parseBoolean(skipJudgesStr);
            }
            String openTimeStr = decodeParam(uri.getQueryParameter("dOpenTime"));
            if (!TextUtils.isEmpty(openTimeStr)) {
                try {
                    openTime = Integer.parseInt(openTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        xmlParam.setOpenTime(openTime);
        xmlParam.setSettingAvailable(settingAvailable);
        xmlParam.setPhoneNum(phoneNum);

        if (device != null) {
            currentDeviceId = device.getId();
            // Marked not new because the device came complete from the intent.
            xmlParam.setNew(false);
            ActionResultListener actionResultListener = new ActionResultListener() {
                @Override
                public void onResult(int result) {
                    updateProgress(result);
                }
            };
            // The false argument and openTime go straight to the controller, and each result it
            // reports is passed to updateProgress.
            presenter.controlDevice(device, false, openTime, actionResultListener);
        } else {
            // 重新查询
            requestDevice();
        }
    }

    /**
     * Returns "" for null or empty input, the UTF-8 decoded text on success, and the input
     * unchanged if decoding throws. For example, "a%20b" becomes "a b".
     */
    public final String decodeParam(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                param = URLDecoder.decode(param, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            param = "";
        }
        return param;
    }

    /**
     * Posts to the main thread so the dialog and finish() calls run on the UI thread, whatever
     * thread reports the result. Progress starts at 10 and reaches the dialog only while it is
     * showing. For example, result 8 after 7 sets 70 and keeps the page; result 9 sets 100, stores
     * lastDeviceId and finishes; result 10 or 11 finishes with 10.
     */
    public final void updateProgress(final int result) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // 除下列明确不结束的状态外，其余状态处理后都结束页面
                boolean needFinish = true;
                int progress = 10;

                switch (result) {
                    case 1:
                    case 2:
                        progress = 30;
                        needFinish = false;
                        break;
                    case 3:
                        progress = 50;
                        needFinish = false;
                        break;
                    case 4:
                    case 5:
                        progress = 60;
                        break;
                    case 6:
                        progress = 20;
                        needFinish = false;
                        break;
                    case 7:
                        // Only result 7 shows the dialog; earlier results change nothing visible
                        // unless it is already showing.
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        progress = 40;
                        needFinish = false;
                        break;
                    case 8:
                        progress = 70;
                        needFinish = false;
                        break;
                    case 9:
                        lastDeviceId = currentDeviceId;
                        progress = 100;
                        break;
                    case 10:
                    case 11:
                        break;
                    case 12:
                        ToastUtil2.showInfoRes(R.string.hardware_xml_control_failed_desc);
                        // Finishes here directly, so needFinish is cleared to avoid a second
                        // finish() below.
                        finish();
                        needFinish = false;
                        break;
                    default:
                        // Unknown results keep the page open, though a dialog that is showing is
                        // still set to 10.
                        needFinish = false;
                        break;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setProgress(progress);
                }

                if (needFinish) {
                    finish();
                }
            }
        });

    }

    /**
     * Resolves a device from the URI fields. An empty device code routes with id "-1". A numeric
     * type that ResourceUtil marks as local builds a SmartHomeDevice directly. Any other type,
     * including an empty or non-numeric one such as "abc", triggers an asynchronous lookup by id.
     * The page routes to DeviceControlRouter with the device code when the lookup fails, returns
     * null, or when building and starting the local device throws.
     */
    public final void requestDevice() {
        String did;
        if (!TextUtils.isEmpty(deviceCode)) {
            // Set before resolving so that a later result 9 can record it.
            currentDeviceId = deviceCode;
            boolean isLocalLanDevice = !TextUtils.isEmpty(deviceType) && TextUtils.isDigitsOnly(deviceType) && ResourceUtil.isLocalDeviceType(Integer.valueOf(deviceType));
            if (!isLocalLanDevice) {
                SmartHomeDeviceManager.getInstance().findDeviceByIdAsync(deviceCode, new SmCallBackListener() {
                    @Override
                    public void onFailure(String errType, Object errMsg) {
                        DeviceControlRouter.goToH5OrDefaultPage(-1, deviceCode, OpenDeviceControllerActivity.this);
                    }

                    @Override
                    public void onSuccess(String tag, Object data) {
                        if (data != null) {
                            SmartHomeDevice newDevice = (SmartHomeDevice) data;
                            presenter.controlDevice(newDevice, false, openTime, new ActionResultListener() {
                                @Override
                                public void onResult(int result) {
                                    updateProgress(result);
                                }
                            });
                        } else {
                            DeviceControlRouter.goToH5OrDefaultPage(-1, deviceCode, OpenDeviceControllerActivity.this);
                        }
                    }
                });
                // Returns at once; the lookup callback then drives control or routing.
                return;
            }
            try {
                SmartHomeDevice smartHomeDevice = new SmartHomeDevice(deviceCode, Integer.parseInt(deviceType), deviceName, true);
                ActionResultListener actionResultListener = new ActionResultListener() {
                    @Override
                    public void onResult(int result) {
                        updateProgress(result);
                    }
                };
                presenter.controlDevice(smartHomeDevice, false, openTime, actionResultListener);
                // Skips the fallback routing once control has started.
                return;
            } catch (Exception e) {
                did = deviceCode;
            }
        } else {
            did = "-1";
        }
        DeviceControlRouter.goToH5OrDefaultPage(-1, did, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        finish();
    }

    @Override
    public void onPause() {
        // Zero animations disable the transition when this page leaves the foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
