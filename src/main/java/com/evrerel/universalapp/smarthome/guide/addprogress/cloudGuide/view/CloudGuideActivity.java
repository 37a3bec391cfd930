/*
 * Opens the cloud-guided add-device screen and picks the presenter that drives it. startActivity
 * packs the device data set into the launch intent under the "data.set" key. initActivity then
 * chooses exactly one presenter, checked in a fixed order, using the mDataSet, mGuideModel and
 * mPresenter fields that the base activity holds.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByAIotPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByCommonPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByDeviceScanQrcodePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control.BindByScanCloudPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;

public class CloudGuideActivity extends AddProgressBaseActivity {


    public static void startActivity(Context context, AddDeviceDataSet dataSet) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, CloudGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void initActivity() {
        // Order matters: a QR-code bind request wins even when the guide also has a "qrcode" page
        // or AIoT is supported, and the common presenter is used only when none of the three
        // checks match.
        if(mDataSet.isBindViaQrCode){
            mPresenter = new BindByScanCloudPresenter(this, mDataSet);
        }else if(DeviceGuideHelper.findGuidePage(mGuideModel,"qrcode")!=null ){
            mPresenter = new BindByDeviceScanQrcodePresenter(this, mDataSet);
        }else if(mDataSet.isAIotSupported){
            mPresenter = new BindByAIotPresenter(this,mDataSet);
        }else {
            mPresenter = new BindByCommonPresenter(this, mDataSet);
        }
    }



}
