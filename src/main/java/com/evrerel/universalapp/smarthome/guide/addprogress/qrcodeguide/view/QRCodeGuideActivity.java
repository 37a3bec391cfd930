/*
 * Opens the QR-code add-device guide with the device data set in its bundle. When the activity
 * initialises, it picks a bind presenter from the guide model's device type. ZDK devices get their
 * own presenter. SD devices and the doorbell type share one path, which splits again on whether a
 * second bind is needed. Empty or unlisted types get no presenter here.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control.SDAndZYQrcodeBindPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control.SDQrcodeBindPresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control.ZYQrcodeBindPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.util.Logger2;

public class QRCodeGuideActivity extends AddProgressBaseActivity {

    private static final String TAG = "QRCodeGuideActivity";
    public Logger2 mMyLogger = Logger2.getLogger(TAG);

    public static void startActivity(Context context, AddDeviceDataSet dataSet) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, QRCodeGuideActivity.class);
        Bundle bundle = new Bundle();
        // The data set is stored as a Parcelable under the key "data.set", so AddDeviceDataSet has
        // to implement Parcelable.
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
    }

    @Override
    public void initActivity() {
        String deviceType = mGuideModel.getDeviceType();
        // A switch on a null String throws NullPointerException, so this guard is needed; it also
        // skips the empty string.
        if (!TextUtils.isEmpty(deviceType)) {
            switch (deviceType) {
                case "TYPE_ZDK_DEVICE":
                    mPresenter = new ZYQrcodeBindPresenter(this, mDataSet);
                    break;
                //都用一个行为引导
                case "TYPE_SD_DEVICE":
                case "TYPE_DINGLING_DOORBELL":
                    // Only the value 1 selects the combined SD and ZY presenter; 0 or any other
                    // value falls back to the SD-only presenter.
                    if (mGuideModel.getIsNeedSecondBind() == 1) {
                        mPresenter = new SDAndZYQrcodeBindPresenter(this, mDataSet);
                    } else {
                        mPresenter = new SDQrcodeBindPresenter(this, mDataSet);
                    }
                    break;
            }
        }
    }
}
