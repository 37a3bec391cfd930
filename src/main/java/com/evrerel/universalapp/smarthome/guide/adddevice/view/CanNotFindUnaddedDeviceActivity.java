/*
 * Shows a static help screen from its layout, turns off both translucency options, reads no
 * extras, and has no loading view; the title back arrow closes it.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;

public class CanNotFindUnaddedDeviceActivity extends ZBaseActivity {

    /**
     * Starts the screen with a plain intent and no extras, since getBundleExtras ignores them.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,CanNotFindUnaddedDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_can_not_find_unadded_device;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CanNotFindUnaddedDeviceActivity.this.finish();
            }
        });
    }
}
