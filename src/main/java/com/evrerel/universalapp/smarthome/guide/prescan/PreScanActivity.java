/*
 * Hosts the pre-scan step of adding a device. It is launched with a data set and a guide page,
 * paints black system bars after the base onCreate, and hands its data set to a PreScanPresenter
 * created in initActivity.
 */
package com.evrerel.universalapp.smarthome.guide.prescan;

import android.app.Activity;
import android.os.Bundle;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.GuidePage;

public class PreScanActivity extends AddProgressBaseActivity {

    /**
     * Resetting first clears bar settings applied earlier. The second chain then sets both bars to
     * black with light icons and lets the layout fit the system windows.
     */
    private void changeStatusBarColor() {
        int colorBg = com.evrerel.universalapp.R.color.black;
        ImmersionBar.with(this).reset().init();
        ImmersionBar.with(this).statusBarColor(com.evrerel.universalapp.R.color.black).navigationBarColor(colorBg)
                .fitsSystemWindows(true).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
    }

    /**
     * Packs the data set as a Parcelable and the guide page as a Serializable under fixed string
     * keys in a single bundle.
     */
    public static void startActivity(Activity activity, AddDeviceDataSet dataSet, GuidePage guidePage) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(activity, PreScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        bundle.putSerializable("guide.page", guidePage);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bar colors are applied after the base onCreate has run.
        super.onCreate(savedInstanceState);
        changeStatusBarColor();
    }

    @Override
    public void initActivity() {
        // mDataSet comes from the base activity, and the presenter adds its fragments as it is
        // constructed.
        mPresenter = new PreScanPresenter(this, mDataSet);
    }


}
