/*
 * Sound-wave binding guide screen. A static helper starts it with an add-device data set in its
 * extras. initActivity then chooses a presenter from the device type in the inherited guide model.
 * The presenter is built with the inherited mDataSet and stored in mPresenter, so both inherited
 * fields must already be filled when initActivity runs.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.control.BaseSoundWavePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.control.BindBySDSoundWavePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.control.BindByZYSoundWavePresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;

import java.util.ArrayList;

/**
 * @description 声波引导页
 */
public class SoundWaveGuideActivity extends AddProgressBaseActivity {

    /**
     * Puts the data set into a bundle under the key "data.set" and starts this screen from the
     * given context.
     */
    public static void startActivity(Context context, AddDeviceDataSet dataSet, ArrayList<String> argus) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, SoundWaveGuideActivity.class);

        Bundle bundle = new Bundle();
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
        if (!TextUtils.isEmpty(deviceType)) {
            BaseSoundWavePresenter presenter;
            // Only two type strings yield a presenter. Any other string returns early, and an
            // empty or null type skips the switch; in both cases mPresenter is left unchanged.
            switch (deviceType) {
                case "TYPE_ZDK_DEVICE":
                    presenter = new BindByZYSoundWavePresenter(this, mDataSet);
                    break;
                case "TYPE_SD_DEVICE":
                    presenter = new BindBySDSoundWavePresenter(this, mDataSet);
                    break;
                default:
                    return;
            }
            mPresenter = presenter;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
