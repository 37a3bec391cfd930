/*
 * Shows a fixed layout as a screen. It reads no extras, wires no views, applies no status-bar
 * translucency and gives no loading target. The static startActivity opens it from any Context.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class SmMakeDeviceOnline extends ZBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }


    @Override
    public void getBundleExtras(Bundle extras) {

    }


    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return com.evrerel.universalapp.R.layout.hardware_make_device_online;
    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }


    /**
     * The intent carries no extras, which matches getBundleExtras reading none.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SmMakeDeviceOnline.class);
        context.startActivity(intent);
    }
}
