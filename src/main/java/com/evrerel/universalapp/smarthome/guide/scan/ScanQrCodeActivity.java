/*
 * Hosts one ScanCodeFragment under the tag "scan" and, in only-scan mode, hands that fragment's
 * result back to the caller. getBundleExtras reads the launch options first. initViewsAndEvents
 * then adds the fragment only if none with that tag exists, and getFragment copies those options
 * into its arguments. When the activity closes, finish puts the fragment's scanResult and the
 * caller's paramCallbackId into the result intent.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;

/**
 * 扫一扫，二维码
 */
public class ScanQrCodeActivity extends ZBaseActivity {

    public final static String IS_SCAN = "isScan";

    /**
     * The TYPE_* ints are the values stored under SCAN_PAGE_INIT_SHOW_TYPE, and the IS_SHOW_*
     * strings are keys for booleans.
     */
    public final static int TYPE_COMMON_SCAN = 0;
    public final static String SCAN_PAGE_INIT_SHOW_TYPE = "scanPageInitShowType";

    public final static int TYPE_DEVICE_SCAN = 1;
    public final static String IS_SHOW_DEVICE_SCAN = "isShowDeviceScan";

    public final static int TYPE_PHOTO_SHOPPING = 2;
    public final static String IS_SHOW_PHOTO_SHOPPING = "isShowPhotoShopping";

    private boolean isScan = true;

    private int scanPageInitShowType = TYPE_COMMON_SCAN;

    private boolean isShowDeviceScan = false;

    private boolean isOnlyScan;

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
        isScan = bundle.getBoolean(IS_SCAN, true);

        isShowDeviceScan = bundle.getBoolean(IS_SHOW_DEVICE_SCAN, false);
        // The default depends on isShowDeviceScan, so that flag must be read first. For example,
        // if isShowDeviceScan is true and no type extra is given, the type becomes
        // TYPE_DEVICE_SCAN (1).
        scanPageInitShowType = bundle.getInt(SCAN_PAGE_INIT_SHOW_TYPE, isShowDeviceScan ? TYPE_DEVICE_SCAN : TYPE_COMMON_SCAN);
        isOnlyScan = bundle.getBoolean("isOnlyScan", false);

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_scan_and_qr_code;
    }

    @Override
    public void initViewsAndEvents() {
        // If a fragment already has the tag, for instance one restored after recreation, no second
        // fragment is stacked on top of it.
        if (getFragmentManager().findFragmentByTag("scan") == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container, getFragment(false), "scan").commitAllowingStateLoss();
        }
    }

    /**
     * An existing tagged fragment is reused with its old arguments, and only a new one gets the
     * current options. The parameter hides the field, and initViewsAndEvents passes false.
     */
    private Fragment getFragment(boolean isScan) {
        Fragment fragment = getFragmentManager().findFragmentByTag("scan");
        if (fragment == null) {
            fragment = new ScanCodeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(SCAN_PAGE_INIT_SHOW_TYPE, scanPageInitShowType);
            bundle.putBoolean(IS_SHOW_DEVICE_SCAN, isShowDeviceScan);
            bundle.putBoolean("isOnlyScan", isOnlyScan);
            fragment.setArguments(bundle);
        }
        ((ScanCodeFragment) fragment).setCameraPending(isScan);
        return fragment;
    }

    @Override
    public void finish() {
        // A result is set only in only-scan mode; otherwise the activity closes without setting
        // one.
        if (isOnlyScan) {
            Intent intent = new Intent();
            Fragment fragment = getFragmentManager().findFragmentByTag("scan");
            if (fragment != null && fragment instanceof ScanCodeFragment) {
                intent.putExtra("onlyScanQrCodeResult", ((ScanCodeFragment) fragment).scanResult);
            }
            // The callback id is copied from the launching intent, and only when that intent has
            // extras.
            if (getIntent().getExtras() != null) {
                intent.putExtra("paramCallbackId", getIntent().getStringExtra("paramCallbackId"));
            }
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    public void finishActivity() {
        finish();
    }
}
