/*
 * Hosts the SDK-based add-device flow. startActivity packs the data set and an authorization code
 * into the intent, getBundleExtras reads the code back, and initActivity picks the presenter from
 * the guide model's device factory and guide type. Guide type 9 selects the Tuya or BroadLink
 * presenter, and type 5 selects the HaiXin presenter. Any other type selects the SD presenter when
 * the device type is TYPE_SD_DEVICE.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByBroadLinkPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByHaiXinPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindBySDApPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control.BindByTuYaPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;

/**
 * 通过SDK的方式配网添加设备
 */
public class ApSdkGuideActivity extends AddProgressBaseActivity {

    private String authorizationCode;

    public static void startActivity(Context context, AddDeviceDataSet dataSet) {
        // This overload passes an empty authorization code.
        startActivity(context, dataSet, "");
    }

    public static void startActivity(Context context, AddDeviceDataSet dataSet, String authorizationCode) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, ApSdkGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        bundle.putString("authorizationCode", authorizationCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Null when the intent carried no authorizationCode extra.
        authorizationCode = extras.getString("authorizationCode");
    }

    @Override
    public void initActivity() {
        // A null or empty factory leaves no presenter assigned here, and so does a case no branch
        // below matches, such as a Haier device under guide type 9.
        String deviceFactory = mGuideModel.getDeviceFactory();
        if(!TextUtils.isEmpty(deviceFactory)) {
            if(mGuideModel.getGuideType() == 9) {
                if("FACTORY_HAIER".equals(deviceFactory)) {
                    // no presenter for Haier devices
                } else if("FACTORY_TUYA".equals(deviceFactory)) {
                    //tuya中控添加设备
                    mPresenter = new BindByTuYaPresenter(ApSdkGuideActivity.this, mDataSet);
                } else if("FACTORY_BROADLINK".equals(deviceFactory)) {
                    //broadlink中控添加设备
                    mPresenter = new BindByBroadLinkPresenter(ApSdkGuideActivity.this, mDataSet);
                }
            } else if(mGuideModel.getGuideType() == 5) {
                if("FACTORY_HAIXIN".equals(deviceFactory)) {
                    //海信中控添加设备
                    mPresenter = new BindByHaiXinPresenter(ApSdkGuideActivity.this, mDataSet);
                }
            } else {
                String deviceType = mGuideModel.getDeviceType();
                if(!TextUtils.isEmpty(deviceFactory) &&
                        "TYPE_SD_DEVICE".equals(deviceType)) {
                    mPresenter = new BindBySDApPresenter(ApSdkGuideActivity.this, mDataSet);
                }
            }
        }
    }



}
