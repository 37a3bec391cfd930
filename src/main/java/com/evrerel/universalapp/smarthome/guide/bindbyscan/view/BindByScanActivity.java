/*
 * Activity for binding a device found by scanning, built on AddProgressBaseActivity, whose
 * inherited mGuideModel, mDataSet and mPresenter it uses. startActivity packs an AddDeviceDataSet
 * under the key "data.set". getBundleExtras reads the store URL and IoT device extras after the
 * base class has handled the bundle. initActivity then installs a DeviceScanPresenter over
 * mDataSet.
 */
package com.evrerel.universalapp.smarthome.guide.bindbyscan.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.devicescan.DeviceScanPresenter;
import com.evrerel.universalapp.smarthome.model.IotDevice;

/**
 * 模块介绍：扫描绑定
 */
public class BindByScanActivity extends AddProgressBaseActivity {

    private String mStoreUrl;
    private IotDevice mIotDevice;

    public static void startActivity(Context context, AddDeviceDataSet dataSet) {
        BaseAppCompatActivity.BundleIntent intent=new BaseAppCompatActivity.BundleIntent(context,BindByScanActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("data.set", dataSet);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The superclass runs first, so its state from the extras is set before the two fields
        // here are read.
        super.getBundleExtras(extras);
        mStoreUrl = extras.getString("store.url");
        mIotDevice = extras.getParcelable("iot.device");
    }

    @Override
    public void initActivity() {
        String deviceType = mGuideModel.getDeviceType();
        DeviceScanPresenter presenter;
        // Every device type, including an empty or null one, gets the same DeviceScanPresenter
        // over mDataSet; the switch has only a default branch, so a type-specific presenter would
        // be a new case.
        if (!TextUtils.isEmpty(deviceType)) {
            switch (deviceType) {
                default:
                    presenter = new DeviceScanPresenter(this, mDataSet);
                    break;
            }
        } else {
            presenter = new DeviceScanPresenter(this, mDataSet);
        }
        mPresenter = presenter;
    }
}
