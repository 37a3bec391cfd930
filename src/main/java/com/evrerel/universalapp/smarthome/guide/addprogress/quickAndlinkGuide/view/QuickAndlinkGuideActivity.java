/*
 * Hosts the quick Andlink add-device guide. The static startActivity packs an AddDeviceDataSet
 * under "data.set" into a bundle intent, and initActivity builds a BindByQuickAndlinkPresenter
 * from this activity and mDataSet.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.control.BindByQuickAndlinkPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;

public class QuickAndlinkGuideActivity extends AddProgressBaseActivity {


    @Override
    public void initActivity() {
        mPresenter = new BindByQuickAndlinkPresenter(this, mDataSet);
    }

    public static void startActivity(Context context, AddDeviceDataSet dataSet) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, QuickAndlinkGuideActivity.class);
        Bundle bundle = new Bundle();
        // putParcelable requires the data set to implement Parcelable; it is stored under the
        // "data.set" key.
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
