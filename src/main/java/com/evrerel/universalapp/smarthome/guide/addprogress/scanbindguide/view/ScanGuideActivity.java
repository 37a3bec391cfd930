/*
 * Opens the scan-to-bind add-device screen and chooses the presenter that drives it from the guide
 * model's device type. startActivity puts the data set in the launch bundle under "data.set".
 * initActivity then reads the inherited mGuideModel and mDataSet and assigns mPresenter. It leaves
 * mPresenter untouched when the type is empty or unrecognised.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control.SDAndZYScanBindPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control.SDScanBindPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control.ZYScanBindPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;

/**
 * Description: 扫码绑定添加
 */
public class ScanGuideActivity extends AddProgressBaseActivity {

    public static void startActivity(Context context, AddDeviceDataSet dataSet) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, ScanGuideActivity.class);
        Bundle bundle = new Bundle();
        // The data set travels as a Parcelable under the key "data.set", so whatever reads the
        // extras must use the same key.
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Only delegates, so extras are handled exactly as in the base activity.
        super.getBundleExtras(extras);
    }

    @Override
    public void initActivity() {
        String deviceType = mGuideModel.getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            switch (deviceType) {
                case "TYPE_SD_DEVICE":
                case "TYPE_DINGLING_DOORBELL":
                    //需要两次扫码绑定 依次是绑定猫眼 绑定集中器
                    if (mGuideModel.getIsNeedSecondBind() == 1) {
                        mPresenter = new SDAndZYScanBindPresenter(this, mDataSet);
                    } else {
                        mPresenter = new SDScanBindPresenter(this, mDataSet);
                    }
                    break;
                case "TYPE_ZDK_DEVICE":
                    mPresenter = new ZYScanBindPresenter(this, mDataSet);
                    break;
                // For any other type, mPresenter is not assigned here.
                default:
                    break;
            }
        }
    }

}
