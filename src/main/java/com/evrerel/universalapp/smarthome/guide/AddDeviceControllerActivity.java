/*
 * Turns an add-device request into an AddDeviceDataSet and hands it to AddDeviceOnItemClickAction,
 * or falls back to DeviceGuideHelper.gotoGuideLink when no device type can be found. The request
 * arrives as intent extras plus an optional view URI whose query parameters carry flags. The
 * static start helpers build those intents, and onCreate calls setupWindow, which registers with
 * the default EventBus and then runs initData. Each path passes a listener that forwards integer
 * statuses to updateProgress, which drives a DownloadProgressDialog and decides when the screen
 * closes. The activity also closes on any returned result, on any resume after the first, on
 * dialog dismissal, and on a FinishProgressEvent with result 0 or 1.
 */
package com.evrerel.universalapp.smarthome.guide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.gyf.immersionbar.ImmersionBar;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceOnItemClickAction;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.view.DownloadProgressDialog;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceControllerActivity extends Activity {

    public EventBus eventBus;

    /**
     * Created in initData; dismissing it by any means finishes the activity, and that includes the
     * dismiss call in onDestroy.
     */
    public DownloadProgressDialog dialog;
    public AddDeviceOnItemClickAction controller;
    public IotDevice iotDevice;
    public SmartHomeDeviceType deviceTypeModel;
    public String addFrom;
    public String connectionMode;
    public String bindUrl;
    public String parentDeviceTypeId;//父设备类型id
    public String deviceTypeId;
    public boolean fromUrl;
    /**
     * Overwritten only when the URI carries dSelfDisCov, which Gson parses as a JSON boolean, so
     * the text true gives true.
     */
    public boolean selfDiscover = false;
    /**
     * Lets onResume tell the first resume after creation apart from a later return to this screen.
     */
    public boolean firstResume = true;
    /**
     * Default 1; replaced by the dOpenTime query value when it parses as an int, so "3" gives 3
     * while "x" leaves 1.
     */
    public int openTime = 1;
    public String ssid;
    /**
     * Raw isAuthened query value; only the exact string "1" sets the data set's isAuthened flag,
     * and any other value leaves it at its default.
     */
    public String isAuthenedText;
    public String progressMode;
    public String extraInfo;
    public int extraInfoAbility;
    public boolean isScaned =false;


    /**
     * Reads extras first, then the view URI, then picks one of three paths. A type model passed as
     * an extra goes straight to the controller, a numeric dType is resolved through
     * DeviceTypeCache before the same hand-off, and anything else opens the generic guide link.
     */
    public final void initData() {
        dialog = new DownloadProgressDialog(this, getResources().getString(R.string.hardware_xml_bind_desc));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        controller = new AddDeviceOnItemClickAction(this);

        // Each extra is read only when its key is present, so absent keys keep the field defaults:
        // null, or 0 for extraInfoAbility.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("dIot")) {
            iotDevice = getIntent().getParcelableExtra("dIot");
        }
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("dTypeModel")) {
            deviceTypeModel = (SmartHomeDeviceType) getIntent().getSerializableExtra("dTypeModel");
        }
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("dExtraInfo")) {
            extraInfo = getIntent().getStringExtra("dExtraInfo");
        }
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("dExtraInfoAbility")) {
            extraInfoAbility = getIntent().getIntExtra("dExtraInfoAbility", 0);
        }
        Uri uri = getIntent().getData();
        // Query parameters are read only when the URI has at least one path segment; otherwise
        // every URI-derived field keeps its default and fromUrl stays false.
        if (uri != null && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            deviceTypeId = decodeParam(uri.getQueryParameter("dType"));
            addFrom = decodeParam(uri.getQueryParameter("addFrom"));
            String selfDiscoverStr = decodeParam(uri.getQueryParameter("dSelfDisCov"));
            String isScanedStr = decodeParam(uri.getQueryParameter("isScaned"));
            parentDeviceTypeId = decodeParam(uri.getQueryParameter("dParentDeviceTypeId"));
            connectionMode = decodeParam(uri.getQueryParameter("specificConnectionMode"));
            progressMode = decodeParam(uri.getQueryParameter("currentProgressMode"));
            bindUrl = decodeParam(uri.getQueryParameter("dBindUrl"));
            String openTimeStr = decodeParam(uri.getQueryParameter("dOpenTime"));
            // Marks that the flags came from a URI; the value is passed to handleItemClick on both
            // controller paths.
            fromUrl = true;
            ssid = decodeParam(uri.getQueryParameter("dSsid"));
            if (!TextUtils.isEmpty(selfDiscoverStr)) {
                selfDiscover = new Gson().fromJson(selfDiscoverStr, Boolean.class);
            }
            if (!TextUtils.isEmpty(isScanedStr)) {
                isScaned = new Gson().fromJson(isScanedStr, Boolean.class);
            }
            isAuthenedText = decodeParam(uri.getQueryParameter("isAuthened"));
            Logger2.getLogger(TAG).debug("1redirectUrl isAuthened=" + isAuthenedText);
            if (!TextUtils.isEmpty(openTimeStr)) {
                try {
                    openTime = Integer.parseInt(openTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A type model from the extras wins over any dType in the URI, and the method returns here
        // without touching the cache.
        if (deviceTypeModel != null) {
            // The two null arguments are the same on both controller paths; fields the constructor
            // does not take are set on the data set right after it.
            AddDeviceDataSet dataSet = new AddDeviceDataSet(deviceTypeModel, selfDiscover, iotDevice, null, addFrom, connectionMode, bindUrl, null,isScaned);
            dataSet.currentProgressMode = progressMode;
            dataSet.extraInfo = extraInfo;
            dataSet.extraInfoAbility = extraInfoAbility;
            dataSet.deviceSsid = ssid;
            if ("1".equals(isAuthenedText)) {
                dataSet.isAuthened = true;
            }
            Logger2.getLogger(TAG).debug("3redirectUrl dataSet.isAuthened =" + dataSet.isAuthened);
            controller.handleItemClick(dataSet, parentDeviceTypeId, openTime, fromUrl, new ActionResultListener() {
                @Override
                public void onResult(int status) {
                    updateProgress(status);
                }
            });
            return;
        } else if (!TextUtils.isEmpty(deviceTypeId)) {
            Logger2.getLogger(TAG).debug("jdoe devicetypeid = " + deviceTypeId);
            try {
                // Integer.parseInt throws NumberFormatException for a non-numeric id such as
                // "abc", which lands in the catch below and opens the guide link instead; "12"
                // requests type 12.
                DeviceTypeCache.getInstance().requestDeviceTypeById(Integer.parseInt(deviceTypeId), new OnRequestDataListener<SmartHomeDeviceType>() {
                    @Override
                    public void onSuccess(SmartHomeDeviceType data) {
                        Logger2.getLogger(TAG).debug("jdoe success");
                        AddDeviceDataSet dataSet = new AddDeviceDataSet(data, selfDiscover, iotDevice, null, addFrom, connectionMode, bindUrl, null,isScaned);
                        dataSet.currentProgressMode = progressMode;
                        dataSet.extraInfo = extraInfo;
                        dataSet.extraInfoAbility = extraInfoAbility;
                        dataSet.deviceSsid = ssid;
                        if ("1".equals(isAuthenedText)) {
                            dataSet.isAuthened = true;
                        }
                        Logger2.getLogger(TAG).debug("2redirectUrl dataSet.isAuthened =" + dataSet.isAuthened);
                        Logger2.getLogger(TAG).debug("5redirectUrl" + dataSet.isAuthened);
                        controller.handleItemClick(dataSet, parentDeviceTypeId, openTime, fromUrl, new ActionResultListener() {
                            @Override
                            public void onResult(int status) {
                                updateProgress(status);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        DeviceGuideHelper.gotoGuideLink(null, AddDeviceControllerActivity.this, null, false, null, new ActionResultListener() {
                            @Override
                            public void onResult(int status) {
                                updateProgress(status);
                            }
                        });
                        Logger2.getLogger(TAG).debug("jdoe failed" + msg);
                    }
                });
                // The result arrives later through the listener; returning here only skips the
                // trailing log.
                return;
            } catch (Exception e) {
                DeviceGuideHelper.gotoGuideLink(null, AddDeviceControllerActivity.this, null, false, null, new ActionResultListener() {
                    @Override
                    public void onResult(int status) {
                        updateProgress(status);
                    }
                });
            }
        } else {
            DeviceGuideHelper.gotoGuideLink(null, this, null, false, null, new ActionResultListener() {
                @Override
                public void onResult(int status) {
                    updateProgress(status);
                }
            });
        }
        // Reached only after the catch fallback or the empty-id fallback, because the other two
        // paths return early.
        Logger2.getLogger(TAG).debug("jdoe devicetypeid is null");
    }

    /**
     * Null or empty input gives an empty string rather than null, so callers can test the result
     * with TextUtils.isEmpty. Otherwise the value is URL-decoded as UTF-8, turning "a%20b" or
     * "a+b" into "a b", and it is returned unchanged if decoding throws.
     */
    public final String decodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        try {
            return URLDecoder.decode(param, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    // 根据添加状态更新进度，部分状态结束页面
    public final void updateProgress(final int status) {
        // Posted to the main thread so the dialog and finish calls run there, whatever thread the
        // add flow reports from.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Default for unlisted statuses such as 11, which do not finish and only set 10 if
                // the dialog is already showing.
                int process = 10;
                boolean shouldFinish = false;
                switch (status) {
                    case 1:
                        process = 30;
                        break;
                    case 2:
                        process = 30;
                        break;
                    case 3:
                        process = 50;
                        break;
                    case 4:
                        process = 60;
                        shouldFinish = true;
                        break;
                    case 5:
                        process = 60;
                        shouldFinish = true;
                        break;
                    case 6:
                        process = 20;
                        break;
                    case 7:
                        // Status 7 is the only one that opens the dialog; it then receives 40
                        // below, because progress is applied only while the dialog is showing.
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                        process = 40;
                        break;
                    case 8:
                        process = 70;
                        break;
                    case 9:
                        process = 100;
                        shouldFinish = true;
                        break;
                    case 10:
                        process = 10;
                        shouldFinish = true;
                        break;
                    case 12:
                        // Status 12 finishes right after the toast without setting shouldFinish,
                        // so finish is called once here.
                        ToastUtil2.showInfoRes(R.string.hardware_xml_bind_failed_desc);
                        finish();
                        break;
                    default:
                        break;
                }
                // Statuses that arrive while the dialog is hidden have no visible effect; for
                // example, status 3 before any 7 sets nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(process);
                }
                // Statuses 4, 5, 9 and 10 end the screen after their progress is applied; for
                // example, 9 shows 100 and then finishes.
                if (shouldFinish) finish();
            }
        });
    }

    private static final String TAG = "AddDeviceControllerActivity";

    /**
     * Explicit intent with no data URI, so initData sets no URI fields, fromUrl stays false and
     * openTime stays 1.
     */
    public static void startWithType(Context context, SmartHomeDeviceType type) {
        Intent intent = new Intent(context, AddDeviceControllerActivity.class);
        intent.putExtra("dTypeModel", type);
        context.startActivity(intent);
    }

    public static void startWithDevice(Context context, IotDevice iotDevice) {
        // The device's type id must be a decimal integer string, otherwise parseInt throws; the
        // type is then looked up with DeviceTypeCache.getDeviceTypeAt.
        SmartHomeDeviceType deviceTypeModel = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(iotDevice.getDeviceTypeId()));
        startWithTypeAndDevice(context, deviceTypeModel, iotDevice);
    }

    public static void startWithTypeAndDevice(Context context, SmartHomeDeviceType type, IotDevice iotDevice) {
        // The appended text forms the query that initData reads back; dSelfDisCov=true sets
        // selfDiscover to true.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dSelfDisCov=true"));
        intent.putExtra("dIot", iotDevice);
        intent.putExtra("dTypeModel", type);
        context.startActivity(intent);
    }

    public static void startWithParentType(Context context, SmartHomeDeviceType type, String parentDeviceTypeId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dParentDeviceTypeId=" + parentDeviceTypeId));
        intent.putExtra("dTypeModel", type);
        context.startActivity(intent);
    }

    public static void startWithConnectionMode(Context context, SmartHomeDeviceType type,
                                               String connectionMode, String progressMode) {
        // The values are concatenated without encoding; initData URL-decodes each one with
        // decodeParam when it reads them back.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "specificConnectionMode=" + connectionMode + "&currentProgressMode=" + progressMode));
        intent.putExtra("dTypeModel", type);
        context.startActivity(intent);
    }

    public static void startWithScanState(Context context, SmartHomeDeviceType type,
                                          boolean isScanedStr) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "isScaned=" + isScanedStr));
        intent.putExtra("dTypeModel", type);
        context.startActivity(intent);
    }
    public static void startWithExtraInfo(Context context, String type,
                                          boolean isScanedStr, String extraInfo, int extraInfoAbility) {
        // Carries no dTypeModel extra, so initData takes the dType path and resolves the type by
        // id through DeviceTypeCache; a non-numeric type string leads to the guide-link fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL +
                "dType=" + type + "&isScaned=" + isScanedStr));
        intent.putExtra("dExtraInfo", extraInfo);
        intent.putExtra("dExtraInfoAbility", extraInfoAbility);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_h5_open_device_control_layout);
        // setupWindow also registers for events and runs initData, so the whole add flow starts
        // here, before firstResume is set.
        setupWindow();

        firstResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void setupWindow() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_color1)
                .navigationBarColor(R.color.bg_color1)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2F)
                .navigationBarDarkIcon(true, 0.2F).init();
        // Registering before initData means a FinishProgressEvent posted during the add flow can
        // already reach onEvent.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result finishes this screen, whatever its request and result codes.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishProgressEvent progressEvent) {
        if (progressEvent != null) {
            // Only results 1 and 0 show a toast and finish; any other value leaves the screen
            // open.
            if (progressEvent.getResult() == 1) {
                ToastUtil2.showFailToastRes(getApplicationContext(), R.string.hardware_clearing_cache_failed, 1);
            } else if (progressEvent.getResult() == 0) {
                ToastUtil2.showSuccessToastRes(getApplicationContext(), R.string.hardware_clearing_cache_success, 1);
            } else {
                return;
            }
            finish();
        }
    }

    @Override
    public void onPause() {
        // Disables the transition animation when this screen is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate only clears the flag; a later resume, for example after
        // returning from a screen opened from here, finishes the activity.
        if (!firstResume) {
            finish();
        } else {
            firstResume = false;
        }
    }
}
