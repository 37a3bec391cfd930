/*
 * Starts the device-adding screen through an ACTION_VIEW intent on the add URL, by one of two
 * routes. launchAddDevice looks up the device type for a device number over HTTP and passes the
 * first type as encoded JSON. handleScanUri takes scanned QR text, checks its dt query parameter
 * against the supported types and passes both the type and the full text. launchAddDevice posts a
 * FinishAddEvent after an invalid number, a failed lookup and a success, whether or not a type was
 * found.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.StringUtil2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DeviceAddHelper {

    public static final Logger2 log = Logger2.getLogger(DeviceAddHelper.class.getSimpleName());

    public static Logger2 getLog() {
        return log;
    }

    public static void launchAddDevice(String deviceNum, Activity activity) {
        // An invalid number gets the same toast and FinishAddEvent as a failed lookup, without any
        // request.
        if (!StringUtil2.isValid(deviceNum)) {
            ToastUtil2.showInfoRes(R.string.hardware_product_not_found);
            EventBus.getDefault().post(new FinishAddEvent());
            return;
        }
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("app/deviceId/attributes?deviceId=" + deviceNum)
                .build();
        SmDeviceHttpManager deviceHttpManager = new SmDeviceHttpManager(null, 0);
        Observable<SmWrapperDeviceTypeEntity> observable = deviceHttpManager.getDeviceTypeInfo(deviceNum);

        // Results are delivered on the main thread, where the toast and startActivity calls run.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDeviceTypeEntity>(observerTag) {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailed(int errCode, String errorMessage) {
                        ToastUtil2.showInfoRes(R.string.hardware_product_not_found);
                        EventBus.getDefault().post(new FinishAddEvent());

                    }

                    @Override
                    public void onSuccess(SmWrapperDeviceTypeEntity smWrapperDeviceTypeEntity, String resultMessage) {
                        getLog().info("onSuccess resultMessage: " + resultMessage);
                        if (smWrapperDeviceTypeEntity != null && !CollectionUtils.isEmpty(smWrapperDeviceTypeEntity.getDeviceTypes())) {
                            getLog().info("deviceTypeEntity: " + smWrapperDeviceTypeEntity.toString());

                            // Only the first returned type is used, and its attribute map is
                            // initialised before it is serialised.
                            SmartHomeDeviceType deviceType = smWrapperDeviceTypeEntity.getDeviceTypes().get(0);
                            if (null != deviceType && null != deviceType.getAttributes()) {
                                deviceType.initAttributeMap();
                            }
                            // 如果为15位情况，需要预先设置设备Num
                            if (deviceNum.length() ==15){
                                deviceType.setDeviceNum(deviceNum);
                            }
                            Gson gson = new Gson();
                            // Uri.encode escapes characters such as &, = and quotes, so the whole
                            // JSON arrives as a single query value.
                            String encodeDeviceType = Uri.encode(gson.toJson(deviceType));

                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + encodeDeviceType));
                            activity.startActivity(intent);
                        } else {
                            ToastUtil2.showInfoRes(R.string.hardware_product_not_found);
                        }
                        EventBus.getDefault().post(new FinishAddEvent());
                    }

                });

    }

    /**
     * 扫描二维码结果
     *
     * @param text 二维码文本
     */
    public static void handleScanUri(String text, Context context) {

        try {
            Uri uri = Uri.parse(text);
            Set<String> parameterNames = uri.getQueryParameterNames();
            // Text without a dt parameter does nothing and shows no toast.
            if (parameterNames.contains("dt")) {

                String dt = uri.getQueryParameter("dt");

                if (!TextUtils.isEmpty(dt)) {

                    // A non-numeric dt makes Integer.valueOf throw; the catch below only prints
                    // the stack trace, so no toast appears.
                    if (ResourceUtil.isSupportedDeviceType(Integer.valueOf(dt))) {

                        // The full scanned text is encoded and passed as dBindUrl alongside the
                        // type.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + dt
                                        + "&dBindUrl=" + Uri.encode(text)));

                        context.startActivity(intent);

                        return;
                    } else {

                        ToastUtil2.showInfoRes(R.string.hardware_bind_via_scan_error_not_in_whitelist);

                    }

                } else {
                    ToastUtil2.showInfoRes(R.string.hardware_bind_via_scan_error_dt_empty);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
